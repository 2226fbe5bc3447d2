/*
 * Form screen for adding a family member to a staff room. It needs "empId" and "roomId" in its
 * starting intent, fills its fields by typing or from picker screens whose answers arrive in
 * onActivityResult, and posts the member as JSON on submit. Picked values are shown as text while
 * their codes sit in each view's tag, and doSubmit reads the tags. Submitting runs validate, which
 * either posts at once or first uploads a newly picked head photo: a background thread builds the
 * multipart body, mHandler brings it to the main thread, and upLoadImageHead sends it and on
 * success stores the returned URLs and calls doSubmit. headPhotos, headSmallimgs and headLargeimgs
 * are shared by these steps and decide which path validate takes.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.app.Activity;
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
import com.brabeno.app.activity.Administrator.AllOrgMemberSearchForSelectActivity;
import com.brabeno.app.activity.Administrator.PostSelectActivity;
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

/**
 * 描述：宿舍管理 添加新成员页面
 */
public class AddNewRoomStaffActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Declared as a TextView but used as the submit button; the binder casts to this declared
     * type.
     */
    @Bind(R.id.btn_submit)
    TextView btnSubmit;//提交
    @Bind(R.id.ivHeadPic)
    ImageView ivHeadPic;//头像

    @Bind(R.id.head_pic_del_btn)
    ImageButton headPicDelBtn;//删除头像按钮
    @Bind(R.id.et_name)
    EditText etName;//姓名
    @Bind(R.id.btn_select_people)
    TextView btnSelectPeople;//选择成员
    @Bind(R.id.tv_sex)
    TextView tvSex;//性别
    @Bind(R.id.tv_nation)
    TextView tvNation;//民族
    @Bind(R.id.tv_relationship)
    TextView tvRelationship;//关系
    @Bind(R.id.tv_native)
    TextView tvNative;//籍贯
    @Bind(R.id.et_phone)
    EditText etPhone;//手机号
    @Bind(R.id.et_idcard)
    EditText etIdcard;//身份证号
    @Bind(R.id.et_work_place)
    EditText etWorkPlace;//工作单位
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;//岗位
    @Bind(R.id.tv_job_name)
    TextView tvJobName;//岗位名称

    /**
     * Request codes for startActivityForResult. They must differ from each other and from the
     * literals 9900 and 9901 used for the two post pickers, so that onActivityResult can tell the
     * answers apart. REQUEST_HEAD_MEDIA is also reused as the Message.what that mHandler checks.
     */
    private static final int REQUEST_HEAD_MEDIA = 100;//选择头像
    private static final int REQUEST_SELECT_PEOPLE = 444;//选择成员
    /**
     * Extra key under which the area picker returns the chosen native place.
     */
    private static final String PLACECODE = "KEY_PLACECODE";//籍贯
    private static final int SEXREQUEST = 333;
    private static final int PLACEREQUEST = 222;//籍贯
    private String placeValue = "";//籍贯
    /**
     * Photos picked but not yet uploaded. It holds at most one item, because the picker allows a
     * single selection and each new pick clears the list first.
     */
    private List<MediaItem> headPhotos = new ArrayList<>();
    /**
     * Small-image URL, or comma-joined URLs after an upload, sent as the member's imageUrl; an
     * empty string means no picture. headLargeimgs is filled alongside it, but doSubmit sends only
     * the small one.
     */
    private String headSmallimgs = "";
    private String headLargeimgs = "";
    /**
     * Id of the person chosen in the member search; validate compares it with empId to stop a
     * staff member adding themselves.
     */
    private String familyId = "";//成员id
    private String employeeCode = "";//教工号
    /**
     * Copied from the picked person's type: 1, 2 and 3 are kept and any other value becomes 0.
     */
    private int familyType = 0;//成员类型
    /**
     * When non-null, initViews treats the screen as editing: it changes the title, hides the
     * member picker and fills the form from this item.
     */
    private OrganEmployeeFamily mItem = null; //成员信息
    private String collegeId = "";
    private String empId = "";
    private String roomId = "";

    /**
     * The soft keyboard stays hidden until an input takes focus. Both extras are required; if
     * either is null or empty the screen shows an error toast and finishes without binding, so the
     * view fields stay null in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_room_staff);
        //隐藏软键盘直到在你点击输入框或请求焦点的时候才显示
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        empId = getIntent().getStringExtra("empId");
        // collegeId comes from app-wide state, not from the intent.
        collegeId = AppConstants.indexCollegeId;
        roomId = getIntent().getStringExtra("roomId");
        if(!TextUtils.isEmpty(empId) && !TextUtils.isEmpty(roomId)){
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (mItem != null) {
            tvTitle.setText("编辑教工家属");
            btnSelectPeople.setVisibility(View.GONE);
            showInfo();
        }
    }

    /**
     * Copies mItem into the form. The same URL serves as both small and large image. A non-empty
     * URL is loaded into the head view and shows the delete button; otherwise the default drawable
     * is shown.
     */
    private void showInfo() {
        String imgUrl = mItem.getImageUrl();
        headSmallimgs = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        headLargeimgs = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(imgUrl, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
            headPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
        }
        etName.setText(mItem.getName());
        // Sex "0" shows 男 and "1" shows 女, with the code as tag. Any other value clears both,
        // which validate then reports as missing sex.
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
        if (!TextUtils.isEmpty(mItem.getPeoples())) {
            tvNation.setText(mItem.getPeoples());
        } else {
            tvNation.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getTelephone())) {
            etPhone.setText(mItem.getTelephone());
        } else {
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getIdentityNo())) {
            etIdcard.setText(mItem.getIdentityNo());
        } else {
            etIdcard.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getNativePlace())) {
            tvNative.setText(mItem.getNativePlace());
        } else {
            tvNative.setText("");
        }
        if (!TextUtils.isEmpty(mItem.getDepartmentName())) {
            etWorkPlace.setText(mItem.getDepartmentName());
        } else {
            etWorkPlace.setText("");
        }
        // Relationship, job name and job title keep their codes in the tag, so doSubmit can send
        // codes while the user sees names.
        tvRelationship.setText(!TextUtils.isEmpty(mItem.getRelation()) ? mItem.getRelation() : "");
        tvRelationship.setTag(mItem.getRelationCode());
        tvJobName.setText(!TextUtils.isEmpty(mItem.getJobName()) ? mItem.getJobName() : "");
        tvJobName.setTag(mItem.getJobNameCode());
        tvJobTitle.setText(!TextUtils.isEmpty(mItem.getJobTitle()) ? mItem.getJobTitle() : "");
        tvJobTitle.setTag(mItem.getJobTitleCode());
        // familyId and familyType are taken over so the edited entry keeps the same person
        // identity.
        familyId = mItem.getFamilyId();
        familyType = mItem.getFamilyType();
    }


    /**
     * Each branch is chosen by request code and runs only on RESULT_OK, so a cancelled picker
     * leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            // A new pick replaces any earlier photo or URL. Emptying both URL strings while
            // headPhotos gains an item sends validate down the upload path. Only the first
            // selected item is used.
            if (mSelected != null) {
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                MediaItem mediaItem = mSelected.get(0);
                headPhotos.add(mediaItem);
                String imagePath = mediaItem.getPathOrigin(context);
                ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + imagePath, ivHeadPic);
                headPicDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SEXREQUEST    //性别
                && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The sex picker returns its code under KEY_SEXCODE. 0 and 1 set text and tag, -1
            // clears them, and any other number leaves the earlier choice.
            int sex_request_code = Integer.parseInt(bundle.get("KEY_SEXCODE").toString());
            if (sex_request_code == 0) {
                tvSex.setText("男");
                tvSex.setTag("0");
            } else if (sex_request_code == 1) {
                tvSex.setText("女");
                tvSex.setTag("1");
            } else if (sex_request_code == -1) {
                tvSex.setText("");
                tvSex.setTag(null);
            }
        } else if (requestCode == PLACEREQUEST    //籍贯
                && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            placeValue = bundle.get(PLACECODE).toString();
            tvNative.setText(placeValue);

        } else if (requestCode == 9900 && resultCode == Activity.RESULT_OK) {
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobTitle.setText(postName);
            tvJobTitle.setTag(postCode);
        } else if (requestCode == 9901 && resultCode == Activity.RESULT_OK) {
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobName.setText(postName);
            tvJobName.setTag(postCode);
        } else if (requestCode == REQUEST_SELECT_PEOPLE && resultCode == RESULT_OK) {
            // Fills the form from the person chosen in the member search. employeeCode is reset
            // first, so picking someone without an employee number does not keep the previous
            // person's number.
            OrgMemberLookupVo vo = (OrgMemberLookupVo) data.getSerializableExtra("result");
            employeeCode = "";
            if (vo != null) {
                String imgUrl = vo.getImageUrl();
                // A person with an image URL supplies the head picture directly, so no upload is
                // needed unless a photo is picked afterwards.
                if (!TextUtils.isEmpty(imgUrl)) {
                    headSmallimgs = imgUrl;
                    headLargeimgs = imgUrl;
                    ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(imgUrl, ivHeadPic, App.getPortraitImageLoaderDisplayOpition());
                    headPicDelBtn.setVisibility(View.VISIBLE);
                } else {
                    ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                }
                etName.setText(vo.getName());
                String sex = vo.getSex();
                // Sex is parsed only when present; an empty value leaves the current choice in
                // place.
                if (!TextUtils.isEmpty(sex)) {
                    int sex_request_code = Integer.parseInt(sex);
                    if (sex_request_code == 0) {
                        tvSex.setText("男");
                        tvSex.setTag("0");
                    } else if (sex_request_code == 1) {
                        tvSex.setText("女");
                        tvSex.setTag("1");
                    } else if (sex_request_code == -1) {
                        tvSex.setText("");
                        tvSex.setTag(null);
                    }
                }
                tvNation.setText(vo.getPeoples());
                tvNative.setText(vo.getNativePlace());
                etPhone.setText(vo.getPhone());
                etIdcard.setText(vo.getIdNumber());
                etWorkPlace.setText(vo.getOrgName());
                familyId = vo.getId();
                // For example, a type of 5 gives familyType 0.
                if(vo.getType() == 1) {
                    familyType = 1;
                } else if(vo.getType() == 2) {
                    familyType = 2;
                } else if(vo.getType() == 3) {
                    familyType = 3;
                } else {
                    familyType = 0;
                }
                if(!TextUtils.isEmpty(vo.getEmployeeNo())){
                    employeeCode = vo.getEmployeeNo();
                }
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.ivHeadPic, R.id.head_pic_del_btn, R.id.btn_select_people, R.id.tv_sex, R.id.tv_nation
            ,R.id.tv_relationship,R.id.tv_native,R.id.tv_job_title,R.id.tv_job_name})
    public void onViewClicked(View view) {
        // All ten bound clickable views share this handler, and each case is chosen by view id.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Guards against a second quick submit tap, in addition to the binder's
                // debouncing.
                if (UIUtil.isFastDoubleClick())
                    return;
                validate();
                break;
            case R.id.ivHeadPic:
                // Single selection, so the picker's answer has one item and onActivityResult takes
                // index 0.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null)
                    MediaPickerActivity.open(this, REQUEST_HEAD_MEDIA, options);
                break;
            case R.id.head_pic_del_btn:
                // Clears both the picked file and any stored URL, so a later submit sends an empty
                // imageUrl.
                headSmallimgs = "";
                headLargeimgs = "";
                headPhotos.clear();
                ivHeadPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
                headPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_select_people:
                // The member search gets collegeId and empId, and its answer comes back as an
                // OrgMemberLookupVo under "result".
                Intent intent = new Intent(context,AllOrgMemberSearchForSelectActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("empId",empId);
                startActivityForResult(intent,REQUEST_SELECT_PEOPLE);
                break;
            case R.id.tv_sex:
                Intent intent1 = new Intent(context, SexSelectActivity.class);
                startActivityForResult(intent1, SEXREQUEST);
                break;
            case R.id.tv_nation:
                showSelectDialog(2, tvNation);
                break;
            case R.id.tv_relationship:
                showSelectDialog(37, tvRelationship);
                break;
            case R.id.tv_native:
                Intent intent2 = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(intent2, PLACEREQUEST);
                break;
            case R.id.tv_job_title:
                Intent intent8 = new Intent(context, PostSelectActivity.class);
                intent8.putExtra("type", 0);
                startActivityForResult(intent8, 9900);
                break;
            case R.id.tv_job_name:
                Intent intent9 = new Intent(context, PostSelectActivity.class);
                intent9.putExtra("type", 1);
                startActivityForResult(intent9, 9901);
                break;
        }
    }

    private void validate() {
        // Checks run in this order and only the first failure is shown: self-add, name, sex,
        // relationship, phone present, phone format, ID present, ID format. Sex and relationship
        // are checked by their shown text, not their tags.
        if(!TextUtils.isEmpty(familyId) && familyId.equals(empId)){
            showCustomToast("不能添加自己为家属");
        }else if (TextUtils.isEmpty(etName.getText().toString())) {    //姓名
            showCustomToast("姓名不能为空");
        } else if (TextUtils.isEmpty(tvSex.getText().toString())) {        //性别
            showCustomToast("性别不能为空");
        } else if (TextUtils.isEmpty(tvRelationship.getText().toString())) {//关系
            showCustomToast("关系不能为空");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) { //手机号
            showCustomToast("手机号不能为空");
        } else if (!CheckInput.isMobileNO(etPhone.getText().toString())) {
            showCustomToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(etIdcard.getText().toString())) {
            showCustomToast("身份证号不能为空");
        } else if (!TextUtils.isEmpty(etIdcard.getText().toString().trim()) && !CheckInput.isIDNumber(etIdcard.getText().toString().trim())) {
            showCustomToast("身份证号格式不正确");
        } else if (!TextUtils.isEmpty(headSmallimgs) && headPhotos.size() == 0) {
            if (mItem != null) {
                doSubmit(mItem);
            } else {
                doSubmit(null);
            }
        } else if (headPhotos.size() > 0) {
            showProcess();
            new Thread() {
                public void run() {
                    getHeadMultipartEntity();
                }
            }.start();
        } else {
            if (mItem != null) {
                doSubmit(mItem);
            } else {
                doSubmit(null);
            }
        }
    }

    //获取上传头像图片封装对象
    private void getHeadMultipartEntity() {
        // Runs off the main thread. It builds a multipart body with one "images" part per picked
        // photo plus userId and tokenId. It then posts the body to mHandler as a Message whose
        // what is REQUEST_HEAD_MEDIA, so the upload is started from the main thread.
        try {
            MultipartEntity entity = new MultipartEntity();
            for (int i = 0; i < headPhotos.size(); i++) {
                Bitmap bitmap = null;
                try {
                    // Each photo is decoded at half the screen's width and height, then compressed
                    // to bytes. A photo that throws IOException is skipped while the others are
                    // still added.
                    bitmap = BitmapUtil.getResizedBitmap(context,
                            headPhotos.get(i).getUriOrigin(),
                            dm.widthPixels / 2, dm.heightPixels / 2);
                    String pathOrigin = headPhotos.get(i).getPathOrigin(context);
                    // The part's file name is the text after the last slash; for example, a path
                    // ending in /DCIM/p.jpg gives p.jpg.
                    String imgName = pathOrigin.substring(pathOrigin.lastIndexOf("/") + 1, pathOrigin.length());
                    entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imgName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If the token info has no user id or token id, "1" is sent in its place.
            String userId = AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId();
            String tokenId = AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1";
            entity.addPart("userId", new StringBody(userId));
            entity.addPart("tokenId", new StringBody(tokenId));
            Message msgthread = new Message();
            msgthread.obj = entity;
            msgthread.what = REQUEST_HEAD_MEDIA;
            mHandler.sendMessage(msgthread);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //上传头像
    private void upLoadImageHead(MultipartEntity multipartEntity) {
        // Uploads only when a network is available; otherwise it shows a toast.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Shows progress as a whole-number percent; for example, 512 of 2048 bytes
                        // gives (int)(0.25 × 100) = 25%.
                        setProcessMsg("进度: " + (int) ((float) current / total * 100f) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current / total * 100f) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        // On code 200 the result array is parsed into ImageContainer items and
                        // their small and large URLs are joined with commas. Cutting the last
                        // character removes the trailing comma, so images a and b give "a,b".
                        if (code == 200) {
                            JSONArray jsonArray = object.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smallurl = "";
                            String afterurl = "";
                            for (ImageContainer imgSmall : imglist) {
                                smallurl += imgSmall.getSmall().getUrl() + ",";
                                afterurl += imgSmall.getLarge().getUrl() + ",";
                            }
                            headSmallimgs = smallurl.substring(0, smallurl.length() - 1);
                            headLargeimgs = afterurl.substring(0, afterurl.length() - 1);
                            // doSubmit is called only after both URL strings are set, because it
                            // reads headSmallimgs as the imageUrl.
                            if (mItem != null) {
                                doSubmit(mItem);
                            } else {
                                doSubmit(null);
                            }
                        } else {
                            // Any other code shows the code and the server message. The form stays
                            // open and headPhotos is kept, so another submit uploads again.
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
     * Created along with the activity on the main thread, so handleMessage runs there. It closes
     * the progress view opened in validate before upLoadImageHead opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_HEAD_MEDIA) {
                stopProcess();
                upLoadImageHead((MultipartEntity) msg.obj);
            }
        }
    };


    /**
     * 添加新成员
     */
    private void doSubmit(OrganEmployeeFamily member) {
        // tokenId, userId and roomId go in the query string, and the member goes in the body as
        // UTF-8 JSON with a JSON content type.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roomId", roomId);
        // With no member passed in, a new OrganEmployeeFamily is filled from the form. Codes come
        // from the view tags and are skipped when a tag is null or empty.
        if (member == null) {
            member = new OrganEmployeeFamily();
            member.setCollegeId(collegeId);
            member.setEmpId(empId);
            // employeeCode and familyId are set only when non-empty, so a member typed in by hand
            // sends neither.
            if(!TextUtils.isEmpty(employeeCode)){
                member.setEmployeeCode(employeeCode);
            }
            HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
            String reqUrl = Config.STAFF_HOUSE_MANAGE_ADD_MEMBER;
            member.setName(etName.getText().toString().trim());
            if (tvSex.getTag() != null && !TextUtils.isEmpty(tvSex.getTag().toString())) {
                member.setSex(tvSex.getTag().toString());
            }
            member.setPeoples(tvNation.getText().toString());
            if (tvRelationship.getTag() != null && !TextUtils.isEmpty(tvRelationship.getTag().toString())) {
                member.setRelationCode(tvRelationship.getTag().toString());
            }
            if(!TextUtils.isEmpty(familyId)){
                member.setFamilyId(familyId);
            }
            // Stays 0 unless a picked or edited person supplied a type.
            member.setFamilyType(familyType);
            member.setNativePlace(tvNative.getText().toString());
            member.setTelephone(etPhone.getText().toString());
            member.setIdentityNo(etIdcard.getText().toString());
            member.setDepartmentName(etWorkPlace.getText().toString());
            if (tvJobTitle.getTag() != null && !TextUtils.isEmpty(tvJobTitle.getTag().toString())) {
                member.setJobTitleCode(tvJobTitle.getTag().toString());
            }
            if (tvJobName.getTag() != null && !TextUtils.isEmpty(tvJobName.getTag().toString())) {
                member.setJobNameCode(tvJobName.getTag().toString());
            }
            // Holds the uploaded or inherited small URL, or an empty string when there is no
            // picture.
            member.setImageUrl(headSmallimgs);
            params.setHeader("Content-Type","application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(member),"utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(member).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(httpMethod, reqUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交数据");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Log.d("info", "do add  room staff  **************************" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        stopProcess();
                        // Code 200 shows a success dialog. Only its button sets RESULT_OK and
                        // closes the screen, so the caller sees OK only after the user confirms.
                        if (code == 200) {
                            SimpleDialog(context,"提示", "保存成功！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setResult(RESULT_OK);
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
                    // A transport failure shows a retry toast and closes the progress view,
                    // leaving the form filled.
                    showCustomToast("保存失败，请稍后重试..");
                    stopProcess();
                }
            });
        }
    }
}
