/*
 * Shows a preview of a college notice, taken from the launching intent, with up to twelve pictures
 * and captions. The pictures and captions are read by index from PublishBulletinActivity's static
 * lists. Tapping the right title button runs upLoadImage, which sends all pictures in one
 * multipart POST. On a 200 reply, the upload stores the returned image records in mImglist and
 * calls publishBulletin. publishBulletin pairs those records by index with mUploadedDescs and
 * posts the notice as JSON. With no pictures, upLoadImage goes straight to publishBulletin, and a
 * 200 reply to the publish request broadcasts an update, sets RESULT_OK and finishes.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import io.rong.message.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;

import static com.brabeno.app.activity.bulletin.PublishBulletinActivity.selectedPictureDescs;
import static com.brabeno.app.activity.bulletin.PublishBulletinActivity.selectedPictures;
import static com.brabeno.app.util.AppConstants.TOKENINFO;
import static com.brabeno.app.util.AppConstants.USERINFO;

/**
 * The view fields below are filled by the generated ViewBinder when onCreate calls
 * ButterKnife.bind, so none may be read before that. They are not private because the binder, in
 * the same package, writes them directly.
 */
public class BulletinPreViewActivity extends NormalActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;           //标题
    @Bind(R.id.tvTime)
    TextView tvTime;            //时间
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;                 //学院名字
    @Bind(R.id.tvContent)
    TextView tvContent;                //内容
    @Bind(R.id.iv1)
    ImageView iv1;             //第1张图
    @Bind(R.id.tvDesc1)
    TextView tvDesc1;                   //第1张图描述
    @Bind(R.id.iv2)
    ImageView iv2;             //第2张图
    @Bind(R.id.tvDesc2)
    TextView tvDesc2;                    //第2张图描述
    @Bind(R.id.iv3)
    ImageView iv3;             //第3张图
    @Bind(R.id.tvDesc3)
    TextView tvDesc3;                   //第3张图描述
    @Bind(R.id.iv4)
    ImageView iv4;             //第4张图
    @Bind(R.id.tvDesc4)
    TextView tvDesc4;                    //第4张图描述
    @Bind(R.id.iv5)
    ImageView iv5;             //第5张图
    @Bind(R.id.tvDesc5)
    TextView tvDesc5;                   //第5张图描述
    @Bind(R.id.iv6)
    ImageView iv6;             //第6张图
    @Bind(R.id.tvDesc6)
    TextView tvDesc6;                    //第6张图描述
    @Bind(R.id.iv7)
    ImageView iv7;             //第7张图
    @Bind(R.id.tvDesc7)
    TextView tvDesc7;                   //第7张图描述
    @Bind(R.id.iv8)
    ImageView iv8;             //第8张图
    @Bind(R.id.tvDesc8)
    TextView tvDesc8;                    //第8张图描述
    @Bind(R.id.iv9)
    ImageView iv9;             //第9张图
    @Bind(R.id.tvDesc9)
    TextView tvDesc9;                   //第9张图描述
    @Bind(R.id.iv10)
    ImageView iv10;             //第10张图
    @Bind(R.id.tvDesc10)
    TextView tvDesc10;                    //第10张图描述
    @Bind(R.id.iv11)
    ImageView iv11;             //第11张图
    @Bind(R.id.tvDesc11)
    TextView tvDesc11;                   //第11张图描述
    @Bind(R.id.iv12)
    ImageView iv12;             //第12张图
    @Bind(R.id.tvDesc12)
    TextView tvDesc12;                    //第12张图描述
    /**
     * The notice being previewed and later published. It comes from the "CollegeNotice" intent
     * extra, and publishBulletin replaces its image list just before sending it.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Set only by an image upload that returns code 200. Entry i becomes the i-th
     * CollegeNoticeImage. Until such an upload happens it stays null, and the notice is sent with
     * an empty image list.
     */
    private List<ImageContainer> mImglist;           //返回的图片信息列表
    /**
     * Descriptions of the pictures actually sent by the last upload, in the order of their
     * image parts.
     */
    private List<String> mUploadedDescs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks each id up in the
        // content view. init fills those views, so it has to run last.
        setContentView(R.layout.activity_bulletin_preview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("预览");
        // Publishing starts from the title bar's right button: pictures are uploaded first.
        setRightTitle("发布");
        // The listener is attached by id to the title bar's right view. Each tap calls upLoadImage
        // afresh, which rebuilds and resends the whole upload.
        findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadImage();
            }
        });
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        // Without the extra, the text views keep their layout contents. Pictures are still shown,
        // because they come from the static lists rather than the intent.
        if(mCollegeNotice!=null){
            fillViews();
        }
        // The pictures come from PublishBulletinActivity's static selectedPictures, so this screen
        // depends on that list being filled before the preview opens.
        if(PublishBulletinActivity.selectedPictures!=null&&PublishBulletinActivity.selectedPictures.size()>0){
            fillImages();
        }
    }

    private void fillViews() {
        LogForYJP.i(TAG,"fillViews: "+ DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        tvTitle.setText(mCollegeNotice.getTitle());
        // A notice without a creation time shows the current time instead, formatted with
        // DATE_FORMAT_TIME. The current date goes through getDateLong and back through
        // getStringDate, so the fallback uses the same formatter as the log line above.
        if(!TextUtils.isEmpty(mCollegeNotice.getCreateTime()))
            tvTime.setText(mCollegeNotice.getCreateTime());
        else
            tvTime.setText(DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        // The college name is looked up from the notice's college id through
        // SelectCollegeActivity, not read from the notice itself.
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mCollegeNotice.getCollegeId()));
        tvContent.setText(mCollegeNotice.getContent());
    }
    //最多显示12张图及其描述
    private void fillImages(){
        // Index i picks both the view pair and the description. Picture 0 goes to iv1/tvDesc1 and
        // picture 11 to iv12/tvDesc12. From index 12 on no branch matches, so later pictures are
        // not shown. Views here are only ever made visible, never hidden, so a slot without a
        // picture or caption keeps the visibility its layout gives it.
        for (int i = 0; i < selectedPictures.size(); i++){
            MediaItem mi = selectedPictures.get(i);
            String desc = null;
            // Descriptions are matched by index. When the list is shorter than the pictures, get
            // throws, the exception is caught, and desc stays null, so that picture shows no
            // caption. For example, with 3 pictures and 2 descriptions, picture index 2 gets none.
            if(selectedPictureDescs!=null&&selectedPictureDescs.size()>0){
                try {
                    desc = selectedPictureDescs.get(i);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            LogForYJP.i(TAG, "fillImages: "+mi.getUriOrigin().toString());
            if(i==0){
                // A picture whose original URI string is empty is not displayed, but its caption
                // is still shown if present.
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv1, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc1.setText(desc);
                }
            }
            else if (i==1){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv2, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText(desc);
                }

            }
            else if (i==2){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv3, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc3.setVisibility(View.VISIBLE);
                    tvDesc3.setText(desc);
                }

            }
            else if (i==3){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv4, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc4.setVisibility(View.VISIBLE);
                    tvDesc4.setText(desc);
                }

            }
            else if (i==4){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv5, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc5.setVisibility(View.VISIBLE);
                    tvDesc5.setText(desc);
                }

            }
            else if (i==5){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv6.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv6, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc6.setVisibility(View.VISIBLE);
                    tvDesc6.setText(desc);
                }

            }
            else if (i==6){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv7.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv7, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc7.setVisibility(View.VISIBLE);
                    tvDesc7.setText(desc);
                }

            }
            else if (i==7){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv8.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv8, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc8.setVisibility(View.VISIBLE);
                    tvDesc8.setText(desc);
                }

            }
            else if (i==8){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv9.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv9, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc9.setVisibility(View.VISIBLE);
                    tvDesc9.setText(desc);
                }

            }
            else if (i==9){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv10.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv10, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc10.setVisibility(View.VISIBLE);
                    tvDesc10.setText(desc);
                }

            }
            else if (i==10){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv11.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv11, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc11.setVisibility(View.VISIBLE);
                    tvDesc11.setText(desc);
                }

            }
            else if (i==11){
                if(mi!=null&&!TextUtils.isEmpty(mi.getUriOrigin().toString())){
                    iv12.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mi.getUriOrigin().toString(), iv12, App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc12.setVisibility(View.VISIBLE);
                    tvDesc12.setText(desc);
                }

            }

        }

    }
    //上传图片
    private void upLoadImage() {
        // With no connection, only a toast appears and nothing is sent.
        if(NetworkState.hasInternet(this)){
            showProcess();
            RequestParams params = null;
            try {
                params = HttpTools.getRequestParams();
                // When no pictures are selected, the upload request is skipped and the notice is
                // published straight away.
                if(selectedPictures!=null&&selectedPictures.size()>0) {
                    MultipartEntity entity = new MultipartEntity();
                    // Recreated on every attempt, so descriptions from an earlier tap do not carry
                    // over into this one.
                    mUploadedDescs = new ArrayList<String>();
                    for (int i = 0; i < selectedPictures.size(); i++) {
                        // A failure on one picture, such as an unreadable file, skips that picture
                        // and its description. The loop then goes on with the rest.
                        try {
                            // A missing list, or one shorter than i, gives null here. That null is
                            // what mUploadedDescs keeps, while the request body gets an empty
                            // string in its place.
                            String rawDesc = selectedPictureDescs != null && i < selectedPictureDescs.size() ? selectedPictureDescs.get(i) : null;
                            String desc = rawDesc == null ? "" : rawDesc;
                            // The picture is decoded at half of dm.widthPixels by half of
                            // dm.heightPixels, and the bytes of that resized bitmap are sent, not
                            // the stored file.
                            Bitmap bm = BitmapUtil.getResizedBitmap(context, selectedPictures.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                            String path = selectedPictures.get(i).getPathOrigin(context);
                            // The part's filename is the text after the last slash, so
                            // "/storage/DCIM/a.jpg" gives "a.jpg". With no slash, lastIndexOf
                            // returns -1, the substring starts at 0, and the whole path is used.
                            String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                            ByteArrayBody imageBody = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bm), filename);
                            StringBody descBody = new StringBody(desc);
                            entity.addPart("images", imageBody);
                            // With two or more pictures, every picture sends a descriptions part,
                            // empty ones included, which keeps the k-th description with the k-th
                            // image. Only a single picture with an empty description sends no
                            // descriptions part at all.
                            if(selectedPictures.size()!=1||!TextUtils.isEmpty(desc)) {
                                entity.addPart("descriptions", descBody);
                            }
                            // Added after both parts, so a picture that threw earlier gets neither
                            // an images part nor an entry here. This keeps this list and the image
                            // parts the same length and order.
                            mUploadedDescs.add(rawDesc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The upload's userId comes from TOKENINFO, while publishBulletin sends
                    // USERINFO's id.
                    entity.addPart("userId", new StringBody(TOKENINFO.getUserId()));
                    entity.addPart("tokenId", new StringBody(TOKENINFO.getTokenId()));

                    params.setBodyEntity(entity);
                }
                else{
                    publishBulletin();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Publishing starts only from this callback's success path with code 200, so a failed
            // or rejected upload publishes nothing.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("准备上传图片");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The progress indicator stops before parsing, and publishBulletin
                            // shows it again for the second request.
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 when "code" is absent, so such a reply counts
                                // as a failure and shows as "0 : message".
                                if (object.optInt("code") == 200) {
                                    JSONArray result1 = object.getJSONArray("result");
                                    // publishBulletin pairs the entries of this array with
                                    // mUploadedDescs by index, so their order decides which
                                    // description each image gets.
                                    mImglist = JSONBuilder.getBuilder().jsonToObjects(result1.toString(), ImageContainer.class);
                                    publishBulletin();
                                } else {
                                    Log.i("info", object.toString());
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or has code 200 but no result array,
                                // is only printed. No toast appears and nothing is published.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            LogForYJP.i(TAG, "upLoadImage-->onFailure: "+e+"   "+s);
                            showCustomToast("图片上传失败，稍后请重试");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // The percentage is current over total, truncated to an int, so 512 of
                            // 2048 bytes shows 25%. Both branches set the same message.
                            if (isUploading)
                                setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                            else
                                setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                        }
                    }
            );
        }
        else{
            showCustomToast("网络未连接");
        }

    }

    private void publishBulletin() {
        showProcess();
        List<CollegeNoticeImage> mCollegeNoticeImageList = new ArrayList<CollegeNoticeImage>();
        // Entry i of the server's result becomes the i-th image record. Its large and small ids
        // are stored as the two URLs, and a missing large or small part leaves that field unset.
        if (mImglist != null && mImglist.size() > 0) {
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer imageContainer = mImglist.get(i);
                CollegeNoticeImage mCollegeNoticeImage = new CollegeNoticeImage();
                if (imageContainer.getLarge() != null) {
                    mCollegeNoticeImage.setLargeImageUrl(imageContainer.getLarge().getId());
                }
                if (imageContainer.getSmall() != null) {
                    mCollegeNoticeImage.setSmallImageUrl(imageContainer.getSmall().getId());
                }
                // The explanation is taken from mUploadedDescs at the same index. If that list is
                // null or shorter than mImglist, the exception is caught and the image goes out
                // without an explanation.
                try {
                    mCollegeNoticeImage.setExplain(mUploadedDescs.get(i));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                mCollegeNoticeImageList.add(mCollegeNoticeImage);
            }
        }
        // Replaces any image list the notice already had, so with no pictures the notice carries
        // an empty list.
        mCollegeNotice.setCollegeNoticeImageList(mCollegeNoticeImageList);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The credentials go in the query string, while the body is the notice serialized as UTF-8
        // JSON. The Content-Type header marks that body as JSON.
        params.addQueryStringParameter("userId", USERINFO.getId());
        params.addQueryStringParameter("tokenId", TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            String s = JSONBuilder.getBuilder().toJson(mCollegeNotice);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
            LogForYJP.i(TAG, "CollegeNotice: "+JSONBuilder.getBuilder().toJson(mCollegeNotice));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_NOTICE, params, new RequestCallBack<String>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "publishBulletin-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, which lands in the catch below. Such a
                    // reply only stops the indicator, with no message shown.
                    int code = jsonObject.getInt("code");
                    if(code==200){
                        showCustomToast("发布成功");
                        Intent intent = new Intent();
                        // Any receiver registered for this action hears that a notice was
                        // published. RESULT_OK then reports success to the caller before the
                        // screen closes.
                        intent.setAction("action_update_college_module_is_visible");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showCustomToast("发布公告失败，错误码："+jsonObject.optInt("code")+"，错误信息："+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure the screen stays open. Tapping publish again redoes
                // the image upload as well as the notice request.
                showCustomToast("发布失败，稍后请重试");
                stopProcess();
            }
        });
    }
}
