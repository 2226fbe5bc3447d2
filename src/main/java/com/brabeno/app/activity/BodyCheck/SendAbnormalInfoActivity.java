/*
 * Lets staff write and post the abnormal-result notice for one examined person, passed in the
 * intent as a Physicalstu under "pStu". onCreate checks that extra, then wires a live character
 * counter against LIMIT and the submit button. onClick validates the trimmed text and hands it to
 * send, which builds a PhysicalAbnormal, posts it as JSON and waits on an async callback. Both
 * callbacks hide the progress view that send shows first. Only a response with code 200 sets
 * RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.BodyCheck;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Staff write the abnormal-result notice of one examined person ("pStu") and send it; the person
 * reads it on the booking screen. Closes after a successful send.
 */
public class SendAbnormalInfoActivity extends NormalActivity {

    /**
     * Maximum length in chars, as counted by String.length(). Typing past it is not blocked: the
     * counter turns red and onClick refuses to send.
     */
    private static final int LIMIT = 500;

    private Physicalstu pStu;
    private EditText et_content;
    private TextView tv_wordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_input);
        // Without this extra there is no person to address, so the screen toasts and closes. The
        // return keeps the title line below from dereferencing a null pStu.
        pStu = (Physicalstu) getIntent().getSerializableExtra("pStu");
        if (pStu == null) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText("体检异常通知：" + pStu.getName());
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        tv_wordCount.setText("(0/" + LIMIT + ")");
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setHint("请输入体检异常信息，最多" + LIMIT + "字");
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while onClick checks the trimmed text. So
                // "ab  " shows (4/500) but sends 2 chars.
                int len = s.toString().length();
                // Red only above the limit: 500 stays black, 501 turns red.
                tv_wordCount.setTextColor(len > LIMIT ? Color.RED : Color.BLACK);
                tv_wordCount.setText("(" + len + "/" + LIMIT + ")");
            }
        });
        TextView submit = (TextView) findViewById(R.id.submit_btn);
        submit.setText("发送");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_btn) {
            // Trimming makes whitespace-only input empty, so it gets the prompt instead of being
            // sent.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showCustomToast("请输入体检异常信息");
            } else if (content.length() > LIMIT) {
                showCustomToast("最多输入" + LIMIT + "字");
            } else {
                send(content);
            }
        }
    }

    /**
     * Posts the notice as JSON to the create endpoint, with the token and the sender in the query.
     */
    private void send(String content) {
        PhysicalAbnormal abnormal = new PhysicalAbnormal();
        // The notice is addressed to the examined person's userId. The sender's own id goes in the
        // query below.
        abnormal.setUserId(pStu.getUserId());
        abnormal.setPhysicalExamId(pStu.getPhysicalExamId());
        // Read from a static field of BodyCheckMainActivity, so the value is whatever that field
        // holds when send runs.
        abnormal.setCollegeId(BodyCheckMainActivity.collegeId);
        abnormal.setContent(content);

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the whole PhysicalAbnormal as JSON in UTF-8. createTime is never set
            // here, so it stays null on the object.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(abnormal), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each callback calls stopProcess before anything else, so the progress view closes on
        // success, server error and network failure alike.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_CHECK_CREATE_ABNORMAL_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success. Any other code shows "code message", e.g.
                    // "500 error". A body that is not JSON is only logged, with no toast and the
                    // screen left open.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("发送成功");
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // notice was sent.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network-level failure leaves the typed text in place, so the user can press
                // send again.
                showCustomToast("发送失败，稍后请重试");
            }
        });
    }
}
