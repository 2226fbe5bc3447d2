/*
 * Renders FeedbackBean entries as rows of a feedback list: a type icon, serial number,
 * description, comment count, reply state, sender name and time. setmList replaces the data and
 * redraws. getView reuses a recycled row when one is passed in, but it looks up every child view
 * by id on each call instead of caching them in a holder. Text fields are set on every call, and
 * null values are turned into empty strings, so a recycled row does not show the previous item's
 * text.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class FWJDMainAdapter extends BaseAdapter {

	private Context mContext;
	private List<FeedbackBean> mList;

	public FWJDMainAdapter(Context context, List<FeedbackBean> list) {
		mContext = context;
		mList = list;
	}



	/**
	 * A null list is allowed here, because getCount then reports zero rows.
	 */
	public void setmList(List<FeedbackBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int i) {
		return (mList == null) ? null : mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.app_home_feedback_item_layout,null);
		}
		ImageView ivType = (ImageView) view.findViewById(R.id.feedback_type_icon);
		TextView tvNum = (TextView) view.findViewById(R.id.feed_type_number);
		TextView tvContent = (TextView) view.findViewById(R.id.feed_back_name);
		TextView tvCount = (TextView) view.findViewById(R.id.comments_count);
		TextView tvState = (TextView) view.findViewById(R.id.is_reply);
		TextView tvName = (TextView) view.findViewById(R.id.sender_name);
		TextView tvTime = (TextView) view.findViewById(R.id.sender_time);
		TextView tvTitle = (TextView) view.findViewById(R.id.replayer_name);

		FeedbackBean data = mList.get(i);

		// A null feedback type is treated as 0, so such rows get the first icon; types 0 to 3 each
		// pick their own small icon.
		int type;
		if(data.getFeedbackType() == null){
			type = 0;
		}else {
			type = data.getFeedbackType();
		}
		switch (type) {
		case 0:
			ivType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zixun_icon_small));
			break;
		case 1:
			ivType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jianyi_icon_small));
			break;
		case 2:
			ivType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.biaoyang_icon_samll));
			break;
		case 3:
			ivType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tousu_icon_small));
			break;
		}

		tvNum.setText(data.getSerialNumber());
		tvContent.setText(data.getDescription()); //feed 内容
		// The comment count is joined to the suffix as text; for example, a count of 5 shows
		// "5条评论".
		tvCount.setText(data.getCommentCount() + "条评论"); //评论条数

		int hasReply = data.getHasOfficialComment(); // 是否存在官方回复

		// Null names are replaced by an empty string, because concatenating null into the HTML
		// below would print the word "null" before the status text.
		String replyName;
		if (data.getFirstReplyName() == null){
			replyName = "";
		}else{
			replyName = data.getFirstReplyName();
		}

		String unAcceptName;
		if (data.getUnAcceptName() == null){
			unAcceptName = "";
		}else{
			unAcceptName = data.getUnAcceptName();
		}

		// State 0 shows the pending label and the unaccepted name followed by a gray " 未反馈". State
		// 1 makes the label INVISIBLE, so it still keeps its space, and shows the first replier
		// followed by " 已反馈".
		if (hasReply == 0){
			tvState.setText("待反馈");
			tvState.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(Html.fromHtml(unAcceptName + "<font color=#666666> 未反馈</font>"));
		}else if (hasReply == 1){
			tvState.setVisibility(View.INVISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(Html.fromHtml(replyName + "<font color=#666666> 已反馈</font>"));
		}

		// Anonymous posts show the fixed text "匿名" instead of the sender's nickname.
		if (data.isAnon()){
			tvName.setText("匿名");
		}else{
			tvName.setText(data.getNickName()); //发送者名称
		}


		String date = data.getCreateTime();  //发送时间
		// A missing time is set to an empty string rather than skipped, so a recycled row does not
		// keep another item's time.
		if (date != null){
			tvTime.setText(TimeUtils.getCurrentTimeString(date));
		}else{
			tvTime.setText("");
		}


		return view;
	}

	class ViewHolder {

		ImageView ivType;
		TextView tvTitle;
		TextView tvTime;
		TextView tvName;
		TextView tvContent;
		TextView tvNum;
		TextView tvCount;
		TextView tvState;
	}

}
