/*
 * Lets the user fill in one school calendar entry (title, type, a single date or a start and end
 * period, remark and up to nine photos) and submit it. A tap on either save button runs validate,
 * which disables both buttons and then either saves directly or first prepares new photos on a
 * worker thread. That thread hands a multipart entity to mHandler, which uploads it and then calls
 * doSaveCalendar. imageList is shared by the grid adapter, the picker result and the upload code,
 * and the type and photo choices come back through onActivityResult.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.model.TypeSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class AddCalendarDataActivity extends NormalActivity {
    @Bind(R.id.btn_save_top)
    TextView btnSaveTop;
    @Bind(R.id.et_cal_title)
    EditText etCalTitle;
    @Bind(R.id.circle)
    CircleImageView circleBg;
    @Bind(R.id.circle_text)
    TextView circleText;
    @Bind(R.id.circle_lay)
    RelativeLayout circleLay;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.ll_cal_type)
    LinearLayout llCalType;
    @Bind(R.id.rg_single_or_period)
    RadioGroup rg;
    @Bind(R.id.rb_single)
    RadioButton rbSingle;
    @Bind(R.id.single_date)
    TextView singleDate;
    @Bind(R.id.cb_year_repeat)
    CheckBox cbYearRepeat;
    @Bind(R.id.rb_period)
    RadioButton rbPeriod;
    @Bind(R.id.period_start)
    TextView periodStart;
    @Bind(R.id.period_end)
    TextView periodEnd;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Request code for TypeSettingActivity; the media picker uses the literal 100 instead, and
     * onActivityResult tells the two results apart by these codes.
     */
    private static final int CALENDAR_TYPE_REQUEST = 500;//日程类型请求编码
    // 最多选择9张图片的额外添加功能
    private static final int MAX_PHOTO_NUM = 9;
    /**
     * This is the only value mediaType is ever given, so the grid always takes its photo branch.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
    private GridAdapter adapter;
    /**
     * Mirrors imageList.size(); it is refreshed before the picker opens and after a delete, and
     * the picker limit is computed from it.
     */
    private int currentNum = 0; // 现有图片
    /**
     * Photos in grid order. A picked local file has a URL but no id, while an entry with a
     * non-empty large id counts as already uploaded and is not sent again.
     */
    private List<ImageContainer> imageList = new ArrayList<>();
    private List<ImageContainer> oldImageList = new ArrayList<>();
    /**
     * Comma-terminated id lists such as "12,15,". getMultipartEntity resets both, then fills them
     * from already-uploaded photos and from the upload response.
     */
    private StringBuffer smallId = new StringBuffer("");//图片处理后压缩图ID
    private StringBuffer largeId = new StringBuffer("");//图片处理后原图id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_calendar_data);
        // Keeps the keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软键盘
        initViews();
    }

    private void initViews() {
        // Binding must come first, because the adapter setup and the radio listener below use
        // photoGridview, rg and the date views.
        ButterKnife.bind(this);
        /***inti grida **s*****/
        adapter = new GridAdapter(context);
        adapter.notifyDataSetChanged();
        photoGridview.setAdapter(adapter);
        photoGridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Recounts from the list so the limit below reflects deletions made in the
                        // grid.
                        currentNum = imageList.size();
                        // Only the trailing cell, at index imageList.size(), is the add tile; a
                        // tap on a photo cell does nothing here.
                        if (position == imageList.size()) {
                            // The picker is capped at the remaining slots: with 6 photos it allows
                            // 9 - 6 = 3 more, and with 9 it does not open. Its result returns with
                            // request code 100.
                            if (currentNum < MAX_PHOTO_NUM) {
                                //手机版
                                MediaOptions options =
                                        new MediaOptions.Builder()
                                                .canSelectMultiPhoto(true)
                                                .setMaxCount(9 - currentNum)
                                                .build();
                                if (options != null) {
                                    MediaPickerActivity.open(AddCalendarDataActivity.this,
                                            100, options);
                                }
                            }
                        }

                    }

                });
        /***inti grida **end*****/
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching mode clears the other mode's date fields, so a stale date cannot
                // survive a switch. Single mode keeps the yearly repeat box usable, while period
                // mode unchecks it and greys it out.
                if(checkedId==R.id.rb_single){
                    singleDate.setEnabled(true);
                    cbYearRepeat.setEnabled(true);
                    periodStart.setEnabled(false);
                    periodEnd.setEnabled(false);
                    periodStart.setText("");
                    periodEnd.setText("");
                    cbYearRepeat.setTextColor(Color.parseColor("#333333"));
                }else if(checkedId==R.id.rb_period){
                    singleDate.setEnabled(false);
                    cbYearRepeat.setEnabled(false);
                    periodStart.setEnabled(true);
                    periodEnd.setEnabled(true);
                    singleDate.setText("");
                    cbYearRepeat.setChecked(false);
                    cbYearRepeat.setTextColor(Color.parseColor("#999999"));

                }
            }
        });
    }

    /**
     * Handles the six taps wired by the binder. Both save buttons share one path, and each date
     * field passes itself to showDateSelecterNormal.
     */
    @OnClick({R.id.btn_save, R.id.btn_save_top, R.id.ll_cal_type, R.id.period_end, R.id.period_start, R.id.single_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save://保存
            case R.id.btn_save_top:
                validate();
                break;
            case R.id.ll_cal_type://日程类型选择
                // Opens TypeSettingActivity with isSelect set to true; onActivityResult reads the
                // chosen TypeSetting from its "setting" extra.
                startActivityForResult(new Intent(context, TypeSettingActivity.class)
                        .putExtra("isSelect", true), CALENDAR_TYPE_REQUEST);
                break;
            case R.id.period_end:
                showDateSelecterNormal(periodEnd);
                break;
            case R.id.period_start:
                showDateSelecterNormal(periodStart);
                break;
            case R.id.single_date:
                showDateSelecterNormal(singleDate);
                break;
        }
    }

    /*****验证表单*****/
    private void validate() {
        // Checks run in this order and stop at the first failure with a toast: title, type name,
        // then the date fields of whichever mode is checked. Last, a compareDateByString result of
        // zero or less for start and end is rejected with the message that the end must be later
        // than the start.
        if (TextUtils.isEmpty(etCalTitle.getText().toString())) {
            showCustomToast("请输入显示标题");
        } else if (TextUtils.isEmpty(tvTypeName.getText().toString())) {
            showCustomToast("请选择类型");
        } else if (rbSingle.isChecked() && TextUtils.isEmpty(singleDate.getText().toString())) {
            showCustomToast("请设置单日日期");
        } else if (rbPeriod.isChecked() && TextUtils.isEmpty(periodStart.getText().toString())) {
            showCustomToast("请设置时间段起始日期");
        } else if (rbPeriod.isChecked() && TextUtils.isEmpty(periodEnd.getText().toString())) {
            showCustomToast("请设置时间段结束日期");
        } else if (rbPeriod.isChecked()
                && DateTimePicker
                .compareDateByString(periodStart.getText().toString(), periodEnd.getText().toString()) <= 0) {
            showCustomToast("时间段结束日期应晚于起始日期");
        } else {
            // Both save buttons stay disabled while the asynchronous work runs, so a second tap
            // cannot start a parallel submission. The failure callbacks and the save response
            // enable them again.
            btnSave.setEnabled(false);
            btnSaveTop.setEnabled(false);
            //上传图片
            if (imageList.size() > 0) {
                showProcess();
                // Bitmap decoding and encoding run off the main thread; the result returns through
                // mHandler instead of touching views here.
                new Thread() {
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }

                }.start();
            } else {
                // With no photos there is nothing to upload, so the entry is saved at once.
                doSaveCalendar();
            }
        }

    }

    //压缩图片并且设置MultipartEntity
    private void getMultipartEntity() {
        // Runs on the worker thread started by validate. It splits imageList into photos that
        // already have ids and files that must be uploaded, and builds one multipart body for the
        // files. It then posts either message 100 with the entity or message 200 so the main
        // thread continues.
        MultipartEntity entity = null;
        int i = 0; // 需要上传的图片数量
        try {
            // 构建待上传图片信息的Entity
            entity = new MultipartEntity();
            // Fresh buffers drop ids left from an earlier attempt, so a retry after a failed
            // upload does not list the same photo twice.
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            for (int index = 0; index < imageList.size(); index++) {
                try {
                    ImageContainer imageContainer = imageList.get(index);
                    // 文件不存在，不需要上传直接保存id
                    if (imageContainer.getLarge().getId() != null
                            && !"".equals(imageContainer.getLarge().getId())) {
                        // A non-empty large id marks a photo already on the server: its ids go
                        // straight into the lists and no bytes are sent.
                        ImageDetail large = imageContainer.getLarge();
                        ImageDetail small = imageContainer.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");


                    } else {
                        // A new photo is decoded at about half the screen size in each dimension,
                        // for example 540 by 960 on a 1080 by 1920 screen, before it is turned
                        // into bytes.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(
                                context,
                                Uri.parse("file://"
                                        + imageContainer.getLarge().getUrl()),
                                dm.widthPixels / 2, dm.heightPixels / 2);
                        String s = imageContainer.getLarge().getUrl();
                        // The part name is the last path segment, e.g. "IMG_1.jpg" from
                        // "/sdcard/DCIM/IMG_1.jpg".
                        String fileName = s.substring(s.lastIndexOf("/") + 1,
                                s.length());
                        // Every new photo is added under the same part name "images", so the
                        // server receives them as a repeated field.
                        entity.addPart("images", new ByteArrayBody(
                                FileUtils.getByteArrayFromBitmap(bitmap),
                                fileName));
                        i++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // i counts only the photos actually added. For example, three photos of which one
            // already has an id give i = 2 and an upload, while three photos that all have ids
            // give i = 0 and a direct save.
            if (i > 0) {
                // Each credential falls back to "0" when the stored token info has no user id or
                // token id.
                entity.addPart("userId", new StringBody(
                        AppConstants.TOKENINFO.getUserId() == null ? "0"
                                : AppConstants.TOKENINFO.getUserId()));
                entity.addPart("tokenId", new StringBody(
                        AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO
                                .getTokenId() : "0"));
                // The entity travels by message because upLoadImage touches views and must run on
                // the main thread, where mHandler lives.
                Message message = new Message();
                message.obj = entity;
                message.what = 100;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(200);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //上传图片
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Without a connection nothing is sent, and the save buttons are enabled again at once.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // Progress is current over total, shown as a truncated percentage:
                                // 512 of 2048 bytes shows 25%.
                                float bn = current / (float) total;
                                setProcessMsg("进度: " + (int) (bn * 100) + "%");
                            } else {
                                float bn = current / (float) total;

                                setProcessMsg("进度: " + (int) (bn * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String json = responseInfo.result;
                            Log.i("info", "result===" + json);
                            try {
                                JSONObject objs = new JSONObject(json);
                                int code = objs.optInt("code");
                                // Only code 200 in the JSON body counts as success. The result
                                // array is parsed into ImageContainer objects, and their small and
                                // large ids are appended after those of photos that were already
                                // uploaded.
                                if (code == 200) {
                                    JSONArray jsonArr = objs
                                            .getJSONArray("result");

                                    @SuppressWarnings("unchecked")
                                    List<ImageContainer> imgList = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonArr.toString(),

                                                    ImageContainer.class);
                                    Log.i("info", "imglist-" + imgList);
                                    for (ImageContainer images : imgList) {
                                        smallId.append(images.getSmall()
                                                .getId() + ",");
                                        largeId.append(images.getLarge()
                                                .getId() + ",");
                                    }
                                    //再向服务端发送申请
                                    doSaveCalendar();
                                } else {
                                    // A non-200 code is shown together with the server message,
                                    // and the buttons are enabled again so the user can retry.
                                    showCustomToast(objs.optInt("code")
                                            + " " + objs.optString("message"));
                                    btnSave.setEnabled(true);
                                    btnSaveTop.setEnabled(true);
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
                            btnSave.setEnabled(true);
                            btnSaveTop.setEnabled(true);
                        }
                    });
        } else {
            showCustomToast("网络未连接");
            btnSave.setEnabled(true);
            btnSaveTop.setEnabled(true);
        }
    }

    /****请求服务端保存日程***/
    private void doSaveCalendar() {
        // Posts the entry as a JSON body with the token as a query parameter. On code 200 it
        // closes the screen; otherwise it shows the server code and message.
        showProcess();
        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is the JSON form of a newly constructed SchoolCalendar, made by JSONBuilder;
        // the same object is serialized a second time for the log line.
        SchoolCalendar calendarData = new SchoolCalendar();
        // The header tells the server to read the StringEntity as JSON rather than as form data.
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java platform supports, so the UnsupportedEncodingException
            // branch is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(calendarData), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(calendarData).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mHttpUtils.send(HttpRequest.HttpMethod.POST,
                Config.CALENDAR_CREATE_CALENDAR_DATA,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "create school calendar **************************"+ responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // getInt throws JSONException when code is missing or not a number,
                            // and that case is handled below like any other parse failure.
                            int code = json.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("保存成功");
                                finish();
                            } else {
                                showCustomToast(json.optInt("code")
                                        + " : " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        } finally {
                            // Runs for every outcome of onSuccess, including a parse failure.
                            btnSave.setEnabled(true);
                            btnSaveTop.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                        btnSave.setEnabled(true);
                        btnSaveTop.setEnabled(true);
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's looper and its messages run there. Message 100 carries the multipart entity to
     * upload, and 200 means there are no new photos, so it goes straight to the save.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Closes the progress dialog opened in validate; upLoadImage and doSaveCalendar
                // each open their own.
                stopProcess();
                MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
                upLoadImage(multipartEntity);
            } else if (msg.what == 200) {
                stopProcess();
                doSaveCalendar();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALENDAR_TYPE_REQUEST && resultCode == RESULT_OK) {
            //日程类型回传
            TypeSetting setting = (TypeSetting) data.getSerializableExtra("setting");
            if (setting != null) {
                tvTypeName.setText(setting.getTypeName());
                // The type id is kept as the view's tag, next to the shown name that validate
                // checks.
                tvTypeName.setTag(setting.getId());
                // The badge circle appears only when the type has both a word and a word color;
                // otherwise it is made invisible but keeps its space.
                if (!TextUtils.isEmpty(setting.getWord()) && !TextUtils.isEmpty(setting.getWordColor())) {
                    circleLay.setVisibility(View.VISIBLE);
                    circleText.setText(setting.getWord());
                    // transValue gets the two color arrays and the stored color; an empty result
                    // falls back to a fully transparent fill, "#00ffffff".
                    String wordColorCode = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code, setting.getWordColor());
                    if(!TextUtils.isEmpty(wordColorCode)){
                        circleBg.setImageResource(R.drawable.bg_transparent);
                        circleBg.setFillColor(Color.parseColor(wordColorCode));
                    }else{
                        circleBg.setImageResource(R.drawable.bg_transparent);
                        circleBg.setFillColor(Color.parseColor("#00ffffff"));
                    }

                } else {
                    circleLay.setVisibility(View.INVISIBLE);
                }
                // The same lookup for the row color: a found color gives white text on that
                // background, and none gives dark text on a transparent one.
                String colorCode = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code, setting.getColor());
                if(!TextUtils.isEmpty(colorCode)){
                    tvTypeName.setBackgroundColor(Color.parseColor(colorCode));
                    tvTypeName.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    tvTypeName.setBackgroundColor(Color.parseColor("#00ffffff"));
                    tvTypeName.setTextColor(Color.parseColor("#333333"));
                }

            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Photo picker result, sent from the grid's add tile with request code 100.
            List<MediaItem> list = MediaPickerActivity.getMediaItemSelected(data);
            if (list != null) {
                // Only the first item decides whether the whole batch is treated as photos.
                if (list.get(0).isPhoto()) { //Selected images
                    for (MediaItem mediaItem : list) {
                        // Items past nine are dropped with one toast each; e.g. seven photos plus
                        // four picked adds two and shows two toasts.
                        if (imageList.size() < MAX_PHOTO_NUM) {

                            ImageDetail detail = new ImageDetail();
                            detail.setUrl(mediaItem.getPathOrigin(context));
                            ImageDetail small = new ImageDetail();
                            small.setUrl(mediaItem
                                    .getPathOrigin(context));
                            ImageContainer container = new ImageContainer();
                            container.setLarge(detail);
                            container.setSmall(small);
                            imageList.add(container);
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO_NUM
                                    + "个");
                        }
                    }
                    // The grid is refreshed once, after the whole batch.
                    adapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }

    }

    /*****
     * grida
     *********
     * adapter start
     *****/
    public class GridAdapter extends BaseAdapter {
        /**
         * Shows imageList plus one trailing add tile, so the count is one more than the number of
         * photos. Delete buttons remove entries from the activity's list directly.
         */
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn, deleteVideoBtn, videoPlayBtn;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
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

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A fresh view and holder are inflated on every call, so each delete listener captures
            // the position it was built for.
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            final ViewHolder holder = new ViewHolder();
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
                    // Deleting shifts later photos down by one; the refresh rebuilds every cell so
                    // the captured positions match again.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The add tile sits at index imageList.size() and has no delete button. With nine
                // photos it falls at position 9 and its image is hidden, so no more photos can be
                // added.
                if (position == imageList.size()) {
                    holder.image
                            .setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO_NUM) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware aware = new ImageViewAware(holder.image,
                            false);
                    // 有id，网络图片
                    if (imageList.get(position).getLarge().getId() != null
                            && !"".equals(imageList.get(position).getLarge()
                            .getId())) {
                        ImageLoader.getInstance().displayImage(
                                imageList.get(position).getSmall()
                                        .getUrl(),
                                aware, App.getImageLoaderDisplayOpition());
                    }
                    // 没id，手机上选择的图片
                    else {
                        ImageLoader.getInstance().displayImage(
                                "file://"
                                        + imageList.get(position).getSmall()
                                        .getUrl(),
                                aware, App.getImageLoaderDisplayOpition());
                    }

                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

}
