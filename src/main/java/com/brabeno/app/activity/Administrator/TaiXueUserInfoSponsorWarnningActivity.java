/*
 * Lets the user issue a warning to another user. The target's name, id and existing warning count
 * arrive as intent extras and are shown, and the title bar's right-hand text acts as the publish
 * button, which requires a typed reason. Publishing first asks for confirmation in a dialog, and
 * only the dialog's OK button calls addWarnning. addWarnning posts the reason, the current user's
 * id and the target id as JSON; on a success code it returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserWarn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TaiXueUserInfoSponsorWarnningActivity extends NormalActivity {


    private String TAG = TaiXueUserInfoSponsorWarnningActivity.class.getSimpleName();

    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @Bind(R.id.tv_warnning_target)
    TextView tvWarnningTarget;
    @Bind(R.id.tv_warnning_sam)
    TextView tvWarnningSam;
    @Bind(R.id.et_warnning_reason)
    EditText etWarnningReason;
    /**
     * Filled once in onCreate from the starting intent, then read later by the dialog text and the
     * request body.
     */
    private String userName;
    private int warnningNum;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_info_sponsor_warnning);
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        // Defaults to 0 when the caller passes no count, so the screen then shows 0次.
        warnningNum = getIntent().getIntExtra("warnningNum",0);
        // Must run after ButterKnife.bind, because both helpers write into the bound views.
        initTitle();
        initView();
    }

    private void initView() {
        tvWarnningTarget.setText(userName);
        // Concatenation appends the count suffix, for example 3 becomes "3次".
        tvWarnningSam.setText(warnningNum + "次");
    }

    private void initTitle() {
        setTitle("发起警告");
        setRightTitle("发布");
    }

    @OnClick(R.id.tv_titlebar_right)
    @Override
    public void onClick(View v) {
        // Trimmed, so a reason made only of spaces counts as empty and is rejected below.
        String reason = etWarnningReason.getText().toString().trim();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right://右上角按钮
                if (TextUtils.isEmpty(reason)) {
                    showCustomToast("发布之前请先输入警告原因！");
                }else {
                    CustomDialog(this, "警告确认", "请确认是否对用户【" + userName + "】发起一次警告提醒，" +
                                    "系统将推送警告信息给该用户。"
                            , 0);
                    // The listeners are attached to the inherited okButton and cancelButton right
                    // after the CustomDialog call, which prepares the dialog they belong to.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            addWarnning();

                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
                break;
        }
    }

    private void addWarnning() {
        showProcess();
        // Read again here rather than passed in, with the same trimming as the check in onClick.
        String reason = etWarnningReason.getText().toString().trim();
        RequestParams params = HttpTools.getRequestParams();
        // The token travels in the query string, while the warning itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        UserWarn userWarn = new UserWarn();
        userWarn.setContent(reason);
        userWarn.setCreaterId(AppConstants.USERINFO.getId());
        userWarn.setUserId(userId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(userWarn), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The callback runs later; the progress display stays up until one of the two branches
        // calls stopProcess.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.INSERT_WARNNING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "addWarnning-->onSuccess-->" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt yields 0 when code is missing or not a number, so such replies go to
                    // the error branch.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    String exceptionDescription = jsonObject.optString("exceptionDescription");
                    if (code == 200) {//成功
                        // Tells the launching screen the warning was recorded before closing this
                        // one.
                        setResult(RESULT_OK);
                        finish();
                    } else {//异常
                        // Shows all three reply parts; for example, a code of 500 gives "500 : "
                        // followed by the message and the description.
                        showCustomToast(code + " : " + message + " : " + exceptionDescription);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not a JSON object; the screen stays open so the
                    // user can try again.
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "addWarnning-->onFailure-->" + e + " " + s);
                showCustomToast(e + " " + s);

            }
        });
    }
}
