/*
 * Shows the user's homework in a pull-to-refresh, load-more list, fetched from the server with an
 * optional start and end date filter. onCreate builds the views and makes a first request with no
 * cursor. The date fields open a calendar dialog that writes yyyy-MM-dd text, and the OK button, a
 * refresh or a load-more each call requestDatas again. The isRefresh and isLoadMore flags block
 * repeat requests until a callback resets them. The response is parsed into Homework objects and
 * added to data1, the list given to the adapter.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.HomeworkListAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeworkListActivity  extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{
	private TextView tv_start_time1,tv_end_time1,tv_ok1;
	private MyCalendarDialog canlendarDialog;
	private XSwipeMenuListView listView1;
	private HomeworkListAdapter adapter1;
	private List<Homework> data1 = new ArrayList<Homework>();
	
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private ImageButton menubtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_homework_list);
		initViews();
		
		requestDatas("");
		
	}

	private void initViews() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String cal = format.format(new Date());
		tv_start_time1 = (TextView)findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView)findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		tv_ok1 = (TextView)findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		menubtn = (ImageButton)findViewById(R.id.homework_menu_btn);
		menubtn.setVisibility(View.GONE);
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		
		// data1 is replaced here, before the adapter is built, so the adapter is handed this list.
		// Later changes go to this same list and are followed by notifyDataSetChanged.
		data1 = new ArrayList<Homework>();
		adapter1 = new HomeworkListAdapter(MyHomeworkListActivity.this, data1,false);
		
		listView1.setAdapter(adapter1);
		listView1.setXListViewListener(this);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's item is read through the adapter, and its id is passed to the detail
				// screen under the "homeworkId" extra.
				Homework homework = (Homework) parent.getItemAtPosition(position);
				startActivity(new Intent(context, MyHomeworkDetailActivity.class)
					.putExtra("homeworkId", homework.getId()));
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each of these four ids opens the date picker and writes into the view that was clicked.
		case R.id.tv_start_time:
		case R.id.tv_end_time:
		case R.id.tv_start_time1:
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_ok1:
			isRefresh = true;
			requestDatas("");
			break;
		
		default:
			break;
		}
	}

	private void pickDate(int id) {
		final TextView tv = (TextView) findViewById(id);
	
		canlendarDialog = new MyCalendarDialog(this, 
				"选择日期", 
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year, String velStr) {
						Log.i("info", " dialog="+canlendarDialog);
						if(canlendarDialog != null){
							canlendarDialog.dismiss();
						}
						String m = "";
						String d ="";
						// Month and day are padded to two digits. For example, day 5 and month 3
						// give "03-05" after the year, which matches the yyyy-MM-dd form sent to
						// the server.
						if(month<10){
							m += "0"+month;
						}else {
							m += month;
						}
						if(day<10){
							d += "0"+day;
						}else {
							d += day;
						}
						tv.setText(year+"-"+m+"-"+d);
					}
				});
		canlendarDialog.show();
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A refresh is only started while none is pending. isRefresh is cleared only in the
			// request's success or failure callback.
			if(!isRefresh){
				isRefresh = true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				requestDatas("");
				
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// The header is stopped at once, whether or not a request was sent. The success callback
		// stops it again if isRefresh was set.
		listView1.stopRefresh();
		
	}
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			if(!isLoadMore){
				isLoadMore = true;
				// The id of the last loaded item is sent as the lastId cursor. With an empty list
				// there is no cursor, and no request is made.
				if(data1.size()>0){
					String lastId = data1.get(data1.size()-1).getId();
					requestDatas(lastId);
				}else{
					showCustomToast("没有更多数据了");
				}
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		
	}
	
	private void requestDatas(String lastId){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps a repeated GET from being answered by the HTTP cache of
		// xUtils.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("type", "0");
		// An empty or null lastId sends no cursor, so requestDatas("") asks for the first page.
		if(lastId!=null && !"".equals(lastId)){
			rp.addQueryStringParameter("lastId", lastId);
		}
		// Empty date text adds no bound. Filled text is sent as written by pickDate.
		String starttime = tv_start_time1.getText().toString();
		if(starttime!=null && !"".equals(starttime)){
			rp.addQueryStringParameter("startTime", starttime);
		}
		String endtime = tv_end_time1.getText().toString();
		if(endtime!=null && !"".equals(endtime)){
			rp.addQueryStringParameter("endTime", endtime);
		}
		
		
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_TO_DO_LIST, rp , new RequestCallBack<String>() {
			
			@Override
			public void onStart() {}
			
			@Override
			public void onSuccess(ResponseInfo<String> res) {
				Log.d("info","get homework list: "+res.result);
				// A refresh empties the list before the new page is added, so rows are replaced,
				// not duplicated. The first request in onCreate leaves isRefresh false and adds to
				// the still-empty list.
				if(isRefresh){
					data1.clear();
					adapter1.notifyDataSetChanged();
					listView1.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				try {
					final JSONObject jsonObject = new JSONObject(res.result);
					Log.d("info", "code"+jsonObject.optInt("code"));
					// Success is judged by the "code" field in the JSON. A value of 200 means the
					// homework list is in body.homeworks, and any other value is shown to the user
					// with its message.
					if(jsonObject.optInt("code") == 200){
						JSONObject body = jsonObject.getJSONObject("body");
						stopProcess();
						List<Homework> homeworks = JSONBuilder.getBuilder().jsonToObjects(body.getString("homeworks"),Homework.class);
						// A null or empty page leaves the list as it is and shows a toast.
						if(homeworks!=null && homeworks.size()>0){
							data1.addAll(homeworks);
							adapter1.notifyDataSetChanged();
						}else{
							showCustomToast("没有作业噢（>_<）");
						}
					}else{
						stopProcess();
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// Clearing the flags on failure lets the next refresh or load-more send a new
				// request.
				if(isRefresh){
					listView1.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				showCustomToast("获取数据失败,请稍后重试");
				
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
		});
	}
}
