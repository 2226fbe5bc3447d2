/*
 * Lists the campus-scene posts that have not passed authentication for the user in
 * AppConstants.TOKENINFO, in a pull-to-refresh XListView that also loads more on demand. The first
 * page is fetched from Config.SCHOOL_VIEw_UNAUTH_LIST on every onResume and on each pull-down, and
 * it replaces both arrayList and the adapter. Load-more asks Config.SCHOOL_VIEw_UNAUTH_LIST_NEXT
 * for posts after the id of the last loaded one and appends them to the same list object that the
 * adapter holds. The isRefresh flag marks a load-more in flight, and tapping a row opens
 * CustomImageShowDetailActivity for that post.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolViewUnauthListActivity extends NormalActivity implements XListView.IXListViewListener{

    private XListView customListView = null;
    private UnAuthListAdapter mAdapter = null;
    /**
     * Starts empty so that onRefresh can clear it before any response has arrived; a successful
     * first-page load swaps in a new list, which the new adapter then shares.
     */
    private List<CampusView> arrayList = new ArrayList<>();
    /**
     * Set only by onLoadMore and cleared by the callback that finishes; while it is true,
     * onRefresh and onLoadMore both skip starting another request.
     */
    private boolean isRefresh = false;
    /**
     * Id of the last post, sent as postId by the latest load-more; onRefresh resets it to empty.
     */
    private String lastId = "";
    private TextView tvCollege;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_view_unauth_list_layout);

        tvCollege = (TextView) findViewById(R.id.tv_college_name);

        if (AppConstants.USERINFO.getCollegeId() != null && !AppConstants.USERINFO.getCollegeId().equals("")) {
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()) + "校景");
        }

        customListView = (XListView) findViewById(R.id.list);
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);

    }

    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the screen comes back, so returning from the detail
        // screen shows the current list.
        requestDatas(Config.SCHOOL_VIEw_UNAUTH_LIST);
    }

    public void back(View v) {
        finish();
    }

    /**
     * 未通过认证的信息
     *
     * @param uri
     */
    private void requestDatas(String uri) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "campusview unauth get " + responseInfo.result);
                // Stops the pull-down header only while a request flagged by isRefresh is pending,
                // and clears the flag so later load-more requests are accepted.
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                JSONObject jo;
                try {
                    jo = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jo.optInt("code")));

                    // Only code 200 is used. Any other code is shown as a toast of the code plus
                    // the message, and malformed JSON or a missing body array throws
                    // JSONException, which is only logged.
                    if (jo.optInt("code") == 200) {
                        JSONArray ja = jo.getJSONArray("body");
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        // A new list and a new adapter replace the old ones, so the rows shown are
                        // exactly this page; the item click listener is attached again along with
                        // them.
                        arrayList = builder.jsonToObjects(ja.toString(), CampusView.class);

                        mAdapter = new UnAuthListAdapter(context, arrayList);
                        customListView.setOnItemClickListener(itemClickListener);
                        customListView.setAdapter(mAdapter);

                    } else {
                        showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败，请稍后重试");
            }
        });
    }

    private void getMoreDatas(){
        // Paging needs at least one loaded post, because the last one's id is the cursor: with
        // three posts loaded, the id of arrayList.get(2) is sent as postId.
        if(arrayList != null && arrayList.size() > 0){
            lastId = arrayList.get(arrayList.size()-1).getId();

            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("postId", lastId);
            params.setHeader("Content-Type", "application/json");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.SCHOOL_VIEw_UNAUTH_LIST_NEXT, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    Log.d("Info", "campusview unauth get  more " + responseInfo.result);
                    if (isRefresh){
                        // Stops the footer indicator started by onLoadMore and clears the flag so
                        // the next pull-up can send a request.
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    JSONObject jo;
                    try {
                        jo = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(jo.optInt("code")));

                        if (jo.optInt("code") == 200) {
                            JSONArray ja = jo.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<CampusView> items = builder.jsonToObjects(ja.toString(), CampusView.class);
                            // A null or empty page means there is no more data. New items go into
                            // arrayList, the same list object the adapter reads, so
                            // notifyDataSetChanged is enough to show them.
                            if(items != null && items.size() > 0){
                                arrayList.addAll(items);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh){
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败，请稍后重试");
                }
            });
        }else{
            // With nothing loaded there is no cursor, so the footer is stopped and the flag
            // cleared at once, letting a later pull-up try again.
            if (isRefresh){
                customListView.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
            return;
        }
    }

    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of arrayList indices, so position 1 opens the first
            // post.
            CampusView campus = arrayList.get(position - 1);
            Intent intent = new Intent(SchoolViewUnauthListActivity.this, CustomImageShowDetailActivity.class);
            intent.putExtra("campusView", campus);
            intent.putExtra("ImageConstants", 5);
            startActivity(intent);
        }
    };

    /**
     * Keeps the reference to the list it is given rather than a copy, so changes made through the
     * activity's arrayList appear after notifyDataSetChanged.
     */
    class UnAuthListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<CampusView> arrayList;

        public UnAuthListAdapter(Context context, List<CampusView> objects) {
            inflater = LayoutInflater.from(context);
            this.arrayList = objects;
        }

        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int position) {
            return arrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView imageView;
            TextView contentView;
            CircleImageView portrait;
            TextView name;
            TextView time;
            TextView from;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CampusView campus = arrayList.get(position);
            // Each row is inflated once and its child views are cached in a ViewHolder stored as
            // the view's tag; recycled rows reuse those cached lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.unauth_infos_list,null);

                holder = new ViewHolder();

                //图片
                holder.imageView = (ImageView)convertView.findViewById(R.id.view_pic);
                //标题
                holder.contentView = (TextView) convertView.findViewById(R.id.view_title);
                //头像
                holder.portrait = (CircleImageView)convertView.findViewById(R.id.view_portrait);
                //姓名
                holder.name = (TextView) convertView.findViewById(R.id.view_nickname);
                //时间
                holder.time = (TextView) convertView.findViewById(R.id.view_time);
                //来自
                holder.from = (TextView) convertView.findViewById(R.id.view_come_from);

                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            //图片名称
            holder.contentView.setText(campus.getName());

            // Only the small version of the first image is loaded; posts with no images skip the
            // load.
            if (campus.getImage() != null && campus.getImage().length>0) {
                String imgUrl = campus.getImage()[0].getSmall().getUrl();
                ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, App.getImageLoaderDisplayOpition());
            }

            User user = campus.getUser();

            //头像
            if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.portrait);
            }

            //用户姓名
            holder.name.setText(user.getNickName());
            //来自
            String college = user.getCollegeId();
            // The college line appears only when the user has a college id whose looked-up name is
            // non-empty; otherwise the row says the user has not set a school.
            if(college != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
                holder.from.setText("来自【" + SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()) + "】");
            }else{
                holder.from.setText("用户未设置学校");
            }

            //时间
            if(campus.getCreateTime()!=null){
                // Shows the creation time relative to now, and only when a creation time is
                // present.
                holder.time.setText(TimeUtils.getBeforeTimeFromNow(campus.getCreateTime()));
            }

            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the method only shows a toast. Online, it empties the list and its rows at
        // once, then requests the first page again.
        if (NetworkState.hasInternet(SchoolViewUnauthListActivity.this)) {
            if (!isRefresh) {
                arrayList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                requestDatas(Config.SCHOOL_VIEw_UNAUTH_LIST);
                lastId = "";
                // Shows the time of this refresh as month-day followed by a 24-hour clock time.
                customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
        } else {
            showCustomToast("请连接网络");
        }
        // Stops the header right after the request is sent, whatever the outcome, so the pull-down
        // indicator does not wait for the response.
        customListView.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(SchoolViewUnauthListActivity.this)) {
            if (!isRefresh) {
                // Set before sending so that a second pull-up before the response is ignored; the
                // callbacks or the empty-list branch of getMoreDatas clear it again.
                isRefresh = true;
                getMoreDatas();
            }
        } else {
            showCustomToast("请连接网络");
            // Offline, no request is sent and no callback will stop the footer, so it is stopped
            // here.
            customListView.stopLoadMore();
        }
    }
}
