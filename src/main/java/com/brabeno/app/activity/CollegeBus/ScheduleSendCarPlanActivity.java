/*
 * Shows one day's scheduled bus departures for a college and lets a user assign a car, driver,
 * departure time, booking mode and campuses to each one, then creates, updates or deletes the
 * matching driving record on the server. getData loads the list for the date in tvDate and the day
 * type stored in tvType's tag. Date changes, type changes, pull-to-refresh and successful writes
 * all lead back to getData. showSelectCarDriverDialog builds a per-row editor and keeps its views
 * in activity fields, so onActivityResult can write the picker screens' results into them. Its OK
 * button builds a DrivingRecord that doSetPlan sends as JSON, and DispatchingListAdapter renders
 * the shared dispatchingList and picks each row's view type, which decides whether the swipe menu
 * appears.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarDispatching;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh listener of XSwipeMenuListView, so onRefresh and onLoadMore are
 * driven by list gestures. Click handling for the header views comes through the inherited
 * onClick, registered with setOnClickListener(this).
 */
public class ScheduleSendCarPlanActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TextView btnCloseRemind;
    private LinearLayout remindLay;
    private TextView tvDate;
    private TextView tvType;
    private LinearLayout date_left_btn;
    private LinearLayout date_right_btn;
    /**
     * Request codes that onActivityResult uses to tell which picker screen returned. Each code
     * must stay distinct from the others.
     */
    private final int SELECT_CAR_REQUEST=300;
    private final int SELECT_DRIVER_REQUEST=400;
    private final int SELECT_GO_CAMPUS_POINT_REQUEST=500;
    private final int SELECT_BACK_CAMPUS_POINT_REQUEST=600;
    /**
     * List showing one row per CarDispatching; the row's view type controls whether its swipe menu
     * has items.
     */
    private XSwipeMenuListView listView;
    /**
     * Backing list shared by reference with the adapter. getData refills it in place, so it must
     * never be reassigned.
     */
    private List<CarDispatching> dispatchingList = new ArrayList<>();
    private DispatchingListAdapter adapter;
    private MyCalendarDialog canlendarDialog;
    /**
     * Neither field is read or written anywhere in this class.
     */
    private Car car=null;
    private Driver driver=null;
    /**
     * References to the views of the currently open edit dialog, set by showSelectCarDriverDialog
     * and written by onActivityResult when a picker returns. The cancel button and a successful
     * save null the car, driver and info references.
     */
    private TextView textviewCar=null;
    private TextView textviewDriver=null;
    private TextView textviewInfo=null;
    private TextView textviewStartCampus=null;
    private TextView textviewReturnCampus=null;
    /**
     * Set from the server check in checkIfNeedDispatch; true means the reminder bar is shown.
     */
    private boolean ifNeedDispatch=false;
    /**
     * Cleared while code sets tvType itself, so tvType's TextWatcher skips its own fetch and the
     * caller fetches once explicitly.
     */
    private boolean textwatcherEnable=true;
    /**
     * Booking mode of the open dialog: 0, 1 or 2, matching the three radio buttons and sent as a
     * string in DrivingRecord.setBookType.
     */
    private int bookTypeValue=0;
    /**
     * Seat count of the car chosen in the dialog. It is taken from the dispatch when editing, or
     * from the picked car, and enables the booking radio buttons only when it is non-zero.
     */
    private int realSeatsCount=0;
    /**
     * Whether the user may edit or delete dispatches; it gates the swipe menu items.
     */
    private boolean hasEditPermission=false;

    /**
     * Resolves the edit permission before initViews, so the swipe menu creator reads a settled
     * value. The reminder check runs once, for the date that initViews puts into tvDate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_send_car_plan);
        hasEditPermission=judgePermission(ResourceId.CAR_DISPATCH_EDIT_OPERATE);
        initViews();
        checkIfNeedDispatch();
    }

    /**
     * Reloads the list each time the screen becomes visible, including when it returns from the
     * car, driver and campus picker screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Wires the header, the list, the swipe menu and its actions. tvDate starts at
     * TimeUtils.getDateString, and tvType starts from whether that date is a weekend.
     */
    private void initViews(){
        tvDate=(TextView) findViewById(R.id.tv_time);
        String nowDateString=TimeUtils.getDateString();
        tvDate.setText(nowDateString);
        tvDate.setOnClickListener(this);
        tvType=(TextView) findViewById(R.id.tv_type);
        // The tag, not the label, is what getData sends as "type": "1" for a weekend date and "0"
        // otherwise.
        if(TimeUtils.isWeekend(nowDateString)){
            tvType.setText("休息日");
            tvType.setTag("1");
        }else{
            tvType.setText("工作日");
            tvType.setTag("0");
        }
        tvType.setOnClickListener(this);
        // Any non-empty text change of tvType triggers a reload. This is how a choice made in
        // showSelectDialog takes effect, because that dialog sets only text and tag.
        tvType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while textwatcherEnable is false, so date-change paths that rewrite
                // tvType do not fetch twice.
                if(textwatcherEnable){
                    if(!TextUtils.isEmpty(s.toString())){
                        getData();
                    }
                }
            }
        });
        date_left_btn=(LinearLayout) findViewById(R.id.time_left);
        date_left_btn.setOnClickListener(this);
        date_right_btn=(LinearLayout) findViewById(R.id.time_right);
        date_right_btn.setOnClickListener(this);
        remindLay=(LinearLayout) findViewById(R.id.remind_lay);
        btnCloseRemind=(TextView) findViewById(R.id.btn_close_remind);
        btnCloseRemind.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Pull-to-refresh calls onRefresh; load-more is hidden, and onLoadMore only stops its
        // indicator.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // The adapter receives the same list instance that getData clears and refills.
        adapter=new DispatchingListAdapter(context, dispatchingList);
        listView.setAdapter(adapter);

        // Builds swipe actions per row view type. Only type 0 rows, and only when edit permission
        // is held, get items. The add order makes edit index 0 and delete index 1, which the click
        // switch below depends on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Rows of type 1, and every row without permission, get an empty menu.
                if(menu.getViewType()==0&&hasEditPermission){
                    SwipeMenuItem openItem = new SwipeMenuItem(context);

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
                }
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // The swipe position indexes dispatchingList directly.
                CarDispatching dispatching=dispatchingList.get(position);
                final String recordId=dispatching.getCarRecordId();
                int status=dispatching.getRecordStatus();
                switch (index){
                    case 0:
                        // Builds the row's start moment as tvDate text, a space, the start time
                        // and ":00". For example, a start time of "08:30" becomes "<date>
                        // 08:30:00", which is compared with the current time string. A result of
                        // -1 blocks the edit with a toast, and the list is redrawn.
                        if (!TextUtils.isEmpty(tvDate.getText().toString())&&
                                DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(), tvDate.getText().toString()+" "+dispatching.getStartTime()+":00")==-1){
                            showCustomToast("不能编辑早于当前时刻的派车");
                            adapter.notifyDataSetChanged();
                        }else{
                            // Only records with status below 2 can be edited or deleted; higher
                            // statuses get a toast instead.
                            if(status<2){
                                showSelectCarDriverDialog(dispatching);
                            }else{
                                showCustomToast("该派车已生效,不能编辑");
                            }
                        }
                        break;
                    case 1:
                        if(status<2){
                            // CustomDialog creates the confirm dialog, and after it the okButton,
                            // cancelButton and dialog fields inherited from the base activity are
                            // wired here. The call must come before the listener setup.
                            CustomDialog(context, "提示", "是否删除该派车？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // recordId is captured as final, so the confirm click deletes
                                    // the row that was swiped even if the list changes meanwhile.
                                    doDelete(recordId);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            showCustomToast("该派车已生效,不能删除");
                        }
                        break;
                }
            }
        });

    }

    /**
     * Fetches the dispatch list for the current date and day type with user, token and college
     * identifiers. On code 200 it maps the body array to CarDispatching objects, replaces the list
     * contents and redraws. Without a network connection it only shows a toast.
     */
    private void getData(){
        if(NetworkState.hasInternet(ScheduleSendCarPlanActivity.this)){

            showProcess();
            HttpUtils httpUtils= HttpTools.getHttpUtils();
            RequestParams params= HttpTools.getRequestParams();
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Reads the tag, so tvType must always carry a tag; initViews, the date paths and
            // showSelectDialog all set one.
            params.addQueryStringParameter("type", tvType.getTag().toString());
            params.addQueryStringParameter("date",tvDate.getText().toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_ALL_DISPATCHING, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.optInt("code")==200){
                            JSONArray setListPlanArray = jsonObject.getJSONArray("body");
                            // Parses the body through JSONBuilder into CarDispatching items. A
                            // null or empty result leaves the list cleared, so the screen shows no
                            // rows.
                            List<CarDispatching> setListPlanList = JSONBuilder.getBuilder().jsonToObjects(setListPlanArray.toString(),  CarDispatching.class);
                            stopProcess();
                            dispatchingList.clear();
                            if(setListPlanList!=null&&setListPlanList.size()>0){
                                dispatchingList.addAll(setListPlanList);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks the server whether the date in tvDate already has its scheduled dispatch. The request
     * carries only the date and shows no progress dialog.
     */
    private void checkIfNeedDispatch(){
        if(NetworkState.hasInternet(ScheduleSendCarPlanActivity.this)){

            HttpUtils httpUtils= HttpTools.getHttpUtils();
            RequestParams params= HttpTools.getRequestParams();
            params.addQueryStringParameter("date",tvDate.getText().toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_CHECK_IF_NEED_SCHEDULE_DISPATCH, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.optInt("code")==200){
                            // The body flag is inverted: body false means dispatch is still needed
                            // and the reminder bar is shown. Body true leaves the bar as laid out.
                            ifNeedDispatch=!jsonObject.optBoolean("body");
                            if(ifNeedDispatch){
                                remindLay.setVisibility(View.VISIBLE);
                            }
                        }else{
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取车牌号数据失败,稍后请重试");
                }
            });
        }
    }

    /**
     * Sends a DELETE for one driving record id with token and user identifiers. On code 200 it
     * reloads the list through onRefresh; otherwise it shows the server's code and message.
     */
    private void doDelete(String recordId){
        showProcess();
        HttpUtils httpUtils= HttpTools.getHttpUtils();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", recordId);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_DRIVING_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "driving record do delete***"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code"+jsonObject.optInt("code"));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
     * Stamps the refresh time and reloads when online. stopRefresh runs at once in both branches,
     * so the pull indicator closes before the fetch finishes.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(ScheduleSendCarPlanActivity.this)){
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Load-more is hidden in initViews, so this only closes the indicator.
     */
    @Override
    public void onLoadMore() {

        listView.stopLoadMore();
    }

    /**
     * Handles the header clicks: closing the reminder, stepping the date back or forward, opening
     * the calendar and opening the day-type chooser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close_remind:
                remindLay.setVisibility(View.GONE);
                break;
            case R.id.time_left:
                // setPlusDateTime writes the shifted date into tvDate, which the weekend check
                // below then reads, so it must run first. The day type is rewritten with the
                // watcher off, and a single fetch follows.
                setPlusDateTime(tvDate,tvDate.getText().toString(),0,0,-1);
                textwatcherEnable=false;
                if(TimeUtils.isWeekend(tvDate.getText().toString())){
                    tvType.setText("休息日");
                    tvType.setTag("1");
                }else{
                    tvType.setText("工作日");
                    tvType.setTag("0");
                }
                textwatcherEnable=true;
                getData();
                break;
            case R.id.time_right:
                // Mirror of the previous branch with a positive offset.
                setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, 1);
                textwatcherEnable = false;
                if (TimeUtils.isWeekend(tvDate.getText().toString())) {
                    tvType.setText("休息日");
                    tvType.setTag("1");
                } else {
                    tvType.setText("工作日");
                    tvType.setTag("0");
                }
                textwatcherEnable = true;
                getData();
                break;
            case R.id.tv_time:
                pickDate(v.getId());
                break;
            case R.id.tv_type:
                // Label and code arrays are passed as a pair; the chosen code becomes tvType's
                // tag.
                showSelectDialog(R.array.car_schedule_type, R.array.car_schedule_type_code, tvType);
                break;
        }
    }

    /**
     * Opens a calendar on the given view's current text. The chosen day is written back as year,
     * month and day joined by "-". The day type is then recomputed with the watcher off, and the
     * list is reloaded once.
     */
    private void pickDate(final int viewId) {
        final TextView tv = (TextView) findViewById(viewId);
        canlendarDialog = new MyCalendarDialog(ScheduleSendCarPlanActivity.this, tv.getText().toString(),
                new OnChooseListener() {

                    @Override
                    public void onDaySelecte(int day, int month, int year, String data) {
                        Log.i("info", " dialog=" + canlendarDialog);
                        // The dialog field is null-checked before dismissing, because the listener
                        // can in principle fire before the assignment below completes.
                        if (canlendarDialog != null) {
                            canlendarDialog.dismiss();
                        }
                        String m = "";
                        String d = "";
                        // Pads single digits with a leading zero, so month 3 and day 7 become "03"
                        // and "07". Month 11 stays "11", giving a fixed-width year-MM-dd text for
                        // the date parameter and the weekend check.
                        if (month < 10) {
                            m = "0" + month;
                        } else {
                            m = month + "";
                        }
                        if (day < 10) {
                            d = "0" + day;
                        } else {
                            d = day + "";
                        }
                        tv.setText(year + "-" + m + "-" + d);
                        textwatcherEnable=false;
                        if(TimeUtils.isWeekend(tv.getText().toString())){
                            tvType.setText("休息日");
                            tvType.setTag("1");
                        }else{
                            tvType.setText("工作日");
                            tvType.setTag("0");
                        }
                        textwatcherEnable=true;
                        getData();
                    }
                });

        canlendarDialog.show();
    }

    /**
     * Shows a list of labels from resId1 and, on a pick, stores the code at the same index from
     * resId2 as the view's tag. Both arrays must have the same length and order.
     */
    @Override
    public void showSelectDialog(int resId1, int resId2, final TextView view) {

        String[] consumeTypes = getResources().getStringArray(resId1);
        String[] consumeTypeCode = getResources().getStringArray(resId2);
        List<String> typesList = new ArrayList<String>();
        // Copies each array into its own list so the item click can index labels and codes by the
        // same position.
        for (int i = 0; i < consumeTypes.length; i++) {
            typesList.add(consumeTypes[i]);
        }
        List<String> typeCodeList = new ArrayList<String>();
        for (int i = 0; i < consumeTypeCode.length; i++) {
            typeCodeList.add(consumeTypeCode[i]);
        }

        final List<String> list = (List<String>) ((ArrayList) typesList).clone();
        final List<String> list2 = (List<String>) ((ArrayList) typeCodeList).clone();

        View outerView = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        // The dialog can be closed only by picking an item, because touches outside are ignored.
        final Dialog dialog = new Dialog(ScheduleSendCarPlanActivity.this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(outerView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        ListView listUsers = (ListView) outerView.findViewById(R.id.dropdown_list);

        ArrayAdapter adapter = new ArrayAdapter(ScheduleSendCarPlanActivity.this, R.layout.dropdown_list_item, list);

        listUsers.setAdapter(adapter);
        listUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // The tag is set before the text because changing tvType's text triggers its
                // watcher, and getData reads the tag. Reversing these lines would fetch with the
                // old type.
                String value = list2.get(position).toString();
                view.setTag(value);
                view.setText(list.get(position).toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the edit dialog for one dispatch. Picker screens are launched for car, driver and
     * campuses, and their results arrive through onActivityResult into the view references stored
     * in fields. An existing assignment is prefilled, and on OK the fields are validated and
     * either a new DrivingRecord is POSTed or the existing one is PUT.
     */
    private void showSelectCarDriverDialog(final CarDispatching carDispatching){
        View layout = LayoutInflater.from(context).inflate(R.layout.car_schedule_set_dialog_layout, null);

        TextView edit_title_text = (TextView) layout.findViewById(R.id.edit_title_text);
        final TextView tvcar=(TextView) layout.findViewById(R.id.tv_car);
        final TextView tvdriver=(TextView) layout.findViewById(R.id.tv_driver);
        final TextView tvrealStartTime=(TextView) layout.findViewById(R.id.tv_leave_time);
        final TextView tvinfo=(TextView) layout.findViewById(R.id.tv_car_info);
        final TextView tvStartCampus=(TextView) layout.findViewById(R.id.tv_start_campus);
        final TextView tvReturnCampus=(TextView) layout.findViewById(R.id.tv_return_campus);

        final RadioGroup rg=(RadioGroup) layout.findViewById(R.id.rg);
        final RadioButton rbCanNot=(RadioButton) layout.findViewById(R.id.rb_can_not);
        final RadioButton rbRightNow=(RadioButton) layout.findViewById(R.id.rb_right_now);
        final RadioButton rbBeforeHours=(RadioButton) layout.findViewById(R.id.rb_before_hours);
        final EditText text=(EditText) layout.findViewById(R.id.et_pre_hour);
        final LinearLayout teacherLayout = (LinearLayout)layout.findViewById(R.id.teacher_layout);
        // Resets the booking mode for each dialog, so a value left from an earlier dialog is not
        // reused when no radio is checked.
        bookTypeValue=0;
        // Maps the radio choice to bookTypeValue 0, 1 or 2. Only choice 2 shows the teacher
        // advance-time layout. Because this listener is attached before the prefill below calls
        // setChecked, prefilled values also update the layout's visibility.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_can_not:
                        bookTypeValue=0;
                        teacherLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right_now:
                        bookTypeValue=1;
                        teacherLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_before_hours:
                        bookTypeValue=2;
                        teacherLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // When a car number appears, the booking choices are enabled only if realSeatsCount is
        // non-zero. Every writer sets realSeatsCount before the car text, so the watcher sees the
        // new count.
        tvcar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    if(realSeatsCount==0){
                        rg.setEnabled(false);
                        rbCanNot.setEnabled(false);
                        rbRightNow.setEnabled(false);
                        rbBeforeHours.setEnabled(false);
                    }else{
                        rg.setEnabled(true);
                        rbCanNot.setEnabled(true);
                        rbRightNow.setEnabled(true);
                        rbBeforeHours.setEnabled(true);
                    }
                }
            }
        });

        tvcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes date, start time and cost minutes to the car picker; the result returns
                // under SELECT_CAR_REQUEST.
                startActivityForResult(new Intent(context,SelectCarForSendCar.class).putExtra("date",tvDate.getText().toString()).
                        putExtra("startTime",carDispatching.getStartTime()).putExtra("costMin",carDispatching.getCostMin()), SELECT_CAR_REQUEST);
            }
        });
        tvdriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context,SelectDriverForSendCar.class).putExtra("date",tvDate.getText().toString()).
                        putExtra("startTime",carDispatching.getStartTime()).putExtra("costMin",carDispatching.getCostMin()), SELECT_DRIVER_REQUEST);
            }
        });
        // Campuses are prefilled only when both id and name are present, with the id kept in the
        // tag that is sent on OK.
        if(!TextUtils.isEmpty(carDispatching.getStartCampusId())&&!TextUtils.isEmpty(carDispatching.getStartCampusName())) {
            tvStartCampus.setText(carDispatching.getStartCampusName());
            tvStartCampus.setTag(carDispatching.getStartCampusId());
        }
        if(!TextUtils.isEmpty(carDispatching.getReturnedCampusId())&&!TextUtils.isEmpty(carDispatching.getReturnedCampusName())) {
            tvReturnCampus.setText(carDispatching.getReturnedCampusName());
            tvReturnCampus.setTag(carDispatching.getReturnedCampusId());
        }
        tvStartCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context,CampusPointSetActivity.class).putExtra("isSelect",true),SELECT_GO_CAMPUS_POINT_REQUEST);
            }
        });
        tvReturnCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context,CampusPointSetActivity.class).putExtra("isSelect",true),SELECT_BACK_CAMPUS_POINT_REQUEST);
            }
        });

        // Publishes this dialog's views to the activity fields before it is shown, so
        // onActivityResult writes into the dialog that is currently open.
        textviewCar=tvcar;
        textviewDriver=tvdriver;
        textviewInfo=tvinfo;
        textviewStartCampus=tvStartCampus;
        textviewReturnCampus=tvReturnCampus;
        // The departure time defaults to the schedule's start time. showTimeSelecter is given a
        // callback with empty methods, so any change reaches the record only through the view's
        // text.
        tvrealStartTime.setText(carDispatching.getStartTime());
        tvrealStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelecter(tvrealStartTime, new CallBack() {
                    @Override
                    public void onBack(Object o, List list, int i) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }
        });

        // For an already assigned dispatch, the current car, driver, seat count, booking mode,
        // teacher time and campuses are loaded into the dialog. The seat count is set before the
        // car text so the watcher enables the radios correctly.
        if(carDispatching.isSet()){
            realSeatsCount = carDispatching.getRealSeatsCount();
            tvcar.setText(carDispatching.getCarNum());
            tvcar.setTag(carDispatching.getCarId());
            tvdriver.setText(carDispatching.getDriverName());
            tvdriver.setTag(carDispatching.getDriverId());
            tvrealStartTime.setText(carDispatching.getStartTime());

            // Checking a radio here also fires the group listener set earlier, which assigns the
            // same value and sets the teacher layout's visibility.
            if(!TextUtils.isEmpty(carDispatching.getBookType())){
                if(carDispatching.getBookType().equals("0")){
                    bookTypeValue=0;
                    rbCanNot.setChecked(true);
                }else if(carDispatching.getBookType().equals("1")){
                    bookTypeValue=1;
                    rbRightNow.setChecked(true);
                }else if(carDispatching.getBookType().equals("2")){
                    bookTypeValue=2;
                    rbBeforeHours.setChecked(true);
                }
            }

            if(!TextUtils.isEmpty(carDispatching.getTeacherBookTime())){
                text.setText(carDispatching.getTeacherBookTime());
            }

            tvStartCampus.setText(carDispatching.getStartCampusName());
            tvReturnCampus.setText(carDispatching.getReturnedCampusName());
        }

        TextView cancelBtn = (TextView) layout.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) layout.findViewById(R.id.ok_button);
        // Stored in the inherited dialog field, which doSetPlan dismisses and nulls after a
        // successful save.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textviewCar=null;
                textviewDriver=null;
                textviewInfo=null;
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is required, including the teacher advance time, whatever the
                // selected booking mode. The first empty one shows a toast and stops the save.
                String carText = tvcar.getText().toString();
                String driverText = tvdriver.getText().toString();
                String realStartText = tvrealStartTime.getText().toString();
                String startCampusText = tvStartCampus.getText().toString();
                String returnCampusText = tvReturnCampus.getText().toString();

                if(TextUtils.isEmpty(carText)){
                    showCustomToast("请设置车辆");
                    return;
                }
                if(TextUtils.isEmpty(driverText)){
                    showCustomToast("请设置驾驶员");
                    return;
                }
                if(TextUtils.isEmpty(realStartText)){
                    showCustomToast("请设置出车时间");
                    return;
                }
                if(TextUtils.isEmpty(startCampusText)){
                    showCustomToast("请设置出发校区");
                    return;
                }
                if(TextUtils.isEmpty(returnCampusText)){
                    showCustomToast("请设置返回校区");
                    return;
                }
                if(TextUtils.isEmpty(text.getText().toString())){
                    showCustomToast("教师提前时间不能为空");
                    return;
                }

                DrivingRecord drivingRecord=new DrivingRecord();
                // An unassigned dispatch becomes a new record with out type "0" and full schedule
                // data, and is POSTed.
                if(!carDispatching.isSet()){
                    drivingRecord.setOutType("0");
                    // Ids come from the views' tags, set alongside their text by the prefill above
                    // or by onActivityResult.
                    drivingRecord.setCarId(tvcar.getTag().toString());
                    drivingRecord.setDriverId(tvdriver.getTag().toString());
                    drivingRecord.setCollegeId(CollegeBusIndexActivity.collegeId);
                    drivingRecord.setCarScheduleId(carDispatching.getCarScheduleId());
                    drivingRecord.setCostTime(carDispatching.getCostMin());
                    drivingRecord.setDate(tvDate.getText().toString());
                    drivingRecord.setStartTime(tvrealStartTime.getText().toString());

                    drivingRecord.setStartStation(carDispatching.getStartStation());
                    drivingRecord.setEndStation(carDispatching.getEndStation());
                    // Joins the via-station names with commas and drops the trailing one. For
                    // example, stations "A" and "B" build "A,B," and the substring gives "A,B".
                    // With no stations, the via station is left unset.
                    List<CarWayStation> carWayStationList = carDispatching.getCarWayStations();
                    if (carWayStationList != null && carWayStationList.size() > 0) {
                        String viaStation = "";
                        for (CarWayStation station : carWayStationList) {
                            viaStation += station.getName() + ",";
                        }
                        drivingRecord.setViaStation(viaStation.substring(0, viaStation.lastIndexOf(",")));
                    }

                    drivingRecord.setCarNum(tvcar.getText().toString());
                    drivingRecord.setBookType(bookTypeValue+"");
                    drivingRecord.setTeacherBookTime(text.getText().toString());
                    drivingRecord.setRealSeatsCount(realSeatsCount);
                    drivingRecord.setStartCampusId(tvStartCampus.getTag().toString());
                    drivingRecord.setReturnedCampusId(tvReturnCampus.getTag().toString());
                    // The info view's tag holds the Car object only when a car was picked in this
                    // dialog. Without it, color, brand and seat count are left off the record.
                    Car car= (Car) tvinfo.getTag();
                    if(car!=null){
                        drivingRecord.setCarColor(car.getColor());
                        drivingRecord.setCarBrand(car.getBrand());
                        drivingRecord.setSeatNum(car.getSeatNum());
                    }
                    doSetPlan(drivingRecord,false);
                }else{
                    drivingRecord.setId(carDispatching.getCarRecordId());
                    drivingRecord.setCarId(tvcar.getTag().toString());
                    drivingRecord.setCarNum(tvcar.getText().toString());
                    drivingRecord.setDriverId(tvdriver.getTag().toString());
                    drivingRecord.setStartTime(tvrealStartTime.getText().toString());
                    drivingRecord.setBookType(bookTypeValue+"");
                    drivingRecord.setTeacherBookTime(text.getText().toString());
                    drivingRecord.setRealSeatsCount(realSeatsCount);
                    drivingRecord.setStartCampusId(tvStartCampus.getTag().toString());
                    drivingRecord.setReturnedCampusId(tvReturnCampus.getTag().toString());

                    doSetPlan(drivingRecord,true);
                }

            }
        });
    }

    /**
     * Sends the record as a UTF-8 JSON body with the token as a query parameter. ifUpdate chooses
     * between PUT to the update endpoint and POST to the insert endpoint. On code 200 it drops the
     * dialog's view references, dismisses and clears the dialog, and reloads the list.
     */
    private void doSetPlan(DrivingRecord drivingRecord,boolean ifUpdate){
        showProcess();
        HttpUtils httpUtils=  HttpTools.getHttpUtils();
        RequestParams params=  HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpRequest.HttpMethod method=null;
        String url=null;
        if(ifUpdate){
            url= Config.CAR_UPDATE_DRIVING_RECORD;
            method=HttpRequest.HttpMethod.PUT;
        }else{
            url= Config.CAR_INSERT_DRIVING_RECORD;
            method=HttpRequest.HttpMethod.POST;
        }
        // The content type is declared as JSON because the body is the record serialized by
        // JSONBuilder rather than form parameters.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(drivingRecord),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(drivingRecord).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert driveing record **************************"+responseInfo.result);
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    // getInt throws JSONException when "code" is missing, so such a response goes
                    // to the catch block and the dialog stays open.
                    int code=jsonObject.getInt("code");
                    stopProcess();
                    // Only a 200 code closes the dialog; any other code keeps it open with the
                    // user's input and shows the server message.
                    if(code==200) {
                        textviewCar=null;
                        textviewDriver=null;
                        textviewInfo=null;
                        dialog.dismiss();
                        dialog=null;
                        showCustomToast("设置成功");
                        onRefresh();
                    }else {

                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();

                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");

            }
        });
    }

    /**
     * Routes picker results by request code, and only when the result is RESULT_OK. Each branch
     * writes into the open dialog's views stored in the textview fields, with the text showing the
     * name and the tag holding the id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==SELECT_DRIVER_REQUEST&&resultCode==Activity.RESULT_OK) {
            Driver selectedDriver = (Driver) data.getSerializableExtra("selected");
            if (selectedDriver != null) {
                textviewDriver.setText(selectedDriver.getName());
                textviewDriver.setTag(selectedDriver.getId());
            }
        }else if(requestCode == SELECT_CAR_REQUEST&&resultCode== Activity.RESULT_OK){
            // The seat count is stored before the car text is set, so the car view's watcher
            // enables or disables the booking radios using the new car.
            Car selectedCar=(Car) data.getSerializableExtra("selected");
            if(selectedCar!=null){
                realSeatsCount=selectedCar.getSeatNum();
                textviewCar.setText(selectedCar.getCarNum());
                textviewCar.setTag(selectedCar.getId());
                String car_brand= selectedCar.getBrand();
                String car_c = selectedCar.getColor();
                int seatNum = selectedCar.getSeatNum();
                // Builds "brand  color  N座" and skips empty parts. For example, brand "X", no
                // color and 7 seats give "X  7座".
                String car_info=(!TextUtils.isEmpty(car_brand)? car_brand+"  ":"")+(!TextUtils.isEmpty(car_c)? car_c+"  ":"")+seatNum+"座";
                textviewInfo.setText(car_info);
                // The Car object kept in the tag is read by the OK handler when it builds a new
                // record.
                textviewInfo.setTag(selectedCar);
                // A car that has its own driver id replaces the chosen driver with that driver.
                if(!TextUtils.isEmpty(selectedCar.getDriverId())){
                    textviewDriver.setText(selectedCar.getDriverName());
                    textviewDriver.setTag(selectedCar.getDriverId());
                }
            }
        }else if(requestCode==SELECT_GO_CAMPUS_POINT_REQUEST&&resultCode==Activity.RESULT_OK){
            // Both campus pickers return a DepartureSetting under the "setting" extra and differ
            // only in which view they fill.
            DepartureSetting setting=(DepartureSetting) data.getSerializableExtra("setting");
            if(setting!=null){
                textviewStartCampus.setText(setting.getName());
                textviewStartCampus.setTag(setting.getId());
            }
        }else if(requestCode==SELECT_BACK_CAMPUS_POINT_REQUEST&&resultCode==Activity.RESULT_OK){
            DepartureSetting setting=(DepartureSetting) data.getSerializableExtra("setting");
            if(setting!=null){
                textviewReturnCampus.setText(setting.getName());
                textviewReturnCampus.setTag(setting.getId());
            }
        }
    }

    /**
     * Renders dispatchingList rows. The view type decides whether the swipe menu is populated, and
     * the status icon offers the edit dialog for rows that are unassigned and not yet out of time.
     */
    class DispatchingListAdapter extends BaseAdapter {
        private LayoutInflater inflater=null;
        private Context context;
        /**
         * The same list object as the activity's dispatchingList, so refills there show up after
         * notifyDataSetChanged.
         */
        private List<CarDispatching> list;
        public DispatchingListAdapter(Context context,List<CarDispatching> list){
            inflater=LayoutInflater.from(context);
            this.context=context;
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            CarDispatching setListBean=list.get(position);
            // Only set, not yet expired dispatches get the swipe menu type
            if(setListBean.isSet()&&!setListBean.isOutTime()){
                return 0;
            }else{
                return 1;
            }
        }

        /**
         * Two types match the 0 and 1 returned by getItemViewType; the list reuses views only
         * within a type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Inflates a row with a ViewHolder when no recycled view is given, otherwise reuses the
         * holder from the tag. It then fills order, times, stations, assignment details and the
         * status icon.
         */
        @Override
        public View getView(final int i, View itemView, ViewGroup viewGroup) {

            ViewHolder viewHolder=new ViewHolder();
            if(itemView==null){
                itemView = inflater.inflate(R.layout.schedule_send_car_list_item, viewGroup, false);

                viewHolder.order=(TextView) itemView.findViewById(R.id.tv_order);
                viewHolder.startStop=(TextView) itemView.findViewById(R.id.start_stop);
                viewHolder.startTime=(TextView) itemView.findViewById(R.id.start_time);
                viewHolder.endTime=(TextView) itemView.findViewById(R.id.end_time);
                viewHolder.duration=(TextView) itemView.findViewById(R.id.duration);
                viewHolder.endStop=(TextView) itemView.findViewById(R.id.end_stop);
                viewHolder.hasSetted=(TextView) itemView.findViewById(R.id.set_status);
                viewHolder.hasSetted.setVisibility(View.VISIBLE);

                viewHolder.moreInfoLay=(LinearLayout) itemView.findViewById(R.id.ll_car_driver);
                viewHolder.tvCar=(TextView) itemView.findViewById(R.id.tv_car);
                viewHolder.tvCarInfo=(TextView) itemView.findViewById(R.id.tv_car_info);
                viewHolder.tvDriver=(TextView) itemView.findViewById(R.id.tv_driver);
                viewHolder.tvRealStartTime=(TextView) itemView.findViewById(R.id.tv_leave_time);

                itemView.setTag(viewHolder);

            }else{
                viewHolder = (ViewHolder) itemView.getTag();
            }
            final CarDispatching setListBean=list.get(i);
            // Order numbers are 1-based positions in the list.
            viewHolder.order.setText(""+(i+1));
            viewHolder.startTime.setText(setListBean.getStartTime());
            viewHolder.duration.setText(setListBean.getCostMin()+"分钟");

            // The end time is the start time plus costMin minutes through setPlusHourMin. For
            // example, "08:00" with "45" gives the end time that helper computes; an empty costMin
            // leaves the end time blank.
            if (!TextUtils.isEmpty(setListBean.getCostMin())) {
                setPlusHourMin(viewHolder.endTime,setListBean.getStartTime(), 0, Integer.parseInt(setListBean.getCostMin()));
            }else {
                viewHolder.endTime.setText("");
            }
            viewHolder.startStop.setText(setListBean.getStartStation());
            viewHolder.endStop.setText(setListBean.getEndStation());

            // Assigned rows show the car, its info text built the same way as in onActivityResult,
            // the driver and the start time, and their icon is not clickable.
            if(setListBean.isSet()){
                viewHolder.hasSetted.setBackgroundResource(R.drawable.setted_ico);
                // Click listeners are cleared in each non-clickable branch because recycled rows
                // may still carry the listener from an earlier unassigned row.
                viewHolder.hasSetted.setOnClickListener(null);
                viewHolder.moreInfoLay.setVisibility(View.VISIBLE);
                viewHolder.tvCar.setText(setListBean.getCarNum());
                String car_brand= setListBean.getBrand();
                String car_c = setListBean.getColor();
                int seatNum = setListBean.getSeatNum();
                String car_info=(!TextUtils.isEmpty(car_brand)? car_brand+"  ":"")+(!TextUtils.isEmpty(car_c)? car_c+"  ":"")+seatNum+"座";
                viewHolder.tvCarInfo.setText(car_info);
                viewHolder.tvDriver.setText(setListBean.getDriverName());
                viewHolder.tvRealStartTime.setText(setListBean.getStartTime());
            }else {
                viewHolder.moreInfoLay.setVisibility(View.GONE);
                // Unassigned rows hide the assignment details. An out-of-time row gets the
                // disabled icon, and only a row still in time gets a clickable icon that opens the
                // edit dialog.
                if(setListBean.isOutTime()){
                    viewHolder.hasSetted.setBackgroundResource(R.drawable.set_disable_ico);
                    viewHolder.hasSetted.setOnClickListener(null);
                } else{
                    viewHolder.hasSetted.setBackgroundResource(R.drawable.unset_ico);
                    viewHolder.hasSetted.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectCarDriverDialog(setListBean);
                        }
                    });

                }
            }
            return itemView;
        }
        /**
         * Caches a row's views once per inflated row, so later binds skip the findViewById
         * lookups.
         */
        class ViewHolder{
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView endTime;
            public TextView duration;
            public TextView endStop;
            public TextView hasSetted;

            public LinearLayout moreInfoLay;
            public TextView tvCar;
            public TextView tvCarInfo;
            public TextView tvDriver;
            public TextView tvRealStartTime;
        }
    }
}
