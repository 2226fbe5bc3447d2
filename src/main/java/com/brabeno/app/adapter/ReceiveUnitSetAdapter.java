/*
 * Shows an organization tree as a flat list, one unit per row: name indented by level, an expand
 * icon for top-level units with members, the admin's name, the receiver count and a service
 * checkbox. A missing admin or zero receivers show 未设置 in red. Taps go to the listener given at
 * construction as action codes, 0 from the checkbox and 1 from the admin name or receiver count;
 * the adapter changes no data itself.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Organization;

import java.util.List;

/**
 * 收货人管理员设置
 */
public class ReceiveUnitSetAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<Organization> actList;
    private OnClickLisener onClickLisener;

    public interface OnClickLisener {
        /**
         * The second argument is an action code set in getView, not a list position.
         */
        void onClick(Organization com, int position);
    }


    public ReceiveUnitSetAdapter(Context context, List<Organization> actList, OnClickLisener onClickLisener) {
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
    public Organization getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recei_unit_list_item, parent, false);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final Organization com = getItem(position);
        if (com != null) {
            // Appending "" turns a null name into the text "null".
            holder.num.setText(com.getName() + "");
            // Levels 1, 2 and 3 get left padding of 0, 30 and 60 px; any other level keeps the
            // padding the recycled view last had.
            if (com.getLevel() == 1) {
                holder.num.setPadding(0, 0, 0, 0);
            } else if (com.getLevel() == 2) {
                holder.num.setPadding(30, 0, 0, 0);
            } else if (com.getLevel() == 3) {
                holder.num.setPadding(60, 0, 0, 0);
            }
            // Only units whose parentId is "0" can show the expand icon, and only when they have
            // members; all other rows clear it so a recycled row drops an old icon.
            if (com.getParentId() != null && com.getParentId().equals("0")) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.open_spinner);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, 40, 40);
                if (com.getMemberCount() > 0) {
                    holder.num.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.num.setCompoundDrawables(null, null, null, null);
                }
            } else {
                holder.num.setCompoundDrawables(null, null, null, null);
            }
            // An admin with an empty name counts as unset, just like a missing admin.
            if (com.getAdminEmployee() != null && !TextUtils.isEmpty(com.getAdminEmployee().getName())) {
                holder.name.setText(com.getAdminEmployee().getName() + "");
                holder.name.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.name.setText("未设置");
                holder.name.setTextColor(Color.RED);
            }
            if (com.getAcceptCount() == 0) {
                holder.manager.setText("未设置");
                holder.manager.setTextColor(Color.RED);
            } else {
                // For example, an accept count of 3 shows "3人" in dark grey.
                holder.manager.setText(com.getAcceptCount() + "人");
                holder.manager.setTextColor(Color.parseColor("#333333"));
            }
            if (com.isServiceOrg())
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            else
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
        }
        // Set outside the null check, so a null unit is passed on to the listener.
        holder.user_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.onClick(com, 0);
            }
        });
        // The admin name and the receiver count both send code 1, so the listener cannot tell them
        // apart.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.onClick(com, 1);
            }
        });
        holder.manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.onClick(com, 1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        //部门节点图标，是否展开
        TextView num;
        //部门绑定状态
        ImageView user_count;
        //绑定人名
        TextView name;
        //绑定人数
        TextView manager;

        /**
         * Stores itself as the view's tag, which getView reads back for new and recycled rows.
         */
        public ViewHolder(View view) {
            num = (TextView) view.findViewById(R.id.num);
            name = (TextView) view.findViewById(R.id.name);
            user_count = (ImageView) view.findViewById(R.id.user_count);
            manager = (TextView) view.findViewById(R.id.manager);
            view.setTag(this);
        }

    }

}
