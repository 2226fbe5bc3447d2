/*
 * Shows the device's phone-book and SIM contacts as Friend entries in one list, filters that list
 * as the user types, and returns the contacts the user picks. Both sources are read into the
 * shared contacts list, which the adapter displays and FriendFilter snapshots, and filtering
 * rewrites that same list in place. Checked entries arrive by broadcast on "com.ydt.check.friend";
 * each broadcast replaces checkedFriend and refreshes the bottom summary. The invite button
 * returns checkedFriend as the "selected" extra. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.adapter.FriendListAdapter;
import com.brabeno.app.adapter.MobileBaseContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMobileContactActivity extends NormalActivity implements SwitchGroup.ItemHander, View.OnClickListener, TextWatcher,
		FriendListAdapter.OnFilterFinished, AdapterView.OnItemClickListener, Filterable {
	/**
	 * The list shown by the adapter. It is cleared and refilled both by search results and by
	 * clearing the search box.
	 */
	private List<Friend> contacts = new ArrayList<Friend>();
	private EditText searchEdit;
	private ListView mListView;

	MobileBaseContactsAdapter contactAdapter;

	private Context mContext;

	private Button yaoqingButton;

	private StringBuffer phone = new StringBuffer();

	/**
	 * Starts empty, so the invite button only shows a toast until a broadcast delivers a checked
	 * list.
	 */
	private List<Friend> checkedFriend = new ArrayList<Friend>();
	private CheckedReceiver checkedReceiver;
	private TextView bottom_checked_friend_nameText;
	private TextView bottom_checked_friend_countText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mobile_contact);
		mContext = this;
		initTitle();
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ydt.check.friend");
		checkedReceiver = new CheckedReceiver();
		registerReceiver(checkedReceiver, filter);
		// Phone-book entries are loaded first and SIM entries after them, so that is their display
		// order until a search reorders the list.
		getMobileContacts();
		getSIMContacts();
		contactAdapter.setData(contacts);
		mListView.setAdapter(contactAdapter);
		// The filter gets its own copy of the full list, so the in-place rewrites of contacts
		// during filtering do not shrink the set it searches.
		mFilter = new FriendFilter(new ArrayList<Friend>(contacts));
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_contact);
		searchEdit.addTextChangedListener(this);
		mListView = (ListView) findViewById(R.id.de_ui_friend_list);
		mListView.setFastScrollEnabled(false);
		mListView.setOnItemClickListener(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		contactAdapter = new MobileBaseContactsAdapter(mContext, contacts);
		bottom_checked_friend_nameText = (TextView) findViewById(R.id.yaoqing_top_text);
		bottom_checked_friend_countText = (TextView) findViewById(R.id.yaoqing_bottom_text);
		yaoqingButton = (Button) findViewById(R.id.yaoqing_button_bottom);
		yaoqingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extra carries the checked Friend list itself, cast to Serializable.
				if (checkedFriend != null && checkedFriend.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < checkedFriend.size(); i++) {
						if (i == checkedFriend.size() - 1) {
							sb.append(checkedFriend.get(i).getFriend().getPhone());
						} else {
							sb.append(checkedFriend.get(i).getFriend().getPhone() + ";");
						}
					}
					Intent intent = new Intent();
					intent.putExtra("selected", (Serializable) checkedFriend);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showS(mContext, "请选择联系人");
				}
			}
		});
	}

	private void initTitle() {
		ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("手机联系人");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_button.setOnClickListener(this);
		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setOnClickListener(this);
		// The right button is hidden, and its case in onClick does nothing.
		right_button.setVisibility(View.GONE);
	}

	/**
	 * The positions in this projection must match the PHONES_*_INDEX constants below, so reorder
	 * both together.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };

	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	private static final int PHONES_NUMBER_INDEX = 1;

	private static final int PHONES_PHOTO_ID_INDEX = 2;

	private static final int PHONES_CONTACT_ID_INDEX = 3;

	/**
	 * Adds one Friend per phone row and skips rows with an empty number, so a contact with two
	 * numbers appears twice. Each Friend gets status 99, with the display name used as both alias
	 * and nickname. A photo is decoded per row: the contact's own image when its photo id is
	 * positive, otherwise the default portrait.
	 */
	private void getMobileContacts() {
		Bitmap contactPhoto = null;
		ContentResolver resolver = mContext.getContentResolver();
		Cursor phoneCursor = resolver
				.query(Phone.CONTENT_URI, PHONES_PROJECTION, (String) null, (String[]) null, (String) null);
		// A null cursor, for example when nothing can be read, leaves the list unchanged.
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactid);
					InputStream input = Contacts.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
				} else {
					contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.rc_default_portrait);
				}
				Friend friend = new Friend();
				friend.setStatus(99);
				friend.setAlias(contactName);
				User user = new User();
				user.setNickName(contactName);
				user.setPhone(phoneNumber);
				friend.setFriend(user);
				contacts.add(friend);
				contactAdapter.notifyDataSetChanged();
			}
			phoneCursor.close();
		}
	}

	private void getSIMContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				Friend friend = new Friend();
				friend.setAlias(contactName);
				friend.setStatus(99);
				User user = new User();
				user.setNickName(contactName);
				user.setPhone(phoneNumber);
				friend.setFriend(user);
				contacts.add(friend);
				contactAdapter.notifyDataSetChanged();
			}
			phoneCursor.close();
		}
	}

	/**
	 * Buckets friends by their search-key character, then joins the buckets in the order of
	 * R.array.de_search_letters. A friend whose key is not in that array is left out. For example,
	 * keys B, A, A with an A-to-Z array give A, A, B.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {
		String city[] = getResources().getStringArray(R.array.de_search_letters);
		HashMap<String, ArrayList<Friend>> sortedFriend = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> mFriend = new ArrayList<Friend>();
		for (Friend f : friends) {
			char a = f.getSearchKey();
			String s = new String(new char[] { a });
			if (sortedFriend.containsKey(s)) {
				ArrayList<Friend> msg = sortedFriend.get(s);
				msg.add(f);
			} else {
				ArrayList<Friend> msg = new ArrayList<Friend>();
				msg.add(f);
				sortedFriend.put(s, msg);
			}
		}
		for (int i = 0; i < city.length; i++) {
			ArrayList<Friend> friend = sortedFriend.get(city[i]);
			if (friend != null) {
				mFriend.addAll(friend);
			}
		}
		return mFriend;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.right_button:
				break;
			default:
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Non-empty text starts an asynchronous filter, whose results arrive in publishResults. Empty
	 * text reloads both sources from scratch and builds a new filter over a fresh copy, because
	 * earlier filtering overwrote contacts.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			mFilter.filter(s);
		} else {
			contacts.clear();
			phone.replace(0, phone.length(), "");
			getMobileContacts();
			getSIMContacts();
			mFilter = new FriendFilter(new ArrayList<Friend>(contacts));
		}
	}

	/**
	 * Matching itself is done by PinyinFilterList. This subclass only turns the matches into
	 * groups and pushes them into the list.
	 */
	class FriendFilter extends PinyinFilterList<Friend> {

		public FriendFilter(List<Friend> original) {
			super(original);
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			List<Friend> matchedContact = (List<Friend>) results.values;
			// Null results are treated as no matches, which leads to the not-found toast in
			// updateCollection.
			if (matchedContact == null) {
				matchedContact = new ArrayList<Friend>();
			}

			// groups the matches by search key, keeping the order in which keys first appear
			Map<Integer, Integer> alphIndexPositionMap = new HashMap<Integer, Integer>();
			List<List<Friend>> alittleFriendCollection = new ArrayList<List<Friend>>();
			for (Friend friend : matchedContact) {
				char s = friend.getSearchKey();
				if (alphIndexPositionMap.containsKey((int) s)) {
					int position = alphIndexPositionMap.get((int) s);
					if (position <= alittleFriendCollection.size() - 1) {
						List<Friend> group = alittleFriendCollection.get(position);
						group.add(friend);
					}
				} else {
					alittleFriendCollection.add(new ArrayList<Friend>());
					int size = alittleFriendCollection.size() - 1;
					alittleFriendCollection.get(size).add(friend);
					alphIndexPositionMap.put((int) s, size);
				}
			}
			
			updateCollection(alittleFriendCollection);
		}
	}

	/**
	 * Flattens the groups into contacts in group order. For example, matches A1, B1, A2 give the
	 * groups [A1, A2] and [B1], so the list becomes A1, A2, B1. With no groups a toast is shown
	 * and the previous list stays on screen.
	 */
	private void updateCollection(List<List<Friend>> aFriendCollection) {
		StringBuffer toastStr = new StringBuffer();
		int size = aFriendCollection.size();
		if (size > 0) {
			contacts.clear();
			for (int aSize = 0; aSize < size; aSize++) {
				List<Friend> collections = aFriendCollection.get(aSize);
				int anotherSize = collections.size();
				for (int anotherInSize = 0; anotherInSize < anotherSize; anotherInSize++) {
					Friend afriedTemp = collections.get(anotherInSize);
					contacts.add(afriedTemp);
				}

			}
			contactAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showS(mContext, "未找到结果 ");
		}
	}

	private FriendFilter mFilter;

	@Override
	public void onFilterFinished() {

		if (contacts != null && contacts.size() == 0) {

		}
	}

	@Override
	public Filter getFilter() {
		// Returns the current filter, which is replaced each time the search box is cleared.
		return mFilter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	class CheckedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The summary starts with a fixed prefix and joins nicknames with "、". The length test
			// is exact and runs before each name is added, so the "等" suffix is added only when
			// the text is exactly 15 characters at that point.
			if (intent.getAction().equals("com.ydt.check.friend")) {
				checkedFriend = (List<Friend>) intent.getSerializableExtra("checked");
				StringBuffer sb = new StringBuffer();
				sb.append("您选中了");
				if (checkedFriend.size() > 0) {
					for (int i = 0; i < checkedFriend.size(); i++) {
						// shorten the summary once it reaches 15 characters
						if (sb.toString().length() == 15) {
							sb.append("等");
							break;
						}
						if (i == checkedFriend.size() - 1) {
							sb.append(checkedFriend.get(i).getFriend().getNickName());
						} else {
							sb.append(checkedFriend.get(i).getFriend().getNickName() + "、");
						}
					}
					bottom_checked_friend_nameText.setText(sb.toString());
					// The count always shows the full list size, even when the name summary is cut
					// short.
					bottom_checked_friend_countText.setText("共" + checkedFriend.size() + "人");
				} else {
					// An empty checked list resets the summary to the prompt text and shows a
					// count of 0.
					bottom_checked_friend_nameText.setText("请选择联系人");
					bottom_checked_friend_countText.setText("共" + checkedFriend.size() + "人");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so broadcasts no longer reach a
		// destroyed activity.
		unregisterReceiver(checkedReceiver);
	}
}
