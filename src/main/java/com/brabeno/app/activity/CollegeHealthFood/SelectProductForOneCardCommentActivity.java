/*
 * Lets the user pick products from a business's shelves. The shelves come from the intent's "pick"
 * list, or from the goods-category request when that list is missing or empty. The left list shows
 * the shelves and the right list shows the selected shelf's products. Pick state lives only in
 * each Product's pickCount (1 picked, 0 not), and every toggle writes it to all products with the
 * same id on every shelf, then refreshes the shelf counts and the bottom total. The title's submit
 * label returns the whole shelf list as the "pick" result, while the bottom submit button gathers
 * the distinct picked products and opens the order screen. Tapping a product image opens its
 * details with request code 1000, and a RESULT_OK from it reloads the shelves the same way
 * onCreate does.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity;
import com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SubmitOrderActivity;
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

/**
 * Serves as its own click listener for the title and bottom buttons and as the item listener for
 * the shelf list; onItemClick checks the parent id because that listener is shared through the
 * interface.
 */
public class SelectProductForOneCardCommentActivity extends NormalActivity
        implements AdapterView.OnItemClickListener,View.OnClickListener{

    private static final String TAG = "MyGoodsListActivity";
    private ListView categoryListView;
    private TextView categoryEditButton;
    private TextView categoryNameText;
    private ListView productListView;
    private TextView addCategoryButton; //添加货架按钮
    private TextView addProductButton;
    private TextView allProductsButton;

    /**
     * Same object as this activity; the adapters use it to inflate rows and onClick uses it to
     * build the order intent.
     */
    private Context mContex;
    /**
     * Business whose shelves are requested. It is passed on to the order screen and replaced when
     * the details screen returns RESULT_OK.
     */
    private String busId;
    private String busName;

    private RelativeLayout bottom_layout;
    private TextView cart_count_tv;
    private TextView all_price_tv;
    private TextView submit_tv;

    /**
     * Every shelf shown on the left. Its Product objects carry the pick state, so it is the one
     * source for the shelf counts, the bottom total and both submit paths.
     */
    private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
    /**
     * Products of the selected shelf only. It holds references to the same Product objects as the
     * shelf arrays, so a pick changed through a row is seen by every shelf and by the totals.
     */
    private List<Product> productList = new ArrayList<Product>();

    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;

    private boolean isEditMode = false; // 是否为编辑模式

    /**
     * Product to preselect. Whenever shelves are loaded, every product with its id, on any shelf,
     * gets pickCount 1.
     */
    private Product mProduct;
    /**
     * Shelf list handed in through the "pick" extra or a details result; when it is null or empty,
     * the shelves are fetched from the server instead.
     */
    private List<ProductCategory> list;

    /**
     * Buffer for the bottom submit button, cleared and refilled on each press with one entry per
     * distinct product id.
     */
    private List<Product> pickProducts = new ArrayList<Product>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_product_for_one_card_act);
        mContex = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        mProduct = (Product) getIntent().getSerializableExtra("product");
        list = (List<ProductCategory>) getIntent().getSerializableExtra("pick");
        // initTitle and initViews must run before any loading, because both loading paths below
        // use the adapters and bottom bar views they look up.
        initTitle();
        initViews();
        // Example: opened with no "pick" extra, the shelves come from the server and shelf 0 is
        // shown. Opened with a saved list, that list is reused as given and keeps its earlier
        // pickCounts.
        if(list == null || list.size() == 0){
            getGoodsCategory(0);
        }else {
            //设置货架
            this.categoryList.addAll(list);
            //循环货架下的每个商品，与当前商品相同的数量置为1
            if(mProduct != null){
                for(ProductCategory category : categoryList){
                    Product[] products = category.getProducts();
                    if(products!=null && products.length>0){
                        for(Product product : products){
                            if(product.getId().equals(mProduct.getId())){
                                product.setPickCount(1);
                            }
                        }
                    }
                }
            }
            // The else branch guarantees a non-empty list, so index 0 is valid for both the
            // highlight and the get below.
            this.categoryAdapter.setSelectPosition(0);
            this.categoryAdapter.notifyDataSetChanged();

            ProductCategory category = categoryList.get(0);
            categoryNameText.setText(category.getName());

            // The product list is emptied and refreshed before the new array is added, so it never
            // shows the previous shelf's rows alongside the new ones.
            productList.clear();
            productAdapter.notifyDataSetChanged();
            Product[] products = category.getProducts();

            if (products != null && products.length > 0) {
                this.productList.addAll(Arrays.asList(products));
                productAdapter.notifyDataSetChanged();
            }
            // Recomputed after preselection, so the bottom bar reflects both the picks carried in
            // the list and mProduct.
            showBottonLayout();
        }
    }

    /**
     * Back closes without setting a result, and the right label shown as "提交" returns the shelf
     * list; both go through onClick.
     */
    private void initTitle() {
        ImageButton back_btn = (ImageButton)findViewById(R.id.back_btn);
        TextView title_tv = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);

        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);

        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("请选择商品");
        title_tv.setTextColor(getResources().getColor(R.color.white));
        title_tv.setTextSize(18);

        TextView one = (TextView) findViewById(R.id.label_one);
        one.setVisibility(View.VISIBLE);
        one.setText("提交");
        one.setTextColor(Color.WHITE);
        one.setOnClickListener(this);
    }
    /**
     * Only the shelf list gets an item listener, because product rows handle their own clicks
     * inside ProductAdapter.
     */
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
        addCategoryButton = (TextView) findViewById(R.id.add_goods_shelf_tv);
        addCategoryButton.setOnClickListener(this);

        addProductButton = (TextView) findViewById(R.id.add_goods_tv);
        addProductButton.setOnClickListener(this);

        allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
        allProductsButton.setOnClickListener(this);
        // The bottom bar keeps its layout visibility until showBottonLayout shows or hides it from
        // the current picks.
        bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);
        cart_count_tv = (TextView)findViewById(R.id.cart_count_tv);
        all_price_tv = (TextView) findViewById(R.id.all_price_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.label_one: {
                //提交按钮：返回所有货架数据
                Intent intent = new Intent();
                // Returns the whole shelf list rather than only the picked products, with each
                // product's pickCount holding the choice. The key and type match what onCreate and
                // onActivityResult read, so passing the result back in restores the picks.
                intent.putExtra("pick",(Serializable)categoryList);
                setResult(RESULT_OK,intent);
                finish();
                break;
            }
            case R.id.submit_tv: {
                Intent intent;
                // Walks every shelf, not just the visible one, and keeps products whose pickCount
                // is above zero. isContain drops repeated ids, so a product placed on two shelves
                // is sent once.
                if(categoryList != null && categoryList.size()>0){
                    pickProducts.clear();
                    for(int i=0; i<categoryList.size(); i++){
                        Product[] products = categoryList.get(i).getProducts();
                        if(products!=null && products.length>0){
                            for(int j=0; j<products.length; j++){
                                if(products[j].getPickCount() > 0){
                                    if(!isContain(products[j])){
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }
                // Starts the order screen without finishing, so coming back leaves the current
                // picks in place.
                intent = new Intent(mContex,SubmitOrderActivity.class);
                intent.putExtra("pick", (Serializable)pickProducts);
                intent.putExtra("busId",busId);
                intent.putExtra("busName",busName);
                startActivity(intent);

                break;
            }
        }
    }

    /**
     * Matches by id rather than by object, since the same product id can appear as a separate
     * element on more than one shelf.
     */
    private boolean isContain(Product mProduct) {
        if(pickProducts.size() > 0){
            for(int i=0; i<pickProducts.size(); i++){
                if(pickProducts.get(i).getId().equals(mProduct.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests the shelves for busId, sending the user and token ids, and then shows shelf
     * showIndex. Every response branch below, including the JSON error path, stops the progress
     * indicator shown here.
     */
    private void getGoodsCategory(final int showIndex) {
        // 获取商品分类
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("businessId", busId);

        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_GOODS_CATEGORY, param,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject json;
                        try {
                            // Cleared before parsing, so a rejected or empty response leaves no
                            // shelves behind from an earlier load.
                            categoryList.clear();
                            json = new JSONObject(responseInfo.result);
                            // Only code 200 with a body is treated as data. Any other code shows
                            // the server's code and message.
                            if (200 == json.optInt("code")) {
                                if (json.has("body")) {
                                    List<ProductCategory> list = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"),
                                            ProductCategory.class);

                                    if (list != null && list.size() > 0) {
                                        categoryList.addAll(list);

                                        // The bottom bar is recomputed on this path only when a
                                        // product was preselected.
                                        if(mProduct != null){
                                            for(ProductCategory category : categoryList){
                                                Product[] products = category.getProducts();
                                                if(products!=null && products.length>0){
                                                    for(Product product : products){
                                                        if(product.getId().equals(mProduct.getId())){
                                                            product.setPickCount(1);
                                                        }
                                                    }
                                                }
                                            }
                                            showBottonLayout();
                                        }

                                        // showIndex must lie inside the returned list. The only
                                        // call here passes 0, which the size check above keeps
                                        // valid.
                                        categoryAdapter.setSelectPosition(showIndex);
                                        categoryAdapter.notifyDataSetChanged();

                                        // At this point list and categoryList hold the same
                                        // shelves in the same order, so either yields the shelf to
                                        // display.
                                        ProductCategory category = list.get(showIndex);

                                        categoryNameText.setText(category.getName());
                                        productList.clear();
                                        productAdapter.notifyDataSetChanged();
                                        Product[] products = list.get(showIndex).getProducts();

                                        if (products != null && products.length > 0) {
                                            productList.addAll(Arrays.asList(products));
                                            productAdapter.notifyDataSetChanged();
                                        }
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("无商品货架信息");
                                    }
                                } else {
                                    stopProcess();

                                    showCustomToast("获取商品货架失败，no value for body");
                                }
                            } else {
                                stopProcess();

                                showCustomToast("获取商品货架失败，错误码："
                                        + json.optInt("code") + "，错误信息："
                                        + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed response only logs the exception and stops the progress.
                            // No toast is shown, and the shelf list stays cleared.
                            stopProcess();

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures show the library's message text in place of a server
                        // error code.
                        stopProcess();

                        showCustomToast("获取商品货架失败，错误码：" + msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Switches the right list to the tapped shelf. The rows come from that shelf's own array,
        // so their checkboxes show the shared pickCounts.
        if (parent.getId() == R.id.goods_shelf_list) {
            // 当前选中的货架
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
     * Rebuilds the bottom bar from all shelves. It finds the distinct picked products by id, then
     * sums their pickCount and pickCount times price, and hides the bar when nothing is picked.
     */
    private void showBottonLayout() {
        List<Product> mPickProducts = new ArrayList<>();
        if(categoryList != null && categoryList.size()>0){
            mPickProducts.clear();
            for(int i=0; i<categoryList.size(); i++){
                Product[] products = categoryList.get(i).getProducts();
                if(products!=null && products.length>0){
                    for(int j=0; j<products.length; j++){
                        if(products[j].getPickCount() > 0){
                            // Deduplicates by id so a product shown on two shelves counts once.
                            // For example, one product on shelves A and B with pickCount 1 gives a
                            // count of 1, not 2.
                            if(!isContain(mPickProducts, products[j])){
                                mPickProducts.add(products[j]);
                            }
                        }
                    }
                }
            }
        }
        if(mPickProducts.size() > 0){
            bottom_layout.setVisibility(View.VISIBLE);

            int product_count = 0;
            double all_price = 0;
            for(int m=0; m<mPickProducts.size(); m++){
                Product product = mPickProducts.get(m);
                product_count = product_count + product.getPickCount();
                // Example: prices 3.5 and 2, each with pickCount 1, give a count of 2 and a total
                // of 5.5.
                all_price += product.getPickCount()*product.getPrice();
            }

            // The pattern "#.00" always prints two decimals but drops the leading zero below one,
            // so 5.5 becomes "5.50" and 0.5 becomes ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String price = decimalFormat.format(all_price);

            cart_count_tv.setText(product_count+"");
            // The prefix supplies the missing zero: ".50" is shown as "共￥ 0.50", while "5.50" is
            // shown as "共￥5.50".
            all_price_tv.setText((price.startsWith(".") ? "共￥ 0" : "共￥") + price);

        }else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same id match as the other isContain, but over the caller's list, so showBottonLayout never
     * touches pickProducts.
     */
    private boolean isContain(List<Product> mPickProducts, Product product) {
        if(mPickProducts.size() > 0){
            for(int i=0; i<mPickProducts.size(); i++){
                if(mPickProducts.get(i).getId().equals(product.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shelf adapter that reads categoryList directly. Each row shows the shelf name and a
     * (picked/total) count, and the selected row is highlighted.
     */
    class CategoryAdapter extends BaseAdapter {

        private int selectPosition; // 商品货架当前选中的index
        /**
         * Gates the highlight colours in getView. Only its initial value true is set in the shown
         * code, so the colouring always applies.
         */
        private boolean background = true;
        private boolean isEditMode = false;

        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
        }

        /**
         * Refreshes through the outer categoryAdapter field, so it works only after initViews has
         * assigned that field.
         */
        public void setSelectPosition(int position) {
            selectPosition = position;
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Rows are recycled, so getView sets the background in both branches below; setting
            // only the selected one would leave stale white rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(
                        R.layout.item_simple_text, null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.tv);
            TextView countText = (TextView) convertView.findViewById(R.id.tv1);
            LinearLayout layout = (LinearLayout) convertView
                    .findViewById(R.id.ll);

            nameText.setTag(position);

            ProductCategory category = categoryList.get(position);
            if (background) {
                // 如果选中当前的位置为自身，那么将背景设置为白色；反之，将背景设置为灰色
                if (position == selectPosition) {
                    layout.setBackgroundColor(mContex.getResources().getColor(
                            android.R.color.white));
                } else {
                    layout.setBackgroundColor(mContex.getResources().getColor(
                            R.color.bg));
                }
            }

            nameText.setText(category.getName());
            // Example: a shelf with 5 products, 2 of them picked, shows "(2/5)". The total comes
            // from getProductCount, not from the array length.
            int count = getSelectCount(category);
            countText.setText("(" + count + "/" + category.getProductCount() + ")");
            return convertView;
        }

        /**
         * Counts this shelf's products with pickCount above zero. A product that also sits on
         * another shelf counts on each shelf, unlike in the bottom bar total.
         */
        public int getSelectCount(ProductCategory category) {
            int count = 0;
            Product[] products = category.getProducts();
            if(products!=null && products.length>0){
                for(int i=0; i<products.length; i++){
                    if(products[i].getPickCount() > 0){
                        count ++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Product adapter backed by productList. Each row binds the image, name, rating, sales,
     * comment count, price, an optional weight and a pick checkbox that writes pickCount across
     * all shelves.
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                // Inflating against the parent without attaching lets the row's layout params
                // apply inside the ListView.
                convertView = LayoutInflater.from(mContex).inflate(
                        R.layout.product_list_for_one_card_pick, parent, false);
            }
            ImageView portraitView = (ImageView) convertView
                    .findViewById(R.id.prod_portrait);
            TextView nameText = (TextView) convertView
                    .findViewById(R.id.prod_name);
            RatingBar ratingBar = (RatingBar)convertView.findViewById(R.id.prod_des);
            TextView soldText = (TextView) convertView
                    .findViewById(R.id.prod_sold);

            TextView comment_count_tv = (TextView)convertView.findViewById(R.id.comment_count_tv);

            TextView priceText = (TextView) convertView.findViewById(R.id.prod_price);

            TextView weightText = (TextView) convertView.findViewById(R.id.weight_tv);

            // 售完面板
            TextView sell_out_tv = (TextView) convertView
                    .findViewById(R.id.sell_out_tv);

            LinearLayout star_layout= (LinearLayout) convertView.findViewById(R.id.star_layout);
            LinearLayout right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);

            TextView add_pro = (TextView) convertView.findViewById(R.id.jia_product);
            final CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.cb);
            TextView diff_pro = (TextView) convertView.findViewById(R.id.jian_product);

            // Recycled rows get their position tags reset on every bind, because the checkbox
            // listener reads its tag to find the product.
            diff_pro.setTag(position);
            add_pro.setTag(position);
            cb_select.setTag(position);
            UIUtil.setRatingBarHeight(context, ratingBar, R.drawable.star_light);

            final Product product = productList.get(position);

            // An inventory of exactly 0 marks the item as sold out. INVISIBLE hides the right
            // column but keeps its space in the row.
            if(product.getInventory()==0){
                sell_out_tv.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.INVISIBLE);
            }else {
                sell_out_tv.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
            }

            // Falls back to an empty url when the product has no image or the first image has no
            // small version; the loader is still called with it.
            String url = "";
            List<ImageContainer> images = product.getImage();

            if (images != null && images.size() > 0) {
                if (images.get(0).getSmall() != null) {
                    try {
                        url = images.get(0).getSmall().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            ImageLoader.getInstance().displayImage(url,
                    portraitView, App.getImageLoaderDisplayOpition());


            // Opens the product details with request code 1000, reading the product from
            // productList at click time. onActivityResult reloads the shelves when that screen
            // returns RESULT_OK.
            portraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Product product = productList.get(position);
                    Intent intent = new Intent(context, ProductInfosActivity.class);
                    intent.putExtra("productId",product.getId());
                    startActivityForResult(intent,1000);
                }
            });

            nameText.setText(product.getName());
            // getScore must not be null, because both the rating and the comment count read from
            // it.
            ratingBar.setRating(product.getScore().getStarCount());
            soldText.setText("售" + product.getSold());

            comment_count_tv.setText("评" + product.getScore().getCommentCount());
            priceText.setText(product.getPrice()+"");

            // The weight line shows the recipe content with a "g" suffix, and only when the
            // product has a recipe.
            if(product.getRecipe() != null){
                weightText.setVisibility(View.VISIBLE);
                weightText.setText(product.getRecipe().getContent()+"g");
            }else{
                weightText.setVisibility(View.GONE);
            }
            // The checked state is reset from pickCount on every bind, because a recycled row
            // would otherwise keep another product's tick.
            if(product.getPickCount() > 0){
                cb_select.setChecked(true);
            }else {
                cb_select.setChecked(false);
            }
            // The star area and the comment count both open the comment list, passing the whole
            // product as an extra.
            star_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });
            comment_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });

            // By the time onClick runs the CheckBox has already toggled, so isChecked gives the
            // new state. Checked sets pickCount 1 and unchecked sets 0, on every product with this
            // id on any shelf.
            cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cb_select.isChecked()) {
                        // The product is found through the tag, which holds the position from the
                        // latest bind of this row.
                        Product product = productList.get(Integer.parseInt(cb_select.getTag().toString()));
                        for(ProductCategory category : categoryList){
                            Product[] products = category.getProducts();
                            if(products!=null && products.length>0){
                                for(Product product1 : products){
                                    if(product1.getId().equals(product.getId())){
                                        product1.setPickCount(1);
                                    }
                                }
                            }
                        }
                        // The shelf list is refreshed, so each shelf's "(picked/total)" label
                        // picks up the change, and the bottom summary is recomputed.
                        categoryAdapter.notifyDataSetChanged();
                        showBottonLayout();
                    }else {
                        Product product = productList.get(Integer.parseInt(cb_select.getTag().toString()));
                        for(ProductCategory category : categoryList){
                            Product[] products = category.getProducts();
                            if(products!=null && products.length>0){
                                for(Product product1 : products){
                                    if(product1.getId().equals(product.getId())){
                                        product1.setPickCount(0);
                                    }
                                }
                            }
                        }
                        categoryAdapter.notifyDataSetChanged();
                        showBottonLayout();
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode ==RESULT_OK){
            // busId is overwritten before the possible refetch below, so getGoodsCategory requests
            // the shelves of the business returned here.
            busId = data.getStringExtra("busId");
            busName = data.getStringExtra("busName");

            mProduct = (Product) data.getSerializableExtra("product");
            list = (List<ProductCategory>) data.getSerializableExtra("pick");

            // An empty returned list triggers a fresh fetch of shelf 0. Otherwise the current
            // shelves are cleared and replaced, not appended to, then handled as in onCreate.
            if(list == null || list.size() == 0){
                getGoodsCategory(0);
            }else {
                //设置货架
                categoryList.clear();
                categoryList.addAll(list);
                //循环货架下的每个商品，与当前商品相同的数量置为1
                if(mProduct != null){
                    for(ProductCategory category : categoryList){
                        Product[] products = category.getProducts();
                        if(products!=null && products.length>0){
                            for(Product product : products){
                                if(product.getId().equals(mProduct.getId())){
                                    product.setPickCount(1);
                                }
                            }
                        }
                    }
                }
                // The list is known to be non-empty here, so showing shelf 0 is valid.
                categoryAdapter.setSelectPosition(0);
                categoryAdapter.notifyDataSetChanged();

                ProductCategory category = categoryList.get(0);
                categoryNameText.setText(category.getName());

                productList.clear();
                productAdapter.notifyDataSetChanged();
                Product[] products = category.getProducts();

                if (products != null && products.length > 0) {
                    productList.addAll(Arrays.asList(products));
                    productAdapter.notifyDataSetChanged();
                }
                // Recomputed last so the bottom bar matches the replaced shelves and any
                // preselected product.
                showBottonLayout();
            }

        }
    }
}
