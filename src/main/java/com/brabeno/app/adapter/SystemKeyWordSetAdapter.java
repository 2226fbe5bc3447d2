/*
 * Backs a ListView of keyword entries held as string maps. Each row shows the map's "name", its
 * "code" if present, and a one-based row number. Rows are recycled through a holder stored in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 系统参数设置
 */
public class SystemKeyWordSetAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<Map<String, String>> list;

	private Context context;

	private SimpleDateFormat formatter;


	public SystemKeyWordSetAdapter(Context context, List<Map<String, String>> list){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
	}

	/**
	 * Appends to the held list. The list must be non-null, and the caller must call
	 * notifyDataSetChanged before the ListView shows the new rows.
	 */
	public void addItemLast(List<Map<String, String>> datas) {
		list.addAll(datas);
	}
	
	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		if (list == null) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// When a convertView is reused, the tagged holder replaces this instance.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = inflater.inflate(R.layout.system_params_key_words_set_list_item, parent, false);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.postion = (TextView) view.findViewById(R.id.postion);
			holder.code = (TextView) view.findViewById(R.id.code);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Map<String, String> map = list.get(position);
		String name = map.get("name");
		if (!TextUtils.isEmpty(name)){
			holder.content.setText(name);
		}else {
			holder.content.setText("");
		}
        // A missing or empty "code" clears the field, so a recycled row does not show an earlier
        // row's code.
        if (map.containsKey("code")){
			String code = map.get("code");
			if (!TextUtils.isEmpty(code)){
				holder.code.setText(code);
			}else {
				holder.code.setText("");
			}
		}else {
			holder.code.setText("");
		}
		// Position is zero-based, so the first row shows "1".
		holder.postion.setText("" +(position+1));

		return view;
	}

	public class ViewHolder {

		/** 内容 */
		public TextView content;

		/** 位置 */
		public TextView postion;

		/** code */
		public TextView code;

	}
    public interface OnClickListner {
        void onClicked(int position, int type);
    }
}
