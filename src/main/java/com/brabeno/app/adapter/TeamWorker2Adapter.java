/*
 * Binds TeamWorker records to rows where the work type and labor level act as tappable fields.
 * Each row shows an index, the nickname, the phone, the work type or a prompt when there is none,
 * and the labor name with its rate or a prompt when none is set. Taps on those two fields go to
 * the OnAdapterClickListener with codes 0 and 1; the adapter changes nothing itself, so a new
 * value appears only when the list is changed and refreshed.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorker2Adapter extends BaseAdapter {

	private LayoutInflater inflater = null; // 布局
	private Context context;
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;
	private OnAdapterClickListener onAdapterClickListener;
	private List<TeamWorker> data;


	public TeamWorker2Adapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public int getCount() {
		return data.size();
	}

	public TeamWorker getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses its own row layout with five text fields.
			convertView = inflater.inflate(R.layout.sr_member_lsit_item2, null);
			holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
			holder.user_count5 = (TextView) convertView.findViewById(R.id.user_count5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamWorker item = getItem(position);
		// All text is written only for a non-null item.
		if(item != null) {
			holder.user_count.setText(""+(position+1));
			if(item.getUser() != null) {
				holder.user_count2.setText(""+item.getUser().getNickName());
			}
			holder.user_count3.setText(""+item.getPhone());
			// A null work type shows the input prompt instead.
			holder.user_count4.setText(item.getWorkType() == null ? "输入工种" : item.getWorkType());
			// The level is first set to its prompt and then replaced when a labor record exists,
			// so labor "A" with rate 120 shows "A" and then "(工价120元)" on a second line.
			holder.user_count5.setText("选择级别");
			if(item.getLabor() != null) {
				holder.user_count5.setText(item.getLabor().getName() + "\n(工价" + item.getLabor().getRate() + "元)");
			}
		}
		
		// Listeners are set on every bind, even for a null item, so they always carry the current
		// position.
		holder.user_count4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 0 marks the work-type field, code 1 below the level field.
				onAdapterClickListener.onClick(item, position, 0);
			}
		});
		holder.user_count5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
		public TextView user_count5;
	}
}
