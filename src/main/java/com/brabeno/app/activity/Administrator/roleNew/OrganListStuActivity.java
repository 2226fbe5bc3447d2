/*
 * Shows a paged list of students for one college, fetched with the caller's token, and opens
 * screens to add a student, search by condition or browse by organization. onCreate reads
 * collegeId and collegeName from the launching Intent, builds the list view and calls onRefresh.
 * onRefresh resets to page 1 and runs getData, which replaces the list; pulling up calls
 * onLoadMore, which advances currentPage and runs getMoreData, which appends the next page. The
 * activity and StudentAdapter hold the same list object, so each response changes it in place and
 * then calls notifyDataSetChanged. A successful delete, or a RESULT_OK return from the add screen,
 * runs onRefresh again.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.PeopleMgrActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.NormalActivity;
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

public class OrganListStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView listView;
	private StudentAdapter adapter;
	/**
	 * Backing list that is also handed to StudentAdapter, so it must be changed in place and never
	 * reassigned.
	 */
	private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
	private String collegeId = null;
	private String collegeName = "";
	private TextView tv_college;
	private TextView tv_add;
	/**
	 * 1-based page number sent as curPage; getMoreData's failure paths roll it back after
	 * onLoadMore has advanced it.
	 */
	private int currentPage = 1;
	/**
	 * Page count reported by the server; starting at 1 makes onLoadMore refuse to load more until
	 * a response says there are more pages.
	 */
	private int totalPage = 1;
	private PopupWindow mPopupWindow;
	
	/**
	 * Request code for StudentBasicInforActivity; onActivityResult checks it to decide whether to
	 * reload.
	 */
	private static final int REQUEST_CODE_ADD = 100; // 添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organ_list_stu);
		// The screen cannot load without a non-empty collegeId; collegeName is only shown in the
		// header and forwarded to PeopleMgrActivity.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		if(collegeId!=null&&!"".equals(collegeId)){
		 initViews();
		 tv_college.setText(collegeName);
		}else{
			showCustomToast("参数传递错误");
			// Return right after finish so onRefresh never runs, since listView is only created
			// inside initViews.
			finish();
			return;
		}

		onRefresh();
	}

	private void initViews() {
		tv_college = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Both pull-to-refresh and pull-to-load-more are on, and this activity receives both
		// callbacks through IXListViewListener.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new StudentAdapter(context, list);
		listView.setAdapter(adapter);
	}

	/**
	 * Fetches the current page and replaces the whole list with it, so after a refresh the list
	 * holds only page 1.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			String requestURL = Config.GET_STUDENT_BY_ORGID;
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("collegeId", collegeId);
			// containSub is always "true", asking for the college's sub-units as well.
			requestParams.addQueryStringParameter("containSub", "true");
			requestParams.addQueryStringParameter("curPage", currentPage + "");
			httpUtils.send(HttpRequest.HttpMethod.GET, requestURL, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					// Stopped before parsing so the refresh header closes even if the body cannot
					// be parsed.
					listView.stopRefresh();
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.optInt("code") == 200) {
							jsonObject = jsonObject.getJSONObject("body");
							// Only taken from successful responses; onLoadMore compares it with
							// currentPage.
							totalPage = jsonObject.optInt("totalPage");
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							Log.i("info", "list->" + jsonObject.toString());
							List<OrganStudentBean> result1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganStudentBean.class);
							stopProcess();
							// Cleared only after a 200 reply, so a failed refresh keeps the old
							// rows; an empty page leaves the list empty.
							list.clear();
							if (result1 != null && result1.size() != 0) {
								list.addAll(result1);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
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
	 * Same request as getData, but the new page is appended, and the page counter is restored
	 * whenever no rows arrive because of an error.
	 */
	private void getMoreData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			String requestURL = Config.GET_STUDENT_BY_ORGID;
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("collegeId", collegeId);
			requestParams.addQueryStringParameter("containSub", "true");
			requestParams.addQueryStringParameter("curPage", currentPage + "");
			httpUtils.send(HttpRequest.HttpMethod.GET, requestURL, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					listView.stopLoadMore();
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.optInt("code") == 200) {
							jsonObject = jsonObject.getJSONObject("body");
							totalPage = jsonObject.optInt("totalPage");
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							Log.i("info", "list->" + jsonObject.toString());
							List<OrganStudentBean> result1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganStudentBean.class);
							stopProcess();
							// An empty page shows the no-more-data toast and keeps the existing
							// rows.
							if (result1 == null || result1.size() <= 0) {
								showCustomToast("没有更多数据了");
							} else {
								list.addAll(result1);
								adapter.notifyDataSetChanged();
							}

						} else {
							stopProcess();
							// onLoadMore already advanced the counter; stepping back lets the next
							// pull ask for the same page again, e.g. page 3 fails, so currentPage
							// returns to 2 and the next load-more requests 3.
							currentPage--;
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}

					} catch (JSONException e) {
						stopProcess();
						currentPage--;
						listView.stopLoadMore();
						e.printStackTrace();
					}
				}

				@Override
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

	/**
	 * Sends a DELETE for one student, identified by the bean's own collegeId and id, and reloads
	 * the list from page 1 once the server replies with code 200.
	 */
	private void doDelete(final OrganStudentBean bean) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("collegeId", bean.getCollegeId());
		requestParams.addQueryStringParameter("studentId", bean.getId());
		requestParams.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_STUDENT_INFO, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("正在删除");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String string = responseInfo.result;
				Log.d("info", "delete student **************************" + string);
				try {
					stopProcess();
					JSONObject data = new JSONObject(string);
					// getInt throws if code is missing, which lands in the JSONException branch
					// and shows no toast.
					if (data.getInt("code") == 200) {
						showCustomToast("删除成功");
						onRefresh();
					} else {
						showCustomToast(data.optInt("code") + " : " + data.optString("message"));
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
	
	/**
	 * Builds a fresh popup menu under the title bar on each call and sends its two buttons' clicks
	 * to this activity's onClick.
	 */
	private void showTitleMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout mParent = (RelativeLayout) OrganListStuActivity.this.findViewById(R.id.title_layout);
		View menuView = inflater.inflate(R.layout.student_mgr_menu_popwindow, null);
		//条件查询
		LinearLayout conditionSearchBtn = (LinearLayout) menuView.findViewById(R.id.condition_search_btn);
		//按组织机构查看
		LinearLayout lookByOrgBtn  = (LinearLayout) menuView.findViewById(R.id.look_by_org_btn);
		mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable, even one wrapping no bitmap, is what lets an
		// outside-touchable PopupWindow close when the user taps outside it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 设置好参数之后再show
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(mParent);
		}
		// Click listeners are attached after showing; both menu entries are handled in onClick,
		// which dismisses the popup.
		conditionSearchBtn.setOnClickListener(this);
		lookByOrgBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the ids owned by this screen are matched
		// below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add_people:
			Intent intent = new Intent(context, StudentBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			// Started for a result so that onActivityResult can reload the list after a student is
			// added.
			startActivityForResult(intent, REQUEST_CODE_ADD);
			break;
		case R.id.menu_oper_btn:
			showTitleMenu();//显示menu菜单
			break;
		case R.id.condition_search_btn:
			Intent intent1 = new Intent(context,StudentConditionActivity.class);
			intent1.putExtra("collegeId", collegeId);
			startActivity(intent1);
			// mPopupWindow is set by showTitleMenu, the only way these menu buttons appear, so it
			// is set by the time this runs.
			mPopupWindow.dismiss();
			break;
		case R.id.look_by_org_btn:
			Intent intent2 = new Intent(context,PeopleMgrActivity.class);
			intent2.putExtra("collegeId", collegeId);
			intent2.putExtra("collegeName", collegeName);
			// type 0 is passed along with the college so PeopleMgrActivity opens for the same
			// college.
			intent2.putExtra("type",0);
			startActivity(intent2);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the add screen reloads; a cancel leaves the list as it is.
		if (requestCode == REQUEST_CODE_ADD) {
			if (resultCode == RESULT_OK) {
				onRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Resetting to 1 before getData makes its curPage parameter request the first page.
			currentPage = 1;// 刷新时重置分页
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Called straight after starting the asynchronous request, so the pull header closes at
		// once; getData's callbacks close it again when the reply arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// More pages exist only while totalPage exceeds currentPage, e.g. totalPage 3 and
			// currentPage 1 advances to page 2, while totalPage 3 and currentPage 3 only shows the
			// no-more-data toast.
			if (totalPage > currentPage) {
				currentPage++;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Like onRefresh, the footer is closed right away whatever the branch; getMoreData's
		// callbacks close it again later.
		listView.stopLoadMore();
	}

	/**
	 * Binds each OrganStudentBean to a row of people_employee_list_item_, reading from the list
	 * shared with the activity so that notifyDataSetChanged picks up every change.
	 */
	class StudentAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganStudentBean> list;

		class ViewHolder {
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView index;
			public TextView idno;
			public TextView name;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView job;

		}

		public StudentAdapter(Context context, List<OrganStudentBean> list) {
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
			// Every row reports id 0, so row ids cannot tell items apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are looked up once per inflated row and cached in the tag; recycled rows reuse
			// the holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_employee_list_item_, parent, false);
				holder = new ViewHolder();
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) convertView.findViewById(R.id.tvRoleName);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.tvCollegeCount);
				holder.job = (TextView) convertView.findViewById(R.id.item_job);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrganStudentBean bean = list.get(position);
			// The shown index is 1-based, so position 0 displays "1".
			holder.index.setText((position + 1) + "");
			holder.idno.setText(bean.getStudentNo());
			holder.name.setText(bean.getName());
			// Every optional badge is set to VISIBLE or GONE explicitly, because a recycled row
			// may still carry the previous student's state.
			if (bean.isAdmin()) {
				holder.admin.setVisibility(View.VISIBLE);
			} else {
				holder.admin.setVisibility(View.GONE);
			}

			if (bean.getImageUrl() == null || "".equals(bean.getImageUrl())) {
				holder.portrait.setVisibility(View.GONE);
			} else {
				holder.portrait.setVisibility(View.VISIBLE);
			}

			if (!bean.isOfficial()) {
				holder.notofficial.setVisibility(View.VISIBLE);
			} else {
				holder.notofficial.setVisibility(View.GONE);
			}

			if (bean.getUserId() == null || "".equals(bean.getUserId())) {
				holder.taixueuser.setVisibility(View.GONE);
			} else {
				holder.taixueuser.setVisibility(View.VISIBLE);
			}

			// Only the exact value "1" selects the first label; null or any other value shows the
			// second.
			if (bean.getSex() != null && "1".equals(bean.getSex())) {
				holder.sex.setText("女");
			} else {
				holder.sex.setText("男");
			}

			// A missing or empty birthday shows "-" instead of computing an age.
			if (bean.getBirthday() == null || "".equals(bean.getBirthday())) {
				holder.age.setText("-");
			} else {
				holder.age.setText(getAgeByBirthday(bean.getBirthday()) + "");
			}
			// The department cell is cleared when there is no organization, so a reused row never
			// keeps old text.
			if(bean.getOrganization() != null){
				holder.dep.setText(bean.getOrganization().getName());
			}else{
				holder.dep.setText("");
			}
			
			holder.job.setText(bean.getProgram());
			return convertView;
		}
	}
}
