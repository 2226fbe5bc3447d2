/*
 * Shows the repair records of the user in AppConstants.TOKENINFO, for the fixed task
 * "workerPartsUpload", as a paged pull-to-refresh list. The list can be filtered by an optional
 * start date, end date and premises id. Filters come from the fragment arguments and are replaced
 * when the host activity sends message 100 to mHandler. getNotices is the one loader for the first
 * load, refresh, load-more and the reload after a delete, and it shares count, data and requestSeq
 * with the listeners and callbacks. checkAdmin adds a swipe delete item only for admin users, and
 * the delete itself also needs a permission read in onCreate.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.MyRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairWorkAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRepairFragment5 extends BaseFragment{
	/**
	 * The adapter holds this same list, so it is changed in place and every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<Repair> data;
	private XSwipeMenuListView listView;
	private SchoolRepairWorkAdapter adapter;
	
	/**
	 * 当前的页数 -1为没有加载更多了。
	 */
	private int count = 1;
	private boolean isDeleteValidate;//删除报修的权限
	
	/**
	 * These filters may be null, because bundle.getString returns null for a missing key.
	 * getNotices leaves out any filter that is null or empty.
	 */
	private String startTime = "";
	private String endTime = "";
	private String premisesId = "";
	// Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
	private int requestSeq = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The permission is read once per fragment creation and checked when a menu item is
		// clicked, not when the menu is built.
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	};
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sr_fragment, container,false);
		
		initView(view);
		// The host must be a MyRepairActivity or this cast fails. The activity receives mHandler
		// so it can push new filters.
		mActivity = (MyRepairActivity) getActivity();
		mActivity.setHandler(mHandler);
		
		Bundle bundle = getArguments();
		if(bundle!=null){
			startTime = bundle.getString("start");
			endTime = bundle.getString("end");
			premisesId = bundle.getString("premisesId");
			
			Log.i("startTime",startTime);
			Log.i("endTime",endTime);
		}
		
		count = 1;

		// The admin check runs alongside the first page load, so the swipe menu may be installed
		// after the list is already shown.
		checkAdmin();
		getNotices();

		return view;
	}
	
	MyRepairActivity mActivity;
	
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 100 carries the start, end and premisesId keys. They are copied into the
			// arguments so that onResume, which reads the arguments again, does not bring back the
			// old filters.
			if(msg.what==100){
				startTime = msg.getData().getString("start");
				endTime = msg.getData().getString("end");
				premisesId = msg.getData().getString("premisesId");
				Bundle args = getArguments();
				if(args!=null){
					args.putAll(msg.getData());
				}
				Log.i("Handler==startTime",startTime);
				Log.i("Handler==endTime",endTime);
				// Resetting to page 1 makes getNotices raise requestSeq, so any reply still on its
				// way for the old filters is dropped.
				count = 1;
				getNotices();
			}
		};
	};
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Arguments are read again on every resume. The handler writes new filters into the
		// arguments, so they hold the latest filters.
		Bundle bundle = getArguments();
		if(bundle!=null){
			startTime = bundle.getString("start");
			endTime = bundle.getString("end");
			premisesId = bundle.getString("premisesId");
			
			Log.i("startTime",startTime);
			Log.i("endTime",endTime);
		}
		
		// A "true" value under this key in the "repair" store marks the list as out of date. It is
		// set back to "false" first, so each change triggers one reload. Example: on first display
		// onCreateView has already sent page 1 with requestSeq 1; this call raises it to 2 and the
		// first reply is ignored.
		String mark = "repairChange3";
		String flag = DbHelper.getData(getActivity(), "repair", mark);
		if(!TextUtils.isEmpty(flag)&&flag.equals("true")){
			DbHelper.saveData(getActivity(), "repair", mark, "false");
			count = 1;
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}
	}
	
	private void initView(View view){
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) view.findViewById(R.id.sr_listview);
		adapter = new SchoolRepairWorkAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}
			
			@Override
			public void onLoadMore() {
				// Load-more sends whatever page count holds. When count is -1, getNotices only
				// shows a toast and closes the footer.
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Here adapter is the AdapterView parameter, which hides the field of the same
				// name, so the item is looked up through the list view.
				Repair item = (Repair) adapter.getItemAtPosition(position);
				
				Intent intent = new Intent(getActivity(),SchoolRepairDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				intent.putExtras(bundle);
				// The detail screen is opened with request code 1101.
				startActivityForResult(intent,1101);
			}
		});
		// The search bar in the shared layout is hidden; filters reach this list only through
		// arguments or the handler.
		view.findViewById(R.id.search_layout).setVisibility(View.GONE);
		
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The menu position is used directly as an index into data.
				Repair item = data.get(position);
				switch (index) {
				case 0:// 删除
					// The swipe menu exists only for admins (see checkAdmin), yet the delete also
					// needs the permission read in onCreate.
					if (isDeleteValidate) {
						deleteReceiveById(item.getId(), position);
					}else{
						showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
					}
					
					break;
				}
			}
		});
		
	}
	
	private void checkAdmin(){
		// Without a token id and a user id, no request is made and the list gets no swipe menu.
		if(AppConstants.TOKENINFO!=null&&!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())){
			if(AppConstants.USERINFO!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getId())){
				RequestParams params = HttpTools.getRequestParams();
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
				HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo){
						try {
							JSONObject jsonObj = new JSONObject(responseInfo.result);
							int code = jsonObj.optInt("code");
							if(code==200){
								int userType = jsonObj.optInt("body");
								// Any body value other than 2 leaves the list without a menu
								// creator, so rows cannot be swiped.
								if(userType==2){//管理员
									SwipeMenuCreator creator = new SwipeMenuCreator() {

										@Override
										public void create(SwipeMenu menu) {
											// create "delete" item
											SwipeMenuItem deleteItem = new SwipeMenuItem(
													getActivity()
															.getApplicationContext());
											// set item background
											deleteItem.setBackground(new ColorDrawable(Color
													.parseColor("#f84f46")));
											// set item width
											deleteItem.setWidth(dp2px(90));
											deleteItem.setTitle("删除");
											deleteItem.setTitleSize(18);
											deleteItem.setTitleColor(Color.WHITE);
											// add to menu
											menu.addMenuItem(deleteItem);
										}
									};
									listView.setMenuCreator(creator);
								}
							}else{
								showCustomToast("获取用户身份失败，错误码："+code+"，错误信息："+jsonObj.optString("exceptionDescription"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						showCustomToast("获取用户身份失败："+e+","+msg);
					}
				});
			}
		}
	}
	
	/**
	 * 根据 id 删除指定报修
	 */
	private void deleteReceiveById(final String id, final int position) {
		// An empty id is turned away before showProcess, so there is no progress dialog to close.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
				
		showProcess();
		String url = Config.DELETE_REPAIR;
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId", id);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
				params, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"
									+ json);
							JSONObject jsonObject = new JSONObject(json);

							if (jsonObject.has("code")) {
								if (jsonObject.optInt("code") == 200) {
									// 删除 数据
									for (int i = 0; i < data.size(); i++) {
										if (id.equals(data.get(i).getId())) {
											data.remove(i);
											break;
										}
									}
									adapter.notifyDataSetChanged();
									stopProcess();
									
									noticeDelete();
									// The list then reloads from page 1, which clears it and
									// replaces the local removal with the server's list.
									count = 1;
									getNotices();
								} else {
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
									stopProcess();
								}
							}

							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}
	
	/**
	 * 获取 我的维修待上报数据
	 */
	private void getNotices(){
		
		// -1 is the end-of-data marker set in onSuccess when a short page arrives.
		if(count==-1){
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// A page-1 request starts a new generation: older replies no longer match requestSeq, and
		// the list is emptied before new rows arrive.
		if(count==1){
			requestSeq++;
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Each callback compares this captured value with the field to tell whether it still
		// belongs to the latest page-1 generation.
		final int seq = requestSeq;
		
		showProcess();
		RequestParams param = HttpTools.getRequestParams();

		param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		param.addQueryStringParameter("taskName", "workerPartsUpload");	
		
		if(!TextUtils.isEmpty(startTime)){
			param.addQueryStringParameter("startDate", startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			param.addQueryStringParameter("endDate", endTime);
		}
		if(!TextUtils.isEmpty(premisesId)){
			param.addQueryStringParameter("premisesId", premisesId);
		}
		// Pages are numbered from 1 and taken straight from count.
		param.addQueryStringParameter("pageNum", count + "");
				
		param.addQueryStringParameter("workerUserId",
				AppConstants.TOKENINFO.getUserId());

		Logs.log(param);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,Config.GET_MY_ACCEPT_REPAIR,param,
		new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// A stale reply returns without touching the progress dialog or the list
						// spinners; the newer request closes them.
						if (seq != requestSeq) {
							return;
						}
						try {
							String json = responseInfo.result.toString();
							Logs.log("我的维修    待上报**************************" + json);
							JSONObject jsonObject = new JSONObject(json);

							if (jsonObject.has("code")&& jsonObject.optInt("code") == 200) {
								
								if (jsonObject.has("body")) {
									JSONObject jsonBody = jsonObject.getJSONObject("body");
									RepairListCountVo bean = JSONBuilder.getBuilder().jsonToObject(jsonBody.toString(), RepairListCountVo.class);
									
									if (bean == null) {
										
									} else {
										// Pages hold 20 rows, so a shorter page is the last one.
										// Example: 20 rows makes count 2; 7 rows on the next page
										// make it -1. A final page of exactly 20 rows moves count
										// on, and the next load returns fewer rows, which then
										// sets -1.
										if (bean.getRepairList().size() < 20) {
											count = -1;
										} else {
											count++;
										}
										
										// The whole result, counts included, is broadcast to
										// MyRepairActivity as extra "obj". The broadcast is
										// skipped if the fragment is already detached.
										Intent intent = new Intent();
										intent.setAction(MyRepairActivity.UPDATE_MY_REPAIR_COUNT);
										intent.putExtra("obj", bean);
										if (getActivity() != null) {
											getActivity().sendBroadcast(intent);
										}
										
										// Rows are appended, because a page-1 request has already
										// cleared the list.
										data.addAll(bean.getRepairList());
										adapter
												.notifyDataSetChanged();

									}
								} else {
									showCustomToast("没有更多数据了");
									
								}
							} else if (jsonObject.has("code")
									&& jsonObject.has("message")) {

								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Every parsed reply, success or error, closes the progress dialog and
							// both the refresh and load-more spinners.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {

							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A failure for an older generation is ignored, just like a stale success.
						if (seq != requestSeq) {
							return;
						}
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}
				});
	}
	
	/**
	 * Both are stopped because getNotices serves pull-to-refresh and load-more alike, and callers
	 * don't track which one started the request.
	 */
	private void stopListViewLoadMore(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
}
