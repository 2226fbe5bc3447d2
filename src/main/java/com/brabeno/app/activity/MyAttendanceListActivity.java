/*
 * Shows the user's pending attendance tasks in a pull-to-refresh list and lets them check in from
 * a row. onCreate starts location updates, and getLocation stores the latitude, longitude and
 * address that createAttendace needs before it will post. getReceivePlans loads pages of
 * Attendance objects into data1. The isRefresh and isLoadMore flags tell its callback whether to
 * replace or extend the list and which spinner to stop. A tap on a row slot does one of three
 * things: it opens AttendanceCheckInActivity, shows a confirmation dialog for an existing record,
 * or posts a record at once. A successful post reloads the list and shows a success dialog.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MyAttendanceReceivedAdapter;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists pending attendance and is also the location listener registered with App, so
 * location fixes arrive in getLocation.
 */
public class MyAttendanceListActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

	
	/**
	 * Request and result codes are checked in pairs in onActivityResult: READ_RECEIVE with
	 * RECEIVE_DETAIL_BACK, and ADD with ADD_BACK. ADD is the request code used when opening
	 * AttendanceCheckInActivity.
	 */
	public static final int READ_RECEIVE=101;
	public static final int RECEIVE_DETAIL_BACK=206;
	public static final int ADD=102;
	public static final int ADD_BACK=103;
	
	
	private TextView tv_current_loc;
	/**
	 * These stay 0 and null until the first location fix, and createAttendace refuses to post
	 * while the address is empty or either coordinate is 0.
	 */
	private double latitude, longitude;
	private String address;

	private XSwipeMenuListView listView1;

	/**
	 * Backs adapter1. A refresh response clears it first, and a load-more response appends to it.
	 * The id of its last element is the paging cursor sent as lastId.
	 */
	private List<Attendance> data1 = new ArrayList<Attendance>();
	private MyAttendanceReceivedAdapter adapter1;
	/**
	 * Each flag is set before a request and reset in its callback. The pull handlers check them so
	 * a second gesture does not start an overlapping request. isRefresh also decides whether the
	 * response replaces data1.
	 */
	private boolean isRefresh=false;
	private boolean isLoadMore=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_check_in_list);
		// getLocation is the callback for the location request started on the next line; it fills
		// latitude, longitude and address.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		initTitle();
		initViews();
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the foreground: it registers the broadcast receiver and reloads
		// from the first page. The empty cursor means no lastId, and isRefresh makes the response
		// replace the old rows.
		registerReceiver();
		isRefresh=true;
		listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
		getReceivePlans("");
		super.onResume();
	}

	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("待处理考勤");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
	}

	private void initViews() {
		tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);

		// positionTime picks the row's first (0) or second (1) slot in item.getAttendanceList(). A
		// slot with coordinates opens AttendanceCheckInActivity with that Attendance under "item".
		// A slot without coordinates but with records shows the confirmation dialog for its first
		// record. A slot with no records posts a new record straight away. Nothing happens if item
		// is null or the slot does not exist.
		adapter1 = new MyAttendanceReceivedAdapter(context, data1,new MyAttendanceReceivedAdapter.OnItemClickListener() {
			@Override
			public void onClick(AttendanceList item, int positionTime) {
				if(positionTime==0){
					if(item !=null && item.getAttendanceList() !=null && item.getAttendanceList().size()>0 && item.getAttendanceList().get(0).getCoordinates() !=null){
						Intent it=new Intent(context,AttendanceCheckInActivity.class);						
						Bundle bundle=new Bundle();
						bundle.putSerializable("item", item.getAttendanceList().get(0));
						it.putExtras(bundle);
						MyAttendanceListActivity.this.startActivityForResult(it, ADD);
					}else if (item !=null && item.getAttendanceList() !=null && item.getAttendanceList().size()>0){
						if(item.getAttendanceList().get(0).getAttendanceRecords() !=null && item.getAttendanceList().get(0).getAttendanceRecords().size()>0 ){
							showManagerDialog(item.getAttendanceList().get(0),item.getAttendanceList().get(0).getAttendanceRecords().get(0));
						}else{
							createAttendace(item.getAttendanceList().get(0));
						}
					}
				}else if(positionTime==1){
					// Same three cases for the second slot; the size()>1 test makes sure index 1
					// exists before it is read.
					if(item !=null && item.getAttendanceList() !=null && item.getAttendanceList().size()>1 && item.getAttendanceList().get(1).getCoordinates() !=null){
						Intent it=new Intent(context,AttendanceCheckInActivity.class);						
						Bundle bundle=new Bundle();
						bundle.putSerializable("item", item.getAttendanceList().get(1));
						it.putExtras(bundle);
						MyAttendanceListActivity.this.startActivityForResult(it, ADD);
					}else if (item !=null && item.getAttendanceList() !=null && item.getAttendanceList().size()>1){
						if(item.getAttendanceList().get(1).getAttendanceRecords() !=null && item.getAttendanceList().get(1).getAttendanceRecords().size()>0 ){
							showManagerDialog(item.getAttendanceList().get(1),item.getAttendanceList().get(1).getAttendanceRecords().get(0));
						}else{
							createAttendace(item.getAttendanceList().get(1));
						}
					}
				}
				
			}
		});
		listView1.setAdapter(adapter1);
		
		// Both gestures are enabled; onRefresh reloads the first page, and onLoadMore asks for the
		// page after the last loaded item.
		listView1.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Without a network, the spinner is stopped at once so it does not keep spinning.
				// With a network, a refresh already in flight makes this a no-op.
				if (NetworkState.hasInternet(MyAttendanceListActivity.this)) {
					if(!isRefresh){
						isRefresh=true;
						listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
						getReceivePlans("");
					}
				}else{
					showCustomToast("当前无可用网络");
					listView1.stopRefresh();
				}
			}
			
			@Override
			public void onLoadMore() {
				// The last loaded Attendance id becomes the lastId cursor. With an empty list
				// there is no cursor, so the gesture ends with a toast instead of a request.
				if (NetworkState.hasInternet(MyAttendanceListActivity.this)) {
					if(!isLoadMore){
						isLoadMore=true;
						if(data1.size()>0){
						getReceivePlans(data1.get(data1.size()-1).getId());
						}else{
							showCustomToast("无更多数据");
							listView1.stopLoadMore();
						}
					}
				}else{
					showCustomToast("当前无可用网络");
					listView1.stopLoadMore();
				}
			}
		});
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET with tokenId, userId and type "2". An empty or null last asks for the first
	 * page, and anything else is sent as lastId. The callback resets the flags and stops the
	 * spinners before it parses anything, so a malformed response still ends the gesture.
	 */
	private void getReceivePlans(String last){
		showProcess();
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", "2");
		if(last!=null && !"".equals(last)){
			params.addQueryStringParameter("lastId", last);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_TO_DO_LIST, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				// On failure, data1 is left as it was; only the spinner named by each flag is
				// stopped and its flag cleared.
				if(isRefresh){
					listView1.stopRefresh();
					isRefresh=false;
				}
				if(isLoadMore){
					listView1.stopLoadMore();
					isLoadMore=false;
					}
				showCustomToast("获取数据失败,请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				stopProcess();
				try {
					// Clearing only when isRefresh is set is what makes refresh replace the list
					// while load-more appends to it.
					if(isRefresh){
						data1.clear();
						listView1.stopRefresh();
						isRefresh=false;
					}
					if(isLoadMore){
						listView1.stopLoadMore();
						isLoadMore=false;
						}
					String data=responseInfo.result.toString();
					Logs.log("获取我的待处理签到**************************"+data);
					JSONObject jobErr=new JSONObject(data);
					// Only code 200 is parsed. The rows come from body.attendances as a JSON
					// string of Attendance objects. Any other code shows the server's code and
					// message, and a JSON error is only printed.
					if(jobErr.has("code") && jobErr.optInt("code")==200){
						if(jobErr.has("body")){
							JSONObject body=jobErr.getJSONObject("body");
							List<Attendance> list=JSONBuilder.getBuilder().jsonToObjects(body.getString("attendances"), Attendance.class);
							if(list !=null && list.size() !=0){
								data1.addAll(list);
								adapter1.updateAdapter(data1);
							}else{
								showCustomToast("没有更多数据了");
							}
						}
					}else{
						showCustomToast(jobErr.optInt("code")+" "+jobErr.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	/**
	 * Posts a check-in record for one attendance using the last location fix. The record holds the
	 * user id, the attendance id, today's date as yyyy-MM-dd, the coordinates and the address. It
	 * is sent as a JSON body with tokenId in the query string. Without a usable fix, the user is
	 * only asked to wait and nothing is sent.
	 */
	private void createAttendace(final Attendance attendance) {
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		RequestParams params=HttpTools.getRequestParams();
		String urlString=Config.POST_CREATE_ATTENDANCE;
		// A coordinate of exactly 0 is taken as "no fix yet", the same as an empty address.
		if(!TextUtils.isEmpty(address) && latitude !=0 && longitude !=0){
			showProcess();
			AttendanceRecord record=new AttendanceRecord();
			record.setUserId(AppConstants.TOKENINFO.getUserId());
			record.setAttendanceId(attendance.getId());
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			record.setAttendanceDate(format.format(new Date()));
			record.setLatitude(latitude);
			record.setLongitude(longitude);
			record.setAddress(address);
			
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(record), "utf-8"));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			Logs.log(params);
			Logs.log(JSONBuilder.getBuilder().toJson(record));
			httpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logs.log("创建签到记录**************************"+responseInfo.result);
					try {
						JSONObject jsonObj = new JSONObject(responseInfo.result);
						// A response without "code" leaves errorCode at 0, so it falls through to
						// the message branch or the generic failure toast.
						int errorCode=0;
						if(jsonObj.has("code")){
							errorCode=jsonObj.getInt("code");
						}
						if (errorCode == 200) {
							showCustomToast("签到成功.");
							
							// isRefresh is set before reloading so the response replaces the list
							// rather than appending the same rows again.
							isRefresh=true;
							getReceivePlans("");
							showManagerDialog2(attendance, address);
							
						}else if(jsonObj.has("code") && jsonObj.has("message")){
							showCustomToast(jsonObj.optInt("code")+" : "+jsonObj.optString("message"));
						}else{
							showCustomToast("签到失败，稍后请重试");
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}
				
				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("发送失败，稍后请重试");
					stopProcess();
				}
			});
		}else{
			showCustomToast("请等待定位成功.");
			return;
		}
	}
	/**
	 * Confirmation dialog for a slot that already has a record. It shows the record's time and
	 * address next to the current time, the current location and the time difference. OK posts
	 * another record for the same attendance through createAttendace, and Cancel only closes the
	 * dialog.
	 */
	private void showManagerDialog(Attendance att, AttendanceRecord record) {
         final Attendance attendance=att;
		 View view = LayoutInflater.from(this).inflate(R.layout.sign_resign_dialog, null);
		 final Dialog dialog = new Dialog(this,R.style.dialog);
		 dialog.setContentView(view);

		 final EditText editText = (EditText) view.findViewById(R.id.request_content);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p); //设置生效
		 dialog.show();
		 Button canleBt = (Button) view.findViewById(R.id.cancel_bt);
		 Button okBt = (Button) view.findViewById(R.id.ok_bt);
		 TextView tv_time1=(TextView) view.findViewById(R.id.tv_time1);
		 TextView tv_time2=(TextView) view.findViewById(R.id.tv_time2);
		 TextView tv_time3=(TextView) view.findViewById(R.id.tv_time3);
		 TextView tv_time3_title=(TextView) view.findViewById(R.id.tv_time3_title);
		 tv_time3.setVisibility(View.GONE);
		 tv_time3_title.setVisibility(View.GONE);
		 TextView tv_time4_rank=(TextView) view.findViewById(R.id.tv_time4_rank);
		 TextView tv_time21=(TextView) view.findViewById(R.id.tv_time21);
		 TextView tv_time22=(TextView) view.findViewById(R.id.tv_time22);
		 TextView tv_time23=(TextView) view.findViewById(R.id.tv_time23);
		 TextView title=(TextView) view.findViewById(R.id.request_title);
		 TextView title2=(TextView) view.findViewById(R.id.request_title2);
		 TextView tv_lable=(TextView) view.findViewById(R.id.tv_lable);
		 TextView tv_rank_title=(TextView) view.findViewById(R.id.tv_rank_title);
		 
		 View ll_0=view.findViewById(R.id.ll_0);
		 View ll_1=view.findViewById(R.id.ll_1);
		 ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
		 ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
		 
		 
		 if(attendance==null | record ==null){	
			 title.setText("");
			 tv_time1.setText("");
			 tv_time2.setText("");
			 tv_time4_rank.setText("");
			 tv_time23.setText("");
			
		 }else{
			 // 计算上班或下班时间
			 String duration ="";
			 // getAttendanceMin is split as hours = min/60 and minutes = min%60, and values of 24
			 // hours or more are shown as next day. For example, 510 gives "8:30" and 1530 gives
			 // "次日1:30". Minutes are not zero-padded, so 545 gives "9:5".
			 if(attendance.getAttendanceMin()/60<24){
				 duration=attendance.getAttendanceMin()/60+":"+attendance.getAttendanceMin()%60;	 
			 }else{
				 duration="次日"+(attendance.getAttendanceMin()/60%24)+":"+attendance.getAttendanceMin()%60;	
			 }
			
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
			String data1=format.format(new Date());
			// Seconds from the record's attendance time to now, both read at minute precision as
			// yyyy-MM-dd HH:mm. It is 0 when the record time is null or unparseable. For example,
			// now 09:20 against a record at 09:05 gives 900.
			long time=getState(data1, record.getAttendanceTime());
			String tvTime3="";
			tv_lable.setVisibility(View.VISIBLE);
			if(attendance.getAttendanceType()==0){//签到
				tv_lable.setText("签到");
				tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
    			title.setText(attendance.getName()+"(早于"+duration+")");
    			Logs.log("time="+time+"  data1="+data1+" date2="+record.getAttendanceTime());
    			// Integer division truncates toward zero, so any gap under an hour goes to the
    			// first branch. For example, 900 gives "15分(迟到)", -900 gives "-15分" and 0 gives
    			// "0分". A gap of an hour or more shows signed hours and absolute minutes: -4500
    			// gives "-1小时15分", and 5400 gives "1小时30分(迟到)".
    			if(time/60/60==0){
        			tvTime3=time/60+"分";
        			if(time>0){
        				tvTime3=time/60%60+"分(迟到)";
        			}else{
        				tvTime3=time/60%60+"分";
        			}
        			
    			}else if (time/60/60 > 0) {
    				tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分(迟到)";
        		} else if (time/60/60 < 0){
        			tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分";
        		}
    			// A positive diffMin is shown as late in red, with zero parts left out. For
    			// example, 75 gives "1小时15分钟(迟到)" and 60 gives "1小时(迟到)". Zero or negative shows
    			// "正常".
    			if(record.getDiffMin()>0){
    				if(record.getDiffMin()>0){
    					tv_time4_rank.setText( (record.getDiffMin()/60>0 ? (record.getDiffMin()/60)+"小时" :"")+(record.getDiffMin()%60>0? (record.getDiffMin()%60)+"分钟":"")+"(迟到)" );
    					tv_time4_rank.setTextColor(Color.RED);
    					tv_time23.setTextColor(Color.RED);
    				}
    				
    			}else{
    				tv_time4_rank.setText("正常");
    			}
			}else if(attendance.getAttendanceType()==1 && attendance.getRecordType()==1){
				//巡踪
    			tv_lable.setText("AttendanceReceivedAdapter");
    			tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
    			title.setText(attendance.getName());
    			tvTime3="";
    			if(record.getDiffMin()>0){
    				if(record.getDiffMin()>0){
    					tv_time4_rank.setText( (record.getDiffMin()/60>0 ? (record.getDiffMin()/60)+"小时" :"")+(record.getDiffMin()%60>0? (record.getDiffMin()%60)+"分钟":"")+"(迟到)" );
    					tv_time4_rank.setTextColor(Color.RED);
    					tv_time23.setTextColor(Color.RED);
    				}
    			}else{
    				tv_time4_rank.setText("正常");
    			}
    			
			}else{//签退
				tv_lable.setText("签退");
				tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
				title.setText(attendance.getName()+"(晚于"+duration+")");
				// For check-out, a negative diffMin means leaving early. For example, -30 gives an
				// empty hours part because abs(-30)/60 is 0, and the minutes part is -30%60 = -30,
				// giving "-30分钟(早退)". Zero or above is "正常".
				if(record.getDiffMin()>=0){
					tv_time4_rank.setText("正常");
				}else if (record.getDiffMin()<0) {
					//早退
					tv_time4_rank.setText((Math.abs(record.getDiffMin())/60>0 ? (record.getDiffMin()/60)+"小时" :"")+(Math.abs(record.getDiffMin()%60)>0? (record.getDiffMin()%60)+"分钟":"")+"(早退)" );
					tv_time4_rank.setTextColor(Color.RED);
					tv_time23.setTextColor(Color.RED);
				}
				
				// Here the labels are reversed compared with check-in. A negative time is marked
				// early, so -1800 gives "-30分(早退)". A positive time is shown plainly, so 5400
				// gives "1小时30分".
				if(time/60/60==0){
					tvTime3=time/60%60+"分";
	        		if(time>0){
	        			tvTime3=time/60%60+"分";
	        		}else{
	        			tvTime3=time/60%60+"分(早退)";
	        		}
				}else if (time/60/60 > 0) {
    				tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分";
        		} else if (time/60/60 < 0){
        			tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分(早退)";
        		}
			}
			
			 // Null values from the record are shown as empty text rather than "null".
			 tv_time1.setText(record.getCurrentTime()==null?"":record.getCurrentTime() );
			 tv_time2.setText(record.getAddress()==null ? "" : record.getAddress());
			 tv_rank_title.setText("时差:");
			 
			 
			 SimpleDateFormat format2=new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
			 tv_time21.setText(""+format2.format(new Date()));
			 
			 view.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
			 
			 tv_time23.setText(tvTime3);
			
		}
		 // The current address from the last fix is shown in every branch, including the one for a
		 // null attendance or record.
		 tv_time22.setText(address==null?"":address);
		 final Dialog dialogRef=dialog;

	       okBt.setOnClickListener(new View.OnClickListener() {	   
            @Override
            public void onClick(View v) {
                dialogRef.cancel();
              // The dialog is closed before posting. createAttendace repeats the location check,
              // so confirming without a fix only shows the wait toast.
              createAttendace(attendance);
            }
        });
	         
	       canleBt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                dialogRef.cancel();
	      
	               
	            }
	        });
	      	
    }
	/**
	 * Success dialog shown after a record is posted. It reuses the confirmation layout, renames
	 * its title, hides the record sections and the Cancel button, and OK only closes it. The time
	 * difference here is measured against the attendance's configured minute of day, not against a
	 * record.
	 */
	private void showManagerDialog2(Attendance att, String address) {
        final Attendance attendance=att;
		 View view = LayoutInflater.from(this).inflate(R.layout.sign_resign_dialog, null);
		 final Dialog dialog = new Dialog(this,R.style.dialog);
		 dialog.setContentView(view);

		 final EditText editText = (EditText) view.findViewById(R.id.request_content);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p); //设置生效
		 dialog.show();
		 TextView request_title0=(TextView) view.findViewById(R.id.request_title0);
		 request_title0.setText("签到成功");
		 Button canleBt = (Button) view.findViewById(R.id.cancel_bt);
		 Button okBt = (Button) view.findViewById(R.id.ok_bt);
		 final String addressDetail=address;
		 TextView tv_time1=(TextView) view.findViewById(R.id.tv_time1);
		 TextView tv_time2=(TextView) view.findViewById(R.id.tv_time2);
		 TextView tv_time3=(TextView) view.findViewById(R.id.tv_time3);
		 TextView tv_time4_rank=(TextView) view.findViewById(R.id.tv_time4_rank);
		 TextView tv_time21=(TextView) view.findViewById(R.id.tv_time21);
		 TextView tv_time22=(TextView) view.findViewById(R.id.tv_time22);
		 TextView tv_time23=(TextView) view.findViewById(R.id.tv_time23);
		 TextView title=(TextView) view.findViewById(R.id.request_title);
		 TextView title2=(TextView) view.findViewById(R.id.request_title2);
		 TextView tv_lable=(TextView) view.findViewById(R.id.tv_lable);
		 TextView tv_rank_title=(TextView) view.findViewById(R.id.tv_rank_title);
		 
		 View ll_0=view.findViewById(R.id.ll_0);
		 View ll_1=view.findViewById(R.id.ll_1);
		 View ll_2=view.findViewById(R.id.request_title3);
		 ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
		 ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
		 
		 
		 title2.setVisibility(View.GONE);
		 ll_2.setVisibility(View.GONE);
		 ll_0.setVisibility(View.GONE);
		 
		 // The check reads the field address, while the address line below shows the parameter.
		 // createAttendace passes the field, so on that path both are the same.
		 if(attendance==null | this.address ==null){	
			 title.setText("");
			 tv_time1.setText("");
			 tv_time2.setText("");
			 tv_time4_rank.setText("");
			 tv_time23.setText("");
			
		 }else{
			 // 计算上班或下班时间
			 String duration ="";
			 if(attendance.getAttendanceMin()/60<24){
				 duration=attendance.getAttendanceMin()/60+":"+attendance.getAttendanceMin()%60;	 
			 }else{
				 duration="次日"+(attendance.getAttendanceMin()/60%24)+":"+attendance.getAttendanceMin()%60;	
			 }
			
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
			String data1=format.format(new Date());
			// Seconds from the configured minute of day to now; positive means now is later.
			Calendar now=Calendar.getInstance();
			// For example, at 09:20 (560 minutes) with getAttendanceMin 540, this gives
			// (560-540)*60 = 1200 seconds. A check-in then shows "20分(迟到)".
			long time=(now.get(Calendar.HOUR_OF_DAY)*60+now.get(Calendar.MINUTE)-attendance.getAttendanceMin())*60L;
			String tvTime3="";
			tv_lable.setVisibility(View.VISIBLE);
			if(attendance.getAttendanceType()==0){//签到
				tv_lable.setText("签到");
				tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
    			title.setText(attendance.getName()+"(早于"+duration+")");
    			if(time/60/60==0){
        			tvTime3=time/60+"分";
        			if(time>0){
        				tvTime3=time/60%60+"分(迟到)";
        			}else{
        				tvTime3=time/60%60+"分";
        			}
        			
    			}else if (time/60/60 > 0) {
    				tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分(迟到)";
        		} else if (time/60/60 < 0){
        			tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分";
        		}
    		
			}else if(attendance.getAttendanceType()==1 && attendance.getRecordType()==1){
				 //巡踪
    			tv_lable.setText("巡踪");
    			tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
    			title.setText(attendance.getName());
    			tvTime3="";

    			
			}else{//签退
				tv_lable.setText("签退");
				tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
				title.setText(attendance.getName()+"(晚于"+duration+")");
				if(time/60/60==0){
					tvTime3=time/60%60+"分";
	        		if(time>0){
	        			tvTime3=time/60%60+"分";
	        		}else{
	        			tvTime3=time/60%60+"分(早退)";
	        		}
				}else if (time/60/60 > 0) {
    				tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分";
        		} else if (time/60/60 < 0){
        			tvTime3=time/60/60+"小时"+Math.abs(time/60%60)+"分(早退)";
        		}
			}
			 
			 tv_time21.setText(""+format.format(new Date()));
			 
			 view.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
			 
			 tv_time23.setText(tvTime3);
			
		}
		 tv_time22.setText(addressDetail==null?"":addressDetail);
		 
		 final Dialog dialogRef=dialog;

	       okBt.setOnClickListener(new View.OnClickListener() {	   
         @Override
         public void onClick(View v) {
             dialogRef.cancel();
          
         }
     });
	         
	       canleBt.setVisibility(View.GONE);
	       canleBt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                dialogRef.cancel();
	      
	               
	            }
	        });
	      	
 }
	/**
	 * 计算两个日期之间的时差
	 * @param data1
	 * @param data2
	 * @return
	 */
	private long getState(String data1, String data2) {
		// Returns data1 minus data2 in seconds, with both parsed as yyyy-MM-dd HH:mm. A null
		// argument or a parse failure returns 0, which looks the same as two equal times. For
		// example, 09:20 minus 09:05 on the same day is 900.
		if(data1 !=null && data2 !=null){
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
			try {
				Date dateBegin =format.parse(data1);
				Date dateEnd = format.parse(data2);
				long between = (dateBegin.getTime() - dateEnd.getTime()) / 1000;// 除以1000是为了转换成秒
				
				return between;
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		}else{
			return 0;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either matching request/result pair reloads the first page and replaces the list. Any
		// other combination, including a cancelled check-in, changes nothing.
		if(requestCode==READ_RECEIVE && resultCode== RECEIVE_DETAIL_BACK) {
			  isRefresh=true;
			  getReceivePlans("");
		}
		if(requestCode==ADD && resultCode==ADD_BACK){
			isRefresh=true;
			getReceivePlans("");
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            if (tv_current_loc != null) {
                tv_current_loc.setText(address != null ? "   "+address+"   " : "   ");
            }
        }
	}
	
	/**
	 * Any CHECK_IN_ATTENDANCE broadcast reloads the first page, the same way a pull-to-refresh
	 * does.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("CHECK_IN_ATTENDANCE".equals(intent.getAction())){
				isRefresh=true;
				getReceivePlans("");
			}

		}
	};

	/**
	 * Called from onResume; the matching unregister is in onDestroy.
	 */
	private void registerReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("CHECK_IN_ATTENDANCE");
		registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Removes the receiver registered in onResume once the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
