/*
 * Screen where a resident requests leave from their apartment. On create it binds the views,
 * installs watchers on the start and end time fields and loads the user's room; on each resume it
 * asks the server whether unread items exist and toggles a red dot. The two time watchers check
 * the pair, clear a rejected value and otherwise write the day count. Submitting validates the
 * form and posts an ApartmentLeave built from those fields plus the stored roomInfo and the shared
 * login data in AppConstants.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeave;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.MyRoomInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveUserActivity extends NormalActivity {


    @Bind(R.id.left_Button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tv_my_room)
    TextView tvMyRoom;
    @Bind(R.id.tv_leave_start_time)
    TextView tvLeaveStartTime;
    @Bind(R.id.tv_leave_end_time)
    TextView tvLeaveEndTime;
    @Bind(R.id.tv_leave_days_count)
    TextView tvLeaveDaysCount;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.unread_count_text)
    TextView unReadPoint;
    /**
     * Set only by getMyRoomInfo on a 200 reply. If that request fails, returns another code or has
     * not returned yet, this stays null and doSubmit sends the leave without room and apartment
     * ids.
     */
    private MyRoomInfo roomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_for_leave_user);

        // initViews must come first: the room request's callback writes tvMyRoom, which is null
        // until ButterKnife binds it.
        initViews();
        getMyRoomInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the red dot is refreshed when the user comes back from
        // MyLeavePaperMgrActivity.
        checkIfHaveNotRead();
    }

    private void initViews() {
        // Binding has to happen before the watchers below are added, since the view fields are
        // null until then.
        ButterKnife.bind(this);

        tvLeaveStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The pair is only checked when both fields hold text. Clearing this field in the
                // reject branch fires the watcher again with empty text, and this check stops that
                // second pass.
                if(!TextUtils.isEmpty(editable.toString())
                        && !TextUtils.isEmpty(tvLeaveEndTime.getText().toString())){
                    int ret = DateTimePicker.compareDateTimeByString(editable.toString(), tvLeaveEndTime.getText().toString());
                    // A result below 1 from compareDateTimeByString rejects the pair; the field
                    // just edited is cleared and a toast asks for a start earlier than the end.
                    if(ret<1){
                        tvLeaveStartTime.setText("");
                        showCustomToast("开始时间应早于结束时间");
                    }else{
                        // The double is turned into text by concatenation, so 1.5 becomes "1.5";
                        // doSubmit later parses that text back with Double.parseDouble.
                        double daysCnt = TimeUtils.getDayCntBetweenTimes(editable.toString(), tvLeaveEndTime.getText().toString());
                        tvLeaveDaysCount.setText(""+daysCnt);
                    }
                }
            }
        });

        tvLeaveEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(editable.toString())
                        && !TextUtils.isEmpty(tvLeaveStartTime.getText().toString())){
                    // Start is passed first, as in the start watcher, so both watchers apply the
                    // same rule; they differ only in which field they clear.
                    int ret = DateTimePicker.compareDateTimeByString(tvLeaveStartTime.getText().toString(), editable.toString());
                    if(ret<1){
                        tvLeaveEndTime.setText("");
                        showCustomToast("结束时间应晚于开始时间");
                    }else{
                        double daysCnt = TimeUtils.getDayCntBetweenTimes(tvLeaveStartTime.getText().toString(), editable.toString());
                        tvLeaveDaysCount.setText(""+daysCnt);
                    }
                }
            }
        });
    }

    private void getMyRoomInfo() {
        showProcess();
        HttpUtils _HttpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // User and token come from the shared AppConstants.TOKENINFO and the college from
        // AppConstants.indexCollegeId; doSubmit sends the same user and college.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        _HttpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_MY_ROOM_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get my room info"+responseInfo.result);
                try {
                    JSONObject rslt = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+String.valueOf(rslt.optInt("code")));
                    // On 200 the body is mapped to MyRoomInfo; a missing body makes getJSONObject
                    // throw, which the catch below reports in a toast.
                    if(rslt.optInt("code")==200){
                        JSONObject body = rslt.getJSONObject("body");
                        roomInfo = JSONBuilder.getBuilder().jsonToObject(body.toString(), MyRoomInfo.class);
                        if( roomInfo != null){
                            // Empty parts become "", so premises "A" and room "101" show "A 101",
                            // while both missing leaves a single space.
                            String apartmentName = !TextUtils.isEmpty(roomInfo.getPremisesName())?roomInfo.getPremisesName():"";
                            String roomCode = !TextUtils.isEmpty(roomInfo.getRoomNum())?roomInfo.getRoomNum():"";
                            tvMyRoom.setText(apartmentName + " "+ roomCode);
                        }
                        stopProcess();
                    }
                    else if(rslt.optInt("code")==20505){
                        // the user has no room, so the feature cannot be used
                        stopProcess();
                        // Dismissing this dialog finishes the activity, so a user without a room
                        // never gets to use the form.
                        SimpleDialog(context, "提示", "对不起，您没有房间信息，不能使用此功能..", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                    else{
                        stopProcess();
                        // Any other code shows the server's code and message and leaves the form
                        // open with roomInfo still null.
                        showCustomToast(rslt.optInt("code")+" "+rslt.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取房间信息失败:"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // A network failure only closes the spinner and shows a toast; the form stays
                // usable.
                showCustomToast("获取房间信息失败，稍后请重试~");
            }
        });
    }

    private void checkIfHaveNotRead() {
        HttpUtils _HttpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String url = Config.APARTMENT_KEY_CHECK_IF_HAVE_NO_READ;
        _HttpUtils.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current,boolean isUploading) {}

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow  check have not return record***"+ responseInfo.result);
                try {
                    JSONObject rslt = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(rslt.optInt("code")));
                    if (rslt.optInt("code") == 200) {
                        // With default false, a missing or non-boolean body hides the dot. A
                        // non-200 code, a parse error or a failed request leaves the dot as it
                        // was.
                        if (rslt.optBoolean("body", false)) {
                            unReadPoint.setVisibility(View.VISIBLE);
                        } else {
                            unReadPoint.setVisibility(View.GONE);
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    @OnClick({R.id.left_Button, R.id.right_text, R.id.tv_leave_start_time, R.id.tv_leave_end_time, R.id.btn_do_submit})
    public void onViewClicked(View view) {
        // Each case matches one of the five ids the binder wires to this method.
        switch (view.getId()) {
            case R.id.left_Button:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(context, MyLeavePaperMgrActivity.class));
                break;
            case R.id.tv_leave_start_time:
                // The picker fills the given TextView, which in turn triggers its watcher to check
                // the pair and update the day count.
                showDateTimeSelecterAfterNow(tvLeaveStartTime);
                break;
            case R.id.tv_leave_end_time:
                showDateTimeSelecterAfterNow(tvLeaveEndTime);
                break;
            case R.id.btn_do_submit:
                // Checks run in order start, end, reason, and only the first empty one is
                // reported; the day count is not required.
                if(TextUtils.isEmpty(tvLeaveStartTime.getText().toString())){
                    showCustomToast("请选择开始时间");
                }else if(TextUtils.isEmpty(tvLeaveEndTime.getText().toString())){
                    showCustomToast("请选择结束时间");
                }else if(TextUtils.isEmpty(etReason.getText().toString())){
                    showCustomToast("请假事由不能为空");
                }else{
                    doSubmit();
                }
                break;
        }
    }

    private void doSubmit() {
        showProcess();
        HttpUtils _HttpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        ApartmentLeave apartmentLeave = new ApartmentLeave();
        apartmentLeave.setUserId(AppConstants.TOKENINFO.getUserId());
        apartmentLeave.setCollegeId(AppConstants.indexCollegeId);
        if(roomInfo != null){
            apartmentLeave.setRoomId(roomInfo.getRoomId());
            apartmentLeave.setApartmentId(roomInfo.getPremisesId());
        }
        apartmentLeave.setStartTime(tvLeaveStartTime.getText().toString());
        apartmentLeave.setEndTime(tvLeaveEndTime.getText().toString());
        // The day count is only sent when the watchers have written one; its text is the double
        // string they produced.
        if(!TextUtils.isEmpty(tvLeaveDaysCount.getText().toString())){
            apartmentLeave.setDays(Double.parseDouble(tvLeaveDaysCount.getText().toString()));
        }
        apartmentLeave.setReason(etReason.getText().toString());

        params.setHeader("Content-Type", "application/json");
        try {
            // The form is sent as a UTF-8 JSON body built from ApartmentLeave, with a JSON content
            // type, while tokenId stays in the query string.
            StringEntity stringEntiry = new StringEntity(JSONBuilder.getBuilder().toJson(apartmentLeave), "utf-8");
            params.setBodyEntity(stringEntiry);
            Log.i("info", JSONBuilder.getBuilder().toJson(apartmentLeave).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        _HttpUtils.send(HttpRequest.HttpMethod.POST, Config.APARTMENT_LEAVE_USER_ASK_FOR_LEAVE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do ask for leave **************************"+responseInfo.result);
                try {
                    JSONObject rslt = new JSONObject(responseInfo.result);
                    // getInt throws if code is absent, which the catch handles; stopProcess runs
                    // before the branch, so the spinner closes on either outcome.
                    int code = rslt.getInt("code");
                    stopProcess();
                    if(code==200){
                        // Confirming opens the leave list and finishes this screen, so Back does
                        // not return to the filled form.
                        SimpleDialog(context, "提示", "提交成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(context, MyLeavePaperMgrActivity.class));
                                finish();
                            }
                        });
                    }
                    else{
                        showCustomToast(rslt.optInt("code")+" "+rslt.optString("message"));
                    }
                }
                catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the form keeps its values, so the user can submit again.
                showCustomToast("提交失败，请稍后重试..");
                stopProcess();
            }
        });
    }
}
