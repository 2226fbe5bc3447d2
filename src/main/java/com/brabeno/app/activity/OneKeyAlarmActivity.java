/*
 * Shows a paged, pull-to-refresh list of campus alarm reports fetched from the server, filtered by
 * alarm type and ordered either by recency or by distance from the device. Fields hold the shared
 * query state: type, status, queryType, the coordinates, the paging counters, and the isRefresh
 * and isLoadMore flags that tell the single request callback whether to replace the list or append
 * to it. Distance ordering goes through initLocation, whose callback getLocation stores the
 * coordinates and calls onRefresh; recency ordering calls onRefresh directly, and both paths end
 * in getAllAlarmFromServer. The filter drop-downs, an update broadcast and a successful report
 * from ToAlarmActivity all restart this path. AlarmAdapter draws each alarm with voice playback
 * and a media grid, and the title menu and bottom button allow reporting only for signed-in,
 * authenticated users.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.alarm.SetNotifyPeopleActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class OneKeyAlarmActivity extends NormalActivity implements
		View.OnClickListener, XListView.IXListViewListener, App.YDTLocationListener {

	/**
	 * Activity reference used by the adapters, dialogs and intents built inside inner classes.
	 */
	private Context mContext;
	ImageButton mbackButton;
	TextView mleftTextView;
	TextView mtitleTextView;
	ImageButton mrightButton;

	private View typeView;
	private View timeView;
	private ImageView typeImageView;
	private ImageView timeLocationImageView;
	private TextView typeNameTv;
	private TextView typeOrderTv;

	/**
	 * 更多
	 */
	View moreView;

	/**
	 * 底部报急按钮
	 */
	private ImageButton toAlarmBottom;

	/**
	 * Title-bar menu, built by showTitleMenu on each press of the right button and null until the
	 * first press.
	 */
	PopupWindow mPopupWindow;
	LayoutInflater mInflater = null;
	/**
	 * Drop-down for the alarm type filter, built once in initTypeMenu; clicks on typeView toggle
	 * it.
	 */
	PopupWindow alarmTypePopupWindow;
	PopupWindow alarmTimePopupWindow;

	/**
	 * Draws alarms, so any change to that list must be followed by notifyDataSetChanged.
	 */
	private AlarmAdapter alarmAdapter;
	XListView mListView;
	private ProcessDialog processDialog;

	/**
	 * Alarm type filter; -1 means no filter, and getAllAlarmFromServer then leaves the type
	 * parameter out of the request.
	 */
	private int type = -1;
	/**
	 * Status filter with the same rule: -1 keeps the status parameter out of the request.
	 */
	private int status = -1;

	/**
	 * Backing list shared by the adapter and the request callback; a refresh replaces its contents
	 * and a load-more appends to it.
	 */
	private List<Alarm> alarms = new ArrayList<Alarm>();

	/**
	 * Optional extra from the launching intent; when present it is shown under the title.
	 */
	private String collegeName;
	/**
	 * Coordinates sent with every request; both stay 0 until getLocation receives a fix.
	 */
	private double longitude = 0;
	private double latitude = 0;
	/**
	 * 排序方式
	 */
	private int queryType = 0;
	/**
	 * 警情更新广播接收器
	 */
	private BroadcastReceiver receiver = new AlarmBroadCaseReceiver();

	/**
	 * collegeName is read before initTitle because the title code shows it; initLocation runs last
	 * because its callback refreshes the list, which needs mListView and alarmAdapter to exist
	 * already.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onekey_alarm);
		mContext = this;
		registerReceiver();
		
		Intent intent = getIntent();
		collegeName = intent.getStringExtra("collegeName");

		initTitle();
		intiViews();
		initTypeMenu();
		initTimeMenu();
		initLocation();

	}
	
	/**
	 * Listens only for the alarm update action; onDestroy unregisters the same receiver object,
	 * keeping registration and removal paired.
	 */
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ydt.broadcast.update.alarms");
		registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Reloads the list when another screen announces changed alarms, using the current ordering.
	 */
	class AlarmBroadCaseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.ydt.broadcast.update.alarms")) {
				Log.i("警情列表收到广播", "警情列表收到广播");
				// Distance ordering needs fresh coordinates first, so it goes through
				// initLocation, whose callback refreshes; recency ordering refreshes at once.
				if (queryType == 1) {
					initLocation();
				} else if (queryType == 0) {
					onRefresh();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initTitle() {
		mbackButton = (ImageButton) this.findViewById(R.id.title_leftbutton);
		mleftTextView = (TextView) this.findViewById(R.id.title_lefttext);
		mtitleTextView = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		mrightButton = (ImageButton) this.findViewById(R.id.right_button);

		mbackButton.setVisibility(View.VISIBLE);
		mleftTextView.setVisibility(View.GONE);
		mtitleTextView.setVisibility(View.VISIBLE);
		mtitleTextView.setTextSize(18);
		mtitleTextView.setTextColor(Color.WHITE);
		mtitleTextView.setText("校园报急");
		mrightButton.setVisibility(View.VISIBLE);

		mbackButton.setOnClickListener(this);
		mleftTextView.setOnClickListener(this);
		mrightButton.setOnClickListener(this);

		// The campus name row stays hidden when the launching intent carried no name.
		if (collegeName != null) {
			TextView collageTipTextView = (TextView) findViewById(R.id.collageTip);
			collageTipTextView.setVisibility(View.VISIBLE);
			collageTipTextView.setText(collegeName);
			collageTipTextView.setTextColor(getResources().getColor(
					R.color.white));
			collageTipTextView.setTextSize(12);
		}

	}

	private void intiViews() {
		processDialog = new ProcessDialog(mContext);
		processDialog.setMessage("正在加载，请稍候");
		mInflater = LayoutInflater.from(mContext);
		// The list drives paging: pulling down calls onRefresh and pulling up calls onLoadMore on
		// this activity.
		mListView = (XListView) findViewById(R.id.pull_refresh_list);
		// 上拉加载更多
		mListView.setPullLoadEnable(true);
		// 允许下拉
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setmColumnNumber(1);
		alarmAdapter = new AlarmAdapter();
		mListView.setAdapter(alarmAdapter);

		typeView = findViewById(R.id.oneKeyAlarm_v_type_all);
		timeView = findViewById(R.id.oneKeyAlarm_v_time_all);
		moreView = findViewById(R.id.oneKeyAlarm_v_more);
		toAlarmBottom = (ImageButton) findViewById(R.id.to_alarm_button_bottom);

		typeView.setOnClickListener(this);
		typeImageView = (ImageView) findViewById(R.id.alarm_type_image);

		timeView.setOnClickListener(this);
		timeLocationImageView = (ImageView) findViewById(R.id.alarm_time_image);

		moreView.setOnClickListener(this);

		toAlarmBottom.setOnClickListener(this);

		typeNameTv = (TextView) findViewById(R.id.type_name_tv);

		typeOrderTv = (TextView) findViewById(R.id.type_order_tv);
	}

	/**
	 * The listener is set before the request starts, so the result reaches getLocation, which then
	 * calls onRefresh.
	 */
	private void initLocation() {
		// 定位
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
	}

	@Override
	public void getLocation(BDLocation bdLocation) {
		// A null fix leaves the old coordinates and the list untouched and only shows a toast.
		if (bdLocation != null) {
			longitude = bdLocation.getLongitude();
			latitude = bdLocation.getLatitude();

			onRefresh();
		} else {
			showCustomToast("定位失败，请重试");
		}
	}

	/**
	 * Requests one page using the current filters and ordering. Callers set currentPage and either
	 * isRefresh or isLoadMore first; the callback reads those flags to decide whether the page
	 * replaces or extends alarms, then clears them.
	 */
	private void getAllAlarmFromServer(int curPage) {
		// Without network, the list saved by the last successful request is read and the method
		// returns without sending anything; a JSONException falls through to the network attempt.
		if (!NetworkState.hasInternet(this)) {
			String jsonCache;
			try {
				jsonCache = FileUtils.readJsonFromDisk("allalarm");
				parseAlarmsFromResult(jsonCache);
				alarmAdapter.notifyDataSetChanged();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		RequestParams requestParams = HttpTools.getRequestParams();
		// The campus id is sent only when it is non-null and non-empty; otherwise the request
		// carries no campus parameter.
		if (AppConstants.indexCollegeId != null
				&& !"".equals(AppConstants.indexCollegeId)) {
			requestParams.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
		}

		// queryType 0 or 1 selects recency or distance ordering; the coordinates are sent in both
		// cases and are still 0 if no fix has arrived.
		requestParams.addQueryStringParameter("queryType", "" + queryType);
		requestParams.addQueryStringParameter("longitude", "" + longitude);
		requestParams.addQueryStringParameter("latitude", "" + latitude);

		if (type != -1) {
			requestParams.addQueryStringParameter("type", "" + type);
		}
		if (status != -1) {
			requestParams.addQueryStringParameter("status", "" + status);
		}

		// Example: after one load-more from the first page, curPage=2 is sent.
		requestParams.addQueryStringParameter("curPage", "" + curPage);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each call reach the server instead of reusing an earlier
		// response for the same URL.
		httpUtils.configDefaultHttpCacheExpiry(0);
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_ALARM_BY_PAGE,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// Any code other than 200 becomes a JSONException, so it lands in the
							// catch below and gets the same cleanup as a parse failure.
							if (object.getInt("code") == 200) {
								JSONObject body = object.getJSONObject("body");
								// Paging values come from the server: currentPage is overwritten
								// with the page actually returned, and totalPage limits later
								// onLoadMore calls.
								pageSize = body.getInt("pageSize");
								totalPage = body.getInt("totalPage");
								currentPage = body.getInt("curPage");
								List<Alarm> al = JSONBuilder
										.getBuilder()
										.jsonToObjects(body.getString("list"),
												Alarm.class);
								// An empty page during a refresh clears the list; during a
								// load-more it keeps the list and tells the user there is no more
								// data.
								if (al == null || al.size() <= 0) {
									if (isRefresh) {
										mListView.stopRefresh();
										isRefresh = false;
										alarms.clear();
										alarmAdapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										mListView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context,"没有数据了");
									}

								} else {
									// Both branches save the whole merged list under the same
									// "allalarm" key that the offline branch reads.
									if (isRefresh) {
										alarms.clear();
										alarms.addAll(al);
										FileUtils.writeJsonToDisk(JSONBuilder
												.getBuilder().toJson(alarms),
												"allalarm");
										mListView.stopRefresh();
										isRefresh = false;
									}

									if (isLoadMore) {
										alarms.addAll(al);
										FileUtils.writeJsonToDisk(JSONBuilder
												.getBuilder().toJson(alarms),
												"allalarm");
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									// One notify covers both the replace and the append case.
									alarmAdapter.notifyDataSetChanged();
								}

							} else {
								throw new JSONException("code " + object.getInt("code"));
							}
						} catch (Exception e) {
							// On error, a load-more steps currentPage back so the next pull asks
							// for the same page again; for example, a failed request for page 3
							// leaves currentPage at 2.
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								mListView.stopLoadMore();
								isLoadMore = false;
							}

							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						// Same rollback as the error path; each flag is cleared so the next pull
						// can start.
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	/**
	 * Turns a JSON array text into Alarm objects through the shared JSONBuilder.
	 */
	private List<Alarm> parseAlarmsFromResult(String json) throws JSONException {
		List<Alarm> allAlarm = JSONBuilder.getBuilder()
				.jsonToObjects(json, Alarm.class);
		return allAlarm;
	}

	/**
	 * True from onRefresh until its response or failure; tells the callback to replace the list.
	 */
	boolean isRefresh = false;

	@Override
	public void onRefresh() {
		// With no network nothing is sent and isRefresh stays as it was.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// A refresh always restarts at page 1.
			isRefresh = true;
			currentPage = 1;
			getAllAlarmFromServer(currentPage);
		}
	}

	/**
	 * True from onLoadMore until its response or failure; tells the callback to append.
	 */
	boolean isLoadMore = false;

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Stops at the last page the server reported; for example, with totalPage 3 and
			// currentPage 3 nothing is requested. Before any successful response totalPage is 0,
			// so every load-more is refused.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				mListView.stopLoadMore();
				isLoadMore = false;
			} else {
				// currentPage is raised before the request and lowered again if the request fails.
				isLoadMore = true;
				currentPage++;
				getAllAlarmFromServer(currentPage);

			}
		}
	}

	/**
	 * Builds one row per alarm: a type title, an optional voice clip, the relative time and
	 * author, the distance, the text, and a grid of videos followed by images.
	 */
	class AlarmAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alarms.size();
		}

		@Override
		public Object getItem(int position) {
			return alarms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are reused and the holder lives in the view's tag, so every field, including
			// visibility, must be set on each call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_onekey_alarm_listitem, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_title);
				holder.rimg = (ImageView) convertView
						.findViewById(R.id.act_alarm_litem_rimg);
				holder.durationTv = (TextView) convertView
						.findViewById(R.id.duration_tv);
				holder.timeAndWhere = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_timeAndWhere);
				holder.distance = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_distance);
				holder.describe = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_describe);
				holder.address = (TextView) convertView
						.findViewById(R.id.act_alarm_litem_address);
				holder.gridImg = (WarpGridView) convertView
						.findViewById(R.id.act_alarm_litem_gridImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int type = alarms.get(position).getType();
			transValue(1, holder.title, "" + type);
			final TextView durationTv = holder.durationTv;
			// 播放语音
			if (alarms.get(position).getVoice() != null
					&& alarms.get(position).getVoice().length > 0) {
				// Only the first voice clip is used; a length of 12 seconds shows as 12', and a
				// length of 0 hides the label but keeps the play icon.
				int duration = alarms.get(position).getVoice()[0].getSeconds();
				if (duration > 0) {
					holder.durationTv.setText(duration + "'");
					holder.durationTv.setTag(duration + "'");
					holder.durationTv.setVisibility(View.VISIBLE);
				} else {
					holder.durationTv.setVisibility(View.INVISIBLE);
				}
				holder.rimg.setVisibility(View.VISIBLE);
			} else {
				holder.durationTv.setVisibility(View.INVISIBLE);
				holder.rimg.setVisibility(View.INVISIBLE);
			}

			// Tapping the icon toggles this row's clip: it pauses when the clip is playing,
			// resumes when paused, and otherwise starts it, asking first on a mobile connection.
			holder.rimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String url = alarms.get(position).getVoice()[0]
							.getUrl();
					if (PlayerTool.getInatance().isPlaying()
							&& PlayerTool.getInatance().getAddress().equals(url)) {
						// 暂停
						PlayerTool.getInatance().pause();
					} else if (PlayerTool.getInatance().isPause()
							&& PlayerTool.getInatance().getAddress().equals(url)) {
						// 继续播放
						PlayerTool.getInatance().setProgressText(durationTv);
						PlayerTool.getInatance().continuePlay();
					} else {
						// Off Wi-Fi the user must confirm before playback starts.
						if (!isWifi()) {
							AlertView alertView = new AlertView("提示",
									"当前为移动网络，确认播放？", "取消",
									new String[] { "确定" }, null,
									OneKeyAlarmActivity.this,
									AlertView.Style.Alert,
									new OnItemClickListener() {

										@Override
										public void onItemClick(Object o,
												int position) {
											// Only position 0, the single "确定" entry, starts
											// playback; any other position does nothing.
											if (position == 0) {

												PlayerTool.getInatance()
														.setProgressText(
																durationTv);
												PlayerTool.getInatance().Play(
														url);
											}
										}
									});
							alertView.show();

						} else {
							PlayerTool.getInatance().setProgressText(
									durationTv);
							PlayerTool.getInatance().Play(url);

						}
					}
				}
			});

			// Reads as the relative time from getBeforeTimeFromNow followed by 来自【nickname】.
			holder.timeAndWhere.setText(TimeUtils
					.getBeforeTimeFromNow(alarms.get(position).getCreateTime())
					+ "来自【" + alarms.get(position).getNickName() + "】");

			String distancePresentation = alarms.get(position)
					.getDistancePresentation();
			// The server supplies the distance text; null or empty falls back to a fixed message.
			if (!TextUtils.isEmpty(distancePresentation)) {
				holder.distance.setText("距离我：" + distancePresentation);
			} else {
				holder.distance.setText("距离我：无法计算距离");
			}

			holder.describe.setText(alarms.get(position).getDescription());
			holder.address.setText(alarms.get(position).getAddress());

			// Built fresh for each row, so the grid click listener below reads this row's media.
			final List<ImageContainer> images = new ArrayList<ImageContainer>();

			// Each video becomes a container whose small part holds the small URL and whose large
			// part holds the video URL; both carry the video's type so the grid click can tell
			// videos apart.
			if (alarms.get(position).getVideo() != null
					&& alarms.get(position).getVideo().length > 0) {
				for (int i = 0; i < alarms.get(position).getVideo().length; i++) {
					ImageDetail small = new ImageDetail();
					small.setUrl(alarms.get(position).getVideo()[i].getSmall()
							.getUrl());
					small.setType(alarms.get(position).getVideo()[i].getVideo()
							.getType());

					ImageDetail large = new ImageDetail();
					large.setUrl(alarms.get(position).getVideo()[i].getVideo()
							.getUrl());
					large.setType(alarms.get(position).getVideo()[i].getVideo()
							.getType());

					ImageContainer imageContainer = new ImageContainer();
					imageContainer.setSmall(small);
					imageContainer.setLarge(large);
					images.add(imageContainer);
				}
			}

			// Images are appended after the videos, so videos always come first in the grid.
			if (alarms.get(position).getImage() != null) {
				ImageContainer[] imageContainers = alarms.get(position)
						.getImage();
				for (int i = 0; i < imageContainers.length; i++) {
					images.add(imageContainers[i]);
				}
			}

			if (images.size() > 0) {
				holder.gridImg.setVisibility(View.VISIBLE);
				holder.gridImg.setAdapter(new GridAdapter(
						OneKeyAlarmActivity.this, images));

				holder.gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Type 1 marks a video and opens the player with the large URL; any other
						// type is treated as a picture.
						if (images.get(position).getSmall().getType() == 1) {// 视频
							Intent intent = new Intent(
									OneKeyAlarmActivity.this,
									PlayVideoActivty.class);
							intent.putExtra("videoUrl", images.get(position)
									.getLarge().getUrl());
							startActivity(intent);
						} else {
							String url = images.get(position).getLarge()
									.getUrl();
							Intent startIntent;
							// URLs ending in gif open the animated viewer and all others open the
							// still-photo viewer; the URL is passed as a Uri extra.
							if (url.endsWith("gif")) {
								startIntent = new Intent(mContext,
										GifPhotoActivity.class);
							} else {
								startIntent = new Intent(mContext,
										PhotoActivity.class);
							}
							startIntent.putExtra("photo", Uri.parse(url));
							startActivity(startIntent);
						}

					}
				});
			} else {
				holder.gridImg.setVisibility(View.GONE);
			}

			// Opens the detail screen with the whole Alarm as an extra, which the language only
			// allows because Alarm is Parcelable or Serializable.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (alarms != null && alarms.size() > 0) {
						Alarm alarm = alarms.get(position);
						Intent intent = new Intent(OneKeyAlarmActivity.this,
								AlarmInfoActivity.class);
						intent.putExtra("alarm", alarm);
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

		/**
		 * Holds a row's child views so findViewById runs only when a row is first inflated.
		 */
		class ViewHolder {
			public TextView title;
			public ImageView rimg;
			public TextView durationTv;
			public TextView timeAndWhere;
			public TextView distance;
			public TextView describe;
			public TextView address;
			public WarpGridView gridImg;
		}
	}

	/**
	 * 1-based page last requested or confirmed; set by onRefresh and onLoadMore and overwritten
	 * from each response.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Last page reported by the server; 0 until the first successful response.
	 */
	private int totalPage = 0;

	/**
	 * One handler for the title bar, the title menu buttons, the filter headers, the more button
	 * and the bottom report button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftbutton:
		case R.id.title_lefttext:
			this.finish();
			break;
		case R.id.to_alarm_button:
		case R.id.to_alarm_button_bottom:
			// Reporting needs a signed-in user; otherwise the login screen opens.
			if (checkUserState()) {
				// The report screen opens for an isAdmin value of 2 or a passing campus permission
				// check, or for a user whose auth status is 3 and whose campus equals the one
				// being viewed; anyone else is offered authentication. Request code 1 lets
				// onActivityResult reload after a successful report.
				if (AppConstants.isAdmin == 2
						|| CollegeParamsConfigActivity.checkCollegePermission(1)) {
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
					startActivityForResult(new Intent(this,
							ToAlarmActivity.class), 1);
				} else if (AppConstants.USERINFO.getAuthStatus() == 3
						&& AppConstants.USERINFO.getCollegeId().equals(
								AppConstants.indexCollegeId)) {

					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
					startActivityForResult(new Intent(this,
							ToAlarmActivity.class), 1);
				} else {
					// CustomDialog, okButton and dialog come from the parent class; the OK button
					// is relabelled here and sends the user to authentication.
					CustomDialog(context, "请先认证",
							"您还不是本校的认证用户哦，是否立即前往认证？", 0);
					okButton.setText("前往认证");
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
							startActivity(new Intent(context,
									AuthMgrActivity.class));
						}
					});
				}
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		// This button exists only inside the title menu, so mPopupWindow has been built by the
		// time it is clicked.
		case R.id.my_alarm_info_button:
			if (AppConstants.USERINFO.getId() != null
					&& !AppConstants.USERINFO.getId().equals("")) {
				mPopupWindow.dismiss();
				startActivity(new Intent(this, MyAlarmActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.notify_button:
			startActivity(new Intent(this, SetNotifyPeopleActivity.class));
			break;
		// The header toggles its drop-down and swaps the arrow between the open and closed icons.
		case R.id.oneKeyAlarm_v_type_all:
			if (alarmTypePopupWindow.isShowing()) {
				alarmTypePopupWindow.dismiss();
				typeImageView.setBackgroundResource(R.drawable.close_spinner);
			} else {
				alarmTypePopupWindow.showAsDropDown(typeView);
				typeImageView.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.oneKeyAlarm_v_time_all:
			if (alarmTimePopupWindow.isShowing()) {
				alarmTimePopupWindow.dismiss();
				timeLocationImageView
						.setBackgroundResource(R.drawable.close_spinner);
			} else {
				alarmTimePopupWindow.showAsDropDown(timeView);
				timeLocationImageView
						.setBackgroundResource(R.drawable.open_spinner);
			}
			break;

		// Opens the extra options screen with request code 1001; onActivityResult below acts only
		// on code 1.
		case R.id.oneKeyAlarm_v_more:
			startActivityForResult(new Intent(this, AlarmMoreActivity.class),
					1001);

			break;
		case R.id.right_button:
			showTitleMenu();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 with RESULT_OK means a report was sent; initLocation gets a fresh fix and its
		// callback reloads the list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 发布警情成功
			initLocation();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a new focusable popup on each call; its three buttons all route to onClick.
	 */
	private void showTitleMenu() {
		View view = findViewById(R.id.title);
		View popuView = mInflater.inflate(
				R.layout.onekey_alarm_title_populwindow_layout, null);
		ImageButton myAlarmInfoButton = (ImageButton) popuView
				.findViewById(R.id.my_alarm_info_button);
		ImageButton notifyButton = (ImageButton) popuView
				.findViewById(R.id.notify_button);
		ImageButton toAlarmButton = (ImageButton) popuView
				.findViewById(R.id.to_alarm_button);

		mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// The empty background drawable lets outside taps and the back key dismiss the window,
		// which PopupWindow needs on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// A freshly built window is never already showing, so this shows it below the title bar.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(view);
		}
		// 设置按钮的点击事件
		myAlarmInfoButton.setOnClickListener(this);
		notifyButton.setOnClickListener(this);
		toAlarmButton.setOnClickListener(this);
	}

	/**
	 * 初始化类型列表
	 */
	private void initTypeMenu() {
		// 设置popupwindow
		View popupView = mInflater.inflate(R.layout.task_detail_popupwindow,
				null);
		ListView lv_popup_list = (ListView) popupView
				.findViewById(R.id.lv_popup_list);
		// Built once and reused; focusable so a tap outside or the back key closes it.
		alarmTypePopupWindow = new PopupWindow(popupView);
		alarmTypePopupWindow.setFocusable(true);
		// Loads the saved config entries whose model is "1", sorted by orderNum; a null result
		// becomes an empty list.
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", "1", "orderNum", false);
		if (dics == null) {
			dics = new ArrayList<ConfigDetail>();
		}
		// A placeholder with key -1 goes first; picking it sets type to -1, which drops the type
		// filter from requests. Because it is always added, the list is never empty.
		ConfigDetail dic = new ConfigDetail();
		dic.setKey(-1);
		dic.setValue("报急类型");
		dics.add(0, dic);
		// Final copy for the click listener; row positions match the indices of this list.
		final List<ConfigDetail> finalDics = dics;
		String[] allGoodsTypes = null;
		// dics always holds at least the placeholder, so allGoodsTypes is never null when its
		// length is read below.
		if (dics != null && dics.size() > 0) {
			allGoodsTypes = new String[dics.size()];
			for (int i = 0; i < dics.size(); i++) {
				allGoodsTypes[i] = dics.get(i).getValue();
			}
		}
		lv_popup_list.setAdapter(new AlarmTypeAdapter(mContext,
				R.layout.list_item_popupwindow, allGoodsTypes));
		lv_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (alarmTypePopupWindow.isShowing()) {
					alarmTypePopupWindow.dismiss();
					typeImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				// Example: picking the placeholder while type is 3 sets type to -1 and reloads;
				// picking the current type again does nothing.
				int key = finalDics.get(position).getKey();
				typeNameTv.setText(finalDics.get(position).getValue());
				if (type != key) {
					type = key;
					// Same ordering rule as the broadcast receiver: distance order waits for a
					// location fix, recency order refreshes at once.
					if (queryType == 1) {
						initLocation();
					} else if (queryType == 0) {
						onRefresh();
					}
				}

			}
		});
		// Measuring with 0, 0 uses unspecified specs, and the result serves as a per-row height.
		lv_popup_list.measure(0, 0);
		alarmTypePopupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Window height is (measured height + 2) times the entry count; for example, 40 px and 5
		// entries give 210 px.
		alarmTypePopupWindow.setHeight((lv_popup_list.getMeasuredHeight() + 2)
				* allGoodsTypes.length);
		alarmTypePopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		alarmTypePopupWindow.setOutsideTouchable(true);
		// Resets the arrow however the window closes, including taps outside it.
		alarmTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				typeImageView.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * 初始化时间选项
	 */
	private void initTimeMenu() {
		// 设置popupwindow
		View popupView = mInflater.inflate(R.layout.task_detail_popupwindow,
				null);
		ListView lv_popup_list = (ListView) popupView
				.findViewById(R.id.lv_popup_list);
		// Built once with three fixed entries.
		alarmTimePopupWindow = new PopupWindow(popupView);
		alarmTimePopupWindow.setFocusable(true);
		String[] allGoodsTypes = null;
		allGoodsTypes = new String[] { "最新发布", "按时间排序", "按距离排序" };
		lv_popup_list.setAdapter(new AlarmTypeAdapter(mContext,
				R.layout.list_item_popupwindow, allGoodsTypes));
		lv_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (alarmTimePopupWindow.isShowing()) {
					alarmTimePopupWindow.dismiss();
					timeLocationImageView
							.setBackgroundResource(R.drawable.close_spinner);
				}
				// Positions 0 and 1 both set queryType 0 and differ only in the label; position 2
				// switches to distance order, which needs a location fix, so it calls initLocation
				// instead of onRefresh.
				if (position == 0) {
					queryType = 0;
					onRefresh();
					typeOrderTv.setText("最新发布");
				} else if (position == 1) {
					queryType = 0;
					onRefresh();
					typeOrderTv.setText("按时间排序");
				} else if (position == 2) {
					queryType = 1;
					typeOrderTv.setText("按距离排序");
					initLocation();
				}
			}
		});
		lv_popup_list.measure(0, 0);
		alarmTimePopupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Same height rule as the type menu, with the fixed count of 3 entries.
		alarmTimePopupWindow.setHeight((lv_popup_list.getMeasuredHeight() + 2)
				* 3);
		alarmTimePopupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		alarmTimePopupWindow.setOutsideTouchable(true);
		alarmTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				timeLocationImageView
						.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * ListView的适配器
	 */
	class AlarmTypeAdapter extends ArrayAdapter<Object> {

		/**
		 * Layout inflated for every row; despite the parameter name it must contain a TextView
		 * with id text1.
		 */
		private int resourceId;
		private String[] items;

		/**
		 * 初始化
		 * 
		 * @param context
		 *            上下文
		 * @param txtViewResourceId
		 *            TextView的ID
		 * @param objects
		 *            数据对象数组
		 */
		public AlarmTypeAdapter(Context context, int txtViewResourceId,
				String[] objects) {
			super(context, txtViewResourceId, objects);
			resourceId = txtViewResourceId;
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = items[position];
			// A new wrapper is made on each call and convertView is not reused; the row layout is
			// inflated into it and attached.
			LinearLayout itemView = new LinearLayout(getContext());
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resourceId, itemView, true);

			// The row layout must contain R.id.text1, or txtView is null.
			TextView txtView = (TextView) itemView.findViewById(R.id.text1);
			txtView.setText(item);

			return itemView;
		}
	}
}
