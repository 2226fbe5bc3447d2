/*
 * Screen for creating or editing a facility record outside a building within an area. onCreate
 * reads the area id and an optional existing Premises from the intent. With no area id it closes
 * at once; otherwise it binds the views and, in edit mode, fills them from the record. Submit goes
 * to add or update depending on whether a record was passed. Both validate the form, build a
 * Premises with structure 4, POST it as JSON with the user's token query parameters, and on
 * response code 200 return result 1102 and close.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOutsideConstructionActivity extends NormalActivity {

    /**
     * Area the facility belongs to, taken from the "areaId" extra. onCreate finishes the screen
     * when it is empty, so the submit handlers only ever run with a non-empty id.
     */
    private String areaId = "";
    /**
     * Record being edited, or null when adding. Its presence alone decides the title, the prefill
     * and whether submit adds or updates. The update path writes into this same object before
     * sending it.
     */
    private Premises item = null;

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.topLayout)
    RelativeLayout topLayout;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_orderNum)
    EditText etOrderNum;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.et_area)
    EditText etArea;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.et_desc)
    EditText etDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outside_construction);
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both cases end in the error toast and finish.
        areaId = getIntent().getStringExtra("areaId");
        item = (Premises) getIntent().getSerializableExtra("item");
        if (!TextUtils.isEmpty(areaId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }


    private void initViews() {
        // Binding happens only on the valid path, after setContentView; when areaId is missing the
        // view fields stay null, but finish follows at once.
        ButterKnife.bind(this);
        if (item != null) {
            tvTitle.setText("编辑楼外设施");
            etName.setText(item.getName());
            // Numbers become text by string concatenation, e.g. a sort of 3 and a built area of
            // 120.5 show as "3" and "120.5".
            etOrderNum.setText(item.getSort() + "");
            etArea.setText(item.getBuiltArea() + "");
            tvDate.setText(item.getBuiltDay());
            etDesc.setText(item.getDescription());
        }
    }

    @OnClick({R.id.back, R.id.btn_submit, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_date:
                // tvDate's text is what both submit paths later read back as the built day, so
                // whatever is shown there is what gets sent.
                showDateSelecterNormal(tvDate);
                break;
            case R.id.btn_submit:
                // The mode depends only on whether an item came in the intent.
                if (item != null) {
                    updateOutSideConstruction(areaId, item);
                } else {
                    addOutSideConstruction(areaId);
                }
                break;
        }
    }

    /**
     * 添加楼外设施
     *
     * @param areaId
     */
    private void addOutSideConstruction(String areaId) {
        // Checks run in this order and stop at the first failure with a toast: area id, trimmed
        // name, sort code, date, then area text. Sort and date are not trimmed, so a value of only
        // spaces passes them.
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showCustomToast("请输入设施名称");
            return;
        }
        if (TextUtils.isEmpty(etOrderNum.getText().toString())) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showCustomToast("请输入建筑日期");
            return;
        }
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            if (etArea.getText().toString().startsWith(".") && etArea.getText().toString().endsWith(".")) {
                showCustomToast("建筑面积输入有误");
                return;
            }
        }
        Premises premises = new Premises();
        premises.setAreaId(areaId);
        premises.setName(etName.getText().toString().trim());
        premises.setSort(Integer.valueOf(etOrderNum.getText().toString()));
        premises.setStructure(4);//楼外设施
        // With an empty area field setBuiltArea is not called on the new record.
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            premises.setBuiltArea(Double.valueOf(etArea.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            premises.setBuiltDay(tvDate.getText().toString());
        }
        premises.setDescription(etDesc.getText().toString());

        // Progress is shown before the request, and every callback branch below calls stopProcess,
        // including a JSON parse failure.
        showProcess();
        String url = Config.CREATE_ITEM_PREMISE_NEW;
        RequestParams params = HttpTools.getRequestParams();
        // User id, college id, token and area id go in the query string while the record travels
        // as the JSON body. AppConstants.TOKENINFO is dereferenced here, so it must be set before
        // this screen submits.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("areaId", areaId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premises), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("添加楼外设施**************************" + result);
                            JSONObject jobj = new JSONObject(result);
                            // Only code 200 counts as success. A reply with both code and message
                            // shows them together, e.g. "500 : <message>"; anything else gets a
                            // generic failure toast. On any non-200 reply the screen stays open so
                            // the user can try again.
                            if (jobj.has("code") && jobj.optInt("code") == 200) {
                                showCustomToast("提交成功");
                                // 1102 is the result code the caller receives after a successful
                                // add; the edit path returns the same value.
                                setResult(1102);
                                finish();
                            } else if (jobj.has("code") && jobj.has("message")) {
                                showCustomToast(jobj.optInt("code") + " : " + jobj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network-level failure ends the progress indicator and leaves the form
                        // as it was for another attempt.
                        stopProcess();
                        showCustomToast("提交数据失败，稍后请重试");
                    }
                });
    }

    /**
     * 编辑楼外设施
     *
     * @param areaId
     */
    private void updateOutSideConstruction(String areaId, Premises item) {
        // Same validation as the add path, in the same order and with the same messages.
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showCustomToast("请输入设施名称");
            return;
        }
        if (TextUtils.isEmpty(etOrderNum.getText().toString())) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            showCustomToast("请输入建筑日期");
            return;
        }
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            if (etArea.getText().toString().startsWith(".") && etArea.getText().toString().endsWith(".")) {
                showCustomToast("建筑面积输入有误");
                return;
            }
        }
        // The form is written into the passed-in item rather than a new object. Any field of item
        // not set here keeps the value it arrived with and is sent unchanged.
        item.setAreaId(areaId);
        item.setName(etName.getText().toString().trim());
        item.setSort(Integer.valueOf(etOrderNum.getText().toString()));
        item.setStructure(4);//楼外设施
        // Unlike the add path, an empty area field resets the record's area to 0.0 instead of
        // keeping the earlier value.
        if (!TextUtils.isEmpty(etArea.getText().toString())) {
            item.setBuiltArea(Double.valueOf(etArea.getText().toString()));
        } else {
            item.setBuiltArea(0.0);
        }
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            item.setBuiltDay(tvDate.getText().toString());
        } else {
            item.setBuiltDay("");
        }
        item.setDescription(etDesc.getText().toString());

        showProcess();
        // Update uses its own endpoint but the same query parameters and JSON body format as the
        // add path.
        String url = Config.UPDATE_ITEM_PREMISE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("areaId", areaId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("编辑楼外设施**************************" + result);
                            JSONObject jobj = new JSONObject(result);
                            if (jobj.has("code") && jobj.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                setResult(1102);
                                finish();
                            } else if (jobj.has("code") && jobj.has("message")) {
                                showCustomToast(jobj.optInt("code") + " : " + jobj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交数据失败，稍后请重试");
                    }
                });
    }

}
