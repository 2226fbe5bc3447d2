/*
 * Shows the signed-in user's identity verification records and lets the user switch the default
 * identity. getData fetches an AuthList and hands it to showDatas, which refills the two lists
 * wrapped by the approved-records and failed/in-review adapters and fills the header from the
 * default identity. The switch control in an approved row calls doSwitchAuth, which sets that
 * record as default on the server and redraws from the returned AuthList. It also writes the
 * college fields and USERINFO in AppConstants and broadcasts "action_demo_changecollege". The
 * fetch runs on create and again on resume when the static isNeedRefresh flag is set.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brabeno.app.activity.MyAuthPortraitActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AuthList;
import com.brabeno.app.model.College;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMgrActivity extends NormalActivity 
{

	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_authType)
	TextView tvAuthType;
	@Bind(R.id.profile_image)
	CircleImageView profileImage;
	@Bind(R.id.no_identified_title_lay) 
	LinearLayout noIdentifiedTitleLay;
	@Bind(R.id.iv_auth_portrait) 
	ImageView ivAuthPortrait;
	@Bind(R.id.btn_upload)
	TextView btnUpload;
	@Bind(R.id.tv_college) 
	TextView tvCollege;
	@Bind(R.id.tv_dep)
	TextView tvDep;
	@Bind(R.id.tv_auth_date)
	TextView tvAuthDate;
	@Bind(R.id.identified_title_lay)
	LinearLayout identifiedTitleLay;
	@Bind(R.id.identified_list)
	NoScrollListView identifiedListView;
	@Bind(R.id.identified_layout)
	LinearLayout identifiedLayout;
	@Bind(R.id.unpass_list) NoScrollListView unpassListView;
	@Bind(R.id.unpass_layout) LinearLayout unpassLayout;
	@Bind(R.id.identify_btn) Button identifyBtn;
	/**
	 * Last AuthList parsed from the server; it stays null until a fetch succeeds. onClick reads it
	 * to pass the approved records on.
	 */
	private AuthList authList = null;
	/**
	 * The same list object SuccessListAdapter holds. showDatas clears and refills it in place, so
	 * it must never be reassigned or the adapter would keep showing the old rows.
	 */
	private List<UserMember> authSuccessList = new ArrayList<UserMember>();
	/**
	 * Shared in the same way with FailNIngListAdapter and refilled in place by showDatas.
	 */
	private List<UserMember> authFailAndIngList = new ArrayList<UserMember>();
	private SuccessListAdapter successAdapter;
	private FailNIngListAdapter failnIngAdapter;
	/**
	 * 头像数据
	 */
	private UserMemberInchPhoto inchPhoto;
	/**
	 * Unmasked name of the default identity drawn by showDatas.
	 */
	private String trueName = "";
	/**
	 * Copied from AuthList.getIfHasIng in showDatas. A value of 1 makes the identify button show a
	 * dialog instead of starting a new application; it is 0 before any data arrives.
	 */
	private int ifHasIng = 0;
	/**
	 * 标识是否是从推送界面进入
	 */
	private boolean fromPush = false;
	/**
	 * 是否刷新数据
	 */
	public static boolean isNeedRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// setContentView must precede ButterKnife.bind so the bound ids exist. bind must precede
		// initViews, which uses identifiedListView and unpassListView.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_auth_mgr);
		// The "refresh" extra sets fromPush. showDatas then also copies the default identity into
		// AppConstants and broadcasts the college change.
		fromPush = getIntent().getBooleanExtra("refresh", false);
		ButterKnife.bind(this);
		this.initViews();
		this.getData();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// isNeedRefresh is static, so any code can request a reload of the next resumed instance.
		// It is cleared before fetching, so one request gives one reload.
		if(isNeedRefresh) {
			isNeedRefresh = false;
			getData();
		}
	}

	@Override
	@OnClick({R.id.identify_btn,R.id.btn_upload,R.id.iv_auth_portrait})
	public void onClick(View v) {
		if(v.getId()==R.id.identify_btn) {
			// A pending application exists, so only the notice dialog is shown and nothing is
			// started.
			if(ifHasIng == 1) {
				SimpleDialog(context, "提示", "您有正在审核中的认证申请，请耐心等待喔^-^", null);
			}else {
				Intent basicAuth = new Intent(context, BasicAuthActivity.class);
				// trueName holds the unmasked name of the identity drawn by showDatas, so that is
				// what gets passed on. The activity finishes so it is rebuilt after the new application is made.
				if(!TextUtils.isEmpty(trueName)) {
					basicAuth.putExtra("truename", trueName);
				}
				// With no successful fetch yet, authList is null and no "auths" extra is added.
				if(authList!=null) {
					List<UserMember> members = authList.getAuthSuccessList();
					if(members!=null && members.size()>0) {
						// The list from AuthList is put in as is. The cast requires its runtime
						// class to be serializable.
						basicAuth.putExtra("auths", (Serializable)members);
					}
				}
				startActivity(basicAuth);
				finish();
			}
		}else if(v.getId()==R.id.btn_upload || v.getId()==R.id.iv_auth_portrait) {
			// inchPhoto is null if showDatas never found one, and is then passed on as a null
			// extra.
			Intent mPortrait = new Intent(context, MyAuthPortraitActivity.class);
			mPortrait.putExtra("inchPhoto", inchPhoto);
			startActivity(mPortrait);
		}
	}
	
	/**
	 * The adapters wrap the activity's own lists. They must exist before a fetch completes,
	 * because showDatas calls notifyDataSetChanged on them.
	 */
	private void initViews()
	{
		ButterKnife.bind(this);
		successAdapter = new SuccessListAdapter(context, authSuccessList);
		identifiedListView.setAdapter(successAdapter);
		failnIngAdapter = new FailNIngListAdapter(context, authFailAndIngList);
		unpassListView.setAdapter(failnIngAdapter);
	}

	private void getData()
	{
		// With no connection the method returns before showProcess, so there is no progress
		// indicator to stop.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}

		// Each exit path of both callbacks below calls stopProcess to close this indicator.
		showProcess();
		
		RequestParams param = HttpTools.getRequestParams();
		String url = Config.AUTH_GET_AUTH_LIST;

		param.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());

		HttpUtils http = HttpTools.getHttpUtils();
		// Limits how long a cached response to this GET may be reused, so a repeat fetch soon
		// after a switch still gets fresh data.
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String httpStr = responseInfo.result.toString();

				JSONObject jsonObject;
				JSONObject body;

				try {
					jsonObject = new JSONObject(httpStr);
					// The JSON "code" field, not the HTTP status, decides success. Any other value
					// is shown to the user as code plus "message".
					if (jsonObject.optInt("code") == 200) {
						body = jsonObject.getJSONObject("body");
						authList = JSONBuilder.getBuilder().jsonToObject(body.toString(), AuthList.class);
					
					}else{
						stopProcess();
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
						return;
					}
					
					stopProcess();
					// jsonToObject can yield null even with code 200. In that case a toast is
					// shown and the lists keep their previous contents.
					if (null == authList){
						showCustomToast("没有认证数据（>_<）");
						return;
					}else{
						showDatas(authList);
					}

				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});

	
}
	/**
	 * Called from both getData and doSwitchAuth with the server's latest AuthList. It rebuilds
	 * both lists, then either fills the identified header or shows the not-identified header.
	 */
	private void showDatas(AuthList datas) {
		List<UserMember> sList = datas.getAuthSuccessList();
		List<UserMember> faiList = datas.getAuthFailAndIngList();
		User defauleUserAuth = datas.getDefaultUserAuth();
		// Saved for onClick, which checks it before allowing a new application.
		ifHasIng = datas.getIfHasIng();
		// Cleared first so a null or empty server list removes the old rows and hides the section.
		authSuccessList.clear();
		if(sList!=null && sList.size()>0) {
			authSuccessList.addAll(sList);
			identifiedLayout.setVisibility(View.VISIBLE);
		}else {
			identifiedLayout.setVisibility(View.GONE);
		}
		successAdapter.notifyDataSetChanged();
		
		authFailAndIngList.clear();
		if(faiList!=null && faiList.size()>0) {
			authFailAndIngList.addAll(faiList);
			unpassLayout.setVisibility(View.VISIBLE);
		}else {
			unpassLayout.setVisibility(View.GONE);
		}
		failnIngAdapter.notifyDataSetChanged();
		
		// The identified header needs both a default user and its member record. Otherwise the
		// else branch shows the not-identified header.
		if(null != defauleUserAuth && defauleUserAuth.getUserMember()!= null) {
			noIdentifiedTitleLay.setVisibility(View.GONE);
			identifiedTitleLay.setVisibility(View.VISIBLE);
			UserMember defaultUserMember = defauleUserAuth.getUserMember();
			College clg = defaultUserMember.getCollege();
			
			// A missing college gives an empty college line rather than an exception.
			String collegeName = clg==null?"":clg.getXxmc();
			tvCollege.setText(collegeName);
			defaultUserMember.getAuthStatus();
			int authType = defaultUserMember.getAuthType();
			// authType picks the sub-record: 1 student, 2 employee, 3 alumni. Each branch keeps
			// the raw name in trueName and shows a masked name, the faculty or organization
			// (hidden when empty), the creation time and a type label. Any other type blanks all
			// four texts.
			switch (authType) {
			case 1:
				UserAuthStudent student = defaultUserMember.getUserAuthStudent();
				trueName = student.getName();
				if(!TextUtils.isEmpty(student.getName())) {
					StringBuilder name = new StringBuilder(student.getName());
					// Keeps only the first character and appends "**". For example "abcd" becomes
					// "a**", and a one-character name "a" becomes "a**" because the replaced range
					// is empty.
					name.replace(1, name.length(), "**");
					tvName.setText(name.toString());
				}else {
					tvName.setText("");
				}
				if(!TextUtils.isEmpty(student.getFaculty())){
					tvDep.setText(student.getFaculty());
					tvDep.setVisibility(View.VISIBLE);
				}else{
					tvDep.setText("");
					tvDep.setVisibility(View.GONE);
				}
				tvAuthDate.setText("认证时间: " + student.getAuthCreateTime());
				tvAuthType.setText("学生");
				break;

			case 2:
				UserAuthEmployee employee = defaultUserMember.getUserAuthEmployee();
				trueName = employee.getName();
				if(!TextUtils.isEmpty(employee.getName())) {
					StringBuilder name = new StringBuilder(employee.getName());
					name.replace(1, name.length(), "**");
					tvName.setText(name.toString());
				}else {
					tvName.setText("");
				}
				if(!TextUtils.isEmpty(employee.getOrganization())) {
					tvDep.setText(employee.getOrganization());
					tvDep.setVisibility(View.VISIBLE);
				}else{
					tvDep.setText("");
					tvDep.setVisibility(View.GONE);
				}
				tvAuthDate.setText("认证时间: " + employee.getAuthCreateTime());
				tvAuthType.setText("教工");
				break;
			case 3: 
				UserAuthAlumni alumni = defaultUserMember.getUserAuthAlumni();
				trueName = alumni.getName();
				if(!TextUtils.isEmpty(alumni.getName())) {
					StringBuilder name = new StringBuilder(alumni.getName());
					name.replace(1, name.length(), "**");
					tvName.setText(name.toString());
				}else {
					tvName.setText("");
				}
				if(!TextUtils.isEmpty(alumni.getFaculty())) {
					tvDep.setText(alumni.getFaculty());
					tvDep.setVisibility(View.VISIBLE);
				}else{
					tvDep.setText("");
					tvDep.setVisibility(View.GONE);
				}
				
				tvAuthDate.setText("认证时间: " + alumni.getAuthCreateTime());
				tvAuthType.setText("校友");
				break;
			default:
				trueName = "";
				tvName.setText("");
				tvDep.setText("");
				tvAuthDate.setText("");
				tvAuthType.setText("");
				break;
			}
			
			identifiedTitleLay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
				
			});
			
			// inchPhoto is updated only when the default member has one; otherwise the earlier
			// value stays while the portrait resets to the add icon.
			UserMemberInchPhoto inchP = defaultUserMember.getInchPhoto();
			if(inchP != null){
				inchPhoto = inchP;
				if(!TextUtils.isEmpty(inchP.getHistoryInchPhoto())) {
					ImageLoader.getInstance().displayImage(inchP.getHistoryInchPhoto(), ivAuthPortrait, App.getPortraitImageLoaderDisplayOpition());
				}else {
					ivAuthPortrait.setImageResource(R.drawable.add_option_ico);
				}
				// Status 3 shows the in-review label on btnUpload, the same status that
				// FailNIngListAdapter draws with the audit icon.
				if(inchP.getAuthStatus() == 3){
					btnUpload.setText("审核中");
				}else{
					btnUpload.setText("上传一寸照");
				}
			}else{
				ivAuthPortrait.setImageResource(R.drawable.add_option_ico);
			}
			
			// With fromPush set, the default college's id and the getXxwd and getXxjd values are
			// stored as strings in AppConstants. If the college is null they become "" and "0.0".
			// The broadcast then goes out and USERINFO takes the default user.
			if(fromPush) {
				double wd =0, jd =0;
				if(clg!=null) {
					wd = clg.getXxwd();
					jd = clg.getXxjd();
				}
				AppConstants.indexCollegeId = clg==null?"":clg.getId();
				AppConstants.indexCollegeWD = ""+wd;
				AppConstants.indexCollegeJD = ""+jd;
				Intent changeCollegeIntent = new Intent(); 
				changeCollegeIntent.setAction("action_demo_changecollege"); 
				sendBroadcast(changeCollegeIntent);
				
				AppConstants.USERINFO = defauleUserAuth;
			}

		}else {
			// No default identity: the plain header shows USERINFO's small portrait. When opened
			// from a push, USERINFO's auth status is set to 2.
			noIdentifiedTitleLay.setVisibility(View.VISIBLE);
			identifiedTitleLay.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), profileImage, App.getPortraitImageLoaderDisplayOpition());
			if(fromPush) {
				AppConstants.USERINFO.setAuthStatus(2);
			}
		}
	}
	
	
	/**
	 * Rows for approved records. Each row's switch control calls doSwitchAuth with that record's
	 * type, auth id and college id.
	 */
	public class SuccessListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<UserMember> datas;
		
		public SuccessListAdapter(Context context,List<UserMember> user) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.datas = user;
		}
		
		@Override
		public int getCount() {
			// Reads the live shared list, so the count follows the refill done in showDatas.
			return datas.size();
		}

		@Override
		public Object getItem(int index) {
			return datas.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			View view = convertView;
			// A recycled row keeps its holder in the view tag. The four texts are reset below
			// because the row may still show a previous record.
			if(view == null){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.auth_success_list_item, null);
				
				holder.type = (ImageView) view.findViewById(R.id.iv_type);
				holder.name = (TextView) view.findViewById(R.id.tv_name);
				holder.college = (TextView) view.findViewById(R.id.tv_college);
				holder.dep = (TextView) view.findViewById(R.id.tv_dep);
				holder.time = (TextView) view.findViewById(R.id.tv_time);
				
				holder.switchBtn = (TextView) view.findViewById(R.id.tv_switch);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			
			final UserMember member = datas.get(index);
			
			member.getAuthStatus();
			final int type = member.getAuthType();
			holder.type.setVisibility(View.VISIBLE);
			holder.college.setText("");
			holder.name.setText("");
			holder.dep.setText("");
			holder.time.setText("");
			if(type==1) {
				holder.type.setImageResource(R.drawable.auth_student);
				UserAuthStudent student = member.getUserAuthStudent();
				if(!TextUtils.isEmpty(student.getName())) {
					StringBuilder name = new StringBuilder(student.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = student.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				String collegeId = c==null?"":c.getId();
				holder.college.setText(collegeName);
				// The college id is kept as the college text view's tag and read back at the
				// tagCollegeId step.
				holder.college.setTag(collegeId);
				holder.dep.setText(student.getFaculty());
				holder.time.setText(student.getAuthCreateTime());
			}else if (type==2) {
				holder.type.setImageResource(R.drawable.auth_employee);
				UserAuthEmployee employer = member.getUserAuthEmployee();
				if(!TextUtils.isEmpty(employer.getName())) {
					StringBuilder name = new StringBuilder(employer.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = member.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				String collegeId = c==null?"":c.getId();
				holder.college.setText(collegeName);
				holder.college.setTag(collegeId);
				holder.dep.setText(employer.getOrganization());
				holder.time.setText(employer.getAuthCreateTime());
			}else if (type==3) {
				holder.type.setImageResource(R.drawable.auth_alumni);
				UserAuthAlumni alumn = member.getUserAuthAlumni();
				if(!TextUtils.isEmpty(alumn.getName())) {
					StringBuilder name = new StringBuilder(alumn.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = member.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				String collegeId = c==null?"":c.getId();
				holder.college.setText(collegeName);
				holder.college.setTag(collegeId);
				holder.dep.setText(alumn.getFaculty());
				holder.time.setText(alumn.getAuthCreateTime());
			}else {
				// An unknown type leaves the college text empty, so tagCollegeId below becomes ""
				// without reading a tag.
				holder.type.setVisibility(View.GONE);
				holder.switchBtn.setVisibility(View.GONE);
			}
			
			// An empty college text gives "". Otherwise the tag set in the matching branch is
			// used. For example a row with no college switches with collegeId "".
			final String tagCollegeId = TextUtils.isEmpty(holder.college.getText().toString())?""
					:holder.college.getTag().toString();
			holder.switchBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The int type is sent as text, so type 2 is sent as "2".
					doSwitchAuth(""+ type, member.getAuthId(), tagCollegeId);
				}
			});
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			return view;
		}
		
		class ViewHolder{
			public TextView college;//學校
			public TextView name;
			public TextView dep;
			public TextView switchBtn;
			public TextView time;
			public ImageView type;
		}

	}
	
	/**
	 * Rows for failed and in-review records. authStatus 2 draws the unpass icon, 3 the audit icon,
	 * and any other value hides the state icon.
	 */
	public class FailNIngListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<UserMember> datas;
		
		public FailNIngListAdapter(Context context,List<UserMember> user) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.datas = user;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int index) {
			return datas.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			View view = convertView;
			if(view == null){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.auth_fail_and_ing_list_item, null);
				
				holder.type = (ImageView) view.findViewById(R.id.iv_type);
				holder.name = (TextView) view.findViewById(R.id.tv_name);
				holder.college = (TextView) view.findViewById(R.id.tv_college);
				holder.dep = (TextView) view.findViewById(R.id.tv_dep);
				holder.time = (TextView) view.findViewById(R.id.tv_time);
				
				holder.state = (ImageView) view.findViewById(R.id.iv_state);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			
			final UserMember member = datas.get(index);
			final int authStatus = member.getAuthStatus();
			
			holder.state.setVisibility(View.VISIBLE);
			if(authStatus == 2) {
				holder.state.setImageResource(R.drawable.auth_unpass);
			}else if (authStatus == 3) {
				holder.state.setImageResource(R.drawable.auth_audit);
			}else {
				holder.state.setVisibility(View.GONE);
			}
			
			final int type = member.getAuthType();
			holder.type.setVisibility(View.VISIBLE);
			holder.college.setText("");
			holder.name.setText("");
			holder.dep.setText("");
			holder.time.setText("");
			if(type==1) {
				holder.type.setImageResource(R.drawable.auth_student);
				UserAuthStudent student = member.getUserAuthStudent();
				if(!TextUtils.isEmpty(student.getName())) {
					StringBuilder name = new StringBuilder(student.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = student.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				holder.college.setText(collegeName);
				holder.dep.setText(student.getFaculty());
				holder.time.setText(student.getAuthCreateTime());
			}else if (type==2) {
				holder.type.setImageResource(R.drawable.auth_employee);
				UserAuthEmployee employer = member.getUserAuthEmployee();
				if(!TextUtils.isEmpty(employer.getName())) {
					StringBuilder name = new StringBuilder(employer.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = employer.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				holder.college.setText(collegeName);
				holder.dep.setText(employer.getOrganization());
				holder.time.setText(employer.getAuthCreateTime());
			}else if (type==3) {
				holder.type.setImageResource(R.drawable.auth_alumni);
				UserAuthAlumni alumn = member.getUserAuthAlumni();
				if(!TextUtils.isEmpty(alumn.getName())) {
					StringBuilder name = new StringBuilder(alumn.getName());
					name.replace(1, name.length(), "**");
					holder.name.setText(name.toString());
				}else {
					holder.name.setText("");
				}
				College c = alumn.getCollege();
				String collegeName = c==null?"":c.getXxmc();
				holder.college.setText(collegeName);
				holder.dep.setText(alumn.getFaculty());
				holder.time.setText(alumn.getAuthCreateTime());
			}else {
				holder.type.setVisibility(View.GONE);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {						
					// Ignores a second tap that arrives too soon after the first, so
					// EntireAuthActivity is not started twice.
					if(UIUtil.isFastDoubleClick()) return;
					
					// Only status-3 rows react. The matching sub-record goes in as "obj" with
					// "reApply" true; for an unknown type only "reApply" is sent.
					if(authStatus == 3) {
						Intent i = new Intent(context, EntireAuthActivity.class);
						if(type==1) {
							i.putExtra("obj", member.getUserAuthStudent());
						}else if(type==2) {
							i.putExtra("obj", member.getUserAuthEmployee());
						}else if(type==3) {
							i.putExtra("obj", member.getUserAuthAlumni());
						}
						i.putExtra("reApply", true);
						startActivity(i);
					}
				}
			});
			
			return view;
		}
		
		class ViewHolder{
			public TextView college;//學校
			public TextView name;
			public TextView dep;
			public TextView time;
			public ImageView type;
			public ImageView state;
		}

	}

	/**
	 * Sends a PUT that makes the given record the default identity. On code 200 it redraws from
	 * the AuthList in the response. It then stores the collegeId argument and the default user's
	 * college values in AppConstants, broadcasts the change and replaces USERINFO.
	 */
	private void doSwitchAuth(String userType, String authId, String collegeId)
	{
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams param = HttpTools.getRequestParams();
		String url = Config.AUTH_SET_DEFAULT_AUTH;

		param.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());

		param.addQueryStringParameter("userType", userType);
		param.addQueryStringParameter("authId", authId);
		param.addQueryStringParameter("collegeId", collegeId);

		// The callback is typed to String, so result is used directly, unlike the Object result in
		// getData.
		http.send(HttpRequest.HttpMethod.PUT, url, param, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading){
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String httpStr = responseInfo.result;
				Log.d("info", "do switch auth**************************"+httpStr);
				JSONObject js;
				try {
					js = new JSONObject(httpStr);
					stopProcess();
					if(js.optInt("code") == 200){
						JSONObject body = js.getJSONObject("body");
						authList = JSONBuilder.getBuilder().jsonToObject(body.toString(), AuthList.class);
						stopProcess();
						if (null == authList){
							showCustomToast("没有认证数据（>_<）");
							return;
						}else{
							showDatas(authList);
							
							User defauleUserAuth = authList.getDefaultUserAuth();
							if(defauleUserAuth!=null) {
								College c = defauleUserAuth.getCollege();
								double wd =0, jd =0;
								if(c!=null) {
									wd = c.getXxwd();
									jd = c.getXxjd();
								}
								// The index college id comes from the tapped row's collegeId. The
								// getXxwd and getXxjd values come from the default user's college
								// in the response, "0.0" when it is null.
								AppConstants.indexCollegeId = collegeId;
								AppConstants.indexCollegeWD = ""+wd;
								AppConstants.indexCollegeJD = ""+jd;
								//发送更改学校广播
								Intent changeCollegeIntent = new Intent(); 
								changeCollegeIntent.setAction("action_demo_changecollege"); 
								AuthMgrActivity.this.sendBroadcast(changeCollegeIntent);
								
								AppConstants.USERINFO = defauleUserAuth;
							}
							
							showCustomToast("切换身份成功");
						}
					}else{
						stopProcess();
						// Errors here read their text from the "msg" key. getData reads "message"
						// instead.
						String msg = js.optInt("code")+" "+js.optString("msg");
						showCustomToast(msg);
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("申诉失败，稍后请重试");
			}

		});

	}

}
