/*
 * Lets a customer pick takeout items from one business's shelves and then move on to order
 * confirmation. On start it loads the user's last delivery address for the business. It also uses
 * either the category list handed in through the intent or a fresh one from the server. A missing
 * address forces the address list screen, and an address outside the delivery range brings up a
 * warning. The shelf list, product list, cart popup and bottom total bar all read and write pick
 * counts on the same Product objects held in categoryList, and showBottonLayout recomputes totals
 * after each change. Submit is clickable only once the total reaches the minimum order amount from
 * the address's takeout settings.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖选择商品
 */
public class DeliverySelectGoodsActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "DeliverySelectGoodsActivity";
    private String busId;
    private String busName;
    private Context mContex;
    private ImageView mIvShoppingCart;
    private ListView categoryListView;
    private ListView productListView;
    private TextView addCategoryButton;
    private TextView addProductButton;
    private TextView allProductsButton;
    private RelativeLayout bottom_layout;//底部条目
    private TextView cart_count_tv;//商品数量
    private TextView all_price_tv;//总价
    private TextView submit_tv;//提交
    private TextView tvInfor;
    private CategoryAdapter categoryAdapter;
    private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();//商品分类
    private ProductAdapter productAdapter;
    private List<Product> productList = new ArrayList<Product>();//某个商品分类下的商品清单
    private boolean isEditMode = false;
    /**
     * Categories passed in under the "pick" extra, either at launch or back from the product
     * detail screen. When non-empty, initData shows these with their existing pick counts instead
     * of downloading.
     */
    private List<ProductCategory> list;
    /**
     * Distinct picked products (count above zero, one per id). Rebuilt from categoryList only when
     * the cart icon or submit is tapped; the cart popup lists these.
     */
    private List<Product> pickProducts = new ArrayList<>();
    private PopupWindow shoppingCartPopupWindow;
    private ShoppingCartProductAdapter mShoppingCartProductAdapter;
    /**
     * Product handed in by the caller. Once categories are loaded, every entry with the same id
     * gets pick count 1, so it starts in the cart.
     */
    private Product mProduct;
    /**
     * Minimum order amount taken from the address's takeout settings. showBottonLayout disables
     * submit while the total is below it. Stays 0 until an address with takeout settings arrives.
     */
    private int deliveryCost = 0;//起送金额
    private DeliveryAddress mAddress;
    /**
     * Request code shared by every route to the address list; onActivityResult matches it to read
     * the chosen address.
     */
    private int REQUESTCODE_SELECT_ADDRESS = 100;
    private String distance = "";
    private int dispatchingTime = 0;
    /**
     * 0 makes setDistanceAndDispatchingTimeInfor show the out-of-range warning. It keeps its last
     * value when an address carries no takeout settings.
     */
    private int inRange = 0;//是否在配送范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_select_goods);
        ButterKnife.bind(this);
        mContex  = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        mProduct = (Product) getIntent().getSerializableExtra("product");
        list = (List<ProductCategory>) getIntent().getSerializableExtra("pick");
        initTitle();
        // initViews must run before initData, because initData notifies categoryAdapter and
        // productAdapter, which initViews creates.
        initViews();
        initData();
        // Asynchronous, so shelves can appear before the address and minimum amount do. The totals
        // are recomputed when the address arrives.
        getLastAddressByUserId();
    }

    private void initTitle() {
        setTitle("点菜");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the address prompt when the user returns with still no address, for example
        // after backing out of the address list. The null check covers the case where no dialog
        // has been built yet.
        if(mAddress == null){
            if(dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }
    }


    private void getLastAddressByUserId() {
        // Progress indicator; both callbacks stop it before doing anything else.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", busId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                Config.GET_LAST_ADDRESS_BY_USERID,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i("DeliverySelectGoodsActivity", "getLastAddressByUserId--onSuccess: " + responseInfo.result);
                        // Every path that yields no address falls back to the address prompt: a
                        // non-200 code, no body, a body that parses to null, malformed JSON, or a
                        // network failure.
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (200 == jsonObject.optInt("code")) {
                                if(jsonObject.has("body")){
                                    mAddress = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DeliveryAddress.class);
                                    if(mAddress != null){
                                        setDistanceAndDispatchingTimeInfor();
                                    }else{
                                        showSelectAddressDialog();
                                    }
                                }else{
                                    showSelectAddressDialog();
                                }
                            } else {
                                showSelectAddressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showSelectAddressDialog();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showSelectAddressDialog();
                    }
                });

    }

    private void showSelectAddressDialog() {
        // CustomDialog must leave the inherited dialog, okButton and cancelButton set, because the
        // lines below use them directly. Making it non-cancelable means back and outside taps
        // cannot dismiss it: the user either goes to pick an address or leaves this screen.
        CustomDialog(this, "提示", "没有收货地址，请先去设置收货地址？", 0);
        dialog.setCancelable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The chosen address comes back in onActivityResult under
                // REQUESTCODE_SELECT_ADDRESS.
                startActivityForResult(new Intent(DeliverySelectGoodsActivity.this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void setDistanceAndDispatchingTimeInfor() {
        // Shows the address in the title bar's lower line; tapping that line reopens the address
        // list through onClick.
        setBottomTitle(mAddress.getAddress() + "\ufe40");
        // Missing fields fall back to an empty distance and 0 minutes. If the whole takeout set is
        // missing, deliveryCost and inRange keep their previous values.
        if(mAddress.getTakeoutSet() != null){
            deliveryCost = mAddress.getTakeoutSet().getLowDispatching();
            distance = mAddress.getTakeoutSet().getDistancePresentation() == null ? ""
                    : mAddress.getTakeoutSet().getDistancePresentation();
            inRange = mAddress.getTakeoutSet().getInRange() == null ? 0 : mAddress.getTakeoutSet().getInRange();
            dispatchingTime = mAddress.getTakeoutSet().getNeedTime() == null ? 0
                    : mAddress.getTakeoutSet().getNeedTime();
        }
        // For example, a minimum of 20, distance "1.2km" and need time 30 give 起送
        // ￥20元|距您1.2km|送达30分钟.
        tvInfor.setText("起送 ￥"+deliveryCost+"元|距您"+distance+"|送达"+dispatchingTime+"分钟");
        // Totals are recomputed because a new minimum can enable or disable submit.
        showBottonLayout();
        if(inRange == 0){
            showAddressOutOfAreaDialog();
        }
    }

    private void showAddressOutOfAreaDialog() {
        new AlertView("提示", "您所选择的地址不在配送范围内，请重新选择", null,
                new String[]{"确定" }, null,
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only one button is offered, so position 0 is that button and opens the address
                // list again.
                if(position == 0 ){
                    startActivityForResult(new Intent(DeliverySelectGoodsActivity.this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
                }
            }
        }).show();
    }

    private void initData() {
        // With no handed-in categories, the shelves are downloaded and the request callback does
        // the rest of this work.
        if (list == null || list.size() == 0) {
            getGoodsCategory(0);
            return;
        }
        // Copies the references into categoryList, so clearing categoryList later leaves list
        // intact. The Product objects themselves are shared, so pick counts set here are also
        // visible through list.
        categoryList.clear();
        categoryList.addAll(list);

        // Preselect: every product whose id equals mProduct's gets count 1, overwriting any count
        // it came with. A product listed under several shelves is marked in each one.
        if (mProduct != null) {
            for (ProductCategory subCategory : categoryList) {
                Product[] cates = subCategory.getProducts();
                if (cates != null && cates.length > 0) {
                    for (Product product : cates) {
                        if (product.getId().equals(mProduct.getId())) {
                            product.setPickCount(1);
                        }
                    }
                }
            }
        }

        categoryAdapter.setSelectPosition(0);
        categoryAdapter.notifyDataSetChanged();
        productList.clear();
        productAdapter.notifyDataSetChanged();

        // list is non-empty here, so shelf 0 exists; it is highlighted and its products shown.
        Product[] products = categoryList.get(0).getProducts();
        if (products != null && products.length > 0) {
            productList.addAll(Arrays.asList(products));
            productAdapter.notifyDataSetChanged();
        }
        showBottonLayout();
    }

    private void initViews() {
        categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
        categoryAdapter = new CategoryAdapter();
        categoryListView.setAdapter(categoryAdapter);
        // Both lists report to this activity's onItemClick, which acts only on the shelf list.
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
        // showBottonLayout later removes or restores this listener depending on the minimum
        // amount.
        submit_tv.setOnClickListener(this);
        mIvShoppingCart = (ImageView) findViewById(R.id.cart_icon);
        mIvShoppingCart.setOnClickListener(this);
        tvInfor = (TextView) findViewById(R.id.tvInfor);
    }

    private void initShoppingCartPopWindow() {
        // Built anew on every cart-icon tap, with a fresh adapter over pickProducts.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_shopping_cart, null);
        ListView lvPopList = (ListView) contentView.findViewById(R.id.lv_popup_list);
        TextView tvClearShoppingCart = (TextView) contentView.findViewById(R.id.tvClearShoppingCart);
        shoppingCartPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shoppingCartPopupWindow.setFocusable(true);
        mShoppingCartProductAdapter = new ShoppingCartProductAdapter();
        tvClearShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shelves and cart, hides the bottom bar, then reloads shelf 0 from
                // the server. The reload brings new Product objects, though mProduct, if set, is
                // marked with count 1 again.
                categoryList.clear();
                categoryAdapter.notifyDataSetChanged();
                productList.clear();
                pickProducts.clear();
                mShoppingCartProductAdapter.notifyDataSetChanged();
                productAdapter.notifyDataSetChanged();
                showBottonLayout();
                getGoodsCategory(0);
                shoppingCartPopupWindow.dismiss();
            }
        });
        lvPopList.setAdapter(mShoppingCartProductAdapter);
        lvPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // Setting a background drawable, even an empty one, lets outside touches dismiss the popup
        // on older platform versions.
        shoppingCartPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        shoppingCartPopupWindow.setOutsideTouchable(true);
        shoppingCartPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shoppingCartPopupWindow.dismiss();
            }
        });
    }


    @OnClick({R.id.tv_titlebar_right, R.id.tv_titlebar_title_bottom})
    @Override
    public void onClick(View view) {
        // The annotation binds the two title-bar ids through the ViewBinder. The other ids arrive
        // from listeners set in initViews and showBottonLayout.
        switch (view.getId()) {
            case R.id.tv_titlebar_title_bottom:
                startActivityForResult(new Intent(this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
                break;
            case R.id.right_text:
                Intent intent = new Intent();
                // Returns the whole category list, with its pick counts, to the caller.
                intent.putExtra("pick", (Serializable) categoryList);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.submit_tv:
                // Gathers every product with a positive count across all shelves, one per id, so a
                // product listed under two shelves is passed only once.
                if (categoryList != null && categoryList.size() > 0) {
                    pickProducts.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        Product[] products = categoryList.get(i).getProducts();
                        if (products != null && products.length > 0) {
                            for (int j = 0; j < products.length; j++) {
                                if (products[j].getPickCount() > 0) {
                                    if (!isContain(products[j])) {
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }

                // Confirmation receives the picked products, the business id and name, and the
                // current address.
                Intent mIntent = new Intent(mContex, DeliveryConfirmOrderActivity.class);
                mIntent.putExtra("pick", (Serializable) pickProducts);
                mIntent.putExtra("busId", busId);
                mIntent.putExtra("busName", busName);
                mIntent.putExtra("DeliveryAddress", mAddress);
                startActivity(mIntent);
                break;
            case R.id.cart_icon:
                if (categoryList != null && categoryList.size() > 0) {
                    pickProducts.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        Product[] products = categoryList.get(i).getProducts();
                        if (products != null && products.length > 0) {
                            for (int j = 0; j < products.length; j++) {
                                if (products[j].getPickCount() > 0) {
                                    if (!isContain(products[j])) {
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }
                // A new popup and adapter are created here, after pickProducts has been refreshed.
                initShoppingCartPopWindow();

                if (shoppingCartPopupWindow.isShowing()) {
                    shoppingCartPopupWindow.dismiss();
                } else {
                    // Anchored on submit_tv at the bottom centre, with the vertical offset raised
                    // by the popup height plus 50dp.
                    shoppingCartPopupWindow.showAtLocation(
                            (View) submit_tv,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0,
                            shoppingCartPopupWindow.getHeight() + dp2px(50));
                }
                break;
            case R.id.gen_goods_category_tv:
                finish();
                break;
        }
    }

    /**
     * Linear scan of pickProducts by id using equals, so ids must be non-null.
     */
    private boolean isContain(Product product) {
        if (pickProducts.size() > 0) {
            for (int i = 0; i < pickProducts.size(); i++) {
                if (pickProducts.get(i).getId().equals(product.getId())) return true;
            }
        }
        return false;
    }

    /**
     * showIndex selects both the highlighted shelf and the shelf whose products are shown, so it
     * must be below the number of shelves returned. The callers shown pass 0.
     */
    private void getGoodsCategory(final int showIndex) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", busId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                Config.GET_GOODS_CATEGORY,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getGoodsCategory-->onSuccess: " + responseInfo.result);
                        try {
                            // Emptied before parsing, so a failed or empty response leaves no
                            // shelves rather than stale ones.
                            categoryList.clear();
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (200 == jsonObject.optInt("code")) {
                                if (jsonObject.has("body")) {
                                    List<ProductCategory> categorys = JSONBuilder.getBuilder()
                                            .jsonToObjects(jsonObject.optString("body"), ProductCategory.class);
                                    if (categorys != null && categorys.size() > 0) {
                                        categoryList.addAll(categorys);
                                        // Same preselect as initData: mProduct's id gets count 1
                                        // on every shelf, and totals are refreshed so the bottom
                                        // bar appears.
                                        if (mProduct != null) {
                                            for (ProductCategory subCategory : categoryList) {
                                                Product[] cates = subCategory.getProducts();
                                                if (cates != null && cates.length > 0) {
                                                    for (Product product : cates) {
                                                        if (product.getId().equals(mProduct.getId())) {
                                                            product.setPickCount(1);
                                                        }
                                                    }
                                                }
                                            }
                                            showBottonLayout();
                                        }
                                        categoryAdapter.setSelectPosition(showIndex);
                                        categoryAdapter.notifyDataSetChanged();
                                        productList.clear();
                                        productAdapter.notifyDataSetChanged();
                                        Product[] products = categorys.get(showIndex).getProducts();
                                        if (products != null && products.length > 0) {
                                            productList.addAll(Arrays.asList(products));
                                            productAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        showCustomToast("无商品货架信息");
                                    }
                                } else {
                                    showCustomToast("获取商品货架失败，no value for body");
                                }
                            } else {
                                showCustomToast("获取商品货架失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the shelves stay empty and no toast
                            // is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // s is the failure message supplied by the HTTP library.
                        showCustomToast("获取商品货架失败，错误码：" + s);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the shelf list has a case. Taps on product rows do nothing here; product actions go
        // through each row's buttons and image.
        switch (parent.getId()) {
            case R.id.goods_shelf_list:
                // setSelectPosition already refreshes the shelf list so the highlight moves.
                categoryAdapter.setSelectPosition(position);
                ProductCategory category = categoryList.get(position);
                productList.clear();
                productAdapter.notifyDataSetChanged();
                Product[] products = category.getProducts();
                if (products != null && products.length > 0) {
                    productList.addAll(Arrays.asList(products));
                    productAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shelf list adapter that reads categoryList directly; selectPosition marks the highlighted
     * row.
     */
    class CategoryAdapter extends BaseAdapter {
        private int selectPosition;
        private boolean background = true;
        private boolean isEditMode = false;

        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            // This notifies the activity's categoryAdapter field, which is this same instance
            // because initViews creates only one.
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
                convertView = LayoutInflater.from(mContex).inflate(R.layout.item_simple_text, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tv1);
            LinearLayout llName = (LinearLayout) convertView.findViewById(R.id.ll);
            tvName.setTag(position);

            ProductCategory category = categoryList.get(position);
            // The selected shelf is white and the others use the app's bg colour. background is
            // never set false in this class, so every row is recoloured, which stops recycled
            // views from keeping a stale highlight.
            if (background) {
                if (position == selectPosition) {
                    llName.setBackgroundColor(mContex.getResources().getColor(android.R.color.white));
                } else {
                    llName.setBackgroundColor(mContex.getResources().getColor(R.color.bg));
                }
            }

            tvName.setText(category.getName());
            // Shows the category's own product count, e.g. "(12)", not the length of its products
            // array.
            tvCount.setText("(" + category.getProductCount() + ")");
            return convertView;
        }

    }

    /**
     * Product list adapter over productList, which holds the products of the selected shelf.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContex).inflate(R.layout.product_list_item3, parent, false);
            ImageView ivPortrait = (ImageView) convertView.findViewById(R.id.prod_portrait);
            TextView tvName = (TextView) convertView.findViewById(R.id.prod_name);
            RatingBar rbRatingBar = (RatingBar) convertView.findViewById(R.id.prod_des);
            TextView saleTv = ((TextView) convertView.findViewById(R.id.prod_sold));
            TextView tvSoldNum = ((TextView) convertView.findViewById(R.id.comment_count_tv));
            TextView tvPrice = (TextView) convertView.findViewById(R.id.prod_price);
            TextView tvWeight = (TextView) convertView.findViewById(R.id.weight_tv);
            TextView soldOutTv = ((TextView) convertView.findViewById(R.id.sell_out_tv));
            LinearLayout llScore = (LinearLayout) convertView.findViewById(R.id.star_layout);
            LinearLayout llRight = (LinearLayout) convertView.findViewById(R.id.right_layout);
            final TextView jiatv = (TextView) convertView
                    .findViewById(R.id.jia_product);
            final TextView counttv = (TextView) convertView
                    .findViewById(R.id.count_product);
            final TextView jiantv = (TextView) convertView
                    .findViewById(R.id.jian_product);
            // The tags carry the row position so the plus and minus handlers can look up the
            // product in productList at click time.
            jiantv.setTag(position);
            jiatv.setTag(position);

            UIUtil.setRatingBarHeight(context, rbRatingBar, R.drawable.star_light);
            final Product product = productList.get(position);



            //库存
            if (product.getInventory() == 0) {
                soldOutTv.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.INVISIBLE);
            } else {
                soldOutTv.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
            }

            List<ImageContainer> cs = null;
            cs = product.getImage();
            // Uses the first image's small variant; otherwise an empty URL is passed to the
            // loader.
            String url = "";
            if (cs != null && cs.size() > 0)
                if (cs.get(0).getSmall() != null)
                    url = cs.get(0).getSmall().getUrl();
            ImageLoader.getInstance().displayImage(url, ivPortrait, App.getImageLoaderDisplayOpition());
            tvName.setText(product.getName());
            // getScore is read without a check here and on the comment-count line, so every
            // product needs a score.
            float star = product.getScore().getStarCount();
            rbRatingBar.setRating(star);
            saleTv.setText("售" + product.getSold());
            tvSoldNum.setText("评" + product.getScore().getCommentCount());
            tvPrice.setText(product.getPrice().doubleValue() + "");
            if (product.getRecipe() != null) {
                tvWeight.setVisibility(View.VISIBLE);
                tvWeight.setText(product.getRecipe().getContent() + "g");
            } else {
                tvWeight.setVisibility(View.GONE);
            }
            // The displayed count is the value the plus and minus handlers read back and change.
            int count = product.getPickCount();
            counttv.setText(count + "");
            ivPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Product product = productList.get(position);
                    Intent intent = new Intent(context, ProductInfosActivity.class);
                    intent.putExtra("productId", product.getId());
                    intent.putExtra("from", 2);
                    // Request code 1000 comes back in onActivityResult, which replaces the shelves
                    // with those the detail screen returns.
                    startActivityForResult(intent, 1000);
                }
            });
            llScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, GoodsCommentListActivity.class);
                    mIntent.putExtra("product", product);
                    context.startActivity(mIntent);
                }
            });
            tvSoldNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, GoodsCommentListActivity.class);
                    mIntent.putExtra("product", product);
                    context.startActivity(mIntent);
                }
            });
            jiatv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count is the displayed count plus one, e.g. showing 2 gives 3. It is
                    // written to every product with the same id on all shelves before the list and
                    // totals refresh.
                    int count = Integer.parseInt(counttv.getText().toString()) + 1;
                    counttv.setText("" + count);
                    Product product = productList.get(Integer.parseInt(jiatv.getTag().toString()));
                    setPickCountEverywhere(product, count);
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            jiantv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(counttv.getText().toString());
                    // Stops at zero. A product at zero drops out of the totals because
                    // showBottonLayout counts only positive picks.
                    if (count > 0) count--;
                    counttv.setText("" + count);

                    Product product = productList.get(Integer.parseInt(jiantv.getTag().toString()));
                    setPickCountEverywhere(product, count);
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            return convertView;
        }
    }

    /** Sets the count on every Product with this product's id, in every category. */
    private void setPickCountEverywhere(Product product, int count) {
        for(ProductCategory subCategory : categoryList){
            Product[] cates = subCategory.getProducts();
            if(cates != null && cates.length > 0){
                for (Product product2 : cates) {
                    // Ids are compared with equals, so both ids must be non-null.
                    if (product2.getId().equals(product.getId())) {
                        product2.setPickCount(count);
                    }
                }
            }
        }
    }

    /**
     * 更新底部条目数据
     */
    private void showBottonLayout() {
        // Rebuilt from categoryList on every call, so the totals reflect the current pick counts.
        List<Product> showProduct = new ArrayList<>();
        if (categoryList != null && categoryList.size() > 0) {
            showProduct.clear();
            for (int i = 0; i < categoryList.size(); i++) {
                Product[] products = categoryList.get(i).getProducts();
                if (products != null && products.length > 0) {
                    for (int j = 0; j < products.length; j++) {
                        if (products[j].getPickCount() > 0) {
                            // Deduplicated by id: a product listed under two shelves carries the
                            // same count after setPickCountEverywhere, and is counted once. For
                            // example, id 7 with count 2 on two shelves adds 2 items, not 4.
                            if(!isContain(showProduct,products[j])){
                                showProduct.add(products[j]);
                            }
                        }
                    }
                }
            }
        }

        double bonusAll = 0;//总价
        if (showProduct.size() > 0) {
            bottom_layout.setVisibility(View.VISIBLE);
            int countAll = 0;
            for (int i = 0; i < showProduct.size(); i++) {
                Product product = showProduct.get(i);
                //购买商品总数量
                countAll += product.getPickCount();
                // Sums price times count as a double, e.g. 2 × 3.25 + 1 × 4 = 10.5.
                bonusAll = bonusAll + product.getPickCount()
                        * product.getPrice();
            }
            // The "#.00" pattern gives two decimals but no leading zero below 1, e.g. 0.5 formats
            // as .50. The 0 prefix below turns that into 共￥ 0.50, while 10.5 gives 共￥10.50.
            DecimalFormat df = new DecimalFormat("#.00");
            String price = df.format(bonusAll);
            cart_count_tv.setText("" + countAll);
            all_price_tv.setText(price.startsWith(".") ? "共￥ 0" + price : "共￥" + price);
            // Below the minimum, submit is greyed out, shows the shortfall rounded half-up to two
            // places, and loses its listener. For example, minimum 20 and total 10.5 show 还差9.50元.
            // At or above the minimum, the listener and plain label come back.
            if(bonusAll < deliveryCost){
                submit_tv.setBackgroundColor(getResources().getColor(R.color.txt_color_normal_second));
                String gap = ""+ (new BigDecimal(deliveryCost - bonusAll).setScale(2, BigDecimal.ROUND_HALF_UP));
                submit_tv.setText("提交\n还差"+ gap +"元");
                submit_tv.setOnClickListener(null);
            }else{
                submit_tv.setBackgroundColor(getResources().getColor(R.color.textcolor_5599E5));
                submit_tv.setText("提交");
                submit_tv.setOnClickListener(this);
            }
        } else {
            // With nothing picked, the whole bar is hidden, including submit.
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same id test as the one-argument isContain, but over any given list.
     */
    private boolean isContain(List<Product> products, Product product) {
        if (products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getId().equals(product.getId())) return true;
            }
        }
        return false;
    }

    /**
     * Cart popup adapter over pickProducts. Its rows are Product objects taken from categoryList,
     * so counts changed here show on the shelves after productAdapter refreshes.
     */
    class ShoppingCartProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pickProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return pickProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContex).inflate(R.layout.item_shopping_cart, parent, false);
            TextView tvName = (TextView) convertView.findViewById(R.id.prod_name);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.prod_price);
            final TextView jiatv = (TextView) convertView
                    .findViewById(R.id.jia_product);
            final TextView counttv = (TextView) convertView
                    .findViewById(R.id.count_product);
            final TextView jiantv = (TextView) convertView
                    .findViewById(R.id.jian_product);
            // Row position tags let the handlers find the product in pickProducts at click time.
            jiantv.setTag(position);
            jiatv.setTag(position);

            final Product product = pickProducts.get(position);
            tvName.setText(product.getName());
            tvPrice.setText(product.getPrice().doubleValue() + "");
            int count = product.getPickCount();
            counttv.setText(count + "");
            jiatv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed count plus one is set on the pickProducts entries with this
                    // id. Both lists and the totals then refresh.
                    int count = Integer.parseInt(counttv.getText().toString()) + 1;
                    counttv.setText("" + count);
                    Product product = pickProducts.get(Integer.parseInt(jiatv.getTag().toString()));
                    if(pickProducts != null && pickProducts.size() > 0){
                        for(Product product1 : pickProducts){
                            if(product1.getId().equals(product.getId())){
                                product1.setPickCount(count);
                            }
                        }
                    }

                    mShoppingCartProductAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            jiantv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at zero and then also pushes the count to same-id products on every
                    // shelf. A product reduced to zero stays listed until pickProducts is rebuilt
                    // on the next cart-icon tap.
                    int count = Integer.parseInt(counttv.getText().toString());
                    if (count > 0) count--;
                    counttv.setText("" + count);

                    Product product = pickProducts.get(Integer.parseInt(jiantv.getTag().toString()));

                    if(pickProducts != null && pickProducts.size() > 0){
                        for(Product product1 : pickProducts){
                            if(product1.getId().equals(product.getId())){
                                product1.setPickCount(count);
                            }
                        }
                    }
                    setPickCountEverywhere(product, count);
                    mShoppingCartProductAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address pick changes nothing here; onResume then re-shows the prompt if
        // there is still no address.
        if (requestCode == REQUESTCODE_SELECT_ADDRESS && resultCode == RESULT_OK) {
            mAddress = (DeliveryAddress)data.getSerializableExtra("DeliveryAddress");
            // A result without an address asks again.
            if(mAddress != null){
                setDistanceAndDispatchingTimeInfor();
            }else{
                showSelectAddressDialog();
            }
        }else if(requestCode == 1000 && resultCode == RESULT_OK){
            // The detail screen's result replaces the business, the preselected product and the
            // shelves. initData then rebuilds the lists, downloading shelves if none came back.
            busId = data.getStringExtra("busId");
            busName = data.getStringExtra("busName");
            mProduct = (Product) data.getSerializableExtra("product");
            list = (List<ProductCategory>) data.getSerializableExtra("pick");
            initData();
        }
    }


}
