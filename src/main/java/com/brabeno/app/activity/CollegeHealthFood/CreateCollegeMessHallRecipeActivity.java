/*
 * Lets the user create a dish or edit an existing one and save it to the server. A dish has a
 * name, a description, at most one photo, and three typed ingredient lists with an amount per
 * item. onCreate reads the "id", "collegeMesshallId" and "collegeId" extras. With an id it fetches
 * the recipe first and only then builds the views; without one it builds the empty form at once.
 * Saving runs getMultipartEntity on a worker thread, which hands back through mHandler2 to either
 * upLoadImage (new photo, then addOrUpdateRecipe) or addOrUpdateRecipe directly. Ingredient picks
 * return through onActivityResult into the lists that the MaterialAdapters show and refreshCount
 * totals.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The context, dm, showProcess, stopProcess and showCustomToast used throughout come from
 * NormalActivity. onClick also passes each click to NormalActivity first.
 */
public class CreateCollegeMessHallRecipeActivity extends NormalActivity {
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.left_text)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
    /*==============滚动 View==============*/
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    /*==============图片==============*/
    private static final int MAX_PHOTO = 1;
    /**
     * GridAdapter only renders in this mode. Together with MAX_PHOTO at 1, the grid shows either
     * one photo or one add cell.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * Photos shown in the grid. An entry whose large image has no id was picked on the device and
     * must be uploaded. An entry with an id is already on the server and is kept by id. The picker
     * handling keeps this list at one entry at most.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    @Bind(R.id.news_add_photo_gridview)
    WarpGridView photo_gridview;
    private GridAdapter photoAdapter;
    /**
     * Request code for the media picker. The three ingredient pickers use 1001, 1002 and 1003,
     * which onActivityResult maps to the main, secondary and seasoning lists.
     */
    private static final int REQUEST_MEDIA = 100;
    /*=========添加主料=========*/
    @Bind(R.id.add_zhu_tv)
    TextView add_zhu_tv;
    @Bind(R.id.zhu_material_list)
    NoScrollListView zhu_material_list;
    private MaterialAdapter zhuAdapter;
    /*=========添加配料=========*/
    @Bind(R.id.add_pei_tv)
    TextView add_pei_tv;
    @Bind(R.id.pei_material_list)
    NoScrollListView pei_material_list;
    private MaterialAdapter peiAdapter;
    /*=========添加调味品=========*/
    @Bind(R.id.add_tiao_tv)
    TextView add_tiao_tv;
    @Bind(R.id.tiao_material_list)
    NoScrollListView tiao_material_list;
    private MaterialAdapter tiaoAdapter;
    @Bind(R.id.kind_count_tv)
    TextView kind_count_tv;
    @Bind(R.id.content_tv)
    TextView content_tv;
    @Bind(R.id.et_function)
    EditText et_function;
    /*=========菜谱=========*/
    private String recipeId;//详情ID
    /**
     * The recipe that gets serialized on save. In edit mode it is the object fetched by
     * getRecipeById, and saving is refused while it is null. In create mode onClick builds a fresh
     * one on every save.
     */
    private CollegeMesshallRecipe recipe;
    private ProgressDialog progressDialog;
    private String collegeMesshallId;
    private String collegeId;
    /**
     * Comma-terminated image id lists such as "12,34,". getMultipartEntity rebuilds them and
     * upLoadImage extends them. They end up in the recipe's small and large image fields, so those
     * fields carry ids, not addresses.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    /**
     * Ingredient lists for types 0, 1 and 2. Each MaterialAdapter holds the same list object, so
     * its amount edits and deletions reach refreshCount and the saved recipe directly.
     * getRecipeById replaces these references before initView creates the adapters, which keeps
     * both sides pointing at one list.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_recipe_layout);
        ButterKnife.bind(this);
        // Not cancelable. Only the photo upload uses it; the other steps use showProcess.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        recipeId = getIntent().getStringExtra("id");
        collegeMesshallId = getIntent().getStringExtra("collegeMesshallId");
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        // An empty or missing id means create mode. In edit mode initView waits for the fetch, so
        // the add buttons, photo grid and ingredient lists get no listeners or adapters until it
        // succeeds. If the fetch fails they stay unset.
        if (!TextUtils.isEmpty(recipeId)) {
            getRecipeById(recipeId);
        } else {
            initView();
            refreshCount();
        }
    }

    /**
     * The title text depends only on whether an id was passed. The back button and the save text
     * both route clicks to onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(recipeId)) {
            titleTxt.setText("创建菜品");
        } else {
            titleTxt.setText("修改菜品");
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
        add_zhu_tv.setOnClickListener(this);
        add_pei_tv.setOnClickListener(this);
        add_tiao_tv.setOnClickListener(this);
        // A transparent selector removes the pressed highlight from grid cells.
        photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int count = imageList.size();
                // Only the trailing add cell (position equal to the list size) opens the picker,
                // and only while no photo is present. Since count must be 0 here, setMaxCount(1 -
                // count) always asks for exactly one.
                if (position == imageList.size()) {
                    if (count < 1) {
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(1 - count)
                                .build();
                        if (options != null)
                            MediaPickerActivity.open(CreateCollegeMessHallRecipeActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
        // Each adapter receives the list object itself, not a copy.
        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        // Fills the text fields only when a recipe was fetched. In create mode recipe is still
        // null at this point.
        if (recipe != null) {
            et_name.setText(recipe.getName());
            et_function.setText(recipe.getDesc() == null ? "" : recipe.getDesc());
        }
    }

    /**
     * Shows how many ingredients the three lists hold together, and the sum of their amounts.
     * Example: main amounts 100 and 50.5 plus one secondary item at 20 give "3种" and "170.5". With
     * no amounts set, the double sum prints as "0.0".
     */
    private void refreshCount() {
        int count = zhuList.size() + peiList.size() + tiaoList.size();
        kind_count_tv.setText(count + "种");
        double content = 0;
        for (RecipeFoodMaterial material : zhuList) {
            content += material.getContent();
        }
        for (RecipeFoodMaterial material : peiList) {
            content += material.getContent();
        }
        for (RecipeFoodMaterial material : tiaoList) {
            content += material.getContent();
        }
        content_tv.setText(content + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Save requires a non-empty name. Create mode builds a new recipe with type 1 and the
            // two college ids from the intent. Edit mode updates the fetched one. Both merge the
            // lists in the order main, secondary, seasoning into one new list; items keep their
            // own type field, which is what tells them apart on the server.
            case R.id.right_text:
                String name = et_name.getText().toString();
                String desc = et_function.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showCustomToast("菜品名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(recipeId)) {// 添加时
                    recipe = new CollegeMesshallRecipe();
                    recipe.setType(1);
                    recipe.setName(name);
                    recipe.setDesc(desc);
                    recipe.setCollegeId(collegeId);
                    recipe.setCollegeMesshallId(collegeMesshallId);
                    List<RecipeFoodMaterial> materialList = new ArrayList<>();
                    materialList.addAll(zhuList);
                    materialList.addAll(peiList);
                    materialList.addAll(tiaoList);
                    recipe.setFoodMaterialList(materialList);
                } else {
                    if (recipe == null) {
                        showCustomToast("拉取失败，请重试");
                        return;
                    }
                    recipe.setName(name);
                    recipe.setDesc(desc);
                    List<RecipeFoodMaterial> materialList = new ArrayList<>();
                    materialList.addAll(zhuList);
                    materialList.addAll(peiList);
                    materialList.addAll(tiaoList);
                    recipe.setFoodMaterialList(materialList);
                }
                // getMultipartEntity decodes and resizes bitmaps, so it runs off the main thread
                // and reports back through mHandler2.
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
                break;
            // Sends the ids already in this list as "ids" to the picker. The request code decides
            // which list the returned materials are added to.
            case R.id.add_zhu_tv:
                String[] zhu_ids = new String[zhuList.size()];
                for (int i = 0; i < zhuList.size(); i++) {
                    zhu_ids[i] = zhuList.get(i).getFoodMaterialId();
                }
                Intent zhuIntent = new Intent(this, PickFoodMaterialListActivity.class);
                zhuIntent.putExtra("ids", zhu_ids);
                startActivityForResult(zhuIntent, 1001);
                break;
            case R.id.add_pei_tv:
                String[] pei_ids = new String[peiList.size()];
                for (int i = 0; i < peiList.size(); i++) {
                    pei_ids[i] = peiList.get(i).getFoodMaterialId();
                }
                Intent peiIntent = new Intent(this, PickFoodMaterialListActivity.class);
                peiIntent.putExtra("ids", pei_ids);
                startActivityForResult(peiIntent, 1002);
                break;
            case R.id.add_tiao_tv:
                String[] tiao_ids = new String[tiaoList.size()];
                for (int i = 0; i < tiaoList.size(); i++) {
                    tiao_ids[i] = tiaoList.get(i).getFoodMaterialId();
                }
                Intent tiaoIntent = new Intent(this, PickFoodMaterialListActivity.class);
                tiaoIntent.putExtra("ids", tiao_ids);
                startActivityForResult(tiaoIntent, 1003);
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages run there even
     * though getMultipartEntity posts them from the worker thread. what 100 carries an entity with
     * a new photo to upload; what 200 means there is nothing to upload. stopProcess runs first
     * because each next step shows its own progress.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                stopProcess();
                addOrUpdateRecipe();
            }
        }
    };

    //传送图片组合成MultipartEntity 实体
    private void getMultipartEntity() {
        MultipartEntity multipartEntity;
        // Cleared at the start of every save so ids from an earlier attempt are not repeated.
        largeId.setLength(0);
        smallId.setLength(0);
        try {
            multipartEntity = null;
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imgContain = imageList.get(i);
                    // No server id means a photo picked on the device. It is resized with half the
                    // screen width and height as the target size. It is then added as an "images"
                    // part named after the last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    if (imgContain.getLarge().getId() == null || "".equals(imgContain.getLarge().getId())) {//从相册选择的
                        //将原图解析成大图 宽高是屏幕的一半
                        Bitmap compressPhoto = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + imgContain.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String path = imgContain.getLarge().getUrl();//原图的url
                        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());//截取到原图名
                        if (multipartEntity == null) {
                            multipartEntity = new MultipartEntity();
                        }
                        multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(compressPhoto), fileName));
                    } else {//服务器上已有的
                        // A photo already on the server is not sent again; only its ids are
                        // appended, each followed by a comma.
                        ImageDetail large = imgContain.getLarge();
                        ImageDetail small = imgContain.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The recipe's image fields are set here when both id lists are non-empty, or always
            // in edit mode. Otherwise they keep whatever value they already had.
            if (!TextUtils.isEmpty(recipeId) || (!TextUtils.isEmpty(largeId) && !TextUtils.isEmpty(smallId))) {
                recipe.setSmallImageUrl(smallId.toString());
                recipe.setLargeImageUrl(largeId.toString());
            }
            // The entity exists only if at least one local photo was added. userId and tokenId
            // fall back to "0" when missing.
            if (multipartEntity != null) {// 上传图片
                multipartEntity.addPart("userId", new StringBody
                        (AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
                Message msg = new Message();
                msg.obj = multipartEntity;
                msg.what = 100;
                mHandler2.sendMessage(msg);
            } else {//直接添加菜谱
                // No new photo, so obj stays null and the handler goes straight to saving the
                // recipe.
                Message msg = new Message();
                msg.obj = multipartEntity;
                msg.what = 200;
                mHandler2.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //上传图片
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Posts the photo parts to the upload endpoint and saves the recipe only after the server
        // confirms. The null branch skips straight to saving.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (multipartEntity != null) {// 有图片需要上传
            params.setBodyEntity(multipartEntity);
            http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Percent is truncated: 512 of 2048 bytes shows 25%. Both branches show
                        // the same text.
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // On code 200, the "result" array describes the stored images. Their ids
                        // are appended after any ids kept from server photos, so the recipe lists
                        // old images first, then new ones. Any other code shows the server's
                        // "message", and nothing is saved.
                        if (code == 200) {
                            List<ImageContainer> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), ImageContainer.class);
                            for (ImageContainer container : list) {
                                smallId.append(container.getSmall().getId() + ",");
                                largeId.append(container.getLarge().getId() + ",");
                            }
                            recipe.setSmallImageUrl(smallId.toString());
                            recipe.setLargeImageUrl(largeId.toString());
                            addOrUpdateRecipe();
                        } else {
                            ToastUtil.showL(context, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON only logs. The dialog is already gone,
                        // and the recipe is not saved.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "图片上传失败");
                }
            });
        } else {
            addOrUpdateRecipe();
        }
    }

    /**
     * Sends the whole recipe as a UTF-8 JSON body to one endpoint for both create and update, with
     * credentials as query parameters. It is always reached on the main thread, either from the
     * handler or from the upload callback. Create versus update is carried inside the recipe
     * itself.
     */
    private void addOrUpdateRecipe() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(recipe);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.SAVE_COLLEGE_MESSHALL_RECIPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only code 200 closes the screen with RESULT_OK and an empty intent. Any
                    // other code, or a reply that fails to parse, keeps the form open with its
                    // data so the user can retry.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList;
            boolean isPhoto;
            // Only the first item's isPhoto decides whether any item is taken. Each accepted photo
            // gets a large and a small detail with the same local path and no id, which marks it
            // for upload later. Items beyond the one-photo limit only raise a toast.
            mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                isPhoto = mMediaSelectedList.get(0).isPhoto();
                if (isPhoto) {
                    for (MediaItem item : mMediaSelectedList) {
                        if (imageList.size() < 1) {
                            ImageDetail imageDetail = new ImageDetail();
                            imageDetail.setUrl(item.getPathOrigin(context));
                            ImageDetail imageDetailSamll = new ImageDetail();
                            imageDetailSamll.setUrl(item.getPathOrigin(context));
                            ImageContainer imageContainer = new ImageContainer();
                            imageContainer.setLarge(imageDetail);
                            imageContainer.setSmall(imageDetailSamll);
                            imageList.add(imageContainer);
                        } else {
                            ToastUtil.showL(context, "图片最多选择1个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picker returns its choice as a serializable "materials" list. Materials already
            // in the list, matched by id, are skipped. Each new one starts with an empty number,
            // amount 0.0 and type 0, the key getRecipeById reads main items from.
            List<FoodMaterial> materialList = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (materialList != null && materialList.size() > 0) {
                for (FoodMaterial material : materialList) {
                    boolean isContain = isContain(zhuList, material);
                    if (!isContain) {
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0.0);
                        recipeFoodMaterial.setFoodMaterialId(material.getId());
                        recipeFoodMaterial.setFoodMaterial(material);
                        recipeFoodMaterial.setType(0);
                        zhuList.add(recipeFoodMaterial);
                    }
                }
                zhuAdapter.notifyDataSetChanged();
                refreshCount();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // Same as the main list, but entries get type 1 and go to the secondary list.
            List<FoodMaterial> materialList = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (materialList != null && materialList.size() > 0) {
                for (FoodMaterial material : materialList) {
                    boolean isContain = isContain(peiList, material);
                    if (!isContain) {
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0.0);
                        recipeFoodMaterial.setFoodMaterialId(material.getId());
                        recipeFoodMaterial.setFoodMaterial(material);
                        recipeFoodMaterial.setType(1);
                        peiList.add(recipeFoodMaterial);
                    }
                }
                peiAdapter.notifyDataSetChanged();
                refreshCount();
            }
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            // Same again for seasonings, with type 2.
            List<FoodMaterial> materialList = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (materialList != null && materialList.size() > 0) {
                for (FoodMaterial material : materialList) {
                    boolean isContain = isContain(tiaoList, material);
                    if (!isContain) {
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0.0);
                        recipeFoodMaterial.setFoodMaterialId(material.getId());
                        recipeFoodMaterial.setFoodMaterial(material);
                        recipeFoodMaterial.setType(2);
                        tiaoList.add(recipeFoodMaterial);
                    }
                }
                tiaoAdapter.notifyDataSetChanged();
                refreshCount();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Linear search that compares each entry's foodMaterialId to the material's id. Every entry
     * must carry a non-null id, because equals is called on it.
     */
    private boolean isContain(List<RecipeFoodMaterial> dataList, FoodMaterial material) {
        boolean isContain = false;
        for (RecipeFoodMaterial recipeFoodMaterial : dataList) {
            if (recipeFoodMaterial.getFoodMaterialId().equals(material.getId())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Bimp.photos is a static list shared across the app. This screen only clears it.
     */
    private void cleanCache() {
        if (Bimp.photos.size() > 0)
            Bimp.photos.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared photo cache and finishes. The event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //================Adapter====================//
    public class GridAdapter extends BaseAdapter {
        /**
         * GridAdapter's getCount is imageList size plus one, for the trailing add cell. getItem is
         * only valid for positions below the list size.
         */
        private LayoutInflater inflater; // 视图容器
        private int mediaType = 0;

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


        /**
         * Inflates a fresh view for every position. Because views are never reused, the delete
         * listener's captured position always matches its own cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 每次都新建视图，不复用 convertView
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo shown in this cell. With the single allowed photo, the
                    // list empties and the add cell shows again.
                    imageList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (position == imageList.size()) {// 增加控件
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With one photo present, the add cell sits at position 1, so its image is
                    // hidden and no second pick is offered.
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }

                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position).getLarge().getId() == null || "".equals(imageList.get(position).getLarge().getId())) {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),imageViewAware,App.getImageLoaderDisplayOpition());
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
     * Shows one list's ingredients, each with an amount field and a delete action. Because it
     * holds the list by reference, every change lands in the activity's list, and refreshCount
     * recomputes the totals.
     */
    class MaterialAdapter extends BaseAdapter {
        private List<RecipeFoodMaterial> dataList;
        /**
         * Position of the amount field the user touched last, or -1 when none. On redraw, only
         * that row requests focus.
         */
        private int mTouchItemPosition = -1;

        public MaterialAdapter(List<RecipeFoodMaterial> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each row's current position is stored in its views' tags. The
            // listeners read the tag, not the position captured when the listener was made.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.create_recipe_material_list_item_layout, null);
            }
            TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView function_tv = (TextView) convertView.findViewById(R.id.function_tv);
            final TextView delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
            delete_tv.setTag(position);
            final EditText content_text = (EditText) convertView.findViewById(R.id.content_text);
            // Input passes DecimalLengthInputFilter with argument 2 and is capped at 10
            // characters.
            content_text.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
            content_text.setTag(position);
            RecipeFoodMaterial material = dataList.get(position);
            sort_no_tv.setText(material.getNumber() == null ? "" : material.getNumber());
            name_tv.setText(material.getFoodMaterial().getName());
            // An amount of 0 shows as an empty field, so newly added items start blank.
            content_text.setText(material.getContent() == 0 ? "" : material.getContent() + "");
            function_tv.setText(material.getFoodMaterial().getDesc());
            // 添加触碰事件，记录当前触碰的item position
            content_text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            // 根据当前触碰的item position 更新EditText焦点状态，让同一时间只能有一个EditText获得焦点
            if (mTouchItemPosition == position) {
                content_text.requestFocus();
                content_text.setSelection(content_text.getText().length());//设置光标在最后面
                content_text.setCursorVisible(true);//设置输入框中的光标为可见
            } else {
                content_text.clearFocus();
            }

            content_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text counts as 0, and a leading point gets a zero prefix: ".5" becomes
                    // "0.5" and "." becomes "0.", both of which parse. The value is written to the
                    // item at the tagged position, and the totals refresh.
                    String contentStr = content_text.getText().toString().trim();
                    if (TextUtils.isEmpty(contentStr)) {
                        contentStr = "0";
                    } else if (!TextUtils.isEmpty(contentStr) && contentStr.startsWith(".")) {
                        contentStr = "0" + contentStr;
                    }

                    int position = Integer.parseInt(content_text.getTag().toString());
                    dataList.get(position).setContent(Double.parseDouble(contentStr));
                    refreshCount();
                }
            });
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the item at the row's current tagged position, then redraws and
                    // updates the totals.
                    int position = Integer.parseInt(delete_tv.getTag().toString());
                    dataList.remove(position);
                    notifyDataSetChanged();
                    refreshCount();
                }
            });
            return convertView;
        }
    }

    /**
     * Fetches the recipe by id with GET, sending credentials as query parameters. Success fills
     * imageList and the three lists before initView runs, so the adapters wrap the fetched data. A
     * failed request or a non-200 code shows a retry message and never builds the views.
     */
    private void getRecipeById(String recipeId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", recipeId);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MESSHALL_RECIPE_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");//返回码
                    // Needs both code 200 and a "body" field. Any exception while parsing shows a
                    // generic error, and the form is left without adapters.
                    if (code == 200 && jsonObject.has("body")) {
                        recipe = JSONBuilder.getBuilder().
                                jsonToObject(jsonObject.getString("body"), CollegeMesshallRecipe.class);
                        if (recipe != null) {
                            getHasMediaItem();
                            // Keys 0, 1 and 2 replace the main, secondary and seasoning lists. A
                            // missing key leaves that list as the empty one created with the
                            // field.
                            Map<Integer, List<RecipeFoodMaterial>> map = recipe.getFoodMaterialMap();
                            if (map != null) {
                                if (map.containsKey(0)) {
                                    zhuList = map.get(0);
                                }
                                if (map.containsKey(1)) {
                                    peiList = map.get(1);
                                }
                                if (map.containsKey(2)) {
                                    tiaoList = map.get(2);
                                }
                            }
                            initView();
                            refreshCount();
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
     * Adds the fetched recipe's images to imageList. They carry server ids, so on save
     * getMultipartEntity keeps them by id instead of uploading them again.
     */
    private void getHasMediaItem() {
        if (recipeId != null) {
            List<ImageContainer> images = recipe.getImage();
            if (images != null && images.size() > 0) {
                imageList.addAll(images);
            }
        }
    }
}
