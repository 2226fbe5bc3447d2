/*
 * Binds SignUser entries to list rows. Each row shows a portrait, the name with a sex icon, and a
 * leave or overtime request's type, reason, creation time, hours, approval status and the current
 * approver's own status. getView inflates leave_overtime_sign_item only when no row is recycled
 * and keeps the view references in a ViewHolder tag. On every call it sets the text of all seven
 * text fields in every branch, so a recycled row shows no stale text. changeData swaps the backing
 * list and redraws.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SignUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewLeaveOverTimeSignAdapter extends BaseAdapter{
	private LayoutInflater inflater= null;
	private int type ;
	/**
	 * Held by reference: outside changes to this list appear on the next notifyDataSetChanged.
	 */
	private List<SignUser> hwList;
	private Context context;
	private SimpleDateFormat formatter ;
	public NewLeaveOverTimeSignAdapter(Context context,List<SignUser> hwList){
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat ("yyyy-MM-dd");
	}
	
	/**
	 * Replaces the list reference rather than copying it, then redraws all rows.
	 */
	public void changeData(List<SignUser> hwList){
		this.hwList = hwList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return hwList==null?0:hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList==null?null:hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a row is recycled, this holder is discarded in favour of the one stored in the
		// row's tag.
		ViewHolder viewHolder = new ViewHolder();
		if(convertView == null){
			convertView = inflater.inflate(R.layout.leave_overtime_sign_item, parent , false); 
			viewHolder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			viewHolder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			viewHolder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
			viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			viewHolder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			convertView.setTag(viewHolder);
			}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		SignUser su = hwList.get(position);
		String url = su.getPortrait();
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url, viewHolder.ivImage, App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.ivImage);
		}

		viewHolder.tv_0.setText(su.getName() == null ? "" : su.getName());
		//请假/加班信息不为空
		if(su.getLeaveOvertime()!=null){
			// Type 0 is leave with a red tag and type 1 is overtime with a green tag. Any other
			// value gets "unknown" and overtime-style labels without a tag colour.
			if(su.getLeaveOvertime().getType()==0){//请假--type:0
				viewHolder.tv_01.setText("请假");
				viewHolder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
				viewHolder.tv_2.setText("请假事由:"+su.getLeaveOvertime().getReason());
				viewHolder.tv_3.setText("发起时间:"+su.getLeaveOvertime().getCreateTime());
				viewHolder.tv_4.setText("请假时长:"+su.getLeaveOvertime().getHour()+"小时");
			}else if(su.getLeaveOvertime().getType()==1){//加班--type:1
				viewHolder.tv_01.setText("加班");
				viewHolder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.green));
				viewHolder.tv_2.setText("加班事由:"+su.getLeaveOvertime().getReason());
				viewHolder.tv_3.setText("发起时间:"+su.getLeaveOvertime().getCreateTime());
				viewHolder.tv_4.setText("加班时长:"+su.getLeaveOvertime().getHour()+"小时");
			}else{
				viewHolder.tv_01.setText("未知");
				viewHolder.tv_2.setText("加班事由:");
				viewHolder.tv_3.setText("发起时间:");
				viewHolder.tv_4.setText("状态:");
			}
			
			// Approval status is shown only when a current approver exists: 0 is pending, 1
			// rejected, 2 approved. With no approver, both status fields read "no permission".
			if(su.getLeaveOvertime().getCurrentApprover()!=null){
				if(su.getLeaveOvertime().getApproveStatus()==0){
					viewHolder.tv_5.setText("当前状态:审批中");
				}else if(su.getLeaveOvertime().getApproveStatus()==1){
					viewHolder.tv_5.setText("当前状态:未通过");
				}else if(su.getLeaveOvertime().getApproveStatus()==2){
					viewHolder.tv_5.setText("当前状态:已通过");
				}else{
					viewHolder.tv_5.setText("当前状态:未知");
				}
				
				// The viewer's own approver status: 0 is unread and 1 is awaiting them (both red),
				// 2 is rejected by them (gray), 3 is approved by them (green).
				if(su.getLeaveOvertime().getCurrentApproverStatus()==0){
					viewHolder.tv_1.setText("你还未读");
					viewHolder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(su.getLeaveOvertime().getCurrentApproverStatus()==1){
					viewHolder.tv_1.setText("待你处理");
					viewHolder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(su.getLeaveOvertime().getCurrentApproverStatus()==2){
					viewHolder.tv_1.setText("你已驳回");
					viewHolder.tv_1.setTextColor(context.getResources().getColor(R.color.gray));
				}else if(su.getLeaveOvertime().getCurrentApproverStatus()==3){
					viewHolder.tv_1.setText("你已通过");
					viewHolder.tv_1.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					viewHolder.tv_1.setText("未知");
				}
			}else{
				viewHolder.tv_5.setText("当前状态:无权操作");
				viewHolder.tv_1.setText("无权操作");
			}
			}else{
				viewHolder.tv_01.setText("");
				viewHolder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
				viewHolder.tv_2.setText("事由:");
				viewHolder.tv_3.setText("发起时间:");
				viewHolder.tv_4.setText("请假时长:");
				viewHolder.tv_5.setText("当前状态:未知");
				viewHolder.tv_1.setText("未知");
			}
			// Sex 0 shows the male icon. Null or any other value shows the female icon.
			if(su.getSex()!=null&&su.getSex().intValue()==0){//根据性别显示标记
				Drawable nav_up=context.getResources().getDrawable(R.drawable.sexmale);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic minimum size first.
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				viewHolder.tv_0.setCompoundDrawables(null, null, nav_up, null); 
			}else{
				Drawable nav_up=context.getResources().getDrawable(R.drawable.sexfemale);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				viewHolder.tv_0.setCompoundDrawables(null, null, nav_up, null);
			}
		
		return convertView;
	}
	
	/**
	 * Caches the row's views in the row tag so findViewById runs only when a row is inflated.
	 */
	public class ViewHolder {
		CircleImageView ivImage;
		TextView tv_0,tv_01,tv_1 ,tv_2,tv_3 , tv_4,tv_5;
	}
}
