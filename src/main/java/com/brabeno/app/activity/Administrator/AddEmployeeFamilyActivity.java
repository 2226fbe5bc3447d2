/*
 * Form screen that creates or edits a family-member record for one employee, identified by the
 * empId and collegeId extras. An optional "item" extra puts the screen in edit mode, and showInfo
 * prefills the form from it. Pickers started in onViewClicked come back through onActivityResult,
 * which writes display text into views and keeps codes in view tags. Submit runs validate. A newly
 * picked photo goes through a worker thread to mHandler and then upLoadImageHead, whose success
 * calls doSubmit with the returned URLs; otherwise doSubmit is called at once. doSubmit serialises
 * an OrganEmployeeFamily to JSON and posts it to the add or update URL.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.model.OrganEmployeeFamily;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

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

public class AddEmployeeFamilyActivity extends NormalActivity {
    /**
     * Request code for the photo picker, also reused as Message.what so that mHandler recognises
     * the prepared upload body.
     */
    private static final int REQUEST_HEAD_MEDIA = 100;
    private static final int PLACEREQUEST = 222;
    /**
     * Extra key read from SelectAreaActivity's result to get the chosen native place.
     */
    private static final String PLACECODE = "KEY_PLACECODE";
    private static final int SEXREQUEST = 333;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.ivHeadPic)
    ImageView ivHeadPic;
    @Bind(R.id.head_pic_del_btn)
    ImageButton headPicDelBtn;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.tv_relationship)
    TextView tvRelationship;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_job_name)
    TextView tvJobName;
    @Bind(R.id.btn_select_people)
    TextView btnSelectPeople;
    private String placeValue = "";
    /**
     * Holds the newly picked local portrait, at most one entry since the picker is single-select.
     * A non-empty list means the photo must be uploaded before submitting.
     */
    private List<MediaItem> headPhotos = new ArrayList<>();
    /**
     * Server URL(s) of the current portrait, with empty meaning no portrait or one not yet
     * uploaded. Only the small value is sent, as imageUrl, in doSubmit.
     */
    private String headSmallimgs = "";
    private String headLargeimgs = "";
    /**
     * Id of the edited record or of the person picked from the search screen. validate compares it
     * with empId to stop an employee adding themselves.
     */
    private String familyId = "";
    /**
     * Filled only from a picked person's employee number, and sent only when creating a new
     * record.
     */
    private String employeeCode = "";
    /**
     * Copied from the edited item or the picked person; the code maps any type other than 1, 2 or
     * 3 to 0.
     */
    private int familyType = 0;//家属类型
    /**
     * Null means add mode. Non-null means edit mode, and doSubmit then mutates this object and
     * posts it to the update URL.
     */
    private OrganEmployeeFamily mItem = null;
    private static final int REQUEST_SELECT_PEOPLE = 444;
    private String collegeId = "";
    private String empId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee_family);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both empId and collegeId are required. Returning before initViews means no views are
        // bound and nothing else runs.
        mItem = (OrganEmployeeFamily) getIntent().getSerializableExtra("item");
        empId = getIntent().getStringExtra("empId");
        collegeId = getIntent().getStringExtra("collegeId");
        if (TextUtils.isEmpty(empId) || TextUtils.isEmpty(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        // Must precede showInfo, which writes into the bound views.
        ButterKnife.bind(this);
        if (mItem != null) {
            tvTitle.setText("编辑教工家属");
            // Picking a person from the member search is only offered when adding.
            btnSelectPeople.setVisibility(View.GONE);
            showInfo();
        }
    }

    private void showInfo() {
        // The record holds one image URL, so it fills both the small and the large slot;
        // headPhotos stays empty, so validate will not re-upload it.
        String headurl = mItem.getImageUrl();
        headSmallimgs = TextUtils.isEmpty(headurl) ? "" : headurl;
        headLargeimgs = TextUtils.isEmpty(headurl) ? "" : headurl;
        if (!TextUtils.isEmpty(headurl)) {
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(headurl, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
            headPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }
        etName.setText(mItem.getName());
        // Sex code "0" or "1" becomes display text, and the code goes into the tag, which is what
        // doSubmit sends. Any other value clears both, so validate rejects the form until a sex is
        // chosen.
        if ("0".equals(mItem.getSex())) {
            tvSex.setText("男");
            tvSex.setTag("0");
        } else if ("1".equals(mItem.getSex())) {
            tvSex.setText("女");
            tvSex.setTag("1");
        } else {
            tvSex.setText("");
            tvSex.setTag(null);
        }
        String nation = mItem.getPeoples();
        if (!TextUtils.isEmpty(nation)) {
            tvNation.setText(nation);
        } else {
            tvNation.setText("");
        }
        String mobile = mItem.getTelephone();
        if (!TextUtils.isEmpty(mobile)) {
            etPhone.setText(mobile);
        } else {
            etPhone.setText("");
        }
        String idcard = mItem.getIdentityNo();
        if (!TextUtils.isEmpty(idcard)) {
            etIdcard.setText(idcard);
        } else {
            etIdcard.setText("");
        }
        String nativePlace = mItem.getNativePlace();
        if (!TextUtils.isEmpty(nativePlace)) {
            tvNative.setText(nativePlace);
        } else {
            tvNative.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getDepartmentName())) {
            etWorkPlace.setText(mItem.getDepartmentName());
        } else {
            etWorkPlace.setText("");
        }
        // Relationship, job name and job title keep the label as text and the code as tag. The tag
        // may be null, in which case doSubmit leaves that code on the item unchanged.
        tvRelationship.setText(TextUtils.isEmpty(mItem.getRelation()) ? "" : mItem.getRelation());
        tvRelationship.setTag(mItem.getRelationCode());
        tvJobName.setText(TextUtils.isEmpty(mItem.getJobName()) ? "" : mItem.getJobName());
        tvJobName.setTag(mItem.getJobNameCode());
        tvJobTitle.setText(TextUtils.isEmpty(mItem.getJobTitle()) ? "" : mItem.getJobTitle());
        tvJobTitle.setTag(mItem.getJobTitleCode());
        // Carried over so an update keeps the record's id and family type.
        familyId = mItem.getFamilyId();
        familyType = mItem.getFamilyType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker leaves the form as it was.
        if (REQUEST_HEAD_MEDIA == requestCode && RESULT_OK == resultCode) {
            List<MediaItem> selected = MediaPickerActivity.getMediaItemSelected(data);
            // Clearing the URLs and storing the new photo makes validate take the upload path.
            // Only the first selected item is used.
            if (selected != null) {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                MediaItem photo = selected.get(0);
                headPhotos.add(photo);
                String path = photo.getPathOrigin(context);
                ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + path, ivHeadPic);
                headPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (SEXREQUEST == requestCode && RESULT_OK == resultCode) {
            // The extra is read as an Object and parsed. For example, "1" sets the female label
            // with tag "1", and -1 clears the selection; other numbers leave the view unchanged.
            int sex = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());
            if (sex == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (sex == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (sex == -1) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (PLACEREQUEST == requestCode && RESULT_OK == resultCode) {
            placeValue = data.getExtras().get(PLACECODE).toString();
            tvNative.setText(placeValue);
        } else if (9900 == requestCode && RESULT_OK == resultCode) {
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobTitle.setText(postName);
            tvJobTitle.setTag(postCode);
        } else if (9901 == requestCode && RESULT_OK == resultCode) {
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobName.setText(postName);
            tvJobName.setTag(postCode);
        } else if (REQUEST_SELECT_PEOPLE == requestCode && RESULT_OK == resultCode) {
            // A picked person overwrites the form. employeeCode is reset first so that a code from
            // an earlier pick does not carry over when the new person has none.
            OrgMemberLookupVo peopleObject = (OrgMemberLookupVo) data.getSerializableExtra("result");
            employeeCode = "";
            if (peopleObject != null) {
                String headurl = peopleObject.getImageUrl();
                if (!TextUtils.isEmpty(headurl)) {
                    headSmallimgs = headurl;
                    headLargeimgs = headurl;
                    ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(headurl, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
                    headPicDelBtn.setVisibility(View.VISIBLE);
                } else {
                    headSmallimgs = "";
                    headLargeimgs = "";
                    headPhotos.clear();
                    ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                    headPicDelBtn.setVisibility(View.GONE);
                }
                etName.setText(peopleObject.getName());
                String sex = peopleObject.getSex();
                // An empty sex keeps the current selection. Codes 0, 1 and -1 are handled exactly
                // as in the sex picker result.
                if (!TextUtils.isEmpty(sex)) {
                    int s = Integer.parseInt(sex);
                    if (s == 0) {
                        tvSex.setText("男");
                        tvSex.setTag("0");
                    } else if (s == 1) {
                        tvSex.setText("女");
                        tvSex.setTag("1");
                    } else if (s == -1) {
                        tvSex.setText("");
                        tvSex.setTag(null);
                    }
                }
                tvNation.setText(peopleObject.getPeoples());
                tvNative.setText(peopleObject.getNativePlace());
                etPhone.setText(peopleObject.getPhone());
                etIdcard.setText(peopleObject.getIdNumber());
                etWorkPlace.setText(peopleObject.getOrgName());
                // The picked person's id becomes familyId, which validate later checks against
                // empId.
                familyId = peopleObject.getId();
                if (peopleObject.getType() == 1) {
                    familyType = 1;
                } else if (peopleObject.getType() == 2) {
                    familyType = 2;
                } else if (peopleObject.getType() == 3) {
                    familyType = 3;
                } else {
                    familyType = 0;
                }
                if (!TextUtils.isEmpty(peopleObject.getEmployeeNo())) {
                    employeeCode = peopleObject.getEmployeeNo();
                }
            }
        }
    }

    /**
     * One handler serves all ten clickable views and dispatches on the view id.
     */
    @OnClick({R.id.btn_submit, R.id.ivHeadPic, R.id.tv_sex, R.id.tv_nation, R.id.head_pic_del_btn, R.id.tv_relationship,
            R.id.tv_native, R.id.tv_job_title, R.id.tv_job_name, R.id.btn_select_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: //提交
                // A second guard on top of the binder's debouncing, so a quick double tap cannot
                // start two submissions.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                validate();
                break;
            case R.id.ivHeadPic://选择头像
                // The picker allows only one photo, which is why onActivityResult reads just the
                // first item.
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (null != options) {
                    MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA, options);
                }
                break;
            case R.id.head_pic_del_btn://删除头像
                // Clearing both the URLs and the local photo makes the next submit send an empty
                // imageUrl.
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                headPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_sex://选择性别
                startActivityForResult(new Intent(context, SexSelectActivity.class), SEXREQUEST);
                break;
            case R.id.tv_nation://民族
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_relationship://与本人关系
                showSelectDialog(37, tvRelationship);
                break;
            case R.id.tv_native://籍贯
                startActivityForResult(new Intent(context, SelectAreaActivity.class), PLACEREQUEST);
                break;
            case R.id.tv_job_title://工作岗位
                // PostSelectActivity is shared by both job fields; the "type" extra and the
                // request code tell the two uses apart.
                Intent intent1 = new Intent(context, PostSelectActivity.class);
                intent1.putExtra("type", 0);
                startActivityForResult(intent1, 9900);
                break;
            case R.id.tv_job_name://用人岗位
                Intent intent2 = new Intent(context, PostSelectActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 9901);
                break;
            case R.id.btn_select_people: //选择人员
                // The search screen receives the same college and employee ids this screen was
                // opened with.
                Intent intentSearch = new Intent(context, AllOrgMemberSearchForSelectActivity.class);
                intentSearch.putExtra("collegeId", collegeId);
                intentSearch.putExtra("empId", empId);
                startActivityForResult(intentSearch, REQUEST_SELECT_PEOPLE);
                break;
        }
    }

    /**
     * 校验
     */
    private void validate() {
        // Checks run in order and stop at the first failure, which shows a toast: self-reference,
        // then the required name, sex, relationship, phone and id card, then the phone and id-card
        // formats.
        if (!TextUtils.isEmpty(familyId) && familyId.equals(empId)) {
            showCustomToast("不能添加自己为家属");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showCustomToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString())) {
            showCustomToast("性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvRelationship.getText().toString())) {
            showCustomToast("关系不能为空");
            return;
        }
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
        // The id-card format is checked on the trimmed text; the emptiness check above uses the
        // untrimmed text.
        if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
            return;
        }

        // Three outcomes. An existing URL with no new photo, as in an unchanged edit, submits
        // directly. A new photo goes through the upload first. No portrait at all submits with an
        // empty imageUrl.
        if (!TextUtils.isEmpty(headSmallimgs) && headPhotos.size() == 0) {
            //没有修改头像，头像不为空
            if (mItem != null) {
                doSubmit(mItem);
            } else {
                doSubmit(null);
            }
            return;
        }
        if (headPhotos.size() > 0) {
            showProcess();
            // Decoding and compressing the bitmap runs off the main thread. The result returns to
            // the main thread through mHandler.
            new Thread() {
                @Override
                public void run() {
                    getHeadMultipartEntity();
                }
            }.start();
        } else {
            //没有头像,直接提交
            if (mItem != null) {
                doSubmit(mItem);
            } else {
                doSubmit(null);
            }
        }
    }

    /**
     * 处理文件
     */
    private void getHeadMultipartEntity() {
        // The message is sent only when the whole body was built; its obj carries the multipart
        // entity.
        Message msg = new Message();
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < headPhotos.size(); i++) {
                try {
                    // Each photo is resized, converted to bytes and added as an "images" part
                    // named after the last path segment. For example, /storage/DCIM/a.jpg becomes
                    // "a.jpg". An IOException for one photo is printed and that photo skipped.
                    Bitmap map = BitmapUtil.getResizedBitmap(context, headPhotos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String filePathStr = headPhotos.get(i).getPathOrigin(context);
                    String filename = filePathStr.substring(filePathStr.lastIndexOf("/") + 1,
                            filePathStr.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(map), filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //添加身份信息
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            msg.obj = multipartEntity;
            // This what value selects the upload case in mHandler.
            msg.what = REQUEST_HEAD_MEDIA;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传多图片
     *
     * @param multipartEntity
     */
    private void upLoadImageHead(MultipartEntity multipartEntity) {
        // Without a network connection only a toast is shown and no request is made.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams rp = HttpTools.getRequestParams();
            rp.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE, rp, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // Percentage is current over total, scaled to 100 and truncated.
                                // For example, 512 of 2048 bytes shows 25%.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject jb = new JSONObject(result);
                                // Only code 200 is treated as success; any other code shows the
                                // code and message from the response.
                                if (jb.optInt("code") == 200) {
                                    JSONArray array = jb.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smallimgs = "";
                                    String largeimgs = "";
                                    // URLs are joined with commas and the trailing comma is cut
                                    // off. For example, images with small URLs a and b give "a,b".
                                    for (ImageContainer image : imglist) {
                                        smallimgs += image.getSmall().getUrl() + ",";
                                        largeimgs += image.getLarge().getUrl() + ",";
                                    }
                                    headSmallimgs = smallimgs.substring(0, smallimgs.length() - 1);
                                    headLargeimgs = largeimgs.substring(0, largeimgs.length() - 1);
                                    // Submission follows only a successful upload, so the record
                                    // always carries the uploaded URL.
                                    if (mItem != null) {
                                        doSubmit(mItem);
                                    } else {
                                        doSubmit(null);
                                    }
                                } else {
                                    showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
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
     * 提交数据
     *
     * @param job
     */
    private void doSubmit(OrganEmployeeFamily job) {
        // Token and user ids go as query parameters, and the record goes as a UTF-8 JSON body.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpRequest.HttpMethod method = null;
        String url = "";
        // A new record gets collegeId, empId and an optional employeeCode and goes to the add URL.
        // An existing one keeps its own values and goes to the update URL. Both use POST.
        if (job == null) {
            job = new OrganEmployeeFamily();
            job.setCollegeId(collegeId);
            job.setEmpId(empId);
            if (!TextUtils.isEmpty(employeeCode)) {
                job.setEmployeeCode(employeeCode);
            }
            method = HttpRequest.HttpMethod.POST;
            url = Config.ADD_EMP_FAMILY;
        } else {
            method = HttpRequest.HttpMethod.POST;
            url = Config.UPDATE_EMP_FAMILY;
        }
        job.setName(etName.getText().toString().trim());
        // Codes come from the tags and are set only when non-empty, so the displayed label is
        // never sent as a code.
        if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
            job.setSex(tvSex.getTag().toString());
        }
        job.setPeoples(tvNation.getText().toString());
        if (tvRelationship.getTag() != null && !TextUtils.isEmpty(tvRelationship.getTag().toString())) {
            job.setRelationCode(tvRelationship.getTag().toString());
        }
        if (!TextUtils.isEmpty(familyId)) {
            job.setFamilyId(familyId);
        }
        job.setFamilyType(familyType);
        job.setNativePlace(tvNative.getText().toString());
        job.setTelephone(etPhone.getText().toString());
        job.setIdentityNo(etIdcard.getText().toString());
        job.setDepartmentName(etWorkPlace.getText().toString());
        if (tvJobTitle.getTag() != null && !TextUtils.isEmpty(tvJobTitle.getTag().toString())) {
            job.setJobTitleCode(tvJobTitle.getTag().toString());
        }
        if (tvJobName.getTag() != null && !TextUtils.isEmpty(tvJobName.getTag().toString())) {
            job.setJobNameCode(tvJobName.getTag().toString());
        }
        // Sends the small URL(s), or an empty string when no portrait is set.
        job.setImageUrl(headSmallimgs);
        rp.setHeader("Content-Type", "application/json");
        StringEntity entity;
        try {
            entity = new StringEntity(JSONBuilder.getBuilder().toJson(job), "utf-8");
            rp.setBodyEntity(entity);
            Log.i("info", JSONBuilder.getBuilder().toJson(job).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(method, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String text = responseInfo.result;
                Log.d("info", "do submit  emp family **************************" + text);
                try {
                    JSONObject object = new JSONObject(text);
                    // getInt throws when "code" is missing, which lands in the catch. On 200 the
                    // activity closes once the success dialog is clicked.
                    int code = object.getInt("code");
                    stopProcess();
                    if (code == 200) {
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
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * 接受handler传过来的数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_HEAD_MEDIA:
                    // Ends the progress shown in validate before upLoadImageHead shows its own
                    // progress for the upload.
                    stopProcess();
                    upLoadImageHead((MultipartEntity) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
