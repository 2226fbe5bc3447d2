/*
 * ListView adapter for MySendExpress records, one row per record. getView reuses convertView,
 * keeping a ButterKnife-bound ViewHolder in the view's tag, and fills the row from the item. The
 * row shows the barcode, the status, a line combining company name and pick status, an icon chosen
 * by matching the company name, waybill and order labels, and the fee. setList swaps in a new list
 * and refreshes, and a null list is treated as empty by getCount and getItem.
 */
package com.brabeno.app.adapter;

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

import com.brabeno.app.R;
import com.brabeno.app.model.MySendExpress;

import java.util.List;

/**
 * 我寄出的快递
 */
public class MySendExpressAdapter extends BaseAdapter {
    private Context mContext;
    private List<MySendExpress> mList;

    public MySendExpressAdapter(Context mContext, List<MySendExpress> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * 设置数据
     *
     * @param list 数据源
     */
    public void setList(List<MySendExpress> list) {
        // Only the reference is stored, so later changes the caller makes to this list show up on
        // the next redraw. notifyDataSetChanged makes the ListView call getCount and getView
        // again.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView is never asked for a position in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MySendExpress getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a record when setList changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing a null parent drops the root layout params from the item layout; AbsListView
            // then applies its defaults.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_my_send, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip ButterKnife binding and go
            // straight to the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MySendExpress mSendExpress = getItem(position);
        // A null item skips every setter below, leaving the row's views as they are.
        if (null != mSendExpress) {
            // tvTime receives the barcode, and the same value is shown again in tvDeliveryPerson
            // below.
            holder.tvTime.setText(mSendExpress.getBarcode());
            holder.tvState.setText(mSendExpress.getSendbill_status()); // 快递状态
            String extpress_name_and_state = mSendExpress.getPick_status_format();
            // 快递公司名称 与 快递状态都无，隐藏
            // 快递公司名称 有值，快递状态无，则将 快递公司名称显示
            // 快递公司名称 无，快递状态 有值，则将 快递状态显示
            // 快递公司名称 快递状态 都有，则拼接快递公司名称与快递状态后显示
            if (TextUtils.isEmpty(extpress_name_and_state) && TextUtils.isEmpty(mSendExpress.getDelivery_name())) {
                holder.tvDeliveryName.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(mSendExpress.getDelivery_name()) && TextUtils.isEmpty(extpress_name_and_state)) {
                    // 快递公司名称 有值，快递状态无，则将 快递公司名称显示
                    holder.tvDeliveryName.setText(mSendExpress.getDelivery_name());
                    // Each visible branch sets VISIBLE explicitly, because a recycled row may have
                    // been set to GONE by an item that had neither value.
                    holder.tvDeliveryName.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(extpress_name_and_state) && TextUtils.isEmpty(mSendExpress.getDelivery_name())) {
                    // 快递公司名称 无，快递状态 有值，则将 快递状态显示
                    holder.tvDeliveryName.setText(extpress_name_and_state);
                    holder.tvDeliveryName.setVisibility(View.VISIBLE);
                } else {
                    // 快递公司名称与快递状态都有，拼接后显示
                    holder.tvDeliveryName.setText(mSendExpress.getDelivery_name() + " " + extpress_name_and_state);
                    // Both values are joined with one space, e.g. name "A" and status "B" give "A
                    // B".
                    holder.tvDeliveryName.setVisibility(View.VISIBLE);
                }
            }

            // The checks run in order and the first substring match wins. String.contains is
            // case-sensitive, so "ems" and "fed" match only lowercase text; "EMS" would fall
            // through to ic_empty_square. An empty or null name also gets ic_empty_square, so a
            // recycled row never keeps the old icon.
            String deliveryName = mSendExpress.getDelivery_name();
            if (!TextUtils.isEmpty(deliveryName)) {
                if (deliveryName.contains("韵达")) {
                    holder.ivIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
                } else if (deliveryName.contains("ems")) {
                    holder.ivIcon.setImageResource(R.drawable.express_ems);
                } else if (deliveryName.contains("百世")) {
                    holder.ivIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
                } else if (deliveryName.contains("德邦")) {
                    holder.ivIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
                } else if (deliveryName.contains("fed")) {
                    holder.ivIcon.setImageResource(R.drawable.express_fedex);
                } else if (deliveryName.contains("国通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
                } else if (deliveryName.contains("华强")) {
                    holder.ivIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
                } else if (deliveryName.contains("京东")) {
                    holder.ivIcon.setImageResource(R.drawable.express_jing_dong);
                } else if (deliveryName.contains("全峰")) {
                    holder.ivIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
                } else if (deliveryName.contains("申通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
                } else if (deliveryName.contains("顺丰")) {
                    holder.ivIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
                } else if (deliveryName.contains("天天")) {
                    holder.ivIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
                } else if (deliveryName.contains("优速")) {
                    holder.ivIcon.setImageResource(R.drawable.express_you_su_kuai_di);
                } else if (deliveryName.contains("圆通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
                } else if (deliveryName.contains("宅急送")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhai_ji_song);
                } else if (deliveryName.contains("中国邮政")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
                } else if (deliveryName.contains("中铁")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
                } else if (deliveryName.contains("中通")) {
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
                }
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
            }

            // An empty waybill number shows the fixed "暂未收件" text after the label instead of a
            // number.
            if (!TextUtils.isEmpty(mSendExpress.getBill_number())) {
                holder.tvDeliveryNum.setText("运单号：" + mSendExpress.getBill_number());
            } else {
                holder.tvDeliveryNum.setText("运单号：暂未收件");
            }
            if (!TextUtils.isEmpty(mSendExpress.getBarcode())) {
                holder.tvDeliveryPerson.setText("订单号：" + mSendExpress.getBarcode());
            } else {
                // With no barcode only the label is shown, so the recycled row's old order number
                // is overwritten.
                holder.tvDeliveryPerson.setText("订单号：");
            }

            // The zero test is a string compare, so only an exact "0.00" hides the fee. For
            // example, "0" or "0.0" would still be shown as "￥0" or "￥0.0".
            if (TextUtils.isEmpty(mSendExpress.getDelivery_fee()) || mSendExpress.getDelivery_fee().equals("0.00")) {
                holder.tvDeliveryCost.setVisibility(View.GONE);
            } else {
                holder.tvDeliveryCost.setText("￥" + mSendExpress.getDelivery_fee());
                holder.tvDeliveryCost.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }


    /**
     * The fields are package-private so MySendExpressAdapter$ViewHolder$$ViewBinder can assign
     * them directly.
     */
    class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime; // 条码
        @Bind(R.id.tvState)
        TextView tvState; // 状态

        @Bind(R.id.ivIcon)
        ImageView ivIcon; // 快递公司标志
        @Bind(R.id.tvDeliveryName)
        TextView tvDeliveryName; // 快递公司名称
        @Bind(R.id.tvDeliveryNum)
        TextView tvDeliveryNum; // 运单号
        @Bind(R.id.tvDeliveryPerson)
        TextView tvDeliveryPerson; // 订单号
        @Bind(R.id.tvDeliveryCost)
        TextView tvDeliveryCost; // 费用


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
