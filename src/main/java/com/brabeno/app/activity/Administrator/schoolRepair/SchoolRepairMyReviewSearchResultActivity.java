/*
 * Shows a paged list of repair reviews, filtered by criteria from the launching Intent, and lets
 * the user pass or reject each entry from a swipe menu. onCreate reads the filters, wires the
 * views and calls onRefresh, which restarts at page 1. onRefresh and onLoadMore both go through
 * getRepairList, whose callback reads isRefresh and isLoadMore to decide whether to replace or
 * append to categoryList, the list behind the adapter. postReview sends one pass or reject
 * decision. On success it updates the cached item in place and sends a broadcast rather than
 * reloading the list.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.RepairReviewVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

//搜索结果列表
public class SchoolRepairMyReviewSearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener  {
	
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt; 
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	/**
	 * Text typed here is sent as searchContent by both refresh and load-more, so a new page always
	 * uses the current text.
	 */
	@Bind(R.id.tv_top_search)
	EditText mIvSearch;
	/**
	 * Backs the adapter, the swipe-menu handler and the print check; menu positions index it
	 * directly.
	 */
	private List<RepairReviewVo> categoryList= new ArrayList<RepairReviewVo>();
	/**
	 * Page last requested. It is overwritten by the server's curPage on success and stepped back
	 * by one when a load-more fails or returns nothing.
	 */
	private int currentPage = 1;
	/**
	 * Set from each list response's pageSize field.
	 */
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * Marks a pending pull-to-refresh; the response callback clears it and stops the refresh
	 * indicator.
	 */
	private boolean isRefresh = false;
	/**
	 * Marks a pending load-more; the response callback clears it and stops the load-more
	 * indicator.
	 */
	private boolean isLoadMore = false;
	/**
	 * Filter values from the Intent. A missing extra leaves the field null, and getRepairList
	 * leaves empty filters out of the query.
	 */
	private String startTime;
	private String endTime;
	private String unit;
	private String area;
	private String premises;
	private String category;
	private String project;
	private String state;
	private String accept;
	private String maintainer;
	private String reviewstates;
	private TextView print_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_repair_search_result_list_layout);
		ButterKnife.bind(this);
		// Each filter is read from an extra of the same name; reviewstates is the one later sent
		// without an emptiness check.
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		unit = getIntent().getStringExtra("unit");
		area = getIntent().getStringExtra("area");
		premises = getIntent().getStringExtra("premises");
		category = getIntent().getStringExtra("category");
		project = getIntent().getStringExtra("project");
		state = getIntent().getStringExtra("state");
		accept = getIntent().getStringExtra("accept");
		maintainer = getIntent().getStringExtra("maintainer");
		reviewstates = getIntent().getStringExtra("reviewstates");
		initTitle();
		initView();
		// Runs last because it reads mIvSearch and needs the adapter and listeners that initView
		// sets up.
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("筛选结果");
		titleTxt.setTextColor(Color.WHITE);
		// Clicks on the title buttons are routed to this activity's onClick.
		leftButton.setOnClickListener(this);
		right_Button.setBackgroundResource(R.drawable.school_scene_menu);
		right_Button.setVisibility(View.GONE);
		right_Button.setOnClickListener(this);
	}
	/**
	 * Created in initView; postReview and getRepairList call notifyDataSetChanged on it, so
	 * initView must run before any response arrives.
	 */
	TaiXueUserManagerAdapter  adapter;
	private void initView(){
		adapter=new TaiXueUserManagerAdapter();
		// With both pulls enabled, the list calls onRefresh and onLoadMore through the listener
		// registered next.
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(true);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Only menus of view type 0 get buttons. Pass is added first and reject second, so
				// they arrive as index 0 and 1 in the click listener below.
				if (menu.getViewType() == 0) {
					// create "pass" item
					SwipeMenuItem passItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					passItem.setBackground(R.color.darkgreen);
					// set item width
					passItem.setWidth(dp2px(90));
					// set item title
					passItem.setTitle("通过");
					// set item title fontsize
					passItem.setTitleSize(18);
					// set item title font color
					passItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(passItem);

					// create "unpass" item
					SwipeMenuItem unPassItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					unPassItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					unPassItem.setWidth(dp2px(90));
					// set item title
					unPassItem.setTitle("不通过");
					// set item title fontsize
					unPassItem.setTitleSize(18);
					// set item title font color
					unPassItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(unPassItem);
				}
			}
		};
		// set creator
		category_list.setMenuCreator(creator);
		category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// position indexes categoryList directly, and index is the button order from the
				// creator.
				final RepairReviewVo item = categoryList.get(position);
				switch (index) {
				case 0:// 通过
					// The okButton, cancelButton and dialog fields are read right after
					// CustomDialog, so the listeners go on whatever those inherited fields hold at
					// that point.
					CustomDialog(context, "提示", "确认通过审核？",0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Result 1 is pass. The empty reason is left out of the request
							// because postReview skips empty content.
							postReview(item.getId(), "",1,position);
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				case 1:// 不通过
					// Reject asks for a reason with a 100-character limit, then sends the typed
					// text as the reason with result 2.
					SimpleInputDialog(context, "请输入理由", "100字以内", "",
							new OnDialogClick() {
								@Override
								public void onClick(String content) {
									postReview(item.getId(), content,2,position);
								}
							},-1, 100);
					break;
				default:
					break;
				}
			}
		});

		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the detail screen with the item's id as a serializable extra under "id".
				RepairReviewVo item =  (RepairReviewVo) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,RepairReviewInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id",item.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		add_btn.setOnClickListener(this);
		// The keyboard's search action hides the keyboard and reloads from page 1 with the current
		// text. Other actions return false so their default handling still applies.
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					onRefresh();
					return true;
				}
				return false;
			}
		});

		// print_tv is looked up by hand rather than bound, and its clicks also go to onClick.
		print_tv = (TextView) findViewById(R.id.print_tv);
		print_tv.setOnClickListener(this);
	}
	
	/**
	 * Holds one row's child views in the row's tag, so reused rows skip the findViewById calls.
	 */
	class ViewHolder{
		TextView tv_number;
		TextView tv_time;
		TextView tv_team;
		TextView tv_status;
		TextView tv_type_value;
		TextView tv_price_value;
		TextView tv_material_price_value;
		TextView tv_time_price_value;
		TextView tv_service_price_value;
		TextView tv_address;
		RelativeLayout pass_layout;
		TextView tv_reviewer_value;
		TextView tv_phone_value;
		TextView tv_time_value;
		RelativeLayout unpass_layout;
		TextView tv_reason_value;
	}
	
	class TaiXueUserManagerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty.
			return categoryList == null ? 0 : categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList == null ? null : categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder =null;
			// A null convertView means no recycled row, so one is inflated and its holder built;
			// otherwise the holder stored in the tag is reused.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_repair_review_item, null);
				viewHolder=new ViewHolder();
				viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);
				viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				viewHolder.tv_type_value = (TextView) convertView.findViewById(R.id.tv_type_value);
				viewHolder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
				viewHolder.tv_material_price_value = (TextView) convertView.findViewById(R.id.tv_material_price_value);
				viewHolder.tv_time_price_value = (TextView) convertView.findViewById(R.id.tv_time_price_value);
				viewHolder.tv_service_price_value = (TextView) convertView.findViewById(R.id.tv_service_price_value);
				viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				viewHolder.pass_layout = (RelativeLayout) convertView.findViewById(R.id.pass_layout);
				viewHolder.tv_reviewer_value = (TextView) convertView.findViewById(R.id.tv_reviewer_value);
				viewHolder.tv_phone_value = (TextView) convertView.findViewById(R.id.tv_phone_value);
				viewHolder.tv_time_value = (TextView) convertView.findViewById(R.id.tv_time_value);
				viewHolder.unpass_layout = (RelativeLayout) convertView.findViewById(R.id.unpass_layout);
				viewHolder.tv_reason_value = (TextView) convertView.findViewById(R.id.tv_reason_value);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			RepairReviewVo item = categoryList.get(position);
			viewHolder.tv_number.setText(item.getSerialNum());
			viewHolder.tv_time.setText(item.getCreateTime());
			viewHolder.tv_team.setText(item.getTeamName());
			viewHolder.tv_type_value.setText(item.getCostOptionStr());
			// Shows actual over total fee; for example, actual 80 and total 100 gives "80元/100元".
			viewHolder.tv_price_value.setText(item.getActualFee()+"元/"+item.getTotalFee()+"元");
			viewHolder.tv_material_price_value.setText(item.getPartsCost()+"元");
			viewHolder.tv_time_price_value.setText(item.getLaborCost()+"元");
			viewHolder.tv_service_price_value.setText(item.getTotalManagementCost()+"元");
			viewHolder.tv_address.setText(item.getAreaNameAndPremisesName());
			// Status 0 hides both detail blocks. Status 1 shows the pass block with reviewer,
			// phone and time. Status 2 shows the reject block with the reason. Any other value
			// changes neither blocks nor badge, so a recycled row keeps what it showed before.
			if(item.getReviewStatus() == 0){
				viewHolder.pass_layout.setVisibility(View.GONE);
				viewHolder.unpass_layout.setVisibility(View.GONE);
				viewHolder.tv_status.setText("未审核");
				viewHolder.tv_status.setBackgroundResource(R.drawable.orange_solid_text_bg);
			}else if(item.getReviewStatus() == 1){
				viewHolder.pass_layout.setVisibility(View.VISIBLE);
				viewHolder.unpass_layout.setVisibility(View.GONE);
				viewHolder.tv_reviewer_value.setText(item.getReviewUserName());
				viewHolder.tv_phone_value.setText(item.getReviewUserPhone());
				viewHolder.tv_time_value.setText(item.getReviewCreateTime());
				viewHolder.tv_status.setText("已通过");
				viewHolder.tv_status.setBackgroundResource(R.drawable.green_text_bg);
			}else if(item.getReviewStatus() == 2){
				viewHolder.pass_layout.setVisibility(View.GONE);
				viewHolder.unpass_layout.setVisibility(View.VISIBLE);
				viewHolder.tv_reviewer_value.setText(item.getReviewUserName());
				viewHolder.tv_phone_value.setText(item.getReviewUserPhone());
				viewHolder.tv_time_value.setText(item.getReviewCreateTime());
				viewHolder.tv_reason_value.setText(item.getReviewReason());
				viewHolder.tv_status.setText("未通过");
				viewHolder.tv_status.setBackgroundResource(R.drawable.red_text_bg);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Sends one review decision as a POST. Token, user id, result (1 pass, 2 reject) and an
	 * optional reason go in the query string. The repair id goes in a JSON body as a one-element
	 * repairIds list.
	 */
	private void postReview(String id,String content,final int result,final int position){
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("result", result+"");
		if(!TextUtils.isEmpty(content))
			params.addQueryStringParameter("reason", content);
		try {
			RepairIds ids = new RepairIds();
			List<String> idList = new ArrayList<String>();
			idList.add(id);
			ids.setRepairIds(idList);
			String json = JSONBuilder.getBuilder().toJson(ids);
			// Encoding with "utf-8" can throw UnsupportedEncodingException. In that case the
			// header and body are never set, and the request is still sent.
			StringEntity bodyEntity = new StringEntity(json,"utf-8"); 
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(bodyEntity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				Config.POST_SCHOOL_REPAIR_REVIEW,
				params, 
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String json = responseInfo.result;
						try {
							JSONObject body = new JSONObject(json);
							// Only code 200 counts as success. The cached item is then patched and
							// redrawn, so the row's badge changes without reloading the list.
							if(body.getInt("code") == 200){
								ToastUtil.showS(context, "操作成功");
								// position is the one captured when the swipe button was pressed.
								RepairReviewVo item = categoryList.get(position);
								item.setReviewStatus(result);
								item.setReviewUserName(AppConstants.USERINFO.getNickName());
								item.setReviewUserPhone(AppConstants.USERINFO.getPhone());
								item.setReviewReason(content);
								adapter.notifyDataSetChanged();
								Intent intent =new Intent();
								// Sent after every successful review with this fixed action, for
								// any receiver registered for it.
								intent.setAction("com.brabeno.app.repair.review");
								sendBroadcast(intent);
							}else{
								ToastUtil.showS(context, "操作失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "操作失败:"+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(context, "操作失败："+msg);
					}
		});
	}
	
	@Override
	public void onRefresh() {
		// With no network this only stops the refresh indicator and leaves the list unchanged.
		if(!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		} else {
			// The flag tells the callback to replace the list, and the page restarts at 1.
			isRefresh = true;
			currentPage = 1;
			String searchContent = mIvSearch.getText().toString();
			getRepairList(currentPage,searchContent);
		}
	}

	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopLoadMore();
		} else {
			// Whether more pages exist is judged from the list size alone, with pages of 20. For
			// example, 40 items asks for page 3, while 35 or 15 items stops here.
			if(categoryList.size()<20 || categoryList.size()%20 > 0){
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			// The page is advanced before the request; the callbacks step it back if the request
			// fails or returns nothing.
			currentPage +=1;
			String searchContent = mIvSearch.getText().toString();
			getRepairList(currentPage,searchContent);
		}
	}
	
	/**
	 * Builds a GET with user, token and college id, adds each filter only when non-empty, then
	 * adds the keyword, pageNum and reviewStatus. The one callback handles both refresh and
	 * load-more through the two flags.
	 */
	private void getRepairList(final int currentPage2,String keyword) {
		showProcess();
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if(!TextUtils.isEmpty(area)){
			params.addQueryStringParameter("areaId", area);
		}
		if(!TextUtils.isEmpty(premises)){
			params.addQueryStringParameter("premisesId", premises);
		}
		if(!TextUtils.isEmpty(category)){
			params.addQueryStringParameter("categoryId", category);
		}
		if(!TextUtils.isEmpty(project)){
			params.addQueryStringParameter("projectId", project);
		}
		if(!TextUtils.isEmpty(unit)){
			params.addQueryStringParameter("teamId", unit);
		}
		if(!TextUtils.isEmpty(accept)){
			params.addQueryStringParameter("officerUserId", accept);
		}
		if(!TextUtils.isEmpty(maintainer)){
			params.addQueryStringParameter("workerUserId", maintainer);
		}
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startDate", startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endDate", endTime);
		}
		if (!TextUtils.isEmpty(keyword)) {
			params.addQueryStringParameter("searchContent", keyword);
		}
		params.addQueryStringParameter("pageNum", currentPage2 + "");
		// reviewStatus is added even when the extra was missing.
		params.addQueryStringParameter("reviewStatus",reviewstates);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_MY_SCHOOL_REPAIR_REVIEW_LIST,params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject body=new JSONObject(responseInfo.result);
							// Success needs code 200 and a "body" object. Otherwise the server's
							// message is shown and any pending pull is ended.
							if(body.getInt("code")==200 && body.has("body")){
								JSONObject bodyJson=body.getJSONObject("body");
								pageSize = bodyJson.getInt("pageSize");
								totalPage = bodyJson.getInt("totalPage");
								// Taking curPage from the server makes the next load-more count on
								// from the page the server reports.
								currentPage = bodyJson.getInt("curPage");
								JSONBuilder jsOn = JSONBuilder.getBuilder();
								List<RepairReviewVo> newList = jsOn.jsonToObjects(bodyJson.optString("list"),RepairReviewVo.class);
								// On a non-empty page, refresh replaces the list and load-more
								// appends to it.
								if(newList != null && newList.size() > 0) {
									if(isRefresh) {
										categoryList.clear();
										categoryList.addAll(newList);
										category_list.stopRefresh();
										isRefresh = false;
									}
									if(isLoadMore) {
										categoryList.addAll(newList);
										category_list.stopLoadMore();
										isLoadMore =false;
									}
									adapter.notifyDataSetChanged();
								} else {
									// An empty refresh clears the list, so a search with no
									// matches shows no rows.
									if(isRefresh) {
										category_list.stopRefresh();
										isRefresh = false;
										categoryList.clear();
										adapter.notifyDataSetChanged();
									}
									if(isLoadMore) {
										// Stepping back means the next pull asks for the same page
										// again.
										currentPage -=1;
										category_list.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context,"没有数据了");
									}
								}
								
							}else{
								showCustomToast(body.optString("message"));
								if(isRefresh) {
									category_list.stopRefresh();
									isRefresh = false;
								}
								if(isLoadMore) {
									currentPage -=1;
									category_list.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// A parse failure ends the pending pull the same way but leaves
							// categoryList as it was.
							if(isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore) {
								currentPage -=1;
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failure resets flags and page like the other error paths. It
						// also stops the progress indicator here, since the success path's
						// stopProcess never runs.
						if(isRefresh) {
							category_list.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore) {
							currentPage -=1;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs first so the base activity still sees every click.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.print_tv:
			// Printing is refused while the list is empty. Otherwise the same filters are passed
			// under the server's parameter names, plus the current user's id as reviewUserId.
			if(categoryList==null||categoryList.size()==0){
				showCustomToast("无可打印数据");
				return;
			}
			Intent intent = new Intent(SchoolRepairMyReviewSearchResultActivity.this, RepairReviewPrintWebActivity.class);
			intent.putExtra("collegeId", AppConstants.indexCollegeId);
			intent.putExtra("areaId",area);
			intent.putExtra("premisesId", premises);
			intent.putExtra("categoryId", category);
			intent.putExtra("projectId",project);
			intent.putExtra("teamId",unit);
			intent.putExtra("officerUserId", accept);
			intent.putExtra("workerUserId", maintainer);
			intent.putExtra("endDate", endTime);
			intent.putExtra("startDate", startTime);
			intent.putExtra("reviewUserId", AppConstants.USERINFO.getId());
			intent.putExtra("reviewStates", reviewstates);
			startActivity(intent);
			break;
		}
	}
}
