/*
 * Lists the members of one organization in a college, fetched from a server as student and
 * employee records, in a pull-to-refresh list that can also act as a person picker. onCreate reads
 * the college and organization ids and mode flags from the launching Intent, builds the views,
 * then calls getData. getData sends a GET with those ids, the session token and the lowercased
 * search text, parses two arrays from the response body, filters them by memberType and refills
 * the list that the inner adapter draws. Tapping a row either returns the record to the caller or
 * opens a detail screen, while search and pull-to-refresh call getData again. The isRefresh flag
 * ties onRefresh to the request callbacks.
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgPeopleListActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	/**
	 * Shared by reference with the adapter and holds a mix of OrganStudentBean and
	 * OrganEmployeeBean objects; the adapter and the item click handler tell them apart with
	 * instanceof.
	 */
	private List<Object> list = new ArrayList<Object>();
	private OrgPeopleAdapter adapter;
	private XSwipeMenuListView listView;
	/**
	 * True while a pull-to-refresh request is pending; onRefresh ignores further pulls while it is
	 * set, and each callback path of getData stops the refresh header and clears it.
	 */
	private boolean isRefresh = false;
	private TextView tv_title,tv_fromCollege,btn_import_emp;
	//是否选择人
	private boolean isSelect = false;
	private EditText  et_search;
	
	/**
	 * Required: onCreate finishes at once if the extra is null or empty.
	 */
	private String collegeId = null;
	private String collegeName = "";
	private String orgId = "";
	private String orgName = "";
	/**
	 * getData uses this to choose which parsed arrays reach the list; any other value leaves the
	 * list empty after a successful load.
	 */
	private int memberType = 0;//0为全部，1为老师，2为学生
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_people_list);
		// Keeps the keyboard closed on entry even though the layout has a search box.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		isSelect = this.getIntent().getBooleanExtra("isSelect", false);
		collegeId = this.getIntent().getStringExtra("collegeId");
		collegeName = this.getIntent().getStringExtra("collegeName");
		orgId = this.getIntent().getStringExtra("orgId");
		orgName = this.getIntent().getStringExtra("orgName");
		memberType = this.getIntent().getIntExtra("memberType", 0);
		// Returning before initViews means no views are bound and no request is sent.
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		initViews();
		// The title is replaced only when an organization id was passed; otherwise the layout's
		// own text stays.
		if(orgId!=null&&!"".equals(orgId)){
			tv_title.setText(orgName);
		}
		tv_fromCollege.setText(collegeName);
		// The first load goes through the same request path as search and refresh, using the
		// search box's current text.
		getData(orgId,et_search.getText().toString().toLowerCase());
	}
	
	private void initViews() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter holds this same list instance, so getData can clear and refill it and then
		// call notifyDataSetChanged.
		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks the item up through the parent rather than indexing list directly, so the
				// position is resolved by whatever adapter the list view wraps around ours.
				Object obj = parent.getItemAtPosition(position);
				if(obj instanceof OrganEmployeeBean){
					if(isSelect){
						OrganEmployeeBean bean = (OrganEmployeeBean)obj;
						// Only records linked to an app user, meaning a non-empty userId, can be
						// picked; any other record shows a toast and the screen stays open.
						if(!TextUtils.isEmpty(bean.getUserId())){
							Intent intent = new Intent();
							intent.putExtra("selected", bean);
							OrgPeopleListActivity.this.setResult(RESULT_OK,intent);
							OrgPeopleListActivity.this.finish();
						}else{
							showCustomToast("请选择优圈用户");
						}
					}else{
						// The detail screen receives the college id, the record itself, and the
						// current organization's name and id under the keys "inorgName" and
						// "inorg".
						Intent intent = new Intent(context, TeacherBasicInforActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("OrganEmployeeBean", (OrganEmployeeBean)obj);
						intent.putExtra("inorgName", orgName);
						intent.putExtra("inorg", orgId);
						startActivity(intent);
					}
				}else if(obj instanceof OrganStudentBean){
					if(isSelect){
						OrganStudentBean bean = (OrganStudentBean)obj;
						if(!TextUtils.isEmpty(bean.getUserId())){
							Intent intent = new Intent();
							intent.putExtra("selected", bean);
							OrgPeopleListActivity.this.setResult(RESULT_OK,intent);
							OrgPeopleListActivity.this.finish();
						}else{
							showCustomToast("请选择优圈用户");
						}
					}else{
						Intent intent = new Intent(context, StudentBasicInforActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("OrganStudentBean", (OrganStudentBean)obj);
						intent.putExtra("inorgName", orgName);
						intent.putExtra("inorg", orgId);
						startActivity(intent);
					}
				}
			}
			
		});
		et_search = (EditText)findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; other actions return false so the
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = ((InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					if (imm.isActive()) {  
					    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}
					// A blank or whitespace-only query is rejected. Otherwise the text is sent
					// lowercased but not trimmed, so " Li" is sent as " li".
					if (et_search.getText() == null || et_search.getText().toString().trim().equals("")) {
						showCustomToast("请输入查询条件");
					}else {
						getData(orgId, et_search.getText().toString().toLowerCase());
					}
					return true;
				}
				return false;
			}
		});
		btn_import_emp = (TextView)findViewById(R.id.btn_import_emp);
		// In student mode the import button is blanked with spaces and made unclickable; in every
		// other mode its clicks go to onClick.
		if(memberType==2){
			btn_import_emp.setText("    ");
			btn_import_emp.setOnClickListener(null);
		}else{
			btn_import_emp.setOnClickListener(this);
		}
	}

	// 获取数据
	private void getData(String orgId, String search) {
		// When offline this only shows a toast. Otherwise it shows the progress indicator and
		// sends an asynchronous GET with containSub fixed to "true"; the callbacks below hide the
		// indicator on every outcome.
		if (NetworkState.hasInternet(OrgPeopleListActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String URL = Config.GET_ORG_PEOPLE;
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("search", search);
			params.addQueryStringParameter("containSub", "true");
			httpUtils.send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					// A result that is not a JSON object, or a body missing either array, makes
					// the parser throw JSONException and ends up in the catch block below.
					String json = responseInfo.result.toString();
					
					try {
						JSONObject jsonObj = new JSONObject(json);
						int code = jsonObj.optInt("code");
						// For any other code the toast shows the server's code and message, and
						// the list keeps its previous rows.
						if (code == 200) {
						    JSONObject object = jsonObj.getJSONObject("body");
						    JSONArray stuList = object.getJSONArray("studetMember");
						    Log.i("info","stu list->"+stuList.toString());
						    JSONArray empList = object.getJSONArray("employeeMember");
						    Log.i("info","emp list->"+empList.toString());
						    List<OrganStudentBean> stuBeanList = JSONBuilder.getBuilder().jsonToObjects(stuList.toString(), OrganStudentBean.class);
						    List<OrganEmployeeBean> empBeanList = JSONBuilder.getBuilder().jsonToObjects(empList.toString(), OrganEmployeeBean.class);
						    stopProcess();
						    // When both arrays are empty only a toast is shown and the list is not
						    // cleared, so the rows from the previous load stay on screen.
						    if((null ==stuBeanList || stuBeanList.size()==0) && (null ==empBeanList || empBeanList.size()==0)){
						    	showCustomToast("没有人员数据噢（>_<）");
						    }else{
						    	list.clear();
						    	// For example, with 3 students and 2 employees, mode 0 gives 5
						    	// rows with students first, mode 1 gives the 2 employees, and mode
						    	// 2 gives the 3 students.
						    	if(memberType ==0){
						    		if(null !=stuBeanList  &&stuBeanList.size()>0){
							    		list.addAll(stuBeanList);
							    	}
							    	if(null !=empBeanList && empBeanList.size()>0){
							    		list.addAll(empBeanList);
							    	}
						    	}else if(memberType ==1){
						    		if(null !=empBeanList && empBeanList.size()>0){
							    		list.addAll(empBeanList);
							    	}
						    	}else if(memberType ==2){
						    		if(null !=stuBeanList  &&stuBeanList.size()>0){
							    		list.addAll(stuBeanList);
							    	}
						    	}
						    	adapter.notifyDataSetChanged();
						    }
						}else {
							stopProcess();
							showCustomToast(jsonObj.optInt("code") + " "+ jsonObj.optString("message"));
						}
						// Stops the refresh header after a success or a server error code; the
						// catch block and onFailure do the same, so the flag is cleared on every
						// path.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取数据失败");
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
		} else {
			showCustomToast("网络未连接");
		}
	}



	/**
	 * Only the import button is wired here; it opens the import screen with type 1 and the current
	 * college and organization.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_import_emp:
			Intent intent = new Intent(context, PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			intent.putExtra("type", 1);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Finishes without calling setResult, so a caller waiting for a pick receives RESULT_CANCELED
	 * with no data.
	 */
	public void back(View view) {
		finish();
	}
	/**
	 * Draws the mixed list. Student and employee rows share one layout and differ in the fields
	 * read, the type icon and the admin badge.
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> list;

		public OrgPeopleAdapter(Context context, List<Object> list) {
			inflater = LayoutInflater.from(context);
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
			// Every row reports id 0, so stable ids are not available to the list.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on each call but is replaced by the cached one whenever a
			// view is recycled.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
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
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Object obj = list.get(position);
			if(obj instanceof OrganStudentBean){
				OrganStudentBean p = (OrganStudentBean)obj;
				// The row number is 1-based, so position 0 shows "1".
				holder.index.setText(""+(position+1));
				holder.idno.setText(p.getStudentNo());
				holder.name.setText(p.getName());
				holder.sfzh_tv.setText(p.getIdentityNo()!=null?"身份证号:"+p.getIdentityNo():"身份证号:");
				// A sex value of "1" is shown as female; every other value, including null, is
				// shown as male.
				holder.sex.setText((p.getSex() != null && p.getSex().equals("1"))? "女" : "男");
				// Students never show the admin badge; it is hidden explicitly because a recycled
				// view may come from an employee row that showed it.
				holder.admin.setVisibility(View.GONE);
				if (p.getImageUrl() != null && !"".equals(p.getImageUrl())) {
					holder.portrait.setVisibility(View.VISIBLE);
				}else {
					holder.portrait.setVisibility(View.GONE);
				}
				// Each badge is set in both directions because a recycled view keeps the
				// visibility left by the row it last showed.
				if (!p.isOfficial()) {
					holder.notofficial.setVisibility(View.VISIBLE);
				} else {
					holder.notofficial.setVisibility(View.GONE);
				}
				if (p.getUserId() != null && !"".equals(p.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				// The age is worked out from the birthday string by NormalActivity; a null or
				// empty birthday shows "-".
				if (p.getBirthday() != null && !"".equals(p.getBirthday())) {
					holder.age.setText(""+ NormalActivity.getAgeByBirthday(p.getBirthday()));
				}else {
					holder.age.setText("-");
				}
				if (p.getOrganization() != null) {
					holder.dep.setText(p.getOrganization().getName());
				}else {
					holder.dep.setText("");
				}
				// A null student number shows only the label.
				holder.gh_xh_tv.setText(p.getStudentNo() != null ? "学号:" + p.getStudentNo() : "学号:");
			}else if(obj instanceof OrganEmployeeBean){
				OrganEmployeeBean p = (OrganEmployeeBean)obj;
				holder.index.setText(""+(position+1));
				holder.idno.setText(p.getEmployeeCode());
				holder.name.setText(p.getName());
				holder.sfzh_tv.setText(p.getIdentityNo()!=null?"身份证号:"+p.getIdentityNo():"身份证号:");
				holder.sex.setText((p.getSex() != null && p.getSex().equals("1"))? "女" : "男");
				// Only employees can carry the admin badge.
				if (p.isAdmin()) {
					holder.admin.setVisibility(View.VISIBLE);
				} else {
					holder.admin.setVisibility(View.GONE);
				}
				if (p.getImageUrl() != null && !"".equals(p.getImageUrl())) {
					holder.portrait.setVisibility(View.VISIBLE);
				}else {
					holder.portrait.setVisibility(View.GONE);
				}
				if (!p.isOfficial()) {
					holder.notofficial.setVisibility(View.VISIBLE);
				} else {
					holder.notofficial.setVisibility(View.GONE);
				}
				if (p.getUserId() != null && !"".equals(p.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if (p.getBirthday() != null && !"".equals(p.getBirthday())) {
					holder.age.setText(""+ NormalActivity.getAgeByBirthday(p.getBirthday()));
				}else {
					holder.age.setText("-");
				}
				if (p.getOrganization() != null) {
					holder.dep.setText(p.getOrganization().getName());
				}else {
					holder.dep.setText("");
				}
				// A null employee code shows only the label.
				holder.gh_xh_tv.setText(p.getEmployeeCode() != null ? "工号:" + p.getEmployeeCode() : "工号:");
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
		 */
		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
	}

	@Override
	public void onRefresh() {
		// When offline the header is stopped at once. While a refresh is already pending, further
		// pulls are ignored, and the shown time uses month-day hour:minute:second.
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(orgId, et_search.getText().toString().toLowerCase());
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Loading more is enabled on the list, but each request returns the whole result, so the
		// footer is stopped at once and a toast says there is no more data.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
}
