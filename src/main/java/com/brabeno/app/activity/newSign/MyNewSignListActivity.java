/*
 * Shows the current user's sign-in records for a chosen date in a pull-to-refresh list. onResume
 * and the OK button both go through onRefresh, which empties the shared list, sets isRefresh and
 * calls getUnHandleSign. That GET request sends the token, the user id and the start-date text.
 * Its callback ends the refresh or load-more state, then appends the parsed Sign entries to the
 * list that adapter1 draws. The two flags stop a second request of the same kind while one is
 * pending, and the date fields are filled from a calendar dialog in pickDate.
 */
package com.brabeno.app.activity.newSign;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.NewSignListAdapter;
import com.brabeno.app.model.Sign;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNewSignListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private static String TAG = "MyNewSignListActivity";
	private XSwipeMenuListView listView1;
	private NewSignListAdapter adapter1;
	/**
	 * The adapter holds this same list object, so it must be changed in place (cleared or
	 * appended) and followed by notifyDataSetChanged.
	 */
	private List<Sign> unProcessedCheck = new ArrayList<Sign>();
	private TextView tv_start_time1 , tv_end_time1 , tv_ok1 ;
	private MyCalendarDialog canlendarDialog;
	private LinearLayout ll_time1;
	private AlertDialog dialog;
	private View divider_time1;
	/**
	 * Stays true from onRefresh until this request's callback runs. That blocks overlapping
	 * refreshes and tells onSuccess to reset the list.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private int isExpired = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_my_sign_list);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, not only on first creation.
		onRefresh();
	}
	
	
	private void initView() {
		divider_time1 = findViewById(R.id.divider_time1);
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);//开始
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);//结束
		tv_end_time1.setOnClickListener(this);
		// The first query defaults to today's date. The end date starts blank and is never sent
		// with the request.
		tv_start_time1.setText(TimeUtils.getDateString());
		tv_end_time1.setText("");
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);//全部签到 列表
		// Only pull-to-refresh is enabled, so onLoadMore is reached only if the list view calls it
		// by other means.
		listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        adapter1 = new NewSignListAdapter(this,unProcessedCheck);
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);
	}

	/**获取未处理签到
	 */
	public void getUnHandleSign(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		String date = tv_start_time1.getText().toString();
		// An empty date field leaves out the date parameter entirely.
		if(date!=null&&!"".equals(date)){
			params.addQueryStringParameter("date", date);
		}
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_SIGN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("未处理签到"+responseInfo.result);
				stopProcess();
				// The list is cleared here as well as in onRefresh, so after a refresh only this
				// response's rows remain.
				if (isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                    unProcessedCheck.clear();
                }
                if(isLoadMore){
                	listView1.stopLoadMore();
                	isLoadMore = false;
                }
				String jsonStr = responseInfo.result;
				JSONObject json = null;
				try {
					json = new JSONObject(jsonStr);
					int code = json.getInt("code");
					// Code 200 with a non-empty body appends rows. An empty or missing body shows
					// the "no more data" toast, other codes show the code, and JSON errors fall to
					// the catch below.
					if(code == 200){
						if(json.has("body")){
							JSONArray array = json.getJSONArray("body");
							List<Sign> signUserList =  JSONBuilder.getBuilder().jsonToObjects(array.toString(), Sign.class);
							if(signUserList.size()>0){
								    unProcessedCheck.addAll(signUserList);
	                            adapter1.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					}else{
						showCustomToast("获取数据失败："+code);
					}
				} catch (Exception e) {
					showCustomToast("获取数据失败："+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取数据失败："+msg);
				stopProcess();
				// The list is not touched here. After a failed refresh it stays as emptied by
				// onRefresh.
				if (isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                	listView1.stopLoadMore();
                	isLoadMore = false;
                }
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
			// OK re-runs the query with the current date text and returns before the switch.
			if (v.getId() == R.id.tv_ok1) {
				onRefresh();
				return;
			}
			switch (v.getId()) {
			case R.id.tv_end_time1:
			case R.id.tv_end_time2:
			case R.id.tv_start_time1:
			case R.id.tv_start_time2:
				// Each date field opens the picker for its own view id.
				int id =  v.getId();
				pickDate(id);
				break;
			}
		
	}
     /**
      * Opens a calendar dialog and writes the picked day into the TextView with the given id as
      * year-MM-dd.
      */
     private void  pickDate(int id){
    	  final TextView tv = (TextView) findViewById(id);
  		canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month, int year,String days) {
				Log.i("info", " dialog="+canlendarDialog);
				if(canlendarDialog!=null){
					canlendarDialog.dismiss();
				}
				String m,d;
				// Month and day are zero-padded as given. For example, day 5 and month 3 give
				// "…-03-05", matching the date text sent by getUnHandleSign.
				if(month<10){
					m="0"+month;
				}else{
					m=""+month;
				}
				if(day<10){
					d="0"+day;
				}else{
					d=""+day;
				}
				tv.setText(year+"-"+m+"-"+d);
			}
		});
		
		canlendarDialog.show();
    	  
     }

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A refresh already in flight makes this a no-op, so repeated pulls or OK taps don't
			// send duplicate requests.
			if(!isRefresh){
				isRefresh = true;
				unProcessedCheck.clear();
				adapter1.notifyDataSetChanged();
				// Stamps the pull header with the time this refresh started.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getUnHandleSign();//获取未处理签到
			}
		}else{
			// Without a network, the spinner is stopped here because no callback will ever run to
			// stop it.
			listView1.stopRefresh();
			showCustomToast("当前无可用网络");
		}
	}
	
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
            // Load-more does not clear the list. The response is appended after the existing rows.
            if(!isLoadMore){
            	isLoadMore = true;
            	getUnHandleSign();//获取未处理签到
            }
		}else{
			listView1.stopLoadMore();
			showCustomToast("当前无可用网络");
		}
	}
	/**是否显示日期选择栏*/
	public void showDataSelectLayout(View view){
			if(ll_time1.getVisibility() == View.GONE){
				ll_time1.setVisibility(View.VISIBLE);
				divider_time1.setVisibility(View.VISIBLE);
			}else {
				ll_time1.setVisibility(View.GONE);
				divider_time1.setVisibility(View.GONE);
			}
	}
}
