/*
 * Shows a paged, pull-to-refresh list of one college's students, identified by the collegeId
 * passed in the launching Intent, and lets the user add, open or swipe-delete them. onRefresh
 * resets to page 1 and calls getData, which replaces the shared list. onLoadMore advances
 * currentPage and calls getMoreData, which appends to that list. Both parse the same response
 * shape and tell StudentAdapter to redraw, since the adapter holds the same List object. Deleting
 * a student or returning from the add screen with RESULT_OK triggers a full refresh, and the title
 * menu popup opens search or organisation views.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.model.OrganStudentBean;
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

public class PeopleMgrStuMainActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{
	private ImageButton btn_menu;
	private TextView tv_college, tv_add;
	/**
	 * Backing rows for the list view; StudentAdapter keeps this same reference, so clear and
	 * addAll here are what the adapter draws after notifyDataSetChanged.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	private StudentAdapter adapter;
	private XSwipeMenuListView listView;
	/**
	 * Required; onCreate finishes the screen when it is null or empty, and every request and
	 * launched screen carries it.
	 */
	private String collegeId = null;
	private String collegeName = "";
	/**
	 * One-based page number sent as curPage; onRefresh sets it to 1 and onLoadMore raises it by
	 * one before getMoreData runs.
	 */
	private int currentPage = 1;
	/**
	 * Last page count reported by the server; optInt gives 0 when the key is absent, which makes
	 * onLoadMore stop advancing because 0 > currentPage is never true.
	 */
	private int totalPage = 1;
	/**
	 * Only assigned in showTitleMenu; onClick dismisses it for the two popup buttons, which can
	 * only be clicked after that method has run.
	 */
	private PopupWindow mPopupWindow ;

	/**
	 * Lets onActivityResult tell the add-student screen's result apart from any other.
	 */
	private static final int REQUEST_CODE_ADD = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr_stu_main);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// The early return in the else branch keeps onRefresh from running, since initViews has
		// not created listView in that case.
		if(collegeId!=null&&!"".equals(collegeId)){
			initViews();
			tv_college.setText(collegeName);
		}else{
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		onRefresh();
	}

	private void initViews() {
		btn_menu = (ImageButton) findViewById(R.id.menu_oper_btn);
		btn_menu.setOnClickListener(this);
		tv_college = (TextView) findViewById(R.id.tv_from_college);
		
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// The adapter is handed the activity's own list, so later loads need only mutate it and
		// notify.
		adapter = new StudentAdapter(context, list);
		listView.setAdapter(adapter);
		
		// Every row gets a single swipe action, so the click listener below only handles menu
		// index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is read here without the one-position shift used by the item click
				// listener below.
				final OrganStudentBean item = list.get(position);
				switch (index) {
				case 0:
					// delete
					CustomDialog(context, "提示", "是否删除该学生？", 0);
					// These listeners are attached right after CustomDialog, to whatever okButton,
					// cancelButton and dialog hold after that call; the item is captured as final
					// so the confirm handler deletes the row that was swiped.
					okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							doDelete(item);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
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
				// The clicked position is shifted down by one before indexing, so row position 1
				// opens list index 0.
				OrganStudentBean bean = list.get(position-1);
				Intent intent = new Intent(context, StudentInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("OrganStudentBean", bean);
				startActivity(intent);
			}
		});
		
		tv_add = (TextView) findViewById(R.id.btn_add_people);
		tv_add.setOnClickListener(this);
		
	}

	/**
	 * Loads the page in currentPage and replaces the whole list with it; onRefresh sets that page
	 * to 1 first. Without a network only a toast is shown and the list stays unchanged.
	 */
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_STUDENT_BY_ORGID_FOR_AUTH;
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			// Asks the server to include students of sub-organisations as well as the given
			// college.
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", ""+currentPage);
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopRefresh();
					try {
						JSONObject json = new JSONObject(result);
						// Expected response: code 200 with body.totalPage and body.list; any other
						// code shows the code and message and leaves the list untouched.
						if (json.optInt("code") == 200) {
							JSONObject body = json.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray data = body.getJSONArray("list");
							Log.i("info", "list->" + body.toString());
							// 创建jsonBulider
							JSONBuilder jsonBulider = JSONBuilder.getBuilder();
							// 生成对象
							List<OrganStudentBean> result_list = jsonBulider.jsonToObjects(data
									.toString(), OrganStudentBean.class);
							stopProcess();
							// The list is cleared before the empty check, so an empty or null page
							// leaves the screen with no rows.
							list.clear();
							if (result_list == null || result_list.size() == 0) {
							} else {
								list.addAll(result_list);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " "
									+ json.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed response only hides the progress indicator; the current rows
						// stay.
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException e, String msg) {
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
	 * Appends the page already chosen by onLoadMore. requestedPage remembers which page this call
	 * asked for so a failed load can step currentPage back.
	 */
	private void getMoreData(){
		final int requestedPage = currentPage;
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_STUDENT_BY_ORGID_FOR_AUTH;
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("curPage", ""+currentPage);
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject json = new JSONObject(result);
						if (json.optInt("code") == 200) {
							JSONObject body = json.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray data = body.getJSONArray("list");
							Log.i("info", "list->" + body.toString());
							// 创建jsonBulider
							JSONBuilder jsonBulider = JSONBuilder.getBuilder();
							// 生成对象
							List<OrganStudentBean> result_list = jsonBulider.jsonToObjects(data
									.toString(), OrganStudentBean.class);
							stopProcess();
							// An empty page adds nothing and tells the user there is no more data,
							// leaving currentPage on the empty page.
							if (result_list == null || result_list.size() <= 0) {
								showCustomToast("没有更多数据了");
							} else {
								list.addAll(result_list);
								adapter.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							// Rolls back only if no refresh or later load has changed currentPage
							// since the request left. Example: a load of page 3 fails, currentPage
							// returns to 2, and the next onLoadMore asks for page 3 again; if a
							// refresh has meanwhile set it to 1, it is left alone.
							if (currentPage == requestedPage) currentPage = requestedPage - 1;
							showCustomToast(json.optInt("code") + " "
									+ json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						if (currentPage == requestedPage) currentPage = requestedPage - 1;
						listView.stopLoadMore();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					if (currentPage == requestedPage) currentPage = requestedPage - 1;
					listView.stopLoadMore();
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends a DELETE for one student, using the student's own collegeId rather than the screen's,
	 * and on code 200 reloads from page 1 so numbering and paging start over.
	 */
	private void doDelete(OrganStudentBean item) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// 拼装URL
		String url = Config.DELETE_STUDENT_INFO;
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",  item.getCollegeId());
		params.addQueryStringParameter("studentId",  item.getId());
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Runs when the request begins, replacing the progress text shown by the
						// showProcess call above.
						setProcessMsg("正在删除");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.d("info", "delete student **************************" + response.result);
						JSONObject json;
						try {
							stopProcess();
							json = new JSONObject(response.result);
							// getInt throws when code is missing, which lands in the JSONException
							// branch and only hides the progress indicator.
							if (json.getInt("code") == 200) {
								showCustomToast("删除成功");
								onRefresh();
							} else {
								showCustomToast(json.optInt("code") + " : "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("删除失败，请稍后重试..");
					}
				});
	}
	
	/**
	 * 展示tilte栏右侧菜单
	 */
	private void showTitleMenu() {
		/* popupWindow显示的布局，还应该设置它的长宽各是多少 */
		// 获取自定义布局文件的视图
		LayoutInflater inflater = LayoutInflater.from(this);
		// The popup is anchored below this title bar view when shown.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_layout);
		View popupWindow_view = inflater.inflate(
				R.layout.student_mgr_menu_popwindow, null, false);
		LinearLayout conditionSearch_btn = (LinearLayout) popupWindow_view
				.findViewById(R.id.condition_search_btn);
		LinearLayout lookByOrg_btn = (LinearLayout) popupWindow_view
				.findViewById(R.id.look_by_org_btn);
	    
		
		/* 创建PopupWindow对象，指定宽度和高度 */
		mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 设置背景图片
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(rl);
		}
		// Both popup entries route back to this activity's onClick, which tells them apart by view
		// id.
		conditionSearch_btn.setOnClickListener(this);
		lookByOrg_btn.setOnClickListener(this);
		 
	}
	
	@Override
	public void onClick(View v) {
		// The superclass handler runs first, so NormalActivity's own handling of the click happens
		// before the cases below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add_people:
			Intent intent = new Intent(context, StudentBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			// Started for a result so a successful add can refresh the list through
			// onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_ADD);
			break;
		case R.id.menu_oper_btn:
			showTitleMenu();
			break;
		case R.id.condition_search_btn:
			startActivity(new Intent(context,
					StudentConditionActivity.class).putExtra("collegeId", collegeId));
			mPopupWindow.dismiss();
			break;
		case R.id.look_by_org_btn:
			Intent intent1 = new Intent(context, PeopleMgrActivity.class);
			intent1.putExtra("collegeId", collegeId);
			intent1.putExtra("collegeName", collegeName);
			// Passes type 0 alongside the college id and name to the organisation view.
			intent1.putExtra("type", 0);
			startActivity(intent1);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the add screen reloads; backing out keeps the current rows
		// and page.
		if(requestCode==REQUEST_CODE_ADD&&resultCode == RESULT_OK){
			onRefresh();
		}
	}

	
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Called straight after the request is started, so the pull header closes at once;
		// getData's callbacks also call it when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (totalPage > currentPage) {
				currentPage += 1;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
	
	
	/**
	 * 适配器
	 */
	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;
		public StudentAdapter(Context context,List<OrganStudentBean> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			// Reads the shared list directly, so the count changes as soon as the activity clears
			// or appends to it.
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
			// A new holder is created every time but is replaced by the tagged one when a recycled
			// row is reused.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.job = (TextView) convertView.findViewById(R.id.item_job);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrganStudentBean bean = list.get(position);
			// Row numbers are one-based: position 0 shows 1.
			holder.index.setText((position+1)+"");
			holder.idno.setText(bean.getStudentNo());
			holder.name.setText(bean.getName());
			// The identity number is shown through getStarString with arguments 1 and 1; when it
			// is null only the label is shown.
			holder.sfzh_tv.setText(bean.getIdentityNo()!=null ? "身份证号:"+getStarString(bean.getIdentityNo(), 1, 1):"身份证号:");
			holder.gh_xh_tv.setText(bean.getStudentNo()!=null ? "学号:"+bean.getStudentNo():"学号:");
			// Every visibility flag below is set in both branches so a recycled row never keeps an
			// icon from the student it showed before.
			if (bean.isAdmin()) {
				holder.admin.setVisibility(View.VISIBLE);
			} else {
				holder.admin.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			if (!bean.isOfficial()) {
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Only the string "1" gives 女; null or any other value, including an empty one, shows
			// 男.
			if(bean.getSex()!=null&&"1".equals(bean.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			if(!TextUtils.isEmpty(bean.getBirthday())){
				// Age is computed from the birthday string only when one is present; otherwise a
				// dash is shown.
				holder.age.setText(getAgeByBirthday(bean.getBirthday())+"");
			}else{
				holder.age.setText("-");
			}
			// Organisation may be null, in which case only the label is shown.
			if(bean.getOrganization()!=null){
				holder.dep.setText("院系:"+bean.getOrganization().getName());
			}else{
				holder.dep.setText("院系:");
			}
			if(!TextUtils.isEmpty(bean.getProgram())){
				holder.job.setText("专业:"+bean.getProgram());
			}else{
				holder.job.setText("专业:");
			}
			
			return convertView;
		}
		 /**
		  * Holds the child views of one row; the gap view is looked up but never given text in
		  * getView.
		  */
		 class ViewHolder {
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
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
		
	}
	
	
}
