/*
 * Adds a new car insurance record or edits an existing one, including up to nine photos. onCreate
 * requires a carId extra, and the optional insurance extra switches the screen into edit mode and
 * prefills the form. On save, validate checks the fields, and if any photos are present a worker
 * thread builds a multipart body and hands it back to mHandler on the UI thread. Newly picked
 * images are uploaded first, and the image ids the server returns are appended to the same id
 * buffers as the ids already stored. Finally doSaveInsurance sends a POST for a new record, or
 * doUpdateInsurance sends a PUT for an existing one, as JSON. GridAdapter shows the photos plus
 * one trailing add tile, and every grid change goes through imageList.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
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
 * 车辆保险新增/编辑
 */
public class CarInsuranceAddActivity extends NormalActivity{
    /**
     * GridAdapter only checks for this media type; nothing in this class assigns any other value.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * This caps imageList, the picker's selection count and the position at which the add tile is
     * hidden.
     */
    private static final int MAX_PHOTO_NUM = 9;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_company)
    EditText etCompany;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.ll_startdate)
    LinearLayout llStartdate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.ll_enddate)
    LinearLayout llEnddate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.et_fee)
    EditText etFee;
    @Bind(R.id.et_agent)
    EditText etAgent;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * This holds a photo count copied from imageList.size() when the grid is tapped or a photo is
     * deleted.
     */
    private int currentNum = 0;
    private GridAdapter adapter;
    private String carId = "";
    /**
     * When this is non-null the screen is in edit mode; doUpdateInsurance writes the form values
     * into this same object and sends it.
     */
    private CarInsurance insurance = null;

    /**
     * Each entry is either a server image, whose large ImageDetail has an id, or a local pick,
     * which has only a file path. The upload code and the adapter both use that id test to tell
     * the two apart.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    private List<ImageContainer> oldImageList = new ArrayList<>();

    /**
     * These buffers collect comma-terminated image ids. Existing ids are appended first and ids
     * returned by the upload are appended after them, e.g. "7,12," followed by "30,". The saved
     * record takes its image fields from the final string.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * The handler is created with the activity on the main thread, so the worker thread in
     * validate uses it to get back onto the UI thread. A message with what 100 carries a multipart
     * body to upload, and a message with what 200 means there were no new files, so the record is
     * sent right away.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopProcess hides the worker's progress dialog first, and upLoadImage then shows its
            // own.
            if (msg.what == 100) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImage(entity);
            } else if (msg.what == 200) {
                stopProcess();
                if (insurance!=null){
                    doUpdateInsurance();
                }else {
                    doSaveInsurance();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // carId is mandatory. Without it the activity shows an error toast and closes before any
        // view is bound.
        carId = getIntent().getStringExtra("carId");
        insurance = (CarInsurance) getIntent().getSerializableExtra("insurance");
        if (!TextUtils.isEmpty(carId)){
            initViews();
            if (insurance!=null) setData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * ButterKnife.bind must run before any bound field is used, so it comes first here and setData
     * is called only after initViews.
     */
    private void initViews() {
        ButterKnife.bind(this);

        adapter = new GridAdapter(context);
        adapter.notifyDataSetChanged();
        photoGridview.setAdapter(adapter);

        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = imageList.size();
                // Only the trailing add tile reacts to a tap, and only below the cap. The picker
                // is limited to the free slots, so with 3 photos the user may choose up to 6 more.
                if (position == imageList.size() && currentNum < MAX_PHOTO_NUM) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum)
                            .build();
                    if (null != options)
                        MediaPickerActivity.open(CarInsuranceAddActivity.this, 100, options);
                }
            }
        });
        // Only afterTextChanged does any work, so the two empty callbacks are required by the
        // interface and nothing more.
        tvStartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty start date, whether picked by the user or filled in by setData,
                // is passed with 1, 0, 0 to setPlusDateTime for tvEndDate.
                if (!TextUtils.isEmpty(s.toString())){
                    setPlusDateTime(tvEndDate,s.toString(),1,0,0);
                }
            }
        });
    }
    /**
     * This fills every field from the passed-in insurance and copies its images into imageList, so
     * they show in the grid and are treated as already-uploaded images when saving.
     */
    private void setData() {
        tvTitle.setText("编辑保险信息");
        etCompany.setText(insurance.getCompany());
        tvStartDate.setText(insurance.getStartDate());
        tvEndDate.setText(insurance.getEndDate());
        // The numeric type is turned into a string and matched through the two array resources to
        // fill tvType.
        transValue(R.array.car_insurance_type,R.array.car_insurance_type_code,tvType,insurance.getType()+"");
        DecimalFormat df = new DecimalFormat("#.00");
        String fee = df.format(insurance.getFee());
        // With the "#.00" pattern a fee below 1 loses its leading zero. For example 0.5 formats as
        // ".50" and becomes "0.50" here, while 1234.5 formats as "1234.50" and is left as is.
        fee = fee.startsWith(".") ? "0"+fee : fee;
        etFee.setText(fee);
        etAgent.setText(insurance.getAgent());
        etPhone.setText(insurance.getPhone());
        etDes.setText(insurance.getDescription());
        // The stored images are copied into imageList one by one, so deleting a photo in the grid
        // changes imageList but does not remove it from this list.
        oldImageList = insurance.getImage();
        if (oldImageList!=null && oldImageList.size()>0){
            for (ImageContainer imageContainer : oldImageList){
                imageList.add(imageContainer);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This one method serves the four clicks wired by the binder and tells them apart by view id.
     */
    @OnClick({R.id.ll_startdate, R.id.ll_enddate, R.id.ll_type, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startdate:
                showDateSelecterNormal(tvStartDate);
                break;
            case R.id.ll_enddate:
                showDateSelecterNormal(tvEndDate);
                break;
            case R.id.ll_type:
                showSelectDialog(R.array.car_insurance_type,R.array.car_insurance_type_code,tvType);
                break;
            case R.id.btn_save:
                validate();
                break;
        }
    }

    /**
     * 校验数据
     */
    private void validate() {
        // The checks run in a fixed order and stop at the first failure with a toast, so only one
        // problem is reported per tap. Agent and description may be left empty.
        if(TextUtils.isEmpty(etCompany.getText().toString())){
            showCustomToast("请输入保险公司");
            return;
        }
        if(TextUtils.isEmpty(tvStartDate.getText().toString())){
            showCustomToast("请设置投保日期");
            return;
        }
        if(TextUtils.isEmpty(tvEndDate.getText().toString())){
            showCustomToast("请设置到期日期");
            return;
        }
        // A negative result from compareDateByString for the start and end text blocks the save.
        if (DateTimePicker.compareDateByString(tvStartDate.getText().toString(),tvEndDate.getText().toString())<0 ){
            showCustomToast("到期日期不能早于投保日期");
            return;
        }
        if(TextUtils.isEmpty(tvType.getText().toString())){
            showCustomToast("请选择类型");
            return;
        }
        if(TextUtils.isEmpty(etFee.getText().toString())){
            showCustomToast("请输入保险费用");
            return;
        }
        // Phone is optional. A non-empty value must pass either the mobile-number check or the
        // landline check.
        if(!TextUtils.isEmpty(etPhone.getText().toString())){
            if (!CheckInput.isMobileNO(etPhone.getText().toString()) && !CheckInput.IsTelephone(etPhone.getText().toString())){
                showCustomToast("请输入正确的电话格式");
                return;
            }
        }
        // The fee is parsed here only as a test. The save methods parse it again and rely on this
        // step having passed.
        try {
            Double.parseDouble(etFee.getText().toString());
        }catch (NumberFormatException e){
            showCustomToast("请输入正确的保险费用");
            return;
        }
        // The button stays disabled from here until a request path finishes. Each failure toast
        // below turns it back on, as does the finally block of a save or update response.
        btnSave.setEnabled(false);
        if (insurance!=null){
            if (imageList.size()>0){
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            }else {
                // In edit mode with no photos left, the record's image fields are cleared before
                // the update is sent.
                insurance.setSmallImageUrl("");
                insurance.setLargeImageUrl("");
                doUpdateInsurance();
            }

        }else {
            // Building the multipart body reads files and resizes bitmaps, so it runs on a new
            // thread, and the result comes back through mHandler.
            if(imageList.size() > 0){
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            }else{
                doSaveInsurance();
            }
        }

    }
    // 功能 图片上传
    private void getMultipartEntity() {
        // This runs on the worker thread started by validate. Local images go into one multipart
        // body, and ids of images already on the server go into the id buffers.
        MultipartEntity entity = null;
        try{
            entity = new MultipartEntity();
            // The buffers are replaced on each run, so pressing save again does not repeat ids
            // left over from an earlier attempt.
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            int picNum = 0;
            for(int i=0;i<imageList.size();i++){
                try {
                    ImageContainer container = imageList.get(i);
                    // A large image with a null or empty id is a local pick that still has to be
                    // uploaded.
                    if(container.getLarge().getId() == null || "".equals(container.getLarge().getId())){
                        String temp = container.getLarge().getUrl();
                        // The bitmap is scaled to half the screen width and height before upload.
                        // It is sent under the part name "images" with the file name taken after
                        // the last "/" of its path.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + container.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String fileName = temp.substring(temp.lastIndexOf("/")+1, temp.length());
                        entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
                        picNum ++;
                    }else{
                        ImageDetail imgUrl = container.getLarge();
                        ImageDetail imgUrlSmall = container.getSmall();
                        // Server images are not uploaded again; only their large and small ids are
                        // appended, each followed by a comma.
                        largeId.append(imgUrl.getId() + ",");
                        smallId.append(imgUrlSmall.getId() + ",");
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // picNum counts the files actually added, so if every image already has an id, no
            // upload request is made.
            if(picNum > 0){
                // The user and token ids from the global token info go in as form parts, with "0"
                // sent in place of a missing value.
                entity.addPart("userId",
                        new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0": AppConstants.TOKENINFO.getUserId()));
                entity.addPart("tokenId",
                        new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));

                Message message = new Message();
                message.obj = entity;
                message.what = 100;
                mHandler.sendMessage(message);
            }else{
                // If creating a StringBody throws, the outer catch is reached and no message is
                // sent, so the dialog from validate stays open.
                mHandler.sendEmptyMessage(200);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     *  上传图片
     * @param entity
     */
    private void upLoadImage(MultipartEntity entity) {
        // With no network, the button is turned back on and nothing is sent.
        boolean hasInternet = NetworkState.hasInternet(this);
        if (hasInternet) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            // The multipart body is posted to the upload endpoint, and onLoading shows the
            // percentage as a whole number. For example 512 of 1024 bytes shows 50%.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if(isUploading){
                        setProcessMsg("进度: "+ (int) (((float) current / total) * 100) + "%");
                    }else{
                        setProcessMsg("进度: "+(int) (((float) current / total) * 100)+"%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response code of 200 means the "result" array holds one ImageContainer
                        // for each uploaded file.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            // The new small and large ids are appended after the ids of images
                            // that already existed, and the record is then sent with the combined
                            // strings.
                            for (ImageContainer imageContainer : imglist) {
                                String smallImageUrl = imageContainer.getSmall().getId();
                                String largeImageUrl = imageContainer.getLarge().getId();
                                smallId.append(smallImageUrl + ",");
                                largeId.append(largeImageUrl + ",");
                            }
                            //不为空是编辑Update,否则是新增
                            if (insurance!=null){
                                doUpdateInsurance();
                            }else {
                                doSaveInsurance();
                            }
                        }else{
                            // Any other code is shown to the user as the code followed by the
                            // server's message.
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            btnSave.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                        btnSave.setEnabled(true);
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                    btnSave.setEnabled(true);
                }
            });
        }else {
            showCustomToast("网络未连接");
            btnSave.setEnabled(true);
        }
    }

    //保存保险
    private void doSaveInsurance() {
        // A new record is built from the form, and its image fields come from the id buffers
        // filled by the upload path. On the no-photo path those buffers are still empty.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string, while the record itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // This local CarInsurance hides the field, which stays null in add mode.
        CarInsurance insurance = new CarInsurance();
        insurance.setCarId(carId);
        insurance.setCompany(etCompany.getText().toString());
        // The type code is read from tvType's tag, so the tag must hold an integer string or
        // parseInt throws.
        insurance.setType(Integer.parseInt(tvType.getTag().toString()));
        insurance.setStartDate(tvStartDate.getText().toString());
        insurance.setEndDate(tvEndDate.getText().toString());
        insurance.setFee(Double.parseDouble(etFee.getText().toString()));
        insurance.setAgent(etAgent.getText().toString());
        insurance.setPhone(etPhone.getText().toString());
        insurance.setDescription(etDes.getText().toString());
        insurance.setSmallImageUrl(smallId.toString());
        insurance.setLargeImageUrl(largeId.toString());

        //application/json方式传参
        params.setHeader("Content-Type", "application/json");
        // If the body cannot be encoded, the exception is only logged and the request is still
        // sent.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(insurance),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(insurance).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // POST creates the record. On a code of 200 the activity closes; on any other code it
        // stays open with the server's message shown.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_INSURANCE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","insert car insurance **************************"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int state = jsonObject.getInt("code");
                    stopProcess();
                    if (state==200){
                        showCustomToast("保存成功");
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    // The finally block turns the button back on after every parsed or unparsed
                    // success response, even if the activity is finishing.
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                btnSave.setEnabled(true);
            }
        });
    }

    //编辑保险
    private void doUpdateInsurance() {
        // This mirrors doSaveInsurance, but it writes the form into the existing insurance object
        // so its other properties go back to the server unchanged.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        insurance.setCarId(carId);
        insurance.setCompany(etCompany.getText().toString());
        insurance.setType(Integer.parseInt(tvType.getTag().toString()));
        insurance.setStartDate(tvStartDate.getText().toString());
        insurance.setEndDate(tvEndDate.getText().toString());
        insurance.setFee(Double.parseDouble(etFee.getText().toString()));
        insurance.setAgent(etAgent.getText().toString());
        insurance.setPhone(etPhone.getText().toString());
        insurance.setDescription(etDes.getText().toString());
        insurance.setSmallImageUrl(smallId.toString());
        insurance.setLargeImageUrl(largeId.toString());

        //application/json方式传参
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(insurance),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(insurance).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PUT sends the edited record to the update endpoint, and success and failure are handled
        // the same way as for a save.
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_UPDATE_INSURANCE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","update car insurance **************************"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int state = jsonObject.getInt("code");
                    stopProcess();
                    if (state==200){
                        showCustomToast("编辑成功");
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("编辑失败，请稍后重试..");
                btnSave.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the MediaPickerActivity.open call in initViews, and a canceled
        // pick is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> result = MediaPickerActivity.getMediaItemSelected(data);
            if (null != result) {
                // Only the first item's type is checked, and if it is a photo every selected item
                // is added.
                boolean isPhoto = result.get(0).isPhoto();
                if (isPhoto) {
                    for (MediaItem item : result) {
                        // Items past the nine-photo cap are dropped, with a toast for each one
                        // dropped.
                        if (imageList.size() < MAX_PHOTO_NUM) {
                            ImageDetail largeImg = new ImageDetail();
                            largeImg.setUrl(item.getPathOrigin(context));
                            ImageDetail smallImg = new ImageDetail();
                            smallImg.setUrl(item.getPathOrigin(context));
                            ImageContainer imageContainer = new ImageContainer();
                            imageContainer.setLarge(largeImg);
                            imageContainer.setSmall(smallImg);
                            imageList.add(imageContainer);
                        } else {
                            showCustomToast("图片最多选择9个");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    //图片适配器
    public class GridAdapter extends BaseAdapter {
        /**
         * The adapter reads imageList from the outer activity directly, so any change to that list
         * needs notifyDataSetChanged to show up.
         */
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra cell is the add tile, so 3 photos give 4 cells.
            return (imageList.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A new view is inflated on every call and convertView is never reused. This keeps
            // each delete listener tied to the right position.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);

            ViewHolder holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fast repeated taps are ignored so one delete cannot remove two items.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The click removes by the position captured when the view was built.
                    // currentNum is then brought in line with the new size.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The cell at imageList.size() is the add tile and has no delete button. At 9
                // photos its position equals MAX_PHOTO_NUM and its image is hidden, so no more can
                // be added.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO_NUM) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if(imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())){
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware,
                                App.getImageLoaderDisplayOpition());
                    }else{
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware,
                                App.getImageLoaderDisplayOpition());
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * The holder is stored as the view's tag, but getView never reads it back, and the two
         * video buttons are never set up here.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

}
