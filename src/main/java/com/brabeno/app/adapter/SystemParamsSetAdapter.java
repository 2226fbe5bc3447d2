/*
 * Backs a ListView of system setting switches held as string maps with "name" and "state" keys.
 * Each row shows the name, a fixed subtitle for four known names, and a toggle that is checked
 * unless state is "0". Tapping the toggle reports (position, 1, null) to the listener and, for
 * positions 0 to 3, shows an AlertView describing the new on or off meaning. Tapping the name
 * reports (position, 0, nameView). The message arrays are indexed by position, not by name, so
 * they assume rows arrive in that same order.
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brabeno.app.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 系统参数设置
 */
public class SystemParamsSetAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<Map<String, String>> list;

	private Context context;

	private SimpleDateFormat formatter;

	private String[] strs = {"是否跟贴", "官方回复定义","启用消息推送", "发帖审核"};

    private OnClickListner onClickListner;

	/**
	 * Entry i is the message for row i once its toggle turns on; infosFalse[i] is the message once
	 * it turns off.
	 */
	private String[] infosTrue = {"开启：允许用户对发帖进行跟帖", "开启：拥有此服务单位权限的人回复后都是官方回复", "开启：消息推送", "开启：监督单需审核"};
	private String[] infosFalse = {"关闭：允许用户对发帖进行跟帖", "关闭：项目配置的唯一受理人以及负责人为官方回复", "关闭：消息推送", "关闭：监督单不需审核"};
	/**
	 * Shared across all rows and overwritten just before each AlertView is built.
	 */
	private String content;

	public SystemParamsSetAdapter(Context context, List<Map<String, String>> list, OnClickListner onClickListner) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
        this.onClickListner = onClickListner;
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_params_list_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			holder.img = (ToggleButton) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		String name = map.get("name");
		String state = map.get("state");
		if (!TextUtils.isEmpty(name)){
			holder.name.setText(name);
			// Only these four names get a visible subtitle; any other non-empty name hides it.
			if (name.equals("是否跟贴")){
				holder.name2.setVisibility(View.VISIBLE);
				holder.name2.setText("是否允许用户对发帖进行跟帖");
			}else if (name.equals("官方回复定义")){
				holder.name2.setVisibility(View.VISIBLE);
				holder.name2.setText("是:拥有此服务单位权限的人回复后都是官方回复\n否:项目配置的唯一受理人以及负责人是官方回复");
			}else if (name.equals("启用消息推送")){
				holder.name2.setVisibility(View.VISIBLE);
				holder.name2.setText("是否启用消息推送");
			}else if (name.equals("发帖审核")){
				holder.name2.setVisibility(View.VISIBLE);
				holder.name2.setText("开启后，监督单需审核通过后公众可见");
			}else {
				holder.name2.setVisibility(View.GONE);
			}
		}else {
			holder.name.setText("");
		}
		// Any non-empty state other than "0" counts as on; a null or empty state counts as off.
		if (!TextUtils.isEmpty(state)){
			if (state.equals("0")){
				holder.img.setChecked(false);
			}else {
				holder.img.setChecked(true);
			}
		}else {
			holder.img.setChecked(false);
		}

		// This final copy lets the click listener read this row's toggle.
		final ViewHolder finalHolder = holder;
		holder.img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                // By the time onClick runs, ToggleButton has already flipped itself, so isChecked
                // below gives the new state.
                onClickListner.onClicked(position, 1, null);
                // Positions beyond the four messages, for example position 4, only notify the
                // listener and show no dialog.
                if (position >= infosTrue.length) return;
                if (finalHolder.img.isChecked()){//true
                    content = infosTrue[position];
                }else {
                    content = infosFalse[position];
                }
				// The single 确定 (OK) button's click handler is empty; the dialog only displays
				// content.
				AlertView mAlertViewExt = new AlertView(content, null, null, new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o,int position) {

					}
				});
				mAlertViewExt.show();

			}
		});

		// Passed to the listener so the caller receives the tapped name view along with type 0.
		final View nameView = holder.name;
		holder.name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                onClickListner.onClicked(position, 0, nameView);
			}
		});

		return convertView;
	}




	public class ViewHolder {

		/** 名称 */
		public TextView name;

		/** 名称2 */
		public TextView name2;

		/** 状态 */
		public ToggleButton img;

	}
    /**
     * type 1 means the toggle was tapped and view is null; type 0 means the name was tapped and
     * view is that TextView.
     */
    public interface OnClickListner {
        void onClicked(int position, int type, View view);
    }
}
