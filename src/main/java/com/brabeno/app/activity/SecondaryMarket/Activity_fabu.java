/*
 * Lets the user post a flea-market item, or edit an existing one when the "panduan" extra equals
 * "my_fabu"; the "flag" extra picks a buy request ("1") or a sale. data() builds the form from
 * intent extras and the signed-in user's profile. Pickers for college, category, address and
 * photos report back through onActivityResult and fill the fields, while location callbacks
 * prefill the coordinates and the address. The publish button runs panduan(), which checks the
 * fields. If photos are chosen, a multipart body is built on a worker thread, passed to mHandler
 * on the UI thread and uploaded, and the returned image ids are stored. Then http() creates the
 * item with POST, or http_bianji() saves the edit with PUT.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.ActivityAddressPickerActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.MarketImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MaxLengthInputFilter;
import com.brabeno.app.util.NetworkState;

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
 * @Description: 发布
 */
public class Activity_fabu extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * Result extra keys read in onActivityResult for the category picker: the first holds the
     * category name, the second its id.
     */
    public static final String mark_leibie = "KEY_COLLEGECODE2";
    public static final String mark_leibie_id = "KEY_COLLEGECODE3";

    /**
     * Grid adapter whose photos list is the current selection; the grid click handler,
     * onActivityResult, panduan and getMultipartEntity all read or grow this same list.
     */
    private MediaGridAdapter adapter;

    /**
     * chengse holds the new-rate, a decimal that panduan requires to be strictly between 0 and 1;
     * jine holds the price.
     */
    EditText name, tel, adrss, wupinjieshao, jine, chengse;
    TextView mingcheng, dianji_xuexiao, dianji_leibie;
    GridView zhaopian;
    TextView dianji_dizhi;
    Button back;
    TextView school;
    TextView leibie;
    TextView name_wupin;
    TextView woyao;
    LinearLayout linearLayout;

    /**
     * Request code for the media picker, matched in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    private TextView tv_wordCount;
    /**
     * Number of photos already chosen when the grid was last tapped, used to cap how many more the
     * picker may return.
     */
    private int currentNum = 0;
    /**
     * Upper bound passed to the adapter and the picker; onActivityResult enforces its own literal
     * limit of 3 as well.
     */
    private static final int MAX_PHOTO_NUM = 3;

    /**
     * Name of the college picked most recently; it is set only by the college picker result.
     */
    String xuexiao;
    /**
     * "1" marks a buy request and anything else a sale; it is sent to the server as the bean's
     * type.
     */
    String flag;
    String leixingid;
    /**
     * Server id of the item being edited, taken from the extras in edit mode and sent in the PUT
     * body.
     */
    String id;
    /**
     * College id sent with the item; it defaults to the user's own college and is replaced by the
     * edit extras or by the college picker.
     */
    String xuexiaoid;
    /**
     * Mode marker: "my_fabu" means edit an existing item, and any other value means a new post.
     */
    String yanzheng = "";
    /**
     * Request codes for the category and address pickers and the college picker, each matched in
     * onActivityResult.
     */
    private static final int markt_dizhi = 200;
    private static final int markt_leixing = 300;
    private static final int map_back = 2000;
    public static final int COLLEGEREQUEST = 11; //选择学校请求码
    TextView shangchuanzhaopian;
    /**
     * Coordinates of the last GPS or network fix, 0 until one arrives; they are passed to the
     * address picker.
     */
    private double longitude = 0; // 经度
    private double latitude = 0; // 维度
    private double localLongitude = 0;
    private double localLatitude = 0;

    /**
     * Place names from the last accepted fix; city and province are forwarded to the address
     * picker.
     */
    private String city, province, district, street;

    /**
     * Comma-separated image ids from the upload response; imageIds goes out as a query parameter,
     * and http() also puts the small and large lists in the body. All three stay empty when no
     * photo was uploaded.
     */
    String imageIds = "";
    private String smallimgs = "";
    private String largeimgs = "";

    ArrayList<MarketImage> imglistId = new ArrayList<MarketImage>();

    /**
     * From the "fastpublish" extra; when true, a successful post offers a dialog to open the list
     * instead of just closing.
     */
    private boolean fastPublish = false;

    /**
     * Starts the location request before data() builds the form; the fix arrives later through
     * getLocation, which writes into the address field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initLocation();
        data();
    }

    /**
     * Reads the mode extras, binds every view and listener, prefills the contact fields from the
     * user profile, and in edit mode overwrites the fields with the extras of the item being
     * edited.
     */
    public void data() {
        flag = getIntent().getStringExtra("flag");
        yanzheng = getIntent().getStringExtra("panduan");
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        woyao = (TextView) findViewById(R.id.woyao);
        // Only "1" switches the labels to a buy request; every other value keeps the sale heading.
        if (flag.equals("1")) {
            woyao.setText("我要求购");
            mingcheng.setText("求购物品");
        } else {
            mingcheng.setText("出售物品");
        }
        chengse = (EditText) findViewById(R.id.chengse);
        // The decimal filter plus a 4-character cap fits rates such as "0.85", which is exactly 4
        // characters long.
        InputFilter[] inputFilters = new InputFilter[]{new DecimalLengthInputFilter(), new MaxLengthInputFilter(4)};
        chengse.setFilters(inputFilters);
        dianji_xuexiao = (TextView) findViewById(R.id.dianji_xuexiao);
        dianji_xuexiao.setOnClickListener(this);
        dianji_leibie = (TextView) findViewById(R.id.dianji_leibie);
        dianji_leibie.setOnClickListener(this);
        dianji_dizhi = (TextView) findViewById(R.id.dianji_dizhi);
        dianji_dizhi.setOnClickListener(this);
        back = (Button) findViewById(R.id.back_fubu);
        back.setOnClickListener(this);
        fabu = (TextView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        school = (TextView) findViewById(R.id.school_fubu);
        school.setOnClickListener(this);
        // The school text and its id both default to the user's own college, so a post needs no
        // college pick.
        school.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
        xuexiaoid = AppConstants.USERINFO.getCollegeId();
        name_wupin = (TextView) findViewById(R.id.name_wupin);
        leibie = (TextView) findViewById(R.id.leibie_fabu);
        leibie.setOnClickListener(this);
        jine = (EditText) findViewById(R.id.jine_fabu);
        // The price gets the same decimal filter but the filter's default length limit.
        jine.setFilters(new InputFilter[]{new DecimalLengthInputFilter(), new MaxLengthInputFilter()});
        adrss = (EditText) findViewById(R.id.adrss_fabu);
        name = (EditText) findViewById(R.id.name_fabu);
        name.setText(AppConstants.USERINFO.getNickName());
        tel = (EditText) findViewById(R.id.tel_fabu);
        tel.setText(AppConstants.USERINFO.getPhone());
        wupinjieshao = (EditText) findViewById(R.id.wupinjieshao);
        //...照片...
        zhaopian = (GridView) findViewById(R.id.iden_photo_gridview);
        //字数
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        // While a finger is down, the parent cannot take over the touch, so the long description
        // scrolls inside itself; ACTION_UP hands control back. Returning false lets the EditText
        // handle the event as usual.
        wupinjieshao.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                /*禁止父控件拦截触摸事件*/
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        /*允许父控件截断点击事件*/
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // Live character counter. It does not block typing: at 5001 characters it shows
        // "(5001/5000)" in red, and panduan refuses the post. The counter uses the untrimmed
        // length, while panduan checks the trimmed one.
        wupinjieshao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length > 5000) {
                    tv_wordCount.setTextColor(Color.RED);
                } else {
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("(" + s.toString().length() + "/5000)");
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.img_jihe);
        shangchuanzhaopian = (TextView) findViewById(R.id.shangchuanzhaopian);
        // Grid of chosen photos limited to MAX_PHOTO_NUM; the cell just past the last photo is the
        // add button.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        zhaopian.setAdapter(adapter);
        zhaopian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                currentNum = adapter.photos.size();
                // A position equal to the photo count is the add cell; with one photo chosen, the
                // picker may return up to 3 - 1 = 2 more.
                if (position == adapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(Activity_fabu.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
        // Edit mode: the form is filled from the item's extras, the button text changes to save,
        // and the photo section is hidden, so edits do not add new photos through this screen.
        if (yanzheng.equals("my_fabu")) {
            String xuexiao1 = getIntent().getStringExtra("xuexiao");
            id = getIntent().getStringExtra("id");
            leixingid = getIntent().getStringExtra("categoryId");
            xuexiaoid = getIntent().getStringExtra("school_id");
            String leixing = getIntent().getStringExtra("categoryName");
            String jine1 = getIntent().getStringExtra("money");
            String adrss1 = getIntent().getStringExtra("address");
            String name1 = getIntent().getStringExtra("creator");
            String tel1 = getIntent().getStringExtra("telephone");
            String wupinjieshao1 = getIntent().getStringExtra("content");
            getIntent().getStringExtra("description");
            String chengse1 = getIntent().getStringExtra("chengse");
            String name_wupin1 = getIntent().getStringExtra("title");
            getIntent().getStringExtra("usename");
            school.setText(xuexiao1);
            name_wupin.setText(name_wupin1);
            leibie.setText(leixing);
            jine.setText(jine1);
            adrss.setText(adrss1);
            name.setText(name1);
            tel.setText(tel1);
            wupinjieshao.setText(wupinjieshao1);
            chengse.setText(chengse1);
            fabu.setText("保存");
            linearLayout.setVisibility(View.GONE);
            shangchuanzhaopian.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            shangchuanzhaopian.setVisibility(View.VISIBLE);
        }
    }

    TextView fabu;

    /**
     * Checks the fields in a fixed order; the first failure shows a toast and stops. After all
     * checks pass, it uploads the chosen photos first, or submits directly when there are none.
     */
    public void panduan() {//判断
        if ("".equals(school.getText().toString().trim())) {
            showCustomToast("学校名称不能为空");
        } else if ("".equals(name_wupin.getText().toString().trim())) {
            showCustomToast("物品名称不能为空");
        } else if (!android.text.TextUtils.isEmpty(name_wupin.getText().toString().trim()) && name_wupin.getText().toString().length() > 20) {
            showCustomToast("物品名称最多20字哦^_^，您已超出" + (name_wupin.getText().toString().length() - 20) + "字~");
        } else if ("".equals(leibie.getText().toString().trim())) {
            showCustomToast("物品类别不能为空");
        } else if ("".equals(jine.getText().toString().trim())) {
            showCustomToast("物品价格不能为空");
        } else if ("".equals(adrss.getText().toString().trim())) {
            showCustomToast("地址不能为空");
        } else if ("".equals(name.getText().toString().trim())) {
            showCustomToast("联系人不能为空");
        } else if (!android.text.TextUtils.isEmpty(wupinjieshao.getText().toString().trim()) && wupinjieshao.getText().toString().trim().length() > 5000) {
            showCustomToast("物品介绍长度最多5000字哦^_^，您已超出" + (wupinjieshao.getText().toString().trim().length() - 5000) + "字~");
        } else if ("".equals(chengse.getText().toString().trim())) {
            showCustomToast("成新率不能为空");
        } else if (!isBetween01(chengse.getText().toString().trim())) {
            showCustomToast("成新率介于0-1之间");
        } else if (adapter.photos.size() > 0) {
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else {
            // No photos: the id list is cleared so no stale ids are sent, and the request goes
            // straight to edit or create depending on the mode.
            imageIds = "";
            if (yanzheng.equals("my_fabu")) {
                http_bianji();
            } else {
                http();
            }
        }
    }

    /**
     * Both bounds are exclusive: "0.5" and ".5" pass because parseFloat accepts a leading dot, "0"
     * and "1" fail, and text that does not parse returns false.
     */
    private boolean isBetween01(String s) {
        boolean flag1 = false;
        float v;
        try {
            v = Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return false;
        }
        if (v > 0 && v < 1) {
            flag1 = true;
        }
        return flag1;
    }

    /**
     * Sends each picker result to its field, keyed by request code; a cancelled picker, or any
     * result code other than RESULT_OK, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("=================================回来了=======================================================");
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            final List<MediaItem> mediaList = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaList != null) {
                // Photos are added until the list holds 3; at the first extra photo a toast is
                // shown and the rest of the selection is dropped.
                for (MediaItem mediaItem : mediaList) {
                    //最多选择3个
                    if (adapter.photos.size() < 3) {
                        adapter.photos.add(mediaItem);
                    } else {
                        showCustomToast("图片最多选择3个");
                        break;
                    }
                }
            }
            // Redraws the grid so the new thumbnails and the add cell's new position show.
            adapter.notifyDataSetChanged();
        } else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
            // The college picker returns both the display name and the code; the code becomes the
            // college id sent with the item.
            xuexiao = data.getExtras().get("KEY_COLLEGENAME").toString();
            xuexiaoid = data.getExtras().get("KEY_COLLEGECODE").toString();
            school.setText(xuexiao);
        } else if (requestCode == markt_leixing && resultCode == RESULT_OK) {
            // Category name goes to the label; the id is what the server receives.
            String leixing = data.getExtras().get(mark_leibie).toString();
            leixingid = data.getExtras().get(mark_leibie_id).toString();
            System.out.println("=============================== leixingid========================================================" + leixingid);
            System.out.println("=============================== leixingid========================================================" + leixing);
            leibie.setText(leixing);
        } else if (requestCode == map_back && resultCode == RESULT_OK) {
            System.out.println("=================================回来了有没有进来=======================================================");
            // The picked address is built from city, district and street with no separators and
            // without the province, unlike the text getLocation builds.
            String city = data.getExtras().get("city").toString();
            String district = data.getExtras().get("district").toString();
            String street = data.getExtras().get("street").toString();

            adrss.setText(city + district + street);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.cleanMediaItems();
    }

    /**
     * Routes taps: both category views open the same picker, the address picker gets the last fix
     * and place names, the back button closes the screen, and the publish button runs panduan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dianji_xuexiao:
                Intent intent = new Intent(Activity_fabu.this, SelectCollegeActivity.class);
                // Tags the college picker request with the value 500 under the key "REQUESTFROM".
                intent.putExtra("REQUESTFROM", 500);
                startActivityForResult(intent, COLLEGEREQUEST);
                break;
            case R.id.dianji_dizhi:
                Intent intent3 = new Intent(Activity_fabu.this, ActivityAddressPickerActivity.class);
                intent3.putExtra("longitude", longitude);
                intent3.putExtra("latitude", latitude);
                intent3.putExtra("city", city);
                intent3.putExtra("province", province);
                startActivityForResult(intent3, map_back);
                break;
            case R.id.leibie_fabu:
                Intent intent1 = new Intent(Activity_fabu.this, Activity_leibie.class);
                startActivityForResult(intent1, markt_leixing);
                break;
            case R.id.dianji_leibie:
                Intent intent1_1 = new Intent(Activity_fabu.this, Activity_leibie.class);
                startActivityForResult(intent1_1, markt_leixing);
                break;
            case R.id.back_fubu:
                finish();
                break;
            case R.id.fabu:
                panduan();
                break;
            default:
                break;
        }
    }

    /**
     * Registers this activity as the listener before starting the request, so a fix that arrives
     * quickly is not missed.
     */
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * Only GPS and network fixes are used; other location types, or a null location, leave the
     * coordinates and address as they were.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            localLongitude = location.getLongitude();
            localLatitude = location.getLatitude();

            city = location.getCity();
            province = location.getProvince();
            district = location.getDistrict(); //区或县
            street = location.getStreet();

            // Overwrites the address field on every accepted fix, including anything the user
            // typed or picked before it.
            adrss.setText(province + city + district + street);
        }
    }

    /**
     * Created on the UI thread, so it receives the body built on the worker thread there; message
     * 100 ends the preparing progress and hands the body to upLoadImage, which shows its own
     * progress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                MultipartEntity entity = (MultipartEntity) msg.obj;
                upLoadImage(entity);
            }
        }
    };

    /**
     * 上传多张图片
     */
    private void getMultipartEntity() {
        // For each chosen photo, reads its EXIF orientation and decodes a bitmap scaled to at most
        // half the screen in each dimension. The part name is the file name after the last "/", so
        // "/sdcard/DCIM/a.jpg" becomes "a.jpg". The compressed bytes go in an "images" part.
        try {
            MultipartEntity entity = new MultipartEntity();
            for (int i = 0; i < adapter.photos.size(); i++) {
                try {
                    String url = adapter.photos.get(i).getPathOrigin(this.context);
                    ExifInterface exifInterface = new ExifInterface(url);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // A photo tagged as rotated 90 degrees has the tag in the original file
                    // rewritten to normal and saved before it is decoded.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL + "");
                        exifInterface.saveAttributes();
                    }
                    Bitmap bitmap = io.rong.imkit.utils.BitmapUtil.getResizedBitmap(this.context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String name = adapter.photos.get(i).getPathOrigin(this.context);
                    int lastPos = name.lastIndexOf("/");
                    name = name.substring(lastPos + 1, name.length());
                    byte[] data = FileUtils.getByteArrayFromBitmap(bitmap);
                    entity.addPart("images", new ByteArrayBody(data, name));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            // Missing user or token ids are sent as "0" rather than left out.
            String userId = AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId();
            entity.addPart("userId", new StringBody(userId));
            String tokenId = AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId();
            entity.addPart("tokenId", new StringBody(tokenId));

            // Message 100 carries the finished body to mHandler; if an IOException escapes the
            // outer block, no message is posted.
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the multipart body to the image upload endpoint when a connection exists. On code 200
     * it records the returned ids and goes on to the create or edit request.
     */
    private void upLoadImage(MultipartEntity entity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                    if (isUploading) {
                        // Percent is current over total times 100, truncated; 512 of 2048 bytes
                        // shows 25%.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100f) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100f) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String small = "";
                            String large = "";
                            // Each returned container has a small and a large image; ids 11 and 12
                            // give "11,12" after the trailing comma is cut.
                            for (ImageContainer container : imglist) {
                                small += container.getSmall().getId() + ",";
                                large += container.getLarge().getId() + ",";
                            }
                            small = small.substring(0, small.length() - 1);
                            large = large.substring(0, large.length() - 1);
                            smallimgs = small;
                            largeimgs = large;
                            // Only the small-image ids go into the imageIds query parameter; the
                            // large ids are sent in the create body.
                            imageIds = smallimgs;
                            if (yanzheng.equals("my_fabu")) {
                                http_bianji();
                            } else {
                                http();
                            }

                        } else {
                            Log.i("info", object.toString());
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
                    showCustomToast("图片上传失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Creates the item: builds a FleaMarketBean from the trimmed fields with an empty id, sends it
     * as UTF-8 JSON by POST with tokenId and imageIds as query parameters, and on success
     * refreshes the list screens.
     */
    public void http() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("imageIds", imageIds);
        FleaMarketBean bean = new FleaMarketBean();
        bean.setContent(wupinjieshao.getText().toString().trim());
        bean.setAddress(adrss.getText().toString().trim());
        bean.setType(flag);
        bean.setMoney(jine.getText().toString().trim());
        // The phone is set only when the field is not empty, so an empty field leaves the bean's
        // phone unset.
        if (!tel.getText().toString().isEmpty()) {
            bean.setTelephone(tel.getText().toString());
        }
        bean.setCollegeId(xuexiaoid);
        bean.setCategoryId(leixingid);
        bean.setId("");
        bean.setUserId(AppConstants.TOKENINFO.getUserId());
        // The college name comes from the id that will be sent, so the name and the id always
        // agree.
        bean.setCollegeName(SelectCollegeActivity.getCollegeNameById(this, xuexiaoid));
        bean.setTitle(name_wupin.getText().toString().trim());
        String newrate = chengse.getText().toString().trim();
        // Adds a leading zero, so ".5" is sent as "0.5".
        if (newrate.startsWith(".")) {
            newrate = "0" + newrate;
        }
        bean.setNewRate(newrate);

        bean.setSmallImageUrl(smallimgs);
        bean.setLargeImageUrl(largeimgs);
        bean.setCreator(name.getText().toString().trim());

        System.out.println("==============imageIds====================" + imageIds);

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(bean).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.Markt_fabu, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "flea market  add**************************" + responseInfo.result);
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int code = js.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        // Message 100 tells each list screen that is still alive to reload; a null
                        // handler is skipped.
                        if (Activity_My_fabu.getHandler() != null) {// 通知列表更新
                            Message msg = new Message();
                            msg.what = 100;
                            Activity_My_fabu.getHandler().sendMessage(msg);
                        }
                        if (SecondaryMarketActivity.getHandler() != null) {// 通知列表更新
                            Message msg = new Message();
                            msg.what = 100;
                            SecondaryMarketActivity.getHandler().sendMessage(msg);
                        }
                        // The dialog appears for a fast publish, or when the college being browsed
                        // is not the user's own; otherwise a toast is shown and the screen closes.
                        if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                            CustomDialog(Activity_fabu.this.context, "确认", "发布成功！是否前往列表查看？", 0);
                            okButton.setText("立即查看");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The browsed college is switched to the user's and broadcast
                                    // before opening the list, so the list shows the user's own
                                    // college.
                                    if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                        Intent it = new Intent();
                                        it.setAction("action_demo_changecollege");
                                        sendBroadcast(it);
                                    }
                                    // Opens the list for indexCollegeId, which by now equals the
                                    // user's college.
                                    Intent intent = new Intent(context, SecondaryMarketActivity.class);
                                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            cancelButton.setText("不用了");
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            showCustomToast("发布成功！");
                            finish();
                        }
                    } else {
                        showCustomToast(js.optInt("code") + " : " + js.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Ends the progress on every path through the response, including when the server
                // returns an error code.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发布失败..");
                stopProcess();
            }
        });
    }

    /**
     * Saves an edit: the same bean as http(), but with the item's own id, a trimmed phone and no
     * image url fields, sent by PUT to the edit endpoint. Only code 200 shows a toast, refreshes
     * the lists and closes; other codes just end the progress.
     */
    public void http_bianji() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("imageIds", imageIds);
        FleaMarketBean bean = new FleaMarketBean();
        bean.setContent(wupinjieshao.getText().toString().trim());
        bean.setAddress(adrss.getText().toString().trim());
        bean.setType(flag);
        bean.setMoney(jine.getText().toString().trim());
        if (!tel.getText().toString().isEmpty()) {
            bean.setTelephone(tel.getText().toString().trim());
        }
        bean.setCollegeId(xuexiaoid);
        bean.setCategoryId(leixingid);
        bean.setId(id);
        bean.setUserId(AppConstants.TOKENINFO.getUserId());
        bean.setCollegeName(SelectCollegeActivity.getCollegeNameById(this, xuexiaoid));
        bean.setTitle(name_wupin.getText().toString().trim());
        String newrate = chengse.getText().toString().trim();
        if (newrate.startsWith(".")) {
            newrate = "0" + newrate;
        }
        bean.setNewRate(newrate);
        bean.setCreator(name.getText().toString().trim());

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(bean).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.bianji_fubu, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "doStudentAuth**************************" + responseInfo.result);
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int code = js.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("编辑成功！");
                        if (Activity_My_fabu.getHandler() != null) {// 通知列表更新
                            Message msg = new Message();
                            msg.what = 100;
                            Activity_My_fabu.getHandler().sendMessage(msg);
                        }
                        if (SecondaryMarketActivity.getHandler() != null) {// 通知列表更新
                            Message msg = new Message();
                            msg.what = 100;
                            SecondaryMarketActivity.getHandler().sendMessage(msg);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("编辑失败..");
                stopProcess();
            }
        });
    }


}
