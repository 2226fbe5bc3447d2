/*
 * Shows the requests to join one group and lets the current admin accept or reject each one.
 * onCreate reads the group id and a reject flag from the launching Intent. It fetches the group
 * synchronously, then starts an asynchronous fetch of the request list. That callback replaces
 * memberList and refreshes RequestMembersAdapter, which builds one row per entry. A row's accept
 * and reject buttons call agreeJoinGroup or rejectJoinGroup. Their callbacks change that row's
 * views directly and broadcast CreateGroupActivity.UPDATE_GROUP with AGREE_REQUEST set to true.
 * Every request reads the token and the admin id from AppConstants.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGroupRequestActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Rows shown by the adapter. The request callback assigns a new list here rather than filling
	 * this one, and every adapter method reads the field, so rows come from the latest list.
	 */
	private List<GroupMember> memberList = new ArrayList<>();
	/**
	 * Stays null when the Intent lacks it. In that case no request is sent and the list stays
	 * empty.
	 */
	private String groupId ;
	private Context mContext;
	private RequestMembersAdapter adapter = new RequestMembersAdapter(); 
	private ListView listView ;
	/**
	 * Result of getGroupByGroupId. It stays null when that lookup fails, and every row then shows
	 * an empty group name.
	 */
	private Group group ;
	/**
	 * Read from the Intent extra reject, default false. It is used only to relabel a status-5 row
	 * that belongs to the current user as 被拒绝.
	 */
	private boolean reject = false ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_join_group_members_list_layout);
		mContext = this ;
		reject = getIntent().getBooleanExtra("reject", false);
		initTitle();
		listView = (ListView) findViewById(R.id.request_list);
		listView.setAdapter(adapter);
		groupId = getIntent().getStringExtra("groupId");
		// A missing id only shows a toast; the activity stays open with an empty list.
		if (groupId == null) {
			ToastUtil.showS(mContext, "参数传递错误，请返回重试");
		}else {
			// sendSync returns only after the response has been read, so group is set before the
			// member request starts. getView reads group's name, when it was found, for every row.
			group = getGroupByGroupId(groupId);
			getRequestJoinGroupMembers(groupId);
		}
	}

	private void initTitle() {
		ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
		TextView lefttv = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		backButton.setVisibility(View.VISIBLE);
		lefttv.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("申请列表");
		backButton.setOnClickListener(this);
		lefttv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only back_button is handled. The hidden left text view is registered too, but its clicks
		// fall through.
		int id = view.getId();
		if(id == R.id.back_button){
			finish();
		}
		
	}

	/**
	 * Shows the progress indicator until the callback runs. On code 200 with a body, the body is
	 * parsed into GroupMember objects that replace memberList. An empty result or a missing body
	 * toasts 无申请列表. Any other code is shown in a toast, and a parse error shows the exception
	 * message.
	 */
	public void getRequestJoinGroupMembers(String groupId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		// An expiry of 0 keeps this GET from being answered from the HttpUtils response cache, so
		// the list reflects earlier accept or reject calls.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, Config.GET_REQUEST_JOIN_GROUP_MEMBERS,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String resultValue = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(resultValue);
							int code = jsonObject.getInt("code");
							if (code == 200) {
								if (jsonObject.has("body")) {
									memberList = JSONBuilder.getBuilder()
											.jsonToObjects(jsonObject.getString("body"), GroupMember.class);
									// The refresh is skipped for an empty result, which only
									// toasts.
									if (memberList.size() > 0) {
										adapter.notifyDataSetChanged();
									}else {
										ToastUtil.showS(mContext, "无申请列表");
									}
								}else {
									ToastUtil.showS(mContext, "无申请列表");
								}
							}else {
								ToastUtil.showS(mContext, "获取申请列表失败："+jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "获取申请列表失败："+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取申请列表失败："+msg);
					}
				});
	} 

	/**
	 * 根据群id获取群对象
	 */
	public Group getGroupByGroupId(String groupId){
		// Blocks until the response has been read. HTTP, I/O and JSON errors are printed and give
		// null. A null response, a code other than 200 or a missing body also give null.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupId", groupId);
		
		Group group = null ;
		try {
			ResponseStream response 
			= HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_GROUP_INFO_BY_GROUP_ID, params);
			if (null != response) {
				String rest = response.readString();
				JSONObject jo = new JSONObject(rest);
				if (jo.getInt("code") == 200 && jo.has("body")) {
					group = JSONBuilder.getBuilder().jsonToObject(jo.getString("body"), Group.class);
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return group;
	}
	/**
	 * Accepts userId into groupId with a PUT. The row views are passed in because the callback
	 * runs after getView has returned. On code 200 the accept/reject layout is hidden and the
	 * status button shows 已加入. The broadcast carries CreateGroupActivity.UPDATE_GROUP as its
	 * action, since the later setAction call replaces the earlier value.
	 */
	public void agreeJoinGroup(String groupId,String userId,final LinearLayout acceptRejecLayout,final Button button){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, Config.AGREE_JOIN_GROUP,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String resultValue = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(resultValue);
							int code = jsonObject.getInt("code");
							if (code == 200) {
								button.setText("已加入");
								acceptRejecLayout.setVisibility(View.GONE);
								button.setVisibility(View.VISIBLE);
								//更新ui
								Intent broadcast = new Intent();
								broadcast.setAction("action_demo_agree_request");
								broadcast.setAction(CreateGroupActivity.UPDATE_GROUP);
								broadcast.putExtra("AGREE_REQUEST", true);
								mContext.sendBroadcast(broadcast); 
							}else {
								ToastUtil.showS(mContext, "操作失败"+jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "操作失败："+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "操作失败："+msg);
					}
				});
	}
	
	/**
	 * Works like agreeJoinGroup, but labels the row 已拒绝 and sends message as the reason. A null or
	 * empty message leaves the parameter out. It sends the same broadcast, including AGREE_REQUEST
	 * true.
	 */
	public void rejectJoinGroup(String groupId,String userId,String message,final LinearLayout acceptRejecLayout,final Button button){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("groupId", groupId);
		if (!TextUtils.isEmpty(message)) {
			params.addQueryStringParameter("message", message);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, Config.REJEC_JOIN_GROUP,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String resultValue = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(resultValue);
							int code = jsonObject.getInt("code");
							if (code == 200) {
								button.setText("已拒绝");
								acceptRejecLayout.setVisibility(View.GONE);
								button.setVisibility(View.VISIBLE);
								Intent broadcast = new Intent();
								broadcast.setAction("action_demo_agree_request");
								broadcast.setAction(CreateGroupActivity.UPDATE_GROUP);
								broadcast.putExtra("AGREE_REQUEST", true);
								mContext.sendBroadcast(broadcast); 
							}else {
								ToastUtil.showS(mContext, "操作失败"+jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, "操作失败："+e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "操作失败："+msg);
					}

					
				});
	}
	
	/**
	 * Picks each row's state from the member's status. Status 1 shows a grey 已添加 button, 2 shows
	 * the accept and reject buttons, and 5 shows a blue 已拒绝 button.
	 */
	class RequestMembersAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old views and listeners. For each status listed below, the
			// switch sets the visibility of both the layout and the button again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_friends_list_item_layout, null);
			}
			CircleImageView newFriendIcon = (CircleImageView) convertView.findViewById(R.id.new_friend_icon);
			TextView userName = (TextView) convertView.findViewById(R.id.friend_name);
			TextView schoolName = (TextView) convertView.findViewById(R.id.friend_school_name);
			final LinearLayout acceptRejecLayout = (LinearLayout) convertView.findViewById(R.id.accept_reject_layout);
			Button accept = (Button) convertView.findViewById(R.id.accept_button);
			Button rejec = (Button) convertView.findViewById(R.id.rejec_button);
			final Button button = (Button) convertView.findViewById(R.id.add_or_yaoqing_button);
			// The size check guards only the portrait. The lines after it read the same position
			// without a check, relying on the ListView asking only for positions below getCount.
			if (memberList.size() > 0) {
				String portial = memberList.get(position).getUser().getSmallPortrait();
				ImageLoader.getInstance().displayImage(portial, newFriendIcon, App.getPortraitImageLoaderDisplayOpition());
			}
			schoolName.setText("申请加入圈子:"+(null != group ? group.getName() : ""));
			userName.setText(memberList.get(position).getUser().getNickName());
			int status = memberList.get(position).getStatus();
			switch (status) {
				case 1:
					acceptRejecLayout.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					button.setText("已添加");
					button.setTextColor(Color.parseColor("#d2d2d2"));
					button.setBackgroundResource(R.drawable.text_bg_gray);
					break;
				case 2:
					acceptRejecLayout.setVisibility(View.VISIBLE);
					button.setVisibility(View.GONE);
					// The listeners capture position and look the member up at click time, so they
					// use whatever memberList holds then.
					accept.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							agreeJoinGroup(groupId,memberList.get(position).getUserId(),acceptRejecLayout,button);
						}
					});
					rejec.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The text handed to the dialog callback becomes the rejection message
							// passed to rejectJoinGroup.
							SimpleInputDialog(context, "拒绝加群申请", "请输入拒绝理由！", "未输入拒绝理由", new OnDialogClick() {
								@Override
								public void onClick(String result) {
									rejectJoinGroup(groupId,memberList.get(position).getUserId(),result, acceptRejecLayout, button);
								}
							}, -1);
							
						}
					});
					break;	
				case 5:
					acceptRejecLayout.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					button.setText("已拒绝");
					button.setTextColor(Color.parseColor("#5599e5"));
					button.setBackgroundResource(R.drawable.blue_text_bg);
					
					// For the current user's own request with reject set, the label reads 被拒绝
					// instead of 已拒绝.
					if (memberList.get(position).getUserId().equals(AppConstants.USERINFO.getId()) ) {
						if (reject) {
							button.setText("被拒绝");
						}
					}
					break;
			}
			// Set for every row, but only status 1 reacts, with a toast saying the user is already
			// a member.
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (memberList.get(position).getStatus() == 1) {
						ToastUtil.showS(mContext, "已经是圈子成员");
					}
				}
			});
			return convertView;
		}
		
	}
}
