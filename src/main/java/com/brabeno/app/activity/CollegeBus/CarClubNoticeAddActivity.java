/*
 * A screen for writing a new notice, or editing one passed as the "item" extra, with a title, text
 * and up to four photos shown in a grid. Submitting validates the form and disables the button. A
 * worker thread then packs newly picked photos into a multipart body and hands it to mHandler,
 * which uploads it on the main thread. The server's image ids and those of images that were
 * already uploaded are collected in smallId and largeId. doSaveNotice then posts the notice as
 * JSON and closes the screen on success.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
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

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class CarClubNoticeAddActivity extends NormalActivity {
    /**
     * Value compared with GridAdapter.mediaType; only this photo value has a rendering branch in
     * the adapter.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * Cap on imageList: the picker's selection count, onActivityResult's add loop and the grid's
     * add tile all use it.
     */
    private static final int MAX_PHOTO_NUM = 4;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.wordcount)
    TextView wordcount;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.photo_gridview)
    GridView photoGridview;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    private GridAdapter adapter;
    /**
     * Image count refreshed from imageList.size() on grid taps and deletions; the picker limit is
     * MAX_PHOTO_NUM minus this.
     */
    private int currentNum = 0;
    private List<MediaItem> photos = new ArrayList<MediaItem>();
    /**
     * Grid contents in display order. An entry whose large id is non-empty is already on the
     * server. Picker entries carry a local file path in both their large and small url and no id,
     * which marks them for upload.
     */
    private List<ImageContainer> imageList = new ArrayList<>();
    /**
     * Images of the notice being edited; initViews copies its entries into imageList.
     */
    private List<ImageContainer> oldImageList = new ArrayList<>();
    /**
     * Comma-terminated id lists, e.g. ids 3 and 5 give "3,5,". getMultipartEntity resets both
     * buffers and appends the ids of already-uploaded images, and the upload callback appends the
     * server's new ids before doSaveNotice sends them.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * Null in create mode; otherwise it is the notice being edited, read from the intent extra.
     */
    private CarNotice mNotice = null;

    /**
     * Created during activity construction, so it delivers on the main thread. It receives the
     * worker thread's result: what 100 carries a MultipartEntity to upload. What 200 means no
     * photo needed uploading, and then a new notice is saved with the ids already collected.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 100) {
                CarClubNoticeAddActivity.this.stopProcess();
                CarClubNoticeAddActivity.this.upLoadImage((MultipartEntity) message.obj);
            } else if (message.what == 200) {
                CarClubNoticeAddActivity.this.stopProcess();
                if (CarClubNoticeAddActivity.this.mNotice == null) {
                    doSaveNotice();
                    return;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_club_notice_add);
        // Keeps the soft keyboard closed when the screen opens, although the title field could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing extra yields null, which selects create mode throughout the class.
        mNotice = (CarNotice)getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length in chars drives the counter, e.g. 5001 chars turns it red and shows
                // "(5001/5000)"; the colour is the only effect of passing 5000.
                int current = s.toString().length();
                if (current > 5000) {
                    wordcount.setTextColor(Color.RED);
                } else {
                    wordcount.setTextColor(Color.BLACK);
                }
                wordcount.setText("(" + current + "/5000)");
            }
        });
        adapter = new GridAdapter(context);
        adapter.notifyDataSetChanged();
        photoGridview.setAdapter(adapter);
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount adds a trailing add tile at position imageList.size(). For example,
                // with two images, tapping position 2 opens the picker for at most two more.
                // Request code 100 matches the check in onActivityResult.
                currentNum = imageList.size();
                if (position == imageList.size()) {
                    if (currentNum < MAX_PHOTO_NUM) {
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO_NUM - currentNum)
                                .build();
                        if (options != null) {
                            MediaPickerActivity.open(CarClubNoticeAddActivity.this, 100, options);
                        }
                    }
                }
            }
        });

        // Edit mode: the header text changes, and the fields and grid are prefilled from the
        // notice.
        if (mNotice != null) {
            tvTitle.setText("编辑通知");
            etTitle.setText(mNotice.getTitle());
            etContent.setText(mNotice.getText());
            // The notice's own containers go into imageList. Those with a non-empty large id have
            // their ids sent again instead of being re-uploaded.
            oldImageList = mNotice.getImage();
            if (oldImageList != null && oldImageList.size() > 0) {
                for (ImageContainer imageContainer : oldImageList) {
                    imageList.add(imageContainer);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked(View view) {
        // Only the submit button is bound to this handler.
        switch (view.getId()) {
            case R.id.submit_btn:
                validate();
                break;
        }
    }

    /**
     * Checks the title, then the content, stopping with a toast at the first empty one. Otherwise
     * it disables submit, and if any image is listed it builds the upload body on a worker thread
     * while a progress display shows. With no images, a new notice is saved at once, and an edited
     * notice only has its image url fields cleared.
     */
    private void validate() {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showCustomToast("请输入标题");
        } else {
            String content = etContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showCustomToast("请输入通知内容");
            } else {
                submitBtn.setEnabled(false);
                if (mNotice != null) {
                    if (imageList.size() > 0) {
                        showProcess();
                        // Decoding and compressing bitmaps happens off the main thread; the result
                        // returns through mHandler.
                        new Thread() {
                            public void run() {
                                CarClubNoticeAddActivity.this.getMultipartEntity();
                            }
                        }.start();
                    } else {
                        mNotice.setSmallImageUrl("");
                        mNotice.setLargeImageUrl("");
                        return;
                    }
                } else {
                    if (imageList.size() > 0) {
                        showProcess();
                        new Thread() {
                            public void run() {
                                CarClubNoticeAddActivity.this.getMultipartEntity();
                            }
                        }.start();
                    } else {
                        doSaveNotice();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs on the worker thread and only reads imageList. For an already-uploaded image it records
     * the small and large ids. For a local one it decodes the file and adds it as an "images"
     * part. num counts the parts added: for example, server ids 3 and 5 plus one local photo give
     * largeId "3,5," and num 1, so message 100 is sent.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity mulEntity = new MultipartEntity();
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            int num = 0;
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer ic = imageList.get(i);
                    if (ic.getLarge().getId() != null && !"".equals(ic.getLarge().getId())) {
                        ImageDetail large = ic.getLarge();
                        ImageDetail small = ic.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                        continue;
                    }
                    // Decodes the local file scaled against half of dm's widthPixels and
                    // heightPixels rather than at full size.
                    Bitmap source = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + ic.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);

                    //Bitmap源转换为ByteArray
                    String url = ic.getLarge().getUrl();
                    // Part name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg"; with no slash, lastIndexOf returns -1 and the whole path is used.
                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    ByteArrayBody byteArrayBody = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(source), fileName);
                    mulEntity.addPart("images", byteArrayBody);
                    num++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Identity parts are added only when at least one image part exists; a null user id or
            // token is sent as "0".
            if (num > 0) {
                mulEntity.addPart("userId", new StringBody(
                        AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                mulEntity.addPart("tokenId", new StringBody(
                        AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
                Message message = new Message();
                message.what = 100;
                message.obj = mulEntity;
                mHandler.sendMessage(message);
            } else {
                // No image needed uploading, so only the ids recorded above will be used.
                mHandler.sendEmptyMessage(200);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from mHandler on the main thread. With a connection it POSTs the multipart body to
     * Config.UPLOAD_IMAGE and shows progress. Without one it shows a toast and re-enables submit
     * so the user can retry.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Float division keeps the fraction before scaling, e.g. 512 of
                                // 2048 bytes gives 25 instead of integer division's 0.
                                setProcessMsg("进度: " + ((int) (current / (float) total * 100)) + "%");
                            } else {
                                setProcessMsg("进度: " + ((int) (current / (float) total * 100)) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            stopProcess();
                            String result = response.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                // On code 200 the "result" array is parsed into ImageContainers.
                                // Their ids are appended after those of the already-uploaded
                                // images, so the lists hold existing images first and then new
                                // ones in the server's order.
                                if (obj.optInt("code") == 200) {
                                    JSONArray arrayStr = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(arrayStr.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    for (ImageContainer ic : imglist) {
                                        smallId.append(ic.getSmall().getId() + ",");
                                        largeId.append(ic.getLarge().getId() + ",");
                                    }
                                    // Only a new notice is saved from here.
                                    if (mNotice == null) {
                                        doSaveNotice();
                                    }
                                } else {
                                    // Shows the server's code and message, and re-enables submit
                                    // so the upload can be tried again.
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                    submitBtn.setEnabled(true);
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
                            submitBtn.setEnabled(true);
                        }

                    });
        } else {
            showCustomToast("网络未连接");
            submitBtn.setEnabled(true);
        }
    }

    /**
     * Builds a fresh CarNotice from the form, the logged-in user and
     * CollegeBusIndexActivity.collegeId. The collected id lists go into its image url fields. It
     * serialises the notice to a UTF-8 JSON body with the token as a query parameter and POSTs it
     * to Config.CAR_CREATE_CLUB_NOTICE.
     */
    private void doSaveNotice() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        CarNotice carNotice = new CarNotice();
        carNotice.setTitle(etTitle.getText().toString());
        carNotice.setText(etContent.getText().toString());
        carNotice.setUserId(AppConstants.TOKENINFO.getUserId());
        carNotice.setCollegeId(CollegeBusIndexActivity.collegeId);

        // The id strings keep their trailing comma, e.g. "3,5,".
        carNotice.setSmallImageUrl(smallId.toString());
        carNotice.setLargeImageUrl(largeId.toString());

        params.setHeader("Content-Type", "application/json");
        // If building the entity throws, the exception is logged and the request below is still
        // sent without this JSON body.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carNotice), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(carNotice).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //上传信息
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.CAR_CREATE_CLUB_NOTICE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "insert car notice **************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            stopProcess();
                            // Code 200 shows a toast and closes the screen. Any other code shows
                            // the server's code and message and leaves the form open for
                            // correction. The finally block re-enables submit on every outcome,
                            // including a parse failure.
                            if (code == 200) {
                                showCustomToast("保存成功");
                                CarClubNoticeAddActivity.this.finish();
                            } else {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        } finally {
                            submitBtn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                        submitBtn.setEnabled(true);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the picker opened with request code 100 are handled.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Each picked photo becomes a container whose large and small url are both the local
            // original path, with no id, so getMultipartEntity will upload it.
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                // The whole selection's type is taken from its first item.
                if (mSelected.get(0).isPhoto()) {
                    for (MediaItem ma : mSelected) {
                        // Items past the fourth image are dropped, with one toast for each dropped
                        // item.
                        if (imageList.size() < MAX_PHOTO_NUM) {
                            ImageDetail large = new ImageDetail();
                            large.setUrl(ma.getPathOrigin(context));

                            ImageDetail small = new ImageDetail();
                            small.setUrl(ma.getPathOrigin(context));

                            ImageContainer imageContainer = new ImageContainer();
                            imageContainer.setLarge(large);
                            imageContainer.setSmall(small);

                            imageList.add(imageContainer);
                        } else {
                            showCustomToast("图片最多选择4个");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * Grid adapter over the activity's imageList, showing one cell per image plus a trailing add
     * tile.
     */
    public class GridAdapter extends BaseAdapter {
        private int mediaType = 0;//0=图片，1=视频
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra position is the add tile, e.g. three images give four cells.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call inflates a new cell, so the delete listener
            // always captures the position that cell was built for.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the entry and refreshing the grid shifts later images down one
                    // place; currentNum is resynced for the next picker launch.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // Add tile: with four images it sits at position 4 and its image is hidden, so no
                // further picks can start.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO_NUM) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())) {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
                                imageViewAware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(),
                                imageViewAware, App.getImageLoaderDisplayOpition());
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }
}
