/*
 * Lists the face-recognition machines for the college passed in the "collegeId" extra and opens a
 * machine's user list when it is tapped. onCreate binds views, sets the title and subtitle,
 * attaches the inner adapter to the pull list and calls onRefresh. onRefresh and onLoadMore set
 * isRefresh or isLoadMore and currentPage before getFileShareList sends the request. Its callback
 * uses those flags to replace or append to list, stop the matching spinner and reset the flag. The
 * adapter reads the same list field on every call.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人脸识别主机列表
 */
public class AdminFaceRecognizeMachineListActivity extends NormalActivity implements
	XSwipeMenuListView.IXListViewListener{
	@Bind(com.brabeno.app.R.id.leftButton)ImageButton leftButton;
	@Bind(R.id.titleTxt)TextView titleTxt;
	@Bind(com.brabeno.app.R.id.right_text)TextView right_text;
	@Bind(com.brabeno.app.R.id.listView)XSwipeMenuListView listView;

	private String collegeId;
	
	private List<FaceMachine> list = new ArrayList<FaceMachine>() ;
	private OrgPeopleAdapter adapter;
	/**
	 * Page counter: set to 1 by onRefresh, raised by onLoadMore and lowered again when a load-more
	 * returns nothing or fails.
	 */
	private int currentPage = 1;   // 默认第一页
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * Only one of these flags is expected to be set per request; the callback reads them to choose
	 * replace or append and clears them after.
	 */
	private boolean isRefresh = false;   //表示当前不是在刷新
	private boolean isLoadMore= false;
	
	@Bind(com.brabeno.app.R.id.tv_title2) TextView tv_title2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.admin_face_recognition_machine_list);
		ButterKnife.bind(this);
		// getStringExtra gives null if the extra is absent, and that null is passed on to the
		// subtitle lookup and the request.
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initViews();
		// Loads the first page as soon as the screen opens, using the same path as a
		// pull-to-refresh.
		onRefresh();
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("识别主机绑定");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		// right_text is hidden, so its click case is only reachable if the view is made visible.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("测试");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		tv_title2.setText(SelectCollegeActivity.
				getCollegeNameById(context,collegeId));
		
	}
	
	private void initViews(){
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is active, so onLoadMore is not triggered from the list at start.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter();
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
            	// The item comes from parent rather than list, and is passed as the "faceMachine"
            	// extra; putExtra with an object requires FaceMachine to be Serializable or
            	// Parcelable.
            	FaceMachine faceMachine = (FaceMachine)parent.getItemAtPosition(position);
            	Intent intent = new Intent(AdminFaceRecognizeMachineListActivity.this,
            			AdminFaceRecognizeUserListActivity.class);
            	intent.putExtra("faceMachine",faceMachine);
            	startActivity(intent);
            }
        });
	}
	
	
	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the id picks back or the test screen.
		super.onClick(v);
		switch(v.getId()){

			case com.brabeno.app.R.id.leftButton:
				AdminFaceRecognizeMachineListActivity.this.finish();
				break;
			case com.brabeno.app.R.id.right_text:
			    startActivity(new Intent(this,TestActivity.class));
			    break;
			
		}
	}
	
	private void getFileShareList(int page,String keyword){
		// The progress indicator shown here is closed in both onSuccess and onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The request sends the collegeId passed in the intent extra, matching the subtitle.
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, Config.GET_FACE_MACHINE_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject retObj = new JSONObject(responseInfo.result);
					// Only code 200 with a "body" key is parsed; any other response is handled
					// like an empty result.
					if(retObj.getInt("code") == 200 && retObj.has("body")){
						List<FaceMachine> tipsList  = JSONBuilder.getBuilder().jsonToObjects(
								retObj.optString("body"),FaceMachine.class);
						if(tipsList!=null && tipsList.size()>0){
							// Refresh replaces the contents and load-more appends; if neither flag
							// is set, the list is unchanged but the adapter is still notified.
							if(isRefresh){
				            	list.clear();
								list.addAll(tipsList);
								listView.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								list.addAll(tipsList);
								listView.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
							
						}else{
							// An empty refresh empties the screen so old machines are not left
							// showing.
							if(isRefresh){
								listView.stopRefresh();
								isRefresh = false;
				            	list.clear();
				            	adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								// Undoes the increment from onLoadMore: if page 2 comes back
								// empty, currentPage returns to 1, so the next load-more asks for
								// page 2 again.
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context,"没有数据了");
							}
						}
						
					}else{
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
			            	list.clear();
			            	adapter.notifyDataSetChanged();
						}
						if(isLoadMore){
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					// A parse or cast error is rolled back the same way as a non-200 reply:
					// refresh clears the list, load-more restores the page.
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
		            	list.clear();
		            	adapter.notifyDataSetChanged();
					}
					if(isLoadMore){
						currentPage--;
						listView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failure uses the same rollback as an empty reply, but stops the progress
				// indicator only after the list state is reset.
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
	            	list.clear();
	            	adapter.notifyDataSetChanged();
				}
				if(isLoadMore){
					currentPage--;
					listView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
			}
		});
	}
	
	
	@Override
	public void onRefresh() {
		// With no network only a toast is shown; no flag is set and no request is sent.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// The flag and page are set before the request, because the callback reads them to
			// decide how to merge the response.
			isRefresh = true;
			currentPage = 1;
			getFileShareList(currentPage,"");
		}
	}
	
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Stops before requesting when the page count is reached; for example, with
			// currentPage 1 and totalPage still 0 this returns without a request.
			if(currentPage>=totalPage){
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			currentPage++;
			getFileShareList(currentPage,"");
		}

	}
	
	
	
	class OrgPeopleAdapter extends BaseAdapter{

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
			// Every row reports id 0, so the id handed to the click listener does not identify a
			// machine.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on every call; when the view is reused it is replaced by the
			// one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.face_machine_list_item, parent, false);
				holder.sort_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.sort_tv);
				holder.name_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.name_tv);
				holder.ip_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.ip_tv);
				holder.count_tv = (TextView)convertView.findViewById(com.brabeno.app.R.id.count_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FaceMachine face = list.get(position);
			// Row numbers start at 1: position 0 shows "1".
			holder.sort_tv.setText(""+(position+1));
			holder.name_tv.setText(face.getName());
			holder.ip_tv.setText(face.getIp());
			// The recognized-people count is always shown as "0" rather than read from the
			// machine.
			holder.count_tv.setText("0");
			return convertView;
		}

		class ViewHolder{
			public TextView sort_tv;  //序号
			public TextView name_tv;  //识别主机名称
			public TextView ip_tv;    //IP地址
			public TextView count_tv; //识别人数
		}
	}
}
