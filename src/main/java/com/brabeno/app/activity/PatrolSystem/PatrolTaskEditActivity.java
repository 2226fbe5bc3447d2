/*
 * Edits an existing patrol task whose id arrives as the "id" intent extra. onCreate binds views,
 * then getData fetches the task detail and fills the form, nSetting and three shared lists:
 * locations, time routes and people. The lists are handed by reference to PointsAdapter and
 * RouteAdapter, so they are always refilled in place and followed by notifyDataSetChanged. Child
 * activities started for people, locations and routes report back through onActivityResult.
 * Locations and routes are posted to the server as soon as they return, and swipe-menu deletes
 * issue DELETE requests. The submit button finally posts the whole edited nSetting.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocationsVo;
import com.brabeno.app.activity.PatrolSystem.model.PatrolPerson;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSystem;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimesVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class PatrolTaskEditActivity extends NormalActivity {
    /**
     * Holds the task loaded by getData. It stays null until a successful load, and doEditTask
     * refuses to submit while it is null. When set, it also supplies the taskId extra passed to
     * the child activities.
     */
    private PatrolSetting nSetting = null;
    private String settingId = "";

    /**
     * Request codes that onActivityResult uses to tell which child activity returned; each is
     * paired with its own result extra.
     */
    private final int REQUEST_PATROL_PEOPLE = 666;
    private final int REQUEST_PATROL_LOCATIONS = 777;
    private final int REQUEST_PATROL_ROUTE = 888;

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.et_task_name)
    EditText etTaskName;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.am_cb_weekday_1)
    CheckBox amCbWeekday1;
    @Bind(R.id.am_cb_weekday_2)
    CheckBox amCbWeekday2;
    @Bind(R.id.am_cb_weekday_3)
    CheckBox amCbWeekday3;
    @Bind(R.id.am_cb_weekday_4)
    CheckBox amCbWeekday4;
    @Bind(R.id.am_cb_weekday_5)
    CheckBox amCbWeekday5;
    @Bind(R.id.am_cb_weekday_6)
    CheckBox amCbWeekday6;
    @Bind(R.id.am_cb_weekday_7)
    CheckBox amCbWeekday7;
    @Bind(R.id.am_check_day_layout)
    LinearLayout amCheckDayLayout;
    @Bind(R.id.tv_patrol_people)
    TextView tvPatrolPeople;
    @Bind(R.id.ll_patrol_people)
    LinearLayout llPatrolPeople;
    @Bind(R.id.tv_sign_range)
    TextView tvSignRange;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.tv_title_qr)
    TextView tvTitleQr;
    @Bind(R.id.pointsListView)
    XSwipeMenuListView_WrapScrollView pointsListView;
    @Bind(R.id.btn_add_point)
    LinearLayout btnAddPoint;
    @Bind(R.id.routesListView)
    XSwipeMenuListView_WrapScrollView routesListView;
    @Bind(R.id.btn_add_time_range)
    LinearLayout btnAddTimeRange;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    private PointsAdapter pointsAdapter;
    private RouteAdapter routeAdapter;

    /**
     * Distinguishes adding from editing a time route. -1 means the route activity was opened to
     * add, so the returned route is appended. Otherwise it is the row position whose route gets
     * replaced.
     */
    private int editRouteIndex = -1;

    /**
     * These three lists are shared with the adapters and read by the submit and delete code. They
     * must be mutated in place with clear/addAll/remove/set, never reassigned, or the adapters
     * would keep showing the old objects.
     */
    private List<PatrolLocations> patrolLocationsList= new ArrayList<PatrolLocations>();
	private List<PatrolTimeSetting> timeSettings = new ArrayList<PatrolTimeSetting>();
	private List<PatrolPerson> personList = new ArrayList<PatrolPerson>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task_edit);
        // Keeps the keyboard hidden when the screen opens, even though the task name field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        settingId = getIntent().getStringExtra("id");//任务id
        // Without a task id nothing is bound or fetched; the screen shows a parameter-error toast
        // and closes at once.
        if (!TextUtils.isEmpty(settingId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must come before any use of the bound fields, such as pointsListView just below.
        ButterKnife.bind(this);
        pointsAdapter = new PointsAdapter(context, patrolLocationsList);
        pointsListView.setAdapter(pointsAdapter);
        pointsListView.setPullRefreshEnable(false);
        pointsListView.setPullLoadEnable(false);
        // Every point row gets a single red "delete" item, so the click listener below only needs
        // to handle index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(0xFFFFFFFF);
                menu.addMenuItem(deleteItem);
            }
        };
        pointsListView.setMenuCreator(creator);
        pointsListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row's item is captured now, because the dialog's OK handler runs later,
                // after the list may have changed.
                final PatrolLocations item = patrolLocationsList.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "是否删除该点位？", 0);
                        // okButton, cancelButton and dialog are inherited fields. The listeners
                        // are wired after CustomDialog returns, and UpdateInputDialog reassigns
                        // the same button fields, so they always refer to the most recently built
                        // dialog.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A point with an id exists on the server and must be deleted
                                // there; a point without one was never saved and is only removed
                                // locally.
                                if (!TextUtils.isEmpty(item.getId())) {
                                    //服务器删除
                                    if(timeSettings!=null&&timeSettings.size()>0){
                                        for(PatrolTimeSetting pt: timeSettings){
                                            List<PatrolLocations> pList = pt.getLocationsList();
                                            if(pList!=null&&pList.size()>0){
                                                for(PatrolLocations pl: pList){
                                                    if(pl.getId().equals(item.getId())){
                                                        showCustomToast("该点位已被路线规划使用，不能删除");
                                                        dialog.dismiss();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The local list is not touched here. doDeletePoint removes
                                    // the item only after the server answers with code 200.
                                    doDeletePoint(item.getId(), item);
                                } else {
                                    patrolLocationsList.remove(item);
                                    pointsAdapter.notifyDataSetChanged();
                                }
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

                    default:
                        break;
                }
            }
        });

        routesListView.setPullRefreshEnable(false);
        routesListView.setPullLoadEnable(false);
        routeAdapter = new RouteAdapter(context, timeSettings);
        routesListView.setAdapter(routeAdapter);
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows whose menu view type is 0 get items. Edit is added first and delete
                // second, which fixes the indexes 0 and 1 handled in the click listener.
                int vtype = menu.getViewType();
                if (vtype == 0) {
                    SwipeMenuItem editItem = new SwipeMenuItem(context);
                    editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    editItem.setWidth(dp2px(90));
                    editItem.setTitle("编辑");
                    editItem.setTitleSize(14);
                    editItem.setTitleColor(0xFFFFFFFF);
                    menu.addMenuItem(editItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(0xFFFFFFFF);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        routesListView.setMenuCreator(creator1);
        routesListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final PatrolTimeSetting psItem = timeSettings.get(position);
                int vtype = menu.getViewType();
                if(vtype==0) {
                    switch (index) {
                        case 0:
                            // Editing opens the route screen with the task id, the current points
                            // to choose from and the route being edited. editRouteIndex records
                            // the position so the returned route replaces that row.
                            Intent i_editRoute = new Intent(context, PatrolTimeSettingActivity.class);
                            if (nSetting != null) {
                                i_editRoute.putExtra("taskId", nSetting.getId());
                            }
                            if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                                i_editRoute.putExtra("points", (Serializable) patrolLocationsList);
                            }
                            i_editRoute.putExtra("route", psItem);
                            startActivityForResult(i_editRoute, REQUEST_PATROL_ROUTE);
                            // Setting the index after startActivityForResult is enough, because
                            // the result is delivered later through onActivityResult.
                            editRouteIndex = position;

                            break;

                        case 1:
                            CustomDialog(context, "提示", "是否确认删除该巡逻路线？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same saved-or-not rule as for points applies. Routes
                                    // with an id go through doDeleteRoute, which removes the row
                                    // only on success; unsaved routes are dropped locally at once.
                                    if(!TextUtils.isEmpty(psItem.getId())){
                                        //服务器删除
                                        doDeleteRoute(psItem.getId(),psItem);
                                    }else {
                                        timeSettings.remove(psItem);
                                        routeAdapter.notifyDataSetChanged();
                                    }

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
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds the repeat-day string from the seven check boxes in fixed order 1 to 7, then trims
     * the trailing comma. For example, checking boxes 1, 3 and 5 gives "1,3,5"; checking none
     * returns "", which the submit check treats as missing. doEditTask also calls it to store the
     * value on nSetting.
     */
    private String getRepeatDay() {
        String day = "";
        StringBuilder weekbuff = new StringBuilder("");
        if (amCbWeekday1.isChecked()) {
            weekbuff.append("1,");
        }
        if (amCbWeekday2.isChecked()) {
            weekbuff.append("2,");
        }
        if (amCbWeekday3.isChecked()) {
            weekbuff.append("3,");
        }
        if (amCbWeekday4.isChecked()) {
            weekbuff.append("4,");
        }
        if (amCbWeekday5.isChecked()) {
            weekbuff.append("5,");
        }
        if (amCbWeekday6.isChecked()) {
            weekbuff.append("6,");
        }
        if (amCbWeekday7.isChecked()) {
            weekbuff.append("7,");
        }
        if (!weekbuff.toString().equals("")) {
            weekbuff = weekbuff.delete(weekbuff.length() - 1, weekbuff.length());
            day = weekbuff.toString();
        }
        return day;
    }

    /**
     * Every bound click arrives here and is dispatched on the view id. Only the sign-range and
     * submit cases are guarded against fast double taps.
     */
    @OnClick({R.id.leftButton, R.id.tv_sign_range, R.id.btn_add_point, R.id.btn_add_time_range, R.id.ll_patrol_people, R.id.btn_do_submit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_sign_range:
                if (UIUtil.isFastDoubleClick()) return;
                // The sign range is edited in a dialog with numeric input, pre-filled with the
                // current text. The dialog writes its result straight back into tvSignRange.
                UpdateInputDialog(context, "签到位置有效范围(米)",
                        tvSignRange.getText().toString(), tvSignRange, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.btn_add_point:
                // The point screen receives the whole current list. Whatever it returns replaces
                // patrolLocationsList completely and is then posted by doSubmitLocations.
                Intent i_point = new Intent(context, PatrolLocationSettingActivity.class);
                if (nSetting != null) {
                    i_point.putExtra("taskId", nSetting.getId());
                }
                if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                    i_point.putExtra("locations", (Serializable) patrolLocationsList);
                }
                startActivityForResult(i_point, REQUEST_PATROL_LOCATIONS);
                break;
            case R.id.btn_add_time_range:
                Intent i_add = new Intent(context, PatrolTimeSettingActivity.class);
                if (nSetting != null) {
                    i_add.putExtra("taskId", nSetting.getId());
                }
                if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                    i_add.putExtra("points", (Serializable) patrolLocationsList);
                }
                startActivityForResult(i_add, REQUEST_PATROL_ROUTE);
                // Marks this route request as an add, so a previous edit position cannot cause the
                // new route to overwrite an existing row.
                editRouteIndex = -1;
                break;
            case R.id.ll_patrol_people:
                Intent intent = new Intent(context, PatrolPeopleListActivity.class);
                if (personList != null && personList.size() > 0) {
                    intent.putExtra("people", (Serializable) personList);
                }
                startActivityForResult(intent, REQUEST_PATROL_PEOPLE);
                break;
            // Checks run in a fixed order and stop at the first failure: name (trimmed), patrol
            // type, repeat days, people, then sign range. doEditTask runs only when all of them
            // pass.
            case R.id.btn_do_submit:
                if (UIUtil.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(etTaskName.getText().toString().trim())) {
                    showCustomToast("任务名称不能为空");
                    return;
                }
                if (!rb1.isChecked() && !rb2.isChecked()) {
                    showCustomToast("请选择巡逻方式");
                    return;
                }
                if (TextUtils.isEmpty(getRepeatDay())) {
                    showCustomToast("请设置考勤日");
                    return;
                }
                if (TextUtils.isEmpty(tvPatrolPeople.getText().toString())) {
                    showCustomToast("请设置执行人员");
                    return;
                }
                if (TextUtils.isEmpty(tvSignRange.getText().toString())) {
                    showCustomToast("请设置签到位置有效范围");
                    return;
                }
                doEditTask();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the task detail and fills the whole screen from it. It needs initViews to have run
     * first, because it writes to bound views and notifies both adapters. With no network, the
     * screen stays empty and nSetting stays null.
     */
    private void getData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", settingId);
        utils.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_TASK_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 counts as success. Any other code shows the code and the
                    // server's message, and a JSON error only stops the progress indicator.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject bodyObject = jsonObject.getJSONObject("body");
                        PatrolSystem patrolSystem = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(),PatrolSystem.class);
                        if(patrolSystem!=null){
                            nSetting = patrolSystem.getPatrolSetting();
                            etTaskName.setText(nSetting.getName());
                            // The patrol type cannot be changed when editing, so both radio
                            // buttons are disabled once loaded. Type "0" selects rb1 and shows the
                            // QR title; any other non-empty type selects rb2.
                            rb1.setEnabled(false);
                            rb2.setEnabled(false);
                            if (!TextUtils.isEmpty(nSetting.getType())) {
                                if (nSetting.getType().equals("0")) {
                                    rb1.setChecked(true);
                                    tvTitleQr.setVisibility(View.VISIBLE);
                                } else {
                                    rb2.setChecked(true);
                                }
                            }
                            // The stored days are split on commas and the matching boxes are
                            // ticked. For example, "2,4" ticks boxes 2 and 4, and tokens other
                            // than "1" to "7" are ignored.
                            String days = nSetting.getWeekDays();
                            if (!TextUtils.isEmpty(days)) {
                                String[] strs = days.split(",");
                                for (String s : strs) {
                                    if (s.equals("1")) {
                                        amCbWeekday1.setChecked(true);
                                    } else if (s.equals("2")) {
                                        amCbWeekday2.setChecked(true);
                                    } else if (s.equals("3")) {
                                        amCbWeekday3.setChecked(true);
                                    } else if (s.equals("4")) {
                                        amCbWeekday4.setChecked(true);
                                    } else if (s.equals("5")) {
                                        amCbWeekday5.setChecked(true);
                                    } else if (s.equals("6")) {
                                        amCbWeekday6.setChecked(true);
                                    } else if (s.equals("7")) {
                                        amCbWeekday7.setChecked(true);
                                    }
                                }
                            }
                            // The integer range is shown as text, and doEditTask parses it back
                            // from tvSignRange when submitting.
                            tvSignRange.setText(nSetting.getRange() + "");
                            // A picture flag of 1 turns the photo toggle on; any other value turns
                            // it off.
                            if (nSetting.getPicture() == 1) {
                                tbIfOpen.setChecked(true);
                            } else {
                                tbIfOpen.setChecked(false);
                            }
                            if (!TextUtils.isEmpty(nSetting.getRemarks())) {
                                etRemark.setText(nSetting.getRemarks());
                            } else {
                                etRemark.setText("");
                            }
                            // The people label shows the count followed by the character 人, for
                            // example "3人". An empty list leaves the label blank, which the submit
                            // check rejects.
                            List<PatrolPerson> people =patrolSystem.getPersonList();
                            personList.clear();
                            if (people != null && people.size() > 0) {
                                personList.addAll(people);
                            }
                            if (personList.size() == 0) {
                                tvPatrolPeople.setText("");
                            } else {
                                tvPatrolPeople.setText(personList.size() + "人");
                            }

                            List<PatrolLocations> locationsList = patrolSystem.getLocations();
                            patrolLocationsList.clear();
                            if(locationsList!=null&&locationsList.size()>0){
                                patrolLocationsList.addAll(locationsList);
                            }
                            // rb1 has already been set above, so the refresh lets PointsAdapter
                            // decide QR link visibility from the loaded type.
                            pointsAdapter.notifyDataSetChanged();

                            List<PatrolTimeSetting> tSettings = patrolSystem.getTimeSettingList();
                            timeSettings.clear();
                            if (tSettings != null && tSettings.size() > 0) {
                                timeSettings.addAll(tSettings);
                            }
                            routeAdapter.notifyDataSetChanged();

                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    /**
     * Copies the form back onto the loaded nSetting and posts it as a JSON body in one request,
     * together with the location and route lists. Success shows a dialog whose button flags the
     * list screen for refresh, returns RESULT_OK and closes.
     */
    private void doEditTask() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        if (nSetting == null) {
            showCustomToast("获取数据失败,稍后请重试");
            return;
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url =Config.PATROL_SYSTEM_CREATE_TASK;
        nSetting.setCollegeId(AppConstants.indexCollegeId);
        nSetting.setName(etTaskName.getText().toString());
        if (rb1.isChecked()) {
            nSetting.setType("0");
            tvTitleQr.setVisibility(View.VISIBLE);
        } else {
            nSetting.setType("1");
        }

        nSetting.setWeekDays(getRepeatDay());

        if (personList != null && personList.size() > 0) {
            String empIds = "";
            // The employee ids are joined with commas and the final comma is cut off. For example,
            // ids 12 and 15 give "12,15," and then "12,15". With no people, the employee ids and
            // person list already on nSetting are left unchanged.
            for (PatrolPerson p : personList) {
                empIds += p.getEmployeeId() + ",";
            }
            if (!TextUtils.isEmpty(empIds)) {
                empIds = empIds.substring(0, empIds.length() - 1);
                nSetting.setEmployeeIds(empIds);
            }
            nSetting.setPersonList(personList);
        }

        // Validation already rejected an empty range. The dialog's 4-character limit keeps values
        // typed there within 9999.
        nSetting.setRange(Integer.parseInt(tvSignRange.getText().toString()));
        if (tbIfOpen.isChecked()) {
            nSetting.setPicture(1);//是否拍照
        } else {
            nSetting.setPicture(0);
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            nSetting.setRemarks(etRemark.getText().toString());
        } else {
            nSetting.setRemarks("");
        }
        nSetting.setCreateUserId(AppConstants.TOKENINFO.getUserId());
        nSetting.setPatrolLocationsList(patrolLocationsList);
        nSetting.setTimeSettings(timeSettings);
        params.setHeader("Content-Type", "application/json");
        try {
            // The same Gson-style serialization is used for the body and for the log line below.
            // The header above declares the body as JSON.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(nSetting), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(nSetting).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "do edit patrol task **************************" + info.result);
                try {
                    JSONObject json = new JSONObject(info.result);
                    // getInt throws when "code" is missing, which lands in the catch block, so the
                    // progress indicator is still stopped.
                    int code = json.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The list screen's static refresh flag is set only after the user
                                // confirms the success dialog, right before returning RESULT_OK.
                                MyPatrolCreateBoxActivity.isNeedRefresh = true;
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                stopProcess();
                showCustomToast("数据提交失败，请稍后重试..");
            }
        });
    }

    /**
     * 删除点位
     */
    private void doDeletePoint(String id, final PatrolLocations pt) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        // Deletes one point by id with an HTTP DELETE. The captured object is removed from the
        // list only on code 200, so a failure leaves the row in place.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_LOCATIONS, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                Log.d("Info", "patrol do delete point***" + info.result);
                try {
                    JSONObject json = new JSONObject(info.result);
                    Log.d("Info", "code" + json.optInt("code"));
                    if (json.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        patrolLocationsList.remove(pt);
                        pointsAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });

    }
    /**
     * 删除巡逻路线
     */
    private void doDeleteRoute(String id, final PatrolTimeSetting route) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        // The same flow as doDeletePoint, aimed at the route endpoint. On code 200 the given route
        // object is removed from timeSettings and the list refreshes.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_TIMES, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                Log.d("Info", "patrol do delete times route***" + info.result);
                try {
                    JSONObject json = new JSONObject(info.result);
                    Log.d("Info", "code" + json.optInt("code"));
                    if (json.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        timeSettings.remove(route);
                        routeAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });

    }

    /**
     * Builds a one-field input dialog whose result is written into the TextView v; nothing is sent
     * to the server here. An inputType of -1 keeps the layout's own input type. The dialog object
     * is returned as well as shown.
     */
    public Dialog UpdateInputDialog(Context context, String title, String msg, final TextView v, int inputType) {
        final Dialog dialogg;
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        text_title.setText(title);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        // Limits input to 4 characters, so the largest whole number that can be entered is 9999.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)
        });
        editText.setText(msg);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Re-setting the text and selecting all of it means a tap on the field lets the
                // next keystroke replace the whole value.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType != -1) editText.setInputType(inputType);

        // These assignments reuse the activity's inherited okButton and cancelButton fields, the
        // same ones the swipe-menu delete dialogs wire up.
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.ok_button);
        dialogg = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.addContentView(view, layoutParams);
        dialogg.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialogg.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String inputString = editText.getText().toString();
                // Empty input shows an inline error and keeps the dialog open. A whole number
                // equal to zero, for example "0" or "0000", is also rejected. Input containing "."
                // skips the zero check.
                if (TextUtils.isEmpty(inputString)) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为空</font>"));
                } else {
                    if (!inputString.contains(".")) {
                        if (Integer.parseInt(inputString) == 0) {
                            editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为0</font>"));
                            return;
                        }
                    }
                    v.setText(editText.getText().toString());
                    dialogg.dismiss();
                }
            }
        });
        return dialogg;
    }

    /**
     * Posts the complete current location list right after the point screen returns. On code 200
     * with a body, the list is replaced by the server's copy, so later deletes see whatever ids
     * the server returned. A response without a body leaves the local list as it is.
     */
    private void doSubmitLocations() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url = Config.PATROL_SYSTEM_CREATE_PATROL_LOCATIONS;
        PatrolLocationsVo locationsVo = new PatrolLocationsVo();
        locationsVo.setPatrolLocationsList(patrolLocationsList);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(locationsVo), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(locationsVo).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "do edit patrol task step2 **************************" + info.result);
                try {
                    JSONObject json = new JSONObject(info.result);
                    int code = json.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        if(json.has("body")){
                            JSONObject bodyObject = json.getJSONObject("body");
                            PatrolSetting setting = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(),PatrolSetting.class);
                            if(setting!=null){
                                List<PatrolLocations> locationsList = setting.getPatrolLocationsList();
                                patrolLocationsList.clear();
                                if(locationsList!=null&&locationsList.size()>0){
                                    patrolLocationsList.addAll(locationsList);
                                }
                                pointsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                stopProcess();
                showCustomToast("数据提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Posts every time route, not just the changed one, after the route screen returns. A
     * successful response changes nothing locally; only non-200 codes and errors are reported.
     */
    private void doSubmitTimeRoute() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url = Config.PATROL_SYSTEM_CREATE_PATROL_TIMES;
        PatrolTimesVo timesVo = new PatrolTimesVo();
        timesVo.setTimeSettingList(timeSettings);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(timesVo), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(timesVo).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "do edit patrol task step3 **************************" + info.result);
                try {
                    JSONObject json = new JSONObject(info.result);
                    int code = json.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        //路线规划提交成功
                    } else {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                stopProcess();
                showCustomToast("数据提交失败，请稍后重试..");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled child activity leaves the lists
        // untouched.
        if (requestCode == REQUEST_PATROL_PEOPLE && resultCode == RESULT_OK) {
            List<PatrolPerson> people = (List<PatrolPerson>) data.getSerializableExtra("people");
            personList.clear();
            if (people != null && people.size() > 0) {
                personList.addAll(people);
            }
            if (personList.size() == 0) {
                tvPatrolPeople.setText("");
            } else {
                tvPatrolPeople.setText(personList.size() + "人");
            }
            // The refresh flag is raised as soon as people are picked, even though the people are
            // only sent with the next task submit.
            MyPatrolCreateBoxActivity.isNeedRefresh =true;
        } else if (requestCode == REQUEST_PATROL_LOCATIONS && resultCode == RESULT_OK) {
            List<PatrolLocations> locations = (List<PatrolLocations>)data.getSerializableExtra("locations");
            patrolLocationsList.clear();
            if(locations!=null&&locations.size()>0){
                patrolLocationsList.addAll(locations);
            }
            pointsAdapter.notifyDataSetChanged();
            // The list is refreshed before the upload, so the user sees the new points at once;
            // doSubmitLocations may then replace them with the server's copy.
            doSubmitLocations();
        } else if (requestCode == REQUEST_PATROL_ROUTE && resultCode == RESULT_OK) {
            PatrolTimeSetting route = (PatrolTimeSetting)data.getSerializableExtra("route");
            if (editRouteIndex == -1) {
                timeSettings.add(route);
            } else {
                // When editing, the route at the recorded row is replaced in place, keeping its
                // position in the list.
                timeSettings.set(editRouteIndex, route);
            }
            routeAdapter.notifyDataSetChanged();
            doSubmitTimeRoute();
        }
    }

    /**
     * Adapter over the activity's patrolLocationsList, which it shares by reference. It reads the
     * outer rb1 state on every getView, so a row's QR link follows whatever patrol type is
     * selected when the list is redrawn.
     */
    class PointsAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<PatrolLocations> data;

        public PointsAdapter(Context context, List<PatrolLocations> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public PatrolLocations getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; rows carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then recycled through the ViewHolder kept in the view's
            // tag. Every field is therefore set on each call, so stale values from a reused row
            // never show.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.patrol_task_locations_list_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.item_index);
                holder.name = (TextView) convertView.findViewById(R.id.item_point);
                holder.coor = (ImageView) convertView.findViewById(R.id.item_coor);
                holder.qr = (TextView) convertView.findViewById(R.id.item_qr);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PatrolLocations item = getItem(position);
            // Numbering is 1-based, so the first point shows "1".
            holder.num.setText((position + 1) + "");
            if (rb1.isChecked()) {
                holder.qr.setVisibility(View.VISIBLE);
                holder.qr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A point with a code URL opens it in PhotoActivity as a Uri. Without one,
                        // a toast says the QR code is unavailable.
                        if (!TextUtils.isEmpty(item.getCodeUrl())) {
                            startActivity(new Intent(context, PhotoActivity.class).
                                    putExtra("photo", Uri.parse(item.getCodeUrl())));
                        } else {
                            showCustomToast("二维码不可用");
                        }
                    }
                });
            } else {
                holder.qr.setVisibility(View.GONE);
            }

            // A missing name is shown as blank text rather than skipped, so a recycled row does
            // not keep the previous point's name.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }

            return convertView;
        }


        class ViewHolder {
            public TextView num;
            public TextView name;
            public ImageView coor;
            public TextView qr;
        }
    }

    /**
     * Adapter over the shared timeSettings list. Each row shows the route's time window and the
     * comma-joined names of its points.
     */
    class RouteAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
		private List<PatrolTimeSetting> data;

        public RouteAdapter(Context context, List<PatrolTimeSetting> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PatrolTimeSetting getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.patrol_task_route_list_item, null);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);
                holder.points = (TextView) convertView.findViewById(R.id.item_points);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

			PatrolTimeSetting item = getItem(position);
            // Each row shows its time window; a missing end is shown as "不限" (unlimited). For
            // example, start "08:00" with end "10:00" gives "08:00 - 10:00". Start only gives
            // "08:00 - 不限", end only gives "不限 - 10:00", and neither gives "不限" alone.
            if(!TextUtils.isEmpty(item.getStartTime())&&!TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText(item.getStartTime()+" - "+item.getEndTime());
            }else if(!TextUtils.isEmpty(item.getStartTime())&&TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText(item.getStartTime()+" - 不限");
            }else if(TextUtils.isEmpty(item.getStartTime())&&!TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText("不限 - "+item.getEndTime());
            }else{
                holder.time.setText("不限");
            }
			List<PatrolLocations> plList = item.getLocationsList();
            String pNames = "";
            if(plList!=null&&plList.size()>0){
                // Point names are joined with commas and the trailing comma is removed. For
                // example, points A and B give "A,B". A null or empty list leaves the text as "",
                // which also clears recycled rows.
                for (PatrolLocations p: plList){
                    pNames = pNames + p.getName()+",";
                }
                if(!TextUtils.isEmpty(pNames)){
                    pNames = pNames.substring(0,pNames.length()-1);
                }
            }
            holder.points.setText(pNames);

            return convertView;
        }


        class ViewHolder {
            public TextView time;
            public TextView points;
        }
    }
}
