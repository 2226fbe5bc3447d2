/*
 * Shows one student's profile as a read-only form. onCreate binds every view, reads collegeId and
 * userId from the launching Intent, then sends a GET request for that user's member record
 * together with the current session token. The views are filled only from the network callback,
 * and only when the reply has code 200, a body and a member of type 0; all other replies end with
 * a failure toast. Coded fields are turned into display labels through transValue from array
 * resources, and the sex code is kept as the image view's tag.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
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
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class DistributeStuInfoActivity extends NormalActivity {

	private String TAG = DistributeStuInfoActivity.class.getSimpleName();

	private LinearLayout mLlName, mLlImage, mLlStudentNo, mLlBirthday, mLlNation, mLlPeoples, mLlNativePlace, mLlSex,
			mLlIdentityType, mLlIdentityNo, mLlMaritalStatus, mLlHeight, mLlBloodType, mLlBeginTime,
			mLlEndTime, mLlType, mLlFaculty, mLlProgram, mLlEduBack, mLlDegree,mLlEduSystem,mLlProId,
			mLlForeignLanguageLevle, mLlTelephone, mLlAddress, mLlPostalCode, mLlRemark;
	private TextView mTvBirthday, mTvNation, mTvPeoples, mTvMaritalStatus, mTvBloodType, mTvBeginTime,
			mTvEndTime, mTvType, mTvIdentityType, mTvFaculty, mTvProgram, mTvEduBack, mTvDegree;
	private ImageView mIvSex;
	private CircleImageView mCivImage;
	private EditText mEtOrderNum, mEtName, mEtNativePlace, mEtStudentNo, mEtIdentityNo, mEtHeight,
		mEtTelephone, mEtEmail, mEtEduSystem, mEtProId, mEtForeignLanguageLevle, mEtAddress, mEtPostalCode, mEtRemark;
    private String userId;
    /**
     * Stays null until a successful student reply arrives, and is set just before setViewValues
     * reads it, so that method must not run earlier.
     */
    private OrganStudentBean mBean = null;
    /**
     * imageUrl holds the portrait path from the last loaded bean; collegeId comes from the Intent
     * and is used only to choose the bottom title.
     */
    private String imageUrl,collegeId ;
    public static final int SEXREQUEST = 0;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden and the window resizes when it shows, although every text
		// field is disabled later in findView.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_distribute_student_infor);
		// findView must run before getData, because the response callback writes into these views;
		// initData must also run first, because getData sends the userId it reads.
		findView();
		initData();
		getData();
	}

	private void initData() {
		// Both extras may be absent, in which case they are null and the request is sent with a
		// null userId.
		collegeId = getIntent().getStringExtra("collegeId");
		userId = getIntent().getStringExtra("userId");
		setTitle("学生基本信息");
		// The bottom title is whatever SelectCollegeActivity.getCollegeNameById returns for the
		// passed collegeId.
		setBottomTitle(SelectCollegeActivity.getCollegeNameById(this, collegeId));
	}
	private void getData(){
		// The request is asynchronous: this method returns at once, and the outcome arrives on the
		// callback below.
		RequestParams params = HttpTools.getRequestParams();
		// The session token is read from the shared AppConstants.TOKENINFO, so a valid token must
		// already be stored before this screen opens.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// Any failure while parsing or reading the body, such as a null member, is caught
				// and printed, and the failure toast below is shown.
				try {
					JSONObject object = new JSONObject(json);
					int code = object.getInt("code");
					if (code == 200) {
						if (object.has("body")) {
							// The body is taken as a string and mapped into a UserMember; if the
							// mapping returns null, member.getType() throws and the catch below
							// handles it.
							UserMember member = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), UserMember.class);
							int type = member.getType();
							// Only a member of type 0, a student, fills the views. Any other type,
							// a missing "body" or a code other than 200 leaves them empty and
							// shows the failure toast below.
							if (type == 0) {//学生
								mBean = member.getStudentBean();
								setViewValues();
								// The return skips the failure toast, so a successful load ends
								// with stopProcess only.
								stopProcess();
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopProcess();
				showCustomToast("获取学生信息失败");
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network or HTTP failure gets the same toast as a bad reply, so the two cases
				// look the same to the user.
				stopProcess();
				showCustomToast("获取学生信息失败");
			}
		});
	}
	/**
	 * 设置值
	 */
	private void setViewValues() {
		// The empty-string prefix turns the order number into a String before setText.
		mEtOrderNum.setText("" + mBean.getOrderNum());
		mEtName.setText(mBean.getName());
		imageUrl = mBean.getImageUrl();//头像路径
		// The image loads asynchronously through the shared ImageLoader with the app's portrait
		// display options, so the avatar may appear after the text fields.
		ImageLoader.getInstance().displayImage(imageUrl,mCivImage, App.getPortraitImageLoaderDisplayOpition());
		mEtStudentNo.setText(mBean.getStudentNo());
		mTvBirthday.setText(mBean.getBirthday());
		// This overload takes a label array and a code array plus the target view and the raw
		// value; here the same country array is passed for both.
		transValue(R.array.country_array, R.array.country_array, mTvNation, mBean.getNation());
		// This overload takes a numeric first argument instead of two array resources; the label
		// source for that number is resolved inside transValue.
		transValue(2, mTvPeoples, mBean.getPeoples());
		mEtNativePlace.setText(mBean.getNativePlace());
		// Only the exact string "1" selects the female icon. Null, "0" or any other value falls to
		// the male icon, and the tag records the code that was chosen ("1" or "0").
		if (mBean.getSex()!= null && mBean.getSex().equals("1")) {// 女1 男0
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		} else {
			mIvSex.setBackgroundResource(R.drawable.sexmale);
			mIvSex.setTag("0");
		}
		transValue(R.array.identity_type, R.array.identity_type_code, mTvIdentityType, mBean.getIdentityType());
		mEtIdentityNo.setText(mBean.getIdentityNo());
		transValue(13, mTvMaritalStatus, mBean.getMaritalStatus());
		mEtHeight.setText(mBean.getHeight());
		transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, mBean.getBloodType());
		mTvBeginTime.setText(mBean.getBeginTime());
		mTvEndTime.setText(mBean.getEndTime());
		transValue(R.array.student_type, R.array.student_type_code, mTvType, mBean.getType());
		// With no organization, the faculty text and tag keep whatever the layout set, and no id
		// is stored.
		if (mBean.getOrganization() != null) {
			// The faculty view keeps the organization id as its tag, separate from the name it
			// displays.
			mTvFaculty.setTag(mBean.getOrganization().getId());
			mTvFaculty.setText(mBean.getOrganization().getName());
		}
		mTvProgram.setText(mBean.getProgram());
		transValue(6, mTvEduBack, mBean.getAcademicBackground());
		transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, mTvDegree, mBean.getDegree());
		mEtEduSystem.setText(mBean.getEduSystem());
		mEtProId.setText(mBean.getProfId());
		mEtForeignLanguageLevle.setText(mBean.getForeignLanguageLevel());
		mEtTelephone.setText(mBean.getTelephone());
		mEtEmail.setText(mBean.getEmail());
		mEtAddress.setText(mBean.getAddress());
		mEtPostalCode.setText(mBean.getPostalCode());
		mEtRemark.setText(mBean.getRemark());
	}

	/**
	 * 查询控件
	 */
	private void findView() {
		// The row containers are looked up here along with the fields, but nothing else in this
		// class reads them afterwards.
		mLlName = (LinearLayout) findViewById(R.id.ll_name);
		mLlImage = (LinearLayout) findViewById(R.id.ll_image);
		mLlStudentNo = (LinearLayout) findViewById(R.id.ll_student_no);
		mLlBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
		mLlNation = (LinearLayout) findViewById(R.id.ll_nation);
		mLlPeoples = (LinearLayout) findViewById(R.id.ll_peoples);
		mLlNativePlace = (LinearLayout) findViewById(R.id.ll_native_place);
		mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
		mLlIdentityType = (LinearLayout) findViewById(R.id.ll_identity_type);
		mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_identity_no);
		mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_marital_status);
		mLlHeight = (LinearLayout) findViewById(R.id.ll_height);
		mLlBloodType = (LinearLayout) findViewById(R.id.ll_blood_type);
		mLlBeginTime = (LinearLayout) findViewById(R.id.ll_begin_time);
		mLlEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
		mLlType = (LinearLayout) findViewById(R.id.ll_type);
		mLlFaculty = (LinearLayout) findViewById(R.id.ll_faculty);
		mLlProgram = (LinearLayout) findViewById(R.id.ll_program);
		mLlEduBack = (LinearLayout) findViewById(R.id.ll_edu_back);
		mLlDegree = (LinearLayout) findViewById(R.id.ll_degree);
		mLlEduSystem = (LinearLayout) findViewById(R.id.ll_edu_system);
		mLlProId = (LinearLayout) findViewById(R.id.ll_prof_id);
		mLlForeignLanguageLevle = (LinearLayout) findViewById(R.id.ll_foreign_language_level);
		mLlTelephone = (LinearLayout) findViewById(R.id.ll_telephone);
		mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
		mLlPostalCode = (LinearLayout) findViewById(R.id.ll_postal_code);
		mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);

		mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
		mTvNation = (TextView) findViewById(R.id.tv_nation);
		mTvPeoples = (TextView) findViewById(R.id.tv_peoples);
		mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
		mTvBloodType = (TextView) findViewById(R.id.tv_blood_type);
		mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvIdentityType = (TextView) findViewById(R.id.tv_identity_type);
		mTvFaculty = (TextView) findViewById(R.id.tv_faculty);
		mTvProgram = (TextView) findViewById(R.id.tv_program);
		mCivImage = (CircleImageView) findViewById(R.id.civ_image);

		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mTvEduBack = (TextView) findViewById(R.id.tv_edu_back);
		mTvDegree = (TextView) findViewById(R.id.tv_degree);
		
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtNativePlace = (EditText) findViewById(R.id.et_native_place);
		mEtStudentNo = (EditText) findViewById(R.id.et_student_no);
		mEtIdentityNo = (EditText) findViewById(R.id.et_identity_no);
		mEtHeight = (EditText) findViewById(R.id.et_height);
		mEtTelephone = (EditText) findViewById(R.id.et_telephone);
		mEtEmail = (EditText) findViewById(R.id.et_email);
		mEtEduSystem = (EditText) findViewById(R.id.et_edu_system);
		mEtProId = (EditText) findViewById(R.id.et_prof_id);
		mEtForeignLanguageLevle = (EditText) findViewById(R.id.et_foreign_language_level);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mEtPostalCode = (EditText) findViewById(R.id.et_postal_code);
		mEtRemark = (EditText) findViewById(R.id.et_remark);
		
		// Every EditText is disabled, so the screen can only show data and never edit it; the
		// TextViews and the sex icon are not given click handlers here.
		mEtOrderNum.setEnabled(false);
		mEtName.setEnabled(false);
		mEtNativePlace.setEnabled(false);
		mEtStudentNo.setEnabled(false);
		mEtIdentityNo.setEnabled(false);
		mEtHeight.setEnabled(false);
		mEtTelephone.setEnabled(false);
		mEtEmail.setEnabled(false);
		mEtEduSystem.setEnabled(false);
		mEtProId.setEnabled(false);
		mEtForeignLanguageLevle.setEnabled(false);
		mEtAddress.setEnabled(false);
		mEtPostalCode.setEnabled(false);
		mEtRemark.setEnabled(false);
	}

}
