/*
 * Shows one college's bus runs as a filterable list, with a three-entry menu grid above it.
 * onCreate reads the college id, starts async loads of stations, car numbers, drivers and stored
 * car configs, then binds views and attaches watchers. Each filter view (start and end station,
 * date, status, car, driver) calls getRunningStatusData when it changes, and onResume and
 * pull-to-refresh call it too. That method queries runs with the current filters and refills
 * drList, which StatusListAdapter renders. The loaded lists and their parallel name/id arrays feed
 * the selection dialogs, and the menu grid opens other screens with the current filters.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.activity.CollegeBus.model.CarConfigVo;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeBusIndexActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Static, so every instance shares it. onCreate overwrites it from the intent, and every
	 * request in this class sends it as the collegeId parameter.
	 */
	public static String collegeId = "";
	/**
	 * Only switched off while the swap button exchanges the two station texts, so the start and
	 * end watchers neither clear a field nor fetch during the swap.
	 */
	private boolean textwatcherEnable=true;
	@Bind(R.id.start_stop)
	TextView startStop;
	@Bind(R.id.iv_switch)
	ImageView ivSwitch;
	@Bind(R.id.end_stop)
	TextView endStop;
	private List<Station> stationList = new ArrayList<Station>();
	/**
	 * Parallel arrays built from stationList: index j holds the name and id of the same station.
	 * They start with one null slot and are rebuilt only when a non-empty station list arrives.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];
	@Bind(R.id.mgr_btn)
	TextView mgrBtn;

	@Bind(R.id.top_menu_list)
    WrapScrollViewGridView topMenuListView;
	@Bind(R.id.lines_list)
	XSwipeMenuListView listView;

	@Bind(R.id.tv_date)
    TextView tvDate;

	@Bind(R.id.tv_status)
    TextView tvStatus;
	@Bind(R.id.tv_car_num)
    TextView tvCarNum;
	@Bind(R.id.tv_driver)
    TextView tvDriver;

    public static final int CONFIGTYPE_DRIVER_MODEL=1;
	public static final int CONFIGTYPE_CAR_CATEGORY=2;
	public static final int CONFIGTYPE_CAR_STATUS=3;
	public static final int CONFIGTYPE_CAR_INSURANCE_TYPE=4;
	public static final int CONFIGTYPE_PETROL_TYPE=5;
	private List<Car> carNumList = new ArrayList<>();
	/**
	 * One car number per entry of carNumList, in the same order; it is used as both the label and
	 * the value in the car dialog.
	 */
	private String[] carNums = new String[1];
	private List<Driver> driverList = new ArrayList<>();
	/**
	 * driverNames[j] and driverIds[j] come from the same driver, so the dialog can show the name
	 * and store the id.
	 */
	private String[] driverNames = new String[1];
	private String[] driverIds = new String[1];
	private StatusListAdapter adapter;
	private List<GeneralMenuModule> topMenuList=new ArrayList<>();
	private AppAdapter topMenuAdapter;
    private MyCalendarDialog canlendarDialog;
	/**
	 * ButterKnife binding happens inside initViews, after the four loaders start. Those loaders
	 * are asynchronous, and their callbacks touch only lists, arrays and toasts, never views.
	 * getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null as
	 * empty, so a missing id also ends the screen with a toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_bus_index);
		collegeId = "";
		collegeId = getIntent().getStringExtra("collegeId");
		if(!TextUtils.isEmpty(collegeId)) {
			getStationsData();
			getCarNumsData();
			getDriverData();
			getData();
			initViews();
			getCarConfigs(context);
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getRunningStatusData();
	}


	private void initViews() {
		// Must run before any use of the bound fields below; until then they are all null.
		ButterKnife.bind(this);
		topMenuAdapter=new AppAdapter(topMenuList);
		topMenuListView.setAdapter(topMenuAdapter);
		TimeUtils.getDateString();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		// The adapter holds a reference to drList itself, so getRunningStatusData refills that
		// same list in place and then notifies it; giving drList a new list would leave the
		// adapter showing the old one.
		adapter = new StatusListAdapter(context,drList);
		listView.setAdapter(adapter);
		startStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stops the same station being picked at both ends. With end already set to X,
				// choosing X as the start clears the start text. The clear fires this watcher
				// again with empty text, which fails the equality test and falls to the else
				// branch, so runs are fetched with no start filter.
				if(textwatcherEnable&&!TextUtils.isEmpty(endStop.getText().toString())&&s.toString().equals(endStop.getText().toString())) {
					showCustomToast("起点站和终点站不能相同");
					s.clear();
				}else if(textwatcherEnable){
					getRunningStatusData();
				}
			}
		});
		endStop.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirror of the start watcher with the roles swapped: an end equal to the current
				// start is cleared, and any other change fetches.
				if(textwatcherEnable&&!TextUtils.isEmpty(startStop.getText().toString())&&s.toString().equals(startStop.getText().toString())) {
					showCustomToast("起点站和终点站不能相同");
					s.clear();
				}else if(textwatcherEnable){
					getRunningStatusData();
				}
			}
		});

		// The status, car, driver and date watchers have no guard flag: each text change sends one
		// request.
		tvStatus.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {

					getRunningStatusData();

			}
		});

		tvCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {

				getRunningStatusData();

			}
		});

		tvDriver.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				getRunningStatusData();

			}
		});
		tvDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {

				getRunningStatusData();

			}
		});

		// The manage button is only set visible here, when judgePermission passes for the car
		// resource; otherwise it keeps the visibility the layout gives it.
		if(judgePermission(ResourceId.CAR)) {
			mgrBtn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the menu items locally. In AppAdapter the item's position value, not its index in the
	 * grid, decides which screen a tap opens. The grid lists exactly what is added to topMenuList:
	 * three entries with positions 2, 3 and 4.
	 */
	private void getData() {
		GeneralMenuModule item1 = new GeneralMenuModule();
		item1.setName("车次时刻");
		item1.setIcon(R.drawable.time_schedule);
		item1.setPosition(2);
		GeneralMenuModule item2 = new GeneralMenuModule();
		item2.setName("校车订座");
		item2.setIcon(R.drawable.book_ticket);
		item2.setPosition(3);
		GeneralMenuModule item3 = new GeneralMenuModule();
		item3.setName("搭顺车");
		item3.setIcon(R.drawable.take_free_ride);
		item3.setPosition(4);
		GeneralMenuModule item4 = new GeneralMenuModule();
		item4.setName("一路同行");
		item4.setIcon(R.drawable.travel_group_icon);
		item4.setPosition(1);

		GeneralMenuModule item5 = new GeneralMenuModule();
		item5.setName("个人中心");
		item5.setIcon(R.drawable.personal_center);
		item5.setPosition(5);

		topMenuList.add(item1);
		topMenuList.add(item2);
		topMenuList.add(item3);
	}


	@OnClick({R.id.mgr_btn, R.id.start_stop, R.id.iv_switch, R.id.end_stop,R.id.tv_date,R.id.tv_status,R.id.tv_car_num,R.id.tv_driver})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.mgr_btn:
				startActivity(new Intent(context,CollegeBusAdminMgrActivity.class));
				break;
			case R.id.start_stop:
				showSelectStations(startStop);
				break;
			case R.id.iv_switch:
				String startStr;
				// The watchers are silenced because the swap passes through a state where both
				// ends match. With start A and end B, the first setText makes the start B while
				// the end is still B, and the start watcher would clear it. It would also send
				// extra requests.
				textwatcherEnable=false;
				startStr=startStop.getText().toString();
				startStop.setText(endStop.getText().toString());
				endStop.setText(startStr);
				textwatcherEnable=true;
				// One explicit fetch after the swap, because the watchers were off while the texts
				// changed.
				getRunningStatusData();
				break;
			case R.id.end_stop:
				showSelectStations(endStop);
				break;
			case R.id.tv_date:
				showDateSelecterNormal(tvDate);
				break;
			case R.id.tv_status:
				// Labels and codes come from two resource arrays; getRunningStatusData later sends
				// tvStatus's tag, not its text.
				showSelectDialog(R.array.car_running_status,R.array.car_running_status_code,tvStatus);

				break;
			case R.id.tv_car_num:
				// The check is on the list, not the array. An empty reply clears carNumList but
				// leaves carNums as it was, so this size test keeps old or placeholder entries out
				// of the dialog.
				if(carNumList.size()>0) {
					showSelectDialog(carNums,carNums,tvCarNum);
				}else {
					showCustomToast("不存在可选的车牌号");
				}
				break;
			case R.id.tv_driver:
				if(driverList.size()>0) {
					// Names are shown and driver ids are stored. getRunningStatusData and the
					// ticket screens read the id back from tvDriver's tag.
					showSelectDialog(driverNames,driverIds,tvDriver);
				}else {
					showCustomToast("不存在可选的驾驶员");
				}

				break;
		}

	}



    /**
     * Static and needs only a Context, so it does not depend on this screen's state. On a code 200
     * reply with a non-empty body, it drops the whole CarConfig table and then saves the configs
     * of every returned group. An empty body leaves the stored table as it was. getInt is used
     * here, so a reply without a code throws into the catch, where the exception is only printed.
     */
    public static void getCarConfigs(final Context context) {

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_COLLEGE_BUS_DIC, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        JSONArray array = object.getJSONArray("body");
                        List<CarConfigVo> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarConfigVo.class);
                        if (list != null && list.size() > 0) {
                            DbHelper instance = DbHelper.getInstance(context);
                            instance.drop(CarConfig.class);
                            for (CarConfigVo vo : list) {
                                instance.saveAll(Arrays.asList(vo.getConfigs()));
                            }
                        }
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
    }

	/**
	 * Loads the college's car numbers into carNumList and carNums. A non-200 code is shown as the
	 * code plus the server message, a JSON error is only printed, and a network failure shows a
	 * retry toast.
	 */
	private void getCarNumsData() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONArray array = object.getJSONArray("body");
						List<Car> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),Car.class);
						// Cleared before the size test, so an empty reply empties the list; the
						// array is only rebuilt inside the test.
						carNumList.clear();
						if(list!=null&&list.size()>0) {
							carNumList.addAll(list);
							carNums = new String[carNumList.size()];
							for(int j=0;j<carNumList.size();j++) {
								carNums[j] = carNumList.get(j).getCarNum();
							}

						}
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取车牌号数据失败,稍后请重试");
			}
		});
	}
	/**
	 * Sends collegeId plus fixed tDriver and sDriver values of 1, and fills driverList and its two
	 * parallel arrays the same way the car loader does.
	 */
	private void getDriverData() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("tDriver","1");
		params.addQueryStringParameter("sDriver","1");
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_DRIVER, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONArray array = object.getJSONArray("body");
						List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),Driver.class);
						driverList.clear();
						if(list!=null&&list.size()>0) {
							driverList.addAll(list);
							driverNames = new String[driverList.size()];
							driverIds = new String[driverList.size()];
							for(int j=0;j<driverList.size();j++) {
								driverNames[j] = driverList.get(j).getName();
								driverIds[j]=driverList.get(j).getId();
							}

						}
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取驾驶员数据失败,稍后请重试");
			}
		});
	}
	/**
	 * Also sends the user id from AppConstants.TOKENINFO, so that token info must already be set
	 * when this screen opens.
	 */
	private void getStationsData() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						JSONArray array = object.getJSONArray("body");
						List<Station> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),Station.class);
						stationList.clear();
						if(list!=null&&list.size()>0) {
							stationList.addAll(list);
							names = new String[stationList.size()];
							codes = new String[stationList.size()];
							for(int j=0;j<stationList.size();j++) {
								names[j] = stationList.get(j).getStation();
								codes[j]=stationList.get(j).getId();
							}

						}
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取站点数据失败,稍后请重试");
			}
		});
	}
	/**
	 * Owned here and shared by reference with StatusListAdapter; it is only cleared and refilled,
	 * never replaced.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	/**
	 * Each filter is added only when its text is non-empty, so an empty field means no constraint
	 * on that field. Status and driver send the view's tag; the other filters send the displayed
	 * text. This method is called by onResume, every filter watcher, the swap button and the
	 * refresh, so several requests can be in flight at once, and each reply refills the list when
	 * it arrives.
	 */
	private void getRunningStatusData() {
		if(NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			if (!TextUtils.isEmpty(startStop.getText().toString())) {
				params.addQueryStringParameter("startStation", startStop.getText().toString());
			}
			if (!TextUtils.isEmpty(endStop.getText().toString())) {
				params.addQueryStringParameter("endStation", endStop.getText().toString());
			}
			if (!TextUtils.isEmpty(tvStatus.getText().toString())) {
				// The tag is read only when the text is non-empty, so whatever sets the status
				// text must also set a tag; the same holds for the driver field below.
				params.addQueryStringParameter("status", tvStatus.getTag().toString());
			}
			if (!TextUtils.isEmpty(tvCarNum.getText().toString())) {
				params.addQueryStringParameter("carNum", tvCarNum.getText().toString());
			}
			if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
				params.addQueryStringParameter("driverId", tvDriver.getTag().toString());
			}
			if (!TextUtils.isEmpty(tvDate.getText().toString())) {
				params.addQueryStringParameter("date", tvDate.getText().toString());
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_RUNNING_STATE_BY_DATE, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray array = object.getJSONArray("body");
							List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),DrivingRecord.class);
							// stopProcess is called on every outcome (success, error code, JSON
							// error, network failure) so the progress indicator shown above is
							// always closed.
							stopProcess();
							drList.clear();
							if(list!=null&&list.size()>0) {
								drList.addAll(list);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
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
		}else {
			showCustomToast("网络未连接");
		}
	}
	@Override
	public void onRefresh() {
		// The time label uses month-day and clock time. stopRefresh runs at once, whether or not a
		// fetch started, because the fetch is asynchronous and shows its own progress indicator.
		if (NetworkState.hasInternet(this)) {
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getRunningStatusData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Pull-to-load is hidden in initViews, so this only ends any load state the list enters.
		listView.stopLoadMore();
	}

	/**
	 * Renders one DrivingRecord per row and keeps a ViewHolder in each row's tag for reuse. Rows
	 * are recycled, so each visibility, text, background and click listener that some branch
	 * changes is reset or set again for every row.
	 */
	class StatusListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<DrivingRecord> list;
		private Context context;
		public StatusListAdapter(Context context, List<DrivingRecord> list) {
			inflater = LayoutInflater.from(context);
			this.context=context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.running_status_list_item,
						parent, false);
				holder.pic = (ImageView) view.findViewById(R.id.bus_pic);
				holder.tmpIco = (ImageView) view.findViewById(R.id.tmp_task_ico);
				holder.runningNum = (TextView) view.findViewById(R.id.tv_running_num);
				holder.startStop = (TextView) view.findViewById(R.id.start_stop);
				holder.endStop = (TextView) view.findViewById(R.id.end_stop);
				holder.duration = (TextView) view.findViewById(R.id.duration);
				holder.status = (TextView) view.findViewById(R.id.status);
				holder.startTime = (TextView) view.findViewById(R.id.start_time);
				holder.carNum = (TextView) view.findViewById(R.id.car_num);
				holder.driver = (TextView) view.findViewById(R.id.driver);
				holder.viaStation = (TextView) view.findViewById(R.id.via_station);
				holder.seatCnts = (TextView) view.findViewById(R.id.seat_cnts);
				holder.colorModel = (TextView) view.findViewById(R.id.car_color_model);
				holder.arriveInfo = (TextView) view.findViewById(R.id.car_arrive_info);
				holder.tvChuche = (TextView) view.findViewById(R.id.tv_chuche);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			final DrivingRecord dr = list.get(position);
			String url = "";
			// Any failure in the nested image chain, such as a missing image list or entry, leaves
			// url empty, so the row falls back to the default picture.
			try {
				url = dr.getImage().get(0).getLarge().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.pic, App.getImageLoaderDisplayOpition());
			} else {
				holder.pic.setImageResource(R.drawable.default_pic);
			}
			// Reset because a recycled row may have had the icon hidden by an earlier record.
			holder.tmpIco.setVisibility(View.VISIBLE);
			// For outType 0, a schedule id selects the scheduled icon and shows the planned
			// duration in minutes; a missing schedule id selects the temporary icon and hides the
			// duration. A scheduled record with zero seats or bookType 0 hides the icon entirely.
			if(dr.getOutType().equals("0")) {
				if(!TextUtils.isEmpty(dr.getCarScheduleId())){
					holder.tmpIco.setImageResource(R.drawable.car_bus_left_ico);
					holder.duration.setVisibility(View.VISIBLE);
					holder.duration.setText(dr.getCostTime()+"分钟");
					if(dr.getRealSeatsCount()==0||dr.getBookType().equals("0")) {
						holder.tmpIco.setVisibility(View.GONE);
					}
				}else {
					holder.tmpIco.setImageResource(R.drawable.car_bus_temp_left_ico);
					holder.duration.setVisibility(View.GONE);
					holder.duration.setText("");
				}
				// In both outType branches, status 1 and 2 show the planned date plus start time,
				// and any other status shows the real start time; status 1 also hides tvChuche.
				holder.tvChuche.setVisibility(View.VISIBLE);
				if(dr.getStatus() == 1) {
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				}else if(dr.getStatus() ==2){
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				}else {
					holder.startTime.setText(dr.getRealStartTime());
				}
			}else {
				// Any outType other than 0 gets this icon and never shows a duration.
				holder.tmpIco.setImageResource(R.drawable.car_fr_left_ico);
				holder.duration.setVisibility(View.GONE);
				holder.duration.setText("");
				holder.tvChuche.setVisibility(View.VISIBLE);
				if(dr.getStatus() == 1) {
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				}else if(dr.getStatus() ==2){
					holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
				}else {
					holder.startTime.setText(dr.getRealStartTime());
				}
			}


			holder.runningNum.setText("班次:" + dr.getRunningNum());
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());
			holder.carNum.setText(dr.getCarNum() + "/"
					+ dr.getRealSeatsCount()+"座");

			holder.colorModel.setText(dr.getCarColor()+"/"+dr.getCarBrand());

			holder.driver.setText(dr.getDriverName());
			if (!TextUtils.isEmpty(dr.getViaStation())) {
				String viaStation=dr.getViaStation();
				// Three or more comma-separated entries are needed. The text between the first and
				// last comma is shown, so A,B,C,D displays B,C. A,B gives two parts and hides the
				// line but keeps its space (INVISIBLE); an empty value removes it (GONE).
				if(viaStation.split(",").length>2) {
                    holder.viaStation.setVisibility(View.VISIBLE);
                    holder.viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" + "<font color=#666666 >"+viaStation.substring(viaStation.indexOf(",")+1,viaStation.lastIndexOf(","))+"</font>"));
                }else {
                    holder.viaStation.setText("");
                    holder.viaStation.setVisibility(View.INVISIBLE);
                }
			} else {
				holder.viaStation.setVisibility(View.GONE);
			}
			// When the booked count equals the seat count, the icon image becomes the full-seat
			// icon and the count turns red. A record with 0 of 0 seats also counts as full. The
			// image changes even if the icon was hidden above, in which case it stays hidden.
			if (dr.getAlreadyBookCount() == dr.getRealSeatsCount()) {
				holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
				holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"+
						dr.getAlreadyBookCount() + "/" +
						dr.getRealSeatsCount()+"</font>"));
			} else {
				holder.seatCnts.setText(dr.getAlreadyBookCount() + "/" +
						dr.getRealSeatsCount());
			}
			// Cleared before the switch so a recycled row keeps no arrival text, hidden badge,
			// click target or gray background from an earlier record.
			holder.arriveInfo.setText("");
			holder.status.setVisibility(View.VISIBLE);
			view.setOnClickListener(null);
            view.setBackgroundResource(R.drawable.white_rect_bg_shape);
			// Status picks the badge and row behavior: 0 hides the badge, 1 grays the row, 2 may
			// open booking, 3 opens the location screen, 4 shows run time and arrival, and 5 shows
			// the cancel reason.
			switch (dr.getStatus()) {
				case 0:
					holder.status.setVisibility(View.GONE);
					break;
				case 1:
					holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
					view.setBackgroundResource(R.drawable.gray_rect_bg_shape);
					break;
				case 2:
					holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
					// Confirmed runs with bookType 0 stay unclickable. Otherwise outType 0 opens
					// BookSeatActivity, outType 1 opens FreeRideBookSeatActivity, and any other
					// outType does nothing on tap.
					if(!dr.getBookType().equals("0")) {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(dr.getOutType().equals("0")) {
									Intent intent = new Intent(context, BookSeatActivity.class);
									// The whole record travels as an extra, so DrivingRecord must
									// be Serializable or Parcelable for putExtra to accept it.
									intent.putExtra("dr",dr);
									startActivity(intent);
								}else if(dr.getOutType().equals("1")){
									Intent intent = new Intent(context, FreeRideBookSeatActivity.class);
									intent.putExtra("dr",dr);
									startActivity(intent);
								}
							}
						});
					}
					break;
				case 3:
					holder.status.setBackgroundResource(R.drawable.car_tasking_ico);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This intent carries no record data.
							Intent intent = new Intent(context,BusShowLocationActivity.class);
							startActivity(intent);
						}
					});
					break;
				case 4:
					holder.status.setBackgroundResource(R.drawable.car_done_ico);
					holder.arriveInfo.setText(Html.fromHtml("<font color=#666666 >运行</font>"
							+"<font color=#333333 ><b>"+dr.getRealCostTime()+"</b></font><font color=#666666 >分钟 , </font>"
							+"<font color=#333333 ><b>"+dr.getArriveTime()+"</b></font><font color=#666666 >到站</font>"));
					break;

				case 5:
					holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
					// The cancel reason is shown in red.
					holder.arriveInfo.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getQuiteReason()+"</b></font>"));
					break;
			}

			return view;
		}
		class ViewHolder {
			public ImageView pic;
			public ImageView tmpIco;
			public TextView runningNum;
			public TextView carNum;
			public TextView seatCnts;
			public TextView arriveInfo;
			public TextView startStop;
			public TextView endStop;
			public TextView duration;
			public TextView driver;
			public TextView startTime;
			public TextView viaStation;
			public TextView status;
			public TextView colorModel;
			public TextView tvChuche;
		}
	}
	/**
	 * Stations use names as labels and ids as values. The guard checks stationList for the same
	 * reason the car dialog checks its list. The station filter later sends the displayed name,
	 * not the id.
	 */
	private void showSelectStations(final TextView tv)
	{
		if(stationList!=null&&stationList.size()>0) {
			showSelectDialog(names,codes,tv);
		}else
		{
			showCustomToast("不存在可选的站点");
		}

	}
	/**
	 * Opens the calendar starting from the target view's current text. The chosen day is written
	 * as year-MM-dd, with month and day zero-padded: month 3 and day 5 give -03-05, while month 11
	 * and day 20 stay -11-20. runs are then fetched again.
	 */
	private void pickDate(int viewId){

		final TextView tv = (TextView) findViewById(viewId);

        canlendarDialog=new MyCalendarDialog(CollegeBusIndexActivity.this, tv.getText().toString(), new OnChooseListener() {

            @Override

            public void onDaySelecte(int day, int month, int year, String selectedDate) {
                Log.i("info", " dialog=" + canlendarDialog);
                // The callback reads canlendarDialog to dismiss it; the field is assigned before
                // show(), so it is set by the time a day can be picked.
                if (canlendarDialog != null)
                    canlendarDialog.dismiss();
                String selectedTime = year + "-"
                        + (month < 10 ? ("0" + month) : ("" + month))
                        + "-" + (day < 10 ? ("0" + day) : ("" + day));
                tv.setText(selectedTime);
                getRunningStatusData();
            }

        });

        canlendarDialog.show();
	}
	/**
	 * Fills the menu grid from topMenuList. A tap is dispatched on the item's position value, not
	 * on the cell index: cell 0 holds position 2 and opens the schedule list in look-only mode.
	 */
	class AppAdapter extends BaseAdapter{
		private List<GeneralMenuModule> appList ;

		public AppAdapter( List<GeneralMenuModule> appList){
			this.appList = appList;
		}
		@Override
		public int getCount() {
			return appList.size();
		}
		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
			}
			ImageView i = (ImageView) convertView.findViewById(R.id.app_icon);
			TextView t = (TextView) convertView.findViewById(R.id.app_name);
			final TextView tipView = (TextView) convertView.findViewById(R.id.feedback_count);
			tipView.setTag(Integer.valueOf(position));
			final GeneralMenuModule moduleSet = appList.get(position);
			i.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
			t.setText(moduleSet.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (moduleSet.getPosition()){
						case 1:
							startActivity(new Intent(context, TravelGroupListActivity.class));
							break;
						case 2:
							startActivity(new Intent(context, ScheduleListActivity.class).putExtra("isOnlyLook",true));
							break;
						// Seat booking and free ride (case 4) both open BookTicketListActivity,
						// with outType 0 or 1. Each carries only the filters that are set: start,
						// end, date and car as displayed text, and the driver as the id from the
						// tag plus the name from the text.
						case 3://校车订票
							Intent intent = new Intent(context, BookTicketListActivity.class);
							intent.putExtra("outType",0);
							if(!TextUtils.isEmpty(startStop.getText().toString())) {
								intent.putExtra("start", startStop.getText().toString());
							}
							if(!TextUtils.isEmpty(endStop.getText().toString())) {
								intent.putExtra("end", endStop.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDate.getText().toString())) {
								intent.putExtra("date", tvDate.getText().toString());
							}
							if(!TextUtils.isEmpty(tvCarNum.getText().toString())) {
								intent.putExtra("carNum", tvCarNum.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDriver.getText().toString())) {
								intent.putExtra("driver", tvDriver.getTag().toString());
								intent.putExtra("driverName", tvDriver.getText().toString());
							}
							startActivity(intent);
							break;
						case 4://搭顺车
							Intent freeride = new Intent(context, BookTicketListActivity.class);
							freeride.putExtra("outType",1);
							if(!TextUtils.isEmpty(startStop.getText().toString())) {
								freeride.putExtra("start", startStop.getText().toString());
							}
							if(!TextUtils.isEmpty(endStop.getText().toString())) {
								freeride.putExtra("end", endStop.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDate.getText().toString())) {
								freeride.putExtra("date", tvDate.getText().toString());
							}
							if(!TextUtils.isEmpty(tvCarNum.getText().toString())) {
								freeride.putExtra("carNum", tvCarNum.getText().toString());
							}
							if(!TextUtils.isEmpty(tvDriver.getText().toString())) {
								freeride.putExtra("driver", tvDriver.getTag().toString());
								freeride.putExtra("driverName", tvDriver.getText().toString());
							}
							startActivity(freeride);
							break;
						case 5:
							startActivity(new Intent(context,CollegeBusMyMenuActivity.class));
							break;
						// Position values other than 1 to 5 do nothing on tap.
						default:
							break;
					}

				}
			});

			return convertView;
		}
	}
}
