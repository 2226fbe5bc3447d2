/*
 * Lets the user pick users from a paged server list of strangers, optionally filtered by a search
 * term, and returns the picks to the caller. onCreate reads the intent extras, wires the search
 * key and the pull-to-refresh and load-more callbacks, then requests the first page. getStrangers
 * turns each response page into Friend objects and either replaces or appends to friendList,
 * depending on the isRefresh and isLoadMore flags. friendList and cbStatus are parallel lists
 * shared by the activity and FriendSelectAdapter: entry i of cbStatus is the checked state of
 * friendList entry i, so each list change is followed by notifyDateChanged. Users whose ids come
 * in the "ids" extra are kept checked and their rows ignore taps.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择陌生人
 *
 */
public class SelectStrangersActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

	/**
	 * List with pull-to-refresh and load-more enabled in onCreate; this activity is its
	 * IXListViewListener, so onRefresh and onLoadMore drive paging.
	 */
	private XSwipeMenuListView mListView;

	private TextView btn_selectAll;
	/**
	 * Mirrors the select-all button label and is flipped only in onClick, so a refresh does not
	 * reset it.
	 */
	private boolean selectedAll = false;

	private FriendSelectAdapter mAdapter;
	private List<Friend> friendList = new ArrayList<Friend>();

	/**
	 * Set from the "ids" extra and null when the extra is absent; it reaches the adapter only
	 * after a non-empty page arrives.
	 */
	private String[] stableUsers = null; // 不可选择的用户和群成员

	/**
	 * Starts at 1. onLoadMore advances it before the request, the failure paths roll it back, and
	 * a successful response overwrites it with the server's curPage.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so load-more before then stops at once because
	 * 1 >= 0.
	 */
	private int totalPage = 0;
	/**
	 * Tell the response handler whether to replace or append rows and which list spinner to stop;
	 * each handler path clears the flag it acted on.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private EditText searchEdit;

	private String groupId;
	private int groupType;

	/**
	 * The settings dialog is offered only when both fromGroup and isAdminOrOwner are true.
	 */
	private boolean fromGroup = false;
	private boolean isAdminOrOwner = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_strangers);
		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		searchEdit = (EditText) findViewById(R.id.search_et);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// The search key resets to page 1 in refresh mode so the results replace the list;
				// returning true consumes the action, and other actions return false so default
				// handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是“搜索”键
					//关闭软键盘
					InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
					}
					isRefresh = true;
					currentPage = 1;
					String searchText = searchEdit.getText().toString();
					getStrangers(currentPage, searchText);
					return true;
				}
				return false;
			}
		});

		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		// The field is overwritten only when the extra is present, so it stays null otherwise.
		if (getIntent().getStringArrayExtra("ids") != null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		fromGroup = getIntent().getBooleanExtra("fromGroup", false);
		isAdminOrOwner = getIntent().getBooleanExtra("isOwnerAdmin", false);

		mAdapter = new FriendSelectAdapter();
		mListView.setAdapter(mAdapter);
		// The first load runs as a refresh so its page replaces the empty list and stopRefresh is
		// called.
		isRefresh = true;
		getStrangers(currentPage, "");
	}

	/**
	 * Sends a GET to Config.GET_STRANGER_LIST with the token, the user id and the page, adding
	 * "search" only for a non-empty term. The progress indicator shown here is stopped in both
	 * onSuccess and onFailure.
	 */
	private void getStrangers(int page, String searchText) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("curPage", page + "");
		if (!TextUtils.isEmpty(searchText)) {
			params.addQueryStringParameter("search", searchText);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_STRANGER_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject all = new JSONObject(responseInfo.result);
							// 获取陌生人列表信息
							if (all.getInt("code") == 200) {
								JSONObject app = all.getJSONObject("body");
								pageSize = app.getInt("pageSize");
								totalPage = app.getInt("totalPage");
								// The server's curPage replaces the requested page number, so
								// later onLoadMore calls count from what the server reports.
								currentPage = app.getInt("curPage");
								String resultInfo = app.getString("list");
								List<StrangerUserVo> strangerUserVoList = JSONBuilder.getBuilder().jsonToObjects(resultInfo, StrangerUserVo.class);
								if (strangerUserVoList != null && strangerUserVoList.size() > 0) {
									List<Friend> tempFriends = new ArrayList<Friend>();
									for (StrangerUserVo strangerUserVo : strangerUserVoList) {
										Friend friend = new Friend();
										friend.setFriendId(strangerUserVo.getId());
										friend.setStrangerUserVo(strangerUserVo);
										User friendUser = new User();
										friendUser.setId(strangerUserVo.getId());
										friendUser.setCollegeId(strangerUserVo.getCollegeId());
										// Falls back to the real name only when the nickname is
										// null; an empty nickname is kept as is.
										friendUser.setNickName(strangerUserVo.getNickName() == null ? strangerUserVo.getRealName() : strangerUserVo.getNickName());
										friendUser.setUserType(strangerUserVo.getUserType());
										friendUser.setAuthStatus(strangerUserVo.getAuthStatus());
										friendUser.setSex(strangerUserVo.getSex());
										friendUser.setSmallPortrait(strangerUserVo.getSmallPortrait());
										friendUser.setLargePortrait(strangerUserVo.getLargePortrait());
										friendUser.setCollege(strangerUserVo.getCollege());
										friendUser.setBirthday(strangerUserVo.getBirthday());
										friend.setFriend(friendUser);
										tempFriends.add(friend);
									}
									// A refresh clears friendList and cbStatus together so their
									// indexes stay aligned; load-more only appends, and
									// notifyDateChanged then grows cbStatus.
									if (isRefresh) {
										friendList.clear();
										cbStatus.clear();
										friendList.addAll(tempFriends);
										mListView.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										friendList.addAll(tempFriends);
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									// The adapter gets its own copy of the reference only here,
									// after a non-empty page.
									if (stableUsers != null && stableUsers.length > 0) {
										mAdapter.setStableUsers(stableUsers);
									}
									mAdapter.notifyDateChanged();

								} else {
									// An empty page on refresh empties the list and its checked
									// states. On load-more it keeps the current rows and shows a
									// no-more-data toast.
									if (isRefresh) {
										mListView.stopRefresh();
										isRefresh = false;
										friendList.clear();
										cbStatus.clear();
										mAdapter.notifyDateChanged();
									}
									if (isLoadMore) {
										mListView.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								// A non-200 code skips the curPage update above; load-more
								// decrements currentPage so the next attempt asks for the same
								// page again.
								if (isRefresh) {
									mListView.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									mListView.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// Parse errors stop the spinners the same way, roll back a load-more
							// page, then show a generic error toast.
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								mListView.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});

	}

	@Override
	public void back(View view) {
		this.finish();
	}

	/**
	 * Checked state per friendList index; cleared only together with friendList on refresh.
	 */
	private List<Boolean> cbStatus = new ArrayList<Boolean>();

	@Override
	public void onClick(View v) {
		// The confirm button rejects an empty list, then rejects an empty selection as counted by
		// getSelectFriends, which excludes stableUsers.
		if (v.getId() == R.id.select_friends_top_btn) {
			if (friendList == null || friendList.size() == 0) {
				showCustomToast("您还没有好友噢");
				return;
			}
			if (getSelectFriends().size() == 0) {
				showCustomToast("您还没有选择哦");
				return;
			}

			// Position 0 ("现在设置") opens SetDiaryReporterActivity with the selected Friend objects,
			// stableUsers removed, under request code 300. Position -1 returns ids the same way as
			// the non-dialog branch.
			if (fromGroup && isAdminOrOwner) {
				AlertView mAlertViewExt = new AlertView("是否进入设置导航", "是否对选择的用户进行管理员、日志设置、签到设置。", "以后设置", new String[]{"现在设置"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position != -1) {

							if (position == 0) {
								Intent intent = new Intent(SelectStrangersActivity.this, SetDiaryReporterActivity.class);
								intent.putExtra("friends", (Serializable) getSelectFriends());
								intent.putExtra("groupType", groupType);
								intent.putExtra("groupId", groupId);
								startActivityForResult(intent, 300);

							}

						} else {
							Intent intent = new Intent();
							// getSelectedResult reads cbStatus directly, so the returned
							// "friendIds" also includes any checked stableUsers ids, unlike
							// getSelectFriends.
							intent.putExtra("friendIds", mAdapter.getSelectedResult());
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				});
				mAlertViewExt.show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else if (v.getId() == R.id.select_all_btn) {
			// Toggles both the button label and every row's checked state through the adapter.
			if (!selectedAll) {
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if (mAdapter != null) {
					mAdapter.selectAll();
				}
			} else {
				selectedAll = false;
				btn_selectAll.setText("全选");
				if (mAdapter != null) {
					mAdapter.unSelectAll();
				}
			}

		}


	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts at page 1 and keeps the current search text as the filter.
		isRefresh = true;
		currentPage = 1;
		String searchText = searchEdit.getText().toString();
		getStrangers(currentPage, searchText);
	}

	@Override
	public void onLoadMore() {
		// For example, with totalPage 3 and currentPage 3 it shows a last-page toast and stops the
		// spinner without a request.
		if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			mListView.stopLoadMore();
			isLoadMore = false;
			return;
		}
		isLoadMore = true;
		// The page is advanced before the request; each failure path in getStrangers decrements it
		// again.
		currentPage++;
		String searchText = searchEdit.getText().toString();
		getStrangers(currentPage, searchText);
	}

	/**
	 * Takes the adapter's checked Friend list and drops entries whose id is in stableUsers. It
	 * returns a new empty list when nothing is checked.
	 */
	private List<Friend> getSelectFriends() {
		List<Friend> selectFriends = mAdapter.getSelectedFriend();
		if (selectFriends != null && selectFriends.size() > 0) {
			if (stableUsers != null && stableUsers.length > 0) {
				for (int i = 0; i < stableUsers.length; i++) {
					for (int j = 0; j < selectFriends.size(); j++) {
						Friend friend = selectFriends.get(j);
						if (stableUsers[i].equals(friend.getFriendId())) {
							selectFriends.remove(j);
						}
					}
				}
			}
			return selectFriends;
		}
		return new ArrayList<Friend>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When SetDiaryReporterActivity finishes with 301, that result passes on to this
		// activity's caller with an empty intent and this activity closes; other results leave it
		// open.
		if (requestCode == 300 && resultCode == 301) {
			setResult(301, new Intent());
			finish();
		}
	}

	/**
	 * 好友列表项Adapter
	 */
	public class FriendSelectAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		/**
		 * Separate from the activity's field and null until setStableUsers runs, so before the
		 * first non-empty page no row is forced checked or locked.
		 */
		private String[] stableUsers = null;

		public FriendSelectAdapter() {
			inflater = LayoutInflater.from(context);
		}

		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
		}

		/**
		 * initData must run before notifyDataSetChanged so getView finds a cbStatus entry for
		 * every position it binds.
		 */
		public void notifyDateChanged() {
			initData();
			notifyDataSetChanged();
		}

		/**
		 * Grows cbStatus so every position read by getView, getSelectedResult and
		 * getSelectedFriend has an entry. cbStatus is cleared when a refresh replaces the list,
		 * so checked state is not carried over to other users. Users in stableUsers are then
		 * forced to checked.
		 */
		public void initData() {
			int n = 0;
			if (cbStatus.size() > 0) {
				n = cbStatus.size() - 1;
			}

			for (int i = n; i < friendList.size(); i++) {
				cbStatus.add(false);
			}

			if (stableUsers != null && stableUsers.length > 0) {
				for (int i = 0; i < friendList.size(); i++) {
					boolean isSelected = false;
					for (String userId : stableUsers) {
						if (userId.equals(friendList.get(i).getFriendId())) {
							isSelected = true;
						}
					}
					if (isSelected)
						cbStatus.set(i, true);
				}
			}
		}

		/**
		 * Checks every row, including rows for stableUsers.
		 */
		public void selectAll() {
			for (int i = 0; i < friendList.size(); i++) {
				cbStatus.set(i, true);
			}
			notifyDataSetChanged();
		}

		/**
		 * Unchecks every row except those for stableUsers, which stay checked so they are never
		 * deselected by this button.
		 */
		public void unSelectAll() {
			if (stableUsers != null && stableUsers.length > 0) {
				for (int i = 0; i < friendList.size(); i++) {
					boolean isSelected = false;
					for (String userId : stableUsers) {
						if (userId.equals(friendList.get(i).getFriendId())) {
							isSelected = true;
						}
					}
					if (isSelected) {
						cbStatus.set(i, true);
					} else {
						cbStatus.set(i, false);
					}
				}
			} else {
				for (int i = 0; i < friendList.size(); i++) {
					cbStatus.set(i, false);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; rows are matched by friend id elsewhere.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built only for a newly inflated row. A recycled row reuses its
			// stored holder, and setTag keeps it attached for the click handler.
			ViewHolder tag = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_select_list_item, null);

				tag.friendIcon = (CircleImageView) convertView.findViewById(R.id.friend_item_portrait);
				tag.friendName = (TextView) convertView.findViewById(R.id.friend_name);
				tag.cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
				tag.schoolName = (TextView) convertView.findViewById(R.id.friend_school_name);
				tag.sex_image = (ImageView) convertView.findViewById(R.id.sex_image);
				tag.zhiyeText = (TextView) convertView.findViewById(R.id.zhiye_text);
				tag.dividerText = (TextView) convertView.findViewById(R.id.devider_text);
				tag.ageText = (TextView) convertView.findViewById(R.id.age_text);
				tag.renzhengImg = (ImageView) convertView.findViewById(R.id.renzheng_image);
				tag.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
				tag.remark_tv = (TextView) convertView.findViewById(R.id.remark_tv);
				tag.userId = "";

			} else {
				tag = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(tag);
			Friend f = friendList.get(position);
			if (f != null) {
				if (f.getStrangerUserVo() != null) {
					StrangerUserVo friendUser = f.getStrangerUserVo();

					String s = friendUser.getSmallPortrait();
					if (s != null) {
						ImageLoader.getInstance().displayImage(s, tag.friendIcon, App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, tag.friendIcon);
					}

					String nickName = friendUser.getNickName();
					if (nickName == null) {
						nickName = "";
					}
					tag.friendName.setText(nickName);
					String collegeId = friendUser.getCollegeId() == null ? "" : friendUser.getCollegeId();
					String collegeName = "未知学校";
					// The college name is looked up only for a non-empty id; otherwise the
					// unknown-school label stays.
					if (collegeId.length() != 0) {
						collegeName = SelectCollegeActivity.getCollegeNameById(context, collegeId);
					}
					tag.schoolName.setText(collegeName);
					String birthDay = friendUser.getBirthday();
					// With no birthday, the age text is blanked and its divider hidden; otherwise
					// the divider is shown again because the row may be recycled.
					if (birthDay == null || "".equals(birthDay)) {
						tag.ageText.setText(" ");
						tag.dividerText.setVisibility(View.GONE);
					} else {
						tag.dividerText.setVisibility(View.VISIBLE);
						tag.ageText.setText("" + NormalActivity.getAgeByBirthday(birthDay));
					}
					// A null user type is treated as 0. Only 1, 2 and 3 set a label. Any other
					// value clears the text.
					int personType = friendUser.getUserType() == null ? 0 : friendUser.getUserType();

					switch (personType) {
						case 1:
							tag.zhiyeText.setText("学生");
							tag.zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
							break;
						case 2:
							tag.zhiyeText.setText("教工");
							tag.zhiyeText.setTextColor(Color.parseColor("#e56e61"));
							break;
						case 3:
							tag.zhiyeText.setText("校友");
							tag.zhiyeText.setTextColor(Color.parseColor("#54d5da"));
							break;
						default:
							tag.zhiyeText.setText("");
							break;
					}
					// The default 2 matches no case, so a null sex clears the image.
					int sex = 2;
					if (friendUser.getSex() != null)
						sex = friendUser.getSex();

					switch (sex) {
						case 0:
							tag.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexmale));
							break;
						case 1:
							tag.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexfemale));
							break;
						default:
							tag.sex_image.setImageDrawable(null);
							break;
					}

					// A null auth status counts as 0; only 3 shows the verified badge, and any
					// other value clears it for recycled rows.
					int authStatus = friendUser.getAuthStatus() == null ? 0 : friendUser.getAuthStatus();
					if (authStatus == 3) {
						tag.renzhengImg.setImageDrawable(context.getResources().getDrawable(R.drawable.yirenzheng));
					} else {
						tag.renzhengImg.setImageDrawable(null);
					}

					String realName = friendUser.getRealName();
					if (!TextUtils.isEmpty(realName)) {
						tag.real_name_tv.setText("真实姓名：" + realName);
						tag.real_name_tv.setVisibility(View.VISIBLE);
					} else {
						tag.real_name_tv.setText("");
						tag.real_name_tv.setVisibility(View.GONE);
					}

					String remark = friendUser.getRemark();
					if (!TextUtils.isEmpty(remark)) {
						tag.remark_tv.setText("备注：" + remark);
						tag.remark_tv.setVisibility(View.VISIBLE);
					} else {
						tag.remark_tv.setText("");
						tag.remark_tv.setVisibility(View.GONE);
					}

				}
			}
			// The holder remembers whose row this is. position is then reset to the last
			// friendList index with the same id, so duplicate ids all read the same cbStatus
			// entry.
			String userId = f.getFriendId();
			tag.userId = userId;
			// 用于记录用户选择的位置
			for (int i = 0; i < friendList.size(); i++) {
				if (friendList.get(i).getFriendId().equals(userId)) {
					position = i;
				}
			}
			tag.cb.setChecked(cbStatus.get(position));
			// The tap handler finds the row index by holder.userId, taking the last match and
			// defaulting to 0. It ignores taps on stableUsers and sets cbStatus to the opposite of
			// the checkbox before toggling it, so the two stay in sync.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tagO = v.getTag();
					if (tagO != null && tagO instanceof ViewHolder) {
						ViewHolder holder = (ViewHolder) v.getTag();
						int cbPosition = 0;

						for (int i = 0; i < friendList.size(); i++) {
							if (friendList.get(i).getFriendId().equals(holder.userId)) {
								cbPosition = i;
							}
						}
						if (stableUsers != null && stableUsers.length > 0) {
							for (String userId : stableUsers) {
								if (userId.equals(holder.userId))
									return;
							}
						}

						if (!holder.cb.isChecked()) {
							cbStatus.set(cbPosition, true);
						} else {
							cbStatus.set(cbPosition, false);
						}
						holder.cb.toggle();
					}
				}
			});
			return convertView;
		}

		/**
		 * Joins the checked ids in list order and trims the trailing comma; with "a" and "c"
		 * checked it returns "a,c", and with none checked it returns "".
		 */
		public String getSelectedResult() {
			String result = "";
			for (int i = 0; i < friendList.size(); i++) {
				if (cbStatus.get(i)) {
					result += friendList.get(i).getFriendId() + ",";
				}
			}
			if (!"".equals(result)) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		}

		/**
		 * Returns a new list of the checked Friend objects in list order; getSelectFriends later
		 * removes entries from it.
		 */
		public List<Friend> getSelectedFriend() {
			List<Friend> result = new ArrayList<Friend>();
			for (int i = 0; i < friendList.size(); i++) {
				if (cbStatus.get(i)) {
					result.add(friendList.get(i));
				}
			}
			return result;
		}
	}

	/**
	 * Views of one row plus the id of the user currently bound to it, which the tap handler uses
	 * to find that user's cbStatus index.
	 */
	public class ViewHolder {
		public CircleImageView friendIcon;
		public TextView friendName;
		public CheckBox cb;
		public TextView schoolName;
		public ImageView sex_image;
		public TextView zhiyeText;
		public TextView dividerText;
		public TextView ageText;
		public ImageView renzhengImg;
		public TextView real_name_tv;
		public TextView remark_tv;
		public String userId;
	}

}
