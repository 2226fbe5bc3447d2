/*
 * Lets the user pick which group members submit diary reports and whom they report to, as one
 * screen in a multi-step group setup. The friend list arrives in the "friends" extra, is regrouped
 * by search letter and shown through FriendSelectAdapter, and the side letter bar jumps within it.
 * The top button opens SetDiaryLeaderActivity, and the leader ids it returns are merged into the
 * DiaryLeaderSet entries held in diaryLeaderSetList. The next button forwards the friends and
 * those entries to SetSignActivity. A 301 result from there is passed back before this screen
 * closes.
 */
package com.brabeno.app.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FriendSelectAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.DiaryLeaderSet;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDiaryReporterActivity extends NormalActivity implements
		SwitchGroup.ItemHander, View.OnClickListener {
	private ListView mListView;
	private FriendSelectAdapter mAdapter;
	private SwitchGroup mSwitchGroup;

	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Per-reporter leader assignments. The top and next buttons replace this list through
	 * getDiaryLeaderSet, and onActivityResult changes it in place, so it reflects the selection
	 * made at the last of those button presses.
	 */
	private List<DiaryLeaderSet> diaryLeaderSetList = new ArrayList<DiaryLeaderSet>();
	private Button nextButton;
	private String groupId;
	private int groupType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_diary_reporter);
		nextButton = (Button) findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		friendList = (List<Friend>) getIntent().getSerializableExtra("friends");
		groupId = getIntent().getStringExtra("groupId");
		groupType = getIntent().getIntExtra("groupType", 0);
		// With no friends the adapter stays null; the letter-bar and next-button paths in onClick
		// check for that.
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
	 * Buckets friends by the single character from getSearchKey, then joins the buckets in the
	 * order of the de_search_letters array. For keys 'B', 'A', 'B' and letters A, B, the result is
	 * the A friend followed by both B friends in their input order. A friend whose key is not in
	 * the array is left out of the result.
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
		// Letter-bar tap: finds the index of the section whose text equals the tapped letter and
		// scrolls to that section's first row, offset by the header views. A letter with no
		// matching section does nothing.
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
				mListView.setSelection(position + mListView.getHeaderViewsCount());
			}
		}else if(v.getId() == R.id.select_friends_top_btn) {
			if(mAdapter.getSelectedFriend().size() == 0) {
				showCustomToast("您还没有选择汇报人");
				return;
			}
			// Takes the selection now so that the leaders returned under request 1001 are applied
			// to exactly these reporters.
			diaryLeaderSetList = getDiaryLeaderSet();
			Intent intent = new Intent(SetDiaryReporterActivity.this, SetDiaryLeaderActivity.class);
			intent.putExtra("groupType", groupType);
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, 1001);
		} else if(v.getId() == R.id.next_step_btn) {
			if(mAdapter == null) {
				showCustomToast("没有有效人员，请返回选择");
				return;
			}
			diaryLeaderSetList = getDiaryLeaderSet();
			for(DiaryLeaderSet set : diaryLeaderSetList) {
				Log.i(set.getUserId(),set.getUserId() == null?"":set.getUserId());
				Log.i(set.getUserId(),set.getLeaderIds() == null?"":set.getLeaderIds().toString());
			}
			Intent intent = new Intent(SetDiaryReporterActivity.this, SetSignActivity.class);
			intent.putExtra("friends", (Serializable)friendList);
			intent.putExtra("groupType", groupType);
			intent.putExtra("groupId", groupId);
			intent.putExtra("diarySet", (Serializable)diaryLeaderSetList);
			startActivityForResult(intent, 300);
		}

	}
	
	/**
	 * Rebuilds the list from the adapter's current selection, in selection order. An existing
	 * entry for the same friend id is reused, so leader ids chosen earlier survive, and entries
	 * for friends no longer selected drop out.
	 */
	private List<DiaryLeaderSet> getDiaryLeaderSet() {
		List<DiaryLeaderSet> diaryLeaderSetList = new ArrayList<DiaryLeaderSet>();
		List<Friend> selectedFriend = mAdapter.getSelectedFriend();
		for(int i=0;i<selectedFriend.size();i++) {
			Friend f = selectedFriend.get(i);
			DiaryLeaderSet s = DiarySetHasUser(f.getFriendId());
			if(s == null){
				DiaryLeaderSet set = new DiaryLeaderSet();
				set.setUserId(f.getFriendId());
				diaryLeaderSetList.add(set);
			}else {
				diaryLeaderSetList.add(s);
			}
			
		}
		return diaryLeaderSetList;
	}
	
	/**
	 * Linear search of diaryLeaderSetList by user id; returns null when no entry matches.
	 */
	private DiaryLeaderSet DiarySetHasUser(String userId) {

		for (int i = 0; i < diaryLeaderSetList.size(); i++) {
			DiaryLeaderSet set = diaryLeaderSetList.get(i);
			if(set.getUserId().equals(userId)) {
				return set;
			}
		}
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Adds each returned leader id to every entry, skipping ids already present. With
		// reporters u1 and u2 and leaders L1 and L2 returned, both end with [L1, L2], and
		// returning L1 again adds nothing.
		if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			List<GroupMemberConfig> leaders = (List<GroupMemberConfig>) data.getSerializableExtra("leaders");
			if(leaders != null && leaders.size() > 0) {
				for(int i=0;i<leaders.size();i++) {
					GroupMemberConfig config = leaders.get(i);
					for(int j=0;j<diaryLeaderSetList.size();j++) {
						DiaryLeaderSet set = diaryLeaderSetList.get(j);
						if(set.getLeaderIds() != null) {
							if(!set.getLeaderIds().contains(config.getId())) {
								set.getLeaderIds().add(config.getId());
							}
						} else {
							List<String> ids = new ArrayList<String>();
							ids.add(config.getId());
							set.setLeaderIds(ids);
						}
					}
				}
			}
			
		} else if(requestCode == 300 && resultCode == 301) {
			// SetSignActivity answers 301 once the group setup ends, so this screen passes the
			// same code back and closes as well.
			setResult(301, new Intent());
			finish();
		}
	}
}
