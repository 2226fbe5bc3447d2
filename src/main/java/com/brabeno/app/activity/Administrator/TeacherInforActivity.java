/*
 * Shows one staff member's summary screen: the employee object and college id from the launching
 * intent fill the header, and each row opens a detail screen for basic data, health records,
 * education, work, TaiXue account or family. initData runs once from onCreate and decides, from
 * whether the employee has a userId, whether the health and TaiXue rows are usable; it also starts
 * the health-record count request. onResume re-requests the education, work and family counts each
 * time the screen returns to the front, so edits made in the child screens show up here. Both
 * count requests write their results straight into row labels from the network callback.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.HealthInfoListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教工信息选择列表
 */

public class TeacherInforActivity extends NormalActivity{
    private TextView teacher_Name_tv;
    private TextView collegeName_tv;
    //基本信息、教育经历、工作经历、太学信息、家庭关系
    private LinearLayout mLlBasicInformation, mLlEduExperience, mLlWorkExperience,  mLlTaiXueInformation,mLlFamily,healthInfoLayout;
    private TextView mTvBasicInformation, mTvEduExperience, mTvWorkExperience, mTvTaiXueInformation,mTvFamily,healthInfoTv;
    /**
     * Employee passed in under the key OrganEmployeeBean; the count requests and every child
     * screen opened from onClick read its id or userId from here.
     */
    private OrganEmployeeBean oemployee = null;
    /**
     * College id from the launching intent, forwarded unchanged to the count request and to most
     * child screens.
     */
    private String collegeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_information);
        initView();
    }

    private void initView() {
        // Views must be looked up before listeners are attached and before initData writes into
        // them, hence this order.
        findView();
        addListener();
        initData();
    }

    private void initData() {

        collegeId = getIntent().getStringExtra("collegeId");
        oemployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");

        // Without an employee there is nothing to show, so the screen reports a parameter error
        // and closes.
        if(oemployee!=null){
            // A null name falls back to a generic staff-information title.
            teacher_Name_tv.setText(oemployee.getName()==null?"教工信息":oemployee.getName());
            collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context, oemployee.getCollegeId()));
            mTvBasicInformation.setText("已设置");
            // The health row only makes sense for an employee with an app account: with an empty
            // userId it is hidden and no health count is requested.
            if(TextUtils.isEmpty(oemployee.getUserId())){
                healthInfoLayout.setVisibility(View.GONE);
            }else{
                healthInfoLayout.setVisibility(View.VISIBLE);
                getHealthInfoCount(oemployee.getUserId());
            }
            // A non-empty userId means the TaiXue account is open; otherwise the row is disabled,
            // so its click case in onClick can only fire when a userId exists.
            if(oemployee.getUserId() != null && !"".equals(oemployee.getUserId()) ){//已开通太学号
                mTvTaiXueInformation.setText("已开通");
                mLlTaiXueInformation.setEnabled(true);
            }else{
                mTvTaiXueInformation.setText("未开通");
                mLlTaiXueInformation.setEnabled(false);
            }
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because initData may have found no employee; the count request reads
        // oemployee.getId().
        if(oemployee!=null){
            getExpandInfoCount();
        }

    }

    /**
     * Fetches how many education, work and family records the member has and writes them into the
     * three row labels; called from onResume, so it repeats on every return to this screen.
     */
    private void getExpandInfoCount() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //这里先使用缓存
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒
        RequestParams params = HttpTools.getRequestParams();
        // The token is only sent when checkUserState reports a logged-in user; the request is
        // still made without it.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("memberId",oemployee.getId());
        params.addQueryStringParameter("memberType", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_EXPAND_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "get member  expand  count ***" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            int code = jsonObj.optInt("code");
                            Log.d("Info", "code" + code);
                            switch (code) {
                                case 200:
                                    int educationCount=0,workCount=0,familyCount=0;
                                    JSONObject obj = jsonObj.getJSONObject("body");
                                    // optInt yields 0 for a missing field, so an absent count is
                                    // shown as no records.
                                    educationCount = obj.optInt("educationCount");
                                    workCount= obj.optInt("workCount");
                                    familyCount= obj.optInt("familyCount");//家庭关系
                                    // A count of 0 shows "无记录"; 3 work entries show "3条记录", and 2
                                    // family members show "2人".
                                    mTvWorkExperience.setText(workCount==0?"无记录":workCount+"条记录");
                                    mTvEduExperience.setText(educationCount==0?"无记录":educationCount+"条记录");
                                    mTvFamily.setText(familyCount==0?"无记录":familyCount+"人");
                                    break;
                                default:
                                    // Any non-200 code is only logged, leaving the labels
                                    // unchanged.
                                    Log.i("info", jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        Log.i("info", "获取计数失败   " + s);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }
                });
    }


    /**
     * Requests how many health records exist for lookUserId, as seen by the logged-in user, and
     * writes the number into the health row label.
     */
    private void getHealthInfoCount(String lookUserId) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //这里先使用缓存
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒
        RequestParams params = HttpTools.getRequestParams();
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        // userId is the viewer taken from the login token, while lookUserId is the employee whose
        // records are counted.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lookUserId",lookUserId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_HEALTH_INFO_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "get user health info  count ***" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            int code = jsonObj.optInt("code");
                            Log.d("Info", "code" + code);
                            switch (code) {
                                case 200:
                                    // Here the body is the count itself rather than an object; a
                                    // missing or non-numeric body reads as 0 and shows as no
                                    // records.
                                    int healthInfoCount=  jsonObj.optInt("body");

                                    // Only code 200 updates the label; every other code is ignored
                                    // silently.
                                    healthInfoTv.setText(healthInfoCount==0?"无记录":healthInfoCount+"条记录");
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        Log.i("info", "获取计数失败   " + s);
                    }

                });
    }

    private void findView() {
        teacher_Name_tv = (TextView) findViewById(R.id.teacher_Name_tv);
        collegeName_tv = (TextView) findViewById(R.id.collegeName_tv);
        mLlBasicInformation = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_basic_infor);
        healthInfoLayout= (LinearLayout) findViewById(R.id.health_infor_layout);
        mLlEduExperience = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_education_experience);
        mLlWorkExperience = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_work_experience);
        mLlTaiXueInformation = (LinearLayout) findViewById(R.id.ll_activity_teacher_information_taixue_information);
        mLlFamily = (LinearLayout) findViewById(R.id.ll_teacher_family);
        mTvBasicInformation = (TextView) findViewById(R.id.tv_activity_teacher_information_basic_infor);
        healthInfoTv= (TextView) findViewById(R.id.tv_health_infor);
        mTvEduExperience = (TextView) findViewById(R.id.tv_activity_teacher_information_education_experience);
        mTvWorkExperience = (TextView) findViewById(R.id.tv_activity_teacher_information_work_experience);
        mTvTaiXueInformation = (TextView) findViewById(R.id.tv_activity_teacher_information_taixue_information);
        mTvFamily = (TextView) findViewById(R.id.tv_teacher_family);
    }

    private void addListener(){
        // Every row routes to this activity's onClick, which dispatches on the view id.
        mLlBasicInformation.setOnClickListener(this);
        healthInfoLayout.setOnClickListener(this);
        mLlEduExperience.setOnClickListener(this);
        mLlWorkExperience.setOnClickListener(this);
        mLlTaiXueInformation.setOnClickListener(this);
        mLlFamily.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // The parent handler runs first for views it handles itself; rows not matched below do
        // nothing here.
        super.onClick(view);
        Intent intent;
        switch (view.getId()){
            //基本信息
            case R.id.ll_activity_teacher_information_basic_infor:
                intent = new Intent(context,TeacherBasicInforActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("OrganEmployeeBean",oemployee);
                startActivity(intent);
                break;
            case R.id.health_infor_layout:
                intent = new Intent(context, HealthInfoListActivity.class);
                // The health list gets only the employee's userId, which initData has ensured is
                // present whenever this row is visible.
                intent.putExtra("userId", oemployee.getUserId());
                startActivity(intent);
                break;
            //教育经历列表
            case R.id.ll_activity_teacher_information_education_experience:
                intent = new Intent(context,TeacherEduExpeActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("OrganEmployeeBean",oemployee);
                startActivity(intent);

                break;
            //工作经历列表
            case R.id.ll_activity_teacher_information_work_experience:
                startActivity(new Intent(this, TeacherWorkExpeListActivity.class).putExtra("collegeId",collegeId).putExtra("OrganEmployeeBean",oemployee));
                break;
            //太学信息
            case R.id.ll_activity_teacher_information_taixue_information:
                // TaiXue details are keyed by the employee's userId, not by the employee id used
                // by the other rows.
                startActivity(new Intent(this, TaiXueInforActivity.class).putExtra("userId",oemployee.getUserId()).putExtra("collegeId",collegeId));
                break;
            //家庭信息
            case R.id.ll_teacher_family:
                intent = new Intent(context,EmployeeFamilyListActivity.class);
                intent.putExtra("collegeId",collegeId);
                // The family list receives just the employee id under empId instead of the whole
                // employee object.
                intent.putExtra("empId",oemployee.getId());
                startActivity(intent);
                break;
        }
    }

}
