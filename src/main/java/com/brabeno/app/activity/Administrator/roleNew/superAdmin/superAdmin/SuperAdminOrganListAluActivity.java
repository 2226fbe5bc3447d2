/*
 * Shows, for one college given by intent extras, how many alumni fall under each industry, loaded
 * by a single GET to the alumni statistics endpoint. onCreate reads the extras and binds the
 * pull-to-refresh list to an adapter that shares this activity's list field, then starts the
 * request. onRefresh repeats the same request, and the isRefresh flag ties the pull gesture to the
 * callback that must close it. Tapping a nonzero count opens the alumni people list for that
 * college and industry. Load-more has no paging behind it and only ends the gesture.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniStatistics;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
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
 * 平台管理员-(按行业)查看校友名单
 */
public class SuperAdminOrganListAluActivity extends NormalActivity implements View
        .OnClickListener, XSwipeMenuListView.IXListViewListener {

    private String TAG = SuperAdminOrganListAluActivity.class.getSimpleName();

    private XSwipeMenuListView listView;
    private AlumniMgrAdapter adapter;
    /**
     * Backing rows, shared by reference with the adapter; getData replaces its contents in place,
     * so notifyDataSetChanged is enough for the list to show them.
     */
    private List<AlumniStatistics> list = new ArrayList<AlumniStatistics>();
    /**
     * Set by onRefresh before it starts a request and cleared by the callback that ends it, so a
     * second pull during a request starts nothing and stopRefresh runs only for a refresh-started
     * load.
     */
    private boolean isRefresh = false;
    private String collegeId = null;
    private String collegeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_organ_list_alu);
        // initView must run first because it reads collegeId, which the request sends, and creates
        // the adapter that the success callback notifies.
        initView();
        getData();
    }

    private void initView() {
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // A null or empty collegeId shows an error toast and closes the screen; findView is
        // skipped, so no list or adapter is bound.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            findView();

            setTitle("校友");
            setBottomTitle(collegeName);
        }
    }

    private void findView() {
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        // Load-more is enabled, but onLoadMore only stops the footer and reports there is no more
        // data.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AlumniMgrAdapter(context, list);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // With no connection only a toast is shown: no request is sent and no progress indicator
        // appears.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            http.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_STATISTICS_COUNT, params, new
                    RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "根据学校id获取按行业类别分组的校友人数信息:" + responseInfo
                            .result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Only code 200 counts as success; the rows come from the "body" array,
                        // mapped to AlumniStatistics by JSONBuilder.
                        if (obj.optInt("code") == 200) {
                            JSONArray array = obj.getJSONArray("body");
                            stopProcess();
                            List dataList = JSONBuilder.getBuilder().jsonToObjects(array
                                    .toString(), AlumniStatistics.class);
                            // A null or empty result leaves the rows already on screen instead of
                            // clearing them.
                            if (dataList != null && dataList.size() > 0) {
                                list.clear();
                                list.addAll(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败，请稍后再试");
                        }
                        // The refresh header is closed on both the 200 and non-200 paths, so a
                        // pull never stays spinning after a reply.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    // The library's failure message is appended to the toast for the user.
                    showCustomToast("获取数据失败:" + s);
                }
            });

        } else {
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                // The refresh label shows month, day and time without the year.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
                getData();
            }
        } else {
            showCustomToast("当前无可用网络");
            // No request starts here, so no callback will close the header; it is stopped at once.
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    class AlumniMgrAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<AlumniStatistics> list;
        private Context context;

        public AlumniMgrAdapter(Context context, List<AlumniStatistics> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public AlumniStatistics getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The holder filled here is used only when a new row is inflated; a recycled row uses
            // the one stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.alumni_mgr_item, viewGroup, false);
                holder.index = (TextView) view.findViewById(R.id.item_index);
                holder.org = (TextView) view.findViewById(R.id.item_org);
                holder.sumCount = (TextView) view.findViewById(R.id.item_sum_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AlumniStatistics item = this.getItem(i);
            // Row numbers are 1-based: position 0 shows "1".
            holder.index.setText((i + 1) + "");
            // Industry "-1" shows a fixed not-configured label; any other value is converted for
            // display by transValue with code 5.
            String industryStr = "-1".equals(item.getIndustry()) ? "未配置" : transValue(5, item
                    .getIndustry());
            holder.org.setText(industryStr);
            // Captured as a final local so the click listener below keeps this row's industry, not
            // whatever the recycled view shows later.
            final String finalIndustry = item.getIndustry();
            // A zero count gets no click target; the listener is cleared because a recycled row
            // may still hold one from an earlier item.
            if (item.getCount() == 0) {
                holder.sumCount.setText("0");
                holder.sumCount.setOnClickListener(null);
            } else {
                // Nonzero counts are drawn underlined in blue to show they can be tapped.
                holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getCount()
                        + "" + "</font></u>"));
                holder.sumCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the alumni people list filtered by this college and the row's
                        // industry.
                        Intent intent = new Intent(context, SuperAdminPeopleListAluActivity
                                .class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName", collegeName);
                        intent.putExtra("industry", finalIndustry);
                        startActivity(intent);
                    }
                });
            }

            return view;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView sumCount;
        }
    }
}
