/*
 * Shows one business's storefront: header details, a left list of product categories, a right list
 * of the products in the chosen category, and buttons for ordering, delivery, reservations and
 * questions. onCreate reads the Business passed in the intent, fills the header and builds the
 * adapters in initViews, then calls getData. getData's GET reply replaces productInfos with an
 * added "all" entry followed by the server's categories. Tapping a category copies its products
 * into the shared products list that the right adapter reads, and tapping a product opens its
 * details. The order buttons check operating status, the business's feature flags and login before
 * starting the next screen, and delivery first asks the server whether the shop is within business
 * hours.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ProductListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMenuActivity extends NormalActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. They are package-private because
     * the binder in the same package assigns them directly.
     */
    @Bind(R.id.shop_title)
    TextView shopTitle;
    @Bind(R.id.search_btn)
    ImageButton searchBtn;
    @Bind(R.id.my_order_tv)
    TextView my_order_tv;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.info_pic)
    CircleImageView infoPic;
    @Bind(R.id.info_addresss)
    TextView infoAddresss;
    @Bind(R.id.info_contact)
    TextView infoContact;
    @Bind(R.id.ll_shopinfo)
    LinearLayout llShopinfo;
    @Bind(R.id.lvLeft)
    ListView lvLeft;
    @Bind(R.id.lvRight)
    ListView lvRight;
    @Bind(R.id.i_want_order)
    TextView iWantOrder;
    @Bind(R.id.i_want_takeout)
    TextView iWantTakeout;
    @Bind(R.id.i_want_reserve)
    TextView iWantReserve;
    @Bind(R.id.i_want_ask)
    TextView iWantAsk;
    @Bind(R.id.view_count_tv)
    TextView view_count_tv;
    @Bind(R.id.not_opne)
    TextView not_opne;
    /**
     * Set once in onCreate from the "business" extra. When the extra is missing, onCreate finishes
     * the activity before initViews or getData can run.
     */
    private Business businessInfo = null;
    private String busiId, busiName;
    private ProductCategoryListAdapter categoryAdapter;
    private ProductListAdapter productListAdapter;
    /**
     * productInfos and products are the very lists the two adapters hold. They are always cleared
     * and refilled in place and then notified; assigning new lists here would leave the adapters
     * showing the old ones.
     */
    private List<ProductCategory> productInfos = new ArrayList<ProductCategory>();
    private List<Product> products = new ArrayList<Product>();
    /**
     * Last business-hours answer from the server, where 0 blocks delivery. It starts at 1 and only
     * getInBusinessHour writes it.
     */
    private int inBusinessHour=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_menu);
        // Must come after setContentView so the required views exist to be bound.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        businessInfo = (Business) getIntent().getSerializableExtra("business");
        if (businessInfo != null) {
            busiId = businessInfo.getId();
            busiName = businessInfo.getName();
            // initViews runs before getData because getData's callback notifies the adapters that
            // initViews creates.
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        shopTitle.setText(busiName);
        // An operating status of 1 shows the not_opne notice. The same value later blocks the
        // order, takeout and reserve buttons.
        if (businessInfo.getOperatingStatus() == 1) {
            not_opne.setVisibility(TextView.VISIBLE);
        } else {
            not_opne.setVisibility(TextView.GONE);
        }
        // Falls back to an empty url when there is no image or the first image has no small
        // version. displayImage is still called, so the loader's display options decide what the
        // view shows.
        String url = "";
        List<ImageContainer> images = businessInfo.getImage();
        if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
            url = images.get(0).getSmall().getUrl();
        }
        ImageLoader.getInstance().displayImage(url, infoPic, App.getImageLoaderDisplayOpition());
        infoAddresss.setText("地址：" + businessInfo.getAddress());
        String phone = "";
        String mobile = "";
        // A null phone or mobile is replaced by placeholder text so the label never shows "null".
        // For example, a null phone and a set mobile give the placeholder, a slash, then the
        // mobile.
        if (businessInfo.getPhone() == null) {
            phone = "未设置";
        } else {
            phone = businessInfo.getPhone();
        }
        if (businessInfo.getMobile() == null) {
            mobile = "未设置";
        } else {
            mobile = businessInfo.getMobile();
        }
        infoContact.setText("电话：" + phone + "/" + mobile);
        view_count_tv.setText("有" + businessInfo.getViewCount() + "人次光临过本店");

        // Passing true turns on the selected-row highlight in the category adapter.
        categoryAdapter = new ProductCategoryListAdapter(context, productInfos, true);
        productListAdapter = new ProductListAdapter(context, products);
        lvLeft.setAdapter(categoryAdapter);
        lvRight.setAdapter(productListAdapter);

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // products is refilled in place so the right adapter keeps the same list. A
                // category whose products array is null leaves the right list empty.
                products.clear();
                ProductCategory category = (ProductCategory) parent.getItemAtPosition(position);
                Product[] p = category.getProducts();
                if (p != null) {
                    products.addAll(Arrays.asList(p));
                }
                productListAdapter.notifyDataSetChanged();
                // setSelectPosition also notifies the category adapter, so the highlight moves to
                // the tapped row.
                categoryAdapter.setSelectPosition(position);
            }
        });

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = (Product) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, ProductInfosActivity.class);
                // Only the product id is passed; the details screen works from that id alone.
                intent.putExtra("productId", product.getId());
                startActivity(intent);
            }
        });

    }

    /**
     * Without a connection it only shows a toast and leaves the lists empty. Otherwise it sends
     * the token, user and business ids as query parameters and rebuilds the category list from the
     * reply.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("businessId", busiId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_CATEGORY_AND_PRODUCTS, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    // A reply with any code other than 200 shows that code and its message. A JSON
                    // parse failure only hides the progress indicator and leaves the lists as they
                    // were.
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("body");
                            // The body array is turned into ProductCategory objects, each carrying
                            // its own products array and product count.
                            List<ProductCategory> categoryList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ProductCategory.class);
                            // The progress indicator is stopped on every path shown: here, in the
                            // non-200 branch, in the JSON catch and in onFailure.
                            stopProcess();
                            // Cleared even when the reply has no categories, so the left list
                            // empties and no stale categories remain.
                            productInfos.clear();
                            if (categoryList != null && categoryList.size() > 0) {
                                // Prepend an "all" category holding the products of every category
                                List<Product> l = new ArrayList<>();
                                for (ProductCategory category : categoryList) {
                                    if (category.getProducts() != null) {
                                        l.addAll(Arrays.asList(category.getProducts()));
                                    }
                                }
                                // ProductCategory stores its products as an array, so the
                                // flattened list is copied into one. For example, categories with
                                // 3, null and 2 products give an array of 5.
                                Product[] all = new Product[l.size()];
                                for (int i = 0; i < l.size(); i++) {
                                    all[i] = l.get(i);
                                }
                                ProductCategory category = new ProductCategory();
                                // The added entry borrows the first server category's business id
                                // and gets an empty id instead of a server one.
                                category.setBusinessId(categoryList.get(0).getBusinessId());
                                category.setId("");
                                category.setName("全部");
                                category.setProducts(all);
                                category.setProductCount(all.length);
                                // Index 0 holds the "all" entry and the server categories follow
                                // it, so left-list position n is server category n-1 for any n of
                                // 1 or more.
                                productInfos.add(0, category);
                                productInfos.addAll(categoryList);
                                categoryAdapter.notifyDataSetChanged();
                                // Shows the "all" products at once and highlights row 0, as if
                                // that row had been tapped.
                                showAllMenu();
                            } else {
                                // An empty or null category list shows a toast; the notify still
                                // runs so the cleared list is drawn empty.
                                showCustomToast("商家暂无上架商品噢~");
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the lists keep their current contents and only a
                    // retry-later toast is shown.
                    stopProcess();
                    showCustomToast("获取商品数据失败,稍后请重试");
                }
            });
        } else {
            // No request is sent, so the lists stay empty until the activity is opened again.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks the server whether the shop is within business hours. It opens the delivery goods
     * screen unless the reply is code 200 with a body of 0, so a non-200 code, unreadable JSON and
     * a network failure all still open that screen. Unlike getData, it does not check connectivity
     * first.
     */
    private void getInBusinessHour(){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("businessId", busiId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.IN_BUSINESS_HOUR, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        stopProcess();
                        // optInt gives 0 when body is missing or cannot be read as an int, and
                        // that is treated the same as closed.
                        inBusinessHour=object.optInt("body");
                        if (inBusinessHour == 0) {
                            showCustomToast("不在营业时间内");
                        } else {
                            // The delivery screen gets the id, the name and the whole Business
                            // object. The same three extras are set in all four branches that
                            // launch it.
                            Intent intent = new Intent(context, DeliverySelectGoodsActivity.class);
                            intent.putExtra("busId", busiId);
                            intent.putExtra("busName", businessInfo.getName());
                            intent.putExtra("Business", businessInfo);
                            startActivity(intent);
                        }
                    }else {
                        stopProcess();
                        Intent intent = new Intent(context, DeliverySelectGoodsActivity.class);
                        intent.putExtra("busId", busiId);
                        intent.putExtra("busName", businessInfo.getName());
                        intent.putExtra("Business", businessInfo);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    Intent intent = new Intent(context, DeliverySelectGoodsActivity.class);
                    intent.putExtra("busId", busiId);
                    intent.putExtra("busName", businessInfo.getName());
                    intent.putExtra("Business", businessInfo);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                Intent intent = new Intent(context, DeliverySelectGoodsActivity.class);
                intent.putExtra("busId", busiId);
                intent.putExtra("busName", businessInfo.getName());
                intent.putExtra("Business", businessInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads productInfos.get(0), so the list must not be empty. It is only called right after the
     * "all" entry has been inserted at index 0.
     */
    private void showAllMenu() {
        ProductCategory category = productInfos.get(0);
        Product[] p = category.getProducts();
        products.clear();
        if (p != null) {
            products.addAll(Arrays.asList(p));
        }
        productListAdapter.notifyDataSetChanged();
        categoryAdapter.setSelectPosition(0);
    }

    /**
     * One handler serves seven view ids and branches on the clicked view's id; the binder passes
     * that view in.
     */
    @Override
    @OnClick({R.id.search_btn, R.id.i_want_order, R.id.i_want_takeout, R.id.i_want_reserve, R.id.i_want_ask, R.id.ll_shopinfo, R.id.my_order_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // The search screen gets searchfrom set to 2 together with this business's id.
                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("searchfrom", 2)
                        .putExtra("businessId", busiId));
                break;
            case R.id.my_order_tv://我的订单
                startActivity(new Intent(context, AllPayListActivity.class)
                        .putExtra("businessId", busiId)
                        .putExtra("businessName", busiName));
                break;
            case R.id.ll_shopinfo://商铺详情
                Intent intent = new Intent(context, ShopInfosActivity.class);
                intent.putExtra("busiId", busiId);
                startActivity(intent);
                break;
            case R.id.i_want_order://我要点菜
                // The order, takeout and reserve cases share one shape. An operating status of 1
                // shows the closed notice; otherwise the business's feature flag must allow the
                // action, and then checkUserState must pass or the login screen opens instead. A
                // null business passes the first test but then fails the flag test and gets the
                // "not supported" toast.
                if (businessInfo == null || businessInfo.getOperatingStatus() != 1) {
                    // Ordering is allowed only when getDishes() is exactly 1.
                    if (businessInfo != null && businessInfo.getDishes() == 1) {
                        if(checkUserState()) {
                            // Offers a choice between delivery and pickup. Position 0 is delivery,
                            // 1 is pickup, and any other position does nothing.
                            new AlertView("温馨提示", "该下单操作需到店自取，如需送货上门，请前往外卖下单~",
                                    null,
                                    new String[]{"外卖下单", "到店自提"},
                                    null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            // Delivery re-checks the delivery flag and then goes
                                            // through the business-hours query, the same path the
                                            // takeout button takes.
                                            if (businessInfo != null && businessInfo.getDelivery() == 1) {
                                                getInBusinessHour();
                                            } else {
                                                showCustomToast("该商家不支持送货噢");
                                            }
                                            break;
                                        case 1:
                                            // Pickup goes straight to the goods list, with no
                                            // business-hours check.
                                            Intent intent = new Intent(context, SelectGoodsListActivity.class);
                                            intent.putExtra("busId", busiId);
                                            intent.putExtra("busName", businessInfo.getName());
                                            startActivity(intent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        }else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    } else {
                        showCustomToast("该商家不支持下单噢");
                    }
                } else {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                }
                break;
            case R.id.i_want_takeout://我要外卖
                if (businessInfo == null || businessInfo.getOperatingStatus() != 1) {
                    // Takeout requires getDelivery() to be exactly 1; the hours check happens only
                    // after login passes.
                    if (businessInfo != null && businessInfo.getDelivery() == 1) {
                        if(checkUserState()) {
                            getInBusinessHour();
                        }else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    } else {
                        showCustomToast("该商家不支持送货噢");
                    }
                } else {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                }
                break;
            case R.id.i_want_reserve://我要预约
                if (businessInfo == null || businessInfo.getOperatingStatus() != 1) {
                    // Reservation is gated by the boolean isReservation instead of an int flag.
                    if (businessInfo != null && businessInfo.isReservation()) {
                        if(checkUserState()) {
                            Intent intent1 = new Intent(this, ResevationActivity.class);
                            intent1.putExtra("busId", busiId);
                            intent1.putExtra("name", businessInfo.getName());
                            startActivity(intent1);
                        }else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    } else {
                        showCustomToast("该商家不支持预约噢");
                    }
                } else {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                }
                break;
            case R.id.i_want_ask://我要了解
                // Unlike the other actions, this one needs no login and ignores operating status.
                Intent intent1 = new Intent(context, FAQListActivity.class);
                intent1.putExtra("busId", busiId);
                intent1.putExtra("busName", businessInfo.getName());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Left-column adapter over the list it is given, which here is productInfos itself, so
     * in-place changes appear after notifyDataSetChanged.
     */
    class ProductCategoryListAdapter extends BaseAdapter {

        private Context mContext;
        private List<ProductCategory> mDatas;
        /**
         * When false, rows keep their layout background and selectPosition has no visible effect.
         */
        private boolean background = false;
        /**
         * Starts at 0, so the first row is highlighted before any tap.
         */
        private int selectPosition;

        public ProductCategoryListAdapter(Context c, List<ProductCategory> datas, boolean background) {
            mDatas = datas;
            mContext = c;
            this.background = background;
        }

        /**
         * Replaces the backing list reference and redraws; later changes to the old list no longer
         * reach this adapter.
         */
        public void setDatas(List<ProductCategory> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        public void setSelectPosition(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView simply shows no rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids change when the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses convertView when the list supplies one. The holder is stored in the view's
            // tag, so the binder runs only once for each row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(mDatas.get(position).getName());
            // The count comes from getProductCount, not from the products array. For example, the
            // "all" entry built from 5 products shows (5).
            holder.tv1.setText("(" + mDatas.get(position).getProductCount() + ")");
            // The category id is kept in the name view's tag, and for the "all" entry that id is
            // empty.
            holder.tv.setTag(mDatas.get(position).getId());
            // Both branches set the background on every call because a recycled row may still
            // carry the highlight of the row it showed before.
            if (background) {
                if (position == selectPosition)
                    holder.ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                else
                    holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv)
            TextView tv;
            @Bind(R.id.tv1)
            TextView tv1;
            @Bind(R.id.ll)
            LinearLayout ll;

            /**
             * Fills tv, tv1 and ll through the holder's binder; the row layout must contain all
             * three ids.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
