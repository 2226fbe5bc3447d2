/*
 * Shows a form for one driver record of the current college, filled either from the server when an
 * "id" extra arrives or from a picked employee, and sends it as a JSON insert (POST) or update
 * (PUT). The mode depends on driverDetail: once getDriverInfo or checkDriverInfo loads a record,
 * every save path calls doUpdate; otherwise it calls doSubmit. Saving runs validate, which may
 * first build a multipart body for a newly picked portrait or attachment image on a worker thread,
 * hand it to mHandler on the main thread, and upload it before the record is sent. The server's
 * answers are kept in smallimgs/largeimgs (URLs) and picSmallimgs/picLargeimgs (ids), and these
 * strings, not the image views, are what the record carries.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 添加或者编辑驾驶员信息
 */
public class DriverFilesAddActivity extends NormalActivity {
    /**
     * The "id" extra is read before initViews because initViews uses it to choose between loading
     * an existing record and starting an empty form. A missing extra yields null, which
     * TextUtils.isEmpty treats the same as "". The keyboard is kept hidden when the window first
     * appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_files_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        driverId = getIntent().getStringExtra("id");
        initViews();
    }

    /**
     * Assigned by ButterKnife.bind in initViews and null before that call. For the pickable
     * TextViews (sex, nation, party, culture, blood, allowed type), the text holds the shown label
     * and the tag holds the code. doSubmit and doUpdate send the tag, so code that sets one of
     * these labels must set the matching tag too.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Never typed into: the employee picker result and setDataInfo set both its text and its tag.
     * doSubmit and doUpdate call getTag().toString() on it, so a save needs one of those two to
     * have run.
     */
    @Bind(R.id.tv_name)
    TextView tvName ;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation ;
    @Bind(R.id.et_height)
    EditText etHeight;
    @Bind(R.id.et_weight)
    EditText etWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood ;
    /**
     * The portrait's state lives in photos, a new local pick waiting for upload, and in
     * smallimgs/largeimgs, the URLs already on the server; the image shown here is only a preview.
     */
    @Bind(R.id.ivPic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    /**
     * The attachment image's state lives in attachPics and in picSmallimgs/picLargeimgs, which
     * hold image ids rather than URLs.
     */
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.attach_pic_del_btn)
    ImageButton attachPicDelBtn;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday ;
    @Bind(R.id.et_idcard)
    EditText etIdcard ;
    @Bind(R.id.et_phone)
    EditText etPhone ;
    @Bind(R.id.tv_native)
    TextView tvNative ;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture ;
    @Bind(R.id.et_collegemajor)
    EditText etCollegemajor ;
    @Bind(R.id.et_address)
    EditText etAddress ;
    @Bind(R.id.et_drivelicense)
    EditText etDrivelicense ;
    @Bind(R.id.et_dispatchorg)
    EditText etDispatchorg ;
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate ;
    /**
     * Drives clubValue through the listener in initViews. setDataInfo disables it for a record
     * whose isVip is 1, and doUpdate reads isEnabled to decide whether to send isVip.
     */
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.tv_join_club_time)
    TextView tvJoinClubTime;
    @Bind(R.id.ll_join_club_time)
    LinearLayout llJoinClubTime;
    @Bind(R.id.scrollView)
    ScrollView scrollView ;
    @Bind(R.id.childLayout)
    LinearLayout childLayout ;

    /**
     * Extra key under which SelectAreaActivity returns the chosen place text.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    /**
     * Request codes told apart in onActivityResult. The portrait picker uses the literal 100, so a
     * new code must differ both from 100 and from these.
     */
    private static final int SELECT_EMPLOYEE_REQUEST = 111;

    private static final int PLACEREQUEST = 222;
    private static final int SEXREQUEST = 333;
    private static final int REQUEST_ATTACH_MEDIA = 1000;
    private String placeValue = "";
    /**
     * Holds the newly picked portrait. Each pick replaces the list, so it has zero or one item,
     * and a non-empty list means validate must upload it before saving.
     */
    private List<MediaItem> photos = new ArrayList<>();
    /**
     * Comma-joined portrait URLs from upLoadImage or from the loaded record. "" means no portrait,
     * and both strings are sent as they stand.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    private List<MediaItem> attachPics = new ArrayList<>();
    /**
     * Attachment ids from upLoadImageAttach or from the loaded record's first image. validate
     * requires both to be non-empty unless attachPics holds a new pick.
     */
    private String picSmallimgs = "";
    private String picLargeimgs = "";
    /**
     * 1 while the toggle is checked and 0 otherwise; set only by the toggle's listener and sent as
     * the record's isVip.
     */
    private int clubValue = 0;

    private String driverId = "";
    /**
     * Non-null once getDriverInfo or checkDriverInfo has found a stored record. Every save path
     * then calls doUpdate, which edits this same object, instead of doSubmit.
     */
    private Driver driverDetail = null;
    /**
     * Binding must come first because the listeners below use the bound fields; then come the
     * edit-mode decision and the ID watcher.
     */
    private void initViews() {
        ButterKnife.bind(this);
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sets clubValue to 1 and, 100 ms later on the main thread, scrolls to
                // childLayout's measured height. ScrollView clamps that value to its largest
                // offset, so the view ends at or near the bottom of the form. Posting the scroll
                // lets the current check-change event finish first.
                if (isChecked){
                    clubValue = 1;
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            /*滚动到指定位置*/
                            scrollView.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);
                }else{
                    // Unchecking also clears the join time's text and tag, so a time picked
                    // earlier is not kept.
                    clubValue = 0;
                    tvJoinClubTime.setText("");
                    tvJoinClubTime.setTag(null);
                }
            }
        });

        // With an id, the screen edits that record: the title changes and the record is fetched.
        // Without one, it stays a new-record form until checkDriverInfo finds an existing record
        // for the picked employee.
        if (!TextUtils.isEmpty(driverId)){
            tvTitle.setText("驾驶员信息编辑");
            getDriverInfo();
        }
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each time the ID text passes CheckInput.isIDNumber, it is copied into the
                // licence field and the birthday is read from indexes 6 to 13. For example, if
                // those characters are 19900307, then substring(6,10)=1990, (10,12)=03 and
                // (12,14)=07, giving "1990-03-07". Setting etIdcard from code also fires this
                // watcher. In setDataInfo and in the employee result the ID is set after the
                // birthday, so a valid ID replaces the loaded birthday; setDataInfo sets the
                // licence afterwards, so there the loaded licence wins.
                if (CheckInput.isIDNumber(s.toString())){
                    etDrivelicense.setText(s.toString());
                    String birth = s.toString();
                    String byear = birth.substring(6, 10);
                    String bmonth = birth.substring(10, 12);
                    String bday = birth.substring(12, 14);
                    tvBirthday.setText(byear+"-"+bmonth+"-"+bday);
                }
            }
        });
    }

    /**
     * Fetches the record named by driverId and fills the form. Code 200 parses "body" into
     * driverDetail, which puts later saves on the update path; any other code shows the code and
     * message. A JSONException, from an unparseable result or a missing "body" object, only hides
     * the progress and leaves driverDetail null.
     */
    private void getDriverInfo(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Lets HttpUtils answer an identical GET from its cache for 500 ms; checkDriverInfo sets 0
        // instead.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", driverId);
        http.send(HttpRequest.HttpMethod.GET, Config.DRIVER_GET_BYID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver Detail" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info","code" + object.optInt("code"));
                    // optInt returns 0 for a missing or non-numeric code, so such a reply takes
                    // the error branch.
                    if (object.optInt("code") == 200) {
                        JSONObject jsonObject = object.getJSONObject("body");
                        driverDetail = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Driver.class);
                        setDataInfo(driverDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Called after an employee is picked, to learn whether that user already has a driver record
     * in the college held by CollegeBusIndexActivity.collegeId. A found record switches the screen
     * to editing it and overwrites the fields just filled from the employee. A null parse clears
     * driverDetail, so the save inserts a new record. On a JSONException, driverDetail keeps
     * whatever value it had.
     */
    private void checkDriverInfo(String userId){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // No cache: the answer must reflect the server state for each picked employee.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, Config.DRIVER_GET_BY_USERID_AND_COLLEGEID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver by userid and collegeid" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info","code" + object.optInt("code"));
                    if (object.optInt("code") == 200) {
                        JSONObject jsonObject = object.getJSONObject("body");
                        Driver driverInfo = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Driver.class);
                        if (driverInfo != null){
                            tvTitle.setText("驾驶员信息编辑");
                            driverDetail = driverInfo;
                            setDataInfo(driverDetail);
                        }else{
                            driverDetail = null;
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Copies a record into the form, labels into text and codes into tags, so doUpdate reads back
     * the same codes it received. It runs inside the HTTP success callbacks. The order of the
     * setText calls matters, because setting etIdcard fires the ID watcher.
     */
    private void setDataInfo(Driver driver){
        tvAllowType.setText(driver.getdModels());
        tvAllowType.setTag(driver.getDriveModels());
        // Nulls become "" so the isEmpty checks in validate and upLoadImage treat a missing URL
        // the same as an empty one.
        smallimgs = TextUtils.isEmpty(driver.getSmallUrl())?"":driver.getSmallUrl();
        largeimgs = TextUtils.isEmpty(driver.getLargeUrl())?"":driver.getLargeUrl();
        if (!TextUtils.isEmpty(smallimgs)){
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(smallimgs, ivPic, App.getPortraitImageLoaderDisplayOpition());
            picDelBtn.setVisibility(View.VISIBLE);
        }else{
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }
        tvName.setText(driver.getName());
        tvName.setTag(driver.getUserId());
        // Sex codes "0" and "1" get their labels. Any other value clears text and tag, so doSubmit
        // skips sex and doUpdate keeps the loaded value.
        if ("0".equals(driver.getSex())){
            tvSex.setText("男");
            tvSex.setTag("0");
        }else if ("1".equals(driver.getSex())){
            tvSex.setText("女");
            tvSex.setTag("1");
        }else{
            tvSex.setText("");
            tvSex.setTag(null);
        }
        tvNation.setText(driver.getNationName());
        tvNation.setTag(driver.getNation());
        etHeight.setText(driver.getHeight());
        etWeight.setText(driver.getWeight());
        // Blood is shown through transValue with the label and code array resources, the same call
        // the employee result uses.
        transValue(R.array.blood_item1, R.array.blood_code,tvBlood, driver.getBlood());
        etPhone.setText(driver.getPhone());
        tvBirthday.setText(driver.getBirthday());
        etIdcard.setText(driver.getIdCard());
        tvNative.setText(driver.getNativePlace());
        tvParty.setText(driver.getPartyName());
        tvParty.setTag(driver.getParty());
        tvCulture.setText(driver.getDegree());
        tvCulture.setTag(driver.getEduHistory());
        etCollegemajor.setText(driver.getCollegeName());
        etAddress.setText(driver.getAddress());
        etDrivelicense.setText(driver.getDriverLicense());
        etDispatchorg.setText(driver.getAuthorizedBy());
        tvLicenseTime.setText(driver.getReceivedDate());
        tvValidDate.setText(driver.getUsefulLife());

        // Only the first ImageContainer is used: its large URL for the preview and its small and
        // large ids for saving. Any exception, such as a missing or empty image array, is caught;
        // assignments made before it stay, and an empty URL leaves the placeholder.
        ImageContainer[] image = null;
        String imgLargeUrl = "";
        try {
            image = driver.getImage();
            imgLargeUrl = image[0].getLarge().getUrl();
            picSmallimgs = image[0].getSmall().getId();
            picLargeimgs = image[0].getLarge().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imgLargeUrl)){
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is (screen width / screen height) x (screen width - dp2px(40)), computed in
            // float so the ratio is not truncated to 0. For a 1080x1920 screen where dp2px(40) is
            // 120, this gives 0.5625 x 960 = 540 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float)dm.widthPixels/dm.heightPixels)*(dm.widthPixels - dp2px(40))));
            ivAttachPic.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(imgLargeUrl, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        }else{
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }

        // isVip 1 shows the toggle checked, locked and relabelled, and doUpdate then leaves isVip
        // as loaded. isVip 2 shows it checked and editable; other values show it unchecked.
        // setChecked runs the listener when the state changes, which updates clubValue and, on
        // unchecking, clears the join time.
        if(driver.getIsVip() == 1){//审核中
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        }else if(driver.getIsVip() == 2){
            clubTb.setChecked(true);
            clubTb.setEnabled(true);
        }else{
            clubTb.setChecked(false);
            clubTb.setEnabled(true);
        }

        // Returns the filled form to its top.
        scrollView.smoothScrollTo(0, 0);
    }
    /**
     * One handler for the seventeen bound views, chosen by view id. The dialogs and date pickers
     * it calls are inherited from NormalActivity and receive the target view as an argument.
     */
    @OnClick({R.id.tv_birthday, R.id.tv_nation,R.id.tv_name,R.id.ivPic,R.id.tv_party,R.id.tv_culture, R.id.btn_submit,R.id.tv_native,R.id.iv_attach_pic,
              R.id.pic_del_btn,R.id.tv_sex,R.id.tv_allow_type,R.id.tv_license_time,R.id.tv_valid_date,R.id.tv_blood,R.id.tv_join_club_time,R.id.attach_pic_del_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Submission starts only through validate, which checks the fields and then chooses
            // the upload and save chain.
            case R.id.btn_submit:
                //校验并提交
                validate();
                break;
            case R.id.tv_nation:
                //民族选择
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_party:
                //党派选择
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_culture:
                //文化选择
                showSelectDialog(6, tvCulture);
                break;
            // Opens a single-photo picker; its result arrives in onActivityResult under request
            // code 100.
            case R.id.ivPic:
                //拍摄或选择照片
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(DriverFilesAddActivity.this, 100, options);
                }
                break;
            case R.id.iv_attach_pic:
                //拍摄或选择照片
                MediaOptions attachOptions = new MediaOptions.Builder().canSelectMultiPhoto(false)
                        .build();
                if (attachOptions != null) {
                    MediaPickerActivity.open(DriverFilesAddActivity.this, REQUEST_ATTACH_MEDIA, attachOptions);
                }
                break;
            // Dropping the portrait clears both its server URLs and any pending pick. validate
            // then treats the portrait as absent, and the saved record carries empty portrait
            // URLs.
            case R.id.pic_del_btn:
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivPic.setImageResource(R.drawable.home_button_info_normal);
                picDelBtn.setVisibility(View.GONE);
                break;
            // Dropping the attachment clears its ids and pending pick, so validate refuses to save
            // until a new attachment is picked. The view's height also goes back to wrap_content,
            // undoing the height computed for the preview.
            case R.id.attach_pic_del_btn:
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                attachPicDelBtn.setVisibility(View.GONE);
                break;
            // Opens the employee list in selection mode for the current college and asks for the
            // user id; the result arrives under SELECT_EMPLOYEE_REQUEST.
            case R.id.tv_name:
                Intent intent = new Intent(context, EmployeeSelectActivity.class);
                boolean isSelect = true;
                intent.putExtra("isSelect", isSelect);
                intent.putExtra("needUserId", true);
                intent.putExtra("collegeId", CollegeBusIndexActivity.collegeId);
                intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, CollegeBusIndexActivity.collegeId));
                startActivityForResult(intent, SELECT_EMPLOYEE_REQUEST);
                break;
            case R.id.tv_native:
                Intent intent1 = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(intent1, PLACEREQUEST);
                break;
            case R.id.tv_birthday:
                showDateSelecterNormal(tvBirthday);
                break;
            case R.id.tv_license_time:
                showDateSelecterNormal(tvLicenseTime);
                break;
            case R.id.tv_valid_date:
                showDateSelecterNormal(tvValidDate);
                break;
            case R.id.tv_allow_type:
                showCarDicSelectDialog(1, tvAllowType);
                break;
            // Sex comes back from SexSelectActivity as a code in the KEY_SEXCODE extra.
            case R.id.tv_sex:
                Intent intent3 = new Intent(context, SexSelectActivity.class);
                startActivityForResult(intent3, SEXREQUEST);
                break;
            case R.id.tv_blood:
                showSelectDialog(R.array.blood_item1,R.array.blood_code, tvBlood);
                break;
            case R.id.tv_join_club_time:
                showDateTimeSelecterNormal(tvJoinClubTime);
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: name, phone (present and passing
     * CheckInput.isMobileNO), ID, licence, allowed type, then the attachment. The licence is
     * checked with the same isIDNumber rule as the ID, matching the watcher that copies the ID
     * into it. The portrait is optional. Once all checks pass, the method picks the chain: upload
     * a new portrait, upload a new attachment, or save directly.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showCustomToast("姓名不能为空");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showCustomToast("手机号不能为空");
        } else if (!CheckInput.isMobileNO(etPhone.getText().toString())){
            showCustomToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
            showCustomToast("身份证号不能为空");
        }  else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
        } else if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            showCustomToast("驾驶证号不能为空");
        } else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) && !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
            showCustomToast("驾驶证号格式不正确");
        }  else if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
            showCustomToast("准驾车型不能为空");
        } else if (((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs))
                && attachPics.size() == 0)) {
            showCustomToast("驾驶证照片不能为空");
        } else if (((TextUtils.isEmpty(smallimgs) || TextUtils.isEmpty(largeimgs))
                && photos.size() == 0)) {
            if (((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs))
                    && attachPics.size() == 0)){
                if (driverDetail != null){
                    doUpdate(driverDetail);
                }else {
                    //开始执行提交
                    doSubmit();
                }
            }else{
                // Decoding and resizing the bitmap happen on a worker thread; the finished body
                // returns to the main thread through mHandler with what 300.
                if (attachPics.size() > 0 ){
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            getAttachMultipartEntity();
                        }
                    }.start();
                }
            }
        } else {
            // A new portrait is uploaded first. upLoadImage's success callback then makes the same
            // attachment decision as below, so the two uploads run one after the other and the
            // save comes last.
            if (photos.size() > 0){
                showProcess();
                new Thread() {
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            }else if(((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs))
                    && attachPics.size() == 0)){
                if (driverDetail != null){
                    doUpdate(driverDetail);
                }else {
                    //开始执行提交
                    doSubmit();
                }
            }else {
                if (attachPics.size() > 0 ){
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            getAttachMultipartEntity();
                        }
                    }.start();
                }
            }
        }
    }
    /**
     * 获取图片类型实体类
     */
    private void getMultipartEntity() {
        // Runs on a worker thread. Each picked photo is resized through BitmapUtil with half the
        // screen width and height as arguments, turned into bytes by FileUtils, and added as an
        // "images" part named after the last path segment, so "/sdcard/DCIM/a.jpg" becomes
        // "a.jpg". An IOException on one photo skips only that photo. userId and tokenId fall back
        // to "1" when null. The body goes to mHandler with what 100 so the upload starts on the
        // main thread.
        MultipartEntity multipartEntity = null;
        try {
            multipartEntity = new MultipartEntity();
            Bitmap bitmap = null;
            String imagePath = "";
            for (int i = 0; i < photos.size(); i++) {
                try {
                    bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
                    imagePath = photos.get(i).getPathOrigin(context);
                    String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imageName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图片附件类型实体类
     */
    private void getAttachMultipartEntity() {
        // Same building steps as getMultipartEntity, but over attachPics and delivered with what
        // 300, so mHandler calls upLoadImageAttach.
        MultipartEntity multipartEntity = null;
        try {
            multipartEntity = new MultipartEntity();
            Bitmap bitmap = null;
            String imagePath = "";
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
                    imagePath = attachPics.get(i).getPathOrigin(context);
                    String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imageName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 300;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 实体类添加进去
     * 执行图片上传操作
     *
     * @param multipart
     */
    private void upLoadImage(MultipartEntity multipart) {
        // Posts the portrait body to Config.UPLOAD_IMAGE, or only shows a toast when NetworkState
        // reports no connection. On code 200 the returned URLs replace smallimgs/largeimgs, and
        // the chain continues to the attachment or the save. On any other code or a failure, it
        // stops with a toast and the stored values stay as they were.
        if (NetworkState.hasInternet(DriverFilesAddActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipart);
            HttpUtils http = HttpTools.getHttpUtils();
            //上传图片
            http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Both branches show the same text: current/total in float times 100,
                    // truncated, so 512 of 2048 bytes shows 25%.
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) ((float) current
                                / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current
                                / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Progress is hidden as soon as a reply arrives; later steps that need it call
                    // showProcess again.
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smalls = "";
                            String larges = "";
                            // Every returned image adds its small and large URL plus a comma, and
                            // the last comma is cut, so URLs a and b give "a,b". These are URLs,
                            // while upLoadImageAttach keeps ids.
                            for (ImageContainer img : imglist) {
                                smalls += img.getSmall().getUrl() + ",";
                                larges += img.getLarge().getUrl() + ",";
                            }
                            smalls = smalls.substring(0, smalls.length() - 1);
                            larges = larges.substring(0, larges.length() - 1);
                            smallimgs = smalls;
                            largeimgs = larges;
                            // Same decision as validate: stored attachment ids with no new pick go
                            // straight to the save; otherwise the pending attachment is built and
                            // uploaded.
                            if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs))
                                        && attachPics.size() == 0){//不用编辑附件
                                if (driverDetail != null){
                                    doUpdate(driverDetail);
                                }else {
                                    //开始执行提交
                                    doSubmit();
                                }
                            }else {
                                if (attachPics.size() > 0 ){
                                    showProcess();
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            getAttachMultipartEntity();
                                        }
                                    }.start();
                                }
                            }
                        }  else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 实体类添加进去
     * 执行附件上传操作
     *
     * @param multipart
     */
    private void upLoadImageAttach(MultipartEntity multipart) {
        // Posts the attachment body like upLoadImage, but keeps the returned small and large ids
        // in picSmallimgs/picLargeimgs, joined with commas the same way. The attachment is the
        // last upload in the chain, so success always leads to doUpdate or doSubmit.
        if (NetworkState.hasInternet(DriverFilesAddActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipart);
            HttpUtils http = HttpTools.getHttpUtils();
            //上传图片
            http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) ((float) current
                                / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current
                                / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smalls = "";
                            String larges = "";
                            for (ImageContainer img : imglist) {
                                smalls += img.getSmall().getId() + ",";
                                larges += img.getLarge().getId() + ",";
                            }
                            smalls = smalls.substring(0, smalls.length() - 1);
                            larges = larges.substring(0, larges.length() - 1);
                            picSmallimgs = smalls;
                            picLargeimgs = larges;
                            if (driverDetail != null){
                                doUpdate(driverDetail);
                            }else {
                                //开始执行提交
                                doSubmit();
                            }
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * Builds a new Driver from the form and POSTs it as UTF-8 JSON to Config.DRIVER_INSERT, with
     * tokenId in the query. Empty fields and tags are skipped and left unset on the new object.
     * tDriver is always 1, and collegeId comes from CollegeBusIndexActivity.
     */
    private void doSubmit(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Driver driverModel = new Driver();
        driverModel.setName(tvName.getText().toString());
        // Requires the user id in tvName's tag, which the employee result and setDataInfo provide.
        driverModel.setUserId(tvName.getTag().toString());
        driverModel.settDriver(1);
        driverModel.setCollegeId(CollegeBusIndexActivity.collegeId);
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())){
            driverModel.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())){
            driverModel.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())){
            driverModel.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())){
            driverModel.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())){
            driverModel.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())){
            driverModel.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())){
            driverModel.setBirthday(tvBirthday.getText().toString());
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())){
            driverModel.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())){
            driverModel.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())){
            driverModel.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())){
            driverModel.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())){
            driverModel.setCollegeName(etCollegemajor.getText().toString());
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())){
            driverModel.setAddress(etAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())){
            driverModel.setDriverLicense(etDrivelicense.getText().toString());
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())){
            driverModel.setAuthorizedBy(etDispatchorg.getText().toString());
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())){
            driverModel.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())){
            driverModel.setReceivedDate(tvLicenseTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())){
            driverModel.setUsefulLife(tvValidDate.getText().toString());
        }
        // Both branches send clubValue, which the toggle listener keeps at 1 or 0.
        if (clubTb.isChecked()){
            driverModel.setIsVip(clubValue);
        }else{
            driverModel.setIsVip(clubValue);
        }
        // Image strings go out as they stand, "" included, so a record without a portrait carries
        // empty URLs.
        driverModel.setSmallUrl(smallimgs);
        driverModel.setLargeUrl(largeimgs);
        driverModel.setSmallImageUrl(picSmallimgs);
        driverModel.setLargeImageUrl(picLargeimgs);

        params.setHeader("Content-Type", "application/json");
        try {
            // The JSON text becomes the request body. Java platforms must support UTF-8, so the
            // catch is not reached for this charset.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driverModel),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driverModel).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.DRIVER_INSERT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do add  driver **************************" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt, unlike the optInt used elsewhere, throws on a missing code; that
                    // lands in the catch, which only hides the progress.
                    int code = object.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // A successful save shows a dialog whose button closes the screen.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }
    /**
     * Writes the form into the loaded record and PUTs it as UTF-8 JSON to Config.DRIVER_UPDATE.
     * Empty fields follow two rules. Birthday, etCollegemajor, etAddress, etDrivelicense,
     * etDispatchorg, tvLicenseTime and tvValidDate are sent as "" to clear them. Sex, nation,
     * height, weight, blood, phone, ID, native place, party, culture and allowed type keep their
     * loaded values.
     */
    private void doUpdate(Driver driverModel){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        driverModel.setName(tvName.getText().toString());
        driverModel.setUserId(tvName.getTag().toString());
        driverModel.settDriver(1);
        driverModel.setCollegeId(CollegeBusIndexActivity.collegeId);
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())){
            driverModel.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())){
            driverModel.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())){
            driverModel.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())){
            driverModel.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())){
            driverModel.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())){
            driverModel.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())){
            driverModel.setBirthday(tvBirthday.getText().toString());
        }else{
            driverModel.setBirthday("");
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())){
            driverModel.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())){
            driverModel.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())){
            driverModel.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())){
            driverModel.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())){
            driverModel.setCollegeName(etCollegemajor.getText().toString());
        }else{
            driverModel.setCollegeName("");
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())){
            driverModel.setAddress(etAddress.getText().toString());
        } else{
            driverModel.setAddress("");
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())){
            driverModel.setDriverLicense(etDrivelicense.getText().toString());
        }else{
            driverModel.setDriverLicense("");
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())){
            driverModel.setAuthorizedBy(etDispatchorg.getText().toString());
        }else{
            driverModel.setAuthorizedBy("");
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())){
            driverModel.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())){
            driverModel.setReceivedDate(tvLicenseTime.getText().toString());
        }else{
            driverModel.setReceivedDate("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())){
            driverModel.setUsefulLife(tvValidDate.getText().toString());
        }else{
            driverModel.setUsefulLife("");
        }
        // A locked toggle, which setDataInfo sets for isVip 1, leaves isVip as loaded; otherwise
        // clubValue is sent.
        if(clubTb.isEnabled()){//审核中时不可编辑
            driverModel.setIsVip(clubValue);
        }

        driverModel.setSmallUrl(smallimgs);
        driverModel.setLargeUrl(largeimgs);
        driverModel.setSmallImageUrl(picSmallimgs);
        driverModel.setLargeImageUrl(picLargeimgs);

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driverModel),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driverModel).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, Config.DRIVER_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do update  driver **************************" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = object.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                showCustomToast("编辑失败，请稍后重试..");
                stopProcess();
            }
        });
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and the uploads
     * start from that thread. what 100 carries the portrait body and 300 the attachment body;
     * other values are ignored. The progress shown by validate is hidden before each upload method
     * shows its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImage(entity);
            } else if (msg.what == 300) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImageAttach(entity);
            }

        }

    };
    /**
     * Only RESULT_OK results are handled, chosen by request code; a cancelled picker leaves the
     * form as it was.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new portrait pick replaces any earlier pick and clears the stored URLs, so validate
        // sees a pending portrait and uploads it. Only the first selected item is used.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem media = mSelected.get(0);
                photos.add(media);
                String path = media.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://"+path,ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        }else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == Activity.RESULT_OK ) {
            // Same handling for the attachment: the stored ids are cleared so the new pick must be
            // uploaded before saving, and the preview takes the height computed as in setDataInfo.
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem media = mSelected.get(0);
                attachPics.add(media);
                String path = media.getPathOrigin(context);
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float)dm.widthPixels/dm.heightPixels)*(dm.widthPixels - dp2px(40))));
                ivAttachPic.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage("file://"+path,ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SEXREQUEST && resultCode == Activity.RESULT_OK) {
            // The code comes back as text and is parsed: 0 and 1 set label and tag, -1 clears
            // both, and any other number leaves the earlier choice.
            String sexCode = data.getExtras().get("KEY_SEXCODE").toString();
            int scode = Integer.parseInt(sexCode);
            if (scode == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (scode == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (scode == -1) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (requestCode == PLACEREQUEST && resultCode == Activity.RESULT_OK) {
            // Only the text is set; doSubmit and doUpdate read the native place from the text, not
            // from a tag.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        } else if(requestCode == SELECT_EMPLOYEE_REQUEST && resultCode == Activity.RESULT_OK){
            // Only an OrganEmployeeBean result is used. Sex is always replaced; the other fields
            // are copied only when the employee has a value, so anything already entered stays.
            // Nation and party go through transValue with 2 and 4, the same numbers onClick passes
            // to showSelectDialog for those fields.
            Serializable serializable = data.getSerializableExtra("selected");
            if(serializable instanceof OrganEmployeeBean) {
                OrganEmployeeBean organEmployeeBean = ((OrganEmployeeBean)serializable);
                String employeeId = organEmployeeBean.getId();
                String employeeName = organEmployeeBean.getName();
                String employeeUserId = organEmployeeBean.getUserId();

                if ("0".equals(organEmployeeBean.getSex())){
                    tvSex.setText("男");
                    tvSex.setTag("0");
                }else if ("1".equals(organEmployeeBean.getSex())){
                    tvSex.setText("女");
                    tvSex.setTag("1");
                }else{
                    tvSex.setText("");
                    tvSex.setTag(null);
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getNation())) {
                    transValue(2, tvNation, organEmployeeBean.getNation());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getPoliticalStatus())) {
                    transValue(4, tvParty, organEmployeeBean.getPoliticalStatus());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getBloodType())){
                    transValue(R.array.blood_item1, R.array.blood_code, tvBlood, organEmployeeBean.getBloodType());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getHeight())){
                    etHeight.setText(organEmployeeBean.getHeight());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())){
                    etPhone.setText(organEmployeeBean.getTelephone());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getBirthday())) {
                    tvBirthday.setText(organEmployeeBean.getBirthday());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getIdentityNo())){
                    // The ID is set after the birthday, so a valid ID fires the watcher and
                    // overwrites both the birthday and the licence field.
                    etIdcard.setText(organEmployeeBean.getIdentityNo());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getNativePlace())){
                    tvNative.setText(organEmployeeBean.getNativePlace());
                }
                if (!TextUtils.isEmpty(organEmployeeBean.getAddress())){
                    etAddress.setText(organEmployeeBean.getAddress());
                }
                // Name and user id are set last; then checkDriverInfo may replace the whole form
                // with the stored record for this user.
                tvName.setText(employeeName);
                tvName.setTag(employeeUserId);
                checkDriverInfo(employeeUserId);
            }
        }
    }
}
