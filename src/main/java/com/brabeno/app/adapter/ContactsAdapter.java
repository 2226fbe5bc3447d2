/*
 * Shows a friend list split into sections, one per distinct search key, with pinned section
 * headers and a search filter. Friends are grouped in the order their keys first appear, and the
 * resulting list of lists goes to updateCollection of the PinnedHeaderAdapter base. FriendFilter
 * runs the same grouping again when it publishes results. Row and header views are inflated and
 * filled through the newView, bindView, newHeaderView and bindHeaderView overrides, and section
 * lookup comes from a FriendSectionIndexer built over the partitions. Rows inflated before destroy
 * are also kept in mViewList.
 */
package com.brabeno.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sea_monster.resource.Resource;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.FriendSectionIndexer;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.widget.PinnedHeaderAdapter;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint hint about a HashMap keyed by Integer, which setAdapterData and
 * publishResults use for their key-to-partition maps.
 */
@SuppressLint("UseSparseArrays")
public class ContactsAdapter extends PinnedHeaderAdapter<Friend> implements Filterable {
	
	/**
	 * Holds the child views of one row so bindView can fill them without new findViewById calls;
	 * newSetTag fills the view fields and bindView sets friend.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView college_name;
		public AsyncImageView photo;
		public Friend friend;
		public TextView friend_age;
		public TextView friend_type;
		public ImageView sexImage;
		public ImageView auth;
		public  String userId;
	}

	private LayoutInflater mInflater;
	private static String TAG = ContactsAdapter.class.getSimpleName();
	/**
	 * Every row view inflated by newView, added once each by newSetTag; destroy empties and nulls
	 * it, after which no further views are added.
	 */
	private ArrayList<View> mViewList;
	/**
	 * Filter over the list last passed to setAdapterData; it is replaced on each call and returned
	 * by getFilter.
	 */
	private FriendFilter mFilter;
	
	/**
	 * setAdapterData runs before mViewList and mInflater are set, which works because the grouping
	 * uses neither. mInflater stays null when context is null, and newView and newHeaderView need
	 * it.
	 */
	public ContactsAdapter(Context context, List<Friend> friendList) {
		super(context);
		setAdapterData(friendList);
		mViewList = new ArrayList<View>();
		if(context!=null){
			mInflater = LayoutInflater.from(context);
		}
	
	}

	/**
	 * Groups friends by getSearchKey into partitions in order of first appearance, with
	 * headerPosMap mapping each key to its partition index. For keys 5, 7, 5 on friends a, b, c
	 * the result is [[a, c], [b]] with map {5: 0, 7: 1}. Friends keep their input order within a
	 * partition, and an empty list gives no partitions.
	 */
	public void setAdapterData(List<Friend> friendList){
		Map<Integer, Integer> headerPosMap = new HashMap<Integer, Integer>();//字母与数组集合角标的对应集合
		List<List<Friend>> friendLists = new ArrayList<List<Friend>>();//二位数组
		for (Friend friend : friendList) {
			int index = friend.getSearchKey();
			if (headerPosMap.containsKey(index)) {
				//如果有这个字母
				Integer pos = headerPosMap.get(index);
				if(pos>friendLists.size() - 1){
					//如果这个集合角标已经超出范围，忽略
				}else{
					//得到数组集合中两个字母所对应二维数组的一维数组，下标为pos
					List<Friend> listItem = friendLists.get(pos);
					//将此对象添加到这个一维数组中
					listItem.add(friend);
				}
				
			} else {
				//将这个字母加入集合，并对应二维数组一位坐标
				friendLists.add(new ArrayList<Friend>());
				//将这个对象加入二位数组下标为friendsLists.size()-1的一维数组中
				int size = friendLists.size()-1 ;
				List<Friend> listItem = friendLists.get(size);
				listItem.add( friend);
				//将下标存入headerPosMap中
				headerPosMap.put(index, size);
			}
		}
		
		// Hands the partitions to the base adapter, which serves rows and headers from them.
		updateCollection(friendLists);
		// The new filter is built from the full, ungrouped list, so later searches cover every
		// friend just set.
		mFilter = new FriendFilter(friendList);
	}

	/**
	 * Inflates a row, fills a fresh ViewHolder through newSetTag and stores it as the tag that
	 * bindView reads back.
	 */
	@Override
	protected View newView(Context context, int partition, List<Friend> list, int position, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.de_item_addresslist2, parent, false);
		ViewHolder holder = new ViewHolder();
		newSetTag(view, holder, position, list);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, int partition, final List<Friend> list, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		
		TextView name = holder.name;
		AsyncImageView photo = holder.photo;
		TextView college_name = holder.college_name;
		TextView friend_age  = holder.friend_age;
		TextView friend_type = holder.friend_type;//学生还是教工
		ImageView sexImage = holder.sexImage;
		ImageView auth = holder.auth;
		
		final Friend friend = list.get(position);
		
		//set name
		name.setText(friend.getFriend().getNickName());
		
		//set college name
		if(friend.getFriend().getCollegeId() != null && !"".equals(friend.getFriend().getCollegeId())){
			// A null or empty college id shows a fixed unknown-school text instead of a lookup.
			college_name.setText(SelectCollegeActivity.getCollegeNameById(mContext, friend.getFriend().getCollegeId()));
		}else{
			college_name.setText("未知学校");
		}
		
		//set age
		if(friend.getFriend().getBirthday() != null && !"".equals(friend.getFriend().getBirthday()) ){
			// The age is shown with a leading slash; without a birthday the field gets two spaces.
			friend_age.setText("/"+NormalActivity.getAgeByBirthday(friend.getFriend().getBirthday()));
		}else{
			friend_age.setText("  ");
		}
		
		//学生还是教工
		int type = friend.getFriend().getUserType() == null ? 0 : friend.getFriend().getUserType();
		// A null user type becomes 0, which matches no case. For 0 or any value outside 1 to 3,
		// the label keeps whatever text and color it already had, including those from a reused
		// row.
		switch (type) {
		case 1:
			friend_type.setText("学生");
			friend_type.setTextColor(Color.parseColor("#bb8eed"));
			break;
			
		case 2:
			friend_type.setText("教工");
			friend_type.setTextColor(Color.parseColor("#e56e61"));
			break;

		case 3:
			friend_type.setText("校友");
			friend_type.setTextColor(Color.parseColor("#54d5da"));
			break;
		}
		
		// A null sex becomes 2, which, like any value other than 0 or 1, leaves the icon as it
		// was.
		int sex = friend.getFriend().getSex() == null ? 2 : friend.getFriend().getSex();
		switch (sex) {
		case 0:
			sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
			break;
			
		case 1:
			sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
			break;
		}
		
		// The badge is only set for status 3. For any other status the image view is cleared.
		if(friend.getFriend().getAuthStatus() != null && friend.getFriend().getAuthStatus()==3){
			auth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
		}else{
			auth.setImageDrawable(null);
		}
		//set photo
		if(friend.getFriend().getSmallPortrait() != null){
			// A non-null small portrait is loaded through a Resource; otherwise the default
			// portrait drawable is set directly.
			Resource resource = new Resource(friend.getFriend().getSmallPortrait());
			photo.setResource(resource);
		}else{
			photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.de_default_portrait));
		}
		
		// The photo view is tagged with its row position and the holder keeps the bound friend;
		// both are refreshed on every bind.
		photo.setTag(position);
		holder.friend = friend;
	}

	/**
	 * 创建分组标题视图
	 */
	@Override
	protected View newHeaderView(Context context, int partition, List<Friend> list, ViewGroup parent) {
		// The TextView with id index is stored as the header's tag, so bindHeaderView can cast the
		// tag directly.
		View view = mInflater.inflate(R.layout.de_item_friend_index, parent, false);
		view.setTag(view.findViewById(R.id.index));
		return view;
	}

	@Override
	protected void bindHeaderView(View view, int partition, List<Friend> list) {
		Object tag = view.getTag();
		if (null != tag) {
			// The title is the search key of the partition's first friend; every partition built
			// in this class starts with one friend, so get(0) has an item.
			TextView textView = (TextView) tag;
			//把标题替换
			textView.setText(String.valueOf(list.get(0).getSearchKey()));
		}
	}

	/**
	 * 返回按分区索引的 SectionIndexer
	 */
	@Override
	protected SectionIndexer updateIndexer(CompositeAdapter.Partition<Friend>[] partitions) {
		// FriendSectionIndexer answers section lookups over these partitions.
		return new FriendSectionIndexer(partitions);
	}

	/**
	 * Caches the pinned header's title view together with its original text colors and background,
	 * stored as the header's tag.
	 */
	class PinnedHeaderCache {
		public TextView titleView;
		public ColorStateList textColor;
		public Drawable background;
	}
	
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The first call on a header builds the cache and stores it as the tag; later calls reuse
		// it.
		PinnedHeaderCache cache = (PinnedHeaderCache) header.getTag();
		if (cache == null) {
			cache = new PinnedHeaderCache();
			cache.titleView = (TextView) header.findViewById(R.id.index);
			cache.textColor = cache.titleView.getTextColors();
			cache.background = header.getBackground();
			header.setTag(cache);
		}

		// Section -1 leaves the title untouched, section 0 shows a star, and any higher section
		// shows its entry from the indexer's sections array, cast to String.
		int section = getSectionForPosition(position);
		if (section != -1) {
			if (section == 0) {
				cache.titleView.setText("★");
			} else if (section > 0) {
				Object[] sections = getSectionIndexer().getSections();
				String title = (String) sections[section];
				cache.titleView.setText(title);
			}
		}
	}

	/**
	 * Records the row in mViewList once, skipping this after destroy has nulled the list, then
	 * looks up each child view by id into the holder.
	 */
	protected void newSetTag(View view, ViewHolder holder, int position, final List<Friend> list) {

		AsyncImageView photo = (AsyncImageView) view.findViewById(R.id.de_ui_friend_icon);

		if (mViewList != null && !mViewList.contains(view)) {
			mViewList.add(view);
		}

		holder.name = (TextView) view.findViewById(R.id.de_ui_friend_name);
		holder.college_name = (TextView) view.findViewById(R.id.de_ui_college_name);
		holder.friend_age = (TextView) view.findViewById(R.id.de_ui_friend_age);
		holder.friend_type = (TextView) view.findViewById(R.id.de_ui_friend_type);
		holder.sexImage = (ImageView) view.findViewById(R.id.sex_img);
		holder.auth = (ImageView) view.findViewById(R.id.authentication_img);
		holder.photo = photo;
		
	}

	public void onItemClick(String uid) {
	}

	/**
	 * A second call does nothing because the list is already null.
	 */
	public void destroy() {

		if (mViewList != null) {
			mViewList.clear();
			mViewList = null;
		}
	}

	@Override
	protected void bindView(View view, int partition, Friend friend) {
	}

	@Override
	protected View newView(Context context, int partition, ViewGroup parent) {
		return null;
	}

	//搜索通讯录的功能代码
	class FriendFilter extends PinyinFilterList<Friend> {

		public FriendFilter(List<Friend> friends) {
			super(friends);
		}

		/**
		 * Rebuilds the partitions from the filtered list the same way setAdapterData does, but
		 * keeps the existing filter, so the next search still runs over the full list. Null
		 * results count as an empty list.
		 */
		@Override
		protected void publishResults(CharSequence container, Filter.FilterResults results) {

			@SuppressWarnings("unchecked")
			List<Friend> filteredList = (List<Friend>) results.values;
			
			if(filteredList==null){
				filteredList = new ArrayList<Friend>();
			}

			Map<Integer, Integer> headerPosMap = new HashMap<Integer, Integer>();//字母与数组集合角标的对应集合
			List<List<Friend>> friendLists = new ArrayList<List<Friend>>();//二位数组
			for (Friend friend : filteredList) {
				int index = friend.getSearchKey();
				if (headerPosMap.containsKey(index)) {
					//如果有这个字母
					Integer pos = headerPosMap.get(index);
					if(pos>friendLists.size() - 1){
						//如果这个集合角标已经超出范围，忽略
					}else{
						//得到数组集合中两个字母所对应二维数组的一维数组，下标为pos
						List<Friend> listItem = friendLists.get(pos);
						//将此对象添加到这个一维数组中
						listItem.add(friend);
					}
					
				} else {
					//将这个字母加入集合，并对应二维数组一位坐标
					friendLists.add(new ArrayList<Friend>());
					//将这个对象加入二位数组下标为friendsLists.size()-1的一维数组中
					int size = friendLists.size()-1 ;
					List<Friend> listItem = friendLists.get(size);
					listItem.add( friend);
					//将下标存入headerPosMap中
					headerPosMap.put(index, size);
				}
			}
			
			updateCollection(friendLists);
			
			// With no matching friends the adapter is invalidated rather than merely notified of a
			// change.
			if (friendLists.size() > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}
	  /** 过滤完成的回调接口 */
	public static abstract interface OnFilterFinished {
		public abstract void onFilterFinished();
	}
	@Override
	public Filter getFilter() {
		return mFilter;
	}


}
