/*
 * Screen for entering a person's face sample: it shows a photo and a form with type, school, name,
 * sex, age and three type-dependent fields, then sends the record to the server in two POST steps.
 * onCreate reads an optional Base64 image and an optional OrgMemberLookupVo from the intent, and
 * fillViews pre-fills the form from them. The type, sex and school pickers store their chosen
 * codes in view tags instead of text, and the save handler reads those tags to build a FaceUser.
 * upFaceUser posts that user. Only when the server answers code 200 with a parsable body does
 * upFaceUserImage post image1 against the new user's id, and the screen finishes when that second
 * call succeeds.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceUser;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import io.rong.imkit.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 人脸入库
 */
public class FaceCreateActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.et_college)
    TextView et_college;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.et_age)
    EditText et_age;
    @Bind(R.id.ll_zw_xy)
    LinearLayout ll_zw_xy;
    @Bind(R.id.zw_xy_title)
    TextView zw_xy_title;
    @Bind(R.id.zw_xy_value)
    EditText zw_xy_value;
    @Bind(R.id.ll_zc_zy)
    LinearLayout ll_zc_zy;
    @Bind(R.id.zc_zy_title)
    TextView zc_zy_title;
    @Bind(R.id.zc_zy_value)
    EditText zc_zy_value;
    @Bind(R.id.ll_grade)
    LinearLayout ll_grade;
    @Bind(R.id.grade_title)
    TextView grade_title;
    @Bind(R.id.grade_value)
    EditText grade_value;
    @Bind(R.id.ok_tv)
    TextView ok_tv;
    @Bind(R.id.cancle_tv)
    TextView cancle_tv;

    /**
     * Base64 text of the face photo. It comes from the "image" extra or from the media picker
     * result, is decoded again for display, and is sent unchanged in the image upload body. Saving
     * is refused while it is empty.
     */
    private String image1;

    /**
     * Member passed in as the "member" extra, or null for a new ordinary user. When it is present
     * and has a non-empty id, the picker fields are locked and that id is sent as memberId.
     */
    private OrgMemberLookupVo memberLookupVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_create_activity);
        // Must run after setContentView and before initTitle and fillViews, both of which
        // dereference the bound fields.
        ButterKnife.bind(this);//注解

        image1 = getIntent().getStringExtra("image");
        memberLookupVo = (OrgMemberLookupVo) getIntent().getSerializableExtra("member");

        initTitle();
        fillViews();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人脸样本入库");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        // The save text in the title bar is hidden but still wired to onClick, where it is handled
        // the same way as ok_tv.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void fillViews() {
        // With a passed-in image, the photo is shown and gets no click listener, so it cannot be
        // replaced. Without one, a default head is shown and tapping it opens the media picker.
        if(!TextUtils.isEmpty(image1)){
            imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image1));
        }else{
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_head,imageView1);
            imageView1.setOnClickListener(this);
        }
        if(memberLookupVo!=null){
            et_name.setText(memberLookupVo.getName());
            // Sex code "1" shows 女 and any other value shows 男. The tag keeps the raw String code,
            // while the sex picker later stores an Integer. The save path calls toString before
            // parsing, so both forms work.
            tv_sex.setText(memberLookupVo.getSex().equals("1")?"女":"男");
            tv_sex.setTag(memberLookupVo.getSex());
            // An age of 0 counts as unknown and leaves the field empty, so no age is sent when
            // saving.
            et_age.setText(memberLookupVo.getAge()==0?"":memberLookupVo.getAge()+"");

            et_college.setText(SelectCollegeActivity.getCollegeNameById(context,memberLookupVo.getCollegeId()));
            // The tag holds the college id because the save path reads the tag, not the displayed
            // name. A null id becomes "", which makes saving ask for a school.
            et_college.setTag(memberLookupVo.getCollegeId()!=null?memberLookupVo.getCollegeId():"");

            showLayoutByType(memberLookupVo.getType());
            // An existing member, one with a non-empty id, has its type, sex and school pickers
            // locked by removing their click listeners. A member without an id gets the same
            // pickers as a new user.
            if(!TextUtils.isEmpty(memberLookupVo.getId())){
                et_type.setOnClickListener(null);
                tv_sex.setOnClickListener(null);
                et_college.setOnClickListener(null);
            }else{
                et_type.setOnClickListener(FaceCreateActivity.this);
                tv_sex.setOnClickListener(FaceCreateActivity.this);
                et_college.setOnClickListener(FaceCreateActivity.this);
            }
        }else{
            //新增普通用户
            et_type.setTag(1);
            // For a new user the type tag is 1, but showLayoutByType is not called, so the type
            // label and extra rows keep what the layout defines until a type is picked. The sex
            // defaults to code "0", and the school starts empty, which saving rejects until one is
            // chosen.
            et_type.setOnClickListener(FaceCreateActivity.this);
            tv_sex.setTag("0");
            tv_sex.setOnClickListener(FaceCreateActivity.this);
            et_college.setTag("");
            et_college.setOnClickListener(FaceCreateActivity.this);
        }
        ok_tv.setOnClickListener(FaceCreateActivity.this);
        cancle_tv.setOnClickListener(FaceCreateActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then routes by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
            case R.id.cancle_tv:
                finish();
                break;
            case R.id.et_type:
                // Row labels map by index to type codes 1, 2 and 3. Picking a row calls
                // showLayoutByType with that code, which also updates et_type's tag.
                showNoReSelectDialog2(new String[] {"学生", "教职工","校友"},new int[]{1,2,3},et_type);
                break;
            case R.id.et_college:
                Intent intent0=new Intent(context,SelectCollegeActivity.class);
                intent0.putExtra("REQUESTFROM", 600);
                // The chosen school comes back through onActivityResult under request code 11594.
                startActivityForResult(intent0,11594);
                break;
            case R.id.tv_sex:
                showNoReSelectDialog2(new String[]{"男","女"},new int[]{0,1},tv_sex);
                break;
            case R.id.imageView1:
                // Selects a single photo; the result arrives in onActivityResult with request code
                // 100.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (null != options) {
                    MediaPickerActivity.open(FaceCreateActivity.this, 100, options);
                }
                break;
            case R.id.ok_tv:
            case R.id.right_text:
                String name=et_name.getText().toString();
                // The college tag is always a String here: the member's id, "" for a new user, or
                // KEY_COLLEGECODE after picking.
                String college=et_college.getTag().toString();
                // The checks run in the order name, school, photo. The first failure shows a toast
                // and returns without sending any request.
                if(TextUtils.isEmpty(name)){
                    showCustomToast("人员姓名不能为空");
                    return;
                }
                if(TextUtils.isEmpty(college)){
                    showCustomToast("请选择学校");
                    return;
                }
                if(TextUtils.isEmpty(image1)){
                    showCustomToast("请选择人脸照片");
                    return;
                }

                FaceUser faceUser=new FaceUser();
                // The tag is the Integer from showLayoutByType or the default 1. UI codes are
                // shifted down by one for the server. For example, choosing 教职工 gives tag 2 and
                // memberType 1, and the two value fields become duty and title, with grade left
                // unset. A code outside 1 to 3 leaves memberType and these fields unset.
                Integer type=(Integer) et_type.getTag();
                switch (type){
                    case 1://学生
                        faceUser.setMemberType(0);
                        faceUser.setFaculty(zw_xy_value.getText().toString());
                        faceUser.setMajor(zc_zy_value.getText().toString());
                        faceUser.setGrade(grade_value.getText().toString());
                        break;
                    case 2://教职工
                        faceUser.setMemberType(1);
                        faceUser.setDuty(zw_xy_value.getText().toString());
                        faceUser.setTitle(zc_zy_value.getText().toString());
                        break;
                    case 3://校友
                        faceUser.setMemberType(2);
                        faceUser.setDepartment(zw_xy_value.getText().toString());
                        faceUser.setDuty(zc_zy_value.getText().toString());
                        break;
                }
                faceUser.setCollegeId(college);
                faceUser.setName(name);
                // Parsing the tag's text accepts both the String "0" or "1" set in fillViews and
                // the Integer 0 or 1 stored by the sex picker.
                faceUser.setSex(Integer.parseInt(tv_sex.getTag().toString()));
                // An empty age is left unset; any other text is parsed as an int.
                if(!TextUtils.isEmpty(et_age.getText().toString()))
                    faceUser.setAge(Integer.parseInt(et_age.getText().toString()));
                if(memberLookupVo!=null&&!TextUtils.isEmpty(memberLookupVo.getId()))
                    faceUser.setMemberId(memberLookupVo.getId());

                // The FaceUser is only the first step. The photo itself is sent by upFaceUserImage
                // after the server returns the new user's id.
                upFaceUser(faceUser);
                break;
        }
    }

    /**
     * 活动返回
     *
     * @param requestCode
     * @param resultCode
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the media picker, and only the first selected item is used.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (null != mMediaSelectedList) {
                try {
                    // BitmapUtil resizes the picked image with 320 and 480, and the result is
                    // encoded to Base64 into image1. The view shows that same string decoded
                    // again, so what is displayed matches what will be uploaded. Any exception in
                    // these steps shows a parse-failed toast.
                    Bitmap bitmap=BitmapUtil.getResizedBitmap(context,mMediaSelectedList.get(0).getUriOrigin(),320,480);
                    image1= BitmapUtil.getBase64FromBitmap(bitmap);
                    imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image1));
                } catch (Exception e) {
                    showCustomToast("解析失败");
                }
            }
        }else if(requestCode==11594&&resultCode==Activity.RESULT_OK){
            // The school code goes into the tag used for saving, and the name into the visible
            // text.
            String collegecode=data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegename=data.getExtras().get("KEY_COLLEGENAME").toString();
            et_college.setText(collegename);
            et_college.setTag(collegecode);
        }
    }

    /**
     * Sets the type label, which extra rows are visible, and their titles and hints for type code
     * 1, 2 or 3, then stores the code in et_type's tag. Code 1 shows all three rows, while 2 and 3
     * hide the grade row. Any other code changes no views but is still stored as the tag.
     */
    private void showLayoutByType(int i){
        switch (i){
            case 1://学生
                et_type.setText("学生");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                ll_grade.setVisibility(View.VISIBLE);
                zw_xy_title.setText("学院:");
                zw_xy_value.setHint("请输入学院");
                zc_zy_title.setText("专业:");
                zc_zy_value.setHint("请输入专业");
                grade_title.setText("年级:");
                grade_value.setHint("请输入年级");
                break;
            case 2://教职工
                et_type.setText("教职工");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                ll_grade.setVisibility(View.GONE);
                zw_xy_title.setText("职务:");
                zw_xy_value.setHint("请输入职务");
                zc_zy_title.setText("职称:");
                zc_zy_value.setHint("请输入职称");
                break;
            case 3://校友
                et_type.setText("校友");
                ll_zw_xy.setVisibility(View.VISIBLE);
                ll_zc_zy.setVisibility(View.VISIBLE);
                ll_grade.setVisibility(View.GONE);
                zw_xy_title.setText("供职单位:");
                zw_xy_value.setHint("请输供职单位");
                zc_zy_title.setText("职务:");
                zc_zy_value.setHint("请输入职务");
                break;
        }
        et_type.setTag(i);
    }

    /**
     * Opens a list dialog of the labels in goals, where goals2 holds the code for each label at
     * the same index. goals2 therefore needs at least as many entries as goals, or picking a later
     * row fails in lst2.get.
     */
    public void showNoReSelectDialog2(String[] goals,int[]goals2,final TextView textview) {
        ArrayList<String> list=new ArrayList<String>();
        for (int i=0;i<goals.length;i++)
            list.add(goals[i]);
        ArrayList<Integer> list2=new ArrayList<Integer>();
        for (int i=0;i<goals2.length;i++)
            list2.add(goals2[i]);
        // The final copies let the anonymous item listener below read the labels and codes.
        final ArrayList<String> lst = (ArrayList<String>) list.clone();
        final ArrayList<Integer> lst2 = (ArrayList<Integer>) list2.clone();
        View lnDropdown = getLayoutInflater().inflate(R.layout.dropdown_list_view,
                null);
        TextView reset=(TextView) lnDropdown.findViewById(R.id.cancel_btn);
        reset.setText("重置");
        reset.setVisibility(View.GONE);
        // The new dialog is kept in the dialog field so that both listeners can dismiss it.
        // Touches outside it do not close it.
        dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        // 设置显示
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(lnDropdown, params);
        dialog.show();
        ListView listView = (ListView) lnDropdown
                .findViewById(R.id.dropdown_list);
        listView.setAdapter(new ArrayAdapter<String>(this,
                R.layout.dropdown_list_item, lst));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                dialog.dismiss();
                // For the type picker the chosen code from goals2 is passed to showLayoutByType;
                // otherwise the row's label and code go to the given view.
                if(textview==et_type){
                    showLayoutByType(lst2.get(i));
                }else{
                    textview.setText(lst.get(i));
                    textview.setTag(lst2.get(i));
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {//对dialog进行监听
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建人脸用户
     * @param faceUser
     */
    private void upFaceUser(FaceUser faceUser) {
        // Sends the FaceUser as a JSON body, with the login's userId and tokenId plus mainframeId
        // "3" as query parameters. The image upload follows only when the response's code is 200
        // and its body parses into a FaceUser. Other codes show the code and message, and a
        // missing code or null user shows a retry toast.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        //GET数据
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("mainframeId", "3");
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(faceUser), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, Config.CREATE_FACE_USER,
                params, new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            if (object.has("code")) {
                                if(object.getInt("code")==200){
                                    // The id of the returned user links the photo upload to the
                                    // record just created.
                                    FaceUser faceUser= JSONBuilder.getBuilder().jsonToObject(object.optString("body"),FaceUser.class);
                                    if(faceUser!=null){
                                        upFaceUserImage(faceUser.getId());
                                    }else{
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                }else{
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                }
                            }else{
                                showCustomToast("发送失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }

                });
    }

    /**
     * 上传人脸用户图片
     * @param faceUserId 用户id
     */
    private void upFaceUserImage(String faceUserId) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        //GET数据
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("faceUserId", faceUserId);
        params.addQueryStringParameter("mainframeId", "3");
        params.setHeader("Content-Type", "application/json");
        try {
            // image1 is placed inside the JSON string by concatenation, not through JSONBuilder,
            // so the body is exactly {"image":"<image1>"}.
            params.setBodyEntity(new StringEntity("{\"image\":\""+image1+"\"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, Config.CREATE_FACE_USER_IMAGE,
                params, new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            // Success needs both code 200 and a body of true. optInt and
                            // optBoolean turn missing keys into 0 and false, so such responses
                            // take the message branch.
                            if (object.optInt("code")==200&&object.optBoolean("body")) {
                                showCustomToast("数据添加成功");
                                // The form closes only after both the user and its photo have been
                                // accepted.
                                finish();
                            }else{
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }

                });
    }


}
