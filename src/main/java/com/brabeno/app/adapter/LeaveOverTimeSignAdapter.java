package com.brabeno.app.adapter;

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
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds CheckInUser records to rows that describe a leave or overtime request: portrait, nickname
 * with a sex icon, request type tag, reason, creation time, hours, overall approval status and the
 * viewer's own approval step. Data comes in through the constructor or changeData. getView maps
 * each numeric code to a fixed label and falls back to an unknown label for any other value.
 */
public class LeaveOverTimeSignAdapter extends BaseAdapter {
	private Context context;
	private List<CheckInUser> hwList;
	private LayoutInflater inflater = null;

	private int type;
	
	private SimpleDateFormat formatter;
	
	/**
	 * Swaps the list reference and redraws; null is accepted because getCount and getItem treat it
	 * as an empty list.
	 */
	public void changeData(List<CheckInUser> datas) {
		this.hwList = datas;
		this.notifyDataSetChanged();
	}

	public LeaveOverTimeSignAdapter(Context cxt, List<CheckInUser> result) {
		inflater = LayoutInflater.from(cxt);
		this.type = type;
		context = cxt;
		hwList = result;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return hwList == null ? 0 : hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList == null ? null : hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.leave_overtime_sign_item,parent,
					false);
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is always below hwList.size() because getCount bounds it, so this lookup
		// needs no range check.
		CheckInUser hu = hwList.get(position);
		String smallAvater = hu.getSmallPortrait();
		// An empty or null portrait URL falls back to the bundled default portrait.
		if (!TextUtils.isEmpty(smallAvater)) {
			ImageLoader.getInstance().displayImage(
					smallAvater, holder.ivImage,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.default_portrait,
					holder.ivImage);
		}

		holder.tv_0.setText(hu.getNickName() == null ? "" : hu.getNickName());

		if (hu.getLeaveOvertime() != null) {
			// Type 0 is leave with a red tag and type 1 is overtime with a green tag. Any other
			// type shows an unknown tag, overtime-style labels with no values and a bare status
			// label.
			if(hu.getLeaveOvertime().getType()==0){//请假
				//类型 0 : 请假 , 类型 1: 加班
				holder.tv_01.setText("请假");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
				holder.tv_2.setText("请假事由:"+hu.getLeaveOvertime().getReason());
				holder.tv_3.setText("发起时间:"+hu.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("请假时长:"+hu.getLeaveOvertime().getHour()+"小时");
			}else if(hu.getLeaveOvertime().getType()==1){//加班
				holder.tv_01.setText("加班");
				holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.green));
				holder.tv_2.setText("加班事由:"+hu.getLeaveOvertime().getReason());
				holder.tv_3.setText("发起时间:"+hu.getLeaveOvertime().getCreateTime());
				holder.tv_4.setText("加班时长:"+hu.getLeaveOvertime().getHour()+"小时");
			}else{
				holder.tv_01.setText("未知");
				holder.tv_2.setText("加班事由:");
				holder.tv_3.setText("发起时间:");
				holder.tv_4.setText("状态:");
			}
			// A null current approver means the viewer has no part in this approval, so both
			// status fields show a no-permission label.
			if(hu.getLeaveOvertime().getCurrentApprover()!=null){
				// The overall status maps 0 to in approval, 1 to rejected and 2 to approved;
				// anything else shows unknown.
				if(hu.getLeaveOvertime().getApproveStatus() == 0){//审批中
					holder.tv_5.setText("当前状态:审批中");
				}else if(hu.getLeaveOvertime().getApproveStatus() == 1){//未通过
					holder.tv_5.setText("当前状态:未通过");
				}else if(hu.getLeaveOvertime().getApproveStatus() == 2){//已通过
					holder.tv_5.setText("当前状态:已通过");
				}else{
					holder.tv_5.setText("当前状态:未知");	
				}
				// The viewer's own step maps 0 to not yet read and 1 to awaiting your action, both
				// in red; 2 to you rejected in gray; and 3 to you approved in green.
				if(hu.getLeaveOvertime().getCurrentApproverStatus()==0){//未读
					holder.tv_1.setText("你还未读");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(hu.getLeaveOvertime().getCurrentApproverStatus()==1){//待处理
					holder.tv_1.setText("待你处理");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.red));
				}else if(hu.getLeaveOvertime().getCurrentApproverStatus()==2){//驳回
					holder.tv_1.setText("你已驳回");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.gray));
				}else if(hu.getLeaveOvertime().getCurrentApproverStatus()==3){//通过
					holder.tv_1.setText("你已通过");
					holder.tv_1.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.tv_1.setText("未知");
				}
			}else{
				holder.tv_5.setText("当前状态:无权操作");
				holder.tv_1.setText("无权操作");
				
			}

		} else {
			holder.tv_01.setText("");
			holder.tv_01.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.tv_2.setText("事由:");
			holder.tv_3.setText("发起时间:");
			holder.tv_4.setText("请假时长:");
			holder.tv_5.setText("当前状态:未知");
			holder.tv_1.setText("未知");
		}
		//设置男女
		if(hu != null && hu.getUser() != null){
			if((hu.getUser().getSex() != null && hu.getUser().getSex()==0)){
				Drawable drawableBoy =context.getResources().getDrawable(R.drawable.sexmale);
				// The bounds must be set here because setCompoundDrawables draws each drawable at
				// its existing bounds instead of measuring it.
				drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, drawableBoy, null);
			}else{
				Drawable drawableGirl =context.getResources().getDrawable(R.drawable.sexfemale);
				drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, drawableGirl, null);
			}
		}else{
			Drawable drawableGirl =context.getResources().getDrawable(R.drawable.sexfemale);
			drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}
		return convertView;
	}

	public class ViewHolder {
		CircleImageView ivImage;
		TextView tv_0 ;
		TextView tv_01 ;
		TextView tv_1 ;
		TextView tv_2 ;
		TextView tv_3 ;
		TextView tv_4 ;
		TextView tv_5 ;
	}

}
