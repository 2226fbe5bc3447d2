/*
 * Lets a user set up attendance rules for a group and send them to the server. The intent's "type"
 * extra picks a mode, and the mode decides which of the two sections (qiandao, qiantui) are shown
 * and which records are built on save. The user picks weekdays in checkboxes, times through a
 * picker dialog, recipients through SelectMembersActivity, an optional boundary through
 * SetSignBoundActivity, and an image-upload toggle. Results come back through onActivityResult
 * into shared fields. On save, one or two Attendance objects are built and checked from those
 * fields, then createAttendances posts them together as one JSON body.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceListVo;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Also serves as the toggle's checked-change listener, so the image-upload flag follows the switch
 * without any extra wiring.
 */
public class WorkAttendanceSetActivity extends NormalActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox amRepeatDayCheckBox1;
    private CheckBox amRepeatDayCheckBox2;
    private CheckBox amRepeatDayCheckBox3;
    private CheckBox amRepeatDayCheckBox4;
    private CheckBox amRepeatDayCheckBox5;
    private CheckBox amRepeatDayCheckBox6;
    private CheckBox amRepeatDayCheckBox7;
    private EditText amQianDaoNameEdit;
    private EditText amQianTuiNameEdit;
    private TextView amQianDaoTimeLeftText;
    private TextView amQianTuiTimeLeftText;
    private TextView amQianDaoTimeEdit;
    private TextView amQianTuiTimeEdit;
    private TextView amQianDaoPickMemberText;
    private TextView amQianTuiPickMemberText;
    private ImageButton amQianDaoPickMemberButton;
    private ImageButton amQianTuiPickMemberButton;
    private ImageView amQianDaoIcon;
    private ImageView amQianTuiIcon;
    private RelativeLayout amQianDaoLayout;
    private RelativeLayout amQianTuiLayout;
    /**
     * Toggle behind ifUploadImage; its state reaches the server only through the records built at
     * save time.
     */
    private ToggleButton allow_location;
    /**
     * Comma-joined weekday numbers rebuilt by getRepeatDay on every save, e.g. "1,3,5"; empty
     * means no day is picked and blocks the save.
     */
    private String repeatDay;
    private String qianDaoName;
    private String qianTuiName;
    /**
     * Comma-separated ids from the member picker for the qiandao section; null or empty blocks
     * building that record.
     */
    private String qianDaoassignIds;
    private String qianTuiassignIds;
    /**
     * Minutes from the start of the picked day; a "次日" label adds 24 hours, so values can reach
     * past 1440.
     */
    private int qianDaoMin;
    private int qianTuiMin;
    /**
     * Mode codes read from the "type" extra; showLayoutByType and the save branch in onClick both
     * switch on them.
     */
    public static final int CHECK_ALL = 0;//全部
    public static final int OUT_SIDE = 1;//外勤
    public static final int CHECK_IN = 2;//单签到
    public static final int CHECK_OUT = 3;//单签退
    /**
     * Replaced in onCreate by the intent extra, which falls back to CHECK_ALL (0) when absent.
     */
    private int checkType = -1;
    /**
     * Never reassigned in this class, so every record is sent with both repeat flags set to 1.
     */
    private int isRepeated = 1;
    private int isRepeatedOn = 1;

    private LinearLayout kaoqinzhouqiLayout;
    private Attendance qiandao;
    private Attendance qiantui;
    private String groupId;
    /**
     * Kept for the anonymous HTTP callback, which needs a Context for its toasts.
     */
    private Context mContext;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the current time as the starting value handed to the date-time picker dialogs.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Read from the intent (default 0), then copied into each record and into the request query.
     */
    private int groupType = 0;

    private LinearLayout mLlSetBound;
    private TextView mTvSetBound;
    /**
     * True only after SetSignBoundActivity reports success; it decides whether coordinates are
     * attached to the records.
     */
    private boolean isSetGeoFence = false;
    /**
     * Boundary points from the last successful pick; they are passed back to the picker so it can
     * show the previous boundary.
     */
    private List<Coordinate> coordinates = new ArrayList<>();
    /**
     * Set to 1 or 0 by the toggle and copied into each record as its upload-image flag.
     */
    private int ifUploadImage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initTitle and initViews, because both look up views in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_attendance_set_layout);
        mContext = this;
        initTitle();
        initViews();
        // Extras are read after initViews because showLayoutByType changes visibility on views
        // that initViews has just looked up.
        checkType = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);
        showLayoutByType(checkType);
    }

    private void initTitle() {
        ImageButton headerLeftImgBtn = (ImageButton) this.findViewById(R.id.title_leftbutton);
        TextView headerLeftTxt = (TextView) this.findViewById(R.id.title_lefttext);
        TextView headerTitle = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
        TextView headerRightTxt_btn = (TextView) this.findViewById(R.id.title_right_text);
        View headerRightImgBtn = this.findViewById(R.id.right_button);
        // The right image button is hidden and the "保存" text stands in as the save action, which
        // onClick handles as title_right_text.
        headerRightImgBtn.setVisibility(View.GONE);
        headerLeftImgBtn.setVisibility(View.VISIBLE);
        headerLeftTxt.setVisibility(View.GONE);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setTextSize(18);
        headerTitle.setTextColor(Color.WHITE);
        headerTitle.setText("设置考勤有效时间");
        headerRightTxt_btn.setText("保存");
        headerRightTxt_btn.setTextColor(Color.WHITE);
        headerRightTxt_btn.setTextSize(18);
        headerRightTxt_btn.setVisibility(View.VISIBLE);
        // All header clicks go to this activity's onClick, which handles the back button and the
        // save text by view id.
        headerLeftImgBtn.setOnClickListener(this);
        headerLeftTxt.setOnClickListener(this);
        headerRightTxt_btn.setOnClickListener(this);
    }

    private void initViews() {
        amRepeatDayCheckBox1 = (CheckBox) this.findViewById(R.id.am_cb_weekday_1);
        amRepeatDayCheckBox2 = (CheckBox) this.findViewById(R.id.am_cb_weekday_2);
        amRepeatDayCheckBox3 = (CheckBox) this.findViewById(R.id.am_cb_weekday_3);
        amRepeatDayCheckBox4 = (CheckBox) this.findViewById(R.id.am_cb_weekday_4);
        amRepeatDayCheckBox5 = (CheckBox) this.findViewById(R.id.am_cb_weekday_5);
        amRepeatDayCheckBox6 = (CheckBox) this.findViewById(R.id.am_cb_weekday_6);
        amRepeatDayCheckBox7 = (CheckBox) this.findViewById(R.id.am_cb_weekday_7);

        amQianDaoIcon = (ImageView) this.findViewById(R.id.am_qiandao_icon);
        amQianTuiIcon = (ImageView) this.findViewById(R.id.am_qiantui_icon);
        amQianDaoNameEdit = (EditText) this.findViewById(R.id.am_qiandao_text);
        amQianTuiNameEdit = (EditText) this.findViewById(R.id.am_qiantui_text);
        amQianDaoTimeLeftText = (TextView) this.findViewById(R.id.am_qiandao_start_time_left);
        amQianTuiTimeLeftText = (TextView) this.findViewById(R.id.am_qiantui_start_time_left);
        amQianDaoTimeEdit = (TextView) this.findViewById(R.id.am_qiandao_start_time);
        amQianTuiTimeEdit = (TextView) this.findViewById(R.id.am_qiantui_end_time);
        amQianDaoPickMemberText = (TextView) this.findViewById(R.id.am_qiandao_pick_member_text);
        amQianTuiPickMemberText = (TextView) this.findViewById(R.id.am_qiantui_pick_member_text);
        amQianDaoPickMemberButton = (ImageButton) this.findViewById(R.id.am_qiandao_pick_member_button);
        amQianTuiPickMemberButton = (ImageButton) this.findViewById(R.id.am_qiantui_pick_member_button);
        amQianDaoLayout = (RelativeLayout) this.findViewById(R.id.am_qiandao_layout);
        amQianTuiLayout = (RelativeLayout) this.findViewById(R.id.am_qiantui_layout);
        kaoqinzhouqiLayout = (LinearLayout) this.findViewById(R.id.am_check_repeat_day_layout);
        // The weekday row is always shown, since every mode needs a repeat cycle before it can
        // save.
        kaoqinzhouqiLayout.setVisibility(View.VISIBLE);

        mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
        mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
        mLlSetBound.setOnClickListener(this);

        allow_location = (ToggleButton) findViewById(R.id.allow_location);
        allow_location.setOnCheckedChangeListener(this);
    }

    /**
     * Shows or hides the two sections and sets their icons by mode. Any code other than the four
     * constants falls back to the same layout as CHECK_ALL.
     */
    private void showLayoutByType(int type) {
        switch (type) {
            case CHECK_ALL://考勤全部
                amQianDaoLayout.setVisibility(View.VISIBLE);
                amQianTuiLayout.setVisibility(View.VISIBLE);
                amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
                amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
                break;
            case CHECK_IN://考勤单签到
                amQianDaoLayout.setVisibility(View.VISIBLE);
                amQianTuiLayout.setVisibility(View.GONE);
                amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
                break;
            case CHECK_OUT://考勤单签退
                amQianDaoLayout.setVisibility(View.GONE);
                amQianTuiLayout.setVisibility(View.VISIBLE);
                amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
                break;
            // OUT_SIDE reuses the qiantui section but hides its time views with INVISIBLE rather
            // than GONE, so the layout keeps their space.
            case OUT_SIDE://外勤

                amQianDaoLayout.setVisibility(View.GONE);
                amQianTuiLayout.setVisibility(View.VISIBLE);
                amQianTuiTimeEdit.setVisibility(View.INVISIBLE);
                amQianTuiTimeLeftText.setVisibility(View.INVISIBLE);
                findViewById(R.id.am_qiantui_start_time_left_left).setVisibility(View.INVISIBLE);
                amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_gjgz));
                break;
            default:
                amQianDaoLayout.setVisibility(View.VISIBLE);
                amQianTuiLayout.setVisibility(View.VISIBLE);
                amQianDaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
                amQianTuiIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //签到人员选择
            case R.id.am_qiandao_pick_member_button:
            case R.id.am_qiandao_pick_member_text:
                Intent intentSelectQian = new Intent(this, SelectMembersActivity.class);
                intentSelectQian.putExtra("groupId", groupId);
                intentSelectQian.putExtra("isShowCheck", true);
                // Request code 300 marks the result as qiandao recipients in onActivityResult; 400
                // below is used for the qiantui section.
                this.startActivityForResult(intentSelectQian, 300);
                break;
            //签到时间选择
            case R.id.am_qiandao_start_time:
                DateTimePickerDialog startDateTimePicker = new DateTimePickerDialog(this, sdf2.format(new Date()));
                // The dialog writes the chosen time and its day label into these two views, and
                // getQianDaoAttendances later reads both back.
                startDateTimePicker.dateTimePicKDialog(amQianDaoTimeEdit, amQianDaoTimeLeftText, false, true);
                break;
            //签退时间选择
            case R.id.am_qiantui_end_time:
                DateTimePickerDialog endDateTimePicker = new DateTimePickerDialog(this, sdf2.format(new Date()));
                endDateTimePicker.dateTimePicKDialog(amQianTuiTimeEdit, amQianTuiTimeLeftText, false, true);
                break;
            //签退人员选择
            case R.id.am_qiantui_pick_member_button:
            case R.id.am_qiantui_pick_member_text:
                Intent intentSelectQian2 = new Intent(this, SelectMembersActivity.class);
                intentSelectQian2.putExtra("groupId", groupId);
                intentSelectQian2.putExtra("isShowCheck", true);
                this.startActivityForResult(intentSelectQian2, 400);
                break;

            case R.id.ll_sign_release_set_bound:
                Intent intent = new Intent(this, SetSignBoundActivity.class);
                // The previous boundary is sent only when one exists, so the first visit opens the
                // picker with no points.
                if (coordinates != null && coordinates.size() > 0) {
                    intent.putExtra("coordinates", (Serializable) coordinates);
                }
                startActivityForResult(intent, 301);
                break;
            //头部返回
            case R.id.title_leftbutton:
                this.finish();
                break;
            //保存
            case R.id.title_right_text:
                // Each builder sets its field to null when a check fails, so each null test below
                // stops the save after that builder's error toast.
                switch (checkType) {
                    case CHECK_ALL:
                        // In CHECK_ALL, qiandao is built first: it refreshes qianDaoMin, which
                        // getQianTuiAttendances then compares against, and a failure here skips
                        // the qiantui checks.
                        getQianDaoAttendances();//签到对象
                        if (qiandao != null) {//如果不为空
                            getQianTuiAttendances(false);//签退对象
                            if (qiantui != null) {//如果不为空
                                List<Attendance> list = new ArrayList<>();
                                list.add(qiandao);
                                list.add(qiantui);
                                // Both records go out in a single request, so the server gets the
                                // pair together.
                                createAttendances(list);
                            }
                        }
                        break;
                    case CHECK_IN:
                        getQianDaoAttendances();
                        if (qiandao != null) {
                            List<Attendance> list = new ArrayList<>();
                            list.add(qiandao);
                            createAttendances(list);
                        }
                        break;
                    case CHECK_OUT:
                        getQianTuiAttendances(false);
                        if (qiantui != null) {
                            List<Attendance> list = new ArrayList<>();
                            list.add(qiantui);
                            createAttendances(list);
                        }
                        break;
                    case OUT_SIDE:
                        // OUT_SIDE builds a qiantui record with the outside flag, which gives it
                        // recordType 1.
                        getQianTuiAttendances(true);
                        if (qiantui != null) {
                            List<Attendance> list = new ArrayList<>();
                            list.add(qiantui);
                            createAttendances(list);
                        }
                        break;
                    // Any other mode saves nothing.
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the result code this screen expects from SelectMembersActivity; any other result
        // code for 300 or 400 leaves the earlier selection unchanged.
        if (requestCode == 300 && resultCode == 1001) { //如果数据来自于签到人员回调
            qianDaoassignIds = data.getStringExtra("friendIds");
            if (qianDaoassignIds != null && !"".equals(qianDaoassignIds)) {
                List<String> listfriend = new ArrayList<>();
                // The shown count is the number of comma-separated ids, e.g. "a,b,c" gives 3 and
                // the label "3人".
                String[] assignIds = qianDaoassignIds.split(",");
                List<String> assignIdList = Arrays.asList(assignIds);
                showCustomToast("您选择了" + assignIdList.size() + "位好友");
                amQianDaoPickMemberText.setText(assignIdList.size() + "人");
                for (int i = 0; i < assignIds.length; i++) {
                    listfriend.add(assignIds[i]);
                }
            } else {
                showCustomToast("您未选择任何好友");
                amQianDaoPickMemberText.setHint("未选择");
                amQianDaoPickMemberText.setText(null);//设置文本为空，防止存在原有的值
                // Reset to null so the builder's recipient check fails until a new selection is
                // made.
                qianDaoassignIds = null;
            }
        } else if (requestCode == 400 && resultCode == 1001) {//如果数据来自于签退人员回调
            qianTuiassignIds = data.getStringExtra("friendIds");
            if (qianTuiassignIds != null && !"".equals(qianTuiassignIds)) {
                List<String> listfriend = new ArrayList<>();
                String[] assignIds = qianTuiassignIds.split(",");
                List<String> assignIdList = Arrays.asList(assignIds);
                showCustomToast("您选择了" + assignIdList.size() + "位好友");
                amQianTuiPickMemberText.setText(assignIdList.size() + "人");
                for (int i = 0; i < assignIds.length; i++) {
                    listfriend.add(assignIds[i]);
                }
            } else {
                showCustomToast("您未选择任何好友");
                amQianTuiPickMemberText.setHint("未选择");
                amQianTuiPickMemberText.setText(null);//设置文本为空，防止存在原有的值
                qianTuiassignIds = null;
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            // A missing intent or a false flag both count as failure.
            isSetGeoFence = data != null && data.getBooleanExtra("isSetSignBound", false);
            if (data == null || !isSetGeoFence) {
                // The failure toast appears only if a boundary had been marked before. The old
                // coordinates stay in the field but are no longer attached, because isSetGeoFence
                // is now false.
                if(mTvSetBound.getText().toString().equals("已标注")){
                    showCustomToast("设置电子围栏失败");
                    mTvSetBound.setHint("去标注");
                }
            } else {
                mTvSetBound.setText("已标注");
                // Assumes the picker returns a non-null list under "coords" whenever it reports
                // success, since toString is called on it next.
                coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
                Log.i("COORDS", coordinates.toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取重复周期
    private String getRepeatDay() {
        String repeatDay = "";
        StringBuilder xx = new StringBuilder("");
        if (amRepeatDayCheckBox1.isChecked())
            xx.append("1,");
        if (amRepeatDayCheckBox2.isChecked())
            xx.append("2,");
        if (amRepeatDayCheckBox3.isChecked())
            xx.append("3,");
        if (amRepeatDayCheckBox4.isChecked())
            xx.append("4,");
        if (amRepeatDayCheckBox5.isChecked())
            xx.append("5,");
        if (amRepeatDayCheckBox6.isChecked())
            xx.append("6,");
        if (amRepeatDayCheckBox7.isChecked())
            xx.append("7,");
        // Only a non-empty builder is trimmed; substring on an empty one would ask for index -1.
        if (!xx.toString().equals("")) {
            repeatDay = xx.substring(0, xx.length() - 1);
        }
        return repeatDay;
    }

    //获取签到考勤对象
    private void getQianDaoAttendances() {
        qiandao = null;//校验失败时不保留上一次的对象
        repeatDay = getRepeatDay();//获取重复周期
        if ("".equals(repeatDay)) {
            ToastUtil.showS(this, "请设置重复周期");
            return;
        }
        //签到考勤名称
        qianDaoName = amQianDaoNameEdit.getText().toString();
        if (qianDaoName == null || qianDaoName.equals("")) {
            // A blank name falls back to a default, so the name never blocks a save.
            qianDaoName = "上班签到";
        }
        //签到时间
        String left = amQianDaoTimeLeftText.getText().toString();
        String qdTime = amQianDaoTimeEdit.getText().toString();
        if (qdTime != null && !"".equals(qdTime)) {
            if (left.equals("次日")) {
                // The time text is expected as "HH:mm". For example, "08:30" with "次日" gives
                // (8+24)*60+30 = 1950, and with "当日" gives 8*60+30 = 510.
                String[] qdTimes = qdTime.split(":");
                int hourAll = Integer.parseInt(qdTimes[0]) + 24;
                int min = Integer.parseInt(qdTimes[1]);
                qianDaoMin = hourAll * 60 + min;
            } else if (left.equals("当日")) {
                String[] qdTimes = qdTime.split(":");
                int hourAll = Integer.parseInt(qdTimes[0]);
                int min = Integer.parseInt(qdTimes[1]);
                qianDaoMin = hourAll * 60 + min;
            }
        } else {
            ToastUtil.showS(this, "请设置签到时间");
            return;
        }
        //签到接收人员列表
        if (qianDaoassignIds == null || "".equals(qianDaoassignIds)) {
            ToastUtil.showS(this, "请设置签到接收人");
            return;
        }
        qiandao = new Attendance();
        qiandao.setUserId(AppConstants.USERINFO.getId());
        qiandao.setIsRepeatedOn(isRepeatedOn);
        qiandao.setIsRepeated(isRepeated);
        qiandao.setAssignUserIds(qianDaoassignIds);
        qiandao.setAttendanceMin(qianDaoMin);
        // attendanceType 0 marks this record as the qiandao kind; the qiantui builder uses 1.
        qiandao.setAttendanceType(0);
        qiandao.setIfUploadImage(ifUploadImage);
        if (groupId != null && !"".equals(groupId)) {
            qiandao.setGroupId(groupId);
        }
        if (groupType != -1 && !"".equals(groupType)) {
            qiandao.setGroupType(groupType);
        }
        qiandao.setName(qianDaoName);
        qiandao.setRecordType(0);
        qiandao.setRepeatDay(repeatDay);
        //设置电子围栏
        if (isSetGeoFence) {
            qiandao.setCoordinates(coordinates);
        }
    }

    //获取签退考勤对象
    private void getQianTuiAttendances(boolean wq) {
        qiantui = null;//校验失败时不保留上一次的对象
        repeatDay = getRepeatDay();//获取重复周期
        if ("".equals(repeatDay)) {
            ToastUtil.showS(this, "请设置重复周期");
            return;
        }
        qianTuiName = amQianTuiNameEdit.getText().toString();
        if (qianTuiName == null || qianTuiName.equals("")) {
            qianTuiName = "上班签退";
        }
        //签退时间
        String left = amQianTuiTimeLeftText.getText().toString();
        String qtTime = amQianTuiTimeEdit.getText().toString();
        if (qtTime != null && !"".equals(qtTime)) {
            if (left.equals("次日")) {
                String[] qtTimes = qtTime.split(":");
                int hourAll = Integer.parseInt(qtTimes[0]) + 24;
                int min = Integer.parseInt(qtTimes[1]);
                qianTuiMin = hourAll * 60 + min;
            } else if (left.equals("当日")) {
                String[] qtTimes = qtTime.split(":");
                int hourAll = Integer.parseInt(qtTimes[0]);
                int min = Integer.parseInt(qtTimes[1]);
                qianTuiMin = hourAll * 60 + min;
            }
            // The end must come strictly after qianDaoMin. In CHECK_ALL that value was just
            // recomputed; in other modes it holds whatever it last held, 0 if never set. For
            // example, 510 against 1950 passes, while equal minutes fail.
            if (qianDaoMin >= qianTuiMin) {
                ToastUtil.showS(this, "签退时间必须晚于签到时间");
                return;
            }
        } else {
            ToastUtil.showS(this, "请设置签退时间");
            return;
        }
        //签退接收人员列表
        if (qianTuiassignIds == null || "".equals(qianTuiassignIds)) {
            ToastUtil.showS(this, "请设置签退接收人");
            return;
        }
        // Built only after every check passes, so the save branch in onClick sees a non-null
        // qiantui only for valid input.
        qiantui = new Attendance();
        qiantui.setUserId(AppConstants.USERINFO.getId());
        qiantui.setIsRepeatedOn(isRepeatedOn);
        qiantui.setIsRepeated(isRepeated);
        qiantui.setAssignUserIds(qianTuiassignIds);
        qiantui.setAttendanceMin(qianTuiMin);
        qiantui.setAttendanceType(1);
        qiantui.setIfUploadImage(ifUploadImage);
        if (groupId != null && !"".equals(groupId)) {
            qiantui.setGroupId(groupId);
        }
        if (groupType != -1 && !"".equals(groupType)) {
            qiantui.setGroupType(groupType);
        }
        qiantui.setName(qianTuiName);
        qiantui.setRecordType(wq ? 1 : 0);//外勤为1
        qiantui.setRepeatDay(repeatDay);
        //电子围栏
        if (isSetGeoFence){
            qiantui.setCoordinates(coordinates);
        }
    }

    //将考勤子项添加到服务器
    private void createAttendances(List<Attendance> attendanceList) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (groupId != null && !"".equals(groupId))
            params.addQueryStringParameter("groupId", groupId);
        if (groupType != -1 && !"".equals(groupType))
            params.addQueryStringParameter("groupType", groupType + "");
        try {
            AttendanceListVo attListvo = new AttendanceListVo();
            attListvo.setAttendanceList(attendanceList);
            // Wrapping the list in AttendanceListVo sets the JSON shape the server receives, an
            // object holding the attendance list.
            String json = JSONBuilder.getBuilder().toJson(attListvo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            // This catch only prints the error; the request is still sent afterward.
            e1.printStackTrace();
        }
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.CREATE__ATTENDANCE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Success is decided by the "code" field in the response body, not by
                            // the HTTP status alone.
                            if (code == 200) {
                                ToastUtil.showS(mContext, "创建成功");
                                Intent at_intent = new Intent();
                                // Other screens listening for this broadcast action can reload
                                // their attendance lists; the activity then closes.
                                at_intent.setAction("com.ydt.app.update.attendance");
                                sendBroadcast(at_intent);
                                finish();
                            } else {
                                ToastUtil.showS(mContext, "创建失败:" + code + "=" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "创建失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(mContext, "创建失败:" + msg);
                    }
                });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ifUploadImage = 1;
        } else {
            ifUploadImage = 0;
        }
    }
}
