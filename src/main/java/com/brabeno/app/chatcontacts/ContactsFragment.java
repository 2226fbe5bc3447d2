/*
 * Shows the signed-in user's friend list and a header listing the groups they have joined.
 * onCreateView inflates the list and header, wires the search box and letter bar, and registers a
 * broadcast receiver; onViewCreated then starts two GET requests, one for friends and one for
 * groups. The friend response is sorted into letter order and given to a new multi-choice adapter,
 * which search text filters and letter-bar taps scroll through. Broadcasts re-run the friend fetch
 * or toggle the new-friend tip. isRefresh, dialog, friendList and mAdapter are shared between the
 * fetch method and its callbacks.
 */
package com.brabeno.app.chatcontacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NewFriendActivity;
import com.brabeno.app.activity.TeachGroupActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.adapter.ContactsMultiChoiceAdapter;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.model.Group;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.PinnedHeaderListView;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance acts as the letter-bar handler, click listener, search watcher, filter callback and
 * list item listener; onClick serves both letter items and header views.
 */
public class ContactsFragment extends Fragment implements
		SwitchGroup.ItemHander, View.OnClickListener, TextWatcher, FriendListAdapter.OnFilterFinished,
		AdapterView.OnItemClickListener {
    /**
     * Action broadcast after a friend is deleted; the receiver answers it by fetching the friend
     * list again.
     */
    public static String DELETE_FRIEND_ACTION = "com.ydt.app.del.friend.broadcast";
	private static final String TAG = ContactsFragment.class.getSimpleName();
	protected ContactsMultiChoiceAdapter mAdapter;
	private PinnedHeaderListView mListView;
	private SwitchGroup mSwitchGroup;
	private EditText searchEdit;
	protected ProcessDialog progressDialog;
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	/**
	 * Replaced, not mutated, by the sorted list after each successful fetch; the adapter is built
	 * from it.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	private LinearLayout groupLayout;
	private RelativeLayout allCircleLayout;
	private LinearLayout newFriendLayout;
	private ImageButton new_friend_icon;// 好友Icon
	private List<Group> myJoinList = new ArrayList<Group>();
	private WarpGridView gridView;
	/**
	 * Starts on the empty myJoinList; setDatasAndUpdate later points it at the parsed group list.
	 */
	private TeachGroupAdapter myJoinAdapter = new TeachGroupAdapter(myJoinList);
	private RelativeLayout emptyLayout;
	private TextView toCreate;
	private TextView toJoin;
	/**
	 * Shown by getMyFriends on non-refresh loads and dismissed by either of its callbacks;
	 * progressDialog is a separate dialog.
	 */
	private ProcessDialog dialog;
	/**
	 * Last contact notification delivered by the receiver.
	 */
	private ContactNotificationMessage contactNotificationMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created before onViewCreated calls getMyFriends, which shows it.
		dialog = new ProcessDialog(getActivity());
		View view = inflater.inflate(R.layout.de_list_address, null);
		searchEdit = (EditText) view.findViewById(R.id.search_City);
		searchEdit.addTextChangedListener(this);
		mListView = (PinnedHeaderListView) view
				.findViewById(R.id.de_ui_friend_list);
		mSwitchGroup = (SwitchGroup) view.findViewById(R.id.de_ui_friend_message);
		// Inflated against mListView without attaching, so its layout params suit the list, then
		// added as a header below.
		View headView = inflater.inflate(R.layout.quanyou_header_layout,
				mListView, false);
		groupLayout = (LinearLayout) headView.findViewById(R.id.group_layout);
		emptyLayout = (RelativeLayout) headView.findViewById(R.id.empty_layout);
		toJoin = (TextView) headView.findViewById(R.id.to_create);
		toCreate = (TextView) headView.findViewById(R.id.to_join);
		toJoin.setOnClickListener(this);
		toCreate.setOnClickListener(this);
		allCircleLayout = (RelativeLayout) headView
				.findViewById(R.id.all_quanzi_layout);
		allCircleLayout.setOnClickListener(this);
		newFriendLayout = (LinearLayout) headView
				.findViewById(R.id.new_friends_layout);
		newFriendLayout.setOnClickListener(this);
		new_friend_icon = (ImageButton) headView.findViewById(R.id.new_friend_icon);
		new_friend_icon.setOnClickListener(this);
		newFriendTipText = (TextView) headView.findViewById(R.id.new_friend_noread_text);
		gridView = (WarpGridView) headView.findViewById(R.id.group_grid);
		gridView.setAdapter(myJoinAdapter);
		// The header is added before getMyFriends' callback calls setAdapter; on platform versions
		// before KitKat, ListView throws if a header is added after an adapter is set.
		mListView.addHeaderView(headView);
		mListView.setFastScrollEnabled(false);
		mListView.setOnItemClickListener(this);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		registerReceiver();
		return view;
	}

	public ContactsFragment() {
	}

	public void registerReceiver() {
		// The filter lists the contact notification, friend deletion, request acceptance,
		// login-in and login-out actions. The receiver is created once and reused on later calls.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_demo_receive_message");
		intentFilter.addAction(DELETE_FRIEND_ACTION);
		intentFilter.addAction("action_demo_agree_request");
		intentFilter.addAction("login_in_success_action");
		intentFilter.addAction("login_out_success_action");
		if (mBroadcastReciver == null) {
			mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		}
		// Registered on the hosting activity, which is also where onDestroy unregisters it.
		this.getActivity().registerReceiver(mBroadcastReciver, intentFilter);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Both requests are sent at once and their callbacks run independently.
		getMyFriends();// 获取好友列表
		getHotGroups(null);// 获取圈子列表
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Sends tokenId and userId as query parameters. On code 200 the body is parsed, sorted and
	 * wrapped in a new adapter; 401, 403 and 404 show a toast; any other code changes nothing. A
	 * parse error shows a generic toast.
	 */
	private void getMyFriends() {
		if (!isRefresh) {
			dialog.setMessage("正在拉取好友信息");
			dialog.show();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		HttpUtils hu = HttpTools.getHttpUtils();
		hu.send(HttpRequest.HttpMethod.GET, Config.GET_FRIENDS_LIST_BY_USERID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Each callback either clears isRefresh or dismisses the dialog, pairing
						// with the show/skip choice made before the request.
						if (isRefresh) {
							isRefresh = false;
						} else {
							dialog.dismiss();
						}
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							int code = object.getInt("code");
							if (code == 401) {
								ToastUtil.showS(getActivity(), "没有操作权限");
							} else if (code == 403) {
								ToastUtil.showS(getActivity(), "访问被禁止");
							} else if (code == 404) {
								ToastUtil.showS(getActivity(), "无法网络服务");
							} else if (code == 200) {
								List<Friend> tempList = JSONBuilder.getBuilder()
										.jsonToObjectsUnUsedGson(
												object.getString("body"),
												Friend.class);
								// The adapter receives the list already grouped in letter-array
								// order.
								friendList = sortFriends(tempList);
								mAdapter = new ContactsMultiChoiceAdapter(
										getActivity(), friendList);
								mListView.setAdapter(mAdapter);
								// Passes the same list to the adapter again and notifies it,
								// refreshing the rows.
								fillData();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(getActivity(), "出现未知错误");
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (isRefresh) {
							isRefresh = false;
						} else {
							dialog.dismiss();
						}
						ToastUtil.showL(getActivity(), "拉取失败，请重试");

					}
				});

	}

	@Override
	public void onClick(View v) {
		// A letter tap finds the matching section and scrolls to its first row; it does nothing
		// before friends load.
		if (v instanceof SwitchItemView) {
			SwitchItemView itemView = (SwitchItemView) v;
			CharSequence letter = itemView.getText();
			if (mAdapter == null || mAdapter.getSectionIndexer() == null) {
				return;
			}
			Object[] sections = mAdapter.getSectionIndexer().getSections();
			for (int i = 0, count = sections.length; i < count; i++) {
				if (letter.equals(sections[i])) {
					int position = mAdapter.getPositionForSection(i);
					// Header views come before adapter rows, so their count is added; e.g. a
					// section starting at adapter position 5 with one header selects list position
					// 6.
					mListView.setSelection(position
							+ mListView.getHeaderViewsCount());
					break;
				}
			}
		} else {
			if (v.getId() == R.id.new_friends_layout
					||v.getId() == R.id.new_friend_icon) {
				// The unread tip is hidden once the user opens the new-friend screen.
				newFriendTipText.setVisibility(View.GONE);
				if (contactNotificationMessage == null) {
					startActivity(new Intent(getActivity(),
							NewFriendActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							NewFriendActivity.class));
				}
			} else if (v.getId() == R.id.all_quanzi_layout) {
				Intent i = new Intent(getActivity(), TeachGroupActivity.class);
				i.putExtra("type", 0);
				startActivity(i);
			} else if (v.getId() == R.id.to_create) {
				Intent i = new Intent(getActivity(), TeachGroupActivity.class);
				i.putExtra("type", 0);
				startActivity(i);
			} else if (v.getId() == R.id.to_join) {
				Intent i = new Intent(getActivity(), CreateGroupActivity.class);
				i.putExtra("type", 0);
				startActivity(i);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only friend rows carry a ContactsAdapter.ViewHolder tag, so taps on the header do
		// nothing here.
		Object tag = view.getTag();
		if (tag != null && tag instanceof ContactsAdapter.ViewHolder) {
			ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) tag;
			// A user not logged in is sent to LoginActivity instead of the profile.
			if (!checkUserState()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			Intent intent = new Intent(getActivity(), UserInfoActivity.class);
			intent.putExtra("friend", holder.friend);
			intent.putExtra("fromSearch", true);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		// The adapter is released before the receiver is unregistered.
		if (mAdapter != null) {
			mAdapter.destroy();
			mAdapter = null;
		}
		// 销毁广播
		if (mBroadcastReciver != null) {
			getActivity().unregisterReceiver(mBroadcastReciver);
		}
		super.onDestroy();
	}

	/**
	 * Needs a non-null mAdapter; it is only called right after the adapter is created.
	 */
	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/*
	 * 对名字首字母排序（按a,b,c,d...）
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		// Buckets friends by their one-character search key, then joins the buckets in the order
		// of the letters array. E.g. keys B, A, B with letters A, B give A, B, B, keeping the
		// input order within each bucket. A friend whose key is not in the array is left out.
		String[] letters = this.getResources().getStringArray(
				R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> sortMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> sortList = new ArrayList<Friend>();

		for (Friend friend : friends) {
			// Builds a one-character string so it can match the string entries of the letters
			// array.
			String key = new String(new char[] { friend.getSearchKey() });
			if (sortMap.containsKey(key)) {
				ArrayList<Friend> list = sortMap.get(key);
				list.add(friend);
			} else {
				ArrayList<Friend> list = new ArrayList<Friend>();
				list.add(friend);
				sortMap.put(key, list);
			}
		}

		for (int i = 0; i < letters.length; i++) {
			ArrayList<Friend> list = sortMap.get(letters[i]);
			if (list != null) {
				sortList.addAll(list);
			}
		}

		return sortList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "--bob--------onActivityResult-resultCode---");
		// Only logs the codes; the result has no other effect here.
		if (resultCode == 1007) {
			Log.e(TAG, "--bob--------onActivityResult-resultCode---"
					+ resultCode);
		}
		if (requestCode == 20) {
			Log.e(TAG, "--bob--------onActivityResult-requestCode---"
					+ requestCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFilterFinished() {
		// Returns early when the friend list is empty.
		if (friendList != null && friendList.size() == 0) {
			return;
		}

		if (mAdapter != null) {
			mAdapter.isEmpty();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Every keystroke filters on the whole current text; before friends load mAdapter is null
		// and typing has no effect.
		if (mAdapter != null) {
			Filter filter = mAdapter.getFilter();
			filter.filter(s);
		}
	}

	/**
	 * A null or empty type leaves the type parameter out of the request.
	 */
	private void getHotGroups(String type) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		if (type != null && !"".equals(type)) {
			params.addQueryStringParameter("type", type);
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Zero expiry means cached GET responses expire at once, so each call reaches the server.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_HOT_GROUPS_BY_USER_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// stopProcess cancels progressDialog only if showProcess has created one.
						stopProcess();
						ToastUtil.showS(getActivity(), "同步圈子失败：" + s);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						JSONObject object;
						try {
							object = new JSONObject(result);
							int code = object.getInt("code");
							if (code == 200) {
								if (object.has("body")) {
									// On a non-empty list the grid is shown and the adapter
									// switched to it; on an empty list the empty layout with
									// create/join links is shown instead.
									myJoinList = JSONBuilder.getBuilder()
											.jsonToObjects(
													object.getString("body"),
													Group.class);
									if (myJoinList.size() > 0) {
										groupLayout.setVisibility(View.VISIBLE);
										emptyLayout
												.setVisibility(View.GONE);
										myJoinAdapter
												.setDatasAndUpdate(myJoinList);
									} else {
										groupLayout.setVisibility(View.GONE);
										emptyLayout
												.setVisibility(View.VISIBLE);

									}
								} else {
									ToastUtil.showS(getActivity(), "数据格式错误");
								}
							} else {
								// optInt and optString read the fields without throwing, so the
								// toast still shows if they are missing.
								ToastUtil.showS(getActivity(),
										"同步圈子失败："
												+ object.optInt("code") + " "
												+ object.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(getActivity(), "同步圈子失败："
									+ e.getMessage());
						}
					}
				});

	}

	/**
	 * Shows at most three of the joined groups; e.g. five groups give getCount 3, while getItem
	 * still indexes the full list.
	 */
	class TeachGroupAdapter extends BaseAdapter {
		private List<Group> Datas;

		public TeachGroupAdapter(List<Group> Datas) {
			this.Datas = Datas;
		}

		private void setDatasAndUpdate(List<Group> Datas) {
			this.Datas = Datas;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (Datas.size() > 3) {
				return 3;
			} else {
				return Datas.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return Datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses convertView when given but looks up the child views on each call.
			View pView = convertView;
			if (pView == null) {
				pView = LayoutInflater.from(getActivity()).inflate(
						R.layout.teach_group_list_item, null);
			}
			CircleImageView imageView = (CircleImageView) pView
					.findViewById(R.id.mpg_pic);
			TextView name = (TextView) pView.findViewById(R.id.mpg_name);
			TextView count = (TextView) pView.findViewById(R.id.mpg_count);
			// An image loads only when the first image has a small variant; otherwise the image
			// view is left unchanged.
			if (Datas.get(position).getImage() != null
					&& Datas.get(position).getImage().length > 0
					&& Datas.get(position).getImage()[0].getSmall() != null) {
			
				ImageLoader.getInstance().displayImage(
						Datas.get(position).getImage()[0].getSmall()
								.getUrl(),
						imageView,App.getPortraitImageLoaderDisplayOpition());
			}
			name.setText(Datas.get(position).getName());
			count.setText("(" + Datas.get(position).getMemberCount() + ")");
			pView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			return pView;
		}

	}

	/**
	 * Each call creates a new dialog and replaces the reference stopProcess cancels.
	 */
	public void showProcess() {
		progressDialog = new ProcessDialog(getActivity());
		progressDialog.setCancelable(true);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.show();
	}

	public void stopProcess() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	 // 判断登陆状态
    public boolean checkUserState() {
        // Reads the hasLogin flag from the userinfo preferences, opened with mode 0
        // (MODE_PRIVATE); it is false when the flag is absent.
        SharedPreferences sp = getActivity().getSharedPreferences(
                "userinfo", 0);
        return sp.getBoolean("hasLogin", false);
    }
    
	/**
	 * 广播接受者
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		/**
		 * A contact notification sets the tip by its operation: GroupRequest hides it,
		 * FriendRequest or Request shows it. Each of the other four actions fetches the friend
		 * list again.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_demo_receive_message")) {
				// Kept in a field so onClick can check it when the user opens the new-friend
				// screen.
				contactNotificationMessage = intent.getParcelableExtra("rongCloud");
				String sourceId = contactNotificationMessage.getOperation();
				if (sourceId.equals("GroupRequest")) {// 群组
					newFriendTipText.setVisibility(View.GONE);
				} else if (sourceId.equals("FriendRequest")||sourceId.equals("Request")) {// 好友
					newFriendTipText.setVisibility(View.VISIBLE);
				}
			}else if(action.equals(DELETE_FRIEND_ACTION)){
				getMyFriends();
			} else if (action.equals("action_demo_agree_request")) {
				getMyFriends();
			} else if (intent.getAction().equals("login_in_success_action")) {
			    getMyFriends();
            } else if (intent.getAction().equals("login_out_success_action")) {
                getMyFriends();
            }
		}
	}
	
	/**
	 * Assigned in onCreateView from the header; the receiver and onClick change its visibility.
	 */
	private TextView newFriendTipText;// 好友未读个数
	/**
	 * When true, getMyFriends skips the dialog; either callback sets it back to false.
	 */
	private boolean isRefresh = false;
}
