/*
 * Lets the user view and edit a driver record tied to CollegeBusIndexActivity.collegeId. onCreate
 * binds the views, then getAllInfos loads the existing record; if none is returned, getMyTrueName
 * prefills the form from the user's member profile. On submit, validate first uploads any newly
 * picked head or license photo: a background thread builds a multipart body, mHandler hands it
 * back to the UI thread, and upLoadImageHead or upLoadImageAttach stores the returned image
 * references. After that step, doSubmitDriver POSTs a new Driver or PUTs the loaded one. The photo
 * state lives in the head and pic string fields and the headPhotos and attachPics lists.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class MyDriverLicenseActivity extends NormalActivity {

    /**
     * Request codes for the two picker launches and the two selector activities; onActivityResult
     * dispatches on them, so they must stay distinct.
     */
    private static final int REQUEST_HEAD_MEDIA = 100;
    private static final int REQUEST_ATTACH_MEDIA = 1000;
    private static final int SEXREQUEST = 333;
    private static final int PLACEREQUEST = 222;
    /**
     * Extra key under which SelectAreaActivity returns the chosen place text.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    private String placeValue = "";
    /**
     * Record loaded by getAllInfos, or null when the user has none yet. doSubmitDriver uses null
     * to choose an insert over an update, and an update sends this same object back with the
     * edited fields overwritten.
     */
    private Driver driverDetail = null;
    /**
     * Locally picked head photo that is not yet uploaded. It holds at most one item because
     * onActivityResult clears the list before adding, and a non-empty list tells validate an
     * upload is needed.
     */
    private List<MediaItem> headPhotos = new ArrayList<>();
    /**
     * Server URLs of the head photo, taken from the loaded record or from an upload (comma-joined
     * when the upload returns several). An empty string means no stored photo.
     */
    private String headSmallimgs = "";
    private String headLargeimgs = "";
    /**
     * Locally picked license photo awaiting upload; same one-item rule as headPhotos.
     */
    private List<MediaItem> attachPics = new ArrayList<>();
    /**
     * Server image ids of the license photo, not URLs: both setDriverInfo and upLoadImageAttach
     * fill these with getId(), unlike the head strings.
     */
    private String picSmallimgs = "";
    private String picLargeimgs = "";
    /**
     * Mirrors clubTb's checked state as 1 or 0; written by its listener and sent as isVip.
     */
    private int clubValue = 0;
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
    @Bind(R.id.ivHeadPic)
    ImageView ivHeadPic;
    @Bind(R.id.head_pic_del_btn)
    ImageButton headPicDelBtn;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.attach_pic_del_btn)
    ImageButton attachPicDelBtn;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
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
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_license);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before getAllInfos, because the request's callback writes into the
        // fields that binding fills.
        initViews();
        getAllInfos();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Only afterTextChanged does anything, and it reacts to every change, whether typed by the
        // user or set from code.
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text passes CheckInput.isIDNumber, the birthday is cut from characters
                // 6 to 13. Example: an ID whose characters at indices 6..13 read "19900102" gives
                // "1990-01-02".
                if (CheckInput.isIDNumber(s.toString())) {
                    // Because this also fires on programmatic setText, loading a record overwrites
                    // fields set earlier. setDriverInfo and getMyTrueName both set the birthday
                    // before the ID, so the derived birthday wins. setDriverInfo sets
                    // etDrivelicense after the ID, so the stored license number survives there.
                    etDrivelicense.setText(s.toString());
                    String idnumberstr = s.toString();
                    String birthdaystr = idnumberstr.substring(6, 10) + "-" +
                            idnumberstr.substring(10, 12) + "-" + idnumberstr.substring(12, 14);
                    tvBirthday.setText(birthdaystr);
                }
            }
        });

        // setChecked calls in setDriverInfo also pass through here whenever they change the state,
        // so clubValue follows loaded values as well as taps.
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clubValue = 1;
                } else {
                    clubValue = 0;
                }
            }
        });
    }

    /**
     * Fetches the user's free-ride info for the current college and fills the form with its driver
     * part. The progress indicator shown here is stopped on each handled path of the callback.
     */
    private void getAllInfos() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0); // 设置默认缓存时间为0 毫秒
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        httpUtils.send(HttpMethod.GET, Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get all free ride infos" + responseInfo.result);
                try {
                    JSONObject dataObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + dataObject.optInt("code"));
                    // Code 200 with a driver shows that driver. Code 200 without one, or code
                    // 10301 or 20710, falls back to the member profile. Any other code is shown to
                    // the user with the server's message.
                    if (dataObject.optInt("code") == 200) {
                        JSONObject subJsObj = dataObject.getJSONObject("body");
                        FreeRideInfos tempFriRidInfos = JSONBuilder.getBuilder().jsonToObject(subJsObj.toString(), FreeRideInfos.class);
                        // When the body does not map to FreeRideInfos, nothing is filled and the
                        // form stays as it was.
                        if (tempFriRidInfos != null) {
                            if (tempFriRidInfos.getDriver() != null) {
                                // Keeping driverDetail makes a later submit update this record
                                // instead of inserting a new one.
                                driverDetail = tempFriRidInfos.getDriver();
                                setDriverInfo(driverDetail);
                            } else {
                                getMyTrueName(AppConstants.TOKENINFO.getUserId());
                            }
                        }
                        stopProcess();
                    } else if (dataObject.optInt("code") == 10301 || dataObject.optInt("code") == 20710) {
                        stopProcess();
                        getMyTrueName(AppConstants.TOKENINFO.getUserId());
                    } else {
                        stopProcess();
                        showCustomToast(dataObject.optInt("code") + " " + dataObject.optString("message"));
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

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * Copies the loaded record into the form. Selector-backed views get display text plus a code
     * in their tag, and doSubmitDriver reads the tag, not the text, for those, so each text and
     * tag pair must be set together.
     */
    private void setDriverInfo(Driver driverDetail) {
        tvAllowType.setText(driverDetail.getdModels());
        tvAllowType.setTag(driverDetail.getDriveModels());

        // Null or empty URLs both become "", so validate's emptiness checks treat either as no
        // photo.
        headSmallimgs = TextUtils.isEmpty(driverDetail.getSmallUrl()) ? "" : driverDetail.getSmallUrl();
        headLargeimgs = TextUtils.isEmpty(driverDetail.getLargeUrl()) ? "" : driverDetail.getLargeUrl();
        if (!TextUtils.isEmpty(headSmallimgs)) {
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(headSmallimgs, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
            // The delete button is only revealed when a stored photo exists; otherwise the
            // placeholder image is shown.
            headPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }

        tvName.setText(driverDetail.getName());
        tvName.setTag(driverDetail.getUserId());
        // Sex codes "0" and "1" set the matching label with the code in the tag. Any other value
        // clears both, and doSubmitDriver then sends no sex.
        if ("0".equals(driverDetail.getSex())) {
            tvSex.setText("男");
            tvSex.setTag("0");
        } else if ("1".equals(driverDetail.getSex())) {
            tvSex.setText("女");
            tvSex.setTag("1");
        } else {
            tvSex.setText("");
            tvSex.setTag(null);
        }

        tvNation.setText(driverDetail.getNationName());
        tvNation.setTag(driverDetail.getNation());
        etHeight.setText(driverDetail.getHeight());
        etWeight.setText(driverDetail.getWeight());
        // Blood type is translated through the blood_item1 and blood_code arrays, the same pair
        // the tvBlood dialog in onViewClicked uses.
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, driverDetail.getBlood());
        etPhone.setText(driverDetail.getPhone());
        tvBirthday.setText(driverDetail.getBirthday());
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

        String url = "";
        try {
            // Only the first image is used. If the array or any nested part is missing, the
            // exception stops the remaining assignments, so url stays empty and the placeholder
            // cover is shown.
            ImageContainer[] imageContainers = driverDetail.getImage();
            url = imageContainers[0].getLarge().getUrl();
            picSmallimgs = imageContainers[0].getSmall().getId();
            picLargeimgs = imageContainers[0].getLarge().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height follows the screen's aspect ratio. On a 1080x1920 display where dp2px(40)
            // returns 120, (1080/1920) × (1080 − 120) = 0.5625 × 960 = 540 px, while the width
            // fills the parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40))));

            ivAttachPic.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(url, ivAttachPic, App.getImageLoaderDisplayOpition());
            attachPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivAttachPic.setImageResource(R.drawable.cover_pic);
        }

        // isVip 1 locks the toggle checked with a status label, and doSubmitDriver then leaves
        // isVip as loaded. isVip 2 shows it checked, and any other value unchecked; both of those
        // stay editable.
        if (driverDetail.getIsVip() == 1) {
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        } else {
            if (driverDetail.getIsVip() == 2) {
                clubTb.setChecked(true);
            } else {
                clubTb.setChecked(false);
            }
            clubTb.setEnabled(true);
        }
    }

    /**
     * 查询组织成员信息
     *
     * @param mUserId
     */
    private void getMyTrueName(String mUserId) {
        // Runs only when no driver record exists. It fills only the fields the profile actually
        // has, so values already on the form are not blanked. A failed request or a parse error
        // leaves the form unchanged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", mUserId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                                UserMember member = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), UserMember.class);
                                // type selects the source: 0 reads the student bean, 1 the
                                // employee bean, 2 the alumni info; any other type fills nothing.
                                switch (member.getType()) {
                                    case 0:
                                        OrganStudentBean studentBean = member.getStudentBean();

                                        if (studentBean != null) {
                                            String name = studentBean.getName();
                                            String userId = studentBean.getUserId();
                                            if ("0".equals(studentBean.getSex())) {
                                                tvSex.setText("男");
                                                tvSex.setTag("0");
                                            } else if ("1".equals(studentBean.getSex())) {
                                                tvSex.setText("女");
                                                tvSex.setTag("1");
                                            } else {
                                                tvSex.setText("");
                                                tvSex.setTag(null);
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getNation())) {
                                                // Selector number 2 is the same one the tvNation
                                                // dialog uses in onViewClicked, and 4 below matches
                                                // tvParty's dialog, so stored codes convert to the
                                                // same labels and tags.
                                                transValue(2, tvNation, studentBean.getNation());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getPoliticalStatus())) {
                                                transValue(4, tvParty, studentBean.getPoliticalStatus());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getBloodType())) {
                                                transValue(R.array.blood_item1, R.array.blood_code, tvBlood,
                                                        studentBean.getBloodType());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getHeight())) {
                                                etHeight.setText(studentBean.getHeight());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getTelephone())) {
                                                etPhone.setText(studentBean.getTelephone());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getBirthday())) {
                                                tvBirthday.setText(studentBean.getBirthday());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getIdentityNo())) {
                                                // Set after the birthday, so a valid ID makes the
                                                // watcher in initViews replace the birthday with the
                                                // one derived from the ID.
                                                etIdcard.setText(studentBean.getIdentityNo());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
                                                tvNative.setText(studentBean.getNativePlace());
                                            }
                                            if (!TextUtils.isEmpty(studentBean.getAddress())) {
                                                etAddress.setText(studentBean.getAddress());
                                            }

                                            // Name and user id go last; doSubmitDriver sends
                                            // tvName's tag as the driver's userId.
                                            tvName.setText(name);
                                            tvName.setTag(userId);
                                        }
                                        break;
                                    case 1:
                                        // Same field mapping as the previous case, read from the
                                        // employee bean.
                                        OrganEmployeeBean employeeBean = member.getEmployeeBean();

                                        if (employeeBean != null) {
                                            String name = employeeBean.getName();
                                            String userId = employeeBean.getUserId();

                                            if ("0".equals(employeeBean.getSex())) {
                                                tvSex.setText("男");
                                                tvSex.setTag("0");
                                            } else if ("1".equals(employeeBean.getSex())) {
                                                tvSex.setText("女");
                                                tvSex.setTag("1");
                                            } else {
                                                tvSex.setText("");
                                                tvSex.setTag(null);
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getNation())) {
                                                transValue(2, tvNation, employeeBean.getNation());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getPoliticalStatus())) {
                                                transValue(4, tvParty, employeeBean.getPoliticalStatus());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getBloodType())) {
                                                transValue(R.array.blood_item1, R.array.blood_code, tvBlood,
                                                        employeeBean.getBloodType());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getHeight())) {
                                                etHeight.setText(employeeBean.getHeight());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getTelephone())) {
                                                etPhone.setText(employeeBean.getTelephone());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getBirthday())) {
                                                tvBirthday.setText(employeeBean.getBirthday());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getIdentityNo())) {
                                                etIdcard.setText(employeeBean.getIdentityNo());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getNativePlace())) {
                                                tvNative.setText(employeeBean.getNativePlace());
                                            }
                                            if (!TextUtils.isEmpty(employeeBean.getAddress())) {
                                                etAddress.setText(employeeBean.getAddress());
                                            }

                                            tvName.setText(name);
                                            tvName.setTag(userId);
                                        }
                                        break;
                                    case 2:
                                        AlumniInfo alumniInfo = member.getAlumniInfo();

                                        if (alumniInfo != null) {
                                            // The name and tag set here are replaced by the
                                            // assignment at the end of this case, which uses
                                            // alumniInfo.getUserId().
                                            tvName.setText(alumniInfo.getName());
                                            tvName.setTag(AppConstants.TOKENINFO.getUserId());

                                            String name = alumniInfo.getName();
                                            String userId = alumniInfo.getUserId();
                                            // Alumni sex is numeric, so it is compared with 0 and
                                            // 1 rather than with strings.
                                            if (alumniInfo.getSex() == 0) {
                                                tvSex.setText("男");
                                                tvSex.setTag("0");
                                            } else if (alumniInfo.getSex() == 1) {
                                                tvSex.setText("女");
                                                tvSex.setTag("1");
                                            } else {
                                                tvSex.setText("");
                                                tvSex.setTag(null);
                                            }
                                            // Concatenating with "" turns the alumni value into
                                            // the String that transValue takes.
                                            if (!TextUtils.isEmpty("" + alumniInfo.getNation())) {
                                                transValue(2, tvNation, "" + alumniInfo.getNation());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getPoliticalStatus())) {
                                                transValue(4, tvParty, alumniInfo.getPoliticalStatus());
                                            }
                                            if (!TextUtils.isEmpty("" + alumniInfo.getBloodType())) {
                                                transValue(R.array.blood_item1, R.array.blood_code, tvBlood,
                                                        "" + alumniInfo.getBloodType());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getHeight())) {
                                                etHeight.setText(alumniInfo.getHeight());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getTelephone())) {
                                                etPhone.setText(alumniInfo.getTelephone());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getBirthday())) {
                                                tvBirthday.setText(alumniInfo.getBirthday());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getIdentityNo())) {
                                                etIdcard.setText(alumniInfo.getIdentityNo());
                                            }
                                            if (!TextUtils.isEmpty(alumniInfo.getNativePlace())) {
                                                tvNative.setText(alumniInfo.getNativePlace());
                                            }

                                            tvName.setText(name);
                                            tvName.setTag(userId);
                                        }
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new head pick empties the stored URLs and replaces headPhotos with the first selected
        // item, which signals validate that an upload is needed; the preview loads from the local
        // path.
        if (requestCode == REQUEST_HEAD_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null) {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                MediaItem item = items.get(0);
                headPhotos.add(item);
                String imgUrl = item.getPathOrigin(context);
                ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + imgUrl, ivHeadPic);
                headPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ATTACH_MEDIA && resultCode == RESULT_OK) {
            // Same as the head pick for the license photo, also resizing the view with the aspect
            // rule used in setDriverInfo.
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null) {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();
                MediaItem item = items.get(0);
                attachPics.add(item);
                String imgUrl = item.getPathOrigin(context);
                ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40))));

                ivAttachPic.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage("file://" + imgUrl, ivAttachPic);
                attachPicDelBtn.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            // SexSelectActivity returns KEY_SEXCODE. 0 and 1 set the label and tag, -1 clears
            // both, and any other number leaves the view unchanged.
            String sexCode = data.getExtras().get("KEY_SEXCODE").toString();
            int sexc = Integer.parseInt(sexCode);
            if (sexc == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (sexc == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (0 - 1 == sexc) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
            // Native place stores only display text and no tag; doSubmitDriver reads tvNative's
            // text.
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        }
    }

    @OnClick({R.id.head_pic_del_btn, R.id.tv_sex, R.id.tv_nation, R.id.tv_blood, R.id.ivHeadPic, R.id.iv_attach_pic,
            R.id.attach_pic_del_btn, R.id.tv_birthday, R.id.tv_native, R.id.tv_party, R.id.tv_culture, R.id.tv_allow_type,
            R.id.tv_license_time, R.id.tv_valid_date, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Every view wired with onViewClicked lands here, and its id picks the action.
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;
            // Clearing both URL strings and the list leaves validate with no head photo, so the
            // submit sends empty head URLs.
            case R.id.head_pic_del_btn: {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                headPicDelBtn.setVisibility(View.GONE);
                break;
            }
            // Single-photo picker; the result returns to onActivityResult under
            // REQUEST_HEAD_MEDIA.
            case R.id.ivHeadPic: {
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(MyDriverLicenseActivity.this, REQUEST_HEAD_MEDIA, options);
                }
                break;
            }
            case R.id.iv_attach_pic: {
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(MyDriverLicenseActivity.this, REQUEST_ATTACH_MEDIA, options);
                }
                break;
            }
            // Resets the layout params to wrap_content, undoing the aspect-based height applied
            // while a photo was shown.
            case R.id.attach_pic_del_btn: {
                picSmallimgs = "";
                picLargeimgs = "";
                attachPics.clear();

                ivAttachPic.setImageResource(R.drawable.cover_pic);
                ivAttachPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ivAttachPic.setLayoutParams(lp);
                attachPicDelBtn.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_sex:
                Intent mintent = new Intent(context, SexSelectActivity.class);
                startActivityForResult(mintent, SEXREQUEST);
                break;
            // Selector numbers 2 and 4 match the ones passed to transValue for nation and party in
            // getMyTrueName.
            case R.id.tv_nation:
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_blood: {
                showSelectDialog(R.array.blood_item1, R.array.blood_code, tvBlood);
                break;
            }
            case R.id.tv_party:
                showSelectDialog(4, tvParty);
                break;
            case R.id.tv_birthday: {
                showDateSelecterNormal(tvBirthday);
                break;
            }
            case R.id.tv_native:
                Intent mintent1 = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(mintent1, PLACEREQUEST);
                break;
            case R.id.tv_culture:
                showSelectDialog(6, tvCulture);
                break;
            // Vehicle type uses a separate dialog; doSubmitDriver reads tvAllowType's tag as
            // driveModels.
            case R.id.tv_allow_type:
                showCarDicSelectDialog(1, tvAllowType);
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
     * Checks run in order and only the first failure is shown. Required are a name, a phone
     * accepted by isMobileNO, an ID and a license number both accepted by isIDNumber, a vehicle
     * type, and a license photo that is either stored (both id strings set) or newly picked. The
     * head photo is optional.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showCustomToast("姓名不能为空");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showCustomToast("手机号不能为空");
        } else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
            showCustomToast("身份证号不能为空");
        } else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) &&
                !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
        } else if (TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            showCustomToast("驾驶证号不能为空");
        } else if (!TextUtils.isEmpty(etDrivelicense.getText().toString().trim()) &&
                !CheckInput.isIDNumber(etDrivelicense.getText().toString().trim())) {
            showCustomToast("驾驶证号格式不正确");
        } else if (TextUtils.isEmpty(tvAllowType.getText().toString())) {
            showCustomToast("准驾车型不能为空");
        } else if ((TextUtils.isEmpty(picSmallimgs) || TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
            showCustomToast("驾驶证照片不能为空");
        } else {
            // Picks the upload chain: a newly picked head photo uploads first, then a newly picked
            // license photo, then the record is submitted. Example: a new head photo with stored
            // license ids runs getHeadMultipartEntity, then upLoadImageHead, whose success sees
            // attachPics empty and submits directly.
            if ((!TextUtils.isEmpty(headSmallimgs) && !TextUtils.isEmpty(headLargeimgs)) && headPhotos.size() == 0) {
                if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
                    doSubmitDriver(driverDetail);
                } else if (attachPics.size() > 0) {
                    showProcess();
                    // Bitmap decoding and compression run off the UI thread; the finished body
                    // comes back through mHandler.
                    Thread thr = new Thread() {
                        @Override
                        public void run() {
                            getAttachMultipartEntity();
                        }
                    };
                    thr.start();
                }
            } else if (headPhotos.size() > 0) {
                showProcess();
                Thread thr = new Thread() {
                    @Override
                    public void run() {
                        getHeadMultipartEntity();
                    }
                };
                thr.start();
            } else {
                if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
                    doSubmitDriver(driverDetail);
                } else {
                    if (attachPics.size() > 0) {
                        showProcess();
                        Thread thr = new Thread() {
                            @Override
                            public void run() {
                                getAttachMultipartEntity();
                            }
                        };
                        thr.start();
                    }
                }
            }
        }
    }

    /**
     * Builds the request body from the form. With no loaded record it creates a Driver and POSTs
     * to the insert endpoint. Otherwise it PUTs the loaded object, so server fields the form never
     * touches are sent back as they were loaded.
     */
    private void doSubmitDriver(Driver driver) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpMethod httpMethod;
        String url;
        if (driver == null) {
            driver = new Driver();
            // sDriver is set to 1 on both the insert and the update path.
            driver.setsDriver(1);
            if (clubTb.isChecked()) {
                driver.setIsVip(clubValue);
            } else {
                driver.setIsVip(clubValue);
            }
            httpMethod = HttpMethod.POST;
            url = Config.DRIVER_INSERT;
        } else {
            driver.setsDriver(1);
            // A disabled toggle (isVip 1 on load) keeps the loaded isVip unchanged.
            if (clubTb.isEnabled()) {
                driver.setIsVip(clubValue);
            }
            httpMethod = HttpMethod.PUT;
            url = Config.DRIVER_UPDATE;
        }
        driver.setName(tvName.getText().toString());
        // userId comes from tvName's tag, set by setDriverInfo or getMyTrueName.
        driver.setUserId(tvName.getTag().toString());
        driver.setCollegeId(CollegeBusIndexActivity.collegeId);

        // Fields guarded only by a non-empty check keep their loaded value on an update when the
        // form field is emptied. Fields with an explicit else branch are overwritten with "".
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
            driver.setSex(tvSex.getTag().toString());
        }
        if (tvNation.getTag() != null && !TextUtils.isEmpty(tvNation.getTag().toString())) {
            driver.setNation(tvNation.getTag().toString());
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            driver.setHeight(etHeight.getText().toString());
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            driver.setWeight(etWeight.getText().toString());
        }
        if (tvBlood.getTag() != null && !TextUtils.isEmpty(tvBlood.getTag().toString())) {
            driver.setBlood(tvBlood.getTag().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            driver.setPhone(etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            driver.setBirthday(tvBirthday.getText().toString());
        } else {
            driver.setBirthday("");
        }
        if (!TextUtils.isEmpty(etIdcard.getText().toString())) {
            driver.setIdCard(etIdcard.getText().toString());
        }
        if (!TextUtils.isEmpty(tvNative.getText().toString())) {
            driver.setNativePlace(tvNative.getText().toString());
        }
        if (tvParty.getTag() != null && !TextUtils.isEmpty(tvParty.getTag().toString())) {
            driver.setParty(tvParty.getTag().toString());
        }
        if (tvCulture.getTag() != null && !TextUtils.isEmpty(tvCulture.getTag().toString())) {
            driver.setEduHistory(tvCulture.getTag().toString());
        }
        if (!TextUtils.isEmpty(etCollegemajor.getText().toString())) {
            driver.setCollegeName(etCollegemajor.getText().toString());
        } else {
            driver.setCollegeName("");
        }
        if (!TextUtils.isEmpty(etAddress.getText().toString())) {
            driver.setAddress(etAddress.getText().toString());
        } else {
            driver.setAddress("");
        }
        if (!TextUtils.isEmpty(etDrivelicense.getText().toString())) {
            driver.setDriverLicense(etDrivelicense.getText().toString());
        } else {
            driver.setDriverLicense("");
        }
        if (!TextUtils.isEmpty(etDispatchorg.getText().toString())) {
            driver.setAuthorizedBy(etDispatchorg.getText().toString());
        } else {
            driver.setAuthorizedBy("");
        }
        if (tvAllowType.getTag() != null && !TextUtils.isEmpty(tvAllowType.getTag().toString())) {
            driver.setDriveModels(tvAllowType.getTag().toString());
        }
        if (!TextUtils.isEmpty(tvLicenseTime.getText().toString())) {
            driver.setReceivedDate(tvLicenseTime.getText().toString());
        } else {
            driver.setReceivedDate("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            driver.setUsefulLife(tvValidDate.getText().toString());
        } else {
            driver.setUsefulLife("");
        }
        // Sent as they stand: empty strings when there is no photo, comma-joined lists after a
        // multi-image upload.
        driver.setSmallUrl(headSmallimgs);
        driver.setLargeUrl(headLargeimgs);
        driver.setSmallImageUrl(picSmallimgs);
        driver.setLargeImageUrl(picLargeimgs);

        params.setHeader("Content-Type", "application/json");
        try {
            // JSONBuilder serializes the whole Driver into a UTF-8 JSON body, matching the header
            // set above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(driver), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(driver).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(httpMethod, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do submit  driver **************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // Stopped before the code is inspected, so both outcomes end with the
                    // indicator hidden.
                    stopProcess();
                    if (code == 200) {
                        // Confirming reloads from the server, which refreshes driverDetail, so a
                        // second submit becomes an update.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllInfos();
                            }
                        });
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }
        });
    }

    /**
     * Built with the activity on the UI thread, so handleMessage runs there. The builder threads
     * post finished multipart bodies to it: what 100 carries the head photo body and 300 the
     * license photo body.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The upload method calls showProcess again right away, swapping the building
                // indicator for the upload progress.
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImageHead(entity);
            } else if (msg.what == 300) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImageAttach(entity);
            }

        }
    };

    /**
     * Runs on a background thread. Each picked image is resized toward half the screen's width and
     * height, compressed to bytes, named after its last path segment ("/x/y/a.jpg" becomes
     * "a.jpg") and added under "images". userId and tokenId follow as text parts, with "1" in
     * place of a null value.
     */
    private void getHeadMultipartEntity() {
        try {
            MultipartEntity mult = new MultipartEntity();
            for (int i = 0; i < headPhotos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, headPhotos.get(i).getUriOrigin(), (dm.widthPixels) / 2, (dm.heightPixels / 2));
                    ByteArrayBody body = null;
                    String filepath = headPhotos.get(i).getPathOrigin(context);
                    String filename = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());
                    body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename);
                    mult.addPart("images", body);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mult.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            mult.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            android.os.Message msg = new android.os.Message();
            msg.obj = mult;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as getHeadMultipartEntity, for attachPics, posted with what 300.
     */
    private void getAttachMultipartEntity() {
        try {
            MultipartEntity mult = new MultipartEntity();
            for (int i = 0; i < attachPics.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, attachPics.get(i).getUriOrigin(), (dm.widthPixels) / 2, (dm.heightPixels / 2));
                    ByteArrayBody body = null;
                    String filepath = attachPics.get(i).getPathOrigin(context);
                    String filename = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());
                    body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename);
                    mult.addPart("images", body);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mult.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            mult.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            android.os.Message msg = new android.os.Message();
            msg.obj = mult;
            msg.what = 300;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the multipart body to the image upload endpoint when a connection exists; otherwise
     * only a toast is shown and the chain stops.
     */
    private void upLoadImageHead(MultipartEntity kcMult) {

        if (NetworkState.hasInternet(MyDriverLicenseActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(kcMult);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Percentage of bytes done: 512 of 2048 gives (512/2048) × 100 = 25%. Both
                        // branches show the same text.
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Joins the returned small and large URLs with commas and drops the
                        // trailing comma, so two images give "u1,u2". The locals shadow the
                        // fields, hence the explicit MyDriverLicenseActivity.this assignment.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String headSmallimgs = "";
                            String headLargeimgs = "";
                            for (ImageContainer imgc :
                                    imglist) {
                                headSmallimgs += imgc.getSmall().getUrl() + ",";
                                headLargeimgs += imgc.getLarge().getUrl() + ",";
                            }
                            MyDriverLicenseActivity.this.headSmallimgs = headSmallimgs.substring(0, headSmallimgs.length() - 1);
                            MyDriverLicenseActivity.this.headLargeimgs = headLargeimgs.substring(0, headLargeimgs.length() - 1);

                            // Continues the chain validate started: stored license ids submit at
                            // once, and a newly picked license photo is uploaded next.
                            if ((!TextUtils.isEmpty(picSmallimgs) && !TextUtils.isEmpty(picLargeimgs)) && attachPics.size() == 0) {
                                doSubmitDriver(driverDetail);
                            } else {
                                if (attachPics.size() > 0) {
                                    showProcess();
                                    Thread thr = new Thread() {
                                        @Override
                                        public void run() {
                                            getAttachMultipartEntity();
                                        }
                                    };
                                    thr.start();
                                }
                            }

                        } else {
                            // On a non-200 code the server's message is shown and nothing is
                            // submitted.
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Same as upLoadImageHead, but it stores image ids rather than URLs and always submits
     * afterwards, since it is the last step of the chain.
     */
    private void upLoadImageAttach(MultipartEntity kcMult) {

        if (NetworkState.hasInternet(MyDriverLicenseActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(kcMult);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String picSmallimgs = "";
                            String picLargeimgs = "";
                            for (ImageContainer imgc :
                                    imglist) {
                                picSmallimgs += imgc.getSmall().getId() + ",";
                                picLargeimgs += imgc.getLarge().getId() + ",";
                            }
                            MyDriverLicenseActivity.this.picSmallimgs = picSmallimgs.substring(0, picSmallimgs.length() - 1);
                            MyDriverLicenseActivity.this.picLargeimgs = picLargeimgs.substring(0, picLargeimgs.length() - 1);
                            // Both head and license references are now set, so the record is sent
                            // with them.
                            doSubmitDriver(driverDetail);

                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

}
