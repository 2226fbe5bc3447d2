/*
 * Lets the user create a physical-exam task or edit an existing one, then posts it as JSON to the
 * server. When launched with an existing record, the activity fetches the full record by ID and
 * fills the form; otherwise it starts from defaults. Selections come back from child screens
 * through onActivityResult and are kept in two places: display text in the text views, and the
 * codes to submit in their view tags or in fields such as orgIds, selPeopleCnt and sexValue.
 * validate checks the form and then calls doSubmit, which rebuilds a Physical from that state. The
 * grid adapter shares physicalExamList with the activity, so each change to that list must be
 * followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.Administrator.PostSelectActivity;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExamVo;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomGrade;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.TaskSelectRoomObject;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NormalActivity supplies context, the progress and toast helpers, the date pickers, the
 * multiple-select dialog and the confirm dialog fields used by the grid adapter.
 */
public class AddBodyCheckActivity extends NormalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.et_body_check_name)
    EditText etBodyCheckName;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @Bind(R.id.ll_order_start_time)
    LinearLayout llOrderStartTime;
    @Bind(R.id.rg_check_people_type)
    RadioGroup rgCheckPeopleType;
    @Bind(R.id.rb_stu)
    RadioButton rbStu;
    @Bind(R.id.rb_emp)
    RadioButton rbEmp;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.ll_people_select)
    LinearLayout llPeopleSelect;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_nosex)
    TextView tvNoSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_order_obj)
    TextView tvOrderObj;
    @Bind(R.id.ll_order_obj_select)
    LinearLayout llOrderObjSelect;
    @Bind(R.id.tv_grades)
    TextView tvGrades;
    @Bind(R.id.ll_grades_select)
    LinearLayout llGradesSelect;
    @Bind(R.id.tv_employeeStatus)
    TextView tvEmployeeStatus;
    @Bind(R.id.ll_employeeStatus)
    LinearLayout llEmployeeStatus;
    @Bind(R.id.tv_employeeType)
    TextView tvEmployeeType;
    @Bind(R.id.ll_employeeType)
    LinearLayout llEmployeeType;
    @Bind(R.id.tv_jobName)
    TextView tvJobName;
    @Bind(R.id.ll_jobName)
    LinearLayout llJobName;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.ll_jobTitle)
    LinearLayout llJobTitle;
    @Bind(R.id.tv_employeeTitle)
    TextView tvEmployeeTitle;
    @Bind(R.id.ll_employeeTitle)
    LinearLayout llEmployeeTitle;
    @Bind(R.id.check_items_grid)
    WarpGridView checkItemsGrid;
    @Bind(R.id.add_item_btn)
    LinearLayout addItemBtn;



    /**
     * Each child screen gets its own request code, and onActivityResult uses that code to tell the
     * returning screens apart. The job title and job name pickers use the literal codes 9900 and
     * 9901 instead of named constants.
     */
    private final int SELECT_PEOPLE_ORG_STU_REQUEST = 10001;
    private final int SELECT_PEOPLE_ORG_EMP_REQUEST = 10002;
    private final int ADD_CHECK_ITEM_REQUEST = 1002;
    private final int SELECT_OBJ_TYPES_REQUEST = 1101;
    private final int SELECT_GRADES_REQUEST = 1102;
    private final int SELECT_SEX_REQUEST = 1103;

    /**
     * Created in initViews around physicalExamList itself rather than a copy, so removals made by
     * the adapter and additions made by the activity change the same list.
     */
    private BodyCheckItemGridAdapter itemAdapter;
    /**
     * Exam items in display order. The index a grid click sends to AddCheckItemActivity is an
     * index into this list, and it is used to replace the item when the edit comes back.
     */
    private List<PhysicalExam> physicalExamList = new ArrayList<>();
    /**
     * IDs of the organisations chosen for the exam; replaced wholesale by each selection result or
     * by the loaded record, and cleared when the user switches between students and employees.
     */
    private List<String> orgIds = new ArrayList<>();
    /**
     * Count of people reported by the selection screen; validate refuses to submit while it is 0.
     */
    private int selPeopleCnt;
    private int checkPeopleType; // 0 学生 1 教职工
    /**
     * Stored sex filter: 0 means no restriction, 1 male and 2 female. This is the value submitted,
     * not the raw code returned by the sex selection screen.
     */
    private int sexValue;

    /**
     * Parallel arrays from resources: the name at index i is shown for the code at index i when a
     * saved choiceObject is turned back into display text.
     */
    private String[] locaNames;
    private String[] locaCodes;

    /**
     * Starts as the record passed in the intent, which is used only for its ID, and is replaced by
     * the full record the server returns in getData. Non-null means the form is in edit mode, and
     * its ID is carried into the submitted record.
     */
    private Physical physicalObj = null;
    /**
     * While false, the radio-group listener still toggles row visibility but keeps the loaded
     * people selection; showDetailInfo sets it to false around its programmatic setChecked calls.
     */
    private boolean rgChangeListenerEnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_body_check);
        // The "item" extra decides the mode: absent means a new task, present means the record is
        // fetched and edited.
        physicalObj = (Physical)getIntent().getSerializableExtra("item");
        selPeopleCnt = 0;
        sexValue = 0;
        rgChangeListenerEnable = true;
        checkPeopleType = 0;
        // Keeps the keyboard from opening on entry even though the first field is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before getData, because showDetailInfo writes into the bound views
        // and uses locaNames and locaCodes.
        initViews();
        if(physicalObj != null){
            // Shows the "Edit physical exam" title; getData runs only in edit mode.
            tvTitle.setText("编辑体检");
            getData();
        }
    }

    private void initViews() {
        // Binds every @Bind field and the @OnClick handler; no view field may be used before this
        // call.
        ButterKnife.bind(this);

        rgCheckPeopleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // A real change of group invalidates the chosen organisations, so orgIds, the
                // count and the label are reset; the reset is skipped while a saved record is
                // loading.
                if(rgChangeListenerEnable){
                    orgIds.clear();
                    selPeopleCnt = 0;
                    tvPeople.setText("");
                }
                // Students use the object and grade rows and employees use the five employee rows;
                // only the rows for the current type are shown. Hidden rows keep their text and
                // tags, but doSubmit reads only the fields for the current type.
                switch (i){
                    case R.id.rb_stu:
                        checkPeopleType = 0;
                        llOrderObjSelect.setVisibility(View.VISIBLE);
                        llGradesSelect.setVisibility(View.VISIBLE);
                        llEmployeeStatus.setVisibility(View.GONE);
                        llEmployeeType.setVisibility(View.GONE);
                        llJobName.setVisibility(View.GONE);
                        llJobTitle.setVisibility(View.GONE);
                        llEmployeeTitle.setVisibility(View.GONE);
                        break;
                    case R.id.rb_emp:
                        checkPeopleType = 1;
                        llOrderObjSelect.setVisibility(View.GONE);
                        llGradesSelect.setVisibility(View.GONE);
                        llEmployeeStatus.setVisibility(View.VISIBLE);
                        llEmployeeType.setVisibility(View.VISIBLE);
                        llJobName.setVisibility(View.VISIBLE);
                        llJobTitle.setVisibility(View.VISIBLE);
                        llEmployeeTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Loaded once here so that showDetailInfo can map saved object codes back to names.
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        // A new task defaults its booking start to the current time from TimeUtils; edit mode
        // overwrites it with the saved value.
        tvOrderStartTime.setText(TimeUtils.getTimeString());
        itemAdapter = new BodyCheckItemGridAdapter(context,physicalExamList);
        checkItemsGrid.setAdapter(itemAdapter);
        checkItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an existing item runs the same date checks as the add button before the
                // item editor opens, so the editor always receives both interval dates.
                if(tvStartDate.getText().toString().equals("") ){
                    showCustomToast("请设置区间开始时间");
                }else if(tvEndDate.getText().toString().equals("")){
                    showCustomToast("请设置区间结束时间");
                }else if(tvOrderStartTime.getText().toString().equals("")){
                    showCustomToast("请设置预约开始时间");
                }else if(DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0,10),tvStartDate.getText().toString()) < 0 ){
                    showCustomToast("区间开始时间不能早于预约开始时间");
                }else if(DateTimePicker.compareDateByString(tvStartDate.getText().toString(),tvEndDate.getText().toString())  <0){
                    showCustomToast("区间结束时间不能早于开始时间");
                }else{
                    Intent intent = new Intent(context, AddCheckItemActivity.class);
                    intent.putExtra("startDate", tvStartDate.getText().toString());
                    intent.putExtra("endDate", tvEndDate.getText().toString());
                    // Sends the item and its index so the result can replace this entry instead of
                    // appending a new one.
                    PhysicalExam physicalExam = (PhysicalExam) parent.getItemAtPosition(position);
                    intent.putExtra("item",physicalExam);
                    intent.putExtra("pos",position);
                    startActivityForResult(intent, ADD_CHECK_ITEM_REQUEST);
                }
            }
        });
    }
    /**
     * Loads the full record for physicalObj's ID; the progress indicator stays up until a response
     * or failure arrives, and every exit path stops it.
     */
    private void getData(){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the response cache expiry for this request so a repeated open soon after an edit
        // does not show stale data.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalId", physicalObj.getId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_EXAM_TASK_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get body check Detail"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info","code"+jsonObject.optInt("code"));
                    // Only a body code of 200 fills the form; any other code shows that code and
                    // the server message and leaves the form as it is.
                    if(jsonObject.optInt("code")==200){
                        JSONObject body = jsonObject.getJSONObject("body");
                        // The parsed body replaces physicalObj, so later edits and the submitted
                        // ID come from the server copy rather than the intent extra.
                        physicalObj = JSONBuilder.getBuilder().jsonToObject(body.toString(), Physical.class);
                        showDetailInfo();
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
        });
    }

    /**
     * Copies the loaded record into the form and into the state fields that doSubmit reads, so an
     * unchanged form resubmits the same values.
     */
    private void showDetailInfo() {
        etBodyCheckName.setText(physicalObj.getProjectName());
        tvStartDate.setText(physicalObj.getStartDate());
        tvEndDate.setText(physicalObj.getEndDate());
        tvOrderStartTime.setText(physicalObj.getOrderTime());
        tvPeople.setText("已选择"+physicalObj.getAuthorityStudentCount()+"个人员");
        selPeopleCnt = physicalObj.getAuthorityStudentCount();
        // Takes the record's organisation list itself, so a later selection that clears orgIds
        // also empties that list.
        orgIds = physicalObj.getOrgList();

        List<PhysicalExam> physicalExams = physicalObj.getPhysicalExams();
        // Cleared and refilled rather than reassigned, because the adapter holds a reference to
        // this exact list.
        physicalExamList.clear();
        if(physicalExams!=null&&physicalExams.size()>0){
            physicalExamList.addAll(physicalExams);
        }
        itemAdapter.notifyDataSetChanged();

        // An empty sex string counts as 0. The branches below show the male icon for 1, the female
        // icon for 2 and the "no restriction" text for 0.
        sexValue = TextUtils.isEmpty(physicalObj.getSex()) ? 0: Integer.parseInt(physicalObj.getSex());
        if(sexValue == 1){
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.drawable.sexmale);
            tvNoSex.setVisibility(View.GONE);
        }else if(sexValue == 2){
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.drawable.sexfemale);
            tvNoSex.setVisibility(View.GONE);
        }else if(sexValue == 0){
            ivSex.setVisibility(View.GONE);
            tvNoSex.setVisibility(View.VISIBLE);
        }

        checkPeopleType = physicalObj.getType();
        // setChecked fires the group listener, which would wipe the orgIds and count just loaded;
        // with the flag false the listener only switches the visible rows.
        rgChangeListenerEnable = false;
        if(checkPeopleType == 0){
            rbStu.setChecked(true);
            if(!TextUtils.isEmpty(physicalObj.getGrade())){
                // A stored grade of "0" means no grade limit and is shown as empty text, which
                // doSubmit turns back into "0".
                if(physicalObj.getGrade().equals("0"))
                    tvGrades.setText("");
                else tvGrades.setText(physicalObj.getGrade());
            }
            // With no saved object, or no resource arrays, the tag is set to "0" so the object
            // picker gets a defined starting value.
            if(TextUtils.isEmpty(physicalObj.getChoiceObject()) || null == locaNames || null == locaCodes){
                tvOrderObj.setText("");
                tvOrderObj.setTag("0");
            }else {
                String key = physicalObj.getChoiceObject();
                if(key.equals("0")){
                    tvOrderObj.setText("");
                    tvOrderObj.setTag("0");
                }
                else if(key.contains(",")) {
                    String[] keys = key.split(",");
                    for (int i = 0; i < locaCodes.length; i++) {
                        if (key.contains(locaCodes[i])) {
                            tvOrderObj.setText(locaNames[i] + "等" + keys.length + "个");
                        }
                    }
                    // The tag keeps the full key so the picker can preselect it and doSubmit can
                    // send it unchanged.
                    tvOrderObj.setTag(key);
                }else{
                    for (int i = 0; i < locaCodes.length; i++) {
                        if (key.equals(locaCodes[i])) {
                            tvOrderObj.setText(locaNames[i]);
                        }
                    }
                    tvOrderObj.setTag(key);
                }
            }
        }else{
            rbEmp.setChecked(true);
            // Each employee filter is restored only when its code is present, with the name as
            // text and the code as tag, matching how doSubmit reads them.
            if(!TextUtils.isEmpty(physicalObj.getEmployeeStatus())) {
                tvEmployeeStatus.setText(physicalObj.getEmployeeStatusName());
                tvEmployeeStatus.setTag(physicalObj.getEmployeeStatus());
            }
            if(!TextUtils.isEmpty(physicalObj.getEmployeeType())) {
                tvEmployeeType.setText(physicalObj.getEmployeeTypeName());
                tvEmployeeType.setTag(physicalObj.getEmployeeType());
            }
            if(!TextUtils.isEmpty(physicalObj.getJobNameCode())){
                tvJobName.setText(physicalObj.getJobName());
                tvJobName.setTag(physicalObj.getJobNameCode());
            }
            if(!TextUtils.isEmpty(physicalObj.getJobTitleCode())){
                tvJobTitle.setText(physicalObj.getJobTitleName());
                tvJobTitle.setTag(physicalObj.getJobTitleCode());
            }
            if(!TextUtils.isEmpty(physicalObj.getEmployeeTitle())) {
                tvEmployeeTitle.setText(physicalObj.getEmployeeTitleName());
                tvEmployeeTitle.setTag(physicalObj.getEmployeeTitle());
            }
        }
        // Re-enabled so that later taps on the radio group clear the selection again.
        rgChangeListenerEnable = true;
    }

    @OnClick({R.id.submit_top_btn, R.id.tv_start_date, R.id.tv_end_date, R.id.ll_order_start_time, R.id.ll_people_select,
            R.id.ll_sex,R.id.ll_order_obj_select,R.id.ll_grades_select,R.id.ll_employeeStatus,R.id.ll_employeeType,
            R.id.ll_jobName,R.id.ll_jobTitle,R.id.ll_employeeTitle,R.id.add_item_btn})
    public void onViewClicked(View view) {
        // Every bound clickable view lands here; the view ID picks a date picker, a selection
        // screen or dialog, the item editor, or submission.
        switch (view.getId()) {
            case R.id.submit_top_btn:
                validate();
                break;
            case R.id.tv_start_date:
                showDateSelecterNormal(tvStartDate);
                break;
            case R.id.tv_end_date:
                showDateSelecterNormal(tvEndDate);
                break;
            case R.id.ll_order_start_time:
                showDateTimeSelecterNormal(tvOrderStartTime);
                break;
            case R.id.ll_people_select:
                if(checkPeopleType == 0){
                    Intent intent = new Intent(context, SelectStudentOrgActivity.class);
                    intent.putExtra("collegeId", BodyCheckMainActivity.collegeId);
                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,BodyCheckMainActivity.collegeId));
                    // The current orgIds go to the selection screen, and its result replaces them.
                    // Students and employees use different screens and request codes, chosen by
                    // checkPeopleType.
                    intent.putExtra("orgList", (Serializable) orgIds);
                    startActivityForResult(intent, SELECT_PEOPLE_ORG_STU_REQUEST);
                }else{
                    Intent intent = new Intent(context, SelectEmployeeOrgActivity.class);
                    intent.putExtra("collegeId", BodyCheckMainActivity.collegeId);
                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,BodyCheckMainActivity.collegeId));
                    intent.putExtra("orgList", (Serializable) orgIds);
                    startActivityForResult(intent, SELECT_PEOPLE_ORG_EMP_REQUEST);
                }

                break;
            case R.id.ll_sex:
                Intent i = new Intent(context, SexSelectActivity.class);
                i.putExtra("REQUESTFROM", 200);
                startActivityForResult(i, SELECT_SEX_REQUEST);
                break;
            case R.id.add_item_btn:
                // Same checks as a grid tap, so a new item is only created once both interval
                // dates exist and pass the date comparisons.
                if(tvStartDate.getText().toString().equals("") ){
                    showCustomToast("请设置开始时间");
                }else if(tvEndDate.getText().toString().equals("")){
                    showCustomToast("请设置结束时间");
                }else if(tvOrderStartTime.getText().toString().equals("")){
                    showCustomToast("请设置预约开始时间");
                }else if(DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0,10),tvStartDate.getText().toString()) < 0 ){
                    showCustomToast("开始时间不能早于预约开始时间");
                }else if(DateTimePicker.compareDateByString(tvStartDate.getText().toString(),tvEndDate.getText().toString())  <0){
                    showCustomToast("结束时间不能早于开始时间");
                }else{
                    Intent intent1 = new Intent(context, AddCheckItemActivity.class);
                    intent1.putExtra("startDate", tvStartDate.getText().toString());
                    intent1.putExtra("endDate", tvEndDate.getText().toString());
                    // No item or index is sent, so the result is appended as a new item.
                    startActivityForResult(intent1, ADD_CHECK_ITEM_REQUEST);
                }
                break;
            case R.id.ll_order_obj_select:
                Intent intent2 = new Intent(context, TaskSelectRoomObject.class);
                // The current object key goes along so the picker can show the existing choice; on
                // a new task the tag is still unset and nothing is passed.
                if(null != tvOrderObj.getTag()){
                    intent2.putExtra("choiceObject",tvOrderObj.getTag().toString());
                }
                intent2.putExtra("title", "体检对象");
                startActivityForResult(intent2, SELECT_OBJ_TYPES_REQUEST);
                break;
            case R.id.ll_grades_select:
                Intent intent3 = new Intent(context, TaskSelectRoomGrade.class);
                // The grade is passed as display text, which is also what doSubmit sends.
                if(!TextUtils.isEmpty(tvGrades.getText().toString()))
                    intent3.putExtra("grade",tvGrades.getText().toString());
                intent3.putExtra("title", "授权年级");
                startActivityForResult(intent3, SELECT_GRADES_REQUEST);
                break;
            case R.id.ll_employeeStatus:
                showMultipleSelectDialog(7,tvEmployeeStatus);
                break;
            case R.id.ll_employeeType:
                showMultipleSelectDialog(8, tvEmployeeType);
                break;
            case R.id.ll_jobName:
                // Job name and job title share one picker screen, which the type extra tells apart
                // (1 here, 0 for titles); the result is routed by request code 9901 or 9900.
                Intent intent4 = new Intent(context, PostSelectActivity.class);
                intent4.putExtra("type", 1);
                intent4.putExtra("multiple", true);
                startActivityForResult(intent4, 9901);
                break;
            case R.id.ll_jobTitle:
                Intent intent5 = new Intent(context, PostSelectActivity.class);
                intent5.putExtra("type", 0);
                intent5.putExtra("multiple", true);
                startActivityForResult(intent5, 9900);
                break;
            case R.id.ll_employeeTitle:
                showMultipleSelectDialog(29,tvEmployeeTitle);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Most branches require RESULT_OK; the object and grade pickers are matched on their own
        // result codes, 1103 and 1104. Any other code, including a cancel, leaves the form
        // unchanged.
        if (requestCode == SELECT_PEOPLE_ORG_STU_REQUEST&&resultCode == Activity.RESULT_OK){
            List<Organization> list = (List<Organization>) data.getSerializableExtra("selected");
            orgIds.clear();
            if(list != null) {
                for (Organization organization : list) {
                    orgIds.add(organization.getId());
                }
            }
            // The count comes from the selection screen itself rather than orgIds.size(); a
            // missing extra gives 0, which validate then rejects.
            selPeopleCnt = data.getIntExtra("cnt",0);
            tvPeople.setText("已选择"+selPeopleCnt+"个人员");
        }else if(requestCode == SELECT_PEOPLE_ORG_EMP_REQUEST &&resultCode == Activity.RESULT_OK){
            List<Organization> list = (List<Organization>) data.getSerializableExtra("selected");
            orgIds.clear();
            if(list != null) {
                for (Organization organization : list) {
                    orgIds.add(organization.getId());
                }
            }
            selPeopleCnt = data.getIntExtra("cnt",0);
            tvPeople.setText("已选择"+selPeopleCnt+"个人员");
        }else if(requestCode == ADD_CHECK_ITEM_REQUEST&&resultCode == Activity.RESULT_OK){
            // When the "update" flag and a position both come back, the item at that index is
            // replaced; with no position, which defaults to -1, the item is appended.
            boolean isUpdate =  data.getBooleanExtra("update", false);
            PhysicalExam physicalExam = (PhysicalExam)data.getSerializableExtra("examItem");
            int pos = data.getIntExtra("pos",-1);
            if(physicalExam != null){
                if(isUpdate && pos != -1){
                    physicalExamList.set(pos,physicalExam);
                }else{
                    physicalExamList.add(physicalExam);
                }
                itemAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == SELECT_OBJ_TYPES_REQUEST &&resultCode == 1103){
            String objectName =  data.getStringExtra("selectObject");
            String objectKey =  data.getStringExtra("selectKeys");
            if(!TextUtils.isEmpty(objectName) && !TextUtils.isEmpty(objectKey)) {
                if(objectKey.equals("0")){
                    tvOrderObj.setText("");
                }else if(objectKey.contains(",")){
                    tvOrderObj.setText(objectName + "等");
                }else{
                    tvOrderObj.setText(objectName );
                }
                tvOrderObj.setTag(objectKey);
            }
        }else if(requestCode == SELECT_GRADES_REQUEST && resultCode == 1104){
            String objectName =  data.getStringExtra("selectObject");
            String objectKey =  data.getStringExtra("selectKeys");
            if(!TextUtils.isEmpty(objectName) && !TextUtils.isEmpty(objectKey)) {
                tvGrades.setText(objectName);
                // "不限" (no limit) clears the text, so doSubmit sends "0"; any other name becomes
                // the text that is submitted, and its key goes into the tag.
                if(objectName.equals("不限")){
                    tvGrades.setText("");
                }else{
                    tvGrades.setText(objectName);
                    tvGrades.setTag(objectKey);
                }
            }
        }else if(requestCode == SELECT_SEX_REQUEST&&resultCode == Activity.RESULT_OK){
            // The sex screen returns 0, 1 or -1, which are stored as 1, 2 and 0 respectively; for
            // example, a returned 1 shows the female icon and sets sexValue to 2. Any other value
            // changes nothing.
            int selectResult = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());
            if(selectResult == 0) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.drawable.sexmale);
                tvNoSex.setVisibility(View.GONE);
                sexValue = 1;
            }else if(selectResult == 1) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(R.drawable.sexfemale);
                tvNoSex.setVisibility(View.GONE);
                sexValue = 2;
            }else if(selectResult == -1) {
                ivSex.setVisibility(View.GONE);
                tvNoSex.setVisibility(View.VISIBLE);
                sexValue = 0;
            }
        }else if(requestCode == 9900 && resultCode == Activity.RESULT_OK){
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobTitle.setText(postName);
            tvJobTitle.setTag(postCode);
        }else if(requestCode == 9901 && resultCode == Activity.RESULT_OK){
            String postName = data.getStringExtra("postName");
            String postCode = data.getStringExtra("postCode");
            tvJobName.setText(postName);
            tvJobName.setTag(postCode);
        }
    }

    /**
     * The checks run in this order and stop at the first failure with a toast, so only a form that
     * passes every check reaches doSubmit.
     */
    private void validate() {
        if(TextUtils.isEmpty(etBodyCheckName.getText().toString().trim())){
            showCustomToast("体检名称不能为空");
        }else if(tvStartDate.getText().toString().equals("") ){
            showCustomToast("请设置开始时间");
        }else if(tvEndDate.getText().toString().equals("")){
            showCustomToast("请设置结束时间");
        }else if(tvOrderStartTime.getText().toString().equals("")){
            showCustomToast("请设置预约开始时间");
        }else if(DateTimePicker.compareDateByString(tvOrderStartTime.getText().toString().substring(0,10),tvStartDate.getText().toString()) < 0 ){
            showCustomToast("开始时间不能早于预约开始时间");
        }else if(DateTimePicker.compareDateByString(tvStartDate.getText().toString(),tvEndDate.getText().toString())  <0){
            showCustomToast("结束时间不能早于开始时间");
        }else if(selPeopleCnt == 0){
            showCustomToast("请选择授权人员");
        }else if(physicalExamList.size() == 0){
            showCustomToast("请添加至少一个体检项目");
        }else if(checkDuplicateItems()){
            showCustomToast("项目名称不能有重复");
        }else{
            doSubmit();
        }
    }

    /**检查是否有重复名称的体检项目
     * @return 有重复名称时返回 true
     */
    public boolean checkDuplicateItems(){
        // With fewer than two items no duplicate is possible. Items with empty names are skipped,
        // so for the names "A", "B", "A" and "" the count is 3 against a set size of 2, which
        // returns true.
        if(physicalExamList.size() < 2)return false;
        int total = 0;
        Set<String> items = new HashSet<>();
        for(PhysicalExam exam : physicalExamList){
            if(TextUtils.isEmpty(exam.getExamName()))continue;
            items.add(exam.getExamName());
            total ++;
        }
        if(total > items.size()) {
            return true;
        }else {
            return false;
        }
    }

    private void doSubmit() {
        // The button stays disabled until a response or failure arrives, so one tap sends only one
        // request.
        submitTopBtn.setEnabled(false);
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());


        PhysicalExamVo physicalExamVo = new PhysicalExamVo();
        //体检主表
        Physical physical = new Physical();
        // A new task has no ID, while an edit carries the loaded record's ID into the record built
        // here.
        if(physicalObj != null){
            physical.setId(physicalObj.getId());
        }
        physical.setCollegeId(BodyCheckMainActivity.collegeId);
        physical.setProjectName(etBodyCheckName.getText().toString());
        physical.setStartDate(tvStartDate.getText().toString());
        physical.setEndDate(tvEndDate.getText().toString());
        physical.setOrderTime(tvOrderStartTime.getText().toString());
        physical.setOrgList(orgIds);
        physical.setAuthorityStudentCount(selPeopleCnt);
        physical.setSex(sexValue+"");
        physical.setType(checkPeopleType); // 0 学生  1 教职工
        // Only the filters of the current people type are filled. An empty student field is sent
        // as "0" and an empty employee field as an empty string.
        if(checkPeopleType == 0){
            if(!TextUtils.isEmpty(tvOrderObj.getText().toString())){
                // Sends the tag, not the display text, because the text may be a summary such as
                // "name等".
                physical.setChoiceObject(tvOrderObj.getTag().toString());
            }else physical.setChoiceObject("0");
            if(!TextUtils.isEmpty(tvGrades.getText().toString())){
                // Unlike the object filter, the grade is sent as its display text.
                physical.setGrade(tvGrades.getText().toString());
            }else physical.setGrade("0");
        }else{
            if(!TextUtils.isEmpty(tvEmployeeStatus.getText().toString())){
                physical.setEmployeeStatus(tvEmployeeStatus.getTag().toString());
            }else  physical.setEmployeeStatus("");
            if(!TextUtils.isEmpty(tvEmployeeType.getText().toString())){
                physical.setEmployeeType(tvEmployeeType.getTag().toString());
            }else physical.setEmployeeType("");
            if(!TextUtils.isEmpty(tvJobName.getText().toString())){
                physical.setJobNameCode(tvJobName.getTag().toString());
            }else physical.setJobNameCode("");
            if(!TextUtils.isEmpty(tvJobTitle.getText().toString())){
                physical.setJobTitleCode(tvJobTitle.getTag().toString());
            }else physical.setJobTitleCode("");
            if(!TextUtils.isEmpty(tvEmployeeTitle.getText().toString())){
                physical.setEmployeeTitle(tvEmployeeTitle.getTag().toString());
            }else  physical.setEmployeeTitle("");
        }
        physical.setCreator(AppConstants.TOKENINFO.getUserId());

        // The request body is the record plus the current item list, serialized together as one
        // JSON object.
        physicalExamVo.setPhysical(physical);
        physicalExamVo.setPhysicalExams(physicalExamList);


        // The JSON body is sent as UTF-8 with a JSON content type, and the token goes in the query
        // string.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(physicalExamVo), "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(physicalExamVo).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_CREATE_EXAM, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","create body check **************************"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    // On code 200 the screen closes; when it was opened with "fromDetail", the
                    // detail screen's static refresh flag is set first so that screen reloads.
                    if(code == 200){
                        showCustomToast("保存成功");
                        if(getIntent().getBooleanExtra("fromDetail", false)){
                            BodyCheckMgrDetailActivity.isRefresh = true;
                        }
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }finally {
                    // Re-enables submit after any parsed or unparsed response, including a non-200
                    // code, so the user can correct the form and retry.
                    submitTopBtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                submitTopBtn.setEnabled(true);
            }
        });
    }

    /**
     * Shows the exam items as grid cells with an icon, a name and a delete button. It shares
     * physicalExamList with the activity, so deletions here and edits there act on one list.
     */
    class BodyCheckItemGridAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<PhysicalExam> list;
        public BodyCheckItemGridAdapter(Context context, List<PhysicalExam> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports ID 0; the grid click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new holder is only filled when a cell is inflated; a reused cell takes the holder
            // stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.body_check_item_grid_item, viewGroup, false);
                holder.itemIcon = (ImageView) view.findViewById(R.id.item_icon);
                holder.itemName = (TextView) view.findViewById(R.id.item_name);
                holder.itemCount = (TextView) view.findViewById(R.id.item_count);
                holder.itemCount.setVisibility(View.GONE);
                holder.delBtn = (ImageView) view.findViewById(R.id.item_delete_btn);
                holder.delBtn.setVisibility(View.VISIBLE);
                view.setTag(holder);
                // The height listener is registered once per inflated cell and keeps working after
                // the cell is reused for other positions, because it reads the current position
                // from the tags set below.
                holder.update();

            } else {
                holder = (ViewHolder) view.getTag();
            }
            final PhysicalExam pe = list.get(position);
            holder.itemName.setText(pe.getExamName());
            holder.itemCount.setText("");

            // iconNum picks the icon: 1, 2 and 3 each have their own drawable, 0 uses the
            // add-member button drawable, and any other value falls back to the one used for 1.
            switch (pe.getIconNum()){
                case 0:
                    holder.itemIcon.setBackgroundResource(R.drawable.add_group_member_button);
                    break;
                case 1:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
                case 2:
                    holder.itemIcon.setBackgroundResource(R.drawable.check_blood);
                    break;
                case 3:
                    holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
                    break;
                default:
                    holder.itemIcon.setBackgroundResource(R.drawable.common_check);
                    break;
            }

            // A new confirm dialog opens on each tap; its OK button removes this cell's item from
            // the shared list and refreshes the grid.
            holder.delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(context, "提示", "是否删除该项？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by object rather than by index, so it deletes the item this
                            // cell was bound to even if positions have shifted since.
                            physicalExamList.remove(pe);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                }
            });
            // The icon tag carries the current position and the name tag the cell view; the layout
            // listener in update reads both to compare the cell with the one before it.
            holder.itemIcon.setTag(position);
            holder.itemName.setTag(view);

            return view;
        }

        /**
         * Holds the child views of one cell so a reused cell does not look them up again.
         */
        class ViewHolder {
            public TextView itemName;
            public TextView itemCount;
            public ImageView itemIcon;
            public ImageView delBtn;

            // Keeps the heights of neighbouring grid cells equal
            public void update() {
                // The listener runs on every layout pass of the cell's view tree, so the heights
                // are adjusted again as cell contents change.
                itemName.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                // Position 0 has no predecessor and is left alone.
                                int position = (Integer) itemIcon.getTag();
                                if (position > 0) {
                                    View view = (View) itemName.getTag();
                                    int height = view.getHeight();
                                    // Compares with the grid child at index position - 1 and, if
                                    // it exists, raises the shorter of the two cells to the taller
                                    // height. For example, this cell at 120 and the previous at
                                    // 100 makes the previous 120.
                                    View previous = checkItemsGrid.getChildAt(position - 1);
                                    if (previous != null) {
                                        int previousHeight = previous.getHeight();
                                        if (height > previousHeight) {
                                            // 设置高度
                                            previous.setLayoutParams(
                                                    new AbsListView.LayoutParams(
                                                            ViewGroup.LayoutParams.FILL_PARENT,
                                                            height));
                                        } else if (height < previousHeight) {
                                            // 减少高度
                                            view.setLayoutParams(new AbsListView.LayoutParams(
                                                    ViewGroup.LayoutParams.FILL_PARENT, previousHeight));
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }
}
