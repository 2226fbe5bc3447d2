/*
 * Shows one user's upload or download records in a paged pull-to-refresh list that can be filtered
 * by an optional start and end date. The intent's "type" extra picks the tab (0 uploads, 1
 * downloads), and that value is also sent to the server as "type". onRefresh and onLoadMore set a
 * flag and a page number, then getMyFileStaticticsList sends a GET whose callback replaces or
 * extends uploadList, stores the counts and page totals, clears the flag and redraws the adapter.
 * pickDate writes the date text fields that the next request reads, then refreshes.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.FileShare.bean.DocumentMetadata;
import com.brabeno.app.activity.FileShare.bean.DocumentUploadAndDownloadRecord;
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

public class DownLoadOrUpLoadListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(R.id.leftButton)ImageButton leftButton; 
	@Bind(R.id.titleTxt)TextView titleTxt;
	@Bind(R.id.tv_title2)TextView tv_title2;
	@Bind(R.id.right_text)TextView right_text;
	@Bind(R.id.tv_start_time2)TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)TextView tv_end_time2;
	@Bind(R.id.listview1)XSwipeMenuListView listview1;
	MyAdapter1 adapter1;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Holds the records for whichever tab is shown; the adapter reads this list directly, so it
	 * must only change before notifyDataSetChanged.
	 */
	private List<DocumentUploadAndDownloadRecord> uploadList = new ArrayList<DocumentUploadAndDownloadRecord>();
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	/**
	 * Page of the last request: onLoadMore raises it before sending, failure and empty paths lower
	 * it again, and a successful response overwrites it with the server's curPage.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays zero until the first successful response, so onLoadMore before then is refused by its
	 * last-page check (1 >= 0).
	 */
	private int totalPage = 0;
	/**
	 * Set by onRefresh and cleared only in the request callbacks; with no network it stays true,
	 * so onResume retries the refresh.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Totals shown in the title; both are zero until a response arrives.
	 */
	private int uploadCount;
	private int downloadCount;
	private int tab = 0;
	private String userId;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_upload_list_layout);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		// A missing extra keeps the default 0, the upload tab.
		tab = getIntent().getIntExtra("type",tab);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		initTitle();
		initViews();
		onRefresh();
	}
	/**
	 * Rebuilds the title from userName and the current counts. It runs again after each successful
	 * response so the number in parentheses updates; with a name, that name prefixes the title.
	 */
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(userName)){
			if(tab == 0){
				titleTxt.setText(userName+"的上传列表("+uploadCount+")");
			}else if(tab == 1){
				titleTxt.setText(userName+"的下载列表("+downloadCount+")");
			}
			
		}else{
			if(tab == 0){
				titleTxt.setText("上传列表("+uploadCount+")");
			}else if(tab == 1){
				titleTxt.setText("下载列表("+downloadCount+")");
			}
		}
		titleTxt.setTextColor(Color.WHITE);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	private void initViews(){
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the adapter's record; its Document is passed as the
				// "doc" extra to the detail screen.
				DocumentUploadAndDownloadRecord dralist = (DocumentUploadAndDownloadRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(DownLoadOrUpLoadListActivity.this, FileDetailActivity.class).putExtra("doc",
						dralist.getDocument()));
			}
		});
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; this switch adds back navigation and the
		// two date fields.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton:
			 finish();
			break;
		case R.id.tv_start_time2:
		case R.id.tv_end_time2:
			// Both date fields share this path; the clicked id tells pickDate which TextView to
			// fill.
			pickDate(v.getId(), true);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches on return only while a refresh is still pending.
		if(isRefresh){
			onRefresh();
		}
	}
	/**
	 * Sends userId, token, page and tab type, and adds the dates and keyword only when non-empty,
	 * so a blank filter sends no parameter. showProcess here is matched by stopProcess in both
	 * callbacks.
	 */
	private void getMyFileStaticticsList(String startTime,String endTime,int curPage,String keyWord){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", curPage+"");
		params.addQueryStringParameter("type", tab+"");
		if(!TextUtils.isEmpty(startTime))params.addQueryStringParameter("startTime",startTime);
		if(!TextUtils.isEmpty(endTime))params.addQueryStringParameter("endTime",endTime);
		if(!TextUtils.isEmpty(keyWord))params.addQueryStringParameter("search",keyWord);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_FILE_STATISTICS_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonobj = new JSONObject(responseInfo.result);
					// Needs code 200 and a body; otherwise the server's message is shown and the
					// pending flags are unwound the same way as on failure.
					if(jsonobj.getInt("code") == 200 && jsonobj.has("body")){
						JSONObject body = jsonobj.getJSONObject("body");
						// A missing key throws here, and the catch below then unwinds the pending
						// flags as on failure.
						pageSize = body.getInt("pageSize");
						totalPage = body.getInt("totalPage");
						currentPage = body.getInt("curPage");
						uploadCount = body.getInt("uploadCount");
						downloadCount = body.getInt("downloadCount");
						// The title is redrawn with the new counts before the list is parsed.
						initTitle();
						JSONBuilder build = JSONBuilder.getBuilder();
						List<DocumentUploadAndDownloadRecord> todolist = build.jsonToObjects(body.optString("list"), DocumentUploadAndDownloadRecord.class);
						if(todolist != null && todolist.size() >0){
							// A refresh replaces the whole list with the returned page, while the
							// load-more branch below appends to it; both tabs are handled alike.
							if(isRefresh){
								if(tab==0){
									uploadList.clear();
									uploadList.addAll(todolist);
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1) {
									uploadList.clear();
									uploadList.addAll(todolist);
									listview1.stopRefresh();
									isRefresh = false;
								}
					
							}
							if(isLoadMore){
								if(tab==0){
									uploadList.addAll(todolist);
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									uploadList.addAll(todolist);
									listview1.stopLoadMore();
									isLoadMore = false;
								}
					
								
							}
							if(tab==0){
								adapter1.notifyDataSetChanged();
							}else if(tab == 1){
								adapter1.notifyDataSetChanged();
							}
						}else{
							// An empty result on refresh clears the list, so rows from an earlier
							// filter disappear.
							if(isRefresh){
								if(tab==0){
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab == 1) {
									uploadList.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}
							}
							if(isLoadMore){
								if(tab==0){
									// An empty page on load-more rolls the counter back, e.g.
									// currentPage 2 becomes 3 for the request and returns to 2, so
									// the next load-more asks for page 3 again.
									currentPage -=1;
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab == 1){
									currentPage -=1;
									listview1.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab==0){
								adapter1.notifyDataSetChanged();
							}else if(tab == 1){
								adapter1.notifyDataSetChanged();
							}
						}
					}else{
						showCustomToast(jsonobj.optString("message"));
						if(isRefresh){
							if(tab==0){
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if(tab == 1) {
								uploadList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
						}
						if(isLoadMore){
							if(tab==0){
								currentPage -=1;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if(tab == 1){
								currentPage -=1;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
						}
						if(tab==0){
							adapter1.notifyDataSetChanged();
						}else if(tab == 1){
							adapter1.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					if(isRefresh){
						if(tab==0){
							uploadList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}else if(tab == 1) {
							uploadList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}
					}
					if(isLoadMore){
						if(tab==0){
							currentPage -=1;
							listview1.stopLoadMore();
							isLoadMore = false;
						}else if(tab == 1){
							currentPage -=1;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
					}
					if(tab==0){
						adapter1.notifyDataSetChanged();
					}else if(tab == 1){
						adapter1.notifyDataSetChanged();
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}


			@Override
			public void onFailure(HttpException e, String s) {
				// On a network failure, a refresh empties the list, a load-more rolls the page
				// back, the list's spinners stop, and then the progress indicator is hidden.
				if(isRefresh){
					if(tab==0){
						uploadList.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}else if(tab == 1) {
						uploadList.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}
				}
				if(isLoadMore){
					if(tab==0){
						currentPage -=1;
						listview1.stopLoadMore();
						isLoadMore = false;
					}else if(tab == 1){
						currentPage -=1;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
				}
				if(tab==0){
					adapter1.notifyDataSetChanged();
				}else if(tab == 1){
					adapter1.notifyDataSetChanged();
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
		
	}
	@Override
	public void onRefresh() {
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		// Set before the network check, so with no internet it stays true and onResume tries
		// again.
		isRefresh = true;
		// A refresh always restarts from the first page.
		currentPage = 1;	
		
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		}else{
			getMyFileStaticticsList(startTime, endTime, currentPage, "");
		}
	}
	@Override
	public void onLoadMore() {
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		}else{
			// Stops at the last page the server reported, e.g. currentPage 3 with totalPage 3
			// shows a toast and sends nothing.
			if(currentPage >= totalPage){
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			// The page is advanced before the request; the callbacks undo this on failure or on an
			// empty page.
			currentPage +=1;	
			getMyFileStaticticsList(startTime, endTime, currentPage, "");
		}
	}
	/**
	 *
	 * 描述 : 日期选择
	 *
	 */
	private void pickDate(final int id, boolean useDialog) {
		// Opens a calendar dialog preset to tv's current text. With useDialog true, which is what
		// onClick passes, the dialog also gets a reset button that clears the field; either action
		// dismisses the dialog and refreshes the list.
		final TextView tv = (TextView) findViewById(id);
		if (useDialog) {
			canlendarDialog = new MyCalendarDialog(DownLoadOrUpLoadListActivity.this,
					tv.getText().toString(), new OnChooseListener() {

						@Override
						public void onDaySelecte(int day, int month, int year, String date) {
							Log.i("info", " dialog=" + canlendarDialog);
							if (canlendarDialog != null)
								canlendarDialog.dismiss();

							// Zero-pads month and day to two digits, e.g. month 3 and day 7 give
							// "03" and "07", so the field reads year-03-07.
							final String STR_TMP = month < 10 ? "0" + month : "" + month;
							final String STR_STMP = day < 10 ? "0" + day : "" + day;
							tv.setText(year + "-" + STR_TMP + "-" + STR_STMP);
							onRefresh();
						}


					}, new MyCalendarDialog.OnResetListener() {
						@Override
						public void onClick(View v) {
							if (canlendarDialog != null)
								canlendarDialog.dismiss();
							// A cleared field makes the next request omit that time bound.
							tv.setText("");
							onRefresh();
						}
					});


			canlendarDialog.show();
		} else {
			cDialog = new MyCalendarDialog(DownLoadOrUpLoadListActivity.this, tv.getText()
					.toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year, String date) {
					if (cDialog != null)
						cDialog.dismiss();

					final String STR_TMP = month < 10 ? "0" + month : "" + month;
					final String STR_STMP = day < 10 ? "0" + day : "" + day;
					tv.setText(year + "-" + STR_TMP + "-" + STR_STMP);
					onRefresh();
				}
			});
			cDialog.show();
		}
	}

	/**
	 * Row adapter over uploadList; the row text depends on tab.
	 */
	class  MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return uploadList.size();
		}

		@Override
		public Object getItem(int pPosition) {
			return uploadList.get(pPosition);
		}

		@Override
		public long getItemId(int pPosition) {
			return pPosition;
		}

		@Override
		public View getView(final int pPosition, View pView, ViewGroup pViewgroup) {
			// A recycled row is reused, but every field is looked up and rewritten, and
			// collegeTv's visibility is set on both tab paths, so old content does not leak
			// between rows.
			if (pView == null) {
				pView = inflater.inflate(R.layout.my_up_down_file_list_item_layout, null);
			}
			ImageView iconImg = (ImageView) pView.findViewById(R.id.icon_img);
			TextView titleTv = (TextView) pView.findViewById(R.id.title_tv);
			TextView fromTv = (TextView) pView.findViewById(R.id.from_tv);
			TextView  collegeTv = (TextView) pView.findViewById(R.id.college_tv);
			TextView  timeTv = (TextView) pView.findViewById(R.id.time_tv);

			DocumentUploadAndDownloadRecord dra = uploadList.get(pPosition);
			Document data = dra.getDocument();
			DocumentMetadata meta = data.getMetadata();

			// icon for file types not matched below
			String uri = "drawable://" + R.drawable.other_file;

			// The extension match is case-sensitive, so "DOC" falls through to the generic icon
			// set above.
			if (meta.getExt().equals("doc") || meta.getExt().equals("docx")) {
				uri = "drawable://" + R.drawable.word_file;
			} else if (meta.getExt().equals("xls") || meta.getExt().equals("xlsx")) {
				uri = "drawable://" + R.drawable.excel_file;
			} else if (meta.getExt().equals("ppt") || meta.getExt().equals("pptx")) {
				uri = "drawable://" + R.drawable.ppt_file;
			} else if (meta.getExt().equals("pdf")) {
				uri = "drawable://" + R.drawable.pdf_file;
			} else if (meta.getExt().equals("txt")) {
				uri = "drawable://" + R.drawable.txt_file;
			}
			ImageLoader.getInstance().displayImage(uri, iconImg, App.getImageLoaderDisplayOpition());
			titleTv.setText(data.getHeadline()==null?"":data.getHeadline());
			// Tab 0 shows the download count and upload time and hides the college; tab 1 shows
			// the uploader's nickname, the college and the download time.
			if(tab ==0){
				fromTv.setText("下载次数:"+data.getDownloadCount());
				collegeTv.setVisibility(View.GONE);
				timeTv.setText("上传时间:"+dra.getRecordTime());
			}else if(tab ==1){
				fromTv.setText("来自:"+data.getUser().getNickName());
				collegeTv.setText(data.getCollegeName());
				collegeTv.setVisibility(View.VISIBLE);
				timeTv.setText("下载时间:"+dra.getRecordTime());
			}

			return pView;
		}
	
	}
}
