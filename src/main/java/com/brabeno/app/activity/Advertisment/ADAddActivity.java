/*
 * Lets a user create a new welcome advertisement, or edit an existing one when a WelcomeAd arrives
 * in the "ad" intent extra. The form holds a display duration, start and end dates, a sort order,
 * a link and one picked image. Pressing commit runs validate. If a newly picked photo is pending,
 * a background thread builds a multipart body and hands it to mHandler on the main thread, which
 * uploads it; on success the returned large-image URL goes into largeimgs before doUpdate or
 * doSubmit sends the ad as JSON. An edit without a new photo goes straight to doUpdate with the
 * existing image URL, and adDetail, photos and largeimgs together decide which path runs.
 */
package com.brabeno.app.activity.Advertisment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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
 * 广告添加
 *
 */
public class ADAddActivity extends NormalActivity {

    /**
     * These nine views are assigned by the generated binder when initViews calls ButterKnife.bind,
     * and they are null before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_input_time)
    EditText etInputTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_order)
    EditText etOrder;
    @Bind(R.id.et_input_link)
    EditText etInputLink;
    @Bind(R.id.ad_pic)
    ImageView adPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    @Bind(R.id.btn_ad_commit)
    Button btnAdCommit;
    /**
     * doUpdate writes the form values into this same object and sends it, so fields the form does
     * not show keep their incoming values.
     */
    private WelcomeAd adDetail = null;//传值过来则代表是修改操作
    /**
     * Holds at most the one item from the last picker result. onActivityResult and the delete
     * button both clear it, and a non-empty list is what makes validate upload before saving.
     */
    private List<MediaItem> photos = new ArrayList<>();//上传图片的集合
    /**
     * This is the comma-joined list of large-image URLs from the last upload, or the existing ad's
     * URL when editing. The delete button resets it to empty, and validate refuses an edit with no
     * new photo while it is empty.
     */
    private String largeimgs = "";//上传成功之后图片地址
    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there. A
     * message with what 100 carries the multipart body built on the worker thread in
     * getMultipartEntity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // This ends the progress shown by validate; upLoadImage shows its own progress
                // again before sending.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adadd);
        // Keeps the soft keyboard from opening when the screen first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The extra is null when the screen is opened to create a new ad, and that null is what
        // selects the create path everywhere below.
        adDetail = (WelcomeAd) getIntent().getSerializableExtra("ad");
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (adDetail != null) {
            //这里代表是修改操作  是带值进来的
            etInputTime.setText(adDetail.getDuration() + "");
            etInputLink.setText(adDetail.getLink());
            etOrder.setText(adDetail.getSortNo() + "");
            tvStartTime.setText(adDetail.getStartTime());
            tvEndTime.setText(adDetail.getEndTime());
            // Starting largeimgs as the existing URL lets an edit without a new photo be saved
            // with its current image.
            largeimgs = adDetail.getImageUrl();
            String url = adDetail.getImageUrl();
            // The height is the usable width (screen width minus 20dp) scaled by 0.8 times the
            // screen's height-to-width ratio. On a 1080×1920 screen where dp2px(20) gives 60, that
            // is 0.8 × 1920/1080 × 1020 ≈ 1450 px.
            adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.8 * (float) dm.heightPixels / (float) dm.widthPixels * (dm.widthPixels - dp2px(20)))));
            adPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, adPic, App.getImageLoaderDisplayOpition());
            // Shows the delete button so the existing image can be cleared.
            picDelBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the checks in order and shows only the first failing message: duration present,
     * duration not "0", both dates present, then date order. Only when every check passes does it
     * go on to upload or save.
     */
    private void validate() {
        if (TextUtils.isEmpty(etInputTime.getText().toString())) {
            showCustomToast("请设置显示时间不能为空");
        } else if (!TextUtils.isEmpty(etInputTime.getText().toString()) && "0".equals(etInputTime.getText().toString())) {
            showCustomToast("显示时间不能为0");
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            showCustomToast("有效期起始时间不能为空");
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            showCustomToast("有效期结束时间不能为空");
        } else if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(),
                tvEndTime.getText().toString()) <= 0) {
            showCustomToast("有效期结束时间应晚于起始时间");
        } else if (adDetail != null) {
            //这里代表是修改操作  是带值进来的
            if (photos.size() > 0) {
                //上传图片
                showProcess();
                // The image is decoded and compressed off the main thread. The result comes back
                // through mHandler, which also closes the progress shown just before.
                new Thread() {
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                // With no new photo, the edit is saved only if largeimgs still holds a URL; after
                // the delete button it is empty and the user is asked for an image.
                if (!TextUtils.isEmpty(largeimgs)) {
                    //执行修改
                    doUpdate(adDetail);
                } else {
                    showCustomToast("请设置广告图片");
                }
            }
        } else {
            //这里代表是新增操作
            if (photos.size() > 0) {
                //上传图片
                showProcess();
                new Thread() {
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                // A new ad needs a freshly picked photo; largeimgs is not consulted on this path.
                showCustomToast("请设置广告图片");
            }
        }

    }

    /**
     * 请求参数转换
     */
    private void getMultipartEntity() {
        try {
            // Runs on the worker thread started by validate. Each item in photos is downscaled to
            // fit half the screen size, converted to bytes and added as an "images" part named
            // after its file. The userId and tokenId parts are then added, and the entity is
            // posted to mHandler with what 100.
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    Bitmap mBitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels / 2,
                            dm.heightPixels / 2);
                    String paths = photos.get(i).getPathOrigin(context);
                    // For a path like "/sdcard/DCIM/a.jpg" this yields "a.jpg". A path without "/"
                    // is kept whole, because lastIndexOf returns -1 and the start becomes 0.
                    String name = paths.substring(paths.lastIndexOf("/") + 1, paths.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(mBitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The token info's user id is sent when present, and "1" when it is null; the token id
            // on the next line follows the same rule.
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"1":AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"1":AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = multipartEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片上传
     *
     * @param multipartEntity
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Called on the main thread from mHandler. Without a connection it only shows a toast, and
        // nothing is uploaded or saved.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            // The multipart body is POSTed to Config.UPLOAD_IMAGE, and the callbacks below report
            // progress and handle the server's reply.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is the sent fraction truncated to an int: 512000 of
                        // 2048000 bytes gives 0.25 × 100, shown as "进度: 25%".
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                        // Success requires code 200 in the JSON body. The "result" array then
                        // holds one entry per uploaded image, each with a small and a large URL.
                        if (obj.optInt("code") == 200) {
                            JSONArray jsonArray = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smallimgs = "";
                            String uploadedLargeimgs = "";
                            // For two images whose large URLs are A and B the loop builds "A,B,",
                            // and the next step cuts the trailing comma to leave "A,B".
                            for (ImageContainer imgc : imglist) {
                                smallimgs += imgc.getSmall().getUrl() + ",";
                                uploadedLargeimgs += imgc.getLarge().getUrl() + ",";
                            }
                            largeimgs = uploadedLargeimgs.substring(0, uploadedLargeimgs.length() - 1);
                            // Once the upload has filled largeimgs, adDetail picks the save
                            // request: PUT for an edit, POST for a new ad.
                            if (adDetail != null) {
                                //这里代表是修改操作
                                doUpdate(adDetail);
                            } else {
                                //这里代表是新增操作
                                doSubmit();
                            }


                        } else {
                            // On a non-200 code the server's code and message are shown, and no
                            // save request is sent.
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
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
        } else {
            showCustomToast("网络未连接");
        }
    }


    private void doSubmit() {
        // Builds a fresh WelcomeAd from the form and POSTs it as a JSON body to Config.AD_CREATE,
        // with tokenId and userId in the query string.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        WelcomeAd ad = new WelcomeAd();
        // An empty order box leaves sortNo at whatever new WelcomeAd sets.
        if (!TextUtils.isEmpty(etOrder.getText().toString())) {
            ad.setSortNo(Integer.parseInt(etOrder.getText().toString()));
        }
        // Both ends of the validity period are sent as midnight of the text shown in the date
        // labels.
        ad.setStartTime(tvStartTime.getText().toString() + " 00:00:00");
        ad.setEndTime(tvEndTime.getText().toString() + " 00:00:00");
        String input = etInputLink.getText().toString();
        if (!TextUtils.isEmpty(input) && !input.startsWith("http") && !input.startsWith("https") &&
                !input.startsWith("www.")) {
            showCustomToast("链接地址输入格式不正确！");
            return;
        }
        if (!TextUtils.isEmpty(input) && input.startsWith("www.")) {
            input = "http://" + input;
        }
        ad.setLink(input);
        // validate has already ensured this text is non-empty and not "0".
        ad.setDuration(Integer.parseInt(etInputTime.getText().toString()));
        ad.setImageUrl(largeimgs);
        // The ad is serialized by JSONBuilder and sent as a UTF-8 JSON body instead of form
        // fields.
        rp.setHeader("Content-Type","application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ad), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ad).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.AD_CREATE, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do add  ad **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    stopProcess();
                    if (200 == code) {
                        // The activity closes only when the user dismisses the success dialog, not
                        // as soon as the reply arrives.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        // On a non-200 reply the screen stays open with the form intact, so the
                        // user can press commit again.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }


    /**
     * 修改提交
     *
     * @param ad
     */
    private void doUpdate(WelcomeAd ad) {
        // Builds the same request as doSubmit, but writes the form values into the passed ad,
        // which is the adDetail from the intent. It then sends a PUT to Config.AD_UPDATE.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // An empty order box keeps the ad's existing sortNo instead of clearing it.
        if (!TextUtils.isEmpty(etOrder.getText().toString())) {
            ad.setSortNo(Integer.parseInt(etOrder.getText().toString()));
        }
        ad.setStartTime(tvStartTime.getText().toString() + " 00:00:00");
        ad.setEndTime(tvEndTime.getText().toString() + " 00:00:00");
        String input = etInputLink.getText().toString();
        // Uses the same link rule as doSubmit; a rejected link returns before any request is made.
        if (!TextUtils.isEmpty(input) && !input.startsWith("http") && !input.startsWith("https") &&
                !input.startsWith("www.")) {
            showCustomToast("链接地址输入格式不正确！");
            return;
        }
        if (!TextUtils.isEmpty(input) && input.startsWith("www.")) {
            input = "http://" + input;
        }
        ad.setLink(input);
        ad.setDuration(Integer.parseInt(etInputTime.getText().toString()));
        // largeimgs is either the URL from a fresh upload or the original ad's URL kept from
        // initViews.
        ad.setImageUrl(largeimgs);
        rp.setHeader("Content-Type","application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ad), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ad).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.AD_UPDATE, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do update  ad **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    stopProcess();
                    if (200 == code) {
                        // As with creation, the activity finishes only from the dialog's button.
                        SimpleDialog(context, "提示", "修改成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("修改失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one passed to MediaPickerActivity.open in onClick;
        // cancelled picks and other request codes are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> addPhotos = MediaPickerActivity.getMediaItemSelected(data);
            if (addPhotos != null) {
                // A new pick replaces any earlier one, and only the first selected item is kept.
                // largeimgs is left alone here, because a non-empty photos list makes validate
                // upload again and overwrite it.
                photos.clear();
                MediaItem mmm = addPhotos.get(0);
                photos.add(mmm);
                String paths = mmm.getPathOrigin(context);
                adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.8 * (float) dm.heightPixels / (float) dm.widthPixels * (dm.widthPixels - dp2px(20)))));
                adPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + paths, adPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.ad_pic, R.id.pic_del_btn, R.id.btn_ad_commit})
    @Override
    public void onClick(View v) {
        // One handler serves all five bound views and tells them apart by id.
        switch (v.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.ad_pic:
                // The picker opens in single-photo mode with request code 100, which
                // onActivityResult checks for.
                MediaOptions mediaOptions =  new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (mediaOptions != null) {
                    MediaPickerActivity.open(this, 100, mediaOptions);
                }
                break;
            case R.id.pic_del_btn:
                // Deleting clears both a newly picked photo and the existing URL, so a save now
                // needs a new pick. The view then goes back to the placeholder at its natural
                // height.
                largeimgs = "";
                photos.clear();
                adPic.setImageResource(R.drawable.cover_pic);
                adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                adPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_ad_commit:
                // Commit only runs validate, and any request is sent from there once the checks
                // pass.
                validate();
                break;
        }
    }
}
