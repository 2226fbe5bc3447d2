/*
 * Shows a paged, searchable list of inspection plans for the currently selected campus. Each row
 * can be swiped to edit or delete the plan, and buttons add a plan or open a plan's execution
 * records. getData sends a GET with the user's token, the campus id, the optional name/start/end
 * filters and pageNum, then either replaces taskList (page 1) or appends to it, and
 * CheckTaskAdapter draws whatever taskList holds. onRefresh resets pageNum to 1, onLoadMore
 * advances it while it is below totalPage, and a failed page request steps it back. The static
 * isNeedRefresh flag lets another screen ask for a reload, which onResume carries out.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentRoutingInspectionPlan;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设施设备管理-设备检查-巡检任务管理
 */
public class EquipmentCheckTaskMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * ButterKnife.bind in initViews fills these fields, so they are null until initViews has run.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_search_task_name)
    EditText etSearchTaskName;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    Button btnAdd;

    /**
     * Sent as curPage. It is reset to 1 by onRefresh, raised by onLoadMore, and lowered again if
     * that page's request fails, never going below 1.
     */
    private int pageNum = 1;//当前请求页
    /**
     * Taken from body.totalPage of the last successful response. It starts at 1, so load-more
     * reports "no more data" until a response says otherwise.
     */
    private int totalPage = 1;//总页数

    /**
     * Backs both the adapter and the swipe menu: a row's position is used directly as its index
     * here.
     */
    private List<EquipmentRoutingInspectionPlan> taskList = new ArrayList<>();

    private CheckTaskAdapter adapter;
    /**
     * Static so it can be set without a reference to this activity. When it is true at onResume,
     * it is cleared and one refresh runs.
     */
    public static boolean isNeedRefresh = false;//刷新标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_check_task_mgr);
        initViews();
        // Must follow initViews, because getData reads the search field and both date views.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before refreshing, so each time the flag is set, only one reload runs.
            isNeedRefresh = false;
            onRefresh();//刷新操作
        }
    }

    private void initViews() {
        // Binding has to happen first, because the lines below use titleTxtBottom and listView.
        ButterKnife.bind(this);
        // The title shows the name of the campus whose id is AppConstants.indexCollegeId, the same
        // id that getData sends as collegeId.
        String indexCollegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        titleTxtBottom.setText(indexCollegeName);//设置标题
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // This activity receives the pull-down (onRefresh) and pull-up (onLoadMore) callbacks.
        listView.setXListViewListener(this);
        adapter = new CheckTaskAdapter();
        listView.setAdapter(adapter);

        //创建侧滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Items are added as edit first and delete second. That order produces the index
            // values 0 and 1 that onMenuItemClick switches on.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };

        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The swiped position indexes taskList directly. The plan is captured as final so
                // the dialog listeners below can use it.
                final EquipmentRoutingInspectionPlan item = taskList.get(position);
                switch (index) {
                    case 0:
                        // edit
                        startActivity(new Intent(context, CheckTaskAddActivity.class)
                                .putExtra("item", item));
                        break;
                    case 1:
                        // delete
                        CustomDialog(context, "提示", "是否删除该任务？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the id and position captured at swipe time. On success,
                                // deleteById removes that index from taskList.
                                deleteById(item.getId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Without a network connection, no request is sent and only a toast appears.
        if (NetworkState.hasInternet(EquipmentCheckTaskMgrActivity.this)) {
            // Every outcome of the callback below calls stopProcess, so the progress indicator is
            // always dismissed.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Every request carries the user id and token held in AppConstants.TOKENINFO.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//校区ID
            // Filters are trimmed, and blank ones are left out of the query instead of being sent
            // empty. For example, "  pump " is sent as name=pump.
            if (!TextUtils.isEmpty(etSearchTaskName.getText().toString().trim())) {
                params.addQueryStringParameter("name", etSearchTaskName.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                params.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                params.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
            }
            // For example, pageNum 3 is sent as curPage=3.
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_CHECK_TASK_LIST_BY_COLLEGEID, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                // Only code 200 counts as success. getJSONObject and getJSONArray
                                // throw JSONException when body or list is missing, and the catch
                                // then only hides the progress indicator.
                                if (jsonObj.optInt("code") == 200) {
                                    JSONObject dataObj = jsonObj.getJSONObject("body");
                                    // optInt returns 0 when totalPage is absent, and then
                                    // load-more never requests another page.
                                    totalPage = dataObj.optInt("totalPage");
                                    JSONArray jsonArray = dataObj.getJSONArray("list");
                                    List<EquipmentRoutingInspectionPlan> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentRoutingInspectionPlan.class);
                                    stopProcess();
                                    //当查询的页数为1时需要把原数据集清空再添加
                                    if (pageNum == 1) {
                                        taskList.clear();
                                    }
                                    // A null or empty list adds nothing. After a page-1 clear,
                                    // that leaves the list empty.
                                    if (list != null && list.size() > 0) {
                                        taskList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    // Stepping back means the next load-more asks for the same
                                    // page again. For example, a failed page 3 leaves pageNum at
                                    // 2.
                                    if (pageNum > 1) {
                                        pageNum--;
                                    }
                                    // The toast shows the server's numeric code followed by its
                                    // message text.
                                    showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // Transport failures step the page back the same way rejected
                            // responses do.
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

    /**
     * 删除
     *
     * @param id
     */
    private void deleteById(String id, final int position) {
        // An empty or null id stops the method before the progress indicator appears or any
        // request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_DELETE_EQUIPMENT_CHECK_TASK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The delete is sent with HTTP DELETE, and the parameters go in the query string.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("delete check task data**************************" + json);
                    JSONObject jsonObj = new JSONObject(json);
                    // A response without a code field shows no toast and leaves the list
                    // unchanged; it only hides the progress indicator.
                    if (jsonObj.has("code")) {
                        if (jsonObj.optInt("code") == 200) {
                            // On success, the row is removed locally at the captured position,
                            // with no reload from the server.
                            taskList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On transport failure, taskList is left unchanged.
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(EquipmentCheckTaskMgrActivity.this)) { //判断网络
            // Resetting to page 1 makes getData replace taskList instead of appending to it.
            pageNum = 1;
            // The refresh time is formatted as month-day followed by a 24-hour time with seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called as soon as the request is started, whatever the network state, so the pull header
        // closes before the data arrives.
        listView.stopRefresh();
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(EquipmentCheckTaskMgrActivity.this)) {
            // For example, with pageNum 2 and totalPage 3, page 3 is requested; at pageNum 3 the
            // toast appears instead.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footer closes right after the request starts, or right after the toast if no request
        // is made.
        listView.stopLoadMore();
    }

    /**
     * The ViewBinder also routes clicks on these five views to this method.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search, R.id.menu_search, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //新增
            case R.id.btn_add:
                startActivity(new Intent(context, CheckTaskAddActivity.class));
                break;
            case R.id.tv_start_time:
                // The date text placed in these views is later sent by getData as startDate and
                // endDate.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Searching is a page-1 refresh that uses whatever is currently in the filter
                // fields.
                this.onRefresh();
                break;
            //显示或隐藏查询框
            case R.id.menu_search:
                // Hiding the search bar does not clear its fields, so their filters still apply to
                // later refreshes and page loads.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Reads taskList directly, so any change to the list must be followed by notifyDataSetChanged,
     * as getData and deleteById do.
     */
    class CheckTaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return taskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so it changes when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view. Its child lookups are cached
            // once in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_check_task_mgr_list_item, null);
                holder.taskName = (TextView) convertView.findViewById(R.id.item_task_name);
                holder.taskType = (TextView) convertView.findViewById(R.id.item_type);
                holder.contactMan = (TextView) convertView.findViewById(R.id.item_contact_man);
                holder.callPhone = (TextView) convertView.findViewById(R.id.item_call_phone);
                holder.startDate = (TextView) convertView.findViewById(R.id.item_start_date);
                holder.endDate = (TextView) convertView.findViewById(R.id.item_end_date);
                holder.exeTimes = (TextView) convertView.findViewById(R.id.item_exe_times);
                holder.exePeriod = (TextView) convertView.findViewById(R.id.item_exe_period);
                holder.taskStatus = (TextView) convertView.findViewById(R.id.item_status);
                holder.exeMember = (TextView) convertView.findViewById(R.id.item_exe_member);
                holder.exeEquip = (TextView) convertView.findViewById(R.id.item_exe_equip);
                holder.exeSituationBtn = (TextView) convertView.findViewById(R.id.item_exe_situation_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final EquipmentRoutingInspectionPlan taskItem = taskList.get(position);
            // A null or empty name, type or contact is shown as an empty string.
            holder.taskName.setText(TextUtils.isEmpty(taskItem.getName()) ? "" : taskItem.getName());
            holder.taskType.setText(TextUtils.isEmpty(taskItem.getType()) ? "" : taskItem.getType());
            holder.contactMan.setText(TextUtils.isEmpty(taskItem.getUserName()) ? "" : taskItem.getUserName());
            // The call view is shown only when there is a phone number. Its listener is set again
            // on every bind, because a recycled row must dial this row's number.
            if (!TextUtils.isEmpty(taskItem.getPhone())) {
                holder.callPhone.setVisibility(View.VISIBLE);
                holder.callPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(taskItem.getPhone());
                    }
                });
            } else {
                holder.callPhone.setVisibility(View.GONE);
            }
            holder.startDate.setText(taskItem.getStartDate());
            holder.endDate.setText(taskItem.getEndDate());
            // Appending "" turns the value into text, so setText never treats a numeric count as a
            // string resource id.
            holder.exeTimes.setText(taskItem.getTime() + "");
            holder.exePeriod.setText(TextUtils.isEmpty(taskItem.getCycle()) ? "" : taskItem.getCycle());
            holder.exeMember.setText(TextUtils.isEmpty(taskItem.getStaffNames()) ? "" : taskItem.getStaffNames());
            holder.exeEquip.setText(TextUtils.isEmpty(taskItem.getEquipmentTypeName()) ? "" : taskItem.getEquipmentTypeName());
            //是否启用  1：启用；其他：未启用
            if (taskItem.getUse() == 1) {
                holder.taskStatus.setText("已启用");
                holder.taskStatus.setBackgroundResource(R.drawable.green_text_bg);
                holder.taskStatus.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.taskStatus.setText("未启用");
                holder.taskStatus.setBackgroundResource(R.drawable.gray_text_bg_all);
                holder.taskStatus.setTextColor(Color.parseColor("#666666"));
            }

            //跳转到 执行情况列表页面
            holder.exeSituationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, ExecuteSituationListActivity.class)
                            .putExtra("planId", taskItem.getId()));
                }
            });
            return convertView;
        }

        /**
         * Holds the child views found once when the row is inflated, so later binds skip the
         * findViewById calls.
         */
        class ViewHolder {
            public TextView taskName; //任务名称
            public TextView taskType; //任务类型
            public TextView contactMan;//联系人
            public TextView callPhone;//电话
            public TextView startDate;//开始日期
            public TextView endDate;//结束日期
            public TextView exeTimes;//执行次数
            public TextView exePeriod;//执行周期
            public TextView taskStatus;//任务状态
            public TextView exeMember;//执行人员
            public TextView exeEquip;//执行设备
            public TextView exeSituationBtn;//执行情况
        }
    }
}
