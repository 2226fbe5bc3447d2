/*
 * Shows another user's profile, looked up by the user id passed in the launching Intent. onCreate
 * checks the id, initView binds the views and starts a GET request for the user, and that
 * request's callback fills the profile views. When the returned user has authStatus 3 and a
 * non-null user type, a second request fetches the auth list, and setAuthInfo shows one of three
 * credential panels and fills it. Both requests are asynchronous, and their callbacks write
 * straight into the view fields set by findView, so findView must run before any request is sent.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AuthList;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息展示界面
 */
public class TaiXueInforActivity extends NormalActivity {
	/**
	 * Reads the intent extras before initView, because findUserInfos appends userId to the request
	 * URL.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tai_xue_infor);
		this.userId = getIntent().getStringExtra("userId");
		this.collegeId = getIntent().getStringExtra("collegeId");
		// getStringExtra returns null when the extra is absent, so both null and empty ids close
		// the screen, and the return keeps initView from sending a request.
		if(this.userId==null || "".equals(userId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		initView();
	}

	/**
	 * These empty defaults are always overwritten in onCreate by the intent extras, which may be
	 * null.
	 */
	private String userId = "";
	private String collegeId = "";
	
	

	/**
	 * findView must come before findUserInfos, since the response callback sets text on the bound
	 * views.
	 */
	private void initView() {
		setTitle("优圈用户信息");
		findView();
		findUserInfos();
	}
	
	
	/**
	 * Shows the progress indicator here; the callbacks stop it whether the request succeeds, fails
	 * or returns a non-200 code.
	 */
	public void findUserInfos(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// tokenId is sent only when checkUserState() returns true, so the lookup can also go out
		// without a token.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_USER_INFO+userId, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("正在加载");
					}
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "****************************"
								+ responseInfo.result);
						// The indicator is stopped before parsing, so a JSONException caught below
						// still leaves it dismissed.
						stopProcess();
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							int code = json.getInt("code");
							// A non-200 code only shows a toast and keeps the screen open, unlike
							// onFailure, which finishes the activity.
							if(code == 200){
								JSONObject body = json.getJSONObject("body");
								Log.i("info", "json->" + body);
								User user=JSONBuilder.getBuilder().jsonToObject(
										body.toString(), User.class);
								// A null or empty portrait URL skips ImageLoader, and the layout's
								// default image stays.
								if (user.getSmallPortrait() != null
										&& !"".equals(user.getSmallPortrait())) {
									ImageLoader.getInstance()
											.displayImage(
													user.getSmallPortrait(),
													iv_portrait,
													App.getImageLoaderDisplayOpition());
								}
								tv_nickname.setText(user.getNickName());
								// Only a sex value of 1 shows female; any other value, including
								// null, shows male because Integer.valueOf(1).equals(null) is
								// false.
								if (Integer.valueOf(1).equals(user.getSex())) {
									tv_sex.setText("女");
								} else {
									tv_sex.setText("男");
								}
								
								
								// An empty college id skips the name lookup and leaves the view's
								// text unchanged.
								if(!"".equals(user.getCollegeId())){
									tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()));
								}
								tv_email.setText(user.getEmail());
								tv_mobile.setText(user.getPhone());
								tv_signature.setText(user.getDescription());
								tv_height.setText(user.getHeight());
								tv_place.setText(user.getProvince());
								
								// 血型
								transValue(R.array.blood_item,
										R.array.blood_code, tv_bloodtype, user
												.getBloodType() + "");
								// 星座
								transValue(R.array.constellation_item,
										R.array.constellation_code,
										tv_constellation, user
												.getConstellation() + "");
								// 属相
								transValue(R.array.zodiac_item,
										R.array.zodiac_code, tv_zodiac, user.getZodiac());
								// 感情状态
								transValue(3, tv_relationsta, user.getRelationshipStatus() + "");
								tv_hobby.setText(user.getInterest());
								if(user.getBirthday()!=null && !"".equals(user.getBirthday())){
									tv_birthday.setText(user.getBirthday());
								}
								// The credential request is made only when authStatus equals 3 and
								// userType is non-null; for example, userType 2 passes 1 to
								// findAuthInfos.
								if(Integer.valueOf(3).equals(user.getAuthStatus())){
									if(user.getUserType() !=null){
										int type = user.getUserType();
										findAuthInfos(type-1);
									}
								}
							}else{
								showCustomToast("获取用户信息失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(
							HttpException error,
							String msg) {
						stopProcess();
						showCustomToast("获取信息失败，请稍后重试..");
						// A network failure finishes the activity, so the user never sees an empty
						// profile.
						finish();
					}
				});
	}
	
	
	
	
	/**
	 * Calls getTokenId on AppConstants.TOKENINFO without the checkUserState guard used in
	 * findUserInfos, so it expects a token to be present.
	 */
	private void findAuthInfos(int userType){
		// 显示认证信息
		HttpUtils httpUtils = HttpTools
				.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.AUTH_GET_AUTH_LIST,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "get auth list**************************"
								+ responseInfo.result);
						try {
							JSONObject objectJson = new JSONObject(responseInfo.result);
							int code = objectJson.getInt("code");
							// stopProcess runs before the code check and again after the try
							// block, so the indicator is dismissed on every path through
							// onSuccess.
							stopProcess();
							if (code == 200) {
								JSONObject userinfo = objectJson
										.getJSONObject("body");
								AuthList authList = JSONBuilder
										.getBuilder().jsonToObject(
												userinfo.toString(),
												AuthList.class);
								// A null parse result leaves all three credential panels as the
								// layout defines them.
								if(authList!=null){
									// setAuthInfo declares JSONException, which is why this call
									// sits inside the try.
									setAuthInfo(authList);
								}
							} else {
								showCustomToast("获取认证信息失败..");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
						
					}

					@Override
					public void onFailure(
							HttpException e,
							String s) {
						stopProcess();
						showCustomToast("获取认证信息失败..");
					}
				});
	}
	

	/**
	 * Profile views, bound once in findView and filled by the findUserInfos callback.
	 */
	private TextView tv_nickname;
	private TextView tv_sex;
	private TextView tv_college;
	private TextView tv_email;
	private TextView tv_mobile;
	private TextView tv_signature;
	private TextView tv_height;
	private TextView tv_place;
	private TextView tv_bloodtype;
	private TextView tv_constellation;
	private TextView tv_zodiac;
	private TextView tv_relationsta;
	private TextView tv_hobby;
	private TextView tv_birthday;
	
	
	/**
	 * Credential panels; setAuthInfo makes exactly one of them visible for auth types 1 to 3.
	 */
	private LinearLayout mLlStudentCredentials;
	private LinearLayout mLlTeacherCredentials;
	private LinearLayout mLlAlumniCredentials;//校友
	
	//优圈用户信息
	private CircleImageView iv_portrait;
	/**
	 * Student credential fields, filled only when authType is 1.
	 */
	private TextView tv_stu_name;
	private TextView tv_stu_id;
	private TextView tv_stu_college;
	private TextView tv_stu_starttime;
	private TextView tv_stu_no;
	private TextView tv_stu_faculty;
	private TextView tv_stu_program;
	private TextView tv_stu_grade;
	private TextView tv_stu_class;
	
	/**
	 * Employee credential fields, filled only when authType is 2.
	 */
	private TextView tv_emp_name;
	private TextView tv_emp_id;
	private TextView tv_emp_college;
	private TextView tv_emp_starttime;
	private TextView tv_emp_no;
	private TextView tv_emp_dep;
	private TextView tv_emp_position;
	
	/**
	 * Alumni credential fields, filled only when authType is 3.
	 */
	private TextView tv_alu_name;
	private TextView tv_alu_id;
	private TextView tv_alu_college;
	private TextView tv_alu_starttime;
	
	
	
	/**
	 * Every lookup depends on the ids in activity_tai_xue_infor, which setContentView must have
	 * inflated first.
	 */
	private void findView() {
		mLlStudentCredentials = (LinearLayout) findViewById(R.id.llStudentCredentials);
		mLlTeacherCredentials = (LinearLayout) findViewById(R.id.llTeacherCredentials);
		mLlAlumniCredentials = (LinearLayout) findViewById(R.id.llAlumniCredentials);
		iv_portrait = (CircleImageView)findViewById(R.id.show_iv_portrait);
		tv_sex = (TextView) findViewById(R.id.show_tv_sex);
		tv_nickname = (TextView) findViewById(R.id.show_tv_nickname);
		tv_bloodtype = (TextView) findViewById(R.id.show_tv_blood);
		tv_constellation = (TextView) findViewById(R.id.show_tv_constellation);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		tv_relationsta = (TextView) findViewById(R.id.show_tv_emotion);
		tv_college = (TextView) findViewById(R.id.show_tv_college);
		tv_birthday = (TextView) findViewById(R.id.show_tv_birthday);
		tv_place = (TextView) findViewById(R.id.show_tv_place);
		tv_email = (TextView) findViewById(R.id.show_tv_email);
		tv_mobile = (TextView) findViewById(R.id.show_tv_phone);
		tv_height = (TextView) findViewById(R.id.show_tv_height);
		tv_hobby = (TextView) findViewById(R.id.show_tv_hobby);
		tv_signature = (TextView) findViewById(R.id.show_tv_signature);
		
		
		tv_stu_name = (TextView)findViewById(R.id.tv_stu_name);
		tv_stu_id = (TextView)findViewById(R.id.tv_stu_id);
		tv_stu_college = (TextView)findViewById(R.id.tv_stu_college);
		tv_stu_starttime = (TextView)findViewById(R.id.tv_stu_starttime);
		tv_stu_no = (TextView)findViewById(R.id.tv_stu_no);
		tv_stu_faculty = (TextView)findViewById(R.id.tv_stu_faculty);
		tv_stu_program = (TextView)findViewById(R.id.tv_stu_program);
		tv_stu_grade = (TextView)findViewById(R.id.tv_stu_grade);
		tv_stu_class = (TextView)findViewById(R.id.tv_stu_class);
		
		
		tv_emp_name = (TextView)findViewById(R.id.tv_emp_name);
		tv_emp_id = (TextView)findViewById(R.id.tv_emp_id);
		tv_emp_college = (TextView)findViewById(R.id.tv_emp_college);
		tv_emp_starttime = (TextView)findViewById(R.id.tv_emp_starttime);
		tv_emp_no = (TextView)findViewById(R.id.tv_emp_no);
		tv_emp_dep = (TextView)findViewById(R.id.tv_emp_dep);
		tv_emp_position = (TextView)findViewById(R.id.tv_emp_position);
		
		tv_alu_name = (TextView)findViewById(R.id.tv_alu_name);
		tv_alu_id = (TextView)findViewById(R.id.tv_alu_id);
		tv_alu_college = (TextView)findViewById(R.id.tv_alu_college);
		tv_alu_starttime = (TextView)findViewById(R.id.tv_alu_starttime);
		
	}
	
	/** 设置认证信息 */
	private void setAuthInfo(AuthList list) throws JSONException {
		// Nothing is shown when the default auth record or its member is null.
		User user = list.getDefaultUserAuth();
		if(user!=null && user.getUserMember()!=null){
			UserMember member = user.getUserMember();
			// Any authType other than 1, 2 or 3 changes no panel visibility.
			switch (member.getAuthType()) {
			case 1:// 学生
				mLlStudentCredentials.setVisibility(View.VISIBLE);
				mLlTeacherCredentials.setVisibility(View.GONE);
				mLlAlumniCredentials.setVisibility(View.GONE);
				UserAuthStudent student = member.getUserAuthStudent();
				tv_stu_name.setText(student.getName());
				tv_stu_id.setText(student.getIdcard());
				// The college name is read through getCollege(), so a student record is expected
				// to carry a college.
				tv_stu_college.setText(student.getCollege().getXxmc());
				tv_stu_starttime.setText(student.getEntranceDate());
				tv_stu_no.setText(student.getStudentNo());
				tv_stu_faculty.setText(student.getFaculty());
				tv_stu_program.setText(student.getProgram());
				tv_stu_grade.setText(student.getGrade());
				tv_stu_class.setText(student.getClassName());
				break;
			case 2:// 教师
				mLlStudentCredentials.setVisibility(View.GONE);
				mLlTeacherCredentials.setVisibility(View.VISIBLE);
				mLlAlumniCredentials.setVisibility(View.GONE);
				UserAuthEmployee employee = member.getUserAuthEmployee();
				tv_emp_name.setText(employee.getName());
				tv_emp_id.setText(employee.getIdcard());
				// The employee branch reads the college, hire date, organization and position from
				// the same member record.
				tv_emp_college.setText(employee.getCollege().getXxmc());
				tv_emp_starttime.setText(employee.getHiredate());
				tv_emp_dep.setText(employee.getOrganization());
				tv_emp_position.setText(employee.getPosition());
				break;
			case 3://校友
				mLlStudentCredentials.setVisibility(View.GONE);
				mLlTeacherCredentials.setVisibility(View.GONE);
				mLlAlumniCredentials.setVisibility(View.VISIBLE);
				UserAuthAlumni alumni = member.getUserAuthAlumni();
				tv_alu_name.setText(alumni.getName());
				tv_alu_id.setText(alumni.getIdcard());
				tv_alu_college.setText(alumni.getCollege().getXxmc());
				tv_alu_starttime.setText(alumni.getEntranceDate());
			default:
				break;
			}
		}
		
	}

}
