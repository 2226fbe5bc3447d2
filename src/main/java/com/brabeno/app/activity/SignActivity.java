/*
 * Shows one check-in task and lets the user check in against its location polygon and time rules.
 * On each resume the detail is fetched again; a successful response replaces item and calls
 * showViews. showViews builds the views, fills status labels through initData, and creates the
 * MapUtil that all location-based actions read. Repeating check-ins start a one-second Handler
 * loop that recomputes the countdown and the shared canSign flag. The commit button goes through
 * sign(), then either commitSign or a remark dialog. Once the user has checked in, it first
 * fetches the last record and shows a re-sign dialog that calls sign() again.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignRankingListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one check-in task. It relies on inherited helpers such as showProcess, stopProcess,
 * showCustomToast, context and the base onClick. mapUtil and the list views exist only after the
 * detail request succeeds, so the click handlers that touch them depend on that request having
 * finished.
 */
public class SignActivity extends NormalActivity{
	private TextView title;
	private TextView tv_title2;
	private ImageButton right_Button;
	private TextView tv_news;
	private TextView standard_time_tv;
	/** 签到id checkinId*/
	private String checkinId;
	/** 查询签到详情得到签到对象*/
	private CheckIn item;
	/** 签到排名的数据源 */
	private List<CheckInUser> mDatas;
	/** 签到排名Adapter */
	private SignRankingListAdapter mAdapter;
	/** 签到排名列表 */
	private ListView mListView;
	/** 百度地图控件 */
	private MapView mMapView;
	/** 在这里显示地图工具类 */
	private MapUtil mapUtil;
	private TextView mTvCommit;
	private TextView mTvOut;
	private TextView tv_sign_leave;
	private TextView tv_sign_overtime;
	private boolean isOncreate=false;
	//重复签到 可以一直签   标记值
	private boolean canSign =true;
	/**
	 * Current epoch milliseconds, refreshed by initView and by every countdown tick.
	 */
	private long todayTime;
	/**
	 * Time-of-day values that bound the repeating check-in window. endMinites and nowMinites are
	 * seconds since midnight, so the window is compared without its date.
	 */
	private long startminites,nowMinites,endMinites;
	/**
	 * Epoch milliseconds of item's end time, or 0 when the end time is missing or too short to
	 * parse.
	 */
	private long endDate = 0;
	private static String TAG = "SignActivity";
	private String nowAddress;
	private double nowlat,nowlong;
	/**
	 * Remaining-time text computed once in initView for repeating check-ins. It is shown as the
	 * re-sign dialog title and stays empty for other check-ins.
	 */
	private String lastTimeToEnd = "";
	/**
	 * Intent extra, defaulting to 0, that is passed into the detail request.
	 */
	private int isRepeat = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		isOncreate=true;
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so coming back from the outside-work, leave or
		// overtime screens re-fetches the detail and rebuilds the views.
		super.onResume();
		isOncreate=false;
		checkinId = getIntent().getStringExtra("checkinId");
		// The item from the Intent only supplies the title until the server response replaces it.
		item = (CheckIn) getIntent().getSerializableExtra("item");
		isRepeat = getIntent().getIntExtra("isRepeat", 0);
		initTitle();
		getSignDetail(isRepeat);
	};

	@Override
	protected void onStop() {
		super.onStop();
		// The countdown message reposts itself every second, so removing message 0 is what stops
		// the loop while the screen is hidden. A later resume restarts it through initView.
		mHandler.removeMessages(0);
	}
	
	/**
	 * Called only after the detail has been parsed into item. initView must run before initData,
	 * because initData writes into the label views that initView looks up. The map helper is built
	 * at zoom level 16, and the check-in polygon is drawn only when coordinates exist.
	 */
	private void showViews() {
			if (item != null) {
				title.setText(item.getName());
			}else{
				title.setText("签到");
			}
			initView();
			initData();
			mapUtil = new MapUtil(SignActivity.this, mMapView, 16);
			if(item.getCoordinates()!=null && item.getCoordinates().size()>0){
				mapUtil.drawPolygon(item.getCoordinates());
			}
	}
	
	/**
	 * Loads the check-in detail for the current user. An empty id only shows a toast. Code 200
	 * with a body replaces item and rebuilds the screen. Code 200 without a body does nothing. Any
	 * other code shows the code and message. Parse errors are only printed.
	 */
	private void getSignDetail(int repeat) {
		if (TextUtils.isEmpty(checkinId)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log(params);
		HttpUtils utils = HttpTools.getHttpUtils();
		showProcess();
		String url = Config.GET_SIGN_DETAIL;
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据ID获取签到信息" + responseInfo.result);
						SignActivity.this.stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("code")&&jsonObject.getInt("code")==200) {
								if (jsonObject.has("body")) {									
									JSONObject jsonObject1 = jsonObject.getJSONObject("body");
									// Replaces the whole CheckIn object, so every later check
									// reads the server's fresh state rather than the Intent copy.
									item = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), CheckIn.class);
									Logs.log("item" + item.getName());
									showViews();
								}
							}else {
								showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", e+s);
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Users who have not checked in only get the task marked as read. For users who have
		// checked in, the outside-work state comes first: type 1 with end 0 and a batch id means a
		// session is open, and type 1 with end 1 means it is closed. Every other case relabels the
		// commit button for checking in again.
		if(item!=null){
			if(item.getIsUserCheckedin()!=1){
				sendReadInfor();
			}else{
				CheckInUser checkInUser = item.getCheckinUser();
				if(checkInUser!=null&&checkInUser.getType()==1&&checkInUser.getEnd()==0&&!TextUtils.isEmpty(checkInUser.getBatchId())){
					mTvOut.setText("外出办公\n已开启");
					//没有开启线程或者开启了线程却没有在运行，都跳转到外出办公界面
					if(!OutSideWorkActivity.runingMap.containsKey(checkinId)||
							(OutSideWorkActivity.runingMap.containsKey(checkinId)&&!OutSideWorkActivity.runingMap.get(checkinId))){
						Intent intent = new Intent(this, OutSideWorkActivity.class);
						intent.putExtra("checkinId", checkinId);
						intent.putExtra("isOpen", 1);
						intent.putExtra("codes", (Serializable)item.getCoordinates());
						if(null != item.getCheckinUser()){
							intent.putExtra("batchId", item.getCheckinUser().getBatchId());
						}
						startActivity(intent);
					}
				}else if(checkInUser!=null&&checkInUser.getType()==1&&checkInUser.getEnd()==1){
					mTvOut.setText("外出办公\n未开启");
				}else{
					mTvCommit.setText("再次签到");
				}
				//自己有请假信息 并且 请假类型是请假  ，显示请假状态
				if(checkInUser!=null&&checkInUser.getLeaveOvertime()!=null&&checkInUser.getLeaveOvertime().getType()==0){
					CheckinLeaveOvertime checkinLeaveOvertime = checkInUser.getLeaveOvertime();
					if(checkinLeaveOvertime.getStatus()==1){
						//"请假"
						tv_sign_leave.setText("请假");
					}else if (checkinLeaveOvertime.getStatus() == 0) {
						if (checkinLeaveOvertime.getApproveStatus()==0) {
							//已请假待审核
							tv_sign_leave.setText("已请假(待审批)");
						}else if (checkinLeaveOvertime.getApproveStatus()==2) {
							//已请假通过
							tv_sign_leave.setText("已请假(已通过)");
						}else if (checkinLeaveOvertime.getApproveStatus()==1) {
							//已请假未通过
							tv_sign_leave.setText("已请假(未通过)");
						}
					}
				}else {
					tv_sign_leave.setText("请假");
				}
				//自己有加班信息 并且 类型是加班  ，显示加班状态
				if(checkInUser!=null&&checkInUser.getLeaveOvertime()!=null&&checkInUser.getLeaveOvertime().getType()==1){
					CheckinLeaveOvertime checkinLeaveOvertime = checkInUser.getLeaveOvertime();
					if(checkinLeaveOvertime.getStatus()==1){
						//"加班"
						tv_sign_overtime.setText("加班");
					}else if (checkinLeaveOvertime.getStatus() == 0) {
						if (checkinLeaveOvertime.getApproveStatus()==0) {
							//已加班待审核
							tv_sign_overtime.setText("已加班(待审批)");
						}else if (checkinLeaveOvertime.getApproveStatus()==2) {
							//已加班通过
							tv_sign_overtime.setText("已加班(已通过)");
						}else if (checkinLeaveOvertime.getApproveStatus()==1) {
							//已加班未通过
							tv_sign_overtime.setText("已加班(未通过)");
						}
					}
				}else {
					tv_sign_overtime.setText("加班");
				}
			}
		}
		//获取此次签到排名的数据并填充Listview
		showProcess();
		getSignRankingList();
	}

	/**
	 * 初始化头部控件并点击事件
	 */
	private void initTitle() {
		// Runs before the detail arrives, so the title falls back to the Intent item or a generic
		// text. showViews sets it again from the server data. The refresh button is hidden but
		// still wired to restart location.
		ImageButton backBtn = (ImageButton) findViewById(R.id.returnImageButton);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if(item!=null){
			title.setText(item.getName());
		}else {
			title.setText("签到");
		}
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		backBtn.setOnClickListener(this);
		right_Button = (ImageButton) findViewById(R.id.right_button);
		right_Button.setVisibility(View.GONE);
		right_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_location_icon));
		right_Button.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Called on every detail reload, so mDatas and the adapter are recreated each time. Any
		// earlier list reference is discarded.
		mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
		mTvCommit.setOnClickListener(this);		
		mTvOut = (TextView) findViewById(R.id.tv_activity_sign_out);
		mTvOut.setOnClickListener(this);
		//请假
		tv_sign_leave = (TextView) findViewById(R.id.tv_sign_leave);
		tv_sign_leave.setOnClickListener(this);
		//加班
		tv_sign_overtime = (TextView)findViewById(R.id.tv_sign_overtime);
		tv_sign_overtime.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_activity_sign_ranking);
		mDatas = new ArrayList<CheckInUser>();
		mAdapter = new SignRankingListAdapter(SignActivity.this, mDatas);
		mListView.setAdapter(mAdapter);
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		mMapView.showZoomControls(false);
		tv_title2 = (TextView) findViewById(R.id.tv_title_type);
		standard_time_tv = (TextView) findViewById(R.id.standard_time);
		
		tv_news = (TextView) findViewById(R.id.tv_news);
		String standard_time = item.getStandardTime();
		String standardTime="";
		// Type 0 means the user must check in before the standard time; any other type means after
		// it.
		if(item.getType()==0){//0为早签,1为晚签
			standardTime = "早于"+standard_time;
		}else {
			standardTime = "晚于"+standard_time;
		}
		standard_time_tv.setText("考勤时间点:"+standardTime);
		
		// Placeholder text that getSignRankingList overwrites once it finds the current user's
		// entry.
		tv_news.setText("最新签到时间:\n" +
				"最新签到地址:\n" +
				"时差:");
		Date date = new Date(); 
		todayTime = date.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Requiring more than 16 characters means the "yyyy-MM-dd HH:mm:ss" parse, and the
			// later substring(11, 16) that takes HH:mm, only run on strings longer than
			// "yyyy-MM-dd HH:mm".
			if (item!=null && item.getEndTime()!=null && item.getEndTime().length()>16) {
				Date end = sdf.parse(item.getEndTime());
				endDate =  end.getTime();
			
			String todayTime1 = sdf.format(date);
			Logs.log(endDate+"  == "+todayTime1);
			}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		//判断签到是否为重复签到，标识位item.getIsRepeated()
		//1为重复签到，0非重复签到   
		if(item!=null&&item.getIsRepeated()!=1){
			//非重复签到。  右上角位置显示“这是一个非重复签到，请尽快确认签到”
			tv_title2.setText("这是一个即时签到,请尽快确认签到!");
			canSign = true;
		}else if(item!=null&&item.getIsRepeated()==1){//重复签到 需要处理线程
			if (item!=null&&item.getEndTime()!=null&&item.getEndTime().length()>16
					&&item.getStartTime()!=null&&item.getStartTime().length()>16) {
				try {
					Date end = sdf.parse(item.getEndTime());
					Date start = sdf.parse(item.getStartTime());
					//都先转成时间戳秒为单位
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(end);
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);//0-60
					int second = calendar.get(Calendar.SECOND);//0-60
					endMinites = hour*60*60+minute*60+second;//单位为填秒
					
					calendar.setTime(start);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);//0-60
					second = calendar.get(Calendar.SECOND);//0-60
					startminites = hour*60*60+minute*60+second/60;//单位为填分钟
					
					calendar.setTime(date);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);//0-60
					second = calendar.get(Calendar.SECOND);//0-60
					nowMinites = hour*60*60+minute*60+second;
					
					// With now at 17:00:00 (61200) and end 66600, the difference is 5400 seconds.
					// This yields 5400/3600 = 1 hour, 5400/60%60 = 30 minutes and 5400%60 = 0
					// seconds.
					lastTimeToEnd = (endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+(endMinites-nowMinites)%60+"秒";
					
					Logs.log("还有"+(endMinites-nowMinites)/60/60+"小时"+(endMinites-nowMinites)/60%60+"分"+(endMinites-nowMinites)%60+"秒");
					Logs.log("nowMinites="+nowMinites+" startminites="+startminites);
					// Both bounds are strict, so the exact start or end second counts as outside
					// the window and disables checking in.
					if(nowMinites>startminites&&nowMinites<endMinites){
						tv_title2.setText("离签到截止还剩: "+(endMinites-nowMinites)/60/60
								+"小时"+(endMinites-nowMinites)/60%60+"分"+(endMinites-nowMinites)%60+"秒");
						canSign = true;
					}else{
						tv_title2.setText("不在签到时间:"+item.getStartTime().substring(11, 16)+"-"+item.getEndTime().substring(11, 16));
						canSign = false;
					}
					// Starts the one-second loop only for repeating check-ins whose start and end
					// times parsed.
					mHandler.sendEmptyMessageDelayed(0, 1000);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}else {
				tv_title2.setText("这是一个即时签到,请尽快确认签到!");
			}	
		}else {
			tv_title2.setText("这是一个即时签到,请尽快确认签到!");
		}
	}
	
	/**
	 * Countdown loop for repeating check-ins. Each message 0 recomputes the current seconds since
	 * midnight and updates the banner and canSign against the bounds set in initView. It then
	 * posts itself again one second later, until onStop removes it.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Date date = new Date(); 
				todayTime = date.getTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);//0-60
				int second = calendar.get(Calendar.SECOND);//0-60
				nowMinites = hour*60*60+minute*60+second;//单位为秒
				if(nowMinites>startminites&&nowMinites<endMinites){
					tv_title2.setText("离签到截止还剩: "+(endMinites-nowMinites)/60/60
							+"小时"+(endMinites-nowMinites)/60%60+"分"+(endMinites-nowMinites)%60+"秒");
					canSign = true;
				}else{
					tv_title2.setText("不在签到时间:"+item.getStartTime().substring(11, 16)+"-"+item.getEndTime().substring(11, 16));
					canSign = false;
				}
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};
	
	/**
	 * 地图点击后反查该点地址
	 */
	private void addClick() {
		if(mMapView!=null){
			// The geocoder is local but stays reachable through the click listener, which uses it
			// for every tap.
			GeoCoder mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(listener);

			mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				/**
                 * 地图单击事件回调函数
                 * @param point 点击的地理坐标
                 */
                public void onMapClick(LatLng point){
                	// The progress shown here is stopped at the start of the reverse-geocode
                	// callback.
                	mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                	showProcess();
                }
                /**
                 * 地图内 Poi 单击事件回调函数
                 * @param poi 点击的 poi 信息
                 */
                public boolean onMapPoiClick(MapPoi poi){
                	return false;
                }
			});
			
		}
	}
	
	
    /**
     * Forward geocoding results are ignored. A failed reverse lookup shows a dialog and leaves
     * mapUtil unchanged. A successful one overwrites mapUtil's latitude, longitude and address and
     * adds a marker, so a following sign() or outside-work start uses that point.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {  
        public void onGetGeoCodeResult(GeoCodeResult result) {  
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            	
            }
        }  
          
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) { 
        	stopProcess();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
            	CustomDialog(context, "提示，", "查询失败", 0);
            	return;
            }
            mapUtil.setLatitude(result.getLocation().latitude);
            mapUtil.setLongitude(result.getLocation().longitude);
            mapUtil.setAddress(result.getAddress());
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(result.getLocation());
            mapUtil.addOverlay(points);
        }  
    };

    @Override
    public void onClick(View v) {
    	// The base class handles its own views first; the cases below cover this screen's views.
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.returnImageButton:
			finish();
			break;
		case R.id.my_location_btn://定位图标
			App.getInstance().startGetCurrentLocation(context);
			break;
		case R.id.right_button://刷新定位图标
			App.getInstance().startGetCurrentLocation(context);
			break;
		// With no batch id, the user confirms in an alert and button 0 starts outside work on the
		// server. With a batch id and type 1, end 0, the outside-work screen opens with isOpen 1.
		// Every other case, including a null checkinUser, opens it with isOpen 0.
		case R.id.tv_activity_sign_out:
			CheckInUser checkInUser = item.getCheckinUser();
			if (checkInUser!=null&&TextUtils.isEmpty(checkInUser.getBatchId())) {
				AlertView alertView = new AlertView("外出办公开启", "开启后,系统将自动协助记录您的外出轨迹。"+"\n"+
						"为了提高位置的精准度，请打开手机WIFI(无需连接)", null, new String[]{"确认开启","暂不开启"}, null, SignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o,int position) {
							if (position==0) {
								startOutSideCheckIn();
							}
						}
				});
				alertView.show();
			}else if (checkInUser!=null&&!TextUtils.isEmpty(checkInUser.getBatchId())&&checkInUser.getType()==1&&checkInUser.getEnd()==0) {
					Intent intent = new Intent(this, OutSideWorkActivity.class);
					intent.putExtra("checkinId", checkinId);
					intent.putExtra("isOpen", 1);
					intent.putExtra("codes", (Serializable)item.getCoordinates());
					if(null != item.getCheckinUser()){
						intent.putExtra("batchId", item.getCheckinUser().getBatchId());
					}
					startActivity(intent);
			}else {
				Intent intent = new Intent(this, OutSideWorkActivity.class);
				intent.putExtra("checkinId", checkinId);
				intent.putExtra("isOpen", 0);
				intent.putExtra("codes", (Serializable)item.getCoordinates());
				if(null != item.getCheckinUser()){
					intent.putExtra("batchId", item.getCheckinUser().getBatchId());
				}
				startActivity(intent);
			}
			break;
		// canSign is consulted only for users who have not checked in yet. Users who have already
		// checked in go to the last-record dialog, whose confirm button calls sign() directly.
		case R.id.tv_activity_sign_commit:
			if(item.getIsUserCheckedin()!=1){//1:签过  0：没签
				if(canSign){
					sign();    //  没签
				}else {
					showCustomToast("不在签到时间内");
				}
			}else {    //签过
				getSignDetail();
			}
			break;
		case R.id.check_in_area_btn://签到范围按钮
			if(item!=null){
				if(item.getCoordinates()!=null&&item.getCoordinates().size()>0){
					// Centres the map on the polygon's first vertex, not on its middle.
					Coordinate coord = item.getCoordinates().get(0);
					mapUtil.moveToCenter(new LatLng(coord.getLatitude(), coord.getLongitude()));
				}else {
					showCustomToast("无签到范围");
				}
			}else {
				showCustomToast("未获取到数据或者数据已被删除");
			}
			
			break;
		/**
		 * 已有请假信息则查看请假详情，否则进入请假申请
		 * */
		case R.id.tv_sign_leave:		
			// An existing record of type 0 opens its details. Otherwise the application screen
			// receives isValid, which is true when mapUtil's current position lies inside the
			// check-in polygon.
			CheckInUser checkInUser1 = item.getCheckinUser();
			if (checkInUser1!=null&&checkInUser1.getLeaveOvertime()!=null&&checkInUser1.getLeaveOvertime().getType()==0) {
				startActivity(new Intent(this,MySignLeaveActivity.class).putExtra("checkinId", checkinId));
			}else {
				startActivity(new Intent(this,SignLeaveActivity.class)
						.putExtra("checkinId", checkinId).
						putExtra("isValid", SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(item.getCoordinates()),
										new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()))));
			}
			break;
		case R.id.tv_sign_overtime:
			// Same split as leave, but for records of type 1 and the overtime screens.
			CheckInUser checkInUser2 = item.getCheckinUser();
			if (checkInUser2!=null&&checkInUser2.getLeaveOvertime()!=null&&checkInUser2.getLeaveOvertime().getType()==1) {
				startActivity(new Intent(this,MySignOverTimeWorkActivity.class).putExtra("checkinId", checkinId));
			}else {
				startActivity(new Intent(this,SignOverTimeWorkActivity.class)
						.putExtra("checkinId", checkinId).
						putExtra("isValid", SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(item.getCoordinates()),
										new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()))));
			}
			break;
		default:
			break;
		}
    }

	/**
	 * Requires both item and mapUtil, and treats a latitude of 0.0 as a failed location fix. A
	 * missing or empty polygon leaves isContainPoint false, so the request reports the user as
	 * outside. On code 200 the detail is reloaded; initData then sees the open session and opens
	 * the outside-work screen.
	 */
	private void startOutSideCheckIn() {
		if(item!=null&&mapUtil!=null){
			if(mapUtil==null||mapUtil.getLatitude()==0.0||mapUtil.getLatitude()==0.0){
				//定位失败
				showCustomToast("定位失败，请稍后重试");
				return;
			}
			boolean isContainPoint = false;
			List<Coordinate> codes = item.getCoordinates();
			if (codes!=null&&codes.size()>0) {
				List<LatLng> latLngs = mapUtil.coordinateToLatLng(item.getCoordinates());
				isContainPoint = SpatialRelationUtil.isPolygonContainsPoint(latLngs,
						new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			}
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("checkinId", checkinId);
			params.addQueryStringParameter("longitude", mapUtil.getLongitude()+"");
			params.addQueryStringParameter("latitude", mapUtil.getLatitude()+"");
			// The server expects 1 for inside the polygon and 2 for outside.
			params.addQueryStringParameter("isValid",String.valueOf(isContainPoint?1:2));
			params.addQueryStringParameter("address", mapUtil.getAddress());
			params.addQueryStringParameter("content", "");
			params.addQueryStringParameter("phoneImei", App.imei);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, 
					Config.START_OUTSIDE_CHECKIN, params, new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							LogForYJP.i(TAG, "onSuccess："+responseInfo.result);
							try {
								JSONObject jsonObject2 = new JSONObject(responseInfo.result);
								int errCode = jsonObject2.getInt("code");
								if(errCode==200){
									getSignDetail(isRepeat);
								}else{
									showCustomToast("开启外出办公签到失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showCustomToast("开启外出办公签到失败");
							}
						}
						
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							LogForYJP.i(TAG, "onFailure："+s+e);
							showCustomToast("开启外出办公签到失败");
						}
					});
		}else{
			showCustomToast("暂无法签到");
		}
	}
	
	/**
	 * 签到查看
	 */
    private void sendReadInfor(){
    	
    	RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, 
				Config.UPDATE_READ, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						LogForYJP.i(TAG, "onSuccess："+responseInfo.result);
					}
					
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i(TAG, "onFailure："+s+e);
					}
				});
    }
	
    /**
     * 获取签到排名列表
     */
	private void getSignRankingList() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		if(mDatas!=null&&mDatas.size()%20==0&&mDatas.size()>0){
			params.addQueryStringParameter("lastId", mDatas.get(0).getCheckinId());
		}
		Logs.log(params);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_READ_CHECKIN, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i("获取已签到数据:onSuccess",responseInfo.result);
						stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.getInt("code") == 200) {
								JSONArray jsonArray = jsonObject.getJSONArray("body");
								List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(
												jsonArray.toString(),CheckInUser.class);// 签到排名列表
								LogForYJP.i("checkInUsers.size()", checkInUsers.size()+"" );
								mDatas.clear();
								mDatas.addAll(checkInUsers);
								mAdapter.notifyDataSetChanged();
								for (int i = 0; i < checkInUsers.size(); i++) {
									// Every entry belonging to the current user rewrites tv_news,
									// so when several match, the last one is what stays visible.
									if (checkInUsers.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
										// For type 0 a positive interval means late and gets a "+"
										// prefix; for example 5 shows "+5分钟(迟到)" and -3 shows
										// "-3分钟(提前)". For other types a negative interval means
										// leaving early and zero or more means staying late.
										// Html.fromHtml turns the font tag into red text.
										if(item.getType() == 0) {
											int dif = checkInUsers.get(i).getIntervalMin();
											if (dif>0) {
												String text = "最新签到时间:" + checkInUsers.get(i).getCheckinTime()
														+"<br>最新签到地址:" + checkInUsers.get(i).getAddress()
														+ "<br>时差:" + "<font color='red'>+" + dif+"分钟(迟到)</font>";
												tv_news.setText(Html.fromHtml(text));
											}else{
												String text = "最新签到时间:" + checkInUsers.get(i).getCheckinTime()
														+ "<br>最新签到地址:" + checkInUsers.get(i).getAddress()
														+ "<br>时差:" + "<font color='red'>" +dif+"分钟(提前)</font>";
												tv_news.setText(Html.fromHtml(text));
											}
										} else {
											int dif = checkInUsers.get(i).getIntervalMin();
											if (dif<0) {
												String text = "最新签到时间:" + checkInUsers.get(i).getCheckinTime()
														+"<br>\n最新签到地址:" + checkInUsers.get(i).getAddress()
														+ "<br>时差:" + "<font color='red'>" + dif + "分钟(早退)</font>";
												tv_news.setText(Html.fromHtml(text));
											}else{
												String text = "最新签到时间:" + checkInUsers.get(i).getCheckinTime()
														+"<br>\n最新签到地址:" + checkInUsers.get(i).getAddress()
														+ "<br>时差:" + "<font color='red'>+" + dif + "分钟(晚走)</font>";
												tv_news.setText(Html.fromHtml(text));	
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", e+s);
					}
				});
	}

	/*
	 * 签到异常（不在范围内、迟到或早退）时弹窗填写备注后再签到
	 */
	private void showManagerDialog(boolean flag,int type) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.sign_dialog, null);
		final Dialog a = new Dialog(this, R.style.dialog);
		a.setContentView(v);
		Display display = getWindowManager().getDefaultDisplay();
		Window window = a.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int)(display.getWidth() * 0.6); // 宽度
		window.setAttributes(lp);
		a.show();

		TextView title = (TextView) v.findViewById(R.id.request_title);
		TextView request_title2 = (TextView) v.findViewById(R.id.request_title2);
		final EditText request_content = (EditText) v.findViewById(R.id.request_content);

		Button cancelBt = (Button) v.findViewById(R.id.cancel_bt);
		Button okBt = (Button) v.findViewById(R.id.ok_bt);
		if (type==0) {
			request_title2.setText("迟到，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}else if (type==1) {
			request_title2.setText("早退，确认签到吗？");
			request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
		}
		okBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A blank or whitespace-only remark keeps the dialog open. Only a non-empty remark
				// is sent, together with the in-polygon flag passed in by sign().
				String content = request_content.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					commitSign(flag, content);
					a.dismiss();
				} else {
					showCustomToast("原因不能为空哦^^");
				}
			}
		});
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				a.dismiss();
			}
		});

	}


	/**
	 * The in-polygon test runs first. A position outside the polygon, including an empty
	 * coordinate list, always needs a remark, and its time is never checked. Inside the polygon, a
	 * bad time asks for a remark tagged with the check-in type; otherwise the check-in is
	 * committed with empty content.
	 */
	private void sign() {
		if(item==null||item.getCoordinates()==null||mapUtil==null){
			//无法签到
			showCustomToast("暂无法签到");
			return;
		}
		if(mapUtil==null||mapUtil.getLatitude()==0.0||mapUtil.getLatitude()==0.0){
			//定位失败
			showCustomToast("定位失败，请稍后重试");
			return;
		}
		boolean isContainPoint = false;
		List<Coordinate> codes = item.getCoordinates();
		if (codes!=null&&codes.size()>0) {
			List<LatLng> latLngs = mapUtil.coordinateToLatLng(item.getCoordinates());
			isContainPoint = SpatialRelationUtil.isPolygonContainsPoint(latLngs,
					new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
		}
		/* 不在范围内或时间异常时需填写备注 */
		if (isContainPoint==false) {
			showManagerDialog(isContainPoint,-1);
		}else {
			if (isTimeInValid(item.getType()/*type 0 "早于"+standardTime;type 1 晚于"+standardTime*/,
					item.getStandardTime(),item.getEndTime())) {
				showManagerDialog(isContainPoint,item.getType());
			}else {
				commitSign(isContainPoint,"");
			}
		}
	}
	/**
	 * Returns true when the current moment breaks the rule for the type. Only the standard time is
	 * compared; the end time must parse but is not otherwise used. Null values, parse failures and
	 * types other than 0 or 1 all return false, and the check-in then goes through without a
	 * remark.
	 */
	private boolean isTimeInValid(int type,String standardTime,String endTime) {// type 0 "早于"+standardTime;type 1 晚于"+standardTime
		Date date = new Date();
		long nowss = date.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (standardTime!=null && endTime!=null){
			try {
				Date start = sdf.parse(standardTime);
				Date end = sdf.parse(endTime);
				long startss = start.getTime();
				long endss = end.getTime();
				Logs.log(" 1=" + standardTime + "  2=" + endTime);
				Logs.log( " start=" + startss);
				Logs.log(" nowss=" + nowss);
				Logs.log(" endss=" + endss);
//			正常是迟到，不包括迟到1分钟
//			正常早退，不包括0分钟
//			type 0 "早于"+standardTime;type 1 晚于"+standardTime
				if (type == 0) {
					// One minute of grace: with a standard time of 09:00:00, 09:00:59 is on time
					// and 09:01:00 is late.
					if (nowss >= startss + 60 * 1000) { // 迟到
						return true;
					}
				} else if (type == 1) {
					// Strictly earlier only, so checking out exactly at the standard time is not
					// early.
					if (nowss < startss) { // 早退
						return true;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * 签到并刷新自己的排名
	 */
	private void commitSign(boolean isContainPoint,String content) {
		if(mDatas!=null&&mAdapter!=null){
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		params.addQueryStringParameter("longitude", mapUtil.getLongitude()+"");
		params.addQueryStringParameter("latitude", mapUtil.getLatitude()+"");
		params.addQueryStringParameter("isValid",String.valueOf(isContainPoint?1:2));
		params.addQueryStringParameter("address", mapUtil.getAddress());
		params.addQueryStringParameter("content", content);
		params.addQueryStringParameter("phoneImei", App.imei);
		HttpUtils utils = HttpTools.getHttpUtils();
		showProcess();
		utils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_CHECKIN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess："+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.getInt("code") == 200) {
						showCustomToast("签到成功");
						// Local update that sends the next commit click into the re-sign flow
						// without waiting for a detail reload.
						item.setIsUserCheckedin(1);
						if (mTvCommit!=null) {
							mTvCommit.setText("再次签到");
							// The ranking is reloaded only when the views exist, which is the case
							// whenever showViews has run.
							getSignRankingList();
						}
					}else {
						showCustomToast(jsonObject.getString("message"));
					}
					stopProcess();
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				LogForYJP.i(TAG, "onFailure："+s+e);
			}
		});
	}

	/**
	 * 获取自己最近一次签到信息，弹窗确认是否再次签到
	 */
	private void getSignDetail() {
		if (TextUtils.isEmpty(checkinId)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log(params);
		HttpUtils utils = HttpTools.getHttpUtils();
		showProcess();
		String url = Config.GET_CHECKIN_LAST_DETAIL;
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据筛选条件获取所有签到信息" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("code")&&jsonObject.getInt("code")==200) {
								if (jsonObject.has("body")) {									
									JSONObject jsonObject1 = jsonObject.getJSONObject("body");
									CheckInUser item = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), CheckInUser.class);
									showManagerDialog(item);
								}
							}else {
								showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", e+s);
					}
				});
	}

	/**
	 * Re-sign dialog, 80% of the display width. It compares the previous record with the current
	 * time and location. Confirming calls sign() again, so a repeat check-in still goes through
	 * the polygon and time checks and may still need a remark.
	 */
	private void  showManagerDialog(CheckInUser checkInUserInfo) {
		LayoutInflater inflater =  LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.sign_resign_dialog, null); 
		final Dialog a = new Dialog(this,R.style.dialog);
		a.setContentView(v);
		EditText request_content = (EditText) v.findViewById(R.id.request_content); 
		Display display = getWindowManager().getDefaultDisplay();
		Window window = a.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (display.getWidth() * 0.8); // 宽度
		window.setAttributes(lp);
		a.show();

		Button cancelBt = (Button) v.findViewById(R.id.cancel_bt);
		Button okBt = (Button) v.findViewById(R.id.ok_bt);
		
		TextView tv_time1 = (TextView) v.findViewById(R.id.tv_time1);
		TextView tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
		TextView tv_time3 = (TextView) v.findViewById(R.id.tv_time3);
		TextView tv_time4 = (TextView) v.findViewById(R.id.tv_time4_rank);
		TextView tv_time21 = (TextView) v.findViewById(R.id.tv_time21);
		TextView tv_time22 = (TextView) v.findViewById(R.id.tv_time22);
		TextView tv_time23 = (TextView) v.findViewById(R.id.tv_time23);
		TextView  time_title = (TextView) v.findViewById(R.id.request_title);
		TextView  request_title2 = (TextView) v.findViewById(R.id.request_title2);
		LinearLayout ll_time_dif = (LinearLayout) v.findViewById(R.id.ll_time_dif);

		//重签 上次签到信息
		if(checkInUserInfo!=null){
			time_title.setText("离签到截止还剩:"+lastTimeToEnd);
			tv_time1.setText(checkInUserInfo.getCheckinTime()==null?"":checkInUserInfo.getCheckinTime());
			tv_time2.setText(checkInUserInfo.getAddress()==null?"":checkInUserInfo.getAddress());
			tv_time4.setText("第"+checkInUserInfo.getRank()+"名");
			String time = checkInUserInfo.getIntervalMin()+"分钟";
			// Intervals above 60 minutes in absolute value are split into hours and minutes while
			// keeping the sign. For example, 135 becomes "2小时15分钟" and -135 becomes "-2小时15分钟";
			// exactly 60 stays "60分钟".
			time = Math.abs(checkInUserInfo.getIntervalMin())>60?checkInUserInfo.getIntervalMin()/60+"小时"+Math.abs(checkInUserInfo.getIntervalMin()%60)+"分钟":time;
			tv_time3.setText(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			tv_time21.setText(""+sdf.format(new Date()));
			// Formats the current time the same way as the server strings and passes it, with the
			// standard time and type, to TimeUtils to fill the second time row.
			String time1 = TimeUtils.getTime(sdf.format(new Date()), item.getStandardTime(), item.getType());
			tv_time23.setText(time1);
			ll_time_dif.setVisibility(View.VISIBLE);
		}else {
			time_title.setText("");
			tv_time1.setText("");
			tv_time2.setText("");
			tv_time4.setText("");
			tv_time21.setText("");
			ll_time_dif.setVisibility(View.GONE);
		}
		
		// Shows the address that the next sign() will send, or a waiting text when mapUtil has no
		// address yet.
		if (mapUtil!=null&& mapUtil.getAddress()!=null) {
			tv_time22.setText(mapUtil.getAddress());
		}else {
			tv_time22.setText("等待定位成功...");
		}
		
		okBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				a.cancel();
				sign();
			}
		});
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				a.cancel();
			}
		});
	}
}
