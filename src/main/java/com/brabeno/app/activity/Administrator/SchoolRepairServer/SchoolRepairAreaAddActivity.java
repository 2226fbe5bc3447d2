/*
 * A form that creates a new repair area or edits an existing one; the mode depends on whether an
 * Area arrived in the "item" extra. onCreate sets the layout, and the first onResume reads the
 * extra, sets the title and fills in the fields. The person in charge is chosen through
 * OrgPeopleListActivity, whose result sets picUserId. Submitting sends the area inside an
 * "areaList" JSON array, by POST when adding and by PUT when editing. On code 200 the screen sets
 * result 1102 and finishes, which makes the caller reload.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑地区信息界面
 */
public class SchoolRepairAreaAddActivity extends NormalActivity implements View.OnClickListener {

    private boolean isOnCreate;
    private ImageButton right_button;
    private TextView tv_unit_code;
    /**
     * Id of the person in charge. It starts from the edited item and is replaced by whatever the
     * picker returns.
     */
    private String picUserId;
    /**
     * Null means add mode. initTitle, initViews and the submit branch in onClick all depend on
     * this.
     */
    private Area item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_add_area2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // Read before initTitle and initViews, because both of them branch on whether it is
            // null.
            item = (Area) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        ImageButton btnLeft = (ImageButton) findViewById(R.id.title_left_button);
        TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
        btnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(item != null ? "编辑区域" : "添加区域");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextSize(18);
        btnLeft.setOnClickListener(this);

        TextView right_button = (TextView) findViewById(R.id.title_right_text);
        right_button.setText("提交");
        right_button.setTextColor(Color.WHITE);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

    }

    private void initViews() {
        tv_unit_code = (TextView) findViewById(R.id.tv_unit_code);
        findViewById(R.id.rl_unit_code).setOnClickListener(this);
        if (item != null) {
            setEtText(R.id.tv_name, item.getName());
            // The person's nickname is shown only when the area carries a nested pic user object;
            // otherwise the field stays at its layout default.
            if (item.getPicUser() != null) {
                setTextMsg(R.id.tv_unit_code, item.getPicUser().getNickName());
            }
            setEtText(R.id.rl_manager, item.getDescription());
            picUserId = item.getPicUserId();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_button:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                /*提交*/
                closeSoftKeyboard();
                if (item == null) {
                    addArea();
                } else {
                    updateArea();
                }
                break;
            case R.id.rl_unit_code:/*选管理员*/
                // Opens the people list in selection mode for the current college, with empty
                // organisation filters. Request code 1201 pairs with onActivityResult.
                Intent intent2 = new Intent(context, OrgPeopleListActivity.class);
                intent2.putExtra("isSelect", true);
                intent2.putExtra("collegeId", AppConstants.indexCollegeId);
                intent2.putExtra("orgId", "");
                intent2.putExtra("orgName", "");
                startActivityForResult(intent2, 1201);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is accepted. An employee supplies its id through getUserId and a student
        // through getId. If the selection is neither type, id and name stay empty, which clears
        // the shown name and picUserId.
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            Serializable selected = data.getSerializableExtra("selected");
            String id = "", name = "";
            if (selected instanceof OrganEmployeeBean) {
                OrganEmployeeBean bean = (OrganEmployeeBean) selected;
                id = bean.getUserId();
                name = bean.getName();
            } else if (selected instanceof OrganStudentBean) {
                OrganStudentBean bean = (OrganStudentBean) selected;
                id = bean.getId();
                name = bean.getName();
            }
            tv_unit_code.setText(name);
            picUserId = id;
        }
    }

    /**
     * 添加地区
     */
    private void addArea() {
        String name = getEtText(R.id.tv_name);
        // Only a null result from getEtText stops the submit. Any non-null text goes through to
        // the request.
        if (name == null) {
            showCustomToast("请输入区域名称");
            return;
        }
        String remark = getEtText(R.id.rl_manager);
        if (remark == null) {
            showCustomToast("请输备注信息");
            return;
        }
        /*添加网络请求*/
        showProcess();
        String url = Config.POST_ADD_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Area area = new Area();
        area.setName(name);
        area.setDescription(remark);
        // If no person was chosen, the logged-in user's id is sent instead. For example, if the
        // user submits without using the picker, the current user becomes the person in charge.
        area.setPicUserId(!TextUtils.isEmpty(picUserId) ? picUserId : AppConstants.TOKENINFO.getUserId());
        area.setCollegeId(AppConstants.indexCollegeId);
        // Identity goes in the query string and the area goes in a JSON body, as a one-element
        // array: {"areaList": [area]}.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"areaList\": [" + JSONBuilder.getBuilder().toJson(area) + "]} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("创建成功");
                        // Result 1102 is the value SchoolRepairAreaActivity checks before it
                        // reloads its list.
                        setResult(1102);
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // This runs even after finish() on the success path, so the progress indicator
                    // is always closed.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("发送失败，稍后请重试");
            }
        });
    }

    /**
     * 修改地区信息
     */
    private void updateArea() {
        String name = getEtText(R.id.tv_name);
        if (name == null) {
            showCustomToast("请输入区域名");
            return;
        }
        String remark = getEtText(R.id.rl_manager);
        if (remark == null) {
            showCustomToast("请输备注信息");
            return;
        }
        /*添加网络请求*/
        showProcess();
        String url = Config.UPDATE_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Changes the Area object received from the intent directly, so any fields the form does
        // not touch are sent back unchanged.
        Area area = item;
        area.setName(name);
        area.setDescription(remark);
        // An empty picUserId leaves the area's existing person in charge as it is; in add mode, by
        // contrast, it falls back to the current user.
        if (!TextUtils.isEmpty(picUserId)) {
            area.setPicUserId(picUserId);
        }
        area.setCollegeId(AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"areaList\": [" + JSONBuilder.getBuilder().toJson(area) + "]} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sends the same body shape as addArea, but with PUT to the update endpoint.
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        setResult(1102);
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
