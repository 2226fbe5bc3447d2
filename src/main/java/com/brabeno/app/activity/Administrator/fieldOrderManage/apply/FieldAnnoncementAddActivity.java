/*
 * Lets the user write a venue-rental announcement with a title, a chosen venue purpose and mixed
 * text and picture content, then preview or publish it. Publishing runs validate and contentCheck
 * first. A background thread then packs resized pictures into a multipart entity and posts a
 * message to mHandler on the main thread. With pictures, upLoadImage sends them first and maps the
 * returned image ids, in order, back onto the editor's content list; without pictures, the text
 * items go straight through. Both paths fill fangleImages and end in doAddNews, which posts the
 * announcement as JSON.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldApplicationActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolNewsPreviewActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PictureAndTextEditorView;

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
 * 场馆租赁管理-发布广告-新增
 */
public class FieldAnnoncementAddActivity extends NormalActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, and the four clickable ones route to
     * onViewClicked.
     */
    @Bind(R.id.btn_preview)
    TextView btnPreview;
    /**
     * The text shows the chosen purpose's name and the tag holds its id. validate checks only the
     * text, while doAddNews sends the tag as the purpose.
     */
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.news_add_et_title)
    EditText newsAddEtTitle;
    @Bind(R.id.content_edit_text)
    PictureAndTextEditorView contentEditText;
    @Bind(R.id.btn_addpic)
    TextView btnAddpic;
    @Bind(R.id.bottom_btns_layout)
    LinearLayout bottomBtnsLayout;

    @Bind(R.id.news_add_publish_btn)
    Button newsAddPublishBtn;

    /**
     * Request code for the media picker, matched in onActivityResult.
     */
    private final static int REQUEST_MEDIA_CONTENT = 101;
    /**
     * Static, so the count is shared by all instances; it is reset when this screen is created and
     * recomputed from the editor on each text change.
     */
    private static int current_photo_count = 0;
    /**
     * Cap on pictures per announcement. The picker is opened with room for the rest: with 3
     * pictures already in the editor, it allows up to 6 more.
     */
    private static final int TOTAL_PHOTO_NUM = 9;

    /**
     * Request code for picking a venue purpose from FieldApplicationActivity.
     */
    private final int REQUEST_SELECT_VENUE_PURPOSE = 1300;//申请场馆的类型  REQUEST_SELECT_VENUE_PURPOSE

    /**
     * Rebuilt right before each doAddNews call, with one entry per non-empty content item. Each
     * entry holds either uploaded image ids or a text remark.
     */
    private List<FangleImage> fangleImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_annoncement_add);
        current_photo_count = 0;
        // Must come after setContentView, so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initViews();
    }

    private void initViews() {
        // Recounts pictures on every edit, so deleting an image from the editor frees a slot for
        // the next picker call.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("info", contentEditText.getmContentList().toString());
                current_photo_count = contentEditText.getPictureCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked file is inserted into the editor as a picture, in the order the picker
        // returned it.
        if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == Activity.RESULT_OK) {
            List<MediaItem> listMedia = MediaPickerActivity.getMediaItemSelected(data);
            if (null != listMedia) {
                int size = listMedia.size();
                // Raised by the number picked, so the next picker limit shrinks accordingly.
                current_photo_count += size;
                for (MediaItem media : listMedia) {
                    String image_path = media.getPathOrigin(context);
                    contentEditText.insertBitmap(image_path);
                }
            }
        } else if (requestCode == REQUEST_SELECT_VENUE_PURPOSE && resultCode == Activity.RESULT_OK) {
            //获取选中的场馆类型
            VenuePurpose venuePurpose = (VenuePurpose) data.getSerializableExtra("selected");
            // A selection is kept only if it has a non-empty id. The name is shown and the id goes
            // into the tag that doAddNews reads.
            if (venuePurpose != null) {
                String id = venuePurpose.getId();
                String name = venuePurpose.getName();
                if (!TextUtils.isEmpty(id)) {
                    tvVenueType.setText(name);
                    tvVenueType.setTag(id);
                }
            }
        }
    }

    @OnClick({R.id.btn_preview, R.id.news_add_publish_btn
            , R.id.btn_addpic, R.id.tv_venue_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_venue_type://选择发布公告列举类型
                // isSelect is passed so that FieldApplicationActivity hands back a VenuePurpose.
                // onActivityResult reads it from the "selected" extra.
                Intent intent = new Intent(context, FieldApplicationActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, REQUEST_SELECT_VENUE_PURPOSE);
                break;
            case R.id.btn_addpic://跳转至添加图片界面
                // The max count is what remains under the cap. For example, 9 minus 9 already
                // inserted leaves 0.
                MediaOptions imageOption = new MediaOptions.Builder().canSelectMultiPhoto(true)
                        .setMaxCount(TOTAL_PHOTO_NUM - current_photo_count).build();
                if (imageOption != null) {
                    MediaPickerActivity.open(FieldAnnoncementAddActivity.this, REQUEST_MEDIA_CONTENT, imageOption);
                }
                break;
            case R.id.btn_preview://跳转至预览界面
                // Preview only builds a local Fangle from the title and user info and passes the
                // raw editor text. Nothing is uploaded.
                Fangle fangle = new Fangle();
                fangle.setTitle(newsAddEtTitle.getText().toString().trim());
                fangle.setNickName(AppConstants.USERINFO.getNickName());
                fangle.setType(5);//此处传5说明是学校新闻模块的预览
                fangle.setCollege(AppConstants.USERINFO.getCollegeId());
                fangle.setCreateTime(TimeUtils.getTimeString());

                Intent intent21 = new Intent(context, SchoolNewsPreviewActivity.class);
                intent21.putExtra("fangle", fangle);
                intent21.putExtra("content", contentEditText.getEditableText().toString());
                startActivity(intent21);
                break;
            case R.id.news_add_publish_btn:
                // Ignores a second quick tap, so the publish flow is not started twice.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                //发布公告
                validate();
                break;
        }

    }

    /**
     * Checks, in this order, that a purpose is chosen, the title is non-empty, the title is at
     * most 200 characters, and then the content. The first failure shows a toast and stops the
     * flow.
     */
    private void validate() {
        if (TextUtils.isEmpty(tvVenueType.getText().toString())) {
            showCustomToast("请选择来源");
            return;
        }
        if ("".equals(newsAddEtTitle.getText().toString().trim())) {
            showCustomToast("请输入标题");
            return;
        }
        if (!TextUtils.isEmpty(newsAddEtTitle.getText().toString().trim()) && newsAddEtTitle.getText().toString().trim().length() > 200) {
            // Reports the overflow, so a 205-character title gives "5" over.
            showCustomToast("标题长度最多200字哦^_^，您已超出" + (newsAddEtTitle.getText().toString().trim().length() - 200) + "字~");
            return;
        }
        if (contentCheck()) {
            showProcess();
            // Decoding and resizing pictures happens off the main thread. The result comes back as
            // a message to mHandler, because the follow-up touches views and starts network calls.
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity(contentEditText.getmContentList());
                }
            }.start();
        }

    }

    /***
     * 文件添加至表单数据
     */
    private void getMultipartEntity(List<String> source) {
        // Walks the content list in order and adds each image file as a byte part named "images".
        // Text items are skipped here, and hasObj records whether any picture was added.
        try {
            MultipartEntity entity = new MultipartEntity();
            boolean hasObj = false;
            for (int i = 0; i < source.size(); i++) {
                Bitmap bitmap;
                String file_path = source.get(i);
                if (FileTypeUtil.isImageFileType(file_path)) {
                    try {
                        // Each picture is scaled to fit within half the screen size; on a
                        // 1080×1920 display the bound is 540×960.
                        bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + file_path), dm.widthPixels / 2, dm.heightPixels / 2);
                        // The part's filename is the text after the last slash, so /a/b/c.jpg
                        // becomes c.jpg.
                        String suffix = file_path.substring(file_path.lastIndexOf("/") + 1, file_path.length());
                        byte[] bytes = FileUtils.getByteArrayFromBitmap(bitmap);
                        entity.addPart("images", new ByteArrayBody(bytes, suffix));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // One unreadable picture aborts the whole publish. Message 300 makes the
                        // handler stop the progress and show an error.
                        mHandler.sendEmptyMessage(300);
                        return;
                    }
                    hasObj = true;
                }
            }
            // The user id and token travel with the upload, replaced by "0" when absent.
            entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
            Message msg = new Message();
            // Message 100 carries the entity for upload. Message 200 means there are no pictures,
            // so the handler publishes at once.
            if (hasObj) {
                msg.obj = entity;
                msg.what = 100;
            } else {
                msg.what = 200;
            }
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 上传图片
     */
    private void upLoadImage(MultipartEntity entity) {
        // Uploads only when the device reports a connection; otherwise it just shows a toast.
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
                        // Shows the share sent as a whole percent, so 512 of 2048 bytes shows 25%.
                        setProcessMsg("进度: " + ((int) ((float) current / (float) total * 100)) + "%");
                    } else {
                        setProcessMsg("进度: " + ((int) ((float) current / (float) total * 100)) + "%");

                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        // Moves through imglist in step with the image items of the content list.
                        int index = 0;

                        JSONObject obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            JSONArray arr = obj.getJSONArray("result");
                            List imglist = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);

                            fangleImages.clear();
                            // Pairs the nth image item in the editor with the nth returned
                            // container. The server's result array must therefore match the
                            // uploaded parts in both count and order.
                            for (String photo : contentEditText.getmContentList()) {
                                // Empty items are skipped. Images take the small and large ids,
                                // and text items are kept as the remark.
                                if (TextUtils.isEmpty(photo)) continue;
                                FangleImage fangle_image = new FangleImage();
                                if (FileTypeUtil.isImageFileType(photo)) {
                                    fangle_image.setSmallImageUrl(((ImageContainer) imglist.get(index)).getSmall().getId());
                                    fangle_image.setLargeImageUrl(((ImageContainer) imglist.get(index)).getLarge().getId());
                                    index++;
                                } else {
                                    fangle_image.setRemark(photo);
                                }
                                fangleImages.add(fangle_image);
                            }
                            // The announcement is published only after a 200 upload response.
                            doAddNews();

                        } else {
                            Log.i("info", obj.toString());
                            // Any other code shows the server's code and message and does not
                            // publish.
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败，稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /***
     * 内容空检查
     */
    private boolean contentCheck() {
        // Fails when the editor text is empty or the content list has no items.
        if (TextUtils.isEmpty(contentEditText.getText().toString()) || contentEditText.getmContentList().size() <= 0) {
            showCustomToast("内容不能为空");
            return false;
        }
        for (String temp : contentEditText.getmContentList()) {
            if (TextUtils.isEmpty(temp)) continue;
            // Each paragraph may hold at most 5000 characters, so a 5001-character item blocks
            // publishing.
            if (temp.length() > 5000) {
                showCustomToast("内容存在超长的段落(每段不超过5000字)");
                return false;
            }
        }
        return true;
    }

    /**
     * Created with the main thread's looper, because the field is initialised during construction.
     * Messages from the worker thread are therefore handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 100 uploads the entity, 200 publishes text only, and 300 reports a failed
            // picture.
            if (msg.what == 100) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImage(entity);
            } else if (msg.what == 200) {
                stopProcess();
                // With no pictures, every non-empty item becomes a remark-only entry.
                fangleImages.clear();
                for (String photo : contentEditText.getmContentList()) {
                    if (TextUtils.isEmpty(photo)) continue;
                    FangleImage fangle_image = new FangleImage();
                    fangle_image.setRemark(photo);
                    fangleImages.add(fangle_image);
                }
                doAddNews();
            } else if (msg.what == 300) {
                stopProcess();
                showCustomToast("图片处理失败，请重试");
            }
        }
    };


    /**
     * Sends userId and tokenId as query parameters and the Fangle as a UTF-8 JSON body to the
     * add/update endpoint.
     */
    private void doAddNews() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        Fangle fangle = new Fangle();
        fangle.setTitle(newsAddEtTitle.getText().toString().trim());
        fangle.setType(5);
        // Reads the purpose id stored in the tag by onActivityResult.
        fangle.setPurpose(tvVenueType.getTag().toString());//记录id存放于tag中
        fangle.setCollege(AppConstants.indexCollegeId);//学校id
        fangle.setUserId(AppConstants.TOKENINFO.getUserId());
        fangle.setTop(0);
        // The image list is attached only when it has entries.
        if (fangleImages.size() > 0) {
            fangle.setFangleImages(fangleImages);
        }
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.FANGLE_NEW_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "doAddNews**************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // On code 200, the announcement list is flagged to reload, and closing the
                    // dialog finishes this screen.
                    if (obj.getInt("code") == 200) {
                        //通知场馆租赁公告列表刷新
                        FieldAnnoncementListActivity.isNeedRefresh=true;
                        SimpleDialog(context, "提示", "发布成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Runs after both the success and the error branch, so the progress display is
                // cleared either way.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or server failure leaves the screen open, so the user can publish
                // again.
                showCustomToast("发布失败，稍后请重试");
                stopProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });
    }
}
