/*
 * Screen for confirming the return of a borrowed umbrella, opened with either an umbrella id or a
 * borrow record id. It loads the matching data and shows either the active borrow, with borrower,
 * score and a running elapsed-time label, or the bare umbrella info. The user picks a return
 * condition and a return service point, may attach up to three photos through the media picker,
 * and then submits. Photos are packed into a multipart body on a worker thread, handed to the main
 * thread through mHandler, and uploaded; the returned image ids are then sent with the return
 * request. mHandler also receives the one-second timer ticks that refresh the elapsed time, and
 * imageList is shared by the photo grid adapter, the click handler, the picker result and the
 * upload.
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagement;
import com.brabeno.app.activity.Umbrella.model.UmbrellaManagementImage;
import com.brabeno.app.activity.Umbrella.model.UmbrellaServicePoint;
import com.brabeno.app.activity.Umbrella.model.UmbrellaUserScore;
import com.brabeno.app.adapter.GridAdapter;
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
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Fields annotated with Bind are filled by the generated binder when initViews calls
 * ButterKnife.bind, so they stay null until one of the two load paths in onCreate has started.
 */
public class UmbrellaReturnConfirmActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_umbrella_num)
    TextView tvUmbrellaNum;
    @Bind(R.id.tv_service_point)
    TextView tvServicePoint;
    @Bind(R.id.tv_umbrella_type)
    TextView tvUmbrellaType;
    @Bind(R.id.tv_umbrella_color)
    TextView tvUmbrellaColor;
    @Bind(R.id.umbrella_photo_gridview)
    WarpGridView umbrellaPhotoGridview;
    @Bind(R.id.photo_layout)
    LinearLayout photoLayout;
    @Bind(R.id.umbrella_base_lay)
    LinearLayout umbrellaBaseLay;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.head_photo)
    CircleImageView headPhoto;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_borrow_time)
    TextView tvBorrowTime;
    @Bind(R.id.tv_borrow_status)
    TextView tvBorrowStatus;
    @Bind(R.id.tv_borrow_time_calc)
    TextView tvBorrowTimeCalc;
    @Bind(R.id.tv_late)
    TextView tvLate;
    /**
     * Tapping this view opens the condition picker. Its text must be non-empty before submit and
     * is sent as returnAppearance.
     */
    @Bind(R.id.tv_umbrella_return_status)
    TextView tvUmbrellaReturnStatus;
    /**
     * Tapping this view loads the service points. Its text is checked before submit, and its tag
     * supplies pointId in submitReport.
     */
    @Bind(R.id.tv_return_service_point)
    TextView tvReturnServicePoint;
    /**
     * Grid of photos picked on this device, backed by PicGridAdapter over imageList.
     */
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.et_desc)
    EditText etDesc;
    /**
     * Starts the validation, upload and submit sequence in onViewClicked.
     */
    @Bind(R.id.btn_do_return)
    TextView btnDoReturn;
    @Bind(R.id.return_lay)
    LinearLayout returnLay;
    /**
     * The fields ending in 1 belong to infoLay and are filled only when the umbrella loaded by
     * getData has no borrow record.
     */
    @Bind(R.id.tv_umbrella_num1)
    TextView tvUmbrellaNum1;
    /**
     * Opens the image viewer at index 0 over umbrellaImageList.
     */
    @Bind(R.id.iv_photo1)
    ImageView ivPhoto1;
    @Bind(R.id.tv_service_point1)
    TextView tvServicePoint1;
    @Bind(R.id.tv_umbrella_type1)
    TextView tvUmbrellaType1;
    @Bind(R.id.tv_umbrella_color1)
    TextView tvUmbrellaColor1;
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.btn_close)
    TextView btnClose;
    @Bind(R.id.info_lay)
    LinearLayout infoLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Set only by getData; it stays null on the record-id path.
     */
    private UmbrellaManagement mUmbrella;
    /**
     * Borrow record filled by either load path; its id is sent as recordId in submitReport.
     */
    private UmbrellaBorrowRecord mRec;
    /**
     * Condition labels passed to showSelectDialog as both names and values. The server receives
     * whatever text ends up shown on tvUmbrellaReturnStatus.
     */
    private String[] statusNames = new String[]{"完好", "轻微破损", "损坏", "报废/无法归还"};
    /**
     * pointNames and pointIds are parallel arrays rebuilt by getPointData, so index i of both
     * arrays describes the same service point.
     */
    private String[] pointNames = new String[0];
    private String[] pointIds = new String[0];
    /**
     * umbrellaId and recordId are intent extras that choose the load path; onCreate prefers
     * umbrellaId when both are present.
     */
    private String umbrellaId = "";
    private String recordId = "";
    /**
     * Server-side photos of the umbrella, shown in umbrellaPhotoGridview or opened from ivPhoto1
     * through DynamicListImageActivity.
     */
    private List<ImageContainer> umbrellaImageList = new ArrayList<>();
    private PicGridAdapter photoAdapter;
    /**
     * Count of picked photos, refreshed from imageList.size() on grid taps and deletions. It
     * limits how many more photos the picker may return.
     */
    private int currentNum = 0;
    /**
     * Upper bound on picked photos. With two photos held, the picker opens with a max count of 3 -
     * 2 = 1, and the add cell is hidden once three are held.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * Photos picked locally. For each entry, both the large and small details carry the file path
     * and no id is set, which the adapter uses to load the entry as a file URI.
     */
    private List<ImageContainer> imageList = new ArrayList<>();
    /**
     * smallimgs and largeimgs are comma-joined image ids from the upload response, sent with the
     * return request. They stay empty unless an upload has succeeded.
     */
    private String smallimgs = "";
    private String largeimgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_return_confirm);
        // umbrellaId takes priority: when both extras are set, only getData runs.
        umbrellaId = getIntent().getStringExtra("umbrellaId");
        recordId = getIntent().getStringExtra("recordId");
        if (!TextUtils.isEmpty(umbrellaId)) {
            initViews();
            getData();
        } else if (!TextUtils.isEmpty(recordId)) {
            initViews();
            getRecData();
        } else {
            // Without either id there is nothing to load, so the screen closes right after the
            // toast.
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * Binds the views and wires the picked-photo grid. It runs before either load starts, because
     * the load callbacks write to the bound fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The adapter reads imageList directly, so changes to that list only appear after
        // notifyDataSetChanged.
        photoAdapter = new PicGridAdapter(context);
        photoGridview.setAdapter(photoAdapter);//自定义的适配器
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The adapter has one cell more than imageList, with the add cell at index
                // imageList.size(). Only a tap on that cell with fewer than MAX_PHOTO photos opens
                // the picker. For example, with one photo, position 1 is the add cell and the
                // picker allows 2 more.
                currentNum = imageList.size();
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - currentNum)
                            .build();
                    if (options != null) {
                        // Request code 100 is matched in onActivityResult to collect the
                        // selection.
                        MediaPickerActivity.open(UmbrellaReturnConfirmActivity.this, 100,
                                options);
                    }
                }
            }
        });
    }

    /**
     * Loads umbrella details by umbrellaId and fills one of two layouts. When the umbrella carries
     * a borrow record, it fills returnLay with borrower data and borrow time; otherwise it fills
     * infoLay with the umbrella's own number, point, type, colour and condition.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            //需要连接网络
            showProcess();
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            // Each request in this class that uses query parameters sends the logged-in user id,
            // the token and the current college id from AppConstants.
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("umbrellaId", umbrellaId);
            httpUtils.send(method, Config.UMBRELLA_GET_INFO_BY_ID, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown as the code
                        // followed by the message. A response that is not valid JSON ends in the
                        // catch, which hides the progress.
                        if (json.optInt("code") == 200) {//获取数据成功
                            JSONObject body = json.getJSONObject("body");
                            mUmbrella = JSONBuilder.getBuilder().jsonToObject(body.toString(), UmbrellaManagement.class);
                            if (mUmbrella != null) {
                                if (mUmbrella.getUmbrellaBorrowRecord() != null) {
                                    // On this path the record comes from the umbrella object
                                    // rather than from its own request.
                                    mRec = mUmbrella.getUmbrellaBorrowRecord();
                                    returnLay.setVisibility(View.VISIBLE);
                                    if (mUmbrella.getImageList() != null && mUmbrella.getImageList().size() > 0) {
                                        // Server images have only a URL, so the same URL serves as
                                        // both small and large, giving the grid and the viewer one
                                        // entry per image.
                                        for (UmbrellaManagementImage img : mUmbrella.getImageList()) {
                                            ImageDetail sdetail = new ImageDetail();
                                            sdetail.setUrl(img.getImageUrl());
                                            sdetail.setType(0);
                                            ImageDetail ldetail = new ImageDetail();
                                            ldetail.setUrl(img.getImageUrl());
                                            ldetail.setType(0);
                                            ImageContainer container = new ImageContainer();
                                            container.setSmall(sdetail);
                                            container.setLarge(ldetail);
                                            umbrellaImageList.add(container);
                                        }
                                        photoLayout.setVisibility(View.VISIBLE);
                                        umbrellaPhotoGridview.setAdapter(new GridAdapter(context, umbrellaImageList));
                                        umbrellaPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The viewer receives the whole list and the tapped
                                                // index, so positions in umbrellaImageList must
                                                // match grid positions.
                                                Intent intent = new Intent(context, DynamicListImageActivity.class);
                                                intent.putExtra("ImageConstants", 2);
                                                intent.putExtra("positionInner", position);
                                                intent.putExtra("images", (Serializable) umbrellaImageList);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        photoLayout.setVisibility(View.GONE);
                                    }

                                    // Each text field falls back to an empty string when the value
                                    // is missing, so a view never keeps text from its layout.
                                    if (!TextUtils.isEmpty(mRec.getUmbrellaNum())) {
                                        tvUmbrellaNum.setText(mRec.getUmbrellaNum());
                                    } else {
                                        tvUmbrellaNum.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mRec.getBorrowPointName())) {
                                        tvServicePoint.setText(mRec.getBorrowPointName());
                                    } else {
                                        tvServicePoint.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getTypeName())) {
                                        tvUmbrellaType.setText(mUmbrella.getTypeName());
                                    } else {
                                        tvUmbrellaType.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getColor())) {
                                        tvUmbrellaColor.setText(mUmbrella.getColor());
                                    } else {
                                        tvUmbrellaColor.setText("");
                                    }

                                    if (!TextUtils.isEmpty(mRec.getNickName())) {
                                        userName.setText(mRec.getNickName());
                                    } else {
                                        userName.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mRec.getPhone())) {
                                        tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
                                    } else {
                                        tvPhone.setText("");
                                    }

                                    if (!TextUtils.isEmpty(mRec.getLargePortrait())) {
                                        ImageLoader.getInstance().displayImage(
                                                mRec.getLargePortrait(), headPhoto, App
                                                        .getPortraitImageLoaderDisplayOpition());
                                    } else {
                                        headPhoto.setImageResource(R.drawable.default_head);
                                    }
                                    if (!TextUtils.isEmpty(mRec.getPhone())) {
                                        tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
                                    } else {
                                        tvPhone.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mRec.getBorrowAppearance())) {
                                        tvBorrowStatus.setText(mRec.getBorrowAppearance());
                                    } else {
                                        tvBorrowStatus.setText("");
                                    }
                                    // The current score from the attached score object is shown
                                    // when present; otherwise the record's total score is shown.
                                    // Both get the same suffix appended.
                                    UmbrellaUserScore score = mRec.getUmbrellaUserScore();
                                    if (score != null) {
                                        tvScore.setText(score.getCurScore() + "分");
                                    } else {
                                        tvScore.setText(mRec.getTotalScore() + "分");
                                    }
                                    if (!TextUtils.isEmpty(mRec.getBorrowTime())) {
                                        tvBorrowTime.setText(mRec.getBorrowTime());
                                        // The elapsed time is shown at once, then refreshed by a
                                        // timer that posts message 666 with the borrow time to
                                        // mHandler every second after a one-second delay. The
                                        // update goes through the handler because the timer thread
                                        // must not touch views.
                                        tvBorrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(mRec.getBorrowTime()));
                                        final String bTime = mRec.getBorrowTime();
                                        t = new Timer();
                                        t.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                Message message = new Message();
                                                message.obj = bTime;
                                                message.what = 666;
                                                mHandler.sendMessage(message);
                                            }
                                        }, 1000, 1000);
                                    }

                                    // An overTime value of 1 shows the late label; any other value
                                    // hides it.
                                    if (mRec.getOverTime() == 1) {
                                        tvLate.setVisibility(View.VISIBLE);
                                    } else {
                                        tvLate.setVisibility(View.GONE);
                                    }


                                } else {
                                    // No borrow record: infoLay is shown here and returnLay is not
                                    // made visible by this branch.
                                    infoLay.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(mUmbrella.getNum())) {
                                        tvUmbrellaNum1.setText(mUmbrella.getNum());
                                    } else {
                                        tvUmbrellaNum1.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getPointName())) {
                                        tvServicePoint1.setText(mUmbrella.getPointName());
                                    } else {
                                        tvServicePoint1.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getTypeName())) {
                                        tvUmbrellaType1.setText(mUmbrella.getTypeName());
                                    } else {
                                        tvUmbrellaType1.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getColor())) {
                                        tvUmbrellaColor1.setText(mUmbrella.getColor());
                                    } else {
                                        tvUmbrellaColor1.setText("");
                                    }
                                    if (!TextUtils.isEmpty(mUmbrella.getAppearance())) {
                                        tvStatus1.setText(mUmbrella.getAppearance());
                                    } else {
                                        tvStatus1.setText("");
                                    }

                                    // Only large details are filled here, because these images are
                                    // reached only through the viewer opened from ivPhoto1.
                                    if (mUmbrella.getImageList() != null && mUmbrella.getImageList().size() > 0) {
                                        for (UmbrellaManagementImage img : mUmbrella.getImageList()) {
                                            ImageDetail ldetail = new ImageDetail();
                                            ldetail.setUrl(img.getImageUrl());
                                            ldetail.setType(0);
                                            ImageContainer container = new ImageContainer();
                                            container.setLarge(ldetail);
                                            umbrellaImageList.add(container);
                                        }
                                        ivPhoto1.setVisibility(View.VISIBLE);
                                    } else {
                                        ivPhoto1.setVisibility(View.GONE);
                                    }

                                }
                            }
                            // The progress is hidden after both branches, including when parsing
                            // yields a null umbrella.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A transport failure only hides the progress and shows a toast; the screen
                    // stays open with empty fields.
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads a borrow record by recordId. The umbrella photo block and base info block are hidden,
     * and type and colour are cleared because this path has no umbrella object to read them from.
     */
    private void getRecData() {
        if (NetworkState.hasInternet(this)) {
            //需要连接网络
            showProcess();
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("recordId", recordId);
            httpUtils.send(method, Config.UMBRELLA_GET_INFO_BY_RECORD_ID, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {//获取数据成功
                            JSONObject body = json.getJSONObject("body");
                            mRec = JSONBuilder.getBuilder().jsonToObject(body.toString(), UmbrellaBorrowRecord.class);
                            if (mRec != null) {
                                returnLay.setVisibility(View.VISIBLE);
                                photoLayout.setVisibility(View.GONE);
                                umbrellaBaseLay.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(mRec.getUmbrellaNum())) {
                                    tvUmbrellaNum.setText(mRec.getUmbrellaNum());
                                } else {
                                    tvUmbrellaNum.setText("");
                                }
                                if (!TextUtils.isEmpty(mRec.getBorrowPointName())) {
                                    tvServicePoint.setText(mRec.getBorrowPointName());
                                } else {
                                    tvServicePoint.setText("");
                                }
                                // The order number is filled only on this path; getData does not
                                // set it.
                                if (!TextUtils.isEmpty(mRec.getNum())) {
                                    tvOrderNum.setText(mRec.getNum());
                                } else {
                                    tvOrderNum.setText("");
                                }
                                tvUmbrellaType.setText("");
                                tvUmbrellaColor.setText("");

                                if (!TextUtils.isEmpty(mRec.getNickName())) {
                                    userName.setText(mRec.getNickName());
                                } else {
                                    userName.setText("");
                                }
                                if (!TextUtils.isEmpty(mRec.getPhone())) {
                                    tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
                                } else {
                                    tvPhone.setText("");
                                }

                                if (!TextUtils.isEmpty(mRec.getLargePortrait())) {
                                    ImageLoader.getInstance().displayImage(
                                            mRec.getLargePortrait(), headPhoto, App
                                                    .getPortraitImageLoaderDisplayOpition());
                                } else {
                                    headPhoto.setImageResource(R.drawable.default_head);
                                }
                                if (!TextUtils.isEmpty(mRec.getPhone())) {
                                    tvPhone.setText(hideRealPhoneNum(mRec.getPhone()));
                                } else {
                                    tvPhone.setText("");
                                }
                                if (!TextUtils.isEmpty(mRec.getBorrowAppearance())) {
                                    tvBorrowStatus.setText(mRec.getBorrowAppearance());
                                } else {
                                    tvBorrowStatus.setText("");
                                }
                                UmbrellaUserScore score = mRec.getUmbrellaUserScore();
                                if (score != null) {
                                    tvScore.setText(score.getCurScore() + "分");
                                } else {
                                    tvScore.setText(mRec.getTotalScore() + "分");
                                }
                                if (!TextUtils.isEmpty(mRec.getBorrowTime())) {
                                    // Same one-second elapsed-time refresh as in getData, fed
                                    // through message 666.
                                    tvBorrowTime.setText(mRec.getBorrowTime());
                                    tvBorrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(mRec.getBorrowTime()));
                                    final String bTime = mRec.getBorrowTime();
                                    t = new Timer();
                                    t.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.obj = bTime;
                                            message.what = 666;
                                            mHandler.sendMessage(message);
                                        }
                                    }, 1000, 1000);
                                }
                                // overTime of 1 shows the late label here too.
                                if (mRec.getOverTime() == 1) {
                                    tvLate.setVisibility(View.VISIBLE);
                                } else {
                                    tvLate.setVisibility(View.GONE);
                                }

                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Fetches the enabled service points (enable set to 1). If any come back, it opens the
     * selection dialog for tvReturnServicePoint with names and ids in matching order.
     */
    private void getPointData() {
        if (NetworkState.hasInternet(this)) {
            //需要连接网络
            showProcess();
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("enable", "1");
            httpUtils.send(method, Config.UMBRELLA_GET_MINE_SERVICE_POINTS, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {//获取数据成功
                            stopProcess();
                            JSONArray body = json.getJSONArray("body");
                            List<UmbrellaServicePoint> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), UmbrellaServicePoint.class);
                            if (list != null && list.size() > 0) {
                                // Both arrays are replaced at the list size, so index i of
                                // pointNames and pointIds is the same point. An empty result keeps
                                // the previous arrays and only shows a toast.
                                pointIds = new String[list.size()];
                                pointNames = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    pointIds[i] = list.get(i).getId();
                                    pointNames[i] = list.get(i).getName();
                                }
                                showSelectDialog(pointNames, pointIds, tvReturnServicePoint);
                            } else {
                                showCustomToast("没有可用的服务点数据");
                            }


                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Runs on a worker thread started from onViewClicked. It resizes each picked photo, adds it as
     * an images part named after the file, adds the user id and token, and passes the entity to
     * mHandler with what 100 so the upload starts on the main thread.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            // A photo that throws IOException is skipped with a stack trace, so the entity can
            // carry fewer images than were picked.
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer photo = imageList.get(i);
                    Bitmap temp = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + photo.getLarge().getUrl()), (int) (dm.widthPixels / 2.0f), (int) (dm.heightPixels / 2.0f));
                    String filePath = photo.getLarge().getUrl();
                    // The file name is the text after the last slash: for dir/photo.jpg it is
                    // photo.jpg. A path without a slash is used whole, because lastIndexOf returns
                    // -1 and the substring then starts at 0.
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(temp), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A missing user id or token is replaced by the literal 1.
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));

            // The entity is handed over through a message because this method runs off the main
            // thread and upLoadImage touches the UI.
            Message message = new Message();
            message.obj = multipartEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the multipart entity to the upload URL while showing progress. On code 200 it joins
     * the returned small and large ids into comma lists and then calls submitReport, so the return
     * is sent only after the images exist on the server.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            //设置参数
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.setBodyEntity(multipartEntity);
            //设置回调
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // The percentage is current divided by total, times 100,
                                // truncated: 512 of 2048 bytes shows 25.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //解析数据
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);

                                    String smallImgsTemp = "";
                                    String largeImgsTemp = "";
                                    // Each id is followed by a comma, and the last comma is cut
                                    // off below: ids 7 and 9 give 7,9.
                                    for (ImageContainer img : imglist) {
                                        smallImgsTemp = smallImgsTemp + img.getSmall().getId() + ",";
                                        largeImgsTemp = largeImgsTemp + img.getLarge().getId() + ",";
                                    }
                                    smallimgs = smallImgsTemp.substring(0, smallImgsTemp.length() - 1);
                                    largeimgs = largeImgsTemp.substring(0, largeImgsTemp.length() - 1);
                                    submitReport();
                                } else {
                                    // A non-200 upload stops here, and the return is not
                                    // submitted.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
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

    private Timer t;

    /**
     * Sends the return as a PUT with query parameters: the point id from tvReturnServicePoint's
     * tag, the chosen condition text, the joined image ids, the optional remark and the record id.
     */
    private void submitReport() {
        String url = Config.UMBRELLA_DO_RETURN;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pointId", tvReturnServicePoint.getTag().toString());
        params.addQueryStringParameter("returnAppearance", tvUmbrellaReturnStatus.getText().toString());
        params.addQueryStringParameter("smallImageUrl", smallimgs);
        params.addQueryStringParameter("largeImageUrl", largeimgs);
        // The remark is sent only when the description field has text.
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
                    String result = responseInfo.result.toString();
                    Logs.log("do return umbrella *************************" + result);
                    JSONObject json = new JSONObject(result);
                    // On success a dialog is shown, and its button sets RESULT_OK and closes the
                    // screen, so the caller's onActivityResult learns of the return.
                    if (json.has("code") && json.optInt("code") == 200) {//还伞成功
                        SimpleDialog(context, "提示", "操作成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    // The progress is hidden whether the code was 200 or not, while the success
                    // dialog stays up.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A transport failure keeps the screen open so the user can submit again.
                showCustomToast("提交数据失败");
            }
        });


    }


    /**
     * Single handler for the five clickable views, told apart by view id.
     */
    @OnClick({R.id.btn_close, R.id.btn_do_return, R.id.iv_photo1, R.id.tv_return_service_point, R.id.tv_umbrella_return_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_umbrella_return_status:
                // statusNames serves as both labels and values for the condition picker.
                showSelectDialog(statusNames, statusNames, tvUmbrellaReturnStatus);
                break;
            case R.id.tv_return_service_point:
                // isFastDoubleClick guards the two actions that start network work, on top of the
                // binder's debouncing.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                getPointData();
                break;
            case R.id.iv_photo1:
                Intent intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 0);
                intent.putExtra("images", (Serializable) umbrellaImageList);
                startActivity(intent);
                break;
            case R.id.btn_do_return:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Both selections must be made before submitting, and the check reads the text
                // shown on each view.
                if (TextUtils.isEmpty(tvUmbrellaReturnStatus.getText().toString())) {
                    showCustomToast("请选择状态");
                    return;
                }
                if (TextUtils.isEmpty(tvReturnServicePoint.getText().toString())) {
                    showCustomToast("请选择还伞服务点");
                    return;
                }
                // With photos, the entity is built on a background thread, and the upload and
                // submit follow through mHandler. Without photos, the return is submitted at once
                // with the current image id strings, which are empty unless an upload has filled
                // them.
                if (imageList.size() > 0) {
                    showProcess();
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();

                } else {
                    submitReport();
                }

                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results of request 100 with RESULT_OK are handled.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> selectedMediaList = MediaPickerActivity.getMediaItemSelected(intent);
            if (selectedMediaList != null) {
                // The first item decides whether the whole selection is treated as photos.
                if (selectedMediaList.get(0).isPhoto()) {
                    for (MediaItem item : selectedMediaList) {
                        // Items beyond MAX_PHOTO are dropped with one toast each: with two photos
                        // held and two chosen, the first is added and the second triggers the
                        // toast.
                        if (imageList.size() < MAX_PHOTO) {
                            ImageDetail imageDetail = new ImageDetail();
                            imageDetail.setUrl(item.getPathOrigin(context));
                            ImageDetail imgDetail = new ImageDetail();
                            imgDetail.setUrl(item.getPathOrigin(context));
                            ImageContainer imageContainer = new ImageContainer();
                            imageContainer.setLarge(imageDetail);
                            imageContainer.setSmall(imgDetail);
                            imageList.add(imageContainer);
                        } else {
                            showCustomToast("图片最多选择3个");
                        }
                    }
                    // Refreshes the grid so the new photos and the moved add cell appear.
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }


    /**
     * Grid adapter over imageList with a trailing add cell. Each call to getView inflates a fresh
     * cell and wires its delete button to the cell's position.
     */
    public class PicGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;                // 视图容器
        private int mediaType = 0;


        public PicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * 重写getCount 总共图片的数+1
         */
        @Override
        public int getCount() {
            // For example, three photos give a count of 4, the last being the add cell.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            Log.i("getItem", "" + i);
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            Log.i("getItemId", "" + i);
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, so convertView is not reused and the holder is
            // only attached as a tag.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete removes the entry at the position captured when this cell was built,
                    // then refreshes the grid and currentNum.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });

            view.setTag(holder);
            if (position == imageList.size()) {//自己定义的要显示的加号
                holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                // With MAX_PHOTO photos the add cell sits at position 3 and its image is hidden,
                // so no further picks can start from the grid.
                if (position == MAX_PHOTO) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                // Entries with an empty small id are local files and load through a file URI;
                // entries that have an id load their URL as is.
                if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                    if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    }
                }
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);

            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
            public ImageButton videoPlayBtn;
        }

    }

    /**
     * Created with the activity, so it handles messages on the main thread. It carries two
     * messages: 100 with a built multipart entity to start the upload, and 666 with the borrow
     * time string to refresh the elapsed label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Hides the progress shown before the worker thread started; upLoadImage shows its
                // own progress again.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 666) {
                tvBorrowTimeCalc.setText(TimeUtils.getWholeTimeStringFromNow(msg.obj.toString()));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the 666 ticks once the activity is destroyed, and clearing
        // the field lets a later check see that no timer is running.
        if (t != null) {
            t.cancel();
            t = null;
        }
    }
}
