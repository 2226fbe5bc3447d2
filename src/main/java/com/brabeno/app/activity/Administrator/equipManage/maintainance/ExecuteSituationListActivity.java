/*
 * Shows the execution records of one plan as a paged list, with pull-to-refresh, load-more and
 * optional filters. onCreate needs a non-empty "planId" extra; it then binds the views and calls
 * getData. getData sends a GET with the page number and any non-empty filter text, then replaces
 * or extends recordList and redraws the inner adapter. pageNum and totalPage are shared by
 * getData's callbacks, onRefresh and onLoadMore: load-more raises pageNum before the request, and
 * every failure path lowers it again. Tapping a row opens the detail screen with that record.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSignRecord;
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

public class ExecuteSituationListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_search_equip_name)
    EditText etSearchEquipName;
    @Bind(R.id.et_search_equip_num)
    EditText etSearchEquipNum;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private CheckRecordAdapter adapter;
    private String planId = "";
    /**
     * pageNum is the 1-based page last requested, and totalPage comes from the last successful
     * reply. Both start at 1, so a load-more before the first reply finds 1 < 1 false and only
     * shows the "no more" toast.
     */
    private int pageNum = 1, totalPage = 1;
    /**
     * This is the adapter's only data source. It is cleared only when a page-1 request succeeds.
     */
    private List<EquipmentSignRecord> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_situation_list);

        // The layout contains filter EditTexts, so the keyboard is kept hidden until the user taps
        // one.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        planId = getIntent().getStringExtra("planId");
        // TextUtils.isEmpty also covers a missing extra (null). In that case the screen closes
        // without binding views or sending a request.
        if (TextUtils.isEmpty(planId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }
    }

    private void initViews() {
        // This must run before listView or the filter fields are used. getData reads the filter
        // fields when it builds the query.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new CheckRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getItemAtPosition resolves the tap through the ListView's own adapter,
                // which accounts for any header rows the list adds before the position reaches
                // recordList.
                EquipmentSignRecord item = (EquipmentSignRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context, ExecuteSituationDetailActivity.class).putExtra("item", item));
            }
        });
    }

    private void getData() {
        // Without a network connection only a toast is shown, and pageNum is left as it is.
        if (NetworkState.hasInternet(ExecuteSituationListActivity.this)) {
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("planId", planId);
            params.addQueryStringParameter("curPage", pageNum + "");
            // Each filter is trimmed and sent only when non-empty, so a blank field means that
            // parameter is omitted.
            if (!TextUtils.isEmpty(etSearchEquipName.getText().toString().trim())) {
                params.addQueryStringParameter("name", etSearchEquipName.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchEquipNum.getText().toString().trim())) {
                params.addQueryStringParameter("num", etSearchEquipNum.getText().toString().trim());
            }
            // The start and end values are sent as the text shown in the labels, which the date
            // picker fills in.
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                params.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                params.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = object.optInt("code");
                                // Only code 200 counts as success; any other code goes to the
                                // error branch below.
                                if (code == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // optInt gives 0 when totalPage is absent. Then pageNum <
                                    // totalPage is false, and load-more reports that there is no
                                    // more data.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("list");
                                    List<EquipmentSignRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                            EquipmentSignRecord.class);

                                    stopProcess();
                                    // Page 1 replaces the list and later pages add to it. A
                                    // refresh keeps the old rows visible until the new first page
                                    // arrives.
                                    if (pageNum == 1) {
                                        recordList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        recordList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    // This undoes the increment made by onLoadMore, so the next
                                    // load-more asks for the same page again. For example, if page
                                    // 3 fails, pageNum returns to 2 and the next load-more
                                    // requests 3. pageNum never drops below 1.
                                    if (pageNum > 1) {
                                        pageNum--;
                                    }
                                    // The toast shows the server's code and message as they were
                                    // sent.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed body only hides the progress. The list stays
                                // unchanged, and the next load-more asks for this page again.
                                stopProcess();
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // A transport failure rolls back the page in the same way as a
                            // rejected reply.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Only the page number is reset here. The list is cleared later, when the page-1 reply
            // succeeds, so a failed refresh leaves the old rows in place.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is hidden at once, before the request finishes.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3, pageNum 2 moves to 3 and loads more, while pageNum 3
            // shows the "no more" toast.
            if (pageNum < totalPage) {
                // 数据请求
                pageNum++;// 更新下一页
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }


    /**
     * The adapter reads recordList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class CheckRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row ID because records carry no ID of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null root means the layout_* attributes on the row's root
                // element are ignored.
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_check_task_execute_situation_list_item, null);
                holder.checkTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.equipInfo = (TextView) convertView.findViewById(R.id.item_equip);
                holder.executor = (TextView) convertView.findViewById(R.id.item_executor);
                holder.runningStatus = (TextView) convertView.findViewById(R.id.item_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EquipmentSignRecord record = recordList.get(position);
            String time = "";
            // Date and time are split onto two lines by replacing every space with a line break. A
            // value like "A B" becomes "A" over "B", and a non-empty value with no space leaves
            // the cell blank.
            if (!TextUtils.isEmpty(record.getCreateTime()) && record.getCreateTime().contains(" ")) {
                time = record.getCreateTime().replace(" ", "\n");
            }
            holder.checkTime.setText(time);

            if (!TextUtils.isEmpty(record.getEquipmentName())) {
                if (!TextUtils.isEmpty(record.getEquipmentNum())) {
                    holder.equipInfo.setText(record.getEquipmentName() + "\n" + record.getEquipmentNum());
                } else {
                    holder.equipInfo.setText(record.getEquipmentName());
                }
            } else {
                // A number without a name still gets a leading line break, so it sits on the
                // second line, where it appears when both are present.
                holder.equipInfo.setText(!TextUtils.isEmpty(record.getEquipmentNum()) ? "\n" + record.getEquipmentNum() : "");
            }

            // An empty value is set explicitly so a recycled row doesn't keep the previous
            // record's text.
            if (!TextUtils.isEmpty(record.getUserName())) {
                holder.executor.setText(record.getUserName());
            } else {
                holder.executor.setText("");
            }
            if (!TextUtils.isEmpty(record.getRunningStatus())) {
                holder.runningStatus.setText(record.getRunningStatus());
            } else {
                holder.runningStatus.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            public TextView checkTime;
            public TextView equipInfo;
            public TextView executor;
            public TextView runningStatus;
        }
    }


    @OnClick({R.id.menu_search, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                // The search icon shows or hides the filter panel. Any visibility other than GONE
                // counts as shown and hides it.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_start_time:
                // The label passed in here is the one getData later reads as startDate. The
                // end-time case passes tvEndTime in the same way.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Search reuses onRefresh, so the filters apply from page 1 and the results
                // replace the current list.
                onRefresh();
                break;
        }
    }
}
