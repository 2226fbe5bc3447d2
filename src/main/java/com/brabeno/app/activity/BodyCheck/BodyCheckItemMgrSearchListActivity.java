/*
 * Fetches and shows, page by page, the students that match a search term within one physical exam,
 * and opens a student's detail screen when a row is tapped. onCreate checks the two intent extras,
 * then initViews binds the list view and adapter, and getData loads page 1 to replace the list.
 * onLoadMore advances pageNum and calls getMoreData to append the next page, while onRefresh
 * resets pageNum and calls getData again. The adapter keeps the same pStuList reference the
 * activity fills, so each change is followed by notifyDataSetChanged. totalPage is overwritten by
 * every successful response and limits how far loading more can go.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className BodyCheckItemMgrSearchListActivity
 * @Description 项目管理多条件查询结果列表
 */
public class BodyCheckItemMgrSearchListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    /**
     * The adapter reads this list directly, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Physicalstu> pStuList = new ArrayList<>();
    private BodyCheckItemListAdapter adapter;
    private XSwipeMenuListView listView;

    /**
     * Both values come from the launching intent and are sent with every request; if either is
     * empty, onCreate closes the screen before any request is made.
     */
    private String physicalExamId = "";
    private String searchContent = "";

    /**
     * pageNum is the last page requested. totalPage starts at 1, so until a response reports more
     * pages, loading more only shows the no-more-data toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set, but they are only checked after it.
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        searchContent = getIntent().getStringExtra("searchContent");
        setContentView(R.layout.activity_body_check_item_mgr_search_list);

        // TextUtils.isEmpty also treats null as empty, so a missing extra closes the screen too.
        // finish() does not end onCreate, which is why setup and loading sit in the else branch.
        if (TextUtils.isEmpty(physicalExamId) || TextUtils.isEmpty(searchContent)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.body_check_item_stu_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter is handed pStuList itself, not a copy, so later additions to pStuList show
        // up once notifyDataSetChanged is called.
        adapter = new BodyCheckItemListAdapter(context, pStuList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The row's Physicalstu is passed whole as an intent extra; putExtra accepts it
                // only as a Serializable or Parcelable.
                Physicalstu p = (Physicalstu) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent", p);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the first page and replaces the current results. showProcess is paired with
     * stopProcess on every outcome: success, server error code, JSON error and HTTP failure.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            params.addQueryStringParameter("searchContent", searchContent);
            // The page is fixed at 1 here, not taken from pageNum; onRefresh resets pageNum to 1
            // before calling this, so the two stay in step.
            params.addQueryStringParameter("curPage", "1");
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.BODYCHECK_GET_STU_BY_SEARCH_CONTENT,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String ret = responseInfo.result.toString();
                            try {
                                JSONObject jobj = new JSONObject(ret);
                                // The "code" field inside the JSON body decides success, separate
                                // from the HTTP status. Any value other than 200 is shown to the
                                // user as the code followed by the server message.
                                if (jobj.optInt("code") == 200) {
                                    JSONObject body = jobj.getJSONObject("body");
                                    // optInt gives 0 when totalPage is missing, which makes the
                                    // pageNum < totalPage check in onLoadMore fail, so no further
                                    // pages are requested.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray dataArray = body.getJSONArray("list");
                                    List<Physicalstu> tempList = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(dataArray.toString(),
                                                    Physicalstu.class);
                                    stopProcess();
                                    // Clearing before adding makes a refresh replace the old
                                    // results. An empty or null page leaves the list empty.
                                    pStuList.clear();
                                    if (tempList != null && tempList.size() > 0) {
                                        pStuList.addAll(tempList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(jobj.optInt("code") + " "
                                            + jobj.optString("message"));
                                }
                            } catch (JSONException e) {
                                // On a malformed response only the trace is printed; the list and
                                // totalPage keep whatever the parse had already set.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Requests the page held in pageNum and appends it. It does not check the network itself,
     * because onLoadMore checks it before advancing pageNum.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", physicalExamId);
        params.addQueryStringParameter("searchContent", searchContent);
        params.addQueryStringParameter("curPage", "" + pageNum);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.BODYCHECK_GET_STU_BY_SEARCH_CONTENT,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String ret = responseInfo.result.toString();
                        try {
                            JSONObject jobj = new JSONObject(ret);
                            if (jobj.optInt("code") == 200) {
                                JSONObject body = jobj.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                JSONArray dataArray = body.getJSONArray("list");
                                List<Physicalstu> tempList = JSONBuilder
                                        .getBuilder()
                                        .jsonToObjects(dataArray.toString(), Physicalstu.class);
                                stopProcess();

                                // An empty page leaves the list as it is and shows the
                                // no-more-data toast; pageNum stays at the value it was advanced
                                // to.
                                if (tempList != null && tempList.size() > 0) {
                                    pStuList.addAll(tempList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                stopProcess();
                                showCustomToast(jobj.optInt("code") + " "
                                        + jobj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });

    }

    /**
     * Pull-to-refresh handler. stopRefresh runs right after the request is sent, not when it
     * completes, so the pull header closes while the request is still in progress.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The refresh label is formatted as month-day hour:minute:second in the device's
            // default locale and time zone.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        if (NetworkState.hasInternet(this)) {
            // Example: with pageNum 1 and totalPage 3, two load-more gestures request pages 2 and
            // 3, and a third shows the no-more-data toast without a request.
            if (pageNum < totalPage) {
                pageNum = pageNum + 1;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh, this closes the footer at once, whether or not a request was started.
        listView.stopLoadMore();
    }

    /**
     * Renders one row per Physicalstu. getItemId returns the position because the list items carry
     * no separate id.
     */
    class BodyCheckItemListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Physicalstu> list;
        private Context context;

        public BodyCheckItemListAdapter(Context context, List<Physicalstu> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call, but when a view is recycled it is replaced by
            // the one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                // Inflating with a null parent means the root layout parameters from the row XML
                // are not applied.
                convertView = inflater.inflate(R.layout.body_check_item_stu_list_item,
                        null);
                holder.itemName = (TextView) convertView.findViewById(R.id.name);
                holder.itemSex = (ImageView) convertView.findViewById(R.id.sex);
                holder.itemNumPlate = (TextView) convertView.findViewById(R.id.numplate);
                holder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
                holder.itemFaculty = (TextView) convertView.findViewById(R.id.faculty);
                holder.itemDateTime = (TextView) convertView
                        .findViewById(R.id.date_time);
                holder.itemPNum = (TextView) convertView.findViewById(R.id.pnum);
                // The pnum field exists in the shared row layout but is hidden in this list.
                holder.itemPNum.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Physicalstu item = list.get(position);
            holder.itemName.setText(item.getName());
            holder.itemSex
                    .setBackgroundResource(item.getSex() == 1 ? R.drawable.sexfemale
                            : R.drawable.sexmale);
            // The plate number is shown with a "#" after it.
            holder.itemNumPlate.setText(item.getNumPlate() + "#");
            holder.itemPhone.setText(item.getPhone());
            holder.itemFaculty.setText(item.getMajor());

            // Times are cut to their first five characters, so "08:30:00" becomes "08:30". The
            // getters are called on directly, so each row's start and end times must be non-null.
            String startTime = item.getStartTime().length() > 5 ? item.getStartTime()
                    .substring(0, 5) : item.getStartTime();
            String endTime = item.getEndTime().length() > 5 ? item.getEndTime()
                    .substring(0, 5) : item.getEndTime();
            // Only status 1 shows the exam time. Every other status shows the appointment date and
            // the trimmed time range, separated by a full-width space.
            if (item.getStatus() == 1) {// 已体检时显示具体体检完成的时间点
                holder.itemDateTime.setText("体检时间:" + item.getExamedTime());
            } else {
                holder.itemDateTime.setText("预约时间:" + item.getDate() + "　" + startTime
                        + " - " + endTime);
            }
            return convertView;
        }

        /**
         * Holds the row's child views, stored with setTag so that recycled rows skip the
         * findViewById lookups.
         */
        class ViewHolder {
            public TextView itemName;
            public TextView itemPhone;
            public ImageView itemSex;
            public TextView itemNumPlate;
            public TextView itemDateTime;
            public TextView itemFaculty;
            public TextView itemPNum;
        }
    }
}
