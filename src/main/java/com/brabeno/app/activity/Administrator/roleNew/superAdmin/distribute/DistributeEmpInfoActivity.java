/*
 * Shows one staff member's profile as a read-only form. onCreate binds and locks the views, reads
 * collegeId and userId from the launching intent, then sends a GET request carrying the token and
 * userId. Only a response with code 200, a body and a member of type 1 with an employee bean
 * reaches setViewValues, which copies the bean into the views. The progress indicator is started
 * before the request and stopped on every success, error and failure branch.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * @Description: 教工信息
 */

public class DistributeEmpInfoActivity  extends NormalActivity {
    /**
     * Tag for the log line that records each raw response.
     */
    private static String TAG = DistributeEmpInfoActivity.class.getSimpleName();
    /*工号*/
    private EditText mEtEmployeeCode;
    /*性别1为女，0为男*/
    private ImageView mIvSex;
    /*婚姻状况*/
    private TextView mTvMaritalStatus;
    /*政治面貌*/
    private TextView mTvPoliticalStatus;
    /*族别*/
    private TextView mTvPeoples;
    /*民族*/
    private TextView mTvNation;
    /*出生年月*/
    private TextView mTvBirthday;
    /*入校时间*/
    private TextView mTvBeginTime;
    /*籍贯*/
    private EditText mEtNativePlace;
    /*地址*/
    private EditText mEtAddress;
    /*email*/
    private EditText mEtEmail;
    /*邮编*/
    private EditText mEtPostcode;
    /*电话*/
    private EditText mEtTel;
    /*其他*/
    private EditText mEtRemark;
    /*头像*/
    private CircleImageView mCivImage;
    /*职等*/
    private TextView mTvEmployeeTitle;
    /*职务*/
    private TextView mTvJobTitle;
    /*岗位*/
    private TextView mTvJobName;
    /*专业方向*/
    private EditText mEtEmployeeProfessionalDirect;
    /*教工类别*/
    private TextView mTvEmployeeType;
    /*教工状态*/
    private TextView mTvEmployeeStatus;
    /**
     * Shows the organization name as text and keeps the organization id in its tag.
     */
    private TextView mTvDepartMentId;
    private EditText mEtOrderNum;
    private EditText mEtName;
    private EditText mEtID;
    /**
     * The job title and job name rows are disabled in findView, so they cannot be used to change
     * the values.
     */
    private LinearLayout mLlJobTitle;
    private LinearLayout mLlJobName;
    /**
     * Hidden in findView, since this screen never edits the phone number.
     */
    private TextView phoneValidateText;
    /**
     * The title bar's right-hand action, hidden because nothing here is saved.
     */
    private TextView mTvSave;
    /*性别请求码*/
    public static final int SEXREQUEST = 0;
    /*成员信息*/
    private OrganEmployeeBean mBean = null;
    /**
     * Read from the intent in initData; getData sends userId as a query parameter.
     */
    private String collegeId;
    private String userId;
    /**
     * Assigned in setViewValues from the bean and passed to the image loader.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findView must bind the views before any callback writes to them, and
        // initData must set userId before getData puts it in the query.
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens and resizes the window if the keyboard
        // is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_distribute_emp_infor);
        findView();
        initData();
        getData();
    }

    private void initData() {
        collegeId = getIntent().getStringExtra("collegeId");
        userId = getIntent().getStringExtra("userId");
        setTitle("教工基本信息");
        // The bottom title is the college name looked up from collegeId.
        setBottomTitle(SelectCollegeActivity.getCollegeNameById(this, collegeId));
    }

     /**
      * Runs asynchronously; the callback runs later and fills the views or shows a toast.
      */
     private void getData() {
        showProcess();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogForYJP.i(TAG, "onSuccess: " + info.result);
                String res = info.result;
                try {
                    JSONObject json = new JSONObject(res);
                    // Any other code shows a toast made of the code and the server's message, for
                    // example "500 error".
                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            // Parses the body string into a UserMember before its type is checked.
                            UserMember mUserMember = builder.jsonToObject(json.getString("body"), UserMember.class);
                            // Only members of type 1 have their employee bean read; any other type
                            // gets the generic failure toast.
                            if (mUserMember.getType() == 1) {
                                //上方控件赋值
                                mBean = mUserMember.getEmployeeBean();
                                // setViewValues reads mBean without checking it first, so this
                                // null check guards every call to it.
                                if(mBean!=null) {
                                    setViewValues();
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast("未获取到教工详情数据");
                                }
                            } else {
                                stopProcess();
                                showCustomToast("获取成员信息失败");
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取成员信息失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failure: the spinner stops and a retry message is shown.
                stopProcess();
                showCustomToast("获取成员信息失败，稍后请重试");
            }
        });
    }

    /**
     * Description:设置values
     */
    private void setViewValues() {
    	// A null order number shows as an empty field; otherwise the number is turned into a
    	// string by concatenation.
    	mEtOrderNum.setText(mBean.getOrderNum()!=null ? mBean.getOrderNum()+"" : "");
    	mEtName.setText(mBean.getName());
        imageUrl = mBean.getImageUrl();
        // The portrait loads asynchronously with the app's shared portrait display options.
        ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());
		// Coded fields go through the inherited transValue helper with a numeric first argument;
		// the employee title is turned into a string first.
		transValue(7, mTvEmployeeStatus, mBean.getEmployeeStatus());
		transValue(8, mTvEmployeeType, (mBean.getEmployeeType()));
		transValue(29, mTvEmployeeTitle, mBean.getEmployeeTitle()+"");
		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis());
        if(mBean.getOrganization()!=null){
        	// This is skipped when the bean has no organization, so the field keeps whatever the
        	// layout gave it.
        	mTvDepartMentId.setTag(mBean.getOrganization().getId());
            mTvDepartMentId.setText(mBean.getOrganization().getName());
        }
		mEtEmployeeCode.setText(mBean.getEmployeeCode());

		mTvJobTitle.setText(mBean.getJobTitle());
		// The tags hold the job title and job name codes next to the display text.
		mTvJobTitle.setTag(mBean.getJobTitleCode());

		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());

        // Only the string "1" selects the female icon and the tag "1"; a null or any other value
        // falls through to the male icon and the tag "0".
        if (mBean != null && mBean.getSex()!=null && mBean.getSex().equals("1"))//女
        {
        	mIvSex.setBackgroundResource(R.drawable.sexfemale);
        	mIvSex.setTag("1");
        }
        else// 男
        {
        	mIvSex.setBackgroundResource(R.drawable.sexmale);
        	mIvSex.setTag("0");
        }
		mEtID.setText(mBean.getIdentityNo());
		mTvBirthday.setText(mBean.getBirthday());
		mTvBeginTime.setText(mBean.getBeginTime());
		transValue(13, mTvMaritalStatus,mBean.getMaritalStatus());
		transValue(4, mTvPoliticalStatus,mBean.getPoliticalStatus());
		transValue(2, mTvPeoples, mBean.getPeoples());
		// Nation uses the transValue overload that takes two array resources instead of a numeric
		// argument.
		transValue(R.array.country_array, R.array.country_array, mTvNation,mBean.getNation());
		mEtNativePlace.setText(mBean.getNativePlace());
		mEtTel.setText(mBean.getTelephone());
		mEtEmail.setText(mBean.getEmail());
    }

    /**
     * Description:find初始化控件
     */
    private void findView() {
        mLlJobTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobTitle);
        mLlJobName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobName);
        phoneValidateText = (TextView) findViewById(R.id.phone_validate_tip_text);
        phoneValidateText.setVisibility(View.GONE);
        mCivImage = (CircleImageView) findViewById(R.id.civ_act_basic_infor_image);
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvEmployeeStatus = (TextView) findViewById(R.id.tv_act_basic_infor_employeeStatus);
        mTvEmployeeType = (TextView) findViewById(R.id.tv_act_basic_infor_employeeType);
        mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_maritalStatus);
        mTvPoliticalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
        mTvPeoples = (TextView) findViewById(R.id.tv_act_basic_infor_peoples);
        mTvNation = (TextView) findViewById(R.id.tv_act_basic_infor_nation);
        mTvBirthday = (TextView) findViewById(R.id.tv_act_basic_infor_birthday);
        mTvBeginTime = (TextView) findViewById(R.id.tv_act_basic_infor_beginTime);
        mTvEmployeeTitle = (TextView) findViewById(R.id.et_act_basic_infor_employeeTitle);
        mTvJobTitle = (TextView) findViewById(R.id.tv_act_basic_infor_jobTitle);
        mTvJobName = (TextView) findViewById(R.id.tv_act_basic_infor_jobName);
        mEtEmployeeProfessionalDirect = (EditText) findViewById(R.id.et_act_basic_infor_professional_direct);
        mEtAddress = (EditText) findViewById(R.id.et_act_basic_infor_address);
        mEtPostcode = (EditText) findViewById(R.id.et_act_basic_infor_postcode);
        mEtRemark = (EditText) findViewById(R.id.et_act_basic_infor_remark);
        mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
        mEtName = (EditText) findViewById(R.id.et_act_basic_infor_name);
        mTvDepartMentId = (TextView) findViewById(R.id.tv_act_basic_infor_departmentId);
        mEtEmployeeCode = (EditText) findViewById(R.id.et_act_basic_infor_employeeCode);
        mEtID = (EditText) findViewById(R.id.et_act_basic_infor_identityNo);
        mEtNativePlace = (EditText) findViewById(R.id.et_act_basic_infor_native_place);
        mEtTel = (EditText) findViewById(R.id.et_act_basic_infor_tel);
        mEtEmail = (EditText) findViewById(R.id.et_act_basic_infor_email);

        mTvSave.setVisibility(View.GONE);
        // 只读展示，禁用编辑
        mEtAddress.setEnabled(false);
        mEtEmail.setEnabled(false);
        mEtEmployeeCode.setEnabled(false);
        mEtEmployeeProfessionalDirect.setEnabled(false);
        mEtID.setEnabled(false);
        // The job rows are disabled as containers, not just their text.
        mLlJobName.setEnabled(false);
        mLlJobTitle.setEnabled(false);
        mEtName.setEnabled(false);
        mEtNativePlace.setEnabled(false);
        mEtOrderNum.setEnabled(false);
        mEtPostcode.setEnabled(false);
        mEtRemark.setEnabled(false);
        mEtTel.setEnabled(false);
    }

}
