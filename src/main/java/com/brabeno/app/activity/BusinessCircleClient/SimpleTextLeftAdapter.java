/*
 * Adapts a list of ManageTypeActivity.ManageType to rows of item_simple_text, each showing its
 * name. In background mode the row at selectPosition gets a white background, the other rows get
 * R.color.bg, and the second text is hidden. Otherwise every row shows its count followed by 张.
 * setDatas and setSelectPosition both redraw the list.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;

import java.util.List;

public class SimpleTextLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<ManageTypeActivity.ManageType> mDatas;
    /**
     * Defaults to 0, so in background mode the first row is highlighted until setSelectPosition is
     * called.
     */
    private int selectPosition;
    private boolean background = false;

    public SimpleTextLeftAdapter(Context mContext, List<ManageTypeActivity.ManageType> mDatas, boolean background) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.background = background;
    }

    public void setDatas(List<ManageTypeActivity.ManageType> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A row is inflated without a parent and bound through ButterKnife once; recycled rows
            // reuse the holder stored in their tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(mDatas.get(position).getName());
        if (background) {
            if (position == selectPosition) {
                viewHolder.ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            } else {
                viewHolder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
            // In this mode tv1 is both hidden and emptied.
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.tv1.setText("");
        } else {
            viewHolder.tv1.setVisibility(View.VISIBLE);
            // For example, a count of 12 shows as 12张.
            viewHolder.tv1.setText(mDatas.get(position).getCount() + "张");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.tv1)
        TextView tv1;
        @Bind(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
