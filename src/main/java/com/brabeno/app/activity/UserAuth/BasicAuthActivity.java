/*
 * Android screen where a user picks a user type, types a real name and picks a college, then
 * submits a quick identity check to the server. onCreate reads intent extras (register flag, sex,
 * prefilled name, existing memberships) and may lock the college field. onClick sends taps to the
 * college list fetch or dialog, to the type picker activity, or to validate, which ends in
 * doVerifySubmit. The college list is fetched once into apiNames/apiCodes and reused on later
 * taps. A reply with result 3 marks the user as authenticated and broadcasts the change; any other
 * result forwards the built auth object to EntireAuthActivity.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserTypeSelectActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ThreeAuth;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicAuthActivity extends NormalActivity {
	/**
	 * Request code for UserTypeSelectActivity; onActivityResult reads the USERTYPECODE extra from
	 * its reply as 0, 1 or 2.
	 */
	public static final int USERTYPEREQUEST = 10; // 用户类型用
	public static final String USERTYPECODE = "KEY_USERTYPECODE"; // 用户类型

	/**
	 * Handled in onActivityResult, which reads the KEY_COLLEGECODE and KEY_COLLEGENAME extras from
	 * the reply.
	 */
	public static final int COLLEGEREQUEST = 11; // 学校名称

	private TextView tv_userType; // 用户类型
	private TextView tv_college; // 学校名称
	private EditText et_trueName;

	private ImageButton btn_type; // 用户类型按钮
	private ImageButton btn_college; // 学校名称按钮

	private Button btn_identify;

	/**
	 * -1 means nothing chosen yet, and validate rejects it; 0, 1 and 2 map to the student,
	 * employee and alumni labels set in onActivityResult.
	 */
	private int usertypeValue = -1; // 用户类型选择后所得到的值
	private String userId = ""; // 用户的id

	/**
	 * Only one of these three is filled per submit, picked by usertypeValue, and the same object
	 * is later passed on as the "obj" extra.
	 */
	private UserAuthStudent uas = null; // 用户认证实体类
	private UserAuthEmployee uae = null; // 用户认证实体类
	private UserAuthAlumni uaa = null; // 用户认证实体类

	private List<UserMember> auths;
	/**
	 * Parallel arrays: index i of each describes the same college. They stay empty until
	 * getServersUrls succeeds, and onClick reuses them instead of fetching again.
	 */
	private String apiNames[] = new String[] {};
	private String apiCodes[] = new String[] {};
	/**
	 * A non-empty value means the screen was opened from registration, which locks the college to
	 * the user's own.
	 */
	private String fromRegister = "";

	private int sex =-1;//上级页面传过来的新用户性别
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_auth);
		// 软键盘默认不显示
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		fromRegister = getIntent().getStringExtra("register");
		sex = getIntent().getIntExtra("sex", -1);
		tv_userType = (TextView) findViewById(R.id.iden_tv_usertype);
		tv_userType.setOnClickListener(this);

		tv_college = (TextView) findViewById(R.id.iden_tv_college);
		tv_college.setOnClickListener(this);

		et_trueName = (EditText) findViewById(R.id.iden_et_truename);
		String name = getIntent().getStringExtra("truename");
		// Null when the extra is absent; hasAuthMember checks for null before looping.
		auths = (List<UserMember>) getIntent().getSerializableExtra("auths");
		if (!TextUtils.isEmpty(name))
			et_trueName.setText(name);
		btn_type = (ImageButton) findViewById(R.id.usertype_button);
		btn_type.setOnClickListener(this);

		btn_college = (ImageButton) findViewById(R.id.idenCollege_button);
		btn_college.setOnClickListener(this);

		btn_identify = (Button) findViewById(R.id.identify_btn);
		btn_identify.setOnClickListener(this);

		// 控制针对特定学校的特殊处理：学校固定，不可选择
		if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512")
				|| App.COLLEGEID.equals("2078")) {
			// The tag, not the shown text, is what doVerifySubmit sends as the college id, so both
			// must be set together.
			tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, App.COLLEGEID));
			tv_college.setTag(App.COLLEGEID);
			btn_college.setVisibility(View.GONE);
			tv_college.setOnClickListener(null);
		}
		//控制注册跳转过来这里的时候，现在学校按钮的显示与否
		if (!TextUtils.isEmpty(fromRegister) && AppConstants.USERINFO!=null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())){
			// This check runs after the fixed-college one, so when both apply the user's own
			// college id wins.
			tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
			tv_college.setTag(AppConstants.USERINFO.getCollegeId());
			btn_college.setVisibility(View.GONE);
			tv_college.setOnClickListener(null);
		}
	}

	/**
	 * 异步获取可认证的学校列表，并弹出选择框
	 */
	public void getServersUrls() {
		// The reply is handled on the main thread. The finally block always closes the progress
		// indicator, even when an exception is only printed.
		showProcess();
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, NetAddressConfig.GET_SERVER_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			if (responseInfo != null) {
				String result = responseInfo.result;
				LogForYJP.i(TAG, "servers-->" + result);
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				// Only a 200 code with a body is parsed; any other reply shows the server's
				// message in a toast.
				if (code == 200 && json.has("body")) {
					List<CollegeServers> server = null;
					server = JSONBuilder.getBuilder().jsonToObjects(
							json.optString("body"), CollegeServers.class);
					if (server != null && server.size() > 0) {
						List<CollegeServers> newServers = new ArrayList<CollegeServers>();
						for (CollegeServers temp : server) {
							// Entries with an empty college id are dropped, so every option in the
							// dialog has a code; three entries with one empty give arrays of
							// length 2.
							if (temp.getCollegeId().equals("")) {
								continue;
							}
							newServers.add(temp);
						}
						if (newServers.size() > 0) {
							apiNames = new String[newServers.size()];
							apiCodes = new String[newServers.size()];
							for (int i = 0; i < newServers.size(); i++) {
								apiNames[i] = newServers.get(i).getName();
								apiCodes[i] = newServers.get(i).getCollegeId();
							}
							showNoReSelectDialog(apiNames, apiCodes, tv_college);
						} else {
							showCustomToast("可认证学校不存在");
						}
					} else {
						showCustomToast("可认证学校不存在");
					}
				} else {
					showCustomToast("获取可认证学校失败\n"+json.optString("message"));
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
				// On failure the arrays stay empty, so the next tap on the college field fetches
				// again.
				stopProcess();
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.iden_tv_college:
		case R.id.idenCollege_button:
			if (UIUtil.isFastDoubleClick()) {
				return;
			}
			// After the first successful fetch the cached lists are shown without a network call.
			if (apiNames.length > 0 && apiCodes.length > 0) {
				showNoReSelectDialog(apiNames, apiCodes, tv_college);
			}else{
				getServersUrls();
			}
			break;

		case R.id.iden_tv_usertype:
		case R.id.usertype_button:
			startActivityForResult(new Intent(context,
					UserTypeSelectActivity.class), USERTYPEREQUEST);
			break;

		case R.id.identify_btn:
			validate();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in order: type, trimmed name, college text; the first failure shows a toast and
	 * stops. The double-click guard comes after them, so error toasts still appear on rapid taps.
	 */
	private void validate() {
		if ("".equals(tv_userType.getText().toString())
				|| usertypeValue == -1) {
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
		if (UIUtil.isFastDoubleClick()) {
			return;
		}

		doVerifySubmit();
	}

	/**
	 * Returns true when an existing membership matches both the selected type and the selected
	 * college id. authType 1 pairs with usertypeValue 0, 2 with 1, and 3 with 2.
	 */
	private boolean hasAuthMember(){
		if (auths != null && auths.size()>0){
			for (UserMember temp: auths) {
				if (temp.getAuthType()==1 && usertypeValue == 0){
					// The tag is turned into a string with + "", so a null tag becomes "null" and
					// matches no college id.
					if (temp.getCollege().getId().equals(tv_college.getTag()+""))
						return true;
				}

				if (temp.getAuthType()==2 && usertypeValue == 1) {
					if (temp.getCollege().getId().equals(tv_college.getTag()+""))
						return true;
				}
				if (temp.getAuthType()==3 && usertypeValue == 2){
					if (temp.getCollege().getId().equals(tv_college.getTag()+""))
						return true;
				}
			}
		}
		return false;
	}

	private void doVerifySubmit() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		// The body is JSON while the token and user id travel in the query string.
		params.setHeader("Content-Type", "application/json");
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		String url = Config.AUTH_POST_THREE_AUTH;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;

		// 将model转为json

		ThreeAuth threeAuth = new ThreeAuth();

		// Exactly one branch fills ThreeAuth; validate has already ruled out -1.
		if (usertypeValue == 0) {
			uas = new UserAuthStudent();
			uas.setName(et_trueName.getText().toString().trim());
			uas.setAuthCollegeId(tv_college.getTag() + "");
			uas.setUserId(AppConstants.TOKENINFO.getUserId());
			threeAuth.setUserAuthStudent(uas);
		} else if (usertypeValue == 1) {
			uae = new UserAuthEmployee();
			uae.setName(et_trueName.getText().toString().trim());
			uae.setAuthCollegeId(tv_college.getTag() + "");
			uae.setUserId(AppConstants.TOKENINFO.getUserId());
			threeAuth.setUserAuthEmployee(uae);
		} else if (usertypeValue == 2) {
			uaa = new UserAuthAlumni();
			uaa.setName(et_trueName.getText().toString().trim());
			uaa.setAuthCollegeId(tv_college.getTag() + "");
			uaa.setUserId(AppConstants.TOKENINFO.getUserId());
			threeAuth.setUserAuthAlumni(uaa);
		}
		try {
			// The auth object is serialized as UTF-8 JSON and set as the raw POST body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(threeAuth), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(threeAuth).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提交信息失败，稍后请重试");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do fast verify**************************"
						+ responseInfo.result);
				try {
					final JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.optInt("code");
					stopProcess();
					// Within a 200 reply, body.result 3 counts as full success; every other value
					// means further verification is needed.
					if (code == 200) {
						JSONObject body = jsonObject.getJSONObject("body");
						int result = body.optInt("result");
						if (result == 3) {
							JSONObject userJson = body.getJSONObject("user");
							final User u = JSONBuilder.getBuilder().jsonToObject(
									userJson.toString(), User.class);
							SimpleDialog(context, "提示", "恭喜您，认证成功！", new View.OnClickListener() {
								@Override
								public void onClick(View v){
									// This state changes only when the user confirms the success
									// dialog, and the activity finishes afterwards.
									AuthMgrActivity.isNeedRefresh = true;
									AppConstants.USERINFO.setNeedAuth(false);
									AppConstants.USERINFO.setAuthStatus(3);
									// 需要刷新群成员列表和 主页
									Intent in2 = new Intent();
									in2.setAction("action_demo_verify");
									sendBroadcast(in2);
									//change college
									if (u != null) {
										String collegeId = u.getCollegeId();
										College college = u.getCollege();
										// Coordinates default to 0.0 when the returned user has no
										// college.
										double lon = 0.0d;
										double lat = 0.0d;
										if (college != null) {
											lon = college.getXxwd();
											lat = college.getXxjd();
										}
										AppConstants.indexCollegeId = collegeId;
										AppConstants.indexCollegeWD = lon + "";
										AppConstants.indexCollegeJD = lat + "";

										Intent intent = new Intent();
										intent.setAction("action_demo_changecollege");
										sendBroadcast(intent);
										// The flags set a few lines above went to the previous
										// user object; when a user came back, it replaces that
										// object here.
										AppConstants.USERINFO = u;
									}
									finish();
								}
							});
						} else {
							// A stored status of 3 is never overwritten; any other non-null status
							// takes the new result value.
							if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus()!=3)
								AppConstants.USERINFO.setAuthStatus(result);
							// 进入实名认证页面
							Intent intent = new Intent(context,
									EntireAuthActivity.class);
							// Forwards the object built in doVerifySubmit for the chosen type, so
							// the next screen continues with the same name and college.
							if (usertypeValue == 0)
								intent.putExtra("obj", uas);
							else if (usertypeValue == 1)
								intent.putExtra("obj", uae);
							else if (usertypeValue == 2)
								intent.putExtra("obj", uaa);
							//sex
							if (sex!=-1)intent.putExtra("sex", sex);
							startActivity(intent);
							finish();
						}
					} else {
						stopProcess();
						// Shows the code and message together, for example code 500 with message
						// "error" gives "500 error".
						String msg = jsonObject.optInt("code") + " "+
								jsonObject.optString("message");
						showCustomToast(msg);
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == USERTYPEREQUEST && resultCode == RESULT_OK) {
			// A missing extra yields -1. A value outside 0 to 2 leaves the label unchanged while
			// still being stored.
			usertypeValue = data.getIntExtra(USERTYPECODE, -1);
			if (usertypeValue == 0) {
				tv_userType.setText("学生");
			} else if (usertypeValue == 1) {
				tv_userType.setText("教工");
			} else if (usertypeValue == 2) {
				tv_userType.setText("校友");
			}
		}else if (requestCode==COLLEGEREQUEST && resultCode == RESULT_OK){
			// The college id goes into the tag and the name into the text, matching how
			// doVerifySubmit reads them.
			String collegeId= data.getExtras().get("KEY_COLLEGECODE").toString();
			String ppp = data.getExtras().get("KEY_COLLEGENAME").toString();
			tv_college.setText(ppp);
			tv_college.setTag(collegeId);
		}
	}

	/**
	 * Shape of each item in the server list body, filled by JSONBuilder; only collegeId and name
	 * are read here.
	 */
	class CollegeServers {
		String id, collegeId, name;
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
}
