/*
 * Binds TeamWorker records to a multi-select list. Each row has a checkbox image drawn from the
 * item's status (0 unchecked, any other value checked), and tapping it flips the status on the
 * item itself and redraws the list, so the selection is kept in the TeamWorker objects rather than
 * in the adapter. Rows also show a name, sex with the labor level when one exists, the phone, and
 * an idle-status icon beside the name.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorkerSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater = null; // 布局
	private Context context;
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;
	private OnAdapterClickListener onAdapterClickListener;
	private List<TeamWorker> data;


	public TeamWorkerSelectAdapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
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
			// Uses a row layout whose first view is an ImageView that serves as the checkbox.
			convertView = inflater.inflate(R.layout.team_worker_select_list_item, null);
			holder.user_count = (ImageView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamWorker item = getItem(position);
		if(item != null) {
			// The name uses the employee name, then a non-empty nickname; if neither exists the
			// field keeps whatever text it had.
			if(item.getUser() != null
					&& item.getUser().getUserMember() != null
					&& item.getUser().getUserMember().getEmployeeBean() != null
					&& item.getUser().getUserMember().getEmployeeBean().getName() != null) {
				holder.user_count2.setText(""+item.getUser().getUserMember().getEmployeeBean().getName());
			} else if(item.getUser() != null && !TextUtils.isEmpty(item.getUser().getNickName())) {
				holder.user_count2.setText(""+item.getUser().getNickName());
			}
			
			if(item.getUser() != null) {
				// Sex 1 with labor name "A" gives "女/A"; with no labor name only the sex label
				// shows, and with a null sex and labor "A" it shows "/A".
				String sex = item.getUser().getSex()==null?"":item.getUser().getSex()==0?"男":"女";
				String ji = "";
				if(item.getLabor() != null && item.getLabor().getName() != null) {
					ji = item.getLabor().getName();
				}
				if(!TextUtils.isEmpty(ji)) {
					holder.user_count3.setText(sex + "/" + ji);
				} else {
					holder.user_count3.setText(sex);
				}
				// 电话
				holder.user_count4.setText(""+item.getPhone());
			}
			// Idle status 0 picks one icon and every other value picks the other; bounds of 40 by
			// 40 pixels are needed because setCompoundDrawables uses the drawable's own bounds.
			if(item.getIdleStatus() == 0) {
				Drawable wxImage = context.getResources().getDrawable(R.drawable.xian);
				wxImage.setBounds(0, 0, 40, 40);
				holder.user_count2.setCompoundDrawables(null, null, wxImage, null);	
			} else {
				Drawable wxImage = context.getResources().getDrawable(R.drawable.mang);
				wxImage.setBounds(0, 0, 40, 40);
				holder.user_count2.setCompoundDrawables(null, null, wxImage, null);	
			}
			// The image is set on every bind from the status, so a recycled row never keeps
			// another worker's check state.
			if(item.getStatus() == 0) {
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			} else {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			}
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status 0 becomes 1 and any other value becomes 0, so a status of 2 is
					// cleared to 0 on the first tap.
					if(item.getStatus() == 0) {
						item.setStatus(1);
					} else {
						item.setStatus(0);
					}
					// The redraw re-binds this row, which switches its image to match the new
					// status.
					TeamWorkerSelectAdapter.this.notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
	}
}
