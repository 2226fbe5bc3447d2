/*
 * Lists one college's organizations for either students (type 0) or staff (type 1) and shows each
 * one's child-organization count and member count. onCreate reads the college and optional
 * organization extras from the launching intent and calls getData. getData picks the top-level or
 * child-organization endpoint and refills the shared list that the inner adapter draws. Tapping a
 * child count opens another instance of this screen one level down, and tapping a member count
 * opens the student or staff list. Pull-to-refresh and a successful add both re-run getData, while
 * load-more only says there is nothing further.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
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

/**
 * 列出学院或部门的子组织，
 * 列出不同类型的人员数据，
 * 
 * */
public class PeopleMgrActivity extends NormalActivity 
	implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{

	
	/**
	 * onActivityResult reloads the list only when this request code comes back with RESULT_OK.
	 */
	private static final int REQUEST_CODE_ADD = 100;
		
	//数据
	private List<Organization> list = new ArrayList<Organization>();

	private TextView tv_title;
	//所属学院
	private TextView tv_fromCollege;

	/**
	 * Bound to the same list instance as the activity field, so getData changes that list in place
	 * and then notifies the adapter.
	 */
	private OrgPeopleAdapter adapter;
	//xlistview
	private XSwipeMenuListView listView;
	//下拉刷新的标示
	private boolean isRefresh = false;
	//列表的类型 0 学生 1 教工
	private int peopletype = -1;
	/**
	 * Required: onCreate closes the screen when it is null or empty, and every request and child
	 * screen carries it.
	 */
	private String collegeId = null;
	//学院名称
	private String collegeName = "";
	//二级组织的id号和名称
	private String orgId = "";
	/**
	 * Replaces the type label as the title whenever orgId is non-empty.
	 */
	private String orgName = "";
	

	/**
	 * Labelled per type in onCreate and hidden for staff.
	 */
	private TextView btn_add;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//获取传递的数据 类型,collegeId
		peopletype = getIntent().getIntExtra("type", -1);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		//二级组织信息
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// -1 is the getIntExtra default, so it means the type extra was absent; the return stops
		// initViews and getData from running on a finishing activity.
		if(peopletype==-1||collegeId==null||"".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			
		initViews();
		if(peopletype==0){
			tv_title.setText("学生管理");
			btn_add.setText("添加学生");
		}else if(peopletype==1){
			tv_title.setText("教工管理");
			btn_add.setText("添加教工");
			//教工不可以添加
			btn_add.setVisibility(View.GONE);
		}
		//二级组织显示组织名称作为标题
		if(orgId!=null&&!"".equals(orgId)){
			tv_title.setText(orgName);
		}
		tv_fromCollege.setText(collegeName);
		}
		//获取数据
		//一级组织是根据collegeId
		//二级组织id就是orgId
		getData(orgId);
		
	}
	
	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		btn_add = (TextView) findViewById(R.id.btn_add_people);
		//xlist
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Both pull gestures are enabled, but onLoadMore closes at once because no paging is done.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * 获取组织列表：
	 * orgId 为空时获取学院的一级组织，否则获取该组织的下级组织
	 * */
	private void getData(String orgId){
		// Offline, only a toast is shown, and the rows already on screen stay.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String urlString = null;
			//二级组织
			if(orgId!=null&&!"".equals(orgId)){
				//查询该组织的下级组织
				params.addQueryStringParameter("organizationId", orgId);
				// A non-empty orgId asks for that organization's children; otherwise the college's
				// top level is fetched. Both paths share the userType, collegeId, token and user
				// parameters below.
				urlString = Config.GET_NEXT_ORG;
			}else{
				urlString = Config.GET_ORG_BY_COLLEGE_FOR_AUTH;
			}
			//用户类型
			params.addQueryStringParameter("userType",peopletype+"");
			//添加操作用户的账号信息
			params.addQueryStringParameter("collegeId",collegeId);
			// The session comes from the global AppConstants.TOKENINFO, so a login must have
			// filled it before this screen opens.
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			
			httpUtils.send(HttpRequest.HttpMethod.GET, urlString,
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String string = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(string);
								// Only code 200 counts as success; any other code shows the code
								// and message, e.g. "500 " followed by the server text.
								if(jsonObject.optInt("code")==200){
									JSONArray jsonArray = jsonObject.getJSONArray("body");
									Log.i("info", "list->"+jsonArray.toString());
									// This local list shadows the field, which is why the field is
									// reached through PeopleMgrActivity.this.
									List<Organization>  list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
									stopProcess();
									// An empty or null result leaves the previous rows on screen
									// instead of clearing them.
									if(list!=null&&list.size()!=0){
										PeopleMgrActivity.this.list.clear();
										PeopleMgrActivity.this.list.addAll(list);
										adapter.notifyDataSetChanged();
									}
								}else{
									stopProcess();
									//获得错误提示
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
								// The refresh header is stopped only when pull-to-refresh started
								// this load; the initial load and post-add loads leave isRefresh
								// false.
								if(isRefresh){
									listView.stopRefresh();
									isRefresh=false;
								}
							} catch (JSONException e) {
								// A malformed body only hides the progress indicator, with no
								// toast.
								stopProcess();
								e.printStackTrace();
							}
							
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							stopProcess();
							if(isRefresh){
								listView.stopRefresh();
								isRefresh=false;
							}
							showCustomToast("获取数据失败");
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}

	//添加
	@Override
	public void onClick(View v) {
		// A student add opens StudentBasicInforActivity and a staff add opens
		// TeacherBasicInforActivity. Both pass collegeId and use the same request code, so either
		// result triggers a reload.
		if(v.getId()==R.id.btn_add_people){
			if(peopletype==0){
				Intent intent = new Intent(context,StudentBasicInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				startActivityForResult(intent, REQUEST_CODE_ADD);
			}else if(peopletype==1){
				Intent intent = new Intent(context,TeacherBasicInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				startActivityForResult(intent, REQUEST_CODE_ADD);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_CODE_ADD&&resultCode==RESULT_OK){
			// Reloads the same level that is currently shown.
			getData(orgId);
		}
	}
		
	//返回
	@Override
	public void back(View v){
		finish();
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The isRefresh guard ignores repeated pulls while a load is running; both HTTP
			// callbacks clear it.
			if (!isRefresh) {
				isRefresh = true;
				// Shows the time of this pull as month-day hours:minutes:seconds.
				listView
						.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
								.format(new Date()));
				getData(orgId);
			}
		} else {
			showCustomToast("当前无可用网络");
			// Stopped here at once because no HTTP callback will run to stop it.
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// No paging is done, so load-more is closed at once and the user is told there is no more
		// data.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
	//Adapter
	class OrgPeopleAdapter extends BaseAdapter {
		// 布局填充对象
		private LayoutInflater inflater = null;
		/**
		 * Used to build the intents fired from the row click listeners.
		 */
		private Context context;
		// 需要填充控件的数据
		private List<Organization> list;

		public OrgPeopleAdapter(Context context, List<Organization> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			// Keeps the caller's list reference rather than a copy, so the activity's clear and
			// addAll followed by notifyDataSetChanged reach the rows.
			this.list = list;
		}

		// 获取数据长度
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
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// For a recycled row, this new holder is replaced by the one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.people_setting_list_item, parent,
						false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
				convertView.setTag(holder);
			}
			final Organization organization = list.get(position);
			// Numbering starts at 1, so position 0 shows "1".
			holder.index.setText(""+(position+1));
			holder.org.setText(organization.getName());
			//添加下滑线样式
			holder.subOrg.setText(Html.fromHtml("<u>"+organization.getChildOrgCount()+"</u>"));
			holder.sumCount.setText(Html.fromHtml("<u>"+organization.getMemberCount()+"</u>"));
			
			//id为-1的条目不可以点击查看下级组织
			boolean flag=true;
			// A row whose id is "-1" shows "-" in the index and child columns and gets no
			// drill-down listener; getId must be non-null here.
			if(organization.getId().equals("-1")){
				flag=false;
			}
					
			if(flag){
				//二级目录的点击事件
				holder.subOrg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts a new instance of this activity with this row as orgId, so its
						// getData asks for this organization's children; type and college pass
						// through unchanged.
						Intent intent = new Intent(context, PeopleMgrActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", organization.getId());
						intent.putExtra("orgName", organization.getName());
						intent.putExtra("type",peopletype);
						startActivity(intent);
					}
				});
			}else{
				holder.index.setText("-");
				holder.subOrg.setText("-");
			}
			
			//人数的点击事件
			holder.sumCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(peopletype==0){
						//学生
						Intent intent = new Intent(context, PeopleStudentListActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", organization.getId());
						intent.putExtra("orgName", organization.getName());
						startActivity(intent);
					}else if(peopletype==1){
						//教工
						Intent intent = new Intent(context, PeopleEmployeeListActivity.class);
						intent.putExtra("collegeId", collegeId);
						intent.putExtra("collegeName", collegeName);
						intent.putExtra("orgId", organization.getId());
						intent.putExtra("orgName", organization.getName());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the four row TextViews in the view's tag, so recycled rows skip findViewById.
		 */
		class  ViewHolder{
			public TextView index,org,subOrg,sumCount;
		}
	}
}
