/*
 * Lets an administrator create a new area for the current college. On the first resume it reads an
 * optional "item" Area from the launching intent to prefill the form. It then asks the server for
 * the current maximum sort code and area number and puts them into the form. Tapping the title's
 * right-hand text checks the fields and POSTs a new Area as JSON; a server code of 200 closes the
 * screen with result 1102. A picker result with request code 1201 can replace the person-in-charge
 * label and the stored user id.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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

public class ManageAreaAddActivity extends NormalActivity implements View.OnClickListener {
    private ImageButton right_button;
    private TextView tv_unit_code;
    /**
     * Number and sort-code inputs. initViews assigns them and the getAreaMaxSort callback writes
     * into them, so they must be looked up before that request is sent.
     */
    private EditText area_detial_num;
    private EditText area_detial_paixu;

    /**
     * User id of the person in charge, taken from the intent's Area in initViews or from a picker
     * result in onActivityResult.
     */
    private String picUserId;

    private Area item;
    /**
     * Last area number and sort code reported by the server. Both are only copied into the form,
     * and addArea reads the form back rather than these fields.
     */
    private String maxNum;
    private int maxSort;

    /**
     * Set in onCreate and cleared on the first onResume, so setup and the server request run once
     * per activity instance and not again each time the user returns from another screen.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.manage_area_add_layout);
    }

    private void getAreaMaxSort() {
        // Shows the progress indicator. Every branch of the callback below calls stopProcess,
        // including a JSON parse error.
        showProcess();
        String url = Config.GET_AREA_MAX_SORT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,

                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String s = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + s);
                            JSONObject jo = new JSONObject(s);
                            // Only a JSON object whose "code" is 200 counts as success. For
                            // example, {"code":200,"body":{"maxSort":7,"num":"A07"}} puts "7" in
                            // the sort field and "A07" in the number field. A missing body or key
                            // leaves that field as it was.
                            if (jo.has("code") && jo.optInt("code") == 200) {// 成功
                                if (jo.has("body")) {
                                    JSONObject jb = jo.getJSONObject("body");
                                    if (jb.has("maxSort")) {
                                        maxSort = jb.getInt("maxSort");
                                        area_detial_paixu.setText(maxSort + "");
                                    }
                                    if (jb.has("num")) {
                                        maxNum = jb.getString("num");
                                        area_detial_num.setText(maxNum);
                                    }
                                }
                            } else {
                                // An error shows the server's code and message, such as "500 :
                                // busy", when both are present; otherwise it shows a generic
                                // send-failed toast.
                                if (jo.has("code") && jo.has("message")) {
                                    showCustomToast(jo.optInt("code") + " : "
                                            + jo.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // The "item" extra is optional. When it is null, the form holds only what the server
            // returns.
            item = (Area) getIntent().getSerializableExtra("item");
            initTitle();
            // initViews must run before getAreaMaxSort, because the callback writes into the
            // EditTexts that initViews looks up.
            initViews();
            getAreaMaxSort();
        }

    }

    private void initTitle() {
        ImageButton mLeftBtn = (ImageButton) this.findViewById(R.id.title_back);
        TextView text = (TextView) this.findViewById(R.id.titleTxt);
        mLeftBtn.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        text.setText("添加区域");
        text.setTextColor(getResources().getColor(R.color.white));
        text.setTextSize(18);
        // The back button and the right-hand submit text both route to onClick on this activity.
        mLeftBtn.setOnClickListener(this);

        TextView rightText = (TextView) this.findViewById(R.id.title_right);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        area_detial_num = (EditText) findViewById(R.id.area_detial_num);
        area_detial_paixu = (EditText) findViewById(R.id.area_detial_paixu);
        tv_unit_code = (TextView) findViewById(R.id.tv_unit_code);
        // Prefills the name, the person in charge's nickname and the description from the passed
        // Area. The nickname is set only when the Area carries a pic user object.
        if (item != null) {
            setEtText(R.id.tv_name, item.getName());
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
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.title_back: // 主要是返回按钮作用
                this.finish();
                break;
            case R.id.title_right:
                // Submit closes the soft keyboard, then checks and sends the form through addArea.
                closeSoftKeyboard();
                addArea();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1201 is handled; a cancel or any other request code
        // leaves the current selection unchanged.
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            Serializable obj = data.getSerializableExtra("selected");
            // The selected person may be an employee, whose userId is used, or a student, whose id
            // is used. Any other object leaves both strings empty, which clears the label and sets
            // picUserId to "".
            String ID = "", Name = "";
            if (obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean o = (OrganEmployeeBean) obj;
                ID = o.getUserId();
                Name = o.getName();
            } else if (obj instanceof OrganStudentBean) {
                OrganStudentBean o = (OrganStudentBean) obj;
                ID = o.getId();
                Name = o.getName();
            }
            tv_unit_code.setText(Name);
            picUserId = ID;
        }

    }

    private void addArea() {
        // The checks run in the order name, sort code, description, number, and the first empty
        // field stops with its own toast. All of them return before showProcess, so no progress
        // indicator is left showing.
        if (TextUtils.isEmpty(getEtText(R.id.tv_name))) {
            showCustomToast("请输入区域名称");
            return;
        }
        if (TextUtils.isEmpty(getEtText(R.id.area_detial_paixu))) {
            showCustomToast("请输入排序码");
            return;
        }
        if (TextUtils.isEmpty(getEtText(R.id.rl_manager))) {
            showCustomToast("请输备注信息");
            return;
        }
        if (TextUtils.isEmpty(getTexts(R.id.area_detial_num))) {
            showCustomToast("请输入区域编号");
            return;
        }
        showProcess();
        String url = Config.CREATE_ITEM_AREA;
        RequestParams params = HttpTools.getRequestParams();
        // userId, collegeId and tokenId travel as query parameters, while the Area itself goes in
        // the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Area a = new Area();
        a.setName(getEtText(R.id.tv_name));
        a.setDescription(getEtText(R.id.rl_manager));
        // The new area's person in charge is the logged-in user's id. collegeId comes from the
        // same global index that is used in the query string.
        a.setPicUserId(AppConstants.TOKENINFO.getUserId());
        a.setCollegeId(AppConstants.indexCollegeId);
        a.setNum(getTexts(R.id.area_detial_num));
        // Text that is not an int, including out-of-range values such as "2147483648", gets the
        // same toast as an empty sort code and nothing is sent.
        int sort;
        try {
            sort = Integer.valueOf(getEtText(R.id.area_detial_paixu));
        } catch (NumberFormatException e) {
            stopProcess();
            showCustomToast("请输入排序码");
            return;
        }
        a.setSort(sort);
        // The body is the Area serialized by JSONBuilder and encoded as UTF-8, so the JSON content
        // type is declared to match.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity;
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
                            // On code 200 the result 1102 is set before finish, so the caller
                            // receives that result code. Any other response keeps the screen open
                            // with the entered data.
                            if (jo.has("code") && jo.optInt("code") == 200) {// 成功
                                showCustomToast("创建成功");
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
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP error dismisses the progress indicator and shows the
                        // send-failed toast. The form stays filled in, so the user can submit
                        // again.
                        stopProcess();
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * 更改区域信息
     */
    private void updateArea() {
        if (getEtText(R.id.tv_name) == null) {
            showCustomToast("请输入区域名");
            return;
        }
        if (getEtText(R.id.rl_manager) == null) {
            showCustomToast("请输备注信息");
            return;
        }
        showProcess();
        String url = Config.CHANGE_AREA_THING;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Area a = item;
        a.setName(getEtText(R.id.tv_name));
        a.setDescription(getEtText(R.id.rl_manager));
        if (!TextUtils.isEmpty(picUserId)) {
            a.setPicUserId(picUserId);
        }
        a.setCollegeId(AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity;
            stringEntity = new StringEntity("{" + JSONBuilder.getBuilder().toJson(a) + "} ",
                    "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,

                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String s = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + s);
                            JSONObject jo = new JSONObject(s);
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
