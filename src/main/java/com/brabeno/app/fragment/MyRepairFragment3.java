/*
 * Shows a paged list of repair orders for the logged-in worker, fetched with the task name
 * workerOnsiteCheckin and optional start date, end date and premises filters. The filters come
 * from the fragment arguments or from a what-100 message to mHandler, and each change restarts
 * paging at page 1 through getNoties. The refresh, load-more, resume, handler and delete paths
 * share the count page cursor and the requestSeq counter. Because of that counter, only replies to
 * the newest page-1 sequence change the list. A swipe delete button is added only when the admin
 * check returns type 2, and a delete also needs the permission read in onCreate.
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

public class MyRepairFragment3 extends BaseFragment {

	private XSwipeMenuListView listView;
	private SchoolRepairWorkAdapter adapter;
	private List<Repair> data;
	/**
	 * Next page number to request. It starts at 1 and becomes -1 once a short page arrives, after
	 * which getNoties sends nothing.
	 */
	private int count = 1;
	
	/**
	 * Set once in onCreate and checked when the delete button is tapped, separately from whether
	 * checkAdmin showed the button.
	 */
	private boolean isDeleteValidate;
	
	MyRepairActivity mActivity;
	
	/**
	 * These values are sent only when non-empty. A key missing from the bundle makes them null,
	 * which TextUtils.isEmpty also treats as no filter.
	 */
	private String startTime = "";
	private String endTime = "";
	private String premisesId = "";
	// Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
	private int requestSeq = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}
	
	public MyRepairFragment3(){}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sr_fragment, container, false);	
		initView(view);		
		// The cast requires the host to be MyRepairActivity. The activity is given mHandler so it
		// can post filter changes.
		mActivity = (MyRepairActivity)getActivity();
		mActivity.setHandler(mHandler);
		Bundle bundle = getArguments();
		if (bundle != null) {
			startTime = bundle.getString("start");
			endTime = bundle.getString("end");
			premisesId = bundle.getString("premisesId");
			Log.i("startTime",String.valueOf(startTime));
			Log.i("endTime",String.valueOf(endTime));
		}
		// count is reset because the fragment object and its fields can outlive its view.
		count = 1;
		checkAdmin();
		getNoties();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The arguments are reread here because mHandler writes new filters back into them, so a
		// resume keeps the latest filter.
		Bundle bundle = getArguments();
		if (bundle != null) {
			startTime = bundle.getString("start");
			endTime = bundle.getString("end");
			premisesId = bundle.getString("premisesId");
			Log.i("startTime",String.valueOf(startTime));
			Log.i("endTime",String.valueOf(endTime));
		}
		// A stored "true" under repairChange3 asks for one reload. It is set back to "false"
		// first, so later resumes do not reload again.
		String isUpdate = DbHelper.getData(getActivity(), "repair", "repairChange3");
		if (!TextUtils.isEmpty(isUpdate) && isUpdate.equals("true")) {
			DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");
			count = 1;
			data.clear();;
			adapter.notifyDataSetChanged();
			getNoties();
		}
	}
	
	/**
	 * Only what 100 is handled: it copies the three filters from the message, stores them in the
	 * arguments and reloads. Other messages are ignored.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				startTime = msg.getData().getString("start");
				endTime = msg.getData().getString("end");
				premisesId = msg.getData().getString("premisesId");
				Bundle args = getArguments();
				if (args != null) {
					args.putString("start", startTime);
					args.putString("end", endTime);
					args.putString("premisesId", premisesId);
				}
				Log.i("Handler==startTime",String.valueOf(startTime));
				Log.i("Handler==endTime",String.valueOf(endTime));
				// With count at 1, getNoties bumps requestSeq and clears data, so a reply still in
				// flight for the old filter is dropped.
				count = 1;
				getNoties();
			}
		}
	};
	
	/**
	 * 初始化控件
	 * @param view 用于查找控件的根布局
	 * */
	private void initView(View view) {
		// data is the adapter's backing list. Later code changes it in place and calls
		// notifyDataSetChanged instead of replacing it, so the adapter keeps seeing the same list.
		data = new ArrayList<Repair>();
		listView = (XSwipeMenuListView) view.findViewById(R.id.sr_list_layout);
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
				getNoties();
				
			}
			
			@Override
			public void onLoadMore() {
				// This uses the current count. When count is -1, getNoties only shows the
				// no-more-data toast and stops the footer animation.
				getNoties();
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Repair notice = (Repair) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", notice);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1101);
			}
		});
		
		view.findViewById(R.id.search_layout).setVisibility(View.GONE);
		
		//设置“选中某个菜单后的监听器”
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			/*
			 * position：所选择的item对应的索引
			 * menu：对应mMenuCreator中的create(SwipeMenu menu)中的参数menu
			 * index：item中的哪个按钮触发了该事件
			 */
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes data directly. Only button index 0 is acted on, which is the
				// single delete button the creator adds.
				Repair fwr = data.get(position);
				switch (index){
				//对应mMenuCreator中的create(SwipeMenu menu)中首次添加的按钮
				case 0:
					if (isDeleteValidate) {
						deleteReceiveById(fwr.getId(), position);
					}else {
						showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
					}
					break;
				}
				
			}
		});
		
	}
	/**
	 * 判断是否是管理员
	 * */
	private void checkAdmin() {
		// Without a token id or user id no request is sent, so no menu creator is ever set on the
		// list.
		if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) 
				|| AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					
					if (object.optInt("code") == 200) {
						int type = object.optInt("body");
						// 仅身份类型为2时显示删除菜单
						if (type == 2) {
							SwipeMenuCreator creator = new SwipeMenuCreator() {
								
								@Override
								public void create(SwipeMenu menu) {
									//创建一个菜单按钮
									SwipeMenuItem item = new SwipeMenuItem(getActivity().getApplicationContext());
									//设置菜单按钮背景色
									item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
									//设置菜单按钮宽度
									item.setWidth(dp2px(90));
									//设置标题（按钮的名称）
									item.setTitle("删除");
									//设置标题字体大小
									item.setTitleSize(18);
									//设置标题颜色
									item.setTitleColor(Color.WHITE);
									//将该菜单按钮添加到“侧滑菜单”对象中
									menu.addMenuItem(item);
									
								}
							};
							
							//为listview设置创建的菜单
							listView.setMenuCreator(creator);
						}
					}else {
						// Any code other than 200 shows the code and exceptionDescription, and the
						// menu creator stays unset.
						showCustomToast("获取用户身份失败，错误码："+object.optInt("code")+"，错误信息："+object.optString("exceptionDescription"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("获取用户身份失败："+e+","+s);
			}
		});
	}
	/**
	 * 删除
	 * */
	private void deleteReceiveById(final String repairId, final int position) {
		// An empty id stops here, before the progress indicator is shown.
		if (TextUtils.isEmpty(repairId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = Config.DELETE_REPAIR;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("repairId", repairId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// The callback is typed Object, so the result is turned into a string before
					// parsing.
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("code")) {
						if (jsonObject.optInt("code") == 200) {
							// The row with this id is removed at once so the list updates
							// immediately. The reload from page 1 below then replaces the whole
							// list.
							for (int i = 0; i < data.size(); i++) {
								if (repairId.equals(data.get(i).getId())) {
									data.remove(i);
									break;
								}
							}
							adapter.notifyDataSetChanged();
							stopProcess();
							// The reload from page 1 bumps requestSeq, so a load-more reply in
							// flight during the delete is discarded.
							noticeDelete();
							count = 1;
							getNoties();
						}else {
							showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
	}
	/**
	 * 分页获取待签到的维修列表
	 * */
	private void getNoties() {
		// A count of -1 means the last page is already loaded, so no request is sent.
		if (count == -1) {
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// Page 1 starts a new sequence and empties the list. Example: a page-3 load-more is in
		// flight when the user refreshes, requestSeq goes from 4 to 5, and the page-3 reply, which
		// carries seq 4, returns without touching data.
		if (count == 1) {
			requestSeq++;
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Captured for each request. The callbacks compare it with the field at reply time.
		final int seq = requestSeq;
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName", "workerOnsiteCheckin");
		if (!TextUtils.isEmpty(startTime)) params.addQueryStringParameter("startDate", startTime);
		if (!TextUtils.isEmpty(endTime)) params.addQueryStringParameter("endDate", endTime);
		if (!TextUtils.isEmpty(premisesId)) params.addQueryStringParameter("premisesId", premisesId);
		// pageNum is the 1-based count. It is never -1 here because of the early return above.
		params.addQueryStringParameter("pageNum",""+count);
        params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());
        
		Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException e, String s) {
				// A stale failure returns without stopping the spinner or footer and leaves that
				// to the newer request's callbacks.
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
					String result = responseInfo.result.toString();
					Logs.log("我的维修  待签到**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
						if (jsonObject.has("body")) {
							JSONObject json = jsonObject.getJSONObject("body");
							RepairListCountVo obj = JSONBuilder.getBuilder().jsonToObject(json.toString(), RepairListCountVo.class);
							if (obj != null) {
								// A page with fewer than 20 rows counts as the last. With pages of
								// 20, 20 and 7 rows, count goes 1, 2, 3, then -1, and the next
								// load-more sends nothing.
								if (obj.getRepairList().size() < 20) {
									count = -1;
								}else {
									count += 1;
								}
								// The whole count object is broadcast under
								// UPDATE_MY_REPAIR_COUNT. getActivity is null once the fragment is
								// detached, and then only the broadcast is skipped.
								Intent intent = new Intent();
								intent.setAction(MyRepairActivity.UPDATE_MY_REPAIR_COUNT);
								intent.putExtra("obj", obj);
								if (getActivity() != null) {
									getActivity().sendBroadcast(intent);
								}
								// Rows are appended, so page n follows page n-1 in the list.
								data.addAll(obj.getRepairList());
								adapter.notifyDataSetChanged();
							}
						}else {
							showCustomToast("没有更多数据了");
						}
					}else if (jsonObject.has("code") && jsonObject.has("message")) {
						showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
					}else {
						showCustomToast("发送失败，稍后请重试");
					}
					// The spinner and the footer are stopped for every parsed reply, whether or
					// not rows were added.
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
	 * 结束listView加载更多动画
	 * */
	private void stopListViewLoadMore() {
		// Both are stopped because this one method ends both a pull-to-refresh and a load-more.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
}
