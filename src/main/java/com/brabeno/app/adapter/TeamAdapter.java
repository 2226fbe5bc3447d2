/*
 * Binds a list of Team records to list rows, one row per team, and reuses recycled row views
 * through a ViewHolder kept in each view's tag. Each row shows a 1-based index, the team name, a
 * two-way type label, the contact's name and phone, and underlined counts of officers, workers and
 * projects. Taps on the three count fields go to the supplied OnAdapterClickListener with the
 * team, its position and a code of 0, 1 or 2, so one callback can tell the fields apart. The
 * adapter holds the same list object it was given, so later edits to that list show after
 * notifyDataSetChanged.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Team;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamAdapter extends BaseAdapter {

	private LayoutInflater inflater = null; // 布局
	private Context context;
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;
	private OnAdapterClickListener onAdapterClickListener;
	private List<Team> data;


	/**
	 * Keeps the caller's list and listener by reference; rows read the list on every bind.
	 */
	public TeamAdapter(Context context,List<Team> data,OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data=data;
		this.onAdapterClickListener=onAdapterClickListener;
	}

	public int getCount() {
		return data.size();
	}

	public Team getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow row order rather than team identity and shift
	 * when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sd_team_list_item, null);
			holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
			holder.accept = (TextView) convertView.findViewById(R.id.accept);
			holder.worker = (TextView) convertView.findViewById(R.id.worker);
			holder.project = (TextView) convertView.findViewById(R.id.project);
			// Storing the holder in the tag lets the else branch skip findViewById on recycled
			// rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Team item = getItem(position);
		// Position 0 shows "1", position 4 shows "5".
		holder.user_count.setText(""+(position+1));
		// Each field is written in both branches because a recycled row still carries the previous
		// team's text.
		if(item != null && item.getName() != null) {
			holder.user_count2.setText(item.getName());
		} else {
			holder.user_count2.setText("");
		}
		// Team type 0 picks the first label; any other value, or a null item, falls through to the
		// second.
		if(item != null && item.getTeamType() == 0) {
			holder.user_count3.setText("承修");
		} else {
			holder.user_count3.setText("客服");
		}
		String phone = "";
		if(item == null || item.getPicPhone() == null) {
			phone = "";
		} else {
			phone = item.getPicPhone();
		}
		// Every link of the chain is checked before reading the name; without a name the text
		// starts with a newline so the phone still sits on the second line.
		if(item != null && item.getPicUser() != null && item.getPicUser().getUserMember() != null &&
				item.getPicUser().getUserMember().getEmployeeBean() != null && item.getPicUser().getUserMember().getEmployeeBean().getName() != null) {
			holder.user_count4.setText(item.getPicUser().getUserMember().getEmployeeBean().getName() + "\n" + phone);
		} else {
			holder.user_count4.setText("\n" + phone);
		}
		if(item != null) {
			// Html.fromHtml underlines the count, so a count of 3 renders the label followed by an
			// underlined "3人".
			holder.accept.setText(Html.fromHtml("受理人:<u>"+item.getOfficerCount()+"人</u>"));
		} else {
			holder.accept.setText("");
		}
		if(item != null) {
			holder.worker.setText(Html.fromHtml("维修工:<u>"+item.getWorkerCount()+"人</u>"));
		} else {
			holder.worker.setText("");
		}
		// Listeners are set again on every bind so they capture this row's item and position
		// rather than those of the row that last used this view.
		holder.accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 0);
			}
		});
		holder.worker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 1);
			}
		});
		holder.project.setText(item != null ? Html.fromHtml("受理项目:<u>"+item.getProjectCount()+"</u>") : "");
		holder.project.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 2);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
		public TextView accept;
		public TextView worker;
		private TextView project;
	}
}
