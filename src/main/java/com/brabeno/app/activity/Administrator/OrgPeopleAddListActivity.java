/*
 * Lists the teachers and students of one organization in a college as a pull-to-refresh list,
 * loaded with an HTTP GET and filtered by the memberType extra. onCreate reads the college,
 * organization, mode and filter extras, while onResume and pull-to-refresh both call getData. The
 * getData callback refills the list that the adapter also holds and then tells the adapter to
 * redraw. A tap either hands the chosen person back to the caller and finishes (type 1) or opens a
 * teacher or student detail screen. The isRefresh flag ties onRefresh to the request callbacks,
 * which clear it and stop the refresh header.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairOrgSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgPeopleAddListActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{

	/**
	 * The adapter holds this same instance, so getData changes it in place with clear and addAll;
	 * assigning a new list here would leave the adapter drawing the old one.
	 */
	private List<Object> list = new ArrayList<Object>();  //组织下的所有成员,包括学生和老师
	private XSwipeMenuListView listView;
	private OrgPeopleAdapter adapter;
	private TextView btn_import_emp;
	/**
	 * True only while a pull-to-refresh request is in flight: onRefresh sets it, and every
	 * callback path of getData clears it and stops the header.
	 */
	private boolean isRefresh = false;
	/**
	 * Required: when it is null or empty, onCreate finishes without calling initViews, so no view
	 * fields get assigned.
	 */
	private String collegeId = null;
	private String collegeName = "";  //所属学校
	private String orgId = "";
	private String orgName = "";  
	/**
	 * 1 selects pick mode, where a tap returns the person to the caller; any other value opens a
	 * detail screen.
	 */
	private int type = 0;
	//成员类型 0 全部成员，1老师，2学生
	private int memberType = 0;
	//查询框
	private EditText et_search;
	private TextView tv_fromCollege;
	private TextView tv_title;
	private LinearLayout search_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_people_list);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		collegeId = intent.getStringExtra("collegeId");
		collegeName = intent.getStringExtra("collegeName");
		orgId = intent.getStringExtra("orgId");
		orgName = intent.getStringExtra("orgName");
		type = intent.getIntExtra("type", 0);
		memberType = intent.getIntExtra("memberType", 0);
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			// The title is replaced only for a non-empty orgId; otherwise the layout's own text
			// stays.
			if(orgId != null && !"".equals(orgId))
				tv_title.setText(orgName);
			tv_fromCollege.setText(collegeName);
		}
	}
	
	/**
	 * Reloads every time the screen comes back to the front, for example after a detail screen
	 * closes, so changes made there show up; the search box text is sent lowercased.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData(orgId, et_search.getText().toString().toLowerCase());
	}
	
	private void initViews(){
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		// The search bar, the search field and the import button are all hidden here, so the
		// search listener and onClick have no visible view to trigger them.
		search_layout.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		// Load-more is switched on, but onLoadMore only stops the footer, because each request
		// returns the whole membership.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		adapter = new OrgPeopleAdapter(context,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Read through the parent, whose adapter accounts for any header rows, instead of
				// indexing list; a header row yields no bean, so neither branch runs.
				Object selectObj = parent.getItemAtPosition(position);
				// In pick mode a teacher is returned through updateOfficer with result code 1102,
				// while a student comes back with RESULT_OK, so the caller can tell the two apart
				// by the code.
				if(type == 1){
					if(selectObj instanceof OrganEmployeeBean){
						OrganEmployeeBean bean = (OrganEmployeeBean)selectObj;
						updateOfficer(bean);
					}else if(selectObj instanceof OrganStudentBean){
						OrganStudentBean inStuBean = (OrganStudentBean) selectObj;
						// The class given to this Intent plays no part, since the Intent only
						// carries result extras through setResult.
						Intent intent = new Intent(context,StudentBasicInforActivity.class);
						intent.putExtra("orgId", orgId);
						intent.putExtra("OrganStudentBean", inStuBean);
						intent.putExtra("orgName",orgName);
						intent.putExtra("collegeId", collegeId);
						setResult(RESULT_OK,intent);
						finish();
					}
				}else{
					// Browse mode sends the organization under the keys "inorg" and "inorgName",
					// not the "orgId" and "orgName" used in pick mode.
					if(selectObj instanceof OrganEmployeeBean){
						OrganEmployeeBean employeeBean = (OrganEmployeeBean)selectObj;
						Intent intent = new Intent(context,TeacherBasicInforActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("OrganEmployeeBean", employeeBean);
						intent.putExtra("inorgName",orgName);
						intent.putExtra("inorg", orgId);
						startActivity(intent);
					}else if(selectObj instanceof OrganStudentBean){
						OrganStudentBean studentBean = (OrganStudentBean) selectObj;
						Intent intent = new Intent(context,StudentBasicInforActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("OrganStudentBean", studentBean);
						intent.putExtra("inorgName",orgName);
						intent.putExtra("inorg", orgId);
						startActivity(intent);
					}
				}
			}
			
		});
		
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
		            // A blank or all-space query is refused with a toast; otherwise the text is
		            // sent lowercased but not trimmed.
		            if(et_search.getText() != null && !et_search.getText().toString().trim().equals("")){
		            	getData(orgId, et_search.getText().toString().toLowerCase());
		            }else{
		            	showCustomToast("请输入查询条件");
		            }
					return true;
				}
				return false;
			}
		});
		et_search.setVisibility(View.GONE);
		btn_import_emp = (TextView) findViewById(R.id.btn_import_emp);
		btn_import_emp.setOnClickListener(this);
		btn_import_emp.setVisibility(View.GONE);
	}
	
	/**
	 * Wraps the chosen employee in a one-element TeamOfficer list, returns it under the key
	 * "updata" with result code 1102, and finishes. The sex is copied only when it is all digits:
	 * "1" becomes 1, while "" or "F" leave it unset. Any exception is printed and the screen stays
	 * open.
	 */
	private void updateOfficer(OrganEmployeeBean bean){
		List<TeamOfficer> list = new ArrayList<TeamOfficer>();
		try {
			TeamOfficer officer = new TeamOfficer();
			User user = new User();
			UserMember userMember = new UserMember();
			userMember.setEmployeeBean(bean);
			user.setUserMember(userMember);
			if(!TextUtils.isEmpty(bean.getSex()) && isNumeric(bean.getSex())){
				user.setSex(Integer.parseInt(bean.getSex()));
			}
			officer.setUser(user);
			officer.setUserId(bean.getUserId());
			officer.setPhone(bean.getTelephone());
			list.add(officer);
			Intent intent = new Intent();
			Bundle bundler = new Bundle();
			bundler.putSerializable("updata", (Serializable)list);
			intent.putExtras(bundler);
			intent.setClass(context, SchoolRepairOrgSelectActivity.class);
			setResult(1102,intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * matches() needs the whole string to be ASCII digits, so "12" gives true and "1a" gives
	 * false; the empty string also matches, which is why updateOfficer tests isEmpty first. A null
	 * argument would throw in matcher.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	
	//获取数据
	private void getData(String orgId,String search){
		// Returns before showProcess, so there is no progress indicator to stop.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_ORG_PEOPLE;
		params.addQueryStringParameter("orgId", orgId);
		params.addQueryStringParameter("collegeId", collegeId);
		// Dereferences AppConstants.TOKENINFO, so a token must already be set before this screen
		// loads data; containSub is always sent as true.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("search", search);
		params.addQueryStringParameter("containSub","true");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					// Success is code 200 with a body that holds the arrays "studetMember" and
					// "employeeMember"; if either one is missing, getJSONArray throws and the
					// catch leaves the list unchanged.
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.optInt("code") == 200) {
						
						JSONObject body = jsonObject.getJSONObject("body");
						//学生数据
						JSONArray stuObjects = body.getJSONArray("studetMember");
						Log.i("info", "stu list->" + stuObjects.toString());
						//老师数据
						JSONArray empObjects = body.getJSONArray("employeeMember");
						Log.i("info", "emp list->" + empObjects.toString());
						
						JSONBuilder builder = JSONBuilder.getBuilder();
						List<OrganStudentBean> stuBeans = builder.jsonToObjects(stuObjects.toString(), OrganStudentBean.class);
						List<OrganEmployeeBean> empBeans = builder.jsonToObjects(empObjects.toString(), OrganEmployeeBean.class);
						
						stopProcess();
						// The list is cleared only when the server returned at least one person,
						// so a search with no matches keeps the old rows and only shows a toast.
						// The filter is applied after this check: with memberType 1 and only
						// students returned, the list is cleared and stays empty with no toast,
						// and any memberType other than 0, 1 or 2 also ends with an empty list.
						if((stuBeans != null && stuBeans.size() != 0) || (empBeans != null && empBeans.size() != 0)){
							list.clear();
							if(memberType == 0){
								if (stuBeans != null && stuBeans.size()>0) {
									// Students are added before teachers, so the 1-based row
									// numbers count the students first.
									list.addAll(stuBeans);
								}
								if (empBeans != null && empBeans.size()>0) {
									list.addAll(empBeans);
								}
							}else if(memberType == 1){
								if (empBeans != null && empBeans.size()>0) {
									list.addAll(empBeans);
								}
							}else if(memberType == 2){
								if (stuBeans != null && stuBeans.size()>0) {
									list.addAll(stuBeans);
								}
							}
							adapter.notifyDataSetChanged();
						}else{
							showCustomToast("没有人员数据噢（>_<）");
						}
					}else{
						stopProcess();
						// A code other than 200 shows the code and message, and the rows already
						// on screen stay.
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
					
					//停止刷新
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
				} catch (JSONException e) {
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Only the import button is handled, and it opens the import screen with type 1 for this
	 * college and organization.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_import_emp){
			Intent intent = new Intent(context,PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			intent.putExtra("type", 1);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
		}
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * Draws both bean types from the activity's shared list, picking the row layout content by
	 * each item's runtime class.
	 */
	class OrgPeopleAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> list;

		public OrgPeopleAdapter(Context context,List<Object> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0; the click handler works by position and object, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Child views are looked up only when a row is first inflated and then cached in its
			// tag; recycled rows reuse the tagged holder.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each branch sets every visibility both ways because a recycled row keeps the state
			// of its last item; for example, the admin icon must be hidden again for a student. An
			// item of any other type would come back with the old row content, but getData adds
			// only the two bean types.
			Object obj = list.get(position);
			if(obj instanceof OrganStudentBean){
				OrganStudentBean bean = (OrganStudentBean) obj;
				holder.index.setText((position+1)+"");
				holder.idno.setText(bean.getStudentNo());
				holder.name.setText(bean.getName());
				holder.sfzh_tv.setText(bean.getIdentityNo() != null ? "身份证号:"+bean.getIdentityNo() : "身份证号:");
				// A sex of "1" shows 女, and anything else, null included, shows 男.
				holder.sex.setText(bean.getSex() != null && bean.getSex().equals("1") ? "女" : "男");
				holder.admin.setVisibility(View.GONE);
				if(bean.getImageUrl() != null && !"".equals(bean.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!bean.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}
				if(bean.getUserId() != null && !"".equals(bean.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				if(bean.getBirthday() != null && !"".equals(bean.getBirthday())){
					// Age is worked out from the birthday string by
					// NormalActivity.getAgeByBirthday, and "-" is shown when there is no birthday.
					holder.age.setText(""+NormalActivity.getAgeByBirthday(bean.getBirthday()));
				}else{
					holder.age.setText("-");
				}
				if(bean.getOrganization() != null){
					holder.dep.setText(bean.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				holder.gh_xh_tv.setText(bean.getStudentNo() != null ? "学号:"+bean.getStudentNo() : "学号:");
			}else if(obj instanceof OrganEmployeeBean){
				OrganEmployeeBean bean = (OrganEmployeeBean) obj;
				holder.index.setText((position+1)+"");
				holder.idno.setText(bean.getEmployeeCode());
				holder.name.setText(bean.getName());
				holder.sfzh_tv.setText(bean.getIdentityNo() != null ? "身份证号:"+bean.getIdentityNo() : "身份证号:");
				holder.sex.setText(bean.getSex() != null && bean.getSex().equals("1") ? "女" : "男");
				if(bean.isAdmin()){
					holder.admin.setVisibility(View.VISIBLE);
				}else{
					holder.admin.setVisibility(View.GONE);
				}
				if(bean.getImageUrl() != null && !"".equals(bean.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!bean.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}
				if(bean.getUserId() != null && !"".equals(bean.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if(bean.getBirthday() != null && !"".equals(bean.getBirthday())){
					holder.age.setText(""+NormalActivity.getAgeByBirthday(bean.getBirthday()));
				}else{
					holder.age.setText("-");
				}
				if(bean.getOrganization() != null){
					holder.dep.setText(bean.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				holder.gh_xh_tv.setText(bean.getEmployeeCode() != null ? "工号:"+bean.getEmployeeCode() : "工号:");
			}
			return convertView;
		}
		
		class ViewHolder{
			public TextView index;
			public TextView idno;
			public TextView name;
			public TextView age;
			public TextView sex;
			public TextView gap;
			public TextView dep;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
	}

	/**
	 * Without a network the header is stopped at once. While a request is already pending, another
	 * pull is ignored and the header waits for that request's callback.
	 */
	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
			return;
		}
		if(!isRefresh){
			isRefresh = true;
			//设置上次刷新时间
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData(orgId, et_search.getText().toString().toLowerCase());
		}
	}

	/**
	 * No paging exists, so the footer is stopped straight away and the user is told there is
	 * nothing more.
	 */
	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
}
