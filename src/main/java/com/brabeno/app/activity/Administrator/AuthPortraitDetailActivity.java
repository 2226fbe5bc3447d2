/*
 * Shows one member's inch-photo review request and lets a reviewer pass or reject it. onCreate
 * reads the UserMember from the intent, binds the views and calls fillData. fillData fills the
 * request part (times, reviewer, old and new photo, reason, and buttons chosen by status), then
 * the personal part chosen by member type. All three buttons reach onViewClicked: pass confirms
 * and calls doPass, reject asks for a reason and calls doUnpass, and re-operate only brings the
 * two decision buttons back. Both requests POST the inch photo as JSON and, on code 200, set
 * AuthPortraitMgrActivity.isNeedRefresh and close the screen.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寸照审核详情
 */
public class AuthPortraitDetailActivity extends NormalActivity{

    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.tv_last_apply_time_value)
    TextView tvLastApplyTimeValue;
    @Bind(R.id.ivOld)
    ImageView ivOld;
    @Bind(R.id.ivNew)
    ImageView ivNew;
    @Bind(R.id.tv_reason_value)
    TextView tvReasonValue;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_gender_and_id_type)
    TextView tvGenderAndIdType;
    @Bind(R.id.tv_stuType_value)
    TextView tvStuTypeValue;
    @Bind(R.id.stu_type_lay)
    LinearLayout stuTypeLay;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_faculty_value)
    TextView tvFacultyValue;
    @Bind(R.id.tv_major_value)
    TextView tvMajorValue;
    @Bind(R.id.major_layout)
    LinearLayout majorLayout;
    @Bind(R.id.tv_class_value)
    TextView tvClassValue;
    @Bind(R.id.class_layout)
    LinearLayout classLayout;
    @Bind(R.id.tv_edu_start_date_value)
    TextView tvEduStartDateValue;
    @Bind(R.id.tv_card_num_value)
    TextView tvCardNumValue;
    @Bind(R.id.tv_student_num_value)
    TextView tvStudentNumValue;
    @Bind(R.id.tv_identify_value)
    TextView tvIdentifyValue;
    @Bind(R.id.tv_position_value)
    TextView tvPositionValue;
    @Bind(R.id.position_lay)
    LinearLayout positionLay;
    @Bind(R.id.reason_layout)
    LinearLayout reasonLayout;
    /**
     * tvPassAndUpdate, tvUnpass and tvReOper are the action buttons. fillData, onViewClicked and
     * the request callbacks switch which of them is visible.
     */
    @Bind(R.id.tv_pass_and_update_telephone)
    TextView tvPassAndUpdate;
    @Bind(R.id.tv_unpass)
    TextView tvUnpass;
    @Bind(R.id.tv_reoper)
    TextView tvReOper;
    /**
     * These label views pair with the *Value views above. fillData rewrites some labels; for
     * example, tvStudentNum reads student number for students and alumni, and employee number for
     * teachers.
     */
    @Bind(R.id.tv_stuType)
    TextView tvStuType;
    @Bind(R.id.tv_faculty)
    TextView tvFaculty;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_edu_start_date)
    TextView tvEduStartDate;
    @Bind(R.id.tv_card_num)
    TextView tvCardNum;
    @Bind(R.id.tv_student_num)
    TextView tvStudentNum;
    @Bind(R.id.tv_identify)
    TextView tvIdentify;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    /**
     * operation_lay and operation_user_lay wrap the review time and the reviewer, and fillData
     * shows them only when the request has an auth time.
     */
    @Bind(R.id.operation_lay)
    LinearLayout operation_lay;
    @Bind(R.id.operation_time_value)
    TextView operation_time_value;
    @Bind(R.id.operation_user_lay)
    LinearLayout operation_user_lay;
    @Bind(R.id.operation_user_value)
    TextView operation_user_value;


    /**
     * The member under review, read from the intent. fillData, doPass and doUnpass all read its
     * inch photo and profile from here.
     */
    private UserMember um;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_portrait_detail);
        // The caller must put a serializable UserMember under the key "item". Without it the
        // screen shows an argument-error toast and closes.
        um = (UserMember)getIntent().getSerializableExtra("item");
        if(um != null) {
            // Binding happens only on this path, and only after setContentView, because the binder
            // looks the views up in the content just set. On the error path the fields stay null
            // and fillData is never called.
            ButterKnife.bind(this);
            setTitle("寸照申请详情");
            fillData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Fills the screen from um in two independent parts. The request part needs a non-null inch
     * photo, and the profile part needs the bean that matches um's type. A missing part leaves its
     * views as the layout defines them.
     */
    private void fillData() {
        //填充用户寸照申请信息
        UserMemberInchPhoto inchPhoto = um.getInchPhoto();
        if(inchPhoto != null){
            tvLastApplyTimeValue.setText(inchPhoto.getCreateTime());

            // An auth time marks a handled request, so only then are the review time and the
            // reviewer shown.
            if (!TextUtils.isEmpty(inchPhoto.getAuthTime())) {
                operation_lay.setVisibility(View.VISIBLE);
                operation_user_lay.setVisibility(View.VISIBLE);
                operation_time_value.setText( inchPhoto.getAuthTime());
                // Null name or phone becomes an empty string, so the text never contains "null".
                // For name A and phone 555 the text is A(555); with no phone it is just A.
                String name = inchPhoto.getAuthUserName()==null?"":inchPhoto.getAuthUserName();
                String phone = inchPhoto.getAuthUserPhone()==null?"":inchPhoto.getAuthUserPhone();
                if(!TextUtils.isEmpty(phone)){
                    operation_user_value.setText( name+"("+phone+")");
                }else{
                    operation_user_value.setText(name);
                }
            } else {
                operation_lay.setVisibility(View.GONE);
                operation_user_lay.setVisibility(View.GONE);
            }

            // Both photos get one size: half of the screen width left after subtracting
            // dp2px(100), at a 5:7 width-to-height ratio. If widthPixels is 1080 and dp2px(100)
            // gives 300, the width is 390 and the height is 390/5*7 = 78*7 = 546. Because the
            // division comes first, a width of 392 also gives 546.
            int spaceWidth = dm.widthPixels - dp2px(100);
            int imageWidth = spaceWidth/2;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth/5*7);
            // An empty URL shows the ic_empty drawable instead of starting an image load.
            if(!TextUtils.isEmpty(inchPhoto.getHistoryInchPhoto())){
                ImageLoader.getInstance().displayImage(inchPhoto.getHistoryInchPhoto(), ivOld, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ivOld.setImageResource(R.drawable.ic_empty);
            }

            if(!TextUtils.isEmpty(inchPhoto.getNewestInchPhoto())){
                ImageLoader.getInstance().displayImage(inchPhoto.getNewestInchPhoto(), ivNew, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ivNew.setImageResource(R.drawable.ic_empty);
            }
            ivOld.setLayoutParams(imageParams);
            ivNew.setLayoutParams(imageParams);

            // A status other than 1, 2 or 3 matches no branch below. The reason row and the
            // buttons then keep whatever state the layout gives them.
            int authStatus = inchPhoto.getAuthStatus();
            // The reason text is set for every status, but reasonLayout is made visible only in
            // the rejected branch.
            tvReasonValue.setText(TextUtils.isEmpty(inchPhoto.getReason())?"":inchPhoto.getReason());
            if(authStatus == 3){
                //待处理\正在审核
                //不显示【拒绝理由】
                reasonLayout.setVisibility(View.GONE);
            }else if(authStatus == 2){
                //被拒绝
                //显示【拒绝理由】
                reasonLayout.setVisibility(View.VISIBLE);
                // A rejected request shows only the re-operate button; tapping it brings pass and
                // reject back so the reviewer can decide again.
                tvReOper.setVisibility(View.VISIBLE);
                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
            }else if(authStatus == 1){
                //【通过】
                //不显示【拒绝理由】
                reasonLayout.setVisibility(View.GONE);
                // Removing the listener turns tvReOper into a plain label reading 审核已通过 (review
                // passed), so a passed request cannot be reopened from this screen.
                tvReOper.setOnClickListener(null);
                tvReOper.setText("审核已通过");
                tvReOper.setVisibility(View.VISIBLE);

                tvPassAndUpdate.setVisibility(View.GONE);
                tvUnpass.setVisibility(View.GONE);
            }
        }

        //填充用户的基本信息
        int type = um.getType();
        // Type 0 is handled as a student, 1 as a teacher and 2 as an alumnus. Any other type, or a
        // null bean for the type, leaves the profile views unfilled.
        if (type == 0) {
            OrganStudentBean student = um.getStudentBean();
            if (student != null) {
                tvTrueName.setText(student.getName());
                // Students and teachers store sex as a string, where "1" shows 女 (female) and any
                // other value 男 (male). Alumni, further down, store an int where 0 shows 男.
                tvGenderAndIdType.setText(student.getSex().equals("1")?"女":"男");
                tvTelephone.setText(student.getTelephone());
                // The school name is looked up from the college id through
                // SelectCollegeActivity.getCollegeNameById, using the activity context.
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, student.getCollegeId()));
                tvIdentifyValue.setText(student.getIdentityNo());
                tvCardNumValue.setText(student.getCardSerial());

                // The label keeps its wide spacing so it lines up with the other labels. It reads
                // 院系 (faculty) for students and alumni, and 部门 (department) for teachers.
                tvFaculty.setText("院        系：");
                tvFacultyValue.setText(student.getFaculty());

                majorLayout.setVisibility(View.VISIBLE);
                tvMajorValue.setText(student.getProgram());

                classLayout.setVisibility(View.VISIBLE);
                tvClassValue.setText(student.getClassName());

                tvStudentNum.setText("学        号：");
                tvStudentNumValue.setText(student.getStudentNo());

                tvEduStartDateValue.setText(student.getBeginTime());

                positionLay.setVisibility(View.GONE);
            }
        }else if(1 == type){//老师

            OrganEmployeeBean teacher = um.getEmployeeBean();
            if (teacher != null) {
                tvTrueName.setText(teacher.getName());
                tvGenderAndIdType.setText(teacher.getSex().equals("1")?"女":"男");
                tvTelephone.setText(teacher.getTelephone());
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, teacher.getCollegeId()));
                tvIdentifyValue.setText(teacher.getIdentityNo());

                tvCardNumValue.setText(teacher.getCardSerial());

                tvFaculty.setText("部        门：");
                // A teacher's department is the organization's name, or empty when there is no
                // organization.
                tvFacultyValue.setText(teacher.getOrganization() != null ? teacher.getOrganization().getName() : "");

                majorLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);

                tvStudentNum.setText("工        号：");
                tvStudentNumValue.setText(teacher.getEmployeeCode());

                tvEduStartDateValue.setText(teacher.getBeginTime());

                // Only the teacher branch shows the position row, filled with the job name.
                positionLay.setVisibility(View.VISIBLE);
                tvPositionValue.setText(teacher.getJobName());
            }
        } else if(2 == type) {//校友
            AlumniInfo alumni = um.getAlumniInfo();
            if (alumni != null) {
                tvTrueName.setText(alumni.getName());
                tvGenderAndIdType.setText(alumni.getSex() == 0 ? "男" : "女");
                tvTelephone.setText(alumni.getTelephone());
                tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(context, alumni.getCollegeId()));
                tvIdentifyValue.setText(alumni.getIdentityNo());

                tvCardNumValue.setText(alumni.getCardSerial());

                tvFaculty.setText("院        系：");
                tvFacultyValue.setText(alumni.getFaculty());

                // For alumni the major and class rows are hidden, even though values are still
                // written into them.
                majorLayout.setVisibility(View.GONE);
                tvMajorValue.setText(alumni.getFaculty());

                classLayout.setVisibility(View.GONE);
                tvClassValue.setText(alumni.getFaculty());

                tvStudentNum.setText("学        号：");
                tvStudentNumValue.setText(alumni.getStudentNo());

                tvEduStartDateValue.setText(alumni.getBeginTime());

                positionLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the three action buttons by view id; the binder forwards their clicks here through a
     * debouncing listener.
     */
    @OnClick({R.id.tv_pass_and_update_telephone, R.id.tv_unpass, R.id.tv_reoper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pass_and_update_telephone:
                CustomDialog(AuthPortraitDetailActivity.this, "请确认", "是否确认审核通过该寸照？", 0);
                // Confirming closes the dialog before doPass starts the request. Cancelling only
                // closes it, so nothing is sent.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        doPass();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.tv_unpass:
                SimpleInputDialog(AuthPortraitDetailActivity.this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
                    @Override
                    public void onClick(String content) {
                        String reason = "";
                        // An empty input is replaced by 审核人未填写理由 (the reviewer gave no reason), so
                        // doUnpass always receives a non-empty reason.
                        if(TextUtils.isEmpty(content)){
                            reason = "审核人未填写理由";
                        }else{
                            reason = content;
                        }
                        dialog.cancel();
                        doUnpass(reason);
                    }
                }, -1, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_reoper:
                // Re-operate only swaps the buttons back to pass and reject. No request is sent
                // until one of those is confirmed.
                tvReOper.setVisibility(View.GONE);
                tvPassAndUpdate.setVisibility(View.VISIBLE);
                tvUnpass.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the whole inch photo as a JSON body to the approve URL, with tokenId and userId from
     * AppConstants.TOKENINFO as query parameters. The progress indicator shown first is stopped by
     * whichever callback runs.
     */
    private void doPass(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        // Declared final so the success callback can read the newest photo URL from it.
        final UserMemberInchPhoto iphoto = um.getInchPhoto();

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(iphoto), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(iphoto).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.AUTH_PORTRAIT_MGR_APPROVE, params,
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "pass--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. Any other code shows code, message
                            // and exceptionDescription in a toast and leaves the screen open for
                            // another try.
                            if (json.optInt("code") == 200) {
                                // On success the newest photo moves into the old slot, the new
                                // slot empties and the buttons take the passed state. The static
                                // refresh flag on AuthPortraitMgrActivity is then set, and finish
                                // closes this screen.
                                ImageLoader.getInstance().displayImage(iphoto.getNewestInchPhoto(), ivOld, App.getPortraitImageLoaderDisplayOpition());
                                ivNew.setImageResource(R.drawable.ic_empty);
                                reasonLayout.setVisibility(View.GONE);
                                tvReOper.setOnClickListener(null);
                                tvReOper.setText("审核已通过");
                                tvReOper.setVisibility(View.VISIBLE);
                                tvPassAndUpdate.setVisibility(View.GONE);
                                tvUnpass.setVisibility(View.GONE);

                                AuthPortraitMgrActivity.isNeedRefresh = true;

                                finish();
                            }else{
                                showCustomToast(json.optInt("code") + " : " + json.optString("message") + " " + json.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，稍后请重试");
                    }
                });
    }

    /**
     * Follows the same request flow as doPass, but goes to the fail URL and puts the given reason
     * into the inch photo before it is serialized.
     */
    private void doUnpass(final String reason){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        UserMemberInchPhoto iphoto = um.getInchPhoto();
        // The reason is set on the object returned by um.getInchPhoto(), and that object is what
        // the next lines serialize into the body.
        iphoto.setReason(reason);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(iphoto), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(iphoto).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.AUTH_PORTRAIT_MGR_FAIL, params,
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("code") == 200) {
                                // reason is final, so the callback shows the exact text that was
                                // sent before marking the request rejected and closing the screen.
                                tvReasonValue.setText(reason);
                                reasonLayout.setVisibility(View.VISIBLE);
                                tvReOper.setVisibility(View.VISIBLE);
                                tvPassAndUpdate.setVisibility(View.GONE);
                                tvUnpass.setVisibility(View.GONE);

                                AuthPortraitMgrActivity.isNeedRefresh = true;

                                finish();
                            }else{
                                showCustomToast(json.optInt("code") + " : " + json.optString("message") + " " + json.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，稍后请重试");
                    }
                });
    }
}
