/*
 * Lets the user edit one text field of a college, the value College.setLsyg stores, and saves it
 * to the server with a PUT. onCreate reads the limit, title, starting text and college id from the
 * launching intent and, when a limit is set, keeps a live character counter. A tap on the submit
 * button checks length and emptiness, then builds a new College with only the id and the new text
 * set and passes it to requestUpdateCollegePort. On a 200 reply the new text is handed back to the
 * caller as the "content" extra with RESULT_OK.
 */
package com.brabeno.app.activity;

import android.content.Intent;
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
import com.brabeno.app.model.College;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 大学输入框页面
 */
public class CollegeContentInputActivity extends NormalActivity{
    public static final int REQUEST_COLLEGE_COTENT_INPUT = 9222;

    private EditText et_content;
    
    private TextView btn_submit;
    /**
     * Maximum length in characters; 0, the intent default, turns off both the counter and the
     * length check on submit.
     */
    private int limit = 0;
    private String titleString = "";
    private String contentString = "";
    private String collegeId;
    private int position = -1;
    private TextView tv_title;
    private TextView tv_wordCount;//输入文字数量
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_content_input);
        limit = getIntent().getIntExtra("limit", 0);
        titleString = getIntent().getStringExtra("title");
        contentString = getIntent().getStringExtra("content");
        collegeId = getIntent().getStringExtra("collegeId");
        position = getIntent().getIntExtra("position", -1);
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_title.setText(titleString);
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit = (TextView) findViewById(R.id.submit_btn);
        btn_submit.setOnClickListener(this);
        // The counter, hint, starting text and watcher are set up only when a limit was passed.
        if(limit!=0){
            tv_wordCount.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(contentString)){
                // Counts chars by String.length, so 12 chars with a limit of 200 shows "(12/200)".
                tv_wordCount.setText("("+contentString.length()+"/"+limit+")");
            }else{
                tv_wordCount.setText("(0/"+limit+")");
            }
            et_content.setHint("最多输入"+limit+"个字");
            // The text is set before the watcher is added, so afterTextChanged does not fire for
            // this first fill; the counter text set above covers it.
            et_content.setText(contentString);
            et_content.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = s.toString().length();

                    // The field still accepts text past the limit; the counter only turns red, for
                    // example 215 of 200 shows "(215/200)" in red, and submit then blocks it.
                    if(length>limit){
                        tv_wordCount.setTextColor(Color.RED);
                    }else{
                        tv_wordCount.setTextColor(Color.BLACK);
                    }
                    tv_wordCount.setText("("+length+"/"+limit+")");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.submit_btn://提交
            // Worked example: with a limit of 200 and 215 chars typed, the toast reports 15 over
            // and nothing is sent.
            if(limit!=0 && !TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().toString().length() > limit){
                showCustomToast("内容长度最多"+limit+"字哦^_^，您已超出"+(et_content.getText().toString().length() - limit)+"字~");
                return;
            }
            // Empty text is rejected whether or not a limit is set.
            if(TextUtils.isEmpty(et_content.getText().toString())){
                showCustomToast("请填写校园概况");
                return;
            }
            College college = new College();
            // collegeId comes from the "collegeId" extra; without it no request is made.
            if(collegeId!=null){
                college.setId(collegeId);
                college.setLsyg(et_content.getText().toString());
                requestUpdateCollegePort(college);
            }else{
                showCustomToast("参数错误，请返回重试");
            }
            
            
            break;
            default:
                break;
        }

    }
    /**
     *<br> 方法说明: 修改大学请求接口
     */
    private void requestUpdateCollegePort(final College college) {
        // 请求端口
        RequestParams params = HttpTools.getRequestParams();
        // The body is the College serialized to JSON and encoded as UTF-8.
        params.setHeader("Content-Type", "application/json");// 提交json格式数据
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder
                    .getBuilder().toJson(college), "utf-8"));
            LogForYJP.i(TAG, "修改大学请求参数："+JSONBuilder
                    .getBuilder().toJson(college));
        } catch (Exception e) {
            // If building the body throws, the trace is printed and the PUT is still sent with
            // whatever body params holds.
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
                Config.UPDATE_COLLEGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "修改大学请求成功：" + responseInfo.result);
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            // The HTTP call can succeed while the server reports failure in the
                            // JSON "code" field; only 200 counts as saved, and any other code is
                            // shown with the server's "message".
                            if (jobj.getInt("code") == 200) {
                                showCustomToast("修改成功");
                                Intent intent = new Intent();
                                // The caller reads the saved text from the "content" extra.
                                intent.putExtra("content", college.getLsyg());
                                CollegeContentInputActivity.this.setResult(RESULT_OK, intent);
                                getDbUpdate();
                            } else {
                                showCustomToast("修改失败：" + jobj.getInt("code") + " " + jobj.getString("message"));
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or lacks "code" or "message" ends here with
                            // only a stack trace and no toast.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "修改大学请求失败：" + error + " : " + msg);
                        // Network and HTTP errors show both the exception and its message to the
                        // user.
                        showCustomToast("修改失败：" + error + " : " + msg);

                    }
                });
    }
}
