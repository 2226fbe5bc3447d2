/*
 * Shows one vehicle's accounting detail in two tabs, expenses (tab 0) and income (tab 1), each a
 * pull-to-refresh list that can load further pages. onCreate reads the vehicle record and date
 * range from the Intent and closes the screen if the record is missing. initViews builds the tabs
 * and binds two adapters to outpayList and incomeList. getData fetches page 1 of the current tab
 * and replaces that tab's rows. getMoreData appends the page held in curPage[tab]. Both rewrite
 * the two tab labels with the pay and income totals from the response. curPage and totalPage are
 * indexed by the tab value; onLoadMore advances curPage before the request, and getMoreData steps
 * it back if the request fails.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarAccountDetailVo;
import com.brabeno.app.activity.CollegeBus.model.CarDrivingRecordAccount;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountingBusListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * listView1 shows expense rows (tab 0) and listView2 shows income rows (tab 1).
	 */
	private XSwipeMenuListView listView1, listView2;

	private TextView tabButton1,tabButton2;
	
	private TextView subTitle;
	
	/**
	 * These are the same list objects the adapters hold. They are cleared and appended in place,
	 * never reassigned, so notifyDataSetChanged is enough to refresh the rows.
	 */
	private List<CarAccountDetailVo> outpayList = new ArrayList<CarAccountDetailVo>();
	private List<DrivingRecord> incomeList = new ArrayList<DrivingRecord>();
	
	private AccountingListAdapter adapter1;
	private AccountingIncomeListAdapter adapter2;
	
	/**
	 * Must be non-null after onCreate; getCarNum fills the subtitle and getCarId goes into every
	 * request.
	 */
	private CarDrivingRecordAccount cdra = null;
	/**
	 * Overwritten in onCreate with the "start" and "end" extras, which are null when absent; they
	 * are sent unchanged as query parameters.
	 */
	private String startDate = "";
	private String endDate = "";
	

	/**
	 * Also used as the index into curPage and totalPage, so it must stay 0 or 1.
	 */
	private int tab = 0;//切换选项
	/**
	 * One slot per tab. The slots are 0 until initViews sets them to 1.
	 */
	private int[] curPage = new int[2];
	private int[] totalPage = new int[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounting_bus_list);
		// The record must arrive under the "item" extra; without it the screen shows a toast and
		// finishes before initViews runs.
		cdra = (CarDrivingRecordAccount)getIntent().getSerializableExtra("item");
		startDate = getIntent().getStringExtra("start");
		endDate = getIntent().getStringExtra("end");
		if(cdra != null){
			initViews();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as the first load and again each time the screen returns to the
		// foreground. Each time it reloads page 1, so pages appended by load-more are dropped.
		getData(tab);
	}

	
	private void initViews() {
		subTitle = (TextView) findViewById(R.id.sub_title);
		subTitle.setText(cdra.getCarNum());
		// Starting both tabs at page 1 means the first load-more asks for page 2.
		for (int i = 0; i < curPage.length; i++) {
			curPage[i] = 1;
			totalPage[i] = 1;
		}
		RelativeLayout tabItem1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) tabItem1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tabItem1.findViewById(R.id.tv_tab_bottom_text);
		
		tabButton1.setText("支出");
		
		RelativeLayout tabItem2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) tabItem2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tabItem2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("收入");
		
		// Only the second tab is dimmed at start; the first tab keeps the colours from its
		// inflated layout until the listener first recolours it.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		TabHost tabs = (TabHost) findViewById(R.id.tabhost);
		tabs.setup();
		// 构建一个选项卡对象
		TabHost.TabSpec tab1 = tabs.newTabSpec("tab1").setIndicator(tabItem1)
				.setContent(R.id.linear1);
		tabs.addTab(tab1);
		
		TabHost.TabSpec tab2 = tabs.newTabSpec("tab2").setIndicator(tabItem2)
				.setContent(R.id.linear2);
		tabs.addTab(tab2);
		//选项卡选中事件
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tab) {
				if (tab.equals("tab1")) {
					AccountingBusListActivity.this.tab =0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					AccountingBusListActivity.this.tab =1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				getData(AccountingBusListActivity.this.tab);
			}
		});

		
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		// Both lists share this activity as listener. The callbacks pick the list from the tab
		// field, not from which list fired.
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		adapter1 = new AccountingListAdapter(context,outpayList);
		listView1.setAdapter(adapter1);
		adapter2 = new AccountingIncomeListAdapter(context,incomeList);
		listView2.setAdapter(adapter2);
	}


	/**
	 * Loads page 1 of the given tab and replaces that tab's rows. It returns early with a toast
	 * when there is no network.
	 */
	private void getData(final int tab) {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", tab+"");
		params.addQueryStringParameter("carId", cdra.getCarId());
		params.addQueryStringParameter("startDate", startDate);
		params.addQueryStringParameter("endDate", endDate);
		// Both branches send "1", so this request is always for the first page whatever the tab.
		if(tab==0){
			params.addQueryStringParameter("curPage", "1");
		}else if(tab==1){
			params.addQueryStringParameter("curPage", "1");
		}
		// The response is read as JSON with code and message at the top, and a body holding pay,
		// income, totalPage and list.
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String str = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                            	// Each outcome branch, including the JSONException and onFailure
                            	// paths, calls stopProcess to close the progress shown above.
                            	stopProcess();
                            	JSONObject js = jsonObject.getJSONObject("body");
                            	double pay = js.optDouble("pay");
                            	// The pattern gives two decimals, at least one integer digit and
                            	// no grouping: 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
                            	// optDouble yields NaN when the key is missing.
                            	String payStr = new DecimalFormat("######0.00").format(pay);
                            	// Both tab labels are rewritten on every response, because the
                            	// totals come back with any page of either tab.
                            	tabButton1.setText("支出"+"\n"+payStr);
                            	double income = js.optDouble("income");
                            	String incomeStr = new DecimalFormat("######0.00").format(income);
                            	tabButton2.setText("收入"+"\n"+incomeStr);
                            	if(tab == 0){
                            		// optInt gives 0 when totalPage is missing. onLoadMore then
                            		// finds curPage 1 not below 0 and reports no more data.
                            		totalPage[0] = js.optInt("totalPage");
                            		JSONArray array = js.getJSONArray("list");
                                    JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                    List<CarAccountDetailVo> list = jsonBuilder.jsonToObjects(array.toString(),
                                    		CarAccountDetailVo.class);
                                    // Clearing and resetting the page to 1 keeps curPage matched
                                    // to the rows shown, so the next load-more asks for page 2.
                                    outpayList.clear();
                                    // 列表已重新加载第一页
                                    curPage[0] = 1;
	                            	// A null or empty list leaves the tab empty, but the adapter
	                            	// is still notified so the old rows disappear.
	                            	if(null!=list&&list.size()>0){
	                            		outpayList.addAll(list);
	                            	}
	                            	adapter1.notifyDataSetChanged();
                            	}else if(tab == 1){
                            		
                            		totalPage[1] = js.optInt("totalPage");
                            		JSONArray array = js.getJSONArray("list");
                                    JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                    List<DrivingRecord> list = jsonBuilder.jsonToObjects(array.toString(),
                                    		DrivingRecord.class);
                                    incomeList.clear();
                                    // 列表已重新加载第一页
                                    curPage[1] = 1;
	                            	if(null!=list&&list.size()>0){
	                            		incomeList.addAll(list);
	                            	}
	                            	adapter2.notifyDataSetChanged();
                            	}
                            } else {
                            	stopProcess();
                                // A non-200 code shows the code and server message together, for
                                // example "500 " followed by the message.
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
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
	}
	/**
	 * Fetches the page already advanced by onLoadMore and appends it. It has no network check of
	 * its own; onLoadMore checks before calling it.
	 */
	private void getMoreData(final int tab) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", tab+"");
		params.addQueryStringParameter("carId", cdra.getCarId());
		params.addQueryStringParameter("startDate", startDate);
		params.addQueryStringParameter("endDate", endDate);
		if(tab==0){
			params.addQueryStringParameter("curPage", curPage[0]+"");
		}else if(tab==1){
			params.addQueryStringParameter("curPage", curPage[1]+"");
		}
		// The requested page is captured so a failed request only rolls back its own increment.
		// For example, load-more moves curPage from 2 to 3 and the request fails: curPage goes
		// back to 2 and the next load-more asks for page 3 again. If a refresh has meanwhile reset
		// curPage to 1, it no longer equals 3 and is left alone.
		final int page = curPage[tab];
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String str = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                            	stopProcess();
                            	JSONObject js = jsonObject.getJSONObject("body");
                            	double pay = js.optDouble("pay");
                            	String payStr = new DecimalFormat("######0.00").format(pay);
                            	tabButton1.setText("支出"+"\n"+payStr);
                            	double income = js.optDouble("income");
                            	String incomeStr = new DecimalFormat("######0.00").format(income);
                            	tabButton2.setText("收入"+"\n"+incomeStr);
                            	if(tab == 0){
                            		totalPage[0] = js.optInt("totalPage");
                            		JSONArray array = js.getJSONArray("list");
                                    JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                    List<CarAccountDetailVo> list = jsonBuilder.jsonToObjects(array.toString(),
                                    		CarAccountDetailVo.class);
	                            	// Rows are added after those already shown; the list is not
	                            	// cleared here.
	                            	if(null!=list&&list.size()>0){
	                            		outpayList.addAll(list);
	                            	}
	                            	adapter1.notifyDataSetChanged();
                            	}else if(tab == 1){
                            		totalPage[1] = js.optInt("totalPage");
                            		JSONArray array = js.getJSONArray("list");
                                    JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                    List<DrivingRecord> list = jsonBuilder.jsonToObjects(array.toString(),
                                    		DrivingRecord.class);
	                            	if(null!=list&&list.size()>0){
	                            		incomeList.addAll(list);
	                            	}
	                            	adapter2.notifyDataSetChanged();
                            	}
                            } else {
                            	stopProcess();
                            	// Rolls back only if curPage still holds the page this request
                            	// asked for.
                            	if (curPage[tab] == page) curPage[tab] = page - 1;
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                        	stopProcess();
                        	if (curPage[tab] == page) curPage[tab] = page - 1;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	stopProcess();
                    	if (curPage[tab] == page) curPage[tab] = page - 1;
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
	}
	
    /**
     * Wraps outpayList by reference, so getCount reads the current size on every call.
     */
    class AccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CarAccountDetailVo> list;

        public AccountingListAdapter(Context context,List<CarAccountDetailVo> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh holder is built on each call but replaced by the tagged one when the row
            // view is recycled.
            ViewHolder vh = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.car_accounting_detail_bus_list_item, viewGroup,
                        false);
                //行车时间
                vh.datetime = (TextView) view.findViewById(R.id.date_time);
                //总额
                vh.money = (TextView) view.findViewById(R.id.money);
                //行车成本
                vh.remark = (TextView) view.findViewById(R.id.remark);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            CarAccountDetailVo item = list.get(i);
            vh.datetime.setText(item.getCreateTime());
            // The pay amount uses the same two-decimal pattern as the tab labels, shown in red
            // after the label.
            vh.money.setText(Html.fromHtml("<font color=#333333 >支出: </font><font color=#ff0000 >¥"+new DecimalFormat("######0.00").format(item.getPay())+"</font>"));
            // Only type values 0, 1 and 2 set the remark text, as fuel, maintenance and insurance
            // labels.
            if(item.getType()==0){
            	vh.remark.setText(Html.fromHtml("<font color=#333333 >加油    </font>"));
        	}else if(item.getType()==1){
        		vh.remark.setText(Html.fromHtml("<font color=#333333 >保养    </font>"));
        	}else if(item.getType()==2){
        		vh.remark.setText(Html.fromHtml("<font color=#333333 >保险    </font>"));
        	}
            return view;
        }

        class ViewHolder {
        	public TextView datetime;
        	public TextView money;
        	public TextView remark;
        }

    }

    /**
     * Uses the same row layout as the expense adapter but also shows the seatCnt view, which the
     * expense adapter never touches.
     */
    class AccountingIncomeListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public AccountingIncomeListAdapter(Context context,List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.car_accounting_detail_bus_list_item, viewGroup,
                        false);
                //行车时间
                vh.datetime = (TextView) view.findViewById(R.id.date_time);
                //总额
                vh.money = (TextView) view.findViewById(R.id.money);
                //行车路线
                vh.remark = (TextView) view.findViewById(R.id.remark);
                vh.seatCnt = (TextView) view.findViewById(R.id.seatCnt);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            DrivingRecord item = list.get(i);
            vh.datetime.setText(item.getCreateTime());
            // Income is formatted with the same two-decimal pattern and shown in green.
            vh.money.setText(Html.fromHtml("<font color=#333333 >收入: </font><font color=#33d359 >¥"+new DecimalFormat("######0.00").format(item.getIncome())+"</font>"));
            // The route is shown as start station, "-->", end station.
            vh.remark.setText(Html.fromHtml("<font color=#333333 >"+item.getStartStation()+"-->"+item.getEndStation()+"</font>"));
            vh.seatCnt.setVisibility(View.VISIBLE);
            // The booked-seat count is made visible and filled on every row this adapter binds.
            vh.seatCnt.setText(Html.fromHtml("<font color=#333333 >订座:"+item.getAlreadyBookCount()+"</font>"));
            
            return view;
        }

        class ViewHolder {
        	//行车时间
        	public TextView datetime;
        	//总额
        	public TextView money;
        	//行车路线
        	public TextView remark;
        	//订座
        	public TextView seatCnt;
        }

    }
    
    
    
	/**
	 * Refreshes only the current tab through getData and stamps that tab's list with the local
	 * time as month-day and hours:minutes:seconds.
	 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			if(tab ==0){
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tab==1){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tab);
		}else{
			showCustomToast("当前无可用网络");
		}
		// Both headers are closed right away, before the response arrives, so the pull indicator
		// does not wait for the data.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	/**
	 * Advances the current tab's page before the request. For example, with curPage 1 and
	 * totalPage 3 it moves to 2 and asks for page 2; at curPage 3 it only shows the no-more-data
	 * toast.
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (curPage[tab] < totalPage[tab]) {
				curPage[tab]++;
				if (tab == 0) {
					// Load-more is sent only when the tab already has rows; an empty tab shows the
					// no-more-data toast instead.
					if (null != outpayList && outpayList.size() > 0) {
						getMoreData(tab);
					} else {
						showCustomToast("没有更多数据了");
					}

				} else if (tab == 1) {
					if (null != incomeList && incomeList.size() > 0) {
						getMoreData(tab);
					} else {
						showCustomToast("没有更多数据了");
					}
				}
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// Both footers are closed immediately, independent of whether a request was sent.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
}
