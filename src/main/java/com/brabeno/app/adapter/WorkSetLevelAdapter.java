/*
 * Lists the grade bands as editable rows that read "lower limit < name <= upper limit". The row
 * contents are filled from a GradeConfig list that the caller passes in. Taps are not handled
 * here. Each tap calls onPositionClickListener with the row position and an action code: 1 for
 * delete, 2 for the lower limit, 3 for the name, 4 for the upper limit. The first three rows
 * cannot be deleted.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.GradeConfig;

import java.util.List;

public class WorkSetLevelAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<GradeConfig> actList;
	private onPositionClickListener listener;

	public WorkSetLevelAdapter(Context context, List<GradeConfig> actList,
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
	public GradeConfig getItem(final int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The ViewHolder constructor stores itself as the view's tag. So the getTag call below
		// returns the new holder for a fresh view and the existing one for a recycled view.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.work_set_level_listview_item, parent,
					false);
			holder = new ViewHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		// Positions 0 to 2 use INVISIBLE, not GONE, so the icon's space is still reserved and the
		// columns line up with the deletable rows.
		if (position > 2) {
			holder.iv_delete.setVisibility(View.VISIBLE);
		} else {
			holder.iv_delete.setVisibility(View.INVISIBLE);
		}
		// The listeners are set again on every getView. This way a recycled row reports its
		// current position, not the one it was first built for.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 1);
			}
		});
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 2);
			}
		});
		holder.tv_name3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 3);
			}
		});
		holder.tv_name5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(position, 4);
			}
		});
		GradeConfig item = getItem(position);
		// The comparison signs are fixed text. Only the limits and the name change from row to
		// row.
		holder.tv_name2.setText("<");
		holder.tv_name4.setText("<=");
		if(item != null){
			holder.tv_name.setText(item.getLowerLimit() + "");
			holder.tv_name3.setText(item.getName() + "");
			holder.tv_name5.setText(item.getUpperLimit() + "");
		}
		return convertView;
	}

	class ViewHolder {

		public ViewHolder(View v) {
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_name2 = (TextView) v.findViewById(R.id.tv_name2);
			tv_name3 = (TextView) v.findViewById(R.id.tv_name3);
			tv_name4 = (TextView) v.findViewById(R.id.tv_name4);
			tv_name5 = (TextView) v.findViewById(R.id.tv_name5);
			iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
			v.setTag(this);
		}

		TextView tv_name;
		TextView tv_name2;
		TextView tv_name3;
		TextView tv_name4;
		TextView tv_name5;
		ImageView iv_delete;
	}

	/**
	 * Returns the same list object the adapter displays, so changes made through it show up after
	 * notifyDataSetChanged.
	 */
	public List<GradeConfig> getData() {
		return actList;
	}

	public interface onPositionClickListener {
		/**
		 * position is the row index; action is 1 for delete, 2 for lower limit, 3 for name and 4
		 * for upper limit.
		 */
		void onClick(int position, int action);
	}

}
