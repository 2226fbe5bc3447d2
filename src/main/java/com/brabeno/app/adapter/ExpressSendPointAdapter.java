/*
 * Shows ExpressSendPoint entries as single-line rows in an Android list, one point name per row.
 * The list is given to the constructor and can be replaced through setList, which also triggers a
 * redraw. getView reuses recycled rows through a ViewHolder kept in the view's tag. ButterKnife
 * binds that holder's two text views on creation.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.ExpressSendPoint;

import java.util.List;

public class ExpressSendPointAdapter extends BaseAdapter{

    private Context mContext;
    private List<ExpressSendPoint> mList;

    public ExpressSendPointAdapter(Context context, List<ExpressSendPoint> list){
        mContext = context;
        mList = list;
    }

    /**
     * After the swap, notifyDataSetChanged makes the list view query getCount and getView again; a
     * null list counts as zero rows.
     */
    public void setList(List<ExpressSendPoint> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList == null)?0:mList.size();
    }

    @Override
    public ExpressSendPoint getItem(int i) {
        return (mList == null)?null:mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            // A new holder is tagged only when a row is inflated, so the cast of getTag below
            // always finds one on a recycled row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        ExpressSendPoint data = getItem(i);
        if (data != null){
            viewHolder.tv.setText(data.getName());
            // The second text view of the shared layout is hidden because these rows show only the
            // name.
            viewHolder.tv1.setVisibility(View.GONE);
        }
        return view;
    }


    class ViewHolder {
        @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.tv1)
        TextView tv1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
