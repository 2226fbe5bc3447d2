/*
 * Shows the paged inspection records of one green zone, and opens either a record's detail or a
 * new inspection from here. onCreate requires a non-empty zoneId extra, then binds the views and
 * fetches page one. getData sends a GET with the token, college, zone and pageNum, and its
 * callback replaces or extends recordList and refreshes the adapter. Pull-to-refresh resets
 * pageNum to 1 and load-more advances it up to totalPage; both go through getData, so these three
 * fields are shared by the list listener, the network callback and the adapter. The static
 * isNeedRefresh flag triggers a reload from page one on the next resume.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenInspect;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 绿化巡检
 */
public class GreenInspectIndexActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_inspect)
    TextView btnInspect;

    /**
     * One-based page number sent as curPage. It is reset to 1 by refresh and incremented by
     * load-more before each request.
     */
    private int pageNum = 1;
    /**
     * Overwritten from each successful response's body. A missing totalPage reads as 0 through
     * optInt, which stops load-more, because pageNum is never below it.
     */
    private int totalPage = 1;

    /**
     * Backs the adapter. It is cleared when page one arrives, and any later page is appended to
     * it.
     */
    private List<GreenInspect> recordList = new ArrayList<>();

    /**
     * 绿化区域ID
     */
    private String zoneId = "";
    /**
     * 绿化区域名称
     */
    private String zoneName = "";

    //绿化区域
    private GreenZone mZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_inspect_index);
        // zoneName and the zone object may be null. Only zoneId is checked, and a missing name
        // just leaves the bottom title unset.
        zoneId = getIntent().getStringExtra("zoneId");
        zoneName = getIntent().getStringExtra("zoneName");
        mZone = (GreenZone) getIntent().getSerializableExtra("item");
        if (!TextUtils.isEmpty(zoneId)){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Static, so any code can set it. On the next resume it is reset before the reload, so one
     * request to refresh gives exactly one reload.
     */
    public static boolean isNeedRefresh = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh){
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(zoneName)){
            titleTxtBottom.setText(zoneName);
        }

        // The list calls back into onRefresh and onLoadMore through the listener registered just
        // below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter must exist before the first getData response arrives, because the callback
        // calls notifyDataSetChanged on it.
        adapter = new InspectRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the record through the list's parent and hands it to the detail screen
                // under "item", the extra that screen requires.
                GreenInspect item = (GreenInspect) parent.getItemAtPosition(position);
                startActivity(new Intent(context,GreenInspectDetailActivity.class)
                        .putExtra("item",item));
            }
        });
    }

    @OnClick(R.id.btn_inspect)
    public void onViewClicked(View view) {
        // Passes the first green user of the zone when the zone and its user list are both
        // present. zoneId and zoneName are always passed to the scoring screen.
        if (view.getId() == R.id.btn_inspect){
            GreenUsers greenUsers = null;
            if (mZone != null){
                List<GreenUsers> list = mZone.getGreenUsers();
                if (list != null && list.size() > 0){
                    greenUsers = list.get(0);
                }
            }
            Intent i = new Intent(context,GreenInspectScoreActivity.class);
            if (greenUsers != null){
                i.putExtra("greenUser",greenUsers);
            }
            i.putExtra("zoneId",zoneId);
            i.putExtra("zoneName",zoneName);
            startActivity(i);
        }
    }

    /**
     * 按区域获取巡检记录
     */
    private void getData() {
        // Without a connection no request is made, and pageNum keeps whatever value the caller
        // gave it.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("zoneId",zoneId);
            // The page number is read when the request is built, so the caller must set pageNum
            // before calling.
            params.addQueryStringParameter("curPage",""+pageNum);

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GREEN_MANAGE_GET_INSPECT_RECORD_BY_ZONEID, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String data = responseInfo.result.toString();
                    try {
                        JSONObject object = null;
                        object = new JSONObject(data);
                        // Only code 200 is treated as success. Any other code shows the server's
                        // code and message, and recordList is left as it was.
                        int code = object.optInt("code");
                        if (code == 200) {
                            // getJSONObject and getJSONArray throw when body or list is absent;
                            // that lands in the catch below, which only hides the progress
                            // indicator.
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            //获取服务器数据,list:获取列表
                            JSONArray responseArray = body.getJSONArray("list");
                            List<GreenInspect> datalist = JSONBuilder.getBuilder().jsonToObjects(responseArray.toString(), GreenInspect.class);
                            stopProcess();
                            // Page one replaces the whole list, while any later page appends to
                            // it. For example, with 10 records per page, loading page 2 gives 20
                            // rows.
                            if (pageNum == 1) {
                                recordList.clear();
                            }
                            if (datalist != null && datalist.size() > 0) {
                                recordList.addAll(datalist);
                            }
                            // Called even when the page was empty, so a refresh that returns
                            // nothing clears the rows on screen.
                            adapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Any transport failure hides the indicator and shows a generic retry message.
                    // The list and pageNum are left unchanged.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after getData starts its asynchronous request, so the pull header closes
        // before the data arrives, while showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Asks for the next page only while pages remain. For example, with totalPage 3, calls
            // made on pages 1 and 2 load pages 2 and 3, and a call on page 3 shows the
            // no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh in onRefresh, this closes the footer without waiting for the request to
        // finish.
        listView.stopLoadMore();
    }

    /**
     * Created in initViews and refreshed by the getData callback.
     */
    private InspectRecordAdapter adapter;

    //巡检记录适配器
    class InspectRecordAdapter extends BaseAdapter {
        /**
         * Uses the row position as the id, since records carry no id that is used here.
         */
        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return recordList.size();
        }

        public Object getItem(int position) {
            return recordList.get(position);
        }

        /**
         * Recycles rows through a ViewHolder stored in the view's tag, so the findViewById lookups
         * run only when a row is first inflated.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {
            InspectRecordAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new InspectRecordAdapter.ViewHolder();
                // Inflated with a null parent, so the row takes no layout parameters from the
                // list.
                convertView = LayoutInflater.from(context).inflate(R.layout.green_inspect_record_list_item, null);
                holder.greenUserName = convertView.findViewById(R.id.item_user_name);
                holder.operatorName = convertView.findViewById(R.id.item_operate_name);
                holder.operatorPhone = convertView.findViewById(R.id.item_operate_phone);
                holder.createTime = convertView.findViewById(R.id.item_inspect_time);
                holder.score = convertView.findViewById(R.id.item_score);

                convertView.setTag(holder);
            } else {
                holder = (InspectRecordAdapter.ViewHolder) convertView.getTag();
            }

            // Every text is set on every call, with empty strings for null or empty values, so a
            // recycled row never keeps the text of an earlier record.
            GreenInspect g = recordList.get(position);
            if (!TextUtils.isEmpty(g.getGreenUserName())){
                holder.greenUserName.setText(g.getGreenUserName());
            }else {
                holder.greenUserName.setText("");
            }
            if (!TextUtils.isEmpty(g.getCreatorName())){
                holder.operatorName.setText(g.getCreatorName());
            }else {
                holder.operatorName.setText("");
            }
            if (!TextUtils.isEmpty(g.getCreatorPhone())){
                holder.operatorPhone.setText(g.getCreatorPhone());
            }else {
                holder.operatorPhone.setText("");
            }
            if (!TextUtils.isEmpty(g.getCreateTime())){
                holder.createTime.setText(g.getCreateTime());
            }else {
                holder.createTime.setText("");
            }

            // Uses the same half-up rounding to one decimal as the detail screen. For example, a
            // score of 79.95 shows as "80.0".
            holder.score.setText("" + (new BigDecimal(g.getScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));

            return convertView;
        }

        /**
         * Holds the five text views of one row, found once when that row is inflated.
         */
        class ViewHolder {
            /**
             * 绿化人员姓名
             */
            public TextView greenUserName;
            /**
             * 巡检人
             */
            public TextView operatorName;
            /**
             * 巡检人电话
             */
            public TextView operatorPhone;
            /**
             * 巡检时间
             */
            public TextView createTime;
            /**
             * 巡检评分
             */
            public TextView score;
        }

    }
}
