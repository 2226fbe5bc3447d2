/*
 * Lists the user's FeedbackBean posts with a coloured type label, title, feedback state,
 * description, comment count, author nickname, age, and a button whose text depends on status 2.
 * The constructor takes the list, a mode flag and an onPositionClickListener. The flag is read
 * only when a row is first inflated, where 1 reveals the rl_2 section. The listener receives the
 * bound item and its position when that button is tapped. Each row's ViewHolder stores itself in
 * the view's tag, and getView reads it back for both new and recycled rows.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class FWJDMyNotesAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<FeedbackBean> actList;
	/**
	 * Read only inside the ViewHolder constructor, so it affects only rows at the moment they are
	 * inflated.
	 */
	private int type = 0;
	private onPositionClickListener listener;
	public FWJDMyNotesAdapter(Context context,List<FeedbackBean> actList,int type,onPositionClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read without a check.
		return actList.size();
	}

	@Override
	public FeedbackBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout parameters without
			// attaching the row, because the list view adds the row itself.
			convertView = inflater.inflate(R.layout.fwjd_my_receive_list_item,parent, false);
			// the holder tags itself onto the view
			new ViewHolder(convertView);
		}
		// This works for both branches, because the ViewHolder constructor has already called
		// setTag on any new row.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final FeedbackBean item = getItem(position);
		if (item != null) {
			FeedbackBean feedback = item;
			if (feedback != null) {
				Integer feedbackType = feedback.getFeedbackType();
				// A null type becomes -1, which matches none of the four cases.
				int type = feedbackType != null ? feedbackType : -1;
				switch(type) {
			        case 0:
			        	viewHolder.tv_lable.setText("咨询");
			        	viewHolder.tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
			            break;
			        case 1:
			        	viewHolder.tv_lable.setText("建议");
			        	viewHolder.tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
			            break;
			        case 2:
			        	viewHolder.tv_lable.setText("表扬");
			        	viewHolder.tv_lable.setBackgroundResource(R.drawable.text_bg_pink_all);
			            break;
			        case 3:
			        	viewHolder.tv_lable.setText("投诉");
			        	viewHolder.tv_lable.setBackgroundResource(R.drawable.text_bg_red_all);
			            break;
			        default:
			        	break;
				}
			}else{
				viewHolder.tv_lable.setText("");
			}
		}else{
			viewHolder.tv_lable.setText("");
		}
		if (item != null && item.getTitle() != null) {
			viewHolder.tv_name.setText(item.getTitle());
		}else{
			viewHolder.tv_name.setText("");
		}
		
		// Both branches set the colour as well as the text, so a recycled row never keeps the
		// previous colour. Value 1 gives gray "已反馈"; any other value, or a null item, gives red
		// "待反馈".
		if (item!=null&&item.getHasOfficialComment() == 1) {
			viewHolder.tv_state.setTextColor(Color.parseColor("#666666"));
			viewHolder.tv_state.setText("已反馈");
		}else{
			viewHolder.tv_state.setTextColor(Color.parseColor("#ff0000"));
			viewHolder.tv_state.setText("待反馈");
		}
		
		// Status 2 shows "已屏蔽" on a light gray background. Every other status shows "屏蔽该贴" on the
		// outlined drawable. The text colour is the same in both branches.
		if (item!=null&&item.getStatus() == 2) {
			viewHolder.tv_address4.setTextColor(Color.parseColor("#333333"));
			viewHolder.tv_address4.setBackgroundColor(Color.LTGRAY);
			viewHolder.tv_address4.setText("已屏蔽");
		}else{
			viewHolder.tv_address4.setTextColor(Color.parseColor("#333333"));
			viewHolder.tv_address4.setBackgroundResource(R.drawable.edittext_black_shape);
			viewHolder.tv_address4.setText("屏蔽该贴");
		}
		if (item != null && item.getDescription() != null) {
			viewHolder.tv_content.setText(item.getDescription());
		}else{
			viewHolder.tv_content.setText("");
		}
		if (item != null) {
			// For example, a count of 3 becomes "3条评论".
			viewHolder.tv_address.setText(item.getCommentCount()+"条评论");
		}else{
			viewHolder.tv_address.setText("");
		}
		if(item!=null&&item.getUser()!=null&&item.getUser().getNickName()!=null){
			viewHolder.tv_address2.setText(item.getUser().getNickName());
		}else{
			viewHolder.tv_address2.setText("");
		}
		
		if(item!=null&&item.getCreateTime()!=null){
			// The creation time is shown in the form returned by TimeUtils.getBeforeTimeFromNow.
			viewHolder.tv_address3.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		}else{
			viewHolder.tv_address3.setText("");
		}
		// A fresh listener replaces the one left from the row's earlier position. Because it
		// captures the final item and position, a tap reports what this row shows now.
		viewHolder.tv_address4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(item, position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_lable;
		TextView tv_state;
		TextView tv_content;
		TextView tv_address;
		TextView tv_address2;
		TextView tv_address3;
		TextView tv_address4;
		public ViewHolder(View convertView) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
			tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			tv_address2 = (TextView) convertView.findViewById(R.id.tv_address2);
			tv_address3 = (TextView) convertView.findViewById(R.id.tv_address3);
			tv_address4 = (TextView) convertView.findViewById(R.id.tv_address4);
			// The outer adapter's type decides this. Rows in other modes keep whatever visibility
			// the layout gives rl_2, since it is never set to hidden here.
			if(type == 1){
				convertView.findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
			}
			convertView.setTag(this);
		}
	}
	/**
	 * Callback for the button in each row; it gets the FeedbackBean shown there and its adapter
	 * position.
	 */
	public interface onPositionClickListener{
		public void onClick(FeedbackBean feedback,int position);
	}
}
