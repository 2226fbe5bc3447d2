/*
 * Reuses the text-input layout as a read-only view: the editor is disabled, submit is hidden, and
 * the content comes from a GET for the abnormal record of the given exam. A 200 reply with a body
 * object shows its content and creation time. A 200 reply without one shows a placeholder text.
 * Any other code shows that code and its message.
 */
package com.brabeno.app.activity.BodyCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalAbnormal;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;

/**
 * Shows the user the abnormal-result notice of a physical exam ("physicalExamId"), read-only.
 */
public class BodyCheckAbnormalInfoActivity extends NormalActivity {

    private EditText et_content;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_input);
        ((TextView) findViewById(R.id.title_tv)).setText("体检异常通知");
        // The layout's word-count view is reused to show the record's creation time.
        tv_time = (TextView) findViewById(R.id.wordcount);
        et_content = (EditText) findViewById(R.id.et_content);
        // Disabled so the shown notice cannot be edited.
        et_content.setEnabled(false);
        findViewById(R.id.submit_btn).setVisibility(View.GONE);
        getAbnormalInfo(getIntent().getStringExtra("physicalExamId"));
    }

    private void getAbnormalInfo(String physicalExamId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId comes from a static field on BodyCheckMainActivity, not from this intent.
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", physicalExamId);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_PHYSICAL_ABNORMAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // optJSONObject gives null when body is missing or is not an object, which
                    // sends a 200 reply to the placeholder branch below.
                    if (obj.optInt("code") == 200 && obj.optJSONObject("body") != null) {
                        PhysicalAbnormal abnormal = JSONBuilder.getBuilder().jsonToObject(
                                obj.getJSONObject("body").toString(), PhysicalAbnormal.class);
                        et_content.setText(abnormal.getContent());
                        tv_time.setText(abnormal.getCreateTime());
                    } else if (obj.optInt("code") == 200) {
                        et_content.setText("暂无体检异常信息");
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, leaving both views empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取体检异常信息失败，稍后请重试");
            }
        });
    }
}
