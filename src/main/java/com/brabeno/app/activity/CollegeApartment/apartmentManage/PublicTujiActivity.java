/*
 * Lets the user pick up to four photos for a set of rooms, shows them in a grid that ends with an
 * add tile, and sends them to the server. Picked photos go into imageContainers as entries that
 * have file paths but no id. On submit, a worker thread packs those files into one multipart body
 * and hands it to mHandler, which uploads it on the main thread. The upload response swaps the
 * local entries for server entries that carry ids. upDateRoom then posts the room ids and image
 * ids as JSON. imageContainers is the state shared by the adapter, the picker result, the upload
 * and the room update.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Activity;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PublicImage;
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

/**
 * 设置公寓图集
 */
public class PublicTujiActivity extends NormalActivity {
    @Bind(R.id.grid_view)
    WarpGridView gridView;
    /**
     * Rebuilt by initViews on every resume; it reads imageContainers directly, so the chosen
     * images survive the rebuild.
     */
    private GridAdapter photoAdapter;
    /**
     * Upper bound on entries in imageContainers, applied when the picker opens, when picked items
     * are added and when the add tile is hidden.
     */
    public static final int MAX_PHOTO = 4;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.public_img_layout)
    LinearLayout publicImgLayout;
    private ProgressDialog progressDialog;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    public static final int REQUEST_MEDIA = 100;
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * An entry whose large id is empty is a local file that has not been uploaded yet; an entry
     * with a large id came from the server. getMultipartEntity, the adapter and the upload
     * callback all branch on this.
     */
    private List<RoomImage.ImageBean> imageContainers =  new ArrayList<>();
    private ArrayList<String> roomIds;
    /**
     * Comma-terminated id lists; for example, ids 7 and 9 give "7,9,". getMultipartEntity adds the
     * ids of entries already uploaded, and the upload callback adds the new ones.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    /**
     * Copies of the two buffers, assigned only after a successful upload.
     */
    private String lageIds;
    private String smallIds;
    /**
     * Message 100 carries the multipart body built on the worker thread, and the upload starts
     * here on the main thread. Any other code, such as 101 when there is nothing new to send, hides
     * the progress dialog and sends the room update at once.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    // The dialog is closed here because the upload's onStart reopens it with its
                    // own message.
                    stopProcess();
                    MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
                    upLoadImage( multipartEntity);
                    break;
                default:
                    stopProcess();
                    upDateRoom();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_online_room_imgs_layout);
        ButterKnife.bind(this);
        publicImgLayout.setVisibility(View.GONE);
        // Room ids passed by the caller; if they are absent, upDateRoom stops with a toast instead
        // of posting.
        roomIds = getIntent().getStringArrayListExtra("roomIds");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker, so the listeners, the dialog
        // and the adapter are replaced each time.
        initViews();
    }
    private void initViews(){
        rightText.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                commitGoods();
            }
        });
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it while the worker thread or a request is
        // still running.
        progressDialog.setCancelable(false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(PublicTujiActivity.this);
        photoAdapter.notifyDataSetChanged();
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int size = imageContainers.size();
                // Position equal to size is the add tile that getCount appends. For example, with
                // one photo, tapping position 1 opens the picker allowing 4 - 1 = 3 more. At size
                // 4 nothing opens.
                if (position == imageContainers.size()&&size<MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO-size)
                            .build();
                    if (options != null){
                        MediaPickerActivity.open(PublicTujiActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
    }
    @OnClick(R.id.left_button)
    @Override
    public void onClick(View v) {
        // Only the back button is handled; it clears the shared Bimp cache before finishing.
        if (v.getId() == R.id.leftButton){
            cleanCache();
            finish();
        }
    }
    private void commitGoods(){
        // At least one image is required, old or new, before anything is sent.
        if(imageContainers.size() <= 0){
            showCustomToast("请上传图片");
            return;
        }
        showProcess();
        // Decoding and compressing bitmaps happen off the main thread; the result comes back
        // through mHandler.
        new Thread() {
            public void run() {
                getMultipartEntity();
            }
        }.start();
    }
    /**
     * Runs on the worker thread and touches no views. It posts message 100 with the body, or 101
     * when every entry already has a large id.
     */
    private void getMultipartEntity(){
        MultipartEntity multipartEntity =null;
        try{
            for (int i = 0 ; i < imageContainers.size() ; i ++){
                try {
                    RoomImage.ImageBean imageBean = imageContainers.get(i);
                    // Entries that were already uploaded add only their ids, which are later
                    // reused for the room update.
                    if (!TextUtils.isEmpty(imageBean.getLarge().getId())){
                        RoomImage.ImageBean.SmallBean largeBean = imageBean.getLarge();
                        RoomImage.ImageBean.SmallBean smallBean = imageBean.getSmall();
                        largeId.append(largeBean.getId()+",");
                        smallId.append(smallBean.getId()+",");
                    }else{
                        // Decodes the local file scaled to half the screen width and height, which
                        // keeps the upload smaller than the original.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Uri.parse("file://"+imageBean.getLarge().getUrl()),dm.widthPixels/2,dm.heightPixels/2);
                        String path = imageBean.getLarge().getUrl();
                        // The part's file name is the last path segment; for example,
                        // /sdcard/DCIM/a.jpg gives a.jpg.
                        String substring = path.substring(path.lastIndexOf("/") + 1, path.length());
                        if (multipartEntity == null){
                            multipartEntity = new MultipartEntity();
                        }
                        multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), substring));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (multipartEntity != null){
                // A missing user id or token id is sent as "0", so the part is never left out.
                multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() ==null ?"0":AppConstants.TOKENINFO.getUserId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null?"0":AppConstants.TOKENINFO.getTokenId()));
                Message message = new Message();
                message.obj = multipartEntity;
                message.what = 100;
                mHandler.sendMessage(message);
            }else {
                // Without new images, the room update is sent at once.
                mHandler.sendEmptyMessage(101);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Called on the main thread from mHandler; the callbacks below run on the main thread too, so
     * they can update the dialog.
     */
    private void upLoadImage(final MultipartEntity multipartEntity){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.setBodyEntity(multipartEntity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if(isUploading){
                    // The percentage divides current by total as a float; for example, 512 of 2048
                    // bytes gives (int)(0.25 * 100) = 25%.
                    progressDialog.setMessage("图片上传进度: "+ (int)(current / (float)total * 100) + "%");
                }else{
                    progressDialog.setMessage("图片上传进度: "+ (int)(current / (float)total * 100) + "%");
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String s = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 when code is absent, which falls into the error branch.
                    int code = jsonObject.optInt("code");
                    if(code == 200){
                        // result is a JSON array of ImageBean entries, each holding both sizes
                        // with their server ids.
                        String result = jsonObject.getString("result");
                        List<RoomImage.ImageBean> imageBeen = JSONBuilder.getBuilder().jsonToObjects(result, RoomImage.ImageBean.class);
                        // The local images are replaced by the ones the server returned, so the
                        // grid then holds entries with ids only.
                        for (int i = imageContainers.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(imageContainers.get(i).getLarge().getId())) {
                                imageContainers.remove(i);
                            }
                        }
                        imageContainers.addAll(imageBeen);
                        // New ids are appended after those gathered in getMultipartEntity, which
                        // matches imageContainers, where the new entries were also added at the
                        // end.
                        for (RoomImage.ImageBean imageBean :imageBeen){
                            smallId.append(imageBean.getSmall().getId()+",");
                            largeId.append(imageBean.getLarge().getId() +",");
                        }
                        lageIds = largeId.toString();
                        smallIds = smallId.toString();
                        showCustomToast("图片上传成功");
                        // After a successful upload with code 200 the room update follows.
                        upDateRoom();
                    }else{
                        String message = jsonObject.optString("message");
                        // On an error code the server's message is shown, and the room update is
                        // not sent.
                        ToastUtil.showL(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String errorMsg) {
                // The local entries stay in the grid after a failure, so a later submit sends them
                // again.
                progressDialog.dismiss();
                ToastUtil.showS(context, "图片上传失败");
            }
        });
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItemSelected != null){
                // The first selected item's isPhoto decides for the whole batch.
                if (mediaItemSelected.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mediaItemSelected){
                        // The picker limit already caps the selection; this check still stops at
                        // MAX_PHOTO and shows a toast for each extra item.
                        if (imageContainers.size() < MAX_PHOTO){
                            // Each picked file becomes an entry with the same path as both its
                            // large and small url and no id, which marks it as local.
                            RoomImage.ImageBean imageBean = new RoomImage.ImageBean();
                            RoomImage.ImageBean.SmallBean largeBean = new RoomImage.ImageBean.SmallBean();
                            largeBean.setUrl(mediaItem.getPathOrigin(context));
                            RoomImage.ImageBean.SmallBean smallBean = new RoomImage.ImageBean.SmallBean();
                            smallBean.setUrl(mediaItem.getPathOrigin(context));
                            imageBean.setLarge(largeBean);
                            imageBean.setSmall(smallBean);
                            imageContainers.add(imageBean);
                        }else {
                            ToastUtil.showL(context,"图片最多选择"+MAX_PHOTO+"个");
                        }

                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }else {
                // A null selection is only logged, and the grid stays as it was.
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * One cell for each entry plus a trailing add tile; getItem covers only the image positions.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = 0;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        public int getCount() {
            // For example, three images give four cells, the last one being the add tile.
            return imageContainers.size()+1;
        }

        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return imageContainers.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position and convertView is not reused, so each
            // cell's listeners always match its position.
            View itemView = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) itemView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) itemView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) itemView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) itemView.findViewById(R.id.photo_item_delete_btn);

            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this cell was built;
                    // notifyDataSetChanged rebuilds every cell, so the captured positions stay
                    // current.
                    imageContainers.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });

            itemView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (position == imageContainers.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With four images the add tile sits at position 4, so its image is hidden and
                    // no add button shows.
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                }else {
                    String urlTemp = "";
                    ImageViewAware aware = new ImageViewAware(holder.image, false);
                    if (imageContainers.get(position) != null && imageContainers.get(position).getLarge() != null && TextUtils.isEmpty(imageContainers.get(position).getLarge().getId())){
                        urlTemp = "file://" + imageContainers.get(position).getSmall().getUrl();
                        ImageLoader.getInstance().displayImage("file://" + imageContainers.get(position).getSmall().getUrl(),aware,App.getImageLoaderDisplayOpition());
                    }else if (imageContainers != null && imageContainers.size() > 0 && imageContainers.get(position) != null && imageContainers.get(position).getSmall() != null && !TextUtils.isEmpty(imageContainers.get(position).getSmall().getUrl())){
                        urlTemp = imageContainers.get(position).getSmall().getUrl();
                        ImageLoader.getInstance().displayImage(imageContainers.get(position).getSmall().getUrl(),aware,App.getImageLoaderDisplayOpition());
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                    final String url = urlTemp;
                    itemView.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            // A cell with no url, such as a server entry lacking a small url,
                            // opens nothing when tapped.
                            if (!TextUtils.isEmpty(url)){
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(PublicTujiActivity.this, PhotoActivity.class);
                                intent.putExtra("photo",uri);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }
            return itemView;
        }


        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }
    private void cleanCache(){
        // Bimp.photos is a static list outside this class; it is emptied whenever the user leaves
        // through back.
        if(Bimp.photos.size() > 0){
            Bimp.photos.clear();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 提交设置房间的图片
     */
    private void upDateRoom() {
        // Without room ids there is nothing to update, so no request is made.
        if (roomIds == null){
            showCustomToast("房间id为空");
            return;
        }
        PublicImage publicImage = new PublicImage();
        publicImage.setRoomIds(roomIds);
        // With no entries, the body carries only the room ids and no image list.
        if (imageContainers.size() >0){
            List<RoomImage> roomImages  = new ArrayList<>();
            for (RoomImage.ImageBean roomImage :imageContainers){
                if (roomImage != null){
                    // Each entry maps to a RoomImage whose small and large url fields receive the
                    // server ids; an entry without ids leaves those fields unset.
                    RoomImage roomImageTemp = new RoomImage();
                    if (roomImage != null && roomImage.getSmall() != null && !TextUtils.isEmpty(roomImage.getSmall().getId())){
                        String string = roomImage.getSmall().getId();
                        roomImageTemp.setSmallImageUrl(string);
                    }
                    if (roomImage != null && roomImage.getLarge() != null && !TextUtils.isEmpty(roomImage.getLarge().getId())){
                        String string =roomImage.getLarge().getId();
                        roomImageTemp.setLargeImageUrl(string);
                    }
                    roomImages.add(roomImageTemp);
                }
            }
            publicImage.setRoomPublicImageList(roomImages);
        }
        showProcess();
        String url = Config.POST_SET_PUBLIC_IMG;
        RequestParams requestParams = HttpTools.getRequestParams();
        // The credentials go in the query string, while the PublicImage is sent as a UTF-8 JSON
        // body.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.setHeader("Content-Type", "application/json");
        try {
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(publicImage),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String resultString = responseInfo.result.toString();
                    JSONObject object = new JSONObject(resultString);
                    if (object.has("code")){
                        int code = object.optInt("code");
                        // Only code 200 shows success and closes the screen; any other code just
                        // closes the dialog and leaves the screen open.
                        if (code == 200){
                            showCustomToast("更新成功");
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
                // On failure the screen stays open with the same images, so the user can submit
                // again.
                stopProcess();
                showCustomToast("更新失败");
            }
        });
    }
}
