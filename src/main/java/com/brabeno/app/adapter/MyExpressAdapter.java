/*
 * Fills each parcel row with its arrival or creation time, a status colored by whether the parcel
 * was picked up, the courier name and icon, the service area, the bill number, and a take view
 * shown only for arrived parcels. Rows use a Butter Knife bound ViewHolder stored as the view's
 * tag, so getView inflates only when no recycled view is offered. setList replaces the list and
 * refreshes, and getCount and getItem both tolerate a null list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.Express;

import java.util.List;

/**
 * 功能: 快件列表的适配器
 */
public class MyExpressAdapter extends BaseAdapter {

    private Context mContext;
    private List<Express> mList;

    public MyExpressAdapter(Context context, List<Express> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<Express> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Express getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvState)
        TextView tvState;
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvArea)
        TextView tvArea;
        @Bind(R.id.tvNum)
        TextView tvNum;
        @Bind(R.id.llTake)
        LinearLayout llTake;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_express_my_express, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getItem returns null only when the list itself is null, in which case getCount already
        // reports zero rows.
        Express express = getItem(i);
        if (express != null) {
            //到站时间
            if (!TextUtils.isEmpty(express.getDaozhan_date())) {
                holder.tvTime.setText(express.getDaozhan_date());
            } else {
                if (!TextUtils.isEmpty(express.getCreate_date())) {
                    holder.tvTime.setText(express.getCreate_date());
                }
            }
            //运单状态已提货显示灰色，其余显示橙红色
            if (!express.getBill_status_format().equals("已提货")) {
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.orangered));
            } else {
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.tvState.setText(express.getBill_status_format());
            //快递名称
            String name = express.getDelivery_name();
            if (!TextUtils.isEmpty(name)) {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(name);
            } else {
                // INVISIBLE keeps the view's space, so the row layout doesn't shift when the name
                // or area is missing.
                holder.tvName.setVisibility(View.INVISIBLE);
            }
            //区域
            if (!TextUtils.isEmpty(express.getFwz_name())) {
                holder.tvArea.setVisibility(View.VISIBLE);
                holder.tvArea.setText(express.getFwz_name());
            } else {
                holder.tvArea.setVisibility(View.INVISIBLE);
            }
            //运单号
            holder.tvNum.setText("运单号：" + express.getBill_number());
            //快递公司icon
            if(!TextUtils.isEmpty(name)) {
                if (name.contains("韵达")) {
                    holder.ivIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
                } else if (name.contains("ems") || name.contains("EMS")) {
                    holder.ivIcon.setImageResource(R.drawable.express_ems);
                } else if (name.contains("百世")) {
                    holder.ivIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
                } else if (name.contains("德邦")) {
                    holder.ivIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
                } else if (name.contains("fed")) {
                    holder.ivIcon.setImageResource(R.drawable.express_fedex);
                } else if (name.contains("国通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
                } else if (name.contains("华强")) {
                    holder.ivIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
                } else if (name.contains("京东")) {
                    holder.ivIcon.setImageResource(R.drawable.express_jing_dong);
                } else if (name.contains("全峰")) {
                    holder.ivIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
                } else if (name.contains("申通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
                } else if (name.contains("顺丰")) {
                    holder.ivIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
                } else if (name.contains("天天")) {
                    holder.ivIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
                } else if (name.contains("优速")) {
                    holder.ivIcon.setImageResource(R.drawable.express_you_su_kuai_di);
                } else if (name.contains("圆通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
                } else if (name.contains("宅急送")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhai_ji_song);
                } else if (name.contains("中国邮政")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
                } else if (name.contains("中铁")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
                } else if (name.contains("中通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
                }
            }else{
                // An empty or null courier name also gets the placeholder icon.
                holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
            }
            //是否显示点击领取view
            if (express.getBill_status_format().equals("已到站")) {
                holder.llTake.setVisibility(View.VISIBLE);
            } else {
                holder.llTake.setVisibility(View.GONE);
            }

        }

        return view;
    }
}
