/*
 * Lets a user browse a college's organization tree and pick one employee, returning the choice to
 * the caller. onCreate reads the college and an optional organization from the intent. Without an
 * organization, it loads the top-level organizations into the org list. In that list, a row's
 * sub-org count drills one level down and its member count switches to the people list. Two
 * parallel slash-separated paths record the ids and names of the levels entered, so turnback can
 * pop one level and reload it. Both lists are backed by fields shared with their adapters; each
 * network callback refills a list in place and notifies its adapter, and tapping a person sets the
 * activity result and finishes.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//机构人员浏览界面
public class EmployeeSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	private TextView tv_turnBack,tv_orgName,tv_subTitle,tv_countTitle;
	private EditText et_search;
	
	private ListView orgListview;
	/**
	 * Backing list of the people adapter. The same instance is handed to OrgPeopleAdapter, so
	 * getOrgPeopleData clears and refills it in place rather than replacing it.
	 */
	private List<Object> memberlist2 = new ArrayList<Object>();
	/**
	 * Backing list of the org adapter, refilled in place by getOrgData.
	 */
	private List<Organization> orglist = new ArrayList<Organization>();
	private XSwipeMenuListView listView2;
	private OrgPeopleAdapter mAdapter2 = null;
	private OrgListAdapter orgAdapter = null;
	private String collegeId = "",collegeName = "";
	/**
	 * Stack of organization ids entered, starting at the root marker "/0"; drilling into id 12 and
	 * then 34 gives "/0/12/34". Any length above 3 means at least one level below the root.
	 */
	private String pathStr = "/0";
	/**
	 * Parallel stack of organization names, pushed and popped in step with pathStr, so its last
	 * segment is the title of the current level.
	 */
	private String pathOrgStr = "/0";
	private String orgId = "";
	/**
	 * Scope for a search when no organization came from the intent. It is set to the tapped
	 * organization when its members are shown, and back to "0" when turnback leaves the people
	 * list.
	 */
	private String searchOrgId = "0";//默认为0的原机构ID
	private String orgName = "";
	/**选择用户时，是否要求用户有userId*/
	private boolean needUserId = false;
	private boolean closeParent = true;//选中后是否广播通知父界面关闭
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_select);
		// collegeId is required; orgId and orgName are optional. When orgId is present, org
		// browsing is skipped and that organization's people are loaded directly.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName= getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");//取用户选择机构时保存的机构ID
		orgName = getIntent().getStringExtra("orgName");
		needUserId = getIntent().getBooleanExtra("needUserId",false);
		closeParent = getIntent().getBooleanExtra("closeParent",true);
		if(collegeId != null && !"".equals(collegeId)){
			initViews();
			if(!TextUtils.isEmpty(orgId)){//有选择机构
				tv_orgName.setText(!TextUtils.isEmpty(orgName)?orgName:"");
				tv_subTitle.setVisibility(View.INVISIBLE);
				tv_countTitle.setVisibility(View.GONE);
				orgListview.setVisibility(View.GONE);//隐藏listView机构项
				listView2.setVisibility(View.VISIBLE);
				getOrgPeopleData(orgId,"");
			}else{
				getOrgData("");//取大学下的机构
			}
		}else{
			// Without a college no request can be built, so the screen closes right away.
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void initViews(){
		listView2 = (XSwipeMenuListView) this.findViewById(R.id.peoplelistView);
		// Pull-to-refresh and load-more are both switched off; the listener methods below only
		// stop the indicators.
		listView2.setPullRefreshEnable(false);
		listView2.setPullLoadEnable(false);
		listView2.setXListViewListener(this);
		// The false flag keeps the per-row checkbox hidden.
		mAdapter2 = new OrgPeopleAdapter(context,memberlist2,false);
		listView2.setAdapter(mAdapter2);
		orgListview = (ListView) this.findViewById(R.id.orglistView);
		orgAdapter = new OrgListAdapter(context,orglist);
		orgListview.setAdapter(orgAdapter);
		tv_turnBack = (TextView) findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				turnback();
			}
		});
		tv_orgName = (TextView) findViewById(R.id.tv_orgname);
		tv_orgName.setText(collegeName);
		tv_subTitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_countTitle = (TextView) findViewById(R.id.tv_counttitle);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action triggers a query; any other action returns
				// false so the default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {  
						   imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}
					tv_subTitle.setVisibility(View.INVISIBLE);
					tv_countTitle.setVisibility(View.GONE);
					orgListview.setVisibility(View.GONE);//隐藏listView机构项
					listView2.setVisibility(View.VISIBLE);
					tv_turnBack.setVisibility(View.VISIBLE);
					// An organization from the intent takes precedence over searchOrgId, and the
					// query text is lowercased before it is sent.
					if(!TextUtils.isEmpty(orgId)){
						tv_orgName.setText(!TextUtils.isEmpty(orgName)?orgName:"");
						getOrgPeopleData(orgId,et_search.getText().toString().toLowerCase());
					}else{
						getOrgPeopleData(searchOrgId,et_search.getText().toString().toLowerCase());
					}
			        return true;  
			    }  
			    return false;
			}
		});
	}
	
	/**
	 * Loads one level of the org tree. An empty or null orgId asks for the college's top-level
	 * organizations; otherwise it asks for the children of that organization. When offline, only a
	 * toast is shown.
	 */
	private void getOrgData(String orgId){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of 0 makes every browse reach the server instead of reusing an
			// earlier response.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String url = null; 
			if(orgId == null || "".equals(orgId)){
				url = Config.GET_ORG_BY_COLLEGE;
			}else{
				params.addQueryStringParameter("organizationId", orgId);
				url = Config.GET_NEXT_ORG;
			}
			params.addQueryStringParameter("userType", "1");
			params.addQueryStringParameter("collegeId", this.collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(result);
						// Only code 200 counts as success; any other code is shown to the user
						// together with the server message.
						if(json.optInt("code") == 200){
							
							JSONArray list = json.getJSONArray("body");
							Log.i("info","list->"+list.toString());
							List<Organization> orgList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Organization.class);
							stopProcess();
							// A null or empty parsed list leaves the previous rows in place; only
							// a non-empty result replaces them.
							if(orgList != null && orgList.size() != 0){
								orglist.clear();
								orglist.addAll(orgList);
								orgAdapter.notifyDataSetChanged();
								// Below the root, the back control is shown and the column headers
								// are hidden; at the root, turnback itself restores them.
								if(!pathStr.equals("/0")){
									tv_turnBack.setVisibility(View.VISIBLE);
									tv_subTitle.setVisibility(View.INVISIBLE);
									tv_countTitle.setVisibility(View.GONE);
								}
							}
						}else{
							stopProcess();
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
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
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Loads the employees of orgId, with containSub asking for sub-organizations too. Results are
	 * filtered by the search text, which is empty when a whole organization is opened.
	 */
	private void getOrgPeopleData(String orgId,String search){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String url;
			url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
			
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", this.collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("search", search);
			
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					// The refresh indicator is stopped before parsing, so it ends on every reply,
					// including one that fails to parse.
					listView2.stopRefresh();
					try {
						JSONObject json = new JSONObject(result);
						if(json.optInt("code") == 200){
							
							JSONArray list = json.getJSONArray("body");
							stopProcess();
							// Unlike the org list, the people list is cleared on every code-200
							// reply, so a search with no matches shows an empty list.
							memberlist2.clear();
							List<OrganEmployeeBean> addList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), OrganEmployeeBean.class);
							if(addList != null && addList.size() > 0){
								memberlist2.addAll(addList);
							}
							mAdapter2.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					listView2.stopRefresh();
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Back navigation for the header control. It first leaves the people list if that is showing,
	 * then, where still needed, pops one level off pathStr and pathOrgStr and reloads that level.
	 */
	public void turnback(){
		
		// Leaving the people list shows the org level it was opened from; below the root that
		// press does not also move the org list up.
		if(listView2.getVisibility() == View.VISIBLE){
			listView2.setVisibility(View.GONE);
			orgListview.setVisibility(View.VISIBLE);
			tv_orgName.setVisibility(View.VISIBLE);
			mAdapter2.notifyDataSetChanged();
			// Clearing the search scope here means a later search from the org view searches from
			// the root "0".
			searchOrgId = "0";
			if(pathStr.length() > 3){
				return;
			}
		}
		// Popping one level: from "/0/12/34" the ids become "/0/12" and the names lose their last
		// segment. From "/0/12" the ids become "/0", which reloads the college level and restores
		// the headers.
		if(pathStr.length() > 3){
			pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
			pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
			if(pathStr.equals("/0")){
				getOrgData("");
				tv_turnBack.setVisibility(View.GONE);
				tv_subTitle.setVisibility(View.VISIBLE);
				tv_countTitle.setVisibility(View.VISIBLE);
				tv_orgName.setText(collegeName);
			}else{
				
				// The new last id segment is the level to reload, and the matching name segment
				// becomes the title.
				getOrgData(pathStr.substring(pathStr.lastIndexOf("/")+1));
				String orgNameUp = pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
				tv_orgName.setText(orgNameUp);
			}
		}else{
			// Already at the root, so only the header is reset and no request is made.
			tv_turnBack.setVisibility(View.GONE);
			tv_subTitle.setVisibility(View.VISIBLE);
			tv_countTitle.setVisibility(View.VISIBLE);
			tv_orgName.setText(collegeName);
		}
	}
	
	@Override
	public void onRefresh() {
		// Required by the list listener; with pull actions disabled, this just ends any running
		// indicator.
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView2.stopLoadMore();
	}

	/**
	 * Renders OrganEmployeeBean rows from the shared member list. Items of any other type get an
	 * inflated but unfilled row and no click handler.
	 */
	class OrgPeopleAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> memberList ;
		private boolean showCheck = false;
		
		public OrgPeopleAdapter(Context mContext,List<Object> list,boolean Flag){
			inflater = LayoutInflater.from(mContext);
			context = mContext;
			memberList = list;
			showCheck = Flag;
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on each call but is replaced by the tagged one when a
			// recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView)convertView.findViewById(R.id.item_type);
				holder.sex = (TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView)convertView.findViewById(R.id.item_gap);
				holder.age = (TextView)convertView.findViewById(R.id.item_age);
				holder.dep = (TextView)convertView.findViewById(R.id.item_dep);
				holder.cb = (CheckBox)convertView.findViewById(R.id.item_cb);
				holder.gh_xh_tv = (TextView)convertView.findViewById(R.id.gh_xh_tv);
				holder.sfzh_tv = (TextView)convertView.findViewById(R.id.sfzh_tv);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(showCheck){
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			
			Object obj = memberList.get(position);
			if(obj instanceof OrganEmployeeBean){
				final OrganEmployeeBean oeb = (OrganEmployeeBean) obj;
				holder.index.setText(""+(position +1));
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				// Sex code "1" shows as female; any other value, or null, shows as male.
				holder.sex.setText(oeb.getSex() != null && oeb.getSex().equals("1") ? "女" : "男");
				if(!TextUtils.isEmpty(oeb.getEmployeeCode())){
					holder.gh_xh_tv.setText("工号:" + oeb.getEmployeeCode());
				}else{
					holder.gh_xh_tv.setText("");
				}
				if(!TextUtils.isEmpty(oeb.getIdentityNo())){
					holder.sfzh_tv.setText("身份证号:" + oeb.getIdentityNo());
				}else{
					holder.sfzh_tv.setText("");
				}
				if(oeb.isAdmin()){
					holder.admin.setVisibility(View.VISIBLE);
				}else{
					holder.admin.setVisibility(View.GONE);
				}
				// Icons are toggled both ways on every bind, because recycled rows keep the
				// visibility of the person they last showed.
				if(oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!oeb.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}
				if(oeb.getUserId() != null && !"".equals(oeb.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				// Age is derived from the birthday by NormalActivity.getAgeByBirthday; a missing
				// birthday shows "-".
				if(oeb.getBirthday() != null && !"".equals(oeb.getBirthday())){
					holder.age.setText(""+NormalActivity.getAgeByBirthday(oeb.getBirthday()));
				}else{
					holder.age.setText("-");
				}
				if(oeb.getOrganization() != null){
					holder.dep.setText(oeb.getOrganization().getName());
				}
				// Choosing a person puts the bean into an intent under "selected" with action
				// "ADD_POPLE" and sets it as the result. The same intent is broadcast only when
				// closeParent is true, and the screen then finishes.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With needUserId set, people without a userId are refused with a toast
						// and the screen stays open.
						if(needUserId){
							if(oeb != null && !TextUtils.isEmpty(oeb.getUserId())){
								Intent broadIntent = new Intent("ADD_POPLE");
								broadIntent.putExtra("selected", oeb);
								setResult(Activity.RESULT_OK, broadIntent);
								if (closeParent) {
									sendBroadcast(broadIntent);
								}
								finish();
							}else{
								showCustomToast("不能选择非优圈用户");
							}
						}else{
							Intent broadIntent = new Intent("ADD_POPLE");
							broadIntent.putExtra("selected", oeb);
							setResult(Activity.RESULT_OK, broadIntent);
							if (closeParent) {
								sendBroadcast(broadIntent);
							}
							finish();
						}
						
					}
				});
			}
			
			return convertView;
		}
		
		public class ViewHolder{
			/**
			 * Views of one people row, kept as the row's tag so a recycled row skips the
			 * findViewById calls.
			 */
			public TextView index,idno,name,sex,gap,age,dep,gh_xh_tv,sfzh_tv;
			public ImageView admin,portrait,notofficial,taixueuser,persontype;
			public CheckBox cb;
		}
		
	}
	
	/**
	 * Renders one row per organization with its name and two underlined counts. The counts are the
	 * click targets for drilling down or for opening the members.
	 */
	class OrgListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		private List<Organization> list;
		
		public OrgListAdapter(Context mContext,List<Organization> orgList){
			inflater = LayoutInflater.from(mContext);
			context = mContext;
			list = orgList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.org_browse_list_item, parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.org.setTag(Integer.valueOf(position));
			final Organization org = list.get(position);
			holder.index.setText(""+(position+1));
			holder.org.setText(org.getName());
			// Counts are wrapped in <u> and passed through Html.fromHtml so they display
			// underlined.
			holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
			holder.memberCount.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));
			holder.subOrg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The child count arrives as a string and is parsed; null or zero shows a
					// toast instead of descending.
					if(org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) > 0){
						// The id is pushed before the request is sent. When the response arrives,
						// pathStr is no longer "/0", so getOrgData shows the back control.
						pathStr += "/" + org.getId();
						Log.i("info", "+ pathstr="+pathStr);
						getOrgData(org.getId());
						pathOrgStr += "/"+org.getName();
						Log.i("info", "+ pathOrgStr="+pathOrgStr);
						tv_orgName.setText(org.getName());
					}else{
						showCustomToast("无子机构");
					}
				}
			});
			holder.memberCount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opening members hides the org list and title and records this organization
					// as searchOrgId, so a later search stays inside it.
					if(org.getEmpCount() > 0){
						tv_orgName.setVisibility(View.GONE);//隐藏机构名称
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countTitle.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);//隐藏listView机构项
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						searchOrgId = org.getId();
						getOrgPeopleData(org.getId(),"");
					}else{
						showCustomToast("机构下无人员");
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Views of one organization row, kept as the row's tag for reuse on recycling.
		 */
		class ViewHolder{
			public TextView index;
			public TextView org;
			public TextView subOrg;
			public TextView memberCount;
		}
	}

}
