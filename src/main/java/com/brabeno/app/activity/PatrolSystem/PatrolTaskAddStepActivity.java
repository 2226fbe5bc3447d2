/*
 * Leads the user through creating a patrol task on three screens that live in one layout: basic
 * task details, sign-in points, and timed routes. Each step's submit button posts JSON to the
 * server; on a code of 200 it hides the current step layout and shows the next one, while the back
 * buttons only change which layout is visible. personList, patrolLocationsList and timeSettings
 * are filled from child screens through onActivityResult, and they feed both the list adapters and
 * the request bodies. nSetting holds the task returned by step 1, and its id is passed to the
 * point and route screens, so step 1 must succeed before points or routes can be added.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocationsVo;
import com.brabeno.app.activity.PatrolSystem.model.PatrolPerson;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSetting;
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

/**
 * The activity relies on helpers it inherits from NormalActivity: showProcess and stopProcess,
 * showCustomToast, the dialog helpers, the shared okButton, cancelButton and dialog fields, and
 * context.
 */
public class PatrolTaskAddStepActivity  extends NormalActivity{
    /**
     * Fields marked with Bind are assigned by ButterKnife.bind in initViews. Until that call runs
     * they are null.
     */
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
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.tv_title_qr)
    TextView tvTitleQr;
    @Bind(R.id.btn_step1_submit)
    TextView btnStep1Submit;
    @Bind(R.id.btn_step2_back)
    TextView btnStep2Back;
    @Bind(R.id.btn_step2_submit)
    TextView btnStep2Submit;
    @Bind(R.id.btn_step3_back)
    TextView btnStep3Back;
    @Bind(R.id.btn_step3_submit)
    TextView btnStep3Submit;
    @Bind(R.id.pointsListView)
    XSwipeMenuListView_WrapScrollView pointsListView;
    @Bind(R.id.step_1_layout)
    LinearLayout step1Layout;
    @Bind(R.id.step_2_layout)
    LinearLayout step2Layout;
    @Bind(R.id.step_3_layout)
    LinearLayout step3Layout;
    @Bind(R.id.btn_add_point)
    LinearLayout btnAddPoint;

    @Bind(R.id.routesListView)
    XSwipeMenuListView_WrapScrollView routesListView;
    @Bind(R.id.btn_add_time_range)
    LinearLayout btnAddTimeRange;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * nSetting is null until the first step-1 submit builds it. Each successful step-1 or step-2
     * reply that carries a body replaces it with the server's copy.
     */
    private PatrolSetting nSetting = null;
    /**
     * The three request codes let onActivityResult tell apart results from the people picker, the
     * point editor and the route editor.
     */
    private final int REQUEST_PATROL_PEOPLE = 666;
    private final int REQUEST_PATROL_LOCATIONS = 777;
    private final int REQUEST_PATROL_ROUTE = 888;

    private PointsAdapter pointsAdapter;
    private RouteAdapter routeAdapter;
    /**
     * editRouteIndex is -1 when the next route result should be appended. Otherwise it holds the
     * position of the route being edited, and the result replaces the entry at that position.
     */
    private int editRouteIndex = -1;
    /**
     * The adapters hold these same list objects. Changes must therefore be made in place, with
     * clear, addAll or remove followed by notifyDataSetChanged, and never by assigning a new list.
     */
    private List<PatrolLocations> patrolLocationsList = new ArrayList<>();
    private List<PatrolTimeSetting> timeSettings = new ArrayList<>();
    private List<PatrolPerson> personList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task_add_step);
        // Keeps the soft keyboard hidden when the screen opens, even though the first step
        // contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    private void initViews(){
        // Binding must come first, because the list views used just below are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        pointsAdapter = new PointsAdapter(context, patrolLocationsList);
        pointsListView.setAdapter(pointsAdapter);
        // Pull-to-refresh and load-more are turned off because the list only shows points held in
        // memory.
        pointsListView.setPullRefreshEnable(false);
        pointsListView.setPullLoadEnable(false);
        // Each point row gets a single delete action, which arrives as index 0 in the click
        // listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        pointsListView.setMenuCreator(creator);

        pointsListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes patrolLocationsList directly; it is the same list the adapter
                // shows.
                final PatrolLocations item = patrolLocationsList.get(position);
                switch (index) {
                    case 0:
                        //删除, 先判断该点位是否已经被路线规划占用
                        CustomDialog(context, "提示", "是否删除该点位？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A point with a server id is deleted on the server. A point with
                                // no id exists only in this screen, so it is simply dropped from
                                // the list.
                                if (!TextUtils.isEmpty(item.getId())) {
                                    //先判断是否有规划使用
                                    boolean ifUsing = false;
                                    // Each route's location list is scanned for the point's id,
                                    // and the first match ends both loops. For example, if the id
                                    // "12" appears in the second route, ifUsing becomes true, a
                                    // toast is shown and nothing is deleted.
                                    if (timeSettings != null && timeSettings.size() > 0) {
                                        for (PatrolTimeSetting setting : timeSettings) {
                                            List<PatrolLocations> locationsList = setting.getLocationsList();
                                            if (locationsList != null && locationsList.size() > 0) {
                                                for (PatrolLocations pt : locationsList) {
                                                    if (pt.getId().equals(item.getId())) {
                                                        ifUsing = true;
                                                        break;
                                                    }
                                                }
                                                if (ifUsing == true) break;
                                            }
                                        }
                                    }
                                    // The confirm dialog is dismissed before returning, so the
                                    // refusal leaves no open dialog.
                                    if (ifUsing) {
                                        showCustomToast("该点位已被路线规划使用，不能删除");
                                        dialog.dismiss();
                                        return;
                                    }
                                    // The point is removed from the list only in doDeletePoint's
                                    // success callback, after the server replies with 200.
                                    doDeletePoint(item.getId(), item);
                                } else {
                                    patrolLocationsList.remove(item);
                                    pointsAdapter.notifyDataSetChanged();
                                }
                                // The dialog closes right away and does not wait for the server
                                // reply.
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

        routesListView.setPullRefreshEnable(false);
        routesListView.setPullLoadEnable(false);
        routeAdapter = new RouteAdapter(context, timeSettings);
        routesListView.setAdapter(routeAdapter);
        // Rows of view type 0 get two actions: edit at index 0 and delete at index 1. Rows of view
        // type 1 get none, so the click listener only handles type 0.
        SwipeMenuCreator routeCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                if (menu.getViewType() == 0) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("编辑");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                } else if (menu.getViewType() == 1) {

                }
            }
        };
        routesListView.setMenuCreator(routeCreator);

        routesListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The route is read before branching so that the edit and delete paths share it.
                final PatrolTimeSetting psItem = timeSettings.get(position);
                if (menu.getViewType() == 0) {

                    switch (index) {
                        case 0:  //编辑
                            Intent intent1 = new Intent(context, PatrolTimeSettingActivity.class);
                            // nSetting.getId() needs step 1 to have succeeded, since nSetting is
                            // null before that.
                            intent1.putExtra("taskId", nSetting.getId());
                            if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                                // The points are only sent when there is at least one, so the
                                // route screen gets no "points" extra when the list is empty.
                                intent1.putExtra("points", (Serializable) patrolLocationsList);
                            }
                            intent1.putExtra("route", psItem);
                            startActivityForResult(intent1, REQUEST_PATROL_ROUTE);
                            // Setting editRouteIndex marks that the route coming back should
                            // overwrite this position instead of being appended.
                            editRouteIndex = position;
                            break;
                        case 1: //删除
                            CustomDialog(context, "提示", "是否确认删除该巡逻路线？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deleting a route follows the same rule as deleting a point:
                                    // the server is called only for routes that already have an
                                    // id.
                                    if (!TextUtils.isEmpty(psItem.getId())) {
                                        doDeleteRoute(psItem.getId(), psItem);
                                    } else {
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
                    }
                }

            }
        });
    }

    /**
     * Builds a comma-separated list of the checked weekdays, numbered 1 to 7 in box order. For
     * example, boxes 1, 3 and 5 give "1,3,5,", which is trimmed to "1,3,5". If no box is checked,
     * the result is "".
     */
    private String getRepeatDay() {
        String result = "";
        StringBuilder sb = new StringBuilder("");
        if (amCbWeekday1.isChecked())
            sb.append("1,");
        if (amCbWeekday2.isChecked())
            sb.append("2,");
        if (amCbWeekday3.isChecked())
            sb.append("3,");
        if (amCbWeekday4.isChecked())
            sb.append("4,");
        if (amCbWeekday5.isChecked())
            sb.append("5,");
        if (amCbWeekday6.isChecked())
            sb.append("6,");
        if (amCbWeekday7.isChecked())
            sb.append("7,");
        // The trailing comma is cut only when something was appended. On an empty builder,
        // substring(0, -1) would throw.
        if (!sb.toString().equals("")) {
            result = sb.substring(0, sb.length()-1);
        }
        return result;
    }

    /**
     * The ids listed here are the ones the binder attaches debouncing listeners to.
     */
    @OnClick({R.id.leftButton, R.id.tv_sign_range, R.id.btn_step1_submit, R.id.btn_cancel, R.id.ll_patrol_people,
            R.id.btn_add_point, R.id.btn_step2_back, R.id.btn_step2_submit, R.id.btn_add_time_range, R.id.btn_step3_back,
            R.id.btn_step3_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_sign_range:
                // The sign range is typed into a number-only dialog, and confirming it writes the
                // value straight into tvSignRange.
                UpdateInputDialog(context, "签到位置有效范围(米)", tvSignRange.getText().toString(), tvSignRange, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.btn_cancel:  //取消
                finish();
                break;
            case R.id.btn_step1_submit: //提交任务步骤1
                // If UIUtil.isFastDoubleClick reports true, the method returns before any
                // validation or request.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The checks run in order and the first failure shows its toast. doCreateTask runs
                // only when the task name, patrol type, weekdays, people and sign range are all
                // filled in.
                if (TextUtils.isEmpty(etTaskName.getText().toString().trim())) {
                    showCustomToast("任务名称不能为空");
                } else if (!rb1.isChecked() && !rb2.isChecked()) {
                    showCustomToast("请选择巡逻方式");
                } else if (TextUtils.isEmpty(getRepeatDay())) {
                    showCustomToast("请设置考勤日");
                } else if (TextUtils.isEmpty(tvPatrolPeople.getText().toString())) {
                    showCustomToast("请设置执行人员");
                } else if (TextUtils.isEmpty(tvSignRange.getText().toString())) {
                    showCustomToast("请设置签到位置有效范围");
                } else {
                    doCreateTask();
                }
                break;
            case R.id.ll_patrol_people:
                Intent intent = new Intent(context, PatrolPeopleListActivity.class);
                // The current selection is passed only when it is not empty.
                if (personList != null && personList.size() > 0) {
                    intent.putExtra("people", (Serializable) personList);
                }
                startActivityForResult(intent, REQUEST_PATROL_PEOPLE);
                break;
            case R.id.btn_add_point: //新增签到点
                Intent intent1 = new Intent(context, PatrolLocationSettingActivity.class);
                // This button is in step 2, which doCreateTask shows only after nSetting has been
                // set, so getId() has an object to read.
                intent1.putExtra("taskId", nSetting.getId());
                if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                    intent1.putExtra("locations", (Serializable) patrolLocationsList);
                }
                startActivityForResult(intent1, REQUEST_PATROL_LOCATIONS);
                break;
            case R.id.btn_step2_back: //返回基本信息 （步骤1）
                // Going back only changes visibility. The form fields and lists keep their current
                // values, and nothing is sent to the server.
                step1Layout.setVisibility(View.VISIBLE);
                step2Layout.setVisibility(View.GONE);
                step3Layout.setVisibility(View.GONE);
                titleTxt.setText("创建巡逻任务");
                break;
            case R.id.btn_step2_submit: //提交签到点信息到服务器
                // The same fast-tap guard as step 1 keeps a second tap from starting another
                // locations POST.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                doSubmitLocations();
                break;
            case R.id.btn_add_time_range: //添加巡逻时间路线
                Intent intent2 = new Intent(context, PatrolTimeSettingActivity.class);
                intent2.putExtra("taskId", nSetting.getId());
                if (patrolLocationsList != null && patrolLocationsList.size() > 0) {
                    intent2.putExtra("points", (Serializable) patrolLocationsList);
                }
                startActivityForResult(intent2, REQUEST_PATROL_ROUTE);
                // -1 tells onActivityResult to append the returned route as a new entry.
                editRouteIndex = -1;
                break;
            case R.id.btn_step3_back: //返回签到点 （步骤2）
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
                step3Layout.setVisibility(View.GONE);
                titleTxt.setText("创建签到点");
                break;
            case R.id.btn_step3_submit: //完成并上传设置的巡逻路线 （最后一步）
                // At least one route is required before the final submit is sent.
                if (timeSettings != null && timeSettings.size() > 0) {
                    doSubmitTimeRoute();
                } else {
                    showCustomToast("请设置巡逻时间路线信息");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled child screen leaves the lists unchanged.
        if (requestCode == REQUEST_PATROL_PEOPLE && resultCode == RESULT_OK) {
            // The returned list is copied into personList instead of replacing the reference,
            // which keeps the existing list object.
            List<PatrolPerson> mList = (List<PatrolPerson>) data.getSerializableExtra("people");
            personList.clear();
            if (mList != null && mList.size() > 0) {
                personList.addAll(mList);
            }
            // An empty selection clears the label, and step-1 validation then rejects it.
            // Otherwise the label shows the count, for example "3人" for three people.
            if (personList.size() == 0) {
                tvPatrolPeople.setText("");
            } else {
                tvPatrolPeople.setText(personList.size() + "人");
            }
        } else if (requestCode == REQUEST_PATROL_LOCATIONS && resultCode == RESULT_OK) {
            List<PatrolLocations> mList = (List<PatrolLocations>) data.getSerializableExtra("locations");
            // The point list is cleared and refilled in place so that pointsAdapter keeps seeing
            // the same list.
            patrolLocationsList.clear();
            if (mList != null && mList.size() > 0) {
                patrolLocationsList.addAll(mList);
            }
            pointsAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_PATROL_ROUTE && resultCode == RESULT_OK) {
            PatrolTimeSetting setting = (PatrolTimeSetting) data.getSerializableExtra("route");
            // A new route is appended; an edited one overwrites the position saved in
            // editRouteIndex.
            if (editRouteIndex == -1) {
                timeSettings.add(setting);
            } else {
                timeSettings.set(editRouteIndex, setting);
            }
            routeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the step-1 form into nSetting and POSTs it as JSON. On a code of 200 it takes the
     * returned task, refreshes personList from it, and switches to step 2.
     */
    private void doCreateTask() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            final String url = Config.PATROL_SYSTEM_CREATE_TASK;

            // The existing object is reused, so a resubmit after stepping back still carries the
            // fields from the last server reply, including its id.
            if (nSetting == null) {
                nSetting = new PatrolSetting();
            }
            nSetting.setCollegeId(AppConstants.indexCollegeId);
            nSetting.setName(etTaskName.getText().toString());
            // Validation has already ensured that rb1 or rb2 is checked. rb1 maps to type "0" and
            // anything else maps to "1".
            if (rb1.isChecked()) {
                nSetting.setType("0");
            } else {
                nSetting.setType("1");
            }
            nSetting.setWeekDays(getRepeatDay());

            if (personList != null && personList.size() > 0) {
                // Employee ids are joined with commas. For example, ids 5 and 9 give "5,9,", which
                // is trimmed to "5,9".
                String uids = "";
                for (PatrolPerson pd : personList) {
                    uids += pd.getEmployeeId() + ",";
                }
                if (!TextUtils.isEmpty(uids)) {
                    String temp = uids.substring(0, uids.length()-1);
                    nSetting.setEmployeeIds(temp);
                }
                nSetting.setPersonList(personList);
            }

            // The range text comes from the number dialog, which allows at most four characters;
            // for example, "150" becomes 150.
            nSetting.setRange(Integer.parseInt(tvSignRange.getText().toString()));
            // The picture flag follows the toggle: 1 when checked and 0 when unchecked.
            if (tbIfOpen.isChecked()) {
                nSetting.setPicture(1);
            } else {
                nSetting.setPicture(0);
            }
            // An empty remark is sent as "" instead of being left unset.
            if (!TextUtils.isEmpty(etRemark.getText().toString())) {
                nSetting.setRemarks(etRemark.getText().toString());
            } else {
                nSetting.setRemarks("");
            }

            nSetting.setCreateUserId(AppConstants.TOKENINFO.getUserId());
            // The body is a JSON string, so the Content-Type header is set to match.
            rp.setHeader("Content-Type","application/json");;
            try {
                // The body is encoded as UTF-8 so that the task name and remark text reach the
                // server unchanged.
                rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(nSetting), "utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(nSetting).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do create patrol task step1 **************************"+responseInfo.result);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseInfo.result);
                        // getInt throws when "code" is missing. The catch below then stops the
                        // progress indicator.
                        int code = obj.getInt("code");
                        // The progress indicator is stopped before branching, so it closes on both
                        // success and error codes.
                        stopProcess();
                        if (code == 200) {//成功
                            showCustomToast("保存成功");
                            // getJSONObject throws if "body" is absent. In that case a 200 reply
                            // without a body ends in the catch block and does not move to step 2.
                            JSONObject body = obj.getJSONObject("body");
                            PatrolSetting setting = JSONBuilder.getBuilder().jsonToObject(body.toString(), PatrolSetting.class);
                            if (setting != null) {
                                nSetting = setting;
                                List<PatrolPerson> mList = setting.getPersonList();
                                personList.clear();
                                if (mList != null && mList.size() > 0) {
                                    personList.addAll(mList);
                                }
                            }
                            step1Layout.setVisibility(View.GONE);
                            step2Layout.setVisibility(View.VISIBLE);
                            step3Layout.setVisibility(View.GONE);
                            titleTxt.setText("创建签到点");
                            // This static flag asks MyPatrolCreateBoxActivity to reload its data.
                            MyPatrolCreateBoxActivity.isNeedRefresh = true;
                        } else {// fail
                            // On an error code, the server's code and message are shown as "code :
                            // message".
                            showCustomToast(obj.optInt("code" )+ " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("数据提交失败，请稍后重试..");
                }
            });
        } else {
            // With no connection, only the toast is shown and nothing is sent.
            showCustomToast("网络未连接");
        }
    }

    /**
     * 删除签到点
     */
    private void doDeletePoint(String id, final PatrolLocations point) {
        // Sends a DELETE request with the token, user id and point id as query parameters. The
        // point leaves the list only on a 200 reply, so on any other outcome the row stays.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_LOCATIONS, rp,new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is stopped before the reply is parsed, so it also closes when parsing
                // fails.
                stopProcess();
                Log.d("Info", "patrol do delete point***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        //删除成功
                        showCustomToast("删除成功");
                        // remove(Object) drops the first element equal to the point captured when
                        // the menu was used, not an element chosen by its position.
                        patrolLocationsList.remove(point);
                        pointsAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 删除巡逻路线
     */
    private void doDeleteRoute(String id, final PatrolTimeSetting setting) {
        // Works the same way as doDeletePoint, but calls the routes endpoint and removes the route
        // from timeSettings on a 200 reply.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_TIMES, rp,new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "patrol do delete times route***" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        //删除成功
                        showCustomToast("删除成功");
                        timeSettings.remove(setting);
                        routeAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 提交新建好的签到点 (步骤2)
     */
    private void doSubmitLocations() {
        // POSTs every point in the list, wrapped in a PatrolLocationsVo. A 200 reply moves to step
        // 3; if it carries a body, the task, people and points are first taken from the server's
        // copy.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            final String url = Config.PATROL_SYSTEM_CREATE_PATROL_LOCATIONS;
            PatrolLocationsVo vo = new PatrolLocationsVo();
            vo.setPatrolLocationsList(patrolLocationsList);
            rp.setHeader("Content-Type","application/json");;
            try {
                rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(vo).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do create patrol task step2 **************************"+responseInfo.result);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseInfo.result);
                        int code = obj.getInt("code");
                        stopProcess();
                        if (code == 200) {//成功
                            showCustomToast("保存成功");
                            MyPatrolCreateBoxActivity.isNeedRefresh = true;
                            // Here a missing body is checked with has(), so a 200 reply without
                            // one still moves to step 3.
                            if (obj.has("body")) {
                                JSONObject body = obj.getJSONObject("body");
                                PatrolSetting setting = JSONBuilder.getBuilder().jsonToObject(body.toString(), PatrolSetting.class);
                                if (setting != null) {
                                    nSetting = setting;
                                    List<PatrolPerson> mList = setting.getPersonList();
                                    personList.clear();
                                    if (mList != null && mList.size() > 0) {
                                        personList.addAll(mList);
                                    }
                                    // The server's points replace the local ones, so points that
                                    // had no id until now come back with the ids that later
                                    // deletes rely on.
                                    List<PatrolLocations> mPoints = setting.getPatrolLocationsList();
                                    patrolLocationsList.clear();
                                    if (mPoints != null && mPoints.size() > 0) {
                                        patrolLocationsList.addAll(mPoints);
                                    }
                                    pointsAdapter.notifyDataSetChanged();
                                }
                                step1Layout.setVisibility(View.GONE);
                                step2Layout.setVisibility(View.GONE);
                                step3Layout.setVisibility(View.VISIBLE);
                                titleTxt.setText("设置签到路线");
                            } else {
                                step1Layout.setVisibility(View.GONE);
                                step2Layout.setVisibility(View.GONE);
                                step3Layout.setVisibility(View.VISIBLE);
                                titleTxt.setText("设置签到路线");
                            }
                        } else {// fail
                            showCustomToast(obj.optInt("code" )+ " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("数据提交失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 签到时间及路线设置提交 (步骤3)
     */
    private void doSubmitTimeRoute() {
        // POSTs all routes, wrapped in a PatrolTimesVo. On a 200 reply a dialog is shown, and the
        // refresh flags are set and the screen closed only when its listener runs.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            final String url = Config.PATROL_SYSTEM_CREATE_PATROL_TIMES;
            PatrolTimesVo vo = new PatrolTimesVo();
            vo.setTimeSettingList(timeSettings);
            rp.setHeader("Content-Type","application/json");;
            try {
                rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(vo).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do create patrol task step3 **************************"+responseInfo.result);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseInfo.result);
                        int code = obj.getInt("code");
                        stopProcess();
                        if (code == 200) {//成功
                            // The refresh flags and finish() sit inside the dialog's click
                            // listener, so they run when that listener fires and not as soon as
                            // the reply arrives.
                            SimpleDialog(context, "提示", "巡逻任务创建成功！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyPatrolCreateBoxActivity.isNeedRefresh = true;
                                    PatrolSytemMainActivity.isNeedRefresh = true;
                                    finish();
                                }
                            });

                        } else {// fail
                            showCustomToast(obj.optInt("code" )+ " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("数据提交失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Shows patrolLocationsList by reference. getCount and getItem read the live list, and the
     * item id is just the position.
     */
    class PointsAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<PatrolLocations> data;
        private Context context;

        public PointsAdapter(Context c, List<PatrolLocations> list) {
            inflater = LayoutInflater.from(c);
            context = c;
            data = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its views are looked up only when there is no recycled view.
            // Reused rows take their holder back from the tag.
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
            PatrolLocations item = getItem(position);
            // Row numbers start at 1, so position 0 shows "1".
            holder.num.setText((position + 1) + "");

            // An empty name is shown as "", so a recycled row does not keep the previous row's
            // name.
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }
            return convertView;
        }
        class ViewHolder{
            public TextView num;
            public TextView name;
            public ImageView coor;
            public TextView qr;
        }
    }

    /**
     * Shows timeSettings by reference. Each row displays the route's time window and the names of
     * its points.
     */
    class RouteAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<PatrolTimeSetting> data;
        private Context context;

        public RouteAdapter(Context c, List<PatrolTimeSetting> list) {
            inflater = LayoutInflater.from(c);
            context = c;
            data = list;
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
            // There are four cases. Both times give "start - end", for example "08:00 - 17:00".
            // Only a start time gives the start followed by the 不限 label. Only an end time puts
            // the 不限 label first. No times at all gives 不限 alone.
            if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText(item.getStartTime() + " - " + item.getEndTime());
            } else if (!TextUtils.isEmpty(item.getStartTime()) && TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText(item.getStartTime() + " - 不限");
            } else if (TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                holder.time.setText("不限 - " + item.getEndTime());
            } else {
                holder.time.setText("不限");
            }

            List<PatrolLocations> mList = item.getLocationsList();
            // Point names are joined with commas; for example, points A and B give "A,B". A route
            // with no points shows an empty line.
            String s = "";
            if (mList != null && mList.size() > 0) {
                for (PatrolLocations pt : mList) {
                    s += pt.getName() + ",";
                }
                if (!TextUtils.isEmpty(s)) {
                    s = s.substring(0, s.length()-1);
                }
            }
            holder.points.setText(s);
            return convertView;
        }
        class ViewHolder{
            public TextView time;
            public TextView points;
        }
    }

    /**
     * Shows an already-open input dialog seeded with content. On OK it writes the typed text into
     * contentTxt, unless the text is empty or a whole number equal to zero, in which case it shows
     * an error. It returns the dialog, which has already been shown.
     */
    public Dialog UpdateInputDialog(Context context,String title,String content,final TextView contentTxt,int numberType) {
        Context c = context;
        View v = LayoutInflater.from(c).inflate(R.layout.simple_dialog_layout, null);
        TextView titleText = (TextView) v.findViewById(R.id.dialog_title);
        titleText.setText(title);
        final EditText editText = (EditText) v.findViewById(R.id.dialog_content);
        // With a limit of four characters, the largest whole number that can be entered is 9999.
        InputFilter[] filters={new InputFilter.LengthFilter(4)};//限制数字长度
        editText.setFilters(filters);
        editText.setText(content);
        // A tap on the field resets its text and selects all of it, so the next input replaces the
        // old value.
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        // Passing -1 keeps the layout's input type. The sign-range caller passes
        // TYPE_CLASS_NUMBER.
        if(numberType!=-1){
            editText.setInputType(numberType);
        }
        // This overwrites the shared okButton and cancelButton fields, the same ones the list
        // delete dialogs read.
        cancelButton = (Button)v.findViewById(R.id.cancel_button);
        okButton = (Button)v.findViewById(R.id.ok_button);
        // A local dialog is used instead of the shared dialog field, so dismissing it here leaves
        // the field alone.
        final Dialog dialogg = new Dialog(c, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.addContentView(v, layoutParams);
        dialogg.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogg.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setError(Html
                            .fromHtml("<font color=#ff0000>输入不能为空</font>"));
                }  else {
                    // The zero check applies only to text without a dot. For example, "0" and
                    // "0000" both parse to 0 and are rejected.
                    if (!editText.getText().toString().contains(".")) {
                        if (Integer.parseInt(editText.getText().toString()) == 0) {
                            editText.setError(Html
                                    .fromHtml("<font color=#ff0000>输入不能为0</font>"));
                            return;
                        }
                    }
                    // The value only updates the label. It reaches the server when step 1 is
                    // submitted.
                    contentTxt.setText(editText.getText().toString());
                    dialogg.dismiss();
                }

            }
        });
        return dialogg;
    }

}
