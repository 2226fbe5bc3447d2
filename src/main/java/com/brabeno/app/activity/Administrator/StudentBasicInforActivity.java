/*
 * Edits one student's record for administrators: it loads an existing student or starts from a
 * passed blank one, lets the user fill a long form through dialogs and picker screens, and saves
 * with a POST for new students or a PUT for existing ones. onCreate binds views, attaches
 * listeners and applies intent data in that order, then fetches the country list. Saving runs
 * validate, then uploadPortraitPic, which uploads a freshly cropped portrait first and then calls
 * doUpdate or doInfoSubmit. Chosen codes travel in view tags and labels in view text, and the
 * submit methods read both back. A separate panel manages three face photo slots through the
 * server.
 */
package com.brabeno.app.activity.Administrator;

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
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrClassActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrGradeActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.MyAuthPortraitCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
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
 * 学生基本信息
 */
public class StudentBasicInforActivity extends NormalActivity {
    /**
     * College id from the "collegeId" extra. It is sent with the member requests and passed to the
     * org pickers, so initData reads it before it starts getData or setViewValues.
     */
    private String collegeId;
    private String TAG = StudentBasicInforActivity.class.getSimpleName();
    /**
     * Request code for SexSelectActivity. onActivityResult reads KEY_SEXCODE and stores "1" or "0"
     * in the sex icon's tag, which the submit methods send as the sex code.
     */
    public static final int SEXREQUEST = 0;
    /**
     * Request code for OrgSelectActivity. Its result replaces the faculty and clears program,
     * grade, class and mEtProId, because those depend on the faculty.
     */
    public static final int SELECTORG_REQUEST = 101;

    /**
     * Student being edited. Null hides the face photo panel; an id of "-1" marks a new student
     * filled straight from the extra; any other id is reloaded from the server by getData, which
     * replaces this reference with the server copy.
     */
    private OrganStudentBean mBean = null;
    private ImageView mCivImage;
    private LinearLayout mLlName;
    private LinearLayout mLlImage;
    private LinearLayout mLlStudentNo;
    private LinearLayout mLlBirthday;
    private LinearLayout mLlNation;
    private LinearLayout mLlPeoples;
    private LinearLayout mLlIdentityType;
    private LinearLayout mLlIdentityNo;

    private LinearLayout mLlBeginTime;
    private LinearLayout mLlEndTime;
    private LinearLayout mLlMaritalStatus;
    private LinearLayout mLlPolitics;
    private LinearLayout mLlHeight;
    private LinearLayout mLlBloodType;
    private LinearLayout mLlType;
    private LinearLayout mLlFaculty;
    private LinearLayout mLlProgram;
    private LinearLayout mLlGrade;
    private LinearLayout mLlEduBack;
    private LinearLayout mLlDegree;
    private LinearLayout mLlEduSystem;

    private LinearLayout mLlProId;
    private LinearLayout mLlForeignLanguageLevle;
    private LinearLayout mLlTelephone;
    private LinearLayout mLlAddress;
    private LinearLayout mLlPostalCode;
    private LinearLayout mLlRemark;
    private LinearLayout mLlFaceTitle;
    private LinearLayout mLlFaceContent;

    private TextView mTvBirthday;
    private TextView mTvNation;
    private TextView mTvPeoples;
    private TextView mTvPolitics;
    private TextView mTvMaritalStatus;
    private TextView mTvBloodType;

    private TextView mTvBeginTime;
    private TextView mTvEndTime;
    private TextView mTvType;
    private TextView mTvIdentityType;
    private TextView mTvStudyWay;

    /**
     * Display only: filled from getApartmentInfo and never read back by the submit methods.
     */
    private TextView mTvApartmentInfo;
    private ImageView mIvSex;
    private EditText mEtOrderNum;
    private TextView mTvFaculty;
    private TextView mTvProgram;
    private TextView mEtGrade;
    private TextView mEtClassName;
    private TextView mTvEduBack;
    private TextView mTvDegree;
    private EditText mEtName;
    private EditText mEtStudentNo;
    private EditText mEtIdentityNo;
    private EditText mEtHeight;
    private EditText mEtWeight;

    private EditText mEtTelephone;
    private EditText mEtEmail;
    private EditText mEtEduSystem;
    private EditText mEtProId;
    private EditText mEtForeignLanguageLevle;
    private EditText mEtAddress;
    private EditText mEtPostalCode;
    private EditText mEtRemark;
    private TextView mTvSave;

    private Bitmap bitmap = null;
    /**
     * Cropped portrait waiting for upload. When non-null, uploadPortraitPic uploads it before
     * saving and a tap on the portrait previews this file instead of largeUrl; a successful upload
     * deletes it and resets it to null.
     */
    private File portraitFile = null;
    /**
     * Small and large image URLs sent as the student's portrait on save. setViewValues loads them
     * from the bean, with largeUrl falling back to imageUrl when the bean has no large URL, and a
     * successful image upload replaces both.
     */
    private String imageUrl = "";
    private String largeUrl = "";

    /**
     * Read from the "official" extra with default true; only doInfoSubmit sends it, so it matters
     * only when a new student is inserted.
     */
    private boolean isOfficial = true;
    /**
     * Source place keeps its name in the text and its code in the tag; native place keeps text
     * only, and both are sent as text.
     */
    private TextView mEtSourcePlace;
    private TextView mEtNativePlace;
    private LinearLayout mLlSex;
    private EditText et_nickName;
    private LinearLayout ll_nickName;
    private LinearLayout ll_standard_major;
    private LinearLayout ll_studyWay;
    /**
     * Standard major picked in SelectMajorsActivity, with the name in the text and the id in the
     * tag.
     */
    private TextView et_standard_major;
    private final int MAJOR_REQUEST = 1001;
    /**
     * Countries and the parallel names and codes arrays handed to showSelectDialog. The one-slot
     * arrays are placeholders; showSelectCountry refuses to open while countrylist is empty, and
     * getCountryData rebuilds both arrays at the list's size so names[i] and codes[i] describe the
     * same country.
     */
    private List<Nation> countrylist = new ArrayList<Nation>();
    private String[] names = new String[1];
    private String[] codes = new String[1];
    private LinearLayout mLlSourcePlace;
    private LinearLayout mLlNativePlace;

    private LinearLayout mLlClassName;
    private LinearLayout ll_constellation;
    private LinearLayout ll_zodiac;
    private TextView tv_constellation;
    private TextView tv_zodiac;

    private LinearLayout ll_act_basic_infor_account;
    private LinearLayout ll_act_basic_infor_password;
    /**
     * Account creation controls. The toggle decides whether the submit methods set createUser, and
     * the account and password fields show the phone and initial password used for the account.
     */
    private ToggleButton is_create_user_switch;
    private TextView et_act_basic_infor_account_tv;
    private EditText et_act_basic_infor_password_tv;

    /**
     * Account matched by checkPhoneNumber for the typed phone, or null when none matched or the
     * link was cancelled. The submit methods use it to decide whether an initial password must be
     * entered.
     */
    private User user;

    /**
     * Request codes for the portrait flow: REQUEST_MEDIA returns the picked photo, REQUEST_CUTPIC
     * returns cropped bytes, and REQUEST_CAMERA sends a fixed temp file to the cropper.
     */
    private final static int REQUEST_MEDIA = 100;
    private static final int REQUEST_CUTPIC = 222;
    private static final int REQUEST_CAMERA = 333;
    /**
     * Raw bytes of the last cropped portrait from the "cutpic" extra.
     */
    private byte[] bis;
    /**
     * Three face photo slots. showPhotos switches each slot's image, delete button and hint text
     * together, and slot n always reflects faceMemberPhotos.get(n) when that entry exists.
     */
    private ImageView imageView1, imageView2, imageView3;
    private TextView bottom_textView1, bottom_textView2, bottom_textView3;
    private TextView delete_image1, delete_image2, delete_image3;

    /**
     * Card number, card serial number and home phone; setViewValues fills them only when the bean
     * has values, and both submit methods always send their text.
     */
    private EditText et_student_card_no, et_student_card_serial_no, et_home_telephone;

    /**
     * False hides the save button and the telephone row and disables the account switch, leaving
     * the screen for viewing.
     */
    private boolean isSaveButtonVisible = true;
    /**
     * Set from the "fromApartment" extra. It locks name, identity, student number and card fields,
     * hides the telephone row and lets validate skip the phone checks.
     */
    private boolean isFromApartment = false;
    /**
     * True while setViewValues writes an existing student's stored faculty, so the faculty
     * TextWatcher skips getMaxOrderNum and the stored order number is not overwritten by a fresh
     * one.
     */
    private boolean isSettingStoredFaculty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry, so the long
        // form is not covered when editing starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_student_basic_infor);
        isOfficial = getIntent().getBooleanExtra("official", true);
        // Read before initView because a new student is filled synchronously inside initData, and
        // setViewValues checks this flag.
        isFromApartment = getIntent().getBooleanExtra("fromApartment", false);
        initView();
        // Runs after the form is built; until its reply arrives the nation row reports that no
        // countries are available.
        getCountryData();
    }

    private void initData() {
        setTitle("学生基本信息");
        setRightTitle("保存");

        // Extras: the college, the student bean, and an optional preselected org id and name that
        // seed the faculty field.
        collegeId = getIntent().getStringExtra("collegeId");
        mBean = (OrganStudentBean) getIntent().getSerializableExtra("OrganStudentBean");
        String orgId = getIntent().getStringExtra("inorg");
        String orgName = getIntent().getStringExtra("inorgName");

        isSaveButtonVisible = getIntent().getBooleanExtra("isSaveButtonVisible", true);
        if (isSaveButtonVisible) {
            //显示保存按钮
            mTvSave.setVisibility(View.VISIBLE);
        } else {
            // Read-only mode also hides the telephone row and stops the account switch from being
            // toggled.
            mLlTelephone.setVisibility(View.GONE);
            mTvSave.setVisibility(View.GONE);
            is_create_user_switch.setEnabled(false);
        }

        // Both org extras must be non-empty. Since addListener has already run, setting this text
        // fires the faculty TextWatcher, which requests the next order number; the tag is set
        // first so the watcher reads this org id.
        if (orgName != null && !"".equals(orgName) && orgId != null && !"".equals(orgId)) {
            mTvFaculty.setTag(orgId);
            mTvFaculty.setText(orgName);
        }
        if (mBean != null) {
            // A new student ("-1") is shown from the passed bean at once; an existing one is
            // reloaded by getData, which fills the form when its reply arrives, while its face
            // photos are fetched alongside.
            if (mBean.getId().equals("-1"))//添加
            {
                setViewValues();
            } else {
                getData();
                getFaceMemberPhoto();
            }
        } else {
            // With no bean there is no member id for the face photo requests, so the whole face
            // panel is hidden.
            mLlFaceTitle.setVisibility(View.GONE);
            mLlFaceContent.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // Order matters: views must exist before listeners attach and before initData writes into
        // them, and listeners must be attached before initData so the faculty watcher reacts to a
        // preset org.
        findView();
        addListener();
        initData();
    }

    private void getMaxOrderNum(String orgId) {
        // Fetches the highest order number among members of type "0" in orgId and proposes the
        // next one. Example: a body of 41 writes "42"; a missing or non-numeric body reads as 0
        // through optInt and writes "1".
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A short cache expiry for this request so repeated lookups after a faculty change get
        // fresh replies rather than a cached one.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.addQueryStringParameter("orgId", orgId);
        rp.addQueryStringParameter("memberType", "0");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_MAX_ORDERNUM, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get member max ordernum " + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        int num = json.optInt("body");
                        // The reply fills the order field asynchronously, so it replaces whatever
                        // the field showed when the request was sent.
                        mEtOrderNum.setText("" + (num + 1));
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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

    private void getCountryData() {
        // Loads all countries once, and only when a connection is present; without one the list
        // stays empty for this screen.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams rp = HttpTools.getRequestParams();
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION, rp, new RequestCallBack<Object>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("获取国家数据失败,稍后请重试");
                }

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("body");
                            List<Nation> countryList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Nation.class);
                            stopProcess();
                            // A null or empty list keeps the previous arrays, so a bad reply never
                            // empties a loaded selector.
                            if (countryList != null && countryList.size() > 0) {
                                countrylist.clear();
                                countrylist.addAll(countryList);
                                names = new String[countrylist.size()];
                                codes = new String[countrylist.size()];
                                // names and codes are filled in the same order so the dialog's
                                // chosen index maps a label to its id; ids are turned into strings
                                // for the tag.
                                for (int i = 0; i < countrylist.size(); i++) {
                                    names[i] = countrylist.get(i).getName();
                                    codes[i] = countrylist.get(i).getId() + "";
                                }
                            }
                        } else {
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            });
        }
    }

    private void showSelectCountry(TextView mTvNation) {
        // Guards against an empty country list; otherwise the submit methods later send the nation
        // view's text as nation and its tag as nationId.
        if (countrylist == null || countrylist.size() <= 0) {
            showCustomToast("不存在可选的国家");
            return;
        }
        showSelectDialog(names, codes, mTvNation);
    }

    private void getData() {
        // Fetches the full record for mBean's id and replaces mBean with the server copy before
        // filling the form, so doUpdate edits that copy and keeps server fields the form does not
        // show.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.addQueryStringParameter("studentId", mBean.getId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_INFO, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        JSONObject body = json.getJSONObject("body");
                        // From here on mBean is the server object, not the one passed in the
                        // intent.
                        mBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganStudentBean.class);
                        setViewValues();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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

    //    获取学生的人脸采集照
    private void getFaceMemberPhoto() {
        // Lists face photos for this student (memberType "0", memberId is mBean's id) and redraws
        // the slots. A null list leaves the slots untouched; any other list replaces
        // faceMemberPhotos entirely, so the slots follow server order.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.addQueryStringParameter("memberType", "0");
        rp.addQueryStringParameter("memberId", mBean.getId());
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FACE_MEMBER_PHOTOS, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        List<FaceMemberPhoto> list = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), FaceMemberPhoto.class);
                        if (list != null) {
                            // Cleared and refilled rather than reassigned, because the delete
                            // callbacks and showPhotos read this same list instance.
                            faceMemberPhotos.clear();
                            faceMemberPhotos.addAll(list);
                            showPhotos();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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

    private void showPhotos() {
        // Redraws exactly three slots. Slot i shows photo i when it exists and has a URL, with its
        // delete button tagged with that photo and the hint hidden; otherwise it shows the default
        // head image. Example: with two photos, slots 0 and 1 show them and slot 2 resets.
        for (int i = 0; i < 3; i++) {
            if (i < faceMemberPhotos.size()) {
                FaceMemberPhoto face = faceMemberPhotos.get(i);
                switch (i) {
                    case 0:
                        if (face != null && !TextUtils.isEmpty(face.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage(face.getPhotoUrl(), imageView1);
                            delete_image1.setTag(face);
                            delete_image1.setVisibility(View.VISIBLE);
                            bottom_textView1.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView1);
                            delete_image1.setVisibility(View.GONE);
                            bottom_textView1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (face != null && !TextUtils.isEmpty(face.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage(face.getPhotoUrl(), imageView2);
                            delete_image2.setTag(face);
                            delete_image2.setVisibility(View.VISIBLE);
                            bottom_textView2.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView2);
                            delete_image2.setVisibility(View.GONE);
                            bottom_textView2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (face != null && !TextUtils.isEmpty(face.getPhotoUrl())) {
                            ImageLoader.getInstance().displayImage(face.getPhotoUrl(), imageView3);
                            delete_image3.setTag(face);
                            delete_image3.setVisibility(View.VISIBLE);
                            bottom_textView3.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView3);
                            delete_image3.setVisibility(View.GONE);
                            bottom_textView3.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                // Slots past the end of the list are reset, which also clears a slot freed by a
                // deletion.
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView1);
                        delete_image1.setVisibility(View.GONE);
                        bottom_textView1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView2);
                        delete_image2.setVisibility(View.GONE);
                        bottom_textView2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView3);
                        delete_image3.setVisibility(View.GONE);
                        bottom_textView3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    //    删除人脸采集照
    private void deleteFaceMemberPhoto(String id, final int position) {
        // Deletes one face photo by id. position is the slot index of the delete button, which
        // equals the list index because showPhotos fills slots in list order, so the local list is
        // trimmed there instead of reloaded.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FACE_MEMBER_PHOTOS, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        // Removing shifts later photos down one index, and the redraw moves them
                        // into the freed slot.
                        faceMemberPhotos.remove(position);
                        showPhotos();
                        Intent intent = new Intent();
                        // Broadcasts the update action exposed by
                        // AdminFaceStaticisListKotlinActivity so receivers registered for it can
                        // refresh.
                        intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
                        sendBroadcast(intent);
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }

    //    提交人脸采集照地址
    private void uploadFaceMemberPhoto(String photoUrl) {
        // Second step of adding a face photo: registers an already uploaded URL against this
        // student. On success it broadcasts the update action and reloads the list with
        // getFaceMemberPhoto, which decides which slot the new photo lands in.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.addQueryStringParameter("memberType", "0");
        rp.addQueryStringParameter("memberId", mBean.getId());
        rp.addQueryStringParameter("photoUrl", photoUrl);
        showProcess();
        setProcessMsg("上传附件信息");
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_FACE_MEMBER_PHOTOS, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("上传成功");
                        Intent intent = new Intent();
                        intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
                        sendBroadcast(intent);
                        getFaceMemberPhoto();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("传失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("传失败");
            }
        });
    }


    /**
     * First step of adding a face photo: posts the file as "images" to the shared image upload
     * endpoint and, on code 200, passes the small URL of the first returned container to
     * uploadFaceMemberPhoto. Each container in the "result" array carries a small and a large
     * variant.
     */
    public void uploadFaceMemberPhotoFile(final File portraitFile) {
        RequestParams rp = HttpTools.getRequestParams();
        //上传附件信息传userId  tokenId  images
        rp.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addBodyParameter("images", portraitFile);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("上传采集照");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    Log.i("info", "uploadFaceMemberPhotoFile->" + json.toString());
                    if (json.optInt("code") == 200) {
                        JSONArray array = json.getJSONArray("result");
                        List<ImageContainer> persons = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                        imageUrl = persons.get(0).getSmall().getUrl();
                        largeUrl = persons.get(0).getLarge().getUrl();
                        stopProcess();
                        uploadFaceMemberPhoto(imageUrl);
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("采集照上传失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                stopProcess();
                showCustomToast("采集照上传失败,稍后请重试");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    private void setViewValues() {
        // A null order number shows an empty field, which the submit methods later send as 0.
        mEtOrderNum.setText(mBean.getOrderNum() != null ? (mBean.getOrderNum() + "") : "");
        mEtName.setText(mBean.getName());
        imageUrl = mBean.getImageUrl();
        largeUrl = TextUtils.isEmpty(mBean.getLargeImageUrl()) ? imageUrl : mBean.getLargeImageUrl();
        // Uses the app's portrait display options, so an empty imageUrl falls back to whatever
        // those options show.
        ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getPortraitImageLoaderDisplayOpition());
        mEtStudentNo.setText(mBean.getStudentNo());
        mTvBirthday.setText(mBean.getBirthday());
        mTvNation.setText(mBean.getNation());
        mTvNation.setTag(mBean.getNationId());
        // Coded fields go through transValue with either a single number or a pair of item and
        // code array resources, plus the stored value; the submit methods later read the code back
        // from each view's tag.
        transValue(2, mTvPeoples, mBean.getPeoples());
        transValue(4, mTvPolitics, mBean.getPoliticalStatus());
        transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, mBean.getBloodType());

        transValue(R.array.constellation_item, R.array.constellation_code, tv_constellation, mBean.getConstellation());
        transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, mBean.getZodiac());

        // getFullTime is turned into a string to match the study way code array; on save the tag
        // is parsed back with Integer.parseInt.
        transValue(R.array.study_way_item, R.array.study_way_code, mTvStudyWay, mBean.getFullTime() + "");
        mEtNativePlace.setText(mBean.getNativePlace() == null ? "" : mBean.getNativePlace());
        mEtSourcePlace.setText(mBean.getSourcePlace() == null ? "" : mBean.getSourcePlace());
        mEtSourcePlace.setTag(mBean.getSourcePlaceCode() == null ? "" : mBean.getSourcePlaceCode());
        // Only "1" gives the female icon; null or any other value falls back to male with tag "0",
        // so after this the sex tag holds "0" or "1".
        if (mBean.getSex() != null && mBean.getSex().equals("1")) {
            mIvSex.setBackgroundResource(R.drawable.sexfemale);
            mIvSex.setTag("1");
        } else {
            mIvSex.setBackgroundResource(R.drawable.sexmale);
            mIvSex.setTag("0");
        }
        // These three fields are written only when the bean has a value, so an empty value leaves
        // the field's current text in place.
        if (!TextUtils.isEmpty(mBean.getSalarNo())) {
            et_student_card_no.setText(mBean.getSalarNo());
        }
        if (!TextUtils.isEmpty(mBean.getCardSerial())) {
            et_student_card_serial_no.setText(mBean.getCardSerial());
        }
        if (!TextUtils.isEmpty(mBean.getHomePhone())) {
            et_home_telephone.setText(mBean.getHomePhone());
        }

        transValue(R.array.identity_type, R.array.identity_type_code, mTvIdentityType, mBean.getIdentityType());
        // Setting the id number fires the id TextWatcher; a number accepted by
        // CheckInput.isIDNumber overwrites the birthday and constellation set above with values
        // derived from it.
        mEtIdentityNo.setText(mBean.getIdentityNo());
        transValue(13, mTvMaritalStatus, mBean.getMaritalStatus());
        mEtHeight.setText(mBean.getHeight());
        mEtWeight.setText(mBean.getWeight() == null ? "" : mBean.getWeight());

        mTvBeginTime.setText(mBean.getBeginTime());
        mTvEndTime.setText(mBean.getEndTime());
        transValue(R.array.student_type, R.array.student_type_code, mTvType, mBean.getType());
        // Suppresses the faculty watcher only for an existing student; a new one gets a fresh
        // order number requested for its faculty.
        isSettingStoredFaculty = !"-1".equals(mBean.getId());
        // Only the text is cleared when the bean has no organization, so a tag set earlier from
        // the inorg extra stays.
        if (mBean.getOrganization() != null) {
            mTvFaculty.setTag(mBean.getOrganization().getId());
            mTvFaculty.setText(mBean.getOrganization().getName() == null ? "" : mBean.getOrganization().getName());
        } else {
            mTvFaculty.setText("");
        }
        isSettingStoredFaculty = false;

        // Program, grade and class each keep an id in the tag and a label in the text; missing ids
        // become "" so the picker checks in onClick treat them as not chosen.
        if (!TextUtils.isEmpty(mBean.getMajorId())) {
            mTvProgram.setTag(mBean.getMajorId());
        } else {
            mTvProgram.setTag("");
        }
        if (!TextUtils.isEmpty(mBean.getMajorName())) {
            mTvProgram.setText(mBean.getMajorName());
        } else {
            mTvProgram.setText("");
        }

        transValue(6, mTvEduBack, mBean.getAcademicBackground());
        transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, mTvDegree, mBean.getDegree());
        mEtEduSystem.setText(mBean.getEduSystem());
        mEtProId.setText(mBean.getProfId());
        mEtForeignLanguageLevle.setText(mBean.getForeignLanguageLevel());
        mTvApartmentInfo.setText(mBean.getApartmentInfo());
        mEtTelephone.setText(mBean.getTelephone());
        mEtEmail.setText(mBean.getEmail());
        mEtAddress.setText(mBean.getAddress());
        mEtPostalCode.setText(mBean.getPostalCode());
        mEtRemark.setText(mBean.getRemark());
        if (!TextUtils.isEmpty(mBean.getGrade())) {
            mEtGrade.setTag(mBean.getGrade());
        } else {
            mEtGrade.setTag("");
        }
        if (!TextUtils.isEmpty(mBean.getGradeName())) {
            mEtGrade.setText(mBean.getGradeName());
        } else {
            mEtGrade.setText("");
        }

        // The class tag takes getClassName and the text takes getClassRealName, matching what the
        // submit methods send back for these two fields.
        if (!TextUtils.isEmpty(mBean.getClassName())) {
            mEtClassName.setTag(mBean.getClassName());
        } else {
            mEtClassName.setTag("");
        }
        if (!TextUtils.isEmpty(mBean.getClassRealName())) {
            mEtClassName.setText(mBean.getClassRealName());
        } else {
            mEtClassName.setText("");
        }

        // Standard major fields are only written when present, leaving the empty layout values
        // otherwise.
        if (!TextUtils.isEmpty(mBean.getProgram())) {
            et_standard_major.setText(mBean.getProgram());
        }
        if (!TextUtils.isEmpty(mBean.getProgramId())) {
            et_standard_major.setTag(mBean.getProgramId());
        }

        // A student with an account is shown as linked: the switch is checked and made
        // non-clickable, and the account rows appear with the trimmed telephone as account.
        if (mBean.isCreateUser()) {
            is_create_user_switch.setChecked(true);
            is_create_user_switch.setClickable(false);
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
            et_act_basic_infor_account_tv.setText(mBean.getTelephone().trim());
            et_nickName.setText(mBean.getNickname() != null ? mBean.getNickname() : "");

            // After the user has changed the password, only a fixed placeholder is shown and the
            // field is locked; otherwise the initial password is shown with the cursor at its end.
            if (mBean.isPasswordChanged()) {
                et_act_basic_infor_password_tv.setText("用户已修改");
                et_act_basic_infor_password_tv.setEnabled(false);
            } else {
                et_act_basic_infor_password_tv.setText(mBean.getInitPassword());
                if (!TextUtils.isEmpty(mBean.getInitPassword())) {
                    et_act_basic_infor_password_tv.setSelection(mBean.getInitPassword().length());
                }
            }
        }

        //来自公寓关联的学生，以下信息不能修改
        if (isFromApartment) {
            // Students linked from an apartment keep their name, identity, student number and card
            // data fixed; the identity type row loses its click listener so its dialog cannot
            // open.
            mEtName.setEnabled(false);
            mLlIdentityType.setOnClickListener(null);
            mTvIdentityType.setEnabled(false);
            mEtIdentityNo.setEnabled(false);
            mEtStudentNo.setEnabled(false);
            et_student_card_no.setEnabled(false);
            et_student_card_serial_no.setEnabled(false);

            mLlTelephone.setVisibility(View.GONE);
        }
    }

    private void findView() {
        // Binds every view by id; the views are used by every other method, so this must run
        // first.
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mLlImage = (LinearLayout) findViewById(R.id.ll_image);
        mLlStudentNo = (LinearLayout) findViewById(R.id.ll_student_no);
        mLlBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        mLlNation = (LinearLayout) findViewById(R.id.ll_nation);
        mLlPeoples = (LinearLayout) findViewById(R.id.ll_peoples);
        mLlNativePlace = (LinearLayout) findViewById(R.id.ll_native_place);
        mLlSourcePlace = (LinearLayout) findViewById(R.id.ll_source_place);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mLlIdentityType = (LinearLayout) findViewById(R.id.ll_identity_type);
        mLlIdentityNo = (LinearLayout) findViewById(R.id.ll_identity_no);
        mLlPolitics = (LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus);
        mLlMaritalStatus = (LinearLayout) findViewById(R.id.ll_marital_status);
        mLlHeight = (LinearLayout) findViewById(R.id.ll_height);
        mLlBloodType = (LinearLayout) findViewById(R.id.ll_blood_type);
        ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);
        ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);

        mLlBeginTime = (LinearLayout) findViewById(R.id.ll_begin_time);
        mLlEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        mLlType = (LinearLayout) findViewById(R.id.ll_type);
        mLlFaculty = (LinearLayout) findViewById(R.id.ll_faculty);
        mLlProgram = (LinearLayout) findViewById(R.id.ll_program);
        mLlGrade = (LinearLayout) findViewById(R.id.ll_grade);
        mLlClassName = (LinearLayout) findViewById(R.id.ll_class_name);
        mLlEduBack = (LinearLayout) findViewById(R.id.ll_edu_back);
        mLlDegree = (LinearLayout) findViewById(R.id.ll_degree);
        mLlEduSystem = (LinearLayout) findViewById(R.id.ll_edu_system);
        mLlProId = (LinearLayout) findViewById(R.id.ll_prof_id);
        mLlForeignLanguageLevle = (LinearLayout) findViewById(R.id.ll_foreign_language_level);
        mLlTelephone = (LinearLayout) findViewById(R.id.ll_telephone);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlPostalCode = (LinearLayout) findViewById(R.id.ll_postal_code);
        mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);
        ll_standard_major = (LinearLayout) findViewById(R.id.ll_standard_major);
        ll_studyWay = (LinearLayout) findViewById(R.id.ll_study_way);

        mLlFaceTitle = (LinearLayout) findViewById(R.id.ll_face_title);
        mLlFaceContent = (LinearLayout) findViewById(R.id.ll_face_content);

        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvPeoples = (TextView) findViewById(R.id.tv_peoples);
        mIvSex = (ImageView) findViewById(R.id.iv_act_basic_infor_sex);
        mTvPolitics = (TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);

        mTvBloodType = (TextView) findViewById(R.id.tv_blood_type);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);

        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvIdentityType = (TextView) findViewById(R.id.tv_identity_type);
        mTvStudyWay = (TextView) findViewById(R.id.tv_study_way);
        et_standard_major = (TextView) findViewById(R.id.et_standard_major);
        mTvApartmentInfo = (TextView) findViewById(R.id.tv_apartment_info);

        mCivImage = (ImageView) findViewById(R.id.civ_image);
        mEtOrderNum = (EditText) findViewById(R.id.et_act_basic_infor_order);
        mTvFaculty = (TextView) findViewById(R.id.tv_faculty);
        mTvProgram = (TextView) findViewById(R.id.tv_program);
        mEtGrade = (TextView) findViewById(R.id.et_grade);
        mEtClassName = (TextView) findViewById(R.id.et_class_name);
        mTvEduBack = (TextView) findViewById(R.id.tv_edu_back);
        mTvDegree = (TextView) findViewById(R.id.tv_degree);
        mEtName = (EditText) findViewById(R.id.et_act_basic_infor_name);
        mEtNativePlace = (TextView) findViewById(R.id.et_native_place);
        mEtSourcePlace = (TextView) findViewById(R.id.et_source_place);
        mEtStudentNo = (EditText) findViewById(R.id.et_student_no);
        mEtIdentityNo = (EditText) findViewById(R.id.et_identity_no);
        mEtHeight = (EditText) findViewById(R.id.et_height);
        mEtWeight = (EditText) findViewById(R.id.et_act_basic_infor_weight);
        mEtTelephone = (EditText) findViewById(R.id.et_telephone);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtEduSystem = (EditText) findViewById(R.id.et_edu_system);
        mEtProId = (EditText) findViewById(R.id.et_prof_id);
        mEtForeignLanguageLevle = (EditText) findViewById(R.id.et_foreign_language_level);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtPostalCode = (EditText) findViewById(R.id.et_postal_code);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
        // The title bar's right-hand text is the save button and routes through this activity's
        // onClick.
        mTvSave.setOnClickListener(this);

        is_create_user_switch = (ToggleButton) findViewById(R.id.is_create_user_switch);
        ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
        et_nickName = (EditText) findViewById(R.id.et_nickName);
        ll_act_basic_infor_account = (LinearLayout) findViewById(R.id.ll_act_basic_infor_account);
        ll_act_basic_infor_password = (LinearLayout) findViewById(R.id.ll_act_basic_infor_password);
        et_act_basic_infor_account_tv = (TextView) findViewById(R.id.et_act_basic_infor_account_tv);
        et_act_basic_infor_password_tv = (EditText) findViewById(R.id.et_act_basic_infor_password_tv);

        et_student_card_no = (EditText) findViewById(R.id.et_student_card_no);
        et_student_card_serial_no = (EditText) findViewById(R.id.et_student_card_serial_no);
        et_home_telephone = (EditText) findViewById(R.id.et_home_telephone);


        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);

        bottom_textView1 = (TextView) findViewById(R.id.bottom_textView1);
        bottom_textView2 = (TextView) findViewById(R.id.bottom_textView2);
        bottom_textView3 = (TextView) findViewById(R.id.bottom_textView3);

        delete_image1 = (TextView) findViewById(R.id.delete_image1);
        delete_image2 = (TextView) findViewById(R.id.delete_image2);
        delete_image3 = (TextView) findViewById(R.id.delete_image3);


        // Tapping a slot opens a single-photo picker under request code 1031, 1032 or 1033, and
        // the picked file is uploaded at once. A non-null tag on the image view stops the picker
        // from opening.
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageView1.getTag() != null)
                    return;
                MediaOptions opt = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (opt != null) {
                    MediaPickerActivity.open(StudentBasicInforActivity.this, 1031, opt);
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageView2.getTag() != null)
                    return;
                MediaOptions opt = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (opt != null) {
                    MediaPickerActivity.open(StudentBasicInforActivity.this, 1032, opt);
                }
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageView3.getTag() != null)
                    return;
                MediaOptions opt = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (opt != null) {
                    MediaPickerActivity.open(StudentBasicInforActivity.this, 1033, opt);
                }
            }
        });

        // Each delete button reads the FaceMemberPhoto that showPhotos stored in its tag and
        // deletes it by id together with its slot index.
        delete_image1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaceMemberPhoto face = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(face.getId() + "", 0);
            }
        });

        delete_image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaceMemberPhoto face = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(face.getId() + "", 1);
            }
        });

        delete_image3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaceMemberPhoto face = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(face.getId() + "", 2);
            }
        });

    }

    /**
     * Face photos in server order; index i is drawn into slot i, and entries beyond the third are
     * not shown.
     */
    private List<FaceMemberPhoto> faceMemberPhotos = new ArrayList<>();

    private void addListener() {
        // Rows route clicks to onClick by id; the watchers below keep derived fields in step with
        // typed ones.
        mCivImage.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mLlImage.setOnClickListener(this);
        mLlStudentNo.setOnClickListener(this);
        mLlBirthday.setOnClickListener(this);
        mLlNation.setOnClickListener(this);
        mLlPeoples.setOnClickListener(this);
        mLlNativePlace.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlIdentityType.setOnClickListener(this);
        mLlIdentityNo.setOnClickListener(this);
        mLlPolitics.setOnClickListener(this);
        mLlMaritalStatus.setOnClickListener(this);
        mLlHeight.setOnClickListener(this);

        mLlBloodType.setOnClickListener(this);
        ll_constellation.setOnClickListener(this);
        ll_zodiac.setOnClickListener(this);
        // Both the row and its text view open the same dialog, so a tap on the label works too.
        tv_constellation.setOnClickListener(this);
        tv_zodiac.setOnClickListener(this);

        ll_studyWay.setOnClickListener(this);
        mLlBeginTime.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);
        mLlType.setOnClickListener(this);
        mLlFaculty.setOnClickListener(this);
        mLlProgram.setOnClickListener(this);
        mLlGrade.setOnClickListener(this);
        mLlClassName.setOnClickListener(this);
        mLlEduBack.setOnClickListener(this);
        mLlDegree.setOnClickListener(this);
        mLlEduSystem.setOnClickListener(this);
        mLlProId.setOnClickListener(this);
        mLlForeignLanguageLevle.setOnClickListener(this);
        mLlTelephone.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mLlPostalCode.setOnClickListener(this);
        mLlRemark.setOnClickListener(this);
        ll_standard_major.setOnClickListener(this);
        mTvFaculty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any faculty text change requests the next order number for the faculty id in the
                // tag, except while setViewValues restores a stored faculty. A missing tag sends
                // an empty orgId.
                if (isSettingStoredFaculty) {
                    return;
                }
                String deptId = mTvFaculty.getTag() != null ? mTvFaculty.getTag().toString() : "";
                getMaxOrderNum(deptId);
            }
        });
        mEtTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone turns account creation off and makes the switch clickable
                // again, since the account field takes this phone number.
                if (TextUtils.isEmpty(mEtTelephone.getText().toString()) && is_create_user_switch.isChecked()) {
                    is_create_user_switch.setChecked(false);
                    is_create_user_switch.setClickable(true);
                    showLayoutBySwitch(is_create_user_switch);
                }
            }
        });

        mEtIdentityNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable idcardString) {
                String idcard = idcardString.toString();
                // Derives the birthday from the id number once CheckInput.isIDNumber accepts it.
                // Characters at indexes 6 to 13 hold the date: digits reading 20010315 there give
                // "2001-03-15", which then feeds getConstellation.
                if (!TextUtils.isEmpty(idcard) && CheckInput.isIDNumber(idcard)) {
                    String year = idcard.substring(6, 10);
                    String month = idcard.substring(10, 12);
                    String dates = idcard.substring(12, 14);
                    String birthdar = year + "-" + month + "-" + dates;
                    mTvBirthday.setText(birthdar);
                    getConstellation(birthdar);
                }
            }
        });

        is_create_user_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped when onClick runs. Turning it on needs a valid
                // mobile number and then lets checkPhoneNumber settle the final state; turning it
                // off just hides the account rows.
                if (is_create_user_switch.isChecked()) {
                    String phoneNumber = mEtTelephone.getText().toString().trim();
                    if (!CheckInput.isMobileNO(phoneNumber)) {
                        ToastUtil.showS(context, "请输入11位手机号码");
                        // An invalid number undoes the flip at once, so the switch never stays on
                        // without a usable phone.
                        is_create_user_switch.setChecked(false);
                    } else {
                        checkPhoneNumber(phoneNumber, is_create_user_switch);
                    }
                } else {
                    showLayoutBySwitch(is_create_user_switch);
                }
            }
        });
        mLlSourcePlace.setOnClickListener(this);
    }

    public void getConstellation(String birthdar) {
        // Maps a yyyy-MM-dd date to a constellation label and code. edgeday[m] is the first day of
        // month m (0-based) that belongs to entry m; earlier days belong to entry m-1, and January
        // days before edgeday[0] wrap to entry 11. Unparsable text leaves the field unchanged.
        int[] edgeday = getResources().getIntArray(R.array.constellation_edgeday);
        String[] items = getResources().getStringArray(R.array.constellation_item);
        String[] codes = getResources().getStringArray(R.array.constellation_code);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(birthdar);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(date);
            int month = startCal.get(Calendar.MONTH);
            int day = startCal.get(Calendar.DAY_OF_MONTH);
            // Example: for a date in month index 4 whose day is below edgeday[4], month becomes 3
            // and entry 3 is chosen.
            if (day < edgeday[month]) {
                month = month - 1;
            }
            if (month >= 0) {
                tv_constellation.setText(items[month]);
                tv_constellation.setTag(codes[month]);
            } else {
                tv_constellation.setText(items[11]);
                tv_constellation.setTag(codes[11]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches row clicks. Screens that return data use startActivityForResult with codes
        // handled in onActivityResult; coded lists use showSelectDialog with a target view.
        switch (v.getId()) {
            case R.id.civ_image:
                // Preview prefers the cropped local file not yet uploaded over the saved large
                // URL; with neither, the tap does nothing.
                String uri2 = portraitFile != null ? "file://" + portraitFile.getAbsolutePath() : largeUrl;
                if (!TextUtils.isEmpty(uri2)) {
                    Uri uri = Uri.parse(uri2);
                    Intent it = new Intent(context, PhotoActivity.class);
                    it.putExtra("photo", uri);
                    startActivity(it);//查看大图
                }
                break;
            case R.id.ll_act_basic_infor_politicalStatus:
                showSelectDialog(4, mTvPolitics);
                break;
            case R.id.ll_begin_time:
                showDateSelecterBeforeNow(mTvBeginTime);
                break;
            case R.id.ll_birthday:
                showDateSelecterBeforeNow(mTvBirthday);
                break;
            case R.id.ll_blood_type:
                showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
                break;
            case R.id.ll_class_name:
                //班级
                String gradeId = (String) mEtGrade.getTag();
                // The org levels form a chain of faculty, program, grade and class: each picker
                // needs the id held in the tag of the level above, and a missing one stops with a
                // toast.
                if (TextUtils.isEmpty(gradeId)) {
                    showCustomToast("请先选择年级");
                    return;
                }
                Intent intent0 = new Intent(context, ApartmentOrgMgrClassActivity.class);
                intent0.putExtra("orgId", gradeId);
                intent0.putExtra("collegeId", collegeId);
                intent0.putExtra("type", 1);
                startActivityForResult(intent0, 10809);
                break;
            case R.id.ll_constellation:
            case R.id.tv_constellation:
                showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
                break;
            case R.id.ll_degree:
                showSelectDialog(R.array.edu_degree_item, R.array.edu_degree_item_code, mTvDegree);
                break;
            case R.id.ll_edu_back:
                showSelectDialog(6, mTvEduBack);
                break;
            case R.id.ll_end_time:
                showDateSelecterNormal(mTvEndTime);
                break;
            case R.id.ll_faculty:
                // Faculty picker starts from the top (empty parentId) with filtering on; its
                // result clears every level below.
                Intent intent = new Intent(context, OrgSelectActivity.class);
                intent.putExtra("isFilter", true);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("parentId", "");
                startActivityForResult(intent, SELECTORG_REQUEST);
                break;
            case R.id.ll_grade:
                //年级
                String majorId = (String) mTvProgram.getTag();
                if (TextUtils.isEmpty(majorId)) {
                    showCustomToast("请先选择专业");
                    return;
                }
                Intent intent1 = new Intent(context, ApartmentOrgMgrGradeActivity.class);
                intent1.putExtra("orgId", majorId);
                intent1.putExtra("collegeId", collegeId);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 10808);
                break;
            case R.id.ll_identity_type:
                showSelectDialog(R.array.identity_type, R.array.identity_type_code, mTvIdentityType);
                break;
            case R.id.ll_image:
                //头像
                final MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                // Portrait picking is two steps: the picker returns to REQUEST_MEDIA, which sends
                // the photo to the cropper, and the cropped bytes arrive under REQUEST_CUTPIC.
                if (options != null) {
                    MediaPickerActivity.open(this, REQUEST_MEDIA, options);
                }
                break;
            case R.id.ll_marital_status:
                showSelectDialog(13, mTvMaritalStatus);
                break;
            case R.id.ll_nation:
                showSelectCountry(mTvNation);
                break;
            case R.id.ll_native_place:
                //籍贯
                HousingRule rule1 = new HousingRule();
                // Native place and source place both open StudentSpecialPlaceValueActivity with a
                // rule of type 1; they differ in request code (1102 and 1101) and title, and their
                // results come back with result code 1103.
                rule1.setType(1);
                startActivityForResult(new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", rule1)
                        .putExtra("title", "请选择籍贯"), 1102);

                break;
            case R.id.ll_peoples:
                showSelectDialog(2, mTvPeoples);
                break;
            case R.id.ll_program:
                String faultyId = (String) mTvFaculty.getTag();
                String faultyName = mTvFaculty.getText().toString();
                // Program picking needs a faculty id; the faculty id and name are passed so the
                // picker lists that faculty's programs.
                if (TextUtils.isEmpty(faultyId)) {
                    showCustomToast("请先选择院系");
                    return;
                }
                //专业
                Intent intent2 = new Intent(context, ApartmentOrgMgrActivity.class);
                intent2.putExtra("collegeId", collegeId);
                intent2.putExtra("orgId", faultyId);
                intent2.putExtra("orgName", faultyName);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, MAJOR_REQUEST);
                break;
            case R.id.ll_sex://性别代码 1-女，0-男
                // The sex picker's result is read under SEXREQUEST in onActivityResult.
                Intent _intent = new Intent(context, SexSelectActivity.class);
                _intent.putExtra("REQUESTFROM", 100);
                startActivityForResult(_intent, SEXREQUEST);
                break;
            case R.id.ll_source_place:
                //生源地
                HousingRule rule2 = new HousingRule();
                rule2.setType(1);
                startActivityForResult(new Intent(context, StudentSpecialPlaceValueActivity.class).putExtra("item", rule2), 1101);
                break;
            case R.id.ll_standard_major://标准专业
                Intent intent3 = new Intent(context, SelectMajorsActivity.class);
                // Single choice; the picked Major returns under request code 2001 in the "major"
                // extra.
                intent3.putExtra("multichoice", false);//单选还是多选
                startActivityForResult(intent3, 2001);
                break;
            case R.id.ll_study_way:
                showSelectDialog(R.array.study_way_item, R.array.study_way_code, mTvStudyWay);
                break;
            case R.id.ll_type:
                showSelectDialog(R.array.student_type, R.array.student_type_code, mTvType);
                break;
            case R.id.ll_zodiac:
            case R.id.tv_zodiac:
                showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
                break;
            case R.id.tv_titlebar_right:
                // Saving starts here and runs validate, uploadPortraitPic, then doUpdate or
                // doInfoSubmit.
                validate();
                break;

        }
    }

    private void validate() {
        // Checks connectivity, a non-empty name and, unless the student came from an apartment, a
        // valid mobile number, then starts the save chain. Apartment-linked students may be saved
        // with no phone at all.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            showCustomToast("姓名不能为空");
            return;
        }
        if (!isFromApartment && "".equals(mEtTelephone.getText().toString().trim())) {
            showCustomToast("手机号码不能为空");
            return;
        }
        if (!isFromApartment && !"".equals(mEtTelephone.getText().toString().trim())) {
            if (!CheckInput.isMobileNO(mEtTelephone.getText().toString().trim())) {
                showCustomToast("手机号码格式不正确");
                return;
            }
        }
        uploadPortraitPic();
    }

    /**
     * 上传头像
     */
    public void uploadPortraitPic() {
        // With a cropped portrait, uploads it first and saves only if the upload succeeds; without
        // one, saves at once with the current URLs. A bean whose id is not "-1" is updated and
        // anything else is inserted.
        RequestParams rp = HttpTools.getRequestParams();
        //上传附件信息传userId  tokenId  images descriptions
        rp.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (portraitFile != null) {
            rp.addBodyParameter("images", portraitFile);
            rp.addBodyParameter("descriptions", "student portrait");
            LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
            showProcess();
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, rp, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传头像");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        Log.i("info", "upload portrait->" + json.toString());
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("result");
                            List<ImageContainer> persons = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            // The first container's small URL becomes the portrait and its large
                            // URL the preview image sent on save.
                            imageUrl = persons.get(0).getSmall().getUrl();
                            largeUrl = persons.get(0).getLarge().getUrl();
                            // The temp file is deleted and cleared so a later save does not upload
                            // the same portrait again.
                            bitmap = null;
                            portraitFile.delete();
                            portraitFile = null;
                            stopProcess();

                            if (mBean != null && !mBean.getId().equals("-1")) {
                                doUpdate(mBean);
                            } else {
                                doInfoSubmit();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        showCustomToast("头像上传失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    stopProcess();
                    showCustomToast("头像上传失败,稍后请重试");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            // No new portrait: the save goes straight to update or insert with the URLs loaded
            // from the bean or left from an earlier upload.
            if (mBean != null && mBean.getId() != null && !mBean.getId().equals("-1")) {
                doUpdate(mBean);
            } else {
                doInfoSubmit();
            }
        }
    }

    private void doInfoSubmit() {
        // Builds a fresh OrganStudentBean from the form and posts it as UTF-8 JSON to the insert
        // endpoint. Each coded field sends its view tag, or "" when no tag is set.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", collegeId);
        OrganStudentBean bean = new OrganStudentBean();
        bean.setCollegeId(collegeId);
        bean.setName(mEtName.getText().toString().trim());
        bean.setImageUrl(imageUrl);
        bean.setLargeImageUrl(largeUrl);
        bean.setStudentNo(mEtStudentNo.getText().toString());
        bean.setBirthday(mTvBirthday.getText().toString());

        bean.setSalarNo(et_student_card_no.getText().toString());
        bean.setCardSerial(et_student_card_serial_no.getText().toString());
        bean.setHomePhone(et_home_telephone.getText().toString());

        // An empty nation text sends empty name and id; a text without a tag sends the name and
        // leaves nationId unset.
        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
            bean.setNation(mTvNation.getText().toString());
            if (mTvNation.getTag() != null) {
                bean.setNationId(mTvNation.getTag().toString());
            }
        } else {
            bean.setNation("");
            bean.setNationId("");
        }

        if (mTvPeoples.getTag() != null) {
            bean.setPeoples(mTvPeoples.getTag().toString());
        } else {
            bean.setPeoples("");
        }
        if (mTvStudyWay.getTag() != null) {
            // The study way tag must parse as an int; with no tag 0 is sent.
            bean.setFullTime(Integer.parseInt(mTvStudyWay.getTag().toString()));
        } else {
            bean.setFullTime(0);
        }
        if (mTvPolitics.getTag() != null) {
            bean.setPoliticalStatus(mTvPolitics.getTag().toString());
        } else {
            bean.setPoliticalStatus("");
        }
        bean.setNativePlace(mEtNativePlace.getText().toString());
        bean.setSourcePlace(mEtSourcePlace.getText().toString());
        bean.setSourcePlaceCode(mEtSourcePlace.getTag() == null ? "" : mEtSourcePlace.getTag().toString());
        bean.setSex(mIvSex.getTag() == null ? "" : mIvSex.getTag().toString());
        if (mTvIdentityType.getTag() != null) {
            bean.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            bean.setIdentityType("");
        }
        bean.setIdentityNo(mEtIdentityNo.getText().toString());
        if (mTvMaritalStatus.getTag() != null) {
            bean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
        } else {
            bean.setMaritalStatus("");
        }
        bean.setHeight(mEtHeight.getText().toString());
        bean.setWeight(mEtWeight.getText().toString());
        if (mTvBloodType.getTag() != null) {
            bean.setBloodType(mTvBloodType.getTag().toString());
        } else {
            bean.setBloodType("");
        }
        if (tv_constellation.getTag() != null) {
            bean.setConstellation(tv_constellation.getTag().toString());
        } else {
            bean.setConstellation("");
        }
        if (tv_zodiac.getTag() != null) {
            bean.setZodiac(tv_zodiac.getTag().toString());
        } else {
            bean.setZodiac("");
        }
        bean.setNickname(et_nickName.getText().toString());
        bean.setBeginTime(mTvBeginTime.getText().toString());
        bean.setEndTime(mTvEndTime.getText().toString());
        if (mTvType.getTag() != null) {
            bean.setType(mTvType.getTag().toString());
        } else {
            bean.setType("");
        }
        // A faculty tag of "-1" counts as none; otherwise it becomes both faculty and
        // oldOrganizationId of the new record.
        if (mTvFaculty.getTag() != null && !"-1".equals(mTvFaculty.getTag().toString())) {
            bean.setFaculty(mTvFaculty.getTag().toString());
            bean.setOldOrganizationId(mTvFaculty.getTag().toString());
        } else {
            bean.setFaculty("");
            bean.setOldOrganizationId("");
        }
        // Labels for major, grade and class are sent only together with a non-empty id; with no id
        // both label and id go as "".
        if (mTvProgram.getTag() != null && !"".equals(mTvProgram.getTag().toString())) {
            bean.setMajorName(mTvProgram.getText().toString());
            bean.setMajorId(mTvProgram.getTag().toString());
        } else {
            bean.setMajorName("");
            bean.setMajorId("");
        }

        if (mEtGrade.getTag() != null && !"".equals(mEtGrade.getTag().toString())) {
            bean.setGradeName(mEtGrade.getText().toString());
            bean.setGrade(mEtGrade.getTag().toString());
        } else {
            bean.setGradeName("");
            bean.setGrade("");
        }

        if (mEtClassName.getTag() != null && !"".equals(mEtClassName.getTag().toString())) {
            bean.setClassRealName(mEtClassName.getText().toString());
            bean.setClassName(mEtClassName.getTag().toString());
        } else {
            bean.setClassRealName("");
            bean.setClassName("");
        }

        if (mTvEduBack.getTag() != null) {
            bean.setAcademicBackground(mTvEduBack.getTag().toString());
        } else {
            bean.setAcademicBackground("");
        }
        if (mTvDegree.getTag() != null) {
            bean.setDegree(mTvDegree.getTag().toString());
        } else {
            bean.setDegree("");
        }


        bean.setEduSystem(mEtEduSystem.getText().toString());
        bean.setProfId(mEtProId.getText().toString());
        bean.setForeignLanguageLevel(mEtForeignLanguageLevle.getText().toString());
        bean.setTelephone(mEtTelephone.getText().toString().trim());
        bean.setEmail(mEtEmail.getText().toString());
        bean.setAddress(mEtAddress.getText().toString());
        bean.setPostalCode(mEtPostalCode.getText().toString());
        bean.setRemark(mEtRemark.getText().toString());
        bean.setCreator(AppConstants.TOKENINFO.getUserId());
        // The order number is parsed as a double and an empty field sends 0. Example: "42" sends
        // 42.0.
        if (!"".equals(mEtOrderNum.getText().toString())) {
            bean.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        } else {
            bean.setOrderNum(0d);
        }
        bean.setOfficial(isOfficial);

        // Account creation needs an initial password unless the phone matched an existing account
        // whose password was already changed; a missing password stops the save after closing the
        // progress dialog.
        if (is_create_user_switch.isChecked()) {
            bean.setCreateUser(true);
            bean.setNickname(et_nickName.getText().toString());
            if (user != null) {
                if (user.isInitPassword()) {
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showS(context, "请设置初始密码");
                        stopProcess();
                        return;
                    }
                    bean.setInitPassword(password);
                }
            } else {
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showS(context, "请设置初始密码");
                    stopProcess();
                    return;
                }
                bean.setInitPassword(password);
            }
        }

        //标准专业
        if (!TextUtils.isEmpty(et_standard_major.getText())) {
            // Standard major is only sent when chosen; otherwise these fields stay unset on the
            // new bean.
            bean.setProgram(et_standard_major.getText().toString().trim());
        }
        if (!TextUtils.isEmpty((CharSequence) et_standard_major.getTag())) {
            bean.setProgramId((String) et_standard_major.getTag());
        }


        // The bean goes as a JSON body, while the token and college stay in the query string.
        rp.setHeader("Content-Type", "application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
            Log.i("info", (JSONBuilder.getBuilder().toJson(bean).toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_STUDENT, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "add student **************************" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    // getInt, unlike optInt elsewhere, throws when "code" is missing, which lands
                    // in the catch and only closes the progress dialog.
                    if (json.getInt("code") == 200) {
                        Log.i("info", "json->" + json.getJSONObject("body"));
                        stopProcess();
                        showCustomToast("添加学生成功");
                        // The trimmed name goes back to the caller with RESULT_OK before the
                        // screen closes.
                        Intent data = new Intent();
                        data.putExtra("name", mEtName.getText().toString().trim());
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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

    private void doUpdate(OrganStudentBean bean) {
        // Writes the form back into the given bean, mBean as loaded by getData, and PUTs it as
        // JSON, so fields the form lacks keep their loaded values.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", collegeId);
        bean.setSalarNo(et_student_card_no.getText().toString());
        bean.setCardSerial(et_student_card_serial_no.getText().toString());
        bean.setHomePhone(et_home_telephone.getText().toString());
        bean.setCollegeId(collegeId);
        bean.setName(mEtName.getText().toString().trim());
        bean.setImageUrl(imageUrl);
        bean.setLargeImageUrl(largeUrl);
        bean.setStudentNo(mEtStudentNo.getText().toString());
        bean.setBirthday(mTvBirthday.getText().toString());


        if (!TextUtils.isEmpty(mTvNation.getText().toString())) {
            bean.setNation(mTvNation.getText().toString());
            if (mTvNation.getTag() != null) {
                bean.setNationId(mTvNation.getTag().toString());
            }
        } else {
            bean.setNation("");
            bean.setNationId("");
        }
        if (mTvPeoples.getTag() != null) {
            bean.setPeoples(mTvPeoples.getTag().toString());
        } else {
            bean.setPeoples("");
        }
        if (mTvPolitics.getTag() != null) {
            bean.setPoliticalStatus(mTvPolitics.getTag().toString());
        } else {
            bean.setPoliticalStatus("");
        }
        bean.setNativePlace(mEtNativePlace.getText().toString());
        bean.setSourcePlace(mEtSourcePlace.getText().toString());
        bean.setSourcePlaceCode(mEtSourcePlace.getTag() == null ? "" : mEtSourcePlace.getTag().toString());
        bean.setSex(mIvSex.getTag() == null ? "" : mIvSex.getTag().toString());
        if (mTvIdentityType.getTag() != null) {
            bean.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            bean.setIdentityType("");
        }
        bean.setIdentityNo(mEtIdentityNo.getText().toString());

        if (mTvMaritalStatus.getTag() != null) {
            bean.setMaritalStatus(mTvMaritalStatus.getTag().toString());
        } else {
            bean.setMaritalStatus("");
        }
        bean.setHeight(mEtHeight.getText().toString());
        bean.setWeight(mEtWeight.getText().toString());
        if (mTvBloodType.getTag() != null) {
            bean.setBloodType(mTvBloodType.getTag().toString());
        } else {
            bean.setBloodType("");
        }
        if (tv_constellation.getTag() != null) {
            bean.setConstellation(tv_constellation.getTag().toString());
        } else {
            bean.setConstellation("");
        }
        if (tv_zodiac.getTag() != null) {
            bean.setZodiac(tv_zodiac.getTag().toString());
        } else {
            bean.setZodiac("");
        }
        if (mTvStudyWay.getTag() != null) {
            bean.setFullTime(Integer.parseInt(mTvStudyWay.getTag().toString()));
        } else {
            bean.setFullTime(0);
        }
        if (mTvIdentityType.getTag() != null) {
            bean.setIdentityType(mTvIdentityType.getTag().toString());
        } else {
            bean.setIdentityType("");
        }

        bean.setNickname(et_nickName.getText().toString());
        bean.setBeginTime(mTvBeginTime.getText().toString());
        bean.setEndTime(mTvEndTime.getText().toString());
        if (mTvType.getTag() != null) {
            bean.setType(mTvType.getTag().toString());
        } else {
            bean.setType("");
        }
        // An existing oldOrganizationId is kept, so the record carries its previous org next to
        // the new faculty; only an empty one takes the current faculty.
        if (mTvFaculty.getTag() != null && !"-1".equals(mTvFaculty.getTag().toString())) {
            bean.setFaculty(mTvFaculty.getTag().toString());
            if (bean.getOldOrganizationId() == null || "".equals(bean.getOldOrganizationId())) {
                bean.setOldOrganizationId(mTvFaculty.getTag().toString());
            }
        } else {
            bean.setFaculty("");
            bean.setOldOrganizationId("");
        }
        if (mTvProgram.getTag() != null && !"".equals(mTvProgram.getTag().toString())) {
            bean.setMajorName(mTvProgram.getText().toString());
            bean.setMajorId(mTvProgram.getTag().toString());
        } else {
            bean.setMajorName("");
            bean.setMajorId("");
        }

        if (mEtGrade.getTag() != null && !"".equals(mEtGrade.getTag().toString())) {
            bean.setGradeName(mEtGrade.getText().toString());
            bean.setGrade(mEtGrade.getTag().toString());
        } else {
            bean.setGradeName("");
            bean.setGrade("");
        }

        if (mEtClassName.getTag() != null && !"".equals(mEtClassName.getTag().toString())) {
            bean.setClassRealName(mEtClassName.getText().toString());
            bean.setClassName(mEtClassName.getTag().toString());
        } else {
            bean.setClassRealName("");
            bean.setClassName("");
        }

        if (mTvEduBack.getTag() != null) {
            bean.setAcademicBackground(mTvEduBack.getTag().toString());
        } else {
            bean.setAcademicBackground("");
        }
        if (mTvDegree.getTag() != null) {
            bean.setDegree(mTvDegree.getTag().toString());
        } else {
            bean.setDegree("");
        }

        bean.setEduSystem(mEtEduSystem.getText().toString());
        bean.setProfId(mEtProId.getText().toString());
        bean.setForeignLanguageLevel(mEtForeignLanguageLevle.getText().toString());
        bean.setTelephone(mEtTelephone.getText().toString().trim());
        bean.setEmail(mEtEmail.getText().toString());
        bean.setAddress(mEtAddress.getText().toString());
        bean.setPostalCode(mEtPostalCode.getText().toString());
        bean.setRemark(mEtRemark.getText().toString());
        // Same order number rule as insert: empty sends 0, otherwise the text is parsed as a
        // double.
        if (!"".equals(mEtOrderNum.getText().toString())) {
            bean.setOrderNum(Double.parseDouble(mEtOrderNum.getText().toString()));
        } else {
            bean.setOrderNum(0.0d);
        }


        // Same password rule as insert. The nickname was already set above regardless of the
        // switch.
        if (is_create_user_switch.isChecked()) {
            bean.setCreateUser(true);
            if (user != null) {
                if (user.isInitPassword()) {
                    String password = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showS(context, "请设置初始密码");
                        stopProcess();
                        return;
                    }
                    bean.setInitPassword(password);
                }
            } else {
                String password = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showS(context, "请设置初始密码");
                    stopProcess();
                    return;
                }
                bean.setInitPassword(password);
            }
        }

        //标准专业
        if (!TextUtils.isEmpty(et_standard_major.getText())) {
            // Unlike insert, an empty standard major sends "" for both fields, so removing it is
            // saved.
            bean.setProgram(et_standard_major.getText().toString().trim());
        } else {
            bean.setProgram("");
        }
        if (!TextUtils.isEmpty((CharSequence) et_standard_major.getTag())) {
            bean.setProgramId((String) et_standard_major.getTag());
        } else {
            bean.setProgramId("");
        }

        rp.setHeader("Content-Type", "application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
            Log.i("info", (JSONBuilder.getBuilder().toJson(bean).toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_STUDENT_INFO, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "update employee **************************" + responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    if (json.getInt("code") == 200) {
                        stopProcess();
                        showCustomToast("信息修改成功");
                        // Closes without setting a result, unlike the insert path.
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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
        // Applies results. RESULT_OK results are matched by request code; source and native place
        // return result code 1103 and are handled in the branches after the switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SEXREQUEST://性别代码 1-女，0-男
                    // A sex code of 1 means female; any other parsed value falls back to male,
                    // matching the codes used in setViewValues.
                    if (Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString()) == 1) {
                        mIvSex.setBackgroundResource(R.drawable.sexfemale);
                        mIvSex.setTag("1");
                    } else {
                        mIvSex.setBackgroundResource(R.drawable.sexmale);
                        mIvSex.setTag("0");
                    }
                    break;

                case SELECTORG_REQUEST: {//院系
                    Organization faculty = (Organization) data.getSerializableExtra("item");
                    String facultyId = faculty.getId();
                    String faultyName = faculty.getName();
                    mTvFaculty.setText(faultyName);
                    mTvFaculty.setTag(facultyId);
                    // A new faculty invalidates every level below it: program, grade and class get
                    // empty text and "" tags so their pickers demand a fresh choice, and mEtProId
                    // is cleared.
                    mTvProgram.setText("");
                    mTvProgram.setTag("");
                    mEtGrade.setText("");
                    mEtGrade.setTag("");
                    mEtClassName.setText("");
                    mEtClassName.setTag("");
                    mEtProId.setText("");
                    break;
                }

                case MAJOR_REQUEST: {//专业
                    Organization program = (Organization) data.getSerializableExtra("item");
                    // A new program keeps the faculty but clears grade, class and mEtProId; a null
                    // item changes nothing.
                    if (program != null) {
                        mTvProgram.setText(program.getName());
                        mTvProgram.setTag(program.getId());
                        mEtGrade.setText("");
                        mEtGrade.setTag("");
                        mEtClassName.setText("");
                        mEtClassName.setTag("");
                        mEtProId.setText("");
                    }
                    break;
                }

                case REQUEST_MEDIA: {//裁切头像

                    // Only the first selected item is used, and only when it is a photo; its
                    // original path goes to the cropper.
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelected != null) {
                        String path;
                        MediaItem item = mSelected.get(0);
                        if (item.isPhoto()) {
                            path = mSelected.get(0).getPathOrigin(StudentBasicInforActivity.this);
                            Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
                            intent.putExtra("path", path);
                            startActivityForResult(intent, REQUEST_CUTPIC);
                        }

                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                }

                case REQUEST_CAMERA: {//拍照
                    Intent cameraIntent = new Intent(context, MyAuthPortraitCutActivity.class);
                    // Hands the cropper a fixed temp file under external storage.
                    cameraIntent.putExtra("path", Environment.getExternalStorageDirectory() + "/Android/data/com.brabeno.app/portrait_tmp/basic_portrait_tmp.jpg");
                    startActivityForResult(cameraIntent, REQUEST_CUTPIC);
                    break;
                }
                case REQUEST_CUTPIC://裁切完成
                    // Cropped bytes are decoded, saved to a file for upload on save, and shown as
                    // the portrait; a failed decode leaves the previous portrait and file in
                    // place.
                    bis = data.getByteArrayExtra("cutpic");
                    bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    if (bitmap != null) {
                        portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
                        mCivImage.setImageBitmap(bitmap);
                    }
                    break;

                // All three slot codes do the same thing: the picked photo is uploaded as is
                // without cropping, and the slot it appears in follows the reloaded list rather
                // than the code.
                case 1031: {
                    List<MediaItem> mSelected1 = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelected1 != null) {
                        String path;
                        MediaItem item = mSelected1.get(0);
                        if (item.isPhoto()) {
                            path = mSelected1.get(0).getPathOrigin(StudentBasicInforActivity.this);
                            uploadFaceMemberPhotoFile(new File(path));
                        }

                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                }
                case 1032: {
                    List<MediaItem> mSelected2 = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelected2 != null) {
                        String path;
                        MediaItem item = mSelected2.get(0);
                        if (item.isPhoto()) {
                            path = mSelected2.get(0).getPathOrigin(StudentBasicInforActivity.this);
                            uploadFaceMemberPhotoFile(new File(path));
                        }

                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                }
                case 1033: {
                    List<MediaItem> mSelected3 = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelected3 != null) {
                        String path;
                        MediaItem item = mSelected3.get(0);
                        if (item.isPhoto()) {
                            path = mSelected3.get(0).getPathOrigin(StudentBasicInforActivity.this);
                            uploadFaceMemberPhotoFile(new File(path));
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                }
                case 10808:
                    //年级
                    Organization organization = (Organization) data.getSerializableExtra("item");
                    // A new grade keeps faculty and program but clears class and mEtProId.
                    if (organization != null) {
                        mEtGrade.setText(organization.getName());
                        mEtGrade.setTag(organization.getId());
                        mEtClassName.setText("");
                        mEtClassName.setTag("");
                        mEtProId.setText("");
                    }
                    break;
                case 10809:
                    //班级
                    Organization clazz = (Organization) data.getSerializableExtra("item");
                    // A class also fills mEtProId with the class's employee name and its tag with
                    // the accept employee id, each only when non-empty.
                    if (clazz != null) {
                        mEtClassName.setText(clazz.getName());
                        mEtClassName.setTag(clazz.getId());
                        if (!TextUtils.isEmpty(clazz.getEmployeeName())) {
                            mEtProId.setText(clazz.getEmployeeName());
                        }
                        if (!TextUtils.isEmpty(clazz.getAcceptEmployeeId())) {
                            mEtProId.setTag(clazz.getAcceptEmployeeId());
                        }
                    }
                    break;
                case 2001:
                    Major major = (Major) data.getSerializableExtra("major");
                    // Standard major name and id come from the "major" extra; a null result
                    // changes nothing.
                    if (major != null) {
                        et_standard_major.setText(major.getName());
                        et_standard_major.setTag(major.getId());
                    }
                    break;
            }
        } else if (requestCode == 1101 && resultCode == 1103) {
            //生源地
            String name = data.getStringExtra("name");
            String key = data.getStringExtra("key");
            // Source place keeps the name as text and the "key" extra as its code in the tag; an
            // empty name changes nothing.
            if (!TextUtils.isEmpty(name)) {
                mEtSourcePlace.setText(name);
                mEtSourcePlace.setTag(key);
            }
        } else if (requestCode == 1102 && resultCode == 1103) {
            //籍贯
            String adcode = data.getStringExtra("gname");
            String address = data.getStringExtra("name");
            // Native place text joins the "gname" and "name" extras with no separator, and no code
            // is stored.
            if (!TextUtils.isEmpty(address)) {
                mEtNativePlace.setText(adcode + address);
            }
        }
    }

    //检查手机号是否存在
    private void checkPhoneNumber(final String phone, final ToggleButton toggleButton) {
        // Looks up an account by phone and settles the switch. A 200 reply with a body means an
        // account exists; a 200 reply without body means none exists; any other code or a failed
        // request turns the switch off; a parse error leaves it as the user set it.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("phone", phone);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_BY_PHONE, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            String body = jsonObject.getString("body");
                            user = JSONBuilder.getBuilder().jsonToObject(body, User.class);
                            // The switch is turned off while the alert is open, so only the
                            // confirm button can link the account.
                            toggleButton.setChecked(false);
                            showLayoutBySwitch(toggleButton);
                            new AlertView("提示",
                                    "该用户手机号" + phone + "已经注册优圈用户，是否直接关联认证?",
                                    "取消",
                                    new String[]{"确定"},
                                    null,
                                    StudentBasicInforActivity.this,
                                    AlertView.Style.Alert,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object object, int positon) {
                                            // Position 0 is the single confirm button; -1 is the
                                            // cancel path, which also forgets the matched user so
                                            // the submit methods require a new password.
                                            if (positon != -1) {
                                                if (positon == 0) {
                                                    toggleButton.setChecked(true);
                                                    toggleButton.setClickable(false);
                                                    showLayoutBySwitch(toggleButton);
                                                    // An account still on its initial password shows
                                                    // that password for editing; a changed one shows a
                                                    // locked placeholder, and the submit methods then
                                                    // send no password.
                                                    if (user.isInitPassword()) {
                                                        et_act_basic_infor_account_tv.setText(phone);
                                                        et_act_basic_infor_password_tv.setText(user.getInitialPassword());
                                                        if (!TextUtils.isEmpty(user.getInitialPassword())) {
                                                            et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
                                                        }
                                                    } else {
                                                        et_act_basic_infor_account_tv.setText(phone);
                                                        et_act_basic_infor_password_tv.setText("用户已修改");
                                                        et_act_basic_infor_password_tv.setEnabled(false);
                                                    }

                                                }
                                            } else {
                                                toggleButton.setChecked(false);
                                                showLayoutBySwitch(toggleButton);
                                                user = null;
                                            }
                                        }
                                    }).show();
                        } else {
                            // No account exists for this phone, so the switch stays on with the
                            // phone as account.
                            toggleButton.setChecked(true);
                            showLayoutBySwitch(toggleButton);
                            et_act_basic_infor_account_tv.setText(phone);
                            // A fixed six-character initial password is offered, with the cursor
                            // placed after it.
                            et_act_basic_infor_password_tv.setText("000000");
                            et_act_basic_infor_password_tv.setSelection(6);
                        }

                    } else {
                        toggleButton.setChecked(false);
                        showLayoutBySwitch(toggleButton);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                toggleButton.setChecked(false);
                showLayoutBySwitch(toggleButton);
            }
        });
    }

    private void showLayoutBySwitch(ToggleButton toggleButton) {
        // Shows or hides the account, password and nickname rows together to match the toggle;
        // callers invoke it after each setChecked because no checked-change listener is attached
        // in this class.
        if (toggleButton.isChecked()) {
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
        } else {
            ll_act_basic_infor_account.setVisibility(View.GONE);
            ll_act_basic_infor_password.setVisibility(View.GONE);
            ll_nickName.setVisibility(View.GONE);
        }
    }
}
