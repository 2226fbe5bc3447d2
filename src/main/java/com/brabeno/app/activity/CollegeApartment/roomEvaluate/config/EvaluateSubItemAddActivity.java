/*
 * Adds a new evaluation sub-item to a setting, or edits an existing one, and saves by posting the
 * whole setting. onCreate reads the setting and an optional sub from the intent. initViews fills
 * the form and points subList at the setting's list. A save click checks the name, then submitData
 * writes the form into that list and sends the setting as JSON. A server code of 200 shows a
 * dialog whose button returns RESULT_OK, and the caller reloads on that result.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSub;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateSubItemAddActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_sub_name)
    EditText etSubName;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    /**
     * The setting being edited; the whole object, sub list included, becomes the request body.
     */
    private EvaluateSetting settingItem;
    private EvaluateSub subItem;
    /**
     * Starts as an empty list so add mode still works when the setting has no sub list; otherwise
     * initViews replaces it with the setting's own list.
     */
    private List<EvaluateSub> subList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_sub_item);
        // Keeps the soft keyboard from popping up when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams. SOFT_INPUT_STATE_HIDDEN);
        // "item" is required. "sub" is present only when editing, and whether it is null decides
        // between edit mode and add mode; submitData also treats a sub without an id as new.
        settingItem= (EvaluateSetting) getIntent().getSerializableExtra("item");
        subItem= (EvaluateSub) getIntent().getSerializableExtra("sub");
        if (settingItem!=null){
            initViews();
        }else{
            // Without a setting there is nothing to attach the sub-item to, so the screen closes
            // at once and initViews never binds the views.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding happens here rather than in onCreate, so the views are bound only when a setting
        // was passed.
        ButterKnife.bind(this);
        if (subItem!=null){
            tvTitle.setText("编辑考评子项目");
            // A use value of 1 means enabled; any other value shows the toggle off.
            if (subItem.getUse()==1){
                tbIfOpen.setChecked(true);
            }else{
                tbIfOpen.setChecked(false);
            }
            if (!TextUtils.isEmpty(subItem.getDescription())){
                etSubName.setText(subItem.getDescription());
            }else{
                etSubName.setText("");
            }
            subList=settingItem.getEvaluateSubList();

        }else if (settingItem.getEvaluateSubList()!=null){
            subList=settingItem.getEvaluateSubList();
        }

    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Only an empty name is rejected; a name made of spaces passes.
                if (TextUtils.isEmpty(etSubName.getText().toString())){
                    showCustomToast("考评子项目名称不能为空");
                }else{
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        final String url = Config.EVALUATE_CREATE_ITEM_SETTING;
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string, while the setting travels in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String name = etSubName.getText().toString();
        // A missing sub, or one passed in without an id, is filled as a new entry: name, parent
        // id, college id and enabled flag are all set.
        if (subItem==null || subItem.getId()==null){
            if (subItem==null){
                subItem=new EvaluateSub();
                // The new object is added before its fields are set; it is the same object, so the
                // setters below show up in the list.
                subList.add(subItem);
            }
            subItem.setDescription(name);
            subItem.setParentId(settingItem.getId());
            subItem.setCollegeId(AppConstants.indexCollegeId);
            if (tbIfOpen.isChecked()){
                subItem.setUse(1);
            }else{
                subItem.setUse(0);
            }
        }else{
            // subItem came through its own intent extra, so the entry to edit is found by
            // comparing ids rather than references; only the name and the enabled flag change
            // here.
            for (EvaluateSub sub:subList) {
                if (sub.getId().equals(subItem.getId())){
                    sub.setDescription(name);
                    if (tbIfOpen.isChecked()){
                        sub.setUse(1);
                    }else{
                        sub.setUse(0);
                    }
                }
            }
        }

        // Needed when subList is the fresh list that the setting does not hold yet.
        settingItem.setEvaluateSubList(subList);


        params.setHeader("Content-Type", "application/json");
        try {
            String json = JSONBuilder.getBuilder().toJson(settingItem);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator stays up until a callback calls stopProcess; each path below,
        // failure, non-200 reply and JSON error, ends it.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {

                            final String info = responseInfo.result.toString();
                            Logs.log("add/edit evaluate sub item**************************"+info);
                            JSONObject jsonObject = new JSONObject(info);

                            // Success needs a code of exactly 200. For a reply like
                            // {"code":500,"message":"x"} the toast reads "500 x"; with no code key
                            // it reads "0 " followed by the message, or by nothing if there is
                            // none.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {

                                SimpleDialog(context,"提示", "设置成功", new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        // RESULT_OK is set only when the user taps the dialog, so
                                        // the caller's reload waits for that tap.
                                        setResult(Activity.RESULT_OK);
                                        finish();

                                    }
                                });

                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                });

    }
}
