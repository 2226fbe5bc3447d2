/*
 * Shows a paged, searchable list of one college's students in one organisation, loaded from a
 * server, with swipe-to-delete and shortcuts to import, add or open a student. onCreate reads the
 * college and organisation from the launching intent, builds the views and calls onRefresh, which
 * requests page 1; onLoadMore requests the next page. Both go through getData, whose callback
 * reads the isRefresh and isLoadMore flags to decide whether the reply replaces or extends the
 * list that StudentAdapter renders. A successful doDelete calls onRefresh again, so the list
 * reloads from page 1 with the current search text.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生列表
 */
public class PeopleStudentListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{


	private TextView btn_import;
	private TextView btn_add;
	private EditText et_search;
	private XSwipeMenuListView listView;
	/**
	 * The same instance is handed to StudentAdapter, so getData mutates it in place and then calls
	 * notifyDataSetChanged instead of swapping in a new list.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	private TextView tv_title;
	private TextView tv_fromCollege;
	private StudentAdapter adapter;
	/**
	 * Required extra: onCreate shows an error toast and finishes the screen when it is null or
	 * empty.
	 */
	private String collegeId = null;
	private String collegeName = "";
	/**
	 * The value -1 makes onCreate hide the import and add buttons; it is sent as the orgId query
	 * parameter and passed on to the import, add and detail screens.
	 */
	private String orgId = "";//部门id
	private String orgName = "";
	/**
	 * A 1-based page number. onRefresh sets it to 1 and onLoadMore increments it. A successful
	 * reply overwrites it with the server's curPage, and a load more that fails or returns no rows
	 * decrements it back.
	 */
	private int currentPage = 1;
	
	private int pageSize = 0;
	/**
	 * Starts at 0, so until a first page arrives, onLoadMore treats the list as already on its
	 * last page.
	 */
	private int totalPage = 0;
	/**
	 * Set just before getData and cleared in its callback, these flags choose between replace
	 * (refresh) and append (load more), and decide which list-view indicator to stop.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView ( R.layout.activity_people_student_list);
		// Keeps the keyboard closed on entry even though the layout has a search field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// finish() does not return from onCreate, so it is the else branch that keeps views from
		// being built for a bad intent.
		if(null == collegeId || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			//加载用户列表
			if(null == orgId || "".equals(orgId)){
				
			}else{
				// The title is only set when an orgId was passed; otherwise the layout's own title
				// text stays.
				tv_title.setText(orgName);
				if(orgId.equals("-1")){
					//如果是全校学生。则隐藏导入和添加
					btn_import.setVisibility(View.GONE);
					btn_add.setVisibility(View.GONE);
				}
			}
			tv_fromCollege.setText(collegeName);
			// The first load: page 1 with the still-empty search text.
			onRefresh();
		}
	}
	
	/**
	 * 初始化页面
	 */
	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		//设置下拉刷新和上拉加载更多
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Pull-to-refresh and pull-to-load both call back into onRefresh and onLoadMore through
		// the listener set just below.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		//设置监听器
		listView.setXListViewListener(this);
        adapter = new StudentAdapter(context, list);
        listView.setAdapter(adapter);

		//左滑删除
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Every row gets the same single red delete button, 90 dp wide, so the click listener
			// below only ever sees index 0.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Here position indexes list directly, while the row-click listener subtracts one.
				final OrganStudentBean item = list.get(position);
				switch (index) {
					case 0:
						// 删除
						CustomDialog(context, "提示", "是否删除该学生？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDelete(item.getId());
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked position is shifted down by one before indexing, e.g. position 1
				// opens list.get(0).
				OrganStudentBean item = list.get(position-1);
				Intent intent = new Intent(context, StudentInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				// StudentInforActivity receives the single organisation as one-element name and id
				// arrays, plus the whole bean.
				intent.putExtra("orgNames", new String[]{orgName});
				String[] orgIds = new String[1];
				orgIds[0] = orgId;
				intent.putExtra("orgIds", orgIds);
				intent.putExtra("OrganStudentBean",item);
				startActivity(intent);
			}
		});

		btn_import = (TextView) findViewById(R.id.btn_import_people);
		btn_add = (TextView) findViewById(R.id.btn_add_people);

		btn_import.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the keyboard's search action triggers a reload. It hides the keyboard,
				// refreshes from page 1 with the typed text and returns true to consume the event;
				// other actions return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					onRefresh();
					return true;
				}

				return false;
			}
		});
	}
	
	/**
	 * Sends a GET for one page of students. The query filters by orgId and collegeId with
	 * containSub true and optional search text, and carries the token and user id from
	 * AppConstants.TOKENINFO. The callback merges the reply into list according to isRefresh and
	 * isLoadMore.
	 */
	private void getData(int curPage, String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("orgId", orgId);//部门id
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("containSub", "true");
		// An empty search is left out of the query rather than sent blank.
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search",search);
		}
		params.addQueryStringParameter("curPage", ""+curPage);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_BY_ORGID,params,new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject result = new JSONObject(responseInfo.result);
							int code = result.getInt("code");
							// Success needs code 200 and a body. The server's curPage replaces
							// currentPage, and totalPage bounds later onLoadMore calls.
							if (code == 200 && result.has("body")) {
								JSONObject body = result.getJSONObject("body");
								pageSize = body.getInt("pageSize");
								totalPage = body.getInt("totalPage");
								currentPage = body.getInt("curPage");
								List<OrganStudentBean> datas = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), OrganStudentBean.class);
								// For a non-empty page, a refresh replaces all rows and a load
								// more appends them.
								if(null != datas && datas.size() > 0){
									if(isRefresh){
										list.clear();
										list.addAll(datas);
										listView.stopRefresh();
										isRefresh = false;
									}
									if(isLoadMore){
										list.addAll(datas);
										listView.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								}else{
									// For an empty page, a refresh clears the list, e.g. a search
									// with no matches. A load more undoes its increment: if page 3
									// comes back empty, currentPage returns to 2, so the next
									// attempt asks for 3 again.
									if(isRefresh){
										listView.stopRefresh();
										isRefresh = false;
										list.clear();
										adapter.notifyDataSetChanged();
									}
									if(isLoadMore){
										currentPage--;
										listView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								// Any other code shows the server message and resets the flags and
								// indicators the same way, leaving the list untouched.
								showCustomToast(result.optString("message"));
								if(isRefresh){
									listView.stopRefresh();
									isRefresh = false;
								}
								if(isLoadMore){
									currentPage--;
									listView.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e1) {
							// A parse error, including a missing pageSize, totalPage or curPage,
							// gets the same reset plus a generic toast.
							if(isRefresh){
								listView.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							e1.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure, the same rollback runs and the list keeps the rows
						// it had.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}
	
	
	/**
	 * Issues an HTTP DELETE with the ids as query parameters. On code 200 it shows a toast and
	 * calls onRefresh; other codes show the code and message together.
	 */
	private void doDelete(String studentId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("studentId", studentId);

		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_STUDENT_INFO, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("正在删除");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "delete student **************************" + responseInfo.result);
				try {
					stopProcess();
					JSONObject result = new JSONObject(responseInfo.result);
					int code = result.getInt("code");
					if (code == 200) {
						showCustomToast("删除成功");
						onRefresh();
					} else {
						showCustomToast(result.optInt("code") + " : " + result.optString("message"));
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
		});
	}
	

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        // Import opens PeopleImportActivity with type 0 plus the college and organisation.
        case R.id.btn_import_people:
			Intent intent = new Intent(context, PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			intent.putExtra("type", 0);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
			break;
        // Add opens StudentBasicInforActivity with the organisation under the inorg and inorgName
        // keys instead of orgId and orgName.
        case R.id.btn_add_people:
        	Intent intent1 = new Intent(context, StudentBasicInforActivity.class);
        	intent1.putExtra("collegeId", collegeId);
			intent1.putExtra("inorg", orgId);
			intent1.putExtra("inorgName", orgName);
			startActivity(intent1);
			break;

		default:
			break;
        }
	}


	@Override
	public void back(View v) {
		finish(); 
	}
	
	class ViewHolder {
		public TextView index;
		public TextView idno;
		public TextView name;
		public TextView sex;
		public TextView gap;
		public TextView age;
		public TextView program;
		public ImageView portrait;
		public ImageView notofficial;
		public ImageView taixueuser;
	}
	
	/**
	 * Renders each OrganStudentBean into people_student_list_item, reading the same list object
	 * the activity mutates.
	 */
	class StudentAdapter extends BaseAdapter{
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
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0; the row-click listener ignores the id it receives.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on each call but, for a recycled row, is replaced by the one
			// stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_student_list_item,
						parent, false);

				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);

				holder.portrait = (ImageView) convertView
						.findViewById(R.id.item_portrait);

				holder.notofficial = (ImageView) convertView
						.findViewById(R.id.item_notofficial);
				
				holder.taixueuser = (ImageView) convertView
						.findViewById(R.id.item_taixueuser);

				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.program = (TextView) convertView
						.findViewById(R.id.item_program);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//初始化数据
			OrganStudentBean item = list.get(position);

			// Row numbers are 1-based: position 0 shows 1.
			holder.index.setText(""+(position+1));
			holder.idno.setText(item.getStudentNo());
			holder.name.setText(item.getName());
			
			// Only the visibility of the portrait view depends on imageUrl; no image is loaded
			// here.
			if(null == item.getImageUrl() || "".equals(item.getImageUrl())){
				holder.portrait.setVisibility(View.GONE);
			}else{
				holder.portrait.setVisibility(View.VISIBLE);
			}
			
			if(!item.isOfficial()){//是否待认证用户 false 是待认证
				holder.notofficial.setVisibility(View.VISIBLE);
			}else{
				holder.notofficial.setVisibility(View.GONE);
			}
			
			// The taixueuser icon shows when the student has a non-empty userId.
			if(null != item.getUserId() && !"".equals(item.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			}else{
				holder.taixueuser.setVisibility(View.GONE);
			}
			// Sex code "1" shows 女 (female); any other value, including null, shows 男 (male).
			if(null != item.getSex() && "1".equals(item.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			// Age is computed by getAgeByBirthday; a missing birthday shows a dash.
			if(null != item.getBirthday() && !"".equals(item.getBirthday())){
				holder.age.setText( getAgeByBirthday(item.getBirthday())+"");
			}else{
				holder.age.setText("-");
			}
			holder.program.setText(item.getProgram());
			return convertView;
		}
		
	}


	@Override
	public void onRefresh() {
		// Without a network only a toast is shown; otherwise page 1 is requested with the current
		// search text.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			isRefresh = true;
			currentPage = 1;
			String search = et_search.getText().toString();
			getData(currentPage,search);
		}
		
	}


	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			// Compares against totalPage from the last successful reply. For example, currentPage
			// 3 with totalPage 3 stops with a last-page toast instead of requesting page 4.
			if(currentPage >= totalPage){
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
			}else{
				isLoadMore = true;
				currentPage++;
				String search = et_search.getText().toString();
				getData(currentPage,search);
			}
		}
	}

}
