/*
 * Binds homework items into list rows that show the title, time since creation, content, read,
 * reply and unread counts, and a badge for unread replies. Row views are built once per inflated
 * row and reused through a ViewHolder tag. showCounts is set at construction and decides whether
 * the counts section is hidden.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeworkListAdapter extends BaseAdapter {
	private List<Homework> hwList;
	private LayoutInflater inflater = null;
	private Context context;
	private SimpleDateFormat formatter;
	/**
	 * Fixed for the adapter's lifetime, so hiding the counts layout once, at inflation, is enough
	 * for reused rows.
	 */
	private boolean showCounts = true;//是否显示已查看、已回复 等统计数

	public HomeworkListAdapter(Context context, List<Homework> list,boolean showCounts) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.hwList=list;
		this.showCounts=showCounts;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return hwList.size();
	}

	@Override
	public Object getItem(int position) {
		return hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the shared list without notifying; the list only redraws after
	 * notifyDataSetChanged is called.
	 */
	public void addItemLast(List<Homework> datas) {
		hwList.addAll(datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call, but it is only filled and stored when a row is
		// inflated; reused rows swap it for the tagged one.
		HomeworkListAdapter.ViewHolder holder = new HomeworkListAdapter.ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homework_listview_item,
					parent, false);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_readcount = (TextView) convertView
					.findViewById(R.id.tv_readCount);
			holder.tv_replycount = (TextView) convertView
					.findViewById(R.id.tv_replyCount);
			holder.tv_unreadcount = (TextView) convertView
					.findViewById(R.id.tv_unreadCount);

			holder.newReplyCount = (TextView) convertView.findViewById(R.id.new_replay_count);
			
			if (!showCounts) {
				LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.counts_layout);
				ll.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (HomeworkListAdapter.ViewHolder) convertView.getTag();
		}

		Homework message = hwList.get(position);
		holder.tv_name.setText(message.getTitle());
		holder.tv_time
				.setText(TimeUtils.getBeforeTimeFromNow(message.getCreateTime()));
		holder.tv_content.setText(message.getContent());
		// Appending an empty string turns the int counts into text; passing a bare int to setText
		// would be taken as a string resource id.
		holder.tv_readcount.setText(message.getReadCount() + "");
		holder.tv_replycount.setText(message.getReplyCount() + "");
		holder.tv_unreadcount.setText(message.getUnreadCount() + "");

		int replyCount = message.getReplyUnreadCount();
		// A count of 0 or less hides the badge, so a reused row never keeps an earlier count. A
		// positive count is shown in front of a dark grey label, built with Html.fromHtml.
		if(replyCount > 0){
			holder.newReplyCount.setVisibility(View.VISIBLE);
			holder.newReplyCount.setText(Html.fromHtml(replyCount+
					"<font color=#333333>"+"新回复"+"</font>"));
		}else{
			holder.newReplyCount.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_readcount;
		public TextView tv_replycount;
		public TextView tv_unreadcount;
		public TextView newReplyCount;
	}
}
