/*
 * Shows an administrator one user's activity detail: a profile header built from the model passed
 * in the intent, a date-range filter, and a paged list of visit records fetched from the server.
 * The range is chosen with a radio group (today, this month, or a custom pair of picked dates).
 * The pending bounds are kept as tags on the radio group and copied into startTime and endTime
 * just before each refresh. onRefresh and onLoadMore call getUserVisitTimesById, which sends the
 * range and page number, fills the summary labels, and replaces or extends mList, which the inner
 * adapter renders. The isRefresh and isLoadMore flags record which kind of request is in flight,
 * so the callback knows whether to clear or append and which list indicator to stop.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.VisitUserData;
import com.brabeno.app.model.VisitUserNumber;
import com.brabeno.app.model.VisitUserTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the date boxes and the OK button, and as the
 * list's pull-to-refresh and load-more listener.
 */
public class UQLifeManageDetailActivity extends NormalActivity implements
        View.OnClickListener,XSwipeMenuListView.IXListViewListener {

	private Context mContext;
    private RadioGroup radioGroup;//按日、按月、自定义
    private LinearLayout edit_time_layout;
    private LinearLayout okText;
    private TextView startTimeEdit;
    private TextView EndTimeEdit;
    private RadioButton current_day_radio;
    private RadioButton current_month_radio;
    private RadioButton custom_radio;
    private XSwipeMenuListView listview1;
	private MyCalendarDialog canlendarDialog;
    private CalendarUtils calendarUtils;
    private UqDetailItemAdapter detailAdapter;
    private TextView invalidTotalTime_text;
    private TextView validTotalTime_text;
    private TextView rank_text;
    private TextView times_text;
	
    /**
     * Selects which model came in the intent: 0 means visitUserNumber is set, 1 means
     * visitUserTime is set. Every user-id and profile read branches on this value.
     */
    private int tab = 0;
    private VisitUserNumber visitUserNumber;
    private VisitUserTime visitUserTime;
    /**
     * Committed range bounds that are actually sent with requests. An empty bound is omitted, so
     * the first load on opening sends no range at all.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Page last reported by the server. Load-more increments it before the request and steps it
     * back when that request fails.
     */
    private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load-more before then is refused as the
	 * last page (1 >= 0).
	 */
	private int totalPage = 0;
	/**
	 * The flag set for the request in flight decides how the callback updates mList: a refresh
	 * replaces it, a load-more appends to it.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private List<VisitUserData> mList = new ArrayList<VisitUserData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.uq_life_detail_layout);
        mContext = this;
        calendarUtils = new CalendarUtils();
        tab = getIntent().getIntExtra("tab", 0);
        if(tab == 0) {
        	// The extra named "obj" is cast according to tab, so the caller must pass a
        	// VisitUserNumber with tab 0 and a VisitUserTime with tab 1.
        	visitUserNumber = (VisitUserNumber) getIntent().getSerializableExtra("obj");
        } else if(tab == 1) {
        	visitUserTime = (VisitUserTime) getIntent().getSerializableExtra("obj");
        }
        // These init calls must run before the first fetch, because the request reads the model
        // and its callback uses the list view, adapter and summary labels set up here.
        initTitle();
        initUserInfo();
        initOtherConditionView();
        initListViews();
        // Marks the first load as a refresh, so its result replaces the empty list and stops the
        // refresh indicator.
        isRefresh = true;
        getUserVisitTimesById(currentPage);
        
	}
	private void initTitle() {
		ImageButton back =(ImageButton) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView middle = (TextView) findViewById(R.id.titleTxt);
		middle.setVisibility(View.VISIBLE);
		middle.setText("活跃查看");
		middle.setTextColor(getResources().getColor(R.color.white));
		middle.setTextSize(18);
		TextView right = (TextView) findViewById(R.id.right_txt);
		right.setTextColor(getResources().getColor(R.color.white));
		// The filter text is hidden, so the date range is chosen only through the radio group and
		// the OK button.
		right.setVisibility(View.GONE);
		right.setTextSize(16);
		right.setText("时间筛选");
		right.setOnClickListener(this);
	}
   /**
    * 初始化用户档案
    */
    private void initUserInfo(){
    	CircleImageView head_photo = (CircleImageView) findViewById(R.id.head_photo);
		ImageView auth_status = (ImageView) findViewById(R.id.auth_status);
		TextView name_text = (TextView) findViewById(R.id.name_text);
		times_text = (TextView) findViewById(R.id.times_text);
		TextView phone_text = (TextView) findViewById(R.id.phone_text);
		TextView college_text = (TextView) findViewById(R.id.college_text);
		rank_text = (TextView) findViewById(R.id.rank_text);
		validTotalTime_text = (TextView) findViewById(R.id.validTotalTime_text);
		invalidTotalTime_text = (TextView) findViewById(R.id.invalidTotalTime_text);
		// Tapping the avatar opens the profile screen for the viewed user, taking the id from
		// whichever model tab selected.
		head_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UQLifeManageDetailActivity.this,UserInfoActivity.class);
				if(tab == 0) {
					intent.putExtra("userId", visitUserNumber.getUserId());
				} else if(tab == 1) {
					intent.putExtra("userId", visitUserTime.getUserId());
				}
				startActivity(intent);
			}
		});
		if(tab == 0) {
			String icon = visitUserNumber.getSmallPortrait();
			ImageLoader.getInstance().displayImage(icon, head_photo, App.getImageLoaderDisplayOpition());
			// Only status 3 shows the badge. INVISIBLE rather than GONE keeps the header layout
			// from shifting.
			if(visitUserNumber.getAuthStatus() == 3) {
				auth_status.setVisibility(View.VISIBLE);
			} else {
				auth_status.setVisibility(View.INVISIBLE);
			}
			name_text.setText(visitUserNumber.getNickName());
			phone_text.setText(visitUserNumber.getModel());
			college_text.setText(visitUserNumber.getCollegeName());
			
		} else if(tab == 1) {
			String icon = visitUserTime.getSmallPortrait();
			ImageLoader.getInstance().displayImage(icon, head_photo, App.getImageLoaderDisplayOpition());
			if(visitUserTime.getAuthStatus() == 3) {
				auth_status.setVisibility(View.VISIBLE);
			} else {
				auth_status.setVisibility(View.INVISIBLE);
			}
			name_text.setText(visitUserTime.getNickName());
			phone_text.setText(visitUserTime.getModel());
			college_text.setText(visitUserTime.getCollegeName());
		}
		
		
    }
  //初始化自定义时间相关
  	private void initOtherConditionView() {
  		radioGroup = (RadioGroup) findViewById(R.id.radio_group_life_time);
  		// The tags hold the pending range, starting from the empty committed values. The radio
  		// listener and the custom-date checks rewrite them, and onClick and refreshData copy them
  		// into the fields.
  		radioGroup.setTag(R.id.start_time,startTime); 
  		radioGroup.setTag(R.id.end_time,endTime); 
  		current_day_radio = (RadioButton) findViewById(R.id.current_day_radio);
  		current_month_radio = (RadioButton) findViewById(R.id.current_month_radio);
  		custom_radio = (RadioButton) findViewById(R.id.custom_radio);
  		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
  			
  			@Override
  			public void onCheckedChanged(RadioGroup group, int checkedId) {
  				switch (checkedId) {
  				case R.id.current_day_radio:
  					// Fixed ranges lock and clear the date boxes, so a stale custom selection is
  					// not validated later. Today's date is stored as both start and end.
  					startTimeEdit.setEnabled(false);
  					EndTimeEdit.setEnabled(false);
  					startTimeEdit.setText("");
  					EndTimeEdit.setText("");
  					String today = calendarUtils.getCurrentDate2();
  					radioGroup.setTag(R.id.start_time,today); 
  					radioGroup.setTag(R.id.end_time,today); 
  					refreshData();
  					break;
  				case R.id.current_month_radio:
  					startTimeEdit.setEnabled(false);
  					EndTimeEdit.setEnabled(false);
  					startTimeEdit.setText("");
  					EndTimeEdit.setText("");
  					// The first and last day of the current month become the pending start and
  					// end.
  					String startMonth =calendarUtils.getStartMonthFirstDay();
  					String endMonth = calendarUtils.getLastDayOfMonth();
  					radioGroup.setTag(R.id.start_time,startMonth); 
  					radioGroup.setTag(R.id.end_time,endMonth); 
  					refreshData();
  					break;
  				// Choosing custom only unlocks the date boxes and does not fetch. The range
  				// changes once both dates are picked or OK is pressed.
  				case R.id.custom_radio:
  					showCustomToast("请选择开始时间和结束时间");
  					startTimeEdit.setEnabled(true);
  					EndTimeEdit.setEnabled(true);
  					break;

  				default:
  					break;
  				}
  			}
  		});
  		edit_time_layout =(LinearLayout) findViewById(R.id.edit_time_layout);
  		startTimeEdit = (TextView) findViewById(R.id.tv_start_time1);
  		EndTimeEdit = (TextView) findViewById(R.id.tv_end_time1);
  		startTimeEdit.setOnClickListener(this);
  		EndTimeEdit.setOnClickListener(this);
  		// Both boxes start disabled because no radio is checked yet; only the custom radio enables
  		// them.
  		startTimeEdit.setEnabled(false);
  		EndTimeEdit.setEnabled(false);
  		okText = (LinearLayout) findViewById(R.id.ok_button_layout);
  		okText.setOnClickListener(this);
  	}
	//初始化列表
  	private void initListViews() {
  		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
  		detailAdapter = new UqDetailItemAdapter();
  		listview1.setAdapter(detailAdapter);
		listview1.setXListViewListener(this);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
  	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.ok_button_layout:
			// With the custom radio, the chosen dates are validated and written to the tags here.
			// With the other radios, the tags already hold the range set by the radio listener.
			if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
				// These locals shadow the fields, so startTime and endTime change only through the
				// tag copy below.
				String startTime = startTimeEdit.getText().toString().trim();
				String endTime = EndTimeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
					showCustomToast("请选择开始时间和结束时间");
					return;
				} else {
					long startMill = TimeUtils.getMillSecondsByYMDStringDate(startTime);
					long endMill = TimeUtils.getMillSecondsByYMDStringDate(endTime);
					// A start later than today is rejected, as is an end earlier than the start.
					// An equal start and end passes, giving a one-day range.
					if(startMill > TimeUtils.getCurrentTimeByYMD()) {
						showCustomToast("开始时间不能大于当前时间");
						return;
					} else if (endMill < startMill) {
						showCustomToast("结束时间要在开始时间之后");
						return;
					}
					radioGroup.setTag(R.id.start_time,startTime); 
			  		radioGroup.setTag(R.id.end_time,endTime); 
				}
			}
			// Commits the pending tags to the fields and restarts at page 1 through onRefresh.
			startTime = radioGroup.getTag(R.id.start_time).toString();
	  		endTime = radioGroup.getTag(R.id.end_time).toString();
			onRefresh();
			break;
		case R.id.tv_start_time1:
			pickDate(startTimeEdit);
			break;
		case R.id.tv_end_time1:
			pickDate(EndTimeEdit);
			break;
		default:
			break;
		}
	}
	//刷新数据
	private void refreshData() {
		// Runs the same checks as the OK button, but an unfinished custom range returns silently,
		// since this runs after every single date pick and after each fixed-range radio choice.
		if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
			String startTime = startTimeEdit.getText().toString().trim();
			String endTime = EndTimeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
				
				return;
			} else {
				long startMill = TimeUtils.getMillSecondsByYMDStringDate(startTime);
				long endMill = TimeUtils.getMillSecondsByYMDStringDate(endTime);
				if(startMill > TimeUtils.getCurrentTimeByYMD()) {
					showCustomToast("开始时间不能大于当前时间");
					return;
				} else if (endMill < startMill) {
					showCustomToast("结束时间要在开始时间之后");
					return;
				}
				radioGroup.setTag(R.id.start_time,startTime); 
		  		radioGroup.setTag(R.id.end_time,endTime); 
			}
		}
		startTime = radioGroup.getTag(R.id.start_time).toString();
  		endTime = radioGroup.getTag(R.id.end_time).toString();
		onRefresh();
	}
	/**
	 * Opens a calendar dialog, writes the chosen day into tv, then tries a refresh, which goes
	 * through only when the active range is complete and valid.
	 */
	private void pickDate(final TextView tv) {
		canlendarDialog = new MyCalendarDialog(this,"选择日期",new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month, int year, String week) {
				Log.i("info", " dialog="+canlendarDialog);
				if(canlendarDialog != null) {
					canlendarDialog.dismiss();
				}
				String monthStr ;
				String dayStr ;
				// Month and day are zero-padded to two digits, e.g. month 3 and day 7 become "03"
				// and "07", giving a year-month-day string with a fixed-width month and day.
				if(month < 10) {
					monthStr = "0" + month;
				} else {
					monthStr = "" + month;
				}
				if(day < 10) {
					dayStr = "0" + day;
				} else {
					dayStr = "" + day;
				}
				tv.setText(year+"-"+monthStr+"-"+dayStr);
				refreshData();
			}
		});
		canlendarDialog.show();
	}
   //获取用户活跃明细
	private void getUserVisitTimesById(final int p) {
		showProcess();
		final RequestParams params1 = HttpTools.getRequestParams();
		params1.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params1.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(tab == 0) {
			params1.addQueryStringParameter("lookUserId", visitUserNumber.getUserId());
		} else if(tab == 1) {
			params1.addQueryStringParameter("lookUserId", visitUserTime.getUserId());
		}
		// A range whose start and end are both today is sent as currentDay=1 with no dates. This
		// covers the day radio and also a custom range of today only. Otherwise each non-empty
		// bound is sent on its own.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.equals(endTime)
				&& startTime.equals(calendarUtils.getCurrentDate2())) {
			params1.addQueryStringParameter("currentDay", "1");
		} else {
			if(!TextUtils.isEmpty(startTime)) {
				params1.addQueryStringParameter("startTime", startTime);
			}
			if(!TextUtils.isEmpty(endTime)) {
				params1.addQueryStringParameter("endTime", endTime);
			}
		}
		
		// The page number is sent as a string. The reply's curPage, not p, becomes currentPage.
		params1.addQueryStringParameter("curPage", ""+p);
	  	Log.i("getUserVisitTimesById", params1.getQueryStringParams().toString());
	  	HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_VISIT_BY_ID, params1, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					try {
						JSONObject root = new JSONObject(responseInfo.result);
						// Only code 200 counts as success. Any other code shows the server's
						// message and undoes a load-more page step.
						if(root.getInt("code") == 200) {
							JSONObject body  = root.getJSONObject("body");
							// getInt throws on a missing field, which lands in the catch below and
							// is handled like a failed request. The two duration texts use
							// optString and fall back to an empty string.
							pageSize = body.getInt("pageSize");
							totalPage = body.getInt("totalPage");
							currentPage = body.getInt("curPage");
							int visitCount = body.getInt("visitCount");
							times_text.setText("总次数:"+visitCount+"次");
							int rank = body.getInt("rank");
							rank_text.setText("活跃排名:"+rank);
							String validTotalTime = body.optString("validTotalTime");
							String invalidTotalTime = body.optString("invalidTotalTime");
							validTotalTime_text.setText(validTotalTime);
							invalidTotalTime_text.setText(invalidTotalTime);
							List<VisitUserData> newList = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), VisitUserData.class);
							// A non-empty page either replaces mList (refresh) or is appended to
							// it (load-more).
							if(newList != null && newList.size() > 0) {
								if(isRefresh) {
									mList.clear();
									mList.addAll(newList);
									listview1.stopRefresh();
									isRefresh = false;
								} 
								if(isLoadMore) {
									mList.addAll(newList);
									listview1.stopLoadMore();
									isLoadMore = false;
								}
								detailAdapter.notifyDataSetChanged();
							} else {
								// An empty refresh clears the list. An empty load-more keeps the
								// list and tells the user there is no more data, leaving
								// currentPage at the server's curPage.
								if(isRefresh) {
									listview1.stopRefresh();
									isRefresh = false;
									mList.clear();
									detailAdapter.notifyDataSetChanged();
								}
								if(isLoadMore) {
									listview1.stopLoadMore();
									isLoadMore = false;
									ToastUtil.showS(context, "没有数据了");
								}
							}
						} else {
							showCustomToast(root.optString("message"));
							if(isRefresh) {
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore) {
								// The page was incremented before the request, so it is stepped
								// back and the next load-more asks for the same page again, e.g. a
								// failed move from 2 to 3 returns to 2.
								currentPage -- ;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
						}
					} catch (Exception e) {
						if(isRefresh) {
							listview1.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore) {
							currentPage -- ;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						e.printStackTrace();
						showCustomToast("出现未知错误");
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure stops whichever indicator is active, as a bad reply does,
					// and also hides the progress display.
					if(isRefresh) {
						listview1.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore) {
						currentPage -- ;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
					stopProcess();
					showCustomToast("拉取失败，请重试");
				}
			});
	}
	//列表
	class UqDetailItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is no recycled one; the child views are looked up
			// again on every call.
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.uq_life_detail_item_layout,null);
			}
			TextView number_text = (TextView) convertView.findViewById(R.id.number_text);
			TextView year_text = (TextView) convertView.findViewById(R.id.year_text);
			TextView hour_text = (TextView) convertView.findViewById(R.id.hour_text);
			TextView action_text = (TextView) convertView.findViewById(R.id.action_text);
			TextView displayDuration_text = (TextView) convertView.findViewById(R.id.displayDuration_text);
			TextView module_text = (TextView) convertView.findViewById(R.id.module_text);
			TextView score_text = (TextView) convertView.findViewById(R.id.score_text);
			final VisitUserData res = mList.get(position);
			number_text.setText(""+(position+1));
			String time = res.getAccessTime();
			// The access time is split on spaces: the first piece goes to the date column and the
			// second to the clock column.
			if(!TextUtils.isEmpty(time)) {
				year_text.setText(time.split(" ")[0]);
				hour_text.setText(time.split(" ")[1]);
			} else {
				year_text.setText("");
				hour_text.setText("");
			}
			action_text.setText(res.getAction());
			module_text.setText(res.getModuleName());
			displayDuration_text.setText(res.getDisplayDuration());
			// A null score shows as an empty cell.
			score_text.setText(res.getTotalScore()!=null?res.getTotalScore():"");
			return convertView;
		}
	}
	@Override
	public void onRefresh() {
		// Without a network, the pull indicator is stopped and nothing is requested, so the page
		// and the list stay unchanged.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		}else{
			// A refresh always restarts at page 1 with the committed range.
			isRefresh = true;
			currentPage = 1;
			getUserVisitTimesById(currentPage);
		}
	}
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		}else{
			// Both tab values follow the same rule: stop at the last page the server reported,
			// otherwise ask for the next one, e.g. currentPage 2 of totalPage 3 requests page 3.
			if(tab == 0) {
				if(currentPage>=totalPage){
					showCustomToast("已经是最后一页了");
					listview1.stopLoadMore();
					isLoadMore = false;
					return ;
				}else{
					isLoadMore = true;
					currentPage++;
					getUserVisitTimesById(currentPage);
				}
			} else if(tab == 1) {
				if(currentPage>=totalPage){
					showCustomToast("已经是最后一页了");
					listview1.stopLoadMore();
					isLoadMore = false;
					return ;
				}else{
					isLoadMore = true;
					currentPage++;
					getUserVisitTimesById(currentPage);
				}
			}
		}
	}
}
