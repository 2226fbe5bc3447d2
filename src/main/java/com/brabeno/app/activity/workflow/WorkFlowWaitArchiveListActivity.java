/*
 * Shows a paged list of workflow files awaiting archiving, with pull-to-refresh, load-more and a
 * pending count in the title. onCreate binds the views, sets up the title bar and list, then calls
 * onRefresh, which requests the count and the first page. Each page response lands in one shared
 * callback that uses the isRefresh and isLoadMore flags to decide whether to replace or append
 * rows in consumptionLevels, and which list indicator to stop. MyAdapter1 renders
 * consumptionLevels. Tapping a row opens WorkFlowDetailForArchivedActivity for that workflow.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待归档列表界面
 */
public class WorkFlowWaitArchiveListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
    ImageButton right_Button;
	@Bind(R.id.listview)
    XSwipeMenuListView listview;
	MyAdapter1 adapter;
	
	/**
	 * Backing data for MyAdapter1; it is mutated only on the main thread in the HTTP callbacks,
	 * each time followed by notifyDataSetChanged.
	 */
	private List<UcWorkflow> consumptionLevels = new ArrayList<UcWorkflow>();

	/**
	 * Overwritten by the server's curPage on every successful response, and stepped back by one
	 * when a load-more request yields nothing.
	 */
	private int currentPage = 1;// 当前请求的页
	private int pageSize = 0;// 每页的个数
	/**
	 * Starts at 0, so any load-more before the first successful response stops at once at the
	 * last-page check.
	 */
	private int totalPage = 0;// 总页数
	
	/**
	 * At most one of these is meant to be true while a list request is in flight; the callback
	 * resets whichever was set.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_wait_archive_list_layout);
		// Must run before initTitle and initView, since both dereference the bound fields.
		ButterKnife.bind(this);
		initTitle();
		initView();
		// Calling the refresh handler directly makes the first load behave exactly like a
		// pull-to-refresh.
		onRefresh();
		
	}

	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("待归档文件");
        titleTxt.setTextColor(Color.WHITE);
        // Both buttons route to this activity's onClick, where only leftButton has an action.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // The right button is hidden, so its listener never fires while it stays GONE.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
	}
	
	private void initView(){
		listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        
		adapter=new MyAdapter1();
		listview.setAdapter(adapter);
		//点击查看详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's workflow id and the fixed "form" value 1 are the only data handed to
				// the detail screen.
				UcWorkflow workflow = (UcWorkflow)parent.getItemAtPosition(position);
				Intent intent = new Intent(context, WorkFlowDetailForArchivedActivity.class);
				intent.putExtra("id", workflow.getId());
				intent.putExtra("form", 1);
				startActivity(intent);
			}
        });
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any other clicked view id falls through to the default branch and is ignored here.
		switch (v.getId()) {
		    case R.id.leftButton:
			finish();
			break;
		default:
		    break;
		}
	}
	
	//在标题中显示待归档文件的个数
	private void getWaitArchiveCount(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from its cache, so the count is
		// fetched fresh on each refresh.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WAIT_ARCHIVE_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				String jsonStr=result.result;
				try {
					JSONObject jsonStr_ = new JSONObject(jsonStr);
					int code = jsonStr_.getInt("code");
					// Only a 200 code with a body changes the title; for example a body of 3 gives
					// the title text followed by "(3)", while 0 or a negative value restores the
					// plain title.
					if(code==200){
						//返回成功
						if (jsonStr_.has("body")) {
							int panddingCount = jsonStr_.optInt("body");
							if (panddingCount > 0) {
								titleTxt.setText("待归档文件(" + panddingCount + ")");
								titleTxt.setVisibility(View.VISIBLE);
							}else{
								titleTxt.setText("待归档文件");
							}
						}
					}
					
					}catch (Exception e) {
					}
			}
		});
	}
	
	/**
	 * Empty startTime, endTime or search values are not sent at all. Both callers pass empty
	 * strings, so only userId, tokenId and curPage reach the server.
	 */
	private void getWaitArchiveList(String startTime,String endTime,int page,String search){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		    params.addQueryStringParameter("curPage", page+"");
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startTime", startTime+"-01");
		 }
		 if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endTime", endTime+"-01");
		 }
		if(!TextUtils.isEmpty(search))	{
			params.addQueryStringParameter("search", search);
		}

		HttpUtils http = HttpTools.getHttpUtils();
    	http.send(HttpRequest.HttpMethod.GET, Config.GET_WAIT_ARCHIVE_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						// Failure cleanup: a refresh empties the list, and a load-more undoes its
						// page increment so the next load-more asks for the same page again; for
						// example, a failed page 2 puts currentPage back to 1.
						stopProcess();
						showCustomToast("查询失败，请重试");
						if(isRefresh){				
							consumptionLevels.clear();
							listview.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listview.stopLoadMore();
							isLoadMore = false;
						}
						adapter.notifyDataSetChanged();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int code = jsonObject.getInt("code");
							if(code == 200 && jsonObject.has("body")){
									JSONObject body = jsonObject.getJSONObject("body");
									// The string round trip through parseInt returns the same int
									// that getInt produced; totalPage set here is what onLoadMore
									// compares against.
									pageSize = Integer.parseInt(body.getInt("pageSize") +"");
									totalPage = Integer.parseInt(body.getInt("totalPage") + "");
									currentPage = Integer.parseInt(body.getInt("curPage") + "");
									List<UcWorkflow> list =  JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), UcWorkflow.class);
									// With rows present, a refresh replaces the whole list and a
									// load-more appends to it.
									if(list!=null && list.size()>0){
										if(isRefresh){
											consumptionLevels.clear();
											consumptionLevels.addAll(list);
											listview.stopRefresh();
											isRefresh = false;
										}
										if(isLoadMore){
											consumptionLevels.addAll(list);
											listview.stopLoadMore();
											isLoadMore = false;
										}
										adapter.notifyDataSetChanged();
									} else {
										if(isRefresh){				
											consumptionLevels.clear();
											listview.stopRefresh();
											isRefresh = false;
										}
										if(isLoadMore){
											currentPage--;
											listview.stopLoadMore();
											isLoadMore = false;
										}
										adapter.notifyDataSetChanged();
									}										
							}else{
								// A non-200 code, or a response with no body, shows the server's
								// message and then runs the same cleanup as a failure.
								showCustomToast(jsonObject.optString("message"));
								if(isRefresh){				
									consumptionLevels.clear();
									listview.stopRefresh();
									isRefresh = false;
								}
								if(isLoadMore){
									currentPage--;
									listview.stopLoadMore();
									isLoadMore = false;
								}
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any parse or cast error lands here, so the list indicators are still
							// stopped and the flags reset.
							showCustomToast("出现未知错误");
							if(isRefresh){				
								consumptionLevels.clear();
								listview.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage--;
								listview.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	@Override
	public void onRefresh() {
		// Both flags are set before the network check. When offline, a toast is shown, the refresh
		// header is stopped and no request is sent.
		isRefresh = true;
		// Resetting to page 1 means a refresh always reloads from the start, whatever had been
		// loaded before.
		currentPage = 1;
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
			isRefresh = false;
		} else {
			// The count and the list are two independent requests, so their callbacks may arrive
			// in either order.
			getWaitArchiveCount();
			getWaitArchiveList("", "", currentPage, "");
		}
	}

	@Override
	public void onLoadMore() {
		// For example, with totalPage 3 and currentPage 3, the user sees the last-page toast and
		// no request is sent.
		if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			listview.stopLoadMore();
			isLoadMore = false;
			return;
		}
		// The flag is set and the page is advanced before the request, which is why every empty or
		// failed outcome decrements currentPage.
		isLoadMore = true;
		currentPage++;
		getWaitArchiveList("", "", currentPage, "");
	}
			

/**
 * As a non-static inner class it reads the activity's consumptionLevels and context directly;
 * getItem returns the same UcWorkflow objects that the item click handler casts.
 */
class MyAdapter1 extends BaseAdapter{

	@Override
	public int getCount() {
		return consumptionLevels.size();
	}

	@Override
	public Object getItem(int position) {
		return consumptionLevels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled row views are reused, but the child views are looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_main_list_item_layout, null);
		}
		TextView titleTv = (TextView) convertView.findViewById(R.id.title_tv);
		TextView typeTv = (TextView) convertView.findViewById(R.id.type_tv);
		TextView createTimeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
		TextView upCheckUserNameTv = (TextView) convertView.findViewById(R.id.up_check_user_name_tv);
		TextView upCheckUserPhoneTv = (TextView) convertView.findViewById(R.id.up_check_user_phone_tv);
		TextView upCheckUserOrgTv = (TextView) convertView.findViewById(R.id.up_check_user_org_tv);
		TextView currentStateTv = (TextView) convertView.findViewById(R.id.current_state_tv);
		LinearLayout upCheckLay=(LinearLayout)convertView.findViewById(R.id.up_check_lay);
		UcWorkflow data = consumptionLevels.get(position);
		titleTv.setText(data.getHeadline());
		// workflowType is used directly as an index into WORK_FLOW_VALUES_TYPES, so it must fall
		// within that array's bounds.
		typeTv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[data.getWorkflowType()]);
		
		// Only types 0, 1 and 2 set a type color and fill the status text; any other type leaves
		// both views as they already were.
		switch (data.getWorkflowType()) {
		case 0:
			typeTv.setTextColor(Color.parseColor("#E03DFC"));
			showUcWorkflowFileApprovalStatus(data, currentStateTv);
			break;
		case 1:
			typeTv.setTextColor(Color.parseColor("#7A3EBD"));
			showUcWorkflowFileApprovalStatus(data, currentStateTv);
			break;
		case 2:
			typeTv.setTextColor(Color.parseColor("#297338"));
			showUcWorkflowFileApprovalStatus(data, currentStateTv);
			break;

		default:
			break;
		}
		
		// Appending "" turns a null value into the text "null" rather than throwing; the member
		// fields below are handled the same way.
		createTimeTv.setText(data.getCreateTime()+"");
		// The previous-approver block appears only when both the previous node and its member are
		// present; otherwise it is hidden.
		if(data.getPrevNode()!=null && data.getPrevNode().getMember()!=null){
			OrgMemberLookupVo upCheckOrgMember = data.getPrevNode().getMember();
			upCheckLay.setVisibility(View.VISIBLE);
			upCheckUserNameTv.setText(upCheckOrgMember.getName()+"");
			upCheckUserPhoneTv.setText(upCheckOrgMember.getPhone()+"");
			upCheckUserOrgTv.setText(upCheckOrgMember.getOrgName()+"");
		} else {
			upCheckLay.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Compares the workflow status with each enum id in turn, and the first match sets both the
	 * text and the color. When nothing matches, the view keeps its earlier text and color.
	 */
	private void showUcWorkflowFileApprovalStatus(UcWorkflow data,TextView currentStateTv){
		if (data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#5599e5"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#333333"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#DC143C"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#D2691E"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#5599e5"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#228B22"));
		}  else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#5599e5"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#228B22"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#5599e5"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#DC143C"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#DC143C"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#DC143C"));
		} else if(data.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())) {
			currentStateTv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
			currentStateTv.setTextColor(Color.parseColor("#ff808080"));
		}
	}
}  
}
