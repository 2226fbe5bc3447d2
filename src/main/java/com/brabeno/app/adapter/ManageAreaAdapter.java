/*
 * Lists areas as numbered rows, each showing the area name and two underlined counts that report
 * taps through OnAdapterClickListener. The list passed in is kept by reference, so the caller
 * changes it and calls notifyDataSetChanged to refresh. Rows are reused through a ViewHolder
 * stored as the view's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Area;

import java.text.SimpleDateFormat;
import java.util.List;

public class ManageAreaAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;

	private Context context;

	private List<Area> data;

	private OnAdapterClickListener onAdapterClickListener;

	private SimpleDateFormat formatter;

	private boolean isFromHomework = false;

	public ManageAreaAdapter(Context context, List<Area> data, OnAdapterClickListener onAdapterClickListener)
	{

		this.inflater = LayoutInflater.from(context);
		this.context = context;

		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;

		this.onAdapterClickListener = onAdapterClickListener;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Area getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.manage_sr_area_list_item, null);
			holder.order = (TextView) convertView.findViewById(R.id.order);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.buildingCnt = (TextView) convertView.findViewById(R.id.building_cnt);
			// setFlags replaces every paint flag with the underline flag, so anti-aliasing has to
			// be switched back on after it.
			holder.buildingCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.buildingCnt.getPaint().setAntiAlias(true);
			holder.outSideBuildCnt = (TextView) convertView.findViewById(R.id.door_name);
			holder.outSideBuildCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.outSideBuildCnt.getPaint().setAntiAlias(true);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final Area item = getItem(position);
		// Row numbers are 1-based: position 0 shows "1".
		holder.order.setText("" + (position + 1));
		if (item != null)
		{
			// A null name leaves whatever text a reused row already had.
			if (item.getName() != null)
			{
				holder.area.setText(item.getName());
			}

			holder.buildingCnt.setText("" + item.getPremisesCount());
			if (!TextUtils.isEmpty("" + item.getPremisesOutCount()))
			{
				holder.outSideBuildCnt.setText("" + item.getPremisesOutCount());
			} else
			{
				holder.outSideBuildCnt.setText("");
			}
		}

		// Listeners are set again on each bind, so a reused row reports its current item and
		// position. Action code 3 marks a tap on the building count and 4 a tap on the outside
		// count, and item may be null here.
		holder.buildingCnt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onAdapterClickListener.onClick(item, position, 3);

			}
		});
		holder.outSideBuildCnt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onAdapterClickListener.onClick(item, position, 4);
			}
		});

		return convertView;
	}

	static class ViewHolder
	{
		public TextView order;
		public TextView area;
		public TextView buildingCnt;
		public TextView outSideBuildCnt;
	}

}
