/*
 * Binds each Business in the supplied list to a recycled "shop circle recommend" row, filling in
 * its name, address, industry, distance, rating, badges and delivery terms. Tapping the row opens
 * ShopMenuActivity and tapping its right-hand area opens ProductCommentListActivity, and both
 * carry the Business under the "business" extra. getView does all the work: it inflates and caches
 * the child views once per row, then rebinds every field and both click listeners on each call.
 * Every optional element is shown or hidden on each bind, so a row reused for another business
 * never keeps the previous one's state.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.ProductCommentListActivity;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.UIUtil;

import java.util.List;

/**
 * The list is held by reference, not copied, so changes made by the caller appear once the adapter
 * is notified.
 */
public class BusinessListAdapter extends BaseAdapter {
    private Context context;
    private List<Business> list;
    private LayoutInflater inflater = null;

    public BusinessListAdapter(Context context, List<Business> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null here and in getItem and getView.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated and its views are looked up only once, then stored in the row's
        // tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_shop_circle_recommend, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.busi_name);
            holder.not_opne = (TextView) convertView.findViewById(R.id.not_opne);
            holder.address = (TextView) convertView
                    .findViewById(R.id.busi_address);
            holder.industry = (TextView) convertView
                    .findViewById(R.id.busi_industry);

            holder.distance = (TextView) convertView
                    .findViewById(R.id.busi_distance);
            holder.portrait = (ImageView) convertView
                    .findViewById(R.id.busi_portrait);

            holder.reservation = (ImageView) convertView
                    .findViewById(R.id.busi_reservation);
            holder.card_text = (TextView) convertView.findViewById(R.id.busi_card_text);
            holder.coupon_text = (TextView) convertView.findViewById(R.id.busi_coupon_text);
            holder.annonce_text = (TextView) convertView.findViewById(R.id.busi_announcement_text);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.star_rate);
            holder.commentCountTv = (TextView) convertView
                    .findViewById(R.id.comment_count_tv);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            // Runs only when a row is inflated, not on each rebind.
            UIUtil.setRatingBarHeight(context, holder.ratingBar, R.drawable.star_light);
            //配送费
            holder.llDeliveryCost=(LinearLayout) convertView.findViewById(R.id.llDeliveryCost);
            holder.busi_low_caost = (TextView) convertView
                    .findViewById(R.id.busi_low_caost);
            holder.delivery_cost = (TextView) convertView
                    .findViewById(R.id.delivery_cost);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners below capture the business for this position, not for
        // whatever the row shows later.
        final  Business busi = list.get(position);

        List<ImageContainer> images = busi.getImage();
        String url = "";
        // Takes the small variant of the first image; an empty list leaves url empty, and any
        // exception while reading it is printed and swallowed so the rest of the row still binds.
        try {
            if (images != null && images.size() > 0) {
                url = images.get(0).getSmall().getUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
        holder.name.setText(busi.getName());
        // Only status 1 shows the not_opne label; every other value hides it.
        if (busi.getOperatingStatus() == 1){
            holder.not_opne.setVisibility(View.VISIBLE);
        }else{
            holder.not_opne.setVisibility(View.GONE);
        }

        holder.address.setText(busi.getAddress());
        holder.industry.setText(busi.getIndustryName());
        holder.distance.setText(busi.getDistancePresentation());
        if (busi.isReservation()) {
            holder.reservation.setVisibility(View.VISIBLE);
        } else {
            holder.reservation.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so the card, coupon and announcement
        // labels appear only with real text.
        if (!TextUtils.isEmpty(busi.getCard())) {
            holder.card_text.setVisibility(View.VISIBLE);
            holder.card_text.setText(busi.getCard());
        } else {
            holder.card_text.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(busi.getCoupon())) {
            holder.coupon_text.setVisibility(View.VISIBLE);
            holder.coupon_text.setText(busi.getCoupon());
        } else {
            holder.coupon_text.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(busi.getAnnouncement())) {
            holder.annonce_text.setVisibility(View.VISIBLE);
            holder.annonce_text.setText(busi.getAnnouncement());
        } else {
            holder.annonce_text.setVisibility(View.GONE);
        }

        // A missing score shows zero stars and "0评".
        if(busi.getScore()!=null){
            holder.ratingBar.setRating(busi.getScore().getStarCount());
            holder.commentCountTv.setText(busi.getScore().getCommentCount() + "评");
        }else{
            holder.ratingBar.setRating(0);
            holder.commentCountTv.setText(0 + "评");
        }
        // With lowDispatching 20 and dispatchingFee 5 the row shows "￥20起送" and "配送费:￥5"; if both
        // are 0 the whole delivery block is hidden.
        if(busi.getTakeoutSet()!=null){//配送费
            int lowDispatching=busi.getTakeoutSet().getLowDispatching();
            int dispatchingFee=busi.getTakeoutSet().getDispatchingFee();
            if(lowDispatching> 0 || dispatchingFee > 0){
                holder.llDeliveryCost.setVisibility(View.VISIBLE);
            }else{
                holder.llDeliveryCost.setVisibility(View.GONE);
            }
            if(lowDispatching>0){
                holder.busi_low_caost.setText("￥"+lowDispatching+"起送");
            }else{
                // Cleared so that a recycled row does not keep another shop's minimum; the fee
                // below is cleared the same way.
                holder.busi_low_caost.setText("");
            }
            if(dispatchingFee>0){
                holder.delivery_cost.setText("配送费:￥"+dispatchingFee);
            }else{
                holder.delivery_cost.setText("");
            }

        }else{
            // Only the container is hidden here; its two texts keep their old values, but they are
            // not visible.
            holder.llDeliveryCost.setVisibility(View.GONE);
        }

        // Replaced on every bind so that a reused row always opens the business it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopMenuActivity.class);
                intent.putExtra("business", busi);
                context.startActivity(intent);
            }
        });
        // The right layout has its own listener, so a tap inside it goes to this listener rather
        // than to the row's.
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductCommentListActivity.class);
                intent.putExtra("business", busi);
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView name;
        public TextView not_opne;
        public TextView address;
        public TextView industry;
        public TextView distance;
        public TextView card_text;
        public TextView coupon_text;
        public TextView annonce_text;
        public ImageView portrait;
        public ImageView reservation;
        public RatingBar ratingBar;
        public LinearLayout rightLayout;
        public LinearLayout llDeliveryCost;
        public TextView busi_low_caost;
        public TextView delivery_cost;
        public TextView commentCountTv;
    }
}
