/*
 * Supplies rows for a ranking list of sign records, each showing a place label, a name and a sign
 * time. Rows are recycled through a ViewHolder kept in the row's tag. The first three positions
 * get their own text colour and a medal drawable on the right, while later positions get a
 * transparent drawable of the same 20 dp size. changeData swaps in a new list and asks the list
 * view to redraw.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;

import java.util.List;

public class NewSignRankingListAdapter extends BaseAdapter{

    private Context mContext;
    private List<SignRecord> mDatas;
    /**
     * Transparent placeholder shared by every row past third place. It has the medals' bounds, so
     * labels take the same width with or without a medal.
     */
    private final Drawable draw;

    public NewSignRankingListAdapter(Context mContext, List<SignRecord> mDatas){
        this.mContext = mContext;
        this.mDatas = mDatas;
        draw=new ColorDrawable(Color.TRANSPARENT);
        draw.setBounds(0, 0, Dp2Px(mContext,20), Dp2Px(mContext,20));
    }

    /**
     * Keeps the given list reference rather than a copy, then notifies observers so visible rows
     * are rebuilt.
     */
    public void changeData(List<SignRecord> newDatas){
        this.mDatas = newDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem likewise returns null for it.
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

        // A row is inflated only when there is none to recycle; otherwise its holder comes back
        // from the tag set when it was created.
        if(convertView == null){
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_ranking_item, null);
            viewHolder.holder_tvRanking = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_ranking);
            viewHolder.holder_tvName = (TextView)convertView.findViewById(R.id.tv_sign_ranking_item_name);
            viewHolder.holder_tvTime = (TextView)convertView.findViewById(R.id.tv_sign_ranking_item_time);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SignRecord bean = mDatas.get(position);
        viewHolder.holder_tvRanking.setVisibility(View.VISIBLE);
        Drawable drawR=null;
        // Label and styling follow the position alone, so the list's order is the ranking shown;
        // position 0 becomes 第1名 with the first-place colour and drawable.
        switch (position) {
            case 0:
                viewHolder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_FFB600));
                drawR=mContext.getResources().getDrawable(R.drawable.first);
                break;
            case 1:
                viewHolder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_555555));
                drawR=mContext.getResources().getDrawable(R.drawable.second);
                break;
            case 2:
                viewHolder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_8295A2));
                drawR=mContext.getResources().getDrawable(R.drawable.third);
                break;
            default:
                viewHolder.holder_tvRanking.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // Every row sets a right drawable, so a recycled row that once held a top-three medal gets
        // the placeholder instead of keeping the medal.
        if(drawR!=null){
            drawR.setBounds(0, 0, Dp2Px(mContext,20), Dp2Px(mContext,20));
            viewHolder.holder_tvRanking.setCompoundDrawables(null, null, drawR, null);
        }else{
            viewHolder.holder_tvRanking.setCompoundDrawables(null, null, draw, null);
        }
        viewHolder.holder_tvRanking.setText("第"+(position+1)+"名");
        // Falls back to the sign user's name when the record's own name is empty. If both are
        // missing, the view is given null, which a TextView shows as empty.
        String name=mDatas.get(position).getName();
        if (TextUtils.isEmpty(name)){
            SignUser signUser = mDatas.get(position).getSignUser();
            if (signUser != null){
                name = signUser.getName();
            }
        }
        viewHolder.holder_tvName.setText(name);
        viewHolder.holder_tvTime.setText(bean.getSignTime());

        return convertView;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 20 dp at density
     * 1.33 gives 26.6 + 0.5 = 27.1, so 27 px.
     */
    public int Dp2Px(Context context, float f) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }

    class ViewHolder{

        TextView holder_tvRanking;
        TextView holder_tvName;
        TextView holder_tvTime;
    }
}
