/*
 * Shows a read-only preview of a college notice passed in the intent, together with up to nine
 * pictures from the static list UpdateBulletinActivity.selectedPictures, and publishes the notice
 * after a confirmation dialog. With pictures, publishing runs as a chain. getMultipartEntity
 * builds a body of resized images and their descriptions and hands it through mHandler to
 * upLoadImage. upLoadImage posts the body to Config.UPLOAD_IMAGE and, on code 200, stores the
 * returned containers in mImglist and calls updateBulletin. updateBulletin pairs those containers
 * with mUploadedDescs by index, attaches them to mCollegeNotice and sends the notice as JSON with
 * PUT. Without pictures, the confirm button goes straight to updateBulletin.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the picture list from UpdateBulletinActivity at display time and again at upload time, so
 * descriptions shown in the preview and those sent can differ if that list changes in between.
 */
public class UpdateBulletinPreViewActivity extends NormalActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    /**
     * Slot n (iv n and tvDesc n) shows the picture at index n-1 of selectedPictures. fillImages
     * only ever makes slots visible.
     */
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tvDesc1)
    TextView tvDesc1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.tvDesc2)
    TextView tvDesc2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.tvDesc3)
    TextView tvDesc3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.tvDesc4)
    TextView tvDesc4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.tvDesc5)
    TextView tvDesc5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.tvDesc6)
    TextView tvDesc6;
    @Bind(R.id.iv7)
    ImageView iv7;
    @Bind(R.id.tvDesc7)
    TextView tvDesc7;
    @Bind(R.id.iv8)
    ImageView iv8;
    @Bind(R.id.tvDesc8)
    TextView tvDesc8;
    @Bind(R.id.iv9)
    ImageView iv9;
    @Bind(R.id.tvDesc9)
    TextView tvDesc9;

    /**
     * Deserialized from the intent extra "CollegeNotice". updateBulletin writes the image list
     * into it and serializes it as the request body, so publishing relies on it being set.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Image containers parsed from a successful upload response. The field stays null until an
     * upload succeeds, so publishing without pictures attaches an empty image list.
     */
    private List<ImageContainer> mImglist;
    /** Descriptions of the pictures that the last upload sent, in the order of their image parts. */
    private List<String> mUploadedDescs;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up ids in the
     * inflated layout. init must come after it, because fillViews and fillImages write to the
     * bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_preview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("预览");
        setRightTitle("发布");

        // The cast throws ClassCastException if the extra holds another Serializable type. A
        // missing extra leaves the text views as the layout defines them.
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        if (mCollegeNotice != null){
            fillViews();
        }

        // The picture slots are filled only when the shared list is non-null and non-empty.
        if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > 0){
            fillImages();
        }

    }

    /**
     * The time shows the notice's createTime when it is non-empty. Otherwise it shows the current
     * time formatted with DATE_FORMAT_TIME, which is the same value the log line computes.
     */
    private void fillViews() {
        LogForYJP.i(TAG, "fillViews: " + DateUtils
                .getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        tvTitle.setText(mCollegeNotice.getTitle());
        if (!TextUtils.isEmpty(mCollegeNotice.getCreateTime()))
            tvTime.setText(mCollegeNotice.getCreateTime());
        else
            tvTime.setText(
                    DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mCollegeNotice.getCollegeId()));
        tvContent.setText(mCollegeNotice.getContent());
    }

    /**
     * Picture i goes to slot i+1 through the if/else chain. Indexes above 8 match no branch. For
     * example, with eleven pictures, slots 1 to 9 show the first nine and the last two are only
     * logged. An image is shown only when its origin URI string is non-empty. A description is
     * shown only when it is non-empty, so an empty one leaves its text view untouched.
     */
    private void fillImages() {
        for (int i = 0; i < UpdateBulletinActivity.selectedPictures.size(); i++) {
            String desc = "";
            CustomMediaItem image = UpdateBulletinActivity.selectedPictures.get(i);
            // Inside the loop this bounds check always holds. The try block means an exception
            // from getDesc leaves desc as the empty string and still shows the picture.
            if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > i) {
                try {
                    desc = UpdateBulletinActivity.selectedPictures.get(i).getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogForYJP.i(TAG, "fillImages-->image.getUriOrigin().toString(): " + image.getMediaItem().getUriOrigin()
                .toString());
            if (i == 0) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv1, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc1.setText(desc);
                }

            } else if (i == 1) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv2, App.getPortraitImageLoaderDisplayOpition());
                }

                if (!TextUtils.isEmpty(desc)){
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText(desc);
                }

            } else if (i == 2) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv3, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc3.setVisibility(View.VISIBLE);
                    tvDesc3.setText(desc);
                }
            } else if (i == 3) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv4, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc4.setVisibility(View.VISIBLE);
                    tvDesc4.setText(desc);
                }
            } else if (i == 4) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv5, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc5.setVisibility(View.VISIBLE);
                    tvDesc5.setText(desc);
                }
            } else if (i == 5) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv6.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv6, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc6.setVisibility(View.VISIBLE);
                    tvDesc6.setText(desc);
                }
            } else if (i == 6) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv7.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv7, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc7.setVisibility(View.VISIBLE);
                    tvDesc7.setText(desc);
                }
            } else if (i == 7) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv8.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv8, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc8.setVisibility(View.VISIBLE);
                    tvDesc8.setText(desc);
                }
            } else if (i == 8) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv9.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance()
                        .displayImage(image.getMediaItem().getUriOrigin().toString(), iv9, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)){
                    tvDesc9.setVisibility(View.VISIBLE);
                    tvDesc9.setText(desc);
                }
            }
        }
    }


    /**
     * Only position 0, the single entry of the other-buttons array, publishes. Any other position
     * closes the dialog without doing anything.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        new AlertView("发布确认", "是否确认发布当前通知公告？", "取消", new String[]{"确定"},
                null,this, AlertView.Style.Alert, new OnItemClickListener(){
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // The progress shown here covers building the multipart body. mHandler stops
                    // it before upLoadImage shows its own.
                    if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > 0){
                        showProcess();
                        getMultipartEntity();
                    }else {
                        updateBulletin();
                    }

                }
            }
        }).show();
    }

    /**
     * Builds the upload body in picture order and records each sent description in mUploadedDescs
     * at the same index as its image part, for updateBulletin to pair later. Each bitmap is
     * resized within half of dm's widthPixels and heightPixels before encoding. If the resize
     * throws IOException, that picture is skipped before its image part or description is
     * recorded, which keeps the two sequences aligned.
     */
    private void getMultipartEntity() {
        MultipartEntity mpe;
        try {
            mpe = new MultipartEntity();
            mUploadedDescs = new ArrayList<String>();
            for (int i = 0; i < UpdateBulletinActivity.selectedPictures.size(); i++) {
                try {
                    Bitmap bm = BitmapUtil.getResizedBitmap(context, UpdateBulletinActivity.selectedPictures.get(i).getMediaItem().getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
                    String path = UpdateBulletinActivity.selectedPictures.get(i).getMediaItem().getPathOrigin(context);
                    // The part's file name is the last path segment, so "/sdcard/DCIM/a.jpg"
                    // becomes "a.jpg". A path without "/" gives lastIndexOf -1 and uses the whole
                    // string.
                    String pictureName = path.substring(path.lastIndexOf("/")+1, path.length());
                    mpe.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bm),
                            pictureName));
                    String desc = UpdateBulletinActivity.selectedPictures.get(i).getDesc();
                    mUploadedDescs.add(desc);
                    // With exactly one picture and an empty or null description, no "descriptions"
                    // part is sent at all, but mUploadedDescs still holds its entry. With two or
                    // more pictures, every image gets a "descriptions" part and null is sent as
                    // "", so both part counts match.
                    if (UpdateBulletinActivity.selectedPictures.size() == 1){
                        if (TextUtils.isEmpty(desc)){
                            continue;
                        }
                    }
                    mpe.addPart("descriptions", new StringBody(desc == null ? "" : desc));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Missing user or token ids are sent as "0" rather than omitted.
            mpe.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null?"0":AppConstants.TOKENINFO.getUserId()));
            mpe.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null?AppConstants.TOKENINFO.getTokenId():"0"));

            // what 100 is the only code mHandler acts on. The Handler is created with the activity
            // on the main thread, so the upload starts on that thread in a later message pass.
            Message message = new Message();
            message.obj = mpe;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stops the progress left by onClick before upLoadImage runs, which opens a new one unless the
     * network check fails first. Messages with any other what are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);

                    break;
            }
        }
    };

    /**
     * Sends the multipart body as a POST. With no connection it shows a toast and returns without
     * sending, and nothing is published. On success, it hands over to updateBulletin only when the
     * response code is 200.
     */
    private void upLoadImage(MultipartEntity mer) {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(mer);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.UPLOAD_IMAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("准备上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            // The percentage is computed in float and truncated. For example,
                            // current 1023 of total 2048 gives 49.95, which shows as 49%. Both
                            // branches produce the same text for uploading and downloading.
                            setProcessMsg("进度: " +(int) (((float) current / total) * 100) + "%");
                        } else {
                            setProcessMsg("进度: " +(int) (((float) current / total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        Log.i("info", "result===" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            // optInt returns 0 when "code" is missing, so such a response counts
                            // as a failure and shows "0 : ". A 200 response without a "result"
                            // array throws JSONException, which is only printed, so nothing is
                            // published.
                            if (json.optInt("code")==200) {
                                JSONArray array = json.getJSONArray("result");

                                mImglist = JSONBuilder.getBuilder().jsonToObjects(
                                        array.toString(), ImageContainer.class);
                                updateBulletin();

                            }else{
                                Log.i("info", json.toString());
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "upLoadImage-->onFailure: " + error + "   " + msg);
                        showCustomToast("图片上传失败，稍后请重试");
                    }
                });

    }

    /**
     * Builds the final image list from mImglist and mUploadedDescs, replacing whatever list the
     * notice carried. It then PUTs the notice as UTF-8 JSON to Config.UPDATE_NOTICE. The query
     * userId comes from USERINFO.getId(), while the upload used TOKENINFO.getUserId().
     */
    private void updateBulletin() {
        showProcess();

        List<CollegeNoticeImage> images = new ArrayList<>();
        if (mImglist != null && mImglist.size() > 0){
            // Entry i takes its explain text from the description of the ith picture that the
            // upload sent. This pairing assumes the result array follows the order the images
            // were added.
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer imageContainer = mImglist.get(i);
                CollegeNoticeImage image = new CollegeNoticeImage();
                // Stores the ids of the large and small variants. A missing variant leaves that
                // field unset on the image.
                if (imageContainer.getLarge() != null){
                    image.setLargeImageUrl(imageContainer.getLarge().getId());
                }
                if (imageContainer.getSmall() != null){
                    image.setSmallImageUrl(imageContainer.getSmall().getId());
                }
                // If mUploadedDescs has no entry i, the explain text stays unset and the image
                // is still added.
                try {
                    image.setExplain(mUploadedDescs.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                images.add(image);
            }
        }
        // When nothing was uploaded, this sets an empty list, so the sent notice has no images.
        mCollegeNotice.setCollegeNoticeImageList(images);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(mCollegeNotice), "utf-8");
            params.setBodyEntity(entity);

            LogForYJP.i(TAG, "CollegeNotice: " + JSONBuilder.getBuilder().toJson(mCollegeNotice));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_NOTICE, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "updateBulletin-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is missing, which the catch block handles.
                            // On 200, the broadcast action lets other screens react, RESULT_OK is
                            // set for the caller and the preview closes. Any other code shows the
                            // code and message and keeps the screen open so the user can try
                            // again.
                            if (json.getInt("code") == 200) {
                                showCustomToast("发布成功");
                                Intent action = new Intent();
                                action.setAction("action_update_college_module_is_visible");
                                sendBroadcast(action);
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                showCustomToast("发布公告失败，错误码："+json.optInt("code") + "，错误信息：" + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure leaves the already uploaded images unused. Retrying
                        // starts again from onClick and uploads them again.
                        showCustomToast("发布失败，稍后请重试");
                        stopProcess();
                    }
                });

    }
}
