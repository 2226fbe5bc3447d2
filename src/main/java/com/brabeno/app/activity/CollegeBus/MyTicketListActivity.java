/*
 * Shows the signed-in user's bus tickets for the current college as a paged list with
 * pull-to-refresh and pull-to-load-more. Both fetches send the token, user id, collegeId and a
 * page number to the same ticket-list endpoint. The first-page fetch replaces the contents of
 * mtList, and the load-more fetch appends to it. pageNum and totalPage are shared between the
 * listener callbacks: onLoadMore advances pageNum before requesting, and a failed request steps it
 * back. The adapter holds the same list object, so it redraws after notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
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

public class MyTicketListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	private XSwipeMenuListView listView;
	private TicketListAdapter adapter;
	/**
	 * The adapter keeps a reference to this exact list, so it must be changed in place with clear
	 * and addAll, never reassigned, or the screen keeps showing the old rows.
	 */
	private List<DrivingRecord> mtList = new ArrayList<DrivingRecord>();
	private int pageNum = 1;	//当前查询的页数
	/**
	 * Starting at 1 makes load-more refuse until a response reports more pages. For example, if
	 * the first page reports totalPage 3, load-more fetches page 2, then page 3, then only shows
	 * the no-more-data toast.
	 */
	private int totalPage = 1;		//总页数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ticket);
		initViews();

		// initViews must run first, because the response callback in getData uses adapter.
		getData();
	}

	private void initViews(){
		listView = (XSwipeMenuListView) findViewById(R.id.lv_my_ticket_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter=new TicketListAdapter(context, mtList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DrivingRecord ticket = (DrivingRecord) parent.getItemAtPosition(position);
				// Hands the tapped record to the detail screen under the extra key "dr".
				startActivity(new Intent(context, MyTicketDetailActivity.class).putExtra("dr", ticket));
			}
		});
	}

	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			// Always asks for page 1 whatever pageNum holds; onRefresh resets pageNum to 1 before
			// calling this, keeping the two in step.
			params.addQueryStringParameter("curPage", "1");

			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_MY_TICKET_LIST, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject resultObj = new JSONObject(result);
						// Only code 200 is treated as success; any other code is shown to the user
						// together with the server's message.
						if(resultObj.optInt("code") == 200) {
							JSONObject body = resultObj.getJSONObject("body");
							// optInt gives 0 when the field is absent, which makes later load-more
							// attempts report no more data.
							totalPage = body.optInt("totalPage");
							JSONArray list = body.getJSONArray("list");

							List<DrivingRecord> rsList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), DrivingRecord.class);
							stopProcess();
							// The list is cleared even when the new page is empty, so a refresh
							// that returns no tickets leaves an empty list.
							mtList.clear();
							if (rsList != null && rsList.size() > 0){
								mtList.addAll(rsList);
							} 
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(resultObj.optInt("code") + " " + resultObj.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	//获取更多数据
	private void getMoreData(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("curPage", pageNum + "");
		// Captures the page this request asked for, so that a late failure can tell whether
		// pageNum has moved on since.
		final int requestedPage = pageNum;

		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_MY_TICKET_LIST, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject resultObj = new JSONObject(result);
					if(resultObj.optInt("code") == 200) {
						JSONObject body = resultObj.getJSONObject("body");
						totalPage = body.optInt("totalPage");
						JSONArray list = body.getJSONArray("list");

						List<DrivingRecord> rsList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), DrivingRecord.class);
						stopProcess();
						if (rsList != null && rsList.size() > 0){
							mtList.addAll(rsList);
							adapter.notifyDataSetChanged();
						} else{
							// On an empty page pageNum stays advanced; no rollback happens here.
							showCustomToast("没有更多数据了");
						}

					}else{
						stopProcess();
						rollBackPage(requestedPage);
						showCustomToast(resultObj.optInt("code") + " " + resultObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				rollBackPage(requestedPage);
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * Steps pageNum back only if it still equals the page that failed. For example, if page 3
	 * fails while pageNum is 3, it becomes 2 and the next load-more asks for page 3 again. If a
	 * refresh has reset pageNum to 1 in the meantime, it is left alone.
	 */
	private void rollBackPage(int requestedPage){
		if(pageNum == requestedPage){
			pageNum--;
		}
	}

	class TicketListAdapter extends BaseAdapter{
		private  LayoutInflater inflater=null;
		private Context context;
		private List<DrivingRecord> list;

		public TicketListAdapter(Context context, List<DrivingRecord> list){
			this.inflater=LayoutInflater.from(context);
			this.context=context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i){
			return list.get(i);
		}

		@Override
		public long getItemId(int i){
			// Every row reports id 0; the click handler looks items up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on every call, but on a recycled view it is replaced by the
			// one stored in the view's tag.
			ViewHolder holder=new ViewHolder();
			if(convertView==null){
				convertView=inflater.inflate(R.layout.my_ticket_list_item, parent, false);
				holder.runningNum = (TextView) convertView.findViewById(R.id.tv_running_num);
				holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
				holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
				holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
				holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car_num);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			DrivingRecord item = list.get(position);
			holder.runningNum.setText("班次号: " + item.getRunningNum());
			holder.startTime.setText(item.getStartTime());
			holder.startStop.setText(item.getStartStation());
			holder.endStop.setText(item.getEndStation());
			holder.tvCar.setText(item.getCarNum());
			holder.tvDate.setText(item.getDate());

			return convertView;
		}

		class ViewHolder {
			public TextView runningNum, startStop, endStop, startTime, tvCar, tvDate;
		}
	}

	/**
	 * 下拉刷新
	 * (non-Javadoc)
	 * @see com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			pageNum = 1;
			// Stamps the pull header with the current month, day and time as the last refresh
			// time.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else{
			showCustomToast("当前无可用网络");
		}
		// The header is closed right away, before the request returns; waiting for the request is
		// shown by showProcess inside getData.
		listView.stopRefresh();
	}

	/**
	 * 上拉加载更多
	 * (non-Javadoc)
	 * @see com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// Advances only while pages remain. With pageNum 2 and totalPage 3 it requests page 3;
			// at 3 and 3 it only shows the toast.
			if(pageNum < totalPage){
				pageNum++;
				getMoreData();
			} else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
}
