/*
 * Backs a list of SchoolViewBean.BodyBean entries, one row each, showing an icon, a name and a
 * count in parentheses. The hosting code swaps the data with setDatas and highlights a row with
 * setSelectPosition, and both trigger a redraw. setFilter and setIsShowLeftCount only change
 * flags, so they show up at the next redraw. When background is true, the selected row is white
 * and all the others use R.color.bg.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.text.TextUtils;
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
import com.brabeno.app.model.SchoolViewBean;

import java.util.List;

public class SimpleDaoYouTextAdapter extends BaseAdapter {
    private List<SchoolViewBean.BodyBean> mDatasLeft;

    private Context mContext;

    /**
     * Index of the highlighted row. It defaults to 0, so the first row is highlighted until this
     * is set.
     */
    private int selectPosition;

    private boolean background = false;

    private boolean isFilter = false;

    private boolean isShowLeftCount = true;

    /**
     * background is fixed for the adapter's lifetime, because there is no setter for it.
     */
    public SimpleDaoYouTextAdapter(Context context,List<SchoolViewBean.BodyBean> mDatasLeft,boolean background) {
        this.mDatasLeft = mDatasLeft;
        this.mContext = context;
        this.background = background;
    }

    public void setDatas(List<SchoolViewBean.BodyBean> datas) {
        this.mDatasLeft = datas;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Changes only where the count comes from and does not refresh the list. A later setDatas or
     * setSelectPosition call makes the change visible.
     */
    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public void setIsShowLeftCount(boolean isShow){
        isShowLeftCount = isShow;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is never reached for it.
        return mDatasLeft == null ? 0 : mDatasLeft.size();
    }

    @Override public Object getItem(int position) {
        return mDatasLeft == null ? 0 : mDatasLeft.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With background true and selectPosition 2, row 2 is white and rows 0, 1 and 3 use
        // R.color.bg. With background false, every row is white.
        if (background) {
            if (position == selectPosition) {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

        if (mDatasLeft != null && mDatasLeft.get(position) != null) {
            // Name and icon are set only when non-empty. A recycled row therefore keeps the
            // previous item's text or image when the new item has none.
            if (!TextUtils.isEmpty(mDatasLeft.get(position).getName())){
                holder.schoolDaoyouLeixing.setText(mDatasLeft.get(position).getName());
            }

            if (!TextUtils.isEmpty(mDatasLeft.get(position).getIcon())){
                ImageLoader.getInstance().displayImage(mDatasLeft.get(position).getIcon(), holder.schoolDaoyouImage, App.getImageLoaderDisplayOpition());
            }

            // In filter mode the number comes from the item's getCount(). Otherwise it is the size
            // of the item's sub-list, so an item with 3 sub-items shows "(3)", and that sub-list
            // must be non-null.
            if (isFilter) {
                holder.schoolDaoyouNum.setText("("+mDatasLeft.get(position).getCount()+")");
            } else {
                holder.schoolDaoyouNum.setText("("+mDatasLeft.get(position).getSubList().size()+")");
            }

            // Visibility is applied again on every call, so recycled rows follow the current flag.
            if (isShowLeftCount){
                holder.schoolDaoyouNum.setVisibility(View.VISIBLE);
            }else {
                holder.schoolDaoyouNum.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.school_daoyou_image)
        ImageView schoolDaoyouImage;
        @Bind(R.id.school_daoyou_leixing)
        TextView schoolDaoyouLeixing;
        @Bind(R.id.school_daoyou_num)
        TextView schoolDaoyouNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
