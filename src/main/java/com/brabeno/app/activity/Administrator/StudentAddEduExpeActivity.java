/*
 * Lets the user enter one education record and send it to the server, either as a new record or as
 * a change to a record passed in through the launching intent. initView reads the intent extras,
 * wires the views and, in edit mode, fills the form. The title-bar save button runs validate,
 * which checks the form and then calls updateInfo if a record was passed in, or doInfoSubmit if
 * not. Both send the form as a JSON body and close the screen only when the reply carries code
 * 200. The major is picked in SelectMajorsActivity and comes back through onActivityResult.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 添加教育经历
 */

public class StudentAddEduExpeActivity extends NormalActivity {
	
	/**
	 * Request code for the major picker; onActivityResult only acts on results carrying this code.
	 */
	public static final int MAJOR_REQUEST = 1001;
	private LinearLayout startLay, endLay,topexpLay, degreeLay;
	private TextView tv_edu_start, tv_edu_end,tv_topexp ,tv_degree;
	private EditText et_school_input, et_faculty_input,et_edu_system,et_tutor;
	private TextView tv_major;
	/**
	 * Record received from the intent. When it is non-null the screen runs in edit mode, and
	 * updateInfo writes the form values back into this same object.
	 */
	private MemberEducationExp mee = null;
	/**
	 * Sent as a query parameter on both the insert and update requests.
	 */
	private String collegeId;
	/**
	 * Set as the owner only on new records; updateInfo keeps the memberId already in the record.
	 */
	private String memberId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_add_edu_expe);
		initView();
	}

	
	/**
	 * findView must run before showInfo, because showInfo writes into the views it looks up.
	 */
	private void initView() {
		collegeId = getIntent().getStringExtra("collegeId");
		memberId = getIntent().getStringExtra("memberId");
		// If no "eduexp" extra is present this is null and the screen stays in add mode.
		mee = (MemberEducationExp) getIntent().getSerializableExtra("eduexp");
		setTitle("添加教育经历");
		setRightTitle("保存");
		findView();
		addListener();
		if (mee != null){
			setTitle("修改教育经历");
			showInfo();
		}
	}
	
	
	
	private void findView(){
		((TextView) findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);
		tv_edu_start = (TextView) findViewById(R.id.tv_start_edu_time);
		tv_edu_end = (TextView) findViewById(R.id.tv_end_edu_time);
		tv_topexp = (TextView) findViewById(R.id.tv_top_exp);
		tv_degree = (TextView) findViewById(R.id.tv_degree);
		et_school_input = (EditText) findViewById(R.id.et_school_input);
		et_faculty_input = (EditText) findViewById(R.id.et_faculty_input);
		et_edu_system = (EditText) findViewById(R.id.et_edu_system);
		et_tutor = (EditText) findViewById(R.id.et_tutor);
		tv_major = (TextView) findViewById(R.id.tv_major);
		startLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday1);
		endLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday2);
		topexpLay = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday4);
		degreeLay = (LinearLayout) findViewById(R.id.ll_edu_degree);
	}
	
	private void addListener(){
		startLay.setOnClickListener(this);
		endLay.setOnClickListener(this);
		tv_major.setOnClickListener(this);
		topexpLay.setOnClickListener(this);
		degreeLay.setOnClickListener(this);
	}
	
	/**
	 * Copies the record into the form. Enum-like fields go through transValue, which takes the
	 * stored code and the view.
	 */
	private void showInfo(){
		tv_edu_start.setText(mee.getStartDate());
		// An empty end date is shown as "至今". Both submit paths then treat that text as "no end
		// date" and leave it unset.
		if (TextUtils.isEmpty(mee.getEndDate())){
			tv_edu_end.setText("至今");
		}else{
			tv_edu_end.setText(mee.getEndDate());
		}
		transValue(6, tv_topexp, mee.getEducation());
		transValue(R.array.edu_degree_item, R.array.edu_degree_item_code,tv_degree, mee.getDegree());
		et_school_input.setText(mee.getCollegeName());
		et_faculty_input.setText(mee.getCampusName());
		tv_major.setText(mee.getProgram());
		// Concatenating with an empty string passes text to setText. An int argument would be read
		// as a resource id.
		et_edu_system.setText(mee.getEduSystem() + "");
		et_tutor.setText(mee.getTutor());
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
			// Opens the same chooser that transValue uses in showInfo, with the same arguments (6,
			// tv_topexp). The submit code reads the chosen code back from the view's tag.
			showSelectDialog(6, tv_topexp);
			break;
			
		case R.id.ll_edu_degree:
			showSelectDialog(R.array.edu_degree_item,R.array.edu_degree_item_code ,tv_degree);
			break;
			
		case R.id.tv_major:
			Intent in = new Intent(context, SelectMajorsActivity.class);
			in.putExtra("multichoice", false);
			startActivityForResult(in, MAJOR_REQUEST);
			break;
			
		case R.id.tv_titlebar_right:
			validate();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast. Nothing is sent while
	 * there is no network.
	 */
	private void validate(){
		if (NetworkState.hasInternet(this)){
			if (TextUtils.isEmpty(tv_edu_start.getText().toString())){
				showCustomToast("入学时间不能为空");
			}else if ("".equals(tv_edu_end.getText().toString())){
				showCustomToast("毕业时间不能为空");
			}else if (!"至今".equals(tv_edu_end.getText()) && DateTimePicker.compareDateByString(tv_edu_start.getText().toString(), tv_edu_end.getText().toString()) <= 0){
				showCustomToast("毕业时间应晚于入学时间");
			}else if ("".equals(et_school_input.getText().toString().trim())){
				showCustomToast("学校不能为空");
			}else if (!isEduSystemValid()){
				showCustomToast("学制必须为有效数字");
			}else{
				if (mee != null){
					updateInfo(mee);
				}else{
					doInfoSubmit();
				}
			}
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * An empty field is allowed, because the submit code then leaves eduSystem unset. Text such as
	 * " 4 " is accepted after trimming. Text made only of spaces trims to "", so parseInt throws
	 * and the field counts as invalid.
	 */
	private boolean isEduSystemValid(){
		if (TextUtils.isEmpty(et_edu_system.getText().toString())){
			return true;
		}
		try {
			Integer.parseInt(et_edu_system.getText().toString().trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Builds a new record from the form and POSTs it to INSERT_EDU_EXP. showProcess is paired with
	 * stopProcess in every callback outcome.
	 */
	private void doInfoSubmit(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// This local variable hides the field, so the field stays null after a successful add.
		MemberEducationExp mee = new MemberEducationExp();
		mee.setStartDate(tv_edu_start.getText().toString());
		// "至今" means the study is ongoing, so the end date is left unset.
		if (!"至今".equals(tv_edu_end.getText().toString())){
			mee.setEndDate(tv_edu_end.getText().toString());
		}
		mee.setCollegeName(et_school_input.getText().toString());
		mee.setCampusName(et_faculty_input.getText().toString());
		mee.setProgram(tv_major.getText().toString());
		// Fixed values that only new records get; updateInfo does not touch them.
		mee.setReturnees(0);
		// A non-empty label is taken to mean a choice was made and its code stored in the view's
		// tag. If a label has text but no tag, getTag() returns null and toString() throws.
		if (!TextUtils.isEmpty(tv_topexp.getText().toString())){
			mee.setEducation(tv_topexp.getTag().toString());
		}else{
			mee.setEducation("");
		}
		// parseInt cannot fail here because isEduSystemValid has already accepted the same trimmed
		// text.
		if (!TextUtils.isEmpty(et_edu_system.getText().toString())){
			mee.setEduSystem(Integer.parseInt(et_edu_system.getText().toString().trim()));
		}
		if (!TextUtils.isEmpty(tv_degree.getText().toString())){
			mee.setDegree(tv_degree.getTag().toString());
		}else{
			mee.setDegree("");
		}
		mee.setTutor(et_tutor.getText().toString());
		mee.setMemberId(memberId);
		mee.setMemberType(0);
		mee.setCreator(AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		try {
			// UTF-8 encoding keeps non-ASCII input such as Chinese school names intact in the JSON
			// body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST,Config.INSERT_EDU_EXP, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				setProcessMsg("提交信息");	
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> ri) {
				Log.d("info", "add edu  exp **************************"+ri.result);
				try {
					// The progress display is stopped before parsing, so it closes even if the
					// reply is not valid JSON.
					stopProcess();
					JSONObject ob = new JSONObject(ri.result);
					// getInt throws JSONException when "code" is missing. That lands in the catch,
					// which shows no toast and leaves the screen open.
					if(ob.getInt("code")==200){
						showCustomToast("添加成功");
						finish();
					}else{
						// Any other code, for example 500, is shown as "500 : " followed by the
						// server's message.
						showCustomToast(ob.optInt("code")+" : "+ob.optString("message"));
					}
					
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("添加失败，请稍后重试..");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
		});
	}
		
	/**
	 * Mutates the record passed in and PUTs it to UPDATE_EDU_EXP. Fields that have no form input,
	 * such as member id and creator, keep the values the record arrived with.
	 */
	private void updateInfo(MemberEducationExp mee){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		mee.setStartDate(tv_edu_start.getText().toString());
		// With "至今" selected the end date is not changed, so the record keeps whatever end date it
		// already held.
		if (!"至今".equals(tv_edu_end.getText().toString())){
			mee.setEndDate(tv_edu_end.getText().toString());
		}
		mee.setCollegeName(et_school_input.getText().toString());
		mee.setCampusName(et_faculty_input.getText().toString());
		mee.setProgram(tv_major.getText().toString());
		if (!TextUtils.isEmpty(tv_topexp.getText().toString())){
			mee.setEducation(tv_topexp.getTag().toString());
		}else{
			mee.setEducation("");
		}
		if (!TextUtils.isEmpty(et_edu_system.getText().toString())){
			mee.setEduSystem(Integer.parseInt(et_edu_system.getText().toString().trim()));
		}
		if (!TextUtils.isEmpty(tv_degree.getText().toString())){
			mee.setDegree(tv_degree.getTag().toString());
		}else{
			mee.setDegree("");
		}
		mee.setTutor(et_tutor.getText().toString());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mee), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(mee).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.PUT,Config.UPDATE_EDU_EXP, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				setProcessMsg("提交信息");	
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> ri) {
				Log.d("info", "update  edu  exp **************************"+ri.result);
				try {
					stopProcess();
					JSONObject ob = new JSONObject(ri.result);
					if(ob.getInt("code")==200){
						showCustomToast("修改成功");
						finish();
					}else{
						showCustomToast(ob.optInt("code")+" : "+ob.optString("message"));
					}
					
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("修改失败，请稍后重试..");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes, and cancelled picks, leave the major text unchanged.
		if(requestCode==MAJOR_REQUEST){
			if(resultCode==RESULT_OK){
				// Assumes the picker put a Major under "major" whenever it returns RESULT_OK. A
				// missing extra would make getName() throw.
				Major major = (Major)data.getSerializableExtra("major");
				tv_major.setText(major.getName());
			}
		}
	}
}
