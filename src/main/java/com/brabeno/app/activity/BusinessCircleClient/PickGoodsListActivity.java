/*
 * Lets the user pick quantities of a shop's products, grouped by category, and hands the picks
 * back to the calling screen. Categories come from the "pick" intent extra, or, when that is
 * absent or empty, from a GET request keyed by the "busId" extra. Both paths fill categoryList,
 * select the first category and copy its products into productList. The left list shows
 * categoryList and the right list shows productList, whose entries are the same Product objects
 * held in the category arrays. After each plus or minus tap, the bottom bar is recomputed from all
 * categories, and submitting returns categoryList as the "pick" extra with RESULT_OK.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickGoodsListActivity extends NormalActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private final static String TAG = "MyGoodsListActivity";
    private TextView categoryEditButton, addCategoryButton, allProductsButton,
            addProductButton;
    private RelativeLayout bottom_layout;
    private TextView cart_count_tv, all_price_tv;//购物车商品个数，所有商品金额
    private ListView categoryListView, productListView;
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    private TextView categoryNameText;
    private Context mContex;
    private String busId;//商家店铺id
    /**
     * Categories handed in through the "pick" extra; read only in onCreate.
     */
    private List<ProductCategory> list;
    private TextView submit_tv;
    private boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_goods_list);
        mContex = this;
        busId = getIntent().getStringExtra("busId");
        // The cast is unchecked and the caller's list is used as is; submit writes categoryList
        // back under the same key, so passing a returned list in again restores its pick counts.
        list = (List<ProductCategory>) getIntent().getSerializableExtra("pick");
        initTitle();
        // initViews must run before the branch below, which uses the adapters and categoryNameText
        // that it creates.
        initViews();

        // The network fetch runs only when no preset categories arrived; otherwise the preset is
        // shown directly with its first category selected.
        if (list == null || list.size() == 0) {//根据店铺的id获取商品类目
            getGoodsCategory(0);
        } else {
            categoryList.addAll(list);
            categoryAdapter.setSelectPosition(0);
            categoryAdapter.notifyDataSetChanged();
            categoryNameText.setText(categoryList.get(0).getName());
            // The product list is cleared and redrawn before refilling, so a category without
            // products shows an empty list rather than the previous rows.
            productList.clear();
            productAdapter.notifyDataSetChanged();
            Product[] products = categoryList.get(0).getProducts();
            if (products != null && products.length > 0) {
                productList.addAll(Arrays.asList(products));
                productAdapter.notifyDataSetChanged();
            }

            // Preset products may already carry pick counts above zero, so the bottom bar is
            // computed right away.
            showBottonLayout();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {

        ImageButton backButton = (ImageButton) findViewById(R.id.leftBtn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("请选择商品");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        backButton.setOnClickListener(this);

        TextView submitTitle = (TextView) findViewById(R.id.rightBtn);
        // The title-bar submit button is hidden but still wired to the same return path as the
        // bottom submit button.
        submitTitle.setVisibility(View.GONE);
        submitTitle.setText("提交");
        submitTitle.setTextColor(0xFFFFFFFF);
        submitTitle.setOnClickListener(this);
    }

    private void initViews() {
        categoryEditButton = (TextView) findViewById(R.id.category_tv);
        categoryEditButton.setOnClickListener(this);
        categoryNameText = (TextView) findViewById(R.id.product_tv);

        categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
        categoryAdapter = new CategoryAdapter();
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);

        productListView = (ListView) findViewById(R.id.goods_list);
        productAdapter = new ProductAdapter();
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(this);

        addCategoryButton = (TextView) findViewById(R.id.add_goods_shelf_tv);
        addCategoryButton.setOnClickListener(this);
        addProductButton = (TextView) findViewById(R.id.add_goods_tv);
        addProductButton.setOnClickListener(this);

        allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
        allProductsButton.setOnClickListener(this);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        cart_count_tv = (TextView) findViewById(R.id.cart_count_tv);
        all_price_tv = (TextView) findViewById(R.id.all_price_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.leftBtn://返回
                finish();
                break;
            case R.id.rightBtn://提交
                intent = new Intent();
                // The whole category list goes back, including unpicked products with a count of
                // zero, so the caller must filter by pick count itself.
                intent.putExtra("pick", (Serializable) categoryList);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.submit_tv://提交
                intent = new Intent();
                intent.putExtra("pick", (Serializable) categoryList);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Backing data for the category list and the object returned on submit, so every pick count
     * stored in its Product arrays travels back to the caller.
     */
    private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
    /**
     * Products of the selected category only; addAll copies references out of the category's
     * array, so these are the same objects that categoryList holds.
     */
    private List<Product> productList = new ArrayList<Product>();

    /**
     * 获取店铺内的商品分类信息，以及分类下的商品
     */
    private void getGoodsCategory(final int showIndex) {
        // The request carries the user id and token from AppConstants plus the shop id taken from
        // the "busId" extra.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", busId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_GOODS_CATEGORY, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The field is emptied before the response code is checked, so an
                            // error code or a parse failure leaves categoryList empty.
                            categoryList.clear();
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (200 == jsonObject.optInt("code")) {
                                if (jsonObject.has("body")) {
                                    // This local shadows the field; the field is reached through
                                    // PickGoodsListActivity.this below.
                                    List<ProductCategory> categoryList = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonObject.optString("body"),
                                                    ProductCategory.class);
                                    if (categoryList != null
                                            && categoryList.size() > 0) {
                                        PickGoodsListActivity.this.categoryList
                                                .addAll(categoryList);
                                        // showIndex indexes the parsed list; the only caller
                                        // passes 0, which the size check above keeps in range.
                                        categoryAdapter.setSelectPosition(showIndex);
                                        categoryAdapter.notifyDataSetChanged();
                                        categoryNameText.setText(categoryList
                                                .get(showIndex).getName());
                                        productList.clear();
                                        productAdapter.notifyDataSetChanged();
                                        Product[] products = categoryList.get(
                                                showIndex).getProducts();
                                        if (products != null && products.length > 0) {
                                            productList.addAll(Arrays
                                                    .asList(products));
                                            productAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        showCustomToast("无商品货架信息");
                                    }
                                } else {
                                    showCustomToast("获取商品货架失败，no value for body");
                                }
                            } else {
                                showCustomToast("获取商品货架失败，错误码："
                                        + jsonObject.optInt("code") + "，错误信息："
                                        + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; unlike the other failure branches,
                            // no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("获取商品货架失败，错误码：" + s);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the category list reacts; taps on product rows do nothing here, and product changes
        // go through the per-row buttons.
        if (parent.getId() == R.id.goods_shelf_list) {// 选择货架
            // setSelectPosition also redraws the category list, so the highlight moves to the
            // tapped row.
            categoryAdapter.setSelectPosition(position);
            ProductCategory category = categoryList.get(position);
            categoryNameText.setText(category.getName());
            productList.clear();
            productAdapter.notifyDataSetChanged();
            Product[] products = category.getProducts();
            if (products != null && products.length > 0) {
                productList.addAll(Arrays.asList(products));
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws categoryList rows with name and product count, highlighting the selectPosition row in
     * white and the others in the bg color while background is true.
     */
    class CategoryAdapter extends BaseAdapter {
        private int selectPosition;
        private boolean background = true;// 选择货架的时候，设置背景
        private boolean isEditMode = false;

        public void setIsEditMode(boolean isEdit) {
            isEditMode = isEdit;
        }

        public void setSelectPosition(int position) {
            selectPosition = position;
            // Notifies through the activity's categoryAdapter field, which is this same instance
            // once initViews has run.
            categoryAdapter.notifyDataSetChanged();
        }

        public int getSelectPositon() {
            return selectPosition;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(
                        R.layout.item_simple_text, null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.tv);
            TextView productCount = (TextView) convertView.findViewById(R.id.tv1);
            LinearLayout linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll);
            nameText.setTag(position);
            ProductCategory category = categoryList.get(position);
            if (background) {
                // Both branches set a color, so a recycled row never keeps the highlight from its
                // previous position.
                if (position == selectPosition) {
                    linearLayout.setBackgroundColor(mContex.getResources()
                            .getColor(android.R.color.white));
                } else {
                    linearLayout.setBackgroundColor(mContex.getResources()
                            .getColor(R.color.bg));
                }
            }
            nameText.setText(category.getName());
            productCount.setText("(" + category.getProductCount() + ")");
            return convertView;
        }
    }


    /**
     * Draws productList rows with image, rating, sales, comment count, price, optional weight and
     * a pick counter whose plus and minus buttons write the new count into every matching product
     * in categoryList.
     */
    class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(
                        R.layout.product_list_item3, parent, false);
            }
            ImageView portrait = (ImageView) convertView
                    .findViewById(R.id.prod_portrait);
            TextView name = (TextView) convertView.findViewById(R.id.prod_name);
            RatingBar star = (RatingBar) convertView.findViewById(R.id.prod_des);
            TextView sold = (TextView) convertView.findViewById(R.id.prod_sold);
            TextView comment_count = (TextView) convertView.findViewById(R.id.comment_count_tv);
            TextView price = (TextView) convertView.findViewById(R.id.prod_price);
            final TextView counttv = (TextView) convertView.findViewById(R.id.count_product);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.star_layout);
            final TextView jiatv = (TextView) convertView.findViewById(R.id.jia_product);
            final TextView jiantv = (TextView) convertView.findViewById(R.id.jian_product);
            TextView weight = (TextView) convertView.findViewById(R.id.weight_tv);
            // Tags are reset on each bind, so the click handlers find the row's current product
            // even when the view was recycled from another position.
            jiantv.setTag(position);
            jiatv.setTag(position);
            UIUtil.setRatingBarHeight(context, star, R.drawable.star_light); //设置星级评分
            final Product product = productList.get(position);
            List<ImageContainer> imgList = product.getImage();
            // Falls back to an empty URL when the product has no images or its first image has no
            // small size.
            String logoImg = "";
            if (imgList != null && imgList.size() > 0) {
                if (imgList.get(0).getSmall() != null) {
                    logoImg = imgList.get(0).getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(logoImg, portrait,
                    App.getImageLoaderDisplayOpition());
            name.setText(product.getName());
            star.setRating(product.getScore().getStarCount());
            sold.setText("售" + product.getSold());
            comment_count.setText("评" + product.getScore().getCommentCount());
            price.setText("" + product.getPrice().doubleValue());
            if (product.getRecipe() != null) {//商品规格存在时显示重量
                weight.setVisibility(View.VISIBLE);
                // The recipe content is shown with a "g" suffix, for example "250g".
                weight.setText(product.getRecipe().getContent() + "g");
            } else {
                weight.setVisibility(View.GONE);
            }

            // The counter shows the stored pick count, so a pick survives scrolling and category
            // switches.
            counttv.setText("" + product.getPickCount());


            // Both the rating row and the comment count open the comment list for the product
            // bound to this row.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });
            comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View views) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });

            jiatv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new count is the displayed text plus one; this matches the product
                    // because the text is set from getPickCount on each bind.
                    int count = Integer.parseInt(counttv.getText().toString()) + 1;
                    counttv.setText("" + count);
                    Product mproduct = productList.get(Integer.parseInt(jiatv.getTag().toString()));

                    //修改categoryList中选中的商品的数量
                    for (ProductCategory category : categoryList) {
                        Product[] products = category.getProducts();
                        if (products != null && products.length > 0) {
                            for (Product product : products) {
                                if (product.getId().equals(mproduct.getId())) {
                                    product.setPickCount(count);
                                }
                            }
                        }
                    }
                    // The redraw rebinds the counter from the stored pick count.
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });

            jiantv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = Integer.parseInt(counttv.getText().toString());
                    // The decrement floors at zero: a count of 0 stays 0 and is still written back
                    // to every matching product.
                    if (count > 0) {
                        count = count - 1;
                    }
                    counttv.setText("" + count);
                    Product mproduct = productList.get(Integer.parseInt(jiantv.getTag().toString()));

                    //修改categoryList中选中的商品的数量
                    for (ProductCategory category : categoryList) {
                        Product[] products = category.getProducts();
                        if (products != null && products.length > 0) {
                            for (Product product : products) {
                                if (product.getId().equals(mproduct.getId())) {
                                    product.setPickCount(count);
                                }
                            }
                        }
                    }
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });

            return convertView;
        }
    }

    //显示底部商品价格布局
    private void showBottonLayout() {
        // Collects each product with a pick count above zero once, matched by id, across all
        // categories.
        List<Product> list = new ArrayList<Product>();
        if (categoryList != null && categoryList.size() > 0) {
            list.clear();
            for (int i = 0; i < categoryList.size(); i++) {
                Product[] products = categoryList.get(i).getProducts();
                if (products != null && products.length > 0) {
                    for (int j = 0; j < products.length; j++) {
                        if (products[j].getPickCount() > 0) {
                            if (!isContain(list, products[j])) {
                                list.add(products[j]);
                            }
                        }
                    }
                }
            }

        }

        // For a product at 3.5 picked twice and one at 10 picked once, count is 3 and allPrice is
        // 17.0, shown as "共￥17.00".
        if (list.size() > 0) {
            bottom_layout.setVisibility(View.VISIBLE);
            int count = 0;
            double allPrice = 0;
            for (int i = 0; i < list.size(); i++) {
                Product product = list.get(i);
                count += product.getPickCount();
                allPrice += product.getPickCount() * product.getPrice();
            }
            // The pattern "#.00" drops a leading zero, so 0.5 formats as ".50"; the check below
            // prepends "0", giving "共￥ 0.50" with a space, while 12.3 gives "共￥12.30".
            DecimalFormat df = new DecimalFormat("#.00");
            String pri = df.format(allPrice);
            cart_count_tv.setText(count + "");
            all_price_tv.setText(pri.startsWith(".") ? "共￥ 0" + pri : "共￥" + pri);

        } else {
            // With nothing picked the bar is hidden, so its counters keep their last values until
            // shown again.
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Two distinct Product objects with the same id count as one, since ids are compared with
     * equals; an empty list returns false.
     */
    private boolean isContain(List<Product> list, Product product) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(product.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
