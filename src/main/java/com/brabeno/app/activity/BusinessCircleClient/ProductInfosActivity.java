/*
 * Shows one product's detail screen: it reads a product id and a launch mode from the Intent,
 * fetches the product over HTTP, fills the views, then fetches the first page of the product's
 * comments into an embedded list. onCreate requires a non-empty productId, binds the views,
 * configures the buttons through intViews and starts getProductInfoById, whose success path calls
 * getMyPayList. productDetail stays null until that first response is parsed, and the click
 * handlers in onClick read it. The from value decides whether the two action buttons hand the
 * product back to the caller with setResult or open a new goods-selection screen. MyPayAdapter
 * renders dishesCommentList, which only getMyPayList changes.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeDetailClientActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 商品详情
 */
public class ProductInfosActivity extends NormalActivity{

    @Bind(R.id.product_image)
    ImageView productImage;
    @Bind(R.id.shop_photos)
    TextView shopPhotos;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.product_have_sold)
    TextView productHaveSold;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(R.id.product_origin_price)
    TextView productOriginPrice;
    @Bind(R.id.product_introduce)
    TextView productIntroduce;
    @Bind(R.id.caipinjiexi)
    TextView caipinjiexi;
    @Bind(R.id.score_tv)
    TextView score_tv;
    @Bind(R.id.listview)
    XSwipeMenuListView_WrapScrollView listview1;
    /**
     * Created in intViews and notified by getMyPayList whenever dishesCommentList changes.
     */
    MyPayAdapter payAdapter;
    @Bind(R.id.look_more)
    TextView look_more;
    @Bind(R.id.guige_layout)
    LinearLayout guige_layout;
    @Bind(R.id.gys_layout)
    LinearLayout gys_layout;
    @Bind(R.id.product_spec)
    TextView product_spec;
    @Bind(R.id.product_gys)
    TextView product_gys;
    @Bind(R.id.xiadan_tv)
    TextView xiadan_tv;
    @Bind(R.id.waimai_tv)
    TextView waimai_tv;

    /**
     * Set from the body of a code-200 product response; it is null before that arrives and stays
     * null if parsing yields nothing.
     */
    private Product productDetail;
    /**
     * Backing list for MyPayAdapter: it is replaced on a refresh and appended to on a load-more.
     */
    private List<DishesCommentProduct> dishesCommentList = new ArrayList<DishesCommentProduct>();
    private String productId;
    /**
     * Starts at 1 and is then overwritten by the server's curPage. When a load-more request brings
     * nothing back or fails, it steps back one so that the next request asks for the same page
     * again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stored from the comment response; totalPage decides whether look_more is shown.
     */
    private int totalPage = 0;
    /**
     * These flags tell the comment callback whether to replace or append the data, and which list
     * spinner to stop. Each flag is cleared once its case has been handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Any value other than 1 or 2 takes the default branch in both intViews and onClick.
     */
    private int from=-1;//1=下单页面 2=外卖页面 ，-1默认值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_infos);
        productId = getIntent().getStringExtra("productId");
        // Falls back to -1 when the caller put no "from" extra.
        from=getIntent().getIntExtra("from",-1);
        // Without a product id nothing is bound and no request is sent; the screen shows an error
        // toast and closes at once.
        if (!TextUtils.isEmpty(productId)){
            // Binding must happen before intViews, because intViews reads the bound fields.
            ButterKnife.bind(this);
            intViews();
            getProductInfoById();
        }else {
            showCustomToast("参数传递错误");
            ProductInfosActivity.this.finish();
        }
    }

    /**
     * Labels the two action buttons from from. With 1, xiadan_tv takes the add-to-cart text and
     * waimai_tv is hidden. With 2 the roles swap. Otherwise both buttons are shown with their
     * default labels.
     */
    private void intViews() {
        if(from==1){
            xiadan_tv.setText("加入购物车");
            waimai_tv.setVisibility(View.GONE);
        }else if(from==2){
            waimai_tv.setText("加入购物车");
            xiadan_tv.setVisibility(View.GONE);
        }else {
            xiadan_tv.setText("下单");
            waimai_tv.setText("外卖");
        }

        // These views send clicks to this activity's onClick. shop_photos is wired by the view
        // binder instead, and caipinjiexi gets its listener only after the product loads.
        xiadan_tv.setOnClickListener(this);
        waimai_tv.setOnClickListener(this);
        look_more.setOnClickListener(this);
        // The pull gestures are turned off, so the embedded list shows only the page loaded
        // automatically; further comments are reached through look_more.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);
    }

    private void getProductInfoById() {
        // The progress indicator started here is stopped on each handled outcome: a code-200
        // response, any other code, a JSONException, and a network failure.
        showProcess();
        HttpUtils httpUtils= HttpTools.getHttpUtils();
        // Limits how long xUtils may reuse a cached response to this GET to 500 milliseconds.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params= HttpTools.getRequestParams();
        // The token and user id are sent only when checkUserState returns true; productId is
        // always sent.
        if (checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("productId", productId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_PROCUCT_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get product Detail" + responseInfo.result);
                try {
                    JSONObject response = new JSONObject(responseInfo.result);
                    Log.d("info", "code" +String.valueOf(response.optInt("code")));
                    // Only code 200 counts as success. Any other code is shown to the user
                    // together with the server's message.
                    if (response.optInt("code") == 200){
                        JSONObject body = response.getJSONObject("body");
                        productDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(),Product.class);
                        if (productDetail != null){
                            // The image is loaded only when the list is non-empty and its first
                            // entry has a large variant; only that first image is displayed.
                            if (productDetail.getImage() != null && productDetail.getImage().size() > 0 && productDetail.getImage().get(0).getLarge() != null){
                                List<ImageContainer> image = productDetail.getImage();
                               try {
                                   String url = image.get(0).getLarge().getUrl();
                                   ImageLoader.getInstance().displayImage(url,productImage,App.getImageLoaderDisplayOpition());

                                   // Tap-to-enlarge is attached only when getLargeImageUrl is
                                   // non-empty. The viewer receives url, the first image's large
                                   // URL captured above, as a Uri extra.
                                   if(!TextUtils.isEmpty(productDetail.getLargeImageUrl())){
                                       productImage.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               Uri imageUri = Uri.parse(url);
                                               Intent photoIntent = new Intent(context, PhotoActivity.class);
                                               photoIntent.putExtra("photo", imageUri);
                                               startActivity(photoIntent);
                                           }
                                       });
                                   }
                                }catch (Exception e){
                                   e.printStackTrace();
                               }

                            }
                            productName.setText(productDetail.getName());
                            productHaveSold.setText("已售：" + productDetail.getSalesCount());
                            productPrice.setText("¥" + productDetail.getPrice());
                            productOriginPrice.setText("¥" + productDetail.getOriginalPrice());
                            // Draws the original price with a strike-through line.
                            productOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // The spec row and the supplier row are each shown only when their
                            // value is non-empty; otherwise the whole row is hidden.
                            if(!TextUtils.isEmpty(productDetail.getSpec())){
                                guige_layout.setVisibility(View.VISIBLE);
                                product_spec.setText(TextUtils.isEmpty(productDetail.getSpec()) ? "暂无规格" : productDetail.getSpec());
                            }else {
                                guige_layout.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(productDetail.getSupplier())){
                                gys_layout.setVisibility(View.VISIBLE);
                                product_gys.setText(TextUtils.isEmpty(productDetail.getSupplier()) ? "无" : productDetail.getSupplier());
                            }else {
                                gys_layout.setVisibility(View.GONE);
                            }
                            productIntroduce.setText(productDetail.getDescription());
                           String scoue = productDetail.getScore().getScore() + "";
                            score_tv.setText("(综合评分:"+ Html.fromHtml("<font color=#ff7800>"+scoue+"</font>")+")");
                            // The recipe entry becomes visible and clickable only when the recipe
                            // has a non-empty food material map; this is the only place its click
                            // listener is set.
                            if (productDetail.getRecipe() != null && productDetail.getRecipe().getFoodMaterialMap()!= null && productDetail.getRecipe().getFoodMaterialMap().size() > 0){
                                caipinjiexi.setVisibility(View.VISIBLE);
                                caipinjiexi.setOnClickListener(ProductInfosActivity.this);
                            }else {
                                caipinjiexi.setVisibility(View.GONE);
                            }
                            // Setting isRefresh first makes the comment callback replace
                            // dishesCommentList rather than append to it. The request uses the
                            // parsed product's id, not the intent's productId.
                            isRefresh = true;
                            getMyPayList(currentPage, productDetail.getId());
                        }else {
                            showCustomToast("未查询到相关详情");
                        }
                        stopProcess();
                    }else {
                        stopProcess();
                        showCustomToast(response.optInt("code")+" "+response.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }
    @Override
    @OnClick(R.id.shop_photos)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caipinjiexi:
                if (productDetail.getRecipe() != null){
                    Intent intent = new Intent(this, RecipeDetailClientActivity.class);
                    intent.putExtra("recipe", productDetail.getRecipe());
                    intent.putExtra("name", productDetail.getName());
                    startActivity(intent);
                }else {
                    showCustomToast("暂无相应数据");
                }
                break;
            case R.id.look_more:
                // productDetail is passed to the comment list screen as it stands.
                Intent intent = new Intent(this, GoodsCommentListActivity.class);
                intent.putExtra("product", productDetail);
                startActivity(intent);
                break;
            case R.id.shop_photos:
                // These null checks ignore taps that arrive before the product has loaded.
                if (productDetail == null) break;
                Intent photointent = new Intent(context, ShopPhotosActivity.class);
                photointent.putExtra("busiId", productDetail.getBusinessId());
                startActivity(photointent);
                break;
            case R.id.xiadan_tv:
                if (productDetail == null) break;
                // An order needs a business whose getDishes() returns 1 and an inventory other
                // than 0; otherwise a toast explains why nothing happens.
                if (productDetail.getBusiness() != null && productDetail.getBusiness().getDishes() == 1){
                    if(productDetail.getInventory()==0){
                        showCustomToast("该商品已售罄！");
                    }else {
                        // When opened from the order page (from == 1), the business id, business
                        // name and product go back to the caller with RESULT_OK. Otherwise
                        // SelectGoodsListActivity is opened with the same extras.
                        if(from==1){
                            Intent xiadanintent = new Intent();
                            xiadanintent.putExtra("busId", productDetail.getBusinessId());
                            xiadanintent.putExtra("busName", productDetail.getBusiness().getName());
                            xiadanintent.putExtra("product",productDetail);
                            ProductInfosActivity.this.setResult(Activity.RESULT_OK,xiadanintent);
                        }else {
                            Intent xiadanintent = new Intent(context, SelectGoodsListActivity.class);
                            xiadanintent.putExtra("busId", productDetail.getBusinessId());
                            xiadanintent.putExtra("busName", productDetail.getBusiness().getName());
                            xiadanintent.putExtra("product",productDetail);
                            startActivity(xiadanintent);
                        }
                        // Finishing after both branches closes the detail screen whether it
                        // returned a result or started the next screen.
                        ProductInfosActivity.this.finish();
                    }
                }else {
                    showCustomToast("该商家不支持下单噢");
                }

                break;
            case R.id.waimai_tv:
                if (productDetail == null) break;
                // Delivery applies the same business and inventory checks as ordering.
                if (productDetail.getBusiness() != null &&productDetail.getBusiness().getDishes() == 1){
                    if(productDetail.getInventory()==0){
                        showCustomToast("该商品已售罄！");
                    }else {
                        // Delivery mirrors the order branch for from == 2, and also passes the
                        // Business object under the key "Business".
                        if(from==2){
                            Intent xiadanintent = new Intent();
                            xiadanintent.putExtra("busId", productDetail.getBusinessId());
                            xiadanintent.putExtra("busName", productDetail.getBusiness().getName());
                            xiadanintent.putExtra("Business", productDetail.getBusiness());
                            xiadanintent.putExtra("product",productDetail);
                            ProductInfosActivity.this.setResult(Activity.RESULT_OK,xiadanintent);
                        }else {
                            Intent xiadanintent = new Intent(context, DeliverySelectGoodsActivity.class);
                            xiadanintent.putExtra("busId", productDetail.getBusinessId());
                            xiadanintent.putExtra("busName", productDetail.getBusiness().getName());
                            xiadanintent.putExtra("Business", productDetail.getBusiness());
                            xiadanintent.putExtra("product",productDetail);
                            startActivity(xiadanintent);
                        }
                        ProductInfosActivity.this.finish();

                    }
                }else {
                    showCustomToast("该商家不支持送货噢");
                }
                break;
        }
    }

    /**
     * Renders dishesCommentList as comment rows for the embedded list view.
     */
    class MyPayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every call.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.goods_comment_list_item_layout,null);
            }
            CircleImageView userHeader = (CircleImageView) convertView.findViewById(R.id.userIcon_civ);
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            TextView date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            TextView environment_tv = (TextView) convertView.findViewById(R.id.environment_tv);
            TextView comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            DishesCommentProduct comment = dishesCommentList.get(position);
            // A comment without a user shows a default drawable avatar and a placeholder name.
            if (comment.getUser() != null){
                ImageLoader.getInstance().displayImage(comment.getUser().getSmallPortrait(),userHeader,App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(comment.getUser().getNickName());
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.chat_default_bg,userHeader);
                userName_tv.setText("未知用户");
            }
            // The creation time is shown relative to now through TimeUtils.
            date_tv.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            environment_tv.setText("环境 " + comment.getStar() + "星");
            environment_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(comment.getText());
            return convertView;
        }
    }

    /**
     * Fetches one page of comments for productId, then uses isRefresh and isLoadMore to decide
     * whether to replace or extend dishesCommentList. The user and token parameters are always
     * sent.
     */
    private void getMyPayList(int currentPage, String productId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("productId", productId);
        params.addQueryStringParameter("curPage", currentPage + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COMMENT_PRODUCT_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    List<DishesCommentProduct> list;
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Success needs code 200 and a body. A missing code or page field makes getInt
                    // throw, and the catch block below handles it.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject obj_rt = obj.getJSONObject("body");
                        pageSize = obj_rt.getInt("pageSize");
                        totalPage = obj_rt.getInt("totalPage");
                        // The server's curPage replaces the local page number.
                        ProductInfosActivity.this.currentPage = obj_rt.getInt("curPage");
                        // For example, totalPage 3 shows look_more, while 1 or 0 hides it.
                        if (totalPage > 1){
                            look_more.setVisibility(View.VISIBLE);
                        }else {
                            look_more.setVisibility(View.GONE);
                        }
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        String arr_str = obj_rt.optString("list");
                        list = builder.jsonToObjects(arr_str, DishesCommentProduct.class);
                        // A non-empty page replaces the list on a refresh and is appended on a
                        // load-more; the adapter is notified in either case.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                dishesCommentList.clear();
                                dishesCommentList.addAll(list);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                dishesCommentList.addAll(list);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list so that no old comments remain on
                            // screen.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // For example, if the server answers curPage 3 with an empty list,
                                // currentPage ends up at 2.
                                ProductInfosActivity.this.currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // On a non-200 code the server's message is shown and both flags are
                        // reset, as they are in the failure paths.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            ProductInfosActivity.this.currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including missing JSON keys, resets the flags and the page
                    // number in the same way as a network failure.
                    if (isRefresh) {
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        ProductInfosActivity.this.currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    ProductInfosActivity.this.currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }
}
