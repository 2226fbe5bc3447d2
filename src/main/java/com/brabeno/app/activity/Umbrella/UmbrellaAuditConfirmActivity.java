/*
 * Records an umbrella's condition for a borrow record and submits the audit. onCreate reads the
 * record from the intent, and initViews sets up a photo grid backed by imageList. The grid's extra
 * trailing tile opens a media picker, and onActivityResult appends the picks, up to three photos.
 * On submit with photos, a background thread builds a multipart body and posts it through mHandler
 * to upLoadImage; a successful upload stores the returned image ids and calls submitReport.
 * Without photos, submitReport runs directly and sends a PUT with the status, image ids and
 * remark.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 雨伞审核
 */

public class UmbrellaAuditConfirmActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_umbrella_status)
    TextView tvUmbrellaStatus;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.tv_service_point)
    TextView tvServicePoint;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;

    private PicGridAdapter photoAdapter;
    /**
     * Labels offered by the status picker; the chosen label ends up in tvUmbrellaStatus and is
     * sent as borrowAppearance.
     */
    private String[] statusNames = new String[]{"完好", "轻微破损", "损坏"};
    /**
     * Snapshot of the photo count, refreshed on grid clicks and photo deletes, used to work out
     * how many more photos the picker may return.
     */
    private int currentNum = 0;
    private List<ImageContainer> imageList = new ArrayList<>();
    /**
     * Comma-separated server ids of the uploaded small and large images. Both stay empty when no
     * photo is attached, so submitReport then sends empty values.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * Cap on attached photos. onActivityResult enforces the same limit with a literal 3, so the
     * two must change together.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * The borrow record under audit, passed as the "item" extra; its id is sent as recordId.
     */
    private UmbrellaBorrowRecord mRec = null;
    /**
     * Created with the activity on the main thread, so messages from the background
     * entity-building thread are handled there. What 100 carries a finished MultipartEntity;
     * stopProcess closes the dialog opened on submit before upLoadImage opens its own.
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
        setContentView(R.layout.activity_umbrella_audit_confirm);
        // Without a record the screen has nothing to audit, so it shows an error toast and closes
        // before any view is bound.
        mRec = (UmbrellaBorrowRecord) getIntent().getSerializableExtra("item");
        if (mRec != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // Views are bound only here, after the record check, so the bound fields stay null if the
        // activity finishes early.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(mRec.getBorrowPointName())) {
            tvServicePoint.setText(mRec.getBorrowPointName());
        } else {
            tvServicePoint.setText("");
        }
        photoAdapter = new PicGridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        //照片列表
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the trailing add tile, at index imageList.size(), opens the picker, and the
                // picker's limit is the room left. With one photo, MAX_PHOTO - 1 = 2 more may be
                // chosen. Request code 100 is matched again in onActivityResult.
                currentNum = imageList.size();
                if (i == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - currentNum)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(UmbrellaAuditConfirmActivity.this, 100, options);
                    }
                }
            }
        });
    }

    /**
     * Grid adapter over the enclosing activity's imageList. It shows one cell per photo plus a
     * final add tile, which is why getCount adds one.
     */
    public class PicGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = 0;

        public PicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", String.valueOf(position));
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", String.valueOf(position));
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call rather than reusing convertView, so each
            // cell's listeners capture the current position.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the position captured when this cell was built, then
                    // redraws the grid and refreshes the counter.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            view.setTag(holder);
            // The last cell is the add tile and has no delete button. With three photos it sits at
            // position 3, equal to MAX_PHOTO, and its image is hidden so no more can be added.
            if (position == imageList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                if (position == MAX_PHOTO) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware awareAw = new ImageViewAware(holder.image, false);
                if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                    //本地
                    if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), awareAw, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), awareAw, App.getImageLoaderDisplayOpition());
                    }
                }

                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    //组装上传图片的请求体
    private void getMultipartEntity() {
        // Runs on the background thread started by onViewClicked. Each photo's large file is
        // decoded, scaled to bounds half of dm.widthPixels and dm.heightPixels, turned into bytes
        // and added as an "images" part. An image whose read throws IOException is skipped, and
        // the others still go.
        MultipartEntity entity;
        try {
            entity = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imageContainer = imageList.get(i);

                    Bitmap bm = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + imageContainer.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                    String img = imageContainer.getLarge().getUrl();
                    // The part's file name is the text after the last slash, e.g.
                    // /sdcard/DCIM/a.jpg gives a.jpg.
                    String fileName = img.substring(img.lastIndexOf("/") + 1, img.length());
                    byte[] buffer = FileUtils.getByteArrayFromBitmap(bm);
                    ByteArrayBody fileBody = new ByteArrayBody(buffer, fileName);
                    entity.addPart("images", fileBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When the token info has no user id or token id, the literal "1" is sent in its
            // place.
            entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            // The entity goes back to the main thread as message what 100, which mHandler passes
            // to upLoadImage.
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void upLoadImage(MultipartEntity entity) {
        // Without a connection nothing is sent; the dialog opened on submit was already closed by
        // the handler, so only the toast remains.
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
                        // The percentage is current over total times 100, truncated: 512 of 2048
                        // bytes shows 25%.
                        setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);

                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        // A code of 200 carries a result array of image containers. Their small
                        // and large ids are each joined with commas and the trailing comma is cut,
                        // so ids a and b give "a,b".
                        if (code == 200) {
                            JSONArray array = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String small = "";
                            String large = "";
                            for (ImageContainer imageContainer : imglist) {
                                small += imageContainer.getSmall().getId() + ",";
                                large += imageContainer.getLarge().getId() + ",";
                            }
                            smallimgs = small.substring(0, small.length() - 1);
                            largeimgs = large.substring(0, large.length() - 1);
                            // The audit goes out only after both id lists are stored, since
                            // submitReport reads them.
                            submitReport();
                        } else {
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

    private void submitReport() {
        // The audit is sent as a PUT with every value as a query parameter. The type is fixed at
        // "0", and recordId comes from the record passed to onCreate.
        String url = Config.UMBRELLA_DO_AUDIT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("borrowAppearance", tvUmbrellaStatus.getText().toString());
        params.addQueryStringParameter("smallImageUrl", smallimgs);
        params.addQueryStringParameter("largeImageUrl", largeimgs);
        // The remark is added only when the description is non-empty; otherwise the parameter is
        // left out entirely.
        if (!TextUtils.isEmpty(etDesc.getText().toString())) {
            params.addQueryStringParameter("remark", etDesc.getText().toString());
        }
        params.addQueryStringParameter("recordId", mRec.getId());
        params.setHeader("Content-Type", "application/json");
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("do audit pass umbrella borrow*************************" + jsonStr);
                    JSONObject job = new JSONObject(jsonStr);
                    // Success requires a code field equal to 200. The dialog's button then sets
                    // RESULT_OK and closes the screen, while any other code shows the server's
                    // code and message.
                    if (job.has("code") && job.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "操作成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(job.optInt("code") + " " + job.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker opened from the grid's add tile; cancelled picks are
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> imgitemes = MediaPickerActivity.getMediaItemSelected(data);
            if (imgitemes != null) {
                // Only the first item's type is checked. For a photo pick, each item becomes a
                // container whose small and large both point at the same local path. No id is set
                // on either, and the adapter loads entries with an empty id from the local file.
                if (imgitemes.get(0).isPhoto()) {
                    //选择图片
                    for (MediaItem imgurl : imgitemes) {
                        // Items beyond three are dropped with a toast, even if the picker returned
                        // more.
                        if (imageList.size() < 3) {
                            ImageDetail large = new ImageDetail();
                            large.setUrl(imgurl.getPathOrigin(context));
                            ImageDetail small = new ImageDetail();
                            small.setUrl(imgurl.getPathOrigin(context));
                            ImageContainer imageContainer = new ImageContainer();
                            imageContainer.setLarge(large);
                            imageContainer.setSmall(small);
                            imageList.add(imageContainer);
                        } else {
                            showCustomToast("图片最多选择3个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    @OnClick({R.id.close_button, R.id.btn_do_submit, R.id.tv_umbrella_status})
    public void onViewClicked(View view) {
        // Receives the clicks forwarded by the view binder's listeners for the three bound
        // clickable views.
        switch (view.getId()) {
            case R.id.close_button:
                back(view);
                break;
            case R.id.tv_umbrella_status:
                showSelectDialog(statusNames, statusNames, tvUmbrellaStatus);
                break;
            case R.id.btn_do_submit:
                //不可重复点击
                if (UIUtil.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(tvUmbrellaStatus.getText().toString())) {
                    showCustomToast("请选择状态");
                    return;
                }
                if (imageList.size() > 0) {
                    //有照片，先上传再提交
                    showProcess();
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }

                        ;
                    }.start();
                } else {
                    //没有照片，直接提交
                    submitReport();
                }
                break;
        }
    }

}
