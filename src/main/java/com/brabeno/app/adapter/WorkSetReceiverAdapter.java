/*
 * Lists the receivers of a report, one row per GroupMemberConfig, showing portrait, display name,
 * weight and reporter count. Taps are not handled here. A tap on the portrait, the weight or the
 * count calls onPositionClickListener with the row position and action 1, 2 or 3. The delete icon
 * in the layout is always hidden here.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMemberConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkSetReceiverAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<GroupMemberConfig> actList;
	private onPositionClickListener listener;

	public WorkSetReceiverAdapter(Context context, List<GroupMemberConfig> actList,
								  onPositionClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public GroupMemberConfig getItem(final int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh view gets a holder that tags itself in its constructor, so the getTag call below
		// works for both new and recycled rows.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.work_set_receiver_listview_item, parent,
					false);
			holder = new ViewHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		// The listeners are set again on every bind, so a recycled row reports its current
		// position.
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 1);
			}
		});
		holder.tv_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 2);
			}
		});
		holder.tv_act_person_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 3);
			}
		});
		GroupMemberConfig item = getItem(position);
		if(item != null){
			holder.tv_data.setText(String.valueOf(item.getWeight()));
			// A count of zero or less shows the fixed "添加人员" prompt. Otherwise the count is
			// followed by "人"; for example, 3 becomes "3人".
			if (item.getReporterCount() <= 0) {
				holder.tv_act_person_num.setText("添加人员");
			} else {
				holder.tv_act_person_num.setText(item.getReporterCount() + "人");
			}
			if(item.getGroupUser() != null && item.getGroupUser().getUser() != null){
				ImageLoader.getInstance().displayImage(item.getGroupUser().getUser().getSmallPortrait(), holder.iv_photo,
						App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.iv_photo);
			}

			// The name is shown only when the nickname is non-null, even if an alias exists. In
			// that case the alias is preferred.
			if(item.getGroupUser() != null &&
					item.getGroupUser().getUser() != null && item.getGroupUser().getUser().getNickName() != null){
				holder.tv_name.setText(item.getGroupUser().getAlias() == null ? item.getGroupUser().getUser().getNickName() :
						item.getGroupUser().getAlias());
			}else{
				holder.tv_name.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {

		public ViewHolder(View v) {
			iv_photo = (CircleImageView) v.findViewById(R.id.iv_photo);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_data = (TextView) v.findViewById(R.id.tv_data);
			tv_act_person_num = (TextView) v.findViewById(R.id.tv_act_person_num);
			iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
			// The count is drawn underlined. Note that setFlags replaces the paint's existing
			// flags instead of adding to them.
			tv_act_person_num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
			// The delete icon is hidden once when the holder is built, and nothing in this adapter
			// shows it again.
			iv_delete.setVisibility(View.GONE);
			v.setTag(this);
		}

		CircleImageView iv_photo;
		TextView tv_name;
		TextView tv_data;
		TextView tv_act_person_num;
		ImageView iv_delete;
	}

	public interface onPositionClickListener {
		/**
		 * action is 1 for the portrait, 2 for the weight and 3 for the reporter count.
		 */
		void onClick(int position, int action);
	}

}
