/*
 * Form screen that creates or edits a faculty manager record: a chain of faculty, major, grade and
 * class, plus a manager and a phone. onCreate reads the optional "item" and "mgr" extras, and
 * initViews prefills the form from them, locking the manager and phone when either extra is
 * present. Each row opens a picker through startActivityForResult, and onActivityResult puts the
 * chosen name in the TextView text and its id in the view tag, clearing the lower levels.
 * submitData copies these text and tag pairs into a FacultyManagemen, POSTs it as JSON, and
 * finishes with RESULT_OK when the reply code is 200.
 */
package com.brabeno.app.activity.CollegeApartment.facultyManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrClassActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgMgrGradeActivity;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemenVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFacultyManagerOrgActivity extends NormalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_faculty)
    TextView tvFaculty;
    @Bind(R.id.ll_faculty)
    LinearLayout llFaculty;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.ll_major)
    LinearLayout llMajor;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.ll_class)
    LinearLayout llClass;
    @Bind(R.id.tv_manager)
    TextView tvManager;
    @Bind(R.id.ll_manager)
    LinearLayout llManager;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.last_editor)
    TextView lastEditor;
    @Bind(R.id.edit_time)
    TextView editTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * Request codes route each picker result in onActivityResult back to the row that launched it,
     * so they must stay distinct.
     */
    private final int FACULTY_REQUEST = 10001;
    private final int MAJOR_REQUEST = 10002;
    private final int GRADE_REQUEST = 10003;
    private final int CLASS_REQUEST = 10004;
    private final int REQUEST_SELECT_DUTY_MAN = 10005;
    /**
     * Record being edited when passed in, otherwise null. submitData then creates a record and
     * keeps it, so a save retried after a failed one reuses the same object.
     */
    private FacultyManagemen item = null;
    private FacultyManagemenVo mgr = null;
    /**
     * Employee id of the chosen manager, kept apart from the user id held in tvManager's tag. item
     * is applied after mgr, so item's value wins when both extras are given.
     */
    private String employeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_faculty_manager_org);
        // Keeps the keyboard hidden on entry even though etPhone is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (FacultyManagemen) getIntent().getSerializableExtra("item");
        mgr = (FacultyManagemenVo) getIntent().getSerializableExtra("mgr");
        // The extras must be read first because initViews fills the form from them.
        initViews();
    }

    private void initViews() {
        // Binding must come first: it sets the fields written below and installs the click
        // listeners that the later setOnClickListener(null) calls remove.
        ButterKnife.bind(this);
        // With a preset manager, the manager row stops responding and the phone field is disabled
        // and greyed, so these values can only come from mgr.
        if (mgr != null){
            employeeId = mgr.getManagerEmployeeId();
            tvManager.setText(mgr.getManagerName());
            if (!TextUtils.isEmpty(mgr.getManagerUserId())){
                tvManager.setTag(mgr.getManagerUserId());
            }
            etPhone.setText(mgr.getPhone());
            llManager.setOnClickListener(null);
            etPhone.setEnabled(false);
            tvManager.setTextColor(Color.parseColor("#666666"));
            etPhone.setTextColor(Color.parseColor("#666666"));
        }
        // Ids are put into tags only when they are non-empty, so a missing id leaves that tag
        // null, which the picker checks treat as empty.
        if (null != item){

            tvFaculty.setText(item.getFacultyName());
            if (!TextUtils.isEmpty(item.getFacultyId())){
                tvFaculty.setTag(item.getFacultyId());
            }
            tvMajor.setText(item.getMajorName());
            if (! TextUtils.isEmpty(item.getMajorId())){
                tvMajor.setTag(item.getMajorId());
            }
            tvGrade.setText(item.getGradeName());

            // Here the grade tag holds the grade name, and ll_class later passes that tag to the
            // class picker as orgId.
            if (! TextUtils.isEmpty(item.getGradeName())){
                tvGrade.setTag(item.getGradeName());
            }
            tvClass.setText(item.getClassName());
            if (!TextUtils.isEmpty(item.getClassId())){
                tvClass.setTag(item.getClassId());
            }
            employeeId = item.getManagerEmployeeId();
            tvManager.setText(item.getManagerName());
            if (!TextUtils.isEmpty(item.getManagerUserId())){
                tvManager.setTag(item.getManagerUserId());
            }
            etPhone.setText(item.getPhone());
            llManager.setOnClickListener(null);
            etPhone.setEnabled(false);
            tvManager.setTextColor(Color.parseColor("#666666"));
            etPhone.setTextColor(Color.parseColor("#666666"));
            // Editor and time are shown only for an existing record, and missing values display as
            // blank.
            changeTimeLayout.setVisibility(View.VISIBLE);
            lastEditor.setText(TextUtils.isEmpty(item.getEditorName())?"":item.getEditorName());
            editTime.setText(TextUtils.isEmpty(item.getCreateTime())?"":item.getCreateTime());
        }
    }


    @OnClick({R.id.ll_faculty, R.id.ll_major, R.id.btn_save, R.id.ll_grade, R.id.ll_class, R.id.ll_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_faculty:
                Intent intent = new Intent(context, OrgSelectActivity.class);
                intent.putExtra("isFilter", true);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("parentId", "");
                startActivityForResult(intent, FACULTY_REQUEST);
                break;
            case R.id.ll_major:
                // Tags are cast to String, so any tag stored must be a String. TextUtils.isEmpty
                // treats a null tag as empty.
                if (TextUtils.isEmpty((String) tvFaculty.getTag())) {
                    showCustomToast("请先选择院系");
                    return;
                }
                intent = new Intent(context, ApartmentOrgMgrActivity.class);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("orgId", (String) tvFaculty.getTag());
                intent.putExtra("type", 1);
                startActivityForResult(intent, MAJOR_REQUEST);
                break;
            case R.id.ll_grade://年级
                if (TextUtils.isEmpty((String) tvMajor.getTag())) {
                    showCustomToast("请先选择专业");
                    return;
                }
                intent = new Intent(context, ApartmentOrgMgrGradeActivity.class);
                intent.putExtra("orgId", (String) tvMajor.getTag());
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("type", 1);
                startActivityForResult(intent, GRADE_REQUEST);
                break;
            case R.id.ll_class://班级
                String key = (String) tvGrade.getTag();
                if (TextUtils.isEmpty(key)) {
                    showCustomToast("请先选择年级");
                    return;
                }
                intent = new Intent(context, ApartmentOrgMgrClassActivity.class);
                intent.putExtra("orgId", key);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("type", 1);
                startActivityForResult(intent, CLASS_REQUEST);
                break;
            case R.id.ll_manager:
                // Asks the employee picker to return user ids. This case is reached only when
                // initViews has not removed the row's listener.
                Intent myIntent = new Intent(context, EmployeeSelectActivity.class);
                String collegeId = AppConstants.indexCollegeId;
                myIntent.putExtra("collegeId", collegeId);
                myIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                myIntent.putExtra("needUserId", true);
                myIntent.putExtra("closeParent", false);
                startActivityForResult(myIntent, REQUEST_SELECT_DUTY_MAN);
                break;
            case R.id.btn_save:
                // Save checks only that the faculty and manager text are filled in. Major, grade,
                // class and phone may be blank.
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("院系不能为空");
                } else if (TextUtils.isEmpty(tvManager.getText().toString())) {
                    showCustomToast("管理员不能为空");
                } else {
                    submitData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode){
            return;
        }
        switch (requestCode){
            case REQUEST_SELECT_DUTY_MAN:
                OrganEmployeeBean selected = (OrganEmployeeBean) data.getSerializableExtra("selected");
                if (selected != null) {
                    employeeId = selected.getId();
                    String userId = selected.getUserId();
                    String name = selected.getName();
                    String phone = selected.getTelephone();
                    // Both branches overwrite the tag, so a manager without a user id replaces any
                    // earlier id with an empty one instead of keeping the previous pick's.
                    if (!TextUtils.isEmpty(userId)) {
                        tvManager.setText(name);
                        tvManager.setTag(userId);
                    } else {
                        tvManager.setText(name);
                        tvManager.setTag("");
                    }
                    // A blank phone from the picker keeps whatever number is already in the field.
                    if (!TextUtils.isEmpty(phone)) {
                        etPhone.setText(phone);
                    }
                }
                break;
            case FACULTY_REQUEST:
                Organization faculty = (Organization) data.getSerializableExtra("item");
                // A result without an item returns without touching the form.
                if (faculty == null) {
                    return;
                }
                String collageId = faculty.getId();
                String key = faculty.getName();
                tvFaculty.setText(key);
                tvFaculty.setTag(collageId);
                tvMajor.setText("");
                tvMajor.setTag("");
                tvGrade.setText("");
                tvGrade.setTag("");
                tvClass.setText("");
                tvClass.setTag("");
                break;
            case MAJOR_REQUEST://专业返回
                Organization major = (Organization) data.getSerializableExtra("item");
                if (major == null) {
                    return;
                } else {
                    tvMajor.setText(major.getName());
                    tvMajor.setTag(major.getId());
                    tvGrade.setText("");
                    tvGrade.setTag("");
                    tvClass.setText("");
                    tvClass.setTag("");
                }
                break;
            case GRADE_REQUEST://年级
                Organization grade = (Organization) data.getSerializableExtra("item");
                if (grade == null) {
                    return;
                } else {
                    tvGrade.setText(grade.getName());
                    tvGrade.setTag(grade.getId());
                    tvClass.setText("");
                    tvClass.setTag("");
                }
                break;
            case CLASS_REQUEST://班级
                Organization clazz = (Organization) data.getSerializableExtra("item");
                if (clazz == null) {
                    return;
                } else {
                    tvClass.setText(clazz.getName());
                    tvClass.setTag(clazz.getId());
                }
                break;
        }
    }

    /**
     * Fills item from the form. Major, grade, class and phone are sent as empty strings when
     * blank, while faculty, manager and employee id keep their previous values in item when blank.
     */
    private void submitData() {
        String url = Config.ADD_FACULTY_MANAGER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        if (item == null){
            item = new FacultyManagemen();
        }
        // Faculty is decided by its tag, while grade, class and manager are decided by their text.
        if ( ! TextUtils.isEmpty(tvFaculty.getTag().toString())) {
            item.setFacultyId(tvFaculty.getTag().toString());//学院ID
            item.setFacultyName(tvFaculty.getText().toString());//学院名称
        }
        // the major tag stays unset when an edited record has no major
        if ( ! TextUtils.isEmpty((String) tvMajor.getTag())) {
            item.setMajorId(tvMajor.getTag().toString());//专业ID
            item.setMajorName(tvMajor.getText().toString());//专业名称
        }else {
            item.setMajorId("");
            item.setMajorName("");
        }
        // Only the grade name is copied here, and no grade id is set.
        if ( ! TextUtils.isEmpty(tvGrade.getText().toString())) {
            item.setGradeName(tvGrade.getText().toString());//年级名称
        }else {
            item.setGradeName("");
        }
        if ( ! TextUtils.isEmpty(tvClass.getText().toString())) {
            item.setClassId(tvClass.getTag().toString());//班级ID
            item.setClassName(tvClass.getText().toString());//班级名称
        }else{
            item.setClassId("");
            item.setClassName("");
        }
        if ( ! TextUtils.isEmpty(tvManager.getText().toString())){
            item.setManagerUserId(tvManager.getTag().toString());//辅导员ID
            item.setManagerName(tvManager.getText().toString());//辅导员姓名
        }
        if (!TextUtils.isEmpty(employeeId)){
            item.setManagerEmployeeId(employeeId);//员工ID
        }
        if ( ! TextUtils.isEmpty(etPhone.getText().toString())) {
            item.setPhone(etPhone.getText().toString());//手机号
        }else {
            item.setPhone("");
        }
        // College id and editor come from the signed-in user's info, not from indexCollegeId,
        // which scopes the pickers.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());//学校ID
        item.setEditor(AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole item, including fields never shown on this form, becomes the JSON body.
            String requestString = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(requestString, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Progress is shown before sending and stopped on every callback path below.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("create faculty manager**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs a code field equal to 200. Any other code shows the server's
                    // code and message and leaves the screen open for another try.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "添加成功", new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                // RESULT_OK tells the launching screen that a record was saved. It
                                // is set only after the user dismisses the dialog.
                                setResult(RESULT_OK);
                                finish();                              }
                        });
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure hides the progress and shows a generic toast. The form
                // keeps its values, so save can be tapped again.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
