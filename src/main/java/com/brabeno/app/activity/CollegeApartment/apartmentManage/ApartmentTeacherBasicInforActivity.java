/*
 * Shows a staff member's basic record for apartment management and holds the path that saves it.
 * onCreate reads the launch extras, binds the views, wires the listeners, loads the nation list
 * and, when an employeeId is passed, fetches the record through getData; setViewValues then copies
 * the result into the form. Picker screens started from onClick answer in onActivityResult, which
 * puts a display text and a code tag on the matching view, and the submit methods read those tags
 * back. Saving runs validate, then uploadPortraitPic, which uploads any newly chosen portrait and
 * then calls doInfoSubmit for a new record or doUpdate for an existing one. checkPhoneNumber and
 * the create-user switch decide whether an account and an initial password are sent with the
 * record.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.PostSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SexSelectActivity;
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
import com.brabeno.app.util.UIUtil;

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
 * 修改-基本信息
 */
public class ApartmentTeacherBasicInforActivity extends NormalActivity {

    /**
     * Log tag used by LogForYJP when a portrait upload starts.
     */
    private static String TAG = ApartmentTeacherBasicInforActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it and it outlives any one screen. It is set through
     * setAddEmployeeListener and, after a successful insert or update, is called with the saved
     * bean.
     */
    private static AddEmployeeListener listener;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult together with 9900,
     * 9901 and 1102 used inline. The values 0, 101, 2, 100, 9900, 9901 and 1102 must stay
     * distinct, or one picker's answer would be routed to another branch.
     */
    public static final int SEXREQUEST = 0;
    public static final int SELECTORG_REQUEST = 101;
    private static final int HEADREQUEST = 2;
    private static final int REQUEST_MEDIA = 100;
    /**
     * Extra key under which PortraitActivity returns the portrait as a byte array, read in the
     * HEADREQUEST branch.
     */
    private static final String HEADCODE = "KEY_HEADCODE";
	private ImageView mCivImage;
    private ImageView mIvSex;
    private TextView mTvSave;
    private LinearLayout mLlName, mLlImage, mLlemployeeStatus, mLlEmployeeType,
            mLlDepartment, mLlEmployeeCode, mLlJobTitle, mLlJobName, mLlSex,
            mLlIdentityNo, mLlBeginTime, mLlBirthday, mLlMaritalStatus, mLlPoliticalStatus, mLlPeoples, mLlNation, mLlTel, mLlNativePlace,
            mLlEmloyeeTitle,mLlEmployeeProfessionalDirect,mLlBloodType;
    private LinearLayout ll_constellation,ll_zodiac,ll_nickName;
    /**
     * Picker-backed fields: each view shows the display text, while its tag holds the code that
     * doInfoSubmit and doUpdate send. A field without a tag is sent as "".
     */
    private TextView mTvEmployeeStatus,
            mTvEmployeeType, mTvJobName, mTvJobTitle, mTvDepartMentId,
            mTvBirthday, mTvBeginTime,mTvEmployeeTitle,mTvPeoples, mTvMaritalStatus, mTvPoliticalStatus, mTvNation,mTvBloodType;
    private TextView tv_constellation,tv_zodiac;
    /**
     * Tip row that is visible only when isValidatePhone is true; findView sets it once.
     */
    private TextView phoneValidateText;
    /**
     * Filled from the native-place picker result (request 1102) or from the loaded record, and
     * sent as plain text on save.
     */
    private TextView mEtNativePlace;
	private EditText mEtEmail, mEtTel, mEtName,mEtEmployeeProfessionalDirect, mEtEmployeeCode,
            mEtID, mEtOrderNum, mEtHeight, mEtRemark, mEtPostcode, mEtWeight, mEtAddress;
	private EditText et_act_basic_infor_password_tv,et_nickName;
	private EditText et_student_card_no, et_student_card_serial_no, et_home_telephone;
    private TextView et_act_basic_infor_account_tv;
    private LinearLayout ll_act_basic_infor_account,ll_act_basic_infor_password;
    private ToggleButton is_create_user_switch;

	/**
	 * College from the launch extras, used for the organization picker, the max-order-number query
	 * and both submit requests; getData uses AppConstants.indexCollegeId instead.
	 */
	private String collegeId;
	/**
	 * Small and large portrait URLs. They come from the loaded record or from a successful upload
	 * and are written into the bean on save; largeUrl also backs the portrait preview.
	 */
	private String imageUrl, largeUrl;
	/**
	 * Local file holding a newly picked portrait. Non-null means an upload is pending;
	 * uploadPortraitPic deletes the file and clears this field only after the upload succeeds.
	 */
	private File portraitFile = null;
	/**
	 * Record being shown. It comes from the intent, is replaced by getData's result, and is
	 * rebuilt from the form in doInfoSubmit. A null bean or an id of "-1" makes saving insert
	 * instead of update.
	 */
	private OrganEmployeeBean mBean = null;
	/**
	 * Controls the phone tip and the phone and ID-number checks in validate; it defaults to true
	 * when the extra is absent.
	 */
	private boolean isValidatePhone = true;
	private boolean isSaveButtonVisible = true;
	/**
	 * A non-empty value makes initData call getData and load the record from the server.
	 */
	private String employeeId;
	/**
	 * The list and both arrays are filled together, so names[i] and codes[i] both come from
	 * countrylist.get(i) and a chosen index maps a name to its id. The one-slot arrays stay in
	 * place until the nation list has loaded.
	 */
	private List<Nation> countrylist = new ArrayList<Nation>();
	private String[] names = new String[1];
	private String[] codes = new String[1];
	// 是否是正职
	private boolean isOfficial = true;
    /**
     * Account that checkPhoneNumber found for the entered phone. Null means no account was found
     * or linking was declined, and the submit methods then require an initial password.
     */
    private User user;//返回密码 账号所用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so lower fields stay reachable, and
        // keeps the keyboard hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_basic_information);
        // The extras are read before findView and addListener because findView uses
        // isValidatePhone to show or hide the tip, and addListener checks mBean to decide whether
        // to attach the department watcher.
        isValidatePhone = getIntent().getBooleanExtra("isvilidatephone",
                true);
		isOfficial = getIntent().getBooleanExtra("official", true);
		mBean = (OrganEmployeeBean) getIntent().getSerializableExtra(
                "OrganEmployeeBean");
		collegeId = getIntent().getStringExtra("collegeId");
		employeeId = getIntent().getStringExtra("employeeId");
		findView();
		addListener();
		// The nation list loads asynchronously; until it arrives, showSelectCountry reports that
		// no country can be chosen.
		getCountryData();
		// initData runs last because it writes into the bound views, and the department text it
		// may set can fire the watcher that addListener attached.
		initData();
	}
	
	private void initData() {
		// Fixed title and right-hand title text for the shared title bar; mTvSave is that
		// right-hand view.
		setTitle("教工基本信息");
		setRightTitle("保存");
		isSaveButtonVisible=getIntent().getBooleanExtra("isSaveButtonVisible", true);
		isSaveButtonVisible=false;
		if (isSaveButtonVisible) {
			mTvSave.setVisibility(View.VISIBLE);
		} else {
			mTvSave.setVisibility(View.GONE);
			mEtOrderNum.setEnabled(false);
			mEtName.setEnabled(false);
			mLlImage.setClickable(false);
			mLlSex.setClickable(false);
			mLlBirthday.setClickable(false);
			mEtTel.setEnabled(false);
			mEtEmail.setEnabled(false);
			mEtID.setEnabled(false);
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
		// When the launcher passes both an organization id and a name, the department field is
		// prefilled with them.
		String orgId = getIntent().getStringExtra("inorg");
		String orgName = getIntent().getStringExtra("inorgName");
		if (orgName != null && !"".equals(orgName)
				&& orgId != null && !"".equals(orgId)) {
			// The tag is set before the text because, for a new record, the department watcher
			// fires on the text change and reads the tag to fetch the next order number for this
			// orgId.
			mTvDepartMentId.setTag(orgId);
			mTvDepartMentId.setText(orgName);
		}
		// getData runs after the prefill, so a loaded record with an organization overwrites the
		// prefilled department in setViewValues.
		if (!TextUtils.isEmpty(employeeId)) {
			getData();
		}
	}

	/**
	 * Stores the callback in the static field; it must be set before the screen saves if the
	 * caller wants the saved bean.
	 */
	public static void setAddEmployeeListener(AddEmployeeListener listener) {
		ApartmentTeacherBasicInforActivity.listener = listener;
	}

	/**
	 * Asks the server for the highest order number among type "1" members of the given college and
	 * organization, then fills the order field with the next number: a body of 12 becomes "13". A
	 * non-200 code shows the code and message. A JSON error or network failure leaves the field as
	 * it was.
	 */
	private void getMaxOrderNum(String orgId) {
		HttpUtils utils = HttpTools.getHttpUtils();
		// xUtils caches GET responses; a 500 ms expiry means a quick switch of organization still
		// gets a fresh number.
		utils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("memberType", "1");
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_MAX_ORDERNUM, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
                    }

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get member max ordernum " + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
							if (jsonObject.optInt("code") == 200) {
								// optInt returns 0 when body is missing or not numeric, so the
								// field would then show "1".
								int maxOrderNum = jsonObject.optInt("body");
								mEtOrderNum.setText((maxOrderNum + 1) + "");
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
                        showCustomToast("获取最大排序号失败");
					}
				});
	}

	/**
	 * Loads the nation list only when a network is available; otherwise countrylist stays empty
	 * and the nation picker refuses to open.
	 */
	private void getCountryData() {
		if (NetworkState.hasInternet(this)) {
			HttpUtils utils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			utils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> result) {
							String value = result.result.toString();
							try {
								JSONObject object = new JSONObject(value);
								if (object.optInt("code") == 200) {
									JSONArray objes2 = object
											.getJSONArray("body");
									// Parses the body array into Nation objects with the app's
									// JSON helper.
									List<Nation> eqStatus = JSONBuilder
											.getBuilder().jsonToObjects(
													objes2.toString(),
													Nation.class);
									stopProcess();
									// An empty or null result keeps whatever was loaded before;
									// otherwise the list and both arrays are rebuilt together so
									// their indices stay aligned.
									if (eqStatus != null && eqStatus.size() > 0) {
										countrylist.clear();
										countrylist.addAll(eqStatus);
										names = new String[countrylist.size()];
										codes = new String[countrylist.size()];
										for (int i = 0; i < countrylist.size(); i++) {
											names[i] = countrylist.get(i)
													.getName();
											// getId() + "" turns the id into a string code
											// whatever its numeric type, matching the string tag
											// that the nation view carries.
											codes[i] = countrylist.get(i)
													.getId() + "";
										}
									}
								} else {
                                    showCustomToast(object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
                            showCustomToast("获取国家数据失败,稍后请重试");
						}
					});
		}
	}

	/**
	 * Opens the choice dialog over the parallel name and code arrays for the given view; the check
	 * uses countrylist, whose size always matches the arrays once filled.
	 */
	private void showSelectCountry(final TextView tv) {
		if (countrylist != null && countrylist.size() > 0) {
			showSelectDialog(names, codes, tv);
		} else {
            showCustomToast("不存在可选的国家");
		}
	}

	/**
	 * Fetches the record for employeeId with the token and AppConstants.indexCollegeId, replaces
	 * mBean with the parsed body, then fills the form. The progress dialog is closed on a 200
	 * answer, a non-200 answer, a JSON error and a network failure alike.
	 */
	private void getData() {
        showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configCurrentHttpCacheExpiry(500 * 1);
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
		params.addQueryStringParameter("employeeId", employeeId);
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_EMPLOYEE_INFO, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get employee info" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));

							if (jsonObject.optInt("code") == 200) {
								JSONObject object = jsonObject
										.getJSONObject("body");
								// setViewValues runs before stopProcess and reads from the freshly
								// parsed mBean, not from the bean passed in the intent.
								mBean = JSONBuilder.getBuilder().jsonToObject(
										object.toString(),
										OrganEmployeeBean.class);
	                            setViewValues();
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
                        showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Copies mBean into the form. Coded fields use the same numeric key, or the same pair of item
	 * and code arrays, that onClick passes to showSelectDialog for that field (7 for employee
	 * status, 8 for employee type, 29 for title, 13 for marital status, 4 for political status, 2
	 * for peoples), so loaded and picked values share one code table per field.
	 */
	private void setViewValues() {
		// A null order number shows as an empty field; any other value is shown through string
		// concatenation.
		mEtOrderNum.setText(mBean.getOrderNum() != null ? "" + mBean.getOrderNum() : "");
		mEtName.setText(mBean.getName());
		imageUrl = mBean.getImageUrl();
		largeUrl = mBean.getLargeImageUrl();
		ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());

		// 在职状态Code集合
		int TypeFlag = 7;
        transValue(TypeFlag, mTvEmployeeStatus,
                mBean.getEmployeeStatus());

        TypeFlag = 8;
        transValue(TypeFlag, mTvEmployeeType,
                mBean.getEmployeeType());

        TypeFlag = 29;
        // getEmployeeTitle() + "" passes the numeric title as a string; the submit methods turn
        // the tag back into an int with Integer.parseInt.
        transValue(TypeFlag, mTvEmployeeTitle,
                mBean.getEmployeeTitle() + "");

        TypeFlag = 13;
        transValue(TypeFlag, mTvMaritalStatus,
                mBean.getMaritalStatus());

        TypeFlag = 4;
        transValue(TypeFlag, mTvPoliticalStatus,
                mBean.getPoliticalStatus());

        TypeFlag = 2;
        transValue(TypeFlag, mTvPeoples,
                mBean.getPeoples());

        // Blood type, constellation and zodiac use pairs of resource arrays instead of a numeric
        // key, the same pairs their pickers use in onClick.
        transValue(R.array.blood_item,R.array.blood_code,
                mTvBloodType,mBean.getBloodType());

        transValue(R.array.constellation_item,R.array.constellation_code,
                tv_constellation,mBean.getConstellation());

        transValue(R.array.zodiac_item,R.array.zodiac_code,
                tv_zodiac,mBean.getZodiac());

		mEtEmployeeProfessionalDirect.setText(mBean.getProfessionalEmphasis());
		// With no organization in the record, any department prefilled by initData stays in place.
		if (mBean.getOrganization() != null) {
			mTvDepartMentId.setTag(mBean.getOrganization().getId());
			mTvDepartMentId.setText(mBean.getOrganization().getName());
		}

		mEtEmployeeCode.setText(mBean.getEmployeeCode());
		mTvJobTitle.setText(mBean.getJobTitle());
		// Text and tag are set together here and in onActivityResult, because the submit methods
		// read the job tags whenever the job text is non-empty.
		mTvJobTitle.setTag(mBean.getJobTitleCode());
		mTvJobName.setText(mBean.getJobName());
		mTvJobName.setTag(mBean.getJobNameCode());
		// Sex "1" shows the female icon and tag "1"; any other value, null included, shows the
		// male icon and tag "0". After this call the sex tag is always set, and both submit
		// methods read it.
		if (mBean != null && mBean.getSex() != null
				&& mBean.getSex().equals("1")) {
            mIvSex.setBackgroundResource(R.drawable.sexfemale);
            mIvSex.setTag("1");
		} else {
            mIvSex.setBackgroundResource(R.drawable.sexmale);
            mIvSex.setTag("0");
		}
		mTvBirthday.setText(mBean.getBirthday());
		mEtID.setText(mBean.getIdentityNo());
		mTvBeginTime.setText(mBean.getBeginTime());
		mTvNation.setText(mBean.getNation());
		mTvNation.setTag(mBean.getNationId());
		mEtNativePlace.setText(mBean.getNativePlace());
		mEtTel.setText(mBean.getTelephone());
		mEtEmail.setText(mBean.getEmail());
		mEtHeight.setText(mBean.getHeight());
		mEtWeight.setText(mBean.getWeight()==null?"":mBean.getWeight());
		mEtPostcode.setText(mBean.getPostalCode());
		mEtRemark.setText(mBean.getRemark());
		mEtAddress.setText(mBean.getAddress());
		// A record that already has an account shows the switch on and locks it, reveals the
		// account, password and nickname rows, and shows the trimmed telephone as the account
		// name.
		if (mBean.isCreateUser()) {
            is_create_user_switch.setChecked(true);
            is_create_user_switch.setClickable(false);
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
            et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());

            et_nickName.setText(mBean.getNickname()!=null?mBean.getNickname():"");
            // A password the user has already changed is shown as a fixed placeholder in a
            // disabled field. Otherwise the initial password is shown with the cursor placed after
            // its last character.
            if (mBean.isPasswordChanged()){
                et_act_basic_infor_password_tv.setText("用户已修改");
                et_act_basic_infor_password_tv.setEnabled(false);
            }else {
                et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
                if (!TextUtils.isEmpty(mBean.getInitPassword())) {
                    et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
                }
            }
        }
		// The card number, card serial and home phone are written only when non-empty, so an empty
		// value leaves whatever the field already holds.
		if(!TextUtils.isEmpty(mBean.getSalarNo())){
			et_student_card_no.setText(mBean.getSalarNo());
		}
		if(!TextUtils.isEmpty(mBean.getCardSerial())){
			et_student_card_serial_no.setText(mBean.getCardSerial());
		}
		if(!TextUtils.isEmpty(mBean.getHomePhone())){
			et_home_telephone.setText(mBean.getHomePhone());
		}

	}

	/**
	 * Binds every view from activity_basic_information; each cast must match the view type in that
	 * layout.
	 */
	private void findView() {
		mLlName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_name);
		mLlImage = (LinearLayout) findViewById(R.id.ll_act_basic_infor_image);
		mLlemployeeStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeStatus);
		mLlEmployeeType = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeType);
		mLlDepartment = (LinearLayout) findViewById(R.id.ll_act_basic_infor_departmentId);
		mLlEmployeeCode = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeCode);
		mLlJobTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobTitle);
		mLlJobName = (LinearLayout) findViewById(R.id.ll_act_basic_infor_jobName);
		mLlSex = (LinearLayout) findViewById(R.id.ll_act_basic_infor_sex);
		mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_act_basic_infor_identityNo);
		mLlBirthday = (LinearLayout) findViewById(R.id.ll_act_basic_infor_birthday);
		mLlBeginTime = (LinearLayout) findViewById(R.id.ll_act_basic_infor_beginTime);
		mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_maritalStatus);
		mLlPoliticalStatus = (LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus);
		mLlPeoples = (LinearLayout) findViewById(R.id.ll_act_basic_infor_peoples);
		mLlNation = (LinearLayout) findViewById(R.id.ll_act_basic_infor_nation);
		mLlNativePlace = (LinearLayout) findViewById(R.id.ll_act_basic_infor_native_place);
		mLlTel = (LinearLayout) findViewById(R.id.ll_act_basic_infor_tel);
		mLlBloodType = (LinearLayout) findViewById(R.id.ll_act_basic_infor_bloodtype);
        ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);
        ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);

		// isValidatePhone was read in onCreate before this call, so the tip's visibility is
		// settled here once.
		phoneValidateText = (TextView) findViewById(R.id.phone_validate_tip_text);
		if (isValidatePhone) {
			phoneValidateText.setVisibility(View.VISIBLE);
		} else {
			phoneValidateText.setVisibility(View.GONE);
		}

		mLlEmloyeeTitle = (LinearLayout) findViewById(R.id.ll_act_basic_infor_employeeTitle);
		mLlEmployeeProfessionalDirect = (LinearLayout) findViewById(R.id.ll_act_basic_infor_professional_direct);
		mCivImage = (ImageView) findViewById(R.id.civ_act_basic_infor_image);
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		mTvEmployeeStatus = (TextView) findViewById(R.id.tv_act_basic_infor_employeeStatus);
		mTvEmployeeType = (TextView) findViewById(R.id.tv_act_basic_infor_employeeType);
		mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
		mTvMaritalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_maritalStatus);
		mTvPoliticalStatus = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
		mTvPeoples = (TextView) findViewById(R.id.tv_act_basic_infor_peoples);
		mTvNation = (TextView) findViewById(R.id.tv_act_basic_infor_nation);
		mTvBloodType = (TextView) findViewById(R.id.tv_act_basic_infor_bloodtype);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		mTvBirthday = (TextView) findViewById(R.id.tv_act_basic_infor_birthday);
		mTvBeginTime = (TextView) findViewById(R.id.tv_act_basic_infor_beginTime);
		mTvEmployeeTitle = (TextView) findViewById(R.id.et_act_basic_infor_employeeTitle);
		mTvJobTitle = (TextView) findViewById(R.id.tv_act_basic_infor_jobTitle);
		mTvJobName = (TextView) findViewById(R.id.tv_act_basic_infor_jobName);
		mEtEmployeeProfessionalDirect = (EditText) findViewById(R.id.et_act_basic_infor_professional_direct);
		mEtAddress = (EditText) findViewById(R.id.et_act_basic_infor_address);
		mEtPostcode = (EditText) findViewById(R.id.et_act_basic_infor_postcode);
		mEtRemark = (EditText) findViewById(R.id.et_act_basic_infor_remark);
		mEtHeight = (EditText) findViewById(R.id.et_act_basic_infor_height);
		mEtWeight = (EditText) findViewById(R.id.et_act_basic_infor_weight);
		mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
		mEtName = (EditText) findViewById(R.id.et_act_basic_infor_name);
		mTvDepartMentId = (TextView) findViewById(R.id.tv_act_basic_infor_departmentId);
		mEtEmployeeCode = (EditText) findViewById(R.id.et_act_basic_infor_employeeCode);
		mEtID = (EditText) findViewById(R.id.et_act_basic_infor_identityNo);
		mEtNativePlace = (TextView) findViewById(R.id.et_act_basic_infor_native_place);
		mEtTel = (EditText) findViewById(R.id.et_act_basic_infor_tel);
		mEtEmail = (EditText) findViewById(R.id.et_act_basic_infor_email);
        is_create_user_switch=(ToggleButton)findViewById(R.id.is_create_user_switch);
        ll_nickName=(LinearLayout)findViewById(R.id.ll_nickName);
        et_nickName=(EditText)findViewById(R.id.et_nickName);
	    ll_act_basic_infor_account=(LinearLayout)findViewById(R.id.ll_act_basic_infor_account);
        ll_act_basic_infor_password=(LinearLayout)findViewById(R.id.ll_act_basic_infor_password);
	    et_act_basic_infor_account_tv=(TextView) findViewById(R.id.et_act_basic_infor_account_tv);
	    et_act_basic_infor_password_tv=(EditText) findViewById(R.id.et_act_basic_infor_password_tv);
		et_student_card_no=(EditText)findViewById(R.id.et_student_card_no);
		et_student_card_serial_no=(EditText)findViewById(R.id.et_student_card_serial_no);
		et_home_telephone=(EditText)findViewById(R.id.et_home_telephone);
	}

	/**
	 * Routes taps on the rows, the portrait, the constellation and zodiac views and the save text
	 * to onClick. Some registered rows, such as name, employee code, identity number and
	 * telephone, have no case there.
	 */
	private void addListener() {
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
		mLlIdentityNo.setOnClickListener(this);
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
        ll_constellation.setOnClickListener(this);
        ll_zodiac.setOnClickListener(this);
        tv_constellation.setOnClickListener(this);
        tv_zodiac.setOnClickListener(this);
		mTvSave.setOnClickListener(this);

		// Attached only when the intent carried no bean. Each later change of the department text,
		// from initData's prefill or the organization picker, fetches the next order number for
		// the tagged organization; an untagged department sends an empty orgId.
		if (mBean == null) {
			mTvDepartMentId.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String orgId = "";
                    if (mTvDepartMentId.getTag() != null)
                        orgId = mTvDepartMentId.getTag().toString();
					getMaxOrderNum(orgId);
				}
			});
		}

        // Clearing the telephone turns an active create-user switch off, unlocks it and hides the
        // account rows, because the account is tied to the phone number.
        mEtTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(mEtTel.getText().toString())){
                    if (is_create_user_switch.isChecked()){
                        is_create_user_switch.setChecked(false);
                        is_create_user_switch.setClickable(true);
                        showLayoutBySwitch(is_create_user_switch);
                    }
                }
            }
        });
        // A non-empty ID number that isIDNumber accepts fills the birthday and the constellation.
        mEtID.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
                String idNO = s.toString();
                if (!TextUtils.isEmpty(idNO)){
                    if (CheckInput.isIDNumber(idNO)){
                        // For a number whose characters 6 to 13 are "19900105", this yields
                        // "1990-01-05". substring(12, 14) needs at least 14 characters, and this
                        // slicing is reached only after isIDNumber returns true.
                        String date = idNO.substring(6,10)+"-"+idNO.substring(10,12)+"-"+idNO.substring(12,14);
                        mTvBirthday.setText(date);
                        getConstellation(date);
                    }
                }
            }
        });

        // When this listener runs, ToggleButton has already flipped its checked state. Turning it
        // on needs a phone that isMobileNO accepts; checkPhoneNumber then sets the final state and
        // the rows once its lookup answers. Turning it off only hides the account rows.
        is_create_user_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by UIUtil.isFastDoubleClick, are ignored.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (is_create_user_switch.isChecked()){
                    final String telephone = mEtTel.getText().toString().trim();
                    if (!CheckInput.isMobileNO(telephone)){
                        ToastUtil.showS(ApartmentTeacherBasicInforActivity.this.context, "请输入11位手机号码");
                        // A rejected phone unchecks the switch again before any network call is
                        // made.
                        is_create_user_switch.setChecked(false);
                        return;
                    }
                    checkPhoneNumber(telephone,is_create_user_switch);

                }else {
                    showLayoutBySwitch(is_create_user_switch);
                }

            }
        });
	}

    /**
     * Derives the constellation from a yyyy-MM-dd date. constellation_edgeday is indexed by month,
     * and a day below its month's edge value belongs to the previous entry. Calendar.MONTH is
     * zero-based, so March 5 gives month 2 and, if 5 is below edgeday[2], index 1. A January date
     * below edgeday[0] gives -1, which wraps to entry 11. The item and code arrays must be aligned
     * and hold at least 12 entries. An unparsable date only logs the ParseException and leaves the
     * constellation unchanged.
     */
    public  void getConstellation(String date){
        int[] constellationEdgeDay = getResources().getIntArray(R.array.constellation_edgeday);
        String[] constellationArr = getResources().getStringArray(R.array.constellation_item);
        String[] constellationcode = getResources().getStringArray(R.array.constellation_code);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);

            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int index = month;
            if (day < constellationEdgeDay[month])
                index = index - 1;

            if(index>=0){
                tv_constellation.setText(constellationArr[index]);
                tv_constellation.setTag(constellationcode[index]);
            }else{
                tv_constellation.setText(constellationArr[11]);
                tv_constellation.setTag(constellationcode[11]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Each picker-backed row either opens a local choice dialog bound to its view or starts a
	 * screen for a result. The request codes used here must match the cases in onActivityResult,
	 * and the dialog keys must match those in setViewValues.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
        // Rapid repeat taps are ignored, so a double tap cannot open two pickers or send two
        // saves.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
			case R.id.ll_act_basic_infor_employeeStatus:
				showSelectDialog(7, mTvEmployeeStatus);
				break;
			case R.id.ll_act_basic_infor_employeeType:
				showSelectDialog(8, mTvEmployeeType);
				break;
			// The organization picker starts from the top level (empty parentId) of this college
			// and answers under SELECTORG_REQUEST.
			case R.id.ll_act_basic_infor_departmentId:
				Intent intent = new Intent(context, OrgSelectActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("parentId", "");
				startActivityForResult(intent, SELECTORG_REQUEST);
				break;
			// The right-hand title text starts the save chain: validate, then uploadPortraitPic,
			// then insert or update.
			case R.id.tv_titlebar_right:
				// 保存信息
				validate();
				break;
			// PostSelectActivity serves both job fields: type 1 answers under 9901 for the job
			// name, and type 0 answers under 9900 for the job title.
			case R.id.ll_act_basic_infor_jobName:
				Intent i = new Intent(context, PostSelectActivity.class);
				i.putExtra("type", 1);
				startActivityForResult(i, 9901);
				break;
			case R.id.ll_act_basic_infor_jobTitle:
                i = new Intent(context,
						PostSelectActivity.class);
                i.putExtra("type", 0);
				startActivityForResult(i, 9900);
				break;
			case R.id.ll_act_basic_infor_sex:
				// The sex picker's result carries KEY_SEXCODE, which onActivityResult parses as an
				// int.
				Intent it = new Intent(context, SexSelectActivity.class);
				it.putExtra("REQUESTFROM", 100);
				startActivityForResult(it, SEXREQUEST);
				break;
			case R.id.ll_act_basic_infor_maritalStatus:
                showSelectDialog(13, mTvMaritalStatus);
				break;
			case R.id.ll_act_basic_infor_birthday:
                showDateSelecterBeforeNow(mTvBirthday);
				break;
			case R.id.ll_act_basic_infor_beginTime:
                showDateSelecterBeforeNow(mTvBeginTime);
				break;
			case R.id.ll_act_basic_infor_politicalStatus:
                showSelectDialog(4, mTvPoliticalStatus);
				break;
			case R.id.ll_act_basic_infor_employeeTitle:
                showSelectDialog(29, mTvEmployeeTitle);
				break;
			case R.id.ll_act_basic_infor_peoples:
				showSelectDialog(2, mTvPeoples);
				break;
			case R.id.ll_act_basic_infor_nation:
				showSelectCountry(mTvNation);
				break;
			case R.id.ll_act_basic_infor_native_place:
				// The native-place picker gets a HousingRule of type 1 and a title, and answers
				// with result code 1103 instead of RESULT_OK, so onActivityResult handles it
				// outside the RESULT_OK switch.
				HousingRule item = new HousingRule();
				item.setType(1);
				startActivityForResult(
						new Intent(context, StudentSpecialPlaceValueActivity.class)
								.putExtra("item", item)
								.putExtra("title", "请选择籍贯"), 1102);
				break;
			// Single-photo media picker; its answer comes back under REQUEST_MEDIA and is passed
			// on to PortraitActivity.
			case R.id.ll_act_basic_infor_image:
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();

                if (options != null) {
                    MediaPickerActivity.open(ApartmentTeacherBasicInforActivity.this, REQUEST_MEDIA, options);
                }
				break;
			// Previews a newly picked portrait from its local file first, otherwise the server's
			// large image; with neither, the tap does nothing.
			case R.id.civ_act_basic_infor_image:
				Uri uri = null;
				if (portraitFile != null) {
					uri = Uri.parse("file://" + portraitFile.getAbsolutePath());
				} else if (largeUrl != null) {
					uri = Uri.parse(largeUrl);
				} else {
					break;
				}

				Intent intent1 = new Intent(context, PhotoActivity.class);
				intent1.putExtra("photo", uri);
                startActivity(intent1);

				break;
			case R.id.ll_act_basic_infor_bloodtype:
				showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
				break;
            case R.id.ll_constellation:
            case R.id.tv_constellation:
                showSelectDialog(R.array.constellation_item,R.array.constellation_code,tv_constellation);
                break;
            case R.id.ll_zodiac:
            case R.id.tv_zodiac:
                showSelectDialog(R.array.zodiac_item,R.array.zodiac_code,tv_zodiac);
                break;
		}
	}


	/**
	 * Checks run in order and stop at the first problem with a toast: a network must be available
	 * and the name non-empty. When isValidatePhone is true, the phone must be present and accepted
	 * by isMobileNO, and a non-empty ID number must pass isIDNumber. When it is false, neither
	 * phone nor ID number is checked.
	 */
	private void validate() {
		if (NetworkState.hasInternet(this)) {
			if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showCustomToast("姓名不能为空");
				return;
			}
			if (isValidatePhone) {
				if ("".equals(mEtTel.getText().toString().trim())) {
                    showCustomToast("手机号码不能为空");
					return;
				}
				if (!"".equals(mEtTel.getText().toString().trim())
						&& !CheckInput.isMobileNO(mEtTel.getText().toString()
								.trim())) {
					showCustomToast("手机号码格式不正确");
					return;
				}
				if (!"".equals(mEtID.getText().toString().trim())
						&& !CheckInput.isIDNumber(mEtID.getText().toString()
								.trim())) {
					showCustomToast("身份证号格式不正确");
					return;
				}
			}

			// Passing every check hands off to the upload step, which always ends in an insert or
			// an update unless the upload itself fails.
			uploadPortraitPic();

		} else {
            showCustomToast("网络未连接");
		}
	}

	/**
	 * 提交头像
	 */
	public void uploadPortraitPic() {
		// Sends the pending portrait as a multipart body part "images" with a description and the
		// user and token, then goes on to save the record. Without a pending file it goes straight
		// to insert or update with the URLs it already has.
		RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (portraitFile != null) {
            params.addBodyParameter("images", portraitFile);
			params.addBodyParameter("descriptions", "employee portrait");
            LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
			utils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
                            setProcessMsg("上传头像");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							String value = response.result;
							try {
								JSONObject object = new JSONObject(value);
                                Log.i("info", "upload portrait->" + object.toString());
                                if (object.optInt("code") == 200) {
                                    // The image list is read from "result", not "body". The first
                                    // container's small and large URLs replace imageUrl and
                                    // largeUrl before the record is built, so the saved record
                                    // points at the new portrait.
                                    JSONArray objes2 = object.getJSONArray("result");
                                    List<ImageContainer> contents = JSONBuilder.getBuilder().jsonToObjects(objes2.toString(), ImageContainer.class);
                                    imageUrl = contents.get(0).getSmall().getUrl();
                                    largeUrl = contents.get(0).getLarge().getUrl();
                                    // The bitmap and the temporary file are released only after a
                                    // successful upload, so a failed upload leaves portraitFile
                                    // set and the next save tries the upload again.
                                    bitmap = null;
                                    portraitFile.delete();
                                    portraitFile = null;
                                    stopProcess();
									// Same routing as below: no bean or the "-1" id inserts a new
									// record, anything else updates.
									if (mBean == null || mBean.getId().equals("-1")) {
									    doInfoSubmit();
									} else {
                                        doUpdate(mBean);
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " : "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
                                showCustomToast("头像上传失败");
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
                            showCustomToast("头像上传失败,稍后请重试");
						}
					});

        } else {
            // A bean without an id, or with the "-1" id, is treated as new and inserted; any other
            // bean is updated in place.
            if (mBean == null || mBean.getId() == null
                    || mBean.getId().equals("-1")) {
				doInfoSubmit();
            } else
				// 更新基本信息
                doUpdate(mBean);
        }
    }

	/**
	 * 新增教工基本信息
	 */
	private void doInfoSubmit() {
        // Builds a fresh OrganEmployeeBean from the form, replacing mBean, and posts it as JSON to
        // the insert endpoint with the token and college as query parameters. Each coded field
        // sends its view's tag, or "" when the view has no tag.
        showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        mBean = new OrganEmployeeBean();
        mBean.setCollegeId(collegeId);
        mBean.setName(mEtName.getText().toString().trim());
        mBean.setImageUrl(imageUrl);
        mBean.setLargeImageUrl(largeUrl);
		if (mTvEmployeeStatus.getTag() != null){
			mBean.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		}else{
			mBean.setEmployeeStatus("");
		}
		if (mTvEmployeeType.getTag() != null){
			mBean.setEmployeeType(mTvEmployeeType.getTag().toString());
		}else{
			mBean.setEmployeeType("");
		}
        if(mTvBloodType.getTag() != null){
            mBean.setBloodType(mTvBloodType.getTag().toString());
        }else{
            mBean.setBloodType("");
        }
        if(tv_constellation.getTag() != null){
            mBean.setConstellation(tv_constellation.getTag().toString());
        }else{
            mBean.setConstellation("");
        }
        if(tv_zodiac.getTag() != null){
            mBean.setZodiac(tv_zodiac.getTag().toString());
        }else{
            mBean.setZodiac("");
        }
        mBean.setNickname(et_nickName.getText().toString());
        // A "-1" tag counts as no department. For a new record, the department and the old
        // organization are set to the same id.
        if (mTvDepartMentId.getTag() != null
				&& !"-1".equals(mTvDepartMentId.getTag())) {
			mBean.setDepartmentId(mTvDepartMentId.getTag().toString());
			mBean.setOldOrganizationId(mTvDepartMentId.getTag().toString());
		} else {
			mBean.setDepartmentId("");
			mBean.setOldOrganizationId("");
		}
		// The title tag is parsed back to an int; an untitled form sends 0.
		if (mTvEmployeeTitle.getTag() != null)
			mBean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		else
			mBean.setEmployeeTitle(0);
		mBean.setProfessionalEmphasis(mEtEmployeeProfessionalDirect.getText().toString());
		mBean.setEmployeeCode(mEtEmployeeCode.getText().toString());
		// The tag is read whenever the text is non-empty, which holds because every place that
		// sets this text also sets its tag.
		if (!TextUtils.isEmpty(mTvJobTitle.getText().toString()))
			mBean.setJobTitleCode(mTvJobTitle.getTag().toString());
		else
			mBean.setJobTitleCode("");
		if (!TextUtils.isEmpty(mTvJobName.getText().toString()))
			mBean.setJobNameCode(mTvJobName.getTag().toString());
		else
			mBean.setJobNameCode("");
		mBean.setHeight(mEtHeight.getText().toString());
		mBean.setWeight(mEtWeight.getText().toString());
        // The sex tag is set by setViewValues or the sex picker, each giving "0" or "1".
        mBean.setSex(mIvSex.getTag().toString());
        mBean.setIdentityNo(mEtID.getText().toString());
        mBean.setBirthday(mTvBirthday.getText().toString());
		mBean.setBeginTime(mTvBeginTime.getText().toString());
		if (mTvMaritalStatus.getTag() != null){
			mBean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		}else{
			mBean.setMaritalStatus("");
		}
		if (mTvPeoples.getTag() != null){
			mBean.setPeoples(mTvPeoples.getTag().toString());
		}else{
			mBean.setPeoples("");
		}
		// The nation name is sent whenever it is shown; nationId is set only when the view also
		// has a tag, and both are cleared when no nation is shown.
		if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
			mBean.setNation(mTvNation.getText().toString());
			if (mTvNation.getTag() != null) {
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else {
			mBean.setNation("");
			mBean.setNationId("");
		}
		mBean.setNativePlace(mEtNativePlace.getText().toString());
		mBean.setTelephone(mEtTel.getText().toString().trim());
		mBean.setEmail(mEtEmail.getText().toString());
		if (mTvPoliticalStatus.getTag() != null)
			mBean.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		else
			mBean.setPoliticalStatus("");
		mBean.setCreator(AppConstants.TOKENINFO.getUserId());
		// Double.parseDouble expects numeric text: "13" is sent as 13.0, and an empty field as
		// 0.0.
		if (!"".equals(mEtOrderNum.getText().toString())) {
			mBean.setOrderNum(Double.parseDouble(mEtOrderNum.getText()
					.toString()));
		} else {
			mBean.setOrderNum(0.0);
		}
        // Only insert copies isOfficial from the launch extras.
        mBean.setOfficial(isOfficial);
		mBean.setPostalCode(mEtPostcode.getText().toString());
        mBean.setRemark(mEtRemark.getText().toString());
		mBean.setAddress(mEtAddress.getText().toString());
		mBean.setSalarNo(et_student_card_no.getText().toString());
		mBean.setCardSerial(et_student_card_serial_no.getText().toString());
		mBean.setHomePhone(et_home_telephone.getText().toString());



		// 是否创建账号
        if (is_create_user_switch.isChecked()) {
            mBean.setCreateUser(true);
			if (user != null) {//不为空说明该用户账号已经存在
                if (user.isInitPassword()) {//没激活 前端可以设置初始密码 否则不需要设置
					String initPassword = et_act_basic_infor_password_tv.getText().toString().trim();
					if (TextUtils.isEmpty(initPassword)) {
                        ToastUtil.showS(this.context, "请设置初始密码");
						return;
					} else{
                        mBean.setInitPassword(initPassword);
					}
				}
			} else {
				String initPassword = et_act_basic_infor_password_tv.getText().toString().trim();
				if (TextUtils.isEmpty(initPassword)) {
                    ToastUtil.showS(this.context, "请设置初始密码");
					return;
				} else{
                    mBean.setInitPassword(initPassword);
				}
			}
		}

        // The bean is sent as a UTF-8 JSON body, and the same JSON is logged.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
                    .toJson(mBean), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mBean).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		utils.send(HttpRequest.HttpMethod.POST, Config.INSERT_EMPLOYEE, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
                        setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
                        Log.d("info", "add employee **************************" + response.result);
						try {
							JSONObject object = new JSONObject(response.result);
							// getInt throws when code is absent; that lands in the catch, which
							// only closes the progress dialog.
							if (object.getInt("code") == 200) {
								JSONObject json = object.getJSONObject("body");
                                Log.i("info", "json->" + json);
                                // The server's body replaces mBean, so the listener receives the
                                // record as the server stored it before the screen finishes with
                                // RESULT_OK.
                                mBean = JSONBuilder.getBuilder().jsonToObject(json.toString(), OrganEmployeeBean.class);
                                stopProcess();
                                showCustomToast("添加教工成功");
                                if (listener != null)
									listener.getEmployee(mBean);
								Intent intent = new Intent();
								ApartmentTeacherBasicInforActivity.this.setResult(RESULT_OK,intent);
								finish();
							} else {
								stopProcess();
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
				});
	}
	
	/**
	 * 更新基本信息
	 */
	private void doUpdate(OrganEmployeeBean mBean) {
        // Writes the form back onto the given bean and sends it with PUT. The parameter hides the
        // field of the same name, but uploadPortraitPic passes the field itself, so both refer to
        // one object. The creator and official flag are left as loaded, and lastModifier is set
        // instead.
        showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        mBean.setCollegeId(collegeId);
		mBean.setName(mEtName.getText().toString().trim());
        mBean.setImageUrl(imageUrl);
        mBean.setLargeImageUrl(largeUrl);
		if (mTvEmployeeStatus.getTag() != null)
			mBean.setEmployeeStatus(mTvEmployeeStatus.getTag().toString());
		else
			mBean.setEmployeeStatus("");
		if (mTvEmployeeType.getTag() != null)
			mBean.setEmployeeType(mTvEmployeeType.getTag().toString());
		else
			mBean.setEmployeeType("");
        if(mTvBloodType.getTag() != null){
            mBean.setBloodType(mTvBloodType.getTag().toString());
        }else{
            mBean.setBloodType("");
        }
        if(tv_constellation.getTag() != null){
            mBean.setConstellation(tv_constellation.getTag().toString());
        }else{
            mBean.setConstellation("");
        }
        if(tv_zodiac.getTag() != null){
            mBean.setZodiac(tv_zodiac.getTag().toString());
        }else{
            mBean.setZodiac("");
        }
        mBean.setNickname(et_nickName.getText().toString());
		// Unlike insert, the old organization id keeps its loaded value and is filled from the
		// department only when empty, so a changed department and the earlier organization are
		// both sent.
		if (mTvDepartMentId.getTag() != null
				&& !"-1".equals(mTvDepartMentId.getTag())) {
			mBean.setDepartmentId(mTvDepartMentId.getTag().toString());
            if (mBean.getOldOrganizationId() == null
                    || "".equals(mBean.getOldOrganizationId()))
				mBean.setOldOrganizationId(mTvDepartMentId.getTag().toString());
		} else {
			mBean.setDepartmentId("");
			mBean.setOldOrganizationId("");
		}
		if (mTvEmployeeTitle.getTag() != null)
			mBean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		else
			mBean.setEmployeeTitle(0);
		mBean.setProfessionalEmphasis((mEtEmployeeProfessionalDirect)
				.getText().toString());
		mBean.setEmployeeCode(mEtEmployeeCode.getText().toString());
		if (!TextUtils.isEmpty(mTvJobTitle.getText().toString()))
			mBean.setJobTitleCode(mTvJobTitle.getTag().toString());
		else
			mBean.setJobTitleCode("");
		if (!TextUtils.isEmpty(mTvJobName.getText().toString()))
			mBean.setJobNameCode(mTvJobName.getTag().toString());
		else
			mBean.setJobNameCode("");
        mBean.setSex(mIvSex.getTag().toString());
        mBean.setIdentityNo(mEtID.getText().toString());
		mBean.setBirthday(mTvBirthday.getText().toString());
		mBean.setBeginTime(mTvBeginTime.getText().toString());
		if (mTvMaritalStatus.getTag() != null)
			mBean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
		else
			mBean.setMaritalStatus("");
		if (mTvPeoples.getTag() != null)
			mBean.setPeoples(mTvPeoples.getTag().toString());
		else
			mBean.setPeoples("");
		if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
			mBean.setNation(mTvNation.getText().toString());
			if (mTvNation.getTag() != null) {
				mBean.setNationId(mTvNation.getTag().toString());
			}
		} else {
			mBean.setNation("");
			mBean.setNationId("");
		}
		// The title is assigned again with the same rule as above, so the result is unchanged.
		if (mTvEmployeeTitle.getTag() != null)
			mBean.setEmployeeTitle(Integer.parseInt(mTvEmployeeTitle.getTag().toString()));
		else
			mBean.setEmployeeTitle(0);
		mBean.setHeight(mEtHeight.getText().toString());
		mBean.setWeight(mEtWeight.getText().toString());
		mBean.setNativePlace(mEtNativePlace.getText().toString());
		mBean.setTelephone(mEtTel.getText().toString().trim());
		mBean.setEmail(mEtEmail.getText().toString());
		if (mTvPoliticalStatus.getTag() != null)
			mBean.setPoliticalStatus(mTvPoliticalStatus.getTag().toString());
		else
			mBean.setPoliticalStatus("");
		mBean.setLastModifier(AppConstants.TOKENINFO.getUserId());
		if (!"".equals(mEtOrderNum.getText().toString())) {
			mBean.setOrderNum(Double.parseDouble(mEtOrderNum.getText()
					.toString()));
		} else {
			mBean.setOrderNum(0.0);
		}
		mBean.setPostalCode(mEtPostcode.getText().toString());

        mBean.setRemark(mEtRemark.getText().toString());
        mBean.setAddress(mEtAddress.getText().toString());
		mBean.setSalarNo(et_student_card_no.getText().toString());
		mBean.setCardSerial(et_student_card_serial_no.getText().toString());
		mBean.setHomePhone(et_home_telephone.getText().toString());

		// 是否创建账号
        if (is_create_user_switch.isChecked()) {
            mBean.setCreateUser(true);
			if (user != null) {//不为空说明该用户账号已经存在
                if (user.isInitPassword()) {//没激活 前端可以设置初始密码 否则不需要设置
					String initPassword = et_act_basic_infor_password_tv.getText().toString().trim();
					if (TextUtils.isEmpty(initPassword)) {
                        ToastUtil.showS(this.context, "请设置初始密码");
						return;
					} else{
                        mBean.setInitPassword(initPassword);
					}
				}
			} else {
				String initPassword = et_act_basic_infor_password_tv.getText().toString().trim();
				if (TextUtils.isEmpty(initPassword)) {
                    ToastUtil.showS(this.context, "请设置初始密码");
					return;
				} else{
                    mBean.setInitPassword(initPassword);
				}
			}
		}

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mBean), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mBean).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		utils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_EMPLOYEE_INFO, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
                        setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
                        Log.d("info", "update employee **************************" + response.result);
						try {
							JSONObject object = new JSONObject(response.result);
							// On success the listener gets the activity's field, which is the bean
							// just sent, not a parsed server copy.
							if (object.getInt("code") == 200) {
								stopProcess();
                                showCustomToast("信息修改成功");
								if (listener != null)
									listener.getEmployee(ApartmentTeacherBasicInforActivity.this.mBean);
								Intent intent = new Intent();
								ApartmentTeacherBasicInforActivity.this
										.setResult(RESULT_OK,intent);
								finish();
							} else {
								stopProcess();
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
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
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK answers are dispatched by request code; a cancelled picker changes
		// nothing.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				// KEY_SEXCODE 1 shows the female icon and tag "1"; any other integer shows the
				// male icon and tag "0".
				case SEXREQUEST:
					if (Integer.parseInt(data.getExtras()
							.get("KEY_SEXCODE").toString()) == 1) {
						mIvSex.setBackgroundResource(R.drawable.sexfemale);
						mIvSex.setTag("1");
					} else {
						mIvSex.setBackgroundResource(R.drawable.sexmale);
						mIvSex.setTag("0");
					}
					break;
				case HEADREQUEST:
					// Decodes the bytes under HEADCODE and, when decoding succeeds, writes the
					// bitmap to a file with PictureManageUtil and shows it. portraitFile being set
					// is what makes the next save upload it.
					byte[] in = data.getByteArrayExtra(HEADCODE);
					bitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
					if (bitmap != null) {
						portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
                        mCivImage.setImageBitmap(bitmap);
					}
					break;
				// The organization picker's name and id go to the department text and tag, which
				// doInfoSubmit and doUpdate send.
				case SELECTORG_REQUEST:
					String orgId = data.getStringExtra("orgId");
					String orgName = data.getStringExtra("orgName");
					mTvDepartMentId.setText(orgName);
					mTvDepartMentId.setTag(orgId);
					break;
				// The job title picker (type 0) returns postName for display and postCode for the
				// tag.
				case 9900:
					String postName = data.getStringExtra("postName");
					String postCode = data.getStringExtra("postCode");
					mTvJobTitle.setText(postName);
					mTvJobTitle.setTag(postCode);
					break;
				// The job name picker (type 1) fills the job name text and tag the same way.
				case 9901:
					String postName1 = data.getStringExtra("postName");
					String postCode1 = data.getStringExtra("postCode");
					mTvJobName.setText(postName1);
					mTvJobName.setTag(postCode1);
					break;
                case REQUEST_MEDIA:
                    // Only the first selected item is used, matching the single-photo option; a
                    // non-photo item is ignored. Its original path goes to PortraitActivity, which
                    // answers under HEADREQUEST.
                    List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                    if (mediaItems != null) {
                        if (mediaItems.get(0).isPhoto()) {
                            String path_origin = mediaItems.get(0).getPathOrigin(this);
                            Intent intent = new Intent(this, PortraitActivity.class);
                            intent.putExtra("path", path_origin);
                            startActivityForResult(intent, HEADREQUEST);
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
			}
		} else if (requestCode == 1102 && resultCode == 1103) {
			// The native place is shown as gname followed by name, and only when name is
			// non-empty.
			String gname = data.getStringExtra("gname");
			String name = data.getStringExtra("name");
			if (!TextUtils.isEmpty(name))
				mEtNativePlace.setText(gname + name);
		}
	}
	
	/**
	 * 根据手机号码查询是否已经注册
	 */
	private void checkPhoneNumber(final String phone, final ToggleButton toggleButton) {
        // Looks up an account by phone and sets the switch, user and account rows from the answer.
        // A body means an existing account, which is linked only if the dialog is confirmed. No
        // body means a new account with a default password. A non-200 code or a network failure
        // turns the switch off.
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_BY_PHONE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.getInt("code") == 200) {
                        if (result.has("body")) {
                            String json = result.getString("body");
                            user = JSONBuilder.getBuilder().jsonToObject(json, User.class);
                            // The switch is turned off while the dialog is open, so dismissing it
                            // leaves no account linked.
                            toggleButton.setChecked(false);
                            showLayoutBySwitch(toggleButton);
                            AlertView mAlertViewExt = new AlertView("提示", "该用户手机号" + phone + "已经注册星联用户，是否直接关联认证?", "取消", new String[]{"确定"}, null, ApartmentTeacherBasicInforActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // AlertView reports -1 for the cancel button; 0 is the single
                                    // confirm button.
                                    if (position != -1) {
                                        if (position == 0) {
                                            toggleButton.setChecked(true);
                                            toggleButton.setClickable(false);
                                            showLayoutBySwitch(toggleButton);
                                            // An account still on its initial password has that
                                            // password shown for editing; otherwise a fixed
                                            // placeholder is shown in a disabled field, and the
                                            // submit methods then send no password.
                                            if (user.isInitPassword()) {//是初始密码 带出来即可
                                                et_act_basic_infor_account_tv.setText(phone);
                                                et_act_basic_infor_password_tv.setText(user.getInitialPassword());
                                                if (!TextUtils.isEmpty(user.getInitialPassword())) {
                                                    et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
                                                }
                                            }else {
                                                et_act_basic_infor_account_tv.setText(phone);
                                                et_act_basic_infor_password_tv.setText("用户已修改");
                                                et_act_basic_infor_password_tv.setEnabled(false);
                                            }
                                        }
                                    }else {
                                        toggleButton.setChecked(false);
                                        showLayoutBySwitch(toggleButton);
                                        user = null;
                                    }
                                }
                            });
                            mAlertViewExt.show();
                        }else {
                            // No account exists: the switch is turned on and a fixed six-character
                            // default password is prefilled, with the cursor placed after it.
                            toggleButton.setChecked(true);
                            showLayoutBySwitch(toggleButton);
                            et_act_basic_infor_account_tv.setText(phone);
                            et_act_basic_infor_password_tv.setText("000000");
                            et_act_basic_infor_password_tv.setSelection(6);
                        }
                    }else {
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
     * Shows or hides the account, password and nickname rows together according to the switch; it
     * is called after every change to the switch so the rows match its state.
     */
    private void showLayoutBySwitch(ToggleButton toggleButton){
        if (toggleButton.isChecked()){
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
        }else {
            ll_act_basic_infor_account.setVisibility(View.GONE);
            ll_act_basic_infor_password.setVisibility(View.GONE);
            ll_nickName.setVisibility(View.GONE);
        }
    }
}
