/*
 * Shows a room's photo album and lets the user edit it. onCreate reads the RoomDetialBean and the
 * view-only flags from the intent, initViews creates the two adapters, and setViews fills
 * imageContainers (editable room images) and puclivContainers (display-only public images).
 * Pressing the right text runs a worker thread that records the ids of images already online and
 * packs local images into a multipart body. mHandler then either uploads that body through
 * upLoadImage or goes straight to upDateRoom. upDateRoom PUTs the whole bean as JSON, with the
 * room image list rebuilt from the collected id lists.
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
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

public class TujiActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.grid_view)
    WarpGridView gridView;
    @Bind(R.id.public_grid_view)
    WarpGridView publicGridView;
    @Bind(R.id.public_img_layout)
    LinearLayout publicImgLayout;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    private GridAdapter photoAdapter;
    private RoomDetialBean roomDetialBean;
    /**
     * When isSelect is true or TAG is non-empty, the screen is view-only: the submit text is
     * hidden, the grid has no add cell and delete buttons stay hidden.
     */
    private boolean isSelect;
    private String TAG;
    /**
     * An entry whose large id is empty is a local file picked in this screen. An entry with a
     * large id is already on the server. The commit worker, the upload callback and both adapters
     * all branch on this test.
     */
    private List<RoomImage.ImageBean> imageContainers = new ArrayList<>();
    private List<RoomImage.ImageBean> puclivContainers = new ArrayList<>();
    private PublicGridAdapter publicGridAdapter;
    private boolean hasData;//第一次编辑 imgs线上图片是否存在的参数

    private static final int MEDIA_TYPE_PHOTO = 0;

    /**
     * Caps the editable grid. onActivityResult enforces the same count with the literal 4.
     */
    public static final int MAX_PHOTO = 4;
    /**
     * Request code passed to the media picker and matched again in onActivityResult.
     */
    public static final int REQUEST_MEDIA = 100;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_online_room_imgs_layout);
        ButterKnife.bind(this);
        roomDetialBean = (RoomDetialBean) getIntent().getSerializableExtra("roomDetialBean");
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        TAG = getIntent().getStringExtra("TAG");
        // initViews must run before setViews, because setViews calls notifyDataSetChanged on the
        // adapters that initViews creates.
        initViews();
        if (roomDetialBean != null) {

            setViews();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setViews() {
        // Only the first ImageBean of each RoomImage is shown, and RoomImages with no beans are
        // skipped. For example, three RoomImages whose second has an empty bean list give two grid
        // entries.
        if (roomDetialBean.getRoomBasic() != null && roomDetialBean.getRoomBasic().getRoomImageList() != null && roomDetialBean.getRoomBasic().getRoomImageList().size() > 0) {
            titleTxt.setText("房间图集");
            imageContainers.clear();
            for (RoomImage roomImage : roomDetialBean.getRoomBasic().getRoomImageList()) {
                if (roomImage.getImage() != null && roomImage.getImage().size() > 0) {
                    imageContainers.add(roomImage.getImage().get(0));
                    hasData = true;
                }
            }
            photoAdapter.notifyDataSetChanged();

        }
        // Public images are display-only, and their whole section is hidden when the list is
        // missing or empty.
        if (roomDetialBean.getRoomBasic() != null && roomDetialBean.getRoomBasic().getRoomPublicImageList() != null && roomDetialBean.getRoomBasic().getRoomPublicImageList().size() > 0) {
            publicImgLayout.setVisibility(View.VISIBLE);
            puclivContainers.clear();
            for (RoomImage roomImage : roomDetialBean.getRoomBasic().getRoomPublicImageList()) {
                if (roomImage.getImage() != null && roomImage.getImage().size() > 0)
                    puclivContainers.add(roomImage.getImage().get(0));
            }
            publicGridAdapter.notifyDataSetChanged();

        } else {
            publicImgLayout.setVisibility(View.GONE);
        }
        if (roomDetialBean != null && roomDetialBean.getRoomBasic() != null) {
            // The change row appears only when an update time exists. The phone is written only
            // when non-empty; otherwise the layout's own text remains.
            if (!TextUtils.isEmpty(roomDetialBean.getRoomBasic().getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(roomDetialBean.getRoomBasic().getUpdateTime());
                if (!TextUtils.isEmpty(roomDetialBean.getRoomBasic().getUpdateUserPhone())) {
                    layoutChangePhone.setText(roomDetialBean.getRoomBasic().getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }

        } else {
            changeTimeLayout.setVisibility(View.GONE);
        }


    }


    private void initViews() {
        // This must match the view-only test in GridAdapter.getCount and getView, or the add cell
        // and the submit control would disagree.
        if (isSelect || !TextUtils.isEmpty(TAG)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }

        rightText.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Pressing the right text is the only entry point to the commit chain: worker,
                // then handler, then upload or update.
                commitGoods();
            }
        });

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while the upload callback is still
        // updating its message.
        progressDialog.setCancelable(false);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        gridView.setAdapter(photoAdapter);

        publicGridAdapter = new PublicGridAdapter(this);
        publicGridView.setAdapter(publicGridAdapter);
    }

    @Override
    @OnClick({R.id.left_button})
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            // Both the title back button and the hardware back key clear the shared Bimp.photos
            // list before finishing.
            cleanCache();
            finish();
        }
    }

    private void commitGoods() {
        getMultipartEntity();
    }

    /**
     * The field is built while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views. The worker sends what 100 with the multipart entity when
     * local files exist, and 101 when every image is already online. stopProcess closes the
     * indicator opened in getMultipartEntity before the next step opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 101) {
                stopProcess();
                upDateRoom();
            }
        }
    };
    /**
     * These hold image ids in commit order: ids of images already online come first (added by the
     * worker), then ids returned by the upload. Each commit empties them before the worker runs.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    /**
     * Parallel lists: the same index in both is one image. upDateRoom turns each pair into a
     * RoomImage.
     */
    private ArrayList<String> smallList = new ArrayList<>();
    private ArrayList<String> largeList = new ArrayList<>();

    private void getMultipartEntity() {
        // The reset runs on the main thread before the worker starts appending. Without it, ids
        // from an earlier commit would be sent again.
        smallId.setLength(0);
        largeId.setLength(0);
        smallList.clear();
        largeList.clear();
        showProcess();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    MultipartEntity reqEntity = null;
                    // Example: with [online A, local B, local C], A's ids are recorded, B and C
                    // become two "images" parts, the entity is non-null, and message 100 is sent.
                    for (int i = 0; i < imageContainers.size(); i++) {
                        try {
                            /**
                             * 判断大图的id是否为空 确定当前的文件是否上传成功过
                             * */
                            RoomImage.ImageBean item = imageContainers.get(i);
                            if (!TextUtils.isEmpty(item.getLarge().getId())) {
                                RoomImage.ImageBean.SmallBean large = item.getLarge();
                                RoomImage.ImageBean.SmallBean small = item.getSmall();
                                // Each id is followed by a comma, so two online images give a
                                // string such as "12,15,".
                                largeId.append(large.getId() + ",");
                                smallId.append(small.getId() + ",");
                                smallList.add(small.getId());
                                largeList.add(large.getId());
                            } else {
                                Bitmap bit = null;
                                Bitmap map = null;
                                // The local file is decoded scaled toward half of dm's width and
                                // height before being turned into bytes, which keeps the uploaded
                                // part smaller than the original.
                                map = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + item.getLarge().getUrl()), dm
                                        .widthPixels / 2, dm.heightPixels / 2);
                                bit = map;
                                String fn = item.getLarge().getUrl();
                                // The part's file name is the text after the last slash:
                                // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash gives
                                // index -1, so the whole path is used.
                                int index = fn.lastIndexOf("/");
                                String fileName = fn.substring(index + 1, fn.length());
                                byte[] bt = FileUtils.getByteArrayFromBitmap(bit);
                                // The entity is created only when the first local file appears. A
                                // null entity after the loop therefore means nothing needs
                                // uploading.
                                if (reqEntity == null) {
                                    reqEntity = new MultipartEntity();
                                }
                                reqEntity.addPart("images", new ByteArrayBody(bt, fileName));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (reqEntity != null) {
                        // A null user id or token id is sent as "0".
                        reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO
                                .getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                        reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO
                                .getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
                        Message msg = new Message();
                        msg.obj = reqEntity;
                        msg.what = 100;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Comma-joined copies of the id buffers, taken after a successful upload.
     */
    private String smallIds;
    private String lageIds;

    /**
     * 上传图片
     * */
    private void upLoadImage(MultipartEntity reqEntity) {
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // onStart reuses the dialog created in initViews, so only one progress
                        // dialog is shown during the upload.
                        progressDialog.setMessage("上传图片");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        if (isUploading) {
                            // The percent uses float division and then truncates: 512 of 2048
                            // bytes gives 25.
                            progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                        } else {
                            progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only code 200 counts as success. Any other code shows the server's
                            // message, and upDateRoom is not called.
                            if (obj.optInt("code") == 200) {
                                // After this, the local images in imageContainers are replaced by
                                // the uploaded ones. Ids of images that were already online were
                                // recorded by the worker, so the id lists still cover both.
                                List<RoomImage.ImageBean> beans = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), RoomImage.ImageBean.class);
                                // The loop runs backwards so that each removal does not shift
                                // entries still to be visited. [online A, local B, local C]
                                // becomes [A].
                                for (int i = imageContainers.size() - 1; i >= 0; i--) {
                                    if (TextUtils.isEmpty(imageContainers.get(i).getLarge().getId())) {
                                        imageContainers.remove(i);
                                    }
                                }
                                // Server beans are appended after the remaining online images,
                                // which matches the order of ids in the buffers: online first,
                                // then uploaded.
                                imageContainers.addAll(beans);
                                for (RoomImage.ImageBean imagesBean : beans) {
                                    smallId.append(imagesBean.getSmall().getId() + ",");
                                    largeId.append(imagesBean.getLarge().getId() + ",");
                                    smallList.add(imagesBean.getSmall().getId());
                                    largeList.add(imagesBean.getLarge().getId());
                                }
                                lageIds = largeId.toString();
                                smallIds = smallId.toString();

                                showCustomToast("图片上传成功");
                                upDateRoom();
                            } else {
                                // The JSON "message" is shown as is, and the picked local images
                                // stay in the grid for another attempt.
                                ToastUtil.showL(context, obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showS(context, "图片上传失败");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, or a cancelled picker, are ignored.
        if (REQUEST_MEDIA == requestCode && resultCode == RESULT_OK) {
            List<MediaItem> mediaItemSelecteds = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItemSelecteds != null) {
                // The first item decides for the whole batch: if it is not a photo, nothing is
                // added.
                if (mediaItemSelecteds.get(0).isPhoto()) {
                    for (MediaItem mediaItemSelected : mediaItemSelecteds) {
                        // Each picked item beyond the fourth shows its own toast. With 3 images
                        // and 2 picked, the first is added and the second toasts.
                        if (imageContainers.size() < 4) {
                            // Both sizes get the same local path and no id, which marks the entry
                            // as local for the worker and for getView.
                            RoomImage.ImageBean.SmallBean large = new RoomImage.ImageBean.SmallBean();
                            large.setUrl(mediaItemSelected.getPathOrigin(context));

                            RoomImage.ImageBean.SmallBean small = new RoomImage.ImageBean.SmallBean();
                            small.setUrl(mediaItemSelected.getPathOrigin(context));
                            RoomImage.ImageBean ib = new RoomImage.ImageBean();
                            ib.setLarge(large);
                            ib.setSmall(small);
                            imageContainers.add(ib);
                        } else
                            ToastUtil.showL(context, "图片最多选择4个");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * 清除图片缓存
     */
    private void cleanCache() {
        // Bimp.photos is a static list, so clearing it here affects every other user of Bimp.
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the cache and finishes, and the event is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType;

        public GridAdapter(Context context) {
            mediaType = MEDIA_TYPE_PHOTO;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // In edit mode there is one extra cell for adding: 2 images give 3 cells, and position
            // 2 is the add cell.
            return (isSelect || !TextUtils.isEmpty(TAG)) ? imageContainers.size() : imageContainers.size() + 1;
        }

        @Override
        public RoomImage.ImageBean getItem(int position) {
            Log.i("getItem", position + "");
            return imageContainers.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the position
            // captured by each listener belongs to that row.
            View row = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.image = (ImageView) row.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) row.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) row.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) row.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by the captured position and then refreshing rebuilds every row, so
                    // later positions are renumbered.
                    imageContainers.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            row.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (isSelect || !TextUtils.isEmpty(TAG)) {
                    ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                    String url = "";
                    if ((getItem(position) != null && getItem(position).getLarge() != null)
                            || (getItem(position) != null && getItem(position).getSmall() != null)) {
                        if (getItem(position).getLarge().getId() != null && !"".equals(getItem(position).getLarge().getId())) {
                            url = getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage(getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        } else {
                            url = "file://" + getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage("file://" + getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        }

                        holder.deletePhotoBtn.setVisibility(View.GONE);
                        final String pathUrl = url;

                        row.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                if (!TextUtils.isEmpty(pathUrl)) {
                                    Uri pic = Uri.parse(pathUrl);
                                    Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                                    intent.putExtra("photo", pic);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    // The add cell sits at the index just past the last image.
                    if (position == imageContainers.size()) {
                        holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                        holder.deletePhotoBtn.setVisibility(View.GONE);
                        // At 4 images the add cell's picture is hidden. The click handler also
                        // refuses when the count has reached MAX_PHOTO.
                        if (position == 4) {
                            holder.image.setVisibility(View.GONE);
                        }
                        row.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                int totalPhoto = imageContainers.size();
                                if (position == imageContainers.size() && totalPhoto < MAX_PHOTO && (mediaType == MEDIA_TYPE_PHOTO)) {
                                    MediaOptions options = null;
                                    // The picker is limited to the free slots: with 1 image, at
                                    // most 3 more can be picked.
                                    options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO - totalPhoto).build();

                                    if (options != null) {
                                        MediaPickerActivity.open(TujiActivity.this, REQUEST_MEDIA, options);
                                    }

                                }
                            }
                        });
                    } else {
                        ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                        String url = "";

                        if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getLarge() != null
                                && TextUtils.isEmpty(getItem(position).getLarge().getId())) {
                            url = "file://" + getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage("file://" + getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        } else if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getSmall() != null
                                && !TextUtils.isEmpty(getItem(position).getSmall().getUrl())) {
                            url = getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage(getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        }

                        // In edit mode every image row except the add cell shows the delete
                        // button.
                        holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                        final String pathUrl = url;

                        row.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                if (!TextUtils.isEmpty(pathUrl)) {
                                    Uri pic = Uri.parse(pathUrl);
                                    Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                                    intent.putExtra("photo", pic);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                }
            }

            return row;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }

    }

    public class PublicGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType;

        public PublicGridAdapter(Context context) {
            mediaType = MEDIA_TYPE_PHOTO;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // No add cell here, because public images cannot be edited on this screen.
            return puclivContainers.size();
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return puclivContainers.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.image = (ImageView) row.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) row.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) row.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) row.findViewById(R.id.photo_item_delete_btn);

            // Both delete buttons are hidden, so public images can only be viewed.
            holder.deleteVideoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setVisibility(View.GONE);

            row.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                String url;
                // The same local/online rule as GridAdapter: an empty large id means the path is a
                // local file.
                if (puclivContainers.get(position) != null && puclivContainers.get(position).getLarge() != null && TextUtils.isEmpty(puclivContainers.get(position).getLarge().getId())) {
                    url = "file://" + puclivContainers.get(position).getSmall().getUrl();
                    ImageLoader.getInstance().displayImage("file://" + puclivContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                } else {
                    url = puclivContainers.get(position).getSmall().getUrl();
                    ImageLoader.getInstance().displayImage(puclivContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }
                final String pubUrl = url;

                row.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (!TextUtils.isEmpty(pubUrl)) {
                            Uri pic = Uri.parse(pubUrl);
                            Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                            intent.putExtra("photo", pic);
                            startActivity(intent);
                        }
                    }
                });
            }

            return row;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }

    }

    /**
     * 修改房间信息
     */
    private void upDateRoom() {

        // The room's image list is replaced with one RoomImage per entry in smallList. With no
        // ids, the bean is sent with an empty image list.
        Room room = roomDetialBean.getRoomBasic();

        List<RoomImage> imgs = new ArrayList<>();
        if (smallList.size() > 0) {
            for (int i = 0; i < smallList.size(); i++) {
                RoomImage img = new RoomImage();
                String smallurl = smallList.get(i);
                if (!TextUtils.isEmpty(smallurl)) {
                    img.setSmallImageUrl(smallurl);
                }
                // The large id at the same index is set whenever largeList has that index. With
                // equal sizes, every entry gets one.
                if (largeList.size() == smallList.size()) {
                    img.setLargeImageUrl(largeList.get(i));
                } else if (largeList.size() > i) {
                    img.setLargeImageUrl(largeList.get(i));
                }
                imgs.add(img);
            }
            room.setRoomImageList(imgs);
        } else {
            room.setRoomImageList(imgs);
        }
        showProcess();
        String url = Config.UPDATE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        // User, token and premises go in the query string. The body is the whole bean serialized
        // as UTF-8 JSON.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", room.getPremisesId());
        params.setHeader("Content-Type", "application/json");

        roomDetialBean.setRoomBasic(room);
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(roomDetialBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 closes the screen. Any other code leaves it open with the
                    // indicator already stopped.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network failure keeps the screen open, and the ids collected for this commit
                // are reset on the next commit.
                showCustomToast("更新失败");
            }
        });
    }
}
