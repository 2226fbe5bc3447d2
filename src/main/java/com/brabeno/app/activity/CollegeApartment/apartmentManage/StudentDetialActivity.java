/*
 * Shows one student's profile in a long list of text views and, for users holding the edit
 * permission, offers an edit action. Data arrives in two ways: a bed record passed in the intent
 * is drawn at once, and a studentId in the intent starts a GET request whose parsed body is drawn
 * again through the same setViews method. setViews also records the student it drew, and the edit
 * action hands that record to the editor screen. When the editor returns with RESULT_OK the
 * student is fetched again; empty values mostly hide their view or show 未设置.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看学生信息
 */
public class StudentDetialActivity extends NormalActivity {
    /**
     * Bed record from the bedListBean extra; only read in onCreate, where its nested student is
     * drawn if every level of the chain is non-null.
     */
    private BedList bedListBean;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.stu_icon)
    CircleImageView stuIcon;
    @Bind(R.id.stu_name)
    TextView stuName;
    @Bind(R.id.stu_sex)
    TextView stuSex;
    @Bind(R.id.stu_minzu)
    TextView stuMinzu;
    @Bind(R.id.stu_birthy)
    TextView stuBirthy;
    @Bind(R.id.stu_zhengjian_type)
    TextView stuZhengjianType;
    @Bind(R.id.stu_zhengjian_number)
    TextView stuZhengjianNumber;
    @Bind(R.id.stu_phone)
    TextView stuPhone;
    @Bind(R.id.stu_country)
    TextView stuCountry;
    @Bind(R.id.stu_jiguan)
    TextView stuJiguan;
    @Bind(R.id.stu_is_marry)
    TextView stuIsMarry;
    @Bind(R.id.stu_zhengzhimianmao)
    TextView stuZhengzhimianmao;
    @Bind(R.id.stu_where_from)
    TextView stuWhereFrom;
    @Bind(R.id.stu_xuexing)
    TextView stuXuexing;
    @Bind(R.id.stu_shengao)
    TextView stuShengao;
    @Bind(R.id.stu_apartment_info)
    TextView stuApartmentInfo;
    @Bind(R.id.stu_type)
    TextView stuType;
    @Bind(R.id.stu_study_way)
    TextView stuStudyWay;
    @Bind(R.id.stu_come_in_college_time)
    TextView stuComeInCollegeTime;
    @Bind(R.id.stu_xuehao)
    TextView stuXuehao;
    @Bind(R.id.stu_yuanxi)
    TextView stuYuanxi;
    @Bind(R.id.stu_major)
    TextView stuMajor;
    @Bind(R.id.stu_grade_class)
    TextView stuGradeClass;
    @Bind(R.id.stu_xueli)
    TextView stuXueli;
    @Bind(R.id.stu_xuezhi)
    TextView stuXuezhi;
    @Bind(R.id.stu_xuewei)
    TextView stuXuewei;
    @Bind(R.id.stu_daoshi)
    TextView stuDaoshi;
    @Bind(R.id.stu_waiyu)
    TextView stuWaiyu;
    @Bind(R.id.stu_email)
    TextView stuEmail;
    @Bind(R.id.stu_youbian)
    TextView stuYoubian;
    @Bind(R.id.stu_address)
    TextView stuAddress;
    @Bind(R.id.stu_desc)
    TextView stuDesc;
    @Bind(R.id.stu_yuke)
    TextView stuYuke;
    @Bind(R.id.stu_new)
    TextView stuNew;
    /**
     * Extra that drives both the first fetch and the fetch after editing; when it is empty the
     * screen shows only what the bed record held and is never reloaded.
     */
    private String studentId;
    /**
     * Last student passed to setViews; it is set in the same call that can make the edit text
     * visible, so whenever that text can be tapped this field holds a student.
     */
    private OrganStudentBean oStudentBean;
    /**
     * Request code for the editor, so onActivityResult reacts only to that screen's result.
     */
    private final int REQUEST_UPDATE_INFO = 1000;
    @Bind(R.id.ll_student_no)
    LinearLayout llStudentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detial_layout);
        // Binding must follow setContentView, because the binder's required lookups search the
        // inflated layout.
        ButterKnife.bind(this);
        bedListBean = (BedList) getIntent().getSerializableExtra("bedListBean");
        studentId = getIntent().getStringExtra("studentId");
        // Each link of the chain is checked, so an intent without a bed record, or a bed without a
        // student, just skips the immediate render.
        if (bedListBean != null && bedListBean.getBedStudent() != null && bedListBean.getBedStudent().getOrganStudentBean() != null) {
            setViews(bedListBean.getBedStudent().getOrganStudentBean());
        }
        // Runs after the immediate render, so even a permitted user sees no edit action until the
        // network result passes through setViews; placed before the render, the bed data alone
        // would decide it.
        rightText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(studentId)) {//请求详情
            // The request is asynchronous; onCreate returns before its result is drawn.
            getOrganStudentBean(studentId);
        }

    }

    /**
     * Fills the views from one student, and a null student leaves the screen untouched. Most
     * optional fields follow one pattern: text set and view shown when the value is non-empty,
     * view hidden otherwise, so a second call with newer data overwrites the earlier values. The
     * exceptions are noted below.
     */
    private void setViews(final OrganStudentBean studentBean) {
        if (studentBean != null) {
            oStudentBean = studentBean;
            // Visibility of the edit text is decided again on each call from the permission check.
            if (judgePermission(ResourceId.APARTMENT_EDIT_STUDENT_OPERATE)) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("编辑");
            } else {
                rightText.setVisibility(View.GONE);
            }
            // 点击可直接拨出去
            if (!TextUtils.isEmpty(studentBean.getTelephone())) {
                // A non-empty number is drawn underlined in blue through Html.fromHtml; the
                // listener captures this call's studentBean, so a later render installs a new
                // listener with the newer number.
                stuPhone.setText(Html.fromHtml("<u><font color=#5599E5 >" + studentBean.getTelephone() + "</font></u>"));
                stuPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialTelephone(studentBean.getTelephone());

                    }
                });
            } else {
                stuPhone.setText("未设置");
            }
            if (!TextUtils.isEmpty(studentBean.getBirthday())) {
                stuBirthy.setText(studentBean.getBirthday());
            } else {
                stuBirthy.setText("未设置");
            }


            if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), stuIcon, App.getPortraitImageLoaderDisplayOpition());
            }
            if (!TextUtils.isEmpty(studentBean.getName())) {
                stuName.setText(studentBean.getName());
                stuName.setVisibility(View.VISIBLE);
            } else {
                stuName.setVisibility(View.GONE);
            }
            // Only a non-empty value that parses to 0 shows 男; an empty value or any other number,
            // such as "1", shows 女.
            if (!TextUtils.isEmpty(studentBean.getSex()) && Integer.valueOf(studentBean.getSex()) == 0) {
                stuSex.setText("男");
            } else {
                stuSex.setText("女");
            }
            // The first four characters of the current date string are compared with gradeName,
            // and a match shows the new-student marker.
            String now = TimeUtils.getDateString();
            String gradeName = now.substring(0, 4);
            if (!TextUtils.isEmpty(studentBean.getGradeName())) {
                if (studentBean.getGradeName().equals(gradeName)) {
                    // This marker, like stuYuke below, is only ever made visible here and never
                    // hidden, so a later render cannot turn it off.
                    stuNew.setVisibility(View.VISIBLE);
                }
            }
            // Type "4" is the only value that shows the stuYuke marker.
            if (!TextUtils.isEmpty(studentBean.getType()) && studentBean.getType().equals("4")) {
                stuYuke.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
                stuXuehao.setText(studentBean.getStudentNo());
                stuXuehao.setVisibility(View.VISIBLE);
            } else {
                stuXuehao.setVisibility(View.GONE);
            }
            if (studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())) {
                stuYuanxi.setText(studentBean.getOrganization().getName());
                stuYuanxi.setVisibility(View.VISIBLE);
            } else {
                stuYuanxi.setVisibility(View.GONE);
            }
            // Falls back from majorName to program and then to 未设置, so this view is never hidden.
            if (!TextUtils.isEmpty(studentBean.getMajorName())) {
                stuMajor.setText(studentBean.getMajorName());
            } else if (!TextUtils.isEmpty(studentBean.getProgram())) {
                stuMajor.setText(studentBean.getProgram());
            } else {
                stuMajor.setText("未设置");
            }

            // Grade and class are joined with no separator: gradeName "G1" and classRealName "C2"
            // give "G1C2"; if both are empty the view is hidden.
            String gradeClass = "";
            if (!TextUtils.isEmpty(studentBean.getGradeName())) {
                gradeClass += studentBean.getGradeName();
            }
            if (!TextUtils.isEmpty(studentBean.getClassRealName())) {
                gradeClass += studentBean.getClassRealName();
            }
            if (!TextUtils.isEmpty(gradeClass)) {
                stuGradeClass.setText(gradeClass);
                stuGradeClass.setVisibility(View.VISIBLE);
            } else {
                stuGradeClass.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getSourcePlace())) {
                stuWhereFrom.setText(studentBean.getSourcePlace());
                stuWhereFrom.setVisibility(View.VISIBLE);
            } else {
                stuWhereFrom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getNativePlace())) {
                stuJiguan.setText(studentBean.getNativePlace());
                stuJiguan.setVisibility(View.VISIBLE);
            } else {
                stuJiguan.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(studentBean.getPeoples())) {
                // The colour is chosen from the raw value: "1" gives #5599e5 and any other value
                // #CF7827.
                transValue(2, stuMinzu, studentBean.getPeoples());
                stuMinzu.setVisibility(View.VISIBLE);
                if (studentBean.getPeoples().equals("1")) {
                    stuMinzu.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    stuMinzu.setTextColor(Color.parseColor("#CF7827"));
                }
            } else {
                stuMinzu.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getIdentityType())) {
                // "0" and "1" map to fixed labels; any other code is shown as its raw value.
                if (studentBean.getIdentityType().equals("0")) {
                    stuZhengjianType.setText("身份证");
                } else if (studentBean.getIdentityType().equals("1")) {
                    stuZhengjianType.setText("学生证");
                } else {
                    stuZhengjianType.setText(studentBean.getIdentityType());
                }
                stuZhengjianType.setVisibility(View.VISIBLE);
            } else {
                stuZhengjianType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getIdentityNo())) {
                stuZhengjianNumber.setText(studentBean.getIdentityNo());
                stuZhengjianNumber.setVisibility(View.VISIBLE);
            } else {
                stuZhengjianNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getNation())) {
                stuCountry.setText(studentBean.getNation());
                stuCountry.setVisibility(View.VISIBLE);
            } else {
                stuCountry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getMaritalStatus())) {
                transValue(13, stuIsMarry, studentBean.getMaritalStatus());
                stuIsMarry.setVisibility(View.VISIBLE);
            } else {
                stuIsMarry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getPoliticalStatus())) {
                transValue(4, stuZhengzhimianmao, studentBean.getPoliticalStatus());
                stuZhengzhimianmao.setVisibility(View.VISIBLE);
            } else {
                stuZhengzhimianmao.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getHeight())) {
                // Height gets a unit suffix, so "175" displays as "175cm".
                stuShengao.setText(studentBean.getHeight() + "cm");
                stuShengao.setVisibility(View.VISIBLE);
            } else {
                stuShengao.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getApartmentInfo())) {
                stuApartmentInfo.setText(studentBean.getApartmentInfo());
                stuApartmentInfo.setVisibility(View.VISIBLE);
            } else {
                stuApartmentInfo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getBloodType())) {
                transValue(R.array.blood_item, R.array.blood_code, stuXuexing, studentBean.getBloodType());
                stuXuexing.setVisibility(View.VISIBLE);
            } else {
                stuXuexing.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getBeginTime())) {
                stuComeInCollegeTime.setText(studentBean.getBeginTime());
                stuComeInCollegeTime.setVisibility(View.VISIBLE);
            } else {
                stuComeInCollegeTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getAcademicBackground())) {
                transValue(6, stuXueli, studentBean.getAcademicBackground());
                stuXueli.setVisibility(View.VISIBLE);
            } else {
                stuXueli.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getEduSystem())) {
                stuXuezhi.setText(studentBean.getEduSystem());
                stuXuezhi.setVisibility(View.VISIBLE);
            } else {
                stuXuezhi.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getDegree())) {
                transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, stuXuewei, studentBean.getDegree());
                stuXuewei.setVisibility(View.VISIBLE);
            } else {
                stuXuewei.setVisibility(View.GONE);
            }
            // Type and study way are passed on with no emptiness check, and their views are never
            // hidden by this method.
            transValue(R.array.student_type, R.array.student_type_code, stuType, studentBean.getType());
            // Concatenating with "" turns getFullTime's value into a String, so transValue always
            // receives a non-null string here.
            transValue(R.array.study_way_item, R.array.study_way_code, stuStudyWay, studentBean.getFullTime() + "");
            if (!TextUtils.isEmpty(studentBean.getTutorName())) {
                stuDaoshi.setText(studentBean.getTutorName());
                stuDaoshi.setVisibility(View.VISIBLE);
            } else {
                stuDaoshi.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getForeignLanguageLevel())) {
                stuWaiyu.setText(studentBean.getForeignLanguageLevel());
                stuWaiyu.setVisibility(View.VISIBLE);
            } else {
                stuWaiyu.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getEmail())) {
                stuEmail.setText(studentBean.getEmail());
                stuEmail.setVisibility(View.VISIBLE);
            } else {
                stuEmail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getPostalCode())) {
                stuYoubian.setText(studentBean.getPostalCode());
                stuYoubian.setVisibility(View.VISIBLE);
            } else {
                stuYoubian.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(studentBean.getAddress())) {
                stuAddress.setText(studentBean.getAddress());
                stuAddress.setVisibility(View.VISIBLE);
            } else {
                stuAddress.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(studentBean.getRemark())) {
                stuDesc.setText(studentBean.getRemark());
                stuDesc.setVisibility(View.VISIBLE);
            } else {
                stuDesc.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The view binder attaches listeners to leftButton and right_text and forwards both clicks
     * here; the case labels decide the action.
     */
    @Override
    @OnClick({R.id.leftButton, R.id.rightText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Hands the editor the last rendered student, the current college id and a flag
                // marking that it was opened from this screen; oStudentBean is non-null here
                // because only setViews makes the edit text visible.
                Intent intent = new Intent(context, StudentBasicInforActivity.class);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("OrganStudentBean", oStudentBean);
                intent.putExtra("fromApartment", true);
                // The request code lets onActivityResult pick out this editor's result.
                startActivityForResult(intent, REQUEST_UPDATE_INFO);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save triggers a reload, and only when the screen was opened with a
        // studentId; a screen built from the bed record alone keeps its old data.
        if (REQUEST_UPDATE_INFO == requestCode && RESULT_OK == resultCode) {
            if (!TextUtils.isEmpty(studentId)) {
                getOrganStudentBean(studentId);
            }

        }
    }

    /**
     * Loads one student by id and renders it. The progress indicator shown here is stopped on
     * every outcome: success, error code, JSON failure and network failure.
     */
    private void getOrganStudentBean(String studentId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token, the current college id and the student id all travel in the query string of
        // the GET request.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("studentId", studentId);

        http.send(HttpRequest.HttpMethod.GET,
                Config.GET_STUDENT_INFO,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get employee info" + responseInfo.result);
                        try {
                            JSONObject o = new JSONObject(responseInfo.result);
                            // optInt returns 0 when code is missing or not numeric, which takes
                            // the error branch and shows 0 as the code.
                            Log.d("info", "code" + String.valueOf(o.optInt("code")));
                            if (o.optInt("code") == 200) {
                                // getJSONObject throws JSONException when body is missing, which
                                // lands in the catch block below.
                                JSONObject body = o.getJSONObject("body");
                                OrganStudentBean osb = JSONBuilder.getBuilder().jsonToObject(body.toString(), OrganStudentBean.class);
                                // Progress stops before rendering, and setViews then overwrites
                                // the values of any earlier render.
                                stopProcess();
                                setViews(osb);
                            } else {
                                stopProcess();
                                // The toast joins the server's code and message after a fixed
                                // prefix, for example code 500 gives 获取数据失败:500 followed by the
                                // message.
                                showCustomToast("获取数据失败:" + o.optInt("code") + " " + o.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取数据失败:" + e.getMessage());
                        }
                    }

                    // Network-level failure: s is the error text supplied by xUtils, shown after
                    // the fixed prefix.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败：" + s);
                    }
                });
    }
}
