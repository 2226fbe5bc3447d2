/*
 * Shows a read-only detail screen for one verification record passed in the launching Intent, and
 * lets the user either leave or reopen the record for editing. onCreate inflates the layout, binds
 * views through ButterKnife and calls initInfos. initInfos reads the authStatus and obj extras,
 * sets the status and bottom-button text, and hands obj to fillData. fillData detects whether obj
 * is a student, employee or alumni record, fills the matching rows and hides the rest. It also
 * stores the type in usertypeValue and the record in uas, uae or uaa. onViewClicked later reads
 * that state and authStatus to either finish or forward the record to EntireAuthActivity with
 * reApply set.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.view.CustomHorizontalListView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The context field and the showCustomToast and transValue helpers used below are not declared
 * here, so they come from NormalActivity or its supertypes.
 */
public class AuthDetailActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    /**
     * Declared as TextView although the id reads like a button. It starts hidden or shown as the
     * layout sets it, and only authStatus 3 turns it visible.
     */
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.iden_tv_usertype)
    TextView idenTvUsertype;
    @Bind(R.id.iden_tv_truename)
    TextView idenTvTruename;
    @Bind(R.id.iden_tv_college)
    TextView idenTvCollege;
    @Bind(R.id.id_iv_sex)
    ImageView idIvSex;
    @Bind(R.id.et_college_card_no)
    TextView et_college_card_no;
    @Bind(R.id.iden_tv_idNumber)
    TextView idenTvIdNumber;
    @Bind(R.id.ll_stu_type)
    LinearLayout ll_stu_type;
    @Bind(R.id.stu_type_tv)
    TextView stu_type_tv;
    @Bind(R.id.faculty_lay)
    LinearLayout faculty_lay;
    @Bind(R.id.et_faculty)
    TextView et_faculty;
    @Bind(R.id.department_lay)
    LinearLayout department_lay;
    @Bind(R.id.et_department)
    TextView et_department;
    /**
     * Hidden for employee and alumni records; the student branch never touches it, so it keeps its
     * layout visibility there.
     */
    @Bind(R.id.no_lay)
    LinearLayout no_lay;
    @Bind(R.id.iden_tv_number)
    TextView idenTvNumber;
    @Bind(R.id.emp_no_lay)
    LinearLayout emp_no_lay;
    @Bind(R.id.et_emp_no)
    TextView et_emp_no;
    @Bind(R.id.iden_tv_freshtime)
    TextView idenTvFreshtime;
    @Bind(R.id.iden_tv_major)
    TextView idenTvMajor;
    @Bind(R.id.major_lay)
    LinearLayout majorLay;
    @Bind(R.id.iden_tv_class)
    TextView idenTvClass;
    @Bind(R.id.class_lay)
    LinearLayout classLay;
    @Bind(R.id.iden_tv_position)
    TextView idenTvPosition;
    @Bind(R.id.position_lay)
    LinearLayout positionLay;
    @Bind(R.id.more_et)
    TextView more_et;
    @Bind(R.id.iden_photo_gridview)
    CustomHorizontalListView idenPhotoGridview;
    @Bind(R.id.auth_pics_num)
    TextView authPicsNum;
    @Bind(R.id.auth_pics_modi_btn)
    Button authPicsModiBtn;
    @Bind(R.id.tv_bottom_button)
    TextView tvBottomButton;
    /**
     * Hidden by fillData when the record carries no images, so an empty photo strip is never
     * shown.
     */
    @Bind(R.id.ll_attachment_lay)
    LinearLayout llAttachmentLay;
    @Bind(R.id.textView9)
    TextView textView9;
    @Bind(R.id.all_input_lay)
    LinearLayout allInputLay;

    /**
     * Stays -1 until fillData recognises obj; after that it is 0 for student, 1 for employee and 2
     * for alumni. onViewClicked uses it to choose which of uas, uae or uaa to forward.
     */
    private int usertypeValue = -1;
    /**
     * Only the holder matching usertypeValue is ever set, since fillData takes exactly one
     * instanceof branch; the other two stay null.
     */
    private UserAuthStudent uas = null;
    private UserAuthEmployee uae = null;
    private UserAuthAlumni uaa = null;
    /**
     * Filled from the record's getUserId in fillData. It stays empty if obj matches none of the
     * three record types.
     */
    private String userId = "";
    private Object obj;
    /**
     * Copied from the authStatus extra. Codes 1, 2 and 3 pick the status text and the
     * bottom-button action; it stays -1 when the extra is absent.
     */
    private int authStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind can find the views,
        // and bind must finish before initInfos writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_detail);
        ButterKnife.bind(this);
        initInfos();

    }

    private void initInfos() {
        // A missing extra yields -1, which lands in the default case below.
        authStatus = getIntent().getIntExtra("authStatus", -1);
        obj = getIntent().getSerializableExtra("obj");
        // Code 1 (verified) and code 3 (under review) both make the bottom button read as back,
        // and onViewClicked finishes for them. Code 2 (rejected) offers to apply again.
        switch (authStatus) {
            case 1:
                tvStatus.setText("已认证");
                tvBottomButton.setText("返回");
                break;
            case 2:
                tvStatus.setText("未通过");
                tvBottomButton.setText("再次申请");
                break;
            case 3:
                tvStatus.setText("审核中");
                tvBottomButton.setText("返回");
                // Only the under-review state exposes the edit button; the other states leave its
                // visibility as the layout defines it.
                btnEdit.setVisibility(View.VISIBLE);
                break;
            // Covers -1 and any unknown code. The bottom button keeps its layout text, and
            // onViewClicked does nothing when it is tapped.
            default:
                tvStatus.setText("");
                break;
        }

        // Without a record nothing can be shown: a toast is raised and the screen closes, and
        // fillData is never called.
        if (obj != null) {
            fillData(obj);
        } else {
            showCustomToast("参数传递异常");
            finish();
        }


    }

    /**
     * Fills the screen from one record. A record that is none of the three known types leaves
     * every view at its layout default and usertypeValue at -1.
     */
    private void fillData(Object obj) {
        if (obj != null) {
            if(obj instanceof UserAuthStudent){
                uas = (UserAuthStudent) obj;
                // The tag mirrors usertypeValue so the numeric type can also be read back from the
                // view.
                usertypeValue = 0;
                idenTvUsertype.setTag(0);
                idenTvUsertype.setText("学生");
                idenTvTruename.setText(uas.getName());
                // The embedded College supplies both id and display name when present. Otherwise
                // the bare authCollegeId is stored as the tag and its name is looked up through
                // SelectCollegeActivity.getCollegeNameById.
                College colTmp1 = uas.getCollege();
                if (colTmp1 != null) {
                    idenTvCollege.setTag(colTmp1.getId());
                    idenTvCollege.setText(colTmp1.getXxmc());
                }else{
                    idenTvCollege.setTag(uas.getAuthCollegeId());
                    idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context,uas.getAuthCollegeId()));
                }
                // The icon is made visible first, then hidden for any sex value other than 1 or 0.
                // For example, sex 1 shows sexfemale, 0 shows sexmale, and -1 hides the icon.
                idIvSex.setVisibility(View.VISIBLE);
                if (uas.getSex() == 1) {
                    idIvSex.setBackgroundResource(R.drawable.sexfemale);
                } else if (uas.getSex() == 0) {
                    idIvSex.setBackgroundResource(R.drawable.sexmale);
                } else {
                    idIvSex.setVisibility(View.GONE);
                }
                // Each nullable string is replaced by an empty string before display, so a missing
                // field shows blank instead of the text "null".
                et_college_card_no.setText(uas.getCardSerial() == null ? "" : uas.getCardSerial());
                idenTvIdNumber.setText(uas.getIdcard() == null ? "" : uas.getIdcard());
                String stuType = uas.getStuType() == null ? "" : uas.getStuType();
                // Passes the student-type label and code array resources, the target view and the
                // record's type code, with a null code already turned into an empty string.
                transValue(R.array.student_type, R.array.student_type_code,stu_type_tv,stuType);
                et_faculty.setText(uas.getFaculty() == null ? "" : uas.getFaculty());
                // The faculty id is kept as the view's tag next to the visible faculty name.
                et_faculty.setTag(uas.getFacultyId() == null ? "" : uas.getFacultyId());
                idenTvNumber.setText(uas.getStudentNo() == null ? "" : uas.getStudentNo());
                idenTvFreshtime.setText(uas.getEntranceDate() == null ? "" : uas.getEntranceDate());
                idenTvMajor.setText(uas.getProgram() == null ? "" : uas.getProgram());
                idenTvClass.setText(uas.getClassName() == null ? "" : uas.getClassName());
                more_et.setText(uas.getMoreExplain() == null ? "" : uas.getMoreExplain());
                // Students show the type, faculty, major and class rows and hide the employee-only
                // department, number and position rows.
                ll_stu_type.setVisibility(View.VISIBLE);
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);
                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);
                List<ImageDetail> sImages = uas.getImages();
                if(sImages != null && sImages.size() > 0){
                    // Each ImageDetail is wrapped in an ImageContainer, with the same detail used
                    // for both the large and the small image. For example, 3 details give a
                    // 3-element array, and the adapter and click handler index into it.
                    final ImageContainer imgs[] = new ImageContainer[sImages.size()];
                    for(int j=0;j<sImages.size();j++){
                        ImageDetail id = sImages.get(j);
                        imgs[j] = new ImageContainer();
                        imgs[j].setLarge(id);
                        imgs[j].setSmall(id);
                    }
                    idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context,imgs));
                    // Tapping a thumbnail opens DynamicListImageActivity at the tapped index, with
                    // the whole image list. The value 2 is passed under ImageConstants.
                    idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context,
                                    DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            // The cast works because the fixed-size list returned by Arrays.asList
                            // is serializable, which putExtra needs for a List.
                            intent.putExtra("images", (Serializable)Arrays.asList(imgs));
                            startActivity(intent);
                        }
                    });
                }else{
                    llAttachmentLay.setVisibility(View.GONE);
                }
                userId = uas.getUserId();

            }else if(obj instanceof UserAuthEmployee){
                uae = (UserAuthEmployee) obj;
                usertypeValue = 1;
                idenTvUsertype.setTag(1);
                idenTvUsertype.setText("教工");
                idenTvTruename.setText(uae.getName());
                College colTmp1 = uae.getCollege();
                if (colTmp1 != null) {
                    idenTvCollege.setTag(colTmp1.getId());
                    idenTvCollege.setText(colTmp1.getXxmc());
                }else{
                    idenTvCollege.setTag(uae.getAuthCollegeId());
                    idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context,uae.getAuthCollegeId()));
                }
                idIvSex.setVisibility(View.VISIBLE);
                if (uae.getSex() == 1) {
                    idIvSex.setBackgroundResource(R.drawable.sexfemale);
                } else if (uae.getSex() == 0) {
                    idIvSex.setBackgroundResource(R.drawable.sexmale);
                } else {
                    idIvSex.setVisibility(View.GONE);
                }
                et_college_card_no.setText(uae.getCardSerial() == null ? "" : uae.getCardSerial());
                idenTvIdNumber.setText(uae.getIdcard() == null ? "" : uae.getIdcard());
                et_department.setText(uae.getOrganization() == null ? "" : uae.getOrganization());
                et_department.setTag(uae.getOrganizationId() == null ? "" : uae.getOrganizationId());
                et_emp_no.setText(uae.getEmployeeNo() == null ? "" : uae.getEmployeeNo());
                idenTvFreshtime.setText(uae.getHiredate() == null ? "" : uae.getHiredate());
                idenTvPosition.setText(uae.getPosition() == null ? "" : uae.getPosition());
                more_et.setText(uae.getMoreExplain() == null ? "" : uae.getMoreExplain());
                // Employees show only the department, employee number and position rows among the
                // type-specific ones; every student-specific row, including no_lay, is hidden.
                ll_stu_type.setVisibility(View.GONE);
                faculty_lay.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                majorLay.setVisibility(View.GONE);
                classLay.setVisibility(View.GONE);
                department_lay.setVisibility(View.VISIBLE);
                emp_no_lay.setVisibility(View.VISIBLE);
                positionLay.setVisibility(View.VISIBLE);
                List<ImageDetail> sImages = uae.getImages();
                if(sImages != null && sImages.size() > 0){
                    final ImageContainer imgs[] = new ImageContainer[sImages.size()];
                    for(int j=0;j<sImages.size();j++){
                        ImageDetail id = sImages.get(j);
                        imgs[j] = new ImageContainer();
                        imgs[j].setLarge(id);
                        imgs[j].setSmall(id);
                    }
                    idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context,imgs));
                    idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context,
                                    DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable)Arrays.asList(imgs));
                            startActivity(intent);
                        }
                    });
                }else{
                    llAttachmentLay.setVisibility(View.GONE);
                }
                userId = uae.getUserId();

            }else if(obj instanceof UserAuthAlumni){
                uaa = (UserAuthAlumni) obj;
                usertypeValue = 2;
                idenTvUsertype.setTag(2);
                idenTvUsertype.setText("校友");
                idenTvTruename.setText(uaa.getName());
                College colTmp1 = uaa.getCollege();
                if (colTmp1 != null) {
                    idenTvCollege.setTag(colTmp1.getId());
                    idenTvCollege.setText(colTmp1.getXxmc());
                }else{
                    idenTvCollege.setTag(uaa.getAuthCollegeId());
                    idenTvCollege.setText(SelectCollegeActivity.getCollegeNameById(context,uaa.getAuthCollegeId()));
                }
                idIvSex.setVisibility(View.VISIBLE);
                if (uaa.getSex() == 1) {
                    idIvSex.setBackgroundResource(R.drawable.sexfemale);
                } else if (uaa.getSex() == 0) {
                    idIvSex.setBackgroundResource(R.drawable.sexmale);
                } else {
                    idIvSex.setVisibility(View.GONE);
                }
                et_college_card_no.setText(uaa.getCardSerial() == null ? "" : uaa.getCardSerial());
                idenTvIdNumber.setText(uaa.getIdcard() == null ? "" : uaa.getIdcard());
                et_faculty.setText(uaa.getFaculty() == null ? "" : uaa.getFaculty());
                et_faculty.setTag(uaa.getFacultyId() == null ? "" : uaa.getFacultyId());
                idenTvFreshtime.setText(uaa.getEntranceDate() == null ? "" : uaa.getEntranceDate());
                idenTvMajor.setText(uaa.getProgram() == null ? "" : uaa.getProgram());
                more_et.setText(uaa.getMoreExplain() == null ? "" : uaa.getMoreExplain());
                // Alumni show the faculty, major and class rows and hide the student type, number,
                // department, employee number and position rows.
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);
                ll_stu_type.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);
                List<ImageDetail> sImages = uaa.getImages();
                if(sImages != null && sImages.size() > 0){
                    final ImageContainer imgs[] = new ImageContainer[sImages.size()];
                    for(int j=0;j<sImages.size();j++){
                        ImageDetail id = sImages.get(j);
                        imgs[j] = new ImageContainer();
                        imgs[j].setLarge(id);
                        imgs[j].setSmall(id);
                    }
                    idenPhotoGridview.setAdapter(new DynamicListImageAdapter(context,imgs));
                    idenPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context,
                                    DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable)Arrays.asList(imgs));
                            startActivity(intent);
                        }
                    });
                }else{
                    llAttachmentLay.setVisibility(View.GONE);
                }
                userId = uaa.getUserId();

            }
        }

    }

    /**
     * Handles both bound buttons, which ButterKnife routes here through the debouncing listeners,
     * and distinguishes them by view id.
     */
    @OnClick({R.id.btn_edit, R.id.tv_bottom_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                Intent it = new Intent(context, EntireAuthActivity.class);
                // usertypeValue picks the one non-null holder. If it is still -1, no obj extra is
                // added and EntireAuthActivity receives only reApply.
                if(usertypeValue == 0){
                    it.putExtra("obj",uas);
                }else if(usertypeValue == 1){
                    it.putExtra("obj",uae);
                }else if(usertypeValue == 2){
                    it.putExtra("obj",uaa);
                }
                it.putExtra("reApply", true);
                startActivity(it);
                // Finishing after the start removes this detail screen, so backing out of
                // EntireAuthActivity does not return to it.
                finish();
                break;
            case R.id.tv_bottom_button:
                // For verified or under-review records the bottom button simply closes the screen.
                if(authStatus == 1 ||authStatus == 3){
                    finish();
                }else if(authStatus == 2){
                    Intent intent = new Intent(context, EntireAuthActivity.class);
                    if(usertypeValue == 0){
                        intent.putExtra("obj",uas);
                    }else if(usertypeValue == 1){
                        intent.putExtra("obj",uae);
                    }else if(usertypeValue == 2){
                        intent.putExtra("obj",uaa);
                    }
                    intent.putExtra("reApply", true);
                    startActivity(intent);
                    finish();
                }
                // Any other authStatus, including -1, makes the bottom button a no-op.
                break;
        }
    }
}
