/*
 * Backs a list of SchoolViewBean.BodyBean.SubListBean entries using the same row layout and the
 * same selection highlighting as SimpleDaoYouTextAdapter. setDatas and setSelectPosition redraw
 * the list, while setFilter only changes a flag. The count in parentheses appears only in filter
 * mode and is taken from each entry's getCount(). Outside filter mode the count view is hidden.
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

public class SimpleDaoYouTextSmallAdapter extends BaseAdapter {
    private List<SchoolViewBean.BodyBean.SubListBean> mDatasRight;

    private Context mContext;

    /**
     * Index of the highlighted row. It defaults to 0 and matters only when background is true.
     */
    private int selectPosition;

    private boolean background = false;

    private boolean isFilter = false;


    public SimpleDaoYouTextSmallAdapter(Context context, List<SchoolViewBean.BodyBean.SubListBean> mDatasRight, boolean background) {
        this.mDatasRight = mDatasRight;
        this.mContext = context;
        this.background = background;
    }

    public void setDatas(List<SchoolViewBean.BodyBean.SubListBean> datas) {
        this.mDatasRight = datas;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the count appears or disappears only at the next redraw.
     */
    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView runs only when the list is non-null.
        return mDatasRight == null ? 0 : mDatasRight.size();
    }

    @Override public Object getItem(int position) {
        return mDatasRight == null ? 0 : mDatasRight.get(position);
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
        // With background true, only the row at selectPosition is white and the rest use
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
        // Entries may be null. Such a row keeps whatever a recycled view last showed.
        SchoolViewBean.BodyBean.SubListBean mBodyBean =  mDatasRight.get(position);
        if (mBodyBean != null) {
            if (!TextUtils.isEmpty(mBodyBean.getName())){
                holder.schoolDaoyouLeixing.setText(mBodyBean.getName());
            }

            // The icon loads only for a non-empty URL, so a recycled row can keep the previous
            // entry's image.
            if (!TextUtils.isEmpty(mBodyBean.getIcon())){
                ImageLoader.getInstance().displayImage(mBodyBean.getIcon(), holder.schoolDaoyouImage, App.getImageLoaderDisplayOpition());
            }

            // With filter on and a count of 5, the row shows "(5)". With filter off, the count
            // view is set to GONE.
            if (isFilter) {
                holder.schoolDaoyouNum.setText("("+mBodyBean.getCount()+")");
                holder.schoolDaoyouNum.setVisibility(View.VISIBLE);
            } else {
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
