/*
 * Shows a paged, pull-to-refresh list of repair records that the server returns for task name
 * "workerFinish" and the current worker, narrowed by optional start date, end date and premises
 * id. The host activity gets mHandler, and message 100 on it replaces the filters, stores them in
 * the fragment arguments and reloads from page 1. onResume reads the arguments again and reloads
 * once when the stored "repairChange3" flag is "true". Every load goes through getNotices, which
 * uses count as the next page number (or -1 after a short page) and uses requestSeq to drop
 * replies to page-1 loads that a newer one replaced. checkAdmin adds the swipe delete item only
 * when the server answers body 2, and a delete that succeeds reloads the list from page 1.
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

public class MyRepairFragment4 extends BaseFragment {

	private XSwipeMenuListView listView;
	/**
	 * Backing list for the adapter, created in initView and handed to it by reference, so every
	 * change here is followed by notifyDataSetChanged.
	 */
	private List<Repair> data;
	private SchoolRepairWorkAdapter adapter;
	/**
	 * Next page to request: 1 means start over (getNotices then clears the list), -1 means the
	 * last page was reached and further loads only show a toast.
	 */
	private int count = 1;
	/**
	 * Set once in onCreate from the permission check and read when the swipe delete item is
	 * tapped.
	 */
	private boolean isDeleteValidate;
	/**
	 * Filter values; when a key is missing from the arguments, getString gives null, which
	 * TextUtils.isEmpty treats like "", so the query parameter is left out.
	 */
	private String startTime="";
	private String endTime = "";


	private String premisesId = "";
	// Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
	private int requestSeq = 0;
	MyRepairActivity mActivity;
	/**
	 * Only message 100 is handled; it must carry a bundle with the keys start, end and premisesId.
	 * Copying them into the arguments matters because onResume overwrites the fields from the
	 * arguments.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				startTime = msg.getData().getString("start");
				endTime = msg.getData().getString("end");
				premisesId = msg.getData().getString("premisesId");
				if (getArguments() != null) {
					getArguments().putString("start", startTime);
					getArguments().putString("end", endTime);
					getArguments().putString("premisesId", premisesId);
				}
				Log.i("Handler==startTime", startTime);
				Log.i("Handler==endTime", endTime);
				// Resetting to page 1 makes getNotices clear the list and invalidate replies still
				// pending for the old filters.
				count = 1;
				getNotices();
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sr_fragment, container, false);
		initView(view);
		// The host must be a MyRepairActivity, or this cast throws ClassCastException; it receives
		// the handler so it can push new filters.
		mActivity = (MyRepairActivity) getActivity();
		mActivity.setHandler(mHandler);
		if (getArguments() != null) {
			startTime = getArguments().getString("start");
			endTime = getArguments().getString("end");
			premisesId = getArguments().getString("premisesId");
			Log.i("startTime", startTime);
			Log.i("endTime", endTime);
		}
		count = 1;
		// The role check and the first page load are separate requests, so the swipe menu may
		// appear after the rows do.
		checkAdmin();
		getNotices();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Arguments are read again on every resume. The handler stores its filters in them, so
		// filters set through the handler are kept.
		if (getArguments() != null) {
			startTime = getArguments().getString("start");
			endTime = getArguments().getString("end");
			premisesId = getArguments().getString("premisesId");
			Log.i("startTime", startTime);
			Log.i("endTime", endTime);
		}
		// The flag is reset to "false" before reloading, so one change causes exactly one reload.
		String change = DbHelper.getData(getActivity(), "repair", "repairChange3");
		if(!TextUtils.isEmpty(change) && change.equals("true")){
			DbHelper.saveData(getActivity(), "repair", "repairChange3","false");
			count = 1;
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}
	}

	private void initView(View view) {
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) view.findViewById(R.id.swipe_list_view);
		adapter = new SchoolRepairWorkAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// getNotices also clears page 1 and notifies the list, so this only empties the
				// visible list a step earlier.
				count = 1;
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}
			
			@Override
			public void onLoadMore() {
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is fetched through the parent, so the position is resolved by whatever
				// adapter the list view actually holds.
				Repair repair = (Repair) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),SchoolRepairDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen gets the Repair as a Serializable extra under "item".
				bundle.putSerializable("item",repair);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1101);
			}
		});
		view.findViewById(R.id.search_layout).setVisibility(View.GONE);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Here the position indexes data directly; index 0 is the delete item, the only
				// item checkAdmin's creator adds.
				Repair item = data.get(position);
				switch (index) {
					case 0:
						if(isDeleteValidate) {
							// delete
							deleteReceiveById(item.getId(),position);
						}else{
							showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
						}
						break;
				}
			}
		});
	}

	private void checkAdmin() {
		// Without both a token id and a user id no request is sent, so the menu creator is never
		// set and rows cannot be swiped to delete.
		if (AppConstants.TOKENINFO != null
				&& !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
				&& AppConstants.USERINFO != null
				&& !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
			RequestParams params = HttpTools.getRequestParams();// 创建参数对象
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						if (object.optInt("code") == 200) {
							// The delete item is installed only when code is 200 and body equals
							// 2; any other body leaves rows without a menu.
							if(object.optInt("body")==2){

								SwipeMenuCreator creator = new SwipeMenuCreator() {

									@Override
									public void create(SwipeMenu menu) {
										// create "delete" item
										SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
										// set item background
										openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
										// set item width
										openItem.setWidth(dp2px(90));
										// set item title
										openItem.setTitle("删除");
										// set item title fontsize
										openItem.setTitleSize(18);
										// set item title color
										openItem.setTitleColor(Color.WHITE);
										// add to menu
										menu.addMenuItem(openItem);
									}
								};

								// The creator is set when the reply arrives, so rows drawn after
								// that get the delete item.
								listView.setMenuCreator(creator);
							}
						}else {
							showCustomToast("获取用户身份失败，错误码：" + object.optInt("code") +"，错误信息：" + object.optString("exceptionDescription"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("获取用户身份失败：" +e +"," + s);
				}
			});
		}
	}

	private void deleteReceiveById(final String repairId, final int position) {
		// An empty id shows a toast and sends no request.
		if (!TextUtils.isEmpty(repairId)) {
			showProcess();
			String url = Config.DELETE_REPAIR;
			RequestParams params= HttpTools.getRequestParams();//创建参数对象
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("repairId", repairId);
			// The DELETE request carries its values as query parameters: user id, college id,
			// token id and repair id.
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException exception, String msg) {
							showCustomToast("数据异常，请稍后重试.");
							stopProcess();
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String res = responseInfo.result.toString();
								Logs.log("dogetMySendNotes**************************" + res);
								JSONObject job = new JSONObject(res);

								// A reply with no "code" field shows no toast and only hides the
								// progress indicator.
								if(job.has("code")){
									if(job.optInt("code") ==200 ){
										// The row with this id is looked up in the current
										// list. After the row is removed, the list is reloaded
										// from page 1.
										for (int i = 0; i < data.size(); i++) {
											if (repairId.equals(data.get(i).getId())) {
												data.remove(i);
												break;
											}
										}
										adapter.notifyDataSetChanged();
										stopProcess();
										// Reloading from page 1 rather than keeping count avoids
										// asking for a page whose boundaries moved after the
										// removal.
										noticeDelete();
										count = 1;
										getNotices();
									}else{
										showCustomToast(job.optInt("code")+" "+job.optString("message"));
										stopProcess();
									}
								}
								stopProcess();

							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}
					});
		} else {
			showCustomToast("id不能为空");
		}

	}
	private void getNotices() {
		// Once the last page was seen, a load-more only stops the list indicators and sends
		// nothing.
		if(count==-1){
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// Only page-1 loads raise requestSeq, so a refresh or filter change during a pending load
		// makes that older reply be dropped; page loads after the first do not invalidate each
		// other.
		if(count ==1){
			requestSeq++;
			data.clear();
			adapter.notifyDataSetChanged();
		}
		final int seq = requestSeq;
		showProcess();
		RequestParams params = HttpTools.getRequestParams(); // 创建参数对象
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId()); // 用户id
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName", "workerFinish");
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startDate", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endDate", endTime);
		}
		if (!TextUtils.isEmpty(premisesId)) {
			params.addQueryStringParameter("premisesId", premisesId);
		}
		// pageNum is the current count, so the first request asks for page 1 and each full page
		// moves it up by one.
		params.addQueryStringParameter("pageNum", count + "");
		params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());
		Logs.log(params);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// A stale reply returns before touching the progress indicator, leaving it
						// to the newer request.
						if (seq != requestSeq) {
							return;
						}
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						if (seq != requestSeq) {
							return;
						}
						try {
							String res = responseInfo.result.toString();
							Logs.log("我的维修   待完工**************************" + res);
							JSONObject job = new JSONObject(res);
							if (job.has("code") && job.optInt("code") == 200) {

								if (job.has("body")) {
									JSONObject jobody = job.getJSONObject("body");
									RepairListCountVo vo = JSONBuilder.getBuilder().jsonToObject(jobody.toString(),
											RepairListCountVo.class);
									if (vo != null) {
										// Pages hold at most 20 rows. With 45 rows, replies of 20,
										// 20 and 5 move count from 1 to 2, 3, then -1; with
										// exactly 40 rows, a third request returns 0 rows before
										// count becomes -1.
										if(vo.getRepairList().size() <20){
											count =-1;
										}else{
											count ++;
										}
										// 广播通知更新报修数量
										Intent intent = new Intent();
										intent.setAction(MyRepairActivity.UPDATE_MY_REPAIR_COUNT);
										intent.putExtra("obj", vo);
										if (getActivity() != null) {
											getActivity().sendBroadcast(intent);
										}

										data.addAll(vo.getRepairList());
										adapter.notifyDataSetChanged();
									}
								}else{
									// A 200 reply without a body only shows a toast; count stays
									// unchanged.
									showCustomToast("没有更多数据了");
								}

							}else
							if(job.has("code") && job.has("message")){
								showCustomToast(job.optInt("code")+" : "+job.optString("message"));
							}else{
								showCustomToast("发送失败，稍后请重试");
							}
							// The progress and list indicators are stopped on every path that
							// parses the reply, including the parse-error path below.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}

					}
				});

	}
	/**
	 * Both are stopped because the same loader serves pull-to-refresh and load-more, and the
	 * caller does not know which gesture started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
}
