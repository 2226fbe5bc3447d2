/*
 * Binds TeamWorker records to read-only rows showing an index, a display name with fallbacks, sex,
 * phone, work type, labor level with its rate, and an icon beside the name chosen by idle status.
 * Rows reuse recycled views through a ViewHolder kept in the view's tag, and unlike the other
 * worker adapters no click listeners are attached here.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorkerAdapter extends BaseAdapter {

	private LayoutInflater inflater = null; // 布局
	private Context context;
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;
	private OnAdapterClickListener onAdapterClickListener;
	private List<TeamWorker> data;


	public TeamWorkerAdapter(Context context,List<TeamWorker> data,OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data=data;
		this.onAdapterClickListener=onAdapterClickListener;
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
			// Reuses the officer row layout with its six text fields.
			convertView = inflater.inflate(R.layout.sr_member_list_item, null);
			holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
			holder.user_count5 = (TextView) convertView.findViewById(R.id.user_count5);
			holder.user_count6 = (TextView) convertView.findViewById(R.id.user_count6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamWorker item = getItem(position);
		// All fields are written only for a non-null item.
		if(item != null) {
			holder.user_count.setText(""+(position+1));
			if(item.getUser() != null) {
				// A null sex gives empty text, 0 gives the first label, and any other value gives
				// the second.
				holder.user_count3.setText(item.getUser().getSex()==null?"":item.getUser().getSex()==0?"男":"女");
				// 姓名
				if(item.getUser().getUserMember() != null
						&& item.getUser().getUserMember().getEmployeeBean() != null
						&& item.getUser().getUserMember().getEmployeeBean().getName() != null) {
					holder.user_count2.setText(""+item.getUser().getUserMember().getEmployeeBean().getName());
				} else if(item.getUser().getUserMember() != null &&
						item.getUser().getUserMember().getAlumniInfo() != null &&
						item.getUser().getUserMember().getAlumniInfo().getName() != null) {
					holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName());
				} else {
					holder.user_count2.setText(""+item.getUser().getNickName());
				}
			}
			holder.user_count4.setText(""+item.getPhone());
			// Clearing the work type and labor fields when absent keeps a recycled row from
			// showing another worker's values.
			if(item.getWorkType() != null) {
				holder.user_count5.setText(""+item.getWorkType());
			} else {
				holder.user_count5.setText("");
			}
			if(item.getLabor() != null) {
				// Labor "A" with rate 80 renders as "A" and, on a second line, "(工价80元)".
				holder.user_count6.setText(item.getLabor().getName()+"\n(工价"+item.getLabor().getRate()+"元)");
			} else {
				holder.user_count6.setText("");
			}
			// Idle status 0 picks one icon and every other value picks the other.
			if(item.getIdleStatus() == 0) {
				Drawable wxImage = context.getResources().getDrawable(R.drawable.xian);
				// setCompoundDrawables draws using the drawable's own bounds, so without setBounds
				// the icon would have no size; here it is fixed at 30 by 30 pixels.
				wxImage.setBounds(0, 0, 30, 30);
				holder.user_count2.setCompoundDrawables(null, null, wxImage, null);	
			} else {
				Drawable wxImage = context.getResources().getDrawable(R.drawable.mang);
				wxImage.setBounds(0, 0, 30, 30);
				holder.user_count2.setCompoundDrawables(null, null, wxImage, null);	
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
		public TextView user_count5;
		public TextView user_count6;
	}
}
