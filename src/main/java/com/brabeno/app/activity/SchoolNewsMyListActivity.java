/*
 * Shows the signed-in user's own published articles (Fangle items) in a list with pull-to-refresh
 * and load-more, and lets the user start a new article. getData runs on every onResume and on
 * pull-down; it fetches the first page and replaces the shared fangles list. getMore appends the
 * next page, keyed by the last item's id. The inner adapter reads that same fangles list directly,
 * so each change to it is followed by notifyDataSetChanged. Both pull gestures share the isRefresh
 * flag, so only one of them starts a request at a time, and each response callback clears it.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发件箱
 */
public class SchoolNewsMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listview;
    private FangleAdapter adapter;

    private Context context;
    private Button btn_publish; //发布文章
    private boolean isValidate;
    private String webApiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The click listeners and the action sheet use this activity as the Context when they
        // build Intents.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_my_list);

        listview = findViewById(R.id.news_my_List);
        // Both pull directions are enabled, and the list reports them back through onRefresh and
        // onLoadMore below.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new FangleAdapter(this);
        listview.setAdapter(adapter);
        isValidate = judgePermission(ResourceId.PUBLISH_FANGLE_CREATE);

        btn_publish = findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity and never reaches the
                // permission check.
                if(!checkUserState()){
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                // Publishing goes ahead only when the module auth result for id 5 has enable equal
                // to 1. A null enable counts as disabled, and the result is passed to
                // PublishMenuActivity's dialog instead.
                PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                if(result.getEnable() != null && result.getEnable() == 1){
                    showAddMenuDialog();

                }else {
                    PublishMenuActivity.showAuthResultDialog(context, result);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume means returning from the add screens or the detail screen always
        // shows a freshly fetched first page.
        getData();
    }

    private void showAddMenuDialog(){
        // In the action sheet, position 0 opens the external-link screen and position 1 opens the
        // direct text-and-image entry screen. Any other position is ignored.
        AlertView alertView = new AlertView("选择操作", null, "取消", null, new String[]{"引用外部链接", "直接录入图文"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position){
                    case 0:     //引用外部链接
                        Intent intent = new Intent(context, SchoolNewsWebLinkActivity.class);
                        startActivity(intent);
                        break;
                    case 1:     //直接录入图文

                        startActivity(new Intent(context, SchoolNewsAddActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * Holds every row shown. getData clears and refills it, getMore appends to it through the
     * adapter, and FangleAdapter reads it for count, items and views.
     */
    private List<Fangle> fangles = new ArrayList<Fangle>();
    private RequestParams params = HttpTools.getRequestParams();
    private void getData() {

        // When offline, the method only shows a toast. No request is made and the current rows
        // stay as they are.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            params = HttpTools.getRequestParams();
            webApiUrl = Config.FANGLE_FINDBYUSERID;

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Gives this HttpUtils instance a 500 ms cache expiry for GET responses, so calls a
            // moment apart still reach the server.
            httpUtils.configCurrentHttpCacheExpiry(500L);
            httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    // The pull state is cleared before parsing, so a non-200 or malformed reply
                    // still ends the refresh and lets the next gesture run.
                    if (SchoolNewsMyListActivity.this.isRefresh) {
                        SchoolNewsMyListActivity.this.listview.stopRefresh();
                        SchoolNewsMyListActivity.this.isRefresh = false;
                    }

                    String response = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only code 200 updates the list. Any other code is shown as code and
                        // message, for example "500 error", and the rows are kept.
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("body");

                            List<Fangle> list = JSONBuilder
                                    .getBuilder().jsonToObjects(array.toString(),
                                            Fangle.class);

                            // This is a first-page load, so the list is replaced rather than
                            // appended. An empty or null body leaves the list empty and clears the
                            // rows shown before.
                            fangles.clear();
                            if (list != null && list.size() > 0) {
                                fangles.addAll(list);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            SchoolNewsMyListActivity.this.showCustomToast(json.optInt("code") + " "
                                    + json.optString("message"));
                        }

                        stopProcess();
                    } catch (JSONException e) {
                        // On a JSON parse error, the spinner stops but there is no toast, and the
                        // list is left unchanged.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();

                    // On a network failure, the pull state is reset the same way as on success, so
                    // a later pull can start a new request.
                    if (SchoolNewsMyListActivity.this.isRefresh) {
                        SchoolNewsMyListActivity.this.listview.stopRefresh();
                        SchoolNewsMyListActivity.this.isRefresh = false;
                    }

                    SchoolNewsMyListActivity.this.showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    private boolean isRefresh = false;

    @Override
    public void onRefresh() {//刷新

        // Offline, the gesture is cancelled with a toast. Online, a request starts only if neither
        // gesture already has one in flight. The header time is stamped in MM-dd HH:mm:ss form.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else if (!this.isRefresh) {
            isRefresh = true;
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }
        // stopRefresh runs on every path, so the header collapses at once while the request
        // continues in the background.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {//加载更多
        // This mirrors onRefresh and uses the same isRefresh flag, so a load-more cannot start
        // while a refresh is in flight, and the reverse.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopLoadMore();
        } else if (!this.isRefresh) {
            isRefresh = true;
            getMore();
        }
        listview.stopLoadMore();
    }

    private void getMore() {
        // Paging needs at least one loaded item. With an empty list no request is sent, and the
        // flag is cleared here so later gestures are not blocked.
        if (fangles != null && fangles.size() > 0) {
            // For example, with 10 rows loaded, the id of the row at index 9 is sent as the id
            // parameter to fetch the following page.
            String lastId = fangles.get(fangles.size() - 1).getId();
            showProcess();
            String url = Config.FANGLE_FINDNEXTBYUSERID;
            params = HttpTools.getRequestParams();
            params.addQueryStringParameter("id", lastId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The pull state is cleared before the body is parsed, the same as in getData,
                    // so any reply unblocks the next gesture.
                    if (SchoolNewsMyListActivity.this.isRefresh) {
                        listview.stopLoadMore();
                        SchoolNewsMyListActivity.this.isRefresh = false;
                    }
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("body");

                            List<Fangle> list = JSONBuilder
                                    .getBuilder().jsonToObjects(array.toString(),
                                            Fangle.class);

                            // An empty page means there is nothing more to load. The user gets a
                            // toast and the existing rows stay.
                            if (list == null || list.size() == 0)
                                SchoolNewsMyListActivity.this.showCustomToast("没有更多数据了");
                            else {
                                // addItemLast writes into the shared fangles list, so the notify
                                // call that follows is what makes the new rows appear.
                                adapter.addItemLast(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            SchoolNewsMyListActivity.this.showCustomToast(json.optInt("code") + " "
                                    + json.optString("message"));
                        }

                        stopProcess();
                        listview.stopLoadMore();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure, the rows already loaded are kept. Only the spinner,
                    // the pull state and a failure toast change.
                    stopProcess();
                    if (SchoolNewsMyListActivity.this.isRefresh) {
                        listview.stopLoadMore();
                        SchoolNewsMyListActivity.this.isRefresh = false;
                    }
                    SchoolNewsMyListActivity.this.showCustomToast("获取数据失败");
                }

            });


        } else {
            // Because no request was sent, the flag that onLoadMore set has to be cleared here.
            isRefresh = false;
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Keeps no data of its own. Every method reads the activity's fangles list, so any change to
     * that list must be followed by notifyDataSetChanged.
     */
    public class FangleAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public FangleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fangles.size();
        }

        @Override
        public Object getItem(int position) {
            return fangles.get(position);
        }

        /**
         * Appends to the outer list without notifying, so the caller must call
         * notifyDataSetChanged.
         */
        public void addItemLast(List<Fangle> datas) {
            fangles.addAll(datas);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Uses the view holder pattern. A row is inflated once with its child views cached in
            // the tag, and recycled rows reuse them. Because of that, every field, including image
            // visibility and the type icon, is set again on each call.
            ViewHolder holder = null;
            View v = null;
            final Fangle fangle = fangles.get(position);
            User fangUser = fangle.getUser();
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.school_news_list_item, null);
                holder.icon = v.findViewById(R.id.iv_imageview);
                holder.imgLay = v.findViewById(R.id.img_lay);
                holder.type = v.findViewById(R.id.type_image);
                holder.tit = v.findViewById(R.id.tv_name);
                holder.abs = v.findViewById(R.id.tv_des);
                holder.from = v.findViewById(R.id.tv_schname);
                holder.time = v.findViewById(R.id.tv_time);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            //设置标题
            holder.tit.setText(fangle.getTitle());
            //设置内容
            String content = fangle.getContent();
            if(!TextUtils.isEmpty(content)){

                // Tabs become four spaces in the summary, so "a\tb" is shown as "a    b".
                if (content.contains("\t")) {
                    content = content.replaceAll("\t", "    "); //空格
                    holder.abs.setText(content);
                } else {
                    holder.abs.setText(content);
                }
            }else{
                // Empty or null content shows a fixed "shared from a web page" label instead of a
                // blank summary.
                holder.abs.setText("【来自网页分享】");
            }

            // The college comes from the author's collegeId, so each Fangle is expected to carry a
            // User. An empty name is shown as "所有大学".
            String collegeName = SelectCollegeActivity.getCollegeNameById(context, fangUser.getCollegeId());
            collegeName = "".equals(collegeName) ? "所有大学" : collegeName;
            holder.from.setText(collegeName);
            holder.time.setText(TimeUtils.getTimeStringFromNow(fangle.getCreateTime()));
            // Only the first image's small variant is shown. If that variant is missing, a null
            // URL is passed to ImageLoader. With no images at all, the image area is hidden.
            if (fangle.getImage() != null && fangle.getImage().length > 0) {
                ImageDetail imageDetail = fangle.getImage()[0].getSmall();
                String imageUrl = null;
                if(imageDetail != null){
                    imageUrl = imageDetail.getUrl();
                }
                ImageLoader.getInstance().displayImage(imageUrl, holder.icon, App.getImageLoaderDisplayOpition());
                holder.imgLay.setVisibility(View.VISIBLE);
            } else {
                holder.imgLay.setVisibility(View.GONE);
            }

            // Types 1 to 4 each get their own icon. Any other value, including 0 or a negative
            // number, falls back to news_ico5.
            switch (fangle.getType()) {
                case 1:
                    holder.type.setBackgroundResource(R.drawable.news_ico1);
                    break;
                case 2:
                    holder.type.setBackgroundResource(R.drawable.news_ico2);
                    break;
                case 3:
                    holder.type.setBackgroundResource(R.drawable.news_ico3);
                    break;
                case 4:
                    holder.type.setBackgroundResource(R.drawable.news_ico4);
                    break;
                default:
                    holder.type.setBackgroundResource(R.drawable.news_ico5);
                    break;
            }

            // The listener is set again on each call, so a recycled row opens the fangle now at
            // this position. The detail screen gets that fangle and a "from" extra set to "my".
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolNewsMyListActivity.this, SchoolNewsDetailActivity.class);
                    intent.putExtra("fangle", fangle);
                    intent.putExtra("from", "my");
                    startActivity(intent);
                }
            });

            return v;
        }

    }

    /**
     * Caches the child views of one inflated row. It is stored as that row's tag and read back
     * when the row is recycled.
     */
    private class ViewHolder {
        public ImageView icon;
        public LinearLayout imgLay;
        public ImageView type;
        public TextView tit;
        public TextView abs;
        public TextView from;
        public TextView time;
    }

}
