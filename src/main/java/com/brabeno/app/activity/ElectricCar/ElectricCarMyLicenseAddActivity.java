/*
 * Shows a form for creating or editing the current user's driver license record, fills it from the
 * server, validates it and uploads it. On start it fetches the record for the logged-in user. A
 * reply with code 200 stores the Driver in driverDetail and copies it into the views, where the
 * text shows a label and the view's tag keeps the code that is sent. Submitting runs validate,
 * which may first upload a new portrait and then a new license photo on worker threads, passing
 * each built multipart body to mHandler, whose upload callbacks chain to the next step. The chain
 * ends in doUpdate, a PUT of the fetched record, when driverDetail is set, or in doSubmit, a POST
 * of a new record, when it is null.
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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.ImageContainer;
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 添加驾照*
 */
public class ElectricCarMyLicenseAddActivity extends NormalActivity {
    /**
     * These fields are bound by the ViewBinder, so they must stay package-private and non-final.
     * They are only usable after ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * The tag of tvName holds the user id from the fetched record, and both save methods read it
     * back as the userId they send.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    /**
     * The label shows 男 or 女 while the tag holds "0" or "1", and only the tag is sent.
     */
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
    /**
     * Shows the readable model names, while the tag holds the driveModels value that is sent.
     */
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;

    /**
     * Its checked state drives clubValue through the listener set in initViews.
     */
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
     * Holds the last place string returned by SelectAreaActivity, which is also written into
     * tvNative.
     */
    private String placeValue = "";
    /**
     * Request code for the license photo picker. The portrait picker uses the literal 100 in both
     * onClick and onActivityResult, so those two must change together.
     */
    private final static int REQUEST_ATTACH_MEDIA = 1000;
    private final static int SEXREQUEST = 333;  //性别
    private final static int PLACEREQUEST = 222; //籍贯
    private final static String PLACECODE = "KEY_PLACECODE";//籍贯（编码）
    /**
     * Holds new portrait picks not yet uploaded, and onActivityResult keeps at most one item here.
     */
    private List<MediaItem> photos = new ArrayList<MediaItem>();
    /**
     * Portrait image URLs, small and large, as comma-joined strings. They are filled from the
     * fetched record or from an upload reply, and emptied when the portrait is replaced or
     * removed.
     */
    private String smallimgs = "";                         // 图片集合
    private String largeimgs = "";
    /**
     * Holds new license photo picks waiting for upload, at most one.
     */
    private List<MediaItem> attachPics = new ArrayList<MediaItem>();
    /**
     * License photo image ids, not URLs, comma-joined the same way. validate treats a non-empty
     * pair as a photo already uploaded.
     */
    private String picSmallimgs = "";
    private String picLargeimgs = "";
    /**
     * The isVip value sent on save. The toggle listener sets 0 or 1, and setDataInfo may set 2.
     */
    private int clubValue = 0;
    /**
     * Only decides the title text. The fetch keys on the logged-in user, not on this id.
     */
    private String driverId = "";
    /**
     * Stays null unless the fetch returns code 200, and a null value routes saves through doSubmit
     * instead of doUpdate.
     */
    private Driver driverDetail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_my_license_add);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // May be null when the extra is absent, and TextUtils.isEmpty in initViews handles that.
        driverId = getIntent().getStringExtra("driverId");
        initViews();
    }

    private void initViews() {
        // Must run before any view field is touched, since every field below is null until the
        // binder assigns it.
        ButterKnife.bind(this);
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle scrolls down after a 100 ms delay to childLayout's measured
                // height, the bottom of the form content.
                if (isChecked) { //选中
                    clubValue = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);
                } else { //未选中
                    // Unchecking resets clubValue to 0 and clears both the shown join time and its
                    // tag.
                    clubValue = 0;
                    tvJoinClubTime.setText("");
                    tvJoinClubTime.setTag(null);
                }
            }
        });

        if (!TextUtils.isEmpty(driverId)) {
            tvTitle.setText("我的驾照编辑");
        }
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit. Each time the text becomes a valid ID number, it overwrites the
            // license number and the birthday, including anything the user typed there earlier.
            @Override
            public void afterTextChanged(Editable s) {
                //输入身份证号码后，驾照号默认与身份证号码一致，出生日期由身份证号码转换
                if (CheckInput.isIDNumber(s.toString())) {
                    etDrivelicense.setText(s.toString());
                    String str = s.toString();
                    // Takes characters 7 to 14 as year, month and day, so characters reading
                    // 19900102 in those places give 1990-01-02. It only runs after
                    // CheckInput.isIDNumber passes, which the substring calls rely on for length.
                    tvBirthday.setText(str.substring(6, 10) + "-" + str.substring(10, 12) + "-" + str.substring(12, 14));
                }
            }
        });
        // The fetch starts after the listeners exist, so filling the ID card from the reply also
        // fires the ID watcher.
        getDriverInfo();
    }

    /**
     * 获取驾照信息
     */
    private void getDriverInfo() {
        // The progress dialog opened here is closed by stopProcess on every branch of the
        // callback.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits reuse of a cached GET reply on this HttpUtils instance to 500 ms, so reopening
        // the form sees fresh data.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Identifies the record by token, user and college rather than by driverId.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_DRIVER_LICENSE_BY_USERID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get driver Detail" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + object.optInt("code") + "");
                    // Any other code shows the code and the server message, and leaves the form
                    // empty with driverDetail null.
                    if (object.optInt("code") == 200) {
                        JSONObject objBody = object.getJSONObject("body");
                        // The parsed Driver is kept because doUpdate later edits this same object
                        // and sends it back whole.
                        driverDetail = JSONBuilder.getBuilder().jsonToObject(objBody.toString(), Driver.class);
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
            public void onFailure(HttpException e, String s) {
                // A network failure shows a toast and leaves driverDetail null.
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * Copies the fetched record into the form, putting display names in text and codes in tags. It
     * restores both image pairs so validate can tell that photos already exist on the server.
     */
    private void setDataInfo(Driver driverInfo) {
        tvAllowType.setText(driverInfo.getdModels());
        tvAllowType.setTag(driverInfo.getDriveModels());
        String picUrl = driverInfo.getSmallUrl();
        // Null URLs become "" so the isEmpty tests in validate work on plain strings.
        smallimgs = TextUtils.isEmpty(driverInfo.getSmallUrl()) ? "" : driverInfo.getSmallUrl();
        largeimgs = TextUtils.isEmpty(driverInfo.getLargeUrl()) ? "" : driverInfo.getLargeUrl();
        // Shows the remote portrait and its delete button, or the default placeholder when there
        // is no URL.
        if (!TextUtils.isEmpty(picUrl)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(picUrl, ivPic, App.getPortraitImageLoaderDisplayOpition());
            picDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }

        tvName.setText(driverInfo.getName());
        tvName.setTag(driverInfo.getUserId());
        // Sex arrives as "0" or "1", and any other value clears both text and tag.
        if ("0".equals(driverInfo.getSex())) {
            tvSex.setText("男");
            tvSex.setTag("0");
        } else if ("1".equals(driverInfo.getSex())) {
            tvSex.setText("女");
            tvSex.setTag("1");
        } else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        tvNation.setText(driverInfo.getNationName());
        tvNation.setTag(driverInfo.getNation());

        etHeight.setText(driverInfo.getHeight());
        etWeight.setText(driverInfo.getWeight());
        // Blood type goes through transValue with the display array, the code array and the
        // fetched code, unlike the other coded fields, which are set directly.
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, driverInfo.getBlood());
        etPhone.setText(driverInfo.getPhone());
        tvBirthday.setText(driverInfo.getBirthday());
        // Setting the ID card fires the watcher, which can replace the birthday set just above.
        // The license number is set further down, so it keeps the fetched value.
        etIdcard.setText(driverInfo.getIdCard());
        tvNative.setText(driverInfo.getNativePlace());
        tvParty.setText(driverInfo.getPartyName());
        tvParty.setTag(driverInfo.getParty());
        tvCulture.setText(driverInfo.getDegree());
        tvCulture.setTag(driverInfo.getEduHistory());
        etCollegemajor.setText(driverInfo.getCollegeName());
        etAddress.setText(driverInfo.getAddress());
        etDrivelicense.setText(driverInfo.getDriverLicense());
        etDispatchorg.setText(driverInfo.getAuthorizedBy());
        tvLicenseTime.setText(driverInfo.getReceivedDate());
        tvValidDate.setText(driverInfo.getUsefulLife());

        String attachPicUrl = "";
        // A record without images, where the array is null or empty, throws here and is caught.
        // The license photo fields then stay empty, so validate asks for a photo.
        try {
            ImageContainer[] container = driverInfo.getImage();
            // Only the first image is used. Its large URL is shown, and its small and large ids
            // are kept for resubmission.
            attachPicUrl = container[0].getLarge().getUrl();
            picSmallimgs = container[0].getSmall().getId();              //图片id
            picLargeimgs = container[0].getLarge().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(attachPicUrl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is the screen's width-to-height ratio times the width less 40 dp. On a
            // 1080 by 1920 screen with dp2px(40) at 120, that is 0.5625 times 960, so 540 px.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ((float) dm.widthPixels / (float) dm.heightPixels * ((float) dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(attachPicUrl, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }
        // isVip 1 locks the toggle checked and relabels it. doUpdate only sends isVip while the
        // toggle is enabled, so that state is left as fetched. setChecked(true) fires the
        // listener, which sets clubValue to 1; isVip 2 then sets it back to 2, so an approved
        // membership is sent unchanged. setChecked(false) on an unchecked toggle does not fire it,
        // and clubValue stays 0.
        if (driverInfo.getIsVip() == 1) {
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        } else {
            if (driverInfo.getIsVip() == 2) {
                clubTb.setChecked(true);
                clubValue = 2;
            } else {
                clubTb.setChecked(false);
            }
            clubTb.setEnabled(true);
        }
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * One handler serves all seventeen views bound in the ViewBinder, telling them apart by id.
     */
    @Override
    @OnClick({R.id.btn_submit, R.id.tv_name, R.id.tv_sex, R.id.tv_nation, R.id.tv_blood, R.id.tv_birthday,
            R.id.tv_native, R.id.tv_party, R.id.tv_culture, R.id.tv_allow_type, R.id.tv_license_time,
            R.id.tv_valid_date, R.id.tv_join_club_time, R.id.ivPic, R.id.pic_del_btn, R.id.iv_attach_pic, R.id.attach_pic_del_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:           //我的驾照保存
                // Saving goes through validate, which decides which uploads to run first.
                validate();
                break;
            case R.id.tv_sex:              //性别选择
                startActivityForResult(new Intent(context, SexSelectActivity.class), SEXREQUEST);
                break;
            case R.id.ivPic:                //用户证件照
                // Opens a single-photo picker for the portrait with request code 100, and the
                // result arrives in onActivityResult.
                MediaOptions imagePickerOptions1 = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (imagePickerOptions1 != null) {
                    MediaPickerActivity.open(this, 100, imagePickerOptions1);
                }
                break;
            case R.id.pic_del_btn:     //删除封面图片
                // Removing the portrait clears both URLs and any pending pick, so validate treats
                // the portrait as absent. The portrait is optional and does not block saving.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivPic.setImageResource(R.drawable.home_button_info_normal);
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.iv_attach_pic:            //驾驶证照片
                MediaOptions imagePickerOptions2 = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (imagePickerOptions2 != null) {
                    MediaPickerActivity.open(this, REQUEST_ATTACH_MEDIA, imagePickerOptions2);
                }
                break;
            case R.id.attach_pic_del_btn:     //删除封面图片
                // Removing the license photo clears the ids and the pending pick, so validate
                // refuses to save until a new photo is chosen.
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The height returns to wrap content, undoing the computed height set while a
                // photo is shown.
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                attachPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_birthday:         //出生日期
                showDateSelecterNormal(tvBirthday);
                break;
            case R.id.tv_native:          //籍贯选择
                startActivityForResult(new Intent(context, SelectAreaActivity.class), PLACEREQUEST);
                break;
            case R.id.tv_nation:          //选择民族
                // The selection dialogs come from the base activity. The number passed picks the
                // list, and the result is written into the given view.
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_blood:          //选择血型
                // Blood type uses the display and code arrays directly, the same pair that
                // setDataInfo passes to transValue.
                showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
                break;
            case R.id.tv_party:          //政治面貌选择
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_culture:          //文化程度选择
                showSelectDialog(6, tvCulture);
                break;
            case R.id.tv_allow_type:          //可驾车型选择
                // Allowed car models use a separate car dictionary dialog that writes into
                // tvAllowType.
                showCarDicSelectDialog(1, tvAllowType);
                break;
            case R.id.tv_license_time:          //领证时间
                showDateSelecterNormal(tvLicenseTime);
                break;
            case R.id.tv_valid_date:          //有效日期
                showDateSelecterNormal(tvValidDate);
                break;
            case R.id.tv_join_club_time:          //选择加入俱乐部时间
                // The join time uses a date-and-time picker, while the other dates pick a date
                // only.
                showDateTimeSelecterNormal(tvJoinClubTime);
                break;
        }
    }


    /**
     * Checks the required fields in order and stops at the first failure with a toast. On success
     * it starts the upload and save chain.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showCustomToast("姓名不能为空");
            return;
        }
        // The phone number must be non-empty and pass CheckInput.isMobileNO.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showCustomToast("手机号不能为空");
            return;
        }
        if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etIdcard.getText().toString())) {
            showCustomToast("身份证号不能为空");
            return;
        }
        // The trimmed ID card number must pass CheckInput.isIDNumber.
        if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            showCustomToast("驾驶证号不能为空");
            return;
        }
        // The license number is checked with the same ID-number rule as the ID card, so a value
        // the watcher copied over from a valid ID card passes.
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) && !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
            showCustomToast("驾驶证号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
            showCustomToast("准驾车型不能为空");
            return;
        }

        // A license photo is required, either as both uploaded ids or as a new pick.
        if ((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
            showCustomToast("驾驶证照片不能为空");
            return;
        }
        // Case one: the portrait is already on the server and not replaced. With unchanged license
        // photo ids it saves through doUpdate at once, and with a new license photo it uploads
        // that photo first. The return skips the portrait upload branch below.
        if (!(TextUtils.isEmpty(smallimgs) || TextUtils.isEmpty(largeimgs)) && photos.size() == 0){
            if(!(TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0){  //如果没有选择新的图片，直接修改
                doUpdate(driverDetail);
            }else if(attachPics.size() > 0){
                showProcess();
                new Thread() {
                    @Override
                    public void run() {
                        getAttachMultipartEntity();
                    }
                }.start();
            }
            return;
        }
        // Case two: a new portrait. Its upload reply continues with the license photo upload or
        // the save, so nothing else runs here.
        if (photos.size() > 0) {
            showProcess();
            // Decoding and resizing the bitmap happen off the main thread, and the built body
            // comes back through mHandler.
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
            return;
        }
        // Case three: no portrait. It saves directly when the license photo ids remain, and
        // otherwise uploads the new license photo first.
        if (!(TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
            if(driverDetail != null){
                doUpdate(driverDetail);
            }else{
                doSubmit();
            }
        } else if (attachPics.size() > 0) {
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getAttachMultipartEntity();
                }
            }.start();
        }
    }

    /**
     * Builds the multipart body for the portrait upload on a worker thread and posts it to
     * mHandler with what 100.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            String path = "";
            for (int i = 0; i < photos.size(); i++) {
                try {
                    // Each image is scaled against half the screen width and height before
                    // encoding, which keeps the upload smaller.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    path = photos.get(i).getPathOrigin(context);
                    // The part name is the file name after the last slash, so a path ending in
                    // /DCIM/a.jpg gives a.jpg.
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    byte[] bytes = FileUtils.getByteArrayFromBitmap(bitmap);
                    ByteArrayBody byteArrayBody = new ByteArrayBody(bytes, fileName);
                    multipartEntity.addPart("images", byteArrayBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When the token info lacks a user id or a token id, "1" is sent in its place.
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            // The entity goes back through mHandler so that upLoadImage and the progress dialog
            // run on the main thread.
            Message message = new Message();
            message.obj = multipartEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as getMultipartEntity for the license photo list, but posts with what
     * 300 so the handler calls upLoadImageAttach instead.
     */
    private void getAttachMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            String path = "";
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    path = attachPics.get(i).getPathOrigin(context);
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    byte[] bytes = FileUtils.getByteArrayFromBitmap(bitmap);
                    ByteArrayBody byteArrayBody = new ByteArrayBody(bytes, fileName);
                    multipartEntity.addPart("images", byteArrayBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = multipartEntity;
            message.what = 300;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * handleMessage runs there. It ends the preparation dialog and starts the matching upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 100 routes to the portrait upload and 300 to the license photo upload, and
            // other values are ignored.
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 300) {
                stopProcess();
                upLoadImageAttach((MultipartEntity) msg.obj);
            }
        }
    };


    // 上传图片
    private void upLoadImage(MultipartEntity httpEntity) {
        // Without a connection, only a toast is shown and no request is made.
        if (!NetworkState.hasInternet(ElectricCarMyLicenseAddActivity.this)) {
            showCustomToast("网络未连接");
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(httpEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    // Relabels the open dialog, and the percent updates follow in onLoading.
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percent is current over total times 100, truncated, so 512 of 2048
                        // bytes shows 25%.
                        setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            // The reply's result array holds one ImageContainer per uploaded
                            // image.
                            JSONArray array = object.getJSONArray("result");
                            List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imgList);
                            String small = "";
                            String large = "";
                            // Joins the URLs with commas, then drops the last comma, so URLs a and
                            // b give "a,b," and then "a,b".
                            for (ImageContainer ic : imgList) {
                                small += ic.getSmall().getUrl() + ",";
                                large += ic.getLarge().getUrl() + ",";
                            }
                            smallimgs = small.substring(0, small.length() - 1);
                            largeimgs = large.substring(0, large.length() - 1);
                            // The portrait is done. The next step follows the same rule as
                            // validate's last case: save when license photo ids exist and no new
                            // photo is waiting, otherwise upload the new photo.
                            if (!(TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
                                if(driverDetail != null){
                                    doUpdate(driverDetail);
                                }else{
                                    doSubmit();
                                }
                            } else if (attachPics.size() > 0) {
                                showProcess();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        getAttachMultipartEntity();
                                    }
                                }.start();
                            }
                        } else {
                            // A non-200 code stops the chain with the server message, and the
                            // portrait URLs stay empty.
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
        }
    }


    // 上传图片
    private void upLoadImageAttach(MultipartEntity httpEntity) {
        // Has the same structure as upLoadImage but handles the license photo, so the reply fills
        // the id fields instead of the URL fields.
        if (!NetworkState.hasInternet(ElectricCarMyLicenseAddActivity.this)) {
            showCustomToast("网络未连接");
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(httpEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("result");
                            List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imgList);
                            String smallId = "";
                            String largeId = "";
                            for (ImageContainer ic : imgList) {
                                // Stores image ids, not URLs, which is how the saved record refers
                                // to the license photo.
                                smallId += ic.getSmall().getId() + ",";
                                largeId += ic.getLarge().getId() + ",";
                            }
                            picSmallimgs = smallId.substring(0, smallId.length() - 1);
                            picLargeimgs = largeId.substring(0, largeId.length() - 1);
                            // This is the last upload in the chain, so it ends in a save: an
                            // update when a record was fetched, a create otherwise.
                            if(driverDetail != null){
                                doUpdate(driverDetail);
                            }else{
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
        }
    }

    /**
     * submit
     */
    private void doSubmit() {
        // Creates a new Driver from the form and POSTs it as JSON, leaving empty optional fields
        // unset on the new object.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Driver driver = new Driver();
        //必填
        driver.setName(tvName.getText().toString());
        // The user id comes from tvName's tag, which only setDataInfo sets.
        driver.setUserId(tvName.getTag().toString());
        // Marks the record as a driver, and the college id always comes from the current college
        // setting.
        driver.setdDriver(1);     //是否驾驶员
        driver.setCollegeId(AppConstants.indexCollegeId);
        // Coded fields are sent from their tags, so a label shown without a tag is not sent.
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString()))
            driver.setSex(tvSex.getTag().toString());
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString()))
            driver.setNation(tvNation.getTag().toString());          //民族
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            driver.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            driver.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString()))
            driver.setBlood(tvBlood.getTag().toString());  //血型
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            driver.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString()))
            driver.setBirthday(tvBirthday.getText().toString());
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            driver.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString()))
            driver.setNativePlace(tvNative.getText().toString());
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString()))
            driver.setParty(tvParty.getTag().toString());
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString()))
            driver.setEduHistory(tvCulture.getTag().toString());
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            driver.setCollegeName(etCollegemajor.getText().toString());
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            driver.setAddress(etAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            driver.setDriverLicense(etDrivelicense.getText().toString());
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            driver.setAuthorizedBy(etDispatchorg.getText().toString());
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString()))
            driver.setDriveModels(tvAllowType.getTag().toString());
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            driver.setReceivedDate(tvLicenseTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            driver.setUsefulLife(tvValidDate.getText().toString());
        }
        // Both branches send clubValue, so the value sent is whatever the toggle listener or the
        // fetch last set.
        if (clubTb.isChecked()) {
            driver.setIsVip(clubValue);
        } else {
            driver.setIsVip(clubValue);
        }
        // The portrait is sent as URLs and the license photo as ids, each possibly empty or
        // comma-joined.
        driver.setSmallUrl(smallimgs);
        driver.setLargeUrl(largeimgs);
        driver.setSmallImageUrl(picSmallimgs);
        driver.setLargeImageUrl(picLargeimgs);

        // The body is the Driver serialised by JSONBuilder as UTF-8 JSON, so the header declares
        // JSON.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driver), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driver).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, Config.DRIVER_INSERT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交数据");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do add  driver **************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            // The dialog closes before the code check, so both outcomes leave it
                            // closed.
                            stopProcess();
                            if (code == 200) {
                                // On success, the activity finishes when the user dismisses the
                                // dialog.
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
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("保存失败，请稍后重试..");
                        stopProcess();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                }
        );
    }


    /**
     * Writes the form back into the fetched record and PUTs the whole object, so fields the form
     * does not show keep their fetched values.
     */
    private void doUpdate(Driver driverInfo) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        //必填
        driverInfo.setName(tvName.getText().toString());
        driverInfo.setUserId(tvName.getTag().toString());
        driverInfo.setdDriver(1);     //是否驾驶员
        driverInfo.setCollegeId(AppConstants.indexCollegeId);
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString()))
            driverInfo.setSex(tvSex.getTag().toString());
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString()))
            driverInfo.setNation(tvNation.getTag().toString());          //民族
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            driverInfo.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            driverInfo.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString()))
            driverInfo.setBlood(tvBlood.getTag().toString());  //血型
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            driverInfo.setPhone(etPhone.getText().toString());
        }
        // Unlike doSubmit, several text fields are set to "" here when empty, so clearing them in
        // the form clears them on the server. Sex, nation, blood, party, education, phone, ID
        // card, native place, height and weight keep their old values when left empty.
        if (!TextUtils.isEmpty(tvBirthday.getText().toString()))
            driverInfo.setBirthday(tvBirthday.getText().toString());
        else    driverInfo.setBirthday("");
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            driverInfo.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString()))
            driverInfo.setNativePlace(tvNative.getText().toString());
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString()))
            driverInfo.setParty(tvParty.getTag().toString());
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString()))
            driverInfo.setEduHistory(tvCulture.getTag().toString());
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            driverInfo.setCollegeName(etCollegemajor.getText().toString());
        }else driverInfo.setCollegeName("");
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            driverInfo.setAddress(etAddress.getText().toString());
        }else     driverInfo.setAddress("");
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            driverInfo.setDriverLicense(etDrivelicense.getText().toString());
        }else driverInfo.setDriverLicense("");
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            driverInfo.setAuthorizedBy(etDispatchorg.getText().toString());
        }else driverInfo.setAuthorizedBy("");
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString()))
            driverInfo.setDriveModels(tvAllowType.getTag().toString());
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            driverInfo.setReceivedDate(tvLicenseTime.getText().toString());
        }else    driverInfo.setReceivedDate("");
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            driverInfo.setUsefulLife(tvValidDate.getText().toString());
        }else driverInfo.setUsefulLife("");
        if(clubTb.isEnabled()){
            driverInfo.setIsVip(clubValue);
        }
        // The image fields are always overwritten from the current state, so a removed portrait is
        // sent as empty strings.
        driverInfo.setSmallUrl(smallimgs);
        driverInfo.setLargeUrl(largeimgs);
        driverInfo.setSmallImageUrl(picSmallimgs);
        driverInfo.setLargeImageUrl(picLargeimgs);

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driverInfo), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driverInfo).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Uses PUT to the update endpoint, where doSubmit POSTs to the insert endpoint.
        http.send(HttpRequest.HttpMethod.PUT, Config.DRIVER_UPDATE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交数据");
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
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("编辑失败，请稍后重试..");
                        stopProcess();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                }
        );
    }

    /**
     * Handles results from the two photo pickers, the sex picker and the area picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A portrait pick drops any server URLs and the previous pick, so validate sees a new
        // photo to upload, and previews the local file.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (selectedList != null) {
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                // Only the first selected item is kept, matching the single-photo picker options.
                MediaItem mi = selectedList.get(0);
                photos.add(mi);
                String path = mi.getPathOrigin(context);// 获取路径
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (selectedList != null) {
                // A license photo pick clears the stored ids so validate takes the upload path,
                // and sizes the preview with the same formula as setDataInfo.
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem mi = selectedList.get(0);
                attachPics.add(mi);
                String path = mi.getPathOrigin(context);// 获取路径
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) ((float) dm.widthPixels / (float) dm.heightPixels * ((float) dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + path, ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            // KEY_SEXCODE 0 and 1 set 男 and 女, -1 clears the choice, and any other code leaves the
            // field unchanged.
            int c = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());
            if (c == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (c == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (c == -1) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
            // Whatever string comes back under KEY_PLACECODE is shown, and it is later sent as the
            // native place text.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        }
    }
}
