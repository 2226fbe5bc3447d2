/*
 * Lets the user create or edit a recipe: a name, a description, a single photo and three
 * ingredient lists (types 0, 1 and 2), each with a per-item amount. The amounts and item counts
 * are summed into two totals. `onCreate` reads an "id" extra; with one it fetches the recipe first
 * and builds the screen when the fetch succeeds, otherwise it builds the screen at once. Saving
 * copies the form into `recipe`, then compresses any new local photos on a worker thread. It hands
 * the result to a main-thread Handler, which either uploads the photos and appends the returned
 * ids before posting the recipe JSON, or posts the recipe directly. `imageList`, the id buffers,
 * `recipe` and the three lists are shared by the adapters, the picker results and this save path.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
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
 * `context`, `dm`, `showProcess`, `stopProcess` and `showCustomToast` are not declared here and
 * come from NormalActivity.
 */
public class CreateRecipeActivity extends NormalActivity {

    /**
     * Request code for the media picker; the three ingredient pickers use 1001, 1002 and 1003, so
     * every result can be routed by code alone.
     */
    private static final int REQUEST_MEDIA = 100;

    /**
     * Shows each entry of `imageList` as a cell, followed by one trailing "add" cell. Its
     * positions therefore run from 0 to `imageList.size()`, inclusive.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Never reassigned, so `getView` always takes the photo branch below.
         */
        private int mediaType = 0;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // one extra cell for the "add picture" button
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position+"");
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position+"");
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View view;

            // A new cell is inflated on every call rather than reusing `convertView`, so each
            // delete listener captures exactly the position of the cell it sits on.
            view = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) view
                    .findViewById(R.id.item_grida_image);

            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);

            holder.deletePhotoBtn = (ImageButton)view.findViewById((R.id.photo_item_delete_btn));
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the cell was drawn; the notify redraws
                    // every cell, so later cells get fresh positions.
                    imageList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            view.setTag(holder);

            if (mediaType == 0) {
                // The index one past the last image is the add cell, so it gets the add icon and
                // no delete button.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With `MAX_PHOTO` at 1, the add cell can only sit at position 1 when one
                    // photo is already chosen, so the add cell is hidden once the limit is
                    // reached. Example: one image gives `getCount()` 2, and cell 1 is hidden.
                    if (position == 1){
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware aware = new ImageViewAware(holder.image, false);
                    // images with an id are already on the server, the others are local files
                    if (imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())) {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), aware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), aware, App.getImageLoaderDisplayOpition());
                    }

                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Created in `initView`; it stays null in edit mode until the recipe fetch succeeds.
     */
    private GridAdapter photoAdapter;
    @Bind(R.id.news_add_photo_gridview)
    WarpGridView photo_gridview;
    @Bind(R.id.et_name)
    EditText  et_name;
    @Bind(R.id.add_zhu_tv)
    TextView  add_zhu_tv;
    @Bind(R.id.zhu_material_list)
    NoScrollListView  zhu_material_list;
    private MaterialAdapter zhuAdapter;
    @Bind(R.id.add_pei_tv)
    TextView  add_pei_tv;
    @Bind(R.id.pei_material_list)
    NoScrollListView  pei_material_list;
    private MaterialAdapter peiAdapter;
    @Bind(R.id.add_tiao_tv)
    TextView  add_tiao_tv;
    @Bind(R.id.tiao_material_list)
    NoScrollListView  tiao_material_list;
    private MaterialAdapter tiaoAdapter;
    @Bind(R.id.kind_count_tv)
    TextView  kind_count_tv;
    @Bind(R.id.content_tv)
    TextView  content_tv;
    @Bind(R.id.et_function)
    EditText et_function;

    private ProgressDialog progressDialog;

    /**
     * Each entry is either a server image, whose large part has an id, or a local pick with only a
     * path. The picker never adds past `MAX_PHOTO`.
     */
    private List<ImageContainer> imageList = new ArrayList<>();
    /**
     * Comma-terminated id lists, e.g. "a,b,". They are cleared and refilled in
     * getMultipartEntity, then appended to in upLoadImage. Each one is sent whole as the recipe's
     * image field.
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    /**
     * Taken from the "id" extra. Empty or null means create mode, which changes the title, the
     * load path and how `recipe` is built on save.
     */
    private String recipeId;
    /**
     * In create mode this is built fresh on each save. In edit mode it holds the fetched recipe,
     * so its id and other server fields go back unchanged; it stays null if the fetch fails.
     */
    private Recipe recipe;
    private  static final int  MEDIA_TYPE_PHOTO = 0;
    /**
     * Photo limit, used for the picker's max count, for hiding the add cell and for the "too many"
     * toast.
     */
    private static final int MAX_PHOTO = 1;

    /**
     * The three lists hold types 0, 1 and 2. Each MaterialAdapter keeps a reference to one of
     * these lists. `getRecipeById` replaces the lists before `initView` creates the adapters, so
     * the adapters always wrap the current lists.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_recipe_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss the dialog while a request is running.
        progressDialog.setCancelable(false);
        recipeId = getIntent().getStringExtra("id");
        initTitle();
        // In edit mode, `initView` and its click listeners wait for the fetch. Until it succeeds,
        // the add buttons and photo grid do nothing.
        if (!TextUtils.isEmpty(recipeId)){
            getRecipeById(recipeId);
        }else{
            initView();
            refreshCount();
        }

    }
    
    /**
     * Runs before any fetch, so the title shows create or edit mode at once. Both header buttons
     * are routed to this activity's `onClick`.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(recipeId)){
            titleTxt.setText("创建菜品");
        }else{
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

    private void initView(){
        add_zhu_tv.setOnClickListener(this);
        add_pei_tv.setOnClickListener(this);
        add_tiao_tv.setOnClickListener(this);
        photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int mediaCount = imageList.size();
                // Only a tap on the trailing add cell opens the picker, and only while slots
                // remain. The picker's max count is the number of free slots; with a limit of 1
                // and no photo, that is 1.
                if( i == imageList.size() && mediaCount < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - mediaCount)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(CreateRecipeActivity.this,
                                REQUEST_MEDIA, options);
                    }
                }
            }
        });

        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        // In create mode `recipe` is still null here because it is only built on save, so only
        // edit mode prefills the two fields.
        if (recipe != null){
            et_name.setText(recipe.getName());
            et_function.setText(recipe.getDesc() == null ? "" : recipe.getDesc());
        }
    }
    /**
     * Counts items across the three lists and sums their amounts as doubles. Example: amounts 100
     * and 50.5 in the first list and 20 in the second give "3种" and "170.5".
     */
    private  void refreshCount(){
        kind_count_tv.setText(zhuList.size() + peiList.size() + tiaoList.size() + "种");
        double count = 0;
        for (RecipeFoodMaterial rm : zhuList){
            count += rm.getContent();
        }
        for (RecipeFoodMaterial rm : peiList){
            count += rm.getContent();
        }
        for (RecipeFoodMaterial rm : tiaoList){
            count += rm.getContent();
        }
        content_tv.setText(count+"");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                String name = et_name.getText().toString();
                String desc = et_function.getText().toString();
                // The name is the only required field; empty ingredient lists and no photo are
                // accepted.
                if (TextUtils.isEmpty(name)){
                    showCustomToast("菜品名称不能为空");
                    return;
                }
                // Both branches copy the lists in the order 0, 1, 2 into a new list. The edit
                // branch keeps the fetched object, and refuses to save when the fetch left
                // `recipe` null.
                if (TextUtils.isEmpty(recipeId)){
                    recipe = new Recipe();
                    recipe.setName(name);
                    recipe.setDesc(desc);
                    List<RecipeFoodMaterial> list = new ArrayList<>();
                    list.addAll(zhuList);
                    list.addAll(peiList);
                    list.addAll(tiaoList);
                    recipe.setFoodMaterialList(list);
                }else{
                    if (recipe == null){
                        showCustomToast("拉取失败，请重试");
                        return;
                    }
                    recipe.setName(name);
                    recipe.setDesc(desc);
                    List<RecipeFoodMaterial> list = new ArrayList<>();
                    list.addAll(zhuList);
                    list.addAll(peiList);
                    list.addAll(tiaoList);
                    recipe.setFoodMaterialList(list);
                }
                // The progress shown here is stopped by the Handler once the worker thread posts
                // its result.
                showProcess();
                // image compression runs off the UI thread
                new Thread(){
                    @Override
                    public void run() {
                        // This runs on the worker thread and reads `imageList` and writes `recipe`
                        // and both id buffers, which the main thread also uses.
                        getMultipartEntity();
                    }
                }.start();

                break;
            case R.id.add_zhu_tv:
                // The ids already in the list are passed to the picker. Results come back under
                // code 1001 and are filtered again by `isContain`, so a repeated pick adds
                // nothing.
                String[] zhuArray = new String[zhuList.size()];
                for (int i=0;i<zhuList.size();i++){
                    zhuArray[i] = zhuList.get(i).getFoodMaterialId();
                }
                Intent intent = new Intent(this,PickFoodMaterialListActivity.class);
                intent.putExtra("ids",zhuArray);
                startActivityForResult(intent,1001);
                break;
            case R.id.add_pei_tv:
                String[] peiArray = new String[peiList.size()];
                for (int i=0;i<peiList.size();i++){
                    peiArray[i] = peiList.get(i).getFoodMaterialId();
                }
                Intent intent2 = new Intent(this,PickFoodMaterialListActivity.class);
                intent2.putExtra("ids",peiArray);
                startActivityForResult(intent2,1002);
                break;
            case R.id.add_tiao_tv:
                String[] tiaoArray = new String[tiaoList.size()];
                for (int i=0;i<tiaoList.size();i++){
                    tiaoArray[i] = tiaoList.get(i).getFoodMaterialId();
                }
                Intent intent3 = new Intent(this,PickFoodMaterialListActivity.class);
                intent3.putExtra("ids",tiaoArray);
                startActivityForResult(intent3,1003);
                break;
            default:
                break;
        }
    }
    // 100: images need uploading first, 200: save the recipe directly
    private Handler mHandler2 = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                // The shared progress is stopped first because `upLoadImage` shows its own dialog,
                // and `addOrUpdateRecipe` shows the shared one again.
                stopProcess();
                upLoadImage((MultipartEntity)msg.obj);
            }else if (msg.what == 200){
                stopProcess();
                addOrUpdateRecipe();
            }
        }
    };
    /**
     * Clears both id buffers first, so a second save does not repeat ids from an earlier attempt.
     * Then it walks `imageList`: server images contribute their existing ids, and local images
     * become "images" parts. A local image that throws an IOException is logged and left out, and
     * the rest continue.
     */
    private void getMultipartEntity(){
        try {
            MultipartEntity reqEntity = null;
            largeId.setLength(0);
            smallId.setLength(0);

            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imageDetail =  imageList.get(i);
                    if (imageDetail.getLarge().getId() != null && !"".equals(imageDetail.getLarge().getId())){
                        ImageDetail id = imageDetail.getLarge();
                        ImageDetail si = imageDetail.getSmall();
                        largeId.append(id.getId()+",");
                        smallId.append(si.getId()+",");
                    } else {
                        // Local photos are scaled down to fit within half the screen width and
                        // height before their bytes are added to the request.
                        Bitmap bm = BitmapUtil.getResizedBitmap(context, Uri.parse("file://"+imageDetail.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String url = imageDetail.getLarge().getUrl();
                        // The part's file name is the text after the last slash, e.g.
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        String fname = url.substring(url.lastIndexOf("/") + 1, url.length());
                        // The entity is created only for the first local image, so it remains null
                        // when every image is already on the server; that null picks message 200.
                        if (reqEntity == null) {
                            reqEntity = new MultipartEntity();
                        }
                        reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bm), fname));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set when at least one server image exists, or always in edit mode. Otherwise the
            // recipe keeps its current image fields until the upload answers.
            if (!TextUtils.isEmpty(recipeId) || (!TextUtils.isEmpty(largeId)&& !TextUtils.isEmpty(smallId))){
                recipe.setSmallImageUrl(smallId.toString());
                recipe.setLargeImageUrl(largeId.toString());
            }
            if (reqEntity != null) {
                // When the token info has no user id or token id, "0" is sent in its place.
                reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
                android.os.Message msg = new android.os.Message();
                msg.obj = reqEntity;
                msg.what = 100;
                mHandler2.sendMessage(msg);
            }else{
                android.os.Message msg = new android.os.Message();
                msg.obj = reqEntity;
                msg.what = 200;
                mHandler2.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadImage(MultipartEntity reqEntity){
        RequestParams params = HttpTools.getRequestParams();
        if (reqEntity != null) {
            params.setBodyEntity(reqEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE,
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            progressDialog.setMessage("上传图片");
                            progressDialog.show();
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                progressDialog.setMessage("图片上传进度: "
                                        + (int) ((float) current / (float) total * 100f) + "%");
                            } else {
                                progressDialog.setMessage("图片上传进度: "
                                        + (int) ((float) current / (float) total * 100f) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            progressDialog.dismiss();
                            String msg = responseInfo.result;
                            try {
                                JSONObject json = new JSONObject(msg);
                                int code = json.optInt("code");
                                // This checks the `code` field inside the JSON reply, not the HTTP
                                // status.
                                if (code == 200) {
                                     List<ImageContainer> li =
                                            JSONBuilder.getBuilder().jsonToObjects(json.getString("result"),ImageContainer.class);
                                    // New ids are appended after any server-image ids gathered in
                                    // `getMultipartEntity`, so existing images keep their order
                                    // ahead of new ones.
                                    for (ImageContainer container : li){
                                        smallId.append(container.getSmall().getId()+",");
                                        largeId.append(container.getLarge().getId()+",");
                                    }
                                    // Set here even in create mode, where `getMultipartEntity` may
                                    // have skipped it, so the saved recipe always carries the
                                    // uploaded ids.
                                    recipe.setSmallImageUrl(smallId.toString());
                                    recipe.setLargeImageUrl(largeId.toString());
                                    addOrUpdateRecipe();
                                } else {
                                    // On a non-200 code only the server message is shown and the
                                    // recipe is not saved.
                                    ToastUtil.showL(context, json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            progressDialog.dismiss();
                            ToastUtil.showS(context, "图片上传失败");
                        }
                    });
        }else{
            addOrUpdateRecipe();
        }
    }
    /**
     * Sends the whole `recipe` as a UTF-8 JSON body, with tokenId and userId as query parameters,
     * to the one endpoint used for both create and edit.
     */
    private void addOrUpdateRecipe(){
        showProcess();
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
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.ADD_OR_EDIT_RECIPE, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String msg = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(msg);
                            // A reply without a `code` field throws, and the catch below shows the
                            // generic failure toast.
                            if (json.getInt("code") == 200) {
                                showCustomToast("提交成功！");
                                Intent intent = new Intent();
                                // RESULT_OK is reported to the caller only after the server
                                // accepts the save, so the caller can tell a completed save from a
                                // back press.
                                CreateRecipeActivity.this.setResult(RESULT_OK, intent);
                                CreateRecipeActivity.this.finish();
                            } else {
                                showCustomToast("提交失败:" + json.optString("message"));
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
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                // Only the first selected item is checked for being a photo; the whole batch is
                // handled or ignored on that basis.
                if (mediaItems.get(0).isPhoto()) {
                    for (MediaItem m : mediaItems) {
                        // Adds until the limit is reached and shows the toast once for each item
                        // beyond it. Example: with limit 1 and no photo, picking two adds one and
                        // toasts once.
                        if (imageList.size() < MAX_PHOTO){
                            ImageDetail id = new ImageDetail();
                            // Large and small share the original path and neither gets an id,
                            // which is how `getMultipartEntity` and the grid recognize this as a
                            // local image.
                            id.setUrl(m.getPathOrigin(context));
                            ImageDetail li = new ImageDetail();
                            li.setUrl(m.getPathOrigin(context));
                            ImageContainer container = new ImageContainer();
                            container.setLarge(id);
                            container.setSmall(li);
                            imageList.add(container);
                        }else{
                            ToastUtil.showL(context,"图片最多选择"+MAX_PHOTO+"个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }else if (requestCode == 1001 && resultCode == RESULT_OK){
            // Each of the three branches reads the picked items from the "materials" extra. New
            // entries start with an empty number, amount 0 and the branch's type, so 1001 maps to
            // 0, 1002 to 1 and 1003 to 2.
            List<FoodMaterial> list = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (list != null && list.size() > 0){
                for (FoodMaterial f : list){
                    if (!isContain(zhuList,f)){
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0);
                        recipeFoodMaterial.setFoodMaterialId(f.getId());
                        recipeFoodMaterial.setFoodMaterial(f);
                        recipeFoodMaterial.setType(0);
                        zhuList.add(recipeFoodMaterial);
                    }
                }
                zhuAdapter.notifyDataSetChanged();
                refreshCount();
            }
        }else if (requestCode ==1002 && resultCode == RESULT_OK){
            List<FoodMaterial> list = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (list != null && list.size() > 0){
                for (FoodMaterial f : list){
                    if (!isContain(peiList,f)){
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0);
                        recipeFoodMaterial.setFoodMaterialId(f.getId());
                        recipeFoodMaterial.setFoodMaterial(f);
                        recipeFoodMaterial.setType(1);
                        peiList.add(recipeFoodMaterial);
                    }
                }
                peiAdapter.notifyDataSetChanged();
                refreshCount();
            }
        }else if (requestCode ==1003 && resultCode == RESULT_OK){
            List<FoodMaterial> list = (List<FoodMaterial>) data.getSerializableExtra("materials");
            if (list != null && list.size() > 0){
                for (FoodMaterial f : list){
                    if (!isContain(tiaoList,f)){
                        RecipeFoodMaterial recipeFoodMaterial = new RecipeFoodMaterial();
                        recipeFoodMaterial.setNumber("");
                        recipeFoodMaterial.setContent(0);
                        recipeFoodMaterial.setFoodMaterialId(f.getId());
                        recipeFoodMaterial.setFoodMaterial(f);
                        recipeFoodMaterial.setType(2);
                        tiaoList.add(recipeFoodMaterial);
                    }
                }
                tiaoAdapter.notifyDataSetChanged();
                refreshCount();
            }
        }

        // The base class still receives every result after this class has handled its own request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * A linear scan that stops at the first entry whose food material id equals the picked item's
     * id.
     */
    private boolean isContain(List<RecipeFoodMaterial> list, FoodMaterial foodMaterial){
        boolean contain = false;
        for (RecipeFoodMaterial rm : list){
            if (rm.getFoodMaterialId().equals(foodMaterial.getId())){
                contain = true;
                break;
            }
        }
        return contain;
    }
    /**
     * Empties the shared `Bimp.photos` collection when the screen is left with the back key.
     */
    private void cleanCache(){
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the cache and finishes here, then still passes the event to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Edits the list it was given in place: amount changes and deletions go straight into that
     * list, which is the same list the save step copies.
     */
    class MaterialAdapter extends BaseAdapter{
        private List<RecipeFoodMaterial> dataList;
        public MaterialAdapter(List<RecipeFoodMaterial> dataList){
            this.dataList = dataList;
        }
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.create_recipe_material_list_item_layout,null);
            }
            final TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView function_tv = (TextView) convertView.findViewById(R.id.function_tv);

            final TextView delete_tv =  (TextView) convertView.findViewById(R.id.delete_tv);

            // The row position is stored in tags so the listeners below read the current position
            // from the view when they fire, not a value fixed when they were created.
            delete_tv.setTag(i);
            final EditText content_text = (EditText) convertView.findViewById(R.id.content_text);
            // `LengthFilter(10)` caps the amount text at 10 characters.
            content_text.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
            content_text.setTag(i);
            RecipeFoodMaterial rm = dataList.get(i);
            sort_no_tv.setText(rm.getNumber() == null ? "" : rm.getNumber());
            name_tv.setText(rm.getFoodMaterial().getName());
            // An amount of 0 is shown as an empty field; `afterTextChanged` turns an empty field
            // back into 0.
            content_text.setText(rm.getContent() == 0 ? "" : rm.getContent()+"");
            function_tv.setText(rm.getFoodMaterial().getDesc());

            // remember which row is being edited so focus survives redraws
            content_text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItemPosition = (Integer) v.getTag();
                    // Returning false lets the EditText handle the touch itself, so it still gains
                    // focus and places the cursor.
                    return false;
                }
            });

            // Only the last touched row keeps focus and its cursor after the list redraws; every
            // other row is unfocused.
            if (mTouchItemPosition == i){
                content_text.requestFocus();
                content_text.setSelection(content_text.getText().length());
                content_text.setCursorVisible(true);
            }else{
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
                    // Normalizes the text before parsing: "" becomes "0" and ".5" becomes "0.5",
                    // so `parseDouble` gets a number with a leading digit.
                    String content = content_text.getText().toString().trim();
                    if (TextUtils.isEmpty(content)){
                        content = "0";
                    }
                    if (!TextUtils.isEmpty(content) && content.startsWith(".")){
                        content = "0"+content;
                    }
                    int tag = Integer.parseInt(content_text.getTag().toString());
                    dataList.get(tag).setContent(Double.parseDouble(content));
                    // The totals are recomputed after every edit, so they track typing live.
                    refreshCount();
                }
            });
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the row by its tag, then refreshes the list so the remaining rows
                    // get new positions and tags.
                    int tag = Integer.parseInt(delete_tv.getTag().toString());
                    dataList.remove(tag);
                    notifyDataSetChanged();
                    refreshCount();
                }
            });
            return convertView;
        }

        /**
         * -1 means no row has been touched. Each adapter keeps its own value, so each list
         * remembers its own focused row.
         */
        private int mTouchItemPosition = -1;
    }

    /**
     * Fetches the recipe by id. On code 200 with a "body", it loads the recipe's images and
     * replaces each list found under keys 0, 1 and 2, then builds the screen. A missing key leaves
     * that list empty.
     */
    private void getRecipeById(String recipeId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", recipeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_RECIPE_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String msg = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(msg);
                            if (json.getInt("code") == 200 && json.has("body")) {
                                recipe = JSONBuilder.getBuilder().jsonToObject(json.getString("body"),Recipe.class);
                                if (recipe != null){
                                    // `imageList` is filled before `initView` creates the grid
                                    // adapter, so the fetched images appear on the first draw.
                                    getHasMediaItem();
                                    // keys: 0 main, 1 secondary, 2 seasoning
                                    Map<Integer,List<RecipeFoodMaterial>> foodMaterialList = recipe.getFoodMaterialMap();
                                    if(foodMaterialList != null){
                                        if (foodMaterialList.containsKey(0)){
                                            zhuList = foodMaterialList.get(0);
                                        }
                                        if (foodMaterialList.containsKey(1)){
                                            peiList = foodMaterialList.get(1);
                                        }
                                        if (foodMaterialList.containsKey(2)){
                                            tiaoList = foodMaterialList.get(2);
                                        }
                                    }
                                    initView();
                                    refreshCount();
                                }else{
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
     * Copies the fetched image containers into `imageList`. These carry server ids, so the grid
     * loads them by URL and saving sends their ids back instead of uploading them again.
     */
    private void getHasMediaItem() {
        if (recipeId != null) {
                List<ImageContainer> smList = recipe.getImage();
                if(smList != null && smList.size() > 0){
                    imageList.addAll(smList);
                }
        }
    }
}
