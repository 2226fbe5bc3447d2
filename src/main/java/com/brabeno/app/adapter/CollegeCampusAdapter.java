/*
 * Fills the campus drop-down. Each row shows a campus name taken from getXqmc and an icon marking
 * whether the campus is independent. getView inflates a row once, keeps its two views in a holder
 * stored in the row's tag, and rebinds both on every call.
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
import com.brabeno.app.model.CollegeCampuses;

import java.util.List;

/*
* 校园下拉框适配器
* */
public class CollegeCampusAdapter extends BaseAdapter {

    private List<CollegeCampuses> campusesList;
    private Context mContext;

    public CollegeCampusAdapter(Context context, List<CollegeCampuses> list) {
        this.mContext = context;
        this.campusesList = list;
    }

    @Override
    public int getCount() {
        // The list is used as given and must be non-null.
        return campusesList.size();
    }

    @Override
    public Object getItem(int position) {
        return campusesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.campus_dropdown_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCampusName = (TextView) convertView.findViewById(R.id.campusName);
            viewHolder.ivIsolate = (ImageView) convertView.findViewById(R.id.isIsolate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CollegeCampuses collegeCampuses = campusesList.get(position);
        viewHolder.tvCampusName.setText(collegeCampuses.getXqmc());
        // Only the value 1 shows the isIsolate icon; every other value hides it, which also resets
        // recycled rows.
        if (collegeCampuses.getIfIndependent() == 1) {
            viewHolder.ivIsolate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivIsolate.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the name text and the independence icon for one row.
     */
    class ViewHolder {
        TextView tvCampusName;
        ImageView ivIsolate;
    }
}
