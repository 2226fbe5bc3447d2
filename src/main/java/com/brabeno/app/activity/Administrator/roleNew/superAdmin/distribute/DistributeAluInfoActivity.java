/*
 * Shows one alumnus's profile as a read-only form for a chosen college. collegeId and userId come
 * from the launching Intent. initView reads them and sets the titles, findView looks up every view
 * and disables the text fields, and getData fetches the member by userId. When the member's type
 * is 2, the alumni record replaces mAlumni and setView copies it into the views; any other outcome
 * shows a failure toast. initView must run before getData because the request sends userId, and
 * findView must run before the callback reaches setView.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.widget.EditText;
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
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class DistributeAluInfoActivity extends NormalActivity {
	private String TAG = DistributeAluInfoActivity.class.getSimpleName();
	private TextView mTvLeaveRole,mTvBirthday,mTvNation,mTvSex,mTvCountry,mTvBloodType,
	mTvMaritalStatus, mTvIdentityType, mTvBeginTime, mTvEndTime;
	private EditText mEtOrderNum, mEtName, mEtStudentNo, mEtIdentityNo, mEtHeight, mEtNativePlace, mEtFaculty,
	mEtTelephone, mEtEduSystem, mEtGraduateEducation, mEtPrincipal, mEtDiplomaNo, mEtEmail;
	/**
	 * Starts as an empty record and is replaced by the response's alumni info just before setView
	 * runs.
	 */
	private AlumniInfo mAlumni = new AlumniInfo();
	private CircleImageView mCivImage;
	/**
	 * Both ids are read from Intent extras in initView and are null if the caller did not supply
	 * them.
	 */
	private String collegeId;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_alu_info);
		initView();
		findView();
		getData();
	}


	private void initView(){
		collegeId = getIntent().getStringExtra("collegeId");
		userId = getIntent().getStringExtra("userId");
		setTitle("校友基本信息");
		// The bottom title is the college name looked up from collegeId.
		setBottomTitle(SelectCollegeActivity.getCollegeNameById(DistributeAluInfoActivity.this,collegeId));
	}

	private void findView(){
		mTvLeaveRole = (TextView) findViewById(R.id.TvLeaveRole);
		mTvBirthday = (TextView) findViewById(R.id.TvBirthday);
		mTvNation= (TextView) findViewById(R.id.TvNation);
		mTvSex = (TextView) findViewById(R.id.TvSex);
		mTvIdentityType = (TextView) findViewById(R.id.TvIdentityType);
		mTvMaritalStatus = (TextView) findViewById(R.id.TvMaritalStatus);
		mTvCountry = (TextView) findViewById(R.id.TvCountry );
		mTvBloodType = (TextView) findViewById(R.id.TvBloodType);
		mTvBeginTime = (TextView) findViewById(R.id.TvBeginTime);
		mTvEndTime = (TextView) findViewById(R.id.TvEndTime);

		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mEtName = (EditText) findViewById(R.id.EtName);
		mEtStudentNo = (EditText) findViewById(R.id.EtStudentNo);
		mEtIdentityNo = (EditText) findViewById(R.id.EtIdentityNo);
		mEtHeight = (EditText) findViewById(R.id.EtHeight);
		mEtNativePlace = (EditText) findViewById(R.id.EtNativePlace);
		mEtFaculty = (EditText) findViewById(R.id.EtFaculty);
		mEtTelephone = (EditText) findViewById(R.id.EtTelephone);
		mEtEduSystem = (EditText) findViewById(R.id.EtEduSystem);
		mEtGraduateEducation = (EditText) findViewById(R.id.EtGraduateEducation);
		mEtPrincipal= (EditText) findViewById(R.id.EtPrincipal);
		mEtDiplomaNo = (EditText) findViewById(R.id.EtDiplomaNo);
		mEtEmail = (EditText) findViewById(R.id.et_email);
		mCivImage = (CircleImageView) findViewById(R.id.CivImage);

		// Every EditText is disabled, so the form only displays data and cannot be edited.
		mEtOrderNum.setEnabled(false);
		mEtName.setEnabled(false);
		mEtStudentNo.setEnabled(false);
		mEtIdentityNo.setEnabled(false);
		mEtHeight.setEnabled(false);
		mEtNativePlace.setEnabled(false);
		mEtFaculty.setEnabled(false);
		mEtTelephone.setEnabled(false);
		mEtEduSystem.setEnabled(false);
		mEtGraduateEducation.setEnabled(false);
		mEtPrincipal.setEnabled(false);
		mEtDiplomaNo.setEnabled(false);
		mEtEmail.setEnabled(false);
	}

	/**
	 * Copies each field of mAlumni into its view and loads the avatar through ImageLoader with the
	 * app's shared display options.
	 */
	private void setView(){
		AlumniInfo alumniInfo=mAlumni;
		mEtName.setText(alumniInfo.getName());
		ImageLoader.getInstance().displayImage(alumniInfo.getSmallImageUrl(),mCivImage,App.getImageLoaderDisplayOpition());
		mTvLeaveRole.setText(alumniInfo.getLeaveRole());
		mEtStudentNo.setText(alumniInfo.getStudentNo());
		// Appending an empty string makes the value text, so setText uses its CharSequence
		// overload.
		mEtOrderNum.setText(alumniInfo.getOrderNum()+"");
		mTvBirthday.setText(alumniInfo.getBirthday());
		// Nation and marital status pass the raw value, as a string, to the transValue overload
		// that takes a leading number.
		transValue(2, mTvNation, String.valueOf(alumniInfo.getNation()));
		// Sex and blood type use the overload that takes a label array and a code array, with the
		// raw value as the code.
		transValue(R.array.sex, R.array.sex_code, mTvSex, String.valueOf(alumniInfo.getSex()));
		mTvIdentityType.setText(alumniInfo.getIdentityType());
		mEtIdentityNo.setText(alumniInfo.getIdentityNo());
		transValue(13, mTvMaritalStatus, String.valueOf(alumniInfo.getMaritalStatus()));
		mTvCountry.setText(alumniInfo.getCountry());
		mEtHeight.setText(alumniInfo.getHeight());
		transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, String.valueOf(alumniInfo.getBloodType()));
		mEtNativePlace.setText(alumniInfo.getNativePlace());
		mEtFaculty.setText(alumniInfo.getFaculty());
		mEtTelephone.setText(alumniInfo.getTelephone());
		mEtEduSystem.setText(alumniInfo.getEduSystem());
		mTvBeginTime.setText(alumniInfo.getBeginTime());
		mTvEndTime.setText(alumniInfo.getEndTime());
		mEtGraduateEducation.setText(alumniInfo.getGraduateEducation());
		mEtPrincipal.setText(alumniInfo.getPrincipal());
		mEtDiplomaNo.setText(alumniInfo.getDiplomaNo());
	}

	/**
	 * Sends a GET with the stored token and the userId from the Intent, not the logged-in user's
	 * id.
	 */
	private void getData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getInt throws if "code" is absent. The broad catch below absorbs
							// that, and the failure toast after it is shown.
							if(jsonObject.getInt("code")==200){
								// A 200 response without "body" falls through to the shared
								// failure tail below.
								if (jsonObject.has("body")) {
									// JSONBuilder parses the body string into a UserMember.
									UserMember userMember = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), UserMember.class);
									// Any other member type leaves every field at its layout
									// default and shows the failure toast.
									if(userMember.getType()==2){//校友
										mAlumni=userMember.getAlumniInfo();
										setView();
										// return skips the failure toast that follows the try
										// block.
										stopProcess();
										return;
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						// Reached on a non-200 code, a missing body, a non-alumni member or any
						// exception, so each of these stops the progress indicator and shows the
						// same message.
						stopProcess();
						showCustomToast("获取校友信息失败");
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network or HTTP failure shows the same message as a bad response.
						stopProcess();
						showCustomToast("获取校友信息失败");
					}
				});
	}
}
