/*
 * Shows colleges as rows with a badge image, name, rank and 985/211 icons. The list may be null,
 * in which case the adapter is empty, and it can be swapped with setmColleges, which also
 * refreshes the list view. Each row's views are found once through ButterKnife in the holder's
 * constructor, the holder is kept in the row's tag, and the fields are rebound on each getView.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 院校适配器
 */
public class CollegeConditionAdapter extends BaseAdapter {

    private List<College> mColleges;
    private Context mContext;

    public CollegeConditionAdapter(Context context, List<College> list) {
        this.mContext = context;
        this.mColleges = list;
    }
    /**
     * Replaces the list by reference and notifies observers so the attached list redraws at once.
     */
    public void setmColleges(List<College> colleges){
        this.mColleges=colleges;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mColleges == null ? 0 : mColleges.size();
    }

    @Override
    public College getItem(int position) {
        return mColleges == null ? null : mColleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_college_info_for, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        College college = mColleges == null ? null : mColleges.get(position);
        if (college != null) {
            ImageLoader.getInstance().displayImage(college.getBadge(), viewHolder.civIcon, App.getImageLoaderDisplayOpition());
            viewHolder.tvCollegeName.setText(college.getXxmc());
            // A null or zero sortNo shows "未排名"; a sortNo of 12 shows "12".
            int rank = college.getSortNo() == null ? 0 : college.getSortNo();
            viewHolder.tvCollegeRank.setText(rank == 0 ? "未排名" : "" + rank);
            // Both icons are set to visible or gone on every bind so that a recycled row does not
            // keep another college's flags.
            if (college.isXx985gcyxzk()) {
                viewHolder.ivIcon985.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivIcon985.setVisibility(View.GONE);
            }
            if (college.isXx211gczk()) {
                viewHolder.ivIcon211.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivIcon211.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.civIcon)
        CircleImageView civIcon;
        @Bind(R.id.tvCollegeName)
        TextView tvCollegeName;
        @Bind(R.id.ivIcon985)
        ImageView ivIcon985;
        @Bind(R.id.ivIcon211)
        ImageView ivIcon211;
        @Bind(R.id.tvCollegeRank)
        TextView tvCollegeRank;

        /**
         * Filling the annotated fields depends on the ViewBinder class for this holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
