/*
 * Shows one area's details in editable fields and sends the edited area back to the server. On the
 * first resume the Area comes from the intent's "item" extra. Its name, number, sort code and
 * description fill the ButterKnife-bound fields, and an update time, when present, reveals a row
 * with that time and the updater's phone. Tapping the title's right-hand text checks the fields,
 * writes them into that same Area object and POSTs it as JSON. A server code of 200 closes the
 * screen with result 1102.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAreaDetialActivity extends NormalActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind fills these fields in onCreate through
     * ManageAreaDetialActivity$$ViewBinder, which assigns them directly, so they cannot be
     * private.
     */
    @Bind(R.id.detial_name)
    EditText detialName;
    @Bind(R.id.detial_num)
    EditText detialNum;
    @Bind(R.id.detial_paixu)
    EditText detialPaixu;
    @Bind(R.id.detial_desc)
    EditText detialDesc;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    private Area item;
    /**
     * Set in onCreate and cleared on the first onResume, so the title and fields are filled once
     * and coming back to this screen does not overwrite edits in progress.
     */
    private boolean isOnCreate;
    /**
     * User id of the person in charge, copied from the Area and written back into it only when it
     * is non-empty.
     */
    private String picUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.manage_area_detial_layout);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate =false;
            item = (Area) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
        }

    }

    private void initTitle() {
        ImageButton mLeftBtn = (ImageButton) this.findViewById(R.id.title_back);
        TextView text = (TextView) this.findViewById(R.id.titleTxt);
        mLeftBtn.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        text.setText("区域详情");
        text.setTextColor(getResources().getColor(R.color.white));
        text.setTextSize(18);

        TextView mRightBtn = (TextView) this.findViewById(R.id.title_right);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("提交");
        mRightBtn.setTextColor(getResources().getColor(R.color.white));
        mRightBtn.setTextSize(16);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

    }

    private void initViews() {
        if (item != null){
            if (!TextUtils.isEmpty(item.getName())){
                detialName.setText(item.getName());
            }
            if (!TextUtils.isEmpty(item.getNum())){
                detialNum.setText(item.getNum());
            }
            // The sort code is copied every time; for example, 7 becomes "7". The other fields are
            // set only when they are non-empty.
            detialPaixu.setText(item.getSort()+"");
            if (!TextUtils.isEmpty(item.getDescription())){
                detialDesc.setText(item.getDescription());
            }
            picUserId = item.getPicUserId();
            // The change-info row is shown only when the Area has an update time. The phone is
            // filled only in that case, so a time without a phone leaves the phone view as the
            // layout defines it.
            if (!TextUtils.isEmpty(item.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(item.getUpdateTime());
                if (!TextUtils.isEmpty(item.getUpdateUserPhone())){
                    layoutChangePhone.setText(item.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.title_back: // 主要是返回按钮作用
                this.finish();
                break;
            case R.id.title_right:
                closeSoftKeyboard();
                // Submit closes the soft keyboard, then checks and sends the form through
                // updateArea.
                updateArea();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 更改区域信息
     */
    private void updateArea() {
        // All four fields must be non-empty. The sort code must also parse as an int, otherwise
        // the user is asked to enter it again.
        if (TextUtils.isEmpty(detialName.getText())) {
            showCustomToast("请输入区域名");
            return;
        }
        if (TextUtils.isEmpty(detialPaixu.getText())) {
            showCustomToast("请输入排序码");
            return;
        }
        Integer sort;
        try {
            // Text such as "abc" or "2147483648" makes Integer.valueOf throw
            // NumberFormatException.
            sort = Integer.valueOf(detialPaixu.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(detialDesc.getText())) {
            showCustomToast("请输入说明");
            return;
        }
        if (TextUtils.isEmpty(detialNum.getText().toString())) {
            showCustomToast("请输入区域编号");
            return;
        }
        // Every check above returns before showProcess, so a rejected form never leaves the
        // progress indicator visible.
        showProcess();
        String url = Config.CHANGE_AREA_THING;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The Area from the intent is edited in place, so item holds the new values from here on,
        // even if the request fails.
        Area a = item;
        a.setName(detialName.getText().toString());
        a.setDescription(detialDesc.getText().toString());
        a.setNum(detialNum.getText().toString());
        a.setSort(sort);
        if (!TextUtils.isEmpty(picUserId)) {
            a.setPicUserId(picUserId);
        }
        a.setCollegeId(AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity;
            // The edited Area is serialized by JSONBuilder into a UTF-8 JSON body, while userId,
            // collegeId and tokenId go in the query string.
            stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(a), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String s = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + s);
                            JSONObject jo = new JSONObject(s);
                            // Success means a JSON object whose "code" is 200; result 1102 is then
                            // set before finish so the caller receives it. Other codes show "code
                            // : message" when both are given, or the generic send-failed toast,
                            // and keep the screen open.
                            if (jo.has("code") && jo.optInt("code") == 200) {// 成功
                                showCustomToast("修改成功");
                                setResult(1102);
                                finish();
                            } else {
                                if (jo.has("code") && jo.has("message")) {
                                    showCustomToast(jo.optInt("code") + " : "
                                            + jo.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A response body that is not JSON only dismisses the progress
                            // indicator, without a toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP failure dismisses the progress indicator and shows a
                        // load-failed toast. The edited values stay in the fields.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
