/*
 * Screen for adding a new food material or editing an existing one, chosen by the "id" intent
 * extra. Loading is a chain of callbacks. In edit mode it fetches the material, then the type
 * list, then fills the form. For a new material it fetches the type list, then every nutrient
 * element, and turns each into an empty row. Saving validates the name and type and copies the
 * form into foodMaterial. A worker thread then splits imageList into already-stored ids and new
 * files. mHandler2 either uploads the new files or saves straight away. imageList and
 * materialElements are shared by both adapters, the picker result and the save path.
 */
package com.brabeno.app.activity.CollegeHealthFood;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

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
 * 添加/修改单个食材
 */
public class AddFoodMaterialActivity extends NormalActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be touched before that
     * call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;          //左上角
    @Bind(R.id.titleTxt)
    TextView titleTxt;                //标题
    @Bind(R.id.right_text)
    TextView right_text;                //右上字
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;             //滑动控件
    @Bind(R.id.news_add_photo_gridview)
    WarpGridView photo_gridview;      //view  照片
    @Bind(R.id.et_name)
    EditText et_name;                 //食材名称
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;          //食材类型
    /**
     * Bound as a TextView. It only displays the number of a loaded material, set in initView.
     */
    @Bind(R.id.et_number)
    TextView et_number;                 //食材序号
    /**
     * initView makes this row visible only when an existing material has been loaded.
     */
    @Bind(R.id.ll_name3)
    LinearLayout ll_name3;              //序号布局
    @Bind(R.id.category_list)
    XSwipeMenuListView_WrapScrollView listView_wrapScrollView;            //营养元素
    @Bind(R.id.et_function)
    EditText et_function;             //食材功效

    //页面变量
    FoodHPNAdapter adapter;           //营养元素的适配器
    /**
     * Used only for image upload progress. The other requests use showProcess and stopProcess.
     */
    private ProgressDialog progressDialog;
    private List<FoodType> categoryList = new ArrayList<>();       //食材类型列表
    /**
     * Set from the loaded material in edit mode and by the spinner listener afterwards. Save stops
     * while it is null or empty, which includes the placeholder type whose id is set to "".
     */
    private String foodTypeId;                                     //类型id
    /**
     * Rows of the nutrient list. FoodHPNAdapter writes each row's typed content back into this
     * list, and save sends the list as the element list. In edit mode it is replaced by the loaded
     * material's own list.
     */
    private List<FoodMaterialElement> materialElements = new ArrayList<>();     //营养元素列表
    /**
     * Holds at most MAX_PHOTO containers. Entries from the server carry ids; picked entries have
     * only a local path in both the large and small url.
     */
    private List<ImageContainer> imageList = new ArrayList<>();  //食材图片
    /**
     * Comma-terminated id lists, rebuilt on every save. For example, a stored id a followed by an
     * uploaded id b gives "a,b,".
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * A non-empty value means edit mode. It decides the title, the load chain and which endpoint
     * addOrUpdate calls.
     */
    private String foodMaterialId;        //修改的食材id
    /**
     * Null until the material is loaded in edit mode, or until save creates one.
     * getMultipartEntity writes image ids into it, so onClick must set it before starting the
     * thread.
     */
    private FoodMaterial foodMaterial;    //食材

    private static final int MEDIA_TYPE_PHOTO = 0;
    private static final int REQUEST_MEDIA = 100;
    /**
     * The picker is asked for at most MAX_PHOTO minus the current count. The grid hides its add
     * tile once this many photos exist.
     */
    private static final int MAX_PHOTO = 1; //一个食材只有一张图片

    private GridAdapter photoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything uses them. The load chain then starts asynchronously, so
        // initTitle still runs before any response callback touches the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_food_material_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so the back key cannot dismiss it while an upload runs.
        progressDialog.setCancelable(false);
        foodMaterialId = getIntent().getStringExtra("id");
        // A missing or empty extra means a new material.
        if (!TextUtils.isEmpty(foodMaterialId)) {
            getFoodMaterialById(foodMaterialId);
        } else {
            getFoodTypes("");
        }
        initTitle();
    }

    private void getHasMediaItem() {
        // Appends the loaded material's images to imageList. Because these entries carry ids, the
        // grid loads them by url and save reuses their ids instead of uploading them again.
        if (foodMaterial != null) {
            List<ImageContainer> list = foodMaterial.getImage();
            if (list != null && list.size() > 0) {
                imageList.addAll(list);
            }
        }
    }

    /**
     * Both header views route clicks to onClick; the right-hand text acts as the save button.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(foodMaterialId)) {
            titleTxt.setText("新增食材");
        } else {
            titleTxt.setText("修改食材");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        // Runs once the data is ready: from the type callbacks in edit mode, or after the nutrient
        // elements load for a new material. Both adapters are created here, so their lists must
        // already be filled. The grid's click listener is also set here, so the picker cannot open
        // before this method has run, and photoAdapter exists by the time onActivityResult uses
        // it.
        if (foodMaterial != null) {
            ll_name3.setVisibility(View.VISIBLE);
            et_name.setText(foodMaterial.getName());
            et_number.setText(foodMaterial.getNumber());
            et_function.setText(foodMaterial.getDesc());
            et_function.clearFocus();
        }
        // Pull refresh and load-more are switched off; the list only shows the fixed element rows.
        listView_wrapScrollView.setPullRefreshEnable(false);
        listView_wrapScrollView.setPullLoadEnable(false);
        adapter = new FoodHPNAdapter();
        listView_wrapScrollView.setAdapter(adapter);
        photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts, and only while fewer than MAX_PHOTO images exist. The
                // tile sits at index imageList.size(). With one photo already chosen, count is 1,
                // so nothing opens.
                int count = imageList.size();
                if (position == imageList.size() && count < MAX_PHOTO) {
                    // The picker limit is the remaining room. For example, an empty grid asks for
                    // MAX_PHOTO minus 0.
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - count).build();
                    if (options != null) {
                        MediaPickerActivity.open(AddFoodMaterialActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the picker request is handled; every other result goes
        // straight to super.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (selectedList != null) {
                // The first item decides the kind of the whole selection. If that item is not a
                // photo, nothing is added.
                if (selectedList.get(0).isPhoto()) {
                    //照片
                    for (MediaItem mediaItem : selectedList) {
                        // Each picked file becomes a container whose large and small entries both
                        // hold the same local path and no id, which marks it for upload at save
                        // time. Picks beyond MAX_PHOTO only raise a toast.
                        if (imageList.size() < MAX_PHOTO) {
                            ImageDetail large = new ImageDetail();
                            large.setUrl(mediaItem.getPathOrigin(context));

                            ImageDetail small = new ImageDetail();
                            small.setUrl(mediaItem.getPathOrigin(context));

                            ImageContainer container = new ImageContainer();
                            container.setLarge(large);
                            container.setSmall(small);

                            imageList.add(container);
                        } else {
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    // Redraws the grid, so a new photo replaces the add tile.
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 清空图片缓存
     */
    private void cleanCache() {
        // Empties the static Bimp.photos list, which lives beyond this activity.
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the photo cache and finishes the activity. The key event is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 在子线程中组装待上传的图片，已上传过的图片直接记录id
     */
    private void getMultipartEntity() {
        // Runs on the thread started in onClick, so it touches no views. It reads imageList and dm
        // and hands its result to mHandler2, which runs on the main thread. Both id buffers are
        // reset first, so a repeated save does not keep ids from an earlier attempt.
        try {
            largeId.setLength(0);
            smallId.setLength(0);
            MultipartEntity multipartEntity = null;
            for (int i = 0; i < imageList.size(); i++) {
                // An IOException for one image is printed and that image is skipped; the loop goes
                // on with the rest.
                try {
                    ImageContainer container = imageList.get(i);
                    // A large entry with a null or empty id is a local file that is not yet on the
                    // server.
                    if (container.getLarge().getId() == null || "".equals(container.getLarge().getId())) {
                        // The file is decoded scaled against half the screen width and height
                        // before it is sent.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + container.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String url = container.getLarge().getUrl();
                        // The part name is whatever follows the last slash; for example,
                        // /sdcard/DCIM/a.jpg gives a.jpg. A path without a slash keeps the whole
                        // string, because lastIndexOf returns -1.
                        String urlFile = url.substring(url.lastIndexOf("/") + 1, url.length());
                        // The entity is created lazily, so it stays null when every image already
                        // has an id.
                        if (multipartEntity == null) {
                            multipartEntity = new MultipartEntity();
                        }
                        ByteArrayBody bab = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), urlFile);
                        multipartEntity.addPart("images", bab);
                    } else {
                        // Stored images are not sent again; their ids go straight into the lists.
                        ImageDetail large = container.getLarge();
                        ImageDetail small = container.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If any stored image remains, its ids go on the material now, and an upload may
            // append more later. In edit mode with no stored image left, both url fields are set
            // to empty strings. A new material with no stored image leaves them unset.
            if (!TextUtils.isEmpty(largeId) && !TextUtils.isEmpty(smallId)) {
                foodMaterial.setSmallImageUrl(smallId.toString());
                foodMaterial.setLargeImageUrl(largeId.toString());
            } else if (!TextUtils.isEmpty(foodMaterialId)) {
                foodMaterial.setSmallImageUrl("");
                foodMaterial.setLargeImageUrl("");
            }

            if (multipartEntity != null) {
                // userId and tokenId fall back to "0" when the token info holds null.
                multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
                // what 100 carries the entity to upload.
                Message msg = new Message();
                msg.obj = multipartEntity;
                msg.what = 100;
                mHandler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                // In this branch obj is null, and what 200 tells the handler to save without
                // uploading.
                msg.obj = multipartEntity;
                msg.what = 200;
                mHandler2.sendMessage(msg);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void upLoadImage(MultipartEntity multipartEntity) {
        // Called on the main thread by mHandler2. When the upload returns code 200, the returned
        // ids are appended after any stored ids already in the buffers, and the material is then
        // saved. A null entity saves directly.
        RequestParams params = HttpTools.getRequestParams();
        if (multipartEntity != null) {
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // For example, current 512 of total 2048 gives (int)(0.25 × 100) = 25%.
                        // Both branches show the same text.
                        progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed before the reply is parsed. A non-200 code shows the
                    // server's message and stops without saving.
                    progressDialog.dismiss();
                    String jsonStr = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.optInt("code") == 200) {
                            // The containers are read from the "result" field of this reply,
                            // whereas the other requests read "body".
                            List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), ImageContainer.class);
                            for (ImageContainer container : containers) {
                                smallId.append(container.getSmall().getId() + ",");
                                largeId.append(container.getLarge().getId() + ",");
                            }

                            foodMaterial.setSmallImageUrl(smallId.toString());
                            foodMaterial.setLargeImageUrl(largeId.toString());
                            addOrUpdate();
                        } else {
                            ToastUtil.showL(context, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only printed; the dialog is already
                        // gone and no save follows.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "图片上传失败");
                }
            });
        } else {
            addOrUpdate();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header back button finishes without clearing the photo cache, unlike the back key.
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            //校验页面信息
            String name = et_name.getText().toString();
            String function = et_function.getText().toString();
            // A name is required and a type must be chosen. The placeholder type has an empty id,
            // so selecting it also fails this check.
            if (TextUtils.isEmpty(name)) {
                showCustomToast("食材名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(foodTypeId)) {
                showCustomToast("食材分类不能为空");
                return;
            }
            // A new material gets a fresh object. In edit mode the loaded object is updated in
            // place, so fields the form does not show keep their loaded values.
            if (TextUtils.isEmpty(foodMaterialId)) {
                foodMaterial = new FoodMaterial();
                foodMaterial.setName(name);
                foodMaterial.setDesc(function);
                foodMaterial.setTypeId(foodTypeId);
                // This is the same list the adapter edits, so typed contents are included.
                foodMaterial.setElementList(materialElements);
            } else {
                //修改
                foodMaterial.setName(name);
                foodMaterial.setDesc(function);
                foodMaterial.setTypeId(foodTypeId);
                foodMaterial.setElementList(materialElements);
            }
            // The progress shown here is stopped by mHandler2 once the worker has posted its
            // message.
            showProcess();
            // Bitmap decoding runs off the main thread; its result comes back through mHandler2.
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        }
    }

    /**
     * 根据id判断修改，还是添加
     */
    private void addOrUpdate() {
        // Both paths send the same JSON body; only the endpoint differs.
        if (TextUtils.isEmpty(foodMaterialId)) {
            //添加
            addFoodMaterial(foodMaterial);
        } else {
            editFoodMaterial(foodMaterial);
        }
    }

    /**
     * 上传食材
     */
    private void addFoodMaterial(FoodMaterial foodMaterial) {
        // Token and user go in the query string, and the material goes as a UTF-8 JSON body.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String str = JSONBuilder.getBuilder().toJson(foodMaterial);
            StringEntity stringEntity = new StringEntity(str, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_FOOD_MATTERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Code 200 sets RESULT_OK with an empty intent and closes the screen. Any
                    // other code or parse error only shows a toast and keeps the form open.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    /**
     * 提交修改
     */
    private void editFoodMaterial(FoodMaterial foodMaterial) {
        // Same request shape as addFoodMaterial, posted to the edit endpoint. Here the progress is
        // shown after the body is built.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String str = JSONBuilder.getBuilder().toJson(foodMaterial);
            StringEntity stringEntity = new StringEntity(str, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.EDIT_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });

    }

    /**
     * 拉取所有食材类型
     *
     * @param search
     */
    private void getFoodTypes(String search) {
        // Fills the spinner and then continues the load chain. Every outcome, including JSON
        // errors through finally and network failure in onFailure, ends by setting up the spinner.
        // It then calls initView in edit mode or getNutrientElements for a new material.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only a 200 code with a non-empty body replaces categoryList. Every other
                    // case inserts a placeholder with an empty id at the front.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<FoodType> typeList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FoodType.class);
                            // An empty parsed list keeps whatever categoryList already held and
                            // puts the placeholder first.
                            if (typeList == null || typeList.size() == 0) {
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("无可用类型");
                                categoryList.add(0, foodType);
                            } else {
                                categoryList.clear();
                                categoryList.addAll(typeList);
                            }
                        } else {
                            FoodType foodType = new FoodType();
                            foodType.setId("");
                            foodType.setName("无可用类型");
                            categoryList.add(0, foodType);
                        }
                    } else {
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        categoryList.add(0, foodType);
                    }

                } catch (JSONException e) {
                    FoodType foodType = new FoodType();
                    foodType.setId("");
                    foodType.setName("无可用类型");
                    categoryList.add(0, foodType);
                    e.printStackTrace();
                } finally {
                    // Labels follow list order. The loop finds the row whose id matches
                    // foodTypeId, so an edited material opens on its saved type. With no match, or
                    // with no id, row 0 is selected.
                    String[] nameArray = new String[categoryList.size()];
                    int postion = 0;
                    for (int i = 0; i < categoryList.size(); i++) {
                        nameArray[i] = categoryList.get(i).getName();
                        if (foodTypeId != null) {
                            if (foodTypeId.equals(categoryList.get(i).getId())) {
                                postion = i;
                            }
                        }
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(AddFoodMaterialActivity.this, R.layout.custom_simple_item_text_layout, nameArray);
                    foodtype_spinner.setAdapter(arrayAdapter);
                    foodtype_spinner.setSelection(postion);
                    // The listener keeps foodTypeId equal to the id of the selected row; choosing
                    // the placeholder gives an empty id.
                    foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            foodTypeId = categoryList.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Edit mode already has materialElements from the loaded material, so the form
                    // can be filled now. The scroll returns the view to the top after the lists
                    // are filled.
                    if (!TextUtils.isEmpty(foodMaterialId)) {
                        initView();
                        scroll_view.smoothScrollTo(0, 0);
                    } else {
                        //拉取所有元素列表
                        getNutrientElements("");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                FoodType foodType = new FoodType();
                foodType.setId("");
                foodType.setName("无可用类型");
                categoryList.add(0, foodType);
                String[] nameArray = new String[categoryList.size()];
                int postion = 0;
                for (int i = 0; i < categoryList.size(); i++) {
                    nameArray[i] = categoryList.get(i).getName();
                    if (foodTypeId != null) {
                        if (foodTypeId.equals(categoryList.get(i).getId())) {
                            postion = i;
                        }
                    }
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(AddFoodMaterialActivity.this, R.layout.custom_simple_item_text_layout, nameArray);
                foodtype_spinner.setAdapter(arrayAdapter);
                foodtype_spinner.setSelection(postion);
                foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        foodTypeId = categoryList.get(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                if (!TextUtils.isEmpty(foodMaterialId)) {
                    initView();
                    scroll_view.smoothScrollTo(0, 0);
                } else {
                    getNutrientElements("");
                }
            }
        });

    }

    /**
     * 拉取所有元素列表
     *
     * @param search
     */
    private void getNutrientElements(String search) {
        // Used only for a new material. Every element from the server becomes a row with an empty
        // number and content 0.0, which the adapter shows as an empty field. initView runs only
        // when at least one element arrives.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NUTRIENT_ELEMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        List<NutrientElement> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), NutrientElement.class);
                        if (list != null && list.size() > 0) {
                            // The list is cleared before filling, so a repeated load does not
                            // duplicate rows.
                            materialElements.clear();
                            for (NutrientElement element : list) {
                                FoodMaterialElement materialElement = new FoodMaterialElement();
                                materialElement.setNumber("");
                                materialElement.setContent(0.0);
                                materialElement.setElementId(element.getId());
                                materialElement.setElement(element);

                                materialElements.add(materialElement);
                            }
                            initView();
                        } else {
                            showCustomToast("没有可用的营养元素");
                        }
                    } else {
                        showCustomToast("拉取失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }


    /**
     * 根据id拉取食材
     */
    private void getFoodMaterialById(String materialId) {
        // First link of the edit chain. On success it stores the material, copies its images and
        // type id, and takes its element list as materialElements. It then loads the types, whose
        // callback calls initView.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", materialId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOODMATERIAL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        FoodMaterial material = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), FoodMaterial.class);
                        if (material != null) {
                            foodMaterial = material;
                            getHasMediaItem();
                            foodTypeId = foodMaterial.getTypeId();
                            // A null element list becomes a new empty list. Otherwise the adapter
                            // edits the material's own list directly.
                            materialElements = foodMaterial.getElementList() == null ? new ArrayList<FoodMaterialElement>() : foodMaterial.getElementList();

                            getFoodTypes("");        //拉取食材类型
                        } else {
                            showCustomToast("没有可用的营养元素");
                        }
                    } else {
                        showCustomToast("拉取失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * One row per materialElements entry, each with an editable content field. Typed values are
     * parsed and written back into the entry at once, so save reads them from materialElements.
     */
    class FoodHPNAdapter extends BaseAdapter {

        /**
         * Position of the content field touched last, or -1 when none has been. It lets getView
         * give focus back to that field whenever rows are rebuilt.
         */
        private int mTouchItemPosition = -1;

        @Override
        public int getCount() {
            return materialElements.size();
        }

        @Override
        public Object getItem(int position) {
            return materialElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, and watchers are added to the reused EditText. The position is
            // therefore kept in the tag and read when text changes, so every watcher writes to the
            // row currently shown.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddFoodMaterialActivity.this).inflate(R.layout.food_material_add__item_layout, null);
            }
            TextView number;             //序号
            TextView name;               //名称
            final EditText content;            //含量
            TextView unit;           //单位
            TextView desc;
            number = (TextView) convertView.findViewById(R.id.number_text);
            name = (TextView) convertView.findViewById(R.id.hpn_name_text);
            content = (EditText) convertView.findViewById(R.id.content_text);
            // Input is capped at ten characters and also passes through DecimalLengthInputFilter
            // with argument 2.
            content.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
            content.setTag(position);
            unit = (TextView) convertView.findViewById(R.id.unit_text);
            desc = (TextView) convertView.findViewById(R.id.desc_tv);
            FoodMaterialElement element = materialElements.get(position);
            number.setText(element.getNumber() == null ? "" : element.getNumber());
            name.setText(element.getElement().getName());
            // A content of 0 shows as empty, so new rows start blank; a content of 1.5 shows as
            // 1.5.
            content.setText(element.getContent() == 0d ? "" : element.getContent() + "");
            unit.setText(element.getElement().getUnit());
            desc.setText(element.getElement().getFunction() == null ? "" : element.getElement().getFunction());

            content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false so the EditText still handles the touch itself.
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });

            // Only the last touched row keeps focus, with the cursor placed at the end of its
            // text.
            if (mTouchItemPosition == position) {
                content.requestFocus();
                content.setSelection(content.getText().length());
                content.setCursorVisible(true);
            } else {
                content.clearFocus();
            }

            content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is stored as 0, and a leading dot gets a 0 prefix. For example,
                    // ".5" becomes "0.5", which Double.parseDouble reads as 0.5.
                    String str = content.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        str = "0";
                    } else if (!TextUtils.isEmpty(str) && str.startsWith(".")) {
                        str = "0" + str;
                    }
                    // The tag, set from position on each bind, decides which entry is updated.
                    int pos = Integer.parseInt(content.getTag().toString());
                    materialElements.get(pos).setContent(Double.parseDouble(str));
                }
            });
            return convertView;
        }
    }

    /**
     * Photo grid over imageList, with one extra cell at the end for adding. Deleting a photo
     * removes it from imageList and redraws the grid.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // One more than the number of images, so the add tile is always the last position.
            return (imageList.size() + 1);
        }

        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Each cell is inflated fresh; convertView is not reused.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);

            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the cell index captured at bind time. It matches imageList
                    // because the add tile only ever sits after all the images.
                    imageList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // 显示加号
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())) {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deletePhotoBtn;
            public ImageButton deleteVideoBtn;
        }
    }

    /**
     * Created on the main thread during construction, so the upload and the save start on the UI
     * thread after the worker posts. Both message codes stop the progress shown in onClick.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                // what 100 uploads the entity before saving; what 200 saves directly, since its
                // obj is null.
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                stopProcess();
                addOrUpdate();
            }
        }
    };
}
