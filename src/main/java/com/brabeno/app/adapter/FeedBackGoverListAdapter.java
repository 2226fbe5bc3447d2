/*
 * Shows FeedbackDutyBean entries as table-like rows with order number, name, duty user count and
 * accepted service count, plus a manager column that is always left blank. A ViewHolder caches the
 * five text views and stores itself in the row's tag on first inflation. getView reads that holder
 * back for new and recycled rows alike. The list passed to the constructor must not be null, as
 * getCount reads its size unchecked.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackDutyBean;

import java.util.List;

public class FeedBackGoverListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<FeedbackDutyBean> actList;
	
	public FeedBackGoverListAdapter(Context context,List<FeedbackDutyBean> actList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
	}
	
	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public FeedbackDutyBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feedback_goverment_list_item,parent, false);
			// the holder tags itself onto the view
			new ViewHolder(convertView);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		FeedbackDutyBean item = getItem(position);
		if (item != null) {
			// Prefixing with "" turns each value into text. A numeric 12 becomes "12", and a null
			// value would appear as the word "null".
			viewHolder.num.setText(""+item.getOrderNum());
			viewHolder.name.setText(""+item.getName());
			viewHolder.user_count.setText(""+item.getDutyUserCount());
			viewHolder.project_count.setText(""+item.getAcceptServiceCount());
			// No bean field feeds this column, so it is cleared on every bind to keep recycled
			// rows blank.
			viewHolder.manager.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView num,name,user_count,project_count,manager;
		public ViewHolder(View convertView) {
			num = (TextView) convertView.findViewById(R.id.num);
			name = (TextView) convertView.findViewById(R.id.name);
			user_count = (TextView) convertView.findViewById(R.id.user_count);
			project_count = (TextView) convertView.findViewById(R.id.project_count);
			manager = (TextView) convertView.findViewById(R.id.manager);
			convertView.setTag(this);
		}
	}
}
