/*
 * Lets the user pick one staff member of a college, either by walking down its organization tree
 * one level at a time or by searching, and hands the chosen person back to the caller. onCreate
 * reads the college and an optional organization from the Intent; with an organization it opens
 * that organization's people list through getOrgPeopleData, otherwise it loads the college's
 * top-level organizations through getOrgData. Two lists share the screen: orgListview shows
 * Organization rows and listView2 shows OrganEmployeeBean rows, and the adapters' click handlers,
 * the search box and turnback switch which one is visible. pathStr and pathOrgStr record the
 * drill-down as slash-separated ids and names; they grow when a sub-organization is opened and
 * shrink in turnback. Tapping a person puts it in a result Intent, may broadcast it, and finishes
 * the activity.
 */
package com.brabeno.app.activity.Administrator;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校教职工选择
 */
public class MajorEmployeeSelectActivity extends NormalActivity implements IXListViewListener{

	/**
	 * People list; pull-to-refresh and load-more are turned off in initViews, so it only shows
	 * what getOrgPeopleData puts into memberlist2.
	 */
	private XSwipeMenuListView listView2;
	/**
	 * Declared as Object, but getOrgPeopleData fills it only with OrganEmployeeBean items, and the
	 * adapter binds only that type.
	 */
	private List<Object> memberlist2 = new ArrayList<Object>();
	private List<Organization> orglist = new ArrayList<Organization>();
	private OrgPeopleAdapter mAdapter2 = null;
	private OrgListAdapter orgAdapter = null;
	private ListView orgListview;
	private TextView tv_orgName,tv_turnBack,tv_subTitle,tv_countTitle;
	private EditText et_search;
	/**
	 * Required extra: onCreate finishes at once when it is null or empty, and every request sends
	 * it as collegeId.
	 */
	private String collegeId = "";
	private String collegeName = "";
	/**
	 * Stack of organization ids that starts at the root marker "/0". For example, opening
	 * organization 12 and then 34 gives "/0/12/34", and turnback trims one segment at a time.
	 */
	private String pathStr = "/0";
	/**
	 * Holds names in step with pathStr, e.g. "/0/NameA/NameB", so turnback can restore the title
	 * of the level it returns to.
	 */
	private String pathOrgStr = "/0";
	private String orgId = ""; //直接打开组织人员列表
	private String orgName = "";
	/**
	 * When true, only people with a non-empty userId can be picked; the others get a toast
	 * instead.
	 */
	private boolean needUserId = false;
	/**
	 * When true, the selection is also broadcast as well as returned through setResult.
	 */
	private boolean closeParent = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_select);

		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		this.orgId = getIntent().getStringExtra("orgId");
		this.orgName = getIntent().getStringExtra("orgName");
		this.needUserId = getIntent().getBooleanExtra("needUserId",false);
		this.closeParent = getIntent().getBooleanExtra("closeParent",true);
		// Without a college id no request can be built, so the screen closes before initViews
		// runs.
		if(collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		initViews();
		// A passed orgId skips the organization browser: the header shows the organization name
		// and the people list is loaded directly with no search filter.
		if(!TextUtils.isEmpty(this.orgId)){
			// 根据组织Id，加载人员
			tv_orgName.setText(!TextUtils.isEmpty(this.orgName)?this.orgName:"");
			tv_subTitle.setVisibility(View.INVISIBLE);
			tv_countTitle.setVisibility(View.GONE);
			orgListview.setVisibility(View.GONE);
			listView2.setVisibility(View.VISIBLE);
			getOrgPeopleData(this.orgId,"");
		}
		else {
			// An empty parent id makes getOrgData request the college's top-level organizations.
			getOrgData("");
		}
	}
	
	private void initViews() {
		listView2 = (XSwipeMenuListView)findViewById(R.id.peoplelistView);
		// With both pull features off, onRefresh and onLoadMore only stop their indicators.
		listView2.setPullRefreshEnable(false);
		listView2.setPullLoadEnable	(false);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrgPeopleAdapter(context,memberlist2,false);
		listView2.setAdapter(mAdapter2);
		orgListview = (ListView)findViewById(R.id.orglistView);
		orgAdapter = new OrgListAdapter(context,orglist);
		orgListview.setAdapter(orgAdapter);
		tv_turnBack = (TextView)findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				turnback();
			}
		});
		tv_orgName = (TextView)findViewById(R.id.tv_orgname);
		tv_orgName.setText(collegeName);
		tv_subTitle = (TextView)findViewById(R.id.tv_subtitle);
		tv_countTitle = (TextView)findViewById(R.id.tv_counttitle);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; any other action returns false, so
				// the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().
							getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					tv_subTitle.setVisibility(View.INVISIBLE);
					tv_countTitle.setVisibility(View.GONE);
					orgListview.setVisibility(View.GONE);
					listView2.setVisibility(View.VISIBLE);
					tv_turnBack.setVisibility(View.VISIBLE);
					// The search runs inside the passed organization when there is one, otherwise
					// with the organization id "1". Either way containSub is true, and the typed
					// text is lower-cased first.
					if(!TextUtils.isEmpty(orgId)) {
						tv_orgName.setText(!TextUtils.isEmpty(orgName)?orgName:"");
						getOrgPeopleData(orgId,et_search.getText().toString().toLowerCase());
					} else {
						getOrgPeopleData("1",et_search.getText().toString().toLowerCase());
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Loads one level of organizations. An empty pId uses GET_ORG_BY_COLLEGE; otherwise
	 * GET_NEXT_ORG is called with pId as organizationId. The result replaces orglist.
	 */
	private void getOrgData(String pId) {
		if(NetworkState.hasInternet(this))
		{
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of 0 keeps the shared HttpUtils from returning a cached response, so
			// moving back to a level fetches it again.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String url = "";
			if (pId == null || "".equals(pId)){
				url = Config.GET_ORG_BY_COLLEGE;
			} else {
				params.addQueryStringParameter("organizationId", pId);
				url = Config.GET_NEXT_ORG;	
			}
			params.addQueryStringParameter("userType", "1");
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			httpUtils.send(HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String contents = responseInfo.result.toString();
							try {
								JSONObject jo = new JSONObject(contents);
								// Only code 200 counts as success; anything else shows the
								// server's code and message in a toast.
								if(jo.optInt("code") == 200) {
									JSONArray object = jo.getJSONArray("body");
									Log.i("info",  "list->"+object.toString());
									List<?> olist = JSONBuilder.getBuilder().jsonToObjects(object.toString(), Organization.class);
									stopProcess();
									// An empty or unparsable body returns without touching
									// orglist, so the previous level's rows stay on screen.
									if (olist == null || olist.size() == 0) {
										return ;
									}
									
									orglist.clear();
									orglist.addAll((List<Organization>) olist);
									orgAdapter.notifyDataSetChanged();
									
									// Any level below the root shows the back control and hides
									// the sub-title and count headers.
									if (!pathStr.equals("/0")){
										tv_turnBack.setVisibility(View.VISIBLE);
										tv_subTitle.setVisibility(View.INVISIBLE);
										tv_countTitle.setVisibility(View.GONE);
									}
								} else {
									stopProcess();
									showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Loads the people of orgId, including sub-organizations because containSub is true. An empty
	 * search returns everyone; the result fully replaces memberlist2.
	 */
	private void getOrgPeopleData(String orgId, String search) {
		if(NetworkState.hasInternet(this))
		{
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("search", search);
			httpUtils.send(HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String contents = responseInfo.result.toString();
							// The refresh indicator is stopped before parsing, so it stops even
							// when the response is an error or malformed.
							listView2.stopRefresh();
							try {
								JSONObject jo = new JSONObject(contents);
								if(jo.optInt("code") == 200) {
									JSONArray object = jo.getJSONArray("body");
									stopProcess();
									// Clearing before adding makes an empty result show an empty
									// list instead of the previous people.
									memberlist2.clear();
									List<?> plist = JSONBuilder.getBuilder().jsonToObjects(object.toString(), OrganEmployeeBean.class);
									if (plist != null && plist.size() > 0){
										memberlist2.addAll((List<OrganEmployeeBean>) plist);
									}
									mAdapter2.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							listView2.stopRefresh();
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Back navigation works in two stages. If the people list is showing, it is hidden and the
	 * organization list for the same level comes back. Otherwise pathStr loses its last segment,
	 * e.g. "/0/12/34" becomes "/0/12", which reloads organization 12 and takes its title from
	 * pathOrgStr. Reaching "/0" reloads the top level and restores the college header.
	 */
	public void turnback() {
		//返回上级
		if (listView2.getVisibility() == View.VISIBLE) {
			listView2.setVisibility(View.GONE);
			orgListview.setVisibility(View.VISIBLE);
			tv_orgName.setVisibility(View.VISIBLE);
			mAdapter2.notifyDataSetChanged();
			// Below the root, leaving the people list ends here, so the user stays on the
			// organization level the list was opened from.
			if (pathStr.length() > 3) {
				return;
			}
		}
		// A length above 3 means at least one segment follows "/0", e.g. "/0/5".
		if (pathStr.length() > 3){
			pathStr = pathStr.substring(0,pathStr.lastIndexOf("/"));
			pathOrgStr = pathOrgStr.substring(0,pathOrgStr.lastIndexOf("/"));
			if ((pathStr).equals("/0")){
				getOrgData("");
				tv_turnBack.setVisibility(View.GONE);
				tv_subTitle.setVisibility(View.VISIBLE);
				tv_countTitle.setVisibility(View.VISIBLE);
				tv_orgName.setText(collegeName);
			} else {
				getOrgData(pathStr.substring(pathStr.lastIndexOf("/")+1));
				String cn = pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
				tv_orgName.setText(cn);
			}
		} else {
			// Already at the root: only the header is reset and nothing is fetched.
			tv_turnBack.setVisibility(View.GONE);
			tv_subTitle.setVisibility(View.VISIBLE);
			tv_countTitle.setVisibility(View.VISIBLE);
			tv_orgName.setText(collegeName);
		}
	}
	
	@Override
	public void onRefresh() {
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView2.stopLoadMore();
	}
	
	/**
	 * Binds employee rows and handles the tap that picks one. The checkbox column is shown only
	 * when showCheck is true, and this activity passes false.
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private Context context;
		private List<Object> memberList;
		private LayoutInflater inflater = null;
		private boolean showCheck = false;
		
		public OrgPeopleAdapter(Context c, List<Object> list,boolean show) {
			inflater = LayoutInflater.from(c);
			this.context = c;
			this.memberList = list;
			this.showCheck = show;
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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Standard view-holder reuse: new rows are inflated and tagged once, and recycled rows
			// reuse the holder's views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_people_list_item, parent,false);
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
				holder.cb = (CheckBox)convertView.findViewById(R.id.item_cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (showCheck) {
				holder.cb.setVisibility(View.VISIBLE);
			} else {
				holder.cb.setVisibility(View.GONE);
			}
			Object p = memberList.get(position);
			// Only OrganEmployeeBean items are bound; any other object returns the view unchanged.
			if (p instanceof OrganEmployeeBean) {
				final OrganEmployeeBean oeb = (OrganEmployeeBean)p;
				holder.index.setText(""+(position+1));
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				// Sex "1" shows 女; any other value, including null, shows 男.
				holder.sex.setText((oeb.getSex() != null && oeb.getSex().equals("1"))?"女":"男");
				
				// Each status icon is explicitly shown or hidden, so a recycled row never keeps
				// the previous person's icon.
				if (oeb.isAdmin()) {
					holder.admin.setVisibility(View.VISIBLE);
				} else {
					holder.admin.setVisibility(View.GONE);
				}
				if (oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())) {
					holder.portrait.setVisibility(View.VISIBLE);
				} else {
					holder.portrait.setVisibility(View.GONE);
				}
				if (!oeb.isOfficial()) {
					holder.notofficial.setVisibility(View.VISIBLE);
				} else {
					holder.notofficial.setVisibility(View.GONE);
				}
				if (oeb.getUserId() != null && !"".equals(oeb.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				
				if (oeb.getBirthday() != null && !"".equals(oeb.getBirthday())) {
					// The age comes from getAgeByBirthday; a missing birthday shows "-".
					holder.age.setText(""+getAgeByBirthday(oeb.getBirthday()));
				} else {
					holder.age.setText("-");
				}
				if (oeb.getOrganization() != null) {
					holder.dep.setText(oeb.getOrganization().getName());
				}
				// A new listener is set on each bind so that it captures this row's oeb rather
				// than the row the view was first built for.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With needUserId set, people without a userId are refused and the screen
						// stays open.
						if(needUserId) {
							if(oeb != null && !TextUtils.isEmpty(oeb.getUserId())) {
								// The result Intent has the action "ADD_POPLE" and the bean under
								// "selected", so the same Intent serves setResult and, when
								// closeParent is true, the broadcast.
								Intent intent = new Intent("ADD_POPLE");
								intent.putExtra("selected", oeb); 
								setResult(Activity.RESULT_OK, intent);
								if(closeParent) sendBroadcast(intent);
								finish();
							} else {
								showCustomToast("不能选择非优圈用户");
							}
						} else {
							Intent intent = new Intent("ADD_POPLE");
							intent.putExtra("selected", oeb); 
							setResult(Activity.RESULT_OK, intent);
							if(closeParent) sendBroadcast(intent);
							finish();
						}
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView index,idno,name,sex,gap,dep,age;
			public ImageView persontype;
			public CheckBox cb;
			public ImageView admin, portrait,notofficial,taixueuser;
		}
	}
	
	/**
	 * Binds organization rows. The child-organization count and the member count are both tappable
	 * and drive drilling down and opening people.
	 */
	class OrgListAdapter extends BaseAdapter {
		private Context context;
		private List<Organization> list;
		private LayoutInflater inflater = null;
		
		public OrgListAdapter(Context c, List<Organization> list) {
			inflater = LayoutInflater.from(c);
			this.context = c;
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
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.org_browse_list_item, parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			holder.org.setTag(Integer.valueOf(position));

			final Organization org = list.get(position);
			holder.index.setText(""+(position+1));
			holder.org.setText(org.getName());
			// Both counts are wrapped in an underline tag so they display as tappable text.
			holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount()+ "</u>"));
			holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount()+ "</u>"));
			holder.subOrg.setOnClickListener(new OnClickListener() { // 点击组织数

				@Override
				public void onClick(View v) {
					// The child count is a string parsed as an int; null or 0 shows a toast
					// instead of drilling down. A non-numeric value would throw
					// NumberFormatException here.
					if (org.getChildOrgCount() != null	&& Integer.parseInt(org.getChildOrgCount()) > 0) {// 有组织结构
						// pathStr is extended before the request and pathOrgStr after it. Both
						// change together on this click, so turnback can trim them in step.
						pathStr += "/" + org.getId();
						Log.i("info",  "+ pathstr="+pathStr);
						getOrgData(org.getId());
						pathOrgStr += "/" + org.getName();
						Log.i("info",  "+ pathOrgStr="+pathOrgStr);
					
						tv_orgName.setText(org.getName());
					} else {
						showCustomToast("无子机构");
					}
				}
			});

			holder.memberCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening people does not change pathStr, so turnback later returns to this
					// same organization level.
					if (org.getMemberCount() > 0) {// 有人员
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countTitle.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						// Loads this organization's people with no search text, including
						// sub-organizations.
						getOrgPeopleData(org.getId(),"");
					} else {
						showCustomToast("机构下无人员");
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView index, org, subOrg, memberCount;
		}
	}
}
