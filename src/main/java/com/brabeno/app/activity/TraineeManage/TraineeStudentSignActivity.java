/*
 * Handles an internship check-in: the launching intent supplies a student, a trainee record and a
 * college id, the device location arrives through the app-wide location listener, and the user may
 * add up to three photos and a remark. Submitting without photos posts the JSON sign record at
 * once. With photos, a background thread builds a multipart body and hands it to the main thread
 * through mHandler. That body is uploaded, the returned image ids are stored in smallimgs and
 * largeimgs, and only then is the record posted. imageList is shared by the photo grid, the picker
 * result and the upload; the location fields are written by getLocation and read at submit.
 */
package com.brabeno.app.activity.TraineeManage;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentSignRecord;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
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
 * 实习签到
 **/
public class TraineeStudentSignActivity extends NormalActivity implements App.YDTLocationListener {

    /**
     * Required intent extras; onCreate finishes the activity when either is missing, so later
     * methods use them without null checks.
     */
    private TraineeStudent mStudent;
    private StudentTraineeRecord mRecord;
    private String collegeId = "";
    /**
     * 0.0 means no accepted fix yet; the map link and the submit path compare against it.
     */
    private double localLongitude = 0.0, localLatitude = 0.0;
    /**
     * Refilled on every GPS or network fix, with an empty string for any part the fix lacks.
     */
    private String city, province, district, street;
    /**
     * Caps the picker's selection count, the number of entries onActivityResult adds, and whether
     * the grid still shows its add tile.
     */
    private static final int MAX_PHOTO = 3;
    private static final int MEDIA_TYPE_PHOTO = 0; //图片
    private static final int REQUEST_MEDIA = 200;
    /**
     * Recomputed from imageList.size() before the picker opens and after a delete, so it always
     * matches the list at those points.
     */
    private int currentNum = 0;
    private GridAdapter photoAdapter;
    //上传的图片
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    /**
     * Comma-joined image ids from the upload response; they stay empty when no photos are attached
     * and are sent as-is in the sign record.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_sign_record)
    TextView btnSignRecord;
    @Bind(R.id.tv_check_loc)
    TextView tvCheckLoc;
    @Bind(R.id.btn_refresh_loc)
    TextView btnRefreshLoc;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_student_sign);
        collegeId = getIntent().getStringExtra("collegeId");
        mStudent = (TraineeStudent) getIntent().getSerializableExtra("item");
        mRecord = (StudentTraineeRecord) getIntent().getSerializableExtra("record");
        // Any missing extra shows a toast and finishes before views are set up or location
        // tracking starts.
        if (mStudent == null || TextUtils.isEmpty(collegeId) || mRecord == null) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            initLocation();
        }
        ButterKnife.bind(this);
    }

    /**
     * Sets the title from the stage name, installs the photo grid adapter, and opens the picker
     * when the trailing add tile is tapped.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText(mRecord.getStageName() + "签到");
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = imageList.size();
                // The adapter reports one more item than imageList, so position ==
                // imageList.size() is the add tile. With one photo, the tile sits at position 1
                // and the picker allows 3 - 1 = 2 more; with three photos no tap opens it.
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - currentNum)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(TraineeStudentSignActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
    }

    private void initLocation() {
        // The listener is registered before the request starts so the first fix reaches
        // getLocation on this activity.
        App.getInstance().setYDTLocationListener(this);    // 设置获取YDT位置监听
        App.getInstance().startGetCurrentLocation(this);    // 开启获取当前的位置
    }

    /**
     * Only GPS or network fixes are accepted; any other fix type or a null result leaves the
     * previous coordinates and address text unchanged.
     */
    @Override
    public void getLocation(BDLocation yLocation) {
        if (yLocation != null) {
            if (yLocation.getLocType() == BDLocation.TypeGpsLocation || yLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                localLongitude = yLocation.getLongitude();
                localLatitude = yLocation.getLatitude();
                city = yLocation.getCity() != null && !TextUtils.isEmpty(yLocation.getCity()) ? yLocation.getCity() : "";
                province = yLocation.getProvince() != null && !TextUtils.isEmpty(yLocation.getProvince()) ? yLocation.getProvince() : "";
                district = yLocation.getDistrict() != null && !TextUtils.isEmpty(yLocation.getDistrict()) ? yLocation.getDistrict() : "";
                street = yLocation.getStreet() != null && !TextUtils.isEmpty(yLocation.getStreet()) ? yLocation.getStreet() : "";
                // The displayed address is later sent as the record's location and passed to the
                // map screen, so it is what the server receives.
                tvCheckLoc.setText(city + district + street);
            }
        }
    }

    @OnClick({R.id.tv_check_loc, R.id.btn_sign_record, R.id.btn_refresh_loc, R.id.btn_do_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh_loc:
                // Starts a new request; the result comes back through getLocation and overwrites
                // the stored fix.
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.btn_sign_record:
                startActivity(new Intent(context, TraineeStudentSignRecListActivity.class)
                        .putExtra("record", mRecord)
                        .putExtra("collegeId", collegeId));
                break;
            case R.id.tv_check_loc:
                // Opens the map only after a fix has set both coordinates, passing the shown
                // address as its name.
                if (localLongitude != 0.0 && localLatitude != 0.0) {
                    Intent intent = new Intent(context, ShowAddressActivity.class);
                    intent.putExtra("title", "查看位置");
                    intent.putExtra("name", tvCheckLoc.getText().toString());
                    intent.putExtra("longitude", localLongitude);
                    intent.putExtra("latitude", localLatitude);
                    startActivity(intent);
                }
                break;
            case R.id.btn_do_submit:
                // Returns early when UIUtil reports a repeated tap, guarding against duplicate
                // sign-ins.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Submission requires a nonzero latitude from an accepted fix.
                if (localLatitude == 0.0 && localLatitude == 0.0) {
                    showCustomToast("未获取到定位信息");
                } else if (imageList.size() > 0) {
                    showProcess();
                    // Building the multipart body decodes and recompresses bitmaps, so it runs off
                    // the main thread; the result comes back through mHandler.
                    new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    submitReport();
                }

                break;

            default:
                break;
        }
    }


    /**
     * For each picked image, decodes a resized bitmap from its local path, turns it into bytes,
     * and adds it as an "images" part. It then adds userId and tokenId and posts the entity to
     * mHandler with what = 100.
     */
    private void getMultipartEntity() {

        MultipartEntity content = null;
        try {
            content = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imageBean = imageList.get(i);
                    Bitmap thumbnail = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + imageBean.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                    String pathName = imageBean.getLarge().getUrl();
                    // Keeps the text after the last slash as the part's file name:
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    String fileName = pathName.substring(pathName.lastIndexOf("/") + 1, pathName.length());
                    ByteArrayBody bodyfile = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(thumbnail), fileName);
                    content.addPart("images", bodyfile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null user id or token is replaced with "1" in the multipart fields.
            String userId = AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId();
            String tokenId = AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId();

            StringBody bodyUserId = new StringBody(userId);
            content.addPart("userId", bodyUserId);
            StringBody bodyTokenId = new StringBody(tokenId);
            content.addPart("tokenId", bodyTokenId);
            Message msg = new Message();
            msg.obj = content;
            // 100 is the only code mHandler acts on.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs there
     * and may touch views and start the network call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Closes the progress shown before the thread started; upLoadImage then opens its
                // own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }

        }
    };

    /**
     * Without a connection it only shows a toast and nothing is sent. Otherwise it POSTs the
     * multipart body to the image upload endpoint, reports progress, and on a 200 code turns the
     * returned images into id strings before calling submitReport.
     */
    private void upLoadImage(MultipartEntity content) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(content);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // The percentage is computed in float and then truncated: 1000 of
                                // 3000 bytes gives 33.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String resultString = responseInfo.result;
                            Log.i("info", "result===" + resultString);
                            try {
                                JSONObject jsonobj = new JSONObject(resultString);
                                if (jsonobj.optInt("code") == 200) {
                                    JSONArray jsonarr = jsonobj.getJSONArray("result");
                                    // Each returned entry carries a small and a large image whose
                                    // ids are collected separately.
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonarr.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smal = "", lar = "";
                                    for (ImageContainer image : imglist) {
                                        smal = smal + image.getSmall().getId() + ",";
                                        lar = lar + image.getLarge().getId() + ",";
                                    }
                                    // The loop appends a comma after every id, so the last
                                    // character is cut: ids 11 and 12 become "11,12".
                                    smallimgs = smal.substring(0, smal.length() - 1);
                                    largeimgs = lar.substring(0, lar.length() - 1);
                                    //开始上传数据
                                    submitReport();

                                } else {
                                    // For a non-200 code the server's code and message are shown
                                    // and the record is not submitted.
                                    showCustomToast(jsonobj.optInt("code") + " " + jsonobj.optString("message"));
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


    //创建实习学生签到
    private void submitReport() {
        // Builds a StudentSignRecord from the intent data, the stored coordinates, the displayed
        // address, the remark and the image id strings, and serialises it to JSON sent as a UTF-8
        // body. The token also goes in the query string. It is called directly when there are no
        // photos and after a successful upload otherwise.
        String url = com.brabeno.app.util.Config.TRAINEE_STUDENT_DO_SIGN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        StudentSignRecord signRecord = new StudentSignRecord();
        signRecord.setCollegeId(collegeId);
        signRecord.setTraineeRecordId(mRecord.getId());
        signRecord.setLatitude(localLatitude);
        signRecord.setLongitude(localLongitude);
        signRecord.setLocation(tvCheckLoc.getText().toString());
        signRecord.setUserId(AppConstants.TOKENINFO.getUserId());
        signRecord.setUserName(mStudent.getUserName());
        signRecord.setPhone(mStudent.getPhone());
        signRecord.setRemarks(etRemark.getText().toString());
        signRecord.setSmallImageUrl(smallimgs);
        signRecord.setLargeImageUrl(largeimgs);
        params.setHeader("Content-Type", "application/json");
        StringEntity entity = null;
        try {
            String json = JSONBuilder.getBuilder().toJson(signRecord);
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseString = "";
                        try {
                            responseString = responseInfo.result.toString();
                            Logs.log("创建实习学生签到*************************" + responseString);
                            JSONObject json_res = new JSONObject(responseString);
                            // Success needs both a "code" key and the value 200; anything else
                            // shows the code and message.
                            if (json_res.has("code") && json_res.optInt("code") == 200) {
                                // Confirming the dialog sets RESULT_OK before finishing, so the
                                // caller can tell that a sign-in was stored.
                                SimpleDialog(context, "提示", "提交成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(json_res.optInt("code") + " " + json_res.optString("message"));
                            }
                            // The progress indicator is closed on both outcomes, after the dialog
                            // or toast has been requested.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });
    }


    /**
     * Handles only picker results that returned RESULT_OK for REQUEST_MEDIA; cancelled or other
     * requests change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_MEDIA:
                    List<MediaItem> mSelectedList = MediaPickerActivity.getMediaItemSelected(data);

                    if (mSelectedList != null) {
                        // The first item's type decides for the whole selection; if it is not a
                        // photo, nothing is added.
                        boolean isPhoto = mSelectedList.get(0).isPhoto();
                        if (isPhoto) {
                            for (MediaItem mediaItem : mSelectedList) {
                                // Items beyond MAX_PHOTO are dropped with one toast each: with two
                                // photos already held and three picked, one is added and two
                                // toasts appear.
                                if (imageList.size() < MAX_PHOTO) {
                                    ImageDetail null_img = new ImageDetail();
                                    null_img.setUrl(mediaItem.getPathOrigin(context));
                                    ImageDetail nor_img = new ImageDetail();
                                    nor_img.setUrl(mediaItem.getPathOrigin(context));
                                    ImageContainer imgCon = new ImageContainer();
                                    imgCon.setLarge(null_img);
                                    imgCon.setSmall(nor_img);
                                    imageList.add(imgCon);
                                } else {
                                    showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                                }
                            }
                            // Refreshes the grid once after all items have been added.
                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
            }
        }
    }

    /**
     * Shows one tile per entry in the activity's imageList, followed by an add tile. It reads and
     * changes that list directly, so grid and activity always see the same photos.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra item is the add tile placed after the photos.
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

        /**
         * Inflates a new tile on every call instead of reusing convertView. The delete handler
         * captures this call's position, which stays correct because each removal triggers a full
         * rebind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView
                    .findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView
                    .findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView
                    .findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing shifts later photos down one place; notifyDataSetChanged rebuilds
                    // every tile so each delete button gets its new position.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The add tile hides its delete button, and at position 3, when the list holds
                // MAX_PHOTO photos, the tile itself is hidden.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {

                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        } else {
                            ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        }
                    }

                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }


            return convertView;
        }

        /**
         * Holds a tile's child views as found in getView; it is stored as the tile's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }


}
