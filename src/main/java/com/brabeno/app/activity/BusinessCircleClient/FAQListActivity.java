/*
 * Shows the consultation list for one business, loaded from the server by busId. It supports
 * pull-to-refresh, paging by the last item's id, a checkbox that switches the request type between
 * 0 and 1, and swipe-to-delete on items the logged-in user posted. onCreate reads the intent,
 * builds the title bar and list, then loads the first page. Every fetch goes through
 * getFeedBackList. Its callback reads the isRefresh and isLoadMore flags, set by the caller, to
 * decide whether to clear the shared userFeedbackList before appending and which list animation to
 * stop. Deleting goes through delFeedBack, which reloads the list through onRefresh when the
 * server confirms.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 : 常见问题列表界面
 */
public class FAQListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
	private SwipeMenuAdapter adapter;
	private TextView count_tv;
	private CheckBox look_only_me;
	/**
	 * Filter sent as the request's type parameter: 0 by default, 1 while the checkbox is ticked;
	 * the value is kept across refresh and load-more calls.
	 */
	private int ONLY_LOOK_ME=0;
	/**
	 * Backing list shared by the adapter, the delete handler and the request callbacks; a refresh
	 * response clears it before appending, while a load-more response only appends.
	 */
	private List<UserFeedback> userFeedbackList = new ArrayList<UserFeedback>();
	private String busId,busName;
	private Context mContext;
	TextView title;//修改标题
	/**
	 * Set by the caller before a request, then read and reset by its callback: isRefresh makes the
	 * response replace the list, and isLoadMore only stops the footer animation. With neither set,
	 * results are appended.
	 */
	private boolean isRefresh = false,isLoadMore = false;
	/**
	 * busId is sent with every list request, and busName is only passed on to the create screen.
	 * The first load runs with an empty lastId and type 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_list_layout);
		mContext = this;
		busId = getIntent().getStringExtra("busId");
		busName = getIntent().getStringExtra("busName");
		initTitle();
		initView();
		getFeedBackList("",ONLY_LOOK_ME);
	}

	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("咨询列表");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
		TextView right_btn = (TextView) findViewById(R.id.right_txt_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("我要咨询");
		right_btn.setTextColor(getResources().getColor(R.color.white));
		right_btn.setTextSize(18);
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the list for a full reload, so onResume refetches it when the user comes
				// back from the create screen.
				isRefresh = true;
				Intent it = new Intent(FAQListActivity.this,CreateUserFeedBackActivity.class);
				it.putExtra("busId",busId);
				it.putExtra("busName",busName);
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only after something has set isRefresh, such as opening the create screen;
		// otherwise returning to this screen keeps the current list.
		if(isRefresh){
			getFeedBackList("",ONLY_LOOK_ME);
		}
	}

	private void initView() {
		count_tv = (TextView) findViewById(R.id.count_tv);
		look_only_me = (CheckBox) findViewById(R.id.look_only_me);
		look_only_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches reload from the first page with the new filter value, replacing
				// the list instead of appending to it.
				if(isChecked){
					ONLY_LOOK_ME = 1;
					isRefresh = true;
					getFeedBackList("",ONLY_LOOK_ME);
				}else{
					ONLY_LOOK_ME = 0;
					isRefresh = true;
					getFeedBackList("",ONLY_LOOK_ME);
				}
			}
		});
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            	// getItemViewType assigns type 0 when the item's userId equals the logged-in
            	// user's id; type 1 rows get a menu with no items.
            	if(menu.getViewType()==0) {//只有本人的项具有删除功能
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.RED));
					deleteItem.setWidth(Dp2Px(120));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(getResources().getColor(R.color.white));
					menu.addMenuItem(deleteItem);
				}
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes userFeedbackList directly, so the list must still match what
                // the adapter shows. The row disappears only after the server confirms and the
                // list is refreshed.
                delFeedBack(userFeedbackList.get(position).getId());
            }
        });
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new SwipeMenuAdapter();
        listView.setAdapter(adapter);
    }

	/**
	 * Rounds to the nearest pixel: 120 dp at density 2.0 gives 240.5, which the cast cuts to 240;
	 * at density 1.5 it gives 180.
	 */
	public int Dp2Px(float dp){					//单位转换
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int)(dp*scale + 0.5f);
	}



	@Override
	public void onRefresh() {
		isRefresh = true;
		getFeedBackList("",ONLY_LOOK_ME);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// The id of the last loaded item is the paging cursor. With an empty list, lastId stays
		// empty and getFeedBackList omits it, so the server gets a first-page request whose
		// results are still appended, because isRefresh is not set.
		String lastId = "";
		if(userFeedbackList.size()>0){
			lastId = userFeedbackList.get(userFeedbackList.size()-1).getId();
		}
		getFeedBackList(lastId,ONLY_LOOK_ME);
	}


	class SwipeMenuAdapter extends BaseAdapter{

		@Override
		public int getItemViewType(int position) {
			// Compares the item's author with the logged-in user; the result picks the recycled
			// row type and, through the menu creator, whether a delete item appears.
			if(userFeedbackList.get(position).getUserId().equals(AppConstants.USERINFO.getId())){
				return 0;
			}
			return 1;
		}

		@Override
		public int getCount() {
			return userFeedbackList.size();
		}

		@Override
		public Object getItem(int position) {
			return userFeedbackList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, 0 and 1.
			return 2;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// A row is inflated only when no recycled view is passed in, and its child views are
			// cached in a ViewHolder tag; recycled rows only get their contents reset.
			if(view==null){
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.feed_back_list_item_layout,null);
				holder.user_photo = (CircleImageView) view.findViewById(R.id.user_photo);
				holder.userName_tv = (TextView) view.findViewById(R.id.userName_tv);
				holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
				holder.question_tv = (TextView) view.findViewById(R.id.question_tv);
				holder.anser_time_tv = (TextView) view.findViewById(R.id.anser_time_tv);
				holder.anser_content_tv = (TextView) view.findViewById(R.id.anser_content_tv);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			UserFeedback feedback = userFeedbackList.get(position);
			if(feedback.getUser()!=null){
				String headImgUrl = feedback.getUser().getSmallPortrait();
				if(headImgUrl!=null&&!"".equals(headImgUrl)){
				ImageLoader.getInstance().displayImage(headImgUrl,holder.user_photo);
				}
				holder.userName_tv.setText(feedback.getUser().getNickName());
			}else{
				holder.userName_tv.setText("");
			}
			holder.time_tv.setText(feedback.getCreateTime());
			holder.question_tv.setText(feedback.getFeedback());
			holder.anser_time_tv.setText(feedback.getAnswerTime());
			holder.anser_content_tv.setText(feedback.getAnswer());
			return view;
		}
	}
	class ViewHolder{
		CircleImageView user_photo;
		TextView userName_tv,time_tv,question_tv,anser_time_tv,anser_content_tv;
	}

	/**
	 * Builds a GET request. The token and user id are added only when checkUserState passes;
	 * businessId is always added; lastId only when non-empty; type is sent as a decimal string
	 * such as "1".
	 */
	private void getFeedBackList(String lastId,int type){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState())		{
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("businessId",busId);
		if(lastId!=null&&!"".equals(lastId)){
			params.addQueryStringParameter("lastId",lastId);
		}
		params.addQueryStringParameter("type",""+type);
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBAKC_LIST_BY_BUSID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result.toString();
						try {
							JSONObject res = new JSONObject(result);
							if(res.optInt("code")==200) {
								List<UserFeedback> ifbl = JSONBuilder.getBuilder().jsonToObjects(res.get("body").toString(),UserFeedback.class);
								// A refresh discards the old items before the new page is
								// appended, so afterwards the list holds only this response.
								if(isRefresh){
									isRefresh =false;
									listView.stopRefresh();
									userFeedbackList.clear();
									adapter.notifyDataSetChanged();
								}
								if(isLoadMore){
									isLoadMore = false;
									listView.stopLoadMore();
								}
								if(ifbl!=null&&ifbl.size()>0){
										userFeedbackList.addAll(ifbl);
										// The title shows the total loaded so far: a first page of
										// 10 plus a load-more page of 10 gives "(20)".
										title.setText("咨询列表 ("+userFeedbackList.size()+")");
										// count_tv shows the mineCount field of the first item in
										// the list.
										count_tv.setText(""+userFeedbackList.get(0).getMineCount());
										adapter.notifyDataSetChanged();
								}
							}else{
								// A non-200 code during a refresh empties the data list and
								// notifies the adapter.
								if(isRefresh){
									isRefresh =false;
									listView.stopRefresh();
									userFeedbackList.clear();
									adapter.notifyDataSetChanged();
								}
								if(isLoadMore){
									isLoadMore = false;
									listView.stopLoadMore();
								}
								showCustomToast("获取数据失败,"+res.optInt("code")+":"+res.getString("message"));
							}
						} catch (JSONException e) {
							// Reached when the response is not valid JSON or lacks the body or
							// message key. A refresh still empties the list, and both list
							// animations are stopped.
							stopProcess();
							e.printStackTrace();
							if(isRefresh){
								isRefresh =false;
								listView.stopRefresh();
								userFeedbackList.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								isLoadMore = false;
								listView.stopLoadMore();
							}
							showCustomToast("获取数据失败,"+e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure stops the animations but, unlike the error paths
						// above, leaves the current items on screen.
						stopProcess();
						showCustomToast("获取数据失败,"+e.getMessage());
						if(isRefresh){
							isRefresh =false;
							listView.stopRefresh();
						}
						if(isLoadMore){
							isLoadMore = false;
							listView.stopLoadMore();
						}
					}
				});

	}
	/**
	 * Sends a DELETE with the item id. On code 200, the whole list is reloaded through onRefresh
	 * instead of the row being removed locally.
	 */
	private void delFeedBack(String id){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState())		{
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("id",id);
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FEED_BACK_BY_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject res = new JSONObject(result);
							if(res.optInt("code")==200){
								showCustomToast("删除成功");
								onRefresh();
							}else{
								showCustomToast("删除失败"+res.optInt("code")+"="+res.getString("message"));
							}
						} catch (Exception e) {
							// Catches any exception from parsing, including a response without a
							// message key.
							showCustomToast("删除失败"+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("删除失败"+e.getMessage());
					}
				});
	}
}
