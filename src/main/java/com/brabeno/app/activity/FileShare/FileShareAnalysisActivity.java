/*
 * Shows two tabbed, paged lists of per-user document statistics, each topped by a summary row
 * fetched by its own request. onRefresh reads the date range from two date views and sends a
 * header GET and a first-page list GET for the current tab index; onLoadMore asks for the next
 * page while currentPage is below totalPage. Both callbacks branch on the shared tab field, and
 * the list callback uses isRefresh and isLoadMore to replace or append rows before notifying the
 * matching adapter. Changing tab, choosing or resetting a date, and resuming while isRefresh is
 * still set all restart from page one.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.DocumentStatistics;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件分享统计分析页面
 */
public class FileShareAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	private Context mContext;
	private TabHost tabHost;
	private LayoutInflater inflater;
	private TextView tabButton1,tabButton2;
	/**
	 * Tab index, 0 for the first list and 1 for the second; it is sent as the type parameter,
	 * selects which list, adapter and header every callback touches, and goes out as the type
	 * extra when a row is opened.
	 */
	private int tab = 0;
	@Bind(R.id.ll1_header__layout)LinearLayout ll1_header__layout;
	@Bind(R.id.listview1)XSwipeMenuListView listview1;
	@Bind(R.id.ll2_header__layout)LinearLayout ll2_header__layout;
	@Bind(R.id.listview2)XSwipeMenuListView listview2;
	@Bind(R.id.left)ImageButton leftButton;
	@Bind(R.id.titleTxt)TextView titleTxt;
	@Bind(R.id.tv_title2)TextView tv_title2;
	@Bind(R.id.right_text)TextView right_text;
	@Bind(R.id.tv_start_time2)TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)TextView tv_end_time2;
	/**
	 * Kept in fields so the choose and reset listeners can dismiss the dialog that called them.
	 */
	private MyCalendarDialog cDialog,canlendarDialog;
	/**
	 * Row data behind adapter1 and adapter2; a refresh replaces the contents and a load more
	 * appends to them.
	 */
	private List<DocumentStatistics> uploadList = new ArrayList<DocumentStatistics>();
	private List<DocumentStatistics> downloadList = new ArrayList<DocumentStatistics>();
	/**
	 * currentPage is raised before a load more request and lowered again if that request yields no
	 * rows; each accepted page overwrites all three values with what the server reports.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * These flags tell the list callback whether to replace or append rows. Each is cleared
	 * when a list response, error or failure is handled, and isLoadMore also when a refresh starts.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Raised for every list request and when a refresh abandons a pending load more; a callback
	 * holding an older number ignores its response.
	 */
	private int listRequestSeq = 0;
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_share_analysis_layout);
		// Binding must follow setContentView because the views are looked up in the layout it
		// inflates.
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		// The list views and adapters must exist before onRefresh, which stops their refresh state
		// and whose callbacks notify the adapters.
		initViews();
		// First load, for tab 0; isRefresh stays true until its list response is handled.
		onRefresh();
	}
	
	/**
	 * 设置标题
	 */
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("文献上载/下载统计");
		titleTxt.setTextColor(Color.WHITE);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		// The activity is the click listener for these views, and onClick dispatches on the view
		// id.
		leftButton.setOnClickListener(this);
		
		// The save text is configured but kept hidden.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	
	
	private void initTab(){
		// Both indicators inflate the same layout, so each gets its own text and underline views
		// reached by the same ids.
		RelativeLayout linear1 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		linear1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView)linear1.findViewById(R.id.tv_tab_1);
		// Held in final locals so the tab change listener can recolour the underlines.
		final TextView tabLine1 = (TextView)linear1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("文献上载统计");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		
		RelativeLayout linear2 = (RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
		linear2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView)linear2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView)linear2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("文献下载统计");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		// A TabHost found by id must have setup called before tabs are added, which is why setup
		// comes first.
		tabHost=(TabHost)findViewById(R.id.tabhost);
        //初始化TabHost容器  
        tabHost.setup();    
        //在TabHost创建标签，然后设置：标签视图／标签页布局  
        tabHost.addTab(tabHost.newTabSpec("tab1")
        		.setIndicator(linear1)
        		.setContent(R.id.linear1)); // 设置内容
        
        tabHost.addTab(tabHost.newTabSpec("tab2")
        		.setIndicator(linear2)
        		.setContent(R.id.linear2));
        
        //Tab切换时更新标签样式并刷新数据  
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

			@Override
			public void onTabChanged(String tabId) {
				// The selected tab gets full white text and the coloured underline, the other gets
				// dimmed text and a transparent underline.
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab2")) {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// Runs after tab is updated, so the header and list requests carry the new type
				// and the callbacks fill the newly shown list from page one.
				onRefresh();
			}
        	
        });
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		listview1 = (XSwipeMenuListView)findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		// Both lists report to this activity, and onRefresh and onLoadMore act on the current tab
		// index rather than on the list that raised the event.
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);
		
		listview2 = (XSwipeMenuListView)findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter2();
		listview2.setAdapter(adapter2);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped row's user id and nickname, with the current tab as type, are passed
				// to the per-user detail screen.
				DocumentStatistics documentStatistics = (DocumentStatistics)parent.getItemAtPosition(position);
				startActivity(new Intent(FileShareAnalysisActivity.this,DownLoadOrUpLoadListActivity.class)
				.putExtra("type", tab)
				.putExtra("userId", documentStatistics.getUserId())
				.putExtra("userName", documentStatistics.getNickName()));
			}
		});
		
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				DocumentStatistics documentStatistics = (DocumentStatistics)parent.getItemAtPosition(position);
				startActivity(new Intent(FileShareAnalysisActivity.this,DownLoadOrUpLoadListActivity.class)
				.putExtra("type", tab)
				.putExtra("userId", documentStatistics.getUserId())
				.putExtra("userName", documentStatistics.getNickName()));
			}
		});
		
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left:
			this.finish();
			break;
		// Both date views open the same dialog with start and end enabled; the chosen date is
		// written into the tapped view and triggers a refresh.
		case R.id.tv_start_time2:
			pickDate(v.getId(), true);
			break;
		case R.id.tv_end_time2:
			pickDate(v.getId(), true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// isRefresh is still true when the last refresh's list response has not been handled, for
		// example after it was started with no network, so returning to the screen asks for page
		// one again.
		if (isRefresh) {
			onRefresh();
		}
	}
	
	/**
	 * 统计分析表头数据
	 */
	private void getFileStaticticsHeader(String startTime,String endTime,String userName){
		// The progress indicator is hidden again in onSuccess.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// tab is read when the request is sent, while the callbacks read it again on arrival to
		// pick which header to fill.
		params.addQueryStringParameter("type", tab+"");
		// An empty date or search value is left out of the query rather than sent blank.
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		if (!TextUtils.isEmpty(userName)) {
			params.addQueryStringParameter("search", userName);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_STATISTICS_HEADER, params,  new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					int code = jo.getInt("code");
					if (code == 200) {
						if (jo.has("body")) {
							DocumentStatistics documentStatistics = JSONBuilder.getBuilder().jsonToObject(jo.optString("body"), DocumentStatistics.class);
							if (documentStatistics != null) {
								//表头行数据
								if (tab == 0) {
									ll1_header__layout.setVisibility(View.VISIBLE);
									TextView sort_tv = (TextView)findViewById(R.id.sort_tv);
									TextView nick_name_tv = (TextView)findViewById(R.id.nick_name_tv);
									TextView college_tv = (TextView)findViewById(R.id.college_tv);
									TextView count_tv = (TextView)findViewById(R.id.count_tv);
									TextView fee_tv = (TextView)findViewById(R.id.fee_tv);
									sort_tv.setText("");
									nick_name_tv.setText(documentStatistics.getNickName());
									college_tv.setText(documentStatistics.getCollegeName());
									count_tv.setText(""+documentStatistics.getCount());
									fee_tv.setText(""+documentStatistics.getFee());
								}else if (tab == 1) {
									ll2_header__layout.setVisibility(View.VISIBLE);
									TextView sort_tv = (TextView)findViewById(R.id.sort_tv2);
									TextView nick_name_tv = (TextView)findViewById(R.id.nick_name_tv2);
									TextView college_tv = (TextView)findViewById(R.id.college_tv2);
									TextView count_tv = (TextView)findViewById(R.id.count_tv2);
									TextView fee_tv = (TextView)findViewById(R.id.fee_tv2);
									sort_tv.setText("");
									nick_name_tv.setText(documentStatistics.getNickName());
									college_tv.setText(documentStatistics.getCollegeName());
									count_tv.setText(""+documentStatistics.getCount());
									fee_tv.setText(""+documentStatistics.getFee());
								}
								
								
							}else{
								// A null parsed object, a missing body, a non-200 code, any
								// exception and a transport failure all hide the current tab's
								// header row.
								if (tab == 0) {
									ll1_header__layout.setVisibility(View.GONE);
								}else if (tab == 1) {
									ll2_header__layout.setVisibility(View.GONE);
								}
							}
						}else{
							if (tab == 0) {
								ll1_header__layout.setVisibility(View.GONE);
							}else if (tab == 1) {
								ll2_header__layout.setVisibility(View.GONE);
							}
						}
					}else{
						if (tab == 0) {
							ll1_header__layout.setVisibility(View.GONE);
						}else if (tab == 1) {
							ll2_header__layout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					if (tab == 0) {
						ll1_header__layout.setVisibility(View.GONE);
					}else if (tab == 1) {
						ll2_header__layout.setVisibility(View.GONE);
					}
					
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (tab == 0) {
					ll1_header__layout.setVisibility(View.GONE);
				}else if (tab == 1) {
					ll2_header__layout.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 统计分析列表信息
	 */
	private void getFileStaticticsList(String startTime,String endTime,int pageIndex,String userName){
		// Loads one page of per-user rows for the current tab. A response is dropped if a newer
		// list request was sent or the tab changed in between.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// curPage is the one-based page wanted; onRefresh passes 1 and onLoadMore the already
		// raised currentPage.
		params.addQueryStringParameter("curPage", pageIndex+"");
		params.addQueryStringParameter("type", tab+"");
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		if (!TextUtils.isEmpty(userName)) {
			params.addQueryStringParameter("search", userName);
		}
		// Captured so the callback can tell whether this is still the latest request for the tab
		// now shown.
		final int reqTab = tab;
		final int reqSeq = ++listRequestSeq;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FILE_STATISTICS_LIST, params,  new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				// The indicator is hidden before the staleness check, so a dropped response still
				// clears it.
				if (reqSeq != listRequestSeq || reqTab != tab) {
					return;
				}
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					int code = jo.getInt("code");
					if (code == 200 && jo.has("body")) {
						JSONObject jsonObject = jo.getJSONObject("body");
						// The server's paging values replace the local ones, so the next
						// onLoadMore compares against what this page reported.
						pageSize = jsonObject.getInt("pageSize");
						totalPage = jsonObject.getInt("totalPage");
						currentPage = jsonObject.getInt("curPage");
						List<DocumentStatistics> documentStatisticss = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DocumentStatistics.class);
						// A refresh clears and refills the list, a load more appends; onRefresh
						// clears isLoadMore first, so normally only one flag is set.
						if (documentStatisticss != null && documentStatisticss.size() > 0) {
							if (isRefresh) {//刷新的处理
								if (tab == 0) {
									uploadList.clear();
									uploadList.addAll(documentStatisticss);
									listview1.stopRefresh();
									isRefresh = false;
								}else if (tab == 1) {
									downloadList.clear();
									downloadList.addAll(documentStatisticss);
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if (isLoadMore) {
								if (tab == 0) {
									uploadList.addAll(documentStatisticss);
									listview1.stopLoadMore();
									isLoadMore =false;
								}else if (tab == 1) {
									downloadList.addAll(documentStatisticss);
									listview2.stopLoadMore();
									isLoadMore =false;
								}
								
							}
							if (tab == 0) {
								adapter1.notifyDataSetChanged();
							}else if (tab == 1) {
								adapter2.notifyDataSetChanged();
							}
							
						}else{
							// On refresh an empty page leaves the list empty. On load more the
							// page number steps back, for example from 3 to 2, so the next pull
							// asks for page 3 again.
							if (isRefresh) {//刷新的处理
								if (tab == 0) {
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if (tab == 1) {
									downloadList.clear();
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if (isLoadMore) {
								if (tab == 0) {
									currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
									listview1.stopLoadMore();
									isLoadMore =false;
								}else if (tab == 1) {
									currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
									listview2.stopLoadMore();
									isLoadMore =false;
								}
							}
							if (tab == 0) {
								adapter1.notifyDataSetChanged();
							}else if (tab == 1) {
								adapter2.notifyDataSetChanged();
							}
						}
					}else{
						// A non-200 code or missing body shows the server message, then applies
						// the same clear or step-back as an empty page.
						showCustomToast(jo.optString("message"));
						if (isRefresh) {//刷新的处理
							if (tab == 0) {
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if (tab == 1) {
								downloadList.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if (isLoadMore) {
							if (tab == 0) {
								currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
								listview1.stopLoadMore();
								isLoadMore =false;
							}else if (tab == 1) {
								currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
								listview2.stopLoadMore();
								isLoadMore =false;
							}
						}
						if (tab == 0) {
							adapter1.notifyDataSetChanged();
						}else if (tab == 1) {
							adapter2.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// A parse error, such as a missing pageSize key, also falls back to the same
					// clear or step-back and shows a generic toast.
					if (isRefresh) {//刷新的处理
						if (tab == 0) {
							uploadList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}else if (tab == 1) {
							downloadList.clear();
							listview2.stopRefresh();
							isRefresh = false;
						}
					}
					if (isLoadMore) {
						if (tab == 0) {
							currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
							listview1.stopLoadMore();
							isLoadMore =false;
						}else if (tab == 1) {
							currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
							listview2.stopLoadMore();
							isLoadMore =false;
						}
					}
					if (tab == 0) {
						adapter1.notifyDataSetChanged();
					}else if (tab == 1) {
						adapter2.notifyDataSetChanged();
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A stale failure only hides the indicator and leaves lists, flags and paging
				// untouched.
				if (reqSeq != listRequestSeq || reqTab != tab) {
					stopProcess();
					return;
				}
				if (isRefresh) {//刷新的处理
					if (tab == 0) {
						uploadList.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}else if (tab == 1) {
						downloadList.clear();
						listview2.stopRefresh();
						isRefresh = false;
					}
				}
				if (isLoadMore) {
					if (tab == 0) {
						currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
						listview1.stopLoadMore();
						isLoadMore =false;
					}else if (tab == 1) {
						currentPage--;//如果这次加载更多失败，则页码回到加载前的状态
						listview2.stopLoadMore();
						isLoadMore =false;
					}
				}
				if (tab == 0) {
					adapter1.notifyDataSetChanged();
				}else if (tab == 1) {
					adapter2.notifyDataSetChanged();
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// The dates come from the text views and are empty when none was picked or after a reset.
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		isRefresh = true;
		currentPage = 1;
		// Raising listRequestSeq makes the pending load more callback drop its response, so it
		// cannot append to the refreshed list or lower currentPage.
		if (isLoadMore) {
			listRequestSeq++;
			listview1.stopLoadMore();
			listview2.stopLoadMore();
			isLoadMore = false;
		}
		// With no network isRefresh stays true and no request is sent, so onResume will try again.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			if (tab == 0) {
				listview1.stopRefresh();
			}else if (tab == 1) {
				listview2.stopRefresh();
			}
		}else{			
			// The header and list requests are sent together with empty search text, and their
			// responses may arrive in either order.
			getFileStaticticsHeader(startTime, endTime, "");
			getFileStaticticsList(startTime, endTime, currentPage, "");//请求加载数据
		}
	}

	@Override
	public void onLoadMore() {
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
			listview2.stopLoadMore();
		}else{			
			// Example: with totalPage 3 and currentPage 1, currentPage becomes 2 and page 2 is
			// requested; at 3 of 3 the toast is shown instead. Before any list response totalPage
			// is 0, so no page is requested.
			if (currentPage < totalPage) {				
				isLoadMore = true;
				currentPage += 1;
				getFileStaticticsList(startTime, endTime, currentPage, "");//请求加载数据
			}else{
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				listview2.stopLoadMore();
				isLoadMore = false;
			}
		}
	}
	
	/**
	 * The rank column is position plus one, so row order is the server's order; the fee column is
	 * hidden in these rows.
	 */
	class MyAdapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			return uploadList.size();
		}

		@Override
		public Object getItem(int position) {
			return uploadList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, and every column is rewritten on each call so no
			// value from its previous position remains.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.upload_download_list_item_layout, null);
			}
			
			TextView sort_tv = (TextView)convertView.findViewById(R.id.sort_tv);
			TextView nick_name_tv = (TextView)convertView.findViewById(R.id.nick_name_tv);
			TextView college_tv = (TextView)convertView.findViewById(R.id.college_tv);
			TextView count_tv = (TextView)convertView.findViewById(R.id.count_tv);
			final TextView fee_tv = (TextView)convertView.findViewById(R.id.fee_tv);
			
			DocumentStatistics documentStatistics = uploadList.get(position);
			sort_tv.setText(""+(position+1));
			nick_name_tv.setText(documentStatistics.getNickName());
			college_tv.setText(documentStatistics.getCollegeName());
			count_tv.setText(""+documentStatistics.getCount());
			fee_tv.setText(""+documentStatistics.getFee());
			fee_tv.setVisibility(View.GONE);
			return convertView;
		}
		
	}
	
	/**
	 * Same as MyAdapter1 over downloadList, except that the fee column keeps the visibility the
	 * item layout gives it.
	 */
	class MyAdapter2 extends BaseAdapter{

		@Override
		public int getCount() {
			return downloadList.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.upload_download_list_item_layout, null);
			}
			
			TextView sort_tv = (TextView)convertView.findViewById(R.id.sort_tv);
			TextView nick_name_tv = (TextView)convertView.findViewById(R.id.nick_name_tv);
			TextView college_tv = (TextView)convertView.findViewById(R.id.college_tv);
			final TextView count_tv = (TextView)convertView.findViewById(R.id.count_tv);
			final TextView fee_tv = (TextView)convertView.findViewById(R.id.fee_tv);
			DocumentStatistics documentStatistics = downloadList.get(position);
			sort_tv.setText(""+(position+1));
			nick_name_tv.setText(documentStatistics.getNickName());
			college_tv.setText(documentStatistics.getCollegeName());
			count_tv.setText(""+documentStatistics.getCount());
			fee_tv.setText(""+documentStatistics.getFee());
			return convertView;
		}
		
	}
	
	/**
	 * 弹出日期
	 */
	private void pickDate(final int viewId,boolean isShowStartAndEnd){
		// The tapped view is found again by id so both listeners can write the result into it.
		final TextView tv = (TextView) findViewById(viewId);

		// Both branches format the chosen date the same way; they differ in which field holds the
		// dialog and in whether a reset action is offered.
		if (isShowStartAndEnd) {
			canlendarDialog = new MyCalendarDialog(FileShareAnalysisActivity.this, tv.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year, String weekDay) {
					Log.i("info", " dialog="+String.valueOf(canlendarDialog));
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}
					String monthStr,dayStr;
					// Month and day are zero-padded to two digits; for example day 5 and month 3
					// produce "-03-05" after the year.
					if (month < 10) {
						monthStr = "0"+month;
					}else{
						monthStr = ""+month;
					}
					if (day < 10) {
						dayStr = "0"+day;
					}else{
						dayStr = ""+day;
					}
					tv.setText(year+"-"+monthStr+"-"+dayStr);	

					// A new date restarts both requests from page one with the updated range.
					onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {

				@Override
				public void onClick(View v) {
					if (canlendarDialog != null) {
						canlendarDialog.dismiss();
					}
					// Clearing the view removes that bound, so the following requests omit it.
					tv.setText("");

					onRefresh();
				}
			});
			canlendarDialog.show();
		}else{
			cDialog = new MyCalendarDialog(FileShareAnalysisActivity.this, tv.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year, String weekDay) {
					if (cDialog != null) {
						cDialog.dismiss();
					}
					String monthStr,dayStr;
					if (month < 10) {
						monthStr = "0"+month;
					}else{
						monthStr = ""+month;
					}
					if (day < 10) {
						dayStr = "0"+day;
					}else{
						dayStr = ""+day;
					}
					tv.setText(year+"-"+monthStr+"-"+dayStr);	

					onRefresh();
				}
			});
			cDialog.show();
		}
		
	}
	
}
