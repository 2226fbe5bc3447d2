/*
 * Shows a friend list with a checkbox on each row and keeps track of which friends are chosen.
 * Selection is kept in cbStatus, a list of booleans in the same order as the friend list, with
 * checkedNum as a running count. The ListView click listener, selectAll and unSelectAll change
 * that state, and bindView copies it into each row's checkbox. Friends listed as stable users
 * start checked and cannot be unchecked by tapping or by unSelectAll. getSelectedResult and
 * getSelectedFriend read the checked entries back out in list order.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友选择适配器
 */
public class FriendSelectAdapter extends ContactsAdapter{

	// 每一项复选框的选中状态
	private List<Boolean> cbStatus = new ArrayList<Boolean>();

	private LayoutInflater inflater = null;
	private List<Friend> list;
	private ListView listview;
	private Context context;
	/**
	 * Public count of checked rows, kept by the click handler and by the bulk methods; callers
	 * read it directly.
	 */
	public int checkedNum = 0;
	/**
	 * 稳定用户，设置成true 不可取消选择
	 */
	private String[] stableUsers = null;

	/**
	 * Must be called after the constructor, because initData then uses cbStatus.set and needs the
	 * list the constructor already filled.
	 */
	public void setStableUsers(String[] stableUsers){
		this.stableUsers = stableUsers;

		initData();
	}

	public FriendSelectAdapter(final Context context1, ListView listview, List<Friend> list) {
		super(context1, list);
		this.context = context1;
		this.listview = listview;
		this.list = list;
		this.inflater = LayoutInflater.from(context1);
		initData();
		// Rows are toggled from the ListView's item click, not from the checkbox itself, so the
		// ViewHolder stored as the row's tag supplies the friend id.
		this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Object obj = view.getTag();
				if (obj != null && obj instanceof ViewHolder) {
					ViewHolder holder = (ViewHolder) obj;
					int selectedPosition = 0;
					// The row is found again by friend id across the whole list; the last match
					// wins, and index 0 is used if nothing matches.
					for(int i=0; i<FriendSelectAdapter.this.list.size(); i++){
						if(FriendSelectAdapter.this.list.get(i).getFriendId().equals(holder.userId)){
							selectedPosition = i;
						}
					}
					// A tap on a stable user returns before any state changes, so that row stays
					// checked.
					if(stableUsers!=null&&stableUsers.length>0){
						for(String stableUserId : stableUsers){
							if(stableUserId.equals(holder.userId)){
								return;
							}
						}
					}
					// The stored state is set to the opposite of what the checkbox shows now, and
					// the count moves with it, before the box itself is toggled.
					if (holder.cb.isChecked() != true) {
						cbStatus.set(selectedPosition, true);
						checkedNum++;
					} else {
						cbStatus.set(selectedPosition, false);
						checkedNum--;
					}
					// Toggling the box directly updates the visible row without redrawing the
					// whole list.
					holder.cb.toggle();
				}
			}
		});
	}

	/**
	 * With no stable users, one false entry is appended per friend. With stable users, existing
	 * entries are overwritten instead, so stable friends are checked and all others unchecked.
	 */
	public void initData() {
		if(stableUsers!=null&&stableUsers.length>0){
			for (int i = 0; i < list.size(); i++) {
				boolean exist = false;
				for(String stableUserId : stableUsers){
					if(stableUserId.equals(list.get(i).getFriendId())){
						exist = true;
					}
				}
				if(exist){
					cbStatus.set(i, true);
				}else{
					cbStatus.set(i, false);
				}
			}
			// The count is the length of the stable-user array, not the number of matches found in
			// the list; for example, two stable ids give 2 even if only one is in the list.
			checkedNum = stableUsers.length;
		}else{
			for (int i = 0; i < list.size(); i++) {
				cbStatus.add(false);
			}
		}

	}

	/**
	 * Checks every row, stable or not, and sets the count to the list size.
	 */
	public void selectAll(){
		for (int i = 0; i < list.size(); i++) {
			cbStatus.set(i, true);
		}
		checkedNum=list.size();
		notifyDataSetChanged();
	}

	/**
	 * Clears every row except stable users, which go back to checked exactly as in initData.
	 */
	public void unSelectAll(){
		if(stableUsers!=null&&stableUsers.length>0){
			for (int i = 0; i < list.size(); i++) {
				boolean exist = false;
				for(String stableUserId : stableUsers){
					if(stableUserId.equals(list.get(i).getFriendId())){
						exist = true;
					}
				}
				if(exist){
					cbStatus.set(i, true);
				}else{
					cbStatus.set(i, false);
				}
			}
			checkedNum = stableUsers.length;
		}else{
			for (int i = 0; i < list.size(); i++) {
				cbStatus.set(i, false);
			}
			checkedNum=0;
		}

		notifyDataSetChanged();
	}

	@Override
	protected View newView(Context context, int cursorPosition,
						   List<Friend> list, int type, ViewGroup viewGroup) {
		// Each new row gets a ViewHolder as its tag, which both bindView and the click listener
		// depend on.
		View v = inflater.inflate(R.layout.friend_select_list_item, viewGroup, false);
		ViewHolder holder = new ViewHolder();
		holder.pic = (CircleImageView) v.findViewById(R.id.friend_item_portrait);
		holder.tv = (TextView) v.findViewById(R.id.friend_name);
		holder.cb = (CheckBox) v.findViewById(R.id.friend_item_cb);
		holder.schoolName = (TextView) v.findViewById(R.id.friend_school_name);
		holder.sex_image = (ImageView) v.findViewById(R.id.sex_image);
		holder.zhiyeText = (TextView) v.findViewById(R.id.zhiye_text);
		holder.dividerText = (TextView) v.findViewById(R.id.devider_text);
		holder.ageText = (TextView) v.findViewById(R.id.age_text);
		holder.renzhengImg = (ImageView) v.findViewById(R.id.renzheng_image);
		// userId stays empty until bindView fills it with the row's friend id.
		holder.userId = "";
		v.setTag(holder);
		return v;
	}

	@Override
	protected void bindView(View view, int cursorPosition, List<Friend> objects,
							int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		TextView tv = holder.tv;
		CircleImageView pic = holder.pic;
		CheckBox cb = holder.cb;
		TextView schoolName = holder.schoolName;
		ImageView sex_image = holder.sex_image;
		TextView zhiyeText = holder.zhiyeText;
		TextView dividerText = holder.dividerText;
		TextView ageText = holder.ageText;
		ImageView renzhengImg = holder.renzhengImg;

		// The display data comes from the objects list at this position, while the check state
		// below is looked up by id in this.list.
		Friend friendshipInfo = objects.get(position);
		// 显示数据:昵称，头像，性别
		if (friendshipInfo != null && friendshipInfo.getFriend() != null) {
			User friendInfo = friendshipInfo.getFriend();
			String portraitUri = friendInfo.getSmallPortrait(); // 获取好友头像地址
			if (portraitUri != null) {
				String uri = portraitUri;
				ImageLoader.getInstance().displayImage(uri, pic, App.getImageLoaderDisplayOpition());
			} else {
				// 设置成默认的头像
				pic.setImageResource(R.drawable.default_head);
			}
			String nickName = friendInfo.getNickName();
			if (nickName == null) {
				nickName = "";
			}
			tv.setText(nickName);
			//显示所属学校
			String collegeId = friendInfo.getCollegeId();
			if(collegeId==null){
				collegeId="";
			}
			// A missing college id shows a fixed unknown-school label instead of calling the
			// lookup.
			String collegeName = collegeId.length() == 0 ? "未知学校"
					: SelectCollegeActivity.getCollegeNameById(mContext, collegeId);
			String province = friendInfo.getProvince();
			if(province == null){
				province = "未知";
			}
			schoolName.setText(collegeName + "  " + province);
			String birthday = friendInfo.getBirthday();
			if(birthday == null || "".equals(birthday)){
				// The divider is only made visible here and never hidden again, so a reused row
				// keeps it even when the birthday is missing.
				ageText.setText(" ");
			}else{
				dividerText.setVisibility(View.VISIBLE);
				ageText.setText(NormalActivity.getAgeByBirthday(birthday) + "");
			}

			// A null user type counts as 0, which leaves the role text as it was.
			int userType = (friendInfo.getUserType() == null) ? 0 : friendInfo.getUserType();
			switch (userType) {
				case 0:

					break;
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
					break;
			}
			//用户性别（0：男；1：女；2：未知）
			int sex = (friendInfo.getSex() == null) ? 2 : friendInfo.getSex();
			// A null sex counts as 2, which leaves the sex icon unchanged.
			switch (sex) {
				case 0:

					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
				case 1:
					sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				default:
					break;
			}
			//用户认证状态：3：已通过审核
			Integer  authStatus = friendInfo.getAuthStatus() == null ? 0 : friendInfo.getAuthStatus();
			// Only status 3 shows the verified badge; any other value, null included, clears the
			// image.
			if(authStatus == 3){
				renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
			}else{
				renzhengImg.setImageDrawable(null);
			}

		}

		String userId = friendshipInfo.getFriendId();
		holder.userId = userId;
		int userPosition = 0;
		for(int i=0; i<this.list.size(); i++){
			if(this.list.get(i).getFriendId().equals(userId)){
				userPosition = i;
			}
		}
		// The checkbox state is read from cbStatus at the index found by friend id, so rows keep
		// their state when the list is sorted or filtered differently.
		Boolean checked = cbStatus.get(userPosition);
		cb.setChecked(checked.booleanValue());
	}

	/**
	 * Builds a comma-separated string of the checked friend ids in list order; for example,
	 * checked ids 7 and 9 give "7,9", and no checked rows give "". Each checked entry also needs a
	 * non-null getFriend(), because its nickname is read here too.
	 */
	public String getSelectedResult() {
		String result = "";
		String resultNames="";
		for (int i = 0; i < list.size(); i++) {
			if (cbStatus.get(i).booleanValue() == true) {
				result += list.get(i).getFriendId() + ",";
				resultNames+=list.get(i).getFriend().getNickName()+",";
			}
		}
		if (!"".equals(result)) {
			// Removes the trailing comma, but only when at least one id was added.
			result = result.substring(0, result.length() - 1);
			resultNames=resultNames.substring(0, resultNames.length() - 1);
		}
		return result;
	}

	/**
	 * Returns a new list holding the checked Friend objects in the same order as the adapter's
	 * list.
	 */
	public List<Friend> getSelectedFriend() {
		List<Friend> selected = new ArrayList<Friend>();
		for (int i = 0; i < list.size(); i++) {
			if (cbStatus.get(i).booleanValue() == true) {
				selected.add(list.get(i));
			}
		}
		return selected;
	}

	public class ViewHolder {
		public TextView tv;
		public TextView schoolName;
		public CircleImageView pic;
		public CheckBox cb;
		public ImageView sex_image;
		public TextView zhiyeText;
		public TextView dividerText;
		public TextView ageText;
		public ImageView renzhengImg;
		public String userId;
	}

}
