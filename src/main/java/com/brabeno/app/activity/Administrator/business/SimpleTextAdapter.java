/*
 * Backs a list of ConfigDetail entries, one text row each, with optional highlighting of a
 * selected row. setDatas and setSelectPosition redraw the list, while setIsLeft only changes a
 * flag that controls whether each row also shows its order number in parentheses.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;

import java.util.List;

public class SimpleTextAdapter extends BaseAdapter {
    private Context mContext;

    private List<ConfigDetail> mDatas;

    /**
     * Index of the highlighted row. It defaults to 0 and is used only when background is true.
     */
    private int selectPosition;

    private boolean background = false;

    private boolean isLeft = false;

    public SimpleTextAdapter(Context context, List<ConfigDetail> mDatas, boolean background) {
        this.mDatas = mDatas;
        this.mContext = context;
        this.background = background;
    }

    public void setDatas(List<ConfigDetail> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so it should be set before the data is shown.
     */
    public void setIsLeft(boolean left){
        isLeft = left;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override public Object getItem(int position) {
        // A null list returns null here. getCount returns 0 in that case, so no row is asked for.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With background true and selectPosition 1, row 1 is white and the others use R.color.bg.
        // With background false, every row is white.
        if (background) {
            if (position == selectPosition) {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        // Each entry must be non-null, because its value is read without a check.
        holder.tv.setText(mDatas.get(position).getValue());
        // With isLeft true and an order number of 4, tv1 reads "(4)". With isLeft false, tv1 is
        // set to GONE.
        if (isLeft){
            holder.tv1.setText("("+mDatas.get(position).getOrderNum()+")");
        }else {
            holder.tv1.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.tv1)
        TextView tv1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
