/*
 * Lets the user replace their inch photo for verification: it shows the current photo and review
 * status, gets a new image from a media picker or the camera, sends it through
 * MyAuthPortraitCutActivity for cropping, and uploads the result. The picker and camera paths both
 * lead to the crop screen under REQUEST_CUTPIC, and its returned bytes become the bitmap field and
 * reveal the submit button. Submitting runs two requests in order: upLoadImage posts the bitmap as
 * a multipart file, and on success doUpdateInchPhoto posts the inchPhoto record with the new URLs.
 * The inchPhoto read from the intent is shared state that the second request changes and sends.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 我的认证-个人头像
 */
public class MyAuthPortraitActivity extends NormalActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before it runs.
     */
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.upload_btn)
    Button uploadBtn;
    @Bind(R.id.snap_btn)
    Button snapBtn;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * Request codes matched in onActivityResult; the media picker uses the literal 100, so these
     * must stay distinct from it.
     */
    private static final int REQUEST_CUTPIC = 222;// 裁剪照片
    private static final int REQUEST_CAMERA = 333;// 调用拍照程序
    /**
     * Raw JPEG bytes returned by the crop screen; bitmap holds their decoded form, which
     * upLoadImage writes to a file.
     */
    private byte[] bis;// 裁剪后的照片数据
    private Bitmap bitmap = null;
    private LinearLayout.LayoutParams params;
    /**
     * Record passed in by the caller, read here for display and status, then updated and sent as
     * JSON by doUpdateInchPhoto.
     */
    private UserMemberInchPhoto inchPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auth_portrait);
        ButterKnife.bind(this);

        // May be null when the caller sends no extra; each use of it in onCreate checks for that
        // first.
        inchPhoto = (UserMemberInchPhoto) getIntent().getSerializableExtra("inchPhoto");
        // The image spans the screen minus dp2px(60) on each side, at a 5:7 width-to-height ratio;
        // on a 1080 px screen where dp2px(60) gives 180, width is 1080 - 360 = 720 and height is
        // 720 * 7 / 5 = 1008.
        int width = dm.widthPixels - dp2px(60) * 2;
        params = new LinearLayout.LayoutParams(width, width * 7 / 5);
        ivPortrait.setLayoutParams(params);

        // The newest photo takes priority over the history photo; with neither, or with no record,
        // the placeholder drawable is shown.
        if (inchPhoto != null && !TextUtils.isEmpty(inchPhoto.getNewestInchPhoto())) {
            ImageLoader.getInstance().displayImage(inchPhoto.getNewestInchPhoto(), ivPortrait,
                    App.getPortraitImageLoaderDisplayOpition());
        } else if (inchPhoto != null && !TextUtils.isEmpty(inchPhoto.getHistoryInchPhoto())) {
            ImageLoader.getInstance().displayImage(inchPhoto.getHistoryInchPhoto(), ivPortrait,
                    App.getPortraitImageLoaderDisplayOpition());
        } else {
            ivPortrait.setImageResource(R.drawable.ic_empty);
        }

        // Submit stays hidden until a cropped image has been decoded in onActivityResult, so
        // upLoadImage is reached only once bitmap is set.
        submitBtn.setVisibility(View.GONE);

        if (inchPhoto != null) {
            int authStatus = inchPhoto.getAuthStatus();
            // 3 shows a grey in-review note, 2 shows a red rejection note with the server's
            // reason, and 1 hides the line; any other value leaves tvStatus as the layout sets it.
            switch (authStatus) {
                case 3:// 审核中
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#666666"));
                    tvStatus.setText("该照片正在审核中...");
                    break;
                case 2:// 审核未通过
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#ff0000"));
                    tvStatus.setText("该照片审核未通过，请重新上传~\n" + "[原因: " + inchPhoto.getReason() + "]");
                    break;
                case 1:// 审核通过
                    tvStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * All four bound views route here; iv_portrait has no case below, so a tap on it matches
     * nothing.
     */
    @OnClick({R.id.iv_portrait, R.id.upload_btn, R.id.snap_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_btn:
                // Single selection, so onActivityResult only needs the first item of the returned
                // list.
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    // Request code 100 is the value onActivityResult matches for the picker
                    // result.
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
            case R.id.snap_btn:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its shot to this fixed path, and the REQUEST_CAMERA branch of
                // onActivityResult passes the same path to the crop screen, so the two strings
                // must stay identical.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.brabeno.app/portrait_tmp/auth_portrait_tmp.jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context,
                            context.getApplicationInfo().packageName + ".app.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case R.id.submit_btn:
                upLoadImage();
                break;
        }
    }

    /**
     * First stage of submission: saves bitmap to a file and posts it with userId and tokenId as a
     * multipart body to Config.UPLOAD_IMAGE. When the server answers code 200 the returned
     * small-image URLs go to doUpdateInchPhoto. Without a network connection only a toast is
     * shown.
     */
    private void upLoadImage() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            MultipartEntity entity = new MultipartEntity();
            RequestParams params = HttpTools.getRequestParams();
            File uploadFile;
            try {
                // If saving returns null, the images part is left out and the request still
                // carries the two string parts.
                uploadFile = PictureManageUtil.saveBitmap2file(bitmap);
                if (uploadFile != null) {
                    FileBody fb = new FileBody(uploadFile);
                    entity.addPart("images", fb);
                }
                StringBody stringBody = new StringBody(AppConstants.USERINFO.getId());
                entity.addPart("userId", stringBody);
                // A null token id is sent as "0" so the string part always has text.
                StringBody stringBody2 = new StringBody(
                        AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
                entity.addPart("tokenId", stringBody2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传寸照");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // The float cast keeps the ratio from truncating to zero: 512 of
                                // 2048 bytes gives 0.25 * 100 = 25. Both branches show the same
                                // text for upload and download progress.
                                int progress = (int) ((current / (float) total) * 100);
                                setProcessMsg("进度: " + progress + "%");
                            } else {
                                int progress = (int) ((current / (float) total) * 100);
                                setProcessMsg("进度: " + progress + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The progress dialog closes here and is reopened by doUpdateInchPhoto
                            // when the upload succeeded.
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);

                            String imgUrl = "";
                            String largeUrl = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code 200 leads to the update step; any other code is shown
                                // with its message as a toast.
                                if (jsonObject.optInt("code") == 200) {
                                    String jsonResult = jsonObject.getJSONArray("result").toString();
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonResult,
                                            ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    // A comma follows each small URL; for two images a and b the
                                    // string becomes "a,b," and the next line drops the last
                                    // character, leaving "a,b".
                                    for (ImageContainer img : imglist) {
                                        imgUrl += img.getSmall().getUrl() + ",";
                                        largeUrl += img.getLarge().getUrl() + ",";
                                    }
                                    imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
                                    // 提交寸照修改
                                    doUpdateInchPhoto(imgUrl);
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("寸照上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    // 提交寸照修改
    private void doUpdateInchPhoto(String newest) {
        // Second stage: sends the whole inchPhoto record as JSON to
        // Config.AUTH_PORTRAIT_USER_UPDATE, with the new URL string as its newest photo. On code
        // 200 a dialog confirms and its button closes this screen.
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        // Here both identity values come from TOKENINFO and go in the query string, whereas
        // upLoadImage sent them as multipart parts and took userId from USERINFO.
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The record is changed before sending, so the new URL string stays on inchPhoto whatever
        // the server answers.
        inchPhoto.setNewestInchPhoto(newest);

        // The JSON header matches the body built below, which is the serialized record encoded as
        // UTF-8.
        rp.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(inchPhoto), "utf-8");
            rp.setBodyEntity(stringEntity);
            Log.i("info", JSONBuilder.getBuilder().toJson(inchPhoto).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.AUTH_PORTRAIT_USER_UPDATE, rp, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        String responseInfo = info.result;
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            stopProcess();
                            // getInt throws when code is absent, which lands in the catch below.
                            if (jsonObject.getInt("code") == 200) {
                                SimpleDialog(context, "提示", "寸照提交成功，请耐心等待审核~",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The refresh flag is set only when the user
                                                // confirms the success dialog, just before this
                                                // screen closes.
                                                AuthMgrActivity.isNeedRefresh = true;
                                                finish();
                                            }
                                        });
                            } else {
                                // On any other code the server's message is shown and this screen
                                // is not finished.
                                SimpleDialog(context, "提示", jsonObject.optString("message"), null);
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker allows one item, so only the first entry is read, and it is used only if it
        // is a photo.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity
                    .getMediaItemSelected(data);
            if (mMediaSelectedList != null && mMediaSelectedList.get(0).isPhoto()) {
                String path = mMediaSelectedList.get(0).getPathOrigin(this);
                Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
                intent.putExtra("path", path);
                // The cropped bytes come back under REQUEST_CUTPIC to the branch below.
                startActivityForResult(intent, REQUEST_CUTPIC);
            }
        } else if (requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK) {// 截取头像后返回
            // The crop screen returns JPEG bytes under "cutpic"; the submit button appears only if
            // they decode to a bitmap.
            bis = data.getByteArrayExtra("cutpic");
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (null != bitmap) {
                ivPortrait.setImageBitmap(bitmap);
                submitBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {// 调用拍照程序成功后，拍摄结果返回
            // The camera result carries no image data because the shot was written to the
            // EXTRA_OUTPUT path, so that same path is handed on for cropping.
            Intent intent = new Intent(context, MyAuthPortraitCutActivity.class);
            intent.putExtra("path",
                    Environment.getExternalStorageDirectory() + "/Android/data/com.brabeno.app/portrait_tmp/auth_portrait_tmp.jpg");
            startActivityForResult(intent, REQUEST_CUTPIC);
        }
    }
}
