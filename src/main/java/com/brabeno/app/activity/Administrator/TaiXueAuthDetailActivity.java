/*
 * Shows one authentication request, passed in the Intent as an Appeal, and lets an administrator
 * decide it. onCreate binds the views; initView lays out the action buttons for the request's
 * status string (unapproved, passed or unpassed) and sends a search for matching organisation
 * members; fillData copies the request into the form; and initData attaches the MyAdapter that the
 * search callback fills. The action button leads to approve (link to the checked member),
 * memberCreate (add a new member), reject (revoke) or fail (refuse), and fail and reject then
 * redraw the screen as unpassed. The fields type, orgMembers and mAdapter carry state between
 * these steps.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.DynamicListImageAdapter;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrgMembers;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.CustomHorizontalListView;
import com.brabeno.app.view.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NormalActivity supplies what this class uses without declaring it: context,
 * showProcess/stopProcess, showCustomToast, the dialog helpers with the dialog, okButton and
 * cancelButton fields they set, OnDialogClick, and the View.OnClickListener type that lets
 * initView pass this as a listener.
 */
public class TaiXueAuthDetailActivity extends NormalActivity{

    /**
     * The bound fields are package-private because the binder class in this package assigns them
     * directly; making one private would stop that assignment from compiling.
     */
    @Bind(R.id.civ_icon)
    CircleImageView civIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_last_apply_time_value)
    TextView tvLastApplyTimeValue;
    @Bind(R.id.tv_handle_time)
    TextView tv_handle_time;
    @Bind(R.id.tv_handle_time_value)
    TextView tv_handle_time_value;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_gender_and_id_type)
    TextView tvGenderAndIdType;
    @Bind(R.id.stu_type_lay)
    LinearLayout stu_type_lay;
    @Bind(R.id.tv_stuType_value)
    TextView tv_stuType_value;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_faculty)
    TextView tv_faculty;
    @Bind(R.id.tv_faculty_value)
    TextView tvFacultyValue;
    @Bind(R.id.major_layout)
    LinearLayout major_layout;
    @Bind(R.id.tv_major_value)
    TextView tvMajorValue;
    @Bind(R.id.class_layout)
    LinearLayout class_layout;
    @Bind(R.id.tv_class_value)
    TextView tvClassValue;
    @Bind(R.id.tv_edu_start_date_value)
    TextView tvEduStartDateValue;
    @Bind(R.id.tv_card_num_value)
    TextView tv_card_num_value;
    @Bind(R.id.tv_student_num)
    TextView tvStudentNum;
    @Bind(R.id.tv_student_num_value)
    TextView tvStudentNumValue;
    @Bind(R.id.tv_identify_value)
    TextView tvIdentifyValue;
    @Bind(R.id.position_lay)
    LinearLayout position_lay;
    @Bind(R.id.tv_position_value)
    TextView tvPositionValue;
    @Bind(R.id.tv_more_value)
    TextView tv_more_value;
    @Bind(R.id.reason_layout)
    LinearLayout reason_layout;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    @Bind(R.id.tv_reason_value)
    TextView tv_reason_value;
    @Bind(R.id.hsv_images)
    CustomHorizontalListView hsvImages;
    //匹配搜索
    @Bind(R.id.tv_match_search)
    TextView tvMatchSearch;
    //匹配结果列表
    @Bind(R.id.listview)
    ListViewForScrollView listview;
    //通过并写入人员库
    @Bind(R.id.tv_pass_and_update_telephone)
    TextView tvPassAndUpdateTelephone;
    //未通过
    @Bind(R.id.tv_unpass)
    TextView tvUnpass;
    //无数据
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    //查看用户
    @Bind(R.id.ll_user_lay)
    LinearLayout llUserLay;
    //审核人布局
    @Bind(R.id.operation_lay)
    LinearLayout operation_lay;
    //操作信息
    @Bind(R.id.operation_user_lay)
    LinearLayout operation_user_lay;
    //操作信息
    @Bind(R.id.operation_user_value)
    TextView operation_user_value;

    private String TAG=TaiXueAuthDetailActivity.class.getSimpleName();

    /**
     * The request on screen. fail and reject overwrite its reason in place and redraw it with
     * fillData, so after those calls it holds the reason just submitted, not a reloaded copy.
     */
    private Appeal mAppeal;
    /**
     * Last body of the match search. It is replaced on every successful search, even when it holds
     * no members, and initData builds a new adapter from whatever it holds at that moment; it is
     * null before the first answer.
     */
    private OrgMembers orgMembers;
    /**
     * Created in initData and replaced each time initData runs again, which also discards its
     * checked member id.
     */
    private MyAdapter mAdapter;
    /**
     * Status string that drives initView, onClick's re-review step and the row checkboxes. It
     * changes to unapproved on re-review and to unpassed after a successful fail or reject, and
     * each change is followed by initView.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_auth_detail);
        // Must come after setContentView and before initView and fillData, which all write to the
        // bound views.
        ButterKnife.bind(this);
        setTitle("认证申请详情");
        mAppeal = (Appeal) this.getIntent().getSerializableExtra("Appeal");
        type = getIntent().getStringExtra("type");//unapproved:待处理申请 passed:已通过 unpassed:未通过
        LogForYJP.i(TAG,type);
        //初始化view
        initView();
        //填充数据
        if (null != mAppeal) {
            fillData();
        }
        // Runs after initView has already sent the match search. xUtils delivers the answer on the
        // main thread after onCreate returns, so mAdapter exists by the time the callback calls
        // setOrgMembers.
        initData();
    }
    /**
     * Lays out the screen for type. Every branch sets the pass/update button's text and colour and
     * the refuse view's text, colour and listener, shows or hides the handling-time and reason
     * rows, and starts a new match search. onClick dispatches on the pass/update button's text
     * rather than on type, so the texts written here double as commands: '复审' re-reviews, '撤销认证'
     * revokes, and anything else passes. A type other than the three strings changes nothing and
     * sends no search.
     */
    private void initView() {
        if(type.equals("unapproved")){
            tv_handle_time.setVisibility(View.GONE);
            tv_handle_time_value.setVisibility(View.GONE);
            tvPassAndUpdateTelephone.setText("通过并写入人员库");
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.green));
            tvUnpass.setText("不通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.red));
            // Only in this state does the refuse view keep a listener: the activity itself, in
            // place of the binder's debounced one, so a tap reaches onClick's tv_unpass case.
            tvUnpass.setOnClickListener(this);
            reason_layout.setVisibility(View.GONE);
            matchSearchOrgMember();
        }else if(type.equals("passed")){
            // tvMatchSearch is hidden here and in the unpassed branch but shown by no branch, so
            // after a re-review it stays hidden for the rest of this screen's life.
            tvMatchSearch.setVisibility(View.GONE);
            tvPassAndUpdateTelephone.setText("撤销认证");
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.red));
            tv_handle_time.setVisibility(View.VISIBLE);
            tv_handle_time_value.setVisibility(View.VISIBLE);
            tvUnpass.setText("已通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.green));
            // The refuse view becomes a status label; with a null listener, taps on it do nothing.
            tvUnpass.setOnClickListener(null);
            reason_layout.setVisibility(View.GONE);
            matchSearchOrgMember();
        }else if(type.equals("unpassed")){
            tvMatchSearch.setVisibility(View.GONE);
            tvPassAndUpdateTelephone.setVisibility(View.VISIBLE);
            // This text makes onClick switch back to the unapproved layout locally, without
            // calling the server.
            tvPassAndUpdateTelephone.setText("复审");
            tvPassAndUpdateTelephone.setBackgroundColor(getResources().getColor(R.color.green));
            tv_handle_time.setVisibility(View.VISIBLE);
            tv_handle_time_value.setVisibility(View.VISIBLE);
            tvUnpass.setText("未通过");
            tvUnpass.setBackgroundColor(getResources().getColor(R.color.red));
            tvUnpass.setOnClickListener(null);
            reason_layout.setVisibility(View.VISIBLE);
            matchSearchOrgMember();
        }
    }
    private void initData() {
        // A fresh adapter starts with no checked member. In onCreate orgMembers is still null, so
        // the list is empty until the search answers; after fail or reject the adapter reuses the
        // previous search result.
        mAdapter=new MyAdapter(orgMembers);
        listview.setAdapter(mAdapter);
    }
    /**
     * Copies the request into the form. The avatar and nickname are set only when the request has
     * a user, and the reviewer block shows only when a handle time is set. The role type 0, 1 or 2
     * chooses student, staff or alumni labels and which of the student-type, major, class and
     * position rows are visible. It only writes what each branch touches, so on a second call the
     * rows it leaves alone keep their earlier state.
     */
    private void fillData() {
        if(null!= mAppeal.getUser()) {
            ImageLoader.getInstance().displayImage(mAppeal.getUser().getSmallPortrait(), civIcon, App.getImageLoaderDisplayOpition());
            tvNickname.setText(mAppeal.getUser().getNickName());
        }
        tvLastApplyTimeValue.setText(mAppeal.getCreateTime());
        if(!TextUtils.isEmpty(mAppeal.getHandleTime())){
            operation_lay.setVisibility(View.VISIBLE);
            operation_user_lay.setVisibility(View.VISIBLE);
            tv_handle_time_value.setText(mAppeal.getHandleTime());
            // A null name or phone becomes '' so concatenation never prints 'null'. With name N
            // and phone P the label reads 'N(P)'; with an empty phone it reads just 'N'.
            String operation_user_name_value=mAppeal.getAuthUserName()==null?"":mAppeal.getAuthUserName();
            String operation_user_phone_value=mAppeal.getAuthUserPhone()==null?"":mAppeal.getAuthUserPhone();
            if (!TextUtils.isEmpty(operation_user_phone_value)) {
                operation_user_value.setText(operation_user_name_value  + "(" + operation_user_phone_value + ")");
            } else {
                operation_user_value.setText(operation_user_name_value);
            }
        }else {
            operation_lay.setVisibility(View.GONE);
            operation_user_lay.setVisibility(View.GONE);
        }
        String user_sex_show="";
        int sex=mAppeal.getSex();
        // 0 shows 男 (male) and every other int value shows 女 (female).
        if(sex==0){
            user_sex_show="男";
        }else{
            user_sex_show="女";
        }
        tvGenderAndIdType.setText(user_sex_show);
        tvTelephone.setText( mAppeal.getPhone());
        // The request stores only a college id; SelectCollegeActivity.getCollegeNameById turns it
        // into the school name shown.
        tvSchoolName.setText(SelectCollegeActivity.getCollegeNameById(this,mAppeal.getCollegeId()));
        tvIdentifyValue.setText(mAppeal.getIdcard());
        tv_more_value.setText(mAppeal.getMoreExplain());
        tv_card_num_value.setText(mAppeal.getCardSerial());
        tv_reason_value.setText(mAppeal.getReason()==null?"":mAppeal.getReason());
        String role="";
        // Students show student type, major, class and student number, and the position row is
        // hidden. The student-type code is passed with the student_type and student_type_code
        // arrays to transValue, which fills tv_stuType_value.
        if(mAppeal.getType()==0){//学生
            stu_type_lay.setVisibility(View.VISIBLE);
            String stuType=mAppeal.getStuType()!=null?mAppeal.getStuType():"";
            transValue(R.array.student_type,R.array.student_type_code,tv_stuType_value,stuType);
            tv_faculty.setText("院        系:");
            tvFacultyValue.setText(mAppeal.getFaculty());
            major_layout.setVisibility(View.VISIBLE);
            tvMajorValue.setText(mAppeal.getProgram());
            class_layout.setVisibility(View.VISIBLE);
            tvClassValue.setText(mAppeal.getClassName());
            tvStudentNum.setText("学        号:");
            tvStudentNumValue.setText(mAppeal.getStudentNo());
            tvEduStartDateValue.setText(mAppeal.getEntranceDate());
            position_lay.setVisibility(View.GONE);
            role="学生";
        }else if(1==mAppeal.getType()){//教工
            // Staff reuse the faculty and student-number rows for department and employee number,
            // put the hire date in the start-date row, and show position instead of major and
            // class.
            stu_type_lay.setVisibility(View.GONE);
            tv_faculty.setText("部        门:");
            tvFacultyValue.setText(mAppeal.getOrganization());
            major_layout.setVisibility(View.GONE);
            class_layout.setVisibility(View.GONE);
            tvStudentNum.setText("工        号:");
            tvStudentNumValue.setText(mAppeal.getEmployeeNo());
            tvEduStartDateValue.setText(mAppeal.getHiredate());
            position_lay.setVisibility(View.VISIBLE);
            tvPositionValue.setText(mAppeal.getPosition());
            role="教工";
        }else if(2==mAppeal.getType()){//校友
            // Alumni use the same rows as students except the student-type row, which stays
            // hidden.
            stu_type_lay.setVisibility(View.GONE);
            tv_faculty.setText("院        系:");
            tvFacultyValue.setText(mAppeal.getFaculty());
            major_layout.setVisibility(View.VISIBLE);
            tvMajorValue.setText(mAppeal.getProgram());
            class_layout.setVisibility(View.VISIBLE);
            tvClassValue.setText(mAppeal.getClassName());
            tvStudentNum.setText("学        号:");
            tvStudentNumValue.setText(mAppeal.getStudentNo());
            tvEduStartDateValue.setText(mAppeal.getEntranceDate());
            position_lay.setVisibility(View.GONE);
            role="校友";
        }else{
            // Unknown role types only change the label; visibility and the role-specific texts
            // keep whatever they had.
            role="未设置";
        }
        // For example, name N with type 0 shows 'N（学生）', and with type 5 shows 'N（未设置）'.
        tvTrueName.setText(mAppeal.getName()+"（"+role+"）");
        // 照片
        List<ImageDetail> images = mAppeal.getImages();
        if( null != images && images.size() > 0){
             // Each ImageDetail serves as both the large and the small image of its container, so
             // the strip and the full-screen viewer use the same picture.
             final ImageContainer[] imageContainers=new ImageContainer[images.size()];
            for (int i = 0; i < images.size(); i++) {
                ImageDetail detail= images.get(i);
                imageContainers[i]=new ImageContainer();
                imageContainers[i].setLarge(detail);
                imageContainers[i].setSmall(detail);
            }
            hsvImages.setAdapter(new DynamicListImageAdapter(context,imageContainers));
            // The final array is captured by the listener and sent with the tapped index, so the
            // viewer opens at the picture that was tapped. A list from Arrays.asList implements
            // Serializable, which the putExtra cast relies on.
            hsvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positionInner, long id) {
                    Intent intent=new Intent(context, DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", positionInner);
                    intent.putExtra("images", (Serializable)Arrays.asList(imageContainers));
                    startActivity(intent);
                }
            });
        }else{
            // A null or empty image list hides the strip entirely.
            hsvImages.setVisibility(View.GONE);
        }

    }
    /**
     * Single handler for the four views the binder wires, plus tv_unpass when initView sets this
     * activity on it directly; each case is chosen by view id.
     */
    @Override
    @OnClick({R.id.tv_match_search,R.id.tv_pass_and_update_telephone,R.id.tv_unpass,R.id.ll_user_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_lay://用户信息
                // Opens the applicant's profile only when the request carries a user id; otherwise
                // the tap falls through to break and nothing happens.
                if(null != mAppeal && !TextUtils.isEmpty(mAppeal.getUserId())) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("userId", mAppeal.getUserId());
                    startActivity(intent);
                    return;
                }
                break;
            case R.id.tv_match_search://匹配搜索
                // Repeats the search initView sent when the screen opened; the callback replaces
                // orgMembers and the adapter's list.
                matchSearchOrgMember();
                break;
            case R.id.tv_pass_and_update_telephone://通过并写入人员库
                // The action depends on the button text set by initView or by the search callback,
                // not on type.
                String btnText=tvPassAndUpdateTelephone.getText().toString();
                if(!TextUtils.isEmpty(btnText) && btnText.equals("复审")){
                    // Re-review is local only: type becomes unapproved and initView reruns, which
                    // shows the pass and refuse buttons again and starts a new search. The server
                    // learns nothing until the reviewer passes or refuses.
                    type="unapproved";
                    initView();
                }else if(!TextUtils.isEmpty(btnText) && btnText.equals("撤销认证")){//撤销认证
                    SimpleInputDialog(this, "撤销认证", "请输入撤销理由(500字以内)", "", new OnDialogClick() {
                        @Override
                        public void onClick(String value) {
                            // An empty input is replaced by a fixed text, so reject always sends a
                            // non-empty reason.
                            String reason = TextUtils.isEmpty(value) ? "审核人未填写撤销理由" : value;
                            dialog.cancel();
                            reject(reason);
                        }
                    },  -1, 500);
                    // cancelButton refers to the dialog SimpleInputDialog has just built, so its
                    // listener can only be set after that call returns.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    // The search callback hides tvNoData when it lists matches, so GONE here means
                    // the reviewer must pick one, and approve then links the request to the
                    // checked member. Otherwise the request is passed by creating a new member
                    // with memberCreate.
                    if (tvNoData.getVisibility() == View.GONE) {
                        LogForYJP.i(TAG, "mAdapter.getCheckedMemberId()-->" + mAdapter.getCheckedMemberId());
                        // isEmpty also covers null, which is the adapter's value when no row is
                        // checked or when the checked row was unchecked.
                        if (TextUtils.isEmpty(mAdapter.getCheckedMemberId())) {
                            showCustomToast("请先选择匹配的用户！");
                            return;
                        }
                        CustomDialog(this, "请确认","是否确认将【"+mAppeal.getName()+"】允许为认证用户并修改其手机号码？", 0);
                        // okButton and cancelButton belong to the dialog CustomDialog has just
                        // shown, so both listeners must be set after the call; approve runs only
                        // on confirmation.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                approve();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        // Returning keeps the create-member dialog below from replacing this one.
                        return;
                    }
                    CustomDialog(this, "请确认","是否确认将【"+mAppeal.getName()+"】允许为认证用户，并将其信息自动写入到人员库中？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            memberCreate();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
                break;
            case R.id.tv_unpass://不通过
                SimpleInputDialog(this, "拒绝认证申请", "请输入拒绝理由(500字以内)", "", new OnDialogClick() {
                    @Override
                    public void onClick(String value) {
                        // As with revoke, an empty reason is replaced by a fixed text before fail
                        // sends it.
                        String reason = TextUtils.isEmpty(value) ? "审核人未填写理由" : value;
                       dialog.cancel();
                        fail(reason);
                    }
                },  -1, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
    //新增人员
    private void memberCreate() {
        // Passes the request by adding the applicant to the member records: a PUT to CREATE_MEMBER
        // with the request id and the reviewer id. On code 200 in the unapproved state, the body
        // is read as a UserMember; for role 0, 1 or 2 the matching basic-info page opens with the
        // new record, the refresh broadcast is sent and this screen closes. Any other code shows
        // the code, message and exception description in a toast. A success with another type or
        // role leaves the screen as it was.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",mAppeal.getId());//认证申请的Id
        params.addQueryStringParameter("approverId",AppConstants.USERINFO.getId());//审核人 用户Id
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.CREATE_MEMBER, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopping the progress indicator first, here and in onFailure, clears it
                        // whatever happens next.
                        stopProcess();
                        LogForYJP.i(TAG, Config.CREATE_MEMBER);
                        LogForYJP.i(TAG, "memberCreate--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt gives 0 when code is absent, so a reply without it takes the
                            // error branch and the toast starts with '0 : '; optString gives ''
                            // for absent fields.
                            if (jsonObject.optInt("code") == 200) {// 成功
                                if(type.equals("unapproved")) {
                                     // getJSONObject throws when body is missing, which lands in
                                     // the catch and shows the generic data-error toast.
                                     JSONObject body=jsonObject.getJSONObject("body");
                                     UserMember userMember=JSONBuilder.getBuilder().jsonToObject(body.toString(), UserMember.class);
                                     if(null!=userMember){
                                         int userRole=userMember.getType();
                                         if(userRole==0){
                                             OrganStudentBean organStudentBean=userMember.getStudentBean();
                                             // The new record opens in the student basic-info page
                                             // with its college id. The broadcast with action
                                             // com.brabeno.app.update.authapply goes to any
                                             // registered receiver, and finish then closes this
                                             // screen.
                                             startActivity(new Intent(context, StudentBasicInforActivity.class).putExtra("collegeId", organStudentBean.getCollegeId()).putExtra("OrganStudentBean",organStudentBean));
                                             Intent intent = new Intent();
                                             intent.setAction("com.brabeno.app.update.authapply");
                                             sendBroadcast(intent);
                                             finish();
                                         }else if(1==userRole){
                                             OrganEmployeeBean organEmployeeBean=userMember.getEmployeeBean();
                                             startActivity(new Intent(context, TeacherBasicInforActivity.class) .putExtra("collegeId", organEmployeeBean.getCollegeId()).putExtra("OrganEmployeeBean",organEmployeeBean));
                                             Intent intent = new Intent();
                                             intent.setAction("com.brabeno.app.update.authapply");
                                             sendBroadcast(intent);
                                             finish();
                                         }else if(2==userRole){
                                             AlumniInfo alumniInfo=userMember.getAlumniInfo();
                                             startActivity(new Intent(context, AlumniBasicInforActivity.class) .putExtra("collegeId", alumniInfo.getCollegeId()).putExtra("AlumniInfo",alumniInfo));
                                             Intent intent = new Intent();
                                             intent.setAction("com.brabeno.app.update.authapply");
                                             sendBroadcast(intent);
                                             finish();
                                         }
                                     }
                                }
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message") + " "
                                        + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "memberCreate--onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                }
        );
    }

    //审批认证申请-不通过
    private void fail(final String reason) {
        // Refuses the request: a PUT to FAIL with the request id, reviewer id and reason. On 200
        // it hides the pass button, sets type to unpassed and reruns initView, whose unpassed
        // branch shows that button again as '复审' and starts a new search. It then stores the
        // reason on mAppeal, refills the form so the reason row shows it, rebuilds the adapter
        // from the last search result and sends the refresh broadcast.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",mAppeal.getId());//待审批的认证用户的Id
        params.addQueryStringParameter("approverId",AppConstants.USERINFO.getId());//审核人id
        params.addQueryStringParameter("reason",reason);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.FAIL, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {// 成功
                                tvPassAndUpdateTelephone.setVisibility(View.GONE);
                                type="unpassed";
                                initView();
                                if(null!=mAppeal){
                                    // Stored locally so fillData can show the reason without
                                    // reloading the request.
                                    mAppeal.setReason(reason);
                                    fillData();
                                }
                                // initData runs before the new search sent by initView has
                                // answered, so the fresh adapter first shows the previous result
                                // and is then updated through setOrgMembers, because the callback
                                // reads the mAdapter field when it runs.
                                initData();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.update.authapply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message") + " "
                                        + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "fail--onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                }

        );
    }

    //撤销认证
    private void reject(final String reason) {
        // Revokes a passed request: it sends the same parameters as fail, to REJECT. Success
        // handling matches fail, so the screen then shows the request as unpassed, with the revoke
        // reason in the reason row.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",mAppeal.getId());//待审批的认证用户的Id
        params.addQueryStringParameter("approverId",AppConstants.USERINFO.getId());//审核人id
        params.addQueryStringParameter("reason",reason);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.REJECT, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "fail--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {// 成功
                                tvPassAndUpdateTelephone.setVisibility(View.GONE);
                                type="unpassed";
                                initView();
                                if(null!=mAppeal){
                                    mAppeal.setReason(reason);
                                    fillData();
                                }
                                initData();
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.update.authapply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message") + " "
                                        + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "fail--onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                }

        );
    }



    /**
     * 审批认证申请--通过
     */
    private void approve() {
        // Passes the request by linking it to the checked existing member: a PUT to APPROVE with
        // the request id, reviewer id and memberId. On 200 the pass button gets a done text and
        // stops being clickable, the refuse view is hidden and the broadcast is sent; type and the
        // list are left unchanged.
        showProcess();
        LogForYJP.i(TAG, "mAppeal:" + mAppeal);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mAppeal.getId());//待审批的认证用户的Id
        params.addQueryStringParameter("approverId", AppConstants.USERINFO.getId());//审核人id
        // Read from the adapter when the reviewer confirms; onClick checked that it was non-empty
        // just before showing the dialog.
        params.addQueryStringParameter("memberId",mAdapter.getCheckedMemberId());//组织机构认证人员的id
        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.APPROVE, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, Config.APPROVE);
                        LogForYJP.i(TAG, "approve--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {// 成功
                                tvPassAndUpdateTelephone.setText("已通过认证并更新手机号");
                                tvPassAndUpdateTelephone.setClickable(false);
                                tvUnpass.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.setAction("com.brabeno.app.update.authapply");
                                sendBroadcast(intent);
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message") + " "
                                        + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "approve--onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                }

        );
    }


    /**
     * 认证-匹配搜索
     */
    private void matchSearchOrgMember() {
        // Looks for organisation members matching the applicant: a GET to SEARCH_ORG_MEMBER with
        // college id, role type and name, plus idcard only when the request has one. On 200 the
        // body replaces orgMembers, and its type picks students, employees or alumni. With at
        // least one entry the list is shown and handed to the adapter; otherwise the no-data text
        // shows and, while unapproved, the pass button is reset to its pass text. A body type
        // outside 0 to 2 changes no views.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", mAppeal.getCollegeId());//学校id
        params.addQueryStringParameter("type", mAppeal.getType() + "");//用户角色  学生：0 ，教工：1，校友：2；
        params.addQueryStringParameter("name", mAppeal.getName());//姓名
        if (!TextUtils.isEmpty(mAppeal.getIdcard())) {//身份证号
            params.addQueryStringParameter("idcard", mAppeal.getIdcard());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.SEARCH_ORG_MEMBER, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "matchSearchOrgMember--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {// 成功
                                orgMembers = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), OrgMembers.class);
                                LogForYJP.i(TAG, "orgMemberBeanList--->" + orgMembers);
                                if (orgMembers.getType() == 0) {//学生
                                    if (null != orgMembers.getStudents() && orgMembers.getStudents().size() >= 1) {
                                        // Hiding tvNoData here is what onClick later reads as
                                        // 'matches listed', so the pass button then requires a
                                        // checked row.
                                        tvNoData.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        mAdapter.setOrgMembers(orgMembers);
                                    } else {
                                        // The adapter is not told about an empty result, so it
                                        // keeps the previous members and checked id behind the
                                        // hidden list; the visible tvNoData makes onClick ignore
                                        // them and create a member instead.
                                        tvNoData.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                        if(type.equals("unapproved")) {
                                            // Only the unapproved state rewrites the button,
                                            // because in the other states its text is the
                                            // re-review or revoke command that onClick dispatches
                                            // on.
                                            tvPassAndUpdateTelephone.setText("通过并写入人员库");
                                        }
                                    }
                                } else if (orgMembers.getType() == 1) {//教工
                                    if (null != orgMembers.getEmployees() && orgMembers.getEmployees().size() >= 1) {
                                        tvNoData.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        mAdapter.setOrgMembers(orgMembers);
                                    } else {
                                        tvNoData.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                        if(type.equals("unapproved")) {
                                            tvPassAndUpdateTelephone.setText("通过并写入人员库");
                                        }
                                    }
                                } else if (orgMembers.getType() == 2) {//校友
                                    if (null != orgMembers.getAlumnis() && orgMembers.getAlumnis().size() >= 1) {
                                        tvNoData.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        mAdapter.setOrgMembers(orgMembers);
                                    } else {
                                        tvNoData.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                        if(type.equals("unapproved")) {
                                            tvPassAndUpdateTelephone.setText("通过并写入人员库");
                                        }
                                    }
                                }
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message") + " "
                                        + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "matchSearchOrgMember--onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                }

        );
    }
    /**
     * Backs the match-result list, and the role type of the held OrgMembers chooses which list
     * every method reads. getView builds each row, a row tap opens that member's basic-info page,
     * and the checkbox records checkedMemberId, which onClick checks and approve sends.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Separate from the activity's field of the same name; only the constructor and
         * setOrgMembers change it.
         */
        private OrgMembers orgMembers;
        /**
         * Null until a row is checked. Checking another row overwrites it, and unchecking the row
         * it belongs to clears it.
         */
        private String checkedMemberId;//选中的人员ID
        public MyAdapter(OrgMembers orgMembers) {
            this.orgMembers = orgMembers;
        }
        /**
         * Swaps in a new result, redraws and scrolls the enclosing ScrollView to the top.
         * checkedMemberId is kept, so an id from the old list stays selected until another row is
         * checked or a row with that id is unchecked.
         */
        public void setOrgMembers(OrgMembers orgMembers) {
            this.orgMembers = orgMembers;
            notifyDataSetChanged();
            scroll_view.scrollTo(0, 0);
        }
        public String getCheckedMemberId() {
            return checkedMemberId;
        }
        /**
         * Returns the id at position in the list for the current role, or null for an unknown role
         * or a null list. The checkbox listener compares it with checkedMemberId to decide whether
         * an uncheck clears the selection.
         */
        private String getRowMemberId(int position) {
            if (orgMembers.getType() == 0 && null != orgMembers.getStudents()) {
                return orgMembers.getStudents().get(position).getId();
            } else if (orgMembers.getType() == 1 && null != orgMembers.getEmployees()) {
                return orgMembers.getEmployees().get(position).getId();
            } else if (orgMembers.getType() == 2 && null != orgMembers.getAlumnis()) {
                return orgMembers.getAlumnis().get(position).getId();
            }
            return null;
        }
        /**
         * Returns 0 for null data, a null list or an unknown role, so the list draws no rows
         * before the first search answers.
         */
        @Override
        public int getCount() {
            if (orgMembers == null) {
                return 0;
            }
            if (orgMembers.getType() == 0) {//学生
                return (orgMembers.getStudents() == null) ? 0: orgMembers.getStudents().size();
            } else if (orgMembers.getType() == 1) {//教工
                return (orgMembers.getEmployees() == null) ? 0: orgMembers.getEmployees().size();
            } else if (orgMembers.getType() == 2) {//校友
                return (orgMembers.getAlumnis() == null) ? 0: orgMembers.getAlumnis().size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            if (orgMembers == null) {
                return null;
            }
            if (orgMembers.getType() == 0) {//学生
                return (orgMembers.getStudents() == null) ? null: orgMembers.getStudents().get(position);
            } else if (orgMembers.getType() == 1) {//教工
                return (orgMembers.getEmployees() == null) ? null: orgMembers.getEmployees().get(position);
            } else if (orgMembers.getType() == 2) {//校友
                return (orgMembers.getAlumnis() == null) ? null: orgMembers.getAlumnis().get(position);
            }
            return null;
        }
        /**
         * Row ids are just positions; member ids come from getRowMemberId.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Returns null without data, but getCount is 0 then, so the list does not ask for a row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (orgMembers == null) {
                return null;
            }
            // A new row is inflated on every call and the recycled view is ignored, so no checkbox
            // state carries over. A redrawn row shows the layout's default checkbox state even
            // while checkedMemberId still points at it.
            view = LayoutInflater.from(TaiXueAuthDetailActivity.this).inflate(R.layout.item_taixue_auth_detail, null);
            ViewHolder holder = new ViewHolder(view);
            // Numbering is one-based: position 0 shows '1'.
            holder.tvNum.setText("" + (position + 1));
            if (orgMembers.getType() == 0) {//学生
                if (null != orgMembers.getStudents()) {
                    OrganStudentBean organStudentBean = orgMembers.getStudents().get(position);
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + organStudentBean.getName());
                    holder.tvTelephone.setText("电话:" + organStudentBean.getTelephone());
                    holder.tv_code.setText("学号:" + organStudentBean.getStudentNo());
                    // A null identity number shows just the label instead of 'null'.
                    holder.tv_identify_value2.setText(organStudentBean.getIdentityNo() != null ? "身份证号:" + organStudentBean.getIdentityNo() : "身份证号:");
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, organStudentBean.getCollegeId()));
                    // A non-empty user id on the member means it is already linked to an app user,
                    // shown as 已认证 (authenticated); otherwise the row shows 未认证.
                    if (!TextUtils.isEmpty(organStudentBean.getUserId())) {//已经认证过了
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }
                }
            } else if (orgMembers.getType() == 1) {//教工
                if (null != orgMembers.getEmployees()) {
                    OrganEmployeeBean organEmployeeBean = orgMembers.getEmployees().get(position);
                    ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + organEmployeeBean.getName());
                    holder.tvTelephone.setText("电话:" + organEmployeeBean.getTelephone());
                    holder.tv_code.setText("工号:" + organEmployeeBean.getEmployeeCode());
                    holder.tv_identify_value2.setText(organEmployeeBean.getIdentityNo() != null ? "身份证号:" + organEmployeeBean.getIdentityNo() : "身份证号:");
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, organEmployeeBean.getCollegeId()));
                    if (!TextUtils.isEmpty(organEmployeeBean.getUserId())) {//已经认证过了
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }
                }
            } else if (orgMembers.getType() == 2) {//校友
                if (null != orgMembers.getAlumnis()) {
                    AlumniInfo alumniInfo = orgMembers.getAlumnis().get(position);
                    ImageLoader.getInstance().displayImage(alumniInfo.getSmallImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                    holder.tvName.setText("姓名:" + alumniInfo.getName());
                    holder.tvTelephone.setText("电话:" + alumniInfo.getTelephone());
                    holder.tv_code.setText("学号:" + alumniInfo.getStudentNo());
                    holder.tv_identify_value2.setText(alumniInfo.getIdentityNo() != null ? "身份证号:" + alumniInfo.getIdentityNo() : "身份证号:");
                    holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, alumniInfo.getCollegeId()));
                    if (!TextUtils.isEmpty(alumniInfo.getUserId())) {//已经认证过了
                        holder.auth_status.setBackgroundColor(0xFF73D260);
                        holder.auth_status.setText("已认证");
                    } else {
                        holder.auth_status.setBackgroundColor(0xFFFF8B78);
                        holder.auth_status.setText("未认证");
                    }
                }
            }
            // Tapping a row opens the member's basic-info page for its role, with the same extras
            // memberCreate uses after creating a member.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orgMembers.getType() == 0) {//学生
                        if (null != orgMembers.getStudents()) {
                            OrganStudentBean organStudentBean = orgMembers.getStudents().get(position);
                            Intent intent = new Intent(context, StudentBasicInforActivity.class);
                            intent.putExtra("collegeId", organStudentBean.getCollegeId());
                            intent.putExtra("OrganStudentBean", organStudentBean);
                            startActivity(intent);
                        }
                    } else if (orgMembers.getType() == 1) {//教工
                        if (null != orgMembers.getEmployees()) {
                            OrganEmployeeBean organEmployeeBean = orgMembers.getEmployees().get(position);
                            Intent intent = new Intent(context, TeacherBasicInforActivity.class);
                            intent.putExtra("collegeId", organEmployeeBean.getCollegeId());
                            intent.putExtra("OrganEmployeeBean", organEmployeeBean);
                            startActivity(intent);
                        }
                    } else if (orgMembers.getType() == 2) {//校友
                        if (null != orgMembers.getAlumnis()) {
                            AlumniInfo alumniInfo = orgMembers.getAlumnis().get(position);
                            Intent intent = new Intent(context, AlumniBasicInforActivity.class);
                            intent.putExtra("collegeId", alumniInfo.getCollegeId());
                            intent.putExtra("AlumniInfo", alumniInfo);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Each row's box is independent, so several can be ticked at once while
            // checkedMemberId holds one id. For example: tick row 1 (id A), tick row 2 (id B),
            // then untick row 1; B does not match row 1's id, so the id stays B. Untick row 2 next
            // and it becomes null.
            holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (orgMembers.getType() == 0) {//学生
                            if (null != orgMembers.getStudents()) {
                                OrganStudentBean organStudentBean = orgMembers.getStudents().get(position);
                                checkedMemberId = organStudentBean.getId();
                            }
                        } else if (orgMembers.getType() == 1) {//教工
                            if (null != orgMembers.getEmployees()) {
                                OrganEmployeeBean organEmployeeBean = orgMembers.getEmployees().get(position);
                                checkedMemberId = organEmployeeBean.getId();
                            }
                        } else if (orgMembers.getType() == 2) {//校友
                            if (null != orgMembers.getAlumnis()) {
                                AlumniInfo alumniInfo = orgMembers.getAlumnis().get(position);
                                checkedMemberId = alumniInfo.getId();
                            }
                        }
                    } else if (checkedMemberId != null && checkedMemberId.equals(getRowMemberId(position))) {
                        checkedMemberId = null;
                    }
                    LogForYJP.i(TAG, "checkedMemberId:" + checkedMemberId);
                }
            });
            //unapproved待处理申请，passed已通过，unpassed未通过
            if(type.equals("unapproved")) {
                holder.cbSelect.setVisibility(View.VISIBLE);
            } else if(type.equals("passed")) {
                holder.cbSelect.setVisibility(View.INVISIBLE);
            } else if(type.equals("unpassed")) {
                holder.cbSelect.setVisibility(View.INVISIBLE);
            }
            return view;
        }
        /**
         * One holder per inflated row; it is not stored on the view, because getView never reuses
         * rows.
         */
        class ViewHolder {
            @Bind(R.id.cb_select)
            CheckBox cbSelect;
            @Bind(R.id.tv_num)
            TextView tvNum;
            @Bind(R.id.civ_icon)
            CircleImageView civIcon;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_telephone)
            TextView tvTelephone;
            @Bind(R.id.tv_code)
            TextView tv_code;
            @Bind(R.id.tv_identify_value2)
            TextView tv_identify_value2;
            @Bind(R.id.auth_status)
            TextView auth_status;
            @Bind(R.id.tv_college)
            TextView tv_college;
            /**
             * Binding in the constructor fills every field before getView reads them.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
