/*
 * Shows the paged results of a student search for one college, using criteria passed in by the
 * launching screen, and lets the user open or delete a result. onCreate reads the criteria and
 * calls getData for page 1. Pull-to-refresh goes through onRefresh, which resets to page 1.
 * Pull-to-load goes through onLoadMore, which advances currentPage and calls getMoreData to append
 * the next page. Both loaders build the same GET query and fill the one list that StudentAdapter
 * also holds. A swipe action confirms through a dialog, sends a DELETE through doDelete and, on
 * success, reloads from page 1.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class StudentConditionSearchActivity extends NormalActivity  implements XSwipeMenuListView.IXListViewListener{

	//侧滑View
	private XSwipeMenuListView listView;
	//适配器
	private StudentAdapter adapter;
	//数据实体对象List
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	/**
	 * College whose students are searched; every search sends it, while a delete sends the
	 * collegeId of the row being deleted instead.
	 */
	private String collegeId="";
	/**
	 * One-based page most recently requested. onRefresh resets it to 1, onLoadMore raises it
	 * before getMoreData, and a failed load-more lowers it again.
	 */
	private int currentPage =1;
	/**
	 * Page count from the latest successful response. optInt yields 0 when the key is missing, and
	 * then onLoadMore reports that there is no more data.
	 */
	private int totalPage =1;

	/**
	 * Search criteria. Each one is sent as a query parameter only when it is nonempty, and a null
	 * left by a missing extra is skipped the same way.
	 */
	private String name="";
	private String sex="";
	private String age="";
	private String phone="";
	private String peoples="";
	private String nativePlace="";
	private String politicalStatus="";
	private String maritalStatus="";

	/**
	 * Sent under the query name studentNo rather than its field name.
	 */
	private String stu_number = "";
	//重新查询
	private TextView btnReSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_condition_search);
		Bundle bundle= getIntent().getExtras();
		// getString yields null for a missing key, and TextUtils.isEmpty in the loaders treats
		// that null as an empty criterion.
		collegeId= bundle.getString("collegeId");
		name=bundle.getString("name");
		sex=bundle.getString("sex");
		age=bundle.getString("age");
		phone=bundle.getString("phone");
		peoples=bundle.getString("peoples");
		nativePlace=bundle.getString("nativePlace");
		politicalStatus=bundle.getString("politicalStatus");
		maritalStatus=bundle.getString("maritalStatus");
		stu_number=bundle.getString("stu_number");
		// The views must exist before getData runs, because its callbacks touch listView and
		// adapter.
		initViews();
		getData();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		//重新搜索
		btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
		// The activity itself handles this click; onClick below finishes the screen.
		btnReSearch.setOnClickListener(this);
		//侧滑View
		listView = (XSwipeMenuListView) findViewById(R.id.search_listView);
		// Both gestures report to this activity through onRefresh and onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		//适配器
		adapter = new StudentAdapter(context,list);
		listView.setAdapter(adapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);

				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));

				// set item width
				deleteItem.setWidth(dp2px(90));

				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);

				// Only one item is added, so index 0 in the click listener below is always the
				// delete action.
				menu.addMenuItem(deleteItem);
			}
		};

		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				final OrganStudentBean item = list.get(position);
				switch (index) {
					case 0:
						// The delete runs only from the confirm button; cancel just closes the
						// dialog and leaves the list untouched.
						CustomDialog(context, "提示", "是否删除该学生？", 0);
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
				// The click position has one subtracted before indexing list, while the swipe-menu
				// callback above uses its position as is.
				OrganStudentBean bean=list.get(position-1);
				Intent intent=new Intent(context, StudentInforActivity.class);
				intent.putExtra("collegeId", bean.getCollegeId());
				// The whole bean travels as an extra, so OrganStudentBean must be Serializable or
				// Parcelable for putExtra to accept it.
				intent.putExtra("OrganStudentBean",bean);
				startActivity(intent);
			}
		});
	}
	private void getData() {
		boolean isWifiConnected = NetworkState.hasInternet(this);
		// Without a connection only a toast shows; no progress indicator is started and no request
		// is sent.
		if (isWifiConnected) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.SEARCH_STUDENT_FOR_AUTH;
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			// Sends whatever currentPage holds; onCreate leaves it at 1 and onRefresh resets it to
			// 1 before calling.
			params.addQueryStringParameter("curPage", currentPage+"");
			if(!TextUtils.isEmpty(name)){
				params.addQueryStringParameter("name", name);
			}
			if(!TextUtils.isEmpty(sex)){
				params.addQueryStringParameter("sex", sex);
			}
			if(!TextUtils.isEmpty(age)){
				params.addQueryStringParameter("age", age);
			}
			if(!TextUtils.isEmpty(stu_number)){
				params.addQueryStringParameter("studentNo", stu_number);
			}
			if(!TextUtils.isEmpty(phone)){
				params.addQueryStringParameter("phone", phone);
			}
			if(!TextUtils.isEmpty(peoples)){
				params.addQueryStringParameter("peoples", peoples);
			}
			if(!TextUtils.isEmpty(nativePlace)){
				params.addQueryStringParameter("nativePlace", nativePlace);
			}
			if(!TextUtils.isEmpty(politicalStatus)){
				params.addQueryStringParameter("politicalStatus", politicalStatus);
			}
			if(!TextUtils.isEmpty(maritalStatus)){
				params.addQueryStringParameter("maritalStatus", maritalStatus);
			}
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String str = responseInfo.result.toString();
					// The refresh header is stopped before parsing, so it also stops when the
					// response is not valid JSON.
					listView.stopRefresh();
					try {
						JSONObject obj = new JSONObject(str);
						// Any code other than 200 shows the code and message in a toast and leaves
						// the current rows in place.
						if (obj.optInt("code") == 200) {
							JSONObject jObject=obj.getJSONObject("body");
							totalPage=jObject.optInt("totalPage");
							JSONArray array =jObject.getJSONArray("list");
							Log.i("info", "list->"+jObject.toString());
							// This local list shadows the field, which is why the field is reached
							// through the outer-class qualifier below.
							List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganStudentBean.class);
							stopProcess();
							// The page replaces all rows, so a null or empty result clears the
							// view; a search with no matches shows an empty list.
							StudentConditionSearchActivity.this.list.clear();
							if (list != null && list.size() != 0) {
								StudentConditionSearchActivity.this.list.addAll(list);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						// On a parse error the progress indicator is stopped, but no message is
						// shown.
						stopProcess();
						e.printStackTrace();
					}
				}
				public void onFailure(HttpException e, String s) {
					stopProcess();
					listView.stopRefresh();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Builds the same query as getData, but for the page onLoadMore has already advanced to, and
	 * appends the results instead of replacing the rows.
	 */
	private void getMoreData() {
		boolean isWifiConnected = NetworkState.hasInternet(this);
		if (isWifiConnected) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.SEARCH_STUDENT_FOR_AUTH;
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("curPage", currentPage+"");
			if(!TextUtils.isEmpty(name)){
				params.addQueryStringParameter("name", name);
			}
			if(!TextUtils.isEmpty(sex)){
				params.addQueryStringParameter("sex", sex);
			}
			if(!TextUtils.isEmpty(age)){
				params.addQueryStringParameter("age", age);
			}
			if(!TextUtils.isEmpty(stu_number)){
				params.addQueryStringParameter("studentNo", stu_number);
			}
			if(!TextUtils.isEmpty(phone)){
				params.addQueryStringParameter("phone", phone);
			}
			if(!TextUtils.isEmpty(peoples)){
				params.addQueryStringParameter("peoples", peoples);
			}
			if(!TextUtils.isEmpty(nativePlace)){
				params.addQueryStringParameter("nativePlace", nativePlace);
			}
			if(!TextUtils.isEmpty(politicalStatus)){
				params.addQueryStringParameter("politicalStatus", politicalStatus);
			}
			if(!TextUtils.isEmpty(maritalStatus)){
				params.addQueryStringParameter("maritalStatus", maritalStatus);
			}
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String str = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject obj = new JSONObject(str);
						if (obj.optInt("code") == 200) {
							JSONObject jObject=obj.getJSONObject("body");
							totalPage=jObject.optInt("totalPage");
							JSONArray array =jObject.getJSONArray("list");
							Log.i("info", "list->"+jObject.toString());
							List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganStudentBean.class);
							stopProcess();
							// An empty page shows a toast and leaves currentPage at its advanced
							// value.
							if (list == null || list.size() <= 0) {
								showCustomToast("没有更多数据了");
							}else{
								StudentConditionSearchActivity.this.list.addAll(list);
								adapter.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							// Undoes the advance made in onLoadMore so the next pull asks for the
							// same page again; for example, page 3 failing puts currentPage back
							// at 2.
							currentPage--;
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						currentPage--;
						listView.stopLoadMore();
						e.printStackTrace();
					}
				}
				public void onFailure(HttpException e, String s) {
					stopProcess();
					currentPage--;
					listView.stopLoadMore();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_repeat_search:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 删除请求
	 * */
	@SuppressWarnings("deprecation")
	private void doDelete(OrganStudentBean bean) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The row's own collegeId and id are used, so the delete does not depend on the search's
		// collegeId.
		requestParams.addQueryStringParameter("collegeId", bean.getCollegeId());
		requestParams.addQueryStringParameter("studentId", bean.getId());
		requestParams.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_STUDENT_INFO,
				requestParams, // 设置参数
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Changes the progress text once the request starts.
						setProcessMsg("正在删除");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "delete employee **************************" + responseInfo.result);
						try {
							stopProcess();
							JSONObject json = new JSONObject(responseInfo.result);
							// getInt throws when code is missing, and that lands in the catch,
							// which shows no message.
							if (json.getInt("code") == 200) {
								showCustomToast("删除成功");
								// Reloads from page 1, so the deleted row disappears and numbering
								// restarts; rows from later pages that were already loaded are
								// dropped.
								onRefresh();
							} else {
								showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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

	@Override
	public void onRefresh() {
		boolean isWifiConnected = NetworkState.hasInternet(this);
		if (isWifiConnected) {
			currentPage=1;
			// The header shows this refresh time as month-day hour:minute:second, with no year.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Stops the header at once; getData's callbacks stop it again when the response arrives.
		listView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		boolean isWifiConnected = NetworkState.hasInternet(this);
		if (isWifiConnected) {
			// For example, totalPage 3 with currentPage 2 loads page 3, while at currentPage 3 the
			// toast shows instead.
			if(totalPage>currentPage){
				// The page counter advances before the request is sent; getMoreData moves it back
				// when that page fails.
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	
	/**
	 * Binds each OrganStudentBean to a people_employee_list_item row, keeping a ViewHolder in the
	 * row's tag so lookups happen once per inflated view.
	 */
	class StudentAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		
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
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
		private List<OrganStudentBean> list;
		private Context context;
		/**
		 * Keeps the caller's list rather than a copy, so it sees every change made to the
		 * activity's list.
		 */
		public StudentAdapter(Context ctx, List<OrganStudentBean> datalist){
			inflater = LayoutInflater.from(ctx);
			context = ctx;
			list = datalist;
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call, but it is discarded when a recycled view
			// supplies its tagged holder.
			ViewHolder holder = new ViewHolder();
			OrganStudentBean bean=null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent,false);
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
				holder =(ViewHolder) convertView.getTag();
			}
			bean=list.get(position);
			// Row numbers are one-based, so position 0 shows 1.
			holder.index.setText((position+1)+"");
			holder.idno.setText(bean.getStudentNo());
			holder.name.setText(bean.getName());
			// Each visibility is set in both branches because a recycled row keeps whatever state
			// it had for the student it last showed.
			if(bean.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			if (bean.getImageUrl() != null
					&& !"".equals(bean.getImageUrl())) {
				holder.portrait.setVisibility(View.VISIBLE);
			} else {
				holder.portrait.setVisibility(View.GONE);
			}
			if (!bean.isOfficial()) {
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}
			if (bean.getUserId() != null
					&& !"".equals(bean.getUserId())) {
				holder.taixueuser.setVisibility(View.VISIBLE);
			} else {
				holder.taixueuser.setVisibility(View.GONE);
			}

			// Only the sex code "1" gives the female label; null or any other value shows the male
			// label.
			if (bean.getSex() != null && "1".equals(bean.getSex())) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}

			if (bean.getBirthday() != null && !"".equals(bean.getBirthday())) {
				// Age is worked out from the birthday by getAgeByBirthday, not taken from the age
				// search field; a null or empty birthday shows a dash.
				holder.age.setText(""
						+ getAgeByBirthday(bean.getBirthday()));
			} else {
				holder.age.setText("-");
			}

			// Each labelled field falls back to its bare label when the value is null, so a
			// recycled row never shows the previous student's text.
			if (bean.getOrganization() != null) {
				if (bean.getOrganization().getName() != null) {
					holder.dep.setText("院系："
							+ bean.getOrganization().getName());
				} else {
					holder.dep.setText("院系：");
				}
			} else {
				holder.dep.setText("院系：");
			}
			if (bean.getIdentityNo() != null) {
				holder.sfzh_tv.setText("身份证号:" + bean.getIdentityNo());
			} else {
				holder.sfzh_tv.setText("身份证号:");
			}
			if (bean.getStudentNo() != null) {
				holder.gh_xh_tv.setText("学号："
						+ bean.getStudentNo());
			} else {
				holder.gh_xh_tv.setText("学号：");
			}
			if (bean.getMajorName() != null) {
				holder.job.setText("专业：" + bean.getMajorName());
			} else {
				holder.job.setText("专业：");
			}
			return convertView;
		}
	}
}
