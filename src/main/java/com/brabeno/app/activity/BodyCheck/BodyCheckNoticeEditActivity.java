/*
 * Lets a user load, edit and save the physical-exam notice for the current college. onCreate binds
 * the views and immediately fetches the notice with a GET; a successful reply fills the text box
 * and remembers the notice id. Tapping submit checks that the text is non-empty, then sends the id
 * and the edited text as a JSON PUT while a progress indicator is shown. The screen closes once
 * the user dismisses the success dialog. noticeId is the only state that the load and the save
 * share.
 */
package com.brabeno.app.activity.BodyCheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.activity.BodyCheck.model.PhysicalNotice;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  体检公告编辑
 */

public class BodyCheckNoticeEditActivity extends NormalActivity{

    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.et_content)
    EditText etContent;

    /**
     * Set by a successful load; until then a save sends an empty id.
     */
    private String noticeId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_notice_edit);
        // Binding has to come before the load, because the load callback writes into etContent.
        ButterKnife.bind(this);
        // 初始化界面数据
        getNoticeContent();
    }

    /**
     * 初始化界面数据
     * */
    private void getNoticeContent(){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        // The reply is parsed as JSON, and only code 200 updates the screen. A missing "body"
        // object throws JSONException, which is only logged, and a failed request leaves the box
        // empty without any message.
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_NOTICE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        JSONObject body = json.getJSONObject("body");
                        // optString yields an empty string for an absent key, so a body without
                        // content or id clears the box or empties noticeId instead of failing.
                        String noticeContent = body.optString("content");
                        noticeId = body.optString("id");
                        etContent.setText(noticeContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @OnClick({R.id.submit_top_btn})
    public void onViewClicked() {
        // Only a zero-length text is rejected; text made of spaces alone passes and is saved.
        if(!TextUtils.isEmpty(etContent.getText().toString())){
            doUpdate();
        }else {
            showCustomToast("内容不能为空");
        }

    }

    private void doUpdate(){
        // The indicator opened here is closed on every callback path: success, the parse catch and
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        PhysicalNotice physicalNotice = new PhysicalNotice();
        physicalNotice.setId(noticeId);
        physicalNotice.setContent(etContent.getText().toString());

        // The body is the PhysicalNotice serialized by JSONBuilder and sent as UTF-8 text with a
        // JSON content type. Token and user id still travel as query parameters.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(physicalNotice),"utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(physicalNotice).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.BODYCHECK_CHECK_UPDATE_NOTICE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Stopped before the code is read, so the indicator is gone whichever dialog
                    // follows; if "code" is missing, getInt throws and the catch stops it again.
                    stopProcess();
                    if (json.getInt("code") == 200) {
                        // The screen finishes only from the dialog's click, so the user sees the
                        // confirmation before leaving.
                        SimpleDialog(context, "保存成功", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }else{
                        // Any non-200 code shows the server's message and keeps the screen open
                        // for another try.
                        SimpleDialog(context, "提示", json.optString("message"), null);
                    }
                } catch (Exception e1) {
                    stopProcess();
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}
