/*
 * Edits one alumni record: it prefills the form from a record passed in or fetched by id, or
 * starts blank for a new one, and on save gathers the form into an AlumniInfo sent as JSON by POST
 * to add or PUT to update. Many choice fields keep a code in the view tag beside the shown text,
 * and the save path reads those tags back. A new portrait goes from picker to crop to file, then
 * to a blocking upload inside the save. For existing records a three-slot face photo strip
 * uploads, deletes by slot and refetches, and a phone-checked switch controls the account rows.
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
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity;
import com.brabeno.app.activity.MyAuthPortraitCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhoto;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Nation;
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
 * 校友基本信息-校友管理
 */
public class AlumniBasicInforActivity extends NormalActivity {
    /**
     * Title-bar right text that acts as the save button; initView hides it when the caller passes
     * isSaveButtonVisible false.
     */
    private TextView mTvSave;
    private EditText et_home_telephone;
    private ImageView mCivImage;
    private LinearLayout mLlLeaveRole, mLlBirthday, mLlNation, mLlSex, mLlIdentityType, mLlMaritalStatus, mLlCountry, mLlBloodType, mLlBeginTime, mLlEndTime, mLlEducation;
    private LinearLayout mLlImage, ll_constellation, ll_zodiac, ll_nickName;
    private TextView et_act_basic_infor_account_tv;
    private EditText et_act_basic_infor_password_tv;
    private ToggleButton is_create_user_switch;
    private LinearLayout ll_act_basic_infor_account, ll_act_basic_infor_password;
    private TextView tv_zodiac, tv_constellation, mTvLeaveRole, mTvBirthday, mTvNation, mTvSex, mTvIdentityType, mTvMaritalStatus, mTvCountry, mTvBloodType, mTvBeginTime, mTvEndTime, mTvGraduateEducation;
    private TextView mTvPolitics, bottom_textView1, bottom_textView2, bottom_textView3;
    private TextView mEtNativePlace;
    private EditText mEtName, mEtStudentNo, mEtIdentityNo, mEtHeight, mEtWeight, mEtFaculty, mEtTelephone;
    private EditText mEtEduSystem, mEtPrincipal, mEtDiplomaNo, et_student_card_no, et_student_card_serial_no, et_nickName;
    private TextView delete_image1, delete_image2, delete_image3;
    private LinearLayout mLlPolitics, mLlNativePlace;
    private String collegeId;
    /**
     * Existing user found by checkPhoneNumber for the typed phone. It is null when no lookup ran,
     * none was found or the link was cancelled; insertAlumni and updateAlumni use it to decide
     * whether an initial password is required.
     */
    private User user;
    private String TAG = AlumniBasicInforActivity.class.getSimpleName();
    /**
     * Record being edited. initView replaces this default with the intent extra, which may be
     * null, and getAlumniData replaces it with the server copy. When adding, setAlumniBasicInfor
     * replaces it with a fresh object, so only an update keeps a fetched id.
     */
    private AlumniInfo mAlumni = new AlumniInfo();
    /**
     * Raw bytes of the cropped portrait, returned by the crop screen under the cutpic extra and
     * decoded into bitmap in onActivityResult.
     */
    private byte[] bis;
    private ImageView imageView1, imageView2, imageView3;
    /**
     * Request codes for onActivityResult. The three face slots use REQUEST_MEDIA plus 931, 932 and
     * 933, so each slot's pick returns under its own code while the portrait pick uses
     * REQUEST_MEDIA itself.
     */
    private final static int REQUEST_MEDIA = 100;
    private final static int REQUEST_CUTPIC = 222;
    private final static int REQUEST_CAMERA = 333;
    private Bitmap bitmap = null;
    /**
     * URLs from the last successful portrait upload in uploadPortraitPic, which also writes them
     * onto mAlumni.
     */
    private String smallImageUrl;//小头像
    private String largeImageUrl;//大头像
    /**
     * URLs that the portrait display and preview use. setView fills them from the record and
     * uploadFaceMemberPhotoFile overwrites them with the face image's URLs, so the preview in
     * onClick follows whichever wrote last.
     */
    private String imageUrl = "";//小头像
    private String largeUrl = ""; //大头像
    /**
     * Cropped portrait saved locally but not yet uploaded. When non-null, uploadPortraitPic
     * uploads it and the portrait preview opens this local file. It is reset to null after a
     * successful upload.
     */
    private File portraitFile = null;
    /**
     * True when adding: no record was passed in, or its id is "-1". It selects insertAlumni over
     * updateAlumni and makes setAlumniBasicInfor start from a new object.
     */
    private boolean isIdenInsert = false;
    /**
     * Countries loaded by getCountryData. names and codes are parallel arrays in which index i
     * refers to the same country. They start as one-element placeholders, and showSelectCountry
     * uses them only after the list is filled.
     */
    private List<Nation> countrylist = new ArrayList<Nation>();
    private String[] names = new String[1];//所有国家名字
    private String[] codes = new String[1];//所有国家名字对应的id号
    /**
     * Read from the intent, default true. False leaves the form viewable but hides save and
     * disables the account switch.
     */
    private boolean isSaveButtonVisible = true;
    /**
     * Face photos in server order. Index i is drawn in slot i+1 by showPhotos, and
     * deleteFaceMemberPhoto removes an entry by that same index.
     */
    private List<FaceMemberPhoto> faceMemberPhotos = new ArrayList<>();
    /**
     * Face section rows. They are hidden when adding because face lists and uploads are keyed by a
     * saved member id.
     */
    private LinearLayout mLlFaceTitle, mLlFaceContent;

    /**
     * Inflates the layout and keeps the keyboard hidden until a field is tapped, resizing the
     * layout around it. It then wires the views and starts the country download, which runs
     * alongside any record fetch started by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alumni_basic_infor);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//隐藏软键盘并调整布局大小
        initView();
        getCountryData();//发国家请求
    }

    /**
     * Reads the intent extras and picks the mode. A missing collegeId closes the screen, since
     * every request is scoped to it. A record with id "-1" is prefilled locally for adding, any
     * other id is fetched from the server, and no record means a blank form for adding.
     */
    private void initView() {
        setTitle("校友基本信息");
        setRightTitle("保存");
        collegeId = getIntent().getStringExtra("collegeId");
        mAlumni = (AlumniInfo) getIntent().getSerializableExtra("AlumniInfo");
        mTvSave = ((TextView) findViewById(R.id.tv_titlebar_right));
        isSaveButtonVisible = getIntent().getBooleanExtra("isSaveButtonVisible", true);
        if (!TextUtils.isEmpty(collegeId)) {
            // findView must run before anything below, because the visibility, listener and
            // setView steps dereference the view fields it assigns.
            findView();
            if (isSaveButtonVisible) {
                mTvSave.setVisibility(View.VISIBLE);
            } else {
                mTvSave.setVisibility(View.GONE);
                // Read-only mode: the account switch is disabled too, so account state cannot
                // change when there is no way to save.
                is_create_user_switch.setEnabled(false);
            }
            // Listeners are attached before setView, so the text watchers fire when setView fills
            // the phone and ID fields. A valid ID then rewrites birthday and constellation.
            addListener();
            if (mAlumni != null) {
                // getId must be non-null here. The string "-1" marks a template record that is
                // used to prefill a new entry.
                if (mAlumni.getId().equals("-1")) {//添加
                    isIdenInsert = true;
                    mLlFaceTitle.setVisibility(View.GONE);
                    mLlFaceContent.setVisibility(View.GONE);
                    setView();
                } else {
                    // The face strip is loaded only after this fetch succeeds, inside its
                    // callback.
                    getAlumniData();//获取校友信息
                }
            } else {//添加
                isIdenInsert = true;
                mLlFaceTitle.setVisibility(View.GONE);
                mLlFaceContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Looks up every view the screen uses and wires the three face slots and their delete buttons.
     * Row clicks, watchers and the save button are attached separately in addListener.
     */
    private void findView() {
        //以下TextView显示选择的结果
        mTvLeaveRole = ((TextView) findViewById(R.id.TvLeaveRole));
        mTvBirthday = ((TextView) findViewById(R.id.TvBirthday));
        mTvNation = ((TextView) findViewById(R.id.TvNation));
        mTvSex = ((TextView) findViewById(R.id.TvSex));
        mTvIdentityType = ((TextView) findViewById(R.id.TvIdentityType));
        mTvMaritalStatus = ((TextView) findViewById(R.id.TvMaritalStatus));
        mTvCountry = ((TextView) findViewById(R.id.TvCountry));
        mTvBloodType = ((TextView) findViewById(R.id.TvBloodType));
        mTvBeginTime = ((TextView) findViewById(R.id.TvBeginTime));
        mTvEndTime = ((TextView) findViewById(R.id.TvEndTime));
        mTvGraduateEducation = ((TextView) findViewById(R.id.TvGraduateEducation));
        mTvPolitics = ((TextView) findViewById(R.id.tv_act_basic_infor_politicalStatus));

        //以下EditText点击后在本Activity中编辑
        mEtName = ((EditText) findViewById(R.id.EtName));
        mEtStudentNo = ((EditText) findViewById(R.id.EtStudentNo));
        mEtIdentityNo = ((EditText) findViewById(R.id.EtIdentityNo));
        mEtHeight = ((EditText) findViewById(R.id.EtHeight));
        mEtWeight = ((EditText) findViewById(R.id.et_act_basic_infor_weight));
        mEtNativePlace = ((TextView) findViewById(R.id.EtNativePlace));
        mEtFaculty = ((EditText) findViewById(R.id.EtFaculty));
        mEtTelephone = ((EditText) findViewById(R.id.EtTelephone));
        mEtEduSystem = ((EditText) findViewById(R.id.EtEduSystem));
        mEtPrincipal = ((EditText) findViewById(R.id.EtPrincipal));
        mEtDiplomaNo = ((EditText) findViewById(R.id.EtDiplomaNo));

        //以下是具体布局
        mLlImage = ((LinearLayout) findViewById(R.id.LlImage));
        mLlLeaveRole = ((LinearLayout) findViewById(R.id.LlLeaveRole));
        mLlBirthday = ((LinearLayout) findViewById(R.id.LlBirthday));
        mLlNation = ((LinearLayout) findViewById(R.id.LlNation));
        mLlSex = ((LinearLayout) findViewById(R.id.LlSex));
        mLlIdentityType = ((LinearLayout) findViewById(R.id.LlIdentityType));
        mLlMaritalStatus = ((LinearLayout) findViewById(R.id.LlMaritalStatus));
        mLlCountry = ((LinearLayout) findViewById(R.id.LlCountry));
        mLlBloodType = ((LinearLayout) findViewById(R.id.LlBloodType));
        ll_constellation = (LinearLayout) findViewById(R.id.ll_constellation);//星座
        ll_zodiac = (LinearLayout) findViewById(R.id.ll_zodiac);//生肖
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        mLlBeginTime = ((LinearLayout) findViewById(R.id.LlBeginTime));
        mLlEndTime = ((LinearLayout) findViewById(R.id.LlEndTime));
        mLlEducation = ((LinearLayout) findViewById(R.id.Ll_education));
        mLlPolitics = ((LinearLayout) findViewById(R.id.ll_act_basic_infor_politicalStatus));
        mLlNativePlace = ((LinearLayout) findViewById(R.id.ll_act_basic_infor_native_place));
        mLlFaceTitle = (LinearLayout) findViewById(R.id.ll_face_title);
        mLlFaceContent = (LinearLayout) findViewById(R.id.ll_face_content);

        mCivImage = ((ImageView) findViewById(R.id.CivImage));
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
        // Each face slot opens the single-photo picker with its own request code. onActivityResult
        // sends all three results to the same upload. A slot whose image view carries a tag
        // ignores the click.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView1.getTag() != null) {
                    return;
                }
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        // Set true or false depends on your app want to select multiple photos
                        .canSelectMultiPhoto(false)
                        .build();
                if (mediaOptions != null) {
                    vn.tungdx.mediapicker.activities.MediaPickerActivity.open(AlumniBasicInforActivity.this, REQUEST_MEDIA + 931, mediaOptions);
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView2.getTag() != null) {
                    return;
                }
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        // Set true or false depends on your app want to select multiple photos
                        .canSelectMultiPhoto(false)
                        .build();
                if (mediaOptions != null) {
                    vn.tungdx.mediapicker.activities.MediaPickerActivity.open(AlumniBasicInforActivity.this, REQUEST_MEDIA + 932, mediaOptions);
                }
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView3.getTag() != null) {
                    return;
                }
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        // Set true or false depends on your app want to select multiple photos
                        .canSelectMultiPhoto(false)
                        .build();
                if (mediaOptions != null) {
                    vn.tungdx.mediapicker.activities.MediaPickerActivity.open(AlumniBasicInforActivity.this, REQUEST_MEDIA + 933, mediaOptions);
                }
            }
        });
        // Delete buttons read the FaceMemberPhoto that showPhotos tagged them with. The slot index
        // passed along matches that photo's position in faceMemberPhotos, because showPhotos draws
        // list index i in slot i+1, and a button is only visible while it holds such a tag.
        delete_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceMemberPhoto faceMemberPhoto = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(faceMemberPhoto.getId() + "", 0);
            }
        });
        delete_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceMemberPhoto faceMemberPhoto = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(faceMemberPhoto.getId() + "", 1);
            }
        });
        delete_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceMemberPhoto faceMemberPhoto = (FaceMemberPhoto) v.getTag();
                deleteFaceMemberPhoto(faceMemberPhoto.getId() + "", 2);
            }
        });
    }

    /**
     * Sends every row click and the title-bar save to onClick through this activity. It also adds
     * the watchers and switch handler that keep the account rows, birthday and constellation
     * consistent with the phone and ID fields.
     */
    private void addListener() {
        mCivImage.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mLlImage.setOnClickListener(this);
        mLlLeaveRole.setOnClickListener(this);
        mLlBirthday.setOnClickListener(this);
        mLlNation.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlIdentityType.setOnClickListener(this);
        mLlMaritalStatus.setOnClickListener(this);
        mLlCountry.setOnClickListener(this);
        mLlBloodType.setOnClickListener(this);
        ll_constellation.setOnClickListener(this);
        ll_zodiac.setOnClickListener(this);
        // Both the constellation row and its text view open the same dialog, and so do the zodiac
        // row and its text view.
        tv_constellation.setOnClickListener(this);
        tv_zodiac.setOnClickListener(this);
        mLlBeginTime.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);
        mLlEducation.setOnClickListener(this);
        mLlPolitics.setOnClickListener(this);
        mLlNativePlace.setOnClickListener(this);
        //手机号改变回调
        mEtTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone while the account switch is on turns the switch off. It also
                // undoes the click lock that setView or a confirmed link put on the switch, and
                // hides the account rows, whose account name is the phone.
                if (TextUtils.isEmpty(mEtTelephone.getText().toString()) && is_create_user_switch.isChecked()) {
                    is_create_user_switch.setChecked(false);
                    is_create_user_switch.setClickable(true);
                    showLayoutBySwitch(is_create_user_switch);
                }
            }
        });

        //身份证号改变回调，自动填上生日
        mEtIdentityNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String idNumber = s.toString();
                // Only an ID that CheckInput.isIDNumber accepts is used. Characters 6–9, 10–11 and
                // 12–13 are joined with hyphens, so digits abcd, ef and gh there give abcd-ef-gh,
                // the yyyy-MM-dd pattern that getConstellation parses.
                if (!TextUtils.isEmpty(idNumber) && CheckInput.isIDNumber(idNumber)) {
                    String birthday = idNumber.substring(6, 10) + "-" + idNumber.substring(10, 12) + "-" + idNumber.substring(12, 14);
                    mTvBirthday.setText(birthday);
                    getConstellation(birthday);
                }
            }
        });

        //创建账户回调
        is_create_user_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its state before this handler runs, so isChecked is the new
                // state. Turning it on needs a number that CheckInput.isMobileNO accepts, or the
                // switch is flipped back. A valid number goes to checkPhoneNumber, which sets the
                // final state once its response arrives.
                if (is_create_user_switch.isChecked()) {
                    String phone = mEtTelephone.getText().toString().trim();
                    if (!CheckInput.isMobileNO(phone)) {
                        ToastUtil.showS(context, "请输入11位手机号码");
                        is_create_user_switch.setChecked(false);
                        return;
                    }
                    checkPhoneNumber(phone, is_create_user_switch);
                } else {
                    // Turning the switch off only hides the account rows; the record's createUser
                    // flag is left as it is.
                    showLayoutBySwitch(is_create_user_switch);
                }
            }
        });
    }

    /**
     * Maps a yyyy-MM-dd birthday to a name and code from three parallel resource arrays. For the
     * 0-based month m, index m applies from day edgeDay[m] onward, and earlier days take index
     * m-1. Example: month index 5 on a day below edgeDay[5] gives index 4; on or after that day it
     * gives 5.
     */
    public void getConstellation(String birthday) {
        int[] edgeDay = getResources().getIntArray(R.array.constellation_edgeday);
        String[] strconstell = getResources().getStringArray(R.array.constellation_item);
        String[] strcode = getResources().getStringArray(R.array.constellation_code);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//注意月份是MM
        Date date = null;
        try {
            date = sdf.parse(birthday);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            if (day < edgeDay[month]) {
                month = month - 1;
            }
            // Only month index 0, which is January in Calendar, can step back to -1. That case
            // wraps to the last entry, index 11.
            if (month >= 0) {
                tv_constellation.setText(strconstell[month]);
                // The text shows the name and the tag keeps the code; setAlumniBasicInfor saves
                // the tag.
                tv_constellation.setTag(strcode[month]);
            } else {
                tv_constellation.setText(strconstell[11]);
                tv_constellation.setTag(strcode[11]);
            }
        } catch (ParseException e) {
            // An unparseable birthday leaves the previous constellation text and tag unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Downloads all countries once at startup. Without network it returns silently, and the
     * country row later reports that none are available. On code 200 a non-empty list replaces
     * countrylist and rebuilds names and codes index by index, with ids turned into strings; a
     * null or empty list keeps the old arrays.
     */
    private void getCountryData() {
        if (!NetworkState.hasInternet(this)) {
            return;
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_NATION, params, new RequestCallBack<Object>() {
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // With a RequestCallBack of Object, the body is turned into a String here before
                // JSON parsing.
                String result = responseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(result);
                    int errorcode = json.optInt("code");
                    if (errorcode == 200) {
                        JSONArray objects = json.getJSONArray("body");
                        List<Nation> list = JSONBuilder.getBuilder().jsonToObjects(objects.toString(), Nation.class);
                        stopProcess();
                        if (list != null && list.size() > 0) {
                            countrylist.clear();
                            countrylist.addAll(list);
                            names = new String[countrylist.size()];
                            codes = new String[countrylist.size()];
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

            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取国家数据失败,稍后请重试");
            }
        });
    }

    /**
     * Passes the country names as labels and the ids as values to the inherited dialog for the
     * given text view. The size check keeps the one-element placeholder arrays from being offered
     * before getCountryData fills them.
     */
    private void showSelectCountry(final TextView et) {
        if (countrylist != null && countrylist.size() > 0) {
            showSelectDialog(names, codes, et);
        } else {
            showCustomToast("不存在可选的国家");
        }
    }

    //获取人脸识别照片
    private void getFaceMemberPhoto() {
        // Fetches this member's face photos, keyed by collegeId, memberType "2" and mAlumni's id,
        // so it needs a saved record. getAlumniData calls it after loading, and
        // uploadFaceMemberPhoto calls it after a successful registration. The cache expiry set
        // below is 500 ms, after which a repeated GET is sent to the server again.
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("memberType", "2");
        params.addQueryStringParameter("memberId", mAlumni.getId());

        showProcess();
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        // A null list leaves the strip as it was. An empty list redraws all three
                        // slots as placeholders.
                        List<FaceMemberPhoto> memberphotos = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), FaceMemberPhoto.class);
                        if (memberphotos != null) {
                            faceMemberPhotos.clear();
                            faceMemberPhotos.addAll(memberphotos);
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
        for (int i = 0; i < 3; i++) {
            if (i < faceMemberPhotos.size()) {
                FaceMemberPhoto member = faceMemberPhotos.get(i);
                if (i == 0) {
                    if (member != null && !TextUtils.isEmpty(member.getPhotoUrl())) {
                        ImageLoader.getInstance().displayImage(member.getPhotoUrl(), imageView1);
                        delete_image1.setTag(member);
                        delete_image1.setVisibility(View.VISIBLE);
                        bottom_textView1.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView1);
                        delete_image1.setVisibility(View.GONE);
                        bottom_textView1.setVisibility(View.VISIBLE);
                    }
                } else if (i == 1) {
                    if (member != null && !TextUtils.isEmpty(member.getPhotoUrl())) {
                        ImageLoader.getInstance().displayImage(member.getPhotoUrl(), imageView2);
                        delete_image2.setTag(member);
                        delete_image2.setVisibility(View.VISIBLE);
                        bottom_textView2.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView2);
                        delete_image2.setVisibility(View.GONE);
                        bottom_textView2.setVisibility(View.VISIBLE);
                    }
                } else if (i == 2) {
                    if (member != null && !TextUtils.isEmpty(member.getPhotoUrl())) {
                        ImageLoader.getInstance().displayImage(member.getPhotoUrl(), imageView3);
                        delete_image3.setTag(member);
                        delete_image3.setVisibility(View.VISIBLE);
                        bottom_textView3.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView3);
                        delete_image3.setVisibility(View.GONE);
                        bottom_textView3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (i == 0) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView1);
                    delete_image1.setVisibility(View.GONE);
                    bottom_textView1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView2);
                    delete_image2.setVisibility(View.GONE);
                    bottom_textView2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head, imageView3);
                    delete_image3.setVisibility(View.GONE);
                    bottom_textView3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //删除人脸采集照片
    private void deleteFaceMemberPhoto(String photoId, final int pos) {
        // Deletes one face photo by its server id. On code 200 it removes faceMemberPhotos[pos]
        // locally instead of refetching, then redraws. Later photos shift down: deleting slot one
        // of A, B and C leaves B in slot one, C in slot two and the placeholder in slot three.
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", photoId);
        utils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        faceMemberPhotos.remove(pos);
                        showPhotos();
                        // Broadcasts the action named by AdminFaceStaticisListKotlinActivity so
                        // that receivers can refresh their face member data.
                        Intent intent = new Intent();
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

    //上传人脸采集照片
    private void uploadFaceMemberPhoto(String photoUrl) {
        // Second step of a face upload. It registers an image URL, already hosted by
        // uploadFaceMemberPhotoFile, as a face photo for this member (memberType "2", memberId
        // from mAlumni). On success it broadcasts and refetches the list, and the refetch redraws
        // the slots.
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("memberType", "2");
        params.addQueryStringParameter("memberId", mAlumni.getId());
        params.addQueryStringParameter("photoUrl", photoUrl);

        showProcess();
        setProcessMsg("上传附件信息");
        utils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_FACE_MEMBER_PHOTOS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "uploadFaceMemberPhoto" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("上传成功");
                        //发送更新人脸成员信息的广播
                        Intent intent = new Intent();
                        intent.setAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
                        sendBroadcast(intent);
                        // The new photo is not placed in the tapped slot. Its position comes from
                        // the order of the server list that this refetch returns.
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
     * First step of a face upload. It posts the picked file as the multipart images part to the
     * shared image upload endpoint. It then takes the first returned ImageContainer's small and
     * large URLs and passes the small one to uploadFaceMemberPhoto.
     */
    public void uploadFaceMemberPhotoFile(File file) {
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addBodyParameter("images", file);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            public void onStart() {
                setProcessMsg("上传采集照");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    Log.i("info", "uploadFaceMemberPhotoFile->" + json.toString());
                    if (json.optInt("code") == 200) {
                        JSONArray objects = json.getJSONArray("result");
                        List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(objects.toString(), ImageContainer.class);
                        imageUrl = list.get(0).getSmall().getUrl();//获取小图
                        largeUrl = list.get(0).getLarge().getUrl();//获取大图
                        stopProcess();
                        // The progress dialog is closed before the registration request shows its
                        // own.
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("采集照上传失败,稍后请重试");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /***
     * @interface 校友管理
     * @description 通过id获取校友信息
     */
    private void getAlumniData() {
        // Loads the full record by collegeId and the passed record's id. On code 200 the parsed
        // body replaces mAlumni, then setView fills the form and getFaceMemberPhoto loads the
        // strip. Any other code, a parse error or a network failure leaves the form unfilled, with
        // only a toast or a log.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("alumniId", mAlumni.getId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_INFO_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get alumni info" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        JSONObject bodyObject = json.getJSONObject("body");
                        mAlumni = JSONBuilder.getBuilder().jsonToObject(bodyObject.
                                toString(), AlumniInfo.class);
                        stopProcess();
                        if (mAlumni != null) {
                            setView();
                            // Runs after mAlumni is replaced, because the face request reads the
                            // fetched record's id.
                            getFaceMemberPhoto();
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

    /**
     * Copies mAlumni into the form. Plain fields get text. Coded fields go to the inherited
     * transValue with either a numeric first argument or item and code arrays, and country gets
     * its name as text and its id as tag. The ID is set after birthday and constellation, so the
     * ID watcher may overwrite both.
     */
    private void setView() {
        mEtName.setText(mAlumni.getName());
        imageUrl = mAlumni.getSmallImageUrl();
        // A record without a large portrait falls back to the small one, so the preview still has
        // a URL to open.
        largeUrl = TextUtils.isEmpty(mAlumni.getLargeImageUrl()) ? imageUrl : mAlumni.getLargeImageUrl();
        ImageLoader.getInstance().displayImage(imageUrl, mCivImage, App.getImageLoaderDisplayOpition());
        mTvLeaveRole.setText(mAlumni.getLeaveRole());
        mEtStudentNo.setText(mAlumni.getStudentNo());
        mTvBirthday.setText(mAlumni.getBirthday());
        transValue(4, mTvPolitics, mAlumni.getPoliticalStatus());
        transValue(2, mTvNation, mAlumni.getNation() + "");
        transValue(R.array.sex, R.array.sex_code, mTvSex, mAlumni.getSex() + "");
        transValue(R.array.blood_item, R.array.blood_code, mTvBloodType, mAlumni.getBloodType() + "");
        transValue(R.array.constellation_item, R.array.constellation_code, tv_constellation, mAlumni.getConstellation());
        transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, mAlumni.getZodiac());
        mTvIdentityType.setText(mAlumni.getIdentityType());
        mEtIdentityNo.setText(mAlumni.getIdentityNo());
        transValue(13, mTvMaritalStatus, mAlumni.getMaritalStatus() + "");
        mTvCountry.setText(mAlumni.getCountry());
        mTvCountry.setTag(mAlumni.getCountryId());
        mEtHeight.setText(mAlumni.getHeight());
        // A null weight is shown as empty text.
        mEtWeight.setText(mAlumni.getWeight() == null ? "" : mAlumni.getWeight());
        mEtNativePlace.setText(mAlumni.getNativePlace());
        mEtFaculty.setText(mAlumni.getFaculty());
        mEtTelephone.setText(mAlumni.getTelephone());
        mEtEduSystem.setText(mAlumni.getEduSystem());
        mTvBeginTime.setText(mAlumni.getBeginTime());
        mTvEndTime.setText(mAlumni.getEndTime());
        transValue(6, mTvGraduateEducation, mAlumni.getGraduateEducation());
        mEtPrincipal.setText(mAlumni.getPrincipal());
        mEtDiplomaNo.setText(mAlumni.getDiplomaNo());

        // An alumnus who already has an account gets the switch locked on, the account rows shown,
        // the trimmed phone as account name and the nickname. This branch requires a non-null
        // telephone. A changed password shows only a disabled placeholder; otherwise the initial
        // password is shown with the cursor at its end.
        if (mAlumni.isCreateUser()) {
            is_create_user_switch.setChecked(true);
            is_create_user_switch.setClickable(false);
            ll_act_basic_infor_account.setVisibility(View.VISIBLE);
            ll_act_basic_infor_password.setVisibility(View.VISIBLE);
            ll_nickName.setVisibility(View.VISIBLE);
            et_act_basic_infor_account_tv.setText(mAlumni.getTelephone().trim());
            et_nickName.setText(mAlumni.getNickname() != null ? mAlumni.getNickname() : "");
            if (mAlumni.isPasswordChanged()) {
                et_act_basic_infor_password_tv.setText("用户已修改");
                et_act_basic_infor_password_tv.setEnabled(false);
            } else {
                et_act_basic_infor_password_tv.setText(mAlumni.getInitPassword());
                if (!TextUtils.isEmpty(mAlumni.getInitPassword())) {
                    et_act_basic_infor_password_tv.setSelection(mAlumni.getInitPassword().length());
                }
            }
        }
        // Card number, card serial and home phone are written only when non-empty, so the layout's
        // own text stays otherwise.
        if (!TextUtils.isEmpty(mAlumni.getSalarNo())) {
            et_student_card_no.setText(mAlumni.getSalarNo());
        }
        if (!TextUtils.isEmpty(mAlumni.getCardSerial())) {
            et_student_card_serial_no.setText(mAlumni.getCardSerial());
        }
        if (!TextUtils.isEmpty(mAlumni.getHomePhone())) {
            et_home_telephone.setText(mAlumni.getHomePhone());
        }
    }

    /**
     * Dispatches clicks by view id after the base class sees them through super. Select rows open
     * the inherited dialog for their text view, date rows open a picker of past dates, native
     * place opens the place picker, and the portrait opens a preview or the album. The save title
     * validates, collects and sends.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ID = v.getId();
        switch (ID) {
            case R.id.LlLeaveRole:  //离校去向
                showSelectDialog(R.array.leave_role, R.array.leave_role_code, mTvLeaveRole);
                break;
            case R.id.LlBirthday://生日
                showDateSelecterBeforeNow(mTvBirthday);
                break;
            case R.id.LlNation://民族
                showSelectDialog(2, mTvNation);
                break;
            case R.id.LlSex: //性别
                showSelectDialog(R.array.sex, R.array.sex_code, mTvSex);
                break;
            case R.id.LlIdentityType://身份证类型
                // Identity type uses one array for both lists. setAlumniBasicInfor saves its text,
                // not a tag.
                showSelectDialog(R.array.identity_type, R.array.identity_type, mTvIdentityType);
                break;
            case R.id.LlMaritalStatus://婚姻状况
                showSelectDialog(13, mTvMaritalStatus);
                break;
            case R.id.LlCountry: //国家
                showSelectCountry(mTvCountry);
                break;
            case R.id.LlBloodType: //血型
                showSelectDialog(R.array.blood_item, R.array.blood_code, mTvBloodType);
                break;
            case R.id.ll_constellation: //星座
            case R.id.tv_constellation:
                showSelectDialog(R.array.constellation_item, R.array.constellation_code, tv_constellation);
                break;
            case R.id.ll_zodiac: //生肖
            case R.id.tv_zodiac:
                showSelectDialog(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac);
                break;
            case R.id.LlBeginTime://入学时间
                showDateSelecterBeforeNow(mTvBeginTime);
                break;
            case R.id.LlEndTime:  //结束时间
                showDateSelecterBeforeNow(mTvEndTime);
                break;
            case R.id.Ll_education://毕业学历
                showSelectDialog(6, mTvGraduateEducation);
                break;
            case R.id.ll_act_basic_infor_politicalStatus://政治面貌
                showSelectDialog(4, mTvPolitics);
                break;
            case R.id.ll_act_basic_infor_native_place://籍贯
                // The place picker receives a HousingRule with type 1 and a title. It answers
                // request 1102 with result code 1103, which onActivityResult handles outside the
                // RESULT_OK branch.
                HousingRule city_TAG = new HousingRule();
                city_TAG.setType(1);
                Intent nativeplace_intent = new Intent(context, com.brabeno.app.activity.CollegeApartment.distributeRoom.StudentSpecialPlaceValueActivity.class).putExtra("item", city_TAG).putExtra("title", "请选择籍贯");
                startActivityForResult(nativeplace_intent, 1102);
                break;
            case R.id.CivImage: // 以中心缩放放大的形式展示用户头像
                String url = "";
                // A freshly cropped portrait is not uploaded until save, so the preview opens the
                // local file. Otherwise it opens largeUrl, and if that is empty nothing happens.
                if (null != portraitFile) {
                    url = "file://" + portraitFile.getAbsolutePath();
                } else {
                    url = largeUrl;
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent_file = new Intent(context, PhotoActivity.class);
                    intent_file.putExtra("photo", uri);
                    startActivity(intent_file);
                }
                break;
            case R.id.LlImage: { //选择相册中的图片作为头像
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (mediaOptions != null) {
                    // The picked image goes to the crop screen first; see the REQUEST_MEDIA case
                    // in onActivityResult.
                    MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOptions);
                }
            }
            break;
            case R.id.tv_titlebar_right:
                // Save requires a name. The ID format is checked only when the identity type text
                // equals the ID card label and an ID was typed; other types and an empty ID pass.
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    showCustomToast("请先输入姓名");
                    return;
                }
                if (!TextUtils.isEmpty(mTvIdentityType.getText().toString()) && mTvIdentityType.getText().toString().equals("身份证") && !"".equals(mEtIdentityNo.getText().toString().trim()) && !CheckInput.isIDNumber(mEtIdentityNo.getText().toString().trim())) {
                    showCustomToast("身份证号格式不正确");
                    return;
                }
                // setAlumniBasicInfor runs first, including its blocking portrait upload, so the
                // insert or update serializes a record that already carries the new portrait URLs.
                setAlumniBasicInfor();
                if (isIdenInsert) {
                    insertAlumni();
                } else {
                    updateAlumni();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Results are handled by request code only when the result is RESULT_OK; the native place
     * picker is the exception and reports with its own result code. For the portrait,
     * REQUEST_MEDIA or REQUEST_CAMERA sends an image path to the crop screen, and its
     * REQUEST_CUTPIC result becomes portraitFile and the shown image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CUTPIC:
                    bis = data.getByteArrayExtra("cutpic");
                    // decodeByteArray returns null for bytes it cannot decode, which leaves
                    // portraitFile and the shown portrait unchanged.
                    bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    if (bitmap != null) {
                        // Saved to a file so that uploadPortraitPic can send it as a multipart
                        // part at save time.
                        portraitFile = PictureManageUtil.saveBitmap2file(bitmap);
                        mCivImage.setImageBitmap(bitmap);
                    }
                    break;
                case REQUEST_MEDIA: { //选择相册中的图片
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (null != mSelected) {
                        // Only the first selected item is used, and only if it is a photo. A null
                        // selection is just logged.
                        if (mSelected.get(0).isPhoto()) {
                            String path = mSelected.get(0).getPathOrigin(this);
                            Intent intent1 = new Intent(context, MyAuthPortraitCutActivity.class);
                            intent1.putExtra("path", path);
                            startActivityForResult(intent1, REQUEST_CUTPIC);
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                }
                break;
                // The slot code only tells which request this is; all three slots upload the same
                // way. After the refetch, the server list order decides where the photo appears.
                case REQUEST_MEDIA + 931: { //选择相册中的图片
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (null != mSelected) {
                        if (mSelected.get(0).isPhoto()) {
                            String thumbnail = mSelected.get(0).getPathOrigin(this);
                            File file = new File(thumbnail);
                            uploadFaceMemberPhotoFile(file);
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                }
                break;
                case REQUEST_MEDIA + 932: { //选择相册中的图片
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (null != mSelected) {
                        if (mSelected.get(0).isPhoto()) {
                            String thumbnail = mSelected.get(0).getPathOrigin(this);
                            File file = new File(thumbnail);
                            uploadFaceMemberPhotoFile(file);
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                }
                break;
                case REQUEST_MEDIA + 933: { //选择相册中的图片
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (null != mSelected) {
                        if (mSelected.get(0).isPhoto()) {
                            String thumbnail = mSelected.get(0).getPathOrigin(this);
                            File file = new File(thumbnail);
                            uploadFaceMemberPhotoFile(file);
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                }
                break;
                case REQUEST_CAMERA: { //拍照
                    Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
                    // Passes the crop screen a fixed temporary path under external storage rather
                    // than anything read from data.
                    intent.putExtra("path", Environment.getExternalStorageDirectory() + "/Android/data/com.brabeno.app/portrait_tmp/basic_portrait_tmp.jpg");
                    startActivityForResult(intent, REQUEST_CUTPIC);
                }
                break;
                default:
                    break;
            }
        } else if (requestCode == 1102 && resultCode == 1103) {
            String city = data.getStringExtra("gname");//市
            String spaceName = data.getStringExtra("name");//县名，市的话跟gname一样
            // City and county names are joined without a separator, so city X and county Y show as
            // XY. An empty county name leaves the field unchanged.
            if (!TextUtils.isEmpty(spaceName)) {
                mEtNativePlace.setText(city + spaceName);
            }
        }
    }

    /**
     * Builds the record to send from the form. When adding it starts from a new AlumniInfo; when
     * updating it writes into the fetched record, which keeps its id and any fields the form does
     * not cover. Empty text becomes "", and empty nation, marital status and blood type become 0;
     * sex is left unchanged when it has no tag.
     */
    private void setAlumniBasicInfor() {
        if (null == mAlumni || isIdenInsert) {
            mAlumni = new AlumniInfo();
        }
        mAlumni.setName(mEtName.getText().toString().trim());//姓名
        mAlumni.setCollegeId(collegeId);
        // Runs before the other fields and blocks until the upload ends, so the portrait URLs land
        // on the same object that gets serialized.
        uploadPortraitPic();
        if (!TextUtils.isEmpty(mTvLeaveRole.getText().toString())) {
            mAlumni.setLeaveRole(mTvLeaveRole.getText().toString());//离校去向
        } else {
            mAlumni.setLeaveRole("");//离校去向
        }

        if (!TextUtils.isEmpty(mEtStudentNo.getText().toString())) {
            mAlumni.setStudentNo(mEtStudentNo.getText().toString());//学号
        } else {
            mAlumni.setStudentNo("");//学号
        }
        if (!TextUtils.isEmpty(mTvBirthday.getText().toString())) {
            mAlumni.setBirthday(mTvBirthday.getText().toString());//生日
        } else {
            mAlumni.setBirthday("");//生日
        }
        if (mTvNation.getTag() != null && !TextUtils.isEmpty(mTvNation.getTag().toString())) {
            // Coded tags hold numbers as strings. Integer.valueOf requires numeric text here and
            // for sex, marital status and blood type.
            int nation = Integer.valueOf(mTvNation.getTag().toString());
            mAlumni.setNation(nation);//民族
        } else {
            mAlumni.setNation(0);//民族
        }
        if (mTvSex.getTag() != null && !TextUtils.isEmpty(mTvSex.getTag().toString())) {
            int sex = Integer.valueOf(mTvSex.getTag().toString());
            mAlumni.setSex(sex);//性别
        }
        if (!TextUtils.isEmpty(mTvIdentityType.getText().toString())) {
            mAlumni.setIdentityType(mTvIdentityType.getText().toString());//身份证类型
        } else {
            mAlumni.setIdentityType("");//身份证类型
        }
        if (!TextUtils.isEmpty(mEtIdentityNo.getText().toString())) {
            mAlumni.setIdentityNo(mEtIdentityNo.getText().toString());// 身份证号
        } else {
            mAlumni.setIdentityNo("");// 身份证号
        }

        if (mTvMaritalStatus.getTag() != null && !TextUtils.isEmpty(mTvMaritalStatus.getTag().toString())) {
            int marry = Integer.valueOf(mTvMaritalStatus.getTag().toString());
            mAlumni.setMaritalStatus(marry);//婚姻状况
        } else {
            mAlumni.setMaritalStatus(0);//婚姻状况
        }
        // Country saves both the shown name and the tag id, so the tag has to be set whenever the
        // text is. setView sets it from getCountryId.
        if (!TextUtils.isEmpty(mTvCountry.getText().toString())) {
            mAlumni.setCountry(mTvCountry.getText().toString());//国家
            mAlumni.setCountryId(mTvCountry.getTag().toString());//国家
        } else {
            mAlumni.setCountry("");//国家
            mAlumni.setCountryId("");//国家
        }
        if (!TextUtils.isEmpty(mEtHeight.getText().toString())) {
            mAlumni.setHeight(mEtHeight.getText().toString());//身高
        } else {
            mAlumni.setHeight("");//身高
        }

        if (!TextUtils.isEmpty(mEtWeight.getText().toString())) {
            mAlumni.setWeight(mEtWeight.getText().toString());//体重
        } else {
            mAlumni.setWeight("");//体重
        }
        if (mTvBloodType.getTag() != null && !TextUtils.isEmpty(mTvBloodType.getTag().toString())) {
            int blood = Integer.valueOf(mTvBloodType.getTag().toString());
            mAlumni.setBloodType(blood);//血型
        } else {
            mAlumni.setBloodType(0);//血型
        }
        // Constellation and zodiac are saved only from their tags. Shown text without a tag saves
        // an empty string.
        if (tv_constellation.getTag() != null) {
            mAlumni.setConstellation(tv_constellation.getTag().toString());//星座
        } else {
            mAlumni.setConstellation("");//星座
        }
        if (tv_zodiac.getTag() != null) {
            mAlumni.setZodiac(tv_zodiac.getTag().toString());//生肖
        } else {
            mAlumni.setZodiac("");//生肖
        }
        mAlumni.setNickname(et_nickName.getText().toString());//昵称

        if (!TextUtils.isEmpty(mTvPolitics.getText().toString())) {
            // Political status, and graduate education below, are gated on non-empty text but save
            // the tag value.
            mAlumni.setPoliticalStatus(mTvPolitics.getTag().toString());//政治面貌
        } else {
            mAlumni.setPoliticalStatus("");//政治面貌
        }
        if (!TextUtils.isEmpty(mEtNativePlace.getText().toString())) {
            mAlumni.setNativePlace(mEtNativePlace.getText().toString());//籍贯
        } else {
            mAlumni.setNativePlace("");//籍贯
        }
        if (!TextUtils.isEmpty(mEtFaculty.getText().toString())) {
            mAlumni.setFaculty(mEtFaculty.getText().toString());//所在院系
        } else {
            mAlumni.setFaculty("");//所在院系
        }
        if (!TextUtils.isEmpty(mEtTelephone.getText().toString().trim())) {
            mAlumni.setTelephone(mEtTelephone.getText().toString().trim());//电话
        } else {
            mAlumni.setTelephone("");//电话
        }
        if (!TextUtils.isEmpty(mEtEduSystem.getText().toString())) {
            mAlumni.setEduSystem(mEtEduSystem.getText().toString());//学制
        } else {
            mAlumni.setEduSystem("");//学制
        }
        if (!TextUtils.isEmpty(mTvBeginTime.getText().toString())) {
            mAlumni.setBeginTime(mTvBeginTime.getText().toString());//开始时间
        } else {
            mAlumni.setBeginTime("");//开始时间
        }
        if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
            mAlumni.setEndTime(mTvEndTime.getText().toString());//结束时间
        } else {
            mAlumni.setEndTime("");//结束时间
        }
        if (!TextUtils.isEmpty(mTvGraduateEducation.getText().toString())) {
            mAlumni.setGraduateEducation(mTvGraduateEducation.getTag().toString());//毕业学历
        } else {
            mAlumni.setGraduateEducation("");//毕业学历
        }
        if (!TextUtils.isEmpty(mEtPrincipal.getText().toString())) {
            mAlumni.setPrincipal(mEtPrincipal.getText().toString());
        } else {
            mAlumni.setPrincipal("");
        }
        if (!TextUtils.isEmpty(mEtDiplomaNo.getText().toString())) {
            mAlumni.setDiplomaNo(mEtDiplomaNo.getText().toString());//毕业证号
        } else {
            mAlumni.setDiplomaNo("");//毕业证号
        }
        // These three are saved as typed: no empty check, no trim and no fallback.
        mAlumni.setSalarNo(et_student_card_no.getText().toString());//卡号
        mAlumni.setCardSerial(et_student_card_serial_no.getText().toString());//卡序列号
        mAlumni.setHomePhone(et_home_telephone.getText().toString());//家庭电话
    }

    /**
     * Uploads a pending cropped portrait synchronously with sendSync, so the save path waits for
     * it. On code 200 the first ImageContainer's URLs and the whole list go onto mAlumni, and the
     * local file is deleted and forgotten so a later save does not upload it again. A rejected
     * upload shows a toast and keeps portraitFile.
     */
    public void uploadPortraitPic() {
        RequestParams params = HttpTools.getRequestParams();
        params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (null != portraitFile) {
            params.addBodyParameter("images", portraitFile);
            params.addBodyParameter("descriptions", "alumni portrait");
            LogForYJP.i(TAG, "info===" + portraitFile.getAbsolutePath());
            HttpUtils utils = HttpTools.getHttpUtils();
            showProcess();
            setProcessMsg("上传头像");
            try {
                ResponseStream response = utils.sendSync(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params);
                if (response != null) {
                    String result = response.readString();
                    JSONObject json = new JSONObject(result);
                    LogForYJP.i("info", "upload portrait->" + json.toString());
                    if (json.optInt("code") == 200) {
                        JSONArray objects = json.getJSONArray("result");
                        List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(objects.toString(), ImageContainer.class);
                        smallImageUrl = list.get(0).getSmall().getUrl();//获取头像小图
                        largeImageUrl = list.get(0).getLarge().getUrl();//获取头像大图
                        mAlumni.setImage(list);
                        mAlumni.setSmallImageUrl(smallImageUrl);
                        mAlumni.setLargeImageUrl(largeImageUrl);
                        bitmap = null;
                        portraitFile.delete();
                        portraitFile = null;
                    } else {
                        showCustomToast("上传图片失败：" + json.optInt("code") + " : " + json.optString("message"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the progress dialog whether the upload succeeded, was rejected or threw.
                stopProcess();
            }
        }
    }

    /***
     * @interface 校友管理
     * @description 添加校友
     */
    private void insertAlumni() {
        // Sends the collected record as a UTF-8 JSON body with POST. With the switch on, the
        // record is flagged to create a user, and a typed initial password is required unless
        // checkPhoneNumber found an existing user who already changed theirs. An empty password
        // stops with a toast before any request. Code 200 closes the screen; other codes show the
        // server message.
        String url = Config.INSERT_ALUMNI;
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (is_create_user_switch.isChecked()) {
            mAlumni.setCreateUser(true);
            if (null != user) {
                if (user.isInitPassword()) {
                    String pwd = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.showS(context, "请设置初始密码");
                        return;
                    } else {
                        mAlumni.setInitPassword(pwd);
                    }
                }
            } else {
                String pwd = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showS(context, "请设置初始密码");
                    return;
                } else {
                    mAlumni.setInitPassword(pwd);
                }
            }
        }
        // The body is the serialized AlumniInfo rather than form parameters, hence the explicit
        // JSON content type.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mAlumni), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(httpMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "添加校友请求成功:" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt and getString throw when their keys are missing; that case falls into
                    // the catch and is only logged.
                    if (200 == obj.getInt("code")) {
                        showCustomToast("添加校友成功");
                        finish();
                    } else {
                        showCustomToast("添加校友失败：" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "添加校友请求失败:" + error + msg);
                stopProcess();
                showCustomToast("添加校友失败：" + msg);
            }
        });
    }

    /***
     * @interface 校友管理
     * @description 修改校友信息
     */
    private void updateAlumni() {
        // Mirrors insertAlumni but sends PUT to the update endpoint. The body carries the fetched
        // record's id, which setAlumniBasicInfor keeps in update mode. Turning the switch off does
        // not clear createUser here, so a fetched record keeps its flag.
        String url = Config.UPDATE_ALUMNI;
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.PUT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        // user is null unless checkPhoneNumber ran during this visit. In that case the password
        // field's current text is what gets sent as the initial password.
        if (is_create_user_switch.isChecked()) {
            mAlumni.setCreateUser(true);
            if (null != user) {
                if (user.isInitPassword()) {
                    String pwd = et_act_basic_infor_password_tv.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.showS(context, "请设置初始密码");
                        return;
                    } else {
                        mAlumni.setInitPassword(pwd);
                    }
                }
            } else {
                String pwd = et_act_basic_infor_password_tv.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showS(context, "请设置初始密码");
                    return;
                } else {
                    mAlumni.setInitPassword(pwd);
                }
            }
        }
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mAlumni), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(httpMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "修改校友请求成功:" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (200 == obj.getInt("code")) {
                        showCustomToast("修改校友成功");
                        finish();
                    } else {
                        showCustomToast("修改校友失败：" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "修改校友请求失败:" + error + msg);
                stopProcess();
                showCustomToast("修改校友失败：" + msg);
            }
        });
    }

    /**
     * Looks up a user by phone and settles the switch. A 200 with a body means the phone already
     * belongs to a user: that user is kept, the switch is turned off and a dialog asks whether to
     * link. A 200 without a body means a new account: the switch goes on, the phone becomes the
     * account name and a fixed default password is filled.
     */
    private void checkPhoneNumber(final String phoneNumber, final ToggleButton toggleButton) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phoneNumber);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_BY_PHONE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.getInt("code") == 200) {
                                if (json.has("body")) {
                                    String body = json.getString("body");
                                    user = JSONBuilder.getBuilder().jsonToObject(body, User.class);
                                    //用户手机已经注册优圈用户，是否直接关联认证
                                    toggleButton.setChecked(false);
                                    showLayoutBySwitch(toggleButton);
                                    AlertView alert = new AlertView("提示", "该用户手机号"
                                            + phoneNumber + "已经注册优圈用户，是否直接关联认证?", "取消",
                                            new String[]{"确定"}, null, AlumniBasicInforActivity.this,
                                            AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // Confirm is index 0 of the button array. It locks the
                                            // switch on and shows the account rows; the password
                                            // field shows the user's initial password while it is
                                            // unchanged, otherwise a disabled placeholder. Cancel
                                            // turns the switch off and clears user.
                                            if (position != AlertView.CANCELPOSITION) {
                                                if (position == 0) {
                                                    toggleButton.setChecked(true);
                                                    toggleButton.setClickable(false);
                                                    showLayoutBySwitch(toggleButton);
                                                    if (user.isInitPassword()) {
                                                        et_act_basic_infor_account_tv.setText(phoneNumber);
                                                        et_act_basic_infor_password_tv.setText(user.getInitialPassword());
                                                        if (!TextUtils.isEmpty(user.getInitialPassword())) {
                                                            et_act_basic_infor_password_tv.setSelection(user.getInitialPassword().length());
                                                        }
                                                    } else {
                                                        et_act_basic_infor_account_tv.setText(phoneNumber);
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
                                    });
                                    alert.show();
                                } else { //新用户，使用默认初始密码
                                    toggleButton.setChecked(true);
                                    showLayoutBySwitch(toggleButton);
                                    et_act_basic_infor_account_tv.setText(phoneNumber);
                                    et_act_basic_infor_password_tv.setText("000000");
                                    // Puts the cursor after the six-character default password.
                                    et_act_basic_infor_password_tv.setSelection(6);
                                }
                            } else {
                                // A non-200 code, like a network failure below, leaves the switch
                                // off and the account rows hidden.
                                toggleButton.setChecked(false);
                                showLayoutBySwitch(toggleButton);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, leaving the switch in whatever
                            // state the tap left it.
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

    /**
     * Shows the account, password and nickname rows exactly when the given switch is checked.
     * Callers invoke it after each setChecked, because setChecked does not trigger the switch's
     * click handler.
     */
    private void showLayoutBySwitch(ToggleButton is_create_user_switch) {
        if (is_create_user_switch.isChecked()) {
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
