/*
 * Loads one college's per-module authorization settings from the server, lets an administrator
 * change them in two list views and a radio group, and posts the whole set back. onCreate needs a
 * non-empty collegeId extra, and every onResume calls getAllConfig, which clears both lists,
 * fetches the settings and splits them by moduleType into collegeAuthList, serviceAuthList and the
 * single regAuth. The list adapters write row taps straight into the shared PostAuthorization
 * objects, so the tv_right handler only gathers those objects, stamps regAuth with rgValue and
 * sends them through updateConfig. Two static helpers make blocking GET requests for one setting
 * of the college held in AppConstants.USERINFO.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeConfig;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.PostAuthorization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin screen for one college's settings; the integer constants below are passed as plain numbers
 * in requests, and their meanings are those given in their own comments.
 */
public class CollegeParamsConfigActivity extends
		NormalActivity {
	/**
	 * 是否允许在非学校圈子中新建圈子
	 */
	public final static int COLLEGECONFIGKEY_FANGLE_PERMISSION = 0;
	/**
	 * 是否允许在非学校圈子中发布通用功能应用
	 */
	public final static int COLLEGECONFIGKEY_SERVICE_HALL_COMMON_PERMISSION = 1;
	/**
	 * 开启智能导览模块
	 */
	public final static int COLLEGECONFIGKEY_GUIDE= 2;
	/**
	 * 开启校园字典模块
	 */
	public final static int COLLEGECONFIGKEY_SCHOOLDIC= 3;
	/**
	 * 开启校园美景模块
	 */
	public final static int COLLEGECONFIGKEY_SCHOOLSCENE= 4;
	/**
	 * 开启活动模块
	 */
	public final static int COLLEGECONFIGKEY_ACTIVITY= 5;
	/**
	 * 开启学校投票模块
	 */
	public final static int COLLEGECONFIGKEY_VOTE= 6;
	/**
	 * 开启校园美容模块
	 */
	public final static int COLLEGECONFIGKEY_BEAUTY= 7;
	/**
	 * 开启表情模块
	 */
	public final static int COLLEGECONFIGKEY_EXPRESSION= 8;
	/**
	 * 开启说说模块
	 */
	public final static int COLLEGECONFIGKEY_MOMENT= 9;
	
	private TextView tv_collegeName,tv_right;
	private String collegeId = "";
	private NoScrollListView college_listView;
	private NoScrollListView service_listView;
	private RadioGroup rgReg;
	private RadioButton rb1;
	private RadioButton rb2;
	/**
	 * The single moduleType 2 entry from the latest fetch; while it is null, saving sends only the
	 * two lists.
	 */
	private PostAuthorization regAuth;
	/**
	 * Auth type chosen in rgReg: 0 for rb_1, 1 for rb_2. It is copied into regAuth only when the
	 * user saves.
	 */
	private int rgValue = 0;
	
	/**
	 * The adapters read these lists directly, and saving sends these same objects, so row edits
	 * persist until the next fetch clears them.
	 */
	private List<PostAuthorization> collegeAuthList = new ArrayList<PostAuthorization>();
	private List<PostAuthorization> serviceAuthList = new ArrayList<PostAuthorization>();
	private CollegeAuthAdapter collegeAuthAdapter;
	private ServiceAuthAdapter serviceAuthAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_params_config);
		// Allows all operations, network access included, on this thread, which the blocking
		// sendSync calls in the static helpers need if they run on it.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		collegeId = getIntent().getStringExtra("collegeId");
		// A null or empty id shows a toast and closes. The return skips initViews, and calling
		// finish() inside onCreate also keeps onResume from running getAllConfig.
		if(null == collegeId || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return ;
		}
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so unsaved row edits are discarded when the user leaves the
		// screen and returns.
		getAllConfig();
	}
	
	private void initViews() {
		tv_collegeName = (TextView) findViewById(R.id.tv_from_college);
		tv_collegeName.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
		
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the payload in the order college rows, service rows, then regAuth. For
				// example, 3 college rows, 2 service rows and a non-null regAuth give a 6-item
				// list.
				List<PostAuthorization> collegeList = new ArrayList<PostAuthorization>();
				collegeList.addAll(collegeAuthList);
				collegeList.addAll(serviceAuthList);
				if(regAuth != null) {
					// rgValue is applied here and not in the radio listener, so regAuth holds the
					// fetched value until save.
					regAuth.setAuthType(rgValue);
					collegeList.add(regAuth);
				}
				PostAuthorizationListVo postAuthorizationListVo = new PostAuthorizationListVo();
				postAuthorizationListVo.setList(collegeList);
				updateConfig(postAuthorizationListVo);
			}
		});
		college_listView = (NoScrollListView) findViewById(R.id.college_listView);
		service_listView = (NoScrollListView) findViewById(R.id.service_listView);
		collegeAuthAdapter = new CollegeAuthAdapter();
		serviceAuthAdapter = new ServiceAuthAdapter();
		college_listView.setAdapter(collegeAuthAdapter);
		service_listView.setAdapter(serviceAuthAdapter);
		
		
		rgReg = (RadioGroup)findViewById(R.id.rg_reg);
		rb1 = (RadioButton)findViewById(R.id.rb_1);
		rb2 = (RadioButton)findViewById(R.id.rb_2);
		
		// Only updates rgValue; regAuth is left unchanged until the save handler copies the value
		// in.
		rgReg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_1:
					rgValue = 0;
					break;
				case R.id.rb_2:
					rgValue = 1;
					break;

				default:
					break;
				}
			}
		});
	}

	private void getAllConfig(){
		showProcess();
		String url = Config.GET_HOME_DATA_BY_COLLEGE_ID_NEW;
		// Clearing and notifying before the request removes stale rows while loading. The adapters
		// must already exist, so initViews has to run before this.
		collegeAuthList.clear();
		serviceAuthList.clear();
		collegeAuthAdapter.notifyDataSetChanged();
		serviceAuthAdapter.notifyDataSetChanged();
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("collegeId", collegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info","获取学校配置请求成功："+responseInfo.result);
				try{
					JSONObject json = new JSONObject(responseInfo.result);
					int code = json.getInt("code");
					if(code == 200){
						JSONArray array = json.getJSONArray("body");
						// Each entry goes to a container by moduleType: 0 to the college list, 1
						// to the service list, 2 to regAuth. Any other type is dropped. If several
						// type 2 entries arrive, the last one wins.
						List<PostAuthorization> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PostAuthorization.class);
						if(null != list && list.size()>0){
							for(PostAuthorization auth : list){
								if(auth.getModuleType()==0){
									collegeAuthList.add(auth);
								}else if(auth.getModuleType()==1){
									serviceAuthList.add(auth);
								} else if(auth.getModuleType()==2){
									regAuth = auth;
									rgValue = auth.getAuthType();
									// Only 0 and 1 select a button. setChecked triggers the rgReg
									// listener, which writes the same value back into rgValue.
									if(rgValue == 0) {
										rb1.setChecked(true);
									} else if(rgValue == 1) {
										rb2.setChecked(true);
									}
								}
							}
							// Both adapters are refreshed on every path, including an empty body,
							// so the lists cleared earlier are redrawn either way.
							collegeAuthAdapter.notifyDataSetChanged();
							serviceAuthAdapter.notifyDataSetChanged();
						}else{
							collegeAuthAdapter.notifyDataSetChanged();
							serviceAuthAdapter.notifyDataSetChanged();
						}
						stopProcess();
					}else{
						stopProcess();
						// Shows the server's code and message. If message is missing, getString
						// throws and the catch below only hides the progress.
						showCustomToast("获取学校配置失败："+json.getInt("code")+" "+ json.getString("message"));
						collegeAuthAdapter.notifyDataSetChanged();
						serviceAuthAdapter.notifyDataSetChanged();
					}
				}catch (Exception e){
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取学校配置失败，稍后请重试");
				collegeAuthAdapter.notifyDataSetChanged();
				serviceAuthAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Sends every PostAuthorization as a JSON POST body built by JSONBuilder from the wrapper,
	 * whose only field is list. userId and tokenId go in the query string.
	 */
	private void updateConfig(PostAuthorizationListVo postAuthorizationListVo){
		showProcess();
		String url = Config.COLLEGE_CONFIG_UPDATE_NEW;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		try {
			String postListJson = JSONBuilder.getBuilder().toJson(postAuthorizationListVo);
			StringEntity entity = new StringEntity(postListJson, "utf-8");
			rp.setHeader("Content-Type", "application/json");
			rp.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info","修改学校配置请求成功："+responseInfo.result);
				try{
					JSONObject json = new JSONObject(responseInfo.result);
					int code = json.getInt("code");
					// Success only shows a toast; the lists are not refetched, so the screen keeps
					// the values the user chose.
					if(code == 200){
						stopProcess();
						showCustomToast("修改学校配置成功");
					}else{
						stopProcess();
						showCustomToast("修改学校配置失败："+json.getInt("code")+" "+ json.getString("message"));
					}
				}catch (Exception e){
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("修改学校配置失败，稍后请重试");
			}
		});
	}
	
	/**
	 * 查询学校某个功能是否开启
	 */
	public static boolean checkCollegePermission(int key){
		// Blocks the calling thread. It returns true only when the server answers code 200 and the
		// body's value is the exact string "true". A non-200 code, a null stream, or an HTTP, JSON
		// or IO exception all give false.
		String result = null;
		boolean flag = false;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		rp.addQueryStringParameter("key", key+"");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		try {
			// sendSync returns only after the response arrives.
			ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.COLLEGE_CONFIG_GET, rp);
			if(responseStream != null){
				result = responseStream.readString();
				Log.i("info", "checkCollegeConfig-->"+key+"-->"+result);
				JSONObject json = new JSONObject(result);
				int code = json.optInt("code");
				// optInt yields 0 when code is absent, so a response without a code counts as not
				// enabled.
				if(code == 200){
					
					JSONObject body = json.getJSONObject("body");
					CollegeConfig config = JSONBuilder.getBuilder().jsonToObject(body.toString(), CollegeConfig.class);
					if("true".equals(config.getValue())){
						flag = true;
					}
				}else{
					Log.i("info", "checkCollegeConfig-->"+key+"-->"+json.optInt("code")+" "+ json.optString("message"));
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 查询学校某个模块是否开启
	 */
	public static PostAuthResult checkModuleAuthByCid(int moduleCode){
		// Blocks like checkCollegePermission but returns the whole parsed body. On a non-200 code,
		// a null stream or any exception it returns a new default PostAuthResult instead of null.
		String result = null;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		rp.addQueryStringParameter("moduleCode", moduleCode+"");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		try {
			ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.COLLEGE_CONFIG_GET_NEW, rp);
			if(responseStream != null){
				result = responseStream.readString();
				Log.i("info", "checkCollegeConfig-->"+moduleCode+"-->"+result);
				JSONObject json = new JSONObject(result);
				int code = json.optInt("code");
				if(code == 200){
					
					JSONObject body = json.getJSONObject("body");
					PostAuthResult config = JSONBuilder.getBuilder().jsonToObject(body.toString(), PostAuthResult.class);
					return config;
				}else{
					Log.i("info", "checkCollegeConfig-->"+moduleCode+"-->"+json.optInt("code")+" "+ json.optString("message"));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return new PostAuthResult();
	}
	
	/**
	 * Reads the body as an int, or -1 if it is not one, and stores it in rgValue without touching
	 * rb_1 or rb_2. It queries the college in AppConstants.USERINFO, not the collegeId extra.
	 * Failures are ignored.
	 */
	private void getRegSetting(){
		String url = Config.COLLEGE_CONFIG_AUTH_SETTING;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("get reg setting **************************"+result);
					JSONObject root = new JSONObject(result);

					// Both checks are needed. optInt alone would return 0 for a missing code, and
					// a missing body leaves rgValue untouched.
					if(root.has("code") && root.optInt("code") == 200){
						if(root.has("body")){				
							int value = root.optInt("body", -1);
							rgValue = value;
						}						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	/**
	 * Rows for collegeAuthList. Each row shows the module name and a three-way radio group that
	 * maps authType 0, 1 and 2 to tv_tab_21, tv_tab_22 and tv_tab_23.
	 */
	class CollegeAuthAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return collegeAuthList.size();
		}

		@Override
		public Object getItem(int position) {
			return collegeAuthList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(null == view){
				// Rows are inflated once and reused, so everything below is rebound on every call.
				view = LayoutInflater.from(context).inflate(R.layout.college_params_config_item_layout, null);
			}
			TextView moduleNameTv = (TextView) view.findViewById(R.id.module_name_tv);
			RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
			RadioButton tv_tab_21 = (RadioButton) view.findViewById(R.id.tv_tab_21);
			RadioButton tv_tab_22 = (RadioButton) view.findViewById(R.id.tv_tab_22);
			RadioButton tv_tab_23 = (RadioButton) view.findViewById(R.id.tv_tab_23);
			final PostAuthorization postAuthorization = collegeAuthList.get(position);
			moduleNameTv.setText(postAuthorization.getModuleName());
			int value = postAuthorization.getAuthType();
			// An authType outside 0..2 leaves the three buttons as they were.
			switch (value) {
			case 0:
				tv_tab_21.setChecked(true);
				tv_tab_22.setChecked(false);
				tv_tab_23.setChecked(false);
				break;
			case 1:
				tv_tab_21.setChecked(false);
				tv_tab_22.setChecked(true);
				tv_tab_23.setChecked(false);
				break;
			case 2:
				tv_tab_21.setChecked(false);
				tv_tab_22.setChecked(false);
				tv_tab_23.setChecked(true);
				break;

			default:
				break;
			}
			
			
			// Set again on every bind, so a reused row writes to the item bound now and not to the
			// item it showed before.
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// only react to user taps, not to programmatic setChecked calls
					if(!group.findViewById(checkedId).isPressed()){
						return;
					}
					// Changes the shared list item in place; the save handler sends it as it is,
					// with no copy.
					switch (checkedId) {
					case R.id.tv_tab_21:
						postAuthorization.setAuthType(0);
						break;
					case R.id.tv_tab_22:
						postAuthorization.setAuthType(1);
						break;
					case R.id.tv_tab_23:
						postAuthorization.setAuthType(2);
						break;
					default:
						break;
					}
				}
			});
			
			return view;
		}
		
	}
	
	
	/**
	 * Same row layout, binding and 0/1/2 mapping as CollegeAuthAdapter, but over serviceAuthList.
	 */
	class ServiceAuthAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return serviceAuthList.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceAuthList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(null == view){
				// A reused convertView keeps its old buttons and listener, which the code below
				// resets for this position.
				view = LayoutInflater.from(context).inflate(R.layout.college_params_config_item_layout, null);
			}
			TextView moduleNameTv = (TextView) view.findViewById(R.id.module_name_tv);
			RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
			RadioButton tv_tab_21 = (RadioButton) view.findViewById(R.id.tv_tab_21);
			RadioButton tv_tab_22 = (RadioButton) view.findViewById(R.id.tv_tab_22);
			RadioButton tv_tab_23 = (RadioButton) view.findViewById(R.id.tv_tab_23);
			final PostAuthorization postAuthorization = serviceAuthList.get(position);
			moduleNameTv.setText(postAuthorization.getModuleName());
			int value = postAuthorization.getAuthType();
			switch (value) {
			case 0:
				tv_tab_21.setChecked(true);
				tv_tab_22.setChecked(false);
				tv_tab_23.setChecked(false);
				break;
			case 1:
				tv_tab_21.setChecked(false);
				tv_tab_22.setChecked(true);
				tv_tab_23.setChecked(false);
				break;
			case 2:
				tv_tab_21.setChecked(false);
				tv_tab_22.setChecked(false);
				tv_tab_23.setChecked(true);
				break;

			default:
				break;
			}
			
			
			// Set again on every bind so a reused row updates the serviceAuthList item now at this
			// position.
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// only react to user taps, not to programmatic setChecked calls
					if(!group.findViewById(checkedId).isPressed()){
						return;
					}
					switch (checkedId) {
					case R.id.tv_tab_21:
						postAuthorization.setAuthType(0);
						break;
					case R.id.tv_tab_22:
						postAuthorization.setAuthType(1);
						break;
					case R.id.tv_tab_23:
						postAuthorization.setAuthType(2);
						break;
					default:
						break;
					}
				}
			});
			
			return view;
		}
		
	}
	
	/**
	 * Wrapper so the POST body is a JSON object holding the combined list instead of a bare array.
	 */
	class PostAuthorizationListVo {

		private List<PostAuthorization> list;

		public PostAuthorizationListVo(){
			
		}
		public List<PostAuthorization> getList() {
			return list;
		}

		/**
		 * Keeps the caller's list itself, so it holds the same PostAuthorization objects shown in
		 * the rows.
		 */
		public void setList(List<PostAuthorization> list) {
			this.list = list;
		}
	
	}
	
}
