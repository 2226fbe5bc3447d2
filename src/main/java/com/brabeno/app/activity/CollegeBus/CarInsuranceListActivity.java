/*
 * Lists the insurance records of one car, given by the "carId" extra, in a pull-to-refresh list
 * backed by CarInsuranceListAdapter. The list is reloaded from the server on every onResume and
 * after each successful delete, so records added or edited in other screens show up on return.
 * Unless the screen is opened read-only, an add button and a swipe menu with edit and delete are
 * offered. Tapping a row opens the detail screen and carries the read-only flag along.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.NormalActivity;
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

public class CarInsuranceListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private TextView btn_add;
	private XSwipeMenuListView listView;
	/**
	 * The adapter holds this same list object, so getData clears and refills it in place rather
	 * than assigning a new list.
	 */
	private List<CarInsurance> carInsuranceList = new ArrayList<CarInsurance>();
	private CarInsuranceListAdapter adapter;
	/**
	 * Must be non-empty, otherwise onCreate finishes before initViews; it is sent with every fetch
	 * and passed on to the add screen.
	 */
	private String carId = "";
	private boolean isReadOnly = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance_list);
		carId = getIntent().getStringExtra("carId");
		isReadOnly = getIntent().getBooleanExtra("readOnly", false);
		if(!TextUtils.isEmpty(carId)){
			initViews();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the list each time the user comes back
		// from adding, editing or viewing a record.
		getData();
	}

	private void initViews() {
		btn_add = (TextView) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.car_insurance_listview);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used; load-more is hidden, and onLoadMore just closes it.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		
		adapter = new CarInsuranceListAdapter(context, carInsuranceList);
		listView.setAdapter(adapter);
		// The swipe menu is built only when editing is allowed; read-only mode instead hides the
		// add button.
		if(!isReadOnly){
			SwipeMenuCreator creator = new SwipeMenuCreator() {
		
				@Override
				public void create(SwipeMenu menu) {
					// create "edit" item
					SwipeMenuItem editItem = new SwipeMenuItem(context);
					// set item background
					editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					// set item width
					editItem.setWidth(dp2px(90));
					// set item title
					editItem.setTitle("编辑");
					// set item title fontsize
					editItem.setTitleSize(14);
					// set item title font color
					editItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(editItem);
		
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(context);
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
			listView.setMenuCreator(creator);
			
			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					final CarInsurance carInsurance = carInsuranceList.get(position);
					// The index follows the order the creator added the items: 0 is edit, 1 is
					// delete.
					switch (index) {
					case 0:
						startActivity(new Intent(context, CarInsuranceAddActivity.class)
								.putExtra("carId", carId).putExtra("insurance", carInsurance));
						break;
					case 1:
						CustomDialog(context, "提示", "是否删除该保险信息？", 0);
						// The confirm and cancel listeners are attached after CustomDialog is
						// called; confirming sends the delete for this record and closes the
						// dialog.
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDelete(carInsurance.getId());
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
					default:
						break;
					}
				}
			});
		}else{
			btn_add.setVisibility(View.GONE);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CarInsurance carInsurance = (CarInsurance) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, CarInsuranceDetailActivity.class);
				intent.putExtra("insurance", carInsurance);
				// The read-only flag is forwarded only when set, since the detail screen treats a
				// missing extra as false.
				if(isReadOnly){
					intent.putExtra("readOnly", true);
				}
				startActivity(intent);
			}
		});
	
	}

	private void  getData(){
		// Without a connection nothing is requested and only a toast is shown.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUitls = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("carId", carId);
			httpUitls.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_INSURANCE, params, new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject jsnObject = new JSONObject(result);
						int code = jsnObject.optInt("code");
						// Only code 200 counts as success, and the list is cleared even when the
						// body is empty, so deleting the last record leaves an empty list.
						if(code == 200){
							JSONArray jsnArray = jsnObject.getJSONArray("body");
							List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(jsnArray.toString(), CarInsurance.class);
							stopProcess();
							carInsuranceList.clear();
							if(list != null && list.size()>0){
								carInsuranceList.addAll(list);
							}
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							// Any other code shows the server's code and message.
							showCustomToast(jsnObject.optInt("code")+" "+jsnObject.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed response only closes the progress indicator, and the
						// previous list stays on screen.
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends a DELETE with the token, user and record id. On code 200 it toasts and calls
	 * onRefresh, which reloads the list through getData.
	 */
	private void doDelete(String id) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id", id);
        RequestCallBack<String> callback = new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Progress is stopped before parsing so it closes even when the JSON is malformed.
				stopProcess();
				//解析返回值
				Log.d("Info", "car insurance do delete***" + response.result);
				try {
					JSONObject jsonObject = new JSONObject(response.result);
					Log.d("Info", "code" + jsonObject.optInt("code") + "");
					if(jsonObject.optInt("code") == 200){

						showCustomToast("删除成功");
						onRefresh();
					}else{
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		};
		
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_INSURANCE, rp, callback);
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The refresh header shows when the pull happened, as month-day and time.
			SimpleDateFormat simp = new SimpleDateFormat("MM-dd HH:mm:ss");
			listView.setRefreshTime(simp.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// stopRefresh runs right after the request is sent, not when it completes, so the header
		// can close while data is still loading; it also runs when offline.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for any handling in NormalActivity; only btn_add is handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_add:
			// Opens the add screen with only the car id and no record, unlike the edit paths,
			// which also pass the insurance.
			startActivity(new Intent(context, CarInsuranceAddActivity.class)
					.putExtra("carId", carId));
			break;
		}
	}
}
