/*
 * Shows the signed-in user's groups as a pull-to-refresh list and opens a group chat when a row is
 * tapped. One GET request fills the shared teams list, and TeamAdapter reads that list. The
 * request runs on create, on pull-to-refresh, and when an UPDATE_TEAM broadcast arrives, so the
 * list stays current after CreateTeamActivity finishes. The title bar's right button first asks
 * the server for the user's organisation membership. It opens CreateTeamActivity only for a
 * student or employee record that has an organisation, and shows a toast in every other case.
 */
package com.brabeno.app.activity.OfficeAndTeach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeachGroups;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的团队页
 */
public class MyTeamActivity extends NormalActivity
		implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Read from the launching intent; when absent, the college label in the title bar stays
	 * hidden.
	 */
	private String collegeName;
	private XSwipeMenuListView listView;
	/**
	 * Shared by the fetch callback, the adapter and onItemClick; after a successful fetch it holds
	 * owned groups, then adminned groups, then participated groups, in that order.
	 */
	private List<Group> teams = new ArrayList<Group>();
	private TeamAdapter adapter;
	private Context mContext;
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy, so it only
	 * listens while this screen exists.
	 */
	private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_team_layout);
		mContext = this;
		collegeName = getIntent().getStringExtra("collegeName");
		initTitle();
		initViews();
		registerReceiver();
		// Runs after initViews because the response callback calls listView.stopRefresh and
		// adapter.notifyDataSetChanged, which would fail on null fields.
		getGroupsByTypeAndUserId();
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CreateTeamActivity.UPDATE_TEAM);
		registerReceiver(receiver, intentFilter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initTitle() {
		ImageButton leftImageButton = (ImageButton) this.findViewById(R.id.left_button);
		TextView titleTxt = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		leftImageButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我的团队");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		// Both title buttons share this activity's onClick, which tells them apart by view id.
		leftImageButton.setOnClickListener(this);

		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_friend_button));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		if (collegeName != null) {
			TextView collegeTxt = (TextView) findViewById(R.id.college_txt);
			collegeTxt.setVisibility(View.VISIBLE);
			collegeTxt.setText(collegeName);
			collegeTxt.setTextColor(getResources().getColor(R.color.white));
			collegeTxt.setTextSize(12);
		}
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.team_list);
		// Only pull-to-refresh is enabled; load-more is off, which is why onLoadMore does nothing.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new TeamAdapter();
		listView.setAdapter(adapter);
	}

	private void getGroupsByTypeAndUserId() {

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("classification", "1");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// An expiry of zero keeps xUtils from answering this GET from its cache, so each refresh
		// reaches the server.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_GROUPS_BY_USER_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The refresh header and the progress indicator are stopped on both success and
				// failure, so neither keeps spinning when the request ends either way.
				listView.stopRefresh();
				stopProcess();
				String retStr = responseInfo.result;
				try {
					JSONObject retObj = new JSONObject(retStr);
					int retCode = retObj.getInt("code");
					if (retCode == 200) {
						if (retObj.has("body")) {
							// The old list is cleared only once a body is present; on a non-200
							// code or a missing body the previous teams stay on screen.
							teams.clear();
							JSONBuilder json = JSONBuilder.getBuilder();

							TeachGroups teachGroups = json.jsonToObject(retObj.getString("body"), TeachGroups.class);
							// Any exception thrown while parsing the body lands in the catch
							// below, which shows the message in a toast.
							List<Group> ownedGroups = teachGroups.getOwned();
							List<Group> adminGroups = teachGroups.getAdminned();
							List<Group> participatedGroups = teachGroups.getParticipated();
							if (ownedGroups.size() > 0) {
								teams.addAll(ownedGroups);
							}

							if (adminGroups.size() > 0) {
								teams.addAll(adminGroups);
							}

							if (participatedGroups.size() > 0) {
								teams.addAll(participatedGroups);
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showS(mContext, "数据格式错误");
						}

					} else {
						ToastUtil.showS(mContext, "获取团队失败：" + retObj.getInt("code"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取团队失败：" + e.getMessage());
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				listView.stopRefresh();
				stopProcess();
				ToastUtil.showS(mContext, "获取团队失败：" + s);
			}
		});
	}

	@Override
	public void onRefresh() {
		getGroupsByTypeAndUserId();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			getOrgMemberByUserId();
			break;
		}
	}

	/**
	 * Decides whether the user may create a team: type 0 is checked through the student record and
	 * type 1 through the employee record. Either record must carry an organisation before
	 * CreateTeamActivity opens; every other outcome, including network or parse errors, only shows
	 * a toast.
	 */
	private void getOrgMemberByUserId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The user id comes from USERINFO here, while the group fetch takes it from TOKENINFO.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String retStr = responseInfo.result;
						try {
							JSONObject retObj = new JSONObject(retStr);
							int retCode = retObj.getInt("code");
							if (retCode == 200) {
								if (retObj.has("body")) {
									JSONBuilder json = JSONBuilder.getBuilder();
									UserMember member = json.jsonToObject(retObj.getString("body"), UserMember.class);
									if (member != null) {
										int type = member.getType();
										switch (type) {
										case 0:// 学生
											OrganStudentBean studentBean = member.getStudentBean();
											if (studentBean != null) {
												if (studentBean.getOrganization() != null) {
													Intent intent = new Intent(mContext, CreateTeamActivity.class);
													// CreateTeamActivity is launched with the fixed type
													// extra 4 for both students and employees.
													intent.putExtra("type", 4);
													startActivity(intent);
												} else {
													ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
												}
											} else {
												ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
											}
											break;
										case 1:// 教职工
											OrganEmployeeBean employeeBean = member.getEmployeeBean();
											if (employeeBean != null) {
												if (employeeBean.getOrganization() != null) {
													Intent intent = new Intent(mContext, CreateTeamActivity.class);
													intent.putExtra("type", 4);
													startActivity(intent);
												} else {
													ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
												}
											} else {
												ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
											}
											break;
										default:
											ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
											break;
										}
									} else {
										ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
									}
								} else {
									ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
								}
							} else {
								ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
							}

						} catch (Exception e) {
							ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted by one because the list's pull-refresh header occupies position 0,
		// so row 1 maps to teams index 0.
		Group group = teams.get(position - 1);
		RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
		// Marks the group's messages as read once its chat opens; both result callbacks ignore the
		// outcome.
		RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, group.getId(),
				new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {

					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
	}

	/**
	 * Reads teams directly, so every change to that list must be followed by notifyDataSetChanged;
	 * item ids are just positions.
	 */
	class TeamAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return teams.size();
		}

		@Override
		public Object getItem(int position) {
			return teams.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused. Every child view is looked up again and reset on each
			// bind, so no state from the previous group carries over.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.team_list_item_layout, null);
			}
			CircleImageView teamIcon = (CircleImageView) convertView.findViewById(R.id.team_icon);
			ImageView autoIcon = (ImageView) convertView.findViewById(R.id.is_auto);
			ImageView noticeIcon = (ImageView) convertView.findViewById(R.id.block_message_icon);
			TextView countTxt = (TextView) convertView.findViewById(R.id.message_count);
			TextView nameTxt = (TextView) convertView.findViewById(R.id.team_name_text);
			TextView createInfoTxt = (TextView) convertView.findViewById(R.id.team_create_info_text);
			Group group = teams.get(position);
			// Groups of type 3 show the is_auto marker; the marker is hidden for all other types
			// so recycled rows do not keep it.
			if (group.getType() == 3) {
				autoIcon.setVisibility(View.VISIBLE);
			} else {
				autoIcon.setVisibility(View.GONE);
			}
			ImageContainer[] imgs = group.getImage();
			String url = null;
			// Only the small version of the first image is shown; a group with no images gets no
			// load request.
			if (imgs != null && imgs.length > 0) {
				url = imgs[0].getSmall().getUrl();
			}

			if (url != null) {
				ImageLoader.getInstance().displayImage(url, teamIcon, App.getImageLoaderDisplayOpition());
			}

			// The unread count is fetched from RongIMClient every time a row is bound, so it is
			// fresh whenever the list redraws.
			int teamUnreadCount = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, group.getId());

			countTxt.setText(teamUnreadCount + "");
			// A count of 0 hides the badge; for example, 3 unread messages show "3".
			if (teamUnreadCount > 0) {
				countTxt.setVisibility(View.VISIBLE);
			}else {
				countTxt.setVisibility(View.GONE);
			}
			
			
			// A null group name becomes empty text; for example, a group named Chess with 12
			// members reads "Chess(12)人".
			String name = "";
			if (group.getName() != null) {
				name = group.getName();
			}
			nameTxt.setText(name + "(" + group.getMemberCount() + ")人");
			// Builds the founder's nickname, then the label, then the raw create time, which
			// requires getFounder() to return non-null for every group.
			String info = group.getFounder().getNickName() + " 创建于" + group.getCreateTime();
			createInfoTxt.setText(info);

			return convertView;
		}
	}

	class UpdateGroupBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the whole list when a team update is broadcast, replacing teams with the
			// server's current data.
			if (intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
				getGroupsByTypeAndUserId();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in onCreate, so the receiver cannot fire
		// into a destroyed activity.
		unRegisterReceiver();
	}
}
