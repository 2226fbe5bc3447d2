/*
 * Loads one school-calendar entry for audit and submits the auditor's decision. onCreate takes the
 * entry id from the launching intent. With an id, it binds the views, and getData loads the detail
 * over GET, parsing the body into sCalendar on code 200 and handing it to showDetailInfo. The pass
 * and refuse buttons lead to onViewClicked, where refuse first collects a reason through
 * InputDialog. Both paths end in doMgrApply, which sends the decision over PUT and closes the
 * screen on code 200.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAuditActivity extends NormalActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null if the id extra is
     * missing.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cal_title)
    TextView tvCalTitle;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.circle)
    CircleImageView circleBg;
    @Bind(R.id.circle_text)
    TextView circleText;
    @Bind(R.id.creator_name)
    TextView tvCreatorName;
    @Bind(R.id.circle_lay)
    RelativeLayout circleLay;
    @Bind(R.id.tv_cal_date_or_period)
    TextView tvCalDateOrPeriod;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.pic_layout)
    LinearLayout picLayout;
    @Bind(R.id.calendar)
    CalendarView calendar;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;

    /**
     * Id of the entry under audit. It is sent as "id" when loading and as "calendarId" when
     * submitting.
     */
    private String calendarId = "";
    /**
     * Stays null until a detail response with code 200 has been parsed.
     */
    private SchoolCalendar sCalendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_audit);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent. TextUtils.isEmpty treats null and
        // "" alike, so both cases end in the error branch.
        calendarId = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(calendarId)) {
            // Binding happens before getData, so the fields are set by the time its response
            // arrives.
            ButterKnife.bind(this);
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getData() {
        // The progress indicator shown here is stopped on every outcome: success, error code,
        // parse failure and HTTP failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Per xUtils, this sets a 500 ms cache expiry on this request, so an identical GET
        // repeated within that window may be answered from cache.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", calendarId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_DETAIL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "get calendar Detail" + info.result);
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // optInt yields 0 when "code" is absent, so such a response takes the error
                    // branch and the toast shows "0 " followed by any message.
                    if (jsonObject.optInt("code") == 200) {
                        // getJSONObject throws if "body" is missing or is not an object. The catch
                        // below then only stops progress and shows no toast.
                        JSONObject detail = jsonObject.getJSONObject("body");
                        sCalendar = JSONBuilder.getBuilder().jsonToObject(detail.toString(), SchoolCalendar.class);
                        showDetailInfo(sCalendar);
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
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    private void showDetailInfo(SchoolCalendar sCalendar) {
    }


    @OnClick({R.id.btn_pass, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Pass submits at once with an empty opinion.
            case R.id.btn_pass:
                doMgrApply(calendarId, true, "");
                break;
            case R.id.btn_refuse:
                // Refuse first asks for a reason: -1 keeps the field's default input type and 200
                // caps the trimmed reason length. The callback runs only from a validated OK, so
                // cancelling sends nothing.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String str) {
                        doMgrApply(calendarId, false, str);
                    }
                }, -1, 200);
                break;
            // Confirming the dialog below dismisses it and submits false with an empty opinion,
            // which doMgrApply sends as status 3. The cancel label is also replaced.
            case R.id.btn_edit:
                CustomDialog(context, "请确认", "编辑信息需要您重新提交申请审核，是否继续？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doMgrApply(calendarId, false, "");
                    }
                });
                cancelButton.setText("算了");
                break;
        }
    }

    /**
     * Submits the audit result: status "2" when passed, "3" when refused.
     */
    private void doMgrApply(String calendarId, boolean status, String str) {
        // Without a connection, only a toast is shown and nothing is sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("calendarId", calendarId);
            // The token and auditor come from AppConstants.TOKENINFO, which must be set before
            // this runs.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            // The college id is read from MainCalendarActivity's static field at the moment of the
            // call.
            params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
            if (status) {
                params.addQueryStringParameter("status", "2");
            } else {
                params.addQueryStringParameter("status", "3");
            }
            // The opinion is the reason from the refuse dialog, or "" for pass and edit.
            params.addQueryStringParameter("applyOpinion", str);
            params.setHeader("Content-Type", "application/json");
            httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CALENDAR_DO_AUDIT, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    Log.d("info", "do audit calendar **************************" + info.result);
                    try {
                        JSONObject object = new JSONObject(info.result);
                        // Unlike getData, getInt throws when "code" is missing, which sends that
                        // case to the catch with no toast.
                        int code = object.getInt("code");
                        stopProcess();
                        if (code == 200) {
                            showCustomToast("处理成功");
                            // Only a 200 code closes the screen; any other code leaves it open so
                            // the user can try again.
                            finish();
                        } else {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    // stopProcess also runs here after the try, so every success response ends
                    // with progress stopped, whichever branch ran.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("操作失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds and shows a modal text-input dialog and returns it; onDialogClick receives the text
     * once OK passes validation. An inputType of -1 keeps the field's default, and a maxlength of
     * -1 turns off the length check.
     */
    public Dialog InputDialog(Context context, String title,
                              String hint, String defaultContent, OnDialogClick onDialogClick,
                              int inputType, int maxlength) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.simple_dialog_layout, null, false);
        TextView titleTextView = (TextView) layout.findViewById(R.id.dialog_title);
        titleTextView.setText(title);
        final EditText contentEditText = (EditText) layout
                .findViewById(R.id.dialog_content);
        contentEditText.setHint(hint);
        contentEditText.setText(defaultContent);
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field selects all of its text, so a default value can be overwritten
                // in one go.
                contentEditText.setText(contentEditText.getText().toString());
                contentEditText.selectAll();
            }
        });
        if (inputType != -1) {
            contentEditText.setInputType(inputType);
        }
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel_button);
        Button okBtn = (Button) layout.findViewById(R.id.ok_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback, OK only hides the keyboard and closes the dialog.
                if(onDialogClick != null){
                    String reason = contentEditText.getText().toString().trim();
                    // Empty or whitespace-only input shows a toast and keeps the dialog open.
                    if(TextUtils.isEmpty(reason)){
                        showCustomToast("输入不能为空");
                    } else {
                        // The limit is checked on the trimmed text, but the callback gets the
                        // untrimmed text. For example, "  ab  " has trimmed length 2, so it passes
                        // a limit of 2 and is delivered with its spaces.
                        if(maxlength == -1 || reason.length() <= maxlength){
                            onDialogClick.onClick(contentEditText.getText().toString());
                            setSoftInputOff(v.getWindowToken());
                            dialog.dismiss();
                        } else {
                            showCustomToast("内容不能超过" + maxlength + "字");
                        }
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        // A view holds one click listener, so this replaces the one set above, and cancel also
        // hides the keyboard.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(layout, params);
        dialog.show();
        return dialog;
    }
}
