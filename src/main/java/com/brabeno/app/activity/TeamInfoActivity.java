/*
 * Shows a team's settings screen, taking the team id, name, member count, type and founder id from
 * the launching intent. It fetches the member list from the server and shows it in a grid whose
 * last cell is a synthetic "add" tile. The founder sees the settings rows and the dismiss button.
 * Fetching, adding, exiting and dismissing all send xUtils HttpUtils requests with cache expiry
 * zero and report results by toast. Adding, exiting and dismissing also broadcast the update-team
 * action, which the receiver registered in onCreate answers by fetching members again, until
 * onDestroy unregisters it.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 团队设置页面
 *
 */
public class TeamInfoActivity extends NormalActivity implements View.OnClickListener {
	private Context mContext;
	private MemberAdapter adapter;
	/**
	 * Members backing the grid. Each fetch replaces the whole list and then appends a member whose
	 * userId is "add", so code that wants only real members must skip the final entry.
	 */
	private List<GroupMember> list = new ArrayList<GroupMember>();
	private TextView memberCountTxt;
	private Button dismissGroup;
	private Button exitGroup;
	private WarpGridView gridView;
	private LayoutInflater inflate;
	private String groupId;
	/**
	 * Member count from the intent, shown only until a fetch overwrites the label with the real
	 * list size.
	 */
	private String count;
	/**
	 * Group type from the intent, defaulting to 0; it is passed on to the member picker as
	 * groupType.
	 */
	private int type ;
	/**
	 * Compared with the current user's id to decide which owner-only controls stay visible;
	 * initViews calls equals on it, so the intent must carry it whenever groupId is present.
	 */
	private String founderId;
	private String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_info_layout);
		mContext = this;
		// Registered before the groupId check, so the onDestroy that follows finish() still has a
		// registration to undo.
		registerReceiver();
		/* 初始化页面显示 */
		inflate = LayoutInflater.from(mContext);
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		count = getIntent().getStringExtra("count");
		type = getIntent().getIntExtra("type",0);
		founderId = getIntent().getStringExtra("founderId");
		initTitle();
		// A null or empty groupId closes the screen with a toast instead of building views or
		// requesting members.
		if (groupId != null && !"".equals(groupId)) {
			initViews();
			// 查询此群组下所有群成员信息
			getAllGroupMembersByGroupId();
		} else {
			ToastUtil.showS(mContext, "参数传递错误，请重新打开");
			finish();
		}
	}

	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(CreateTeamActivity.UPDATE_TEAM);
		// The receiver field is set by its initializer at construction, so it already exists when
		// onCreate reaches this call.
		registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver(){
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}
	private void initTitle() {
		ImageButton title_left = (ImageButton) findViewById(R.id.title_left);
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		TextView title_txt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		title_left.setVisibility(View.VISIBLE);
		title_lefttext.setVisibility(View.GONE);
		title_txt.setVisibility(View.VISIBLE);
		title_txt.setTextSize(18.0f);
		title_txt.setTextColor(Color.WHITE);
		title_txt.setText(groupName+"设置");
		title_left.setOnClickListener(this);
		// The left text is hidden, and a click on it would hit the default branch of onClick and
		// do nothing.
		title_lefttext.setOnClickListener(this);
	}

	private void initViews() {
		RelativeLayout kaoheren_set_layout = (RelativeLayout) findViewById(R.id.kaoheren_set_layout);
		RelativeLayout rijipingji_set_layout = (RelativeLayout) findViewById(R.id.rijipingji_set_layout);
		RelativeLayout kaoqingtime_set_layout = (RelativeLayout) findViewById(R.id.kaoqintime_set_layout);
		dismissGroup = (Button) findViewById(R.id.dismiss_group);
		// Users other than the founder lose the three settings rows and the dismiss button.
		if(!founderId.equals(AppConstants.USERINFO.getId())){
			kaoheren_set_layout.setVisibility(View.GONE);
			rijipingji_set_layout.setVisibility(View.GONE);
			kaoqingtime_set_layout.setVisibility(View.GONE);
			dismissGroup.setVisibility(View.GONE);
		}
		exitGroup = (Button) findViewById(R.id.exit_group);
		exitGroup.setVisibility(View.GONE);
		gridView = (WarpGridView) findViewById(R.id.grid);
		adapter = new MemberAdapter();
		gridView.setAdapter(adapter);
		memberCountTxt = (TextView) findViewById(R.id.zuzhichengyuan_count_text);
		// Uses the count passed in the intent as a placeholder until the member fetch completes.
		memberCountTxt.setText("团队成员(" + count + ")");
		dismissGroup.setOnClickListener(this);
		exitGroup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each settings case opens another screen with this groupId and group type 1; the exit and
		// dismiss cases first ask for confirmation.
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.kaoheren_set_layout:
			Intent intent = new Intent(this, WorkSetReceiverActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupType", 1);
			intent.putExtra("from","oa");
			startActivity(intent);
			break;
		case R.id.zuzhichengyuan_layout:
			Intent intent2 = new Intent(this, SelectMembersActivity.class);
			intent2.putExtra("groupId", groupId);
			intent2.putExtra("isShowCheck", false);
			intent2.putExtra("from", "oa");
			intent2.putExtra("title", "团队成员");
			startActivity(intent2);
			break;

		case R.id.rijipingji_set_layout:
			Intent intent3 = new Intent(this, WorkSetLevelActivity.class);
			intent3.putExtra("groupId", groupId);
			intent3.putExtra("groupType", 1);
			startActivity(intent3);
			break;
		case R.id.kaoqintime_set_layout:
			Intent intent4 = new Intent(this,WorkAttendanceSetActivity.class);
			intent4.putExtra("groupType",1);
			intent4.putExtra("groupId",groupId);
			intent4.putExtra("type",1);
			startActivity(intent4);
			break;
		case R.id.exit_group:
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setIcon(R.drawable.ic_launcher).setTitle("提示").setMessage("确定要退出该团队吗？！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitGroup();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.dismiss_group:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
			builder1.setIcon(R.drawable.ic_launcher).setTitle("确定要解散该团队吗？")
					.setMessage("团队一旦解散，将不能恢复！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dissmissGroup();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a DELETE for the current user's membership. On code 200 it broadcasts the update
	 * action and closes; any other code, or a body that is not JSON, only shows a toast.
	 */
	private void exitGroup() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置请求的缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.EXIT_GROUP, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				String resultStr = response.result;
				try {
					JSONObject object = new JSONObject(resultStr);
					if (object.getInt("code") == 200) {
						ToastUtil.showS(mContext, "成功退出该团队");
						Intent intent = new Intent();
						intent.setAction(CreateTeamActivity.UPDATE_TEAM);
						// Listeners for this action, including this activity's own receiver,
						// refresh their team data.
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtil.showS(mContext, "退出团队失败:" + object.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "退出团队失败:" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "退出团队失败:" + msg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 300 matches the picker launch from the add tile. The picked ids arrive as
		// one comma-separated string and are filtered against current members before being sent.
		if (requestCode == 300 && resultCode == RESULT_OK) {
			String ids = data.getStringExtra("friendIds");
			if (ids != null && !"".equals(ids)) {
				// Copied into an ArrayList because the Arrays.asList view is fixed-size and remove
				// on it would throw UnsupportedOperationException.
				List<String> temp = new ArrayList<String>();
				String[] tempIds = ids.split(",");
				List<String> tians = Arrays.asList(tempIds);
				for (int i = 0; i < tempIds.length; i++) {
					temp.add(tempIds[i]);
				}
				// 去掉已经是团队成员的用户（最后一项为“添加”按钮）
				for (int i = 0; i < tians.size(); i++) {
					String id = tians.get(i);
					// The bound list.size() - 1 excludes the trailing add tile. For example, picks
					// "a,b,c" against members [a, x, add] drop a and leave [b, c].
					for (int j = 0; list != null && j < list.size() - 1; j++) {
						if(id.equals(list.get(j).getUser().getId())){
							temp.remove(id);
							Log.i("remove",id);
							Log.i("ids",tians.toString());
						}
					}
				}
				if(temp.size()>0) {
					StringBuffer sbf = new StringBuffer();
					for (String string : temp) {
						// Leaves a trailing comma, as in "b,c,"; String.split drops trailing empty
						// strings, so addFriendsToGroup still sees just b and c.
						sbf.append(string + ",");
					}
					Log.i("ids", sbf.toString());
					addFriendsToGroup(sbf.toString());
				}
			}
		}else if(requestCode == 300 && resultCode == 301){
			Intent intent2 = new Intent();
            intent2.setAction(CreateTeamActivity.UPDATE_TEAM);
            sendBroadcast(intent2);
		}
	}

	/**
	 * POSTs the group and member ids as query parameters and the picked user ids as a JSON body
	 * built from IdListVo. An empty ids string sends the request with no body.
	 */
	private void addFriendsToGroup(String ids) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		// 提交用户关系数据
		try {
			if (!TextUtils.isEmpty(ids)) {
				IdListVo idListVo = new IdListVo();
				if (ids.contains(",")) {
					idListVo.setIdList(Arrays.asList(ids.split(",")));
				} else {
					idListVo.setIdList(Arrays.asList(ids));
				}
				JSONBuilder builder = JSONBuilder.getBuilder();
				String json = builder.toJson(idListVo);
				// The body is UTF-8 JSON. If the encoding is rejected, the exception is printed
				// and the request still goes out without a body.
				StringEntity entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_FRIENDS_TO_GROUP, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				String resultStr = response.result;
				try {
					JSONObject object = new JSONObject(resultStr);
					// Success broadcasts the update action so this grid refetches and shows the
					// new members; the screen stays open.
					if (object.getInt("code") == 200) {
						ToastUtil.showS(mContext, "加入团队成功");
                        Intent intent2 = new Intent();
                        intent2.setAction(CreateTeamActivity.UPDATE_TEAM);
                        sendBroadcast(intent2);

					}else if(object.getInt("code") == 10509){
						ToastUtil.showS(mContext, "用户已经是团队成员");
					}else {
						ToastUtil.showS(mContext, "加入团队子失败");
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "加入团队失败:" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "加入团队失败："+msg);
			}
		});
	}

	/**
	 * Reads the outer list field on every call, so reassigning list in the fetch is picked up by
	 * the next notifyDataSetChanged.
	 */
	class MemberAdapter extends BaseAdapter {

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflates a fresh item view on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.team_member_list_item, null);
			CircleImageView pic = (CircleImageView) view.findViewById(R.id.mpg_pic);
			TextView name = (TextView) view.findViewById(R.id.mpg_name);
			final GroupMember member = list.get(position);
			String picPath = null;
			String memberName = null;
			if (member.getUser() != null) {
				picPath = member.getUser().getSmallPortrait();
				memberName = member.getUser().getNickName();
			}
			// The display name starts as the nickname and is replaced by the employee name when
			// that exists and is non-empty. With neither, the label keeps its layout default.
			if (member.getUser() != null) {
				if (member.getUser().getUserMember() != null) {
					if (member.getUser().getUserMember().getEmployeeBean() != null) {
						if (!TextUtils.isEmpty(member.getUser().getUserMember().getEmployeeBean().getName())) {
							memberName = member.getUser().getUserMember().getEmployeeBean().getName();
						}
					}
				}
			}
			if (memberName != null && !"".equals(memberName)) {
				name.setText(memberName);
			}
			// The synthetic add entry shows a plus icon and the "添加" label instead of a portrait.
			if (member.getUserId() != null && member.getUserId().equals("add")) {
				pic.setImageResource(R.drawable.quanzi_jiahao_namorl);
				name.setText("添加");
			} else if (picPath != null && !"".equals(picPath)) {
				ImageLoader.getInstance().displayImage(picPath, pic, App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, pic);
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (member.getUserId() != null && member.getUserId().equals("add")) {
						// The add tile does nothing unless the fetch found the current user to be
						// owner or admin.
						if(adminOrOwner) {
							// Holds one slot per real member. Since the add tile is last, indices
							// 0 to size-2 are filled: list [m0, m1, add] gives ids of length 2.
							// Members without a user object contribute "".
							String[] ids = new String[list.size()-1];
							for (int i = 0; i < list.size(); i++) {
								GroupMember member = list.get(i);
								if (member.getUserId() == null || !member.getUserId().equals("add")) {
									if (member.getUser() != null) {
										ids[i] = member.getUser().getId();
									} else {
										ids[i] = "";
									}
								}
							}
							Intent intent = new Intent(TeamInfoActivity.this,PickTeamMemberActivity.class);
							intent.putExtra("fromGroup", true);
							intent.putExtra("isOwnerAdmin", adminOrOwner);
							intent.putExtra("ids", ids);
							intent.putExtra("groupType",type);
							intent.putExtra("groupId", groupId);
							// Request code 300 is handled in onActivityResult.
							startActivityForResult(intent, 300);
						}
					} else {
						// When checkUserState returns false, the login screen opens instead of the
						// member's profile.
						if (!checkUserState())
						{
							startActivity(new Intent(context,
									LoginActivity.class));
						} else {
							// Wraps the member's user in a Friend, the extra that UserInfoActivity
							// receives.
							Friend friend = new Friend();
							friend.setUser(member.getUser());
							Intent intent = new Intent(
									TeamInfoActivity.this,
									UserInfoActivity.class);
							intent.putExtra("isnear", true);
							intent.putExtra("friend", friend);
							startActivity(intent);
						}
					}
				}
			});
			return view;
		}
	}

	/**
	 * Set to true by a member fetch when the current user's entry is owner or admin. Only true is
	 * ever assigned after the initial false.
	 */
	boolean adminOrOwner = false;

	// 获取群成员
	public void getAllGroupMembersByGroupId() {
		// GETs the members of groupId. On code 200 it rebuilds list, recomputes adminOrOwner and
		// the count label, and appends the add tile. Failures or exceptions only show a toast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置请求的缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_GROUP_MEMBERS_BY_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				String resultStr = response.result;
				try {
					JSONObject object = new JSONObject(resultStr);
					if (object.getInt("code") == 200) {
						if (object.has("body")) {
							// Replaces the list object; the adapter sees the new one because it
							// reads the field itself.
							list = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), GroupMember.class);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showS(mContext, "无团队成员");
						}
						// Guards against jsonToObjects returning null, so the add tile can still
						// be appended.
						if(list==null)list = new ArrayList<GroupMember>();
						for (GroupMember member : list) {
							if (member.getUserId().equals(AppConstants.USERINFO.getId())) {
								if (member.isOwner() || member.isAdmin()) {
									adminOrOwner = true;
								}
							}
						}
						// The count is set before the add tile is appended, so the tile is not
						// counted: three members show as 团队成员(3) while list holds four entries.
						memberCountTxt.setText("团队成员(" + list.size() + ")");
						GroupMember member = new GroupMember();
						member.setUserId("add");
						list.add(member);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showS(mContext, "同步团队成员失败：" + object.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "同步团队成员失败：" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "同步团队成员失败：" + msg);
			}
		});
	}

	/**
	 * Sends a DELETE with the current user as ownerId. On code 200 it broadcasts the update action
	 * and closes the screen.
	 */
	private void dissmissGroup() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ownerId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置请求的缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DISSMISS_GROUP, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				String resultStr = response.result;
				try {
					JSONObject object = new JSONObject(resultStr);
					if (object.getInt("code") == 200) {
						ToastUtil.showS(mContext, "解散团队成功");
						Intent intent = new Intent();
						intent.setAction(CreateTeamActivity.UPDATE_TEAM);
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtil.showS(mContext, "解散团队失败:" + object.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "解散团队失败:" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "解散团队失败:" + msg);
			}
		});
	}

	/**
	 * Created with the activity instance, so it exists before onCreate registers it.
	 */
	private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
	class UpdateGroupBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the update-team action triggers a member refetch; the filter registers no other
			// action.
			if (intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
				getAllGroupMembersByGroupId();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate, including when onCreate finished early.
		unRegisterReceiver();
	}
}
