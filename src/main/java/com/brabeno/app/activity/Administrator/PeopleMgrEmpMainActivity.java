/*
 * Shows a paged list of staff for the college named in the launching Intent, loaded from the
 * server with pull-to-refresh and pull-up loading, plus swipe-to-delete and a title menu that
 * opens other screens. onCreate checks collegeId, initViews wires the list and its listeners, then
 * onRefresh resets to page 1 and getData replaces the list, while onLoadMore advances currentPage
 * and getMoreData appends. The activity and EmployeeAdapter hold the same list instance, so each
 * reply changes it and then notifies the adapter. A successful delete, or a RESULT_OK return from
 * the add screen, calls onRefresh again.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleMgrEmpMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	/**
	 * Request code for the add screen; onActivityResult only refreshes when the result carries
	 * this code.
	 */
	private static final int REQUEST_CODE_ADD = 100;
	
	private ImageButton btn_menu;
	private PopupWindow mPopupWindow;
	private XSwipeMenuListView listView;
	private EmployeeAdapter adapter;
	/**
	 * The same instance is handed to EmployeeAdapter at construction, so clear and addAll here
	 * change what the list shows; notifyDataSetChanged must follow each change.
	 */
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	private TextView tv_add,tv_college;
	
	/**
	 * Required: onCreate finishes the activity when it is null or empty. It is sent as collegeId
	 * to the server and to every child screen.
	 */
	private String collegeId = null;
	private String collegeName = "";
	/**
	 * One-based page number sent as curPage. onRefresh resets it to 1, onLoadMore increments it,
	 * and getMoreData steps it back when a load fails.
	 */
	private int currentPage = 1;	
	/**
	 * Overwritten from body.totalPage on each successful reply; optInt yields 0 if the key is
	 * absent, after which onLoadMore reports no more data.
	 */
	private int totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr_emp_main);

		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// The return after finish keeps initViews and onRefresh from running, since listView would
		// still be null.
		if(collegeId==null||"".equals(collegeId)){
			showCustomToast("参数传递错误");
			this.finish();
			return;
		}else{
			initViews();
			tv_college.setText(collegeName);
		}
		onRefresh();
	}
	
	private void initViews(){
		this.btn_menu = (ImageButton)findViewById(R.id.menu_oper_btn);
		// Taps go to the onClick switch below, keyed by view id; tv_add is routed the same way.
		btn_menu.setOnClickListener(this);
		tv_college = (TextView)findViewById(R.id.tv_from_college);
		
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new EmployeeAdapter(this.context, list);		
		listView.setAdapter(adapter);
		//创建左右滑动菜单的工厂
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "刪除" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The menu callback's position is used directly as the list index; the item is
				// captured here so the OK handler deletes the row that was swiped.
				final OrganEmployeeBean item = list.get(position);
				switch (index) {
				case 0:	//删除
					// The okButton, cancelButton and dialog used next are inherited members; their
					// handlers are set right after CustomDialog is called, OK deleting the item
					// and Cancel only dismissing.
					CustomDialog(context, "提示", "是否删除该教工？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doDelete(item);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganEmployeeBean bean = list.get(position-1);// position 0 is the list header
				Intent intent = new Intent(context, TeacherInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				// Passing the bean as an Intent extra requires OrganEmployeeBean to be
				// Serializable or Parcelable.
				intent.putExtra("OrganEmployeeBean", bean);
				startActivity(intent);
			}
		});
		
		tv_add = (TextView)findViewById(R.id.btn_add_people);
		tv_add.setOnClickListener(this);
	}
	
	/**
	 * Adapter with one row per element of the shared list; all per-row formatting happens in
	 * getView.
	 */
	class EmployeeAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeBean> list;
		
		public EmployeeAdapter(Context context, List<OrganEmployeeBean> list){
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
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();		
			// A fresh row is inflated and its views cached in the holder through setTag; a
			// recycled row gets its holder back through getTag.
			if(convertView==null){
				convertView= inflater.inflate(R.layout.people_employee_list_item, parent,false);
				holder.index = (TextView)convertView.findViewById(R.id.item_index);
				holder.idno = (TextView)convertView.findViewById(R.id.item_idno);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView)convertView.findViewById(R.id.item_gap);
				holder.age = (TextView)convertView.findViewById(R.id.item_age);
				holder.dep = (TextView)convertView.findViewById(R.id.item_dep);
				holder.job = (TextView)convertView.findViewById(R.id.item_job);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			OrganEmployeeBean bean = list.get(position);
			// Display index is one-based, so position 0 shows 1.
			holder.index.setText((position+1)+"");
			holder.idno.setText(bean.getEmployeeCode());
			holder.name.setText(bean.getName());
			// A non-null identity number is shown after passing through getStarString with
			// arguments 1 and 1; null shows the label alone.
			holder.sfzh_tv.setText(bean.getIdentityNo()!=null?"身份证号:"+getStarString(bean.getIdentityNo(),1,1):"身份证号:");
			holder.gh_xh_tv.setText(bean.getEmployeeCode()!=null?"工号:"+bean.getEmployeeCode():"工号:");
			// Every flag sets both VISIBLE and GONE because rows are recycled and would otherwise
			// keep the previous row's state.
			if(bean.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			
			// Portrait icon only when imageUrl is non-empty; the taixueuser icon below follows the
			// same rule for userId.
			if(bean.getImageUrl()==null || "".equals(bean.getImageUrl())){
				holder.portrait.setVisibility(View.GONE);
			}else{
				holder.portrait.setVisibility(View.VISIBLE);
			}			
			
			if(!bean.isOfficial()){
				holder.notofficial.setVisibility(View.VISIBLE);
			}else{
				holder.notofficial.setVisibility(View.GONE);
			}
			
			if(bean.getUserId()==null||"".equals(bean.getUserId())){
				holder.taixueuser.setVisibility(View.GONE);
			}else{
				holder.taixueuser.setVisibility(View.VISIBLE);
			}
			
			// Only the value "1" shows female; null or any other value shows male.
			if(bean.getSex()!=null&&"1".equals(bean.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			
			// An empty or null birthday shows "-"; otherwise getAgeByBirthday supplies the number.
			if(bean.getBirthday()==null||"".equals(bean.getBirthday())){
				holder.age.setText("-");
			}else{
				holder.age.setText(getAgeByBirthday(bean.getBirthday())+"");
			}
			
			if(bean.getOrganization()!=null){
				holder.dep.setText("部门:"+bean.getOrganization().getName());
			}else{
				holder.dep.setText("部门:");
			}
			
			if(bean.getJobTitle()!=null){
				holder.job.setText("职位:"+bean.getJobTitle());
			}else{
				holder.job.setText("职位:");
			}
			
			return convertView;
		}		
		
		class ViewHolder{
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView job;
			public TextView sfzh_tv,gh_xh_tv;
		}
	}
	
	
	/**
	 * Loads the current page (page 1 when called from onRefresh) and replaces the whole list with
	 * it; does nothing but toast when offline.
	 */
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_EMPLOYEE_BY_ORGID_FOR_AUTH;
			
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", currentPage+"");
			
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					// The refresh header is closed before parsing, so it closes whatever the
					// response contains.
					listView.stopRefresh();
					try {
						JSONObject  json = new JSONObject(result);
						// Only code 200 counts as success; any other code is shown with the server
						// message and the list is left as it was.
						if(json.optInt("code")==200){
							JSONObject body = json.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray data = body.getJSONArray("list");
							Log.i("info","list->" + body.toString());
							List<OrganEmployeeBean> tempList = JSONBuilder.getBuilder().jsonToObjects(data.toString(), OrganEmployeeBean.class);
							stopProcess();
							// Clearing first makes a refresh replace rather than append; a null or
							// empty page leaves the list empty.
							list.clear();
							if(tempList!=null&&tempList.size()!=0){
								list.addAll(tempList);
							}
							adapter.notifyDataSetChanged();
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
				public void onFailure(com.lidroid.xutils.exception.HttpException e,
						String s) {
					stopProcess();
					listView.stopRefresh();
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Same request as getData, but for the page onLoadMore has just advanced to, and the result is
	 * appended instead of replacing.
	 */
	private void getMoreData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_EMPLOYEE_BY_ORGID_FOR_AUTH;
			
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", currentPage+"");
			
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject  json = new JSONObject(result);
						if(json.optInt("code")==200){
							JSONObject body = json.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray data = body.getJSONArray("list");
							Log.i("info","list->" + body.toString());
							List<OrganEmployeeBean> tempList = JSONBuilder.getBuilder().jsonToObjects(data.toString(), OrganEmployeeBean.class);
							stopProcess();
							// An empty page leaves the list untouched and currentPage stays
							// advanced.
							if(tempList==null||tempList.size()<=0){
								showCustomToast("没有更多数据了");
							}else{
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							// Undo the increment made by onLoadMore so the next pull asks for the
							// same page again: failing on page 2 returns to 1, and the next load
							// requests 2. The guard keeps it at least 1.
							if(currentPage>1) currentPage--;
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						listView.stopLoadMore();
						if(currentPage>1) currentPage--;
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(com.lidroid.xutils.exception.HttpException e,
						String s) {
					stopProcess();
					listView.stopLoadMore();
					if(currentPage>1) currentPage--;
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 删除教工
	 */
	private void doDelete(OrganEmployeeBean bean){	
		showProcess();	
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// collegeId here comes from the bean itself, not from the activity's collegeId field.
		params.addQueryStringParameter("collegeId", bean.getCollegeId());
		params.addQueryStringParameter("employeeId", bean.getId());
		params.setHeader("Content-Type", "application/json");
		String url = Config.DELETE_EMPLOYEE_INFO;

		// Sent as an HTTP DELETE with all values in the query string; onStart relabels the
		// progress indicator before the request goes out.
		httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>(){
			@Override
			public void onStart() {
				setProcessMsg("正在删除");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "delete employee **************************"+responseInfo.result);

				try {
					stopProcess();
					JSONObject  rs = new JSONObject(responseInfo.result);
					// getInt throws JSONException when code is missing, which the catch handles.
					// On 200, onRefresh reloads from page 1 so the removed row disappears and
					// paging restarts.
					if(rs.getInt("code")==200){
						showCustomToast("删除成功");
						onRefresh();
					}else{
						showCustomToast(rs.optInt("code")+" : "+rs.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("删除失败，请稍后重试..");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
		});
	}
	
	/**
	 * Builds a new popup on each call; since the window was just created, isShowing is false and
	 * the menu drops down beneath title_layout.
	 */
	private void showTitleMenu(){
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);  
		RelativeLayout title_layout = (RelativeLayout)this.findViewById(R.id.title_layout);
		View popupView= mLayoutInflater.inflate(R.layout.employee_mgr_menu_popwindow,  null); 
	    LinearLayout btn_search = (LinearLayout)popupView.findViewById(R.id.condition_search_btn);
	    LinearLayout btn_org = (LinearLayout)popupView.findViewById(R.id.look_by_org_btn);
	    LinearLayout btn_type = (LinearLayout)popupView.findViewById(R.id.look_by_type_btn);
	    mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  
	    mPopupWindow.setTouchable(true); 
	    mPopupWindow.setOutsideTouchable(true);
	    // A non-null background drawable is set alongside setOutsideTouchable so touches outside
	    // the popup can dismiss it.
	    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	    if(mPopupWindow.isShowing()){
	    	mPopupWindow.dismiss();
	    }else{
	    	mPopupWindow.showAsDropDown(title_layout);
	    }
	    // The three menu entries route to onClick, which dismisses mPopupWindow after starting
	    // each screen.
	    btn_search.setOnClickListener(this);
	    btn_org.setOnClickListener(this);
	    btn_type.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets the click first so it can handle its own views before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.menu_oper_btn:		//菜单
			showTitleMenu();
			break;
			
		case R.id.condition_search_btn:		//条件查询
			startActivity(new Intent(this.context, EmployeeConditionActivity.class).putExtra("collegeId", collegeId));
			mPopupWindow.dismiss();
			break;

		case R.id.look_by_org_btn:			//部门查询
			Intent orgintent = new Intent(context, PeopleMgrActivity.class);
			orgintent.putExtra("collegeId", collegeId);
			orgintent.putExtra("collegeName", collegeName);
			// type 1 is passed to PeopleMgrActivity together with the college id and name.
			orgintent.putExtra("type", 1);
			startActivity(orgintent);
			mPopupWindow.dismiss();
			break;
			
		case R.id.look_by_type_btn:			//类型查询
			startActivity(new Intent(this.context, EmployeeTypeMgrActivity.class).putExtra("collegeId", collegeId));
			mPopupWindow.dismiss();
			break;

		case R.id.btn_add_people: 
			Intent addintent = new Intent(context, TeacherBasicInforActivity.class);
			addintent.putExtra("collegeId", collegeId);
			// Started for a result so a successful addition triggers a refresh in
			// onActivityResult.
			startActivityForResult(addintent, REQUEST_CODE_ADD);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or unknown results leave the list as it is.
		if(requestCode==REQUEST_CODE_ADD&&resultCode==RESULT_OK){
			onRefresh();
		}
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// Reset before getData because getData sends currentPage as curPage.
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Runs right after the request is started, and also when offline; the success callback
		// calls stopRefresh again when the reply arrives.
		listView.stopRefresh();
	}

	/** 上拉加载更多 */
	@Override
	public void onLoadMore(){
		if(NetworkState.hasInternet(this)){
			// Loads only while pages remain: with totalPage 3, currentPage 2 becomes 3 and page 3
			// is requested; at 3 the toast says there is no more.
			if(totalPage>currentPage){
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// The footer is closed here on every path; getMoreData's callbacks close it again after
		// the reply.
		listView.stopLoadMore();
	}
}
