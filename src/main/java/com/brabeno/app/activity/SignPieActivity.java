/*
 * Shows per-user attendance statistics for one check-in, whose id arrives as the intent extra
 * "checkinId". The user can pick a period tab or an explicit start and end date. The first
 * onResume builds the views and calls getReceivePlans. That request sends either the tab's
 * queryType or, when both dates are filled, the date range with type "3". Its callback loads the
 * rows into the shared list data, which Adapter renders. Tapping a column header re-sorts data,
 * tapping a row opens SignPie2Activity, and the print text opens CheckInPrintWebActivity with the
 * same id and dates.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.checkIn.CheckInPrintWebActivity;
import com.brabeno.app.model.StatisticsTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SignPieActivity extends NormalActivity implements View.OnClickListener {


	/**
	 * Set in onCreate and cleared by the first onResume, so reading the intent, building the views
	 * and the first fetch happen once per creation and not on every return to this screen.
	 */
	private boolean isOnCreate=false;

	/**
	 * Index of the last tapped period tab; it is only written in onClick.
	 */
	private int currentIndex;

	private Adapter adapter;
	/**
	 * Value sent as "type" when no full date range is set. Tabs overwrite it from their tag, and
	 * the default "0" matches tab 0, which initViews highlights.
	 */
	private String queryType="0";
	/**
	 * Tracks the date bar's visibility for the right_button toggle and is flipped after each tap.
	 */
	private boolean isShowTime=false;

	private String title="",title2="";
	private ImageButton right_button;

	private List<PieChart> pieCharts=new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts=new ArrayList<HorizontalBarChart>();

	private String names1[]={"工作总量(次)","维修费总额(元)","有偿(次)","维修费(元)","无偿(次)","维修费(元)",};

	private String id;
	private XSwipeMenuListView listView;
	/**
	 * Rows shown by Adapter. Header taps sort it in place, and the request callback clears or
	 * extends it. Its last element's id is sent as the paging cursor "lastId".
	 */
	private ArrayList<StatisticsTime> data;

	/**
	 * Intent extra "type". A value of 1 switches the column headers to leave-early wording; any
	 * other value uses late-arrival wording. It is forwarded to SignPie2Activity as "signType".
	 */
	private int type;
	/**
	 * When true, the next response replaces data and no lastId is sent. The callback then resets
	 * it, so any later load appends to data instead.
	 */
	private boolean isNew=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sign_pie_layout);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// onCreate only sets the layout, so all view lookups happen here after the content view
		// exists.
		if(isOnCreate) {
			isOnCreate = false;
			type=getIntent().getIntExtra("type",0);
			// A null or empty title falls back to the default text in initTitle.
			title=getIntent().getStringExtra("title");
			title2=getIntent().getStringExtra("title2");
			id=getIntent().getStringExtra("checkinId");
			initTitle();
			initViews();
			getData();
		}
	}

	private void getData(){
		getReceivePlans();

	}

	/**
	 * Sets up the title bar. The left button closes the screen, right_button toggles the date bar,
	 * and right_text2 is placed left of right_button and acts as the print button. All three are
	 * handled in onClick.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) this.findViewById(R.id.title_leftbutton);
		TextView text = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(title)){
			text.setText(title);
		}else{
			text.setText("类别统计");
		}
		text.setTextColor(getResources().getColor(R.color.white));
		text.setTextSize(18);
		leftButton.setOnClickListener(this);

		right_button=(ImageButton)findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);

		TextView center_text = (TextView)this.findViewById(R.id.title_center_text);
		center_text.setVisibility(View.VISIBLE);
		center_text.setTextSize(13);
		center_text.setTextColor(Color.WHITE);
		center_text.setText(title2);

		TextView text2 = (TextView)findViewById(R.id.right_text2);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 定义布局样式对象params
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.addRule(RelativeLayout.LEFT_OF, R.id.right_button);
		text2.setText("打印");
		text2.setTextColor(Color.parseColor("#ffffff"));
		text2.setTextSize(16);
		text2.setLayoutParams(params2);
		text2.setOnClickListener(this);
		text2.setVisibility(View.VISIBLE);

	}


	/**
	 * Finds the views, builds the tab row and list, and wires every click listener to onClick. It
	 * must run after initTitle has read the intent, because type decides the header wording.
	 */
	private void initViews(){

		findViewById(R.id.ll2).setVisibility(View.VISIBLE);
		TextView tv3=(TextView)findViewById(R.id.tv3);
		TextView tv6=(TextView)findViewById(R.id.tv6);
		TextView tv7=(TextView)findViewById(R.id.tv7);
		if(type==1) {
			tv3.setText("范围内\n早退");
			tv6.setText("晚走\n(分钟)");
			tv7.setText("早退\n(分钟)");
		}else {
			tv3.setText("范围内\n迟到");
			tv6.setText("早到\n(分钟)");
			tv7.setText("迟到\n(分钟)");
		}


		

		// ll_notice_detail has to be assigned before addTab(0), which starts by calling
		// removeAllViews on it.
		ll_notice_detail=(LinearLayout)findViewById(R.id.tab);

		data = new ArrayList<>();
		listView = (XSwipeMenuListView)findViewById(R.id.listview);

		addTab(0);
		adapter = new Adapter();
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Pull load and pull refresh are disabled just above, so these callbacks only fire if that
		// is re-enabled. Each one reruns getReceivePlans with the current isNew.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getReceivePlans();
				stopListViewLoadMore();
			}
			@Override
			public void onLoadMore() {
				getReceivePlans();
				stopListViewLoadMore(); 
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows with no user are ignored. The date texts passed on may be empty when no
				// range was picked.
				StatisticsTime item = (StatisticsTime) parent.getItemAtPosition(position);
				Intent intent=new Intent(context, SignPie2Activity.class);
				if (item!=null&&item.getUser()!=null) {
					intent.putExtra("title",item.getUser().getNickName());
					intent.putExtra("userId",item.getUser().getId());
					intent.putExtra("time0", getTexts(R.id.tv_start_time1));
					intent.putExtra("time1",getTexts(R.id.tv_end_time1));
					intent.putExtra("title2", getTexts(R.id.tv_start_time1)+"  --  "+getTexts(R.id.tv_end_time1));
					intent.putExtra("checkinId",SignPieActivity.this.id);
					intent.putExtra("type",SignPieActivity.this.queryType);

					intent.putExtra("signType",type);


					Bundle bundle=new Bundle();
					bundle.putSerializable("item",item);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

		adapter = new Adapter();
		listView.setAdapter(adapter);

		ll_time1 = (LinearLayout)findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.VISIBLE);
		new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		tv_start_time1=(TextView)findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1=(TextView)findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);

		// Dates start empty so the first fetch uses queryType rather than a range.
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		tv_ok1=(TextView)findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);

		// The header cells tv2 to tv5 double as sort buttons; tv3's text was set above from type.
		findViewById(R.id.tv2).setOnClickListener(this);
		findViewById(R.id.tv3).setOnClickListener(this);
		findViewById(R.id.tv4).setOnClickListener(this);
		findViewById(R.id.tv5).setOnClickListener(this);

	}

	/**
	 * Clears both the load-more and refresh indicators of the list.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftbutton:
				finish();
				break;
			case R.id.title_lefttext:
				finish();
				break;

			case R.id.tv_end_time1:
			case R.id.tv_start_time1:
				pickDate(v.getId());
				break;

			// Applies the picked dates. isNew makes the result replace the current rows.
			case R.id.tv_ok1:
				isNew=true;
				getReceivePlans();
				break;

			// The tag is the tab index 0 to 2 set in addTab. The dates are cleared so the tab's
			// period is used instead of a range, and addTab rebuilds the row to move the
			// highlight.
			case R.id.tv_tab_1:
				tv_start_time1.setText("");
				tv_end_time1.setText("");
				int item=(int)v.getTag();
				currentIndex=item;
				addTab(item);
				switch (item) {
					case 0:
						queryType="0";
						break;
					case 1:
						queryType="1";
						break;
					case 2:
						queryType="2";
						break;
					case 3:
						queryType="3";
						break;
				}
				isNew=true;
				getData();
				break;


			case R.id.tv2:
				// Descending order by count, using the difference of the two counts. For counts 3
				// and 7, compare(3, 7) returns 4, so 7 is placed first. Collections.sort is
				// stable, so equal counts keep their order.
				Collections.sort(data, new Comparator<StatisticsTime>() {//匿名内部类
					@Override
					public int compare(StatisticsTime num1, StatisticsTime num2) {
						return num2.getInFenceNormal()-num1.getInFenceNormal();
					}
				});
				adapter.notifyDataSetChanged();
				break;

			case R.id.tv3:
				Collections.sort(data, new Comparator<StatisticsTime>() {//匿名内部类
					@Override
					public int compare(StatisticsTime num1, StatisticsTime num2) {
						return num2.getInFenceImproper()-num1.getInFenceImproper();
					}
				});
				adapter.notifyDataSetChanged();
				break;

			case R.id.tv4:
				Collections.sort(data, new Comparator<StatisticsTime>() {//匿名内部类
					@Override
					public int compare(StatisticsTime num1, StatisticsTime num2) {
						return num2.getNotInFence()-num1.getNotInFence();
					}
				});
				adapter.notifyDataSetChanged();
				break;

			case R.id.tv5:
				Collections.sort(data, new Comparator<StatisticsTime>() {//匿名内部类
					@Override
					public int compare(StatisticsTime num1, StatisticsTime num2) {
						return num2.getNotCheckin()-num1.getNotCheckin();
					}
				});
				adapter.notifyDataSetChanged();
				break;

			// Passes the current date texts, which may be empty.
			case R.id.right_text2://打印
				Intent intent = new Intent(this, CheckInPrintWebActivity.class);
				intent.putExtra("checkinId",id);
				intent.putExtra("startDate",getTexts(R.id.tv_start_time1));
				intent.putExtra("endDate",getTexts(R.id.tv_end_time1));

				startActivity(intent);

				break;
			case R.id.right_button:
				if(isShowTime){
					ll_time1.setVisibility(View.GONE);
				}else{
					ll_time1.setVisibility(View.VISIBLE);
				}
				isShowTime =!isShowTime;
				break;

			default:
				break;
		}
	}
	/**
	 * Opens a calendar dialog. The chosen date is written into the tapped TextView as
	 * year-month-day with two-digit month and day; for example, month 3 and day 7 become "-03-07".
	 * The dialog is dismissed before the text is set.
	 */
	private void pickDate(final int id){
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this,"选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int d, int month, int year,
									 String strDate) {
				Log.i("xpf", " dialog="+dialog);
				if(dialog!=null){
					dialog.dismiss();
				}
				String m= "";//month
				if(month<10){
					m="0"+month;
				}else{
					m=month+"";
				}
				String dd="";//day
				if(d<10){
					dd="0"+d;
				}else{
					dd=d+"";
				}
				tv.setText(year+"-"+m+"-"+dd);
			}
		});
		dialog.show();
	}

	/**
	 * Rebuilds the tab row from scratch each call. It inflates three tab views, each one third of
	 * the screen width (1080 px gives 360 each), and tags each title with its index for onClick.
	 * The tab at location gets white text and a coloured underline; the others get grey text and a
	 * transparent underline.
	 */
	private void addTab(int location){
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for(int i=0;i<3;i++){
			final RelativeLayout item = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null,true);
			item.setBackgroundColor(Color.parseColor("#589be2"));
			final TextView title = (TextView) item.findViewById(R.id.tv_tab_1);
			title.setOnClickListener(this);
			title.setTag(i);
			TextView title_bottom_text = (TextView) item.findViewById(R.id.tv_tab_bottom_text);
			
			switch (i) {
			case 0:
				title.setText("本年");
				break;
			case 1:
				title.setText("本月");
				break;
			case 2:
				title.setText("本周");
				break;
			case 3:
				title.setText("本日");
				break;
			}

			// A location outside 0 to 2 leaves every tab unhighlighted.
			if(i==location){
				title.setTextColor(Color.WHITE);
				title_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
			}else{
				title.setTextColor(Color.parseColor("#eeeeee"));
				title_bottom_text.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(item, params);
		}

	}


	private LinearLayout ll_notice_detail;
	private LinearLayout ll_time1;
	private TextView tv_ok1,tv_start_time1,tv_end_time1;


	/**
	 * Builds and sends the GET request for the statistics rows, with token and check-in id always
	 * included. It refuses to send a start date later than the end date.
	 */
	private void getReceivePlans() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("checkinId",id);
		// A range is only used when both dates are set; a single filled date is ignored and
		// queryType is sent instead.
		if(!TextUtils.isEmpty(getTexts(R.id.tv_start_time1)) &&
				!TextUtils.isEmpty(getTexts(R.id.tv_end_time1))){
			// Dates are "yyyy-MM-dd" strings padded by pickDate, so plain string comparison
			// matches date order ("-09-" sorts before "-10-"). Only a start after the end is refused.
			if(getTexts(R.id.tv_start_time1).compareTo(getTexts(R.id.tv_end_time1))<=0){

			}else{
				showCustomToast("开始时间不能大于结束时间");
				return;
			}
			params.addQueryStringParameter("startDate",getTexts(R.id.tv_start_time1));
			params.addQueryStringParameter("endDate",getTexts(R.id.tv_end_time1));
			// Explicit ranges are always sent as type "3", whatever tab is selected.
			params.addQueryStringParameter("type","3");

		}else{
			params.addQueryStringParameter("type",queryType+"");
		}


		// Paging: only an appending load sends the last row's id, so the server can continue after
		// it.
		if(data.size()>0&&!isNew) {
			StatisticsTime noticeListBean = data.get(data.size() - 1);
			params.addQueryStringParameter("lastId",noticeListBean.getId());
		}

		HttpTools.request(context, Config.GET_ALL_CHECKIN, params, HttpRequest.HttpMethod.GET,
				StatisticsTime.class, null, true,
				new CallBack<StatisticsTime>() {
					@Override
					public void onBack(StatisticsTime resultsBean, List<StatisticsTime> noticeList, int currentPage) {
						// A new query clears the old rows first, so an empty or null result
						// leaves the list empty instead of showing the previous period.
						if(isNew){
							data.clear();
							isNew=false;
							adapter.notifyDataSetChanged();
						}
						if(noticeList!=null&&noticeList.size()>0){

							data.addAll(noticeList);
							adapter.notifyDataSetChanged();
						} 




					}
					@Override
					public void onFail(String msg) {

					}
				});
	}
	/**
	 * Renders data one row per StatisticsTime. Positions index straight into data and double as
	 * item ids.
	 */
	public class Adapter extends BaseAdapter{
		private LayoutInflater inflater = null;

		public Adapter() {
			super();
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public StatisticsTime getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row view when one is given. The ViewHolder constructor stores itself
		 * as the view's tag, so reading the tag works for both new and reused rows.
		 */
		@Override
		public View getView(int position, View _v, ViewGroup parent) {
			View v=_v;
			ViewHolder holder;
			if(v == null){
				v  = inflater.inflate(R.layout.sign_pie_list_item, parent, false);
				holder = new ViewHolder(v);
			}
			holder = (ViewHolder) v.getTag();

			StatisticsTime item=getItem(position);
			if(item!=null){
				holder.tv1.setText(item.getNickName()==null?"":item.getNickName());
				// A row without a user shows the bundled default icon through ImageLoader's
				// drawable URI form.
				if(item.getUser()!=null) {
					ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.iv_photo);
				}else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_icon, holder.iv_photo);
				}
				holder.tv2.setText(item.getInFenceNormal()+"");
				holder.tv3.setText(item.getInFenceImproper()+"");
				holder.tv4.setText(item.getNotInFence()+"");
				holder.tv5.setText(item.getNotCheckin()+"");

				holder.tv6.setText(item.getTotalNormal()+"");
				holder.tv7.setText(item.getTotalImproper()+"");

			}else{
				// A null row blanks every text so a reused view does not keep the previous row's
				// numbers.
				holder.tv1.setText("");
				holder.tv2.setText("");
				holder.tv3.setText("");
				holder.tv4.setText("");
				holder.tv5.setText("");

				holder.tv6.setText("");
				holder.tv7.setText("");
			}
			return v;
		}
		/**
		 * Caches the row's child views so getView does not search the layout again for recycled
		 * rows.
		 */
		class ViewHolder{
			CircleImageView iv_photo;
			TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
			public ViewHolder(View v){
				iv_photo=(CircleImageView)v.findViewById(R.id.iv_photo);
				tv1=(TextView)v.findViewById(R.id.tv1);
				tv2=(TextView)v.findViewById(R.id.tv2);
				tv3=(TextView)v.findViewById(R.id.tv3);
				tv4=(TextView)v.findViewById(R.id.tv4);
				tv5=(TextView)v.findViewById(R.id.tv5);
				tv6=(TextView)v.findViewById(R.id.tv6);
				tv7=(TextView)v.findViewById(R.id.tv7);
				v.setTag(this);
			}
		}

	}
}
