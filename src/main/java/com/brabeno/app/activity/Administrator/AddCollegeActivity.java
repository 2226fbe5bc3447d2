/*
 * Creates a new college record or edits existing ones, together with the college's branch
 * campuses. When launched with arrays of ids and names, it loads the chosen college and its
 * campuses from the server, and the left and right buttons step between colleges. Without those
 * arrays it starts an empty form. Branch campuses are BranchCampus views in addBranchLayout,
 * tracked in mBcs (loaded) and mNewBcs (added here), and they become CollegeCampuses in mCampuses
 * only at submit time. Submitting validates the form, copies it into mCollege, uploads a newly
 * picked badge if there is one, then posts the campuses and the college (add or update, chosen by
 * isUpdate), while map pickers, Baidu suggestion search and reverse geocoding fill addresses and
 * coordinates.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.model.CampusesVo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Implements OnClickListener so findView can register this activity on the form's rows and
 * buttons; onClick then dispatches on the view id.
 */
public class AddCollegeActivity extends NormalActivity implements OnClickListener {

	private String TAG=AddCollegeActivity.class.getSimpleName();

	private ScrollView scrollview;

	private LinearLayout scrollchild;

	private LinearLayout addBranchLayout;

	private CircleImageView mCivImage;

	private EditText et_xxmc;

	private ToggleButton btn_211;

	private ToggleButton btn_985;

	private ToggleButton btn_network;

	private ToggleButton btn_isIsolate;

	private ToggleButton btn_isProvice;

	private EditText mEtPxm;

	private EditText mEtXxdm;

	private EditText mEtXxywmc;

	private EditText mEtLxdh;

	private EditText mEtCzdh;

	private EditText mEtDzxx;

	private EditText mEtZydz;

	private EditText mEtLsyg;

	private EditText mEtXxmj;

	private TextView mEtXxyzbm;

	private TextView mTvJxny;

	private TextView mTvXqr;

	private TextView mTvXxbxlxm;

	private TextView mTvXxxzm;

	private TextView mTvXxdz;

	private TextView btn_addBranch;

	private TextView btn_submit;

	private EditText et_longitude;// 经度

	private EditText et_latitude;// 纬度

	private Button btn_loc;

	private LinearLayout mLlOrderNum;

	private LinearLayout mLlEngName;

	private LinearLayout mLlTypeCode;

	private LinearLayout mLlCreateCollegeTime;

	private LinearLayout mLlHistory;

	private LinearLayout mLlCelebrate;

	private LinearLayout mLlProperty;

	private LinearLayout mLlXingZhengQuHuaMa;

	private TextView mTvXingZhengQuHuaMa;

	private TextView tv_currentName;

	private Button btn_left;

	private Button btn_right;

	/**
	 * Filled from the "ids" and "names" extras and read as parallel arrays indexed by pos. Each
	 * load and submit uses collegeIds[pos], and tv_currentName shows collegeNames[pos]. When
	 * either array is null, the screen is in add mode.
	 */
	private String[] collegeIds = null;

	private String[] collegeNames = null;

	/**
	 * Index of the college being shown. A value of -1 means one fixed college: loads use
	 * collegeIds[0], the name field is disabled and the arrows are gone. back and onKeyDown hand
	 * the final value to the caller as the "pos" extra.
	 */
	private int pos = 0;

	/**
	 * Filled by setCollegeInfor and serialized as the JSON body of the add or update request; the
	 * upload callback and the area picker result also write to it.
	 */
	private College mCollege = new College();

	/**
	 * Request code for PortraitActivity. onActivityResult matches it with the literal case 2, so
	 * the two must stay equal.
	 */
	private static final int HEADREQUEST = 2;

	private static final String HEADCODE = "KEY_HEADCODE";

	/**
	 * Selects the PUT update over the POST add in submitData; it is set only inside loadData's
	 * callbacks.
	 */
	private boolean isUpdate = false;

	/**
	 * Campus views loaded from the server. checkDuplicateCampus merges mNewBcs into this list, and
	 * setCampuses reads only mBcs, so a new branch reaches the request only through that merge.
	 */
	private List<BranchCampus> mBcs = new ArrayList<BranchCampus>();

	/**
	 * Branch views added with the add-branch button on this screen; they carry no id tag until a
	 * reload rebuilds them from the server.
	 */
	private List<BranchCampus> mNewBcs = new ArrayList<BranchCampus>();

	/**
	 * Scratch list. It briefly holds loaded campuses for setCampusesByList, then holds the
	 * CollegeCampuses that setCampuses builds for the request, and it is cleared after each use so
	 * entries are not sent twice.
	 */
	private List<CollegeCampuses> mCampuses = new ArrayList<CollegeCampuses>();

	private LinearLayout mLlAddress;

	/**
	 * Main college coordinates sent by setCollegeInfor; a value of 0 means unset and is shown as
	 * empty text.
	 */
	private double mLongitude = 0;// 经度

	private double mLatitude = 0;// 纬度

	/**
	 * Last coordinates picked or found for a branch campus; they are copied onto currentBC when a
	 * picker or search result arrives.
	 */
	private double mLongitude_campus = 0;// 经度

	private double mLatitude_campus = 0;// 纬度

	private String addressText;

	/**
	 * Cropped badge returned by PortraitActivity. A non-null value makes uploadPortraitPic upload
	 * it before submitting.
	 */
	private Bitmap bitmap;

	/**
	 * URL from a successful image upload, stored as the badge.
	 */
	private String imageUrl;

	private static final int CAMPUS_REQUEST_PLACE = 1001;

	private static final int REQUEST_PLACE = 1000;

	private static final int REQUEST_MEDIA = 100;

	/**
	 * Branch view whose address row or locate button was tapped last. CAMPUS_REQUEST_PLACE results
	 * and campus suggestion searches write into it, so it must be set before either starts.
	 */
	private BranchCampus currentBC = null;// 当前分校区对象

	private RelativeLayout is211Lay, is985Lay, isIsoLay, isProvinceLay,
			isNetworkLay;

	private EditText jddhEdit, jdyxEdit;

	private DbHelper dbHelper;

	// 省市区
	private String provinceCode;

	private String provinceName;

	/**
	 * Defaults to 1 when the extra is missing. The value 1 shows the region row and the flag
	 * toggles; any other value hides them and switches the hints to English strings.
	 */
	private int nationId;

	private static final int SELECT_AREA = 300;

	// 联想
	private SuggestionSearch mSuggestionSearch;
	/**
	 * Suggestions from the latest search; cleared at the start of each search.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_college);
		// Keeps the soft keyboard closed when the form first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dbHelper = DbHelper.getInstance(context);
		provinceCode = getIntent().getStringExtra("provinceCode");
		provinceName = getIntent().getStringExtra("provinceName");
		nationId = getIntent().getIntExtra("nationId", 1);
		collegeIds = getIntent().getStringArrayExtra("ids");
		collegeNames = getIntent().getStringArrayExtra("names");
		pos = getIntent().getIntExtra("pos", 0);
		// findView must run before the branch below, which uses the views it looks up. findView
		// also reads nationId and provinceName, so those extras are read first.
		findView();

		// Edit mode. With pos in range, the arrow that would step past either end is hidden, and
		// with a single name both arrows are hidden; INVISIBLE keeps their space so the title does
		// not shift. Example: three names and pos 2 hide only the right arrow.
		if (collegeIds != null && collegeNames != null) {
			if (pos != -1) {
				et_xxmc.setEnabled(true);
				tv_currentName.setText(collegeNames[pos]);

				if (collegeNames.length == 1) {
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setVisibility(View.INVISIBLE);
				} else {
					if (pos == 0) {
						btn_left.setVisibility(View.INVISIBLE);
					} else if (pos == collegeNames.length - 1) {
						btn_right.setVisibility(View.INVISIBLE);
					}
				}

			} else {
				// With pos -1 there is nothing to step to, so GONE drops the arrows' space
				// entirely.
				et_xxmc.setEnabled(false);
				tv_currentName.setText(collegeNames[0]);
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				mLlOrderNum.setVisibility(View.GONE);
			}

			btn_addBranch.setVisibility(View.VISIBLE);
			// The college and its campuses come from two independent requests, and their callbacks
			// may arrive in either order.
			loadData();
			loadCampusData();

		} else {
			// Add mode: there is no id to load, no branch section, and the order number and code
			// fields are editable.
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
			tv_currentName.setText("添加高校");
			btn_addBranch.setVisibility(View.GONE);
			mEtPxm.setEnabled(true);
			mEtXxdm.setEnabled(true);
			if (nationId == 1) {
				mEtPxm.setHint("输入排序码");
				mEtXxdm.setHint("输入高校代码");
			} else {
				mEtPxm.setHint(getString(R.string.en_college_input_ordernum));
				mEtXxdm.setHint(getString(R.string.en_college_input_code));
			}
		}

	}

	/**
	 * Looks up each view and wires the click listeners. For a nationId other than 1, it also hides
	 * the region, type, property, English-name and flag rows and sets English hints.
	 */
	private void findView() {
		scrollview = (ScrollView) findViewById(R.id.my_scrollview);
		scrollchild = (LinearLayout) findViewById(R.id.my_scrollchild);
		addBranchLayout = (LinearLayout) findViewById(R.id.add_branch_layout);

		mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
		mLlAddress.setOnClickListener(this);

		mLlEngName = (LinearLayout) findViewById(R.id.englishname_lay);

		mLlTypeCode = (LinearLayout) findViewById(R.id.ll_addcollege_typecode);
		mLlTypeCode.setOnClickListener(this);

		mLlCreateCollegeTime = (LinearLayout) findViewById(R.id.ll_addcollege_createcollegetime);
		mLlCreateCollegeTime.setOnClickListener(this);

		mLlHistory = (LinearLayout) findViewById(R.id.ll_lsyg_lay);
		mLlHistory.setOnClickListener(this);

		mLlCelebrate = (LinearLayout) findViewById(R.id.ll_addcollege_celebrate);
		mLlCelebrate.setOnClickListener(this);

		mLlProperty = (LinearLayout) findViewById(R.id.ll_addcollege_property);
		mLlProperty.setOnClickListener(this);

		mLlOrderNum = (LinearLayout) findViewById(R.id.ll_ordernum);

		tv_currentName = (TextView) findViewById(R.id.current_name);
		btn_addBranch = (TextView) findViewById(R.id.tv_add_branch);
		btn_submit = (TextView) findViewById(R.id.submit_add_college_btn);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		btn_addBranch.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		mCivImage = (CircleImageView) findViewById(R.id.addcollege_portrait);
		et_xxmc = (EditText) findViewById(R.id.addcollege_name);
		btn_211 = (ToggleButton) findViewById(R.id.is211);
		btn_985 = (ToggleButton) findViewById(R.id.is985);
		btn_network = (ToggleButton) findViewById(R.id.isNetwork);
		btn_isIsolate = (ToggleButton) findViewById(R.id.isIsolate);
		btn_isProvice = (ToggleButton) findViewById(R.id.isProvice);
		mEtPxm = (EditText) findViewById(R.id.addcollege_ordernum);
		mEtXxdm = (EditText) findViewById(R.id.addcollege_code);
		mEtXxywmc = (EditText) findViewById(R.id.addcollege_eng_name);
		mEtLxdh = (EditText) findViewById(R.id.addcollege_contact);
		mEtCzdh = (EditText) findViewById(R.id.addcollege_fax);
		mEtDzxx = (EditText) findViewById(R.id.addcollege_email);
		mEtZydz = (EditText) findViewById(R.id.addcollege_website);
		mEtLsyg = (EditText) findViewById(R.id.addcollege_history);
		mEtLsyg.setOnClickListener(this);
		mEtXxmj = (EditText) findViewById(R.id.addcollege_area);
		// A null key listener blocks keyboard input into the area field; loadData still fills it
		// with setText.
		mEtXxmj.setKeyListener(null);
		mEtXxyzbm = (EditText) findViewById(R.id.addcollege_postcode);
		et_longitude = (EditText) findViewById(R.id.et_lng);
		et_latitude = (EditText) findViewById(R.id.et_lat);
		btn_loc = (Button) findViewById(R.id.btn_loc);
		btn_loc.setOnClickListener(this);

		mTvJxny = (TextView) findViewById(R.id.addcollege_createcollegetime);
		mTvXqr = (TextView) findViewById(R.id.addcollege_celebrate);
		mTvXxbxlxm = (TextView) findViewById(R.id.addcollege_typecode);
		mTvXxxzm = (TextView) findViewById(R.id.addcollege_property);
		mTvXxdz = (TextView) findViewById(R.id.addcollege_address);
		mTvXxdz.setOnClickListener(this);
		mLlXingZhengQuHuaMa = (LinearLayout) findViewById(R.id.ll_xingzhengquhuama);
		mLlXingZhengQuHuaMa.setOnClickListener(this);
		is985Lay = (RelativeLayout) findViewById(R.id.is985_lay);
		is211Lay = (RelativeLayout) findViewById(R.id.is211_lay);
		isIsoLay = (RelativeLayout) findViewById(R.id.isIsolateCollegge_lay);
		isProvinceLay = (RelativeLayout) findViewById(R.id.isProvinceCollege_lay);
		isNetworkLay = (RelativeLayout) findViewById(R.id.isNetwork_lay);
		jddhEdit = (EditText) findViewById(R.id.jddh_edit);
		jdyxEdit = (EditText) findViewById(R.id.jdyx_editl);

		mTvXingZhengQuHuaMa = (TextView) findViewById(R.id.tv_xingzhengquhuama);
		// For nationId 1 the region row starts with the name passed in; SELECT_AREA results
		// replace it later.
		if (nationId == 1) {
			mTvXingZhengQuHuaMa.setText(provinceName);
		} else {
			mLlEngName.setVisibility(View.GONE);
			mLlTypeCode.setVisibility(View.GONE);
			mLlXingZhengQuHuaMa.setVisibility(View.GONE);
			mLlProperty.setVisibility(View.GONE);
			is985Lay.setVisibility(View.GONE);
			is211Lay.setVisibility(View.GONE);
			isIsoLay.setVisibility(View.GONE);
			isProvinceLay.setVisibility(View.GONE);
			isNetworkLay.setVisibility(View.GONE);
			et_xxmc.setHint(getString(R.string.en_college_input_name));
			mEtPxm.setHint(getString(R.string.en_college_input_ordernum));
			mEtXxdm.setHint(getString(R.string.en_college_input_code));
			mTvXxdz.setHint(getString(R.string.en_college_select_address));
			mEtXxyzbm.setHint(getString(R.string.en_college_input_postal));
			mTvXqr.setHint(getString(R.string.en_college_input_schoolday));
			mEtLxdh.setHint(getString(R.string.en_college_input_telephone));
			mEtCzdh.setHint(getString(R.string.en_college_input_fax));
			mEtDzxx.setHint(getString(R.string.en_college_input_email));
			mEtZydz.setHint(getString(R.string.en_college_input_website));
			mEtLsyg.setHint(getString(R.string.en_college_input_history));
			et_longitude.setHint(getString(R.string.en_college_input_longitude));
			et_latitude.setHint(getString(R.string.en_college_input_latitude));
			btn_loc.setText(getString(R.string.en_college_btn_loc));
			jddhEdit.setHint("please enter the supervision'phone number");
			jdyxEdit.setHint("please enter the supervision'email address");
		}

	}

	private void loadData() {
		// Fetches one college by id and, on code 200, copies every field of the College into the
		// form. A non-200 code shows the code and message; a parse error only stops the progress
		// indicator.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Same id choice as in loadCampusData, setCampuses and requestUpdateCollegePort:
		// collegeIds[pos], or collegeIds[0] when pos is -1.
		if (pos != -1) {
			params.addQueryStringParameter("Id", collegeIds[pos]);
		} else {
			params.addQueryStringParameter("Id", collegeIds[0]);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_INFO_BYID, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("正在加载");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.d("info", "get college by id ****************************"+info.result);
						stopProcess();
						JSONObject object = null;
						try {
							object = new JSONObject(info.result);
							if (object.getInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								College college = JSONBuilder.getBuilder()
										.jsonToObject(body.toString(),
												College.class);
								if (college != null) {
									// The coordinates are kept in the fields, not only in the text
									// boxes, because setCollegeInfor sends mLongitude and
									// mLatitude.
									mLongitude=college.getXxjd();
									mLatitude = college.getXxwd();
									et_xxmc.setText(college.getXxmc());
									ImageLoader.getInstance().displayImage(college.getBadge(), mCivImage, App.getImageLoaderDisplayOpition());
									mEtXxdm.setText(college.getXxdm());
									// A null sort number shows as empty text instead of "null".
									mEtPxm.setText(college.getSortNo() != null ? college
											.getSortNo() + "" : "");
									mEtXxywmc.setText(college.getXxywmc());
									mTvXxdz.setText(college.getXxdz());
									// A stored coordinate of 0 counts as unset and shows empty.
									// For example, 108.9 shows "108.9" and 0 shows "".
									et_longitude.setText(college.getXxjd() == 0 ? "" : college.getXxjd()+"");
									et_latitude.setText(college.getXxwd() == 0 ? "" : college.getXxwd()+"");
									mEtXxyzbm.setText(college.getXxyzbm());
									jddhEdit.setText(college.getJddh() == null ? "" : college.getJddh());
									jdyxEdit.setText(college.getJdyx() == null ? "" : college.getJdyx());
									// Visibility here follows the loaded college's nationId, while
									// setCollegeInfor sends the nationId that came from the
									// intent.
									if(college.getNationId()==1){
										mTvXingZhengQuHuaMa.setText(college.getXzqhName());
									}else{
										mLlXingZhengQuHuaMa.setVisibility(View.GONE);
										is985Lay.setVisibility(View.GONE);
										is211Lay.setVisibility(View.GONE);
										isIsoLay.setVisibility(View.GONE);
										isProvinceLay.setVisibility(View.GONE);
									}
									mTvJxny.setText(college.getJxny());
									if(!TextUtils.isEmpty(college.getXqr())){
										// The date is stored with a five-character prefix, which
										// substring(5) drops; for example "1900-09-10" shows as
										// "09-10". setCollegeInfor adds "1900-" back.
										mTvXqr.setText(college.getXqr().substring(5));
									}
									// The codes 15 and 14 are paired with the same views as in the
									// showSelectDialog calls in onClick.
									transValue(15, mTvXxbxlxm,
											college.getXxbxlxm());
									mEtLxdh.setText(college.getLxdh());
									mEtCzdh.setText(college.getCzdh());
									mEtDzxx.setText(college.getDzxx());
									mEtZydz.setText(college.getZydz());
									mEtLsyg.setText(college.getLsyg());
									// The area can come back as the literal text "null"; that
									// value, an empty string and null all show as empty.
									mEtXxmj.setText(TextUtils.isEmpty(college.getXxmj())||college.getXxmj().equals("null") ? "" : college.getXxmj());
									transValue(14, mTvXxxzm,
											college.getXxxzm());
									btn_985.setChecked(college
											.isXx985gcyxzk());
									btn_211.setChecked(college.isXx211gczk());
									btn_isIsolate.setChecked(college.isDlyx());
									btn_isProvice.setChecked(college.isSsdx());
									btn_network.setChecked(college.isJbwljyzk());
									// A parsed, non-null body switches submitData to the PUT
									// update, and so does a failed load request.
									isUpdate = true;
								}

							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						isUpdate = true;
						showCustomToast("加载大学信息失败：" + msg);
					}
				});
	}

	private void loadCampusData() {
		// Fetches the campuses of one college with the token. On code 200 it resets all three
		// lists and rebuilds the branch views; a parse error leaves them unchanged.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		if (pos != -1) {
			params.addQueryStringParameter("collegeId", collegeIds[pos]);
		} else {
			params.addQueryStringParameter("collegeId", collegeIds[0]);
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAMPUSES_BY_COLLEGE_ID,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.d("info", "get campuses by collegeId ****************************"+info.result);
						JSONObject object = null;
						JSONArray array = null;
						List<CollegeCampuses> campuses = null;
						try {
							object = new JSONObject(info.result);
							if (object.getInt("code") == 200) {
								array = object.getJSONArray("body");
								campuses = JSONBuilder.getBuilder()
										.jsonToObjects(array.toString(),
												CollegeCampuses.class);

								// The lists are cleared so that campuses from a previous college
								// or submit do not linger. addBranchLayout is not cleared here, so
								// callers run removeAllViews first.
								mCampuses.clear();
								mBcs.clear();
								mNewBcs.clear();
								if (campuses != null && campuses.size() > 0) {
									mCampuses.addAll(campuses);
									// setCampusesByList reads mCampuses, so it must run after
									// addAll and before the clear below. The clear leaves
									// mCampuses empty for setCampuses to fill at submit time.
									setCampusesByList();// 给mBcs赋值
									mCampuses.clear(); // 清空数据，防止重复
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.d("info","get campuses by collegeId ************** onFailure **************"+ msg);
						// On failure the lists are emptied, but any branch views already in the
						// layout stay.
						mCampuses.clear();
						mBcs.clear();
					}
				});
	}

	/**
	 * 根据已经存在的分校区名录 生成分校区控件
	 */
	private void setCampusesByList() {
		if (mCampuses != null) {
			for (int i = 0; i < mCampuses.size(); i++) {
				// One view per loaded campus; it is added to the layout first and then filled.
				final BranchCampus bc = new BranchCampus(context,nationId);
				EditText et_branchName = bc.getEt_branchName();
				EditText et_index = bc.getEt_index();
				TextView tv_address = bc.getTv_address();
				LinearLayout ll_address = bc.getLl_address();
				EditText et_longitude = bc.getEt_longitude();
				EditText et_latitude = bc.getEt_latitude();
				EditText et_contact = bc.getEt_contact();
				EditText et_fax = bc.getEt_fax();
				EditText et_email = bc.getEt_email();
				EditText et_website = bc.getEt_website();
				Button btn_loc = bc.getBtn_loc();
				ToggleButton tb_serviceHallIsolate = bc
						.getTb_serviceHallIsolate();

				addBranchLayout.addView(bc);

				final CollegeCampuses campuses = mCampuses.get(i);
				et_branchName.setText(campuses.getXqmc());
				// The sort number is shown as concatenated text, so a null value would display as
				// "null".
				et_index.setText(campuses.getSortNo() + "");
				tv_address.setText(campuses.getXqdz());
				et_contact.setText(campuses.getXqlxdh());
				et_fax.setText(campuses.getXqczdh());
				et_email.setText(campuses.getDzyj());
				et_website.setText(campuses.getHomepage());
				// A server value of 1 checks the toggle; any other value leaves it off.
				tb_serviceHallIsolate.setChecked(campuses.getIfIndependent() == 1 ? true : false);
				et_longitude.setText(campuses.getXqjd()==0 ? "" : campuses.getXqjd()+"");
				et_latitude.setText(campuses.getXqwd()==0 ? "" : campuses.getXqwd()+"");

				// The view keeps the coordinates and the server id outside its text boxes.
				// setCampuses reads these values, so the id tag is what marks this entry as an
				// existing campus in the request.
				bc.setLongitude(campuses.getXqjd());
				bc.setLatitude(campuses.getXqwd());
				bc.setIdTag(campuses.getId());

				// Opens the map picker at the branch's stored coordinates; currentBC tells
				// onActivityResult which view receives the result.
				ll_address.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						currentBC = bc;
						Intent intent = new Intent(context,
								PickerSchoolCoordActivity.class);
						intent.putExtra("longitude", bc.getLongitude());
						intent.putExtra("latitude", bc.getLatitude());
						AddCollegeActivity.this.startActivityForResult(intent,
								CAMPUS_REQUEST_PLACE);
					}
				});

				// Same three-way choice as the main locate button, but it writes into this branch
				// (item true). With both boxes filled it parses them and opens the picker there,
				// and non-numeric text throws NumberFormatException. Otherwise it searches by the
				// college name, or shows a toast if the name is empty.
				btn_loc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentBC = bc;
						String name = et_xxmc.getText().toString();
						if (!TextUtils.isEmpty(bc.getEt_latitude().getText()
								.toString())
								&& !TextUtils.isEmpty(bc.getEt_longitude()
								.getText().toString())) {
							Intent intent = new Intent(context,
									PickerSchoolCoordActivity.class);
							double latitude = Double.parseDouble(bc
									.getEt_latitude().getText().toString());
							double longitude = Double.parseDouble(bc
									.getEt_longitude().getText().toString());
							mLongitude_campus = longitude;
							mLatitude_campus = latitude;
							intent.putExtra("longitude", longitude);
							intent.putExtra("latitude", latitude);
							AddCollegeActivity.this.startActivityForResult(
									intent, CAMPUS_REQUEST_PLACE);
						} else if(name != null && !"".equals(name)){
							// 查找操作
							getSuggestionResultFromBaidu(true, bc.getTv_address(), name, "西安市");
						} else {
							showCustomToast("无学校名称不能快速获取");
						}



					}
				});
				// Deleting a loaded campus goes to the server, and the view is removed only after
				// a code of 200. The listeners are attached to okButton and cancelButton after
				// CustomDialog has been called.
				bc.getTv_delete().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog(context, "提示", "确认要删除本分校区吗？", 0);
						okButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								LogForYJP.i(TAG, "delete:"+campuses.toString());
								requestDeleteCampusById(campuses, bc);
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					}
				});

				mBcs.add(bc);// 添加到mBcs列表中
			}
		}
	}

	/**
	 * 删除一个分校区
	 */
	private void requestDeleteCampusById(final CollegeCampuses campuses,
			final BranchCampus bc) {

		// Sends a DELETE by campus id with the token. After a failure or a non-200 code, the view
		// and the lists stay as they were.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", campuses.getId());

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		LogForYJP.i(TAG, "要删除的分校区ID："+campuses.getId());
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_CAMPUS_BY_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						stopProcess();
						LogForYJP.i(TAG, "删除分校区："+info.result);
						JSONObject obj;
						try {
							obj = new JSONObject(info.result);
							if (obj.getInt("code") == 200) {
								addBranchLayout.removeView(bc);
								// Posting the scroll lets it run after the layout change, so
								// getMeasuredHeight reflects the shorter list.
								scrollview.post(new Runnable() {

									@Override
									public void run() {
										scrollview.smoothScrollTo(0,
												scrollchild.getMeasuredHeight());
									}
								});
								// Drops the campus from both lists so a later submit does not send
								// it again.
								mCampuses.remove(campuses);
								mBcs.remove(bc);
								showCustomToast("分校区删除成功");

							}else{
								showCustomToast("分校区删除失败："+obj.getInt("code")+" "+obj.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						LogForYJP.i(TAG, "删除分校区："+msg);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the map picker at the current main coordinates; the REQUEST_PLACE result fills
			// the address text and the coordinates.
			case R.id.ll_address:
			case R.id.addcollege_address:
				Intent intent = new Intent(AddCollegeActivity.this, PickerSchoolCoordActivity.class);
				intent.putExtra("longitude", mLongitude);
				intent.putExtra("latitude", mLatitude);
				startActivityForResult(intent, REQUEST_PLACE);
				break;
			case R.id.addcollege_area:
				mEtXxmj.setText(mEtXxmj.getText().toString());
				mEtXxmj.selectAll();
				break;
			case R.id.ll_addcollege_celebrate:
			case R.id.addcollege_celebrate:
			case R.id.celebrate_button:
				// The chosen month and day land in mTvXqr, and setCollegeInfor prefixes that text
				// with "1900-".
				showMonthDaySelecter(mTvXqr);
				break;
			case R.id.ll_lsyg_lay:
			case R.id.addcollege_history:
				// Request code 222 brings the edited description back into mEtLsyg; the limit
				// extra is 5000.
				startActivityForResult(
						new Intent(context,ContentInputActivity.class).
								putExtra("title", "添加学校概况介绍").
								putExtra("content",mEtLsyg.getText().toString()).
								putExtra("limit",5000), 222);
				break;
			case R.id.ll_badge:
			case R.id.addcollege_portrait:
			case R.id.head_button:
				// Picking a badge is a chain: the media picker returns under REQUEST_MEDIA, which
				// opens PortraitActivity with the image path, and that screen's HEADREQUEST result
				// becomes bitmap.
				MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				if (mediaOptions != null) {
					MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOptions);
				}
				break;
			case R.id.ll_addcollege_property:
			case R.id.addcollege_property:
			case R.id.property_button:
				showSelectDialog(14, mTvXxxzm);
				break;
			case R.id.ll_addcollege_typecode:
			case R.id.addcollege_typecode:
			case R.id.typecode_button:
				showSelectDialog(15, mTvXxbxlxm);
				break;
			case R.id.btn_left:
				// Steps to the previous college: it reloads the fields, clears the branch views
				// and reloads the campuses. At pos 0 it only hides the arrow. Example: pos 2 of 3
				// becomes pos 1 with both arrows visible.
				if (pos > 0) {
					btn_left.setVisibility(View.VISIBLE);
					btn_right.setVisibility(View.VISIBLE);
					pos--;
					tv_currentName.setText(collegeNames[pos]);
					loadData();
					addBranchLayout.removeAllViews();
					loadCampusData();
				} else {
					btn_left.setVisibility(View.INVISIBLE);
				}

				break;
			case R.id.btn_loc:
				// Typed coordinates reach mLongitude and mLatitude only through this branch, and
				// setCollegeInfor sends those fields, not the boxes. With either box empty, a
				// suggestion search by the college name fills them instead, and an empty name only
				// shows a toast.
				String name = et_xxmc.getText().toString();
				if (!TextUtils.isEmpty(et_latitude.getText().toString())
						&& !TextUtils.isEmpty(et_longitude.getText().toString())) {
					Intent locIntent = new Intent(this, PickerSchoolCoordActivity.class);
					double latitude = Double.parseDouble(et_latitude.getText().toString());
					mLongitude = Double.parseDouble(et_longitude.getText().toString());
					mLatitude = latitude;
					locIntent.putExtra("longitude", mLongitude);
					locIntent.putExtra("latitude", latitude);
					startActivityForResult(locIntent, REQUEST_PLACE);
				} else if (name != null && !"".equals(name)) {
					// 查找操作
					getSuggestionResultFromBaidu(false, mTvXxdz, name, "西安市");
				} else {
					showCustomToast("无学校名称不能快速获取");
				}
				break;
			case R.id.btn_right:
				// Mirror of the left arrow: it steps forward, and at the last index it only hides
				// the right arrow.
				if (pos < collegeNames.length - 1) {
					btn_left.setVisibility(View.VISIBLE);
					btn_right.setVisibility(View.VISIBLE);
					pos++;
					tv_currentName.setText(collegeNames[pos]);
					loadData();
					addBranchLayout.removeAllViews();
					loadCampusData();
				} else {
					btn_right.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.tv_add_branch:
				// A new branch gets the same picker and locate listeners as a loaded one, but its
				// delete only removes it locally because it has no server id.
				final BranchCampus bc = new BranchCampus(context,nationId);
				bc.getLl_address().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						currentBC = bc;
						Intent intent = new Intent(context,
								PickerSchoolCoordActivity.class);
						intent.putExtra("longitude", bc.getLongitude());
						intent.putExtra("latitude", bc.getLatitude());
						AddCollegeActivity.this.startActivityForResult(intent,
								CAMPUS_REQUEST_PLACE);
					}
				});

				bc.getBtn_loc().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentBC = bc;
						String name = et_xxmc.getText().toString();
						if (!TextUtils.isEmpty(bc.getEt_latitude().getText()
								.toString())
								&& !TextUtils.isEmpty(bc.getEt_longitude()
								.getText().toString())) {
							Intent intent = new Intent(context,
									PickerSchoolCoordActivity.class);
							double latitude = Double.parseDouble(bc
									.getEt_latitude().getText().toString());
							double longitude = Double.parseDouble(bc
									.getEt_longitude().getText().toString());
							mLongitude_campus = longitude;
							mLatitude_campus = latitude;
							intent.putExtra("longitude", longitude);
							intent.putExtra("latitude", latitude);
							AddCollegeActivity.this.startActivityForResult(
									intent, CAMPUS_REQUEST_PLACE);
						} else if(name != null && !"".equals(name)){
							// 查找操作
							getSuggestionResultFromBaidu(true, bc.getTv_address(), name, "西安市");
						} else {
							showCustomToast("无学校名称不能快速获取");
						}



					}
				});
				bc.getTv_delete().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog(context, "提示", "确认要取消添加本分校区吗？", 0);
						okButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								addBranchLayout.removeView(bc);
								mNewBcs.remove(bc);
								scrollview.post(new Runnable() {

									@Override
									public void run() {
										scrollview.smoothScrollTo(0,
												scrollchild.getMeasuredHeight());
									}
								});
							}
						});
						cancelButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					}
				});
				addBranchLayout.addView(bc);
				// Tracked in mNewBcs, not mBcs; it joins mBcs at the next checkDuplicateCampus.
				mNewBcs.add(bc);
				// Scrolls after layout so the newly added branch comes into view at the bottom.
				scrollview.post(new Runnable() {

					@Override
					public void run() {
						scrollview.smoothScrollTo(0,
								scrollchild.getMeasuredHeight());
					}
				});
				break;
			case R.id.submit_add_college_btn:
				// The submit checks run in order: a name, then a region when nationId is 1, then
				// unique branch names. Any failure shows a toast and stops before the confirm
				// dialog.
				if (TextUtils.isEmpty(et_xxmc.getText())) {
					showCustomToast("请先输入信息再保存");
					return;
				}

				if(nationId==1&&TextUtils.isEmpty(mTvXingZhengQuHuaMa.getText().toString())){
					showCustomToast("所属省市不能为空");
					return;
				}

				if (checkDuplicateCampus()) {
					showCustomToast("分校区名称不能有重复");
					// On a duplicate, the merge done by checkDuplicateCampus is undone so that
					// mBcs again holds only loaded campuses.
					mBcs.removeAll(mNewBcs);
					return;
				}

				CustomDialog(context, "提示", "确认要提交吗？", 0);
				okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						// setCollegeInfor returns true, so confirming always reaches the upload
						// step, and that step calls submitData itself.
						if (setCollegeInfor()) {
							uploadPortraitPic();
						}
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				break;
			case R.id.ll_xingzhengquhuama:
			case R.id.tv_xingzhengquhuama:
				// SelectAreaActivity returns the region name and code under SELECT_AREA.
				Intent i = new Intent(this, SelectAreaActivity.class);
				startActivityForResult(i, SELECT_AREA);
				break;
			default:
				break;
		}

	}

	/**
	 * Sends the campuses and the college as two requests without waiting between them. setCampuses
	 * returns false only when mBcs is empty, and then no campus request is made.
	 */
	private void submitData() {
		if (setCampuses()) {
			requestAddOrUpdateCampusesPort(new CampusesVo(mCampuses));
		}
		if (isUpdate) {
			requestUpdateCollegePort(); // 修改大学
		} else {
			requestAddCollegePort(); // 添加大学
		}
	}

	/**
	 * 添加大学
	 */
	private void requestAddCollegePort() {
		// POSTs mCollege as a UTF-8 JSON body. Only a code of 200 counts as success, after which
		// getDbUpdate runs; any other code shows the code and message.
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mCollege), "utf-8"));
			LogForYJP.i(TAG, "添加大学请求参数："+JSONBuilder.getBuilder().toJson(mCollege));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_COLLEGE, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.i(TAG, "添加大学请求成功："+info.result);
						JSONObject object = null;
						try {
							object = new JSONObject(info.result);
							if (object.getInt("code") == 200) {
								showCustomToast("添加大学成功");
								getDbUpdate();
							}else{
								showCustomToast("添加大学失败："+ object.getInt("code")+" "+object.getString("message"));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "添加大学请求失败："+error+" : "+msg);
						showCustomToast("添加大学请求失败："+error+" : "+msg);
					}
				});
	}

	/**
	 * 修改大学
	 */
	private void requestUpdateCollegePort() {
		RequestParams params = HttpTools.getRequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			// The id is set before serialization so the PUT body carries the same id that loadData
			// used.
			if (collegeIds != null) {
				if (pos != -1) {
					mCollege.setId(collegeIds[pos]);
				}else{
					mCollege.setId(collegeIds[0]);
				}
			}
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mCollege), "utf-8"));
			LogForYJP.i(TAG, "修改大学请求参数："+JSONBuilder.getBuilder().toJson(mCollege));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_COLLEGE,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.i(TAG, "修改大学请求成功："+info.result);
						JSONObject object = null;
						try {
							object = new JSONObject(info.result);
							if (object.getInt("code") == 200) {
								showCustomToast("修改大学成功");
								getDbUpdate();
							}else{
								showCustomToast("修改大学失败："+ object.getInt("code")+" "+object.getString("message"));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "修改大学请求失败："+error+" : "+msg);
						showCustomToast("修改大学请求失败："+error+" : "+msg);
					}
				});
	}

	/**
	 * 添加或者修改分校区
	 * 
	 * @param campusesVo
	 *            {@link CampusesVo}
	 */
	private void requestAddOrUpdateCampusesPort(CampusesVo campusesVo) {
		// POSTs every built campus with the token. On success it drops all branch views and
		// reloads, so the rebuilt views carry the ids the server now holds. The response code is
		// not checked here.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(campusesVo), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogForYJP.i(TAG, "分校区请求参数："+JSONBuilder.getBuilder().toJson(campusesVo));
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_OR_UPDATE_CAMPUS, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogForYJP.i(TAG, "分校区请求成功："+info.result);
						addBranchLayout.removeAllViews();
						getDbUpdate();
						loadCampusData();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "分校区请求失败："+error+" : "+msg);
						// Clearing mCampuses keeps these entries from being appended again on the
						// next submit.
						mCampuses.clear();
					}
				});
	}

	/**
	 * 设置大学信息
	 * 
	 * @return 始终为 true
	 */
	private boolean setCollegeInfor() {
		mCollege.setXxmc(et_xxmc.getText().toString());
		if (!TextUtils.isEmpty(mEtPxm.getText().toString())) {
			// Integer.valueOf throws NumberFormatException on non-numeric text, and an empty box
			// leaves the earlier sort number on mCollege.
			mCollege.setSortNo(Integer.valueOf(mEtPxm.getText().toString()));
		}
		// imageUrl stays null until an upload succeeds; the upload callback then overwrites the
		// badge with the new URL.
		mCollege.setBadge(imageUrl);
		mCollege.setXxdm(mEtXxdm.getText().toString());
		mCollege.setXxywmc(mEtXxywmc.getText().toString());
		mCollege.setXxdz(mTvXxdz.getText().toString());
		mCollege.setXxyzbm(mEtXxyzbm.getText().toString());
		mCollege.setXzqhm(provinceCode);
		mCollege.setJxny(mTvJxny.getText().toString());
		// Example: "09-10" becomes "1900-09-10", and empty text stays empty; loadData strips the
		// prefix again.
		mCollege.setXqr(TextUtils.isEmpty(mTvXqr.getText().toString()) ? "" : "1900-" + mTvXqr.getText().toString());
		// The selected code is read from the view's tag, not from its visible text; with no tag,
		// the earlier value on mCollege stays.
		if (mTvXxbxlxm.getTag() != null)
			mCollege.setXxbxlxm(mTvXxbxlxm.getTag().toString());
		mCollege.setLxdh(mEtLxdh.getText().toString());
		mCollege.setCzdh(mEtCzdh.getText().toString());
		mCollege.setDzxx(mEtDzxx.getText().toString());
		mCollege.setZydz(mEtZydz.getText().toString());
		mCollege.setLsyg(mEtLsyg.getText().toString());

		if (mTvXxxzm.getTag() != null)
			mCollege.setXxxzm(mTvXxxzm.getTag().toString());

		mCollege.setXx985gcyxzk(btn_985.isChecked());
		mCollege.setXx211gczk(btn_211.isChecked());

		mCollege.setDlyx(btn_isIsolate.isChecked());
		mCollege.setSsdx(btn_isProvice.isChecked());
		mCollege.setJbwljyzk(btn_network.isChecked());

		mCollege.setNationId(nationId);
		mCollege.setJddh(jddhEdit.getText().toString()==null?"":jddhEdit.getText().toString());
		mCollege.setJdyx(jdyxEdit.getText().toString()!=null?jdyxEdit.getText().toString():"");

		// Sends the stored coordinates, not the text in et_longitude or et_latitude.
		mCollege.setXxjd(mLongitude);
		mCollege.setXxwd(mLatitude);

		return true;
	}

	/**
	 * 设置分校区信息
	 * 
	 * @return false 无数据 ， true 有数据
	 */
	public boolean setCampuses() {
		// Appends to mCampuses, so it relies on that list being empty, as loadCampusData and the
		// campus failure callback leave it. Branches with an empty name are skipped, yet the
		// method still returns true; for example, two branches with one unnamed yield one entry.
		if (mBcs.size() == 0) {
			return false;
		}
		for (BranchCampus bc : mBcs) {
			if (TextUtils.isEmpty(bc.getEt_branchName().getText().toString())) {
				continue;
			}
			CollegeCampuses campuses = new CollegeCampuses();
			campuses.setXqmc(bc.getEt_branchName().getText().toString());
			if (!TextUtils.isEmpty(bc.getEt_index().getText().toString())) {
				// parseInt throws on non-numeric text, and an empty box leaves sortNo unset.
				campuses.setSortNo(Integer.parseInt(bc.getEt_index().getText()
						.toString()));
			}
			campuses.setXqdz(bc.getTv_address().getText().toString());
			campuses.setXqlxdh(bc.getEt_contact().getText().toString());
			campuses.setXqczdh(bc.getEt_fax().getText().toString());
			campuses.setDzyj(bc.getEt_email().getText().toString());
			campuses.setHomepage(bc.getEt_website().getText().toString());

			campuses.setIfIndependent(bc.getTb_serviceHallIsolate().isChecked() ? 1 : 0);

			campuses.setXqjd(bc.getLongitude());
			campuses.setXqwd(bc.getLatitude());

			// Loaded campuses send their server id, while new ones send an empty string.
			campuses.setId(bc.getIdTag() == null ? "" : bc.getIdTag());

			// In add mode collegeIds is null, so no college id is set on the campus.
			if (collegeIds != null) {
				if (pos != -1) {
					campuses.setCollegeId(collegeIds[pos]);
				} else {
					campuses.setCollegeId(collegeIds[0]);
				}
			}

			mCampuses.add(campuses);
		}
		return true;
	}

	/**
	 * 检测已经有的分校区和新创建的分校区是否有重复名称
	 * 
	 * @return false没有重复，true有重复
	 */
	public boolean checkDuplicateCampus() {
		// removeAll followed by addAll merges mNewBcs into mBcs without doubling entries when
		// submit is pressed more than once. The merge stays in place unless a duplicate is found.
		mBcs.removeAll(mNewBcs);
		mBcs.addAll(mNewBcs);
		// With zero or one branch, no duplicate is possible.
		if (mBcs.size() <= 1) {
			return false;
		} else {
			// Counts the non-empty names and compares that count with the number of distinct
			// trimmed names. Example: "A", "B", "A " give count 3 and the set {A, B} of size 2, so
			// the result is true. Names made only of spaces pass the empty check and trim to "",
			// so two of them count as duplicates.
			Set<String> set = new HashSet<String>();
			int count = 0;
			for (BranchCampus bc : mBcs) {
				if (TextUtils.isEmpty(bc.getEt_branchName().getText()
						.toString())) {
					continue;
				}
				set.add(bc.getEt_branchName().getText().toString().trim());
				count++;
			}
			return count > set.size();
		}
	}

	@Override
	public void back(View view) {
		Intent intent = new Intent();
		// Hands the current pos back to the caller with RESULT_OK before finishing.
		intent.putExtra("pos", pos);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result for the hardware back key, and the default key handling then
		// proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("pos", pos);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * imageUrl and the badge on mCollege are set in the upload callback before submitData
	 * runs. The form is submitted only after the upload returns code 200, or at once when no new
	 * picture was chosen. If the upload fails or throws, nothing is submitted and only the
	 * progress indicator is stopped.
	 */
	public void uploadPortraitPic() {
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (bitmap != null) {
			final File f = PictureManageUtil.saveBitmap2file(bitmap);
			// If the bitmap cannot be written to a file, neither the upload nor submitData runs.
			if (f != null) {
				params.addBodyParameter("images", f);
				params.addBodyParameter("descriptions", AppConstants.USERINFO
						.getId() + "的头像");
				LogForYJP.i(TAG, "info===" + f.getAbsolutePath());
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				setProcessMsg("上传图片");
				httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								try {
									JSONObject obj = new JSONObject(info.result);
									LogForYJP.i("info", "upload portrait->" + obj.toString());
									if (obj.optInt("code") == 200) {
										JSONArray array = obj.getJSONArray("result");
										List<ImageContainer> ics = JSONBuilder.getBuilder()
												.jsonToObjects(array.toString(),
														ImageContainer.class);
										// Only the small-size URL of the first returned image is
										// used.
										imageUrl = ics.get(0).getSmall().getUrl();
										mCollege.setBadge(imageUrl);
										// Clearing bitmap makes a later submit skip the upload,
										// and the temporary file is deleted once its URL is
										// stored.
										bitmap = null;
										f.delete();
										submitData();
									} else {
										showCustomToast(obj.optInt("code")
												+ " : "
												+ obj.optString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									stopProcess();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								stopProcess();
							}
						});
			}
		} else {
			submitData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 222:
					// Result of ContentInputActivity, opened with request code 222.
					String text = data.getStringExtra("content");
					mEtLsyg.setText(text);
					break;
				case 2:
					// PortraitActivity returns image bytes under HEADCODE. The bitmap is shown now
					// and uploaded only at submit.
					byte[] bis = data.getByteArrayExtra(HEADCODE);
					bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
					if (bitmap != null) {
						mCivImage.setImageBitmap(bitmap);
					}
					break;
				case REQUEST_PLACE:
					// A missing extra reads as 0 and shows as empty, which matches the unset
					// meaning of 0.
					mLongitude = data.getDoubleExtra("longitude", 0);
					mLatitude = data.getDoubleExtra("latitude", 0);
					addressText = data.getStringExtra("address");
					mTvXxdz.setText(addressText);
					et_longitude.setText(mLongitude == 0 ? "" : mLongitude+"");
					et_latitude.setText(mLatitude == 0 ? "" : mLatitude+"");
					break;
				case REQUEST_MEDIA:
					// Only the first item is used, and only if it is a photo; its path goes to
					// PortraitActivity for the HEADREQUEST step.
					List<MediaItem> mMediaSelectedList = MediaPickerActivity
							.getMediaItemSelected(data);
					if (mMediaSelectedList != null) {
						if (mMediaSelectedList.get(0).isPhoto()) {
							String path = mMediaSelectedList.get(0)
									.getPathOrigin(this);
							Intent intent = new Intent(this,
									PortraitActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, HEADREQUEST);
						}
					} else {
						Log.e("MediaChooseResult", "Error to get media, NULL");
					}
					break;
				case CAMPUS_REQUEST_PLACE:
					// Relies on currentBC having been set by the branch listener that opened the
					// picker. Unlike REQUEST_PLACE, a 0 here is written as "0.0" rather than left
					// empty.
					mLongitude_campus = data.getDoubleExtra("longitude", 0);
					mLatitude_campus = data.getDoubleExtra("latitude", 0);
					String address = data.getStringExtra("address");
					currentBC.setLongitude(mLongitude_campus);
					currentBC.setLatitude(mLatitude_campus);
					currentBC.getTv_address().setText(address);
					currentBC.getEt_longitude().setText(mLongitude_campus+"");
					currentBC.getEt_latitude().setText(mLatitude_campus+"");
					break;
				case SELECT_AREA:
					// The name arrives under "KEY_PLACECODE" and the code under "PLACE_CODE". The
					// code goes into mCollege now and is written again by setCollegeInfor.
					provinceName = data.getStringExtra("KEY_PLACECODE");
					provinceCode = data.getStringExtra("PLACE_CODE");
					LogForYJP.i(TAG, "areaName:"+provinceName+" areaCode:"+provinceCode);
					mTvXingZhengQuHuaMa.setText(provinceName);
					mCollege.setXzqhm(provinceCode);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Reverse-geocodes one point with a new GeoCoder and writes the province, city, district and
	 * street into the given view, joined without separators.
	 */
	private void getAddress(LatLng latLng, final TextView addressTv) {
		GeoCoder mSearch = GeoCoder.newInstance();

		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				ReverseGeoCodeResult.AddressComponent ac = result.getAddressDetail();
				String address = ac.province + ac.city + ac.district + ac.street;
				addressTv.setText(address);
			}

		});

		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();

		reverseGeoCodeOption.location(latLng);
		mSearch.reverseGeoCode(reverseGeoCodeOption);

	}

	/**
	 * Requests suggestions for the name within the given city. The first suggestion that has a
	 * location fills the coordinates, into currentBC when item is true and into the main college
	 * fields otherwise, and its reverse-geocoded address goes into addresTv. Suggestions without a
	 * location are skipped, and if none has one, nothing changes.
	 */
	private void getSuggestionResultFromBaidu(final boolean item, final TextView addresTv, final String name, final String city){

		result.clear();

		mSuggestionSearch = SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			public void onGetSuggestionResult(SuggestionResult res) {
				// With no result at all, the search shows a toast and destroys the search object.
				if (res == null || res.getAllSuggestions() == null) {
					ToastUtil.showS(AddCollegeActivity.this, "未找到结果");
					mSuggestionSearch.destroy();

					return;
				}

				for(SuggestionResult.SuggestionInfo si :res.getAllSuggestions()){
					result.add(si);
				}

				for(SuggestionResult.SuggestionInfo si : result){
					if(si.pt != null){
						getAddress(si.pt, addresTv);
						if(item){
							currentBC.getEt_longitude().setText(si.pt.longitude+"");
							currentBC.getEt_latitude().setText(si.pt.latitude+"");

							mLongitude_campus = si.pt.longitude;
							mLatitude_campus = si.pt.latitude;

							currentBC.setLongitude(mLongitude_campus);
							currentBC.setLatitude(mLatitude_campus);
						} else{
							et_longitude.setText(si.pt.longitude+"");
							et_latitude.setText(si.pt.latitude+"");
							mLongitude = si.pt.longitude;
							mLatitude = si.pt.latitude;
						}
						// Only the first located suggestion is used.
						return;
					}

				}

				mSuggestionSearch.destroy();
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		mSuggestionSearch
				.requestSuggestion((new SuggestionSearchOption())
						.keyword(name).city(city));
	}


}
