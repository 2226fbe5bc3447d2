/*
 * Shows the delivery order passed in the intent under "Delivery" and collects a review of it:
 * service and product ratings, a thumbs up or down per product, a text comment and up to four
 * photos. onCreate binds the views, and initViews fills the header and builds one row per product
 * whose buttons write into productCommentList by row index. On submit with photos, a worker thread
 * encodes them into a multipart body and hands it through mHandler to the main thread, which
 * uploads it. The returned image ids fill imageCommentList, and only then does submitComment post
 * the JSON review; without photos submitComment runs at once. On success it sets RESULT_OK, posts
 * a refresh string on EventBus and finishes.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.brabeno.app.model.Delivery;
import com.brabeno.app.model.DeliveryComment;
import com.brabeno.app.model.DeliveryCommentImage;
import com.brabeno.app.model.DeliveryCommentProduct;
import com.brabeno.app.model.DeliveryProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.greenrobot.event.EventBus;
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
 * 周边外卖订单评价页面
 */

public class DeliveryEvaluateActivity extends NormalActivity {


    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, which happens only when the
     * intent carried a Delivery.
     */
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
    @Bind(R.id.product_evaluating_lay)
    LinearLayout productEvaluatingLay;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.upload_photo_gridview)
    GridView uploadPhotoGridview;

    /**
     * Every later method reads this without a null check; onCreate guarantees it is set before
     * initViews or any click can run.
     */
    private Delivery mDelivery; // 当前评价的外卖订单
    private Business shopinfo;
    private List<DeliveryProduct> productsList; // 产品列表

    /**
     * Holds one entry per product row, in row order, because the row click listeners fetch their
     * entry by index. ifGood is -1 when unrated, 0 after the 赞 button and 1 after the 踩 button.
     */
    private List<DeliveryCommentProduct> productCommentList = new ArrayList<>();
    /**
     * Filled only from a successful image upload response and sent with the review when non-empty.
     */
    private List<DeliveryCommentImage> imageCommentList = new ArrayList<>();
    private MediaGridAdapter adapter;
    /**
     * The photo count at the moment a grid cell is tapped, used to limit how many more the picker
     * may return.
     */
    private int currentNum = 0;


    /**
     * Caps photos both in the picker request and when results are appended in onActivityResult.
     */
    private static final int MAX_PHOTO_NUM = 4;
    /**
     * Used twice: as the activity request code for the media picker and as the Message.what that
     * mHandler checks.
     */
    private static final int REQUEST_MEDIA = 100;
    private String smallimgs = "",largeimgs = "";
    /**
     * setContentView must come before ButterKnife.bind, which looks the views up in the content
     * view; without a Delivery extra nothing is bound and the screen closes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        mDelivery = (Delivery) getIntent().getSerializableExtra("Delivery");
        if (mDelivery != null) {
            ButterKnife.bind(this);
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }


    /**
     * Hides the environment rating block, whose bar submitComment never reads, then sets up the
     * photo grid, the shop header and the product rows.
     */
    private void initViews() {
        ratingEnvLay.setVisibility(View.GONE);
        // The adapter's photos list is what the tap handler counts, onActivityResult appends to
        // and the upload encodes.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        uploadPhotoGridview.setAdapter(adapter);
        uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the photo count is the cell just after the last photo, and
                // only that tap opens the picker. With 1 photo, tapping position 1 allows 4 - 1 =
                // 3 more picks.
                currentNum = adapter.photos.size();
                if (position == adapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(true)
                        .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(DeliveryEvaluateActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        shopinfo = mDelivery.getBusiness();


        // imgurl stays empty when the shop has no images or when reading the first image's small
        // URL throws.
        List<ImageContainer> imgs = shopinfo.getImage();
        String imgurl = "";
        if(imgs != null && imgs.size() > 0){
            try {
                imgurl = imgs.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageLoader.getInstance().displayImage(imgurl, orderPortrait, App.getImageLoaderDisplayOpition());
        orderShopname.setText(shopinfo.getName());
        orderNo.setText("订单号："+mDelivery.getNumber());
        orderTime.setText("下单时间："+ mDelivery.getCreateTime());
        productsList = mDelivery.getDeliveryProductList();

        // Rows are built only for a non-empty product list; otherwise productCommentList keeps its
        // initial empty list and no per-product votes are sent.
        if(productsList != null && productsList.size() > 0){
            // Clearing the container and starting a fresh list keeps rows and entries aligned
            // index for index.
            productEvaluatingLay.removeAllViews();
            productCommentList = new ArrayList<>();
            // The three params objects are shared by every row. Rows are full width with a 5dp gap
            // below, the name takes weight 1 at zero width so it fills the space left of the
            // buttons, and each button keeps 10dp to its right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
            LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, dp2px(5));
            btnparams.setMargins(0, 0, dp2px(10), 0);
            for(int i = 0; i < productsList.size(); i++){

                final Product product = productsList.get(i).getProduct();
                // Each entry starts unrated (-1) and carries the product id; a product left
                // unrated is dropped in submitComment.
                final DeliveryCommentProduct cpitem = new DeliveryCommentProduct();
                cpitem.setProductId(product.getId());
                cpitem.setIfGood(-1);
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView tv = new TextView(context);
                tv.setText(product.getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv.setTextColor(Color.parseColor("#666666"));
                params1.setMargins(dp2px(20),0,0,0);
                ll.addView(tv, params1);
                // A final copy of i lets the listeners find this row's entry; it equals the
                // entry's index because exactly one entry is added per pass, in order.
                final int productIndex = i;

                final Button btn_zan = new Button(context);
                btn_zan.setText("赞");
                btn_zan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // View ids are i * 10 + 1 and i * 1000 + 2, so row 0 gets 1 and 2 and row 2 gets
                // 21 and 2002. The tag is -1 when unselected and 1 when selected.
                btn_zan.setId(i * 10 + 1);
                btn_zan.setTag(-1);
                btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                final Button btn_cai = new Button(context);
                btn_cai.setText("踩");
                btn_cai.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                btn_cai.setId(i * 1000 + 2);
                btn_cai.setTag(-1);
                btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                // Clears the other button first, then toggles this one, so at most one of the pair
                // is selected. A tap on 赞 sets ifGood to 0, a tap on 踩 then sets 1, and a second
                // tap on 踩 returns it to -1.
                btn_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DeliveryCommentProduct cp = productCommentList.get(productIndex);
                        btn_cai.setTag(-1);
                        btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                        btn_cai.setTextColor(Color.parseColor("#666666"));
                        // The tag is an Integer, so this cast unboxes it; both buttons always hold
                        // -1 or 1.
                        int selected = (int) btn_zan.getTag();
                        if (selected == -1) {
                            btn_zan.setTag(1);
                            btn_zan.setBackgroundResource(R.drawable.btn_blue_text_bg_round);
                            btn_zan.setTextColor(Color.parseColor("#69ade8"));
                            cp.setIfGood(0);
                        } else {
                            btn_zan.setTag(-1);
                            btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                            btn_zan.setTextColor(Color.parseColor("#666666"));
                            cp.setIfGood(-1);
                        }

                    }
                });

                // Mirrors the 赞 handler, but a selection here sets ifGood to 1.
                btn_cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DeliveryCommentProduct cp = productCommentList.get(productIndex);
                        btn_zan.setTag(-1);
                        btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                        btn_zan.setTextColor(Color.parseColor("#666666"));
                        int selected = (int) btn_cai.getTag();
                        if (selected == -1) {
                            btn_cai.setTag(1);
                            btn_cai.setBackgroundResource(R.drawable.btn_blue_text_bg_round);
                            btn_cai.setTextColor(Color.parseColor("#69ade8"));
                            cp.setIfGood(1);
                        } else {
                            btn_cai.setTag(-1);
                            btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
                            btn_cai.setTextColor(Color.parseColor("#666666"));
                            cp.setIfGood(-1);
                        }
                    }
                });
                // The entry is added in the same pass that built its listeners, keeping it at
                // index productIndex.
                productCommentList.add(cpitem);
                ll.addView(btn_zan,btnparams);
                ll.addView(btn_cai,btnparams);
                productEvaluatingLay.addView(ll, layoutParams);
            }

        }

    }

    /**
     * Appends picked items until the cap is reached, then shows a toast and drops the rest. With 3
     * photos and 2 returned, one is added. The picker's own limit normally prevents overflow. The
     * grid refreshes even when nothing was returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                if (mSelected != null)
                    for (MediaItem item : mSelected) {
                        if (adapter.photos.size() < MAX_PHOTO_NUM) {
                            adapter.photos.add(item);
                        } else {
                            showCustomToast("图片最多选择"+MAX_PHOTO_NUM +"个");
                            break;
                        }
                    }
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * A comment that is empty after trimming blocks submission. Photo encoding is moved off the
     * main thread behind a progress dialog, and submission then continues through mHandler.
     */
    @OnClick(R.id.submit_btn)
    public void onClick() {
        String content = etComment.getText().toString().trim();
        if("".equals(content)){
            showCustomToast("评价内容不能为空");
            return;
        }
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
     * Runs on the worker thread. Each photo is resized to at most half the screen width and
     * height, turned into bytes and added as an "images" part. An IOException on one photo skips
     * only that photo.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < adapter.photos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(),
                        dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),
                        fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Missing user or token ids are sent as "0" instead of null.
            multipartEntity
                .addPart("userId",
                    new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId",
                new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            // The body goes back through mHandler so that upload and dialog changes happen on the
            // main thread; what must equal REQUEST_MEDIA for the handler to act.
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = REQUEST_MEDIA;
            mHandler.sendMessage(msg);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. It closes the
     * encoding dialog before upLoadImage opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_MEDIA) {
                stopProcess();
                MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
                upLoadImage(multipartEntity);
            }

        }
    };

    /**
     * Uploads the multipart body only when a connection is reported; otherwise it shows a toast
     * and the review is not sent.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        if(NetworkState.hasInternet((DeliveryEvaluateActivity.this))){
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            // The percentage is truncated, so 512 of 2048 bytes shows 25%. Both
                            // branches show the same text.
                            setProcessMsg("进度: "+(int)(((float)current / (float)total) * 100) + "%");
                        } else {
                            setProcessMsg("进度: "+(int)(((float)current / (float)total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Only code 200 continues. Each returned container becomes a
                        // DeliveryCommentImage whose small and large ids go through
                        // setSmallImageUrl and setLargeImageUrl. Any other code shows the code and
                        // message and sends no review.
                        stopProcess();
                        String result = responseInfo.result;
                        Log.i("info", "result===" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if(code == 200){
                                JSONArray array = jsonObject.getJSONArray("result");
                                List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                                Log.i("info","imglist-"+imglist);
                                // Clearing first keeps a repeated upload from piling up entries
                                // from earlier responses.
                                imageCommentList.clear();
                                if(imglist != null && imglist.size() > 0){
                                    for(ImageContainer imgc : imglist){
                                        DeliveryCommentImage cimg = new DeliveryCommentImage();
                                        cimg.setSmallImageUrl(imgc.getSmall().getId());
                                        cimg.setLargeImageUrl(imgc.getLarge().getId());
                                        imageCommentList.add(cimg);
                                    }
                                }
                                // The review is posted only after the images have uploaded, so it
                                // can carry their ids.
                                submitComment();
                            }else{
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON ends the flow without sending the
                            // review.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("图片上传失败,稍后请重试");
                    }
                });
        }else{
            showCustomToast("网络未连接");
        }

    }

    /**
     * Sends tokenId from TOKENINFO and userId from USERINFO as query parameters. The service and
     * quality scores come from each bar's integer progress, not its float rating.
     */
    private void submitComment(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        DeliveryComment  dcomment = new DeliveryComment();
        dcomment.setService(ratingBarServ.getProgress());
        dcomment.setQuality(ratingBarProduct.getProgress());
        dcomment.setComment(etComment.getText().toString().trim());
        dcomment.setDeliveryId(mDelivery.getId());

        // Iterates over the field and removes from a copy, because removing from the list being
        // iterated would throw ConcurrentModificationException. Unrated products (-1) are removed
        // from the copy only, so the field keeps one entry per row.
        List<DeliveryCommentProduct> temp = new ArrayList<>();
        temp.addAll(productCommentList);
        for(DeliveryCommentProduct cproduct : productCommentList){
            if(cproduct.getIfGood() == -1){
                temp.remove(cproduct);
            }
        }

        // Each list setter is called only when the list has entries, leaving that field of the
        // comment at its default otherwise.
        if(temp.size() > 0){
            dcomment.setDeliveryCommentProductList(temp);
        }
        if(imageCommentList.size() > 0){
            dcomment.setDeliveryCommentImageList(imageCommentList);
        }
        try {
            JSONBuilder jb = JSONBuilder.getBuilder();
            String json = jb.toJson(dcomment);
            StringEntity stringEntity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Opens the dialog that both callbacks below close.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_DELIVERY_COMMENT,params,
            new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without "code" throws inside the try and is only logged, leaving
                        // the screen open with no toast.
                        if (jsonObject.getInt("code") == 200) {
                            showCustomToast("订单评价成功");
                            setResult(RESULT_OK);
                            // Subscribers that receive String events can react to this exact text
                            // to reload their list.
                            EventBus.getDefault().post(new String("com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data"));
                            finish();
                        }else{
                            showCustomToast("评价评价失败："+jsonObject.getInt("code") + "=" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure shows the library's message and leaves the review on
                    // screen so it can be sent again.
                    stopProcess();
                    showCustomToast("评价失败："+s);
                }
            });
    }
    /**
     * The adapter exists only when initViews ran, so the null check covers the case where onCreate
     * finished early for a missing Delivery.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cleanMediaItems();
        }
    }

}
