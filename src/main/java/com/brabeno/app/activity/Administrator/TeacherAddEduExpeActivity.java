/*
 * Android screen for adding or editing one education-experience entry of a member. initView reads
 * collegeId, memberId and an optional MemberEducationExp from the launching Intent, and a non-null
 * entry fills the form and puts the screen in edit mode. Taps on the date rows, the
 * education-level row and the major field open pickers; the major picker's answer comes back
 * through onActivityResult. The title-bar save button runs validate, which calls updateInfo (PUT)
 * when an entry was passed in and doInfoSubmit (POST) otherwise. Both build a JSON body from the
 * form and close the screen when the reply's code is 200.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.MemberEducationExp;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAddEduExpeActivity  extends NormalActivity{
	private LinearLayout startLay, endLay,topexpLay;
	private TextView tv_edu_start, tv_edu_end, tv_topexp,tv_major;
	private RadioGroup rg_oversea;
	private RadioButton rb_yes, rb_no;
	private EditText et_school_input,et_faculty_input;
	/**
	 * Returnee flag sent as returnees: 1 when rb_yes is checked, 0 for rb_no or when nothing was
	 * touched. It is kept in step by the radio listener and by showInfo.
	 */
	private int rgValue = 0;
	private String memberId, collegeId;
	/**
	 * Entry passed in by the caller. When it is non-null, validate routes to updateInfo, which
	 * overwrites this object's fields and sends it.
	 */
	private MemberEducationExp mee = null;
	/**
	 * Request code that onActivityResult matches to recognise the major picker's result.
	 */
	private int MAJOR_REQUEST = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edu_expe);
		initView();
	}
	
	/**
	 * 功能：初始化页面数据
	 */
	private void initView(){
		// collegeId goes into the query string of both requests, while memberId is only set on
		// newly created entries.
		collegeId=getIntent().getStringExtra("collegeId");
		memberId=getIntent().getStringExtra("memberId");
		mee=(MemberEducationExp)getIntent().getSerializableExtra("eduexp");
		setTitle("添加教育经历");
		setRightTitle("保存");
		findView();
		addListener();
		// Runs after findView because showInfo writes into the views found there. The edit title
		// replaces the add title set above.
		if(mee!=null){
			setTitle("修改教育经历");
			showInfo();
		}
		
		
	}
	
	
	/**
	 * 功能：获取页面组件
	 */
	private void findView() {
		((TextView)findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);
		tv_edu_start = (TextView) findViewById(R.id.tv_start_edu_time);
		tv_edu_end = (TextView) findViewById(R.id.tv_end_edu_time);
		tv_topexp = (TextView) findViewById(R.id.tv_top_exp);
		et_school_input=(EditText)findViewById(R.id.et_school_input);
		et_faculty_input=(EditText)findViewById(R.id.et_faculty_input);
		tv_major=(TextView)findViewById(R.id.tv_major);
		rg_oversea = (RadioGroup) findViewById(R.id.rg_oversea);
		rb_yes = (RadioButton) findViewById(R.id.rb_yes);
		rb_no = (RadioButton) findViewById(R.id.rb_no);
		startLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday1);
		endLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday2);
		topexpLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday4);
		
	}

	/**
	 * 功能：监听
	 */
	private void addListener() {
		startLay.setOnClickListener(this);
		endLay.setOnClickListener(this);
		tv_major.setOnClickListener(this);
		topexpLay.setOnClickListener(this);
		rg_oversea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_yes) {
					rgValue = 1;
				} else if (checkedId == R.id.rb_no) {
					rgValue = 0;
				}
			}
		});
	}
	
	/**
	 * 功能：展示修改项
	 */
	private void showInfo() {
		// An empty end date is shown as 至今, which validate and both submit methods treat as
		// open-ended.
		tv_edu_start.setText(mee.getStartDate());
		if (TextUtils.isEmpty(mee.getEndDate())) {
			tv_edu_end.setText("至今");
		} else {
			tv_edu_end.setText(mee.getEndDate());
		}
		// Uses the same selector type 6 as the education-level dialog opened in onClick. The
		// submit methods read the stored value back from tv_topexp's tag, not its text.
		transValue(6, tv_topexp, mee.getEducation());
		et_school_input.setText(mee.getCollegeName());
		et_faculty_input.setText(mee.getCampusName());
		tv_major.setText(mee.getProgram());
		// Only a returnees value of exactly 1 checks yes; any other value checks no.
		if (mee.getReturnees() == 1) {
			rb_yes.setChecked(true);
			rgValue = 1;
		} else {
			rb_no.setChecked(true);
			rgValue = 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_act_basic_infor_birthday1:
			showDateSelecterBeforeNow(tv_edu_start);
			break;
		case R.id.ll_act_basic_infor_birthday2:
			showDateSelecterBeforeNow(tv_edu_end);
			break;
		case R.id.ll_act_basic_infor_birthday4:
			showSelectDialog(6, tv_topexp);
			break;
		case R.id.tv_major:
			// Opens the major list in single-choice mode; the chosen Major arrives in
			// onActivityResult under MAJOR_REQUEST.
			Intent intent=new Intent(context,SelectMajorsActivity.class);
			intent.putExtra("multichoice", false);
			startActivityForResult(intent, MAJOR_REQUEST);
			break;
		case R.id.tv_titlebar_right:
			validate();
			break;
		}
	}
	
	/**
	 * 功能：数据校验
	 */
	private void validate(){
		// Checks run in order, and the first failure shows a toast and stops without sending
		// anything.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("网络未连接");
			return;
		}
		if (TextUtils.isEmpty(tv_edu_start.getText().toString())) {
			showCustomToast("入学时间不能为空");
			return;
		}
		// This only rejects an empty end field, so the open-ended 至今 passes here.
		if ("".equals(tv_edu_end.getText().toString())) {
			showCustomToast("毕业时间不能为空");
			return;
		}
		// The date comparison is skipped for 至今. Otherwise a result of zero or less is rejected,
		// so an end date equal to the start date also fails.
		if (!"至今".equals(tv_edu_end.getText())
				&& 0 >= DateTimePicker.compareDateByString(tv_edu_start
						.getText().toString(), tv_edu_end.getText().toString())) {
			showCustomToast("毕业时间应晚于入学时间");
			return;
		}
		
		// The school name is trimmed first, so a name made only of spaces counts as empty.
		if ("".equals(et_school_input.getText().toString().trim())) {
			showCustomToast("学校不能为空");
			return;
		}
		if (mee != null) {
			updateInfo(mee);
		}else{
			doInfoSubmit();
		}
		
	}
	
	
	/**
	 * 功能：提交信息
	 */
	private void doInfoSubmit() {
		// The progress dialog is closed in onFailure and in every branch of onSuccess, including a
		// JSON parse error.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// This local object shadows the mee field, so the field stays null and later saves keep
		// using this add path.
		MemberEducationExp mee = new MemberEducationExp();
		mee.setStartDate(tv_edu_start.getText().toString());
		// For an open-ended entry the end date is never set on the new object.
		if (!"至今".equals(tv_edu_end.getText().toString())) {
			mee.setEndDate(tv_edu_end.getText().toString());
		}
		String schoolname=et_school_input.getText().toString();
		String facultyname=et_faculty_input.getText().toString();
		mee.setCollegeName(TextUtils.isEmpty(schoolname)?"":schoolname.trim());
		mee.setCampusName(TextUtils.isEmpty(facultyname)?"":facultyname.trim());
		// Education is sent as the view's tag, filled by the selector, and is sent as an empty
		// string when nothing was chosen.
		if (!TextUtils.isEmpty(tv_topexp.getText().toString())) {
			mee.setEducation(tv_topexp.getTag().toString());
		} else {
			mee.setEducation("");
		}
		mee.setProgram(tv_major.getText().toString());
		mee.setReturnees(rgValue);
		mee.setMemberId(memberId);
		// Member type 1 and the creator id from the login token are only set here; updates keep
		// the values already on the passed entry.
		mee.setMemberType(1);
		mee.setCreator(AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mee), "utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sends the JSON body as a POST to Config.INSERT_EDU_EXP, with the token, user and college
		// ids in the query string.
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_EDU_EXP, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("添加失败，请稍后重试..");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "add edu  exp **************************"
								+ responseInfo.result);
						try {
							stopProcess();
							JSONObject json = new JSONObject(responseInfo.result);
							// A code of 200 closes the screen. Any other code is shown as "code :
							// message". If the code key is missing, getInt throws and the catch
							// only stops the progress dialog, so no toast is shown.
							if (json.getInt("code") == 200) {
								showCustomToast("添加成功");
								finish();
							} else {
								showCustomToast(json.optInt("code") + " : "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}
	
	
	/**
	 * 修改教育经历
	 */
	private void updateInfo(MemberEducationExp mee) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Writes the form into the passed entry itself. For 至今, setEndDate is skipped, so the
		// entry keeps whatever end date it already had.
		mee.setStartDate(tv_edu_start.getText().toString());
		if (!"至今".equals(tv_edu_end.getText().toString())) {
			mee.setEndDate(tv_edu_end.getText().toString());
		}
		String schoolname=et_school_input.getText().toString();
		String facultyname=et_faculty_input.getText().toString();
		mee.setCollegeName(TextUtils.isEmpty(schoolname)?"":schoolname.trim());
		mee.setCampusName(TextUtils.isEmpty(facultyname)?"":facultyname.trim());
		if (!TextUtils.isEmpty(tv_topexp.getText().toString())) {
			mee.setEducation(tv_topexp.getTag().toString());
		} else {
			mee.setEducation("");
		}
		mee.setProgram(tv_major.getText().toString());
		mee.setReturnees(rgValue);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mee), "utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same body format as the add path, but sent as a PUT to Config.UPDATE_EDU_EXP.
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_EDU_EXP, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("修改失败，请稍后重试..");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "update  edu  exp **************************"
								+ responseInfo.result);
						try {
							stopProcess();
							JSONObject json = new JSONObject(responseInfo.result);
							// Success and error handling mirror the add path; only the toast texts
							// differ.
							if (json.getInt("code") == 200) {
								showCustomToast("修改成功");
								finish();
							} else {
								showCustomToast(json.optInt("code") + " : "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored. The selected Major's name is shown
		// and later sent as the program.
		if(requestCode==MAJOR_REQUEST&&resultCode==RESULT_OK){
			Major temp=(Major)data.getSerializableExtra("major");
			tv_major.setText(temp.getName());
		}
	}
}
