/*
 * Edits an existing repeating check-in task, received as a serialized CheckIn "item" plus
 * "checkinId" and "groupId", and PUTs the updated task back. The form is filled from the item: the
 * weekday list and start-end window, assignee count, type (0 on-duty check-in, 1 off-duty
 * sign-out) and the standard time. Times are kept as minutes from midnight, and values past 24*60
 * mean the next day ("次日"). Clicks open sub-screens for the window (302), members (300) and
 * geofence (301), or a date-time dialog for the standard time, and onActivityResult copies their
 * results into the fields. On send, the displayed standard time is parsed back to minutes and
 * checked against the window, then the form is validated and the item is serialized and sent.
 */
package com.brabeno.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EditSignActivity extends NormalActivity {

    private EditText mEtTitle;
    private EditText mEtDeclare;
    private TextView mTvTime;//时间显示
    private Context mContext;
    private TextView mTvChoosePeople;//选人
    private TextView mTvSetBound;//设置电子围栏
    private TextView mTvSendTime;//定时发送
    private LinearLayout mLlChoosePeople;
    private LinearLayout mLlSetBound;
    private LinearLayout repeat_check_layout,normal_check_layout;
    private Button mBtnSend;
    /**
     * Starts true because the edited task already has a fence; only a 301 result can turn it
     * false, which makes sendRepeat refuse.
     */
    private boolean isSetGeoFence = true;//是否设置了电子围栏
    /**
     * Kept in step with the spinner by its listener, and written into the item on send.
     */
    private int type = 0;//上下班：0上班、1下班
    private ToggleButton isOpenRepeatSwitch;

    /**
     * Set from result 302; "次日" makes the end hour count as the next day (+24 hours).
     */
    private String nowTomorrow = "当日";
    private int startHour,startMin;
    private int endHour,endMin;
    private String repeatDay;//重复每周的星期x
    private String checkId;
    private String groupId;
    private CheckIn item;
    private int advanceTime;

    /**
     * Window bounds in minutes from midnight, e.g. 08:30 is 510 and next-day 02:00 is 1560; the
     * send check requires the standard time to lie strictly between them.
     */
    private int endMinutes;
    private int startMinutes;
    private TextView amQianDaoTimeLeftText;//上班签到截止 当日/次日
    private TextView amQianTuiTimeLeftText;//上班签退截止 当日/次日
    private TextView amQianDaoTimeText;
    private TextView amQianTuiTimeText;
    /**
     * The standard time in the same minute scale; it starts from the item and is recomputed from
     * the displayed text on send.
     */
    private int repeatStandardTime;
    private Spinner checkInTypeSpinner;
    private String assignIds;
    private boolean isRepeated;
    private String standardTime;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the current time as the starting value handed to the date-time dialog.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_edit);
        mContext = this;
        item = (CheckIn) getIntent().getSerializableExtra("item");
        checkId = getIntent().getStringExtra("checkinId");
        groupId = getIntent().getStringExtra("groupId");
        assignIds = item.getAssignIds();
        // Without a check-in id no views are built: the screen shows a toast and finishes.
        if(checkId!=null&&!"".equals(checkId)){
            initView();
        }else {
            ToastUtil.showS(mContext,"参数传递错误，请重试");
            finish();
        }

    }

    private void initView() {

        mTvTime = (TextView) findViewById(R.id.tv_activity_sign_release_time);
        mTvTime.setText(TimeUtils.getDataAndWeek());
        
        mTvSendTime = (TextView) findViewById(R.id.tv_activity_sign_release_sendtime);

        repeatDay = item.getRepeatDay();
        // Splits minutes into hour and minute, e.g. 510 becomes 8 and 30, shown as "08:30"; hours
        // are not wrapped, so 1530 shows as "25:30".
        startHour = item.getStartMin()/60;
        startMin = item.getStartMin()%60;
        startMinutes = item.getStartMin();
        String strhour = String.format("%02d", startHour);
        String strmin = String.format("%02d", startMin);
        String start  = strhour+":"+strmin;
        endHour = item.getEndMin()/60;
        endMin = item.getEndMin()%60;
        endMinutes = item.getEndMin();
        String strhours = String.format("%02d", endHour);
        String strmins = String.format("%02d", endMin);
        String end  = strhours+":"+strmins;
        // With repeatDay "2,3" this shows "周一 二  08:30-17:30", because getRepeatDays already ends
        // with a space.
        mTvSendTime.setText(getRepeatDays(repeatDay)+" "+start+"-"+end);


        mTvChoosePeople = (TextView) findViewById(R.id.tv_activity_sign_release_choose_people);
        mTvChoosePeople.setText("已选择"+item.getAssignUserCount()+"人");
        mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
        mTvSetBound.setText("已设置");
        // The fence row is shown as set and takes no clicks here, so request 301 is not started
        // from this screen.
        mTvSetBound.setClickable(false);
        mBtnSend = (Button) findViewById(R.id.btn_sign_release_send);
        // The activity handles all clicks in its onClick override, which first calls the
        // NormalActivity version.
        mBtnSend.setOnClickListener(this);
        mEtTitle = (EditText) findViewById(R.id.et_sign_release_title);
        mEtTitle.setText(item.getName());
        mEtDeclare = (EditText) findViewById(R.id.et_sign_release_declare);
        mEtDeclare.setText(item.getDescription());
        mLlChoosePeople = (LinearLayout) findViewById(R.id.ll_sign_release_choose_people);
        mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
        mLlChoosePeople.setOnClickListener(this);
        mLlSetBound.setClickable(false);

        normal_check_layout = (LinearLayout) findViewById(R.id.pick_end_time_layout);
        normal_check_layout.setOnClickListener(this);
        repeat_check_layout = (LinearLayout) findViewById(R.id.ll_sign_release_set_sendtime_layout);
        repeat_check_layout.setOnClickListener(this);
        isOpenRepeatSwitch = (ToggleButton) findViewById(R.id.is_repeat_switch);

        // Any nonzero value counts as repeated; the switch is disabled, so the mode cannot change
        // here, and it decides which time row is visible.
        isRepeated = item.getIsRepeated()==0?false:true;
        isOpenRepeatSwitch.setChecked(isRepeated);
        isOpenRepeatSwitch.setEnabled(false);
        showLayoutByisRepeat(isRepeated);
        checkInTypeSpinner = (Spinner) findViewById(R.id.alarm_type_spinner);
        // The spinner position equals the type: 1 selects position 1, and any other value selects
        // position 0.
        if (item.getType() == 1) {
            checkInTypeSpinner.setSelection(1);
            type = 1;
            
        } else {
            checkInTypeSpinner.setSelection(0);
            type = 0;

        }

        checkInTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored directly as the type, so the spinner entries must be
                // ordered on-duty then off-duty.
                type = position;
                LogUtil.d("考勤类型",type+"");
                showQianDaoQianTuiLayout(type);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        amQianDaoTimeLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left);
        amQianTuiTimeLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left);
        amQianDaoTimeText = (TextView) findViewById(R.id.am_qiandao_start_time);
        amQianTuiTimeText = (TextView) findViewById(R.id.am_qiantui_start_time);
        repeatStandardTime = item.getStandardMin();
        // only the displayed value is shifted back by a day; the field keeps the full minutes
        int standardMinutes = repeatStandardTime;
        // Integer division: 1530/60 is 25, so the value is shifted by 1440 to 90 and shown as "次日"
        // "1:30"; 1470 gives 24, which is not over 24, so it stays "当日" "24:30".
        if(standardMinutes/60>24){
            standardMinutes = standardMinutes-24*60;
            int hour =  standardMinutes/60;
            int min = standardMinutes%60;
            // Only the row matching the item's type is filled; the other row keeps its layout
            // text.
            if(item.getType()==0){
                amQianDaoTimeLeftText.setText("次日");
                // Hour and minute are not zero-padded (485 shows "8:5"); the send code splits on
                // ":" and parses integers, so either form reads back the same.
                amQianDaoTimeText.setText(hour+":"+min);

            }else{
                amQianTuiTimeLeftText.setText("次日");
                amQianTuiTimeText.setText(hour+":"+min);

            }
        }else{
            int hour =  standardMinutes/60;
            int min = standardMinutes%60;
            if(item.getType()==0){
                amQianDaoTimeLeftText.setText("当日");
                amQianDaoTimeText.setText(hour+":"+min);
            }else {
                amQianTuiTimeLeftText.setText("当日");
                amQianTuiTimeText.setText(hour+":"+min);
            }
        }

        showQianDaoQianTuiLayout(item.getType());


    }

    /**
     * 上下班签到签退按钮布局
     * @param type
     */
    private void showQianDaoQianTuiLayout(int type) {
        // The rows are looked up on each call; types other than 0 and 1 leave both visibilities
        // unchanged.
        RelativeLayout amQianDaoLayout = (RelativeLayout) findViewById(R.id.am_qiandao_layout);//上班签到按钮layout
        RelativeLayout amQianTuiLayout = (RelativeLayout) findViewById(R.id.am_qiantui_layout);//上班签退按钮layout
        switch (type) {
            case 0:
                amQianDaoLayout.setVisibility(View.VISIBLE);
                amQianTuiLayout.setVisibility(View.GONE);
                break;
            case 1:
                amQianDaoLayout.setVisibility(View.GONE);
                amQianTuiLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Repeat mode shows the weekly window row and hides the single end-time row; otherwise the
     * reverse.
     */
    private void showLayoutByisRepeat(boolean isOpenRepeats) {
        if(isOpenRepeats){
            normal_check_layout.setVisibility(View.GONE);
            repeat_check_layout.setVisibility(View.VISIBLE);
        } else {
            normal_check_layout.setVisibility(View.VISIBLE);
            repeat_check_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        
        case R.id.ll_sign_release_set_sendtime_layout://上下班考勤时间

            Intent sendTimer = new Intent(this,
                    SetSendOnTimeActivity.class);
            // Request code 302 is matched in onActivityResult, which reads the hours, minutes,
            // days and advance time it returns.
            startActivityForResult(sendTimer,302);

            break;
        case R.id.am_qiandao_pick_member_button:
        case R.id.am_qiandao_start_time:
            // The dialog writes the chosen time into the time text and its 当日/次日 label; the two
            // boolean flags are swapped depending on repeat mode, and the send step reads both
            // views back.
            if(isRepeated){
                new DateTimePickerDialog(this,sdf2.format(new Date())).dateTimePicKDialog(
                        amQianDaoTimeText,amQianDaoTimeLeftText,false,true);
            }else{
                new DateTimePickerDialog(this,sdf2.format(new Date())).dateTimePicKDialog(
                        amQianDaoTimeText,amQianDaoTimeLeftText,true,false);
            }
            break;
        case R.id.am_qiantui_pick_member_button:
        case R.id.am_qiantui_start_time:
            if(isRepeated){
                new DateTimePickerDialog(this,sdf2.format(new Date())).dateTimePicKDialog(
                        amQianTuiTimeText,amQianTuiTimeLeftText,false,true);
            }else{
                new DateTimePickerDialog(this,sdf2.format(new Date())).dateTimePicKDialog(
                        amQianTuiTimeText,amQianTuiTimeLeftText,true,false);
            }
            break;
        case R.id.btn_sign_release_send:
            // Turns the displayed time back into minutes: "次日" "1:30" gives (1+24)*60+30 = 1530;
            // if the label is neither word, the previous value is kept.
            if(type==0){
                String sTimeLeftTxt = amQianDaoTimeLeftText.getText().toString();
                standardTime = amQianDaoTimeText.getText().toString();
                // getText().toString() is never null here, so in practice the empty check is what
                // stops a send with no time.
                if (standardTime == null || "".equals(standardTime)) {
                    showCustomToast("请选择考勤时间点");
                    return ;
                }
                if(sTimeLeftTxt.equals("次日")){
                    String[] times = standardTime.split(":");
                    repeatStandardTime = (Integer.parseInt(times[0])+24)*60+Integer.parseInt(times[1]);
                }else if(sTimeLeftTxt.equals("当日")){
                    String[] times = standardTime.split(":");
                    repeatStandardTime = Integer.parseInt(times[0])*60+Integer.parseInt(times[1]);
                }
            }
            if(type==1){
                standardTime = amQianTuiTimeText.getText().toString();
                String sTTimeLeftTxt = amQianTuiTimeLeftText.getText().toString();
                if (standardTime == null || "".equals(standardTime)) {
                    showCustomToast("请选择考勤时间点");
                    return ;
                }
                if(sTTimeLeftTxt.equals("次日")){
                    String[] times = standardTime.split(":");
                    repeatStandardTime = (Integer.parseInt(times[0])+24)*60+Integer.parseInt(times[1]);
                }else if(sTTimeLeftTxt.equals("当日")){
                    String[] times = standardTime.split(":");
                    repeatStandardTime = Integer.parseInt(times[0])*60+Integer.parseInt(times[1]);
                }
            }
            // Both bounds are strict: with a window of 480-1080, 480 and 1080 are rejected and 540
            // passes.
            if(repeatStandardTime<=startMinutes){
                    showCustomToast("考勤时间应在签到开始时间之后");
                    return ;
            }
            if(repeatStandardTime>=endMinutes){
                showCustomToast("考勤时间应在签到结束时间之前");
                return ;
            }
            sendRepeat();
            break;
        case R.id.ll_sign_release_choose_people:
            Intent intent = new Intent(this, SelectGroupMemberCanCancelActivity.class);
            intent.putExtra("groupId",groupId);
            // The current assignees are passed on for preselection: a comma list is split, and a
            // single id is wrapped in a one-element array.
            if(assignIds!=null && ! TextUtils.isEmpty(assignIds)){
                if(assignIds.contains(",")){
                    intent.putExtra("ids",  assignIds.split(","));
                }else{
                    intent.putExtra("ids", new String[]{assignIds});
                }
            }
            // The selection returns as "friendIds" under request code 300.
            startActivityForResult(intent,300);
            break;
        case R.id.ll_sign_release_set_bound://设置电子围栏
            Intent intent2 = new Intent(this, SetSignBoundActivity.class);
            startActivityForResult(intent2,301);
            break;
        }
    }

    //发布定时重复签到任务
    private void sendRepeat(){
        // Checks run in order (assignees, title present, fence, title at most 30 characters,
        // description at most 600), and the first failure shows a toast and stops before any
        // request.
        if(assignIds==null || TextUtils.isEmpty(assignIds)){
            showCustomToast("请选择签到人");
            return;
        }

        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())){
            showCustomToast("请输入标题");
            return ;
        }
        if(!isSetGeoFence){
            showCustomToast("请设置电子围栏");
            return;
        }
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
                && (mEtTitle.getText().toString().trim().length() > 30)) {
            // A 35-character trimmed title reports 35-30 = 5 characters over.
            showCustomToast("标题长度最多30字哦^_^，您已超出" + (mEtTitle.getText().toString().trim().length() - 30) + "字~");
            return;
        }
        if (!TextUtils.isEmpty(mEtDeclare.getText().toString().trim())
                && (mEtDeclare.getText().toString().trim().length() > 600)) {
            showCustomToast("说明长度最多600字哦^_^，您已超出" + (mEtDeclare.getText().toString().trim().length() - 600) + "字~");
            return;
        }
        try {
            // Token and user id go in the query string, and the task itself goes in the JSON body.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            params.setHeader("Content-Type", "application/json");

            // Mutates the CheckIn received from the intent and serializes that same object; the
            // repeat flags are forced to 1 whatever the item held.
            item.setType(type);
            item.setName(mEtTitle.getText().toString());
            item.setDescription(mEtDeclare.getText().toString() == null ? "" : mEtDeclare.getText().toString());
            item.setGroupId(groupId);
            item.setIsRepeated(1);
            item.setIsRepeatedOn(1);
            item.setAssignIds(assignIds);
            item.setRepeatDay(repeatDay);
            // advanceTime stays 0 unless a 302 result supplied it, so otherwise the item keeps its
            // own advance time.
            if(advanceTime>0)
                item.setAdvanceTime(advanceTime);
            item.setStartMin(startMinutes);
            item.setEndMin(endMinutes);
            item.setStandardMin(repeatStandardTime);
            item.setUserId(AppConstants.USERINFO.getId());

            try {
                StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The progress indicator is stopped in both callbacks.
            showProcess();
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_REPEAT_CHECK_IN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Only code 200 finishes the screen; other codes show the code and
                        // message, and unparsable JSON is only logged, leaving the screen open.
                        if (200 == jsonObject.getInt("code")) {
                            showCustomToast("签到修改成功,会在下一次签到任务中执行！");
                            finish();
                        } else {
                            showCustomToast("发布签到信息失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("编辑失败:" + s);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are shown with their
            // message.
            showCustomToast("编辑失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The count is the number of comma-separated ids, e.g. "a,b,c" gives 3; an empty result
        // clears the text so the "已选择0人" hint shows, and sendRepeat will then refuse.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            assignIds = data.getStringExtra("friendIds");
            if(assignIds !=null && !TextUtils.isEmpty(assignIds)){
                if(assignIds.contains(",")){
                    String memberNames[] = assignIds.split(",");
                    mTvChoosePeople.setText("已选择" +memberNames.length+ "个好友");
                }else{
                    mTvChoosePeople.setText("已选择1个好友");
                }
            }else{
                mTvChoosePeople.setHint("已选择0人");
                mTvChoosePeople.setText(null);
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 301:
                    // Missing data or a false flag sets isSetGeoFence false; a failure toast
                    // appears only if the label had previously read "已标注".
                    isSetGeoFence = data != null && data.getBooleanExtra("isSetSignBound",false);
                    if (data != null && isSetGeoFence) {
                        mTvSetBound.setText("已标注");
                    } else if(mTvSetBound.getText().toString().equals("已标注")){
                        showCustomToast("设置电子围栏失败");
                        mTvSetBound.setHint("去标注");
                    }
                    break;
                case 302:
                    startHour = data.getIntExtra("startHour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    endHour = data.getIntExtra("endHour", 0);
                    endMin = data.getIntExtra("endMin", 0);
                    repeatDay = data.getStringExtra("repeatDay");

                    // If the extra is absent, the advance time defaults to 10.
                    advanceTime = data.getIntExtra("advanceTime",10);
                    nowTomorrow = data.getStringExtra("tomorrow");
                    startMinutes = startHour*60+startMin;
                    // "次日" moves the end into the next day: end 02:00 gives (2+24)*60 = 1560, so a
                    // window like 22:00-次日02:00 stays ordered.
                    if(nowTomorrow.equals("次日")){
                        endMinutes = (endHour+24)*60+endMin;
                    }else {
                        endMinutes = (endHour)*60+endMin;
                    }
                    // Builds the same weekday prefix as getRepeatDays, then "HH:mm-" followed by
                    // the day word and the end time, e.g. "周一 08:00-次日02:00".
                    String[] days = repeatDay.split(",");
                    StringBuilder builder = new StringBuilder();
                    builder.append("周");
                    for(String day:days){
                        if(day.equals("1")){
                            builder.append("日 ");
                        }
                        if(day.equals("2")){
                            builder.append("一 ");
                        }
                        if(day.equals("3")){
                            builder.append("二 ");
                        }
                        if(day.equals("4")){
                            builder.append("三 ");
                        }
                        if(day.equals("5")){
                            builder.append("四 ");
                        }
                        if(day.equals("6")){
                            builder.append("五 ");
                        }
                        if(day.equals("7")){
                            builder.append("六 ");
                        }
                    }
                    builder.append(String.format("%02d", startHour)+":"+String.format("%02d",startMin)).append("-").append(nowTomorrow+String.format("%02d", endHour)+":"+String.format("%02d",endMin));
                    mTvSendTime.setText(builder.toString());
                    break;
            }
        }

    }

    /**
     * Codes "1" to "7" map to Sunday through Saturday in input order; any other code is skipped,
     * e.g. "1,7,9" gives "周日 六 ".
     */
    private String getRepeatDays(String repeatDays) {
        String[] days = repeatDays.split(",");
        StringBuilder builder = new StringBuilder();
        builder.append("周");
        for(String day:days){
            if(day.equals("1")){
                builder.append("日 ");
            }
            if(day.equals("2")){
                builder.append("一 ");
            }
            if(day.equals("3")){
                builder.append("二 ");
            }
            if(day.equals("4")){
                builder.append("三 ");
            }
            if(day.equals("5")){
                builder.append("四 ");
            }
            if(day.equals("6")){
                builder.append("五 ");
            }
            if(day.equals("7")){
                builder.append("六 ");
            }
        }
        return builder.toString();
    }

}
