/*
 * Final step of the group setup: the user picks members who get check-in rules, and the whole
 * configuration is then submitted to the server. Friends and the diary leader entries come from
 * SetDiaryReporterActivity as extras, and the list, letter bar and selection work as on that
 * screen. The top button opens ChooseSignActivity, and the check-in ids it returns are merged into
 * checkinSetList. The next button bundles the diary and check-in entries into a StepSet. It first
 * posts every friend id to add them to the group, and posts the StepSet only after that call is
 * accepted.
 */
package com.brabeno.app.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckinSet;
import com.brabeno.app.model.DiaryLeaderSet;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.StepSet;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SetSignActivity extends NormalActivity implements SwitchGroup.ItemHander,
		View.OnClickListener {
	private ListView mListView;
	private FriendSelectAdapter mAdapter;
	private SwitchGroup mSwitchGroup;

	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Per-member check-in assignments. getCheckInSet rebuilds this list from the selection, and
	 * onActivityResult changes it in place.
	 */
	private List<CheckinSet> checkinSetList = new ArrayList<CheckinSet>();
	private Button nextButton;
	private String groupId;
	private int groupType;
	/**
	 * Diary reporter entries received as the "diarySet" extra; they go into the StepSet as
	 * received.
	 */
	private List<DiaryLeaderSet> diaryLeaderSetList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_sign_layout);
		nextButton = (Button) findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		friendList = (List<Friend>) getIntent().getSerializableExtra("friends");
		diaryLeaderSetList = (List<DiaryLeaderSet>) getIntent().getSerializableExtra("diarySet");
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		if (friendList != null && friendList.size() > 0) {
			friendList = sortFriends(friendList);
			mAdapter = new FriendSelectAdapter(context, mListView, friendList);
			mListView.setAdapter(mAdapter);
			fillData();
		} else {
			showCustomToast("没有有效人员，请返回选择");
		}
	}

	/**
	 * Uses the same ordering as the reporter screen: friends are bucketed by their getSearchKey
	 * character and the buckets joined in de_search_letters order. Friends whose key is not listed
	 * are omitted.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		String[] mLetters = getResources().getStringArray(
				R.array.de_search_letters);
		// group friends by search key, then emit the groups in letter order
		Map<String, ArrayList<Friend>> letterMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> sortedFriends = new ArrayList<Friend>();
		for (Friend friend : friends) {

			String letter = new String(new char[] { friend.getSearchKey() });
			if (letterMap.containsKey(letter)) {
				letterMap.get(letter).add(friend);
			} else {
				ArrayList<Friend> ff = new ArrayList<Friend>();
				ff.add(friend);
				letterMap.put(letter, ff);
			}
		}
		for (int i = 0; i < mLetters.length; i++) {
			ArrayList<Friend> ff = letterMap
					.get(mLetters[i]);
			if (ff != null)
				sortedFriends.addAll(ff);
		}
		return sortedFriends;
	}

	private final void fillData() {
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Letter-bar tap: scrolls to the first row of the matching section, shifted by the header
		// count. Letters with no matching section are ignored.
		if (v instanceof SwitchItemView) {
			Object LETTER = ((SwitchItemView) v).getText();
			if (mAdapter == null || mAdapter.getSectionIndexer() == null) {
				return;
			}
			Object[] sections = mAdapter.getSectionIndexer().getSections();
			int section = -1;
			for (int i = 0, length = sections.length; i < length; i++) {
				if (LETTER.equals(sections[i])) {
					section = i;
					break;
				}
			}

			if (section != -1) {
				int position = mAdapter.getPositionForSection(section);
				mListView.setSelection(position
						+ mListView.getHeaderViewsCount());
			}
		} else if (v.getId() == R.id.select_friends_top_btn) {
			if (mAdapter.getSelectedFriend().size() == 0) {
				showCustomToast("您还没有选择设置人");
				return;
			}
			// Takes the selection now so the check-in ids returned for request 1001 go to these
			// members.
			checkinSetList = getCheckInSet();
			Intent intent = new Intent(SetSignActivity.this,
					ChooseSignActivity.class);
			intent.putExtra("groupType", groupType);
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, 1001);
		} else if (v.getId() == R.id.next_step_btn) {
			if (mAdapter == null) {
				showCustomToast("没有有效人员，请返回选择");
				return;
			}
			// Rebuilds the entries so that members selected after the last top-button visit are
			// included, with no check-in ids set.
			checkinSetList = getCheckInSet();
			StepSet stepSet = new StepSet();
			stepSet.setDiaryLeaderSets(diaryLeaderSetList);
			stepSet.setCheckinSets(checkinSetList);
			// Every friend passed in is sent for group membership, not only the selected ones. An
			// absent list sends an empty id list.
			List<String> ids = new ArrayList<String>();
			if(friendList != null) {
				for(int i=0;i<friendList.size();i++) {
					ids.add(friendList.get(i).getFriendId());
				}
			}
			addFriendsToGroup(ids,stepSet);
		}

	}

	/**
	 * Builds entries for the currently selected members, in selection order. The entry already
	 * held for the same user id is reused, so earlier check-in ids are kept, and deselected
	 * members drop out.
	 */
	private List<CheckinSet> getCheckInSet() {
		List<CheckinSet> checkinSetList = new ArrayList<CheckinSet>();
		List<Friend> selectedFriend = mAdapter.getSelectedFriend();
		for (int i = 0; i < selectedFriend.size(); i++) {
			Friend f = selectedFriend.get(i);
			CheckinSet s = DiarySetHasUser(f.getFriendId());
			if (s == null) {
				CheckinSet set = new CheckinSet();
				set.setUserId(f.getFriendId());
				checkinSetList.add(set);
			} else {
				checkinSetList.add(s);
			}

		}
		return checkinSetList;
	}

	/**
	 * Looks up checkinSetList by user id and returns null when none matches.
	 */
	private CheckinSet DiarySetHasUser(String userId) {

		for (int i = 0; i < checkinSetList.size(); i++) {
			CheckinSet set = checkinSetList.get(i);
			if (set.getUserId().equals(userId)) {
				return set;
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Adds each returned check-in id to every entry once. With members m1 and m2 and check-ins
		// C1 and C2, both hold [C1, C2]. The list is read under the key "leaders", and other
		// request or result codes are ignored.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			List<CheckIn> checkins = (List<CheckIn>) data
					.getSerializableExtra("leaders");
			if (checkins != null && checkins.size() > 0) {
				for (int i = 0; i < checkins.size(); i++) {
					CheckIn config = checkins.get(i);
					for (int j = 0; j < checkinSetList.size(); j++) {
						CheckinSet set = checkinSetList.get(j);
						if (set.getCheckinIds() != null) {
							if (!set.getCheckinIds().contains(config.getId())) {
								set.getCheckinIds().add(config.getId());
							}
						} else {
							List<String> ids = new ArrayList<String>();
							ids.add(config.getId());
							set.setCheckinIds(ids);
						}
					}
				}
			}

		}
	}

	/**
	 * Posts the friend ids as a JSON IdListVo body, with token, member and group as query
	 * parameters. setDiaryAndSign runs only when the response code is 200, or 10509 or 10512,
	 * which the toast reports as the users already being members. Any other code, a parse error or
	 * a transport failure shows a toast and leaves the user on this screen. Both callbacks stop
	 * the progress indicator started here.
	 */
	private void addFriendsToGroup(List<String> friendListID,final StepSet stepSet) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		try {
			IdListVo vo = new IdListVo();
			vo.setIdList(friendListID);
			String json = JSONBuilder.getBuilder().toJson(vo);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Config.ADD_FRIENDS_TO_GROUP, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String receiveString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(
									receiveString);
							if (jsonObject.getInt("code") == 200) {
								ToastUtil.showS(context, "加入圈子成功");
								setDiaryAndSign(stepSet);
							} else if (jsonObject.getInt("code") == 10509 || jsonObject.getInt("code") == 10512) {
								ToastUtil.showS(context, "用户已经是圈子成员");
								setDiaryAndSign(stepSet);
							} else {
								ToastUtil.showS(context, "加入圈子失败");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "加入圈子失败:"+e.getMessage());
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(context, "加入圈子失败：" + msg);
					}
				});
	}
	
	/**
	 * Posts the StepSet as JSON, passing adminId where the first call passes memberId. Code 200
	 * returns 301 and finishes. Any other code, an unparseable response or a network failure shows
	 * the same dialog, which offers to redo the setting later from the group profile's work
	 * settings.
	 */
	private void setDiaryAndSign(StepSet stepSet) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		try {
			String json = JSONBuilder.getBuilder().toJson(stepSet);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Config.ADD_FRIENDS_TO_GROUP_FOR_STEP_SET, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String receiveString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(
									receiveString);
							if (jsonObject.getInt("code") == 200) {
								ToastUtil.showS(context, "导航数据设置成功");
								Intent intent = new Intent();
								// 301 is the code SetDiaryReporterActivity waits for under request
								// 300, so it closes too.
								setResult(301, intent);
								finish();
							} else {
								new AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置",
										"以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

											@Override
											public void onItemClick(Object o,
													int position) {
												
												// Both handled positions, -1 and 0, set 301 and
												// finish, so either choice ends the setup flow the
												// same way as a success.
												if(position == -1) {
													Intent intent = new Intent();
													setResult(301, intent);
													finish();
												} else if(position == 0) {
													Intent intent = new Intent();
													setResult(301, intent);
													finish();
												
												}
												
											}
										}).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							new AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置",
									"以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

										@Override
										public void onItemClick(Object o,
												int position) {
											
											if(position == -1) {
												Intent intent = new Intent();
												setResult(301, intent);
												finish();
												
											} else if(position == 0) {
												Intent intent = new Intent();
												setResult(301, intent);
												finish();
											
											}
											
										}
									}).show();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						new AlertView("导航设置失败", "是否在圈子资料页面工作设置中重新设置",
								"以后设置", new String[]{"现在设置"}, null, SetSignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

									@Override
									public void onItemClick(Object o,
											int position) {
										
										if(position == -1) {
											Intent intent = new Intent();
											setResult(301, intent);
											finish();
											
										} else if(position == 0) {
											Intent intent = new Intent();
											setResult(301, intent);
											finish();
										
										}
										
									}
								}).show();
					}
				});
	}
}
