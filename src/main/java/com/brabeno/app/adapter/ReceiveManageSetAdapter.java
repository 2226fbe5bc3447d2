/*
 * Shows one receiver entry per row: a default-receiver checkbox, employee name, sex, organization
 * name and phone. A tap on the checkbox goes to the listener given at construction, with the
 * entry, its position and the code 0. The adapter changes no data itself, so the caller must
 * update the list and refresh it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.OrganizationAccept;

import java.util.List;

/**
 * 收货人管理员设置
 */
public class ReceiveManageSetAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<OrganizationAccept> actList;
    private OnClickLisener onClickLisener;

    /**
     * Receives taps from rows; type says which control was tapped, and this adapter only sends 0,
     * for the checkbox.
     */
    public interface OnClickLisener {
        void onClick(OrganizationAccept com, int position, int type);
    }


    public ReceiveManageSetAdapter(Context context, List<OrganizationAccept> actList, OnClickLisener onClickLisener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        this.onClickLisener = onClickLisener;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public OrganizationAccept getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.receive_manager_list_item, parent, false);
            // The holder constructor stores itself as the view's tag, which the next line reads
            // back for new and recycled rows alike.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final OrganizationAccept com = getItem(position);
        // A null entry leaves the recycled row's old text and icon in place.
        if (com != null) {
            if (com.isDefaultAccept())
                holder.num.setImageResource(R.drawable.check_box_checked);
            else
                holder.num.setImageResource(R.drawable.check_box_unchecked);
            // 姓名
            holder.name.setText(com.getEmployeeName());
            if (com.getEmployeeBean() != null && com.getEmployeeBean().getSex() != null) {
                // Sex code "0" shows 男; any other non-null code shows 女.
                holder.age.setText("0".equals(com.getEmployeeBean().getSex()) ? "男" : "女");
            } else {
                holder.age.setText("");
            }
            holder.manager.setText(com.getOrganizationName());
            holder.tv_accept_phone.setText(com.getEmployeePhone());
        }
        // Set outside the null check, so the listener can receive a null entry.
        holder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.onClick(com, position, 0);
            }
        });
        return convertView;
    }

    class ViewHolder {
        //选择小图标
        ImageView num;
        //姓名
        TextView name;
        //所属单位
        TextView manager;
        //性别
        TextView age;
        //电话
        TextView tv_accept_phone;

        public ViewHolder(View view) {
            num = (ImageView) view.findViewById(R.id.num);
            name = (TextView) view.findViewById(R.id.name);
            age = (TextView) view.findViewById(R.id.age);
            manager = (TextView) view.findViewById(R.id.manager);
            tv_accept_phone = (TextView) view.findViewById(R.id.tv_accept_phone);
            view.setTag(this);
        }

    }

}
