/*
 * Lets a user give one evaluation sub-item a score from 10 down to 0, attach up to three photos,
 * and submit the result as an EvaluateInfo. onCreate reads the setting, the sub-item and the room
 * and premises values from the intent. initViews then builds a row of score tags and the photo
 * grid, and when the sub-item already has an info id it fills in the stored score and images. On
 * submit, new photos are compressed into a multipart entity on a worker thread, and mHandler
 * either uploads them or goes straight to submitData. submitData posts the item as JSON.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateInfo;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSub;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.view.WarpGridView;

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

public class ChooseScoreActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sub_item)
    TextView tvSubItem;
    @Bind(R.id.selected_score_lay)
    FlowLayout selectedScoreLay;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_score_selected)
    TextView tvScoreSelected;
    private GridAdapter photoAdapter;
    /**
     * A value of -1 means no score has been picked, and submit refuses while it holds that.
     * Otherwise it holds the id of the tapped tag view, which equals its score.
     */
    private int currentSelect = -1;
    /**
     * scores and scoreNames are parallel: index i gives the view id and the label of the i-th tag,
     * in order from 10 down to 0.
     */
    private int[] scores = {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
    private String[] scoreNames = {"10分", "9分", "8分", "7分", "6分", "5分", "4分", "3分", "2分", "1分", "0分"};
    /**
     * Every score TextView in the order it was added, so a tap can repaint the whole row.
     */
    private List<TextView> tags = new ArrayList<TextView>();


    private static final int MAX_PHOTO = 3;  //最多选择3张照片
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 200;
    private EvaluateInfo item;
    private RoomEvaluateSub subItem;
    private RoomEvaluateSetting eSetting;
    private static final int MEDIA_TYPE_PHOTO=0;
    /**
     * Number of photos present at the last grid tap or deletion; the picker limit is MAX_PHOTO
     * minus this value.
     */
    private int currentNum = 0;
    private String roomId, premisesId, roomNum, premisesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_score);
        eSetting= (RoomEvaluateSetting) getIntent().getSerializableExtra("evaluateSetting");
        subItem= (RoomEvaluateSub) getIntent().getSerializableExtra("evaluateSub");
        roomId=getIntent().getStringExtra("roomId");
        premisesId=getIntent().getStringExtra("premisesId");
        roomNum=getIntent().getStringExtra("roomName");
        premisesName=getIntent().getStringExtra("premisesName");
        // If either serialized extra is missing, the screen shows a toast and finishes without
        // calling initViews, so no views are bound. The four string extras may be null and are
        // copied into the item unchanged.
        if (null==eSetting || null ==subItem){
            showCustomToast("参数传递错误");
            finish();
        }else {
            initViews();
        }



    }

    /**
     * ButterKnife.bind finds views in the layout set by setContentView, so this must run after
     * onCreate has inflated it.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvSubItem.setText(subItem.getDescription());
        selectedScoreLay.removeAllViews();
        for (int i = 0; i < scores.length; i++) {
            TextView tv = new TextView(context);
            // The view id carries the score, so the click handler reads the score straight back
            // from the view. For example, tapping the tag labelled 7 sets currentSelect to 7.
            tv.setId(scores[i]);
            tv.setText(scoreNames[i]);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setBackgroundResource(R.drawable.light_gray_text_bg_all);
            tv.setTextSize(30);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(25, 15, 25, 15);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = ((TextView) v).getId();
                    currentSelect = id;
                    tvScoreSelected.setText(currentSelect + "");

                    // Only the tag whose id matches the new score gets the white-on-blue style,
                    // and every other tag is reset to gray. This leaves exactly one tag
                    // highlighted.
                    for (TextView textView : tags) {
                        if (currentSelect == textView.getId()) {
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            textView.setBackgroundResource(R.drawable.blue_text_bg_all);
                        } else {
                            textView.setTextColor(Color.parseColor("#666666"));
                            textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                        }

                    }

                }
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectedScoreLay.addView(tv, lp);
            tags.add(tv);
        }

        // The adapter reads imageList directly, so any change to that list needs a
        // notifyDataSetChanged call before the grid shows it.
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at position imageList.size() is the trailing add cell. With one photo,
                // tapping position 1 opens the picker with a limit of 3 - 1 = 2. With three
                // photos, currentNum < MAX_PHOTO is false, so the tap does nothing.
                currentNum = imageList.size();
                if (position == imageList.size()) {
                    if (currentNum < MAX_PHOTO) {
                        MediaOptions options = new MediaOptions
                                .Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO - currentNum)
                                .build();
                        if (options != null) {
                            MediaPickerActivity.open(ChooseScoreActivity.this, REQUEST_MEDIA, options);
                        }
                    }

                }
            }

        });
        // Edit mode is chosen when the sub-item has a non-empty info id. The stored score is
        // highlighted with the same loop the tags use. The stored images go into imageList, and
        // because they carry ids, getMultipartEntity keeps their ids instead of uploading them
        // again.
        if (!TextUtils.isEmpty(subItem.getInfoId())) {
            //editMode
            currentSelect = subItem.getScore();
            tvScoreSelected.setText(currentSelect+"");
            for (TextView textView : tags) {
                if (currentSelect == textView.getId()) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.blue_text_bg_all);
                } else {
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                }

            }
            oldImages = subItem.getImage();
            if (oldImages != null && oldImages.size() > 0) {
                for (ImageContainer imgCon : oldImages) {
                    imageList.add(imgCon);
                }
                photoAdapter.notifyDataSetChanged();
            }


        }

    }

    @OnClick(R.id.btn_do_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_submit:
                // Returns at once when UIUtil.isFastDoubleClick reports a repeated tap, so one
                // press builds one item.
                if (UIUtil.isFastDoubleClick()) return;
                if (currentSelect==-1){
                    showCustomToast("请选择分数");
                }else {
                    // A fresh EvaluateInfo is built on each submit. Its id is set only in edit
                    // mode, so a new evaluation goes out with no id.
                    item = new EvaluateInfo();
                    if (!TextUtils.isEmpty(subItem.getInfoId())) {
                        item.setId(subItem.getInfoId());
                    }
                    item.setDate(TimeUtils.getDateString());
                    item.setCollegeId(AppConstants.indexCollegeId);//负责人学校id
                    item.setEvaluateId(subItem.getParentId());
                    item.setEvaluateSubId(subItem.getId());
                    item.setRoomId(roomId);//宿舍id
                    item.setRoomName(roomNum);//宿舍名
                    item.setPremisesId(premisesId);//楼号 id
                    item.setPremisesName(premisesName);//楼号
                    item.setScore(currentSelect);
                    item.setDescription(subItem.getDescription());

                    // With images, the bitmap decoding and compression run on a new thread, and
                    // the results come back through mHandler. Without images, both URL fields are
                    // sent as empty strings.
                    if (imageList.size() > 0) {//判断是否有图片
                        showProcess();
                        new Thread() {
                            @Override
                            public void run() {
                                getMultipartEntity();
                            }
                        }.start();
                    } else {
                        item.setSmallImageUrl("");
                        item.setLargeImageUrl("");
                        submitData();//无图片提交数据
                    }

                }


                break;
        }
    }

    /**
     * oldImages holds the list loaded in edit mode. imageList is the working list that the grid
     * shows and getMultipartEntity reads. Its entries are either local picks with a file path and
     * no id, or stored images that have an id.
     */
    private List<ImageContainer> oldImages = new ArrayList<ImageContainer>();
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that return RESULT_OK are handled; a cancelled pick changes nothing.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                if (mMediaSelectedList.get(0).isPhoto()) {
                    // PHOTO
                    for (MediaItem m : mMediaSelectedList) {
                        // Picks past MAX_PHOTO are dropped, with one toast for each dropped item.
                        // With two photos present and three picked, one is added and two toasts
                        // appear.
                        if (imageList.size() < MAX_PHOTO) {
                            ImageDetail idl = new ImageDetail();
                            idl.setUrl(m.getPathOrigin(context));
                            ImageDetail ids = new ImageDetail();
                            ids.setUrl(m.getPathOrigin(context));
                            ImageContainer ic = new ImageContainer();
                            ic.setLarge(idl);
                            ic.setSmall(ids);
                            imageList.add(ic);
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }

                    }
                    photoAdapter.notifyDataSetChanged();
                }


            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * These buffers collect comma-terminated id lists such as "12,15,". They are recreated at the
     * start of getMultipartEntity, then filled first from stored images and later from the upload
     * result.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * Runs on the worker thread started by submit. For each container without a large-image id,
     * the image is resized and added as an "images" part; containers with an id only add their ids
     * to the buffers. If at least one part was added, message 100 carries the entity; otherwise
     * the URL fields are set from the existing ids and message 200 is sent.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity entity = null;
            entity = new MultipartEntity();
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            int needUp = 0;
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer ic = imageList.get(i);

                    if (ic.getLarge().getId() == null || "".equals(ic.getLarge().getId())) {
                        //上传
                        Bitmap bp = null;
                        //压缩图片
                        bp = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + ic.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        // The part name is everything after the last slash, so
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash yields the
                        // whole string, because -1 + 1 = 0.
                        String ifPath = ic.getLarge().getUrl();
                        String ifmPaht = ifPath.substring(ifPath.lastIndexOf("/") + 1, ifPath.length());
                        entity.addPart("images",
                                new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bp), ifmPaht)
                        );
                        needUp++;
                } else {
                    ImageDetail idLarge = ic.getLarge();
                    ImageDetail idSmall = ic.getSmall();
                    largeId.append(idLarge.getId() + ",");
                    smallId.append(idSmall.getId() + ",");
                }

            } catch (
            IOException e
            )

            {
                // An image that throws is skipped and the loop goes on. needUp is incremented only
                // after addPart succeeds, so it counts only the parts actually added.
                e.printStackTrace();
            }

        }
        if (
                needUp > 0

                )

        {
            // The user and token parts are added only when there is something to upload, with "0"
            // sent for a null value.
            entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } else

        {
            // Every image already had an id, so the stored ids alone become the URL fields. The
            // entity sent with message 200 is not read by the handler.
            item.setSmallImageUrl(smallId.toString());
            item.setLargeImageUrl(largeId.toString());
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 200;
            mHandler.sendMessage(msg);
        }

    } catch(
    IOException e1
    )

    {
        // A failure while building a credential part ends here, and no message is posted to
        // mHandler.
        e1.printStackTrace();
    }
}

    /**
     * 处理图片上传和数据提交
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The progress shown on submit is closed here; upLoadImage opens its own when the
                // network is available.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                submitData();
            }
        }
    };

    /**
     * Posts the entity to Config.UPLOAD_IMAGE after a connectivity check and shows progress as a
     * whole percentage. For example, 512 of 2048 bytes gives (int)(0.25 * 100) = 25%.
     */
    private void upLoadImage(MultipartEntity entity) {
        if (NetworkState.hasInternet(ChooseScoreActivity.this)) {
            showProcess();
            RequestParams param = HttpTools.getRequestParams();
            param.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, param,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String r = responseInfo.result;
                            Log.i("info", "result===" + r);
                            try {
                                JSONObject jo = new JSONObject(r);
                                if (jo.optInt("code") == 200) {
                                    // The server returns one container per uploaded part. Their
                                    // ids are appended after the ids of stored images, so existing
                                    // ids come first in each list.
                                    JSONArray ja = jo.getJSONArray("result");
                                    @SuppressWarnings("unchecked")
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    for (ImageContainer img : imglist) {
                                        smallId.append(img.getSmall().getId() + ",");
                                        largeId.append(img.getLarge().getId() + ",");
                                    }
                                    item.setSmallImageUrl(smallId.toString());
                                    item.setLargeImageUrl(largeId.toString());
                                    submitData();
                                } else {
                                    // A non-200 code shows the code and message and stops there,
                                    // without submitting the item.
                                    showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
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
     * 适配器
     *
     * @ClassName: GridAdapter
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Nothing in this adapter changes mediaType, so only the photo branch of getView runs.
         */
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // One more cell than there are images, for the add button.
            return imageList.size() + 1;
        }

        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            // For the add cell, position equals imageList.size() and has no matching entry in the
            // list.
            return imageList.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new view is inflated on every call and convertView is never reused, so the holder
            // is stored as a tag but never read back.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the entry at the position this cell was built for, then refreshes
                    // the grid, which rebuilds every cell with new positions.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();

                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // At the add cell, the delete button is hidden. When the position equals
                // MAX_PHOTO, three photos are present and the add image is hidden as well.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image,
                            false);
                    if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(),
                                    imageViewAware, App.getImageLoaderDisplayOpition());

                        } else {
                            ImageLoader.getInstance().displayImage(
                                    imageList.get(position).getSmall().getUrl(),
                                    imageViewAware, App.getImageLoaderDisplayOpition());
                        }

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

    /**
     * The token goes in the query string and the item goes in the body as UTF-8 JSON. The creator
     * is set from USERINFO just before the item is serialized. A 200 code opens a dialog; any
     * other code shows the code and message.
     */
    private void submitData() {
        String url = Config.EVALUATE_INSERT_ROOM_EVALUATE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        item.setCreator(AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // Serialization happens after every field of the item is set, including the image id
            // lists written by the upload or handler path.
            String json = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = null;
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("insert room evaluate score*************************" + result);
                            JSONObject jo = new JSONObject(result);
                            if (jo.has("code") && jo.optInt("code") == 200) {
                                // The dialog is shown first, and stopProcess then runs below it on
                                // both the success and the error code branches.
                                SimpleDialog(context, "提示", "提交成功", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // These static flags on the two other screens are set only
                                        // when the user taps the dialog, just before this screen
                                        // finishes.
                                        RoomEvaluateActivity.isNeedRefresh = true;
                                        RoomEvaluateManageFloorRoomActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure closes the progress and shows a toast. The screen
                        // stays open, so the user can submit again.
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });
    }
}
