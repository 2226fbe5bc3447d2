/*
 * Shows and edits one staff member's record. It loads the record from the server, fills the form
 * and, on save, uploads a newly cropped portrait before either inserting a new record or updating
 * the existing one. Intent extras choose the mode: a bean whose id is "-1" is shown without
 * fetching and is saved as an insert; any other bean id, or a bare memberId, fetches the record
 * and its face photos; with neither, the form starts empty. Selected options are stored as view
 * tags (codes) next to the displayed text, and the save methods read those tags back into
 * OrganEmployeeBean. An optional login account is linked to the phone number through a server
 * lookup, and face photos are uploaded, listed and deleted separately from the save.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.MyAuthPortraitCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 教工基本信息
 */
public class TeacherBasicInforActivity extends NormalActivity{
	/**
	 * Request codes for the screens started here. onActivityResult switches on the request code
	 * alone for RESULT_OK results, so each one must stay distinct from the others in use here: 0,
	 * 100, 101, 222, 333, the literals 9900, 9901 and 1102, and 1031 to 1033 (REQUEST_MEDIA plus
	 * 931 to 933).
	 */
	public final static int SEXREQUEST = 0;
    /**
     * Static, so it is shared by every instance and stays set until setAddEmployeeListener is
     * called again. Both save paths notify it with the saved bean just before the screen finishes.
     */
    private static AddEmployeeListener listener;
	public final static int SELECTORG_REQUEST=101;
	private static final int REQUEST_MEDIA = 100, REQUEST_CUTPIC = 222, REQUEST_CAMERA = 333;
	private static String TAG = TeacherBasicInforActivity.class.getSimpleName();
	
	/**
	 * Read from the intent in onCreate and sent with nearly every request here: as a query
	 * parameter, and also copied into the bean before a save.
	 */
	private String collegeId;
	private ImageView mCivImage;// 头像
	/**
	 * Portrait pipeline state. The crop screen returns bytes in bis, which are decoded into bitmap
	 * and saved to portraitFile. A non-null portraitFile means a new portrait is waiting to be
	 * uploaded when the user saves; after a successful upload all three are cleared.
	 */
	private byte[] bis;
	private Bitmap bitmap = null;
	private File portraitFile = null;
	private OrganEmployeeBean mBean = null;
	/**
	 * When false, validate skips the phone checks and the ID-number check, and findView hides the
	 * phone hint text.
	 */
	private boolean isValidatePhone=true;// 是否验证电话号码
	/**
	 * Read from the intent in initData. When false the save button is hidden and most fields are
	 * locked, making the screen read-only.
	 */
	private boolean isSaveButtonVisible=true;// 是否显示保存按钮
	/**
	 * Sent only by doInfoSubmit, through setOfficial; doUpdate leaves the bean's existing value
	 * unchanged.
	 */
	private boolean isOfficial=true;
	/**
	 * Small and large portrait URLs that both save paths send. uploadPortraitPic sets them after a
	 * portrait upload, setViewValues sets them from the loaded record, and
	 * uploadFaceMemberPhotoFile also writes to them.
	 */
	private String imageUrl;
	/**
	 * The three face-photo slots. Each slot has an image, a delete button whose tag holds the
	 * FaceMemberPhoto shown, and a hint label that appears only while the slot is empty.
	 */
	private ImageView imageView1, imageView2, imageView3;
	private TextView delete_image1, delete_image2, delete_image3;
	private TextView bottom_textView1, bottom_textView2, bottom_textView3;
	private String largeUrl;

	private LinearLayout mLlName, mLlImage,mLlemployeeStatus, mLlEmployeeType, mLlEmployeeCode,
			mLlDepartment, mLlJobTitle,mLlJobName, mLlSex, mLlBirthday, mLlBeginTime,
			mLlMaritalStatus, mLlEmloyeeTitle,mLlPoliticalStatus,mLlPeoples,mLlNation,mLlIdentityNo,
			mLlNativePlace, mLlTel, mLlEmployeeProfessionalDirect,mLlBloodType ;

	private TextView mTvSave, mTvEmployeeTitle,mTvEmployeeStatus,mTvDepartMentId,mTvEmployeeType,mTvJobTitle,mTvJobName,mTvBirthday,mTvBeginTime,
			mTvMaritalStatus,mTvPoliticalStatus,mTvPeoples,mTvNation,mTvBloodType;

	private ImageView mIvSex;

	private EditText  mEtName,mEtEmployeeProfessionalDirect,mEtAddress,mEtPostcode,mEtOrderNum, 
			mEtHeight,mEtWeight,mEtTel,mEtEmail,mEtID,mEtRemark;

	private TextView mEtNativePlace;

	private EditText mEtEmployeeCode;

	/**
	 * Rows and values for the constellation and zodiac selectors. The text views carry the chosen
	 * code as their tag.
	 */
	private LinearLayout ll_constellation,ll_zodiac;
	private TextView tv_constellation,tv_zodiac;

	/**
	 *是否创建user账号的开关
	 */
	private ToggleButton is_create_user_switch;
	/*是否创建user用户开关*/
	private LinearLayout ll_act_basic_infor_account,
						ll_act_basic_infor_password;
	/**
	 * Shows the account name, which is the phone number once an account is enabled or linked.
	 */
	private TextView et_act_basic_infor_account_tv;
	private EditText et_act_basic_infor_password_tv;
	/**
	 * Set by checkPhoneNumber when the phone number already belongs to a registered user, and
	 * cleared if the user declines to link. When it is null, a password is required before saving
	 * with the account switch on. When it is set, a password is required only if
	 * user.isInitPassword() is true.
	 */
	private User user;
	/**
	 *校园卡相关
	 */
	private EditText et_student_card_no,
					et_student_card_serial_no,
					et_home_telephone;
	/*人脸信息模块*/
	private LinearLayout ll_face_title,
					ll_face_content;
	/*人脸信息*/
	private List<FaceMemberPhoto>faceMemberPhotos=new ArrayList<>();
	/*昵称*/
	private EditText et_nickName;
	private LinearLayout ll_nickName;
	private TextView phoneValidateText;
	//感应出入相片
	private String memberId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizes the layout when the keyboard appears and keeps the keyboard hidden when the
		// screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_basic_information);
		
		// These extras must be read before findView, which checks isValidatePhone to set the
		// hint's visibility, and before addListener, which checks whether mBean is null.
		isValidatePhone=getIntent().getBooleanExtra("isvilidatephone",true);
		isOfficial=getIntent().getBooleanExtra("official",true);
		mBean = (OrganEmployeeBean)getIntent().getSerializableExtra("OrganEmployeeBean");
		collegeId = getIntent().getStringExtra("collegeId");
		memberId = getIntent().getStringExtra("memberId");

		// Order matters: views must exist before listeners attach, and listeners attach before
		// initData, so the department TextWatcher fires when initData fills in a preset
		// department.
		findView();
		addListener();
		getCountryData();// 获取所有国家
		initData();
	}
	/**
	 * Sets up the title bar, optionally locks the form, applies a preset department, and chooses
	 * how the record is loaded from whichever bean or memberId arrived in the intent.
	 */
	private void initData(){
		setTitle("教工基本信息");
		setRightTitle("保存");
		// Read-only mode. Edit fields are disabled, rows stop responding to clicks, and the phone
		// and ID rows are hidden completely.
		isSaveButtonVisible=getIntent().getBooleanExtra("isSaveButtonVisible",true);
		if(isSaveButtonVisible){
			mTvSave.setVisibility(View.VISIBLE);
		}else{
			mTvSave.setVisibility(View.GONE);
			mEtOrderNum.setEnabled(false);
			mEtName.setEnabled(false);
			mLlImage.setClickable(false);
			mLlSex.setClickable(false);
			mLlBirthday.setClickable(false);
			mEtTel.setEnabled(false);
			mLlTel.setVisibility(View.GONE);
			mEtEmail.setEnabled(false);
			mEtID.setEnabled(false);
			mLlIdentityNo.setVisibility(View.GONE);
			mLlNation.setClickable(false);
			mLlPeoples.setClickable(false);
			mEtNativePlace.setEnabled(false);
			mLlPoliticalStatus.setClickable(false);
			mLlMaritalStatus.setClickable(false);
			mEtEmployeeCode.setEnabled(false);
			mLlBeginTime.setClickable(false);
			mLlDepartment.setClickable(false);
			mLlBloodType.setClickable(false);

			mLlJobName.setEnabled(false);
			mLlJobTitle.setEnabled(false);

			mLlEmloyeeTitle.setClickable(false);
			mEtEmployeeProfessionalDirect.setEnabled(false);
			mLlemployeeStatus.setClickable(false);
			mLlEmployeeType.setClickable(false);
			mEtAddress.setEnabled(false);
			mEtPostcode.setEnabled(false);
			mEtRemark.setEnabled(false);
			mEtHeight.setEnabled(false);
			mEtWeight.setEnabled(false);
			et_nickName.setEnabled(false);
			ll_constellation.setEnabled(false);
			ll_zodiac.setEnabled(false);
			tv_constellation.setEnabled(false);
			tv_zodiac.setEnabled(false);

			is_create_user_switch.setClickable(false);
			et_act_basic_infor_password_tv.setEnabled(false);
		}
		
		// A preset department is applied only when both its id and name are non-empty. Setting its
		// text triggers the department TextWatcher (attached only for new employees), which
		// fetches the next order number for that org.
		String inorg = this.getIntent().getStringExtra("inorg");
		String inorgName = this.getIntent().getStringExtra("inorgName");
		if(inorgName!=null && !"".equals(inorgName) && inorg!=null && !"".equals(inorg)){
			mTvDepartMentId.setTag(inorg);
			mTvDepartMentId.setText(inorgName);
		}

		// Three load modes. A bean with id "-1" is displayed as given. Any other bean is refetched
		// by id along with its face photos. A bare memberId builds a placeholder bean and fetches.
		// Otherwise the face section is hidden, because face photos are keyed by the member id.
		if(mBean!=null) {
			// The id "-1" marks a bean that has no server record yet. The save code checks for the
			// same value and inserts such beans instead of updating them.
			if (mBean.getId().equals("-1")) {
				setViewValues();
			}else{
				getData();
				//感应出入相片
				getFaceMemberPhoto();
			}
		}else if(!TextUtils.isEmpty(memberId)){
			//感应出入相片
			mBean = new OrganEmployeeBean();
			mBean.setId(memberId);
        	getData();
			getFaceMemberPhoto();
		}else{
			ll_face_title.setVisibility(View.GONE);
			ll_face_content.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Registers the callback that receives the saved bean after an insert or update. It is static,
	 * so it can be set before this activity is started.
	 */
	public static void setAddEmployeeListener(AddEmployeeListener listener){
		TeacherBasicInforActivity.listener=listener;
	}
	/**
	 * Asks the server for the highest order number of teaching staff in the given org and puts
	 * that value plus one into the order field. For example, a body of 41 becomes "42". If the
	 * code is 200 but the body is missing, optInt returns 0 and the field becomes "1".
	 */
	private void getMaxOrderNum(String orgId ){
		com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A short cache expiry, so repeated lookups for a different org are not served a stale
		// cached response.
		httpUtils.configCurrentHttpCacheExpiry(500);
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("memberType","1");//1 教工
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_MEMBER_MAX_ORDERNUM, params, new RequestCallBack<String>() {
					
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get member max ordernum "+responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("info","code"+json.optInt("code"));
					if(json.optInt("code") == 200){
						int ordernum = json.optInt("body");
						mEtOrderNum.setText(""+(ordernum+1));
						// stopProcess runs on every outcome, including malformed JSON, so the
						// progress dialog never stays open after the request ends.
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取最大排序号失败");
			}
			
		});
		
	}
	/**
	 * Country list and its parallel name and code arrays for the picker. The arrays start with one
	 * empty slot and are replaced with full-size arrays only when a non-empty list arrives, so
	 * names[i] and codes[i] always describe the same country.
	 */
	private List<Nation> countrylist=new ArrayList<Nation>();
	private String[] names= new String[1];
	private String[] codes= new String[1];
		/**
		 * Loads all countries once at startup. Offline, no request is sent, so the list stays
		 * empty and showSelectCountry reports that there is nothing to choose.
		 */
		private void getCountryData() {
				if(NetworkState.hasInternet(this)) {
					HttpUtils  utils = HttpTools.getHttpUtils();
					RequestParams params = HttpTools.getRequestParams();
					utils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION
							, params, new RequestCallBack<Object>() {
								@Override
								public void onFailure(HttpException e, String s) {
									showCustomToast("获取国家数据失败,稍后请重试");
								}

								@Override
								public void onSuccess(ResponseInfo<Object> responseInfo) {
									// The callback is typed Object, so the result is converted to
									// a string before it is parsed as JSON.
									String objects = responseInfo.result.toString();
									try {
										JSONObject result = new JSONObject(objects);
										if(result.optInt("code") == 200) {
											JSONArray usArray = result.getJSONArray("body");
											List<Nation> usBeans = JSONBuilder.getBuilder().jsonToObjects(usArray.toString(), Nation.class);
											stopProcess();
											// An empty or unparseable list leaves any earlier data
											// unchanged.
											if(usBeans != null && usBeans.size() > 0) {
												countrylist.clear();
												countrylist.addAll(usBeans);
												names = new String[countrylist.size()];
												codes = new String[countrylist.size()];
												for(int i=0;i<countrylist.size();i++){
													names[i]=countrylist.get(i).getName();
													// Ids are turned into strings because the picker
													// takes parallel String arrays for labels and codes.
													codes[i]=countrylist.get(i).getId()+"";
												}
											}
										}else{
											showCustomToast(result.optInt("code")+" "+result.optString("message"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
					);
				}
		}
		/**
		 * Checks the list rather than the arrays: before data arrives, the arrays still hold their
		 * single placeholder slot and must not be shown.
		 */
		private void showSelectCountry(TextView tv){
			if(countrylist==null||countrylist.size()<=0) {
				showCustomToast("不存在可选的国家");
			}else{
					showSelectDialog(names,codes,tv);
			}
		}
	/**
	 * Fetches the full employee record by mBean's id. On success it replaces mBean with the server
	 * copy and fills the form. doUpdate later edits that same server object, so fields the form
	 * does not show keep their server values.
	 */
	private void getData(){
		showProcess();
		com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("employeeId", mBean.getId());
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_EMPLOYEE_INFO, params, new RequestCallBack<String>() {
					
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get employee info"+responseInfo.result);
				try {
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("info","code"+result.optInt("code"));
					if(result.optInt("code")==200){
						JSONObject body = result.getJSONObject("body");
						// Rebinds mBean to the parsed object, which drops the placeholder created
						// from memberId.
						mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganEmployeeBean.class);
						setViewValues();
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(result.optInt("code")+" "+result.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
			
		});
	}

	/*显示人脸拍照*/
	private void getFaceMemberPhoto() {
		// Fetches this member's face photos (memberType 1, keyed by mBean's id) and redraws the
		// three slots. Upload success also calls it again, so the slots reflect the server state
		// after each change.
		com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "1");
		params.addQueryStringParameter("memberId", mBean.getId());//学生，教工id
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							Log.d("info", "code" + result.optInt("code"));
							if (result.optInt("code") == 200) {
								stopProcess();
								// If the body is not an array, jsonToObjects is expected to return
								// null, and the slots then keep their current images.
								List<FaceMemberPhoto>photos = JSONBuilder.getBuilder().jsonToObjects(result.optString("body"), FaceMemberPhoto.class);
								if(photos!=null){
									faceMemberPhotos.clear();
									faceMemberPhotos.addAll(photos);
									showPhotos();
								}
							}else {
								stopProcess();
								showCustomToast(result.optInt("code") + " " + result.optString("message"));
							}
						}catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Maps the first three entries of faceMemberPhotos onto the three slots. For example, with two
	 * photos, slots 1 and 2 show them and slot 3 shows the default head image with its hint
	 * visible. Entries beyond the third are not displayed.
	 */
	private void showPhotos(){
		for (int i = 0; i < 3; i++) {
			// An entry that is null or has an empty URL is drawn as an empty slot, the same as a
			// missing entry, and its delete button is hidden.
			if(i<faceMemberPhotos.size()){
				FaceMemberPhoto photo=faceMemberPhotos.get(i);
				switch (i) {
					case 0:
						if(photo!=null&&!TextUtils.isEmpty(photo.getPhotoUrl())){
							ImageLoader.getInstance().displayImage(photo.getPhotoUrl(),imageView1);
							// The delete button's click handler reads this tag to find which photo
							// id to delete.
							delete_image1.setTag(photo);
							delete_image1.setVisibility(View.VISIBLE);
							bottom_textView1.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView1);
							delete_image1.setVisibility(View.GONE);
							bottom_textView1.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if(photo!=null&&!TextUtils.isEmpty(photo.getPhotoUrl())) {
							ImageLoader.getInstance().displayImage(photo.getPhotoUrl(), imageView2);
							delete_image2.setTag(photo);
							delete_image2.setVisibility(View.VISIBLE);
							bottom_textView2.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView2);
							delete_image2.setVisibility(View.GONE);
							bottom_textView2.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						if(photo!=null&&!TextUtils.isEmpty(photo.getPhotoUrl())) {
							ImageLoader.getInstance().displayImage(photo.getPhotoUrl(), imageView3);
							delete_image3.setTag(photo);
							delete_image3.setVisibility(View.VISIBLE);
							bottom_textView3.setVisibility(View.GONE);
						}else{
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView3);
							delete_image3.setVisibility(View.GONE);
							bottom_textView3.setVisibility(View.VISIBLE);
						}
						break;
				}
			}else{
				// No photo exists for this index, so the slot shows the default image with the
				// hint and no delete button.
				switch (i) {
					case 0:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView1);
						delete_image1.setVisibility(View.GONE);
						bottom_textView1.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView2);
						delete_image2.setVisibility(View.GONE);
						bottom_textView2.setVisibility(View.VISIBLE);
						break;
					case 2:
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView3);
						delete_image3.setVisibility(View.GONE);
						bottom_textView3.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}

	/*删除人脸拍照*/
	private void deleteFaceMemberPhoto(String id,int positioin) {
		// Deletes one face photo by its server id. On success it removes the matching local entry
		// so that the slots redraw without another fetch. position must be the photo's index in
		// faceMemberPhotos; the three delete buttons pass 0, 1 and 2.
		com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);//照片id
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							Log.d("info", "code" + result.optInt("code"));
							if (result.optInt("code") == 200) {
								stopProcess();
								showCustomToast("删除成功");
								// Removing by index shifts later photos down one place. For
								// example, deleting slot 1 of three moves photos 2 and 3 into
								// slots 1 and 2.
								faceMemberPhotos.remove(positioin);
								showPhotos();
								//通知刷新
								Intent  intent=new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
							}else {
								stopProcess();
								showCustomToast(result.optInt("code") + " " + result.optString("message"));
							}
						}catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("删除失败");
						}
					}
					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
						stopProcess();
						showCustomToast("删除失败");
					}
				});
	}

	/*上传人脸拍照*/
	private void uploadFaceMemberPhoto(String photoUrl) {
		// Second step of adding a face photo. It records an already-uploaded image URL against
		// this member (memberType 1) and, on success, broadcasts the update action and reloads the
		// photo list.
		com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("memberType", "1");
		params.addQueryStringParameter("memberId", mBean.getId());
		params.addQueryStringParameter("photoUrl", photoUrl);
		showProcess();
		setProcessMsg("上传附件信息");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Config.UPLOAD_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							Log.d("info", "code" + result.optInt("code"));
							if (result.optInt("code") == 200) {
								stopProcess();
								showCustomToast("上传成功");
								//通知刷新
								Intent  intent=new Intent();
								intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
								sendBroadcast(intent);
								// Rather than inserting the photo locally, the slots are refilled
								// from the server, so the new photo's id is known for a later
								// delete.
								getFaceMemberPhoto();
							}else {
								stopProcess();
								showCustomToast(result.optInt("code") + " " + result.optString("message"));
							}
						}catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("传失败");
						}
					}
					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
						stopProcess();
						showCustomToast("传失败");
					}
				});
	}

	/**
	 * 上传采集照文件
	 */
	public void uploadFaceMemberPhotoFile(File file) {
		// First step of adding a face photo. It uploads the file to the shared image endpoint and
		// then passes the returned small-image URL to uploadFaceMemberPhoto. Whichever slot was
		// tapped, the photo is added to the list, and showPhotos decides where it appears.
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("images", file);

		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("上传采集照");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							Log.i("info","uploadFaceMemberPhotoFile->"+json.toString());
							if (json.optInt("code") == 200) {
								JSONArray body = json.getJSONArray("result");
								List<ImageContainer> images = JSONBuilder.getBuilder().jsonToObjects(
										body.toString(),ImageContainer.class);
								// The response lists one ImageContainer per uploaded file, so the
								// first entry belongs to the single file sent. These assignments
								// also overwrite the imageUrl and largeUrl fields that the save
								// methods send as the portrait.
								imageUrl = images.get(0).getSmall().getUrl();
								largeUrl = images.get(0).getLarge().getUrl();
								stopProcess();
								uploadFaceMemberPhoto(imageUrl);
							}else {
								stopProcess();
								showCustomToast(json.optInt("code")+" : "+json
										.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("采集照上传失败");
							e.printStackTrace();
						}
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("采集照上传失败,稍后请重试");
					}
				});
	}


	/**
	 * Copies mBean into the form. Coded fields store their code as a view tag and show the label,
	 * and doInfoSubmit and doUpdate read those tags back. The numeric first arguments to
	 * transValue match the ones onClick passes to showSelectDialog for the same field.
	 */
	private void setViewValues() {
		//序号
		mEtOrderNum.setText(mBean.getOrderNum()!=null?mBean.getOrderNum()+"":"");
		//姓名
		mEtName.setText(mBean.getName());
		//头像
		imageUrl = mBean.getImageUrl();
		// If the record has no large image, the small URL stands in, so the portrait preview still
		// has something to open.
		largeUrl = TextUtils.isEmpty(mBean.getLargeImageUrl())?imageUrl:mBean.getLargeImageUrl();
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());
		/*** 员工状态 */
		transValue(7,mTvEmployeeStatus,mBean.getEmployeeStatus());
		/*** 员工类型**/
		transValue(8,mTvEmployeeType,mBean.getEmployeeType());
		/*** 员工头衔 */
		transValue(29, mTvEmployeeTitle,mBean.getEmployeeTitle()+"");
		/***婚姻状况 */
		transValue(13,mTvMaritalStatus,mBean.getMaritalStatus());
		/***政治面貌  */
		transValue(4,mTvPoliticalStatus,mBean.getPoliticalStatus());
		/***民族  */
		transValue(2,mTvPeoples,mBean.getPeoples());
		//血型
		transValue(R.array.blood_item,R.array.blood_code,mTvBloodType,mBean.getBloodType());
		// This overload takes a label array and a code array that are matched by index, the same
		// pair onClick uses to open the picker for that field.
		transValue(R.array.constellation_item,R.array.constellation_code,tv_constellation,mBean.getConstellation());
		transValue(R.array.zodiac_item,R.array.zodiac_code,tv_zodiac,mBean.getZodiac());
		/*** 专业方向*/
		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis());
		//部门机构名称
		if(mBean.getOrganization()!=null){
			// The org id goes in the tag, because that is what the save methods send. The name is
			// only for display.
			mTvDepartMentId.setTag(mBean.getOrganization().getId());
			mTvDepartMentId.setText(mBean.getOrganization().getName());
		}
		//工号
		mEtEmployeeCode.setText(mBean.getEmployeeCode());
		//职务
		mTvJobTitle.setText(mBean.getJobTitle());
		// Job title and job name keep their codes in tags. The save methods read the tag whenever
		// the text is non-empty.
		mTvJobTitle.setTag(mBean.getJobTitleCode());
		//岗位
		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());
		//性别
		if(mBean!=null&&mBean.getSex()!=null&&mBean.getSex().equals("1")){
			// Sex is stored in the image view's tag as "1" or "0". Anything other than "1",
			// including null, is shown and saved as "0".
			mIvSex.setBackgroundResource(R.drawable.sexfemale);
			mIvSex.setTag("1");
		}else{
			mIvSex.setBackgroundResource(R.drawable.sexmale);
			mIvSex.setTag("0");
		}
		//出生日期
		mTvBirthday.setText(mBean.getBirthday());
		//证件号码
		mEtID.setText(mBean.getIdentityNo());
		//入职时间
		mTvBeginTime.setText(mBean.getBeginTime());
		//国籍
		mTvNation.setText(mBean.getNation());
		// The nation id is kept as a tag. On save it is sent only when the nation text is
		// non-empty.
		mTvNation.setTag(mBean.getNationId());
		//籍贯
		mEtNativePlace.setText(mBean.getNativePlace());
		//电话
		mEtTel.setText(mBean.getTelephone());
		//电子邮件
		mEtEmail.setText(mBean.getEmail());

		mEtHeight.setText(mBean.getHeight());
		mEtWeight.setText(mBean.getWeight()==null?"":mBean.getWeight());
		//邮编
		mEtPostcode.setText(mBean.getPostalCode());
		//备注
		mEtRemark.setText(mBean.getRemark());
		//通讯地址
		mEtAddress.setText(mBean.getAddress());
		/**
		 * 账号
		 */
		if(mBean.isCreateUser()){
			// An existing account is shown as on and locked, since it has already been created.
			// The account row is shown from the phone number, which is trimmed here.
			is_create_user_switch.setChecked(true);
			is_create_user_switch.setClickable(false);
			ll_act_basic_infor_password.setVisibility(View.VISIBLE);
			ll_nickName.setVisibility(View.VISIBLE);
			et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());
			et_nickName.setText(mBean.getNickname()!=null?mBean.getNickname():"");
			// If the user has already changed the password, a placeholder text is shown and the
			// field is locked instead of showing a password.
			if(mBean.isPasswordChanged()){
				et_act_basic_infor_password_tv.setText("用户已修改");
				et_act_basic_infor_password_tv.setEnabled(false);
			}else{
				et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
				if (!TextUtils.isEmpty(mBean.getInitPassword())) {
					// Places the cursor after the prefilled password.
					et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
				}
			}
		}
		//校园卡
		if(!TextUtils.isEmpty(mBean.getSalarNo())){
			// Campus card and home phone fields are filled only when non-empty, so any value
			// already in the field is kept for an empty one.
			et_student_card_no.setText(mBean.getSalarNo());
		}
		//校园卡序列号
		if(!TextUtils.isEmpty(mBean.getCardSerial())){
			et_student_card_serial_no.setText(mBean.getCardSerial());
		}
		//家庭电话
		if(!TextUtils.isEmpty(mBean.getHomePhone())){
			et_home_telephone.setText(mBean.getHomePhone());
		}
	}
	/** 取得UI控件
	 */
	private void findView() {
		// Binds every view from the layout and wires the three face-photo slots. Their click
		// handlers open the single-photo picker with one request code per slot, and the delete
		// buttons act on the photo stored in their tag.
		mLlName = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_name);
		mLlImage = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_image);
		mLlemployeeStatus = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_employeeStatus);
		mLlEmployeeType = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_employeeType);
		mLlDepartment = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_departmentId);
		mLlEmployeeCode= (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_employeeCode);
		mLlJobTitle= (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_jobTitle);

		mLlJobName= (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_jobName);
		mLlSex = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_sex);
		mLlIdentityNo = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_identityNo);
		mLlBirthday = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_birthday);
		mLlBeginTime = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_beginTime);
		mLlMaritalStatus = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_maritalStatus);
		mLlPoliticalStatus = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_politicalStatus);
		mLlPeoples = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_peoples);
		mLlNation = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_nation);
		mLlNativePlace = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_native_place);
		mLlTel = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_tel);
		mLlBloodType = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_bloodtype);
		//星座
		ll_constellation= (LinearLayout) findViewById(R.id.ll_constellation);
		ll_zodiac= (LinearLayout) findViewById(R.id.ll_zodiac);
		//感应出入相片
		ll_face_title= (LinearLayout) findViewById(R.id.ll_face_title);
		ll_face_content= (LinearLayout) findViewById(R.id.ll_face_content);

		phoneValidateText=(TextView)findViewById(R.id.phone_validate_tip_text);
		// Depends on isValidatePhone, which onCreate reads from the intent before calling
		// findView.
		if(isValidatePhone){
			phoneValidateText.setVisibility(View.VISIBLE);
		}else{
			phoneValidateText.setVisibility(View.GONE);
		}
		mLlEmloyeeTitle = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_employeeTitle);
		mLlEmployeeProfessionalDirect = (LinearLayout) this.findViewById(R.id.ll_act_basic_infor_professional_direct);
		
		mCivImage = (ImageView) this.findViewById(R.id.civ_act_basic_infor_image);
		mTvSave=(TextView)this.findViewById(R.id.tv_titlebar_right);
		
		mTvEmployeeStatus = (TextView) this.findViewById(R.id.tv_act_basic_infor_employeeStatus);
		mTvEmployeeType = (TextView) this.findViewById(R.id.tv_act_basic_infor_employeeType);
		mIvSex = (ImageView) this.findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) this.findViewById(R.id.tv_act_basic_infor_maritalStatus);
		mTvPoliticalStatus = (TextView) this.findViewById(R.id.tv_act_basic_infor_politicalStatus);
		mTvPeoples = (TextView) this.findViewById(R.id.tv_act_basic_infor_peoples);
		mTvNation = (TextView) this.findViewById(R.id.tv_act_basic_infor_nation);
		mTvBloodType = (TextView) this.findViewById(R.id.tv_act_basic_infor_bloodtype);
		tv_constellation= (TextView) findViewById(R.id.tv_constellation);
		tv_zodiac= (TextView) findViewById(R.id.tv_zodiac);
		mTvBirthday = (TextView) this.findViewById(R.id.tv_act_basic_infor_birthday);
		mTvBeginTime = (TextView) this.findViewById(R.id.tv_act_basic_infor_beginTime);
		mTvEmployeeTitle = (TextView) this.findViewById(R.id.et_act_basic_infor_employeeTitle);
		mTvJobTitle = (TextView) this.findViewById(R.id.tv_act_basic_infor_jobTitle);
		mTvJobName = (TextView) this.findViewById(R.id.tv_act_basic_infor_jobName);

		mEtEmployeeProfessionalDirect= (EditText) this.findViewById(R.id.et_act_basic_infor_professional_direct);
		mEtAddress = (EditText) this.findViewById(R.id.et_act_basic_infor_address);
		mEtPostcode = (EditText) this.findViewById(R.id.et_act_basic_infor_postcode);
		mEtRemark = (EditText) this.findViewById(R.id.et_act_basic_infor_remark);
		mEtHeight = (EditText) this.findViewById(R.id.et_act_basic_infor_height);
		mEtWeight = (EditText) this.findViewById(R.id.et_act_basic_infor_weight);
		mEtOrderNum = (EditText) this.findViewById(R.id.et_act_basic_infor_order);
		mEtName = (EditText) this.findViewById(R.id.et_act_basic_infor_name);
		mTvDepartMentId = (TextView) this.findViewById(R.id.tv_act_basic_infor_departmentId);
		mEtEmployeeCode = (EditText) this.findViewById(R.id.et_act_basic_infor_employeeCode);
		mEtID = (EditText) this.findViewById(R.id.et_act_basic_infor_identityNo);

		mEtNativePlace = (TextView) this.findViewById(R.id.et_act_basic_infor_native_place);
		mEtTel = (EditText) this.findViewById(R.id.et_act_basic_infor_tel);
        mEtEmail = (EditText) this.findViewById(R.id.et_act_basic_infor_email);
		/**
		 * 是否创建user账号开关
		 */
		is_create_user_switch=(ToggleButton)findViewById(R.id.is_create_user_switch);
		ll_nickName=(LinearLayout)findViewById(R.id.ll_nickName);
		et_nickName=(EditText)findViewById(R.id.et_nickName);
		ll_act_basic_infor_account=(LinearLayout)findViewById(R.id.ll_act_basic_infor_account);
		ll_act_basic_infor_password=(LinearLayout)findViewById(R.id.ll_act_basic_infor_password);
		et_act_basic_infor_account_tv=(TextView)findViewById(R.id.et_act_basic_infor_account_tv);
		et_act_basic_infor_password_tv=(EditText)findViewById(R.id.et_act_basic_infor_password_tv);
		/*校园卡*/
		et_student_card_no=(EditText)findViewById(R.id.et_student_card_no);
		et_student_card_serial_no=(EditText)findViewById(R.id.et_student_card_serial_no);
		et_home_telephone=(EditText)findViewById(R.id.et_home_telephone);



		imageView1 = findViewById(R.id.imageView1);//采集照1
		imageView2 = findViewById(R.id.imageView2);//采集照2
		imageView3 = findViewById(R.id.imageView3);//采集照3

		bottom_textView1 = findViewById(R.id.bottom_textView1);//照片底部文本提示1
		bottom_textView2 = findViewById(R.id.bottom_textView2);//照片底部文本提示2
		bottom_textView3 = findViewById(R.id.bottom_textView3);//照片底部文本提示3

		delete_image1 = findViewById(R.id.delete_image1);//采集照删除按钮1
		delete_image2 = findViewById(R.id.delete_image2);//采集照删除按钮2
		delete_image3 = findViewById(R.id.delete_image3);//采集照删除按钮3

		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slot opens the picker only while the image view has no tag.
				if(imageView1.getTag()!=null){
					return;
				}
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false).build();
				if (options != null) {
					// The three slot codes 1031 to 1033 lead to the same handling in
					// onActivityResult, where each starts uploadFaceMemberPhotoFile.
					MediaPickerActivity.open(TeacherBasicInforActivity.this, REQUEST_MEDIA + 931,
							options);
				}
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageView2.getTag()!=null){
					return;
				}
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(TeacherBasicInforActivity.this, REQUEST_MEDIA + 932,
							options);
				}
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imageView3.getTag()!=null){
					return;
				}
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(TeacherBasicInforActivity.this, REQUEST_MEDIA + 933,
							options);
				}
			}
		});

		delete_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the FaceMemberPhoto that showPhotos stored. The fixed index must
				// match this button's slot so that the local list entry removed on success is the
				// right one.
				FaceMemberPhoto photo= (FaceMemberPhoto) v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",0);
			}
		});
		delete_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceMemberPhoto photo= (FaceMemberPhoto) v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",1);
			}
		});
		delete_image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaceMemberPhoto photo= (FaceMemberPhoto) v.getTag();
				deleteFaceMemberPhoto(photo.getId()+"",2);
			}
		});

	}
	/** 为UI控件添加消息监听函数
	 */
	private void addListener() {
		// Routes row clicks to onClick and attaches field watchers. It runs before initData, so
		// these watchers also react to the text that initData and setViewValues fill in.
		mCivImage.setOnClickListener(this);
		mLlName.setOnClickListener(this);
		mLlImage.setOnClickListener(this);

		mLlemployeeStatus.setOnClickListener(this);
		mLlEmployeeType.setOnClickListener(this);
		mLlDepartment.setOnClickListener(this);
		mLlEmployeeCode.setOnClickListener(this);

		mLlJobTitle.setOnClickListener(this);
		mLlJobName.setOnClickListener(this);
		
		mLlSex.setOnClickListener(this);
		mLlBirthday.setOnClickListener(this);
		mLlBeginTime.setOnClickListener(this);
		
		mLlMaritalStatus.setOnClickListener(this);
		mLlPoliticalStatus.setOnClickListener(this);
		mLlPeoples.setOnClickListener(this);
		mLlNation.setOnClickListener(this);
		mLlNativePlace.setOnClickListener(this);
		mLlTel.setOnClickListener(this);

		mLlEmloyeeTitle.setOnClickListener(this);
		mLlBloodType.setOnClickListener(this);
		//星座
		ll_constellation.setOnClickListener(this);
		ll_zodiac.setOnClickListener(this);
		tv_constellation.setOnClickListener(this);
		tv_zodiac.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		// Only when no bean arrived in the intent (a new employee), each department change
		// refreshes the suggested order number for the chosen org.
		if(mBean==null){
			mTvDepartMentId.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void afterTextChanged(Editable s) {
					// With no tag yet, an empty org id is sent.
					String orgId="";
					if(mTvDepartMentId.getTag()!=null){
						orgId=mTvDepartMentId.getTag().toString();
					}
					getMaxOrderNum(orgId);
				}
			});
		}
		/**
		 * 添加user账号监听事件
		 */
		mEtTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the phone number turns off an enabled account, unlocks the switch and
				// hides the account rows, because the account is keyed by the phone number.
				if(TextUtils.isEmpty(mEtTel.getText().toString())){
					if(is_create_user_switch.isChecked()){
						is_create_user_switch.setChecked(false);
						is_create_user_switch.setClickable(true);
						showLayoutBySwitch(is_create_user_switch);
					}
				}
			}
		});

		/*根据身份证判断*/
		mEtID.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For an ID that passes isIDNumber, characters 6 to 13 are read as yyyyMMdd. For
				// example, "19850312" at those positions gives a birthday of 1985-03-12, which
				// then also sets the constellation. Text that fails the check leaves both fields
				// unchanged.
				String id=s.toString();
				if(!TextUtils.isEmpty(id)) {
					if (CheckInput.isIDNumber(id)) {
						String year = id.substring(6, 10);
						String month = id.substring(10, 12);
						String day = id.substring(12, 14);
						String birthDay = year + "-" + month + "-" + day;
						mTvBirthday.setText(birthDay);
						getConstellation(birthDay);
					}
				}

			}
		});
		// The ToggleButton has already flipped by the time onClick runs, so isChecked() is the
		// state the user asked for.
		is_create_user_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning the switch on requires a phone number that passes isMobileNO; otherwise
				// the switch is reverted. checkPhoneNumber then decides whether to link an
				// existing user or create a new one, and it sets the final switch state itself.
				if(is_create_user_switch.isChecked()){//增加，判断是否为手机用户
					String phone=mEtTel.getText().toString().trim();
					if(!CheckInput.isMobileNO(phone)){
						ToastUtil.showS(context,"请输入11位手机号码");
						is_create_user_switch.setChecked(false);
						return;
					}
					checkPhoneNumber(phone,is_create_user_switch);
				}else{
					showLayoutBySwitch(is_create_user_switch);
				}
			}
		});
	}

	/*获取星座*/
	public void getConstellation(String birthDay){
		// Derives the constellation from a yyyy-MM-dd birthday. Calendar.MONTH is 0 to 11 and
		// edgs[m] is the first day of that month that belongs to sign m. A day before the cutoff
		// falls into sign m-1, and -1 wraps to sign 11. For example, if edgs[0] were 20, January 5
		// would move index 0 to -1 and show constellation[11]. A date that cannot be parsed leaves
		// the field unchanged.
		int[]edgs=getResources().getIntArray(R.array.constellation_edgeday);
		String[] constellation= getResources().getStringArray(R.array.constellation_item);;
		String[] constellationCode=getResources().getStringArray(R.array.constellation_code);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(birthDay);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int index = cal.get(Calendar.MONTH);
			// The three resource arrays must each have twelve entries in the same order, because a
			// single index is used for all of them.
			if (cal.get(Calendar.DATE) < edgs[index]) {
				index = index - 1;
			}
			if (index >= 0) {
				tv_constellation.setText(constellation[index]);
				tv_constellation.setTag(constellationCode[index]);
			} else {
				tv_constellation.setText(constellation[11]);
				tv_constellation.setTag(constellationCode[11]);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Central click handler. The superclass sees every click first, and then the view id picks
		// a picker, a dialog or a sub-screen. Results from the sub-screens return through
		// onActivityResult.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right://保存
			validate();
			break;
		case R.id.civ_act_basic_infor_image://头像
			Uri uri=null;
		    // A freshly cropped local portrait takes priority over the stored URL, so the preview
		    // shows the unsaved image.
		    if (portraitFile!=null){
				String url = "file://" + portraitFile.getAbsolutePath();
				if (!TextUtils.isEmpty(url)) {
					uri = Uri.parse(url);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo", uri);
					startActivity(intent);
				}
			}else {
		    	String url = imageUrl;
		    	if (!TextUtils.isEmpty(url)) {
				uri = Uri.parse(url);
				Intent intent = new Intent(context, PhotoActivity.class);
				intent.putExtra("photo", uri);
				startActivity(intent);
			}
		    }
			break;
		case R.id.ll_act_basic_infor_image:
			MediaOptions options = new MediaOptions.Builder()
					.canSelectMultiPhoto(false).build();
			if (options != null) {
				// Step one of changing the portrait: pick one photo. onActivityResult then sends
				// it to the crop screen under REQUEST_CUTPIC.
				MediaPickerActivity.open(this, REQUEST_MEDIA,
						options);
			}
			break;
		case R.id.ll_act_basic_infor_employeeStatus:
			// The numbers select the option list and match the ones setViewValues passes to
			// transValue for the same field.
			showSelectDialog(7,mTvEmployeeStatus);
			break;
		case R.id.ll_act_basic_infor_employeeType:
			showSelectDialog(8,mTvEmployeeType);
			break;
		case R.id.ll_act_basic_infor_employeeTitle:
			showSelectDialog(29,mTvEmployeeTitle);
			break;
		case R.id.ll_act_basic_infor_departmentId:
			// An empty parentId is passed to the org picker. The result comes back under
			// SELECTORG_REQUEST as orgId and orgName.
			Intent intent=new Intent(context,OrgSelectActivity.class);
			intent.putExtra("collegeId",collegeId);
			intent.putExtra("parentId","");
			startActivityForResult(intent,SELECTORG_REQUEST);
			break;
		case R.id.ll_act_basic_infor_maritalStatus:
			showSelectDialog(13,mTvMaritalStatus);
			break;
		case R.id.ll_act_basic_infor_politicalStatus:
			showSelectDialog(4,mTvPoliticalStatus);
			break;
		case R.id.ll_act_basic_infor_peoples:
			showSelectDialog(2,mTvPeoples);
			break;
		case R.id.ll_act_basic_infor_nation:
			showSelectCountry(mTvNation);
			break;
		case R.id.ll_act_basic_infor_bloodtype:
			showSelectDialog(R.array.blood_item,R.array.blood_code,mTvBloodType);
			break;
		case R.id.ll_constellation :
		case R.id.tv_constellation:
			showSelectDialog(R.array.constellation_item,R.array.constellation_code,tv_constellation);
			break;
		case R.id.ll_zodiac :
		case R.id.tv_zodiac:
			showSelectDialog(R.array.zodiac_item,R.array.zodiac_code,tv_zodiac);
			break;
		case R.id.ll_act_basic_infor_birthday:
			showDateSelecterBeforeNow(mTvBirthday);
			break;
		case R.id.ll_act_basic_infor_beginTime:
			showDateSelecterBeforeNow(mTvBeginTime);
			break;
		case R.id.ll_act_basic_infor_native_place:
			HousingRule rule=new HousingRule();
			rule.setType(1);
			// Native place uses request code 1102. Its screen answers with result code 1103 rather
			// than RESULT_OK, so onActivityResult handles it in a separate branch.
			Intent intent4=new Intent(context,StudentSpecialPlaceValueActivity.class)
					.putExtra("item",rule)
					.putExtra("title","请选择籍贯");
			startActivityForResult(intent4,1102);
			break;
			
		case R.id.ll_act_basic_infor_sex:
			Intent sex_e = new Intent(context, SexSelectActivity.class);
			sex_e.putExtra("REQUESTFROM",100);
			startActivityForResult(sex_e, SEXREQUEST);
			break;

		case R.id.ll_act_basic_infor_jobTitle:
			Intent job =new Intent(context, PostSelectActivity.class);
			// One post picker serves both fields. type 0 (job title) returns under 9900 and type 1
			// (job name) under 9901.
			job.putExtra("type",0);
			startActivityForResult(job,9900);
			break;
		case R.id.ll_act_basic_infor_jobName:
			Intent job2 =new Intent(context, PostSelectActivity.class);
			job2.putExtra("type",1);
			startActivityForResult(job2,9901);
			break;
		default:
			break;
		}
	}
	/** 
	 * 方法描述：验证信息
	 */
	private void validate(){
		// Checks the form before saving. The name is always required. Only when isValidatePhone is
		// true is the phone required and in mobile format, and a non-empty ID checked with
		// isIDNumber. The save chain then starts at uploadPortraitPic.
		if(NetworkState.hasInternet(this)){
            if(TextUtils.isEmpty(mEtName.getText().toString())){
                showCustomToast("姓名不能为空");
                return;
            }
			if(isValidatePhone){
				if("".equals(mEtTel.getText().toString().trim())){
					showCustomToast("手机号码不能为空");
					return;
				}
				// This check repeats the emptiness test just above, which has already returned for
				// an empty phone, so here it always passes.
				if(!"".equals(mEtTel.getText().toString().trim())){
					if(!CheckInput.isMobileNO(mEtTel.getText().toString().trim())){
						showCustomToast("手机号码格式不正确");
						return;
					}
				}
				if(!"".equals(mEtID.getText().toString().trim())){
					if(!CheckInput.isIDNumber(mEtID.getText().toString().trim())){
						showCustomToast("身份证号格式不正确");
						return;
					}
				}
			}
            // Saving always goes through uploadPortraitPic, which uploads a pending portrait first
            // and then calls doUpdate or doInfoSubmit.
            uploadPortraitPic();
		}else{
			showCustomToast("网络未连接");
		}
	}
	/** 
	 * 方法描述：上传头像到服务器上 
	 */
	public void uploadPortraitPic() {
		// Uploads a pending portrait, then saves the record. The insert or update starts only
		// after the image URLs are known, so the saved record points at the new image. Without a
		// pending portrait it goes straight to the save, keeping the current imageUrl and
		// largeUrl.
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(portraitFile!=null){
			params.addBodyParameter("images", portraitFile);
			params.addBodyParameter("descriptions", "employee portrait");
			LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());

			showProcess();
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传头像");
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject json = new JSONObject(result);
								Log.i("info","upload portrait->"+json.toString());
								if (json.optInt("code") == 200) {
									JSONArray body = json.getJSONArray("result");
									List<ImageContainer> images = JSONBuilder.getBuilder().jsonToObjects(
											body.toString(),ImageContainer.class);
									// The server returns one container per uploaded image. The
									// first entry's small and large URLs become the portrait URLs
									// sent with the record.
									imageUrl = images.get(0).getSmall().getUrl();
									largeUrl = images.get(0).getLarge().getUrl();
									bitmap = null;
									// The temporary file is deleted and the field cleared, so a
									// second save does not upload the same portrait again.
									portraitFile.delete();
									portraitFile = null;
									stopProcess();
									// Existing records, meaning any id other than "-1", are
									// updated. New or placeholder beans are inserted.
									if(mBean!=null&&mBean.getId()!=null&&!mBean.getId().equals("-1")){
										doUpdate(mBean);
									}else{
										doInfoSubmit();
									}
								}else {
									stopProcess();
									showCustomToast(json.optInt("code")+" : "+json
											.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								showCustomToast("头像上传失败");
								e.printStackTrace();
							}
						}
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("头像上传失败,稍后请重试");
						}
					});
		}else{
			if(mBean!=null&&mBean.getId()!=null&&!mBean.getId().equals("-1")){
				doUpdate(mBean);
			}else{
				doInfoSubmit();
			}
		}
	}

	/**提交基本信息保存*/
	private void doInfoSubmit(){
		// Builds a new OrganEmployeeBean from the form and POSTs it as JSON, with tokenId and
		// collegeId as query parameters. On success it replaces mBean with the server's copy,
		// notifies the listener, returns RESULT_OK and closes the screen.
		showProcess();
		HttpUtils httpUtils=  HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		
		// A fresh bean is built, so none of the values from an intent-supplied "-1" bean carry
		// over unless the form still shows them.
		mBean=new OrganEmployeeBean();
		
		mBean.setCollegeId(collegeId);
		mBean.setName(mEtName.getText().toString().trim());
		mBean.setImageUrl(imageUrl);
		mBean.setLargeImageUrl(largeUrl);
		
		if(mTvEmployeeStatus.getTag()!=null){
			mBean.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		}else{
			mBean.setEmployeeStatus("");
		}
		if(mTvEmployeeType.getTag()!=null){
			mBean.setEmployeeType(mTvEmployeeType.getTag().toString());
		}else{
			mBean.setEmployeeType("");
		}
		if(mTvBloodType.getTag()!=null){
			mBean.setBloodType(mTvBloodType.getTag().toString());
		}else{
			mBean.setBloodType("");
		}
		if(tv_constellation.getTag()!=null){
			mBean.setConstellation(tv_constellation.getTag().toString());
		}else{
			mBean.setConstellation("");
		}
		if(tv_zodiac.getTag()!=null){
			mBean.setZodiac(tv_zodiac.getTag().toString());
		}else{
			mBean.setZodiac("");
		}
		/*昵称*/
		mBean.setNickname(et_nickName.getText().toString());
		// A department tag of "-1" counts as no department, and empty strings are sent. For a new
		// record, the old organization id starts the same as the department id.
		if(mTvDepartMentId.getTag()!=null &&!"-1".equals(mTvDepartMentId.getTag())){
			mBean.setDepartmentId(mTvDepartMentId.getTag().toString());
			mBean.setOldOrganizationId(mTvDepartMentId.getTag().toString());
		}else{
			mBean.setDepartmentId("");
			mBean.setOldOrganizationId("");
		}
		if(mTvEmployeeTitle.getTag()!=null){
			// The title tag comes from the picker or transValue and must be a numeric string,
			// because it is parsed to an int. Without a tag, 0 is sent.
			mBean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else{
			mBean.setEmployeeTitle(0);
		}
		mBean.setProfessionalEmphasis(mEtEmployeeProfessionalDirect.getText().toString());
		mBean.setEmployeeCode(mEtEmployeeCode.getText().toString());
		// A non-empty job title text is expected to come with its code tag, set by setViewValues
		// or the 9900 picker result.
		if(!TextUtils.isEmpty(mTvJobTitle.getText().toString())){
			mBean.setJobTitleCode(mTvJobTitle.getTag().toString());
		}else{
			mBean.setJobTitleCode("");
		}
		if(!TextUtils.isEmpty(mTvJobName.getText().toString())){
			mBean.setJobNameCode(mTvJobName.getTag().toString());
		}else{
			mBean.setJobNameCode("");
		}
		mBean.setHeight(mEtHeight.getText().toString());
		mBean.setWeight(mEtWeight.getText().toString());
		mBean.setSex(mIvSex.getTag().toString());
		mBean.setIdentityNo(mEtID.getText().toString());
		mBean.setBirthday(mTvBirthday.getText().toString());
		mBean.setBeginTime(mTvBeginTime.getText().toString());
		if(mTvMaritalStatus.getTag()!=null){
			mBean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		}else{
			mBean.setMaritalStatus("");
		}
		if(mTvPeoples.getTag()!=null){
			mBean.setPeoples(mTvPeoples.getTag().toString());
		}else{
			mBean.setPeoples("");
		}
		// The nation id is sent only if a tag is present. Empty nation text clears both the name
		// and the id.
		if(!TextUtils.isEmpty(mTvNation.getText().toString())){
			mBean.setNation(mTvNation.getText().toString());
			if(mTvNation.getTag()!=null){
				mBean.setNationId(mTvNation.getTag().toString());
			}
		}else{
			mBean.setNation("");
			mBean.setNationId("");
		}
		mBean.setNativePlace(mEtNativePlace.getText().toString());
		mBean.setTelephone(mEtTel.getText().toString().trim());
		mBean.setEmail(mEtEmail.getText().toString());
        if(mTvPoliticalStatus.getTag()!=null){
			mBean.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		}else{
			mBean.setPoliticalStatus("");
		}
		mBean.setCreator(AppConstants.TOKENINFO.getUserId());
	
		// The order number is parsed as a double. For example, "42" is sent as 42.0, and an empty
		// field is sent as 0.
		if(!"".equals(mEtOrderNum.getText().toString())){
			mBean.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
		}else{
			mBean.setOrderNum(0d);
		}
		mBean.setOfficial(isOfficial);
		mBean.setPostalCode(mEtPostcode.getText().toString());
		mBean.setRemark(mEtRemark.getText().toString());
		mBean.setAddress(mEtAddress.getText().toString());
		/**
		 * 校园卡信息
		 */
		mBean.setSalarNo(et_student_card_no.getText().toString());
		mBean.setCardSerial(et_student_card_serial_no.getText().toString());
		mBean.setHomePhone(et_home_telephone.getText().toString());
		/**
		 * 创建用户相关
		 */
		if(is_create_user_switch.isChecked()){
			// With the account switch on, a password is required unless the phone number matched
			// an existing user whose password no longer needs setting. stopProcess must run before
			// each early return, because showProcess has already been called.
			mBean.setCreateUser(true);
			if(user!=null){
				if(user.isInitPassword()){//需要设置密码
					String pwd=et_act_basic_infor_password_tv.getText().toString().trim();
					if(TextUtils.isEmpty(pwd)){
						ToastUtil.showS(context,"请设置初始密码");
						stopProcess();
						return;
					}
					mBean.setInitPassword(pwd);
				}
			}else{
				String pwd=et_act_basic_infor_password_tv.getText().toString().trim();
				if(TextUtils.isEmpty(pwd)){
					ToastUtil.showS(context,"请设置初始密码");
					stopProcess();
					return;
				}
				mBean.setInitPassword(pwd);
			}
		}
		
		// The whole bean is sent as a UTF-8 JSON body. The matching header is set so the server
		// parses it as JSON rather than as form fields.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mBean), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Config.INSERT_EMPLOYEE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","add employee **************************"+responseInfo.result);
				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					// getInt throws if "code" is missing. That ends up in the catch block, which
					// closes the progress dialog without a message.
					if(jo.getInt("code")==200){	
						JSONObject body=jo.getJSONObject("body");
						Log.i("info","json->"+body);
						mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganEmployeeBean.class);
						stopProcess();
						showCustomToast("添加教工成功");
						// Since listener is static, it receives the saved bean even if it was
						// registered before this instance existed.
						if(listener!=null){ 
			            	listener.getEmployee(mBean);
			            }
						Intent result = new Intent();
						setResult(Activity.RESULT_OK, result);
						finish();
					}else{
						stopProcess();
						showCustomToast(jo.optInt("code")+" : "+jo.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("添加失败，请稍后重试..");
			}
		});
	}
	/** 
	 * 方法描述：修改提交信息
	 * @param bean 实体类
	 */
	private void doUpdate(OrganEmployeeBean bean){
		// Writes the form values into the given bean, which is the server copy loaded by getData,
		// and PUTs it as JSON. Fields the form does not cover keep their loaded values. The
		// lastModifier is set to the current user instead of a creator.
		showProcess();
		HttpUtils httpUtils= HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();;
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		
		// The bean is edited in place rather than rebuilt, so its id and any server-only fields go
		// back to the server unchanged.
		bean.setCollegeId(collegeId);
		bean.setName(mEtName.getText().toString().trim());
		bean.setImageUrl(imageUrl);
		bean.setLargeImageUrl(largeUrl);
		
		if(mTvEmployeeStatus.getTag()!=null){
			bean.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		}else{
			bean.setEmployeeStatus("");
		}
		if(mTvEmployeeType.getTag()!=null){
			bean.setEmployeeType(mTvEmployeeType.getTag().toString());
		}else{
			bean.setEmployeeType("");
		}
		if(mTvBloodType.getTag()!=null){
			bean.setBloodType(mTvBloodType.getTag().toString());
		}else{
			bean.setBloodType("");
		}
		if(tv_constellation.getTag()!=null){
			mBean.setConstellation(tv_constellation.getTag().toString());
		}else{
			mBean.setConstellation("");
		}
		if(tv_zodiac.getTag()!=null){
			mBean.setZodiac(tv_zodiac.getTag().toString());
		}else{
			mBean.setZodiac("");
		}
		/*昵称*/
		mBean.setNickname(et_nickName.getText().toString());
		if(mTvDepartMentId.getTag()!=null &&!"-1".equals(mTvDepartMentId.getTag())){
			bean.setDepartmentId(mTvDepartMentId.getTag().toString());
			// The old organization id is filled in only when the record does not already have one,
			// so the first recorded organization is kept when the department changes.
			if(bean.getOldOrganizationId()==null||"".equals(bean.getOldOrganizationId())){
				bean.setOldOrganizationId(mTvDepartMentId.getTag().toString());
			}
		}else{
			bean.setDepartmentId("");
			bean.setOldOrganizationId("");
		}
		if(mTvEmployeeTitle.getTag()!=null){
			bean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else{
			bean.setEmployeeTitle(0);
		}
		bean.setProfessionalEmphasis(mEtEmployeeProfessionalDirect.getText().toString());
		bean.setEmployeeCode(mEtEmployeeCode.getText().toString());
		if(!TextUtils.isEmpty(mTvJobTitle.getText().toString())){
			bean.setJobTitleCode(mTvJobTitle.getTag().toString());
		}else{
			bean.setJobTitleCode("");
		}
		if(!TextUtils.isEmpty(mTvJobName.getText().toString())){
			bean.setJobNameCode(mTvJobName.getTag().toString());
		}else{
			bean.setJobNameCode("");
		}
		bean.setSex(mIvSex.getTag().toString());
		bean.setIdentityNo(mEtID.getText().toString());
		bean.setBirthday(mTvBirthday.getText().toString());
		bean.setBeginTime(mTvBeginTime.getText().toString());
		if(mTvMaritalStatus.getTag()!=null){
			bean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		}else{
			bean.setMaritalStatus("");
		}
		if(mTvPeoples.getTag()!=null){
			bean.setPeoples(mTvPeoples.getTag().toString());
		}else{
			bean.setPeoples("");
		}
		if(!TextUtils.isEmpty(mTvNation.getText().toString())){
			mBean.setNation(mTvNation.getText().toString());
			if(mTvNation.getTag()!=null){
				mBean.setNationId(mTvNation.getTag().toString());
			}
		}else{
			mBean.setNation("");
			mBean.setNationId("");
		}
		if(mTvEmployeeTitle.getTag()!=null){
			bean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		}else{
			bean.setEmployeeTitle(0);
		}
		bean.setHeight(mEtHeight.getText().toString());
		bean.setWeight(mEtWeight.getText().toString());
		bean.setNativePlace(mEtNativePlace.getText().toString());
		bean.setTelephone(mEtTel.getText().toString().trim());
		bean.setEmail(mEtEmail.getText().toString());

        if(mTvPoliticalStatus.getTag()!=null){
			bean.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		}else{
			bean.setPoliticalStatus("");
		}
		// Updates record the acting user as lastModifier, while doInfoSubmit records it as the
		// creator.
		bean.setLastModifier(AppConstants.TOKENINFO.getUserId());
		if(!"".equals(mEtOrderNum.getText().toString())){
			bean.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
		}else{
			bean.setOrderNum(0d);
		}
		bean.setPostalCode(mEtPostcode.getText().toString());
		bean.setRemark(mEtRemark.getText().toString());
		bean.setAddress(mEtAddress.getText().toString());
        bean.setSalarNo(et_student_card_no.getText().toString());
        bean.setCardSerial(et_student_card_serial_no.getText().toString());
        bean.setHomePhone(et_home_telephone.getText().toString());
		/**
		 * 创建用户相关
		 */
		if(is_create_user_switch.isChecked()){
			// The same password rule as doInfoSubmit applies: a password is needed unless the
			// phone number is linked to an existing user who no longer needs an initial password.
			bean.setCreateUser(true);
			if(user!=null){
				if(user.isInitPassword()){//需要设置密码
					String pwd=et_act_basic_infor_password_tv.getText().toString().trim();
					if(TextUtils.isEmpty(pwd)){
						ToastUtil.showS(context,"请设置初始密码");
						stopProcess();
						return;
					}
					bean.setInitPassword(pwd);
				}
			}else{
				String pwd=et_act_basic_infor_password_tv.getText().toString().trim();
				if(TextUtils.isEmpty(pwd)){
					ToastUtil.showS(context,"请设置初始密码");
					stopProcess();
					return;
				}
				bean.setInitPassword(pwd);
			}
		}

		
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));//设置参数
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The update uses PUT on the update endpoint. Success is judged only by code 200, and the
		// form values are not reloaded from the response.
		httpUtils.send(HttpRequest.HttpMethod.PUT,Config.UPDATE_EMPLOYEE_INFO, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","update employee **************************"+responseInfo.result);
				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					if(jo.getInt("code")==200){
						stopProcess();
						showCustomToast("信息修改成功");
						if(listener!=null){
	            			// The listener receives mBean, which is the same object passed in as
	            			// bean when doUpdate was called from uploadPortraitPic.
	            			listener.getEmployee(mBean);
	            		}
						Intent result = new Intent();
						setResult(Activity.RESULT_OK, result);
						finish();
					}else{
						stopProcess();
						showCustomToast(jo.optInt("code")+" : "+jo.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("修改失败，请稍后重试..");
			}
		});
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Routes sub-screen results back into the form. RESULT_OK results are switched on the
		// request code. The native place screen is handled separately, because it answers with
		// result code 1103.
		super.onActivityResult(requestCode, resultCode, result);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case SEXREQUEST:
					// KEY_SEXCODE 1 sets the female icon and tag "1". Any other value sets the
					// male icon and tag "0".
					if(Integer.parseInt(result.getExtras().get("KEY_SEXCODE").toString())==1) {
						mIvSex.setBackgroundResource(R.drawable.sexfemale);
						mIvSex.setTag("1");
					}else{
						mIvSex.setBackgroundResource(R.drawable.sexmale);
						mIvSex.setTag("0");
					}
					break;
				case REQUEST_MEDIA://从相册选择头像
					// If the picker returned a photo, its original path goes to the crop screen,
					// whose result comes back as REQUEST_CUTPIC. A video or empty selection does
					// nothing.
					List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(result);
					if (mMediaSelectedList != null) {
						if (mMediaSelectedList.get(0).isPhoto()) {
							String iconPath = mMediaSelectedList.get(0).getPathOrigin(this);
							Intent j22 = new Intent(context, MyAuthPortraitCutActivity.class);
							j22.putExtra("path", iconPath);
							startActivityForResult(j22, REQUEST_CUTPIC);
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case REQUEST_CAMERA://通过相机拍摄头像
					// Gives the crop screen a fixed temporary JPEG path under external storage.
					// The image at that path is expected to be the camera's capture.
					Intent j22 = new Intent(context, MyAuthPortraitCutActivity.class);
					j22.putExtra("path", Environment.getExternalStorageDirectory()
							+ "/Android/data/com.brabeno.app/portrait_tmp/basic_portrait_tmp.jpg");
					startActivityForResult(j22, REQUEST_CUTPIC);
					break;
				case REQUEST_CUTPIC:
					// 截图返回的图片设置为头像
					bis = result.getByteArrayExtra("cutpic");
					// The crop result arrives as encoded image bytes. The image is saved to a file
					// only if decoding succeeds; that file is what uploadPortraitPic sends, and
					// the preview shows it right away.
					bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
					if (bitmap != null) {
						portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
						mCivImage.setImageBitmap(bitmap);
					}
					break;
				case 9900:
					// The post picker returns a name to display and a code that is stored as the
					// tag for saving.
					String postName =result.getStringExtra("postName");
					String postCode =result.getStringExtra("postCode");
					mTvJobTitle.setText(postName);
					mTvJobTitle.setTag(postCode);
					break;
				case 9901:
					String postName2 =result.getStringExtra("postName");
					String postCode2 =result.getStringExtra("postCode");
					mTvJobName.setText(postName2);
					mTvJobName.setTag(postCode2);
					break;
				case SELECTORG_REQUEST://选择部门返回
					// The org id becomes the tag and the name the text. For new employees, setting
					// the text triggers the order-number lookup.
					String Org =result.getStringExtra("orgId");
					String OrgName =result.getStringExtra("orgName");
					mTvDepartMentId.setText(OrgName);
					mTvDepartMentId.setTag(Org);
					break;
				case REQUEST_MEDIA + 931://采集照上传
					// Each slot's selection starts the two-step face photo upload: the file
					// upload, then registering it to the member.
					List<MediaItem> mMediaSelectedList_mil1 = MediaPickerActivity.getMediaItemSelected(result);
					if (mMediaSelectedList_mil1 != null) {
						if (mMediaSelectedList_mil1.get(0).isPhoto()) {
							String iconPath = mMediaSelectedList_mil1.get(0).getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(iconPath));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case REQUEST_MEDIA + 932:
					List<MediaItem> mMediaSelectedList_mil2 = MediaPickerActivity.getMediaItemSelected(result);
					if (mMediaSelectedList_mil2 != null) {
						if (mMediaSelectedList_mil2.get(0).isPhoto()) {
							String iconPath = mMediaSelectedList_mil2.get(0).getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(iconPath));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case REQUEST_MEDIA + 933:
					List<MediaItem> mMediaSelectedList_mil3 = MediaPickerActivity.getMediaItemSelected(result);
					if (mMediaSelectedList_mil3 != null) {
						if (mMediaSelectedList_mil3.get(0).isPhoto()) {
							String iconPath = mMediaSelectedList_mil3.get(0).getPathOrigin(this);
							uploadFaceMemberPhotoFile(new File(iconPath));
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
			}
		}else if(requestCode==1102&&resultCode==1103){
            // The native place is shown as gname followed by name, for example a region name plus
            // a city name. Nothing changes when name is empty.
            String gname = result.getStringExtra("gname");
            String name = result.getStringExtra("name");
            if(!TextUtils.isEmpty(name)){
                mEtNativePlace.setText(gname+name);
            }
        }
	}

	/**
	 * Looks up whether the phone number already has a user account and sets the switch to match.
	 * An existing user is first switched off and the admin is asked whether to link it. An unknown
	 * number gets a new-account setup with a default password. Any error, non-200 code or failed
	 * request leaves the switch off.
	 */
	private void checkPhoneNumber(final String phoneNumber, final ToggleButton toggleButton){//验证该手机用户是否已经注册过账号
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", phoneNumber);
		http.send(HttpRequest.HttpMethod.GET, Config.GET_USER_BY_PHONE
				,params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							if(jo.getInt("code")==200){
								// The presence of a body means the number is registered. Its user
								// is kept in the user field, which later decides whether a
								// password is required on save.
								if(jo.has("body")){//说明该手机号已经注册过
									String result=jo.getString("body");
									user = JSONBuilder.getBuilder().jsonToObject(result,User.class);
									// The switch stays off while the dialog is open, so dismissing
									// it leaves no account enabled.
									toggleButton.setChecked(false);
									showLayoutBySwitch(toggleButton);
									new AlertView("提示","该用户手机号"+phoneNumber+"已经注册优圈用户，是否直接关联认证?"
											,"取消",new String[]{"确定"},null
											, TeacherBasicInforActivity.this,
											AlertView.Style.Alert,
											new OnItemClickListener(){
												@Override
												public void onItemClick(Object o, int position) {
													// Position 0 is the single confirm button. It turns
													// the switch on and locks it, then shows the user's
													// initial password if one is still pending, or a
													// locked placeholder if the user has already changed
													// it. Cancel reports -1, which clears user.
													if(position!=-1) {
														switch (position) {
															case 0:
																toggleButton.setChecked(true);
																toggleButton.setClickable(false);
																showLayoutBySwitch(toggleButton);
																if(user.isInitPassword()){//设置初始密码
																	et_act_basic_infor_account_tv.setText(phoneNumber);
																	et_act_basic_infor_password_tv.setText(user.getInitialPassword());
																	if (!TextUtils.isEmpty(user.getInitialPassword())) {
																		et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
																	}
																}else{
																	et_act_basic_infor_account_tv.setText(phoneNumber);
																	et_act_basic_infor_password_tv.setText("用户已修改");
																	et_act_basic_infor_password_tv.setEnabled(false);
																}
																break;
														}
													}else{
														toggleButton.setChecked(false);
														showLayoutBySwitch(toggleButton);
														user=null;
													}
												}
											}).show();
								}else{//从来没有注册过
									// A new account: the phone number is the account name, and a
									// six-character default password is prefilled with the cursor
									// placed after it.
									toggleButton.setChecked(true);
									showLayoutBySwitch(toggleButton);
									et_act_basic_infor_account_tv.setText(phoneNumber);
									et_act_basic_infor_password_tv.setText("000000");
									et_act_basic_infor_password_tv.setSelection(6);
								}
							}else{
								// A non-200 reply or a network failure turns the switch off and
								// hides the account rows.
								toggleButton.setChecked(false);
								showLayoutBySwitch(toggleButton);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						toggleButton.setChecked(false);
						showLayoutBySwitch(toggleButton);
					}
				});
	}
	/**
	 * Shows or hides the account, password and nickname rows to match the switch. Any code that
	 * changes the switch state calls this afterwards to keep them in step.
	 */
	private void showLayoutBySwitch(ToggleButton toggleButton){//用于做视图效果
		if(toggleButton.isChecked()){//显示
				ll_act_basic_infor_account.setVisibility(View.VISIBLE);
				ll_act_basic_infor_password.setVisibility(View.VISIBLE);
				ll_nickName.setVisibility(View.VISIBLE);
		}else{
			ll_act_basic_infor_account.setVisibility(View.GONE);
			ll_act_basic_infor_password.setVisibility(View.GONE);
			ll_nickName.setVisibility(View.GONE);
		}
	}
}
