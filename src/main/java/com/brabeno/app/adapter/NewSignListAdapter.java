/*
 * Shows one row per Sign, each with a publisher line, the first group's name, a statistics link
 * and an embedded non-scrolling list of the Sign's groups. Every bind gives that embedded list a
 * new NewSignListAdapter2 holding both the Sign and its groups, so its rows can open
 * NewSignActivity. Tapping the statistics text opens NewSignUserStatisticsActivity with the Sign's
 * id.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignUserStatisticsActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class NewSignListAdapter extends BaseAdapter {

	private Context context;
	private List<Sign> signList;
	private SimpleDateFormat formatter;
	private LayoutInflater inflater = null;

	public NewSignListAdapter(Context context,
			List<Sign> signList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.signList = signList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView's unguarded get is never reached then.
		return signList == null ? 0 : signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList == null ? null : signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView sender_name, statistics_tv, sign_name;
		public XSwipeMenuListView_WrapScrollView listView_wrapScrollView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is discarded for recycled rows in favour of the one stored in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_sign_item,
					parent, false);

			viewHolder.sender_name = (TextView) convertView
					.findViewById(R.id.sender_name);
			viewHolder.statistics_tv = (TextView) convertView
					.findViewById(R.id.statistics_tv);
			viewHolder.sign_name = (TextView) convertView
					.findViewById(R.id.sign_name);
			viewHolder.listView_wrapScrollView = (XSwipeMenuListView_WrapScrollView) convertView
					.findViewById(R.id.listview1);
			// Pull-to-load and pull-to-refresh are turned off once at inflation, and the setting
			// persists across reuse.
			viewHolder.listView_wrapScrollView.setPullLoadEnable(false);
			viewHolder.listView_wrapScrollView.setPullRefreshEnable(false);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Sign body = signList.get(position);
		// Texts and the inner adapter come from a Sign with at least one group; any other entry
		// clears them. The title uses the first group's name.
		if (body != null && body.getSignGroups() != null && body.getSignGroups().size() > 0) {
			// Concatenates nick name, create time and a publish suffix with no separator between
			// them.
			viewHolder.sender_name.setText(body.getNickName()+body.getCreateTime()+"发布");
			viewHolder.sign_name.setText(body.getSignGroups().get(0).getName());
			// A new inner adapter on every bind fully replaces whatever a recycled row's embedded
			// list showed.
			NewSignListAdapter2 adapter = new NewSignListAdapter2(context,body,
					body.getSignGroups());
			viewHolder.listView_wrapScrollView.setAdapter(adapter);
		} else {
			viewHolder.sender_name.setText("");
			viewHolder.sign_name.setText("");
			// An empty inner adapter clears the embedded rows left over from the previous binding.
			viewHolder.listView_wrapScrollView.setAdapter(new NewSignListAdapter2(context, body,
					Collections.emptyList()));
		}
		
		// The listener captures this position's body, and its id is read when the click happens.
		viewHolder.statistics_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(
						new Intent(context, NewSignUserStatisticsActivity.class)
						.putExtra("signId", body.getId())
						);
			}
		});
		
		return convertView;
	}
}
