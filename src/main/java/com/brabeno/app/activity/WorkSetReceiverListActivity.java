/*
 * Shows the report receivers set up under one config id, lets the user remove one by swiping, and
 * lets them add more through a member picker. onCreate reads groupId, configId and ids from the
 * launching intent. It then loads the list through getAllUsers, which fills the shared data list
 * that the adapter draws. The footer row opens SelectMembersActivity for a result, and a matching
 * result code triggers a reload and a DIARY_MEMBER_CHANGE broadcast. Deleting sends a DELETE
 * request and, on a 200 code, removes the row locally and sends the same broadcast.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupUserConfigs;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇报人列表
 */
public class WorkSetReceiverListActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Request code for WorkNoticeAddActivity, started from the add_notice click; onActivityResult
	 * has no branch for it.
	 */
	private static final int ADD = 1000;
	/**
	 * Request and result codes work in pairs: onActivityResult reloads only when the request code
	 * matches and the started screen returned the matching BACK code, e.g. request 203 answered
	 * with result 204.
	 */
	public static final int ADD_LEADER = 201;
	public static final int ADD_LEADER_BACK = 202;
	public static final int ADD_MEMBER = 203;
	public static final int ADD_MEMBER_BACK = 204;

	/**
	 * The same list instance is handed to MyAdapter, so edits made here appear once
	 * notifyDataSetChanged is called.
	 */
	private List<GroupUserConfigs> data;
	private MyAdapter adapter;
	private XSwipeMenuListView listView;

	/**
	 * Read from the launching intent; configId keys the server queries, while groupId is only
	 * passed on to other screens.
	 */
	private String groupId;
	private String configId;
	private String selectIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_receiver_list);
		initTitle();
		initViews();
		
		// Views are built before the extras are read, since initViews uses none of them.
		groupId = getIntent().getStringExtra("groupId");
		configId = getIntent().getStringExtra("configId");
		selectIds = getIntent().getStringExtra("ids");

		// Loading here is gated on groupId, while getAllUsers itself requires configId and shows a
		// toast when it is empty.
		if(!TextUtils.isEmpty(groupId)){
			getAllUsers();
		}
	}

	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.title_left_image);
		TextView leftText = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		leftBtn.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText("汇报人列表");
		leftText.setTextColor(getResources().getColor(R.color.white));
		leftText.setTextSize(18);
		leftBtn.setOnClickListener(this);
		
		TextView rightTxt= (TextView) findViewById(R.id.topRightTextView);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("");
		rightTxt.setTextColor(Color.WHITE);
		rightTxt.setOnClickListener(this);
		
	}

	private void initViews() {
		// The add_notice view in the activity layout is hidden, and so is the one inside the
		// footer below.
		findViewById(R.id.add_notice).setVisibility(View.GONE);
		data = new ArrayList<>();
		listView = (XSwipeMenuListView) findViewById(R.id.mListView);
		// The footer row opens the member picker instead of showing a receiver.
		LinearLayout vfooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null,true);
		TextView addNotice = (TextView) vfooter.findViewById(R.id.add_notice);
		addNotice.setVisibility(View.GONE);
		TextView name = (TextView) vfooter.findViewById(R.id.tv_name);
		name.setText("添加汇报人");
		vfooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkMember();
			}
		});
		listView.addFooterView(vfooter);
		adapter = new MyAdapter(this, data);
		listView.setAdapter(adapter);
		// Pull gestures are switched off; both listener callbacks reload the whole list.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				getAllUsers();
			}
			
			@Override
			public void onLoadMore() {
				getAllUsers();
			}
		});
		// Each row gets a single red delete action, so menu index 0 is the only case handled
		// below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Example: tapping the only action on swiped row 2 gives index 0 and calls
				// deleteUserById with that row's id and position 2.
				final GroupUserConfigs item = data.get(position);
				switch (index) {
				case 0:
					// delete
					deleteUserById(item.getId(),position);
					break;
				}
			}
		});
	}
	
	private void checkMember() {
		// ids is always sent empty and configId only when set; the picker must reply with
		// ADD_MEMBER_BACK for this screen to refresh.
		Intent it0 = new Intent(context, SelectMembersActivity.class);
		it0.putExtra("groupId", groupId);
		it0.putExtra("type", "workSetAddMember");
		it0.putExtra("ids", "");
		if(configId != null){
			it0.putExtra("configId",configId);
		}
		startActivityForResult(it0, ADD_MEMBER);
	}

	@Override
	public void onClick(View v) {
		// title_left_image and title_left_text both close the screen.
		switch (v.getId()) {
		case R.id.add_notice:
			startActivityForResult(new Intent(this,WorkNoticeAddActivity.class).putExtra("groupId",groupId),ADD);
			break;
		case R.id.title_left_image:
			finish();
			break;
		case R.id.topRightTextView:
			startActivity(new Intent(this,WorkMySendNoticesActivity.class).putExtra("groupId",groupId));
			break;
		case R.id.title_left_text:{
			finish();
		}
		break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both accepted pairs do the same thing: reload from the server, then tell listeners that
		// the member set changed.
		if(requestCode == ADD_LEADER && resultCode == ADD_LEADER_BACK){
			getAllUsers();
			startNofication();
		}else if(requestCode == ADD_MEMBER && resultCode == ADD_MEMBER_BACK){
			getAllUsers();
			startNofication();
		}
	}
	
	/**
	 * The broadcast carries no extras, so receivers only learn that a change happened.
	 */
	private void startNofication() {
		Intent intent = new Intent("DIARY_MEMBER_CHANGE");
		sendBroadcast(intent);
	}
	
	public class MyAdapter extends BaseAdapter {
		private Context context;
		private List<GroupUserConfigs> mDatas;


		public MyAdapter(Context context, List<GroupUserConfigs> data) {
			this.context = context;
			this.mDatas = data;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows, and getItem likewise returns null.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, because the model supplies no numeric key.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final GroupUserConfigs mContent = mDatas.get(position);
			ViewHolder holder = null;
			// Views are inflated only for new rows, and the unused widgets of the shared
			// select-member layout are hidden at that point, so recycled rows keep them hidden.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.select_member_listview_item, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.tvTitle2 = (TextView) convertView.findViewById(R.id.title2);
				holder.tvTitle2.setVisibility(View.GONE);
				holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
				holder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
				holder.friend_item_portrait = (CircleImageView) convertView.findViewById(R.id.friend_item_portrait);
				holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
				holder.cb.setVisibility(View.GONE);
				holder.tvLetter.setVisibility(View.GONE);
				holder.tv_weight.setVisibility(View.GONE);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The title falls back from alias to nickname to empty; e.g. a null alias with
			// nickname "A" shows "A", and both null shows "".
			if (mContent != null && mContent.getGroupUser() != null && mContent.getGroupUser().getUser() != null) {
				holder.tvTitle.setText(mContent.getGroupUser().getAlias() == null ? mContent.getGroupUser().getUser().getNickName() != null ? mContent.getGroupUser().getUser().getNickName() : "" : mContent.getGroupUser().getAlias());

				ImageLoader.getInstance().displayImage(mContent.getGroupUser().getUser().getSmallPortrait(), holder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
			}else{
				holder.tvTitle.setText("");
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_portrait,holder.friend_item_portrait);
			}
			return convertView;
		}

		final class ViewHolder {
			TextView tvTitle;
			TextView tvTitle2;
			TextView tvLetter;
			TextView tv_weight;
			CircleImageView friend_item_portrait;
			CheckBox cb;
		}
	}

	
	/**
	 * post is the row index captured when the swipe action was tapped; the row leaves data only
	 * after the server confirms the delete.
	 */
	public void deleteUserById(String id, final int post){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);
		
		// Each response path below that completes or throws JSONException calls stopProcess to end
		// this progress state.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_DIARYUSER_BY_ID,
				params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();// 返回信息
					
					JSONObject temp = new JSONObject(str);
					// The server may wrap its status in exceptionInfo; after unwrapping, code 200
					// means success and any other code is shown with its message.
					if (temp.has("exceptionInfo")) {
						temp = temp.getJSONObject("exceptionInfo");
					}
					if (temp.has("code")
							&& temp.optInt("code") == 200) {
						// Removing by index assumes data has not been reloaded between the tap and
						// this reply.
						data.remove(post);
						adapter.notifyDataSetChanged();
						startNofication();
					} else {
						showCustomToast(temp.optInt("code") + " " + temp.optString("message"));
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
				showCustomToast("获取数据失败");
			}
		});
	}
	

	public void getAllUsers(){
		// Without configId no request is sent and no progress is shown.
		if(TextUtils.isEmpty(configId)){
			showCustomToast("领导id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("configId",configId);
		
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_LEADER_CONFIG,
				params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();// 返回信息
					
					JSONObject temp = new JSONObject(str);
					if (temp.has("exceptionInfo")) {
						temp = temp.getJSONObject("exceptionInfo");
					}
					// Success needs code 200 and a body array; a 200 without body falls to the
					// error toast.
					if (temp.has("code")
							&& temp.optInt("code") == 200 && temp.has("body")) {
						JSONArray arrQsList = temp.getJSONArray("body");
						
						List<GroupUserConfigs> list = JSONBuilder.getBuilder().jsonToObjects(arrQsList.toString(),GroupUserConfigs.class);
						// An empty body only shows a toast, and the rows already shown stay in
						// place.
						if(list == null||list.size() == 0){
							showCustomToast("还没添加汇报人,请添加.");
						}else{
							// Clearing and refilling the same list keeps the adapter's reference
							// valid, where assigning a new list would not reach it.
							data.clear();
							data.addAll(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						showCustomToast(temp.optInt("code") + " " + temp.optString("message"));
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
				showCustomToast("获取数据失败");
			}
		});
	}
}
