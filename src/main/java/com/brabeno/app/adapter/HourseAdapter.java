/*
 * Shows Premises entries as numbered rows with a name and an address. A tap on the address cell is
 * forwarded to the OnAdapterClickListener given at construction, together with the item, its
 * position and the fixed code 3. A missing item or a null field is shown as empty text instead of
 * failing.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Premises;

import java.text.SimpleDateFormat;
import java.util.List;

public class HourseAdapter extends BaseAdapter{
	
	private Context context;
	private List<Premises> data;
	private LayoutInflater inflater = null;
	private SimpleDateFormat formatter;
	/**
	 * Receives every address tap and is invoked without a null check, so it must be non-null by
	 * the time a row is tapped.
	 */
	private OnAdapterClickListener onAdapterClickListener;
	private boolean isFromHomework=false;
	
	public HourseAdapter(Context cxt, List<Premises> result,OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(cxt);
		context = cxt;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		data = result;
		this.onAdapterClickListener=onAdapterClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Premises getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// When convertView is recycled, this holder is dropped in favour of the one stored in the
		// view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sr_hourse_list_item, null);
			holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/***************************数据与控件进行绑定*************************************/
		final Premises item = getItem(position);

		// The first column is a 1-based index: position 0 displays 1.
		holder.user_count.setText(""+(position+1));
		if (item != null && item.getName() != null)
			holder.user_count2.setText(item.getName());
		else
			holder.user_count2.setText("");
		if (item != null )
			holder.user_count3.setText(item.getAddress()!=null?item.getAddress():"");
		else
			holder.user_count3.setText("");
			
			
		// The listener is reattached on every bind so that it reports this row's current item and
		// position. The item passed on may be null.
		holder.user_count3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 3);
			}
		});
		


		return convertView;
	}
	
	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
	}
}
