/*
 * Shows a paged, pull-to-refresh list of activities fetched with GET from
 * Config.ACTIVITY_GET_RECOMMEND_LIST, and opens ActDetailActivity for a tapped row. onResume and
 * onRefresh reset currentPage to 1 and call getData, which replaces the contents of actlist.
 * onLoadMore calls getMore only while currentPage is below totalPage, and getMore appends the next
 * page through the adapter. actlist is the same list instance the inner adapter renders, so each
 * response only has to change that list and call notifyDataSetChanged. Both requests send tokenId
 * and userId from AppConstants.TOKENINFO, so a token must already be held.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢列表
 **/
public class ActGuessLikeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView listview;
    private ActivityListAdapter adapter;
    /**
     * Shared by reference with the adapter: getData clears and refills it, and getMore appends to
     * it through addItemLast.
     */
    private List<Activity> actlist = new ArrayList<Activity>();
    /**
     * Last page shown. getMore asks for currentPage + 1 and advances this counter only after a
     * response with code 200.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest code-200 response. Starting at 1 makes onLoadMore report no more
     * pages until the server says otherwise.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_guess_like_list);

        listview = (XSwipeMenuListView) findViewById(R.id.myActList);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new ActivityListAdapter(context, actlist);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent rather than actlist, so the position stays
                // consistent with any header rows the list view wraps around the adapter.
                Activity act = (Activity) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, ActDetailActivity.class);
                intent.putExtra("actId", act.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page, dropping any pages appended
        // earlier.
        currentPage = 1;
        getData();
    }

    /**
     * Loads page currentPage and replaces the list with it. Callers set currentPage to 1 first,
     * because this method never changes the counter.
     */
    private void getData() {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("pageNum", "" + currentPage);
        HttpUtils hu = HttpTools.getHttpUtils();
        // Sets the xUtils cache expiry for this request to 500 ms, so only a repeat within that
        // window can be served from the HTTP cache.
        hu.configCurrentHttpCacheExpiry(500);
        hu.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_RECOMMEND_LIST,
                rp, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String strResult = responseInfo.result.toString();

                        try {
                            JSONObject jo = new JSONObject(strResult);
                            // Only code 200 carries a body with totalPage and list. Any other code
                            // is shown to the user together with its msg field.
                            if (jo.optInt("code") == 200){
                                JSONObject body = jo.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                JSONArray activesArray = body.getJSONArray("list");
                                List<Activity> activeList = JSONBuilder.getBuilder().jsonToObjects(activesArray.toString(), Activity.class);
                                stopProcess();

                                // Clearing before adding makes a refresh replace the rows instead
                                // of appending a duplicate of page one.
                                actlist.clear();
                                if(activeList != null && activeList.size()>0){
                                    actlist.addAll(activeList);
                                }else{
                                	 showCustomToast("暂无数据");
                                }
                                adapter.notifyDataSetChanged();
                               
                            }else{
                                stopProcess();
                                showCustomToast(jo.optInt("code") + " "+jo.optString("msg"));
                            }
                            // Ends the pull-to-refresh animation for both the 200 and the non-200
                            // branch.
                            listview.stopRefresh();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        listview.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * Requests the page after currentPage and appends it. onLoadMore calls it only after checking
     * the network and that more pages remain.
     */
    private void getMore() {
        showProcess();
        HttpUtils hu = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // 请求下一页
        rp.addQueryStringParameter("pageNum", "" + (currentPage + 1));

        hu.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_RECOMMEND_LIST, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getMore my vote list" + responseInfo.result);
                // The load-more footer is stopped as soon as any response arrives, before parsing.
                listview.stopLoadMore();

                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(jo.optInt("code")));
                    if (jo.optInt("code") == 200){
                        JSONObject body = jo.getJSONObject("body");
                        // totalPage is refreshed from every successful page, so onLoadMore always
                        // compares against the latest count.
                        totalPage = body.optInt("totalPage");
                        JSONArray activesArray = body.getJSONArray("list");
                        List<Activity> activeList = JSONBuilder.getBuilder().jsonToObjects(activesArray.toString(), Activity.class);
                        stopProcess();
                        // Example: currentPage 2 and totalPage 5 send pageNum 3, and success makes
                        // currentPage 3. A failure or a non-200 code leaves it at 2, so the next
                        // attempt asks for page 3 again.
                        currentPage++;

                        if(activeList != null && activeList.size()>0){
                            // Appends to actList, which is the activity's actlist, so the new rows
                            // follow the existing ones.
                            adapter.addItemLast(activeList);
                        }else{
                            showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        stopProcess();
                        showCustomToast(jo.optInt("code") + " "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                listview.stopLoadMore();
                showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no network, the page counter and the list are left untouched.
        if (!NetworkState.hasInternet(ActGuessLikeListActivity.this)) {
            showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
        } else {
        	currentPage = 1;
            // Stamps the header with the current month, day and time of this refresh attempt.
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        }
        // Called right after starting the request, and again by the callbacks, so the header never
        // waits on the network.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(ActGuessLikeListActivity.this)) {
            // Example: a response whose body has no totalPage makes optInt return 0, so 1 < 0
            // fails and only the no-more-data toast appears.
            if (currentPage < totalPage) {
            	getMore();
            } else {
                showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            }
        } else {
            showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
        }
        listview.stopLoadMore();
    }
    
    @Override
	public void back(View v) {
		// The static flag on ActListMainActivity is set before the inherited back handling runs.
		ActListMainActivity.isRefresh = true;
		super.back(v);
	}

    /**
     * Renders the shared activity list. It holds the list by reference, so the activity's clear
     * and addAll calls are what change its rows.
     */
    class ActivityListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Activity> actList;

        public ActivityListAdapter(Context c, List<Activity> actList) {
            inflater = LayoutInflater.from(c);
            this.context = c;
            this.actList = actList;
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public Object getItem(int i) {
            return actList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the id, because the rows carry no separate numeric key
            // here.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one. Every field below is therefore reset on
            // each call, so text from the previous row does not remain.
            View view = convertView;
            if (null == view) {
                view = inflater.inflate(R.layout.activity_list_item, null);
            }

            CircleImageView actPortrait = (CircleImageView) view.findViewById(R.id.act_item_portrait);
            TextView actName = (TextView) view.findViewById(R.id.act_item_name);
            TextView actFrom = (TextView) view.findViewById(R.id.act_item_from);
            TextView actTime = (TextView) view.findViewById(R.id.act_item_time);
            TextView actTitle = (TextView) view.findViewById(R.id.act_item_title);
            TextView actType = (TextView) view.findViewById(R.id.act_item_type);
            TextView actDescrib = (TextView) view.findViewById(R.id.act_item_describ);
            ImageView actCover = (ImageView) view.findViewById(R.id.act_item_cover);
            TextView actLike = (TextView) view.findViewById(R.id.act_item_like);
            TextView actShare = (TextView) view.findViewById(R.id.act_item_share);
            TextView actComment = (TextView) view.findViewById(R.id.act_item_comment);
            TextView enrollOrtheroperation = (TextView) view.findViewById(R.id.timebeforeenrollend);

            // The position is stored on the row view as its tag.
            view.setTag(position);
            final Activity act = actList.get(position);

            if (act.getTitle() != null) {
                actTitle.setText(act.getTitle());
            } else {
                actTitle.setText("");
            }

            // Fills the type label through the inherited transValue helper, passing the numeric
            // type as text.
            transValue(27, actType, "" + act.getType());

            // Status 3 takes precedence over the button code. Otherwise button codes 3, 4 and 5
            // choose the label.
            if (act.getActivityStatus() != null && act.getActivityStatus() == 3) {
                //已过期
                enrollOrtheroperation.setText("已过期");
            } else {
                //未过期
                if (act.getButton() == 3) {
                    //待响应
                    enrollOrtheroperation.setText("待响应");

                } else if (act.getButton() == 4) {
                    //已接受
                    enrollOrtheroperation.setText("已接受");

                } else if (act.getButton() == 5) {
                    //已拒绝
                    enrollOrtheroperation.setText("已拒绝");
                } else {
                    // Other button codes clear the label, which a recycled row may still show.
                    enrollOrtheroperation.setText("");
                }
            }

            if (act.getDescription() != null) {
                actDescrib.setText(act.getDescription());
            } else {
                actDescrib.setText("");
            }

            actLike.setText(String.valueOf(act.getLikeCount()));
            // Only the value 1 counts as liked. Any other value shows the unselected icon.
            if (act.getIsLiked() == 1) {
                setLikeIcon(actLike, true);
            } else {
                setLikeIcon(actLike, false);
            }

            actComment.setText(String.valueOf(act.getCommentCount()));
            // A zero share count shows the label 分享 instead of the digit 0.
            if (act.getShareCount() != 0) {
                actShare.setText(String.valueOf(act.getShareCount()));
            } else {
                actShare.setText("分享");
            }

            if (act.getNickName() != null) {
                actName.setText(act.getNickName());
            } else {
                actName.setText("");
            }

            User user = act.getUser();
            if (user != null) {
                // A missing or empty URL falls back to the bundled default_portrait drawable,
                // loaded through the same ImageLoader.
                if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(
                            user.getSmallPortrait(),
                            actPortrait,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, actPortrait);
                }
                actPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the portrait opens LoginActivity instead of the profile when
                        // checkUserState returns false.
                        if (!checkUserState()) {
                            //用户状态检查未通过时跳转登录页
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                });

                String companyName = act.getCollegeName();
                // The source line is shown only for a non-empty college name, wrapped as 来自【name】.
                if (companyName != null && !companyName.equals("")) {
                    actFrom.setText("来自【" + companyName + "】");
                } else {
                    actFrom.setText("");
                }
            }

            if (act.getCreateTime() != null) {
                // The creation time is shown relative to now, as TimeUtils.getBeforeTimeFromNow
                // formats it.
                actTime.setText(TimeUtils.getBeforeTimeFromNow(act.getCreateTime()));
                Log.i("info", act.getCreateTime() + "\n" + TimeUtils.getBeforeTimeFromNow(act.getCreateTime()));
            }

            if (act.getImage() != null) {
                ImageContainer[] coverOfAct = act.getImage();
                // Only the first image's small URL is used as the cover.
                if (coverOfAct.length > 0) {
                    actCover.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            coverOfAct[0].getSmall().getUrl(),
                            actCover,
                            App.getImageLoaderDisplayOpition());
                }
            } else {
                // Hides the cover when the activity has no image array.
                actCover.setVisibility(View.GONE);
            }

            return view;// 返回view对象
        }

        public void addItemLast(List<Activity> datas) {
            actList.addAll(datas);
        }

        private void setLikeIcon(TextView likeTV, boolean isLiked) {
            Drawable select = context.getResources().getDrawable(R.drawable.zan_select);
            // setCompoundDrawables draws a drawable only within the bounds set on it, so each
            // drawable gets bounds from its minimum size before it is attached.
            select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
            Drawable unselect = context.getResources().getDrawable(R.drawable.zan_unselect);
            unselect.setBounds(0, 0, unselect.getMinimumWidth(), unselect.getMinimumHeight());
            if (isLiked) {
                likeTV.setCompoundDrawables(select, null, null, null);
            } else {
                likeTV.setCompoundDrawables(unselect, null, null, null);
            }
        }
    }
}
