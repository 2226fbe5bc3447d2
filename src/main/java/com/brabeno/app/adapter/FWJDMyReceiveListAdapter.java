/*
 * Lists FeedbackAcceptBean records, each wrapping a FeedbackBean, using the same row layout as the
 * notes adapter but without rl_2 or its button. The type label, title, description and comment
 * count come from the wrapped feedback. The state, sender nickname and time come from the record
 * itself. Each row's ViewHolder tags itself onto the view when first inflated, and getView reads
 * it back for both new and recycled rows. The list passed to the constructor must not be null,
 * because getCount reads its size directly.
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
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class FWJDMyReceiveListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<FeedbackAcceptBean> actList;
	
	public FWJDMyReceiveListAdapter(Context context,List<FeedbackAcceptBean> actList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public FeedbackAcceptBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false gives the row the parent's layout parameters while
			// leaving it to the list view to attach.
			convertView = inflater.inflate(R.layout.fwjd_my_receive_list_item,parent, false);
			// the holder tags itself onto the view
			new ViewHolder(convertView);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		FeedbackAcceptBean item = getItem(position);
		if (item != null) {
			FeedbackBean feedback = item.getFeedback();
			if (feedback != null) {
				Integer type = feedback.getFeedbackType();
				// A null type becomes -1, which falls to default; 0 to 3 each set their own label
				// text and coloured background.
				switch(type == null ? -1 : type) {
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
		// Each getter on the chain is checked in turn, so a missing record, feedback or title all
		// end in an empty title.
		if (item != null&&item.getFeedback()!=null&&item.getFeedback().getTitle()!=null) {
			viewHolder.tv_name.setText(item.getFeedback().getTitle());
		}else{
			viewHolder.tv_name.setText("");
		}
		// This colour is set first so that the transfer branch keeps it; the other two branches
		// override it. Transfer is tested before status, so a transferred record with status 0
		// still shows "已转单" in #c4a601.
		viewHolder.tv_state.setTextColor(Color.parseColor("#c4a601"));
		if (item != null&&item.isTransfer()) {
			viewHolder.tv_state.setText("已转单");
		}else if (item != null&&item.getStatus()==0) {
			viewHolder.tv_state.setTextColor(Color.parseColor("#ff0000"));
			viewHolder.tv_state.setText("待反馈");
		}else  {
			viewHolder.tv_state.setTextColor(Color.parseColor("#666666"));
			viewHolder.tv_state.setText("已反馈");
		}
		if (item != null&&item.getFeedback()!=null&&item.getFeedback().getDescription() != null) {
			viewHolder.tv_content.setText(item.getFeedback().getDescription());
		}else{
			viewHolder.tv_content.setText("");
		}
		if (item != null&&item.getFeedback()!=null) {
			// The comment count comes from the wrapped feedback, so a record without feedback
			// shows nothing.
			viewHolder.tv_address.setText(item.getFeedback().getCommentCount()+"条评论");
		}else{
			viewHolder.tv_address.setText("");
		}
		// The nickname shown is the record's sending user, not the author of the wrapped feedback.
		if(item!=null&&item.getSentUser()!=null&&item.getSentUser().getNickName()!=null){
			viewHolder.tv_address2.setText(item.getSentUser().getNickName());
		}else{
			viewHolder.tv_address2.setText("");
		}
		if(item!=null&&item.getCreateTime()!=null){
			// The time is taken from the record's own creation time, not from the feedback's.
			viewHolder.tv_address3.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		}else{
			viewHolder.tv_address3.setText("");
		}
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
		public ViewHolder(View convertView) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
			tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			tv_address2 = (TextView) convertView.findViewById(R.id.tv_address2);
			tv_address3 = (TextView) convertView.findViewById(R.id.tv_address3);
			convertView.setTag(this);
		}
	}
}
