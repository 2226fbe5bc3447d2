/*
 * Activity screen where a repair is confirmed as finished. It loads and shows the photos already
 * attached to the repair task, lets the user add new completion photos up to a limit, and asks for
 * a description and a location fix. On submit with photos, each photo is resized and packed into a
 * multipart body on a worker thread. mHandler passes that body back to the main thread for upload,
 * and the image ids returned by the server become comma-joined strings. doAddNews then returns
 * those ids, the coordinates and the description to the caller with result code 1902 and finishes.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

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
 * 校园维修完成确认页
 */

public class SchoolRepairFinishActivity extends NormalActivity implements View.OnClickListener,
        App.YDTLocationListener {

    private Context context;
    /**
     * Replaced in onCreate by the "max" intent extra, which defaults to 10. It caps both the
     * picker's selection count and the size of the adapter's photo list.
     */
    private int MAX_PHOTO_NUM = 10; // 最多上传图片的张数
    /**
     * Refreshed from adapter.photos.size() on every grid click, so the picker is only offered the
     * remaining capacity.
     */
    private int currentNum = 0;  //当前已选图片数
    private MediaGridAdapter adapter;
    private GridView photoGridView;
    private LinearLayout photoTipsBlock; // +号背景块
    private LinearLayout photoTipsLay; // +号
    private EditText et_title;//标题
    private TextView tv_type;//分类
    private EditText et_content;//内容
    private RelativeLayout btn_submit; //提交按钮
    /**
     * Comma-separated small-image ids from the upload response. They stay empty when no photos are
     * uploaded, and doAddNews sends them either way.
     */
    private String smallImgs = "";
    private String largeImgs = "";
    /**
     * Repair id from the "id" extra, sent as repairId; getPhoto stops with a toast when it is
     * empty.
     */
    private String id;
    private static final int REQUEST_MEDIA = 100;
    private TextView tv_collegename;//学校名
    /**
     * A value of 0 for either coordinate means no usable fix yet, and onClick refuses to submit
     * until getLocation has replaced both.
     */
    private double longitude = 0;
    private double latitude = 0;


    /**
     * Stays null until getSystemSetting succeeds, and validate treats null as "finish photos not
     * required".
     */
    private SystemSetting systemSetting;

    private RecyclerView mRecyclerView;
    /**
     * Display-only list of the photos already attached to the task, kept apart from the editable
     * photo grid.
     */
    private MyIDinfoAdapter adapter2;
    /**
     * Backing list of adapter2, filled by getPhoto with one item per existing small-image URL.
     */
    private List<MediaItem> data;

    /**
     * Task id from the "id2" extra, sent as taskId by getPhoto without any emptiness check.
     */
    private String id2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_finish_layout);
        this.MAX_PHOTO_NUM = getIntent().getIntExtra("max", 10);
        id = getIntent().getStringExtra("id");
        id2 = getIntent().getStringExtra("id2");
        // Location starts before the views are built, so a fix can arrive while the user is still
        // typing; getLocation stores it.
        initLocation();
        tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        tv_type = (TextView) findViewById(R.id.news_add_tv_type);
        et_content = (EditText) findViewById(R.id.news_add_et_content);
        // Lets the multi-line description box scroll its own text inside a scrolling parent.
        et_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, ancestors are asked not to steal the gesture; on
                // ACTION_UP that is released again. Returning false keeps the EditText's normal
                // touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        btn_submit = (RelativeLayout) findViewById(R.id.finish_commint_layout);
        btn_submit.setOnClickListener(this);
        photoTipsBlock = (LinearLayout) this.findViewById(R.id.news_add_phototips_block);
        photoTipsLay = (LinearLayout) this.findViewById(R.id.news_add_phototips_lay);
        photoGridView = (GridView) findViewById(R.id.news_add_photo_gridview);
        // Grid of newly chosen photos, type 0, capped at MAX_PHOTO_NUM, backed by the list exposed
        // as MediaGridAdapter.photos. onDestroy calls cleanMediaItems on it.
        adapter = MediaGridAdapter.getMediaApaterByType(0,
                MAX_PHOTO_NUM, MediaGridAdapter.photos,
                SchoolRepairFinishActivity.this);
        adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = adapter.photos.size();// 已调选的图片数量
                // Only a click at a position equal to the photo count, one past the last photo,
                // opens the picker. Example: with max 10 and 3 photos, a click at position 3 opens
                // a picker limited to 7. Clicks on existing photos do nothing here.
                if (position == adapter.photos.size()) {
                    MediaOptions options =
                            new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(SchoolRepairFinishActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        // Shows the name of the college currently selected in AppConstants.indexCollegeId.
        tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(SchoolRepairFinishActivity.this, AppConstants.indexCollegeId));

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        data = new ArrayList<MediaItem>();
        adapter2 = new MyIDinfoAdapter(this, data, "", "");
        // Item clicks are disabled, so the existing task photos can only be viewed.
        adapter2.setItemClickAble(false);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter2);

        // getPhoto shows the progress indicator, and either request's callback may dismiss it
        // first.
        getPhoto();
        // Prefills the description so the user can submit without typing.
        setEtText(R.id.news_add_et_content, "已完成维修。");
        //获取系统设置
        getSystemSetting();
    }

    /**
     * 获取系统设置
     */
    private void getSystemSetting() {
        // GET with token, user and college ids; a 200 code parses "body" into systemSetting.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast(e + " " + s);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Any other code only shows the code and message, leaving
                            // systemSetting null, so photos are not enforced.
                            if (object.optInt("code") == 200) {
                                systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), SystemSetting.class);
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code")
                                        + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            // The finally block dismisses the progress indicator even when the
                            // response is not valid JSON.
                            stopProcess();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for REQUEST_MEDIA that returned RESULT_OK are handled; cancelled
        // picks are ignored.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mediaItemSelected =
                    MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItemSelected != null) {
                for (MediaItem mediaItem : mediaItemSelected) {
                    // Items are added until the cap is reached, then a toast is shown and the rest
                    // are dropped. Example: 8 held, max 10, 4 picked gives 2 added and 2
                    // discarded.
                    if (adapter.photos.size() < MAX_PHOTO_NUM) {
                        adapter.photos.add(mediaItem);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
            // The grid is refreshed even when the picker returned no list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the grid adapter's items and the Bimp.photos list, which is reached through the
        // class, when it is non-empty.
        adapter.cleanMediaItems();
        if (Bimp.photos != null && Bimp.photos.size() != 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_type_button:
            // Opens a choice dialog built from the fangle_item and fangle_code arrays, writing the
            // choice into tv_type.
            case R.id.news_add_tv_type:
                // 分类
                showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
                break;
            case R.id.finish_commint_layout:
                // 提交
                if (TextUtils.isEmpty(getEtText(R.id.news_add_et_content))) {
                    SimpleDialog(this, "提示", "请输入描述", null);
                } else {
                    if (latitude == 0 || longitude == 0) {
                        showCustomToast("等待定位成功");
                        return;
                    }
                    validate();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 提交之前验证输入
     */
    private void validate() {
        // 有图片时先上传图片
        if (adapter.photos.size() > 0) {
            // Resizing and encoding several bitmaps is too slow for the UI thread, so the body is
            // built on a new thread while the progress indicator is shown.
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else if (adapter.photos.size() == 0 && systemSetting != null && systemSetting.isMustUploadFinishImage()) {
            showCustomToast("请上传完工照片");
        } else {
            doAddNews();
        }
    }

    /**
     * 构建图片上传请求体
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            // Each photo contributes one "images" part and one "descriptions" part holding "1", so
            // both fields carry equal counts.
            for (int i = 0; i < adapter.photos.size(); i++) {
                Bitmap bitmap;
                try {
                    // Each bitmap is scaled to at most half the screen width and height before
                    // encoding, which keeps the upload small.
                    bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // The file name is the text after the last slash, e.g. "/dcim/a.jpg" gives
                    // "a.jpg"; with no slash, lastIndexOf returns -1 and the whole path is kept.
                    String pathName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils
                            .getByteArrayFromBitmap(bitmap), pathName));
                    multipartEntity.addPart("descriptions", new StringBody("1"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Missing user or token ids are sent as "0" instead of failing the build.
            multipartEntity.addPart("userId", new StringBody(
                    AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO
                            .getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(
                    AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO
                            .getTokenId()));

            // 交由主线程发起上传
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during activity construction on the main thread with the no-argument constructor, so
     * it runs on the main looper. Case 100 ends the build-phase progress and starts the upload
     * with its own progress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 上传图片
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Without a connection, only a toast is shown; the built body is discarded and the user
        // must submit again.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
                    requestParams, new RequestCallBack<String>() {

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Percent is current over total, times 100, truncated, e.g. 512 of
                                // 2048 bytes shows "进度: 25%". Both branches show the same text.
                                float result = (float) current / (float) total * 100;
                                setProcessMsg("进度: " + (int) result + "%");
                            } else {
                                float result = (float) current / (float) total * 100;
                                setProcessMsg("进度: " + (int) result + "%");
                            }

                        }

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    // On code 200 the "result" array is parsed into image
                                    // containers, whose small and large ids are collected in
                                    // response order.
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smallImg = "";
                                    String largeImg = "";
                                    for (ImageContainer imageContainer : imglist) {
                                        smallImg = smallImg + imageContainer.getSmall().getId() + ",";
                                        largeImg = largeImg + imageContainer.getLarge().getId() + ",";
                                    }
                                    // The trailing comma is removed, e.g. ids 11 and 12 give
                                    // "11,12"; an empty list leaves "".
                                    smallImgs = smallImg.isEmpty() ? "" : smallImg.substring(0, smallImg.length() - 1);
                                    largeImgs = largeImg.isEmpty() ? "" : largeImg.substring(0, largeImg.length() - 1);
                                    // The result is returned only after the ids are stored, so the
                                    // caller receives the uploaded ids.
                                    doAddNews();
                                } else {
                                    Log.i("info", object.toString());
                                    // An error may be nested under "exceptionInfo". When present,
                                    // the code and message are read from that inner object
                                    // instead.
                                    if (object.has("exceptionInfo")) {
                                        object = object.getJSONObject("exceptionInfo");
                                    }
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On transport failure nothing is returned; the chosen photos stay in
                            // the grid for a retry.
                            stopProcess();
                            showCustomToast("图片上传失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
            return;
        }
    }

    /**
     * Packs the image ids, coordinates and current description into the result intent. It is
     * reached both after an upload and directly when no photos are chosen.
     */
    private void doAddNews() {
        Intent intent = new Intent();
        intent.putExtra("smallImgs", smallImgs);
        intent.putExtra("largeImgs", largeImgs);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("des",getEtText(R.id.news_add_et_content));
        // The caller must check result code 1902 to read these extras.
        setResult(1902, intent);
        finish();
    }


    private void initLocation() {
        // Registers this activity as the App singleton's location listener before starting the
        // lookup, so the first fix reaches getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);   //进入页面即开始定位
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            // Only GPS or network fixes update the coordinates; other result types leave the
            // previous values, initially 0.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
    }

    /**
     * 获取照片显示
     */
    private void getPhoto() {

        // Without a repair id no request is sent; the existing-photo list stays empty and
        // submitting still works.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }

        // GET of the check info with user, token, college, repair and task ids. The photos are
        // read from body.taskLocalVariables.image.
        String url = Config.GET_CHECK_INFO;
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        param.addQueryStringParameter("repairId", id);
        param.addQueryStringParameter("taskId", id2);

        httpUtils.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取相册失败");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Logs.log("获取照片列表" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = null;
                        // If "body", "taskLocalVariables" or "image" is missing, jsonArray stays
                        // null and nothing is shown, without any message.
                        if (jsonObject.has("body")) {
                            JSONObject jobj = jsonObject.getJSONObject("body");
                            if (jobj.has("taskLocalVariables")) {
                                JSONObject jobj2 = jobj.getJSONObject("taskLocalVariables");
                                if (jobj2.has("image")) {
                                    jsonArray = jobj2.getJSONArray("image");
                                }
                            }
                            if (jsonArray != null) {
                                List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                                if (list != null && list.size() != 0) {
                                    for (ImageContainer dcd : list) {
                                        // Entries lacking a small image or its URL are skipped;
                                        // each one kept becomes a type-1 media item built from the
                                        // small-image URL.
                                        if (dcd != null && dcd.getSmall() != null && dcd.getSmall().getUrl() != null) {
                                            MediaItem media = new MediaItem(1, Uri.parse(dcd.getSmall().getUrl()));
                                            data.add(media);
                                        }
                                    }
                                    // The RecyclerView is refreshed only when the parsed list is
                                    // non-empty.
                                    adapter2.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A non-200 code shows the code and message and leaves the list empty.
                        showCustomToast(jsonObject.optInt("code")
                                + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
