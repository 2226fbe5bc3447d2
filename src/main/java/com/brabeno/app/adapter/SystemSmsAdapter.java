/*
 * Backs a ListView of FeedbackSmsBean items. Each row shows its one-based number, the bean's name,
 * and a toggle that is checked when isEnable() is true. Tapping the toggle or the name calls the
 * listener with the bean, its position and a type: 0 for the toggle, 1 for the name. The adapter
 * changes no bean data itself.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackSmsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class SystemSmsAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<FeedbackSmsBean> list;

	private Context context;

	private SimpleDateFormat formatter;

    private OnClickListner onClickListner;

	public SystemSmsAdapter(Context context, List<FeedbackSmsBean> list, OnClickListner onClickListner) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
        this.onClickListner = onClickListner;
	}

	/**
	 * Appends to the held list. The list must be non-null, and the caller must notify the ListView
	 * before new rows appear.
	 */
	public void addItemLast(List<FeedbackSmsBean> datas) {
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
	public FeedbackSmsBean getItem(int position) {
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
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = inflater.inflate(R.layout.system_params_list_item2, parent, false);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.name2 = (TextView) view.findViewById(R.id.name2);
			// Set only at inflation, because every row of this adapter shows the name line.
			holder.name2.setVisibility(View.VISIBLE);
			holder.img = (ToggleButton) view.findViewById(R.id.img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final FeedbackSmsBean map = list.get(position);
		String name = map.getName();
		String content = map.getStatus() + "";
		holder.name.setText((position+1)+"");
		if (!TextUtils.isEmpty(name)){
			holder.name2.setText(name);
		}else {
			holder.name2.setText("");
		}
		// The checked state is set on every bind because a recycled row would otherwise keep its
		// earlier toggle state.
		if (map.isEnable() == false){
			holder.img.setChecked(false);
		}else {
			holder.img.setChecked(true);
		}
		// Listeners are reattached on each bind, so they capture this row's bean and position
		// rather than those of the view's earlier row.
		holder.img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                onClickListner.onClicked(map, position, 0);
			}
		});
		holder.name2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                onClickListner.onClicked(map, position, 1);
			}
		});

		return view;
	}




	public class ViewHolder {

		/** 名称 */
		public TextView name;

		/** 名称2 */
		public TextView name2;

		/** 状态 */
		public ToggleButton img;

	}
    public interface OnClickListner {
        void onClicked(FeedbackSmsBean map, int position, int type);
    }
}
