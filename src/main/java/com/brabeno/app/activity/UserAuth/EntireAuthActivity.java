/*
 * Collects a user's identity-verification request as a student, staff member or alumnus and
 * submits it, either as a new appeal or as an update of an earlier one. onCreate reads a prefilled
 * record, a reApply flag and a sex override from the intent, and fillData copies that record into
 * the form, showing only the rows for its type. Pickers started for a result write labels into
 * text and server ids into view tags. On submit, validate checks the required fields. With photos,
 * a worker thread builds a multipart body, mHandler returns it to the main thread and upLoadImage
 * uploads it and stores the returned ids in attachment. doAppeal or doAppealUpdate then sends the
 * form as JSON.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.activity.UserTypeSelectActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomHorizontalListView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 完整认证
 */
public class EntireAuthActivity extends NormalActivity {

    private ImageButton right_button, faculty_right_button, department_right_button;
    private TextView stu_type_tv;
    /**
     * These row containers are shown or hidden by user type, each type using its own subset;
     * fillData and the user-type branch of onActivityResult switch them with the same pattern.
     */
    private LinearLayout ll_stu_type, department_lay, faculty_lay, emp_no_lay, no_lay;
    private ImageButton btn_type, btn_college, btn_year, major_button;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; 101, 102,
     * REQUEST_MEDIA and MAJOR_REQUEST are the other codes used there.
     */
    public static final int SEXREQUEST = 0;
    public static final int USERTYPEREQUEST = 10;
    public static final int COLLEGEREQUEST = 11;

    /**
     * Keys of the extras read from the result intents of the sex, user-type and college pickers.
     */
    public static final String SEXCODE = "KEY_SEXCODE";
    public static final String USERTYPECODE = "KEY_USERTYPECODE";
    public static final String COLLEGENAME = "KEY_COLLEGENAME";

    public static final String COLLEGECODE = "KEY_COLLEGECODE";
    private TextView tv_userType, tv_start_class, tv_freshTime, tv_major;
    private TextView tv_title;
    private EditText et_trueName, et_department, et_emp_no, iden_et_no, iden_et_class, iden_et_position,
            et_faculty, et_college_card_no, et_idNumber, more_et;
    private ImageView iv_sex;
    private TextView tv_college;
    private LinearLayout sexLay, classLay, positionLay, majorLay;
    private GridView photoGridView;
    private Button btn_identify, picsModiBtn;
    private TextView picsnum;
    private CustomHorizontalListView photoListView;
    /**
     * Record taken from the "obj" extra. fillData handles a UserAuthStudent, UserAuthEmployee or
     * UserAuthAlumni and ignores any other type, and initInfos closes the screen when it is null.
     */
    private Object obj;
    /**
     * Photo count when the grid was last tapped; it caps the picker so the total never passes
     * MAX_PHOTO_NUM.
     */
    private int currentNum = 0;
    //认证接口的字段
    private int sexValue = -1, usertypeValue = -1;
    /**
     * fillData sets at most one of these three, matching the runtime type of obj. In the fields
     * above, sexValue and usertypeValue use -1 for "not chosen", which validate rejects.
     */
    private UserAuthStudent uas = null;
    private UserAuthEmployee uae = null;
    private UserAuthAlumni uaa = null;
    /**
     * attachment holds the comma-separated small-image ids from a successful upload and stays
     * empty until then; appealId comes from the prefilled record and names the appeal that
     * doAppealUpdate resubmits.
     */
    private String attachment = "", appealId = "";
    /**
     * When true the title reads as a repeat application, and every submit path calls
     * doAppealUpdate with a PUT instead of doAppeal with a POST.
     */
    private boolean reApply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entire_auth);
        // Keeps the soft keyboard hidden when the form opens, even though it starts with editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        obj = getIntent().getSerializableExtra("obj");
        reApply = getIntent().getBooleanExtra("reApply", false);
        // A sex passed in the intent overrides the one in the record; -1, the default when the
        // extra is absent, lets fillData fall back to the record's value.
        sexValue = getIntent().getIntExtra("sex", -1);

        tv_title = findViewById(R.id.tv_title);
        if (reApply) {
            tv_title.setText("再次申请");
        }
        tv_userType = findViewById(R.id.iden_tv_usertype);
        btn_type = findViewById(R.id.usertype_button);
        et_trueName = findViewById(R.id.iden_et_truename);
        tv_college = findViewById(R.id.iden_tv_college);
        btn_college = findViewById(R.id.idenCollege_button);
        tv_userType.setOnClickListener(this);
        tv_college.setOnClickListener(this);
        btn_type.setOnClickListener(this);
        btn_college.setOnClickListener(this);
        iv_sex = findViewById(R.id.id_iv_sex);
        sexLay = findViewById(R.id.ll_sex);
        sexLay.setOnClickListener(this);
        et_college_card_no = findViewById(R.id.et_college_card_no);
        et_idNumber = findViewById(R.id.iden_et_idNumber);
        ll_stu_type = findViewById(R.id.ll_stu_type);
        stu_type_tv = findViewById(R.id.stu_type_tv);
        right_button = findViewById(R.id.right_button);
        stu_type_tv.setOnClickListener(this);
        right_button.setOnClickListener(this);

        faculty_lay = findViewById(R.id.faculty_lay);
        et_faculty = findViewById(R.id.et_faculty);
        faculty_right_button = findViewById(R.id.faculty_right_button);
        faculty_right_button.setOnClickListener(this);

        department_lay = findViewById(R.id.department_lay);
        et_department = findViewById(R.id.et_department);
        department_right_button = findViewById(R.id.department_right_button);
        department_right_button.setOnClickListener(this);

        no_lay = findViewById(R.id.no_lay);
        iden_et_no = findViewById(R.id.iden_et_no);
        emp_no_lay = findViewById(R.id.emp_no_lay);
        et_emp_no = findViewById(R.id.et_emp_no);
        tv_freshTime = findViewById(R.id.iden_tv_freshtime);
        btn_year = findViewById(R.id.freshtime_button);
        tv_freshTime.setOnClickListener(this);
        btn_year.setOnClickListener(this);
        majorLay = findViewById(R.id.major_lay);
        tv_major = findViewById(R.id.iden_tv_major);
        major_button = findViewById(R.id.major_button);
        tv_major.setOnClickListener(this);
        major_button.setOnClickListener(this);

        classLay = findViewById(R.id.class_lay);
        tv_start_class = findViewById(R.id.star_class);
        iden_et_class = findViewById(R.id.iden_et_class);

        positionLay = findViewById(R.id.position_lay);
        iden_et_position = findViewById(R.id.iden_et_position);
        more_et = findViewById(R.id.more_et);

        btn_identify = findViewById(R.id.identify_btn);
        btn_identify.setOnClickListener(this);
        picsnum = findViewById(R.id.auth_pics_num);
        picsModiBtn = findViewById(R.id.auth_pics_modi_btn);
        photoListView = findViewById(R.id.iden_photo_listview);
        photoGridView = findViewById(R.id.iden_photo_gridview);
        // The grid adapter is built over the static MediaGridAdapter.photos list with
        // MAX_PHOTO_NUM as its limit. validate, getMultipartEntity and onActivityResult all read
        // or change adapter.photos, and its size decides whether a submission uploads photos
        // first.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, context);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a tap on the position just past the last photo opens the picker; taps on
                // chosen photos do nothing here. The picker may return at most MAX_PHOTO_NUM minus
                // the current count: with 1 photo chosen it allows 3 more.
                currentNum = adapter.photos.size();
                if (i == adapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(EntireAuthActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
        // Runs last, so every view field is bound before fillData writes into it.
        initInfos();
    }

    /**
     * Fills the form from obj, or shows an error toast and finishes when no record was passed. For
     * three fixed App.COLLEGEID values the college is then set from App.COLLEGEID, and its picker
     * button is hidden and its click listener removed so it cannot be changed. Because this runs
     * after fillData, it overrides the record's college.
     */
    private void initInfos() {
        if (obj != null) {
            fillData(obj);
            if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")) {
                tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, App.COLLEGEID));
                tv_college.setTag(App.COLLEGEID);
                btn_college.setVisibility(View.GONE);
                tv_college.setOnClickListener(null);
            }
        } else {
            showCustomToast("参数传递异常");
            finish();
        }
    }

    /**
     * Copies one authentication record into the form. The three branches differ only in which
     * fields the type has and which rows are shown. Each sets usertypeValue and the user-type tag
     * to 0, 1 or 2. It takes the college from the record's College object when present, and
     * otherwise looks up authCollegeId by name. It also resolves sexValue. Null strings become
     * empty text, and faculty or department ids go into the matching field's tag, where doAppeal
     * later reads them.
     */
    private void fillData(Object obj) {
        if (obj != null) {
            if (obj instanceof UserAuthStudent) {
                uas = (UserAuthStudent) obj;
                appealId = uas.getAppealId();
                usertypeValue = 0;
                tv_userType.setTag(0);
                tv_userType.setText("学生");
                et_trueName.setText(uas.getName());
                College college = uas.getCollege();
                if (college != null) {
                    tv_college.setTag(college.getId());
                    tv_college.setText(college.getXxmc());
                } else {
                    tv_college.setTag(uas.getAuthCollegeId());
                    tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uas.getAuthCollegeId()));
                }
                iv_sex.setVisibility(View.VISIBLE);
                // The intent's sex wins. Only when it is -1 does the record decide: 1 shows the
                // female icon, 0 the male one, and any other value hides the icon and leaves
                // sexValue at -1, so validate will ask for it.
                if (sexValue != -1) {
                    if (sexValue == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                    } else {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    }
                } else {
                    if (uas.getSex() == 1) {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                        sexValue = 1;
                    } else if (uas.getSex() == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                        sexValue = 0;
                    } else {
                        iv_sex.setVisibility(View.GONE);
                        sexValue = -1;
                    }
                }
                et_college_card_no.setText(uas.getCardSerial() == null ? "" : uas.getCardSerial());
                et_idNumber.setText(uas.getIdcard() == null ? "" : uas.getIdcard());
                final String stuType = uas.getStuType() == null ? "" : uas.getStuType();
                // transValue maps stuType through the student_type and student_type_code arrays
                // into stu_type_tv; at submit doAppeal sends that view's tag, not its displayed
                // text, as the student type.
                transValue(R.array.student_type, R.array.student_type_code, stu_type_tv, stuType);
                et_faculty.setText(uas.getFaculty() == null ? "" : uas.getFaculty());
                et_faculty.setTag(uas.getFacultyId() == null ? "" : uas.getFacultyId());
                iden_et_no.setText(uas.getStudentNo() == null ? "" : uas.getStudentNo());
                tv_freshTime.setText(uas.getEntranceDate() == null ? "" : uas.getEntranceDate());
                tv_major.setText(uas.getProgram() == null ? "" : uas.getProgram());
                iden_et_class.setText(uas.getClassName() == null ? "" : uas.getClassName());

                more_et.setText(uas.getMoreExplain() == null ? "" : uas.getMoreExplain());


                // Student layout: the type, faculty, major and class rows are visible, and the
                // department, staff number and position rows are hidden.
                ll_stu_type.setVisibility(View.VISIBLE);
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);

                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);

                List<ImageDetail> images = uas.getImages();
                // Existing images replace the add-photo grid with a read-only horizontal list and
                // a count line. picsModiBtn lets the user discard them and return to the grid
                // through the confirm dialog handled in onClick.
                if (images != null && images.size() > 0) {
                    photoGridView.setVisibility(View.GONE);
                    picsnum.setVisibility(View.VISIBLE);
                    picsModiBtn.setVisibility(View.VISIBLE);
                    picsModiBtn.setOnClickListener(this);
                    picsnum.setText("已存在" + images.size() + "张图片");
                    photoListView.setVisibility(View.VISIBLE);
                    // Each ImageDetail fills both the large and the small slot of its container,
                    // giving the image adapter and viewer the pair they use.
                    final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                    for (int k = 0; k < images.size(); k++) {
                        ImageDetail img = images.get(k);
                        imageContainers[k] = new ImageContainer();
                        imageContainers[k].setLarge(img);
                        imageContainers[k].setSmall(img);
                    }

                    photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                    // Tapping a picture opens DynamicListImageActivity at the tapped position with
                    // the whole list; the array is final so the listener can capture it.
                    photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                            startActivity(intent);
                        }
                    });
                }
            } else if (obj instanceof UserAuthEmployee) {
                // Employee branch: usertypeValue 1. It fills the department name and id, the staff
                // number, the hire date (shown in the shared year view) and the position, and
                // hides the student-only rows, including the student number row.
                uae = (UserAuthEmployee) obj;
                appealId = uae.getAppealId();
                usertypeValue = 1;
                tv_userType.setTag(1);
                tv_userType.setText("教工");
                et_trueName.setText(uae.getName());
                College college = uae.getCollege();
                if (college != null) {
                    tv_college.setTag(college.getId());
                    tv_college.setText(college.getXxmc());
                } else {
                    tv_college.setTag(uae.getAuthCollegeId());
                    tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uae.getAuthCollegeId()));
                }
                iv_sex.setVisibility(View.VISIBLE);
                if (sexValue != -1) {
                    if (sexValue == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                    } else {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    }
                } else {
                    if (uae.getSex() == 1) {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                        sexValue = 1;
                    } else if (uae.getSex() == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                        sexValue = 0;
                    } else {
                        iv_sex.setVisibility(View.GONE);
                        sexValue = -1;
                    }
                }
                et_college_card_no.setText(uae.getCardSerial() == null ? "" : uae.getCardSerial());
                et_idNumber.setText(uae.getIdcard() == null ? "" : uae.getIdcard());
                et_department.setText(uae.getOrganization() == null ? "" : uae.getOrganization());
                et_department.setTag(uae.getOrganizationId() == null ? "" : uae.getOrganizationId());
                et_emp_no.setText(uae.getEmployeeNo() == null ? "" : uae.getEmployeeNo());
                tv_freshTime.setText(uae.getHiredate() == null ? "" : uae.getHiredate());
                iden_et_position.setText(uae.getPosition() == null ? "" : uae.getPosition());
                more_et.setText(uae.getMoreExplain() == null ? "" : uae.getMoreExplain());

                ll_stu_type.setVisibility(View.GONE);
                faculty_lay.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                majorLay.setVisibility(View.GONE);
                classLay.setVisibility(View.GONE);

                department_lay.setVisibility(View.VISIBLE);
                emp_no_lay.setVisibility(View.VISIBLE);
                positionLay.setVisibility(View.VISIBLE);

                List<ImageDetail> images = uae.getImages();
                if (images != null && images.size() > 0) {
                    photoGridView.setVisibility(View.GONE);
                    picsnum.setVisibility(View.VISIBLE);
                    picsModiBtn.setVisibility(View.VISIBLE);
                    picsModiBtn.setOnClickListener(this);
                    picsnum.setText("已存在" + images.size() + "张图片");
                    photoListView.setVisibility(View.VISIBLE);
                    final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                    for (int k = 0; k < images.size(); k++) {
                        ImageDetail img = images.get(k);
                        imageContainers[k] = new ImageContainer();
                        imageContainers[k].setLarge(img);
                        imageContainers[k].setSmall(img);
                    }

                    photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                    photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                            startActivity(intent);
                        }
                    });
                }
            } else if (obj instanceof UserAuthAlumni) {
                // Alumni branch: usertypeValue 2. It is like the student branch, but the student
                // type and number rows are hidden and the class text is not prefilled, while the
                // faculty, major and class rows show.
                uaa = (UserAuthAlumni) obj;
                appealId = uaa.getAppealId();
                usertypeValue = 2;
                tv_userType.setTag(2);
                tv_userType.setText("校友");
                et_trueName.setText(uaa.getName());
                College college = uaa.getCollege();
                if (college != null) {
                    tv_college.setTag(college.getId());
                    tv_college.setText(college.getXxmc());
                } else {
                    tv_college.setTag(uaa.getAuthCollegeId());
                    tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, uaa.getAuthCollegeId()));
                }
                iv_sex.setVisibility(View.VISIBLE);
                if (sexValue != -1) {
                    if (sexValue == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                    } else {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    }
                } else {
                    if (uaa.getSex() == 1) {
                        iv_sex.setBackgroundResource(R.drawable.sexfemale);
                        sexValue = 1;
                    } else if (uaa.getSex() == 0) {
                        iv_sex.setBackgroundResource(R.drawable.sexmale);
                        sexValue = 0;
                    } else {
                        iv_sex.setVisibility(View.GONE);
                        sexValue = -1;
                    }

                }
                et_college_card_no.setText(uaa.getCardSerial() == null ? "" : uaa.getCardSerial());
                et_idNumber.setText(uaa.getIdcard() == null ? "" : uaa.getIdcard());
                et_faculty.setText(uaa.getFaculty() == null ? "" : uaa.getFaculty());
                et_faculty.setTag(uaa.getFacultyId() == null ? "" : uaa.getFacultyId());
                tv_freshTime.setText(uaa.getEntranceDate() == null ? "" : uaa.getEntranceDate());
                tv_major.setText(uaa.getProgram() == null ? "" : uaa.getProgram());
                more_et.setText(uaa.getMoreExplain() == null ? "" : uaa.getMoreExplain());
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);

                ll_stu_type.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);

                List<ImageDetail> images = uaa.getImages();
                if (images != null && images.size() > 0) {
                    photoGridView.setVisibility(View.GONE);
                    picsnum.setVisibility(View.VISIBLE);
                    picsModiBtn.setVisibility(View.VISIBLE);
                    picsModiBtn.setOnClickListener(this);
                    picsnum.setText("已存在" + images.size() + "张图片");
                    photoListView.setVisibility(View.VISIBLE);
                    final ImageContainer[] imageContainers = new ImageContainer[images.size()];
                    for (int k = 0; k < images.size(); k++) {
                        ImageDetail img = images.get(k);
                        imageContainers[k] = new ImageContainer();
                        imageContainers[k].setLarge(img);
                        imageContainers[k].setSmall(img);
                    }

                    photoListView.setAdapter(new DynamicListImageAdapter(context, imageContainers));
                    photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) Arrays.asList(imageContainers));
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Cache of colleges fetched by getServersUrls, kept as parallel arrays where apiNames[i]
     * labels apiCodes[i]. While both are empty, a tap on the college field triggers a fetch; after
     * that the cached lists are reused without another request.
     */
    private String[] apiNames = new String[]{};
    private String[] apiCodes = new String[]{};

    /**
     * Shape of one entry in the college-list response, filled by JSONBuilder from the body array;
     * getServersUrls reads only name and collegeId.
     */
    class CollegeServers {
        String id;
        String collegeId;
        String name;
        String http;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public void setCollegeId(String collegeId) {
            this.collegeId = collegeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHttp() {
            return http;
        }

        public void setHttp(String http) {
            this.http = http;
        }
    }

    /**
     * Fetches the colleges that can be authenticated, using an asynchronous GET whose reply is
     * handled on the main thread. Entries with an empty collegeId are dropped. The rest are
     * cached in apiNames and apiCodes, index for index, and shown in a dialog. Network and JSON
     * errors are only logged; finally always stops the progress view.
     */
    public void getServersUrls() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, NetAddressConfig.GET_SERVER_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            if (responseInfo != null) {
                String result = responseInfo.result;
                LogForYJP.i(TAG, "servers-->" + result);
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                // Only code 200 with a body counts as success; any other code shows the server's
                // message in the toast, and the progress view still stops in finally.
                if (code == 200 && obj.has("body")) {
                    String body = obj.optString("body");
                    List<CollegeServers> objects =
                            JSONBuilder.getBuilder().jsonToObjects(body, CollegeServers.class);
                    if (objects != null && objects.size() > 0) {
                        List<CollegeServers> temps = new ArrayList<>();
                        for (CollegeServers servers : objects) {
                            // Example: three entries, one of them with an empty collegeId, give
                            // two-element name and code arrays.
                            if (!servers.getCollegeId().equals("")) {
                                temps.add(servers);
                            }
                        }
                        if (temps.size() > 0) {
                            apiNames = new String[temps.size()];
                            apiCodes = new String[temps.size()];
                            for (int i = 0; i < temps.size(); i++) {
                                apiNames[i] = temps.get(i).getName();
                                apiCodes[i] = temps.get(i).getCollegeId();
                            }
                            // The dialog gets tv_college to write the choice into; the faculty and
                            // department pickers later read the college id from that view's tag.
                            showNoReSelectDialog(apiNames, apiCodes, tv_college);
                        } else {
                            showCustomToast("可认证学校不存在");
                        }
                    } else {
                        showCustomToast("可认证学校不存在");
                    }
                } else {
                    showCustomToast("获取可认证学校失败\n" + obj.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            stopProcess();
        }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                stopProcess();
            }
        });
    }


    @Override
    public void back(View view) {
        finish();
    }

    /**
     * The only click handler for the views registered in onCreate and for the confirm dialog's
     * buttons; each case either opens a picker for a result or acts on the form directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iden_tv_usertype:
            case R.id.usertype_button:    //跳转选择用户类型页面
                Intent intent = new Intent(context, UserTypeSelectActivity.class);
                startActivityForResult(intent, USERTYPEREQUEST);
                break;
            case R.id.ll_sex:
                Intent intent1 = new Intent(context, SexSelectActivity.class);
                intent1.putExtra("REQUESTFROM", 100);
                startActivityForResult(intent1, SEXREQUEST);
                break;
            case R.id.stu_type_tv:
                showSelectDialog(R.array.student_type, R.array.student_type_code, stu_type_tv);
                break;
            case R.id.right_button:
                showSelectDialog(R.array.student_type, R.array.student_type_code, stu_type_tv);
                break;
            case R.id.faculty_right_button:
                // Faculty and department come from a college's organization list, so both pickers
                // need the college id in tv_college's tag and stop with a toast when it is empty.
                // Both start from an empty parentId; only the faculty picker is also given
                // isFilter set to true.
                String collegeId = tv_college.getTag().toString();
                if (TextUtils.isEmpty(collegeId)) {
                    showCustomToast("请先选择学校");
                    return;
                }
                Intent facultySelect = new Intent(context, OrgSelectActivity.class);
                facultySelect.putExtra("isFilter", true);
                facultySelect.putExtra("collegeId", collegeId);
                facultySelect.putExtra("parentId", "");

                // Request code 101 returns an Organization in the "item" extra, while 102 below
                // returns "orgId" and "orgName" strings; see onActivityResult.
                startActivityForResult(facultySelect, 101);
                break;
            case R.id.department_right_button:
                String college_Id = tv_college.getTag().toString();
                if (TextUtils.isEmpty(college_Id)) {
                    showCustomToast("请先选择学校");
                    return;
                }
                Intent departmentSelect = new Intent(context, OrgSelectActivity.class);
                departmentSelect.putExtra("collegeId", college_Id);
                departmentSelect.putExtra("parentId", "");

                startActivityForResult(departmentSelect, 102);
                break;
            case R.id.freshtime_button://选择年份
            case R.id.iden_tv_freshtime:
                showYearSelecter(tv_freshTime);
                break;
            case R.id.idenCollege_button://是否可再次选择学校名称，已经反显
            case R.id.iden_tv_college:
                // Returns early when UIUtil.isFastDoubleClick reports a repeated tap, so quick
                // repeats do not start a second fetch or dialog.
                if (UIUtil.isFastDoubleClick())
                    return;
                // Fetches the college list only once; both arrays are filled together, so checking
                // both keeps them in step.
                if (apiNames.length > 0 && apiCodes.length > 0) {
                    showNoReSelectDialog(apiNames, apiCodes, tv_college);
                } else {
                    getServersUrls();
                }
                break;
            case R.id.iden_tv_major://跳转到专业选择页面
            case R.id.major_button:
                // The major picker is asked for a single choice; the chosen Major comes back under
                // MAJOR_REQUEST, and only its name is shown.
                Intent intent3 = new Intent(context, SelectMajorsActivity.class);
                //是否多选
                intent3.putExtra("multichoice",false);
                startActivityForResult(intent3, MAJOR_REQUEST);
                break;
            case R.id.identify_btn://认证信息的校验，进行提交
                if (UIUtil.isFastDoubleClick())
                    return;
                // validate either reports the first missing field or starts the submit chain that
                // ends in doAppeal or doAppealUpdate.
                validate();

                break;
            case R.id.auth_pics_modi_btn:
                // Asks before dropping the prefilled images; the dialog's yes and no buttons are
                // routed back into this method as btn_yes and btn_no.
                CustomDialog(context, "提示", "编辑图片将丢失所有已存在图片，是否继续？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                break;
            case R.id.btn_yes:
                // Confirming swaps the read-only list for the add-photo grid. The prefilled images
                // are only hidden here; a later submit sends an attachment only if new photos are
                // uploaded.
                photoGridView.setVisibility(View.VISIBLE);
                photoListView.setVisibility(View.GONE);
                picsModiBtn.setVisibility(View.GONE);
                picsnum.setVisibility(View.GONE);
                dialog.dismiss();
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap with a toast: user type, name,
     * college text, sex, then the year field, which every type must fill. Type-specific checks
     * follow: student type and faculty for 0, staff number and department for 1, and faculty for
     * 2. With photos chosen, the multipart body is built on a new thread off the main thread.
     * Without photos, the appeal is sent at once, as an update when reApply is set.
     */
    private void validate() {
        if ("".equals(tv_userType.getText().toString()) || usertypeValue == -1) {
            showCustomToast("用户类型不能为空");
            return;
        }
        if ("".equals(et_trueName.getText().toString().trim())) {
            showCustomToast("真实姓名不能为空");
            return;
        }
        if ("".equals(tv_college.getText().toString())) {
            showCustomToast("学校不能为空");
            return;
        }
        if (sexValue == -1) {
            showCustomToast("性别不能为空");
            return;
        }
        if ("".equals(tv_freshTime.getText().toString())) {
            showCustomToast("入学年份不能为空");
            return;
        }
        if (usertypeValue == 0) {
            if (TextUtils.isEmpty(stu_type_tv.getText().toString().trim())) {
                showCustomToast("学生类别不能为空");
                return;
            }
            if ("".equals(et_faculty.getText().toString().trim())) {
                showCustomToast("院系不能为空");
                return;
            }
            if (adapter.photos.size() > 0) {
                // The progress view started here stays up until mHandler stops it, just before
                // upLoadImage shows its own upload progress.
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                if (reApply) {
                    doAppealUpdate(appealId);
                } else {
                    doAppeal();
                }
            }

        } else if (usertypeValue == 1) {

            if ("".equals(et_emp_no.getText().toString().trim())) {
                showCustomToast("工号不能为空");
                return;
            }

            if ("".equals(et_department.getText().toString().trim())) {
                showCustomToast("部门不能为空");
                return;
            }
            if (adapter.photos.size() > 0) {
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                if (reApply) {
                    doAppealUpdate(appealId);
                } else {
                    doAppeal();
                }
            }
        } else if (usertypeValue == 2) {
            if ("".equals(et_faculty.getText().toString().trim())) {
                showCustomToast("院系不能为空");
                return;
            }
            if (adapter.photos.size() > 0) {
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                if (reApply) {
                    doAppealUpdate(appealId);
                } else {
                    doAppeal();
                }
            }
        }
    }

    /**
     * Runs on the worker thread started by validate. BitmapUtil decodes each chosen photo resized
     * toward half of dm's width and height. Each photo is added as an "images" part named after
     * its original file. A photo that throws IOException is logged and left out, so the body may
     * carry fewer parts than photos were chosen. userId and tokenId are added as text parts, using
     * "0" for a null value, and the finished entity goes to mHandler as message 100.
     */
    private void getMultipartEntity() {
        MultipartEntity multipartEntity = null;
        try {
            multipartEntity = new MultipartEntity();
            for (int i = 0; i < adapter.photos.size(); i++) {//往实体中添加图片字节数据
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(),
                            dm.widthPixels / 2, dm.heightPixels / 2);

                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // Example: a path ending in /DCIM/Camera/a.jpg gives the part name a.jpg. When
                    // the path has no slash, lastIndexOf returns -1, so the substring starts at 0
                    // and the whole path is kept.
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            // The entity is handed back through mHandler instead of being uploaded here, because
            // upLoadImage updates progress views and shows toasts, which Android allows only on
            // the main thread.
            Message message = new Message();
            message.obj = multipartEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the multipart entity to Config.UPLOAD_IMAGE when NetworkState reports a connection,
     * and otherwise only shows a toast. The reply carries a code and a "result" array of image
     * containers. On code 200 the small ids become attachment and the appeal is sent, so in the
     * photo path the appeal runs only after a successful upload. Any other code shows the code and
     * message to the user.
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        if (NetworkState.hasInternet(this)) {//有网络的情况下
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    showProcess();
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Progress is current over total as a whole percent, computed in float and
                        // then truncated: 512 of 2048 bytes gives 0.25, shown as 25%. Both
                        // branches show the same text whether bytes are being sent or received.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray jsonArray = object.getJSONArray("result");
                            final List<ImageContainer> imglist = JSONBuilder.getBuilder().
                                    jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String imgIds = "";
                            String largeIds = "";
                            // Example: small ids 7 and 9 build "7,9,", and dropping the last
                            // character gives attachment "7,9"; this step needs at least one
                            // returned image.
                            for (ImageContainer img : imglist) {
                                imgIds += img.getSmall().getId() + ",";
                                largeIds += img.getLarge().getId() + ",";
                            }
                            attachment = imgIds.substring(0, imgIds.length() - 1);
                            if (reApply) {
                                doAppealUpdate(appealId);
                            } else {
                                doAppeal();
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
                    showCustomToast("图片上传失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds an Appeal from the current form and serialises it with JSONBuilder. It POSTs the
     * result as a UTF-8 JSON body to Config.AUTH_APPEAL, with tokenId also in the query string.
     * Common fields come from the views and from the user and token info in AppConstants; the rest
     * depend on usertypeValue. College, faculty and department ids are read from view tags set by
     * fillData or the pickers.
     */
    private void doAppeal() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        Appeal appeal = new Appeal();
        appeal.setUserId(AppConstants.TOKENINFO.getUserId());
        appeal.setPhone(AppConstants.USERINFO.getPhone());
        appeal.setCollegeId("" + tv_college.getTag());
        appeal.setType(usertypeValue);
        appeal.setName(et_trueName.getText().toString().trim());
        appeal.setSex(sexValue);
        appeal.setIdcard(et_idNumber.getText().toString().trim());
        appeal.setCardSerial(et_college_card_no.getText().toString().trim());
        //此处目前仅仅针对教工
        if (usertypeValue == 1) {
            appeal.setHiredate(tv_freshTime.getText().toString().trim());
        } else {
            appeal.setEntranceDate(tv_freshTime.getText().toString().trim());
        }
        appeal.setMoreExplain(more_et.getText().toString());
        if (usertypeValue == 0) {
            // The student type is taken from stu_type_tv's tag rather than its displayed text.
            appeal.setStuType(stu_type_tv.getTag().toString());
            appeal.setFaculty(et_faculty.getText().toString().trim());
            // A missing tag becomes an empty id string, so the JSON never carries the text null
            // for it.
            if (et_faculty.getTag() != null) {
                appeal.setFacultyId(et_faculty.getTag().toString().trim());
            } else {
                appeal.setFacultyId("");
            }
            appeal.setStudentNo(iden_et_no.getText().toString().trim());
            appeal.setProgram(tv_major.getText().toString().trim());
            appeal.setClassName(iden_et_class.getText().toString().trim());
        } else if (usertypeValue == 1) {
            appeal.setOrganization(et_department.getText().toString().trim());
            if (et_department.getTag() != null) {
                appeal.setOrganizationId(et_department.getTag().toString().trim());
            } else {
                appeal.setOrganizationId("");
            }
            appeal.setEmployeeNo(et_emp_no.getText().toString().trim());
            appeal.setPosition(iden_et_position.getText().toString().trim());
        } else if (usertypeValue == 2) {
            appeal.setFaculty(et_faculty.getText().toString().trim());
            if (et_faculty.getTag() != null) {
                appeal.setFacultyId(et_faculty.getTag().toString().trim());
            } else {
                appeal.setFacultyId("");
            }
            appeal.setProgram(tv_major.getText().toString().trim());
            appeal.setClassName(iden_et_class.getText().toString().trim());
        }


        // attachment is set on the appeal only after an upload has filled it; a submit without
        // photos leaves the field unset.
        if (!"".equals(attachment))
            appeal.setAttachment(attachment);
        // A null or empty tokenId is replaced by "1" in the query string, unlike the multipart
        // upload, which falls back to "0".
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId() == null || "".equals(AppConstants.TOKENINFO.getTokenId())
                        ? "1" : AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the same JSON string that is logged on the next line; UTF-8 is always
            // supported by the platform, so the catch is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(appeal), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(appeal).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.AUTH_APPEAL,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do Activate  Appeal**************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            stopProcess();
                            // On code 200 the user must acknowledge a dialog before the screen
                            // closes. The acknowledgement also sets the cached user's auth status
                            // to 1, except when it is null or already 3, which are left unchanged.
                            if (code == 200) {
                                SimpleDialog(context, "提示", getString(R.string.activate_appeal_content), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AppConstants.USERINFO.getAuthStatus() != null
                                                && AppConstants.USERINFO.getAuthStatus().intValue() != 3) {
                                            AppConstants.USERINFO.setAuthStatus(1);
                                        }
                                        finish();
                                    }
                                });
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
                        stopProcess();
                        showCustomToast("提交信息失败，稍后请重试");
                    }
                });
    }

    /**
     * Sends the same body as doAppeal plus the appeal id, using PUT to Config.AUTH_APPEAL_REAPPLY.
     * Field rules, the token fallback and the attachment rule match doAppeal. Success differs only
     * in also raising the static AuthMgrActivity.isNeedRefresh flag before finishing.
     */
    private void doAppealUpdate(String appealId) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        Appeal appeal = new Appeal();
        // The id ties this request to the existing appeal; it is the appealId that fillData took
        // from the prefilled record.
        appeal.setId(appealId);
        appeal.setUserId(AppConstants.TOKENINFO.getUserId());
        appeal.setPhone(AppConstants.USERINFO.getPhone());
        appeal.setCollegeId("" + tv_college.getTag());
        appeal.setType(usertypeValue);
        appeal.setName(et_trueName.getText().toString().trim());
        appeal.setSex(sexValue);
        appeal.setIdcard(et_idNumber.getText().toString().trim());
        appeal.setCardSerial(et_college_card_no.getText().toString().trim());
        //此处目前仅仅针对教工
        if (usertypeValue == 1) {
            appeal.setHiredate(tv_freshTime.getText().toString().trim());
        } else {
            appeal.setEntranceDate(tv_freshTime.getText().toString().trim());
        }
        appeal.setMoreExplain(more_et.getText().toString());
        if (usertypeValue == 0) {
            appeal.setStuType(stu_type_tv.getTag().toString());
            appeal.setFaculty(et_faculty.getText().toString().trim());
            if (et_faculty.getTag() != null) {
                appeal.setFacultyId(et_faculty.getTag().toString().trim());
            } else {
                appeal.setFacultyId("");
            }
            appeal.setStudentNo(iden_et_no.getText().toString().trim());
            appeal.setProgram(tv_major.getText().toString().trim());
            appeal.setClassName(iden_et_class.getText().toString().trim());
        } else if (usertypeValue == 1) {
            appeal.setOrganization(et_department.getText().toString().trim());
            if (et_department.getTag() != null) {
                appeal.setOrganizationId(et_department.getTag().toString().trim());
            } else {
                appeal.setOrganizationId("");
            }
            appeal.setEmployeeNo(et_emp_no.getText().toString().trim());
            appeal.setPosition(iden_et_position.getText().toString().trim());
        } else if (usertypeValue == 2) {
            appeal.setFaculty(et_faculty.getText().toString().trim());
            if (et_faculty.getTag() != null) {
                appeal.setFacultyId(et_faculty.getTag().toString().trim());
            } else {
                appeal.setFacultyId("");
            }
            appeal.setProgram(tv_major.getText().toString().trim());
            appeal.setClassName(iden_et_class.getText().toString().trim());
        }

        if (!"".equals(attachment))
            appeal.setAttachment(attachment);
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId() == null || "".equals(AppConstants.TOKENINFO.getTokenId())
                        ? "1" : AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(appeal), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(appeal).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.AUTH_APPEAL_REAPPLY,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do  Appeal update**************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                SimpleDialog(context, "提示", getString(R.string.activate_appeal_content), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AuthMgrActivity.isNeedRefresh = true;
                                        if (AppConstants.USERINFO.getAuthStatus() != null
                                                && AppConstants.USERINFO.getAuthStatus().intValue() != 3) {
                                            AppConstants.USERINFO.setAuthStatus(1);
                                        }
                                        finish();
                                    }
                                });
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
                        stopProcess();
                        showCustomToast("提交信息失败，稍后请重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String code;
        String name;
        if (requestCode == USERTYPEREQUEST && resultCode == RESULT_OK) {
            // A result without the USERTYPECODE extra yields -1, which matches no branch, leaves
            // the rows as they are and makes validate reject the type.
            usertypeValue = data.getIntExtra(USERTYPECODE, -1);
            if (usertypeValue == 0) {//学生
                tv_userType.setText("学生");

                ll_stu_type.setVisibility(View.VISIBLE);
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);

                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);

            } else if (usertypeValue == 1) {//教工
                tv_userType.setText("教工");

                ll_stu_type.setVisibility(View.GONE);
                faculty_lay.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                majorLay.setVisibility(View.GONE);
                classLay.setVisibility(View.GONE);

                department_lay.setVisibility(View.VISIBLE);
                emp_no_lay.setVisibility(View.VISIBLE);
                positionLay.setVisibility(View.VISIBLE);
            } else if (usertypeValue == 2) {//校友
                tv_userType.setText("校友");
                faculty_lay.setVisibility(View.VISIBLE);
                majorLay.setVisibility(View.VISIBLE);
                classLay.setVisibility(View.VISIBLE);

                ll_stu_type.setVisibility(View.GONE);
                no_lay.setVisibility(View.GONE);
                department_lay.setVisibility(View.GONE);
                emp_no_lay.setVisibility(View.GONE);
                positionLay.setVisibility(View.GONE);
            }
        } else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {//选择学校
            // Both extras are read through get(...).toString(), so the college picker must return
            // both the code and the name.
            code = data.getExtras().get(COLLEGECODE).toString();
            name = data.getExtras().get(COLLEGENAME).toString();
            tv_college.setText(name);
            tv_college.setTag(code);
        } else if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {//选择性别
            String sexcode = data.getExtras().get(SEXCODE).toString();
            // The code arrives as a string; 0 shows the male icon and any other number the female
            // one before it is stored in sexValue.
            int sexvalue = Integer.parseInt(sexcode);
            if (sexvalue == 0) {
                iv_sex.setBackgroundResource(R.drawable.sexmale);
            } else {
                iv_sex.setBackgroundResource(R.drawable.sexfemale);
            }
            sexValue = sexvalue;
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // The faculty picker returns a whole Organization in the "item" extra, while the
            // department picker below returns separate "orgId" and "orgName" strings.
            Organization org = (Organization) data.getSerializableExtra("item");
            String id = org.getId();
            String orgName = org.getName();
            et_faculty.setText(orgName);
            et_faculty.setTag(id);
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("orgId");
            String orgName = data.getStringExtra("orgName");
            et_department.setText(orgName);
            et_department.setTag(id);
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {//接收选中的图片
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                // Example: with 3 photos held and 2 picked, the first is added to reach 4, and the
                // second triggers the limit toast and ends the loop.
                for (MediaItem item : mediaItems) {
                    if (adapter.photos.size() < MAX_PHOTO_NUM)
                        adapter.photos.add(item);
                    else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            }
            // Refreshes the grid after any media result, including one that added nothing.
            adapter.notifyDataSetChanged();
        }
        else if(requestCode== MAJOR_REQUEST&&resultCode ==RESULT_OK){
            // Only the major's name is kept; doAppeal sends tv_major's text as the program.
            Major major = (Major) data.getSerializableExtra("major");
            tv_major.setText(major.getName());
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Message 100 from getMultipartEntity's worker thread is therefore handled on the UI
     * thread. There it stops the progress view started in validate and hands the entity to
     * upLoadImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;
            }
        }
    };

    /**
     * Request code for MediaPickerActivity, matched in onActivityResult; it shares the value 100
     * with the Message.what in mHandler, but the two are used in separate channels.
     */
    private static final int REQUEST_MEDIA = 100;

    /**
     * Upper bound on chosen photos, enforced both by the picker's max count and by the add loop in
     * onActivityResult.
     */
    private static final int MAX_PHOTO_NUM = 4;
    private MediaGridAdapter adapter;
    private int MAJOR_REQUEST = 1001;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.cleanMediaItems();
    }
}
