/*
 * Lets the user create or edit an electric car record. The form is filled from the server when the
 * intent carries an id, or when a typed plate number matches an electric car; it is then checked
 * and saved. On save, validate picks the path. With a newly picked photo, a worker thread builds a
 * multipart body and hands it to mHandler on the main thread; upLoadImage posts it and stores the
 * returned image ids, then doSubmit (POST, new car) or doUpdate (PUT, carDetail) sends the form as
 * JSON. A broadcast from the seat screen makes the activity fetch the car again to refresh the
 * seat count.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.CarInsuranceListActivity;
import com.brabeno.app.activity.CollegeBus.CarSeatSetActivity;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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
 * context, dm and the progress, toast, dialog and picker helpers used below are not declared here
 * and come from NormalActivity or its parents.
 */
public class ElectricCarFilesAddActivity extends NormalActivity {

    /**
     * 选择驾驶员
     */
    private static final int SELECT_DRIVER_REQUEST = 222;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_tab_2)
    Button tvTab2;

    @Bind(R.id.tv_tab_3)
    Button tvTab3;

    /*---------标志位-------*/
    /**
     * 添加选择的照片
     */
    private List<MediaItem> photos = new ArrayList<>();
    /**
     * 小图片id   形如  id,id 的字符串
     */
    private String smallimgs = "";
    /**
     * 大图片id   形如  id,id 的字符串
     */
    private String largeimgs = "";

    /**
     * Follows clubTb through the listener in initViews: 1 while checked, 0 otherwise. doSubmit and
     * doUpdate send it as isVip.
     */
    private int clubValue = 0;

    /**
     * 司机id
     */
    private String driverId = "";

    /**
     * 车Id 编辑时传递
     */
    private String carId = "";

    /**
     * 车辆具体信息
     */
    private Car carDetail = null;

    /**
     * Set to false while setDataInfo writes the plate number, so the etCarNum watcher does not
     * start a plate lookup for text the code itself wrote.
     */
    private boolean textwatcherEnable = true;

    /**
     * 是否需要重新请求座位数   座位数量设置页面返回后,需要请求座位数
     */
    private boolean isNeedRefreshSeatCount = false;

    /**
     * registerReceiver and onDestroy both use whatever this field holds at the time, so it must
     * not be replaced between those two calls.
     */
    private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initViews, because ButterKnife binds against the inflated
        // content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_files_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing or empty id means add mode: carDetail stays null, so a later save goes through
        // doSubmit unless a plate lookup loads a car first.
        carId = getIntent().getStringExtra("id");
        initViews();
        if (!TextUtils.isEmpty(carId)) {
            getCarInfo();
        }
        mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        registerReceiver();
    }

    @Bind(R.id.iv_pic)
    ImageView ivPic;

    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;

    @Bind(R.id.et_carNum)
    EditText etCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.et_seat_count)
    EditText etSeatCount;
    @Bind(R.id.et_color)
    EditText etColor;
    @Bind(R.id.et_tank_vol)
    EditText etTankVol;
    @Bind(R.id.et_brand)
    EditText etBrand;
    @Bind(R.id.et_model)
    EditText etModel;
    @Bind(R.id.et_engine_num)
    EditText etEngineNum;
    @Bind(R.id.et_chassis_num)
    EditText etChassisNum;
    @Bind(R.id.et_size)
    EditText etSize;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.et_provider)
    EditText etProvider;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.et_machine_num)
    EditText etMachineNum;
    @Bind(R.id.tv_install_time)
    TextView tvInstallTime;
    @Bind(R.id.tv_remove_time)
    TextView tvRemoveTime;
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.tv_join_club_time)
    TextView tvJoinClubTime;
    @Bind(R.id.ll_join_club_time)
    LinearLayout llJoinClubTime;

    @Bind(R.id.change_type_lay)
    LinearLayout changeTypeLay;

    @Bind(R.id.change_type_tb)
    ToggleButton changeTypeTb;

    /**
     * 根据车Id 获取车信息
     */
    private void getCarInfo() {
        // Shows the progress dialog; every branch of the callback below closes it again.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Caps how long xUtils may answer this GET from its cache. A refetch, such as the one
        // after the seat broadcast, is therefore not served an older cached copy past that age.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", carId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BYID, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get driver Detail" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + jsonObject.optInt("code"));
                    // Only code 200 counts as success. Any other code is shown as "code message",
                    // e.g. code 500 with message "error" shows "500 error".
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        // Replaces carDetail with the server copy. Both save paths and the seat
                        // tab work on this object, including after a seat refresh where
                        // setDataInfo writes only the seat count.
                        carDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        textwatcherEnable = false;
                        setDataInfo(carDetail);
                        // Must be restored after setDataInfo, or typing a plate would no longer
                        // trigger lookups.
                        textwatcherEnable = true;
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast("" + jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Writes a loaded car into the form. With isNeedRefreshSeatCount set, only the seat count is
     * written and the flag is cleared, so unsaved edits in other fields survive a return from the
     * seat screen. Otherwise it switches the screen to edit mode, enables both tabs, shows the
     * first large image and copies every field.
     */
    private void setDataInfo(final Car carDetail) {

        if (isNeedRefreshSeatCount) {
            etSeatCount.setText("" + carDetail.getSeatNum());
            isNeedRefreshSeatCount = false;
        } else {
            tvTitle.setText("电瓶车信息编辑");
            tvTab2.setEnabled(true);
            tvTab3.setEnabled(true);
            tvTab2.setTextColor(Color.parseColor("#333333"));
            tvTab3.setTextColor(Color.parseColor("#333333"));

            tvTab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the Car passed in, so the seat screen receives the
                    // object this form was filled from.
                    startActivity(new Intent(context, CarSeatSetActivity.class).putExtra("car", carDetail));
                }
            });
            /*-----设置图片-----*/
            String picUrl = null;
            try {
                // An empty image array or any null link in this chain throws; the catch turns that
                // into an empty URL, which shows the placeholder cover.
                picUrl = carDetail.getImage()[0].getLarge().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                picUrl = "";
            }
            if (!TextUtils.isEmpty(picUrl)) {
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Height is the screen's width/height ratio times the screen width minus 40dp. For
                // a 1080x1920 screen where 40dp is 120 px: 0.5625 * 960 = 540 px.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
                ImageLoader.getInstance().displayImage(picUrl, ivPic, App.getImageLoaderDisplayOpition());
                picDelBtn.setVisibility(View.VISIBLE);
            } else {
                ivPic.setImageResource(R.drawable.cover_pic);
            }

            // Keeps the stored image ids, so a save without a new photo sends them back unchanged;
            // a null or empty id string becomes "".
            smallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "" : carDetail.getSmallImageUrl();
            largeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "" : carDetail.getLargeImageUrl();
            /*----设置图片结束------*/

            /*---设置数据 start---- */
            etCarNum.setText(carDetail.getCarNum());
            tvCarCategory.setText(carDetail.getCarCategory());
            // Text shows the category name, while the tag keeps the value that doSubmit and
            // doUpdate send as vehicleCategory; the driver and situation fields below use text and
            // tag the same way.
            tvCarCategory.setTag(carDetail.getVehicleCategory());

            tvDriver.setText(carDetail.getDriverName());
            tvDriver.setTag(carDetail.getDriverId());
            etSeatCount.setText("" + carDetail.getSeatNum());
            etColor.setText(carDetail.getColor());
            etTankVol.setText(carDetail.getEmission());
            etModel.setText(carDetail.getModel());
            etBrand.setText(carDetail.getBrand());
            etEngineNum.setText(carDetail.getEngineNum());
            etChassisNum.setText(carDetail.getChassisNum());
            etSize.setText(carDetail.getSize());
            etPrice.setText(carDetail.getPrice());
            tvBuyTime.setText(carDetail.getBuyDate());
            etProvider.setText(carDetail.getCompanyName());
            tvValidDate.setText(carDetail.getValidDate());
            tvSituation.setText(carDetail.getCarStatus());
            tvSituation.setTag(carDetail.getSituation());
            etRemark.setText(carDetail.getRemark());
            etMachineNum.setText(carDetail.getCardMachineNum());
            tvInstallTime.setText(carDetail.getInstallTime());
            tvRemoveTime.setText(carDetail.getRemoveTime());
            /*
            1:审核中
            2:审核通过
             */
            if (carDetail.getIsVip() != 1) {
                // setChecked fires the listener from initViews when the state changes, so
                // clubValue moves to 1 or 0 along with the toggle.
                if (carDetail.getIsVip() == 2) {
                    clubTb.setChecked(true);
                } else {
                    clubTb.setChecked(false);
                }
                clubTb.setEnabled(true);
            } else {
                // isVip 1 locks the toggle checked and relabels it, so the user cannot change a
                // value still under review.
                clubTb.setChecked(true);
                clubTb.setEnabled(false);
                clubTb.setText("审核中");
            }
            // Hides the type-change row in edit mode; doUpdate still reads changeTypeTb's checked
            // state to decide ps.
            changeTypeLay.setVisibility(View.GONE);
        }
        /*---设置数据 end---- */

    }

    /**
     * 根据车牌号 获取车的信息
     *
     * @param carNum
     */
    private void getCarInfoByCarNum(String carNum) {
        // Runs without a progress dialog and ignores failures and non-200 replies, so typing a
        // plate never blocks or shows a toast.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carNum", carNum);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_INFO_BY_CARNUM, params, new RequestCallBack<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The callback is typed Object, so the result is turned into text with toString
                // before parsing.
                String info = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        // carDetail is replaced only for an electric car, which is then shown and
                        // updated by the next save.
                        Car found = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        if ("2".equals(found.getPs())) {
                            carDetail = found;
                            textwatcherEnable = false;
                            setDataInfo(carDetail);
                            textwatcherEnable = true;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * ButterKnife binds first, since both listeners below are attached to bound fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clubValue = 1;
                } else {
                    clubValue = 0;
                }
            }
        });
        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change that leaves 7 or more characters, including deletions, sends a
                // lookup. Typing an 8-character plate queries twice, at the 7th and 8th character;
                // shorter text sends none. A match reruns setDataInfo, which rewrites most of the
                // form.
                if (textwatcherEnable && s.toString().length() >= 7) {
                    getCarInfoByCarNum(s.toString());
                }
            }
        });
    }

    /**
     * Receives every click wired by the binder, including btn_submit, which has no field. tv_tab_2
     * is not in the list because setDataInfo gives it its own listener.
     */
    @Override
    @OnClick({R.id.pic_del_btn, R.id.iv_pic, R.id.btn_submit, R.id.tv_car_category, R.id.tv_buy_time, R.id.tv_valid_date, R.id.tv_situation, R.id.tv_install_time, R.id.tv_remove_time, R.id.tv_driver, R.id.tv_tab_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;

            case R.id.iv_pic:
                selectPic();
                break;
            case R.id.pic_del_btn:
                // Clears the ids as well as photos. The next validate then sees no image and no
                // new photo, and saves the car with empty image ids.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setImageResource(R.drawable.cover_pic);
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Restores the default size, undoing the fixed height set when a picture is shown.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_car_category:
                showCarDicSelectDialog(2, tvCarCategory);//车辆类别;
                break;
            case R.id.tv_buy_time:
                showDateSelecterNormal(tvBuyTime);
                break;
            case R.id.tv_valid_date:
                showYearMonthSelecter(tvValidDate);
                break;
            case R.id.tv_situation:
                showCarDicSelectDialog(3, tvSituation);//运营情况
                break;
            case R.id.tv_install_time:
                showDateSelecterNormal(tvInstallTime);
                break;
            case R.id.tv_remove_time:
                showDateSelecterNormal(tvRemoveTime);
                break;
            case R.id.tv_driver:
                // Opened for a result; onActivityResult reads the chosen Driver from the
                // "selected" extra under SELECT_DRIVER_REQUEST.
                Intent intent = new Intent(context, ElectricCarDriverListActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, SELECT_DRIVER_REQUEST);
                break;
            case R.id.tv_tab_3:
                // Passes carId from the launching intent, which is empty in add mode. The tab is
                // enabled only after setDataInfo has run.
                startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", carId));

                break;
            default:
                break;
        }
    }

    /**
     * 参数校验
     */
    private void validate() {
        // Checks the required fields in this order and toasts only the first empty one. Plate,
        // category, seats, color, tank volume, brand, model, engine and chassis number are
        // required; the other fields are optional.
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            showCustomToast("车牌号不能为空");
        } else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
            showCustomToast("车辆类别不能为空");
        } else if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
            showCustomToast("座位数不能为空");
        } else if (TextUtils.isEmpty(etColor.getText().toString())) {
            showCustomToast("颜色不能为空");
        } else if (TextUtils.isEmpty(etTankVol.getText().toString())) {
            showCustomToast("油箱容量不能为空");
        } else if (TextUtils.isEmpty(etBrand.getText().toString())) {
            showCustomToast("品牌不能为空");
        } else if (TextUtils.isEmpty(etModel.getText().toString())) {
            showCustomToast("型号不能为空");
        } else if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
            showCustomToast("发动机号不能为空");
        } else if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
            showCustomToast("车架号不能为空");
        } else {
            // A new photo in photos always goes through upload first. With no new photo and either
            // id empty, the form is saved directly: doUpdate if carDetail is loaded, else
            // doSubmit. Both ids set with no new photo goes to doUpdate; for example, a loaded car
            // with image ids "12" and "34" and no new pick takes this last branch.
            if (TextUtils.isEmpty(smallimgs) || TextUtils.isEmpty(largeimgs) || (photos != null && photos.size() > 0)) {
                if (photos.size() > 0) {
                    showProcess();
                    // Resizing and encoding run on a worker thread, and the result comes back
                    // through mHandler, because upLoadImage and the dialogs touch views that
                    // belong to the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    if (carDetail != null) {
                        doUpdate(carDetail);
                    } else {
                        doSubmit();
                    }
                }
            } else {
                doUpdate(carDetail);
            }
        }
    }

    /**
     * 获取图片的byte    如果上传图片就掉这个方法
     */
    private void getMultipartEntity() {
        // Each photo is requested at half the screen's width and height, e.g. 540 by 960 on a
        // 1080x1920 screen. It is added as an "images" part named after its file, so
        // /storage/DCIM/a.jpg gives a.jpg.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            Bitmap bitmap;
            for (int i = 0; i < photos.size(); i++) {
                try {
                    bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String originPath = photos.get(i).getPathOrigin(context);
                    String name = originPath.substring(originPath.lastIndexOf("/") + 1, originPath.length());

                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null userId or tokenId is sent as "1" rather than the part being left out.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            // 100 is the only what value mHandler acts on.
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {

                // Closes the dialog opened in validate, because upLoadImage opens its own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * 上传图片
     *
     * @param entity
     */
    private void upLoadImage(MultipartEntity entity) {
        // Without a connection, only a toast is shown; the picked photo stays in photos, so the
        // next submit tries the upload again.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Percent is current over total times 100, truncated; 512 of 2048 bytes
                        // shows 25%.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String pathName = responseInfo.result;
                    Log.i("info", "result===" + pathName);
                    try {
                        JSONObject jsonObject = new JSONObject(pathName);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);
                            //大小图片id逗号分隔形式
                            String simgids = "";
                            String limgids = "";
                            Log.i("info", "imglist-" + imglist);
                            // Joins the ids with commas and then drops the trailing one; two
                            // images with small ids 12 and 13 give "12,13".
                            for (ImageContainer img : imglist) {
                                simgids += img.getSmall().getId() + ",";
                                limgids += img.getLarge().getId() + ",";
                            }
                            smallimgs = simgids.substring(0, simgids.length() - 1);
                            largeimgs = limgids.substring(0, limgids.length() - 1);
                            // With the ids stored, the save continues as it would without a photo:
                            // update if a car is loaded, otherwise insert.
                            if (carDetail != null) {
                                doUpdate(carDetail);
                            } else {
                                doSubmit();
                            }
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
     * Builds a new Car from the form and POSTs it as JSON to CAR_INSERT. Optional fields left
     * empty are not set on the Car; required ones are non-empty because validate checked them.
     */
    private void doSubmit() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Car car = new Car();
        car.setPs("2");//ps==2为电瓶车；1为校车
        car.setCollegeId(AppConstants.indexCollegeId);//学校Id
        // The tag is read only when it is set and non-empty; otherwise no category value is set on
        // the Car.
        if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
            car.setVehicleCategory(tvCarCategory.getTag().toString());
        }

        if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
            car.setSituation(tvSituation.getTag().toString());
        }

        car.setCarNum(etCarNum.getText().toString());
        // The driver id is taken from the tag whenever the driver text is non-empty;
        // onActivityResult and setDataInfo always set text and tag together.
        if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
            car.setDriverId(tvDriver.getTag().toString());
        }
        if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
            // Sent as an int parsed from the field, so "30" becomes 30.
            car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        }
        if (!TextUtils.isEmpty(etColor.getText().toString())) {
            car.setColor(etColor.getText().toString());
        }
        if (!TextUtils.isEmpty(etTankVol.getText().toString())) {
            car.setEmission(etTankVol.getText().toString());
        }
        if (!TextUtils.isEmpty(etBrand.getText().toString())) {
            car.setBrand(etBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(etModel.getText().toString())) {
            car.setModel(etModel.getText().toString());
        }
        if (!TextUtils.isEmpty(etEngineNum.getText().toString())) {
            car.setEngineNum(etEngineNum.getText().toString());
        }
        if (!TextUtils.isEmpty(etChassisNum.getText().toString())) {
            car.setChassisNum(etChassisNum.getText().toString());
        }

        if (!TextUtils.isEmpty(etSize.getText().toString())) {
            car.setSize(etSize.getText().toString());
        }
        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
            car.setPrice(etPrice.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBuyTime.getText().toString())) {
            car.setBuyDate(tvBuyTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etProvider.getText().toString())) {
            car.setCompanyName(etProvider.getText().toString());
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            car.setRemark(etRemark.getText().toString());
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            car.setValidDate(tvValidDate.getText().toString());
        }
        if (!TextUtils.isEmpty(etMachineNum.getText().toString())) {
            car.setCardMachineNum(etMachineNum.getText().toString());
        }
        if (!TextUtils.isEmpty(tvInstallTime.getText().toString())) {
            car.setInstallTime(tvInstallTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvRemoveTime.getText().toString())) {
            car.setRemoveTime(tvRemoveTime.getText().toString());
        }
        // Both branches send clubValue, which is 1 when the toggle is checked and 0 otherwise.
        if (clubTb.isChecked()) {
            car.setIsVip(clubValue);
        } else {
            car.setIsVip(clubValue);
        }
        // Image ids are sent even when empty, so a car saved without a photo has "" for both.
        car.setSmallImageUrl(smallimgs);
        car.setLargeImageUrl(largeimgs);
        // Matches the UTF-8 JSON string entity set as the body just below.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(car).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do add  car **************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // On success the screen closes only once the user dismisses the dialog.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                finish();
                            }
                        });
                    } else {
                        showCustomToast("" + jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * Writes the form into the loaded Car and PUTs it to CAR_UPDATE, so Car fields the form does
     * not show keep the values last read from the server. Unlike doSubmit, optional text fields
     * are written even when empty, sending empty strings, and the driver id becomes "" when no
     * driver is shown.
     */
    private void doUpdate(Car carInfo) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        //  这里是取出的车辆信息 只需要更新相应的值即可
        carInfo.setPs("2");//ps==2为电瓶车；1为校车
        carInfo.setCollegeId(AppConstants.indexCollegeId);

        if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
            carInfo.setVehicleCategory(tvCarCategory.getTag().toString());
        }

        if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
            carInfo.setSituation(tvSituation.getTag().toString());
        }

        carInfo.setCarNum(etCarNum.getText().toString());
        if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
            carInfo.setDriverId(tvDriver.getTag().toString());
        } else {
            carInfo.setDriverId("");
        }
        if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
            carInfo.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        }
        carInfo.setColor(etColor.getText().toString());
        carInfo.setEmission(etTankVol.getText().toString());
        carInfo.setBrand(etBrand.getText().toString());
        carInfo.setModel(etModel.getText().toString());
        carInfo.setEngineNum(etEngineNum.getText().toString());
        carInfo.setChassisNum(etChassisNum.getText().toString());
        carInfo.setSize(etSize.getText().toString());
        carInfo.setPrice(etPrice.getText().toString());
        carInfo.setBuyDate(tvBuyTime.getText().toString());
        carInfo.setCompanyName(etProvider.getText().toString());
        carInfo.setRemark(etRemark.getText().toString());
        carInfo.setValidDate(tvValidDate.getText().toString());

        carInfo.setCardMachineNum(etMachineNum.getText().toString());
        carInfo.setInstallTime(tvInstallTime.getText().toString());
        carInfo.setRemoveTime(tvRemoveTime.getText().toString());
        // isVip is written only while the toggle is enabled, so a car under review keeps its
        // server value. An approved car that stays checked keeps its value too.
        if (clubTb.isEnabled() && !(clubTb.isChecked() && carInfo.getIsVip() == 2)) {
            carInfo.setIsVip(clubValue);
        }

        // A checked changeTypeTb replaces the ps of 2 set above with 1.
        if (changeTypeTb.isChecked()) {
            carInfo.setPs("1");//ps==2为电瓶车；1为校车
        }

        carInfo.setSmallImageUrl(smallimgs);
        carInfo.setLargeImageUrl(largeimgs);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carInfo), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(carInfo).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do update  car **************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // On success the screen closes only once the user dismisses the dialog.
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else if (code == 20708) {//取消变更
                        // For code 20708 the server's message is shown, and dismissing it unchecks
                        // changeTypeTb, so the next save sends ps 2 again.
                        SimpleDialog(context, "提示", jsonObject.optString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeTypeTb.setChecked(false);
                            }
                        });

                    } else {
                        showCustomToast("" + jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("编辑失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * 拍照/本地获取图片
     */
    private void selectPic() {
        // Single-photo picker opened with request code 100, the code onActivityResult checks for a
        // picked image.
        MediaOptions options = new MediaOptions.Builder()
                .canSelectMultiPhoto(false)
                .build();
        if (options != null) {
            MediaPickerActivity.open(this, 100, options);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                // A new pick clears the stored ids, so validate takes the upload path. Only the
                // first selected item is kept, replacing any earlier photo.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem item = mSelected.get(0);
                photos.add(item);
                String path = item.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Same height formula as in setDataInfo, so a picked photo and a loaded one take
                // the same space.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
                // The local file is shown straight away through a file URI, before any upload
                // happens.
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SELECT_DRIVER_REQUEST && resultCode == RESULT_OK) {
            Driver result = (Driver) data.getSerializableExtra("selected");
            // A null Driver clears both text and tag, so the next save sends no driver id in
            // doSubmit and "" in doUpdate.
            if (result != null) {
                tvDriver.setText(result.getName());
                tvDriver.setTag(result.getId());
            } else {
                tvDriver.setText("");
                tvDriver.setTag(null);
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for the seat screen's refresh action.
        intentFilter.addAction(ElectricCarFilesAddActivity.ACTION_REFRESH_ELECTRIC_CAR_INFO);
        registerReceiver(mBroadcastReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBroadcastReciver);
    }

    /**
     * Sets isNeedRefreshSeatCount before refetching, so the setDataInfo call that follows writes
     * only the seat count.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ElectricCarFilesAddActivity.ACTION_REFRESH_ELECTRIC_CAR_INFO)) {
                isNeedRefreshSeatCount = true;
                getCarInfo();
            }
        }
    }

    /**
     * The action that the seat screen, CarSeatSetActivity, sends after a layout is saved.
     */
    public static final String ACTION_REFRESH_ELECTRIC_CAR_INFO = "action_refresh_car_info";
}
