/*
 * Shows a paged, pull-to-refresh list of school repair requests for the current officer's response
 * task, fetched 20 per page and filtered by optional start date, end date and premises. Filters
 * come first from the fragment arguments in onCreateView and later from the host activity through
 * mHandler; both reset paging and reload page 1. Each page reply is broadcast as a whole and its
 * rows are appended to the shared data list behind the adapter. A swipe delete menu is installed
 * only when the admin check returns body 2, and each delete tap also needs the permission read in
 * onCreate.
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
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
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

public class MyAcceptSchoolRepairFragment2 extends BaseFragment {
	private XSwipeMenuListView listView;
	private SchoolRepairWorkAdapter adapter;
	/**
	 * The list handed to the adapter at construction; the code only mutates this instance and
	 * calls notifyDataSetChanged after every change.
	 */
	private List<Repair> data;
	/**
	 * Set once in onCreate from the delete permission and checked on every delete tap in the swipe
	 * menu.
	 */
	private boolean isDeleteValidate;
    /**
     * Cast in onCreateView, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    MyAcceptSchoolRepairActivity mActivity;
	// 当前页码，-1 表示没有更多数据
	private int count = 1;
	/**
	 * Empty strings mean no filter: getNotices adds each one as a query parameter only when it is
	 * non-empty.
	 */
	private String startTime = "",endTime = "",premisesId = "";
	// Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
	private int requestSeq = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
	}

	/**
	 * The host activity receives this handler in onCreateView. A message with what 100 carries
	 * start, end and premisesId in its data bundle; any other what is ignored. Resetting count to
	 * 1 makes getNotices bump requestSeq and clear the list before fetching the filtered first
	 * page.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 100){
				startTime = msg.getData().getString("start");
				endTime = msg.getData().getString("end");
                premisesId=msg.getData().getString("premisesId");
				Log.i("Handler==startTime",String.valueOf(startTime));
				Log.i("Handler==endTime",String.valueOf(endTime));
				count=1;
				getNotices();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sr_fragment,container,false);
		initView(v);
        mActivity=(MyAcceptSchoolRepairActivity)getActivity();
        mActivity.setHandler(mHandler);
		// Missing keys give null, which TextUtils.isEmpty in getNotices treats the same as an
		// empty filter.
		Bundle args = getArguments();
		if (args != null){
			startTime = args.getString("start");
			endTime = args.getString("end");
            premisesId=args.getString("premisesId");
			Log.i("startTime",startTime);
			Log.i("endTime",endTime);
		}
		count = 1;
		// The admin check is asynchronous, so the swipe menu can be installed after the first page
		// is already showing.
		checkAdmin();
		// This first-page load already shows any earlier change, so the flag is reset here.
		DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
		getNotices();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the stored repairChange2 value is "true", it is reset to "false" before reloading,
		// so each such mark causes one page-1 reload.
		String isChange = DbHelper.getData(getActivity(),"repair","repairChange2");
		if (!TextUtils.isEmpty(isChange) && isChange.equals("true")){
			DbHelper.saveData(getActivity(),"repair","repairChange2","false");
			count = 1;
			data.clear();
			adapter.notifyDataSetChanged();
			getNotices();
		}
	}

	private void initView(View v) {
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) v.findViewById(R.id.listView);
		// 创建adapter
		adapter = new SchoolRepairWorkAdapter(getActivity(), data);
		listView.setAdapter(adapter);

		// Pull-down runs onRefresh and restarts from page 1. Pull-up runs onLoadMore, which
		// fetches the page held in count, or only reports that there is no more data when count is
		// -1.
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
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				// 报修详情
				Repair rale = (Repair) adapterView.getItemAtPosition(i);
					// The clicked Repair is passed to the detail screen as a Serializable under
					// "item", with request code 1101.
					Intent intent = new Intent(getActivity(),
							SchoolRepairDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", rale);
					intent.putExtras(bundle);
					startActivityForResult(intent,1101);
			}
		});
		//侧滑删除
			listView.setOnMenuItemClickListener(new XSwipeMenuListView
					.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// The menu position indexes data directly. Index 0 is the only menu item, the
					// delete button added in checkAdmin; any other index does nothing.
					Repair repair = data.get(position);
					switch (index) {
						case 0:
							if (isDeleteValidate) {
								deleteReceiveById(repair.getId(),position);
							}else{
								showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
							}
							break;
					}
				}
			});
	}

	private void checkAdmin(){
		// Without a token id and a user id no request is sent and no menu creator is set, so rows
		// get no delete button.
		if (AppConstants.TOKENINFO==null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) || AppConstants.USERINFO==null || TextUtils.isEmpty(AppConstants.USERINFO.getId())){
			// 当前无用户，不做处理
		}else{
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					Config.CHECK_ADMIN, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								if (json.optInt("code") == 200){
									// Only code 200 with body 2 installs the delete menu. Code 200
									// with any other body sets nothing, and any other code shows
									// the code and exceptionDescription.
									if (json.optInt("body") == 2){
										// create the swipe menu
										SwipeMenuCreator creator = new SwipeMenuCreator() {

											@Override
											public void create(SwipeMenu menu) {
												// create "delete" item
												SwipeMenuItem deleteNoteItem = new SwipeMenuItem(
														getActivity().getApplicationContext());
												// set item background
												deleteNoteItem.setBackground(new ColorDrawable(Color.parseColor(
														"#f84f46")));
												// set item width
												deleteNoteItem.setWidth(dp2px(90));
												// set item title
												deleteNoteItem.setTitle("删除");
												// set item title fontsize
												deleteNoteItem.setTitleSize(18);
												// set item title font color
												deleteNoteItem.setTitleColor(Color.WHITE);
												// add to menu
												menu.addMenuItem(deleteNoteItem);
											}
										};
										listView.setMenuCreator(creator);
									}
								}else{
									showCustomToast("获取用户身份失败，错误码：" +json.optInt("code")+"，错误信息："+json.optString("exceptionDescription"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							showCustomToast("获取用户身份失败："+e +","+s);
						}

					});
		}
	}


	/**
	 * 删除报修记录
	 */
	private void deleteReceiveById(final String id, final int position) {
		// An empty id returns before showProcess, so neither the list nor the progress state
		// changes.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String url = Config.DELETE_REPAIR;
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);
		// Sent as an HTTP DELETE with every value as a query parameter, including the repair id.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************" + result);
							JSONObject json = new JSONObject(result);
							// A reply with no code field skips both branches and only reaches the
							// final stopProcess, leaving the list unchanged.
							if (json.has("code")) {
								if (json.optInt("code") == 200) {
									// The row with this id is removed locally for immediate feedback,
									// then the list is reloaded from page 1 so the remaining paging
									// matches the server.
									for (int i = 0; i < data.size(); i++) {
										if (id.equals(data.get(i).getId())) {
											data.remove(i);
											break;
										}
									}
									adapter.notifyDataSetChanged();
									stopProcess();
									noticeDelete();
									count = 1;
									getNotices();

								} else {
									showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
					public void onFailure(
							HttpException e, String s) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}

	/**
	 * 获取我受理的待响应报修列表
	 */
	private void getNotices() {
		// count is -1 after a page shorter than 20 rows. Further load-more calls then show a toast
		// and stop the list's loading indicators without sending a request.
		if(count == -1){
			showCustomToast("没有更多数据了");
			stopListViewLoadMore();
			return;
		}
		// A page-1 request starts a new generation. Bumping requestSeq and clearing the list means
		// replies to older requests carry a seq that no longer matches, so they are dropped
		// instead of being appended to the fresh list.
		if(count == 1){
			requestSeq++;
			data.clear();
			adapter.notifyDataSetChanged();
		}
		final int seq = requestSeq;
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("taskName","officerResponse");
		if (!TextUtils.isEmpty(startTime))
			params.addQueryStringParameter("startDate",startTime);
		if (!TextUtils.isEmpty(endTime))
			params.addQueryStringParameter("endDate",endTime);
		if (!TextUtils.isEmpty(premisesId))
			params.addQueryStringParameter("premisesId",premisesId);
		// count advances only after a successful reply, so a page whose request failed is
		// requested again on the next load-more.
		params.addQueryStringParameter("pageNum", count+"");
		params.addQueryStringParameter("officerUserId",AppConstants.TOKENINFO.getUserId());
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// A stale reply returns here before it can touch count, data or the
						// loading indicators.
						if (seq != requestSeq) {
							return;
						}
						try {
							String result = responseInfo.result.toString();
							Logs.log("我的受理   待响应**************************" + result);
							JSONObject json = new JSONObject(result);
							if (json.has("code") && json.optInt("code") == 200) {
								if (json.has("body")) {
									RepairListCountVo vo = JSONBuilder.getBuilder().jsonToObject(json.getString("body"),
											RepairListCountVo.class);
									if (vo != null){
									// The page size is taken as 20. For example, 20 rows on page 3
									// set count to 4, while 7 rows, or an empty page, set it to -1
									// so the next load-more reports that there is no more data.
									if (vo.getRepairList().size() < 20) {
										count = -1;
									}else{
										count++;
									}
										// The whole result object is broadcast before its rows are
										// appended, and only while the fragment is still attached
										// to an activity.
										Intent intent = new Intent();
										intent.setAction(MyAcceptSchoolRepairActivity.UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
										intent.putExtra("obj",vo);
										if (getActivity() != null) {
											getActivity().sendBroadcast(intent);
										}
									data.addAll(vo.getRepairList());
									adapter.notifyDataSetChanged();
									}

								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								// A non-200 reply shows its code and message when both are
								// present, otherwise a generic retry message; in both cases the
								// list and count are left unchanged.
								if (json.has("code") && json.has("message")) {
									showCustomToast(json.optInt("code") + " : "
											+ json.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(
							HttpException e, String s) {
						// Stale failures are ignored as well, so an outdated error cannot stop the
						// indicators of the current request.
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
	 * Both indicators are stopped because the same callbacks end either a pull-to-refresh or a
	 * load-more, and nothing records which one started the request.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}


}
