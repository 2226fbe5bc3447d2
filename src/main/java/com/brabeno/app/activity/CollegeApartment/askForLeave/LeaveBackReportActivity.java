/*
 * Lets the user report returning from a leave passed in through the intent extra "item". onCreate
 * checks that leave, binds views and shows its start and end times, then getMyRoomInfo fetches the
 * user's room with a GET and fills tvMyRoom, or closes the screen through a dialog when the server
 * reports no room. Every click goes through onViewClicked: the row opens
 * showDateTimeSelecterBeforeNow on tvSelectBackTime, and submit, once a time is chosen, asks for
 * confirmation before doOperate posts a JSON record for this leave; code 200 sets RESULT_OK and
 * finishes.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeaveApplyRecord;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.MyRoomInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveBackReportActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.tv_my_room)
    TextView tvMyRoom;
    @Bind(R.id.tv_leave_start_time)
    TextView tvLeaveStartTime;
    @Bind(R.id.tv_leave_end_time)
    TextView tvLeaveEndTime;
    @Bind(R.id.tv_select_back_time)
    TextView tvSelectBackTime;
    @Bind(R.id.back_time_layout)
    LinearLayout backTimeLayout;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    /**
     * Read by initViews and doOperate, so the screen only proceeds when it is non-null.
     */
    private ApartmentLeave mLeave ;
    /**
     * Filled from the room-info response and used only to build the room label.
     */
    private MyRoomInfo roomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_back_report);
        // A missing extra yields null and takes the else branch.
        mLeave = (ApartmentLeave) getIntent().getSerializableExtra("item");
        if(mLeave != null){
            // initViews must run first: it calls ButterKnife.bind, and both the leave times and
            // the later room callback write into bound views.
            initViews();
            getMyRoomInfo();
        }else{
            // Without a leave there is nothing to report, so the screen toasts an error and closes
            // before binding views or sending any request.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        tvLeaveStartTime.setText(mLeave.getStartTime());
        tvLeaveEndTime.setText(mLeave.getEndTime());
    }

    /**
     * 获取自己的房间信息
     */
    private void getMyRoomInfo() {
        // The progress indicator opened here is closed by stopProcess on each branch of both
        // callbacks.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the session token, the user id and the current college id from
        // AppConstants.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_MY_ROOM_INFO,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get my room info" + responseInfo.result);


                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                            // optInt returns 0 when code is absent or not a number, so such a
                            // reply falls to the last branch and toasts "0 " followed by the
                            // message.
                            if (jsonObject.optInt("code") == 200) {
                                // getJSONObject throws when body is missing, which lands in the
                                // catch and toasts the exception message.
                                JSONObject bodyObj = jsonObject.getJSONObject("body");
                                roomInfo = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(),
                                        MyRoomInfo.class);
                                if (roomInfo != null) {
                                    // Blank fields become empty strings so the label never shows
                                    // "null": premisesName "A" with roomNum "101" gives "A 101",
                                    // and two blank fields give a single space.
                                    String premisesName = "";
                                    String roomNum = "";
                                    if(!TextUtils.isEmpty(roomInfo.getPremisesName())){
                                        premisesName = roomInfo.getPremisesName();
                                    }  if(!TextUtils.isEmpty(roomInfo.getRoomNum())){
                                        roomNum = roomInfo.getRoomNum();
                                    }
                                    tvMyRoom.setText(premisesName + " "+roomNum);
                                }
                                stopProcess();
                            } else if (jsonObject.optInt("code") == 20505) {
                                stopProcess();
                                SimpleDialog(context, "提示", "对不起，您没有房间信息，不能使用此功能..",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取房间信息失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取房间信息失败，稍后请重试~");
                    }
                });

    }

    @OnClick({R.id.left_button, R.id.btn_do_submit, R.id.back_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_do_submit:
                // The return time must be picked first; this check runs before the double-click
                // guard, so the toast appears on every tap.
                if(TextUtils.isEmpty(tvSelectBackTime.getText().toString())){
                    showCustomToast("请选择返寝时间");
                    return;
                }
                // Repeat taps flagged by UIUtil.isFastDoubleClick are ignored before any dialog
                // opens.
                if(UIUtil.isFastDoubleClick()) return;
                // The remark is read at click time and captured by the confirm listener, so edits
                // made while the dialog is open are not sent.
                final String remark = etReason.getText().toString();
                // Listeners are attached to okButton and cancelButton after CustomDialog returns:
                // confirm sends the report, cancel only closes the dialog.
                CustomDialog(context,"销假确认","销假前，请确认是否已正常返寝？",0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 2 is sent as applyStatus and null is passed as the dialog, so
                        // doOperate skips its own dismiss and this listener closes the dialog
                        // itself.
                        doOperate(2,remark,null);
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
            case R.id.back_time_layout:
                showDateTimeSelecterBeforeNow(tvSelectBackTime);
                break;
        }
    }

    /**
     * Builds an ApartmentLeaveApplyRecord for mLeave with the given status and remark and the
     * current user as creator, then posts it as a UTF-8 JSON body with the token in the query
     * string. On code 200 it dismisses the optional dialog, sets RESULT_OK and finishes.
     */
    private void doOperate(final int status, String remark, final Dialog dialog) {

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        ApartmentLeaveApplyRecord request = new ApartmentLeaveApplyRecord();
        request.setLeaveId(mLeave.getId());
        request.setRemarks(remark);
        request.setApplyStatus(status);
        request.setCreateUserId(AppConstants.TOKENINFO.getUserId());
        // Declares the body as JSON, matching the StringEntity built from JSONBuilder below.
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(request),
                    "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(request).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "apartment leave user back report **************************" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Unlike the optInt used for the room request, getInt throws if code
                            // is missing or not numeric, so such a reply goes to the catch and
                            // shows no toast.
                            int code = jsonObject.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("操作成功");
                                if(dialog != null)
                                dialog.dismiss();
                                // RESULT_OK lets a caller that started this screen for a result
                                // see that the report succeeded.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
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
}
