/*
 * Shows another member's profile. onCreate reads the userId and type extras, sets up the title bar
 * and binds the views, then findPersonInfoByUserId fetches the profile with a GET request. On a
 * 200 code with a body, the parsed UserLookDetailVo goes to showMemberInfos. That method fills the
 * shared header and contact rows from the memberInfo map, then uses memberType to show the
 * student, staff or alumni block and hide rows whose value is empty. Views must be bound before
 * the request is sent, because the callback writes to them.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 个人资料信息详情
 */
public class UserInfoNotQuanquanActivity extends NormalActivity {

	/**
	 * Target user's id from the intent. It is compared with the logged-in user's id to decide
	 * whether lookup parameters are sent.
	 */
	private String userId;
	/**
	 * Sent as lookupType only when the target is not the logged-in user.
	 */
	private String type;
	/**头像*/
	private CircleImageView circleImageView;
	/**姓名*/
	private TextView userNameText;
	/**基本信息*/
	private TextView infosText;
	/**签名*/
	private TextView qianmingText;
	/**查看详情按钮*/
	private Button lookDetailButton;
	
	private ImageButton rightButton;
	private TextView shenfenText;
	private RelativeLayout shenfen_layout;
	private LinearLayout studentLayout,employeeLayout,alumniLayout;
	private TextView xuexingText,birthdayText,emailText,mobileText;
	private RelativeLayout mobileLayout,yuanxiLayout,zhuanyeLayout,bumenLayout,zhuanyefangxiangLayout,hangyeLayout,xy_zhiwuLayout,jiaoshileixingLayout,jzg_zhiwuLayout;
	private TextView yuanxiText,zhuanyeText,bumenText,jzg_zhiwuText,jiaoshileixingText,zhuanyefangxiangText,hangyeText,xy_zhiwuText;
	/**
	 * Last parsed response, assigned in the success callback before it is displayed.
	 */
	private UserLookDetailVo userlookdetail = null;
	/**
	 * Identity code from the response; showMemberInfos handles 0 unknown, 1 student, 2 staff and 3
	 * alumni.
	 */
	private int memberType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_not_quanquan);
		
		this.userId = this.getIntent().getStringExtra("userId");
		this.type = this.getIntent().getStringExtra("type");
		this.initTitle();
		this.initViews();
		// Both extras are required. If either is missing or empty, a toast is shown and the screen
		// finishes without sending any request.
		if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(type)){
			findPersonInfoByUserId(userId,type);
		}else{
			showCustomToast("参数传递错误");
			this.finish();
		}
	}

	/**
	 * The right title-bar button is wired to this activity's onClick, which closes the screen.
	 */
	private void initTitle() {
		rightButton = (ImageButton) findViewById(R.id.rightBtn);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		rightButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("Ta的资料");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super runs first so NormalActivity's own handling still applies. look_detail_button also
		// routes here, but this override acts only on rightBtn.
		super.onClick(v);
		if (R.id.rightBtn==v.getId()) {
			this.finish();
		}
	}

	private void initViews() {
		circleImageView = (CircleImageView) findViewById(R.id.profile_image);
		userNameText = (TextView) findViewById(R.id.username_text);
		infosText = (TextView) findViewById(R.id.infos_text);
		
		LinearLayoutManager manager = new LinearLayoutManager(this);
	    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
	    qianmingText = (TextView) findViewById(R.id.qianming_text);
	    shenfen_layout = (RelativeLayout) findViewById(R.id.shenfen_layout);
	    shenfenText = (TextView) findViewById(R.id.shenfen_value);
	    birthdayText = (TextView) findViewById(R.id.birthday_value);
	    xuexingText = (TextView) findViewById(R.id.xuexing_value);
	    emailText = (TextView) findViewById(R.id.youxiang_value);
	    mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
	    mobileText = (TextView) findViewById(R.id.mobile_value);
	    
	    studentLayout = (LinearLayout) findViewById(R.id.student_lay);
	    employeeLayout = (LinearLayout) findViewById(R.id.employee_lay);
	    alumniLayout = (LinearLayout) findViewById(R.id.alumni_lay);
	    
	    yuanxiLayout = (RelativeLayout) findViewById(R.id.yuanxi_layout);
	    yuanxiText = (TextView) findViewById(R.id.yuanxi_value);
	    zhuanyeLayout = (RelativeLayout) findViewById(R.id.zhuanye_layout);
	    zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);
	    
	    bumenLayout = (RelativeLayout) findViewById(R.id.bumen_layout);
	    bumenText = (TextView) findViewById(R.id.bumen_value);
	    jzg_zhiwuLayout = (RelativeLayout) findViewById(R.id.jzg_zhiwu_layout);
	    jzg_zhiwuText = (TextView) findViewById(R.id.jzg_zhiwu_value);
	    jiaoshileixingLayout = (RelativeLayout) findViewById(R.id.jiaoshileixing_layout);
	    jiaoshileixingText = (TextView) findViewById(R.id.jiaoshileixing_value);
	    zhuanyefangxiangLayout = (RelativeLayout) findViewById(R.id.zyfx_layout);
	    zhuanyefangxiangText = (TextView) findViewById(R.id.zhuanyefangxiang_value);
	    
	    hangyeLayout = (RelativeLayout) findViewById(R.id.hangye_layout);
	    hangyeText = (TextView) findViewById(R.id.hangye_value);
	    xy_zhiwuLayout = (RelativeLayout) findViewById(R.id.xy_zhiwu_layout);
	    xy_zhiwuText = (TextView) findViewById(R.id.xy_zhiwu_value);
		
		lookDetailButton = (Button) findViewById(R.id.look_detail_button);
		lookDetailButton.setOnClickListener(this);
	}
	
	/**
	 * @desc 通过用户id获取用户信息详情
	 * @param userId
	 */
	private void findPersonInfoByUserId(String userId,String type){
		// The logged-in user's tokenId and userId are always sent. The lookup pair is added only
		// when the target differs, so viewing your own profile sends just those two values.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(!userId.equals(AppConstants.TOKENINFO.getUserId())){
			rp.addQueryStringParameter("lookupId", userId); 
			rp.addQueryStringParameter("lookupType", type);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_BY_ID,
				rp, new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObj = new JSONObject(responseInfo.result);
							// Only code 200 counts as success. A 200 without "body" just stops the
							// progress indicator and leaves the views unchanged. Any other code
							// shows the code and message joined by a space, for example "500 m".
							if(jsonObj.getInt("code") == 200){
								if(jsonObj.has("body")){
									String bodyStr = jsonObj.getString("body");
									userlookdetail = JSONBuilder.getBuilder().jsonToObject(bodyStr, UserLookDetailVo.class);
									showMemberInfos(userlookdetail);
								}
								UserInfoNotQuanquanActivity.this.stopProcess();
							}else{
								UserInfoNotQuanquanActivity.this.stopProcess();
								showCustomToast(jsonObj.optInt("code") +" "+jsonObj.optString("message"));
							}
						} catch (Exception e) {
							// Any exception from parsing or from showMemberInfos ends up here:
							// progress stops and the stack trace is printed, but no toast is
							// shown.
							UserInfoNotQuanquanActivity.this.stopProcess();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network or HTTP failure, progress stops and a generic retry toast
						// is shown.
						UserInfoNotQuanquanActivity.this.stopProcess();
						showCustomToast("信息获取失败，稍后请重试");
					}
				});
	}
	
	/**
	 * @desc 成员详细信息
	 * @param memberInfoVo
	 */
	private void showMemberInfos(UserLookDetailVo memberInfoVo){
		/**
		 * 成员信息*/
			Map<String, Object> memberInfo = (Map<String, Object>) memberInfoVo.getMemberInfo();
			// Every field defaults to an empty string, so the toString calls below do not fail
			// when a key is absent. A key that is present but holds null would still be null.
			Object headUrl = "";
			Object name = "";
			Object sex = "";
			Object height = "";
			Object birthday = "";
			Object bloodType = "";
			Object email = "";
			Object mobile = "";
			Object college = "";
			// A null memberInfo keeps all the defaults. The screen then shows 未设置 rows and an info
			// line holding only the college lookup for "".
			if (memberInfo!=null) {
				//成员头像
				if (memberInfo.containsKey("imageUrl")) {
					headUrl = memberInfo.get("imageUrl");
				}
				//成员姓名
				if (memberInfo.containsKey("name")) {
					name = memberInfo.get("name");
				}
				//性别
				if (memberInfo.containsKey("sex")) {
					sex = memberInfo.get("sex");
				}
				//身高
				if (memberInfo.containsKey("height")) {
					height = memberInfo.get("height");
				}
				//生日
				if (memberInfo.containsKey("birthday")) {
					birthday = memberInfo.get("birthday");
				}
				//血型
				if (memberInfo.containsKey("bloodType")) {
					bloodType = memberInfo.get("bloodType");
				}
				//婚姻状况
				if (memberInfo.containsKey("maritalStatus")) {
					memberInfo.get("maritalStatus").toString();
				}
				//邮箱
				if (memberInfo.containsKey("email")) {
					email = memberInfo.get("email");
				}
				//手机号
				if (memberInfo.containsKey("telephone")) {
					mobile = memberInfo.get("telephone");
				}
				//学院ID
				if (memberInfo.containsKey("collegeId")) {
					college = memberInfo.get("collegeId");
				}
			}
			
			// The avatar is loaded only when the URL is non-empty; otherwise the layout's image
			// stays.
			if(!TextUtils.isEmpty(headUrl.toString()))
				ImageLoader.getInstance().displayImage(headUrl.toString(),
						circleImageView, App.getPortraitImageLoaderDisplayOpition());
			userNameText.setText(TextUtils.isEmpty(name.toString())?"未设置":name.toString());
			// The info line is built as sex|age岁|heightcm| followed by the college name, skipping
			// empty parts. For example, sex "1", age 20 and height "175" give "女|20岁|175cm|" plus
			// the college name.
			String infosstr = "";
			if(!TextUtils.isEmpty(sex.toString())){
				if(sex.toString().equals("男")){
					infosstr = infosstr + "男|";
				}else if(sex.toString().equals("女")){
					infosstr = infosstr + "女|";
				}else{
					// Sex may arrive as the text 男 or 女, or as a number: 1 means 女 and any other
					// number means 男. A non-numeric other string throws NumberFormatException,
					// which the catch in onSuccess absorbs.
					if(Integer.parseInt(sex.toString()) == 1){
						infosstr = infosstr + "女|";
					}else{
						infosstr = infosstr + "男|";
					}
				}
			}
			// Only positive ages are appended, so a birthday that yields 0 or less adds nothing.
			int age = getAgeByBirthday(birthday.toString());
			if(age>0){
				infosstr = infosstr + age+"岁|";
			}
			if(!TextUtils.isEmpty(height.toString())){
				infosstr = infosstr + height +"cm|";
			}
			// The college id, possibly "", is resolved to a name through SelectCollegeActivity
			// using this activity's context.
			infosstr = infosstr + SelectCollegeActivity.getCollegeNameById(context,college.toString());
			infosText.setText(infosstr);
			//出生日期
			if (!TextUtils.isEmpty(birthday.toString())) {
				birthdayText.setText(birthday.toString());
			}else{
				birthdayText.setText("未设置");
			}
			//血型
	        if(!TextUtils.isEmpty(bloodType.toString())&&!bloodType.toString().equals("0")){
	        	// The letters A, B, AB and O are shown as they are. Empty or "0" goes to the else
	        	// branch and shows 未设置. Any other value is treated as a code, and transValue maps
	        	// it via blood_code to the matching blood_item text.
	        	if(bloodType.toString().equals("A")||bloodType.toString().equals("B")||bloodType.toString().equals("AB")||bloodType.toString().equals("O")){
	        		xuexingText.setText(bloodType.toString());
	        	}else{
	        		//血型代码转为显示文字
		      		transValue(R.array.blood_item, R.array.blood_code, xuexingText,(bloodType.toString()));
	        	}
	        }else{
	        	xuexingText.setText("未设置");
	        }
	        //邮箱
	        if (!TextUtils.isEmpty(email.toString())) {
	        	emailText.setText(email.toString());
			}else{
				emailText.setText("未设置");
			}
	        //手机号
	        if (!TextUtils.isEmpty(mobile.toString())) {
	        	mobileText.setText(mobile.toString());
			}else{
				mobileText.setText("未设置");
			}
	        
	        // memberType picks the block to show. A value outside 0–3 matches no case, so the
	        // identity rows stay as laid out.
	        memberType = memberInfoVo.getMemberType();
	        switch(memberType){
	        case 0://未知
	        	shenfen_layout.setVisibility(View.GONE);
	        	break;
	        case 1://学生
	        	shenfenText.setText("学生");
	        	studentLayout.setVisibility(View.VISIBLE);
	        	// Student fields come from the same memberInfo map used above. The organization
	        	// value is cast to a nested map, and its name becomes the department.
	        	Map<String, Object> studentInfo = (Map<String, Object>) memberInfoVo.getMemberInfo();
	        	
	        	Object department = "";
	        	Object zhuanye = "";
	        	if(studentInfo!=null){
	        		if (studentInfo.containsKey("organization")) {
	        			Map<String, Object> organization = (Map<String, Object>) studentInfo.get("organization");
	        			if (organization!=null) {
	        				if (organization.containsKey("name")) {
	        					department = organization.get("name");
	        				}
	        			}
					}
	        		
	        		//学生专业
	        		if (studentInfo.containsKey("program")) {
	        			zhuanye = studentInfo.get("program");
	        		}
	        	}
	        	//院系
	        	if (!TextUtils.isEmpty(department.toString())) {
	        		yuanxiText.setText(department.toString());
	        	}else{
	        		yuanxiLayout.setVisibility(View.GONE);
	        	}
	        	//专业
	        	if (!TextUtils.isEmpty(zhuanye.toString())) {
	        		zhuanyeText.setText(zhuanye.toString());
	        	}else{
	        		zhuanyeLayout.setVisibility(View.GONE);
	        	}
	        	
	        	break;
	        case 2://教工
	        	shenfenText.setText("教工");
	        	employeeLayout.setVisibility(View.VISIBLE);
	        	Map<String, Object> staffInfo = (Map<String, Object>) memberInfoVo.getMemberInfo();
	        	// Starts as an empty map and is replaced when the organization key exists; a null
	        	// from the map is checked before use.
	        	Map<String, Object> organizationMap = new HashMap<String, Object>();
	        	Object departmentName="";
	        	Object employeeTitleVal="";
	        	Object teacherTypeVal="";
	        	Object zhuanyefangxiangVal = "";
	        	if(staffInfo!=null){
	        		if (staffInfo.containsKey("organization")) {
	        			organizationMap = (Map<String, Object>) staffInfo.get("organization");
	        			if (organizationMap!=null) {
	        				if (organizationMap.containsKey("name")) {
	        					departmentName = organizationMap.get("name");
	        				}
	        			}
					}
	        		
	        		//教职工职务
	        		if (staffInfo.containsKey("jobTitle")) {
	        			// jobTitle fills the staff duty row, and employeeTitle fills the
	        			// teacher-type row.
	        			employeeTitleVal = staffInfo.get("jobTitle");
	        		}
	              //教师类型
			      if (staffInfo.containsKey("employeeTitle")) {
					  teacherTypeVal = staffInfo.get("employeeTitle");
				  }
			      
			      //专业方向
			      if (staffInfo.containsKey("professionalEmphasis")) {
					  zhuanyefangxiangVal = staffInfo.get("professionalEmphasis");
				  }
			      
	        	}
	        	
	        	//部门
	        	if (!TextUtils.isEmpty(departmentName.toString())) {
	        		bumenText.setText(departmentName.toString());
	        	}else{
	        		bumenLayout.setVisibility(View.GONE);
	        	}
	        	//教职工职务
	        	if (!TextUtils.isEmpty(employeeTitleVal.toString())) {
	        		jzg_zhiwuText.setText(employeeTitleVal.toString());
	        	}else{
	        		jzg_zhiwuLayout.setVisibility(View.GONE);
	        	}
	          //教师类型
	        	if (!TextUtils.isEmpty(teacherTypeVal.toString())) {
	        		// The teacher type is converted for display by the transValue form that takes
	        		// a single int, unlike the array pair used for blood type.
	        		transValue(29, jiaoshileixingText,(teacherTypeVal.toString()));
	        	}else{
	        		jiaoshileixingLayout.setVisibility(View.GONE);
	        	}
	          //专业方向
	        	if (!TextUtils.isEmpty(zhuanyefangxiangVal.toString())) {
	        		zhuanyefangxiangText.setText(zhuanyefangxiangVal.toString());
	        	}else{
	        		zhuanyefangxiangLayout.setVisibility(View.GONE);
	        	}
	        	
	        	break;
	        case 3://校友
	        	shenfenText.setText("校友");
	        	alumniLayout.setVisibility(View.VISIBLE);
	        	// Alumni rows read industry and program, and the program value fills the alumni
	        	// duty row.
	        	Map<String, Object> alumniInfo = (Map<String, Object>) memberInfoVo.getMemberInfo();
	        	Object industryVal = "";
	        	Object programObj =  "";
	        	if(alumniInfo!=null){
	        		if (alumniInfo.containsKey("industry")) {
	        			industryVal = alumniInfo.get("industry");
					}
	        		if (alumniInfo.containsKey("program")) {
	        			programObj = alumniInfo.get("program");
	        		}
	        	}
	        	//行业
	        	if (!TextUtils.isEmpty(industryVal.toString())) {
	        		hangyeText.setText(industryVal.toString());
	        	}else{
	        		hangyeLayout.setVisibility(View.GONE);
	        	}
	        	//校友职务
	        	if (!TextUtils.isEmpty(programObj.toString())) {
	        		xy_zhiwuText.setText(programObj.toString());
	        	}else{
	        		xy_zhiwuLayout.setVisibility(View.GONE);
	        	}
	        	break;
	        }
	}
}
