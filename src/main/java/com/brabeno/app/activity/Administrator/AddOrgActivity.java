/*
 * Lets an administrator create a new organization under a school, or edit an existing one when an
 * Organization is passed in the launching intent. onCreate reads the parent name, parent id and
 * school id from the intent. In add mode it asks the server for the largest sort number under that
 * parent and proposes the next one; in edit mode it fills every field from the passed object. A
 * chosen parent, responsible person or complaint receiver comes back through onActivityResult and
 * is kept as display text plus an id stored in the view's tag. Submitting runs validate, which on
 * success sends either a PUT of the edited object or a POST of a newly built one as JSON, and
 * closes the screen when the server answers code 200.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员  添加机构
 */
public class AddOrgActivity extends NormalActivity implements View.OnClickListener{


    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which picker
     * returned: parent organization, responsible person, or complaint receiver.
     */
    public static final int SELECTORG_REQUEST = 101;

    /**
     * Used by both the department and the general employee picker when choosing the responsible
     * person.
     */
    public static final int SELECTDUTY_REQUEST = 102;

    /**
     * Used by both pickers when choosing the complaint receiver.
     */
    public static final int SELECTANSWER_REQUEST = 103;


    /**
     * Row showing the last modifier and modification time; it is made visible only in edit mode.
     */
    private LinearLayout modifier_lay;
    private TextView tv_modifier;
    private TextView tv_time;

    private TextView tv_title;

    /**
     * Copied from the launching intent in onCreate; each can be null when the extra is absent,
     * which the code guards against for parentId with explicit null and empty checks.
     */
    private String parentOrg = "";
    private String parentId = "";
    private String collegeId = "";
    /**
     * Mirrors tb_department and is read when the request body is built, not the toggle itself.
     */
    private boolean isDepartment = false;
    /**
     * Non-null means edit mode: submission writes the form into this object and sends it with PUT,
     * otherwise a new Organization is POSTed.
     */
    private Organization orgModify = null;

    private EditText et_orgName;
    private EditText et_orgCode;
    private TextView tv_parentOrg;
    private EditText et_orgIndex;
    private EditText et_orgDescription;
    private TextView btn_submit;

    private TextView tv_dutyman;
    private TextView tv_answerman;
    private ToggleButton tb_department;
    private EditText et_dutyman_tel;
    private EditText et_answerman_tel;
    private ImageButton delete_duty_people_btn;
    private ImageButton delete_answer_people_btn;

    private ImageButton answerman_button;
    private ImageButton duty_button;

    private EditText work_phone1_et;
    private ToggleButton isOpen1TB, isCommon1TB;
    private EditText work_phone2_et;
    private ToggleButton isOpen2TB, isCommon2TB;
    private EditText work_address_et, work_duty_et;

    /**
     * Mirror the four phone toggles through their listeners; they start false, matching unchecked
     * toggles.
     */
    private boolean isOpen1, isCommon1, isOpen2, isCommon2;

    private LinearLayout duty_answer_lay;

    private boolean isFaculty = false; //是否是学院

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_org);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initViews, because initViews uses it to pre-check the department toggle.
        isFaculty = getIntent().getBooleanExtra("isFaculty", false);
        initViews();

        //获取当前组织名称和id
        parentOrg = getIntent().getStringExtra("parentName");
        parentId = getIntent().getStringExtra("parentId");
        collegeId = getIntent().getStringExtra("collegeId");
        // The presence of this extra alone decides between edit mode and add mode below.
        orgModify = (Organization) getIntent().getSerializableExtra("organization");
        tv_parentOrg.setText(parentOrg);
        if(orgModify != null) {
            tv_title.setText("编辑机构");
            modifier_lay.setVisibility(View.VISIBLE);
            // Edit mode fills the form from the passed object instead of querying a sort number.
            loadData();
        }else{
            // Add mode proposes the next free sort number under the parent.
            getMaxOrderNum(parentId);
        }
    }

    private void initViews(){
        modifier_lay = (LinearLayout) findViewById(R.id.modifier_lay);
        tv_modifier = (TextView) findViewById(R.id.tv_modifier);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_title = (TextView) findViewById(R.id.tv_title);
        et_orgName = (EditText) findViewById(R.id.addorg_name);
        et_orgCode = (EditText) findViewById(R.id.addorg_code);
        et_orgIndex = (EditText) findViewById(R.id.addorg_index);
        et_orgDescription = (EditText) findViewById(R.id.addorg_description);
        tv_parentOrg = (TextView) findViewById(R.id.addorg_parentorg);
        btn_submit = (TextView) findViewById(R.id.submit_add_org_btn);
        btn_submit.setOnClickListener(this);
        duty_answer_lay = (LinearLayout) findViewById(R.id.duty_answer_lay);

        tv_dutyman = (TextView) findViewById(R.id.addorg_dutyman);
        delete_duty_people_btn = (ImageButton) findViewById(R.id.delete_duty_people_btn);
        duty_button = (ImageButton) findViewById(R.id.dutyman_button);
        tv_dutyman.setOnClickListener(this);
        duty_button.setOnClickListener(this);
        delete_duty_people_btn.setOnClickListener(this);
        et_dutyman_tel = (EditText) findViewById(R.id.addorg_dutyman_tel);
        et_answerman_tel = (EditText) findViewById(R.id.addorg_answerman_tel);
        tv_answerman = (TextView) findViewById(R.id.addorg_answerman);
        answerman_button = (ImageButton) findViewById(R.id.answerman_button);
        delete_answer_people_btn = (ImageButton) findViewById(R.id.delete_answer_people_btn);
        tv_answerman.setOnClickListener(this);
        delete_answer_people_btn.setOnClickListener(this);
        answerman_button.setOnClickListener(this);

        tb_department = (ToggleButton) findViewById(R.id.isdepartment_button);
        // The toggle is checked before its listener is attached, so the listener does not fire;
        // isDepartment is set by hand to keep the field and the toggle in step.
        if(isFaculty){
            isDepartment = true;
            tb_department.setChecked(true);
        }
        tb_department.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isDepartment = true;
                }else{
                    isDepartment = false;
                }
            }
        });

        //第一行
        work_phone1_et = (EditText)findViewById(R.id.work_phone1_et);
        isOpen1TB = (ToggleButton)findViewById(R.id.isOpen1TB);
        isCommon1TB = (ToggleButton)findViewById(R.id.isCommon1TB);
        //第二行
        work_phone2_et = (EditText)findViewById(R.id.work_phone2_et);
        isOpen2TB = (ToggleButton)findViewById(R.id.isOpen2TB);
        isCommon2TB = (ToggleButton)findViewById(R.id.isCommon2TB);
        //第三行
        work_address_et = (EditText)findViewById(R.id.work_address_et);
        //第四行
        work_duty_et = (EditText)findViewById(R.id.work_duty_et);

        // In edit mode loadData calls setChecked on these toggles after the listeners are
        // attached; a change from the default unchecked state fires the listener, so the boolean
        // fields end up matching the loaded values, while an unchanged false leaves them false as
        // they started.
        isOpen1TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    isOpen1 = true;
                }else{
                    isOpen1 = false;
                }
            }
        });

        isCommon1TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    isCommon1 = true;
                }else{
                    isCommon1 = false;
                }
            }
        });

        isOpen2TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    isOpen2 = true;
                }else{
                    isOpen2 = false;
                }
            }
        });

        isCommon2TB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    isCommon2 = true;
                }else{
                    isCommon2 = false;
                }
            }
        });
    }

    /**
     * 查询当前机构的最大排序号
     * @param parentOrgId
     */
    private void getMaxOrderNum(String parentOrgId){
        showProcess();
        // Shared helpers supply the client and base parameters; the token and school id are added
        // here as query parameters.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A short cache expiry for this GET so a repeated query for the same parent reflects
        // recent additions rather than an older cached number.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", collegeId);
        // An absent or empty parent means top level, sent as parent id "0".
        if(parentOrgId == null || "".equals(parentOrgId))requestParams.addQueryStringParameter("parentId", "0");
        else requestParams.addQueryStringParameter("parentId", parentOrgId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MAX_ORDERNUM, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get org max ordernum "+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+String.valueOf(json.optInt("code")));
                    // The body holds the current largest sort number under the parent and the form
                    // proposes one more, e.g. a body of 7 puts 8 in the sort field; a missing body
                    // reads as 0 through optInt and gives 1.
                    if(json.optInt("code") == 200){
                        int orderNumber = json.optInt("body");
                        et_orgIndex.setText("" + (orderNumber+1));
                        stopProcess();
                    }else{
                        stopProcess();
                        // Any other code leaves the sort field as it was and shows the server's
                        // code and message.
                        showCustomToast(json.optInt("code")+" "+json.optString("message"));
                    }
                } catch (JSONException e) {
                    // An unparsable response only hides the progress; the sort field stays empty,
                    // which validate rejects until the user types a number.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取最大排序号失败");
            }
        });
    }

    /**
     * 如果是编辑，加载数据
     */
    private void loadData(){
        // A null modifier name or time shows as an empty value after its label.
        String creator = orgModify.getLastModifier() == null?"":orgModify.getLastModifier();
        String time = orgModify.getLastModifierTime() == null?"":orgModify.getLastModifierTime();
        tv_modifier.setText("最后修改:"+creator);
        tv_time.setText("修改时间:"+time);
        et_orgName.setText(orgModify.getName());
        et_orgCode.setText(orgModify.getCode());
        et_orgIndex.setText("" + orgModify.getOrderNum());
        et_orgDescription.setText(orgModify.getDescription());
        tv_parentOrg.setText(parentOrg);
        // The tag holds the parent id that doUpdate sends; it changes only when another parent is
        // chosen through the dialog or the picker.
        tv_parentOrg.setTag(orgModify.getParentId());

        //设置负责人等信息
        if(!TextUtils.isEmpty(orgModify.getAdminEmployeeId())){
            delete_duty_people_btn.setVisibility(View.VISIBLE);
            tv_dutyman.setText(orgModify.getEmployeeName()); //设置负责人姓名
            tv_dutyman.setTag(orgModify.getAdminEmployeeId()); //设置负责人id
        }
        et_dutyman_tel.setText(orgModify.getEmployeeTelephone()); //设置负责人电话

        // Same rule for the complaint receiver: name, tag and delete button only when a receiver
        // id exists.
        if(!TextUtils.isEmpty(orgModify.getAcceptEmployeeId())){
            delete_answer_people_btn.setVisibility(View.VISIBLE);
            tv_answerman.setText(orgModify.getAcceptEmployeeName());
            tv_answerman.setTag(orgModify.getAcceptEmployeeId());
        }
        et_answerman_tel.setText(orgModify.getAcceptEmployeePhone());
        // The department listener is already attached here, so this call updates isDepartment
        // whenever the loaded value differs from the current toggle state.
        tb_department.setChecked(orgModify.isDepartment());

        //对应添加对应数据
        work_phone1_et.setText(orgModify.getWorkPhone1()==null?"":orgModify.getWorkPhone1());
        isOpen1TB.setChecked(orgModify.isOpen1());
        isCommon1TB.setChecked(orgModify.isCommon1());
        work_phone2_et.setText(orgModify.getWorkPhone2()==null?"":orgModify.getWorkPhone2());
        isOpen2TB.setChecked(orgModify.isOpen2());
        isCommon2TB.setChecked(orgModify.isCommon2());
        work_address_et.setText(orgModify.getWorkAddress()==null?"":orgModify.getWorkAddress());
        work_duty_et.setText(orgModify.getWorkDuty()==null?"":orgModify.getWorkDuty());

    }


    @Override
    public void onClick(View view) {
        // The label and the image button of each person open the same picker, so both ids share a
        // case.
        switch (view.getId()){
            case R.id.addorg_parentorg:
            case R.id.org_button:
                showOrgSelectOption(tv_parentOrg); //选择父级机构
                break;
            case R.id.addorg_dutyman:
            case R.id.dutyman_button:
                // When the edited organization is a department, the department picker is opened
                // with the organization name but no id; otherwise the general employee picker gets
                // the school, plus the organization id and name only in edit mode.
                if(orgModify != null && orgModify.isDepartment()){
                    Intent selectMajorDutyman_intent = new Intent(context, MajorEmployeeSelectActivity.class);
                    selectMajorDutyman_intent.putExtra("isSelect", true);
                    selectMajorDutyman_intent.putExtra("collegeId", collegeId);
                    selectMajorDutyman_intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                    selectMajorDutyman_intent.putExtra("orgName", orgModify.getName());
                    selectMajorDutyman_intent.putExtra("closeParent", false);
                    startActivityForResult(selectMajorDutyman_intent, SELECTDUTY_REQUEST);
                }else{
                    Intent selectDutyman_intent1 = new Intent(context, EmployeeSelectActivity.class); //选择负责人
                    selectDutyman_intent1.putExtra("isSelect", true);
                    selectDutyman_intent1.putExtra("collegeId", collegeId);
                    selectDutyman_intent1.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                    if(orgModify != null) {
                        selectDutyman_intent1.putExtra("orgId", orgModify.getId());
                        selectDutyman_intent1.putExtra("orgName", orgModify.getName());
                    }
                    selectDutyman_intent1.putExtra("closeParent", false);
                    startActivityForResult(selectDutyman_intent1, SELECTDUTY_REQUEST);
                }
                break;
            case R.id.delete_duty_people_btn:
                // Clearing sets the tag to an empty string rather than null, so doUpdate still
                // writes the cleared values, an empty id, name and phone, into the organization.
                tv_dutyman.setText("");
                tv_dutyman.setTag("");
                et_dutyman_tel.setText("");
                delete_duty_people_btn.setVisibility(View.GONE);
                break;
            case R.id.addorg_answerman:
            case R.id.answerman_button:
                // Same picker choice as for the responsible person, but the result is routed to
                // the receiver views through its own request code.
                if(orgModify != null && orgModify.isDepartment()){
                    Intent selectMajorDutyman_intent = new Intent(context, MajorEmployeeSelectActivity.class);
                    selectMajorDutyman_intent.putExtra("isSelect", true);
                    selectMajorDutyman_intent.putExtra("collegeId", collegeId);
                    selectMajorDutyman_intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                    selectMajorDutyman_intent.putExtra("orgName", orgModify.getName());
                    selectMajorDutyman_intent.putExtra("closeParent", false);
                    startActivityForResult(selectMajorDutyman_intent, SELECTANSWER_REQUEST);
                }else {
                    Intent selectAnswerman_intent1 = new Intent(context, EmployeeSelectActivity.class); //选择接收人
                    selectAnswerman_intent1.putExtra("isSelect", true);
                    selectAnswerman_intent1.putExtra("collegeId", collegeId);
                    selectAnswerman_intent1.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                    if (orgModify != null) {
                        selectAnswerman_intent1.putExtra("orgId", orgModify.getId());
                        selectAnswerman_intent1.putExtra("orgName", orgModify.getName());
                    }
                    selectAnswerman_intent1.putExtra("closeParent", false);
                    startActivityForResult(selectAnswerman_intent1, SELECTANSWER_REQUEST);
                }
                break;
            case R.id.delete_answer_people_btn:
                // Clears the receiver the same way, leaving an empty tag that doUpdate then sends.
                tv_answerman.setText("");
                tv_answerman.setTag("");
                et_answerman_tel.setText("");
                delete_answer_people_btn.setVisibility(View.GONE);
                break;
            case R.id.submit_add_org_btn:
                // Submission goes through validate, which sends the request only when every check
                // passes.
                validate();
                break;
        }
    }

    /**
     * Shows a two-item dialog: the first item makes the organization top level by tagging the view
     * with "0" and showing the option text, the second opens the organization picker, whose result
     * arrives under SELECTORG_REQUEST.
     */
    private void showOrgSelectOption(TextView view){
        final TextView textView = view;
        View view1 = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        // The content is wrapped to its own size inside the styled dialog; touching outside
        // dismisses it without a choice.
        dialog.addContentView(view1, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ArrayList<String> items = new ArrayList<>();
        items.add("作为学校第一级部门");
        items.add("选择部门");
        // The final copy lets the click listener below read the option text by position.
        final ArrayList<String> optionItems = (ArrayList<String>)items.clone();
        ListView dropdownList = (ListView)view1.findViewById(R.id.dropdown_list);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.dropdown_list_item, optionItems);
        dropdownList.setAdapter(adapter);
        dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0){
                    textView.setText(optionItems.get(i).toString());
                    textView.setTag("0");
                }else if(i == 1){
                    Intent intent = new Intent(context, OrgSelectActivity.class);
                    intent.putExtra("collegeId", collegeId);
                    // The picker receives the intent's parent id, or an empty string when there is
                    // none, and in edit mode the current organization id as well.
                    if(parentId != null && !"".equals(parentId))
                        intent.putExtra("parentId", parentId);
                    else intent.putExtra("parentId", "");
                    if(orgModify != null) intent.putExtra("currentOrgId", orgModify.getId());
                    startActivityForResult(intent, SELECTORG_REQUEST);
                }
                // The dialog closes after either choice.
                dialog.dismiss();
            }
        });
    }

    //校验并提交信息
    private void validate(){
        // Checks run in order and only the first failure is shown; nothing is sent unless every
        // check passes.
        if("".equals(et_orgName.getText().toString().trim())){
            showCustomToast("部门名称不能为空");
        }else if("".equals(et_orgIndex.getText().toString().trim())){
            showCustomToast("排序码不能为空");
        }else if(!isDecimalInt(et_orgIndex.getText().toString().trim())){
            showCustomToast("排序码格式不正确");
        }else if(tv_dutyman.getTag() != null && !"".equals(tv_dutyman.getTag().toString())
                        &&!"".equals(et_dutyman_tel.getText().toString().trim())
                        &&!CheckInput.isMobileNO(et_dutyman_tel.getText().toString().trim())){
            // Reached when a person is picked and a phone is typed that CheckInput rejects; an
            // empty phone is allowed.
            showCustomToast("负责人电话格式不正确");
        }else if(tv_dutyman.getTag() == null
                        &&!"".equals(et_dutyman_tel.getText().toString().trim())){
            // Reached when no person was ever picked, so the tag is still null, but a phone was
            // typed; after the delete button the tag is an empty string, not null, so this branch
            // does not apply then.
            showCustomToast("负责人尚未设置");
        }
        else if(!TextUtils.isEmpty(et_orgDescription.getText().toString().trim())
                &&et_orgDescription.getText().toString().trim().length() > 2000){
            // The excess is measured on the trimmed text, e.g. 2005 characters after trimming
            // reports 5 over the limit.
            showCustomToast("备注长度最多2000字哦^_^，您已超出"+
                    (et_orgDescription.getText().toString().trim().length() - 2000)+"字~");
        }else{
            if(orgModify != null){ //编辑机构
                doUpdate();
            }else{ //添加机构
                doPostAdd();
            }
        }
    }

    /**
     * Accepts what Integer.parseInt accepts: an optional leading sign and decimal digits within
     * int range, so "-3" passes while "2147483648" and "1.5" fail.
     */
    private boolean isDecimalInt(String text){
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //编辑机构信息
    private void doUpdate(){
        // Writes the form into orgModify itself and sends the whole object, so any fields the form
        // does not show keep the values they arrived with.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", collegeId);

        orgModify.setName(et_orgName.getText().toString().trim());
        orgModify.setCode(et_orgCode.getText().toString().trim());
        orgModify.setCollegeId(collegeId);
        // The tag was set in loadData or by a later parent choice.
        orgModify.setParentId(tv_parentOrg.getTag().toString());
        // validate ensures that the field is non-empty and parses as a decimal int within int
        // range, so Integer.parseInt does not throw here.
        orgModify.setOrderNum(!"".equals(et_orgIndex.getText().toString().trim())?Integer.parseInt(et_orgIndex.getText().toString().trim()):0);
        orgModify.setDepartment(isDepartment);
        orgModify.setDescription(et_orgDescription.getText().toString().trim());
        // The creator field is overwritten with the current user's id on every edit.
        orgModify.setCreator(AppConstants.TOKENINFO.getUserId()); //当前用户

        // Person fields are replaced only when the tag is non-null; for an organization loaded
        // without a responsible person and left untouched, the tag stays null and the stored
        // values are kept.
        if(tv_dutyman.getTag() != null) { //负责人
            orgModify.setAdminEmployeeId(tv_dutyman.getTag().toString());
            orgModify.setEmployeeName(tv_dutyman.getText().toString());
            orgModify.setEmployeeTelephone(et_dutyman_tel.getText().toString());
        }
        if(tv_answerman.getTag() != null) { //接收投诉人员Id
            orgModify.setAcceptEmployeeId(tv_answerman.getTag().toString());
            orgModify.setAcceptEmployeeName(tv_answerman.getText().toString());
            orgModify.setAcceptEmployeePhone(et_answerman_tel.getText().toString());
        }
        // Toggle states come from the mirrored boolean fields, not from reading the toggles
        // directly.
        orgModify.setWorkPhone1(work_phone1_et.getText().toString().trim());
        orgModify.setOpen1(isOpen1);
        orgModify.setCommon1(isCommon1);
        orgModify.setWorkPhone2(work_phone2_et.getText().toString().trim());
        orgModify.setOpen2(isOpen2);
        orgModify.setCommon2(isCommon2);
        orgModify.setWorkAddress(work_address_et.getText().toString());
        orgModify.setWorkDuty(work_duty_et.getText().toString());

        // The organization travels as a UTF-8 JSON body while the token and school id stay in the
        // query string.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is always supported, so the catch below is not reached in practice.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(orgModify),"utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(orgModify).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Progress is shown before sending and hidden in each callback path.
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORG, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "update organization **************************"+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing or not numeric, landing in the catch,
                    // which only hides the progress and keeps the form open.
                    int code = json.getInt("code");
                    stopProcess();
                    // Only 200 closes the screen; other codes show the server's code and message
                    // and leave the form open for another try.
                    if(code == 200){
                        showCustomToast("编辑机构成功");
                        finish();
                    }else{
                        showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // A network or HTTP failure keeps the form and its contents so the user can
                // resubmit.
                showCustomToast("编辑失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    //添加机构
    private void doPostAdd(){
        // Builds a fresh Organization from the form; unlike the edit path its body carries no
        // responsible-person or receiver fields.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", collegeId);
        Organization postOrg = new Organization();
        postOrg.setName(et_orgName.getText().toString().trim());
        postOrg.setCode(et_orgCode.getText().toString().trim());
        postOrg.setCollegeId(collegeId);
        // The parent comes from the launching intent's parentId, defaulting to "0", not from the
        // tag of the parent view.
        if(parentId != null && !"".equals(parentId))postOrg.setParentId(parentId); //父级组织Id
        else postOrg.setParentId("0");
        // Reached only after validate accepted the sort field, so parseInt gets a valid integer
        // here.
        postOrg.setOrderNum(!"".equals(et_orgIndex.getText().toString().trim())?Integer.parseInt(et_orgIndex.getText().toString().trim()):0);
        postOrg.setDepartment(isDepartment);
        postOrg.setDescription(et_orgDescription.getText().toString().trim());
        postOrg.setCreator(AppConstants.TOKENINFO.getUserId()); //当前用户
        postOrg.setWorkPhone1(work_phone1_et.getText().toString().trim());
        postOrg.setOpen1(isOpen1);
        postOrg.setCommon1(isCommon1);
        postOrg.setWorkPhone2(work_phone2_et.getText().toString().trim());
        postOrg.setOpen2(isOpen2);
        postOrg.setCommon2(isCommon2);
        postOrg.setWorkAddress(work_address_et.getText().toString());
        postOrg.setWorkDuty(work_duty_et.getText().toString());

        requestParams.setHeader("Content-Type", "application/json");
        try {
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(postOrg),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(postOrg).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // POST to the add endpoint; the callbacks mirror those of the update request.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_ORG, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "add organization **************************"+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    stopProcess();
                    // Only 200 closes the screen; any other code shows the server's code and
                    // message.
                    if(code == 200){
                        showCustomToast("添加机构成功");
                        finish();
                    }else{
                        showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // On failure the form stays filled for a retry.
                showCustomToast("添加失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Closes without saving anything.
     */
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes change nothing.
        if(requestCode ==  SELECTORG_REQUEST && RESULT_OK == resultCode){
            // This local shadows the field, so only the view's text and tag change; the parentId
            // field keeps the intent value that doPostAdd and the picker launch use.
            String parentId = data.getStringExtra("orgId");
            String parentName = data.getStringExtra("orgName");
            tv_parentOrg.setText(parentName);
            tv_parentOrg.setTag(parentId);
        }else if(requestCode == SELECTDUTY_REQUEST && RESULT_OK == resultCode) {
            String userId = "";
            String userName = "";
            // The picker may return an employee or a student; any other type leaves the id and
            // name empty, yet they are still written and the delete button is shown.
            Serializable seri = data.getSerializableExtra("selected");
            if(seri instanceof OrganEmployeeBean){
                OrganEmployeeBean employeeBean = (OrganEmployeeBean)seri;
                userId = employeeBean.getId();
                userName = employeeBean.getName();
                // A null phone keeps whatever number was already in the field.
                if(employeeBean.getTelephone() != null)et_dutyman_tel.setText(employeeBean.getTelephone());
            }else if (seri instanceof OrganStudentBean){
                OrganStudentBean studentBean = (OrganStudentBean) seri;
                userId = studentBean.getId();
                userName = studentBean.getName();
                if(studentBean.getTelephone() != null)et_dutyman_tel.setText(studentBean.getTelephone());
            }
            tv_dutyman.setText(userName);
            tv_dutyman.setTag(userId);
            delete_duty_people_btn.setVisibility(View.VISIBLE);
        }else if(requestCode == SELECTANSWER_REQUEST && RESULT_OK == resultCode){
            String userId = "";
            String userName = "";
            Serializable seri = data.getSerializableExtra("selected");
            if(seri instanceof OrganEmployeeBean){
                OrganEmployeeBean employeeBean = (OrganEmployeeBean)seri;
                userId = employeeBean.getId();
                userName = employeeBean.getName();
                if(employeeBean.getTelephone() != null)et_answerman_tel.setText(employeeBean.getTelephone());
            }else if (seri instanceof OrganStudentBean){
                OrganStudentBean studentBean = (OrganStudentBean) seri;
                userId = studentBean.getId();
                userName = studentBean.getName();
                if(studentBean.getTelephone() != null)et_answerman_tel.setText(studentBean.getTelephone());
            }
            tv_answerman.setText(userName);
            tv_answerman.setTag(userId);
            delete_answer_people_btn.setVisibility(View.VISIBLE);
        }
    }
}
