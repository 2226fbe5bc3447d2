/*
 * Turns a list of BatteryCarPayRecord into ListView rows; getCount, getItem and getView all read
 * the same stored list. Each row is inflated once, and its four TextViews are cached in a
 * ViewHolder kept as the row's tag, so recycled rows are filled without new lookups.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;

import java.util.List;

/**
 * Rows of the payments taken on an electric car run: payer, amount, time and number of tickets.
 * The list is the caller's, so notifyDataSetChanged shows its changes.
 */
public class PayRecListAdapter extends BaseAdapter {
    private Context context;
    private List<BatteryCarPayRecord> list;

    public PayRecListAdapter(Context context, List<BatteryCarPayRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself. The parent is still
            // passed so that the layout's params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.ele_car_pay_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.pay_rec_name);
            holder.fee = (TextView) convertView.findViewById(R.id.pay_rec_fee);
            holder.time = (TextView) convertView.findViewById(R.id.pay_rec_time);
            holder.count = (TextView) convertView.findViewById(R.id.pay_rec_count);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation carries the cached views.
            holder = (ViewHolder) convertView.getTag();
        }
        BatteryCarPayRecord record = list.get(position);
        holder.name.setText(record.getName());
        holder.fee.setText("¥" + record.getTotalFee());
        holder.time.setText(record.getPayTime());
        // A pay count of 2 shows as 购票:2张.
        holder.count.setText("购票:" + record.getPayCount() + "张");
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView fee;
        TextView time;
        TextView count;
    }
}
