/*
 * Shows one visit record taken from the Intent and lets the user move it to its next status
 * through a JSON POST. onCreate fills the labels and makes visible only the buttons the current
 * status allows. onClick maps each button to a target status and calls updateStatus. updateStatus
 * writes that status into the shared item field before sending the whole record. A progress
 * indicator stays up until the response arrives, and the screen closes only when the server
 * answers with code 200.
 */
package com.brabeno.app.activity.VisitorManage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.VisitorManage.model.VisitRegistrationRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * One visit record ("item") of the visitor management list, with the step its status allows:
 * 0 waiting to confirm can be confirmed (1) or closed (3), 1 waiting to leave can be marked left
 * (2) or closed. A saved change closes the screen with RESULT_OK, so the list reloads.
 */
public class VisitorManageDetailActivity extends NormalActivity {

    /**
     * Set once in onCreate from the "item" extra and changed by updateStatus; every click listener
     * is registered after the null check, so the handlers never run with a null item.
     */
    private VisitRegistrationRecord item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_manage_detail);
        item = (VisitRegistrationRecord) getIntent().getSerializableExtra("item");
        // Without a record there is nothing to show or update, so the screen closes before any
        // listener is set.
        if (item == null) {
            showCustomToast("参数传递错误");
            finish();
            // Returning here keeps the rest of onCreate from dereferencing the null item.
            return;
        }
        findViewById(R.id.back_imgBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTxt)).setText("访客详情");
        ((TextView) findViewById(R.id.item_point)).setText(item.getLocationName());
        ((TextView) findViewById(R.id.item_time)).setText(item.getCreateTime());
        TextView statusTv = (TextView) findViewById(R.id.item_status);
        View confirmBtn = findViewById(R.id.visitor_confirm_btn);
        View leaveBtn = findViewById(R.id.visitor_leave_btn);
        View closeBtn = findViewById(R.id.visitor_close_btn);
        // All three action buttons get listeners whatever the status; the switch below only ever
        // makes buttons visible and never hides any.
        confirmBtn.setOnClickListener(this);
        leaveBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // Example: status 1 sets "待离开" in red and shows leave and close; statuses 2 and 3 are
        // final and show no action button; any other value leaves the status text as the layout
        // has it.
        switch (item.getStatus()) {
            case 0:
                statusTv.setText("待确认");
                statusTv.setTextColor(Color.parseColor("#ff0000"));
                confirmBtn.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusTv.setText("待离开");
                statusTv.setTextColor(Color.parseColor("#ff0000"));
                leaveBtn.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusTv.setText("已离开");
                statusTv.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                statusTv.setText("已关闭");
                statusTv.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_imgBtn:
                finish();
                break;
            case R.id.visitor_confirm_btn:
                // Confirm moves 0 to 1, leave moves 1 to 2, and close sets 3 from either open
                // state.
                updateStatus(1);
                break;
            case R.id.visitor_leave_btn:
                updateStatus(2);
                break;
            case R.id.visitor_close_btn:
                updateStatus(3);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the record with its new status as JSON to the update endpoint.
     */
    private void updateStatus(int status) {
        // The new status goes onto item first because the request body is the serialized item
        // itself.
        item.setStatus(status);
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id travel in the query string, not in the JSON body;
        // AppConstants.TOKENINFO must already be set when this runs.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is always supported by the JVM, so this catch is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both callbacks call stopProcess, so the indicator is removed on success, server error
        // and network failure alike.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.VISITOR_MANAGE_UPDATE_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // optInt gives 0 when code is missing, so a body without a code counts as an
                    // error and the toast reads "0 " followed by the message, or an empty string
                    // if that is missing too.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("操作成功");
                        // The result is set before finish so the calling list receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON is only logged; the indicator is already gone and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the screen open, so the user can press the same button
                // again.
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }
}
