/*
 * Runs a three-step account activation flow. Step 1 takes a phone number or an ID card number,
 * step 2 fetches the colleges open to that number and checks the typed real name and the checked
 * colleges against the returned member records, and step 3 requests a verification code, checks it
 * and the password, then posts the activation. initCollegeSelection fills memberInfos,
 * userCollegeIds and collegeList, which step2Check and checkCollegeSelection read. doActivate
 * stores the returned user, which AutoLogin and writeToPreference need later. Server calls run
 * asynchronously through xUtils HttpUtils, and the move to step 2 and to the success or failed
 * screen happens in their callbacks.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.ActiveCollege;
import com.brabeno.app.model.College;
import com.brabeno.app.model.MemberBaseInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all button clicks through the inherited onClick and both password visibility toggles
 * through onCheckedChanged, and receives location fixes through getLocation once onCreate
 * registers it.
 */
public class IdentificationActivateActivity  extends NormalActivity implements CompoundButton.OnCheckedChangeListener, App.YDTLocationListener {

    /**
     * Activation mode: 0 for a phone number, 1 for an ID card number. The radio group sets it, it
     * is sent as the type query parameter, and it decides whether step 3 asks for an extra phone
     * number.
     */
    private int rgValue = 0;
    /**
     * step1Check also overwrites this after a valid entry. step2Check requests the colleges again
     * with it, and in phone mode it is the number the verification code is sent to.
     */
    private String fromValue = "";//父页面传过来的值 手机号或身份证号
    private String userId = "";
    /**
     * College id of each member record, in record order. checkCollegeSelection requires every
     * chosen id to appear here, and step2Check treats null or empty as not yet loaded.
     */
    private List<String> userCollegeIds = null;
    /**
     * Member records returned for the number. Their count sets how many colleges may be checked,
     * and doActivate sends the records whose college id was chosen.
     */
    private MemberBaseInfo[] memberInfos = null;
    /**
     * Member type of the first chosen record, stored as text by doActivate.
     */
    private String type = "";
    /**
     * Name from the first member record, which step2Check compares with the typed real name.
     */
    private String peopleName = "";
    private List<College> collegeList = null;
    /**
     * Id of the box currently checked in single-choice mode, or -1 when none is. Box ids are the
     * indices in collegeList.
     */
    private int temp = -1;
    /**
     * Number of boxes checked in multi-choice mode. The listener only raises it while it is below
     * memberInfos.length.
     */
    private int collegeChoiceCount = 0;
    private List<CheckBox> cbList;
    /**
     * College ids chosen in step 2. checkCollegeSelection fills it, doActivate and AutoLogin read
     * it, and the wrong-information dialogs clear it.
     */
    private List<String> myCollegeChoice = new ArrayList<String>();
    
    private TextView tvTitle;
    private TextView tv_step1;
    private TextView tv_collegeCount;
    private TextView tv_phoneNo;
    private TextView tvActiateTip;
    private TextView tv_verify_btn;
    private TextView btnBindNew;
    private Button btn_moreinfo;
    private Button btn_tomain;
    private Button btn_turnback;
    private Button btn_login;
    private TextView btn_step1_next;//step1下一步
    private TextView btn_step2_next;//step2下一步
    private TextView btn_step3_next;//step3下一步
    private EditText et_verifycode;//验证码
    private EditText et_new1;//第一次输入
    private EditText et_new2;//第2次输入
    private EditText etPhone;//输入身份证或手机号
    private EditText etTrueName;//输入真实姓名
    private EditText etPhoneExtra;//用户用身份证激活时应该输入手机号（该手机号会成为激活后的登录账号和与该身份证绑定）
    private LinearLayout badgesLayout;
    private LinearLayout mainLayout;
    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    private LinearLayout step3Layout;
    private LinearLayout phoneInputLay;//当用户用身份证激活时应该输入手机号布局（该手机号会成为激活后的登录账号和与该身份证绑定）
    private LinearLayout codesentLayout;//“已发送”布局
    
    private LinearLayout successLayout;
    private LinearLayout failedLayout;

    private View ico_step1;
    private View ico_step2;
    private View ico_step3;
    private View line_step1;
    private View line_step2;
    private RadioGroup rgType;
    private RadioButton rb_phone;
    private RadioButton rb_idcard;
    private ToggleButton btn_see1;
    private ToggleButton btn_see2;

    /**
     * step3Check requires the typed code to equal this string exactly. It is set only by a
     * code-200 response in requestVerifyCode.
     */
    private String checkCode = "";//返回的验证码
    /**
     * Countdown that keeps the get-code button locked after a code has been sent.
     */
    private TimeCount time;
    private OrganEmployeeBean oe;
    private OrganStudentBean os;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_activate);

        // Registers the listener before asking for a fix, so the result reaches getLocation. Until
        // a fix arrives, the coordinates sent with the login stay 0.0.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // Runs for 60000 ms and ticks every 1000 ms. It starts only when requestVerifyCode gets a
        // code.
        time = new TimeCount(60000, 1000);
        
        // Views must be bound before initStep runs, because initStep changes their visibility and
        // may start the college request at once.
        initViews();
        initStep();

    }

    /**
     * Binds every view used by the three steps and by the result screens. All buttons send their
     * clicks to this activity's onClick.
     */
    private void initViews(){
    	
        tvTitle = (TextView) findViewById(R.id.tvtitle);

        //按钮
        btn_step1_next = (TextView) findViewById(R.id.btn_step1_next);
        btn_step2_next = (TextView) findViewById(R.id.btn_step2_next);
        btn_step3_next = (TextView) findViewById(R.id.btn_step3_next);
        btn_step1_next.setOnClickListener(this);
        btn_step2_next.setOnClickListener(this);
        btn_step3_next.setOnClickListener(this);
        
        //布局
        mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        step1Layout = (LinearLayout) findViewById(R.id.activate_step1_lay);
        step2Layout = (LinearLayout) findViewById(R.id.activate_step2_lay);
        step3Layout = (LinearLayout) findViewById(R.id.activate_step3_lay);
        successLayout = (LinearLayout) findViewById(R.id.success_lay);
        failedLayout = (LinearLayout) findViewById(R.id.failed_lay);
        
        ico_step1 = findViewById(R.id.ico_step1);
        ico_step2 = findViewById(R.id.ico_step2);
        ico_step3 = findViewById(R.id.ico_step3);
        line_step1 = findViewById(R.id.line_step1);
        line_step2 = findViewById(R.id.line_step2);
        rb_phone = (RadioButton) findViewById(R.id.rb_phone);
        rb_idcard = (RadioButton) findViewById(R.id.rb_idcard);
        
        //第一步控件
        tv_step1 = (TextView) findViewById(R.id.tv_step1);
        tv_collegeCount = (TextView) findViewById(R.id.tv_college_count);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnBindNew = (TextView) findViewById(R.id.btn_bindNew);
        btnBindNew.setOnClickListener(this);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        // Switching mode clears the entry and changes the title, hint, length limit and accepted
        // keys: 11 digits for a phone number, and 18 characters of digits or X for an ID card
        // number. rgValue follows the checked button.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_phone:
					// 手机号 11位数字
					rgValue = 0;
					tv_step1.setText("输入手机号");
					etPhone.setHint("请输入激活账号绑定手机号");
					etPhone.setText("");
					etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
					etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
					etPhone.setKeyListener(DigitsKeyListener.getInstance("01234567890"));
					break;
				case R.id.rb_idcard:
					//身份证号
					rgValue = 1;
					tv_step1.setText("输入身份证号");
					etPhone.setHint("请输入身份证号");
					etPhone.setText("");
					etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
					etPhone.setInputType(InputType.TYPE_CLASS_TEXT);
					etPhone.setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
					break;
				}
			}
        });

        //第二步控件
        tvActiateTip = (TextView) findViewById(R.id.activate_tip);
        etTrueName = (EditText) findViewById(R.id.et_truename);
        badgesLayout = (LinearLayout) findViewById(R.id.badges_lay);

        //第三步控件
        et_verifycode = (EditText) findViewById(R.id.activate_et_code);
        tv_verify_btn = (TextView) findViewById(R.id.activate_verifyCode);
        tv_verify_btn.setOnClickListener(this);
        et_new1 = (EditText) findViewById(R.id.pwd_et_new1);
        et_new2 = (EditText) findViewById(R.id.pwd_et_new2);
        btn_see1 = (ToggleButton) findViewById(R.id.pwd_btn_see1);
        btn_see2 = (ToggleButton) findViewById(R.id.pwd_btn_see2);
        // Both password fields accept only the characters listed in the app_pwd_limit string
        // resource.
        String limit = getString(R.string.app_pwd_limit);
        et_new1.setKeyListener(DigitsKeyListener.getInstance(limit));
        et_new2.setKeyListener(DigitsKeyListener.getInstance(limit));
        // Both eye toggles reach the same onCheckedChanged, which tells them apart by view id.
        btn_see1.setOnCheckedChangeListener(this);
        btn_see2.setOnCheckedChangeListener(this);
        // Extra phone row, shown in step 3 only in ID card mode. The number typed there is copied
        // into tv_phoneNo and then used for the code request and the activation.
        phoneInputLay = (LinearLayout) findViewById(R.id.phone_input_lay);
        etPhoneExtra = (EditText) findViewById(R.id.et_phone_extra);
        codesentLayout = (LinearLayout) findViewById(R.id.codesent_lay);
        // requestVerifyCode and doActivate take the phone number from this view's text, so the
        // get-code click must fill it before either of them runs.
        tv_phoneNo = (TextView) findViewById(R.id.tv_phoneno);

        //激活成功跳转后或激活失败时的跳转按钮
        btn_moreinfo = (Button) findViewById(R.id.more_info_btn);
        btn_login = (Button) findViewById(R.id.login_btn);
        btn_turnback = (Button) findViewById(R.id.turnback_btn);
        btn_tomain = (Button) findViewById(R.id.tomain_btn);
        btn_moreinfo.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_turnback.setOnClickListener(this);
        btn_tomain.setOnClickListener(this);

    }

    /**
     * Chooses the starting step from the intent. A non-empty auto extra skips step 1, shows step 2
     * and requests colleges at once. Otherwise step 1 is shown, either prefilled from the phone
     * extra or switched to ID card mode.
     */
    private void initStep(){

        //传入了手机号/身份证号时跳过第一步，直接请求学校列表
        fromValue = getIntent().getStringExtra("auto");
        // A null or empty auto extra counts as absent.
        if(fromValue != null  && !"".equals(fromValue)){
            ico_step1.setVisibility(View.GONE);
            line_step1.setVisibility(View.GONE);
            tv_step1.setVisibility(View.GONE);
            
            ico_step2.setBackgroundResource(R.drawable.current_point);
            step2Layout.setVisibility(View.VISIBLE);
            btn_step2_next.setVisibility(View.VISIBLE);

            tvActiateTip.setVisibility(View.VISIBLE);
            //检查该号码是否可以激活，返回学校列表
            initCollegeSelection(fromValue);
        }else{
            String phone = getIntent().getStringExtra("phone");
            // With a phone extra, phone mode stays (rgValue 0) and the number is prefilled.
            // Without one, checking the ID card button fires the group listener, which sets
            // rgValue to 1 and reconfigures the field.
            if(!TextUtils.isEmpty(phone)){
                etPhone.setText(phone);
            }else{
                rb_idcard.setChecked(true);//默认身份证激活
            }
            ico_step1.setBackgroundResource(R.drawable.current_point);
            step1Layout.setVisibility(View.VISIBLE);
            btn_step1_next.setVisibility(View.VISIBLE);
        }

    }

    //检查该号码是否可以激活，返回学校列表
    private void initCollegeSelection(final String phone) {
        // Starts a new checkbox list for the rows built below. Index i here matches index i in
        // collegeList, and checkCollegeSelection relies on that pairing.
        cbList = new ArrayList<CheckBox>();

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Limits how long xUtils may reuse a cached response to this GET to 500 ms.
        httpUtils.configCurrentHttpCacheExpiry(500);

        RequestParams requestParams = HttpTools.getRequestParams();
        // type tells the server which mode the number belongs to: 0 for phone and 1 for ID card,
        // taken from rgValue.
        requestParams.addQueryStringParameter("type",rgValue+"");//0手机号激活 1身份证激活
        requestParams.addQueryStringParameter("phone", phone);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.SELECT_COLLEGES_FOR_ACTIVATE, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get select colleges by phone"+responseInfo.result);
                try {

                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info","code"+object.optInt("code"));
                    // Only code 200 advances to step 2. Any other code leaves the current step
                    // visible and shows the server's message.
                    if(object.optInt("code") == 200){
                        
                        line_step1.setBackgroundResource(R.drawable.tab_base);//步骤条颜色变换
                        ico_step2.setBackgroundResource(R.drawable.current_point);//步骤条颜色变换
                        step1Layout.setVisibility(View.GONE);
                        step2Layout.setVisibility(View.VISIBLE);
                        btn_step1_next.setVisibility(View.GONE);
                        btn_step2_next.setVisibility(View.VISIBLE);

                        JSONObject body = object.getJSONObject("body");
                        ActiveCollege activeCollege = JSONBuilder.getBuilder().jsonToObject(body.toString(), ActiveCollege.class);

                        // These records drive the name check, the list of allowed ids and the
                        // selection limit. With two records, for example, the count label reads at
                        // most 2.
                        memberInfos = activeCollege.getMemberInfos();
                        if(memberInfos != null && memberInfos.length > 0){
                            peopleName = memberInfos[0].getName();
                            tv_collegeCount.setText("(最多"+memberInfos.length+"个)");
                            userCollegeIds = new ArrayList<String>();
                            for(int i = 0;i<memberInfos.length;i++){
                                userCollegeIds.add(memberInfos[i].getCollegeId());
                            }
                        }

                        collegeList = activeCollege.getColleges();

                        if(collegeList != null){
                            //动态创建学校列表
                            for (int i = 0; i < collegeList.size(); i++) {
                                College college = collegeList.get(i);
                                String id = college.getId();
                                String xxmc = college.getXxmc();
                                
                                LinearLayout layout = new LinearLayout(context);
                                // Each row is 60 dp tall with a 1 dp bottom margin and holds the
                                // badge, the name and the checkbox from left to right. The name
                                // takes the remaining width through weight 1.
                                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(60));
                                layoutParams.setMargins(0, 0, 0, dp2px(1));
                                layout.setLayoutParams(layoutParams);
                                layout.setPadding(0, 0, 5, 0);
                                layout.setGravity(Gravity.CENTER_VERTICAL);
                                layout.setBackgroundColor(Color.parseColor("#ffffff"));
                                CircleImageView iconimage = new CircleImageView(context);
                                LayoutParams lp1 = new LayoutParams(dp2px(50), dp2px(50));
                                lp1.setMargins(0, 0, dp2px(10), 0);
                                iconimage.setLayoutParams(lp1);
                                ImageLoader.getInstance().displayImage(college.getBadge(), iconimage, App.getImageLoaderDisplayOpition());
                                layout.addView(iconimage);

                                TextView tvName = new TextView(context);
                                tvName.setGravity(Gravity.CENTER_VERTICAL);
                                tvName.setText(xxmc);
                                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                tvName.setTextColor(Color.parseColor("#666666"));
                                tvName.setSingleLine(false);
                                tvName.setMaxLines(2);
                                // The 30-character filter, the two-line limit and the end ellipsis
                                // keep long college names inside the row.
                                InputFilter[] filters = {new InputFilter.LengthFilter(30)};//最多30个字符
                                tvName.setFilters(filters);

                                tvName.setEllipsize(TextUtils.TruncateAt.END);//末尾字省略号
                                LayoutParams lp2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);//均匀分布
                                lp2.gravity = Gravity.CENTER_VERTICAL;
                                tvName.setLayoutParams(lp2);

                                layout.addView(tvName);

                                // The box id is the list index i and the tag is the college id.
                                // The single-choice listener finds the previously checked box by
                                // that id.
                                CheckBox cb = new CheckBox(context);
                                cb.setChecked(false);
                                cb.setId(i);
                                cb.setTag(id);
                                cb.setButtonDrawable(R.drawable.checkbox_style);
                                // The listener type depends on how many member records came back,
                                // not on how many colleges are listed. One record allows a single
                                // choice, and more than one allows up to that many boxes.
                                if(memberInfos.length == 1){//只有一个学校可选 单选
                                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            // Checking a box unchecks the previous one. That box's
                                            // own listener first sets temp to -1, and then temp
                                            // takes this box's id. For example, checking box 2
                                            // while box 0 is checked leaves only box 2 checked and
                                            // temp at 2.
                                            if(isChecked){
                                                if(temp != -1){
                                                    CheckBox tempCB = (CheckBox) findViewById(temp);
                                                    if(tempCB != null)
                                                        tempCB.setChecked(false);
                                                }
                                                temp = compoundButton.getId();
                                            }else{
                                                temp = -1;
                                            }
                                        }
                                    });
                                }else if(memberInfos.length > 1){//有多个学校可选 多选
                                    // Each check below the limit raises the count. At the limit, a
                                    // toast names the maximum and the box is unchecked again.
                                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if(isChecked){
                                                if(collegeChoiceCount < memberInfos.length){
                                                    collegeChoiceCount ++;
                                                }else{
                                                    showCustomToast("学校最多选择"+memberInfos.length+"个");
                                                    compoundButton.setChecked(false);
                                                }
                                            }else{
                                                collegeChoiceCount --;
                                            }
                                        }
                                    });
                                }
                                cbList.add(cb);
                                layout.addView(cb);
                                //添加到列表
                                badgesLayout.addView(layout);

                                // A 1-pixel divider follows each row.
                                View line = new View(context);
                                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                                line.setLayoutParams(lineParams);
                                //添加分割线
                                badgesLayout.addView(line);
                            }
                        }

                        stopProcess();
                    }else{

                        stopProcess();
                        showCustomToast(object.optString("message"));
                    }

                } catch (JSONException e) {
                    // A parse error only hides the progress indicator, with no message.
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

                // A network failure keeps the current step and shows a failure toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    /**
     * Checked shows the password as plain text and unchecked masks it again. Afterwards the cursor
     * is put at the end of the text.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(compoundButton.getId() == R.id.pwd_btn_see1){
            if(isChecked){
                et_new1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_new1.setSelection(et_new1.getText().toString().length());
        }else if(compoundButton.getId() == R.id.pwd_btn_see2){
            if(isChecked){
                et_new2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_new2.setSelection(et_new2.getText().toString().length());
        }
    }

    /**
     * super.onClick runs first for clicks the base activity handles. Most step and login buttons
     * ignore a second tap in quick succession through UIUtil.isFastDoubleClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_step1_next://第一步的下一步
                if(UIUtil.isFastDoubleClick()) return;
                step1Check();
                break;

            case R.id.btn_step2_next://第二步的下一步
                if(UIUtil.isFastDoubleClick()) return;
                step2Check();
                break;

            case R.id.activate_verifyCode://第三步获取验证码
            	if(UIUtil.isFastDoubleClick()) return;
            	// In ID card mode the extra phone must be filled in and pass CheckInput.isMobileNO
            	// before a code is requested. An empty or malformed number only shows a toast.
            	if(rgValue == 1){//如果是身份证激活应该判断手机号是否为空，是否格式正确
            		if("".equals(etPhoneExtra.getText().toString().trim())){
                        showCustomToast("请输入手机号");
                        return;
                    }
                    if(!CheckInput.isMobileNO(etPhoneExtra.getText().toString().trim())){
                        showCustomToast("手机号码格式不正确");
                        return;
                    }
            		// From here on, the ID card flow uses this phone number, just as the phone
            		// flow does.
            		tv_phoneNo.setText(etPhoneExtra.getText().toString().trim());//身份证激活后续请求都需要用手机号激活流程来进行
            		requestVerifyCode();//请求获取验证码
            	}else{//手机号激活
            		// In phone mode the code goes to the number entered in step 1 or passed in as
            		// the auto extra.
            		tv_phoneNo.setText(fromValue);
            		requestVerifyCode();//请求获取验证码
            	}
                break;

            case R.id.btn_step3_next://第三步完成
                if(UIUtil.isFastDoubleClick())
                	 return;
                step3Check();
                break;

            // Closes this screen without logging in.
            case R.id.tomain_btn://返回主页
                finish();
                break;

            // Both result buttons log in with the new account and then open the basic info
            // settings screen.
            case R.id.more_info_btn:
            	if(UIUtil.isFastDoubleClick()) return;
                AutoLogin(true);
                break;

            case R.id.login_btn://跳转登陆
            	if(UIUtil.isFastDoubleClick()) return;
                AutoLogin(false);
                break;

            // Leaves the failed screen for the step 3 form and re-enables the finish button that
            // doActivate disabled.
            case R.id.turnback_btn://返回上一步
                showCustomToast("返回上一步");
                mainLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                btn_step3_next.setVisibility(View.VISIBLE);
                btn_step3_next.setEnabled(true);
                break;
        }
    }
    /**
     * 激活成功，自动登录
     */
    private void AutoLogin(boolean isActivate){
        // Logs in with the phone from the activation response and the MD5 of the second password
        // field. This needs doActivate to have set user and the password field to still hold the
        // entered password. Without a connection it only shows a toast.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addBodyParameter("phone", user.getPhone());
            params.addBodyParameter("password", MD5.getMD5(et_new2.getText().toString().trim()));
            params.addBodyParameter("type", "0");
            // Coordinates and device details go in the headers. The coordinates are whatever
            // getLocation last stored, or 0.0 if no fix has come yet.
            params.setHeader("longitude", longitude + "");
            params.setHeader("latitude", latitude + "");
            params.setHeader("imei", App.imei);
            params.setHeader("model", App.model);
            params.setHeader("app", "1");
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.USER_LOGIN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("info", "******auto login after activate***");
                    try {
                        JSONObject result = new JSONObject(responseInfo.result);
                        // On code 200, the user and token JSON are saved, the HttpTools follow-up
                        // calls start, a login_in_success_action broadcast is sent, and the basic
                        // info screen opens. After that this activity finishes, and any other code
                        // shows a login failure toast.
                        if (result.optInt("code") == 200) {
                            JSONObject body = result.getJSONObject("body");
                            JSONObject user_json = body.getJSONObject("user");
                            JSONObject token_json = body.getJSONObject("token");
                            writeToPreference(user_json, token_json);
                            stopProcess();
                            showCustomToast("登录成功");

                            HttpTools.sendJPushRegId(IdentificationActivateActivity.this);
                            HttpTools.getRongYunTokenByUserIdToConnect();

                            Intent broadcast = new Intent();
                            broadcast.setAction("login_in_success_action");
                            sendBroadcast(broadcast);

                            Intent intent = new Intent(context, MyBasicInfoSettingActivity.class);
                            intent.putExtra("name", peopleName);
                            // myCollegeChoice has at least one id here, because step 2 only
                            // advances when checkCollegeSelection collected a checked college.
                            intent.putExtra("college", myCollegeChoice.get(0));
                            startActivity(intent);

                            finish();

                        } else {
                            stopProcess();
                            showCustomToast("登录失败");
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                        showCustomToast("登录失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("info", "auto login failed.....");
                    stopProcess();
                    showCustomToast("登录失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Checks the entry for the current mode with CheckInput. A valid entry requests the college
     * list, and an empty or malformed one only shows a toast.
     */
    private void step1Check(){
        if(rgValue == 0){
            if ("".equals(etPhone.getText().toString().trim())) {
                showCustomToast("请输入手机号");

            } else if (!CheckInput.isMobileNO(etPhone.getText().toString().trim())) {
                showCustomToast("手机号码格式不正确");

            } else {
                //检查该号码是否可以激活，返回学校列表
                initCollegeSelection(etPhone.getText().toString().trim());
                // fromValue is set just after the request is sent, which is still before its
                // callback runs on the main thread.
                fromValue = etPhone.getText().toString().trim();
            }
        }else{
            if ("".equals(etPhone.getText().toString().trim())) {
                showCustomToast("请输入身份证号");
            } else if (!CheckInput.isIDNumber(etPhone.getText().toString().trim())) {
                showCustomToast("身份证号格式不正确");

            } else {
                //检查该号码是否可以激活，返回学校列表
                initCollegeSelection(etPhone.getText().toString().trim());
                fromValue = etPhone.getText().toString().trim();
            }
        }
    }

    private void step2Check(){

        // If the earlier response gave no allowed ids or no college list, step 2 requests them
        // again instead of validating.
        if(userCollegeIds == null || userCollegeIds.size() <= 0 || collegeList == null){

            //检查该号码是否可以激活，返回学校列表
            initCollegeSelection(fromValue);
            return;
        }

        // Checks run in order: name present, name match, then college selection. Only when all
        // pass does step 3 open.
        if("".equals(etTrueName.getText().toString().trim())){
            showCustomToast("真实姓名不能为空");

        }else if(!CheckInput.killSpecialChar("[·•●▪●○◦]",peopleName.trim()).equals(CheckInput.killSpecialChar("[·•●▪●○◦]",etTrueName.getText().toString().trim()))){
            // The dialog's button resets the name, every box and the chosen ids. Unchecking a
            // checked box runs its listener, so temp and collegeChoiceCount follow.
            SimpleDialog(context, "信息有误", "抱歉，您输入的信息有误，请重新输入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etTrueName.setText("");
                    for (CheckBox cb : cbList) {
                        cb.setChecked(false);
                    }
                    myCollegeChoice.clear();
                }
            });

        }else if(!checkCollegeSelection()){

            // A failed selection check resets the same fields. checkCollegeSelection has already
            // appended the checked ids, and this dialog clears them.
            SimpleDialog(context, "信息有误", "抱歉，您输入的信息有误，请重新输入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etTrueName.setText("");
                    for (CheckBox cb : cbList) {
                        cb.setChecked(false);
                    }
                    myCollegeChoice.clear();
                }
            });
        }else{

            // The step bar advances and step 3 replaces step 2. At this point myCollegeChoice
            // holds the validated ids for doActivate.
            line_step2.setBackgroundResource(R.drawable.tab_base);//步骤条颜色变换
            ico_step3.setBackgroundResource(R.drawable.current_point);//步骤条颜色变换
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            btn_step3_next.setVisibility(View.VISIBLE);
            btn_step2_next.setVisibility(View.GONE);

            // Only ID card mode needs the extra phone number, which becomes the login account.
            if(rgValue == 1){
        		//当用户用身份证激活时应该输入手机号（该手机号会成为激活后的登录账号和与该身份证绑定的手机号）
            	phoneInputLay.setVisibility(View.VISIBLE);
            }else{
            	phoneInputLay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Appends the college id of each checked box, matched by index, to myCollegeChoice. It passes
     * only when at least one id was collected, no more ids than allowed were collected, and every
     * id is in userCollegeIds. Example: with allowed ids A and B, checking A and C fails because C
     * is not allowed, and checking nothing fails too.
     */
    private boolean checkCollegeSelection() {
        boolean allRightChoice = false;

        for (int i = 0; i < cbList.size(); i++) {
            CheckBox checkBox = cbList.get(i);
            if(checkBox.isChecked()){
                myCollegeChoice.add(collegeList.get(i).getId());
            }
        }

        // allRightChoice stays false when nothing was collected.
        if(myCollegeChoice != null && myCollegeChoice.size() > 0) {

            // More chosen ids than member records fails at once, without checking membership.
            if(myCollegeChoice.size() > userCollegeIds.size()){
                return false;
            }
            //判断选择的学校编号是否都在 userCollegeIds 内
            allRightChoice = true;
            // Stops at the first chosen id that is not among the allowed ones.
            for (String clgId:myCollegeChoice) {
                if(!userCollegeIds.contains(clgId)){
                    allRightChoice = false;
                    break;
                }
            }
        }
        return allRightChoice;
    }

    /**
     * Stops at the first failure: the extra phone in ID card mode, then the code, then both
     * passwords present and equal. Only when all of these pass does doActivate run.
     */
    private void step3Check(){
    	if(rgValue == 1){
    		//当用户用身份证激活时应该输入手机号（该手机号会成为激活后的登录账号和与该身份证绑定的手机号）
    		if("".equals(etPhoneExtra.getText().toString().trim())){
                showCustomToast("请输入手机号");
                return;
            }
            if(!CheckInput.isMobileNO(etPhoneExtra.getText().toString().trim())){
                showCustomToast("手机号码格式不正确");
        		return;
            }
    	}
        // Passwords are compared after trimming, and doActivate and AutoLogin hash the trimmed
        // second field.
        String new1Str = et_new1.getText().toString().trim();
        String new2Str = et_new2.getText().toString().trim();

        if("".equals(et_verifycode.getText().toString().trim())){
            showCustomToast("请输入验证码");

        }else if(!et_verifycode.getText().toString().equals(checkCode)){
            showCustomToast("验证码不正确");

        }else if("".equals(new1Str)){
            showCustomToast("请输入密码");

        }else if("".equals(new2Str)){
            showCustomToast("请再次输入密码");

        }else if(!new1Str.equals(new2Str)){
            showCustomToast("两次输入不一致，请重新输入");

        }else{
            //用户激活
            doActivate();
        }
    }
    

    //请求获取验证码
    private void requestVerifyCode() {
        // Posts to the send-code URL with the number from tv_phoneNo appended to the path.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        http.send(HttpRequest.HttpMethod.POST, Config.FORGETPASS_SEND_CODE + tv_phoneNo.getText().toString(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "verifycode***********************");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200) {
                        // The response body is the code itself. It is kept for step3Check, the
                        // countdown locks the button, and the sent notice appears.
                        checkCode = jsonObject.getString("body");
                        time.start();//开始使用验证码的倒计时
                        codesentLayout.setVisibility(View.VISIBLE);
                    }else{
                    	showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            	showCustomToast(msg);
            }
        });
    }
    /**
     * Account returned by a successful activation. AutoLogin and writeToPreference read its phone,
     * and only a code-200 doActivate response sets it.
     */
    private User user = null;
    private void doActivate(){
    	// Without a connection it shows a toast and leaves the finish button enabled.
    	if(NetworkState.hasInternet(this)) {
        // Disabled for the request. On this screen only the turnback button, on the failed screen,
        // enables it again.
        btn_step3_next.setEnabled(false);
        showProcess();
        //用户激活
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The phone number, the password's MD5 and the code go in the query string, and the chosen
        // member records go in the JSON body.
        requestParams.addQueryStringParameter("phone", tv_phoneNo.getText().toString());
        requestParams.addQueryStringParameter("password", MD5.getMD5(et_new2.getText().toString().trim()));
        requestParams.addQueryStringParameter("verCode", et_verifycode.getText().toString().trim());
        requestParams.setHeader("Content-Type", "application/json");
        // Builds the member list in choice order by adding, for each chosen college id, every
        // member record with that college id.
        List<MemberBaseInfo> mbis = new ArrayList<MemberBaseInfo>();
        //将用户最终的选择结果映射到成员基本信息对象
        for (String collegeId:myCollegeChoice) {
            for (MemberBaseInfo mbi:memberInfos) {
                if(collegeId.equals(mbi.getCollegeId())){
                    mbis.add(mbi);
                }
            }
        }
        // mbis has at least one entry, because each chosen id was checked against userCollegeIds,
        // which came from these member records.
        type = mbis.get(0).getType()+"";//获取第一个mbi的身份信息(并假设同一个手机号注册的学校，成员身份都是一样的，例如都是学生或都是老师)
        try {
            // The body is a JSON object with a single members key holding the chosen records as
            // JSONBuilder serialises them, encoded in UTF-8.
            requestParams.setBodyEntity(new StringEntity("{\"members\":"+JSONBuilder.getBuilder().toJson(mbis)+"}","utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.USER_ACTIVATE, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("info","user  activate***********************"+responseInfo.result);
                try {
                    JSONObject responseJson = new JSONObject(responseInfo.result);
                    // code is read from the top level before the object may be swapped for its
                    // exceptionInfo child. body and message are then read from that child when it
                    // is present.
                    int code = responseJson.getInt("code");
                    if(responseJson.has("exceptionInfo")){
                    	responseJson = responseJson.getJSONObject("exceptionInfo");
                    }
                    // Code 200 parses the user and shows the success screen. Any other code shows
                    // the code and message and switches to the failed screen.
                    if (code == 200) {
                        JSONObject body = responseJson.getJSONObject("body");

                        user = JSONBuilder.getBuilder().jsonToObject(body.toString(), User.class);

                        mainLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                        btn_step3_next.setVisibility(View.GONE);

                    }else{
                    	// The toast reads code and message from the swapped object when
                    	// exceptionInfo was present.
                    	showCustomToast(responseJson.optInt("code") + " " + responseJson.optString("message"));
                    	mainLayout.setVisibility(View.GONE);
                        failedLayout.setVisibility(View.VISIBLE);
                        btn_step3_next.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse error hides the progress indicator and leaves the form as it was,
                    // with the finish button still disabled.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows the failed screen, from which the turnback button
                // returns to the form.
                stopProcess();

                mainLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                btn_step3_next.setVisibility(View.GONE);
            }
        });
    	} else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 将帐号信息写入SharedPreference里面保存
     *
     * @param userinfo 用户信息json格式
     */
    public void writeToPreference(JSONObject userinfo, JSONObject token) {
        // Stores the phone, the trimmed password and a logged-in flag in the userinfo preferences
        // opened with mode 0.
        SharedPreferences.Editor sp = getSharedPreferences("userinfo", 0)
                .edit();
        sp.putString("usernameStr", user.getPhone());
        sp.putString("passwordStr", et_new2.getText().toString().trim());
        sp.putBoolean("hasLogin", true);
        // commit writes synchronously, so the values are stored before the steps below run.
        sp.commit();

        // The user and token JSON objects come from the login response body.
        LoginActivity.saveUserInfo(userinfo);//保存用户信息到本地
        LoginActivity.saveTokenIndo(token);//保存token到本地

        ParamsConfigActivity.getALLGlobalConfig();//获取默认的所有全局参数配置

        ParamsConfigActivity.updateConfigDetails(context);//自定义参数配置去请求服务器设置到本地

        checkAdmin();
    }

    /**
     * Countdown for the get-code button. Each tick makes the button unclickable and shows the
     * seconds left, and finishing restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            tv_verify_btn.setText("获取验证码");
            tv_verify_btn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_verify_btn.setClickable(false);
            // Whole seconds through integer division: for example, 42500 ms left shows 剩余42S.
            tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
        }
    }

	/**
	 * 获取经纬度的回调函数
	 */
	private double longitude = 0d;
	/**
	 * Both coordinates start at 0.0 and change only when a non-null fix arrives.
	 */
	private double latitude = 0d;
	@Override
	public void getLocation(BDLocation bdLocation) {
		// A null location keeps the previous coordinates.
		if(bdLocation != null){
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
		}
	}

}
