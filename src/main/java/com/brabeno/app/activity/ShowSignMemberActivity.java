/*
 * Shows the group members passed in through the intent as a letter-ordered list, with the search
 * box, the top button and the select-all button hidden. onCreate reads the members and an optional
 * array of preselected ids. fillDataToView wraps each User in a Friend, and sortFriends orders
 * them. The inner adapter keeps a list of check flags whose positions match its friend list. Item
 * clicks and the select-all branch of onClick change those flags, the top-button branch returns
 * the checked ids, and letter clicks scroll the list to the matching section.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowSignMemberActivity extends NormalActivity implements SwitchGroup.ItemHander,TextWatcher,View.OnClickListener{
	private TextView btn_selectAll;
	/**
	 * Members read from the "gmembers" extra; fillDataToView iterates it directly, so it must be
	 * non-null.
	 */
	List<User> data;
	private EditText searchEdit;
	private FriendSelectAdapter mAdapter;
	private android.widget.AdapterView.OnItemClickListener listItemClickListener;
	/**
	 * Toggled on each select-all click; it decides whether the next click selects or clears every
	 * row and which label the button shows.
	 */
	private boolean selectedAll = false;
	/**
	 * Sorted friends, handed to the adapter as its list; onClick checks it for emptiness before
	 * returning a result.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	private SwitchGroup mSwitchGroup;
	/** 已选中*/
	private String[] stableUsers = null;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		btn_selectAll.setVisibility(View.GONE);
		findViewById(R.id.select_friends_top_btn).setVisibility(View.GONE);
		
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		// The search row is hidden, but the watcher stays attached, so any text change still
		// reaches onTextChanged.
		findViewById(R.id.search_layout).setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.select_friend_listview);
		mSwitchGroup = (SwitchGroup) findViewById(R.id.de_ui_friend_message);
		mListView.setFastScrollEnabled(false);
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		// Unchecked cast: the extra is expected to hold a List of User.
		data = (List<User>) getIntent().getSerializableExtra("gmembers");
		if (getIntent().getStringArrayExtra("ids")!= null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		
		fillDataToView();
	}
	/**
	 * Wraps each User in a Friend that carries the user's id as its friend id. When nothing
	 * remains after sorting, it shows a toast and leaves mAdapter null, which is why later
	 * handlers null-check it.
	 */
	private void fillDataToView() {
		List<Friend> datas = new ArrayList<Friend>();
		for (User userGroupInfo : data) {
			Friend userInfo = new Friend();
			userInfo.setFriendId(userGroupInfo.getId());
			userInfo.setFriend(userGroupInfo);
			datas.add(userInfo);
		}
		friendList = sortFriends(datas);
		if(null == friendList || friendList.size() == 0){
			showCustomToast("未获取到数据");
		}else{
			//设置数据
			mAdapter = new FriendSelectAdapter(context,mListView,friendList);
			// By now the constructor's initData has filled the flag list with one false per
			// friend, so this second pass can overwrite entries with set.
			if(stableUsers != null && stableUsers.length>0){
				mAdapter.setStableUsers(stableUsers);
			}
			
			mListView.setAdapter(mAdapter);
			
			// fill Data
			fillData();
		}
	}
	
	/**
	 * Buckets friends by their one-character search key, then concatenates the buckets in the
	 * order of the letter array. Example: keys B, A, B with an array starting A, B give the A
	 * friend first, then both B friends in their input order. A friend whose key is not an entry
	 * of the array does not appear in the result.
	 */
	private ArrayList<Friend> sortFriends(List<Friend> friends) {

		String[] cacheData = getResources().getStringArray(R.array.de_search_letters);
		Map<String, ArrayList<Friend>> indexMap = new HashMap<String, ArrayList<Friend>>();
		ArrayList<Friend> sortedFriends = new ArrayList<Friend>();


		for (Friend friend : friends) {

			// Turns the char key into a one-character String so it can be looked up against the
			// letter array entries.
			String searchKey = new String(new char[] {friend.getSearchKey()});

			if (indexMap.containsKey(searchKey)) {
				indexMap.get(searchKey).add(friend);
			} else {
				ArrayList<Friend> indexList = new ArrayList<Friend>();
				indexList.add(friend);
				indexMap.put(searchKey, indexList);
			}
		}

		for (int i = 0; i < cacheData.length; i++) {
			ArrayList<Friend> indexList = indexMap.get(cacheData[i]);
			if (indexList != null) {
				sortedFriends.addAll(indexList);
			}
		}

		return sortedFriends;
	}
	
	/**
	 * Gives the adapter the sorted list again and redraws the rows.
	 */
	private  final void fillData() {

        mAdapter.setAdapterData(friendList);
        mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void back(View v) {
		this.finish();
	}

	/**
	 * Adapter for the member rows; cbStatus holds one check flag per entry of list at the same
	 * index, and checkedNum is a running count of checked rows.
	 */
	class FriendSelectAdapter extends ContactsAdapter{

		private Context context;
		private LayoutInflater inflater = null;
		private ListView listview;
		private List<Boolean> cbStatus = new ArrayList<>();
		private List<Friend> list;
		public int checkedNum = 0;
		private String[] stableUsers = null;

		public FriendSelectAdapter(Context context,ListView listv,List<Friend> list) {
			super(context, list);
			this.context = context;
			listview = listv;
			this.list = list;
			inflater = LayoutInflater.from(context);
			// Runs while stableUsers is still null, so it appends one false per friend; every
			// later use of set relies on this size.
			initData();
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tag is the ViewHolder created in newView, and bindView has stored the
					// row's friend id in it.
					Object obj = view.getTag();
					if(obj != null && obj instanceof ViewHolder){
						ViewHolder holder = (ViewHolder)obj;
						String userId = holder.userId;
						// Finds the friend's position by id; the last match wins, and index stays
						// 0 if no id matches.
						int index = 0;
						for(int i=0;i<FriendSelectAdapter.this.list.size();i++){
							if(FriendSelectAdapter.this.list.get(i).getFriendId().equals(userId)){
								index = i;
							}
						}

						// The checkbox is read before it toggles, so the flag and the count move
						// to the state the toggle is about to set.
						if(!holder.cb.isChecked()){
							cbStatus.set(index, true);
							checkedNum++;
						}else{
							cbStatus.set(index, false);
							checkedNum--;
						}
						holder.cb.toggle();
					}
				}
			});
		}
		
		public void setStableUsers(String[] stableUsers){
			this.stableUsers = stableUsers;
			initData();
		}
		
		/**
		 * With preselected ids, sets each flag to whether the friend's id appears among them;
		 * without ids, appends a false for each friend.
		 */
		public void initData(){
			if(stableUsers!=null && stableUsers.length>0){
				for(int i=0;i<list.size();i++){
					Boolean isFinded = false;
					for(String userId:stableUsers){
						if(userId.equals(list.get(i).getFriendId())){
							isFinded = true;
						}
					}
					if(isFinded){
						cbStatus.set(i, true);
					}else{
						cbStatus.set(i, false);
					}
				}
				// The count is taken from the length of the id array, not from how many flags were
				// just set true.
				checkedNum = stableUsers.length;
			}else{
				// This branch is the only place that grows cbStatus; it runs once, from the
				// constructor.
				for(int i=0;i<list.size();i++){
					cbStatus.add(false);
				}
			}
		}
		
		/**
		 * Marks every row checked, sets the count to the list size, and redraws the rows so the
		 * checkboxes follow the flags.
		 */
		public void selectAll(){
			for(int i=0;i<list.size();i++){
				cbStatus.set(i, true);
			}
			checkedNum = list.size();
			notifyDataSetChanged();
		}
		
		public void unSelectAll(){
			for(int i=0;i<list.size();i++){
				cbStatus.set(i, false);
			}
			checkedNum = 0;
			notifyDataSetChanged();
		}

		@Override
		protected View newView(Context context, int position, List<Friend> list,
				int groupId, ViewGroup parent) {
			// Builds the row and caches its child views in a holder; userId stays blank until
			// bindView fills it.
			View view = inflater.inflate(R.layout.friend_select_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.pic = (CircleImageView)view.findViewById(R.id.friend_item_portrait);
			holder.tv = (TextView) view.findViewById(R.id.friend_name);
			holder.cb = (CheckBox)view.findViewById(R.id.friend_item_cb);
			holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
			holder.sex_image = (ImageView) view.findViewById(R.id.sex_image);
			holder.zhiyeText = (TextView) view.findViewById(R.id.zhiye_text);
			holder.dividerText = (TextView) view.findViewById(R.id.devider_text);
			holder.ageText = (TextView) view.findViewById(R.id.age_text);
			holder.renzhengImg = (ImageView) view.findViewById(R.id.renzheng_image);
			holder.userId = "";
			view.setTag(holder);
			return view;
		}

		@Override
		protected void bindView(View view, int position, List<Friend> list,
				int groupId) {
			ViewHolder holder = (ViewHolder)view.getTag();
			TextView tv = holder.tv;
			CircleImageView pic  = holder.pic;
			CheckBox cb = holder.cb;
			TextView schoolName = holder.schoolName;
			ImageView sex_image = holder.sex_image;
			TextView zhiyeText = holder.zhiyeText;
			TextView dividerText = holder.dividerText;
			TextView ageText = holder.ageText;
			ImageView renzhengImg = holder.renzhengImg;
			// The friend is picked by groupId, not by position.
			Friend friend = list.get(groupId);
			if(null != friend && null != friend.getFriend()){
				User user = friend.getFriend();
				String imageUri = user.getSmallPortrait();
				if(null != imageUri){
					ImageLoader.getInstance().displayImage(
							imageUri, pic ,App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.default_portrait, pic);
				}
				
				String userName = user.getNickName();
				tv.setText(null == userName ? "" : userName);
				String userCollegeId = user == null ? "" : (user.getCollegeId() == null ? "" : user.getCollegeId());
				//设置学校名称
				String collegeName = "未知学校";
				// An empty college id keeps the default label; otherwise the name is looked up by
				// id.
				if(userCollegeId.length() != 0){
					collegeName = SelectCollegeActivity.getCollegeNameById(mContext,userCollegeId);
				}
				// Shows the college name, two spaces, then the province, or a fixed placeholder
				// when the province is null.
				schoolName.setText(collegeName+"  "+(user.getProvince() == null ? "未知" :user.getProvince()));
				
				String  birthday = user.getBirthday();
				if(birthday != null && !"".equals(birthday)){
					dividerText.setVisibility(View.VISIBLE);
					// The divider is shown only when an age is shown; the age comes from the
					// birthday string.
					ageText.setText(""+NormalActivity.getAgeByBirthday(birthday)+"");
				}else{
					dividerText.setVisibility(View.GONE);
					ageText.setText(" ");
				}
				// A missing user type becomes 0, which matches no case, so the role label is
				// cleared.
				Integer itype = user.getUserType() == null ? 0 : user.getUserType();
				switch (itype) {
				case 1:
					zhiyeText.setText("学生");
					zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				case 2:
					zhiyeText.setText("教工");
					zhiyeText.setTextColor(Color.parseColor("#e56e61"));
					break;
				case 3:
					zhiyeText.setText("校友");
					zhiyeText.setTextColor(Color.parseColor("#54d5da"));
					break;
				default:
					zhiyeText.setText("");
					break;
				}
				// A missing sex becomes 2, which matches no case, so the sex icon is cleared.
				Integer sex = user.getSex() == null ? 2 : user.getSex();
				switch (sex) {
				case 0:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
				case 1:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				default:
					sex_image.setImageDrawable(null);
					break;
				}
				// Only status 3 sets the verified badge; other values clear the image.
				Integer authStatus = user.getAuthStatus() == null ? 0 : user.getAuthStatus();
				if(authStatus == 3){
					renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				}else{
					renzhengImg.setImageDrawable(null);
				}
				
			}
			// The id is read outside the null check above, so a null friend fails here.
			String userId = friend.getFriendId();
			holder.userId = userId;
			int index = 0;
			for(int i=0;i<this.list.size();i++){
				if(this.list.get(i).getFriendId().equals(userId)){
					index = i;
				}
			}
			// Restores the stored flag so a recycled row does not keep the previous friend's
			// checked state.
			cb.setChecked(cbStatus.get(index));
			
			// The checkbox is hidden in every row, but its state still follows cbStatus.
			cb.setVisibility(View.GONE);

			
		}
		
		/**
		 * Joins the ids of checked rows with commas. Example: only rows with ids a and b checked
		 * gives "a,b".
		 */
		public String getSelectedResult(){
			String result = "";
			String names = "";
			for(int i=0;i<list.size();i++){
				if(cbStatus.get(i)){
					result += list.get(i).getFriendId()+",";
					names += list.get(i).getFriend().getNickName() + ",";
				}
			}
			// The trailing comma is trimmed only when something was selected; with no selection
			// the result is "".
			if(!"".equals(result)){
				result = result.substring(0, result.length()-1);
				names = names.substring(0, names.length()-1);
			}
			return result;
		}
		
		public class ViewHolder{
			public TextView tv;
			public CircleImageView pic;
			public CheckBox cb;
			public TextView schoolName;
			public ImageView sex_image;
			public TextView zhiyeText;
			public TextView dividerText;
			public TextView ageText;
			public ImageView renzhengImg;
			public String userId;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// mAdapter is null when the member list was empty.
		if(null != mAdapter)
		mAdapter.getFilter().filter(s);
	}
	@Override
	public void onClick(View v) {
		if (v instanceof SwitchItemView) {
			SwitchItemView item = (SwitchItemView) v;
			CharSequence s = item.getText();
			// Letter clicks need the adapter's section indexer; without it the click is ignored.
			if (mAdapter == null || mAdapter.getSectionIndexer() == null)
				return;

			Object[] arr = mAdapter.getSectionIndexer().getSections();
			int length = arr.length;
			for (int i = 0; i < length; i++) {
				if (s.equals(arr[i])) {
					int pos = mAdapter.getPositionForSection(i);
					// The header count is added because setSelection counts header views while
					// section positions do not.
					mListView.setSelection(pos + mListView.getHeaderViewsCount());
					break;
				}
			}
		}else if(v.getId() == R.id.select_friends_top_btn){
			// With no friends, a toast is shown and the activity stays open.
			if(null == friendList || friendList.size() == 0){
				showCustomToast("您还没有好友噢");
			}else{
				Intent intent = new Intent();
				// Returns the comma-joined checked ids together with a "from" marker of "f".
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				intent.putExtra("from","f");
				setResult(RESULT_OK, intent);
				finish();
			}
		}else if(v.getId() == R.id.select_all_btn){
			
			// Each click flips selectedAll, swaps the button label and, if an adapter exists,
			// checks or clears every row.
			if(!selectedAll){
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if(null != mAdapter){
					mAdapter.selectAll();
				}
			}else{
				selectedAll = false;
				btn_selectAll.setText("全选");
				if(null != mAdapter){
					mAdapter.unSelectAll();
				}
			}
		
		}

	}
}
