/*
 * Approves one key-borrow request, identified by the "borrowId" intent extra. The user picks a
 * deposit type with radio buttons, may enter a document number and may attach one photo. On submit
 * with a photo, a background thread builds a multipart body and posts it to mHandler. On the main
 * thread, mHandler uploads the body to Config.UPLOAD_IMAGE, stores the returned small and large
 * image URLs, and then calls doSubmit. Without a photo, doSubmit runs at once. doSubmit posts a
 * BorrowKeyRecord as JSON to Config.APARTMENT_KEY_MGR_AUDIT and, on code 200, returns RESULT_OK to
 * the caller.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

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

public class KeyBorrowDoPassActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.paper_rg)
    RadioGroup paperRg;
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(R.id.et_paperNumber)
    EditText etPaperNumber;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    @Bind(R.id.btn_do_pass)
    TextView btnDoPass;
    private String borrowId = "";
    /**
     * Mirrors the checked radio button as 1 to 5, where 5 means the free-text "other" type. It
     * holds 1 until the group's change listener fires.
     */
    private int rgValue = 1;
    /**
     * Holds at most one item, because the picker is opened for a single photo and onActivityResult
     * clears the list before adding.
     */
    private List<MediaItem> photos = new ArrayList<>();
    /**
     * Comma-joined URLs from the upload response. They stay empty when no photo is sent or after
     * the photo is deleted.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * Created as an activity field, so its messages are handled on the main thread. what 100
     * carries the multipart entity built off-thread. Progress is stopped here and then shown again
     * by upLoadImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_do_pass);
        // A null or empty id shows a toast and finishes without calling initViews, so the view
        // fields are never bound in that case.
        borrowId = getIntent().getStringExtra("borrowId");
        if (!TextUtils.isEmpty(borrowId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come first, because the listener below is attached to the bound paperRg.
        ButterKnife.bind(this);
        paperRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        rgValue = 1;
                        break;
                    case R.id.rb2:
                        rgValue = 2;
                        break;
                    case R.id.rb3:
                        rgValue = 3;
                        break;
                    case R.id.rb4:
                        rgValue = 4;
                        break;
                    case R.id.rb5:
                        rgValue = 5;
                        break;
                }
            }
        });

    }

    /**
     * Handles all four clickable views. Each branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.close_button, R.id.iv_pic, R.id.pic_del_btn, R.id.btn_do_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.iv_pic:
                // Request code 100 here must match the check in onActivityResult.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
            case R.id.pic_del_btn:
                // Both URL strings and the photo list are reset, so a later submit sends empty
                // image URLs and skips the upload step.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setImageResource(R.drawable.cover_pic);
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);//FIT_CENTER
                // Puts back the placeholder image and its fit-center, wrap-height layout that were
                // replaced when a photo was picked.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_do_pass:
                // Returns early on a rapid second tap, so two submissions are not started.
                if (UIUtil.isFastDoubleClick())
                    return;
                // With rgValue 5, the other-text field is required. It is trimmed first, so a
                // value of only spaces counts as empty.
                if ((rgValue == 5) && TextUtils.isEmpty(etOther.getText().toString().trim())) {
                    showCustomToast("其他说明不能为空");
                } else {
                    if (photos.size() > 0) {
                        showProcess();
                        // Bitmap decoding and resizing in getMultipartEntity run on this worker
                        // thread. The result comes back through mHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                getMultipartEntity();
                            }
                        }.start();
                    } else {
                        doSubmit();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is used. Cancelling the picker leaves the
        // current photo and URLs unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null) {
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem item = items.get(0);
                photos.add(item);
                String path = item.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The preview height is the screen's width-to-height ratio times the screen width
                // less 40dp. For example, a 1080×1920 screen where 40dp is 120px gives 0.5625 ×
                // 960 = 540px.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (((float) dm.widthPixels / (float) dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    private void getMultipartEntity() {
        try {
            MultipartEntity entity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    // Each photo is resized to fit half the screen width and height before
                    // encoding. The part name is the text after the last '/' in the path, so
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". A photo that throws IOException is
                    // skipped, and the rest are still added.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = photos.get(i).getPathOrigin(context);
                    String imagePath = path.substring(path.lastIndexOf("/") + 1, path.length());
                    entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Falls back to "1" when the user id or token id is null.
            entity.addPart("userId", new StringBody((AppConstants.TOKENINFO.getUserId() == null) ? "1" : AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId", new StringBody((AppConstants.TOKENINFO.getTokenId() == null) ? "1" : AppConstants.TOKENINFO.getTokenId()));
            // what 100 is the code that mHandler checks before starting the upload.
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadImage(MultipartEntity entity) {
        // With no connection, only a toast is shown. Progress was already stopped by mHandler, and
        // nothing is submitted.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                    if (isUploading) {
                        // The percentage is current over total times 100, cast to int. For
                        // example, 512 of 2048 bytes shows 25%. Both branches set the same text.
                        setProcessMsg("进度: " + ((int) ((float) current / (float) total * 100) + "%"));
                    } else {
                        setProcessMsg("进度: " + ((int) ((float) current / (float) total * 100) + "%"));
                    }

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String res = responseInfo.result;
                    Log.i("info", "result===" + res);
                    try {
                        JSONObject json = new JSONObject(res);
                        // On code 200, the result array is parsed into ImageContainer objects.
                        // Each small and large URL is appended with a trailing comma, and the last
                        // comma is cut off, so images "a" and "b" give "a,b".
                        if (json.optInt("code") == 200) {
                            JSONArray jsonArray = json.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            Log.i("info","imglist-" + imglist);
                            String simgs = "";
                            String limgs = "";
                            for (ImageContainer img : imglist) {
                                simgs = simgs + img.getSmall().getUrl() + ",";
                                limgs = limgs + img.getLarge().getUrl() + ",";
                            }
                            smallimgs = simgs.substring(0, simgs.length() - 1);
                            largeimgs = limgs.substring(0, limgs.length() - 1);

                            // The record is submitted only after both URL strings are set, so the
                            // images are linked to this approval.
                            doSubmit();

                        } else {
                            // Any other code shows the server's code and message, and the record
                            // is not submitted.
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends the approval. Token and user id go as query parameters, and the record goes as a UTF-8
     * JSON body. The status is always set to 1.
     */
    private void doSubmit() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        BorrowKeyRecord borrowKeyRecord = new BorrowKeyRecord();
        borrowKeyRecord.setBorrowId(borrowId);
        borrowKeyRecord.setCollegeId(AppConstants.indexCollegeId);
        borrowKeyRecord.setStatus(1);
        // The document type comes from the first checked radio button in order rb1 to rb5. rb5
        // uses the trimmed other-text, and no checked button gives an empty string.
        borrowKeyRecord.setPaper(rb1.isChecked() ? "学生证" :
                rb2.isChecked() ? "校园卡" :
                        rb3.isChecked() ? "身份证" :
                                rb4.isChecked() ? "无抵押" :
                                        rb5.isChecked() ? etOther.getText().toString().trim() : "");
        // The trimmed document number is sent, or an empty string when the field is blank.
        if (!TextUtils.isEmpty(etPaperNumber.getText().toString().trim())) {
            borrowKeyRecord.setPaperNum(etPaperNumber.getText().toString().trim());
        } else {
            borrowKeyRecord.setPaperNum("");
        }
        borrowKeyRecord.setSmallImageUrl(smallimgs);
        borrowKeyRecord.setLargeImageUrl(largeimgs);
        borrowKeyRecord.setOperatorUserId(AppConstants.TOKENINFO.getUserId());
        // Tells the server the body is JSON, to match the StringEntity set just below.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(borrowKeyRecord), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(borrowKeyRecord).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.APARTMENT_KEY_MGR_AUDIT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow do pass **************************" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // RESULT_OK is set and the screen closes only when the user confirms the
                        // success dialog.
                        SimpleDialog(context, "提示", "操作成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });

                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure keeps the screen open, so the user can submit again.
                showCustomToast("提交失败，请稍后重试..");
                stopProcess();
            }
        });
    }

}
