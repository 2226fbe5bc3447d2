/*
 * Shows one college's alumni as a paged, pull-to-refresh list and lets an administrator add, open
 * or delete entries. onCreate reads collegeId and collegeName from the intent, builds the views
 * and calls onRefresh, which resets to page 1 and calls getData to replace the list contents.
 * onLoadMore advances currentPage and calls getMoreData, which appends rows and rolls the page
 * back if the request fails. Both loaders and doDelete share the same list object with
 * AlumniAdapter and redraw through notifyDataSetChanged. A successful delete, or a successful
 * return from the add screen, triggers a fresh reload from page 1.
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
import com.brabeno.app.model.AlumniInfo;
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

public class PeopleMgrAluMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * Passed to startActivityForResult when the add button is tapped; onActivityResult matches it
	 * to know the list must be reloaded.
	 */
	private static final int REQUEST_CODE_ADD=100;//添加校友
	
	/**
	 * Backing data for the list view; the same instance is handed to AlumniAdapter, so clearing or
	 * adding here followed by notifyDataSetChanged is enough to redraw.
	 */
	private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
	private AlumniAdapter adapter;
	
	private ImageButton btn_menu;
	private TextView tv_add;
	private XSwipeMenuListView listView;
	private String collegeId = null;
	private String collegeName = "";
	/**
	 * One-based page sent as curPage; totalPage is overwritten from each successful response and
	 * compared against currentPage in onLoadMore.
	 */
	private int currentPage=1;
	private int totalPage=1;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_mgr_alu_main);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// A missing or empty collegeId ends the screen; the return also skips onRefresh, which
		// would otherwise touch listView before initViews has set it.
		if(collegeId==null||"".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return;
		}else{
			initViews();
			tv_college.setText(collegeName);
		}
		onRefresh();
	}
	private TextView tv_college;
	private void initViews(){
		btn_menu=(ImageButton)findViewById(R.id.menu_oper_btn);
		btn_menu.setOnClickListener(this);
		tv_college=(TextView)findViewById(R.id.tv_from_college);
		listView=(XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AlumniAdapter(context, list);
		listView.setAdapter(adapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 设置删除栏目
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// The width is given in dp and converted to pixels, so the delete button keeps the
				// same physical size across screen densities.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);

			}
		};
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				final AlumniInfo item = list.get(position);
				
				if(index==0){
					CustomDialog(context, "提示", "是否删除该校友？", 0);
					// These handlers are attached right after CustomDialog is called; the delete
					// request is sent only on confirm, and cancel just closes the dialog.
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
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list view counts its header row as position 0, so the first data row arrives
				// as position 1 and maps to list index 0.
				int index=position-1;//减去列表头部视图对应下标
				AlumniInfo info=list.get(index);
				Intent intent=new Intent(context,AlumniInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("AlumniInfo", info);
				startActivity(intent);
				
			}});
		
		
		tv_add=(TextView)findViewById(R.id.btn_add_people);
		tv_add.setOnClickListener(this);
	}
	/**
	 * Reloads the current page (reset to 1 by onRefresh) and replaces every row with the response;
	 * on a non-200 code the old rows stay and the code and message are shown.
	 */
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils utils=HttpTools.getHttpUtils();
			RequestParams param=HttpTools.getRequestParams();
			String url=Config.GET_LIST_BY_INDUSTRY;
			param.addQueryStringParameter("collegeId", collegeId);
			param.addQueryStringParameter("curPage", currentPage+"");
			utils.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> ri) {
					String json=ri.result.toString();
					listView.stopRefresh();
					try {
						JSONObject jobj=new JSONObject(json);
						// Only code 200 is treated as data; totalPage is saved here so that
						// onLoadMore knows whether more pages exist.
						if(jobj.optInt("code")==200){
							JSONObject jbody=jobj.getJSONObject("body");
							totalPage=jbody.optInt("totalPage");
							JSONArray listArray=jbody.getJSONArray("list");
							Log.i("info", "list->"+jbody.toString());
							List<AlumniInfo> data=JSONBuilder.getBuilder().jsonToObjects(listArray.toString(), AlumniInfo.class);
							stopProcess();
							// Clearing before adding makes this a full replacement; a null or
							// empty page leaves the list empty rather than showing stale rows.
							list.clear();
							if(data!=null&&data.size()!=0){
								list.addAll(data);
							}
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(jobj.optInt("code")+" "+jobj.optString("message"));
						}
					} catch (JSONException e) {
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
	 * Fetches currentPage, which onLoadMore has already incremented, and appends the result to the
	 * existing rows instead of replacing them.
	 */
	private void getMoreData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils utils=HttpTools.getHttpUtils();
			RequestParams param=HttpTools.getRequestParams();
			String url=Config.GET_LIST_BY_INDUSTRY;
			param.addQueryStringParameter("collegeId", collegeId);
			param.addQueryStringParameter("curPage", currentPage+"");
			utils.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> ri) {
					String json=ri.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject jobj=new JSONObject(json);
						if(jobj.optInt("code")==200){
							JSONObject jbody=jobj.getJSONObject("body");
							totalPage=jbody.optInt("totalPage");
							JSONArray listArray=jbody.getJSONArray("list");
							Log.i("info", "list->"+jbody.toString());
							List<AlumniInfo> data=JSONBuilder.getBuilder().jsonToObjects(listArray.toString(), AlumniInfo.class);
							stopProcess();
							// An empty page only shows a notice; the list and currentPage stay as
							// they are.
							if(data==null||data.size()<=0){
								showCustomToast("没有更多数据了");
							}else{
								list.addAll(data);
								adapter.notifyDataSetChanged();
							}
						}else{
							// Undoes the increment made in onLoadMore, so a retry asks for the
							// same page again, for example page 2 falls back to 1 and the next
							// load-more requests 2 again.
							currentPage--;
							stopProcess();
							showCustomToast(jobj.optInt("code")+" "+jobj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						listView.stopLoadMore();
						currentPage--;
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					listView.stopLoadMore();
					currentPage--;
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	//删除校友
	private void doDelete(AlumniInfo info) {
		// Sends a DELETE request whose parameters all travel in the query string, with the session
		// token and user id taken from AppConstants.TOKENINFO.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("alumniId", info.getId());
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_ALUMNI_INFO, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Updates the progress dialog opened by showProcess once the request
						// actually starts.
						setProcessMsg("正在删除");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.d("info", "delete student **************************"+info.result);
						try {
							stopProcess();
							JSONObject jsonInstance = new JSONObject(info.result);
							int point = jsonInstance.getInt("code");
							if (point == 200) {
								showCustomToast("删除成功");
								// After a confirmed delete the whole list is reloaded from page 1
								// rather than removing the row locally, so numbering and paging
								// match the server.
								onRefresh();
							} else {
								showCustomToast(jsonInstance.optInt("code")+" : "+jsonInstance.optString("message"));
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
	
	private PopupWindow mPopupWindow;
	/**
	 * Builds a new drop-down menu under the title bar on each call; a background drawable is set
	 * so that taps outside the window can dismiss it.
	 */
	private void showTitleMenu() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		View pView = mLayoutInflater.inflate(
				R.layout.alumni_mgr_menu_popwindow, null);
		LinearLayout condition_search_btn = (LinearLayout) pView.findViewById(R.id.condition_search_btn);
		LinearLayout look_by_industry_btn = (LinearLayout) pView.findViewById(R.id.look_by_industry_btn);
		mPopupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(title_layout);
		}
		// Both menu entries route to this activity's onClick, where their ids are handled.
		condition_search_btn.setOnClickListener(this);
		look_by_industry_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		// The base class handles its own views first; only ids from this screen and its popup are
		// matched below.
		super.onClick(v);
		switch(v.getId()){
			case R.id.btn_add_people:
				Intent intent=new Intent(context, AlumniBasicInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				startActivityForResult(intent, REQUEST_CODE_ADD);
				break;
			case R.id.menu_oper_btn://菜单
				showTitleMenu();
				break;
			// These two ids exist only inside the popup, so mPopupWindow has already been created
			// by showTitleMenu when either case runs.
			case R.id.condition_search_btn:
				startActivity(new Intent(context, AlumniConditionActivity.class).putExtra("collegeId", collegeId));
				mPopupWindow.dismiss();
				break;
			case R.id.look_by_industry_btn:
				Intent intent1 = new Intent(context, AlumniMgrActivity.class);
				intent1.putExtra("collegeId", collegeId);
				intent1.putExtra("collegeName", collegeName);
				startActivity(intent1);
				mPopupWindow.dismiss();
				break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed add (RESULT_OK) reloads the list; a cancelled add screen leaves it
		// unchanged.
		if(requestCode==REQUEST_CODE_ADD&&resultCode==RESULT_OK){
			onRefresh();
		}
	}
	
	/********************* 校友数据适配器 *********************/
	class AlumniAdapter extends BaseAdapter {

		/**
		 * The activity's list instance, not a copy, so getCount always reflects the latest clear
		 * or addAll.
		 */
		private List<AlumniInfo> list;

		private LayoutInflater inflater = null;

		private Context context;

		public AlumniAdapter(Context context, List<AlumniInfo> dlist) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = dlist;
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
			// Row ids are not used by this screen, so every row reports 0.
			return 0;
		}

		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView notofficial;
			public ImageView admin;
			public ImageView portrait;
			public ImageView taixueuser;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView role;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled when a new row view is inflated and stored as its tag;
			// recycled views reuse the holder kept in their tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.people_mgr_alumni_list_item, parent, false);
				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView
						.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView
						.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView
						.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView
						.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.role = (TextView) convertView
						.findViewById(R.id.item_role);
				holder.sfzh_tv = (TextView) convertView
						.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView
						.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AlumniInfo info = list.get(position);
			// Shows a one-based row number, so position 0 displays 1.
			holder.index.setText((position + 1) + "");
			holder.idno.setText(info.getStudentNo());
			holder.name.setText(info.getName());
			// A non-null identity number is shown through getStarString with arguments 1 and 1;
			// null shows only the label.
			holder.sfzh_tv
					.setText(info.getIdentityNo() != null ? "身份证号:"
							+ getStarString(info.getIdentityNo(), 1, 1)
							: "身份证号:");
			holder.gh_xh_tv.setText(info.getStudentNo() != null ? "学号:"
					+ info.getStudentNo() : "学号:");
			// The portrait and platform-user icons are shown only when their fields are non-null
			// and non-empty, and hidden with GONE so they take no space.
			if (info.getSmallImageUrl() != null
					&& !"".equals(info.getSmallImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			if (info.getUserId() != null && !"".equals(info.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}
			// A sex code of 1 shows the female label; any other value, including 0, shows the male
			// label.
			if (info.getSex() == 1) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}
			// Age is computed from the birthday string by getAgeByBirthday; a null or empty
			// birthday shows a dash.
			if (info.getBirthday() != null && !"".equals(info.getBirthday())) {
				int age = getAgeByBirthday(info.getBirthday());
				holder.age.setText(age + "");
			} else {
				holder.age.setText("-");
			}
			if (info.getLeaveRole() != null) {
				holder.role.setText("离校角色:" + info.getLeaveRole());
			} else {
				holder.role.setText("离校角色:");
			}

			return convertView;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and every reload go through here; without a connection nothing is
		// fetched and the current rows stay.
		if(NetworkState.hasInternet(this)){
			currentPage=1;
			// Stamps the header with the local time of this refresh in month-day
			// hour:minute:second form.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// The header is stopped at once whether or not a request began; getData's callbacks also
		// stop it when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// Loads the next page only while pages remain, for example with totalPage 3 and
			// currentPage 2 it requests page 3, and with currentPage 3 it only shows the notice.
			if(totalPage>currentPage){
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// The footer is stopped straight away here as well as in getMoreData's callbacks, so it
		// never stays spinning when no request was sent.
		listView.stopLoadMore();
	}
}
