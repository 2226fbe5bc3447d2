/*
 * Lists plain strings for a selector dialog, and each row is a single TextView. The row at
 * position 2 is coloured with header_bg and every other row with form_edit.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;

import java.util.List;

public class SelectorDialogAdapter extends CTHAdapter<String> {
	public SelectorDialogAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is used only when a new row is inflated; a recycled row replaces it
		// with the holder stored in its tag.
		HolderViewStatic hvs = new HolderViewStatic();
		String pNews = data.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selector_dialog_list_item, null);
			hvs.textView = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(hvs);
		} else {
			hvs = (HolderViewStatic) convertView.getTag();
		}
		// Both branches set a colour because recycled rows may carry the colour of the position
		// they last showed.
		if(position==2){
			hvs.textView.setTextColor(context.getResources().getColor(R.color.header_bg));
		}else{
			hvs.textView.setTextColor(context.getResources().getColor(R.color.form_edit));
		}
		hvs.textView.setText(pNews);
		return convertView;
	}

	static class HolderViewStatic {
		TextView textView;
	}
}
