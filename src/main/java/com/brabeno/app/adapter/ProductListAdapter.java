/*
 * Fills each list row with one product from the list given to the constructor: image, name, star
 * rating, sales and comment counts, price, struck-through original price and an optional weight.
 * Each row view is inflated once and its child views are kept in a ViewHolder stored as the view's
 * tag, so recycled rows are rebound without new lookups. Tapping the star area or the comment
 * count opens the comment list screen with the row's product as an extra.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.UIUtil;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {


    /**
     * Kept by reference, so changes to the caller's list show once the adapter is told the data
     * changed.
     */
    private List<Product> list;

    private Context context;
    private LayoutInflater inflater = null;

    public ProductListAdapter(Context context, List<Product> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This fresh holder is used only when a new row is inflated; for a recycled row it is
        // replaced by the one stored in the tag.
        ViewHolder mHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_list_item, parent, false);
            mHolder.portrait = (ImageView) convertView.findViewById(R.id.prod_portrait);
            mHolder.name = (TextView) convertView.findViewById(R.id.prod_name);
            mHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.prod_des);
            mHolder.soldCnt = (TextView) convertView.findViewById(R.id.prod_sold);
            mHolder.comment_count_tv = (TextView) convertView.findViewById(R.id.comment_count_tv);
            mHolder.price = (TextView) convertView.findViewById(R.id.prod_price);
            mHolder.originprice = (TextView) convertView.findViewById(R.id.prod_origin_price);
            mHolder.weight_tv = (TextView) convertView.findViewById(R.id.weight_tv);
            mHolder.starLayout = (LinearLayout) convertView.findViewById(R.id.star_layout);

            // Runs only at inflation, so a recycled row keeps whatever this call set.
            UIUtil.setRatingBarHeight(context, mHolder.ratingBar, R.drawable.star_light);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final Product product = list.get(position);


        List<ImageContainer> iconImg = product.getImage();
        // Stays empty when the product has no image, when its first image has no small version, or
        // when reading that URL throws; the loader is called either way.
        String portraitUrl = "";
        if (iconImg != null && iconImg.size() > 0 && iconImg.get(0).getSmall() != null) {
            try {
                portraitUrl = iconImg.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageLoader.getInstance().displayImage(portraitUrl,
                mHolder.portrait, App.getImageLoaderDisplayOpition());
        mHolder.name.setText(product.getName());
        // getScore() must not return null here, since both the rating and the comment count read
        // from it.
        mHolder.ratingBar.setRating(product.getScore().getStarCount());
        mHolder.soldCnt.setText("售" + product.getSalesCount());
        mHolder.comment_count_tv.setText("评" + product.getScore().getCommentCount());
        double price = product.getPrice();
        mHolder.price.setText(price+"");
        // A null original price counts as 0, which blanks the text; a value of 15.5 shows "¥15.5".
        double originPrice = product.getOriginalPrice()==null?0:product.getOriginalPrice();
        mHolder.originprice.setText("¥" + originPrice);
        if (originPrice==0) {
            mHolder.originprice.setText("");
        }
        // Applied on every bind, so the original price is always drawn struck through.
        mHolder.originprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The weight is the recipe content with "g" appended, e.g. content "250" shows "250g";
        // rows without a recipe hide it.
        if(product.getRecipe()!=null){
            mHolder.weight_tv.setVisibility(View.VISIBLE);
            mHolder.weight_tv.setText(product.getRecipe().getContent()+"g");
        }else{
            mHolder.weight_tv.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled row opens comments for the product
        // it shows now, not the one it showed before.
        mHolder.starLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsCommentListActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
            }
        });
        mHolder.comment_count_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsCommentListActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
            }
        });



        return convertView;
    }

    class ViewHolder {
        // 头像
        public ImageView portrait;
        // 名称
        public TextView name;
        // 评分
        public RatingBar ratingBar;
        // 销量
        public TextView soldCnt;
        public TextView comment_count_tv;
        //价格
        public TextView  price;
        // 原价
        public TextView originprice;
        public TextView weight_tv;
        public LinearLayout starLayout;
    }

}
