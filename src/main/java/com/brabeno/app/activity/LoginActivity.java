/*
 * Drives the login screen. The user first picks a campus service, whose base and media URLs are
 * written into NetAddressConfig and whose college id goes into App.COLLEGEID. The user then signs
 * in by phone and password, by student or staff number, or through an external CAS authentication
 * activity. Each sign-in path posts to its own endpoint and hands the reply to parseJson, which
 * stores user and token through writeToPreference and then routes to phone binding, profile setup,
 * a forced password change, or a success broadcast. The loginType field and the current college id
 * decide the input layout, visible buttons and endpoint, and refreshUI persists the chosen service
 * so onCreate can restore it. A location listener fills the coordinates sent with the server-list
 * and phone-login requests.
 */
package com.brabeno.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrifen.idsauthsdk.IdsAuthActivity;
import com.brabeno.app.App;
import com.brabeno.app.App.YDTLocationListener;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends NormalActivity implements OnClickListener, YDTLocationListener {

    /**
     * Used only for the server-list log line in getServersUrls.
     */
    private static final String TAG = "LoginActivity";
	private Button login_btn;
	private TextView forgetPassword;
	private TextView identificationActivate;
	private TextView register;
	private TextView cas_login;
	/**
	 * Both stay 0 until getLocation receives a non-null fix, so requests sent earlier carry the
	 * text "0.0" for each coordinate.
	 */
	private double longitude = 0, latitude = 0;
	/**
	 * Both point at the private "userinfo" preferences and are shared by refreshUI,
	 * onActivityResult and writeToPreference; each of those write paths ends with commit.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private EditText username;
	private EditText password;
	/**
	 * Captured from the inputs when a login starts and read again after the reply, by
	 * writeToPreference and by parseJson for the bind-phone extras.
	 */
	private String usernameStr;
	private String passwordStr;
	private TextView tvApiServiceSwitch;
	private LinearLayout llApiServiceSwitch;
	private ImageView iv_et_clear;
	private ToggleButton isShowPassword;
	private ImageView iv_top;
	/**
	 * Read from the launching intent; it only swaps the top banner image.
	 */
	private boolean isEntranceLogin = false;

	/**
	 * 0:默认手机号登录 1：学号登录
	 */
	private int loginType = 0;
	/**
	 * Parallel arrays: apiNames[i] is shown in the selection dialog and apiCodes[i] is its college
	 * code. Both stay empty until getServersUrls succeeds, and the switch layout uses that
	 * emptiness to decide whether to fetch the list.
	 */
	private String[] apiNames = {};
	private String[] apiCodes = {};
	private LinearLayout login_type_layout;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LinearLayout llPrivateInfo;
	private TextView left_text,right_text,left_bottom_view,right_bottom_view;

	/**
	 * Maps a college code to its base URL; the service-label watcher reads it. getServersUrls
	 * replaces it as a whole, and onCreate seeds it with the one saved entry.
	 */
	private HashMap<String, String> serverMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_login);
		isEntranceLogin = getIntent().getBooleanExtra("isEntranceLogin",false);
		//先获取定位
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

		iv_top = (ImageView) findViewById(R.id.login_top_img);
		if(isEntranceLogin){
			iv_top.setBackgroundResource(R.drawable.login_entrance_title);
		}
		login_type_layout=(LinearLayout) findViewById(R.id.login_type_layout);

		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);
		llPrivateInfo = findViewById(R.id.ll_private_info);

		left_text = findViewById(R.id.left_text);
		left_bottom_view = findViewById(R.id.left_bottom_view);
		right_text = findViewById(R.id.right_text);
		right_bottom_view = findViewById(R.id.right_bottom_view);

		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		llPrivateInfo.setOnClickListener(this);

		username = (EditText) findViewById(R.id.login_etPhone);
		password = (EditText) findViewById(R.id.login_etRepeat);
		tvApiServiceSwitch = (TextView) findViewById(R.id.tv_api_service_switch);
		llApiServiceSwitch = (LinearLayout) findViewById(R.id.api_service_switch_layout);
		login_btn = (Button) findViewById(R.id.login_ivSave);
		forgetPassword = (TextView) findViewById(R.id.login_forget_password);
		identificationActivate = (TextView) findViewById(R.id.login_activate);
		register = (TextView) findViewById(R.id.de_login_register);
		cas_login = (TextView) findViewById(R.id.cas_login);

		// The initial mode comes from the college id: 2078 shows the tabs and defaults to number
		// login, and every other id hides the tabs and uses phone login. The 1293 case is handled
		// only in refreshUI.
		if(App.COLLEGEID.equals("2078")){//默认学号登录
			login_type_layout.setVisibility(View.VISIBLE);
			loginType = 1;
			showLoginTypeLayout();
		}else{
			loginType = 0;
			login_type_layout.setVisibility(View.GONE);
		}
		
		// The CAS entry is shown only for college 2512, matching refreshUI.
		if(App.COLLEGEID.equals("2512")){
			cas_login.setVisibility(View.VISIBLE);
		}else{
			cas_login.setVisibility(View.GONE);
		}

		sp = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		editor = sp.edit();
		// Every time the service label's text is set, this watcher treats the label's tag as the
		// college code. It copies that code's URL from serverMap into both BASE_URL and MEDIA_URL,
		// updates App.COLLEGEID, and then calls refreshUI.
		tvApiServiceSwitch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {

				// Empty text is skipped. Otherwise the tag must already be set before the text
				// changes, because getTag() is converted with toString().
				if(!TextUtils.isEmpty(s.toString())){
					String tag = tvApiServiceSwitch.getTag().toString();
					// Code "99999" is the one getServersUrls gives entries with an empty college
					// id. It also forces phone login, and refreshUI keeps that mode because the id
					// matches neither 2078 nor 1293.
					if(tag.equals("99999")){
						NetAddressConfig.BASE_URL = serverMap.get(tag);
						NetAddressConfig.MEDIA_URL = serverMap.get(tag);
						App.COLLEGEID = "99999";
						loginType = 0;
					}else{
						App.COLLEGEID = tag;
						NetAddressConfig.BASE_URL = serverMap.get(tag);
						NetAddressConfig.MEDIA_URL = serverMap.get(tag);
					}

					// refreshUI runs after the URLs and college id change, so the values it
					// persists are the new ones.
					refreshUI();
				}

			}
		});

		// A fast double tap is ignored. A list that is already loaded is reused; otherwise it is
		// fetched, and the fetch opens the dialog itself.
		llApiServiceSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if(apiNames.length>0&&apiCodes.length>0){
					showNoReSelectDialog( apiNames,  apiCodes,tvApiServiceSwitch);
				}else{
					getServersUrls();
				}
			}
		});
		// The switch is always visible.
		llApiServiceSwitch.setVisibility(View.VISIBLE);

		// Empty defaults mean no service was saved yet; in that case the label stays empty, and
		// login, register and forgot-password all refuse with a toast.
		String apiServiceName = sp.getString("apiServiceName","");
		String apiServiceCode = sp.getString("apiServiceCode","");
		String apiServiceApiBase = sp.getString("apiServiceApiBase","");
		String apiServiceApiMedia = sp.getString("apiServiceApiMedia","");
		if(!TextUtils.isEmpty(apiServiceCode)){
			tvApiServiceSwitch.setTag(apiServiceCode);
			serverMap.put(apiServiceCode, apiServiceApiBase);//the saved server, for the watcher that setText below runs
		}
		// setText fires the watcher, so the blocks below run after it; when a saved value is
		// present, the saved base and media URLs override the ones the watcher assigned in memory.
		if(!TextUtils.isEmpty(apiServiceName)){
			tvApiServiceSwitch.setText(apiServiceName);
		}
		if(!TextUtils.isEmpty(apiServiceApiBase)){
			NetAddressConfig.BASE_URL = apiServiceApiBase;
		}
		if(!TextUtils.isEmpty(apiServiceApiMedia)){
			NetAddressConfig.MEDIA_URL = apiServiceApiMedia;
		}
		// Called only after both URLs are assigned, in the same order refreshUI uses.
		NetAddressConfig.changeAPI();
		NetAddressConfig.setConfigValues();
		iv_et_clear = (ImageView)findViewById(R.id.btn_et_clear);
		iv_et_clear.setOnClickListener(this);
		// The clear icon tracks the field: it is visible only while the username text is
		// non-empty.
		username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())){
					iv_et_clear.setVisibility(View.VISIBLE);
				}else{
					iv_et_clear.setVisibility(View.GONE);
				}
			
			}
		});

		// A non-empty "isKicked" extra is used only to prefill the username field.
		String from = getIntent().getStringExtra("isKicked");
		if(!TextUtils.isEmpty(from)){
			username.setText(from);
		}

		//密码输入的切换显示隐藏
		isShowPassword = (ToggleButton)findViewById(R.id.isShowPassword);
		// A checked toggle shows the password as plain text, and an unchecked toggle masks it.
		isShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				Log.i("", "开关按钮状态="+isChecked);
				if (isChecked) {
					//如果选中，显示密码
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					//否则隐藏密码
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				//渐变到后面字符
				password.setSelection(password.getText().toString().length());
				Log.i("togglebutton", "" + isChecked);
			}
		});
		
		// A service must be chosen first. After that, loginType 1 goes to numberLogin and any
		// other value goes to login.
		login_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				setSoftInputOff(v.getWindowToken());
				String api = tvApiServiceSwitch.getText().toString();
				if (TextUtils.isEmpty(api)) {
					showCustomToast("请选择校园服务");
				} else {
					if(loginType==1){
						numberLogin();
					}else{
						login();
					}
				}
			}
		});
		
		
		// Launches the CAS activity with request code 1. onActivityResult handles its result under
		// that same code.
		cas_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				Intent i = new Intent(LoginActivity.this, IdsAuthActivity.class);
				i.putExtra("oauthUrl", "http://authserver.solrifen.com/authserver"); // 授权地址
				i.putExtra("oauthAppId", "11111111111");//appid
				startActivityForResult(i, 1);
				
			}
		});
		
		forgetPassword.setOnClickListener(this);
		// Like login, registering requires a chosen service, because register passes the label
		// along as the college name.
		register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				setSoftInputOff(v.getWindowToken());
				String api = tvApiServiceSwitch.getText().toString();
				if (TextUtils.isEmpty(api)) {
					showCustomToast("请选择校园服务");
				} else {
					register(v);
				}
			}
		});
		identificationActivate.setOnClickListener(this);
		// Gaining focus on the password field in phone mode, with a username typed, asks the
		// server whether that number can auto-activate. If it can, this screen is replaced before
		// the password is used.
		password.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && !"".equals(username.getText().toString()) && loginType == 0){
					checkAutoActivate();
				}
			}
		});
	}
	
	/**
	 * Fetches the campus service list synchronously, so the caller waits for the response. The
	 * progress indicator is stopped in finally on every path, including exceptions, which are only
	 * printed. A reply with code 200 and a non-empty list fills apiNames, apiCodes and serverMap
	 * and opens the selection dialog.
	 */
	public void getServersUrls(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("longitude",longitude+"");
		params.addQueryStringParameter("latitude",latitude+"");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		try {
				ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.GET,  NetAddressConfig.GET_SERVER_URL, params);
				if(response != null){
					String josnString = response.readString();
					LogForYJP.i(TAG,"servers-->"+josnString);
					JSONObject json = new JSONObject(josnString);
					// getInt throws when "code" is missing, and the JSONException catch below
					// handles it without a toast.
					if(json.getInt("code") == 200 && json.has("body")){//请求到数据
						String body = json.optString("body");
						List<CollegeServers> servers = JSONBuilder.getBuilder().jsonToObjects(body, CollegeServers.class);
						if(servers!= null && servers.size()>0){
							apiNames = new String[servers.size()];
							apiCodes  = new String[servers.size()];
							// A new map replaces the old one, so the single entry restored in
							// onCreate is dropped unless the server lists it again.
							serverMap = new HashMap<String, String>();

							for(int i=0; i<servers.size();i++){


								apiNames[i] = servers.get(i).getName();
								// Example: entries {A, "", h1} and {B, "12", h2} give apiNames [A,
								// B], apiCodes ["99999", "12"] and serverMap {"99999": h1, "12":
								// h2}.
								if (servers.get(i).getCollegeId().equals("")){
									apiCodes[i] = "99999";
								}else {
									apiCodes[i] = servers.get(i).getCollegeId();
								}

								serverMap.put(apiCodes[i], servers.get(i).getHttp());

							}
							// Shown only after all three structures are filled, so any choice in
							// the dialog has a serverMap entry.
							showNoReSelectDialog(apiNames,apiCodes, tvApiServiceSwitch);
						}else{//请求到数据为空或异常
							showCustomToast("服务器地址不存在");
						}
					}else{//解析错误
						showCustomToast("获取服务器地址失败\n"+json.optString("message"));
					}
				}
			
			
		} catch (HttpException e) {
			e.printStackTrace();
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			stopProcess();
		}
	}
	
	/** 刷新登录界面UI **/
	private void refreshUI(){
		// Recomputes the configuration, then sets the login mode from the college id: 2078 shows
		// the tabs in number mode, 1293 shows the tabs in phone mode, and every other id hides
		// them in phone mode. Finally it persists the label, its tag and both URLs so onCreate can
		// restore the choice. The tag must be set before this runs.
		NetAddressConfig.changeAPI();
		NetAddressConfig.setConfigValues();
        if (App.COLLEGEID.equals("2078")) {//默认学号登录
            login_type_layout.setVisibility(View.VISIBLE);
            loginType = 1;
            showLoginTypeLayout();
        } else if (App.COLLEGEID.equals("1293")) {
            login_type_layout.setVisibility(View.VISIBLE);
            loginType = 0;
            showLoginTypeLayout();
        } else {
	        loginType = 0;
	        login_type_layout.setVisibility(View.GONE);
			username.setHint("请输入手机号");
        }

        if (App.COLLEGEID.equals("2512")) {
            cas_login.setVisibility(View.VISIBLE);
        } else {
            cas_login.setVisibility(View.GONE);
        }

		editor.putString("apiServiceName",tvApiServiceSwitch.getText().toString());
		editor.putString("apiServiceCode",tvApiServiceSwitch.getTag().toString());
		editor.putString("apiServiceApiBase",NetAddressConfig.BASE_URL);
		editor.putString("apiServiceApiMedia",NetAddressConfig.MEDIA_URL);
		editor.commit();
	}	
	
	/**
	 * Only request code 1 (CAS) is handled, and only when the result is OK. The returned token is
	 * saved as "oauthToken". The profile JSON's "data" object supplies uid as the account and cn
	 * as the name for casLogin under the current college; a profile that fails to parse shows a
	 * retry toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
                case 1:
                    String userProfile = data.getStringExtra("userProfile");
                    String token = data.getStringExtra("token");
                    editor.putString("oauthToken",token).commit();
                    Log.i("CAS" , "用户基本信息：\n" + userProfile);
                    try {
                        JSONObject json = new JSONObject(userProfile);
                        JSONObject cas = (JSONObject) json.opt("data");
                        casLogin(App.COLLEGEID,cas.optString("uid"),cas.optString("cn"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showCustomToast("CAS认证失败，请重试");
                    }
                    break;

                default:
                    break;
            }

        }
	}
	/**
	 * Highlights the active tab and configures the username field. loginType 0 gives a numeric
	 * field limited to 11 characters with input_lay shown. loginType 1 gives a text field limited
	 * to 20 characters, and for college 2512 it swaps input_lay for input_lay2. Any other value
	 * changes nothing.
	 */
	private void showLoginTypeLayout(){
		if(loginType == 0){
			left_text.setTextColor(Color.parseColor("#97A3B1"));
			left_text.getPaint().setFakeBoldText(false);
			left_bottom_view.setVisibility(View.INVISIBLE);
			right_text.setTextColor(Color.parseColor("#2AB0FC"));
			right_text.getPaint().setFakeBoldText(true);
			right_bottom_view.setVisibility(View.VISIBLE);
			username.setHint("请输入手机号");
			username.setInputType(InputType.TYPE_CLASS_NUMBER);
			// setFilters replaces the whole filter list, so switching modes swaps the length
			// limit, for example from 20 to 11.
			username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			findViewById(R.id.input_lay2).setVisibility(View.GONE);
			findViewById(R.id.input_lay).setVisibility(View.VISIBLE);
		}else if(loginType == 1){
			left_text.setTextColor(Color.parseColor("#2AB0FC"));
			left_text.getPaint().setFakeBoldText(true);
			left_bottom_view.setVisibility(View.VISIBLE);
			right_text.setTextColor(Color.parseColor("#97A3B1"));
			right_text.getPaint().setFakeBoldText(false);
			right_bottom_view.setVisibility(View.INVISIBLE);
			username.setHint("请输入学号/工号");
			username.setInputType(InputType.TYPE_CLASS_TEXT);
			username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			if(App.COLLEGEID.equals("2512")){
				findViewById(R.id.input_lay2).setVisibility(View.VISIBLE);
				findViewById(R.id.input_lay).setVisibility(View.GONE);
			}else{
				findViewById(R.id.input_lay2).setVisibility(View.GONE);
				findViewById(R.id.input_lay).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 检查手机号是否可以自动认证
	 */
	private void checkAutoActivate(){
		// Without a connection nothing is sent. The trimmed username is appended to the endpoint
		// path. A failed request is ignored silently.
		if(NetworkState.hasInternet(this)){
			HttpUtils castHttp = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			castHttp.send(HttpRequest.HttpMethod.GET, Config.CHECK_IS_AUTO_ACTIVATE+username.getText().toString().trim(),
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "checkPhone  is  auto  activate ***********************"+responseInfo.result);
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								// optInt yields 0 when "code" is missing, so a malformed reply
								// falls through without action. Only code 200 with body true
								// leaves for activation, passing the number as "auto".
								if(json.optInt("code") == 200){
									boolean body = json.optBoolean("body");
									//可以自动认证就跳转到认证界面不允许直接登录
									if(body){
										Intent intent = new Intent(context,IdentificationActivateActivity.class);
										intent.putExtra("auto",username.getText().toString());
										startActivity(intent);
										finish();
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {

						}
					});
		}
	}

	/**
	 * 普通登录方式
	 */
	public void login(){
		// The phone login path. Input is validated first. The body carries the phone, the MD5 of
		// the trimmed password and type "0", while the coordinates and "app" go as headers.
		usernameStr = username.getText().toString().trim();
		passwordStr = password.getText().toString().trim();
		if(validateInput(usernameStr,passwordStr)){
			RequestParams params = HttpTools.getRequestParams();
			params.addBodyParameter("phone", usernameStr);
			params.addBodyParameter("password", MD5.getMD5(passwordStr));
			params.addBodyParameter("type","0");
			params.setHeader("longitude",longitude+"");
			params.setHeader("latitude",latitude+"");
			params.setHeader("app","1");
			if(NetworkState.hasInternet(this)){
				showProcess();
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, Config.USER_LOGIN, params,
					new RequestCallBack<String>() {
					
						// The flag is set before parseJson, and the three HttpTools follow-up
						// calls run after it whatever the result code was. parseJson stops the
						// progress indicator on every branch it reaches in phone mode.
						public void onSuccess(ResponseInfo<String> result) {
							LogForYJP.i("请求登录接口成功", result.result);
							App.isLoginByStuNumber = false;
							parseJson(result.result);
							HttpTools.sendJPushRegId(LoginActivity.this);
							HttpTools.getRongYunTokenByUserIdToConnect();//获取融云token并连接融云
							HttpTools.getCheckTaskIdList();//获取待办和已办id列表
						}
					
						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i("请求登录接口失败", msg);
							stopProcess();
							SimpleDialog(context, "提示", "连接服务器失败，稍后请重试...", null);
						}
					});
			}else{
				showCustomToast("网络未连接");
			}
		}
	}

	/**
	 * 学号登录方式
	 */
	public void numberLogin() {
		// Student or staff number login. Unlike login, it does no input validation, and the
		// password field carries the trimmed text as entered. App.COLLEGEID is sent so the server
		// knows which college's accounts to check.
		usernameStr = username.getText().toString().trim();
		passwordStr = password.getText().toString().trim();

		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("username", usernameStr);
		params.addBodyParameter("password", passwordStr);
		params.addBodyParameter("collegeId", App.COLLEGEID);
		params.addBodyParameter("type", "0");
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.USER_LOGIN_WITH_NUMBER, params,
					new RequestCallBack<String>() {

						public void onSuccess(ResponseInfo<String> result) {
							LogForYJP.i("请求登录接口成功", result.result);
							// Marks the session as number-based before parseJson routes on
							// loginType.
							App.isLoginByStuNumber = true;
							parseJson(result.result);
							HttpTools.sendJPushRegId(LoginActivity.this);
							HttpTools.getRongYunTokenByUserIdToConnect();//获取融云token并连接融云
							HttpTools.getCheckTaskIdList();//获取待办和已办id列表
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i("请求登录接口失败", msg);
							stopProcess();
							SimpleDialog(context, "提示", "连接服务器失败，稍后请重试...", null);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * CAS统一身份认证登录方式
	 */
	public void casLogin(String collegeId,String account,String name) {
		// Completes a CAS sign-in using the account and name from the CAS profile. It leaves
		// isLoginByStuNumber untouched, and parseJson routes by whatever loginType the screen is
		// in.
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("collegeId", collegeId);
		params.addBodyParameter("account", account);
		params.addBodyParameter("name", name);
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.USER_LOGIN_FOR_XJCSA, params,
					new RequestCallBack<String>() {

						public void onSuccess(ResponseInfo<String> result) {
							LogForYJP.i("请求登录接口成功", result.result);
							parseJson(result.result);
							HttpTools.sendJPushRegId(LoginActivity.this);
							HttpTools.getRongYunTokenByUserIdToConnect();//获取融云token并连接融云
							HttpTools.getCheckTaskIdList();//获取待办和已办id列表
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i("请求登录接口失败", msg);
							stopProcess();
							SimpleDialog(context, "提示", "连接服务器失败，稍后请重试...", null);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	
	
	/**
	 * 解析服务器返回数据
	 * @param result 
	 */
	public void parseJson(String result){
		// Dispatches on the reply code. 10206 and 10217 show toasts, 10207 opens the
		// wrong-password dialog with the server message, and any other non-200 code shows "code :
		// message". Code 200 stores the user and token, then routes by loginType. A parse failure
		// is only printed.
		try {
			JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				if(code == 10206){
					showCustomToast("用户不存在");
					stopProcess();
				}else if(code == 10207){
					stopProcess();
					//密码错误
					showWrongPasswordDialog(json.optString("message"));
				}else if(code == 10217){
					showCustomToast("密码连续输错5次 用户已经锁住");
					stopProcess();

				}else if(code == 200){
					// The body is optional. Without it, writeToPreference is skipped and the
					// routing below reads whatever AppConstants.USERINFO already held.
					if(json.has("body")){
						JSONObject jsonBody = json.getJSONObject("body");
						JSONObject user = null,token = null;
						if(jsonBody.has("user")){
							user = jsonBody.getJSONObject("user");
						}
						if(jsonBody.has("token")){
							token = jsonBody.getJSONObject("token");
						}
						writeToPreference(user,token);
					}
//1.如果是学号登录，如果为登录成功：进入了模块的主页 跳主页
					if(loginType==1){
						//2.如果账号没有手机号，跳到绑定手机页面
						if(AppConstants.USERINFO.getId()==null){
							// A null id sends the user to phone binding with the typed account,
							// password and college, so that screen can complete the number login.
							Intent checkIntent = new Intent(context, BindPhoneActivity.class);
							checkIntent.putExtra("account",usernameStr);
							checkIntent.putExtra("password",passwordStr);
							checkIntent.putExtra("collegeId", App.COLLEGEID);
							checkIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(this, App.COLLEGEID));
							startActivity(checkIntent);
							finish();
						}else if(TextUtils.isEmpty(AppConstants.USERINFO.getPhone())||!CheckInput.isMobileNO(AppConstants.USERINFO.getPhone())){
							Intent phoneintent = new Intent();
							phoneintent.setAction("login_in_success_action");
							sendBroadcast(phoneintent);
							Intent checkIntent = new Intent(context, BindPhoneActivity.class);
							checkIntent.putExtra("hasUser",true);
							startActivity(checkIntent);
							finish();
						}else{
							// A missing nickname or college id means the profile is incomplete, so
							// setup comes before entering the main page.
							String nickName = AppConstants.USERINFO.getNickName();
							String collegeId = AppConstants.USERINFO.getCollegeId();

							if(TextUtils.isEmpty(nickName) || TextUtils.isEmpty(collegeId)){
								//说明没有设置用户信息，则跳转到设置
								Intent checkIntent = new Intent(context, MyBasicInfoSettingActivity.class);
								checkIntent.putExtra("collegeId", App.COLLEGEID);
								checkIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(this, App.COLLEGEID));
								startActivity(checkIntent);
								finish();
							}else{//进入主页
								Intent intent = new Intent();
								intent.setAction("login_in_success_action");
								sendBroadcast(intent);
								finish();
							}
						}
					}else{
						// The progress indicator is stopped up front because the initial-password
						// branch keeps this activity open behind the change dialog. The other two
						// branches finish it.
						String nickName = AppConstants.USERINFO.getNickName();
						String collegeId = AppConstants.USERINFO.getCollegeId();
						stopProcess();
						if(AppConstants.USERINFO.isInitPassword()){
                            //是初始密码就强制设置新密码
                            showChangePasswordDialog();
                        }else if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(collegeId)) {
							//说明没有设置用户信息，则跳转到设置
							Intent checkIntent = new Intent(context, MyBasicInfoSettingActivity.class);
							// The "check" extra is set only on this path, not on the number-login
							// route to the same screen.
							checkIntent.putExtra("check", "check");
							checkIntent.putExtra("collegeId", App.COLLEGEID);
							checkIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(this, App.COLLEGEID));
							startActivity(checkIntent);
							finish();
						}else {//进入主页
							// A complete profile leads to two broadcasts, the login-success action
							// and the demo-verify action, and then the activity finishes.
							Intent intent = new Intent();
							intent.setAction("login_in_success_action");
							sendBroadcast(intent);
							Intent intent2 = new Intent();
							intent2.setAction("action_demo_verify");
							sendBroadcast(intent2);
							finish();
						}
					}
				}else{
					stopProcess();
					showCustomToast(json.optInt("code")+" : "+json.optString("message"));
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 验证输入是否有效
	 * 
	 * @param phone
	 * @param password
	 * @return
	 */
	private boolean validateInput(String phone, String password) {
		// Checks run in order, and the first failure shows its toast and returns false. Example:
		// an empty phone reports only "请输入手机号", even when the password is also empty. A phone that
		// CheckInput rejects stops before the password is looked at.
		boolean check;
		if ("".equals(phone)) {
			showCustomToast("请输入手机号");
			check = false;
		} else if(!CheckInput.isMobileNO(phone)){
			showCustomToast("手机号码格式不正确");
			check = false;
		} else if ("".equals(password)) {
			showCustomToast("请输入密码");
			check = false;
		} else {
			check = true;
		}
		return check;
	}
	
	
	/**
	 * One entry of the server list, filled from JSON through JSONBuilder. collegeId becomes the
	 * dialog code ("99999" when empty), and http is the URL used as both base and media address.
	 */
	class CollegeServers{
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
	 * 将用户数据和token写入preference
	 * @param userJson
	 * @param tokenJson
	 */
	public void writeToPreference(JSONObject userJson, JSONObject tokenJson) {
		// Only phone logins keep the typed username and password; "hasLogin" is set for every
		// path. The config fetches and admin check are invoked only after USERINFO and TOKENINFO
		// have been replaced.
		if(loginType==0){
			editor.putString("usernameStr", usernameStr);
			editor.putString("passwordStr", passwordStr);
		}
		editor.putBoolean("hasLogin", true);
		editor.commit();
		saveUserInfo(userJson);//将登录用户的基本信息设置到AppConstants.USERINFO变量
		saveTokenIndo(tokenJson);
		//获取全校的配置信息和个人的配置信息
		ParamsConfigActivity.getALLGlobalConfig();
		ParamsConfigActivity.updateConfigDetails(context);
		//查询登录人员权限
		checkAdmin();
	}
	
	
	/**
	 * Converts the token object to AppConstants.TOKENINFO. When the reply has no token, tokenj is
	 * null and the resulting exception is caught by the broad catch, leaving TOKENINFO unchanged.
	 */
	public static void saveTokenIndo(JSONObject tokenj){
    	try {
        	AppConstants.TOKENINFO=JSONBuilder.getBuilder().jsonToObject(tokenj.toString(), Token.class);//将json转化为T类型的对象
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
	
	/**
	 * Builds a fresh User key by key, defaulting each missing key to 0, an empty string or false.
	 * A present key of the wrong type throws JSONException. That aborts the whole method before
	 * the final assignment, so USERINFO keeps its previous value.
	 */
	public static void saveUserInfo(JSONObject userj){
		
		try {
			User userinfo = new User();
			if(userj.has("activeDays")){
				userinfo.setActiveDays(userj.getInt("activeDays"));
			}else{
				userinfo.setActiveDays(0);
			}
			if(userj.has("password")){
				userinfo.setPassword(userj.getString("password"));
			}else{
				userinfo.setPassword("");
			}
			if(userj.has("bloodType")){
				userinfo.setBloodType(userj.getInt("bloodType"));
			}else{
				userinfo.setBloodType(0);
			}
			if(userj.has("constellation")){
				userinfo.setConstellation(userj.getInt("constellation"));//我的星座
			}else{
				userinfo.setConstellation(0);
			}
			if(userj.has("province")){
				userinfo.setProvince(userj.getString("province"));
			}else{
				userinfo.setProvince("");//所在省
			}
			if(userj.has("city")){
				userinfo.setCity(userj.getString("city"));
			}else{
				userinfo.setCity("");//所在城市
			}
			
			if(userj.has("relationshipStatus")){
				userinfo.setRelationshipStatus(userj.getInt("relationshipStatus"));//情感状态
			}else{
				userinfo.setRelationshipStatus(0);
			}
			
			if(userj.has("id")){
				userinfo.setId(userj.getString("id"));//用户Id
			}else{
				userinfo.setId("");
			}
			if(userj.has("authStatus")){
				userinfo.setAuthStatus(userj.getInt("authStatus"));//是否验证身份
			}else{
				userinfo.setAuthStatus(0);
			}
			
			if(userj.has("level")){
				userinfo.setLevel(userj.getInt("level"));//用户使用APP等极
			}else{
				userinfo.setLevel(0);
			}
			if(userj.has("phone")){
				userinfo.setPhone(userj.getString("phone"));//手机号
			}else{
				userinfo.setPhone("");
			}
			if(userj.has("secret")){
				userinfo.setSecret(userj.getInt("secret"));//保密等级
			}else{
				userinfo.setSecret(0);
			}
			if(userj.has("status")){
				userinfo.setStatus(userj.getInt("status"));//用户状态
			}else{
				userinfo.setStatus(0);
			}
			if(userj.has("sex")){
				userinfo.setSex(userj.getInt("sex"));//性别
			}else{
				userinfo.setSex(0);
			}
			if(userj.has("userType")){
				userinfo.setUserType(userj.getInt("userType"));//用户类型
			}else{
				userinfo.setUserType(0);
			}
			if(userj.has("visible")){
				userinfo.setVisible(userj.getInt("visible"));//是否可见，可用于软删除
			}else{
				userinfo.setVisible(0);
			}
			if(userj.has("height")){
				userinfo.setHeight(userj.getString("height"));//身高
			}else{
				userinfo.setHeight("");
			}
			if(userj.has("email")){
				userinfo.setEmail(userj.getString("email"));//邮箱
			}else{
				userinfo.setEmail("");
			}
			if(userj.has("nickName")){
				userinfo.setNickName(userj.getString("nickName"));//昵称
			}else{
				userinfo.setNickName("");
			}
			if(userj.has("roleId")){
				userinfo.setRoleId(userj.getString("roleId"));//角色ID
			}else{
				userinfo.setRoleId("");
			}
			// The college id is also mirrored into AppConstants.indexCollegeId, which is cleared
			// to an empty string when the key is absent.
			if(userj.has("collegeId")){
				String tmpCollegeId = userj.getString("collegeId");
				userinfo.setCollegeId(tmpCollegeId);//学校ID
				AppConstants.indexCollegeId = tmpCollegeId;
			}else{
				userinfo.setCollegeId("");
				AppConstants.indexCollegeId = "";
			}
			if(userj.has("description")){
				userinfo.setDescription(userj.getString("description"));//个人描述
			}else{
				userinfo.setDescription("");
			}
			if(userj.has("smallPortrait")){
				userinfo.setSmallPortrait(userj.getString("smallPortrait"));//用户小头像地址
			}else{
				userinfo.setSmallPortrait("");
			}
			if(userj.has("largePortrait")){
				userinfo.setLargePortrait(userj.getString("largePortrait"));//用户大头像地址
			}else{
				userinfo.setLargePortrait("");
			}
			if(userj.has("qq")){
				userinfo.setQq(userj.getString("qq"));//qq
			}else{
				userinfo.setQq("");
			}
			if(userj.has("birthday")){
				userinfo.setBirthday(userj.getString("birthday"));//生日
			}else{
				userinfo.setBirthday("");
			}
			if(userj.has("interest")){
				userinfo.setInterest(userj.getString("interest"));//个人爱好
			}else{
				userinfo.setInterest("");
			}
			if(userj.has("createTime")){
				userinfo.setCreateTime(userj.getString("createTime"));//用户注册时间
			}else{
				userinfo.setCreateTime("");
			}
			if(userj.has("errorCount")){
				userinfo.setErrorCount(userj.getInt("errorCount"));//登录尝试失败次数
			}else{
				userinfo.setErrorCount(0);
			}
			if(userj.has("authTime")){
				userinfo.setAuthTime(userj.getString("authTime"));//证件验证时间
			}else{
				userinfo.setAuthTime("");
			}
			if(userj.has("isFriendRequest")){
				userinfo.setIsFriendRequest(userj.getInt("isFriendRequest"));//是否需要验证陌生人好友请求
			}else{
				userinfo.setIsFriendRequest(0);
			}
			if(userj.has("needAuth")){
				userinfo.setNeedAuth(userj.getBoolean("needAuth"));//收到好友请求时是否需要认证
			}else{
				userinfo.setNeedAuth(false);
			}
			if(userj.has("displayInfoForPost")){
				userinfo.setDisplayInfoForPost(userj.getBoolean("displayInfoForPost"));//在群组中是否显示基本信息
			}else{
				userinfo.setDisplayInfoForPost(false);
			}
			if(userj.has("college")){
				try {
					// A nested college that fails to convert is logged and skipped here, so the
					// rest of the user still loads.
					userinfo.setCollege(JSONBuilder.getBuilder().jsonToObject(userj.getJSONObject("college").toString(), College.class));//学校信息
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(userj.has("userMember")){
				try {
					userinfo.setUserMember(JSONBuilder.getBuilder().jsonToObject(userj.getJSONObject("userMember").toString(), UserMember.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(userj.has("appealing")){
				userinfo.setAppealing(userj.getBoolean("appealing"));
			}else{
				userinfo.setAppealing(false);
			}
			if(userj.has("initPassword")){
				userinfo.setInitPassword(userj.getBoolean("initPassword"));
			}else{
				userinfo.setInitPassword(false);
			}
			if(userj.has("initialPassword")){
				userinfo.setInitialPassword(userj.getString("initialPassword"));
			}else{
				userinfo.setInitialPassword("");
			}
			if(userj.has("likeMeCount")){
				userinfo.setLikeMeCount(userj.getInt("likeMeCount"));
			}else{
				userinfo.setLikeMeCount(0);
			}
			if(userj.has("homeAddress")){
				userinfo.setHomeAddress(userj.getString("homeAddress"));
			}else{
				userinfo.setHomeAddress("");
			}
			if(userj.has("nation")){
				userinfo.setNation(userj.getInt("nation"));
			}else{
				userinfo.setNation(0);
			}
			if(userj.has("score")){
				userinfo.setScore(userj.getDouble("score"));
			}else{
				userinfo.setScore(0.0);
			}
			if(userj.has("college")){
				try {
					// The college is converted a second time here so its two coordinates (getXxjd,
					// getXxwd) can be copied into the index globals as strings.
					College coll = JSONBuilder.getBuilder().jsonToObject(userj.getJSONObject("college").toString(), College.class);
					userinfo.setCollege(coll);
					AppConstants.indexCollegeJD = coll.getXxjd()+"";
					AppConstants.indexCollegeWD = coll.getXxwd()+"";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(userj.has("ifBusiness")){
				userinfo.setIfBusiness(userj.getInt("ifBusiness"));
			}else{
				userinfo.setIfBusiness(0);
			}
			// Assigned only after every field is read, which is why a failure part-way leaves the
			// old user in place.
			AppConstants.USERINFO=userinfo;

		} catch (JSONException e) {
			Log.i("info","userinfo error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Passes the chosen service label as "collegeName" and closes the login screen.
	 */
	public void register(View view){
		Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
		intent.putExtra("collegeName", tvApiServiceSwitch.getText().toString());
		startActivity(intent);
		finish();
	}


	/**
	 * A single handler for the clear icon, the two tabs, the privacy link, forgot password and
	 * activation. The left tab switches to number mode directly.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.btn_et_clear:
				username.setText("");
				break;
			case R.id.left_layout:
				loginType=1;
				showLoginTypeLayout();
				break;
			case R.id.right_layout:
				// For college 2078, leaving number mode needs confirmation. The inherited dialog's
				// OK button only dismisses it and keeps number login, while its cancel button
				// switches to phone login.
				if(App.COLLEGEID.equals("2078")){
					CustomDialog(context, "提示",
							"报修请使用学号登录，否则无法正常缴费！", 0);
					okButton.setText("学号报修");
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					cancelButton.setText("我不报修");
					cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							loginType=0;
							showLoginTypeLayout();
							dialog.dismiss();
						}
					});
				}else{
					loginType=0;
					showLoginTypeLayout();
				}
				break;
			case R.id.ll_private_info:
				intent = new Intent(context, PrivateInfoActivity.class);
				startActivity(intent);
				break;
			// A service must be chosen before opening password reset; this screen stays open
			// behind it.
			case R.id.login_forget_password:
				setSoftInputOff(v.getWindowToken());
				String api = tvApiServiceSwitch.getText().toString();
				if (TextUtils.isEmpty(api)) {
					showCustomToast("请选择校园服务");
				} else {
					intent = new Intent( context, PasswordResetActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.login_activate:
				setSoftInputOff(v.getWindowToken());
				 // The typed username is passed as "phone" only when non-empty, and the login
				 // screen finishes.
				 intent = new Intent(context,IdentificationActivateActivity.class);
				if(!TextUtils.isEmpty(username.getText().toString())){
					intent.putExtra("phone", username.getText().toString());
				}
				startActivity(intent);
				finish();
				break;
		}
	}
	@Override
	public void back(View view) {
			finish();
	}

	/**
	 * A null location is ignored, so the last known coordinates, or 0, are kept.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		
	}

	/**
	 * Shows the server's message in a dialog that can't be dismissed by back or an outside touch;
	 * only its two buttons close it. The change-password button opens reset without finishing this
	 * screen, so the user can return and retry.
	 */
	private void showWrongPasswordDialog(String message) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.wrong_password_dialog_layout, null);
		TextView messageText = (TextView) dialogView.findViewById(R.id.message_text);
		messageText.setText(message);
		TextView okButton = (TextView) dialogView.findViewById(R.id.btn_ok);
		TextView changePwdButton = (TextView) dialogView.findViewById(R.id.btn_change_pwd);
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		changePwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(context,PasswordResetActivity.class);
				startActivity(intent);
			}
		});
	}

    /**
     * Forces a new password for accounts flagged with an initial password, and lets the user set a
     * nickname at the same time. The dialog can't be cancelled. Validation runs in order:
     * password, confirmation, match, then network. Only changePwd dismisses the dialog, on
     * success.
     */
    private void showChangePasswordDialog(){
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.change_password_dialog_layout, null);
        final EditText userNameEt = (EditText) dialogView.findViewById(R.id.item_name);
        final EditText passwordEt = (EditText) dialogView.findViewById(R.id.item_key);
        final EditText rePasswordEt = (EditText) dialogView.findViewById(R.id.item_ordernum);

        ToggleButton isShowPassword = (ToggleButton) dialogView.findViewById(R.id.isShowPassword);
        ToggleButton isShowPassword2 = (ToggleButton) dialogView.findViewById(R.id.isShowPassword2);
        TextView okButton = (TextView) dialogView.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = userNameEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                String rePassword = rePasswordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showCustomToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(rePassword)) {
                    showCustomToast("请输入确认密码");
                    return;
                }
                // Both values are trimmed before comparing, so "ab " and "ab" count as equal.
                if (!password.equals(rePassword)) {
                    showCustomToast("两次输入密码不一致");
                    return;
                }
                if (!NetworkState.hasInternet(LoginActivity.this)) {
                    showCustomToast("网络未连接，请稍后重试");
                    return;
                }
                changePwd(nickName, password, dialog);
            }
        });

        isShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //渐变到后面字符
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }
        });
        isShowPassword2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    rePasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    rePasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //渐变到后面字符
                rePasswordEt.setSelection(rePasswordEt.getText().toString().length());
            }
        });
    }

    /**
     * 修改初始密码，可同时设置昵称
     * @param nickName
     * @param password
     * @param dialog
     */
    private void changePwd(String nickName ,String password,Dialog dialog) {

        // The request sends the user and token ids from TOKENINFO, the MD5 of the trimmed
        // password, and the nickname only when one was typed, all as query parameters of a PUT.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("password", MD5.getMD5(password.trim()));
        if(!TextUtils.isEmpty(nickName)){
            params.addQueryStringParameter("nickName", nickName);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_USER_PWD,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","pwd update***********************"+responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int code = json.getInt("code");

                            // A non-200 code only shows a toast and leaves the dialog open for
                            // another try.
                            if (code==200) {
                                dialog.dismiss();
                                String userNickName = AppConstants.USERINFO.getNickName();
                                String collegeId = AppConstants.USERINFO.getCollegeId();
                                // This check uses the stored nickname, so a nickname typed in the
                                // dialog doesn't count here. It is copied into USERINFO only in
                                // the else branch.
                                if(TextUtils.isEmpty(userNickName) || TextUtils.isEmpty(collegeId)){
                                    //说明没有设置用户信息，则跳转到设置
                                    Intent checkIntent = new Intent(context, MyBasicInfoSettingActivity.class);
                                    checkIntent.putExtra("name", TextUtils.isEmpty(AppConstants.USERINFO.getNickName())?"":AppConstants.USERINFO.getNickName());
                                    checkIntent.putExtra("college", TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())?"":AppConstants.USERINFO.getCollegeId());
                                    startActivity(checkIntent);
                                    finish();
                                }else{
                                    Intent checkIntent = new Intent(context, MyIDInfoActivity.class);
                                    checkIntent.putExtra("from","register");
                                    startActivity(checkIntent);
                                    if(!TextUtils.isEmpty(nickName)){
                                        AppConstants.USERINFO.setNickName(nickName);
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction("login_in_success_action");
                                    sendBroadcast(intent);
                                    finish();
                                }
                            }else{
                                showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("修改失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("修改失败");
                    }
                });
    }
}
