/*
 * Shows the current user's groups in three grids (owned, administered and participated), all
 * filled from one GET request. onCreate reads the "type" extra, builds the title bar and grids,
 * then starts the request. On success the JSON body is parsed into a TeachGroups object, whose
 * three lists replace the activity's list fields and are handed to the matching adapters. Tapping
 * a cell opens ConversationActivity for that group. The "创建" title text opens CreateGroupActivity,
 * and a broadcast with CreateGroupActivity.UPDATE_GROUP reloads the groups using the same type.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.TeachGroups;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeachGroupActivity extends NormalActivity implements View.OnClickListener {

	private LayoutInflater inflate;
	private Context mContext;
	private LinearLayout my_Create_Layout, my_Manage_Layout, my_Join_Layout;
	private WarpGridView my_Create_GridView, my_Manage_GridView,
			my_Join_GridView;
	/**
	 * The lists start empty so each adapter has a non-null list to count before the request
	 * returns; a successful response replaces all three references.
	 */
	private List<Group> myCreateList = new ArrayList<Group>();
	private List<Group> myManageList = new ArrayList<Group>();
	private List<Group> myJoinList = new ArrayList<Group>();
	/**
	 * Adapters are built during field initialisation, before onCreate, each holding its starting
	 * empty list until setDatasAndUpdate swaps in the fetched one.
	 */
	private TeachGroupAdapter myCreateAdapter = new TeachGroupAdapter(
			myCreateList);
	private TeachGroupAdapter myManageAdapter = new TeachGroupAdapter(
			myManageList);
	private TeachGroupAdapter myJoinAdapter = new TeachGroupAdapter(myJoinList);
	private final int CREATE_TEACH_GROUP_REQUEST = 100;
	private TeachGroups groups;
	/**
	 * Holds the "type" extra, or -1 when the intent does not carry it; it is reused for every
	 * reload and passed on to CreateGroupActivity.
	 */
	private int type;
	private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
	/**
	 * Set only in registerReceiver; unRegisterReceiver checks it before calling
	 * unregisterReceiver.
	 */
	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teach_group_layout);
		this.mContext = this;
		inflate = LayoutInflater.from(mContext);
		this.type = getIntent().getIntExtra("type", -1);
		initTitle();
		initViews();
		// Views are initialised before this check, so the activity can finish with an empty
		// screen; with type -1 no request is sent.
		if (type == -1) {
			ToastUtil.showS(mContext, "参数传递错误，请返回重试");
			finish();
		} else {
			getGroupsByTypeAndUserId(type);
		}
	}

	// 注册广播
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	// 取消注册广播
	private void unRegisterReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so the flag keeps onDestroy from failing when onResume never ran.
		if (receiver != null && receiverRegistered) {
			unregisterReceiver(receiver);
		}
	}

	private void initTitle() {
		ImageButton back_imgButton = (ImageButton) findViewById(R.id.left_btn);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		back_imgButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的社交圈子");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		back_imgButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setTextSize(16);
		right_text.setTextColor(Color.parseColor("#ffffff"));
		right_text.setText("创建");
	}

	private void initViews() {
		my_Create_Layout = (LinearLayout) findViewById(R.id.my_create_teach_group_layout);
		my_Manage_Layout = (LinearLayout) findViewById(R.id.my_manage_teach_group_layout);
		my_Join_Layout = (LinearLayout) findViewById(R.id.my_join_teach_group_layout);

		my_Create_GridView = (WarpGridView) findViewById(R.id.my_create_gridview);
		my_Manage_GridView = (WarpGridView) findViewById(R.id.my_manage_gridview);
		my_Join_GridView = (WarpGridView) findViewById(R.id.my_join_gridview);

		my_Create_GridView.setAdapter(myCreateAdapter);
		my_Manage_GridView.setAdapter(myManageAdapter);
		my_Join_GridView.setAdapter(myJoinAdapter);

		// Each handler reads the list field when the click happens. Because a reload reassigns
		// these fields to the same lists the adapters receive, positions keep matching the
		// displayed data.
		my_Create_GridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView noread_text = (TextView) view
								.findViewById(R.id.college_noread_text);
						// Hides the unread badge on the tapped cell right away, without waiting
						// for a reload.
						noread_text.setVisibility(View.GONE);

						Group group = myCreateList.get(position);
						// All three grids open the conversation the same way: type 1, the group id
						// as targetId, and the group name as title.
						startActivity(new Intent(mContext, ConversationActivity.class)
								.putExtra("targetId", group.getId()).putExtra("type", 1)
								.putExtra("title", group.getName()));

					}
				});
		my_Manage_GridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView noread_text = (TextView) view
								.findViewById(R.id.college_noread_text);
						noread_text.setVisibility(View.GONE);
						Group group = myManageList.get(position);
						startActivity(new Intent(mContext, ConversationActivity.class)
								.putExtra("targetId", group.getId()).putExtra("type", 1)
								.putExtra("title", group.getName()));
					}
				});
		my_Join_GridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView noread_text = (TextView) view
								.findViewById(R.id.college_noread_text);
						noread_text.setVisibility(View.GONE);
						Group group = myJoinList.get(position);
						startActivity(new Intent(mContext, ConversationActivity.class)
								.putExtra("targetId", group.getId()).putExtra("type", 1)
								.putExtra("title", group.getName()));
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_text:
			Intent intent = new Intent(this, CreateGroupActivity.class);
			// Forwards the activity's own type so a newly created group belongs to the set
			// currently shown.
			intent.putExtra("type", type);
			startActivityForResult(intent, CREATE_TEACH_GROUP_REQUEST);
			break;
		}
	}

	PopupWindow mPopupWindow;

	/**
	 * Builds a full-width popup, dp2px(95) tall and focusable, anchored under the title bar. Its
	 * two entries send their clicks to this activity's onClick.
	 */
	private void showTitleMenu() {
		View titleView = findViewById(R.id.teach_group_title_layout);

		View contentView = null;
		TextView createGroupView, searchGroupView;
		contentView = inflate.inflate(R.layout.teach_group_title_menu_layout,
				null);

		createGroupView = (TextView) contentView.findViewById(R.id.create_group);
		searchGroupView = (TextView) contentView.findViewById(R.id.search_group);

		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				dp2px(95), true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 设置非PopupWindow区域可触摸
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}

		createGroupView.setOnClickListener(this);
		searchGroupView.setOnClickListener(this);
	}

	/**
	 * 获取我的圈子
	 */
	private void getGroupsByTypeAndUserId(int type) {

		// Every request carries the token id and user id from AppConstants.TOKENINFO.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());

		// Type 0 sends no type parameter at all. Any other value is sent as text; for example,
		// type 2 adds type=2 to the query.
		if (type != 0) {
			params.addQueryStringParameter("type", "" + type);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each call, including broadcast-triggered reloads, fetch fresh
		// data instead of reusing an earlier response.
		http.configDefaultHttpCacheExpiry(0);
		// The progress indicator is stopped in both onSuccess and onFailure.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, Config.GET_GROUPS_BY_USER_ID,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getInt throws JSONException when "code" is missing, which lands in
							// the catch below and is shown as a failure toast.
							int code = jsonObject.getInt("code");
							if (code == 200) {
								if (jsonObject.has("body")) {
									groups = JSONBuilder.getBuilder()
											.jsonToObject(
													jsonObject
															.getString("body"),
													TeachGroups.class);
									// Reassigning the fields, rather than copying into them, keeps
									// the click handlers and the adapters working on the same list
									// objects.
									myCreateList = groups.getOwned();
									myManageList = groups.getAdminned();
									myJoinList = groups.getParticipated();
									// This code only turns a section on. For example, with 0
									// owned, 1 administered and 3 participated groups, it makes
									// only the manage and join sections visible.
									if (myCreateList.size() > 0) {
										my_Create_Layout
												.setVisibility(View.VISIBLE);
									}
									myCreateAdapter
											.setDatasAndUpdate(myCreateList);
									if (myManageList.size() > 0) {
										my_Manage_Layout
												.setVisibility(View.VISIBLE);
									}
									myManageAdapter
											.setDatasAndUpdate(myManageList);
									if (myJoinList.size() > 0) {
										my_Join_Layout
												.setVisibility(View.VISIBLE);
									}
									myJoinAdapter
											.setDatasAndUpdate(myJoinList);
								} else {
									ToastUtil.showS(mContext, "数据格式错误");
								}

							} else {
								// A non-200 reply shows its code and message, for example
								// "获取失败：401 " followed by the server's message.
								ToastUtil.showS(mContext, "获取失败："
										+ jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
						} catch (Exception e) {
							// Catches any failure in parsing or building the lists, so a malformed
							// body produces a toast instead of crashing the callback.
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
							stopProcess();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取失败：" + msg);
					}
				});

	}

	/**
	 * One instance serves each grid. It keeps a reference to the list it displays and rebuilds
	 * cells on demand from that list.
	 */
	class TeachGroupAdapter extends BaseAdapter {
		private List<Group> Datas;

		public TeachGroupAdapter(List<Group> datas) {
			super();
			this.Datas = datas;
		}

		/**
		 * Stores the caller's list itself, so this adapter and the activity field stay the same
		 * object until the next reload.
		 */
		private void setDatasAndUpdate(List<Group> datas) {
			this.Datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return Datas.size();
		}

		@Override
		public Object getItem(int position) {
			return Datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, because Group ids are not used by the grid.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when one is given and inflates teach_group_list_item only
			// when convertView is null.
			View itemView = convertView;
			if (itemView == null) {
				itemView = LayoutInflater.from(mContext).inflate(
						R.layout.teach_group_list_item, null);
			}
			CircleImageView pic = (CircleImageView) itemView
					.findViewById(R.id.mpg_pic);

			TextView name = (TextView) itemView.findViewById(R.id.mpg_name);
			TextView count = (TextView) itemView.findViewById(R.id.mpg_count);

			TextView noread_text = (TextView) itemView
					.findViewById(R.id.college_noread_text);
			// A picture is loaded only when the group has at least one image with a small variant;
			// in that case the first image's small URL is used with the app's portrait display
			// options.
			if (Datas.get(position).getImage() != null
					&& Datas.get(position).getImage().length > 0
					&& Datas.get(position).getImage()[0].getSmall() != null) {
				ImageLoader.getInstance().displayImage(
						Datas.get(position).getImage()[0].getSmall().getUrl(),
						pic, App.getPortraitImageLoaderDisplayOpition());
			}
			name.setText(Datas.get(position).getName());
			// Shows the member count in parentheses, so 12 members shows as "(12)".
			count.setText("(" + Datas.get(position).getMemberCount() + ")");
			int read = Datas.get(position).getUnReadCount();
			// The badge is filled and shown only for a positive unread count; zero leaves the
			// badge's visibility unchanged.
			if (read > 0) {
				noread_text.setText(read + "");
				noread_text.setVisibility(View.VISIBLE);
			}
			return itemView;
		}
	}

	@Override
	protected void onResume() {
		// Registration happens in onResume, so the receiver is registered each time the activity
		// comes to the foreground.
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}

	class UpdateGroupBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads with the activity's stored type, so the grids refresh with the same filter
			// they were opened with.
			if (intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP)) {
				Log.i("更新表白列表的广播", "更新表白列表的广播");
				getGroupsByTypeAndUserId(type);
			}
		}

	}

}
