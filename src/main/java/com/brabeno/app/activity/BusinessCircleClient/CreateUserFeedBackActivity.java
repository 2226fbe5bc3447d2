/*
 * Collects a consultation message for the business named by the busId and busName intent extras.
 * The submit text in the title bar checks that the message is not empty, then createUserFeedBack
 * sends it as a JSON body with token and user query parameters. The activity reads the response
 * code, finishing on 200 and showing the code and message otherwise.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CreateUserFeedBackActivity extends NormalActivity {
    private TextView busNameTv;
    private TextView contentEt;

    /**
     * Sent as the feedback's businessId.
     */
    private String busId;


    /**
     * Used only for the bracketed name label.
     */
    private String budName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_user_feedback_layout);
        busId = getIntent().getStringExtra("busId");
        budName = getIntent().getStringExtra("busName");
        // The submit listener created here reads contentEt, which initView assigns next; both have
        // run before any click can arrive.
        initTitle();
        initView();

    }

    private void initTitle() {
        ImageButton Left_return_ImageButton = (ImageButton) findViewById(R.id.Left_return_ImageButton);
        Left_return_ImageButton.setVisibility(View.VISIBLE);
        // Passing this routes the back button to onClick below.
        Left_return_ImageButton.setOnClickListener(this);
        TextView TheTitle_TextView = (TextView) findViewById(R.id.titleTxt);
        TheTitle_TextView.setVisibility(View.VISIBLE);
        TheTitle_TextView.setText("我要咨询");
        TheTitle_TextView.setTextColor(getResources().getColor(R.color.white));
        TheTitle_TextView.setTextSize(22);
        TextView rightSubmit = (TextView) findViewById(R.id.title_righttext);
        rightSubmit.setVisibility(View.VISIBLE);
        rightSubmit.setText("提交");
        rightSubmit.setTextColor(getResources().getColor(R.color.white));
        rightSubmit.setTextSize(18);
        rightSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEt.getText().toString();
                // Empty text only shows a prompt, and no request is made.
                if(content != null && !"".equals(content)){
                    UserFeedback userFeedback = new UserFeedback();
                    userFeedback.setBusinessId(busId);
                    userFeedback.setFeedback(content);
                    createUserFeedBack(userFeedback);
                }else{
                    showCustomToast("请填写咨询内容");
                }
            }
        });
    }

    private void initView() {
        busNameTv = (TextView) findViewById(R.id.bus_name_tv);
        contentEt = (TextView) findViewById(R.id.content_et);
        busNameTv.setText("[" + budName + "]");
    }

    private void createUserFeedBack(UserFeedback userFeedback){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String str = null;
        try {
            // The feedback is serialized to JSON and set as a UTF-8 body. If the encoding
            // exception is caught, the request is still sent, without that body.
            str = JSONBuilder.getBuilder().toJson(userFeedback);
            StringEntity se = new StringEntity(str,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sent through HttpUtils directly, so the reply arrives as a raw string and is parsed
        // here.
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.POST,
                Config.CREATE_USER_FADEBACK,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            // Any parse error or missing code or message key falls to the catch
                            // block, which shows the exception message.
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            int code = jObject.getInt("code");
                            if (code == 200) {
                                showCustomToast("发布成功");
                                // Closes the screen only on code 200; other codes show the
                                // server's code and message and leave the text for another try.
                                finish();
                            } else {
                                String message = jObject.getString("message");
                                showCustomToast("发布失败:" + code + "=" + message);
                            }
                        } catch (Exception e) {
                            showCustomToast("发布失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures show the error message, and the screen stays open.
                        stopProcess();
                        showCustomToast("发布失败:" + error.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first; then the back button closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.Left_return_ImageButton:
                finish();
                break;

            default:
                break;
        }
    }
}
