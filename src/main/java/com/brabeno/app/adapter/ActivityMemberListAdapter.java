/*
 * Shows activity members in a ListView, one row each with portrait, nickname, sex icon, college
 * name and a status label worked out from the member's invite and approve status. Tapping a
 * portrait opens ActivityMemberInfoActivity for that member. With showCheck on, each row also gets
 * a checkbox whose state lives in a static map keyed by row position, so every instance shares it.
 * selectAll and unSelectAll overwrite that map and refresh the list, and getSelectedResult reads
 * it to join the checked members' user IDs.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityMemberInfoActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

public class ActivityMemberListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<ActivityMember> memberList;
	/**
	 * Keyed by list position, not by member, and shared by all instances; the three-argument
	 * constructor replaces it, which resets what getIsSelected returns everywhere.
	 */
	private static LinkedHashMap<Integer, Boolean> isSelected;
	private boolean showCheck = false;	//是否显示复选框
	
	public ActivityMemberListAdapter(Context context,List<ActivityMember> memberList){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.memberList = memberList;
	}
	
	public ActivityMemberListAdapter(Context context,List<ActivityMember> memberList,boolean showCheck){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.memberList = memberList;
		this.showCheck = showCheck;
	    // The map must exist before initData runs, since initData writes through getIsSelected.
	    isSelected = new LinkedHashMap<Integer, Boolean>();
	    initData();
	}
	
	public static LinkedHashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
		ActivityMemberListAdapter.isSelected = isSelected;
	}

	// 初始化isSelected的数据
	public void initData() {
	    // Adds one false entry for each position from 0 to size-1. Positions added later have no
	    // entry, and readers treat a missing entry as unchecked through Boolean.TRUE.equals.
	    for (int i = 0; i < memberList.size(); i++) {
		getIsSelected().put(i, false);
	    }
	}
	
	
	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int i) {
		return memberList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is simply the position.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		// A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.act_member_list_item,null);
			
			holder.pic = (CircleImageView) rowView.findViewById(R.id.member_item_portrait);
			holder.tv_name = (TextView) rowView.findViewById(R.id.member_item_name);
			holder.iv_sex = (ImageView) rowView.findViewById(R.id.member_item_sex);
			holder.tv_college = (TextView) rowView.findViewById(R.id.member_item_college);
			holder.tv_status = (TextView) rowView.findViewById(R.id.member_item_status);
			holder.cb = (CheckBox) rowView.findViewById(R.id.member_item_cb);
			
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Visibility is set on every bind because a recycled row keeps whatever state it was last
		// given.
		if(showCheck) {
			holder.cb.setVisibility(View.VISIBLE);
		}else {
			holder.cb.setVisibility(View.GONE);
		}
		final ActivityMember am = memberList.get(position); 
		User user = am.getUser();
		if(user!=null) {
			if(user.getNickName()!=null) {
				holder.tv_name.setText(user.getNickName());
			}else {
				holder.tv_name.setText("");
			}
			// A sex value of 1 shows the female icon; any other value, including null, shows the
			// male icon.
			if(user.getSex()!=null&&user.getSex()==1) {
				holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
			}else {
				holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
			}
			if(user.getSmallPortrait()!=null && !"".equals(user.getSmallPortrait() )){
				ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic, App.getPortraitImageLoaderDisplayOpition());
			}else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.pic);
			}
			// The listener is rebuilt on each bind and captures this row's member, so a recycled
			// view always opens the member it currently shows.
			holder.pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
					intent.putExtra("member", am);
					context.startActivity(intent);
				}
			});
			// A missing college id, or a college that resolves to an empty name, leaves the
			// college text blank.
			if(user.getCollegeId()!=null&&!SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId()).equals("")) {
				holder.tv_college.setText(SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId()));
			}else {
				holder.tv_college.setText("");
			}
		}
		// Invite status 0 maps approve status 0, 1 and anything else to the three review labels.
		// Invite status 1 maps them to the three invitation-response labels. Any other or null
		// invite status shows no text.
		if(am.getInviteStatus()!=null&&am.getInviteStatus()==0) {
			if(am.getApproveStatus()==0) {
				holder.tv_status.setText("待审核");
			}else if(am.getApproveStatus()==1) {
				holder.tv_status.setText("已通过");
			}else {
				holder.tv_status.setText("未通过");
			}
		}else if(am.getInviteStatus()!=null&&am.getInviteStatus()==1) {
			if(am.getApproveStatus()==0) {
				holder.tv_status.setText("待同意");
			}else if(am.getApproveStatus()==1) {
				holder.tv_status.setText("已接受");
			}else {
				holder.tv_status.setText("已拒绝");
			}
		}else {
			holder.tv_status.setText("");
		}
		
		if(showCheck) {
			// The new listener is attached before setChecked, because setChecked fires it.
			// Otherwise the previous row's listener could write this row's state under the old
			// position.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){	//修改map的值保存状态
						getIsSelected().put(position, true);
					}else{
						getIsSelected().put(position, false);
					}
				}
			});
			// A position with no entry in the map shows as unchecked.
			holder.cb.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
		}
		
		return rowView;
	}

	public class ViewHolder {
		public CircleImageView pic;
		public TextView tv_name,tv_college,tv_status;
		public ImageView iv_sex;
		public CheckBox cb;
	}

	
	//获取已选择的成员id，用逗号隔开
	public String getSelectedResult() {
		// Builds "id," for each checked position and then drops the final comma. For example,
		// checked users "a" and "b" give "a,b,", which is trimmed to "a,b". With no selection, or
		// a null map, the result is "".
		String s = "";
		for(int i=0;i<memberList.size();i++) {
			if(getIsSelected()!=null&&Boolean.TRUE.equals(getIsSelected().get(i))){
				s += memberList.get(i).getUserId() + ",";
			}
		}
		if(!"".equals(s)) {
			s = s.substring(0,s.length()-1);
		}
		return s;	
	}
	
	//全选
	public void selectAll() {
		for(int i=0;i<memberList.size();i++) {
			getIsSelected().put(i, true);
		}
		// Refreshing rebinds the visible rows, so their checkboxes pick up the new map values.
		this.notifyDataSetChanged();
	}
	
	//取消全选
	public void unSelectAll() {
		for(int i=0;i<memberList.size();i++) {
			getIsSelected().put(i, false);
		}
		this.notifyDataSetChanged();
	}

	public void addItemLast(List<ActivityMember> temp) {
		// Does not refresh the list or add map entries; callers call notifyDataSetChanged
		// themselves, and the new rows read as unchecked.
		memberList.addAll(temp);
	}
}
