/*
 * Shows two diary lists in a tab host: diaries the user sent, on the first tab, and diaries the
 * user reviews, grouped by date, on the second. Each tab has a date range panel, a day heading
 * driven by its own CalendarUtils, and a pull-to-refresh list. Fetching goes through getData and
 * getDiarySend for the sent list, and through getData2 and getDiaryReceive for the reviewed list;
 * each response fills the matching backing list and adapter. The isNewDay flags decide whether a
 * response replaces the list or is appended to it. pageNum is one counter shared by both tabs'
 * refresh and load-more handlers. Setup runs once, in the first onResume after onCreate, and only
 * loads data when a groupId extra is present.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiaryReceiveListAdapter;
import com.brabeno.app.adapter.DiarySendListAdapter;
import com.brabeno.app.model.DiaryReceiveDate;
import com.brabeno.app.model.DiarySend;
import com.brabeno.app.model.PageDiaryCheckResultVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 工作日记 日记api 接口 Config.GET_MY_SEND_DIARY_LIST
 *          Config.GET_PAGE_DIARY_REPORTS_BY_DATE
 */
public class WorkDiaryListActivity extends NormalActivity implements View.OnClickListener{

	/** tab 按钮 布局 */   
    private TextView tabButton1;
    private TextView tabButton2;
    
    private TextView tv_start_time1;
    private TextView tv_end_time1;
    private TextView tv_start_time2;
    private TextView tv_end_time2;
    private TextView tv_ok1;
    private TextView tv_ok2;
    private TextView tv_today_time;
    private TextView tv_today_time2;
    
    private LinearLayout ll_time1;
    private LinearLayout ll_time2;
    
    private ImageView iv_arrow_left,iv_arrow_right;
    private ImageView iv_arrow_left2,iv_arrow_right2;
    
    private ImageButton right_button;
    private ImageView send_btn;
    
    private String groupId;
    private int groupType;
    
    /**
     * Set by onCreate and cleared by the first onResume, so the views are wired and the first load
     * runs once per instance, not on every return to the screen.
     */
    private boolean isOnCreate=false;
	private TabHost tabHost;
	private XSwipeMenuListView listView1,listView2;
	/**
	 * Rows of the reviewed-diary tab; adapter1 shows them in listView2.
	 */
	private ArrayList<DiaryReceiveDate> data1;
	/**
	 * Rows of the sent-diary tab; adapter2 shows them in listView1, and the swipe delete and item
	 * clicks index into it by position.
	 */
	private ArrayList<DiarySend> data2;
	private DiaryReceiveListAdapter adapter1;
	private DiarySendListAdapter adapter2;
	/**
	 * Separate calendars per tab, so moving the day on one tab leaves the other tab's heading
	 * alone.
	 */
	private CalendarUtils calendarUtils,calendarUtils2;
	private HashSet<String> diaryDays =new HashSet<>();
	
	/**
	 * Request code for the date picker of the first tab; onActivityResult pairs it with result
	 * code 102.
	 */
	private static final int CHECK_DATE=201;//选择我的日记显示的日期
	public static final int CHECK_DATE1=207;//选择考核显示的日期
	public static final int CHECK_DATE2=202;
	/**
	 * Request codes are matched in onActivityResult together with the *_BACK values, which come
	 * back as result codes.
	 */
	public static final int RECEIVE_DETAIL=203;//展示我考核的日记详情
	public static final int ADD_DIARY=204;//新增一条日记
	public static final int ADD_DIARY_BACK=205;//新增完一条日记
	public static final int RECEIVE_DETAIL_BACK=206;//展示我考核的日记详情返回
	
	/**
	 * Tracks whether the first tab's date panel is shown; the title bar's right button flips it.
	 */
	private boolean isShowTime=false;
	private boolean isShowTime2=false;
	/**
	 * 0 while the first tab is showing and 1 for the second; the right button uses it to pick
	 * which panel to toggle.
	 */
	private int currentIndex=0;
	private TextView tv_lefttext;
	/**
	 * True when the next sent-list response must replace data2 instead of being appended; the
	 * first response turns it off.
	 */
	private boolean isNewDay=false;
	private boolean isNewDay2=false;
	/**
	 * Tab to open, from the "index" extra; it also picks the title text.
	 */
	private int index=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.work_diary_list_layout);
		isOnCreate=true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Intent extras are read here instead of in onCreate, so the guard is what keeps the reset
		// and the reload from repeating on later resumes.
		if(isOnCreate){
			isOnCreate=false;
			groupId = getIntent().getStringExtra("groupId");
			groupType=getIntent().getIntExtra("groupType", 0);
			index=getIntent().getIntExtra("index", 0);
			Logs.log("grouid="+groupId+" gtype="+groupType);
			initTitle();
			initViews();
			// Without a groupId both tabs stay empty, because no request is made.
			if(!TextUtils.isEmpty(groupId)){
				// Loads the sent list first. The stopProcess call between the loads closes the
				// indicator opened by getData before getData2 opens one for the second request.
				getData();
				stopProcess();
				getData2();
			}
		}
		
	}
	
	private void getData(){
		// Refreshes the day heading from the first calendar. The request itself takes its range
		// from the two range fields, which start as blanks and so at first send no date filter.
		if(tv_today_time!=null){
			tv_today_time.setText(calendarUtils.getCurrentTime()); 
		}
		// Marks the next response as a fresh result, so it replaces the rows instead of being
		// appended.
		isNewDay=true;
		showProcess();
		getDiarySend(tv_start_time1.getText().toString().trim(),tv_end_time1.getText().toString().trim());
	}
	
	
	private void getData2(){
		// Counterpart of getData for the reviewed tab: it uses the second calendar, the isNewDay2
		// flag and the second range fields.
		if(tv_today_time2!=null){
			tv_today_time2.setText(calendarUtils2.getCurrentTime());
		}
		isNewDay2=true;
		showProcess();
		getDiaryReceive(tv_start_time2.getText().toString().trim(),tv_end_time2.getText().toString().trim());
	}
	
	private void initTitle() {
		ImageButton mBarBackBtn = (ImageButton) findViewById(R.id.title_back_button);
		right_button = (ImageButton) findViewById(R.id.right_button);
		TextView mBarTitleTxt = (TextView)findViewById(R.id.titleTxt);
		//右侧按钮
		mBarBackBtn.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		mBarTitleTxt.setVisibility(View.VISIBLE);
		// index 0 opens on the sent tab and gives the plain diary title; any other value gives the
		// review title.
		if(index ==0){
			mBarTitleTxt.setText("日记");
		}else{
			mBarTitleTxt.setText("日记考核");
		}
		mBarTitleTxt.setTextColor(getResources().getColor(R.color.white));
		tv_lefttext=((TextView)findViewById(R.id.title_lefttext));
		tv_lefttext.setText("返回");
		tv_lefttext.setTextSize(16);
		tv_lefttext.setTextColor(Color.WHITE);
		// The text-style back control is wired to finish() but starts hidden; the image back
		// button is the visible one.
		tv_lefttext.setVisibility(View.GONE);
		
		mBarBackBtn.setOnClickListener(this);
		tv_lefttext.setOnClickListener(this);
		right_button.setOnClickListener(this);
		right_button.setBackgroundResource(R.drawable.school_scene_menu);
		
		
		String title=getIntent().getStringExtra("title");
		
		TextView tv_college_name=(TextView)findViewById(R.id.tv_college_name);
		// A missing title extra shows as an empty label rather than passing null to setText.
		if(title==null)
			title="";
		tv_college_name.setText(title);
		tv_college_name.setTextColor(Color.WHITE);
		tv_college_name.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Both tab indicators are inflated from the same layout, so each one's label and underline are
	 * looked up inside its own inflated copy.
	 */
	private void initViews(){
		calendarUtils=new CalendarUtils();
		calendarUtils2=new CalendarUtils();
		
		 RelativeLayout tabLayout = (RelativeLayout)LayoutInflater.from(this)
	                .inflate(R.layout.paper_tab_layout, null);
	        tabButton1 = (TextView) tabLayout.findViewById(R.id.tv_tab_1);
	        TextView tabLine=(TextView) tabLayout.findViewById(R.id.tv_tab_bottom_text);
	        tabButton1.setText("我的日记");

	        RelativeLayout tabLayout2 = (RelativeLayout)LayoutInflater.from(this)
	                .inflate(R.layout.paper_tab_layout, null);
	        tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
	        TextView tabLine2=(TextView) tabLayout2.findViewById(R.id.tv_tab_bottom_text);
	        tabButton2.setText("我考核的日记");

	        // The second tab starts with a clear underline and dimmed text, matching the
	        // unselected look that onTabChanged sets.
	        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
	        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
	        
	        tv_today_time=(TextView)findViewById(R.id.tv_today_time);
	        tv_today_time2=(TextView)findViewById(R.id.tv_today_time2);
	        tv_today_time.setText(calendarUtils.getCurrentTime());
	        tv_today_time2.setText(calendarUtils2.getCurrentTime());
	        
	        tv_start_time1=(TextView)findViewById(R.id.tv_start_time1);
	        tv_start_time1.setOnClickListener(this);
	        tv_end_time1=(TextView)findViewById(R.id.tv_end_time1);
	        tv_end_time1.setOnClickListener(this);
	        // Blank range fields trim to empty strings, which the fetch methods treat as no date
	        // filter. The sent tab therefore starts unfiltered, while the reviewed tab starts from
	        // the first day of the month to today.
	        tv_start_time1.setText("   ");
	        tv_end_time1.setText("   ");
	        
	        tv_start_time2=(TextView)findViewById(R.id.tv_start_time2);
	        tv_start_time2.setOnClickListener(this);
	        tv_end_time2=(TextView)findViewById(R.id.tv_end_time2);
	        tv_end_time2.setOnClickListener(this);
	        tv_start_time2.setText(calendarUtils2.getStartMonthFirstDay());
	        tv_end_time2.setText(calendarUtils2.getCurrentDate2());
	        
	        tv_ok1=(TextView)findViewById(R.id.tv_ok1);
	        tv_ok2=(TextView)findViewById(R.id.tv_ok2);
	        tv_ok1.setOnClickListener(this);
	        tv_ok2.setOnClickListener(this);
	        
	        ll_time1=(LinearLayout)findViewById(R.id.ll_time1);
	        ll_time2=(LinearLayout)findViewById(R.id.ll_time2);
	        
	        // Only the reviewed tab's range panel starts visible. Because isShowTime2 still starts
	        // false, the first right-button press on that tab leaves the panel visible, and the
	        // second press hides it.
	        ll_time1.setVisibility(View.GONE);
	        ll_time2.setVisibility(View.VISIBLE);
	        
	        iv_arrow_left=(ImageView)findViewById(R.id.iv_arrow_left);
	        iv_arrow_right=(ImageView)findViewById(R.id.iv_arrow_right);
	        iv_arrow_left2=(ImageView)findViewById(R.id.iv_arrow_left2);
	        iv_arrow_right2=(ImageView)findViewById(R.id.iv_arrow_right2);
	        
	        iv_arrow_left.setOnClickListener(this);
	        iv_arrow_right.setOnClickListener(this);
	        iv_arrow_left2.setOnClickListener(this);
	        iv_arrow_right2.setOnClickListener(this);
	        
	        send_btn=(ImageView)findViewById(R.id.send_btn);
	        send_btn.setOnClickListener(this);
	        
	        tabHost = (TabHost) findViewById(R.id.tabhost);
	        tabHost.setup();
	        tabHost.addTab(tabHost.newTabSpec("tab1").
	        		setIndicator(tabLayout).setContent(R.id.linear1));
	        tabHost.addTab(tabHost.newTabSpec("tab2").
	        		setIndicator(tabLayout2).setContent(R.id.linear2));
	        
	        // Registered before setCurrentTab, so opening on the second tab runs this listener and
	        // sets currentIndex and the highlight colours to match.
	        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					if(tabId.equals("tab1")){
						currentIndex=0;
						tabButton1.setTextColor(Color.parseColor("#ffffffff"));
						tabLine.setBackgroundColor(Color.parseColor("#fada77"));
						tabButton2.setTextColor(Color.parseColor("#80ffffff"));
						tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					}else{
						currentIndex=1;
						tabButton1.setTextColor(Color.parseColor("#80ffffff"));
						tabLine.setBackgroundColor(Color.parseColor("#00000000"));
						tabButton2.setTextColor(Color.parseColor("#ffffffff"));
						tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					}
				}
			});
	        
	        tabHost.setCurrentTab(index);
	        
	        listView1=(XSwipeMenuListView)findViewById(R.id.listView1);
	        listView2=(XSwipeMenuListView)findViewById(R.id.listView2);
	        listView1.setPullLoadEnable(true);
	        listView2.setPullLoadEnable(true);
	        listView1.setPullRefreshEnable(true);
	        listView2.setPullRefreshEnable(true);
	        // Each list keeps one backing ArrayList for its whole life; the fetch and delete code
	        // edits it in place and then notifies the adapter.
	        data1=new ArrayList<DiaryReceiveDate>();
	        data2=new ArrayList<DiarySend>();
	        adapter1=new DiaryReceiveListAdapter(WorkDiaryListActivity.this, data1);
	        adapter1.setGroupId(groupId);
	        adapter1.setCollegeName(getIntent().getStringExtra("title"));
	        adapter2=new DiarySendListAdapter(WorkDiaryListActivity.this, data2);
	        
	        // The lists are paired crosswise with the adapters: listView1 shows the sent diaries
	        // in data2, and listView2 shows the reviewed dates in data1.
	        listView1.setAdapter(adapter2);
	        listView2.setAdapter(adapter1);
	        
	        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					// Refresh restarts from page 1 and sets isNewDay, so getDiarySend sends no
					// lastId and the response replaces data2.
					showProcess();
					pageNum=1;
					isNewDay=true;
					getDiarySend(tv_start_time1.getText().toString().trim(),tv_end_time1.getText().toString().trim());
				}
				
				@Override
				public void onLoadMore() {
					showProcess();
					// The sent list pages by the last row's id, which getDiarySend adds while
					// isNewDay is false. pageNum is the counter shared with the reviewed tab.
					pageNum++;
					getDiarySend(tv_start_time1.getText().toString().trim(),tv_end_time1.getText().toString().trim());
				}
			});
	        
	        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					showProcess();
					// The reviewed list pages by pageNum. Refresh resets it to 1, and load-more
					// increments it before the request; getDiaryReceive steps it back if the
					// request fails.
					pageNum=1;
					String startDate=tv_start_time2.getText().toString().trim();
					String endDate=tv_end_time2.getText().toString().trim();
					getDiaryReceive(startDate,endDate);
				}
				
				@Override
				public void onLoadMore() {
					showProcess();
					pageNum++;
					String startDate=tv_start_time2.getText().toString().trim();
					String endDate=tv_end_time2.getText().toString().trim();
					getDiaryReceive(startDate,endDate);
				}
			});
	        
	        
	     // step 1. create a MenuCreator
	     		SwipeMenuCreator creator = new SwipeMenuCreator() {

	     			@Override
	     			public void create(SwipeMenu menu) {
	     				// create "delete" item
	     				SwipeMenuItem deleteItem = new SwipeMenuItem(
	     						getApplicationContext());
	     				// set item background
	     				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
	     						0x3F, 0x25)));
	     				// set item width
	     				deleteItem.setWidth(dp2px(90));
	     				// set item title
	     				deleteItem.setTitle("删除");
	     				// set item title fontsize
	     				deleteItem.setTitleSize(18);
	     				// set item title font color
	     				deleteItem.setTitleColor(Color.WHITE);
	     				// add to menu
	     				menu.addMenuItem(deleteItem);
	     			}
	     		};
	     		// set creator
	     		listView1.setMenuCreator(creator);
	     		
	     		// step 2. listener item click event
	     		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
	     			@Override
	     			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	     				// The menu position indexes data2 directly. Item 0 is the only item, the
	     				// delete, and it sends type 1 for the sent-diary endpoint.
	     				DiarySend item = data2.get(position);
	     				switch (index) {
	     				case 0:// 删除  
	     					deleteReceiveById(item.getId(),1,position,item.getDiaryType());
	     					break;
	     				}
	     			}
	     		});
	     		
	     		// create "delete" item
				SwipeMenuCreator creator2 = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						
						SwipeMenuItem deleteItem2 = new SwipeMenuItem(
								getApplicationContext());
						// set item background
						deleteItem2.setBackground(new ColorDrawable(Color.rgb(0xF9,
								0x3F, 0x25)));
						// set item width
						deleteItem2.setWidth(dp2px(90));
						// set item title
						deleteItem2.setTitle("删除");
						// set item title fontsize
						deleteItem2.setTitleSize(18);
						// set item title font color
						deleteItem2.setTitleColor(Color.WHITE);
						// add to menu
						menu.addMenuItem(deleteItem2);
					}
				};
	        
	        
	     		// A sent diary that already has a grade opens the read-only graded view. One
	     		// without a grade opens the editor for result code ADD_DIARY, so saving it reloads
	     		// both tabs.
	     		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						DiarySend entity = (DiarySend)parent.getItemAtPosition(position);
						if(entity.getGrade()!=null){//有评分 显示 考核的内容
							Intent intent=new Intent(WorkDiaryListActivity.this,WorkDiaryMySendActivity.class);
							Bundle b=new Bundle();
							b.putSerializable("item", entity);
							intent.putExtras(b);
							startActivity(intent);
						}else{//没有 写日记的界面
							Intent intent=new Intent(WorkDiaryListActivity.this,WorkDiaryAddActivity.class);
							intent.putExtra("groupId", groupId);
							intent.putExtra("groupType", groupType);
							intent.putExtra("item", entity);
							intent.putExtra("title",getIntent().getStringExtra("title"));
							startActivityForResult(intent, ADD_DIARY);
						}
					}
				});
	     	
	     	findViewById(R.id.iv_keyboard).setOnClickListener(this);
			findViewById(R.id.iv_keyboard2).setOnClickListener(this);
			
			// A reviewed row is a date, so the detail screen gets that date with the group, rather
			// than a single diary.
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					DiaryReceiveDate entity = (DiaryReceiveDate) parent.getItemAtPosition(position);
					Intent intent=new Intent(WorkDiaryListActivity.this,WorkDiaryReceivedListActivity.class)
						.putExtra("groupId", groupId)
						.putExtra("date",entity.getDate())
						.putExtra("groupType", groupType);
					startActivity(intent);
				}
			});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_button:
			finish();
			break;
		case R.id.right_button:
			
			// The same title button toggles the range panel of whichever tab currentIndex says is
			// showing.
			if(currentIndex==0){
				if(isShowTime){
					ll_time1.setVisibility(View.GONE);
				}else{
					ll_time1.setVisibility(View.VISIBLE);
				}
				isShowTime=!isShowTime;
			}else if(currentIndex==1){
				if(isShowTime2){
					ll_time2.setVisibility(View.GONE);
				}else{
					ll_time2.setVisibility(View.VISIBLE);
				}
				isShowTime2=!isShowTime2;
			}
			
			break;
			
		case R.id.title_lefttext:
			finish();
			break;
		// A new diary is opened for a result, so onActivityResult can reload both lists once it is
		// saved.
		case R.id.send_btn:
			
			Intent intent=new Intent(WorkDiaryListActivity.this,WorkDiaryAddActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupType", groupType);
			intent.putExtra("title",getIntent().getStringExtra("title"));
			startActivityForResult(intent,ADD_DIARY);
			
			break;
			
		// The arrows move that tab's calendar one day and reload. getData rewrites the heading
		// from the moved calendar.
		case R.id.iv_arrow_left:
			if(calendarUtils!=null){
				calendarUtils.preDay();
				getData();
			}
			break;
			
		case R.id.iv_arrow_right:
			if(calendarUtils!=null){
				calendarUtils.nextDay();
				getData();
			}
			break;
			
		case R.id.iv_arrow_right2:
			if(calendarUtils2!=null){
				calendarUtils2.nextDay();
				getData2();
			}
			
			break;
			
		case R.id.iv_arrow_left2:
			if(calendarUtils2!=null){
				calendarUtils2.preDay();
				getData2();
			}
			
			break;
		// The keyboard icons open the full calendar screen, with a separate request code per tab
		// so the picked date goes to the right calendar.
		case R.id.iv_keyboard:
			startActivityForResult(new Intent(WorkDiaryListActivity.this,WorkCalendarActivity.class),CHECK_DATE);
			break;
		case R.id.iv_keyboard2:
			startActivityForResult(new Intent(WorkDiaryListActivity.this,WorkCalendarActivity.class),CHECK_DATE1);
			break;
		
		case R.id.tv_ok1:
			// The old rows are cleared right away, so the old range's results are not shown while
			// the new range loads.
			data2.clear();
			adapter2.notifyDataSetChanged();
			getData();
			break;
			
		case R.id.tv_ok2:
			data1.clear();
			adapter1.notifyDataSetChanged();
			getData2();
			break;
			
		case R.id.tv_start_time1:
			pickDate(view.getId());
			break;
			
		case R.id.tv_end_time1:
			pickDate(view.getId());
			break;
			
		case R.id.tv_start_time2:
			pickDate(view.getId());
			break;
			
		case R.id.tv_end_time2:
			pickDate(view.getId());
			break;
			
		default:
			break;
		}
		
	}
	
	private MyCalendarDialog dialog;
	/**
	 * Opens a date dialog and writes the picked day into the tapped range field as year-MM-dd.
	 * Month and day are zero-padded, for example month 3 and day 7 become "03" and "07", so the
	 * fetch methods can order dates by string comparison.
	 */
	private void pickDate(final int viewId){
		final TextView timeView=(TextView)findViewById(viewId);
		dialog=new MyCalendarDialog(WorkDiaryListActivity.this, "选择日期", new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int day, int month, int year, String date2) {
				// The dialog field is only assigned after the constructor returns, so the null
				// check covers a callback that might arrive before then.
				Log.i("xpf", " dialog="+dialog);
				if(dialog!=null)
					dialog.dismiss();
				
				String m=month<10?"0"+month:""+month;
				String d=day<10?"0"+day:""+day;
				
				timeView.setText(year+"-"+m+"-"+d);
			}
			
		});
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A calendar result needs result code 102. The date read from "date2" moves the first
		// tab's calendar and triggers a reload.
		if(requestCode==CHECK_DATE&&resultCode==102){
			if(data!=null&&data.hasExtra("date")){
				String date2 =data.getStringExtra("date2");
				
				if(calendarUtils!=null){
					calendarUtils.setCurrentDate(date2);
					getData();
				}
				
			}
		}
		
		if(requestCode==CHECK_DATE1&&resultCode==102){
			if(data!=null&&data.hasExtra("date")){
				String date2 =data.getStringExtra("date2");
				
				if(calendarUtils2!=null){
					calendarUtils2.setCurrentDate(date2);
					getData2();
				}
				
			}
		}
		
		// Only the reviewed tab is reloaded when the review detail screen returns its own result
		// code.
		if(requestCode==RECEIVE_DETAIL&&resultCode==RECEIVE_DETAIL_BACK){
			getData2();
		}
		
		// A saved diary reloads both tabs, in the same order onResume uses.
		if(requestCode==ADD_DIARY&&resultCode==ADD_DIARY_BACK){
			getData();
			stopProcess();
			getData2();
		}
			
	}
	
	
	/*** 
	 * 删除我收到的或者我发出的日记数据
	 * 
	 * @param type 0 我收到的;1我发出的
	 * 
	 */
	private void deleteReceiveById(String reportId,final int type,final int index,final int diaryType){
		// The progress indicator is closed on every path: success, a non-200 code, a JSON error
		// and a network failure.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		
		String url=null;
		
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		//判断我是收到的 还是我发出的
		if(type==0){
			url=Config.DELET_MY_RECEIVE_DIARY;
			params.addQueryStringParameter("reportId",reportId);
			params.addQueryStringParameter("groupType", "0");
			params.addQueryStringParameter("groupId",groupId);
		}else{
			url=Config.DELET_MY_SEND_DIARY;
			params.addQueryStringParameter("diaryId",reportId);
			params.addQueryStringParameter("diaryType",diaryType+"");
		}
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result=responseInfo.result.toString();
					Log.d("info", "dogetMySendNotes**************************"+result);
					JSONObject json=new JSONObject(result);
					// The server may wrap its status in an exceptionInfo object; unwrapping it
					// lets the same code and message checks run either way.
					if(json.has("exceptionInfo"))
						json=json.getJSONObject("exceptionInfo");
					// A row is only removed locally after a 200 code. The position captured at
					// swipe time picks the row, so it must still refer to the same row when the
					// response arrives.
					if(json.has("code")&&json.optInt("code") == 200){
						if(type==0){
							data1.remove(index);
							adapter1.notifyDataSetChanged();
						}else{
							data2.remove(index);
							adapter2.notifyDataSetChanged();
						}
					} else{
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	
	
	/**
	 * 
	 * 获取我考核的工作日记列表
	 * 
	 */
	public void getDiaryReceive(String startDate,String endDate){
		// Dates are compared as strings, which orders them correctly only because pickDate
		// zero-pads to year-MM-dd. For example, "…-09-…" sorts before "…-10-…", but an unpadded
		// "9" would sort after "10". The spinners are stopped before returning, so a rejected
		// refresh does not hang.
		if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)&&startDate.compareTo(endDate)>0){
			showCustomToast("开始日期不能大于结束日期");
			stopProcess();
			listView2.stopLoadMore();
			listView2.stopRefresh();
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		
		String url=Config.GET_PAGE_DIARY_REPORTS_BY_DATE;
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType",groupType+"");
		params.addQueryStringParameter("groupId", groupId);
		// pageNum is sent as is. The load-more handler has already incremented it, so page 2 is
		// asked for on the first load-more after a refresh.
		params.addQueryStringParameter("pageNum", ""+pageNum);
		if(!TextUtils.isEmpty(startDate)){
			params.addQueryStringParameter("startDate", startDate);
		}
		// 结束日期加一天
		if(!TextUtils.isEmpty(endDate))
			params.addQueryStringParameter("endDate", TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByYMDStringDate(endDate)+86400000L));
		
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result=responseInfo.result.toString();
					Log.i("xpf", "根据用户id和输入的日期区间获取最近有汇报数据列表**************************"+result);
					JSONObject json=new JSONObject(result);
					// An error wrapper counts as a failed page. pageNum is stepped back so the
					// next load-more asks for the same page again; for example, 3 goes back to 2,
					// and the next load-more sends 3 again.
					if(json.has("exceptionInfo")){
						json=json.getJSONObject("exceptionInfo");
						if(pageNum>1)
							pageNum--;
					}
					
					if(json.has("code")&&json.optInt("code") == 200&&json.has("body")){
						String body=json.optString("body");
						
						// The body is parsed as a paged result object whose list holds the date
						// rows. If parsing gives null, the attempt is treated as a failed page.
						PageDiaryCheckResultVo bodyResult=JSONBuilder.getBuilder().jsonToObject(body, PageDiaryCheckResultVo.class);
						if(bodyResult==null){
							if(pageNum>1)
								pageNum--;
							stopProcess();
							listView2.stopLoadMore();
							listView2.stopRefresh();
							return;
						}
						
						List<DiaryReceiveDate> resultList =bodyResult.getList();
						
						// An empty list after a refresh or a new range clears data1 and reports no
						// diaries for that day. An empty list on load-more leaves the rows and
						// reports the end; in both cases the page counter is stepped back.
						if(resultList==null||resultList.size()==0){
							if(isNewDay2){
								isNewDay2=false;
								data1.clear();
								
								adapter1.notifyDataSetChanged();
								showCustomToast("这天没有收到工作日记哦.");
							}else
								showCustomToast("没有更多数据了");
							if(pageNum>1)
								pageNum--;
							
						}else{
							// Only the first response after getData2 replaces the rows; later ones
							// append the next page to data1.
							if(isNewDay2){
								isNewDay2=false;
								data1.clear();
							}
							
							data1.addAll(resultList);
							adapter1.notifyDataSetChanged();
						}
					} else{
						if(pageNum>1)
							pageNum--;
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
					
					stopProcess();
					listView2.stopLoadMore();
					listView2.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView2.stopLoadMore();
					listView2.stopRefresh();
					e.printStackTrace();
					// The page counter never drops below 1, so a failed first page still asks for
					// page 1 next time.
					if(pageNum>1)
						pageNum--;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView2.stopLoadMore();
				listView2.stopRefresh();
				showCustomToast("获取数据失败");
				if(pageNum>1)
					pageNum--;
			}
		});
    }
	/**
	 * Shared by both tabs' refresh and load-more handlers. Only getDiaryReceive sends it to the
	 * server.
	 */
	private int pageNum=1;
	/**
	 * 
	 * 获取我发送的工作日记列表
	 * 
	 */
	public void getDiarySend(String startDate,String endDate){
		
		RequestParams params = HttpTools.getRequestParams();
		String url=Config.GET_MY_SEND_DIARY_LIST;
		
		// The range is checked after the params are created but before any are added, so a
		// rejected range sends nothing.
		if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)&&startDate.compareTo(endDate)>0){
			showCustomToast("开始日期不能大于结束日期");
			stopProcess();
			listView1.stopLoadMore();
			listView1.stopRefresh();
			return;
		}
		
		// userId here comes from TOKENINFO, while getDiaryReceive takes it from USERINFO.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		params.addQueryStringParameter("groupType", ""+groupType);
		params.addQueryStringParameter("groupId", groupId);
		
		if(!TextUtils.isEmpty(startDate)){
			params.addQueryStringParameter("startDate", startDate);
		}
		if(!TextUtils.isEmpty(endDate))
			params.addQueryStringParameter("endDate", endDate);
		// 加载更多时以最后一条的id分页
		if(!isNewDay){
			if(data2.size()>0)
				params.addQueryStringParameter("lastId", data2.get(data2.size() - 1).getId());
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result=responseInfo.result.toString();
					Logs.log("我发送的工作日记SendNotes**************************"+result);
					JSONObject json=new JSONObject(result);
					if(json.has("exceptionInfo"))
						json=json.getJSONObject("exceptionInfo");
					// Here the body is a plain JSON array of sent diaries, not the paged wrapper
					// that the reviewed list uses.
					if(json.has("code")&&json.optInt("code") == 200&&json.has("body")){
						JSONArray body=json.getJSONArray("body");
						List<DiarySend> resultList=JSONBuilder.getBuilder().jsonToObjects(body.toString(), DiarySend.class);
						// An empty first response clears data2 and says nothing was sent that day;
						// an empty later page only says there is no more data.
						if(resultList==null||resultList.size()==0){
							if(isNewDay){
								isNewDay=false;
								data2.clear();
								
								adapter2.notifyDataSetChanged();
								showCustomToast("这天没有发送工作日记哦.");
							}else
								showCustomToast("没有更多数据了");
						}else{
							// Only the first response after getData or a refresh replaces data2;
							// later pages are appended after the row whose id was sent as lastId.
							if(isNewDay){
								isNewDay=false;
								data2.clear();
							}
							data2.addAll(resultList);
							adapter2.notifyDataSetChanged();
						}
					} else{
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
					
					stopProcess();
					listView1.stopLoadMore();
					listView1.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView1.stopLoadMore();
					listView1.stopRefresh();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request leaves data2 and isNewDay as they are, so the next load-more
				// sends the same lastId again.
				stopProcess();
				listView1.stopLoadMore();
				listView1.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
}
