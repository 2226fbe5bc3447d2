/*
 * Lets a user rate a finished order and send the rating to the server. onCreate reads the order
 * from the launching intent and builds one rating row per product; each row's listeners write
 * stars and text straight into productCommentList. Photos come from a media picker into the grid
 * adapter, capped at nine. On submit with photos, a worker thread resizes them into a multipart
 * body and passes it through mHandler to the main thread, which uploads them, turns the returned
 * image ids into imageCommentList and then calls submitComment. Without photos, submitComment runs
 * at once and posts the whole evaluation as JSON.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 商品评价
 *
 */
public class OrderEvaluateActivity extends NormalActivity {



    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.order_portrait)
    CircleImageView orderPortrait;
    @Bind(R.id.order_shopname)
    TextView orderShopname;
    @Bind(R.id.order_no)
    TextView orderNo;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.ratingBar_env)
    RatingBar ratingBarEnv;
    @Bind(R.id.rating_env_lay)
    LinearLayout ratingEnvLay;
    @Bind(R.id.ratingBar_serv)
    RatingBar ratingBarServ;
    @Bind(R.id.rating_env_serv)
    LinearLayout ratingEnvServ;
    @Bind(R.id.ratingBar_product)
    RatingBar ratingBarProduct;
    @Bind(R.id.rating_product_lay)
    LinearLayout ratingProductLay;
    @Bind(R.id.ratingBar_price)
    RatingBar ratingBar_price;

    @Bind(R.id.product_evaluating_lay)
    LinearLayout productEvaluatingLay;

    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.upload_photo_gridview)
    GridView uploadPhotoGridview;

    /**
     * The order being evaluated, read from the intent in onCreate; every later step assumes it is
     * non-null.
     */
    private Dishes dishes;
    private Business shopinfo;
    private List<DishesProduct> productsList;  //本次消费商品列表
    /**
     * One entry per product in the order, rebuilt in initViews; the row listeners change these
     * objects in place, and submitComment sends the list as it stands.
     */
    private List<DishesCommentProduct> productCommentList=new ArrayList<>();
    /**
     * Filled only after a successful photo upload and cleared at the start of each upload result,
     * so a second submission does not repeat ids from the first.
     */
    private List<DishesCommentImage> imageCommentList=new ArrayList<>();

    private MediaGridAdapter adapter;
    private final static int REQUEST_MEDIA = 100;  //跳转到相册选择图片请求码
    private final static int MAX_PHOTO_NUM = 9; //最多选择9张图片
    /**
     * Refreshed from the adapter on every grid click, so it holds the photo count at the moment
     * the picker opens.
     */
    private int currentNum=0;      //当前已从相册中选择图片数量
    private String smallimgs = "";
    private String largeimgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // Without the order there is nothing to show, so the views are not bound and the screen
        // closes; adapter then stays null, which onDestroy checks for.
        dishes= (Dishes) getIntent().getSerializableExtra("dishes");
        if(dishes!=null){
            ButterKnife.bind(this);
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM,
                MediaGridAdapter.photos, this);
        uploadPhotoGridview.setAdapter(adapter);
        uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> view, View v, int position, long id) {
                // A click at a position equal to the photo count, one past the last photo, opens
                // the picker; clicks on photos do nothing here.
                currentNum = adapter.photos.size();
                if (position == adapter.photos.size()) {
                    // The picker is limited to the remaining slots: with 4 photos already chosen,
                    // 9 - 4 = 5 more may be picked.
                    MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (mediaOptions != null) {
                        MediaPickerActivity.open(OrderEvaluateActivity.this, REQUEST_MEDIA, mediaOptions);

                    }
                }
            }
        });
        shopinfo=dishes.getBusiness();
        List<ImageContainer> image = shopinfo.getImage();
        String icon="";
        // The shop's first image supplies the small portrait URL; any exception while reading it
        // is only logged, and icon keeps its initial value.
        if(image != null && image.size() > 0){
            try {
                icon = image.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageLoader.getInstance().displayImage(icon, orderPortrait, App.getImageLoaderDisplayOpition());
        orderShopname.setText(shopinfo.getName());
        // Number and creation time are shown as prefixed labels exactly as the order holds them,
        // without formatting.
        orderNo.setText("订单号："+dishes.getNumber());
        orderTime.setText("下单时间："+dishes.getCreateTime());

        productsList=dishes.getDishesProductList();
        // With no products, no rows are built and productCommentList stays the empty list from the
        // field initializer, so submitComment leaves the product list unset.
        if(productsList!=null&&productsList.size()>0){
            productEvaluatingLay.removeAllViews();
            productCommentList=new ArrayList<>();
            for(int i=0;i<productsList.size();i++){
                DishesProduct dp=productsList.get(i);
                Product product=dp.getProduct();
                // Copies id, business id, name and image from the product; star and text stay
                // unset until the user edits the row.
                DishesCommentProduct cp=new DishesCommentProduct();
                cp.setProductId(product.getId());
                cp.setBusinessId(product.getBusinessId());
                cp.setProduct(product.getName());
                cp.setImage(product.getImage());
                productCommentList.add(cp);
            }

            for(int i=0;i<productCommentList.size();i++){
                final DishesCommentProduct dcp=productCommentList.get(i);
                // Inflated without a parent and attached by addView below. Lookups go through this
                // row view, so the reused id ratingBar_env finds this row's bar, not the
                // screen-level one.
                View view= LayoutInflater.from(context).inflate(R.layout.product_evaluating_item_layout,null);
                TextView product_name= (TextView) view.findViewById(R.id.product_name_tv);
                RatingBar ratingBar= (RatingBar) view.findViewById(R.id.ratingBar_env);
                final EditText et_comment_product= (EditText) view.findViewById(R.id.et_comment_product);
                product_name.setText(dcp.getProduct());
                et_comment_product.setHint(dcp.getProduct()+"怎么样？评价一下，给其他小伙伴做个参考吧！");

                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // The float rating is truncated, so 3.5 stars is stored as 3. Setting the
                        // rating back to 0 hides the product comment box again, but text already
                        // typed stays in dcp.
                        dcp.setStar((int)v);
                        if(v>0){
                            et_comment_product.setVisibility(View.VISIBLE);
                        }else{
                            et_comment_product.setVisibility(View.GONE);
                        }
                    }
                });
                et_comment_product.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit overwrites dcp's text with the full current content, so the
                        // entry always matches the box.
                        String text=et_comment_product.getText().toString();
                        dcp.setText(text);
                    }
                });
                productEvaluatingLay.addView(view);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                for (MediaItem picItem : mediaItems) {
                    // Adds picks until the grid holds nine: with 7 photos and 4 picked, two are
                    // added, then the toast shows and the remaining picks are dropped.
                    if (adapter.photos.size() < MAX_PHOTO_NUM) {
                        adapter.photos.add(picItem);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            }
            // Refreshes the grid whenever a picker result arrives, even if no item was added.
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.submit_btn)
    public void onClick() {
        // With photos, encoding runs on a worker thread and the upload follows via mHandler;
        // otherwise the comment is posted directly with imageCommentList as it currently stands.
        if (adapter.photos.size() > 0) {
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else {
            submitComment();
        }

    }

    /**
     * Runs on the worker thread started by onClick. Each photo is scaled to fit half the screen
     * width and height and added under the same part name, images. An IOException skips only that
     * photo, and the remaining photos are still added.
     */
    private void getMultipartEntity(){
        try {
            MultipartEntity mpEntity = new MultipartEntity();
            for(int i=0;i<adapter.photos.size();i++){
                try {
                    Bitmap bitmap= BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
                    String filePath = adapter.photos.get(i).getPathOrigin(context);
                    // Keeps the text after the last slash as the part's file name, e.g.
                    // /sdcard/DCIM/a.jpg gives a.jpg.
                    String fileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());

                    ByteArrayBody bab = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName);
                    mpEntity.addPart("images", bab);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A missing user or token id is sent as "0".
            mpEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
            mpEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));

            Message msg=new Message();
            msg.obj=mpEntity;
            // 100 is the only what value mHandler acts on; sending through the Handler moves the
            // network step back to the main thread.
            msg.what=100;
            mHandler.sendMessage(msg);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs on the main thread with the body built by getMultipartEntity. Without a network
     * connection it returns before showing progress.
     */
    private void upLoadImage(MultipartEntity multipartEntity){
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(multipartEntity);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        if (isUploading) {
                            // The percentage is current over total, scaled to 100 and truncated,
                            // e.g. 512 of 2048 bytes gives 25%; both directions use the same text.
                            setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");

                        } else {
                            setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseinfo) {
                        stopProcess();
                        String result = responseinfo.result;
                        Log.i("info", "result===" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // On code 200 the result array is mapped to image entries and the
                            // comment is then submitted, so the ratings are posted only after the
                            // images have uploaded.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.getJSONArray("result");
                                List<ImageContainer> imglist = JSONBuilder
                                        .getBuilder().jsonToObjects(array.toString(),
                                                ImageContainer.class);
                                Log.i("info", "imglist-" + imglist);
                                imageCommentList.clear();
                                if(imglist!=null&&imglist.size()>0){
                                    for(ImageContainer ic:imglist){
                                        DishesCommentImage image=new DishesCommentImage();
                                        // Stores the id of each returned small and large image in
                                        // the entry.
                                        image.setSmallImageUrl(ic.getSmall().getId());
                                        image.setLargeImageUrl(ic.getLarge().getId());
                                        imageCommentList.add(image);
                                    }
                                }
                                submitComment();

                            } else {
                                showCustomToast(object.optInt("code") + " "
                                        + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP failure ends the wait and keeps the form and the
                        // chosen photos for another attempt.
                        stopProcess();
                        showCustomToast("图片上传失败,稍后请重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when onCreate closed the screen early because the order was missing.
        if (adapter != null) {
            adapter.cleanMediaItems();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it uses that thread's looper
     * and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Closes the wait dialog shown in onClick; upLoadImage opens its own.
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity)msg.obj);
            }
        }
    };

    /*-----------------------提交评论 -------------------------------**/
    private void submitComment(){
        // Token, user id and order id go in the query string, while the ratings travel as a JSON
        // body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId()); //token Id
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()); //登录用户id
        params.addQueryStringParameter("dishId",dishes.getId());    //菜品订单id
        DishesComment dishesComment=new DishesComment();
        // Sends each bar's progress value rather than its float rating.
        dishesComment.setEnvironment(ratingBarEnv.getProgress()); //环境评分
        dishesComment.setService(ratingBarServ.getProgress());   //服务评分
        dishesComment.setQuality(ratingBarProduct.getProgress());  //质量评分
        dishesComment.setPrice(ratingBar_price.getProgress());     //价格评分
        dishesComment.setComment(etComment.getText().toString().trim());    //订单整体评价
        dishesComment.setDishesId(dishes.getId());  //菜品订单id

        // An empty list is left unset on the comment rather than sent as an empty array.
        if(productCommentList.size()>0){
            dishesComment.setDishesCommentProductList(productCommentList); //商品评分
        }
        if(imageCommentList.size()>0){
            dishesComment.setDishesCommentImageList(imageCommentList);   //上传图片列表
        }
        try {
            String json = JSONBuilder.getBuilder().toJson(dishesComment);
            // The JSON is encoded as UTF-8 and marked with an explicit JSON content type header.
            StringEntity stringentity=new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(stringentity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_DISHES_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result=responseInfo.result;
                try {
                    JSONObject object=new JSONObject(result);
                    // Only code 200 closes the screen; any other code is shown with the server
                    // message, and the form stays open.
                    if(object.getInt("code")==200){
                        showCustomToast("订单评价成功");
                        finish();
                    }else{
                        showCustomToast("评价评价失败："+object.getInt("code")+"="+object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("评价失败："+s);
            }
        });
    }

}
