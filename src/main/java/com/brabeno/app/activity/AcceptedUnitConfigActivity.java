/*
 * Lets the user pick an accepting department and an accepting person for one feedback service or
 * for a batch of them, then saves the choice with an HTTP PUT. onCreate finds the views, registers
 * clicks and reads the launch extras. The "from" extra (111 for one service, 999 for a batch)
 * decides which services are shown and which endpoint the save button calls. deptId, employeeId
 * and the related fields are shared state: they are seeded from the launch intent, overwritten by
 * picker results in onActivityResult, and read when the request is built. A successful save posts
 * a refresh string on EventBus and closes the screen.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.feedbackService.FeedbackServiceSetAcceptOrgActivity;
import com.brabeno.app.activity.Feedback.FeedBackSelectAcceptPersonActivity;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptedUnitConfigActivity extends NormalActivity{
	
	private String TAG = AcceptedUnitConfigActivity.class.getSimpleName();

	private TextView mTvUnit;
	private TextView mTvPerson;
	private TextView mTvName;
	private TextView mTvSave;
	private TextView mTvTel;
	private LinearLayout mLlName;
	private LinearLayout mLlTel;
	private FeedbackServiceBean mBean;
	/**
	 * Launch mode read from the "from" extra: 111 edits one service and 999 edits a list. The -1
	 * default matches neither branch, so saving in that case sends no request.
	 */
	private int from;
	/**
	 * List of services edited together; filled only when from is 999.
	 */
	private ArrayList<FeedbackServiceBean> mBeans;
	/**
	 * Set only by the REQUEST_CODE_SET_NAME result, together with checkedNames, which is also
	 * shown in mTvName.
	 */
	private List<String> checkedIds;
	private String checkedNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accepted_unit_config);
		// initView must run before addListener and initData, because both use the view fields it
		// assigns.
		initView();
		addListener();
		initData();
	}
	
    private void initView(){
    	mTvUnit = (TextView)findViewById(R.id.tv_unit);
    	mTvPerson = (TextView)findViewById(R.id.tv_person);
    	mTvName = (TextView)findViewById(R.id.tv_name);
    	mTvSave = (TextView)findViewById(R.id.tv_titlebar_right);
    	mLlName = (LinearLayout)findViewById(R.id.ll_name);
    	mTvTel = (TextView)findViewById(R.id.tv_telephone);
    }

    private void addListener(){
    	mTvSave.setOnClickListener(this);
    	mLlName.setOnClickListener(this);
    }
    
	private void initData() {
		setTitle("受理单位配置");
		setRightTitle("保存");
		
		from = getIntent().getIntExtra("from", -1);
		if(999 == from){//批量设置
			mBeans = (ArrayList<FeedbackServiceBean>)getIntent().getSerializableExtra("FeedbackServiceBeans");
			if(null != mBeans && mBeans.size() > 0){
				StringBuilder names = new StringBuilder();
				for(FeedbackServiceBean bean : mBeans){
					names.append(bean.getName()).append("\n");
				}
				// Drops the trailing separator: names "A" and "B" build "A\nB\n", which is shown
				// as "A\nB".
				mTvName.setText(names.substring(0, names.length() - 1));
			}
		}else if(111 == from){//单个设置
			mBean = (FeedbackServiceBean)getIntent().getSerializableExtra("FeedbackServiceBean");
			name = getIntent().getStringExtra("name");
			mTvName.setText(name);
			if(null != mBean && null != mBean.getOrgan())
				mTvUnit.setText(mBean.getOrgan().getName());
			if(null != mBean && null != mBean.getAcceptEmp()) {
				mTvPerson.setText(mBean.getAcceptEmp().getName());
				mTvTel.setText(mBean.getAcceptEmp().getTelephone());
			}
			// deptId is seeded from the service itself, so the person picker has a department to
			// query before any unit is chosen.
			if(null != mBean){
				deptId = mBean.getDeptId();
			}
		}
		// Runs after the mode branches, so an organization passed at launch overrides the
		// department taken from the single service.
		getDataFromFeedbackServiceSetAcceptOrgActivity();
	}
	
	private void getDataFromFeedbackServiceSetAcceptOrgActivity(){
		int requestCode = getIntent().getIntExtra("REQUEST_CODE_SET_UNIT", -1);
		// A caller that passes 100 under "REQUEST_CODE_SET_UNIT" hands over an already chosen
		// unit. That organization's admin employee becomes the default accepting person, exactly
		// as when the unit picker returns.
		if(100 == requestCode){
			Organization org = (Organization)getIntent().getSerializableExtra("item");
			deptId = org.getId();
			deptName = org.getName();
			employeeId = org.getAdminEmployeeId();
			if(null != org.getAdminEmployee()) {
				employeeName = org.getAdminEmployee().getName();
				tel = org.getAdminEmployee().getTelephone();
			}
			mTvUnit.setText(deptName);
			mTvPerson.setText(employeeName);
			mTvTel.setText(tel);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
            // The shown unit text is the only precondition for saving; it comes from the single
            // service's organ or from a chosen organization.
            if(TextUtils.isEmpty(mTvUnit.getText().toString())){
            	showCustomToast("请先选择受理信息");
            	return;
            }
			if(111 == from){//单个设置
				setFeedbackServiceDeptAndAcceptUser();
			}else if(999 == from){//批量设置
				batchSetFeedbackAcceptInfo();
			}
			break;
		case R.id.ll_person://选择受理人
            // The person picker lists people of a department, so it stays blocked until a unit is
            // shown and deptId is known.
            if(TextUtils.isEmpty(mTvUnit.getText())){
            	showCustomToast("请先选择受理单位");
            	return;
            }
            intent = new Intent(this, FeedBackSelectAcceptPersonActivity.class);
            intent.putExtra("deptId", deptId);
            startActivityForResult(intent, REQUEST_CODE_SET_PERSON);
			break;
		case R.id.ll_unit://选择受理单位
			intent = new Intent(this, FeedbackServiceSetAcceptOrgActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SET_UNIT);
			break;
		default:
			break;
		}
    }
    /**
     * 设置问题反馈的受理单位和受理人---单个
     */
    private void setFeedbackServiceDeptAndAcceptUser(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("feedbackServiceId",mBean.getId());
        // In single mode an empty or null employeeId is sent as the literal text "null". The batch
        // request sends employeeId unchanged.
        params.addQueryStringParameter("employeeId", TextUtils.isEmpty(employeeId)?"null":employeeId);
        params.addQueryStringParameter("deptId", deptId);
		showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    	LogForYJP.i(TAG, "setFeedbackServiceDeptAndAcceptUser-->onSuccess:" + responseInfo.result);
                    	// The progress view is hidden before parsing, so it closes even when the
                    	// body is not valid JSON.
                    	stopProcess();
                    	try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code shows a generic
							// failure toast and keeps the screen open.
							if(200 == jsonObject.getInt("code")){
								showCustomToast("配置成功");
								// Listeners for this plain string reload their lists; finish then
								// returns to the caller.
								EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
								finish();
							}else{
								showCustomToast("配置失败，请稍后重试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    	LogForYJP.i(TAG, "setFeedbackServiceDeptAndAcceptUser-->onFailure:" + e + " " + s);
                    	stopProcess();
                    	showCustomToast(s);
                    }
                });
    }
    /**
     * 设置问题反馈的受理单位和受理人---批量
     */
    private void batchSetFeedbackAcceptInfo(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        StringBuilder serviceIds = new StringBuilder();
        if(null != mBeans && mBeans.size() > 0){
        	for(FeedbackServiceBean bean : mBeans){
        		serviceIds.append(bean.getId()).append(",");
        	}
        }
        // Ids are joined with commas and the last comma is cut off: ids "7" and "9" give "7,9,",
        // which is sent as "7,9".
        params.addQueryStringParameter("serviceId", serviceIds.substring(0, serviceIds.length() - 1));
        params.addQueryStringParameter("deptId", deptId);
        params.addQueryStringParameter("employeeId", employeeId);
		showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.BATCH_SET_FEEDBACK_ACCEPT_INFO, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    	LogForYJP.i(TAG, "batchSetFeedbackAcceptInfo-->onSuccess:" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if(200 == jsonObject.getInt("code")){
								showCustomToast("配置成功");
								EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
								finish();
							}else{
								// Unlike the single save, a rejected batch shows the server's own
								// code and message, e.g. "500: " followed by the message text.
								showCustomToast(jsonObject.getInt("code") + ": " + jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally{
							// Hiding the progress view in finally covers the success, rejected and
							// parse-error paths alike, including a getString that throws.
							stopProcess();
						}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    	LogForYJP.i(TAG, "batchSetFeedbackAcceptInfo-->onFailure:" + e + " " + s);
                    	stopProcess();
                    	showCustomToast(s);
                    }
                });
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results other than RESULT_OK, such as a back press in a picker, leave every field and
		// view unchanged.
		if(Activity.RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_CODE_SET_UNIT://选择受理单位
				Organization org = (Organization)intent.getSerializableExtra("item");
				deptId = org.getId();
				deptName = org.getName();
				// Choosing a unit resets the accepting person to that unit's admin employee,
				// replacing any person picked earlier.
				employeeId = org.getAdminEmployeeId();
				if(null != org.getAdminEmployee()) {
					employeeName = org.getAdminEmployee().getName();
					tel = org.getAdminEmployee().getTelephone();
				}
				mTvUnit.setText(deptName);
				mTvPerson.setText(employeeName);
				mTvTel.setText(tel);
				break;
			case REQUEST_CODE_SET_PERSON://选择受理人
				
				// The person picker returns id, name and telephone as extras; only the person
				// changes, and the department stays as it was.
				employeeId = intent.getStringExtra("employeeId");
				employeeName = intent.getStringExtra("employeeName");
				tel = intent.getStringExtra("tel");
				mTvPerson.setText(employeeName);
				mTvTel.setText(tel);
				break;
			case REQUEST_CODE_SET_NAME:
				checkedIds =  intent.getStringArrayListExtra("checkedIds");
				checkedNames = intent.getStringExtra("checkedNames");
				mTvName.setText(checkedNames);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Request codes that onActivityResult uses to tell the unit, person and name pickers apart.
	 */
	private static final int REQUEST_CODE_SET_UNIT = 100;     // 设置受理单位
	private static final int REQUEST_CODE_SET_PERSON = 101;     // 设置受理人

	private String deptId;//部门ID
	private String deptName;//部门名称
	private String employeeId;//成员ID
	private String employeeName;//成员姓名
	private String tel;//成员电话
	private static final int REQUEST_CODE_SET_NAME = 102;
	private String name;
	
}
