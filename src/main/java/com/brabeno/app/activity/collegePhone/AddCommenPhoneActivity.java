/*
 * A form screen that creates a new common phone entry for a school or edits an existing one. The
 * caller passes an optional SchoolPhone under "schoolphone", plus the school id and a sort value.
 * If an entry is passed, the title switches to edit mode and the fields are filled; otherwise only
 * the sort field is prefilled. Save checks that at least one number is given and copies all five
 * fields into the SchoolPhone. It then sends the entry as a JSON body, by POST when it has no id
 * and by PUT when it has one, and a response code of 200 closes the screen.
 */
package com.brabeno.app.activity.collegePhone;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 描述：新增/编辑常用电话
 */
public class AddCommenPhoneActivity extends NormalActivity{

    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.et_sort)
    EditText et_sort;//排序

    @Bind(R.id.et_phone_name)
    EditText et_phone_name;//电话名称

    @Bind(R.id.et_phone1)
    EditText et_phone1;//电话1

    @Bind(R.id.et_phone2)
    EditText et_phone2;//电话2

    @Bind(R.id.et_remark)
    EditText et_remark;//备注

    /**
     * Null for a new entry until save creates one; after that the object is reused, so saving
     * again after a failed add still has an empty id and repeats the add.
     */
    private SchoolPhone schoolPhone;//常用电话
    private String collegeId;//学校ID
    /**
     * Used only to prefill the sort field of a new entry.
     */
    private int maxSort=0;//排序最大值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_commen_phone_layout);

        schoolPhone = (SchoolPhone) getIntent().getSerializableExtra("schoolphone");
        collegeId = getIntent().getStringExtra("collegeId");
        // Falls back to 0 when the caller passes no "sort" extra.
        maxSort = getIntent().getIntExtra("sort",0);

        // Binding must come after setContentView and before initTitle and initView, which both use
        // the bound views.
        ButterKnife.bind(this);

        initTitle();

        initView();


    }



    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The title depends on whether an entry was passed in, not on whether that entry has an
        // id.
        if (schoolPhone!=null) {
            titleTxt.setText("编辑常用电话");
        }else {
            titleTxt.setText("新增常用电话");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);

    }


    private void initView(){

        if (schoolPhone!=null){
            // Each null field of the passed entry is shown as an empty string.
            et_sort.setText(schoolPhone.getSort()==null?"":schoolPhone.getSort());
            et_phone_name.setText(schoolPhone.getName()==null?"":schoolPhone.getName());
            et_phone1.setText(schoolPhone.getFirstPhone()==null?"":schoolPhone.getFirstPhone());
            et_phone2.setText(schoolPhone.getSecondPhone()==null?"":schoolPhone.getSecondPhone());
            et_remark.setText(schoolPhone.getRemarks()==null?"":schoolPhone.getRemarks());
        }else {
            // For a new entry the sort box starts at the passed value, so a sort extra of 5 shows
            // "5"; the user can still change it.
            et_sort.setText(""+maxSort);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps that UIUtil.isFastDoubleClick judges too soon after the previous one are dropped
        // before any handling.
        if (UIUtil.isFastDoubleClick()){
            return;
        }
        if (v==leftButton){
            finish();
        }else if (v==right_text){
            String sort = et_sort.getText().toString();
            String name = et_phone_name.getText().toString();
            String phone1 = et_phone1.getText().toString();
            String phone2 = et_phone2.getText().toString();
            String remark = et_remark.getText().toString();

            // The save is blocked only when both numbers are empty; name, sort and remark may all
            // be blank.
            if (TextUtils.isEmpty(phone1)&&TextUtils.isEmpty(phone2)){
                showCustomToast("请至少填写一个电话号码");
                return;
            }

            // Editing keeps the passed object so its id survives; only a new entry gets a fresh
            // SchoolPhone.
            if (schoolPhone==null) {
                schoolPhone = new SchoolPhone();
            }
                schoolPhone.setSort(sort);
                schoolPhone.setName(name);
                schoolPhone.setCollegeId(collegeId);
                schoolPhone.setFirstPhone(phone1);
                schoolPhone.setSecondPhone(phone2);
                schoolPhone.setRemarks(remark);

            // An entry without an id, such as one created just above, is added; a passed entry
            // that has an id is updated.
            if (TextUtils.isEmpty(schoolPhone.getId())){
                addSchoolPhone(schoolPhone);
            }else {
                updateSchoolPhone(schoolPhone);
            }
        }
    }


    /**
     * Sends the entry to the add endpoint by POST, with the token, user id and school id in the
     * query string and the entry serialized as JSON in the body.
     */
    private void addSchoolPhone(SchoolPhone schoolPhone){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        //普通参数设置
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // userId is taken here from the token object, not from the user info object.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        //公共参数设置
        params.addQueryStringParameter("collegeId",collegeId);
        //body设置
        try {
            String json = JSONBuilder.getBuilder().toJson(schoolPhone);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        }catch (UnsupportedEncodingException e){e.printStackTrace();}

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_COLLEGE_COMMEN_PHONE, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e,String s) {
                stopProcess();
                ToastUtil.showS(context,"提交失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress is dismissed before the response is parsed, so it closes whatever
                // the outcome.
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt throws if "code" is missing or not a number; the catch below then
                    // shows the failure toast.
                    int code = object.getInt("code");
                    if (code==200){
                        showCustomToast("提交成功！");
                        // Closing the screen is the only success signal to the caller; no result
                        // is set.
                        finish();
                    }else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the same request as addSchoolPhone but sends it by PUT to the update endpoint; it is
     * reached only for an entry whose id is non-empty.
     */
    private void updateSchoolPhone(SchoolPhone schoolPhone){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        //普通参数设置
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        //公共参数设置
        params.addQueryStringParameter("collegeId",collegeId);
        //body设置
        try {
            String json = JSONBuilder.getBuilder().toJson(schoolPhone);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        }catch (UnsupportedEncodingException e){e.printStackTrace();}

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_COLLEGE_COMMEN_PHONE, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e,String s) {
                stopProcess();
                ToastUtil.showS(context,"提交失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Any code other than 200 shows a generic failure toast without the server's
                    // message, and the screen stays open so the user can try again.
                    int code = object.getInt("code");
                    if (code==200){
                        showCustomToast("提交成功！");
                        finish();
                    }else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }
        });
    }



}
