package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;

import java.util.List;

public class PayRecListAdapter extends BaseAdapter {
    private Context context;
    private List<BatteryCarPayRecord> list;

    public PayRecListAdapter(Context context, List<BatteryCarPayRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
