/*
 * Binds CheckIn records to sign_item rows showing title, nickname, creation time and a check-in
 * status badge. Rows are recycled through a ViewHolder kept in the view's tag, and each bind
 * rewrites all four fields so nothing carries over. addItemLast adds more records to the same list
 * but does not refresh, so callers follow it with notifyDataSetChanged.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignListAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private List<CheckIn> list;
	private Context context;
	private SimpleDateFormat formatter;
	public SignListAdapter(Context context,List<CheckIn> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.formatter =  new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * Appends in place to the list passed to the constructor, which must be non-null and
	 * modifiable; the new rows appear only after notifyDataSetChanged.
	 */
	public void addItemLast(List<CheckIn> datas) {
		list.addAll(datas);
	}
	@Override
	public int getCount() {
		if(list==null){
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if(list==null){
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView tv_title;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_issign;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder() ;
		// Inflates and caches views only when no recycled row is offered; otherwise the holder
		// stored on the row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sign_item, parent, false);
			holder.tv_title = (TextView)convertView.findViewById(R.id.sign_item_title);
			holder.tv_name = (TextView)convertView.findViewById(R.id.sign_item_name);
			holder.tv_time = (TextView)convertView.findViewById(R.id.sign_item_time);
			holder.tv_issign = (TextView)convertView.findViewById(R.id.sign_item_issign);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CheckIn checkIn = list.get(position);
		holder.tv_title.setText(checkIn.getName());
		holder.tv_name.setText(checkIn.getNickName());
		holder.tv_time.setText(checkIn.getCreateTime());
		// A value of 0 means the user has not checked in: the badge reads "签到" in white on the
		// blue background and is marked selected. Any other value shows "已签到" in the notice colour
		// with no background and not selected. Both branches set text, colour, background and
		// selection, so a recycled row keeps no earlier style.
		if (checkIn.getIsUserCheckedin()==0) {
			holder.tv_issign.setText("签到");
			holder.tv_issign.setTextColor(Color.WHITE);
			holder.tv_issign.setSelected(true);
			holder.tv_issign.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_text_bg_all2));
		}else {
			holder.tv_issign.setText("已签到");
			int color = context.getResources().getColor(R.color.rc_notice_text);
			holder.tv_issign.setBackgroundDrawable(null);
			holder.tv_issign.setTextColor(color);
			holder.tv_issign.setSelected(false);
		}
		return convertView;
	}



}
