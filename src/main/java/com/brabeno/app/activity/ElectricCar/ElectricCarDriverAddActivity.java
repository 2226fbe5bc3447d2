/*
 * Drives a form for adding or editing an electric-car driver record in the currently selected
 * college. It starts in add mode, or loads a record when an id is passed in; picking an employee
 * also looks up an existing record and switches to edit mode if one comes back. Submitting
 * validates the form and then runs a chain: a newly picked portrait is uploaded first, then a
 * newly picked licence photo, and finally the record is POSTed as new or PUT as an update. For
 * each upload, a worker thread builds the multipart body and hands it to a main-thread handler.
 * driverDetail decides which save runs, smallimgs/largeimgs hold uploaded portrait URLs and
 * picSmallimgs/picLargeimgs hold uploaded licence-photo IDs, and picking a new image empties the
 * matching pair so the chain uploads it again.
 */
package com.brabeno.app.activity.ElectricCar;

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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class ElectricCarDriverAddActivity extends NormalActivity {

    /**
     * Request codes for the activities this form starts, matched in onActivityResult. The portrait
     * picker uses the literal 100 in both places rather than a constant.
     */
    private static final int SELECT_EMPLOYEE_REQUEST = 111;
    /**
     * Extra key under which the area picker returns the chosen native place.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    private static final int PLACEREQUEST = 222;
    private String placeValue = "";
    private static final int SEXREQUEST = 333;
    /**
     * Portrait picked on the device but not yet uploaded. It holds at most one item, because the
     * picker is opened for a single photo and each result replaces the list.
     */
    private List<MediaItem> photos = new ArrayList<>();
    private static final int REQUEST_ATTACH_MEDIA = 1000;
    /**
     * Comma-joined portrait URLs from the upload reply or the loaded record; empty means no
     * uploaded portrait. When these are non-empty and photos is empty, validate skips the portrait
     * upload.
     */
    private String smallimgs="";
    private String largeimgs="";
    /**
     * Licence photo picked but not yet uploaded, at most one item. Picking one clears picSmallimgs
     * and picLargeimgs. After a successful upload the item stays here alongside the new IDs.
     */
    private List<MediaItem> attachPics = new ArrayList<>();
    /**
     * Uploaded licence-photo IDs, not URLs as in the portrait pair. validate refuses to save when
     * either one is empty and no new photo is waiting.
     */
    private String picSmallimgs = "", picLargeimgs = "";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.et_height)
    EditText etHeight;
    @Bind(R.id.et_weight)
    EditText etWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood;
    @Bind(R.id.ivPic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.attach_pic_del_btn)
    ImageButton attachPicDelBtn;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture;
    @Bind(R.id.et_collegemajor)
    EditText etCollegemajor;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_drivelicense)
    EditText etDrivelicense;
    @Bind(R.id.et_dispatchorg)
    EditText etDispatchorg;
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.tv_join_club_time)
    TextView tvJoinClubTime;
    @Bind(R.id.ll_join_club_time)
    LinearLayout llJoinClubTime;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    /**
     * isVip value sent on save: the toggle listener sets it to 1 when checked and 0 when
     * unchecked.
     */
    private int clubValue = 0;
    /**
     * Record id from the intent. A non-empty value puts the form into edit mode from the start.
     */
    private String driverId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because ButterKnife.bind looks the fields up
        // in it.
        setContentView(R.layout.activity_electric_car_driver_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        driverId = getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        // Binding comes first because every listener below uses a bound field.
        ButterKnife.bind(this);
        // setChecked in setDataInfo also fires this listener whenever it changes the state, so
        // clubValue follows a loaded record. Unchecking also clears the join date, both its text
        // and its tag.
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {//开启
                    clubValue = 1;
                    // The scroll waits 100 ms and then moves to childLayout's measured height,
                    // which brings the bottom of the form into view.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    scrollView.smoothScrollTo(0, childLayout.getMeasuredHeight());
                                }
                            }, 100L);
                } else {
                    clubValue = 0;
                    tvJoinClubTime.setText("");
                    tvJoinClubTime.setTag(null);
                }
            }
        });
        // In edit mode the title switches to the edit caption and the record is fetched. In add
        // mode nothing is loaded.
        if (!TextUtils.isEmpty(driverId)) {
            tvTitle.setText("电瓶车驾驶员信息编辑");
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
                // A value that passes CheckInput.isIDNumber is copied into the licence-number
                // field, and its characters 6 to 13 become the birthday as year-month-day. For
                // example, characters 6 to 13 reading 19900307 give 1990-03-07. The substrings
                // need at least 14 characters. setText on the ID field also fires this watcher, so
                // a birthday set before the ID card is replaced by this derived date.
                if(CheckInput.isIDNumber(s.toString())){
                    etDrivelicense.setText(s.toString());
                    String birthDay = s.toString();
                    tvBirthday.setText(birthDay.substring(6,10)+"-"+birthDay.substring(10,12)+"-"+birthDay.substring(12,14));
                }
            }
        });
    }

    private void getDriverInfo() {
        // The progress dialog opened here is closed on every outcome below: success, error code,
        // parse failure and network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Replies to this GET may be served from the xUtils cache for up to 500 ms.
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
                Log.d("info","get driver Detail"+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info","code" + String.valueOf(object.optInt("code")));
                    // Only code 200 counts as success. body must then be an object, otherwise
                    // getJSONObject throws and the catch just closes the progress dialog.
                    if(object.optInt("code") == 200) {
                        String body = object.getJSONObject("body").toString();
                        // Keeping the record here sends later saves through doUpdate, which edits
                        // this same object.
                        driverDetail =  JSONBuilder.getBuilder().jsonToObject(body, Driver.class);
                        setDataInfo(driverDetail);
                        stopProcess();
                    }else {
                        stopProcess();
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
     * After an employee is picked, asks whether that user is already a driver in the current
     * college. A non-null body switches to edit mode and replaces the form with the stored record.
     * A null body sets add mode. Cache expiry 0 forces a fresh reply.
     */
    private void checkDriverInfo(String userId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Expiry 0 means a second lookup for another employee is not answered from a cached reply.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, Config.DRIVER_GET_BY_USERID_AND_COLLEGEID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver by userid and collegeid"+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info","code" + String.valueOf(object.optInt("code")));
                    if(object.optInt("code") == 200) {
                        // optJSONObject returns null for a missing body as well as for a JSON
                        // null, so both reach the null branch. Fields already filled from the
                        // employee stay as they are.
                        JSONObject bodyObj = object.optJSONObject("body");
                        Driver driver = bodyObj == null ? null : JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), Driver.class);
                        if(driver!=null){
                            tvTitle.setText("电瓶车驾驶员信息编辑");
                            driverDetail = driver;
                            setDataInfo(driverDetail);
                        }else {
                            driverDetail = null;
                        }
                        stopProcess();
                    }else {
                        stopProcess();
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
     * Null means the next save inserts a new record. Non-null means the save updates this object
     * in place.
     */
    private Driver driverDetail = null;
    /**
     * Copies a record into the form. Display names go into view text and the matching codes into
     * view tags, and the save methods read the tags back; for example, tvAllowType shows dModels
     * but saves driveModels.
     */
    private void setDataInfo(Driver driverDetail){
        tvAllowType.setText(driverDetail.getdModels());
        tvAllowType.setTag(driverDetail.getDriveModels());
        String smallUrl="";
        // Loading the stored portrait URLs while photos stays empty lets validate skip the
        // portrait upload.
        smallimgs = TextUtils.isEmpty(driverDetail.getSmallUrl())?"":driverDetail.getSmallUrl();
        largeimgs = TextUtils.isEmpty(driverDetail.getLargeUrl())?"":driverDetail.getLargeUrl();
        smallUrl = driverDetail.getSmallUrl();
        if (!TextUtils.isEmpty(smallUrl)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(smallUrl, ivPic, App.getPortraitImageLoaderDisplayOpition());
            picDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }
        tvName.setText(driverDetail.getName());
        tvName.setTag(driverDetail.getUserId());
        // Sex code "0" shows 男 (male) and "1" shows 女 (female). Any other value clears both text
        // and tag, so doSubmit sends no sex.
        if("0".equals(driverDetail.getSex())){
            tvSex.setText("男");
            tvSex.setTag("0");
        }else if ("1".equals(driverDetail.getSex())){
            tvSex.setText("女");
            tvSex.setTag("1");
        }else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        tvNation.setText(driverDetail.getNationName());
        tvNation.setTag(driverDetail.getNation());
        etHeight.setText(driverDetail.getHeight());
        etWeight.setText(driverDetail.getWeight());
        // Blood uses the same label and code array pair as the blood selector in onClick.
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, driverDetail.getBlood());
        etPhone.setText(driverDetail.getPhone());
        tvBirthday.setText(driverDetail.getBirthday());
        // Order matters here. The ID card is set after the birthday, so a valid ID number replaces
        // the stored birthday with the one the watcher derives. The licence number is set after
        // the ID card, so the stored licence number wins over the watcher's copy.
        etIdcard.setText(driverDetail.getIdCard());
        tvNative.setText(driverDetail.getNativePlace());
        tvParty.setText(driverDetail.getPartyName());
        tvParty.setTag(driverDetail.getParty());
        tvCulture.setText(driverDetail.getDegree());
        tvCulture.setTag(driverDetail.getEduHistory());
        etCollegemajor.setText(driverDetail.getCollegeName());
        etAddress.setText(driverDetail.getAddress());
        etDrivelicense.setText(driverDetail.getDriverLicense());
        etDispatchorg.setText(driverDetail.getAuthorizedBy());
        tvLicenseTime.setText(driverDetail.getReceivedDate());
        tvValidDate.setText(driverDetail.getUsefulLife());
        String attachUrl = "";
        try {
            // Only the first attached image is used. Any exception, such as a null or empty array
            // or a missing size, stops the block at that point, and values assigned before it keep
            // their new contents.
            ImageContainer[] icArray = driverDetail.getImage();
            attachUrl = icArray[0].getLarge().getUrl();
            picSmallimgs = icArray[0].getSmall().getId();
            picLargeimgs = icArray[0].getLarge().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(attachUrl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture's height is the screen's width-to-height ratio times the screen width
            // minus 40 dp. For a 1080x1920 screen at 3x density that is 0.5625 * (1080 - 120) =
            // 540 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40))));
            ivAttachPic.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(attachUrl, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }
        // isVip 1 checks and locks the toggle with the 审核中 (under review) caption. setText must
        // come after setChecked, because ToggleButton's setChecked rewrites the text with its
        // on/off label. isVip 2 checks the toggle and any other value unchecks it; both leave it
        // enabled.
        if(driverDetail.getIsVip()==1){
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        }else{
            if(driverDetail.getIsVip()==2){
                clubTb.setChecked(true);
            }else{
                clubTb.setChecked(false);
            }
            clubTb.setEnabled(true);
        }
        // Scrolls back to the top once the form is filled. A toggle change above still runs its
        // own delayed scroll 100 ms later.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.tv_name, R.id.tv_sex, R.id.tv_nation, R.id.tv_blood, R.id.ivPic, R.id.pic_del_btn, R.id.iv_attach_pic,
            R.id.attach_pic_del_btn, R.id.tv_birthday, R.id.tv_native, R.id.tv_party, R.id.tv_culture, R.id.tv_allow_type, R.id.tv_license_time, R.id.tv_valid_date,
            R.id.tv_join_club_time})
    public void onClick(View view) {
        // Every bound clickable view arrives here through the debounced listener. The switch
        // chooses by view ID, so a view added to the annotation without a case does nothing when
        // tapped.
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;
            case R.id.tv_name:
                // Opens the employee picker for a single selection that returns the user id,
                // passing the current college's id and name. The answer returns under
                // SELECT_EMPLOYEE_REQUEST.
                Intent intent = new Intent(context, EmployeeSelectActivity.class);
                intent.putExtra("isSelect",true);
                intent.putExtra("needUserId",true);
                intent.putExtra("collegeId",AppConstants.indexCollegeId);
                intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,AppConstants.indexCollegeId));
                startActivityForResult(intent, SELECT_EMPLOYEE_REQUEST);
                break;
            case R.id.tv_sex:
                //选择性别
                startActivityForResult(new Intent(context,SexSelectActivity.class), SEXREQUEST);
                break;
            case R.id.tv_nation:
                // The numeric first arguments pick a dictionary in the base class's selector. The
                // ones for nation and party match the codes transValue receives for those same
                // fields in onActivityResult.
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_blood:
                showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
                break;
            case R.id.tv_party:
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_culture:
                showSelectDialog(6, tvCulture);
                break;
            case R.id.tv_allow_type:
                // Allowed vehicle types come from a separate car dictionary selector. The save
                // methods send tvAllowType's tag, not its text.
                showCarDicSelectDialog(1, tvAllowType);
                break;
            case R.id.tv_join_club_time:
                showDateTimeSelecterNormal(tvJoinClubTime);
                break;
            case R.id.ivPic:
                // Single-photo picker. Its result comes back with request code 100 and is handled
                // as the portrait.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null)
                    MediaPickerActivity.open(this, 100, options);
                break;
            case R.id.pic_del_btn:
                // Removing the portrait empties both the stored URLs and the pending list.
                // validate then skips the portrait step, and the save sends empty portrait URLs.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivPic.setImageResource(R.drawable.home_button_info_normal);
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.iv_attach_pic:
                MediaOptions attachOptions = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (attachOptions != null)
                    MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, attachOptions);
                break;
            case R.id.attach_pic_del_btn:
                // Removing the licence photo empties its IDs and its pending list, so validate
                // refuses to save until another photo is picked. The view's height goes back to
                // wrap_content.
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                attachPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_birthday:
                // Each date row hands its own view to the base class's date picker.
                showDateSelecterNormal(tvBirthday);
                break;
            case R.id.tv_native:
                // The area picker returns only a place name, which fills tvNative's text; no tag
                // is kept for it.
                startActivityForResult(new Intent(context, SelectAreaActivity.class), PLACEREQUEST);
                break;
            case R.id.tv_license_time:
                showDateSelecterNormal(tvLicenseTime);
                break;
            case R.id.tv_valid_date:
                showDateSelecterNormal(tvValidDate);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The order is: name; phone,
     * which must be present and in mobile format; ID card and licence number, which must be
     * present and pass the ID-number check; allowed type; and a licence photo that is either
     * uploaded or picked.
     */
    private void validate() {
        String name = tvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showCustomToast("姓名不能为空");
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showCustomToast("手机号不能为空");
            return;
        } else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
            return;
        }
        String idCard = etIdcard.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            showCustomToast("身份证号不能为空");
            return;
        } else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
            return;
        }
        String driverIdCard = etDrivelicense.getText().toString();
        if (TextUtils.isEmpty(driverIdCard)) {
            showCustomToast("驾驶证号不能为空");
            return;
        } else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) && !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
            showCustomToast("驾驶证号格式不正确");
            return;
        }
        String dModel = tvAllowType.getText().toString();
        if (TextUtils.isEmpty(dModel)) {
            showCustomToast("准驾车型不能为空");
            return;
        }
        // A licence photo counts if both uploaded IDs exist or a picked photo is waiting in
        // attachPics.
        if(TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)){
            if(attachPics.size()==0){
                showCustomToast("驾驶证照片不能为空");
                return;
            }
        }
        // The portrait is already uploaded and no new one is picked. After the check above, either
        // both licence IDs are set or a photo is waiting, so one of the two inner branches always
        // runs. A waiting photo is uploaded even when IDs from an earlier upload exist.
        if(!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs) && photos.size()==0){
            if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
                if(driverDetail != null){
                    doUpdate(driverDetail);
                }else {
                    doSubmit();
                }
            } else if (attachPics.size() > 0) {
                showProcess();
                // Decoding the image and building the multipart body happen off the main thread,
                // and the result comes back through mHandler.
                new Thread() {
                    public void run() {
                        getAttachMultipartEntity();
                    }
                }.start();
            }
        } else if (photos.size() > 0) {
            showProcess();
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        }else if(!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0){
            if(driverDetail != null){
                doUpdate(driverDetail);
            }else {
                doSubmit();
            }
        }else if (attachPics.size() > 0) {
            showProcess();
            new Thread() {
                public void run() {
                    getAttachMultipartEntity();
                }
            }.start();
        }

    }
    /**
     * Runs on a worker thread. Each pending portrait is resized with half the screen's width and
     * height as targets, turned into bytes and added as an "images" part named after the last
     * segment of its path. An item that throws IOException is left out and the rest still go.
     * userId and tokenId fall back to "1" when the token info lacks them, and the finished body
     * goes to mHandler as message 100.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    Bitmap bmpOrigin = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = photos.get(i).getPathOrigin(context);
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bmpOrigin), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = reqEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as getMultipartEntity, applied to the pending licence photo and sent as message
     * 300.
     */
    private void getAttachMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    Bitmap bmpOrigin = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = attachPics.get(i).getPathOrigin(context);
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bmpOrigin), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = reqEntity;
            msg.what = 300;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler is created in a field initializer on the main thread, so handleMessage runs
     * there and may touch views and start requests. Message 100 uploads a portrait body and 300 a
     * licence-photo body; other codes are ignored. The worker's progress dialog is closed first
     * because each upload opens its own.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;
                case 300:
                    stopProcess();
                    upLoadImageAttach((MultipartEntity) msg.obj);
                    break;
            }
        }
    };

    private void upLoadImage(MultipartEntity reqEntity) {
        // With no connection the upload is skipped with a toast, and the picture stays in photos
        // for another try.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.UPLOAD_IMAGE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        if (isUploading) {
                            // Progress is shown in whole percent from the byte counts; for
                            // example, 512 of 2048 gives (int)(0.25 * 100) = 25%.
                            setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                        } else {
                            setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        Log.i("info", "result===" + json);
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            // The reply's result array holds one entry per uploaded image. The
                            // small and large URLs are each joined with commas and the trailing
                            // comma is cut, so one image with small URL u gives "u".
                            if (jsonObj.optInt("code") == 200) {
                                String body = jsonObj.getJSONArray("result").toString();
                                List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(body, ImageContainer.class);
                                Log.i("info","imglist-"+imglist);
                                String sImg = "";
                                String lImg = "";
                                for (ImageContainer item : imglist) {
                                    sImg += item.getSmall().getUrl() + ",";
                                    lImg += item.getLarge().getUrl() + ",";
                                }
                                smallimgs = sImg.substring(0, sImg.length() - 1);
                                largeimgs = lImg.substring(0, lImg.length() - 1);
                                // Same choice as validate makes after the portrait: save when the
                                // licence photo is already uploaded and none is waiting, otherwise
                                // upload the waiting one.
                                if (!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs) && attachPics.size() == 0) {
                                    if(driverDetail!=null){
                                        doUpdate(driverDetail);
                                    }else {
                                        doSubmit();
                                    }
                                } else if (attachPics.size() > 0) {
                                    showProcess();
                                    new Thread() {
                                        public void run() {
                                            getAttachMultipartEntity();
                                        }
                                    }.start();
                                }
                            } else {
                                // A non-200 code ends the chain here. smallimgs stays empty and
                                // photos stays filled, so submitting again retries the upload.
                                showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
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
    }

    /**
     * Uploads the licence photo and keeps the returned IDs rather than URLs. As the last image
     * step, a code-200 reply always goes on to the save.
     */
    private void upLoadImageAttach(MultipartEntity reqEntity) {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.UPLOAD_IMAGE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        if (isUploading) {
                            setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                        } else {
                            setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        Log.i("info", "result===" + json);
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            if (jsonObj.optInt("code") == 200) {
                                String body = jsonObj.getJSONArray("result").toString();
                                List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(body, ImageContainer.class);
                                Log.i("info","imglist-"+imglist);
                                String sImg = "";
                                String lImg = "";
                                for (ImageContainer item : imglist) {
                                    sImg += item.getSmall().getId() + ",";
                                    lImg += item.getLarge().getId() + ",";
                                }
                                picSmallimgs = sImg.substring(0, sImg.length() - 1);
                                picLargeimgs = lImg.substring(0, lImg.length() - 1);
                                if(driverDetail!=null){
                                    doUpdate(driverDetail);
                                }else {
                                    doSubmit();
                                }
                            } else {
                                showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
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
    }

    /**
     * Builds a new Driver from the form and POSTs it as JSON, with the token as a query parameter.
     * Coded fields come from view tags and the rest from view text, and empty inputs are left
     * unset on the object. The four image fields are always sent, empty or not.
     */
    private void doSubmit() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Driver driver = new Driver();
        driver.setName(tvName.getText().toString());
        // tvName's text and tag are only ever set together, by the employee picker and by
        // setDataInfo, so a name that passed validate comes with a user id tag.
        driver.setUserId(tvName.getTag().toString());
        driver.setdDriver(1);
        driver.setCollegeId(AppConstants.indexCollegeId);
        if(tvSex.getTag()!=null && !TextUtils.isEmpty(tvSex.getTag().toString()))
            driver.setSex(tvSex.getTag().toString());
        if(tvNation.getTag()!=null && !TextUtils.isEmpty(tvNation.getTag().toString()))
            driver.setNation(tvNation.getTag().toString());
        if(!TextUtils.isEmpty(etHeight.getText().toString()))
            driver.setHeight(etHeight.getText().toString());
        if(!TextUtils.isEmpty(etWeight.getText().toString()))
            driver.setWeight(etWeight.getText().toString());
        if(tvBlood.getTag()!=null && !TextUtils.isEmpty(tvBlood.getTag().toString()))
            driver.setBlood(tvBlood.getTag().toString());
        if(!TextUtils.isEmpty(etPhone.getText().toString()))
            driver.setPhone(etPhone.getText().toString());
        if(!TextUtils.isEmpty(tvBirthday.getText().toString()))
            driver.setBirthday(tvBirthday.getText().toString());
        if(!TextUtils.isEmpty(etIdcard.getText().toString()))
            driver.setIdCard(etIdcard.getText().toString());
        if(!TextUtils.isEmpty(tvNative.getText().toString()))
            driver.setNativePlace(tvNative.getText().toString());
        if(tvParty.getTag()!=null && !TextUtils.isEmpty(tvParty.getTag().toString()))
            driver.setParty(tvParty.getTag().toString());
        if(tvCulture.getTag()!=null && !TextUtils.isEmpty(tvCulture.getTag().toString()))
            driver.setEduHistory(tvCulture.getTag().toString());
        if(!TextUtils.isEmpty(etCollegemajor.getText().toString()))
            driver.setCollegeName(etCollegemajor.getText().toString());
        if(!TextUtils.isEmpty(etAddress.getText().toString()))
            driver.setAddress(etAddress.getText().toString());
        if(!TextUtils.isEmpty(etDrivelicense.getText().toString()))
            driver.setDriverLicense(etDrivelicense.getText().toString());
        if(!TextUtils.isEmpty(etDispatchorg.getText().toString()))
            driver.setAuthorizedBy(etDispatchorg.getText().toString());

        if(tvAllowType.getTag()!=null && !TextUtils.isEmpty(tvAllowType.getTag().toString()))
            driver.setDriveModels(tvAllowType.getTag().toString());

        if(!TextUtils.isEmpty(tvLicenseTime.getText().toString()))
            driver.setReceivedDate(tvLicenseTime.getText().toString());
        if(!TextUtils.isEmpty(tvValidDate.getText().toString()))
            driver.setUsefulLife(tvValidDate.getText().toString());

        // Both branches send clubValue, which the toggle listener keeps at 1 when checked and 0
        // when unchecked.
        if(clubTb.isChecked()){
            driver.setIsVip(clubValue);
        }else {
            driver.setIsVip(clubValue);
            }
        driver.setSmallUrl(smallimgs);
        driver.setLargeUrl(largeimgs);
        driver.setSmallImageUrl(picSmallimgs);
        driver.setLargeImageUrl(picLargeimgs);
        // The body is the Driver serialized by JSONBuilder, sent as UTF-8 with a JSON content
        // type.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driver),"utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(driver).toString());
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
                Log.d("info","do add  driver **************************"+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    stopProcess();
                    // On code 200 the activity closes only after the user taps the success dialog.
                    // Other codes show the code and message and leave the form open for another
                    // try.
                    if (code == 200 ) {
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * Writes the form back into the loaded record and PUTs it, so fields the form never touches
     * keep their stored values. Unlike doSubmit, birthday, college name, address, licence number,
     * issuing body, licence date and valid date are sent as empty strings when cleared. The coded
     * fields, height, weight, phone, ID card and native place keep their stored values when left
     * empty.
     */
    private void doUpdate(Driver driver) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        //update
        driver.setName(tvName.getText().toString());
        driver.setUserId(tvName.getTag().toString());
        driver.setdDriver(1);
        driver.setCollegeId(AppConstants.indexCollegeId);
        if(tvSex.getTag()!=null && !TextUtils.isEmpty(tvSex.getTag().toString()))
            driver.setSex(tvSex.getTag().toString());
        if(tvNation.getTag()!=null && !TextUtils.isEmpty(tvNation.getTag().toString()))
            driver.setNation(tvNation.getTag().toString());
        if(!TextUtils.isEmpty(etHeight.getText().toString()))
            driver.setHeight(etHeight.getText().toString());
        if(!TextUtils.isEmpty(etWeight.getText().toString()))
            driver.setWeight(etWeight.getText().toString());
        if(tvBlood.getTag()!=null && !TextUtils.isEmpty(tvBlood.getTag().toString()))
            driver.setBlood(tvBlood.getTag().toString());
        if(!TextUtils.isEmpty(etPhone.getText().toString()))
            driver.setPhone(etPhone.getText().toString());

        if(!TextUtils.isEmpty(tvBirthday.getText().toString()))
            driver.setBirthday(tvBirthday.getText().toString());
        else
            driver.setBirthday("");

        if(!TextUtils.isEmpty(etIdcard.getText().toString()))
            driver.setIdCard(etIdcard.getText().toString());
        if(!TextUtils.isEmpty(tvNative.getText().toString()))
            driver.setNativePlace(tvNative.getText().toString());
        if(tvParty.getTag()!=null && !TextUtils.isEmpty(tvParty.getTag().toString()))
            driver.setParty(tvParty.getTag().toString());//政治面貌
        if(tvCulture.getTag()!=null && !TextUtils.isEmpty(tvCulture.getTag().toString()))
            driver.setEduHistory(tvCulture.getTag().toString());
        if(!TextUtils.isEmpty(etCollegemajor.getText().toString()))
            driver.setCollegeName(etCollegemajor.getText().toString());
        else
            driver.setCollegeName("");

        if(!TextUtils.isEmpty(etAddress.getText().toString()))
            driver.setAddress(etAddress.getText().toString());
        else
            driver.setAddress("");

        if(!TextUtils.isEmpty(etDrivelicense.getText().toString()))
            driver.setDriverLicense(etDrivelicense.getText().toString());
        else
            driver.setDriverLicense("");

        if(!TextUtils.isEmpty(etDispatchorg.getText().toString()))
            driver.setAuthorizedBy(etDispatchorg.getText().toString());
        else
            driver.setAuthorizedBy("");
        if(tvAllowType.getTag()!=null && !TextUtils.isEmpty(tvAllowType.getTag().toString()))
            driver.setDriveModels(tvAllowType.getTag().toString());

        if(!TextUtils.isEmpty(tvLicenseTime.getText().toString()))
            driver.setReceivedDate(tvLicenseTime.getText().toString());
        else
            driver.setReceivedDate("");

        if(!TextUtils.isEmpty(tvValidDate.getText().toString()))
            driver.setUsefulLife(tvValidDate.getText().toString());
        else
            driver.setUsefulLife("");

        // While the toggle is locked for review, isVip is left as loaded. An approved driver that
        // stays checked keeps its value too.
        if(clubTb.isEnabled() && !(clubTb.isChecked() && driver.getIsVip()==2)){
            driver.setIsVip(clubValue);
        }

        // The image fields are always overwritten, so a portrait removed with the delete button
        // goes out as empty URLs.
        driver.setSmallUrl(smallimgs);
        driver.setLargeUrl(largeimgs);
        driver.setSmallImageUrl(picSmallimgs);
        driver.setLargeImageUrl(picLargeimgs);

        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driver),"utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(driver).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PUT to the update endpoint. The success dialog and the error toast behave as in
        // doSubmit.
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
                Log.d("info","do update  driver **************************"+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    stopProcess();
                    if (code == 200 ) {
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("编辑失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * Handles the five request codes this form uses. A result other than RESULT_OK changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> result = MediaPickerActivity.getMediaItemSelected(intent);
            // Only the first selected item is kept. The stored portrait URLs are emptied so
            // validate sees a waiting photo and uploads it; until then the preview loads from the
            // local file path.
            if (result != null) {
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem item = result.get(0);
                photos.add(item);
                String urlOrigin = item.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + urlOrigin, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> result = MediaPickerActivity.getMediaItemSelected(intent);
            // Same steps for the licence photo: emptying the IDs forces the upload step, and the
            // preview gets the same computed height as a loaded photo.
            if (result != null) {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem item = result.get(0);
                attachPics.add(item);
                String urlOrigin = item.getPathOrigin(context);
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + urlOrigin, ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
         } else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            Object code_obj = intent.getExtras().get("KEY_SEXCODE");
            // KEY_SEXCODE is read as an integer: 0 means male, 1 female and -1 clears the choice.
            // Any other value leaves the field as it was.
            int positionSex=Integer.parseInt(code_obj.toString());
            if(positionSex==0){
                tvSex.setText("男");
                tvSex.setTag("0");
            }else if(positionSex==1){
                tvSex.setText("女");
                tvSex.setTag("1");
            }else if(positionSex==-1){
                tvSex.setText("");
                tvSex.setTag(null);
            }
        }else if(requestCode == PLACEREQUEST && resultCode == RESULT_OK){
            placeValue = intent.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        }else if (requestCode == SELECT_EMPLOYEE_REQUEST && resultCode == RESULT_OK) {
            Object obj = intent.getSerializableExtra("selected");
            // Only an OrganEmployeeBean result is used; anything else is ignored.
            if (obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean bean = (OrganEmployeeBean) obj;
                String employeeId = bean.getId();
                String employeeName = bean.getName();
                String userId = bean.getUserId();
                // Sex always follows the picked employee and is cleared when the bean has none.
                // The other fields below are only overwritten when the bean has a value, so
                // earlier entries stay.
                if("0".equals(bean.getSex())){
                    tvSex.setText("男");
                    tvSex.setTag("0");
                }else if ("1".equals(bean.getSex())){
                    tvSex.setText("女");
                    tvSex.setTag("1");
                }else {
                    tvSex.setText("");
                    tvSex.setTag(null);
                }
             if(!TextUtils.isEmpty(bean.getNation()))  transValue(2, tvNation, bean.getNation());
             if(!TextUtils.isEmpty(bean.getPoliticalStatus()))  transValue(4, tvParty, bean.getPoliticalStatus());
             if(!TextUtils.isEmpty(bean.getBloodType()))    transValue(R.array.blood_item1, R.array.blood_code, tvBlood, bean.getBloodType());
             if(!TextUtils.isEmpty(bean.getHeight())) etHeight.setText(bean.getHeight()+"");
             if(!TextUtils.isEmpty(bean.getTelephone())) etPhone.setText(bean.getTelephone());
             if(!TextUtils.isEmpty(bean.getBirthday())) tvBirthday.setText(bean.getBirthday());
             // The ID card is set after the birthday, so a valid ID number makes the watcher
             // replace the bean's birthday and also overwrite the licence-number field.
             if(!TextUtils.isEmpty(bean.getIdentityNo())) etIdcard.setText(bean.getIdentityNo());
             if(!TextUtils.isEmpty(bean.getNativePlace())) tvNative.setText(bean.getNativePlace());
             if(!TextUtils.isEmpty(bean.getAddress()))  etAddress.setText(bean.getAddress());

                tvName.setText(employeeName);
                tvName.setTag(userId);
                // The lookup answers after everything above is set. If a record comes back,
                // setDataInfo replaces these values and driverDetail makes the next save an
                // update.
                checkDriverInfo(userId);
            }
        }
    }
}
