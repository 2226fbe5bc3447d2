/*
 * Lists premises as numbered rows showing name, type name, total room count and built area,
 * reusing rows through a ButterKnife-bound ViewHolder kept as the view's tag. The list is kept by
 * reference. The adapter also converts stored codes to display text: transValue(int, String) loads
 * one model's ConfigDetail rows from the local database and passes their keys and values to the
 * array overload.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.DbHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class ManageHourseAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;

	private Context context;

	private List<Premises> data;

	private OnAdapterClickListener onAdapterClickListener;

	private SimpleDateFormat formatter;

	private boolean isFromHomework = false;

	public ManageHourseAdapter(Context context, List<Premises> data, OnAdapterClickListener onAdapterClickListener)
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
	public Premises getItem(int position)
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

		final ViewHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.manage_sr_hourse_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Premises item = getItem(position);
		holder.number.setText("" + (position + 1));
		// With a null item or name, the text views keep what a reused row showed before.
		if (item != null && item.getName() != null)
		{
			holder.name.setText("" + item.getName());
		}
		if (item != null)
		{
			holder.type.setText(item.getTypeName());
			holder.bianhao.setText("" + item.getRoomAllCount());
			// The built area is truncated to a whole number, not rounded: 85.7 shows as "85㎡".
			holder.area.setText("" + (long) item.getBuiltArea() + "㎡");
		}
		return convertView;
	}

	/**
	 * Returns "" for an empty or null value and when the model has no ConfigDetail rows. Otherwise
	 * it builds parallel arrays where key[i] is a row's key as text and strValue[i] is its value.
	 */
	public String transValue(int model, String value)
	{
		if (!TextUtils.isEmpty(value))
		{
			// Passes the model number as a string for the "model" condition.
			List<ConfigDetail> configDetails = DbHelper.getInstance(context).searchByConditionEquals(ConfigDetail.class, "model", "" + model);
			if (configDetails != null && configDetails.size() > 0)
			{
				String[] strValue = new String[configDetails.size()];
				String[] key = new String[configDetails.size()];
				for (int i = 0; i < configDetails.size(); i++)
				{
					ConfigDetail cd = configDetails.get(i);
					strValue[i] = cd.getValue();
					key[i] = cd.getKey() + "";
				}
				return transValue(strValue, key, value);
			}

		}
		return "";

	}

	/**
	 * A single value returns the text of the first equal key, or "" if none matches. With commas,
	 * each comma-separated part that equals a key is replaced by its text: keys {"1","2"} and
	 * values {"A","B"} turn "1,2" into "A,B". Parts that don't match stay as they are. value must
	 * not be null.
	 */
	public String transValue(String[] values, String[] keys, String value)
	{
		String keysStr = "";
		if (value.contains(","))
		{ // 处理多选的
			// The limit of -1 keeps empty parts, so "1," splits into ["1",""] and, with "1" mapped
			// to "A", joins back as "A,".
			String[] parts = value.split(",", -1);
			for (int p = 0; p < parts.length; p++)
			{
				String key = parts[p];
				// When keys repeat, the first matching key wins.
				for (int i = 0; i < keys.length; i++)
				{
					if (keys[i].equals(key))
					{
						parts[p] = values[i];
						break;
					}
				}
			}
			return TextUtils.join(",", parts);
		}
		for (int i = 0; i < keys.length; i++)
		{
			if (keys[i].equals(value)) return values[i];
		}
		return keysStr;

	}

	class ViewHolder
	{
		@Bind(R.id.number)
		TextView number;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.bianhao)
		TextView bianhao;
		@Bind(R.id.type)
		TextView type;
		@Bind(R.id.area)
		TextView area;

		ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

}
