/*
 * Backs a list view with a list of Note objects, inflating one row layout per position and keeping
 * that row's child views in a holder stored as its tag, so recycled rows skip the view lookups.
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
import com.brabeno.app.model.Note;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class AttendanceSendAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<Note> actList;
	private Context context;

	private SimpleDateFormat formatter;

	/**
	 * Keeps the caller's list by reference, so count and items follow later changes to it once the
	 * list view is told the data changed.
	 */
	public AttendanceSendAdapter(Context context, List<Note> actList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public Note getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.paper_listview_item, viewgroup, false);
			// The holder constructor stores itself as the view's tag, which the getTag call below
			// relies on.
			new ViewHolder(view);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		Note item = getItem(i);

		return view;
	}

	class ViewHolder {
		TextView tv_item_bg;
		CircleImageView iv_icon;
		ImageView iv_reply;

		TextView tv_name, tv_read, tv_content, tv_time;
		ImageView iv_flower;
		
		/**
		 * Looks up each child view once and registers the holder as the view's tag.
		 */
		public ViewHolder(View view) {
			iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			tv_item_bg = (TextView) view.findViewById(R.id.tv_item_bg);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_read = (TextView) view.findViewById(R.id.tv_read);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
			iv_flower = (ImageView) view.findViewById(R.id.iv_flower);
			view.setTag(this);
		}
	}
}
