/*
 * Lets the user pick up to four photos, shows them in a grid that ends with an add tile, uploads
 * the ones not yet on the server, and then posts the image ids together with the floor ids from
 * the intent. Picked photos enter imageContainers through onActivityResult. The commit button runs
 * commitGoods, which builds a multipart body on a worker thread and hands it to mHandler. mHandler
 * either uploads first (upLoadImage, then upDateRoom) or calls upDateRoom at once. imageContainers
 * is shared by the adapter, the picker result, the upload and the update. An entry whose large id
 * is empty is a local file, and one with an id is already on the server.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PublicImageAndFloors;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class SetFloorTujiActivity extends NormalActivity {

    @Bind(R.id.left_btn)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_txt_second)
    TextView rightText;
    @Bind(R.id.grid_view)
    WarpGridView gridView;
    @Bind(R.id.public_img_layout)
    LinearLayout publicImgLayout;
    /**
     * Request code that onActivityResult matches to recognise picker results.
     */
    public static final int REQUEST_MEDIA = 100;
    /**
     * Caps how many photos the picker may return. The click handler, onActivityResult and the
     * adapter use the literal 4 for the same limit.
     */
    public static final int MAX_PHOTO = 4;
    /**
     * Each entry holds a large and a small bean. An empty large id means its urls are local file
     * paths. A non-empty id means the server already stores it and the small url is remote.
     */
    private List<RoomImage.ImageBean> imageContainers = new ArrayList<>();
    private final static int MEDIA_TYPE_PHOTO = 0;
    private GridAdapter photoAdapter;
    private ProgressDialog progressDialog;
    /**
     * Both buffers collect comma-terminated server ids. For example, ids 7 and 9 give "7,9,". They
     * are appended to in getMultipartEntity for already uploaded entries and in upload onSuccess
     * for new ones.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    /**
     * Snapshots of the two buffers, taken after a successful upload.
     */
    private String lageIds;
    private String smallIds;
    /**
     * Floor ids passed in under "floorIds". upDateRoom stops with a toast when this is null.
     */
    private ArrayList<String> floorIds;
    /**
     * Chooses the staff endpoint instead of the normal one in upDateRoom.
     */
    private boolean isStaff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_online_room_imgs_layout);
        ButterKnife.bind(this);
        publicImgLayout.setVisibility(View.GONE);
        // An intent without this extra leaves floorIds null, which blocks the final update.
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        isStaff = getIntent().getBooleanExtra("staff", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker. Listeners, the dialog and
        // the adapter are rebuilt each time, and the new adapter reads the current
        // imageContainers.
        initViews();
    }

    private void initViews() {
        rightText.setOnClickListener(new OnClickEvent() {
                                         @Override
                                         public void singleClick(View v) {
                                             commitGoods();
                                         }
                                     }
        );
        // The same dialog is reused for the upload progress messages in upLoadImage.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int childCount = imageContainers.size();
                //最后一个是添加按钮
                if (position == imageContainers.size() && childCount < 4) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - childCount)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(SetFloorTujiActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
    }

    @Override
    @OnClick(R.id.left_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            // Clears the shared Bimp.photos list before leaving.
            cleanCache();
            finish();
        }

    }

    //提交图片到服务器
    private void commitGoods() {
        // With nothing picked there is no upload or update, only a toast.
        if (imageContainers.size() <= 0) {
            showCustomToast("请上传图片");
            return;
        }
        showProcess();
        // Decoding and resizing bitmaps runs off the UI thread. The result returns to the main
        // thread through mHandler.
        new Thread() {
            @Override
            public void run() {
                getMultipartEntity();

            }
        }.start();
    }

    /**
     * For each entry, uploaded ones only add their ids to largeId and smallId. Local ones are
     * decoded at half of dm.widthPixels and dm.heightPixels and added as an "images" part. The
     * finished entity, or the lack of one, goes to mHandler.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = null;

            for (int i = 0; i < imageContainers.size(); i++) {

                try {
                    RoomImage.ImageBean imageBean = imageContainers.get(i);
                    if (!TextUtils.isEmpty(imageBean.getLarge().getId()))
                    {
                        RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                        RoomImage.ImageBean.SmallBean small = imageBean.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    } else {
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                                Uri.parse("file://" + imageBean.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);

                        String imageUrl = imageBean.getLarge().getUrl();
                        // Part file name is the text after the last slash. For example,
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());

                        // The entity is created lazily, so it stays null when every entry already
                        // has an id. That selects message 101.
                        if (multipartEntity == null) {
                            multipartEntity = new MultipartEntity();
                        }
                        multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imageName));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (multipartEntity != null) {
                // A missing userId or tokenId is sent as "0".
                multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));

                Message message = new Message();
                message.obj = multipartEntity;
                message.what = 100;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(101);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created on the main thread, so it runs there. 100 starts the upload, and 101, sent when every
     * image already has ids, sends the floor update at once.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The handler's own progress is stopped before upLoadImage shows its upload
                // dialog.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 101) {
                stopProcess();
                upDateRoom();
            }
        }
    };

    private void upLoadImage(MultipartEntity multipartEntity) {

        // Posts the multipart body to Config.UPLOAD_IMAGE. The callbacks run on the main thread
        // and update the shared dialog.
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(multipartEntity);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Percentage of bytes sent. For example, 512 of 2048 gives (int)(0.25 * 100) =
                    // 25. Both branches show the same text.
                    progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100f) + "%");
                } else {
                    progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100f) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String upReslut = responseInfo.result;
                try {
                    JSONObject uploadResult = new JSONObject(upReslut);
                    // Only code 200 continues. Any other code shows the server's message and
                    // stops, so upDateRoom is not called.
                    if (uploadResult.optInt("code") == 200) {
                        List<RoomImage.ImageBean> imageBeans = JSONBuilder.getBuilder().jsonToObjects(uploadResult.getString("result"), RoomImage.ImageBean.class);
                        // Walks backwards so removing an index doesn't shift entries not yet
                        // visited. It drops only local entries, which the server beans then
                        // replace.
                        for (int i = imageContainers.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(imageContainers.get(i).getLarge().getId())) {
                                imageContainers.remove(i);
                            }
                        }
                        // Server beans are appended after the kept uploaded entries, so order can
                        // change. For example, [local A, uploaded B] becomes [B, A'].
                        imageContainers.addAll(imageBeans);

                        for (RoomImage.ImageBean bean : imageBeans) {
                            smallId.append(bean.getSmall().getId() + ",");
                            largeId.append(bean.getLarge().getId() + ",");
                        }

                        lageIds = largeId.toString();
                        smallIds = smallId.toString();
                        showCustomToast("图片上传成功");
                        // The floor update runs straight after a successful upload.
                        upDateRoom();
                    } else {
                        ToastUtil.showL(context, uploadResult.optString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                // On failure imageContainers still holds the local entries, so another commit
                // retries them.
                ToastUtil.showS(context, "图片上传失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if
                (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // Input Media
            List<MediaItem> medias = MediaPickerActivity.getMediaItemSelected(data);
            // Check is nullable
            if (medias != null) {
                // The first item's type decides for the whole selection. A non-photo selection is
                // ignored.
                if (medias.get(0).isPhoto()) {
                    for (MediaItem selectedItem : medias) {
                        // Items beyond the fourth are dropped, each with its own toast.
                        if (imageContainers.size() < 4) {
                            // Both beans get the original file path and no id, which marks the
                            // entry as local for the upload and the adapter.
                            RoomImage.ImageBean.SmallBean smallBean2 = new RoomImage.ImageBean.SmallBean();
                            smallBean2.setUrl(selectedItem.getPathOrigin(context));
                            RoomImage.ImageBean.SmallBean smallBean = new RoomImage.ImageBean.SmallBean();
                            smallBean.setUrl(selectedItem.getPathOrigin(context));
                            RoomImage.ImageBean imageBean = new RoomImage.ImageBean();
                            imageBean.setLarge(smallBean2);
                            imageBean.setSmall(smallBean);
                            imageContainers.add(imageBean);
                        } else {
                            ToastUtil.showL(context, "图片最多选择4个");
                        }
                    }
                    // Refreshes the grid so the new thumbnails and the shifted add tile appear.
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    private void cleanCache() {
        // Bimp.photos is a static list shared across screens.
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared cache and finishes before the key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends floorIds plus one RoomImage per entry, whose small and large url fields carry server
     * ids rather than urls. It posts the body as UTF-8 JSON to the staff or normal premises
     * endpoint, with userId and tokenId as query parameters. On code 200 it returns result 1102 to
     * the caller and closes.
     */
    private void upDateRoom() {
        if (floorIds == null) {
            showCustomToast("房间id为空");
            return;
        }
        PublicImageAndFloors publicImageAndFloors = new PublicImageAndFloors();
        publicImageAndFloors.setFloorIds(floorIds);
        // With no entries, the image list is left unset in the request body.
        if (imageContainers.size() > 0) {
            List<RoomImage> roomPublicImageList = new ArrayList<>();
            for (RoomImage.ImageBean imageBean : imageContainers) {
                if (imageBean != null) {
                    RoomImage roomImage = new RoomImage();
                    // An entry without ids still yields a RoomImage, just with both fields unset.
                    if (imageBean.getSmall() != null && !TextUtils.isEmpty(imageBean.getSmall().getId())) {
                        roomImage.setSmallImageUrl(imageBean.getSmall().getId());
                    }
                    if (imageBean.getLarge() != null && !TextUtils.isEmpty(imageBean.getLarge().getId())) {
                        roomImage.setLargeImageUrl(imageBean.getLarge().getId());
                    }
                    roomPublicImageList.add(roomImage);
                }
            }
            publicImageAndFloors.setRoomPublicImageList(roomPublicImageList);
        }
        showProcess();
        String url = isStaff ? Config.SET_STAFF_PUBLIC_IMG_PREMISES : Config.SET_PUBLIC_IMG_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // Here userId comes from USERINFO, while the upload part takes it from TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(publicImageAndFloors), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing code or any code other than 200 only ends the progress. The screen
                    // stays open.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {


                            showCustomToast("添加成功");
                            // The caller can match this result code to know the images were saved.
                            setResult(1102);
                            finish();
                        }


                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("更新失败");

            }
        });
    }

    /**
     * Draws one cell per photo plus a trailing add tile. It reads and edits the activity's
     * imageContainers directly.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater; //视图容器
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // The extra cell is the add tile. For example, two photos give three cells.
            return imageContainers.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            // Callers must pass a position below imageContainers.size(), because the add tile has
            // no item.
            return imageContainers.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call instead of reusing convertView, so each
            // cell's listeners capture the current position.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at this cell's position and redraws the grid, so the add
                    // tile reappears if the count falls below four.
                    imageContainers.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The add tile. At position 4, meaning four photos are held, its image is hidden,
                // so only the photos remain visible.
                if (position == imageContainers.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == 4) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                    String url = "";
                    if (imageContainers.get(position) != null && imageContainers.get(position).getLarge() != null && TextUtils.isEmpty(imageContainers.get(position).getLarge().getId())) {
                        url = "file://" + imageContainers.get(position).getSmall().getUrl();
                        ImageLoader.getInstance().displayImage("file://" + imageContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    } else if (imageContainers != null && imageContainers.size() > 0 && imageContainers.get(position) != null && imageContainers.get(position).getSmall() != null && !TextUtils.isEmpty(imageContainers.get(position).getSmall().getUrl())) {
                        url = imageContainers.get(position).getSmall().getUrl();
                        ImageLoader.getInstance().displayImage(imageContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                    // Stays empty when neither branch matched. Then tapping the cell does nothing.
                    final String finalUrl = url;
                    convertView.setOnClickListener(new OnClickEvent() {

                        @Override
                        public void singleClick(View v) {
                            if (!TextUtils.isEmpty(finalUrl)) {
                                Uri uri = Uri.parse(finalUrl);
                                Intent photoIntent = new Intent(SetFloorTujiActivity.this, PhotoActivity.class);
                                // PhotoActivity receives the uri under the "photo" extra.
                                photoIntent.putExtra("photo", uri);
                                startActivity(photoIntent);
                            }
                        }
                    });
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
