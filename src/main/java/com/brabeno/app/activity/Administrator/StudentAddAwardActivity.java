/*
 * Creates or edits a member's award record on the server. When the "awardrecord" extra holds a
 * MemberAward, the form is prefilled from it and saving sends that same object, updated, as a PUT
 * to Config.UPDATE_AWARD. Otherwise a new MemberAward is built and sent as a POST to
 * Config.INSERT_AWARD. The save button runs validate, which checks the form and network state
 * before choosing the request. Both requests carry tokenId and collegeId as query parameters and a
 * JSON body. A progress dialog stays up until the callback answers, and the screen closes only
 * when the reply's "code" is 200.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberAward;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改获奖记录
 */
public class StudentAddAwardActivity extends NormalActivity {

    /**
     * btn_save is the title bar's right-hand text view, labelled by setRightTitle and used as the
     * save button.
     */
    private TextView tv_award_time, btn_save;
    private EditText et_award_name, et_award_price, et_remark;

    private LinearLayout awardtimeLay;

    /**
     * Null means add mode. A value means edit mode, and it is both the source of the prefilled
     * fields and the object sent in the update.
     */
    private MemberAward ma = null;
    /**
     * memberId is only written into new records. collegeId is sent as a query parameter on both
     * requests.
     */
    private String memberId, collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_award);
        initView();
    }

    private void initView() {
        collegeId = getIntent().getStringExtra("collegeId");
        memberId = getIntent().getStringExtra("memberId");
        ma = (MemberAward) getIntent().getSerializableExtra("awardrecord");
        // Add-mode titles are set first. In edit mode the title is overwritten below.
        setTitle("添加获奖记录");
        setRightTitle("保存");
        findView();
        addListener();
        if(ma != null){
            setTitle("修改获奖记录");
            showInfo();
        }
    }

    private void findView() {
        tv_award_time = (TextView) findViewById(R.id.award_tv_time);
        et_award_name = (EditText) findViewById(R.id.award_et_name);
        et_award_price = (EditText) findViewById(R.id.award_et_price);
        et_remark = (EditText) findViewById(R.id.award_et_remark);
        awardtimeLay = (LinearLayout) findViewById(R.id.ll_awardtime);
        btn_save = (TextView) findViewById(R.id.tv_titlebar_right);
    }

    private void addListener() {
        tv_award_time.setOnClickListener(this);
        awardtimeLay.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void showInfo() {
        tv_award_time.setText(ma.getAwardTime());
        et_award_name.setText(ma.getAward());
        // Money is an int, so appending "" gives its text form. A record with no amount shows "0".
        et_award_price.setText(ma.getMoney()+"");
        et_remark.setText(ma.getRemark());
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click first. Only the save button and the date row are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                validate();
                break;
            case R.id.ll_awardtime:
                showDateSelecterBeforeNow(tv_award_time);
                break;
        }
    }

    /**
     * Checks run in this order: award time, award name, amount format, then network. The first
     * failure shows a toast and stops.
     */
    private void validate() {
        if (TextUtils.isEmpty(tv_award_time.getText().toString())) {
            showCustomToast("获奖时间不能为空");
            return;
        }
        if ("".equals(et_award_name.getText().toString())) {
            showCustomToast("奖项不能为空");
            return;
        }
        // The amount is optional. "300" passes, while "12.5", "abc" or anything beyond int range
        // throws NumberFormatException and is rejected.
        if (!"".equals(et_award_price.getText().toString())) {
            try {
                Integer.parseInt(et_award_price.getText().toString());
            } catch (NumberFormatException e) {
                showCustomToast("金额格式不正确");
                return;
            }
        }
        if(NetworkState.hasInternet(this)) {
            // The presence of ma decides between updating (PUT) and inserting (POST).
            if (ma != null) updateInfo(ma);
            else doInfoSubmit();
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获奖记录上传
     */
    private void doInfoSubmit() {
        // Each path through the callbacks below calls stopProcess to close this dialog.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        MemberAward memberAward = new MemberAward();
        memberAward.setAwardTime(tv_award_time.getText().toString());
        memberAward.setAward(et_award_name.getText().toString());
        // An empty amount is stored as 0. Otherwise parseInt cannot throw here, because validate
        // already accepted the text.
        if("".equals(et_award_price.getText().toString())){
            memberAward.setMoney(0);
        }
        else{
            memberAward.setMoney(Integer.parseInt(et_award_price.getText().toString()));
        }
        memberAward.setRemark(et_remark.getText().toString());
        memberAward.setMemberId(memberId);
        // New records are stamped with member type 0 and with the logged-in user's id as creator.
        memberAward.setMemberType(0);
        memberAward.setCreator(AppConstants.TOKENINFO.getUserId());
        // The body is a JSON string, so the content type is declared explicitly.
        params.setHeader("Content-Type", "application/json");

        try {
            // Java always supports "utf-8", so this catch is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(memberAward), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(memberAward).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_AWARD, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("添加失败，请稍后重试..");
            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Log.d("info", "add award record **************************" + responseInfo.result);
                try {
                    stopProcess();
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws if "code" is missing or not a number. That is caught below and
                    // only logged, with no toast. For example, {"code":500,"message":"x"} shows
                    // "500 : x" and keeps the screen open.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("添加成功");
                        finish();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // Sets the text of the dialog opened by showProcess.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * 修改获奖记录
     */
    private void updateInfo(MemberAward record) {
        // Changes the passed record in place. Only time, award, money and remark are overwritten,
        // so fields such as member id and creator keep the values from the intent.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        record.setAwardTime(tv_award_time.getText().toString());
        record.setAward(et_award_name.getText().toString());
        // Same amount rule as insert: empty text gives 0, and any other text was already checked
        // by validate.
        if("".equals(et_award_price.getText().toString())){
            record.setMoney(0);
        }
        else{
            record.setMoney(Integer.parseInt(et_award_price.getText().toString()));
        }
        record.setRemark(et_remark.getText().toString());
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(record), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(record).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Uses the same query parameters and JSON encoding as insert, but with PUT and the update
        // endpoint.
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_AWARD, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("修改失败，请稍后重试..");
            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Log.d("info", "update  award record **************************" + responseInfo.result);
                try {
                    stopProcess();
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Success is judged by the body's "code", not the HTTP status. Any other code
                    // shows the code and message and keeps the form open for another try.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("修改成功");
                        finish();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }
}
