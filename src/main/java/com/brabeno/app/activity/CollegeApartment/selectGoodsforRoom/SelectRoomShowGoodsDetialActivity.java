/*
 * Shows the detail of one goods standard and lets the user add it to the current task's selection.
 * onCreate reads the standard, its id, position, selected goods, type and task id from the intent.
 * onResume then loads the standard by id, and each successful load replaces goodsStandard and
 * redraws the views through setViews. Tapping the top image opens a gallery of all its images, the
 * right text opens the edit screen, and add-to-cart posts a count one higher than the loaded one,
 * then reloads the detail so both the display and the next count stay current.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.ApartmentGoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.PictureAndTextEditorView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**选择物品
 *
 * 房间里  选择，存放，
 *
 */
public class SelectRoomShowGoodsDetialActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;

    public static final int REQUEST_MEDIA = 100;
    public static final int MAX_PHOTO = 4;

    private static final int REQUEST_MEDIA_CONTENT = 101;
    private static final int MEDIA_TYPE_PHOTO = 0;
    private static final int TOTAL_PHOTO_NUM = 9;
    private static int current_photo_count;
    private ProgressDialog progressDialog;
    private List<ImageContainer> imageContainers = new ArrayList<>();
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    private String largelImage;
    private String smallImage;
    private List<ApartmentGoodsStandardImage> apartmentGoodsStandardImageList = new ArrayList<>();

    @Bind(R.id.detial_top_img)
    ImageView detialTopImg;
    @Bind(R.id.detial_guige)
    TextView detialGuige;
    @Bind(R.id.detial_bianhao)
    TextView detialBianhao;//商品编号
    @Bind(R.id.detial_kucun)
    TextView detialKucun;//商品库存
    @Bind(R.id.detial_jiage)
    TextView detialJiage;//商品价格
    @Bind(R.id.content_edit_text)
    PictureAndTextEditorView contentEditText;
    @Bind(R.id.add_to_car)
    TextView addToCar;



    /**
     * Starts as the "standardId" extra and is replaced by the id of the "item" extra when that is
     * present. Every detail load, including the one after adding, uses it.
     */
    private String standardId;//规格id
    /**
     * Null until a load succeeds when no "item" extra was passed. Each successful response
     * replaces it, and a parse that yields null clears it, which is why the image and add handlers
     * check it first.
     */
    private GoodsStandard goodsStandard;
    private int position;//点击的是第几项
    private ApartmentGoods selectGoods;//当前选中的商品
    /**
     * Overwritten in onCreate, becoming -1 when the extra is missing; only the value 1 shows the
     * right text.
     */
    private int type = 0;

    private  String taskId;//任务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_show_goods_detial_layout);
        ButterKnife.bind(this);
        // The item's own id wins over the plain "standardId" extra, so either extra is enough to
        // load the detail.
        goodsStandard=(GoodsStandard)getIntent().getSerializableExtra("item");
        position=getIntent().getIntExtra("position",-1);
        standardId= getIntent().getStringExtra("standardId");
        if (goodsStandard!=null){
            standardId=goodsStandard.getId();
        }
        position=getIntent().getIntExtra("position",-1);
        selectGoods=(ApartmentGoods)getIntent().getSerializableExtra("selectGoods");
        type=getIntent().getIntExtra("type",-1);

        taskId=getIntent().getStringExtra("taskId");

        // Runs after ButterKnife.bind because it reads the bound views.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, so returning from the edit screen shows
        // fresh data. With no id nothing loads, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(standardId)) {
            getGoodsDetial(standardId);
        }
    }

    private boolean detialReady, publicReady;
    /**
     * Needs goodsStandard to be non-null, which its caller in this class checks. An empty name,
     * spec or number leaves the earlier text in place, so a reload never blanks those fields.
     */
    private void setViews() {

        showProcess();
        if (!TextUtils.isEmpty(goodsStandard.getName())){
            titleTxt.setText(goodsStandard.getName());
        }

        if (!TextUtils.isEmpty(goodsStandard.getStandard())){
            detialGuige.setText(goodsStandard.getStandard());
        }

        if (!TextUtils.isEmpty(goodsStandard.getNum())){
            detialBianhao.setText(goodsStandard.getNum());
        }

        // Stock and price are always written; for example, a price of 25 displays as "¥25".
        detialKucun.setText(""+goodsStandard.getStock());
        detialJiage.setText("¥"+goodsStandard.getPrice());


        // Only the large URL of the first image of the first entry fills the top image; the
        // remaining images are seen by tapping it.
        if (goodsStandard.getApartmentGoodsStandardImages()!=null){
            List<GoodsStandardImage> goodsStandardImageListLarge=goodsStandard.getApartmentGoodsStandardImages();
            if (goodsStandardImageListLarge!=null && goodsStandardImageListLarge.size()>0){
                GoodsStandardImage standardImage=goodsStandardImageListLarge.get(0);
                if (standardImage!=null
                        && standardImage.getImage()!=null
                        && standardImage.getImage().size()>0){
                    ImageContainer container=standardImage.getImage().get(0);
                    if (container.getLarge()!=null
                            && !TextUtils.isEmpty(container.getLarge().getUrl())){
                        ImageLoader.getInstance().displayImage(container.getLarge().getUrl(), detialTopImg,
                                getImageLoaderDisplayOpition());
                    }
                }

            }

        }


        // This local hides the field of the same name, so the field keeps its empty list.
        List<ApartmentGoodsStandardImage> apartmentGoodsStandardImageList= goodsStandard.getApartmentGoodsStandardRemarkImageList();
        if (apartmentGoodsStandardImageList!=null && apartmentGoodsStandardImageList.size()>0){
            // An entry with images adds each large URL wrapped in ☆, and its remark is not used;
            // an entry without images adds its remark as plain text. For example, entries [images
            // a, b] then [remark "white"] give ["☆a☆", "☆b☆", "white"], in entry order.
            List<String> imageUrls= new ArrayList<>();//图片+文字集合融合
            for (ApartmentGoodsStandardImage imageContainer:apartmentGoodsStandardImageList){
                if (imageContainer.getImage()!=null && imageContainer.getImage().size()>0){
                    for (ImageContainer imageTemp:imageContainer.getImage()){
                        if (imageTemp.getLarge()!=null && !TextUtils.isEmpty(imageTemp.getLarge().getUrl())){

                                imageUrls.add("☆"+imageTemp.getLarge().getUrl() + "☆");
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(imageContainer.getRemark())){
                        imageUrls.add(imageContainer.getRemark());
                    }
                }


            }
            // An error from the editor view is logged and swallowed so that stopProcess below
            // still runs.
            try {
                if (imageUrls.size() > 0) {

                    contentEditText.setVisibility(View.VISIBLE);
                    contentEditText.setmContentList(imageUrls);
                    contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());

                } else {

                    // Hidden only when entries exist but yield nothing; with a null or empty entry
                    // list the visibility is left unchanged.
                    contentEditText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.i("info", "content loading exception...");
                e.printStackTrace();
            }
    }
        stopProcess();
    }

    private void initViews() {
        // Clearing the key listener stops typed input, so the editor only displays the content.
        contentEditText.setKeyListener(null);
        // Type 1 shows the entry to the edit screen; -1 from a missing extra, or any other value,
        // hides it.
        if (type==1){
            rightText.setVisibility(View.VISIBLE);
        }else {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the binder's debounced listeners, and the switch picks the action by view
     * id.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text,R.id.detial_top_img,R.id.add_to_car})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.leftButton:
                SelectRoomShowGoodsDetialActivity.this.finish();
                break;
            case R.id.right_text:
                // Passes the selected goods and its position with type 1. This screen stays on the
                // stack, and its onResume reloads the detail on return.
                Intent intent = new Intent(SelectRoomShowGoodsDetialActivity.this, AddEditSelectGoodsActivity.class);
                intent.putExtra("item", selectGoods);
                intent.putExtra("position", position);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case  R.id.detial_top_img:
                if (goodsStandard==null){
                    break;
                }else {
                    // Joins the image lists of all non-null entries in order, so the gallery shows
                    // every image, not just the one on top.
                    List<ImageContainer> allImageList=new ArrayList<>();
                    List<GoodsStandardImage> goodsStandardImageList=goodsStandard.getApartmentGoodsStandardImages();
                    if (goodsStandardImageList!=null && goodsStandardImageList.size()>0){
                        for (GoodsStandardImage standardImage:goodsStandardImageList){
                            if (standardImage!=null && standardImage.getImage()!=null){
                                allImageList.addAll(standardImage.getImage());
                            }
                        }

                    }
                    if (allImageList.size() > 0) {

                        Intent entent = new Intent(SelectRoomShowGoodsDetialActivity.this, DynamicListImageActivity.class);

                        entent.putExtra("ImageConstants", 2);
                        // The cast holds because the list built above is an ArrayList.
                        entent.putExtra("images", (Serializable) allImageList);

                        startActivity(entent);
                    }else{
                        // A toast takes the place of the gallery when no entry has images.
                        showCustomToast("暂无图片");
                    }
                }
                break;

            case R.id.add_to_car:
                // 商品详情尚未加载时不处理
                if (goodsStandard==null){
                    break;
                }
                ChoiceGoodsCar choiceGoodsCar =new ChoiceGoodsCar();
                // Sends the loaded count plus one, e.g. 2 already chosen sends 3. The detail is
                // reloaded after a successful add, so the next tap sends the updated count.
                choiceGoodsCar.setCount(goodsStandard.getAlreadyChoiceCount()+1);
                choiceGoodsCar.setStandardId(goodsStandard.getId());
                choiceGoodsCar.setGoodsId(goodsStandard.getGoodsId());
                choiceGoodsCar.setTaskId(taskId);
                doAddJian( choiceGoodsCar);
                break;
        }
    }


    /**
     * 增加或减少选中的商品数量
     */
    private void doAddJian(ChoiceGoodsCar  choiceGoodsCar) {
        showProcess();
        String url = Config.POST_CHIOCE_GOODS_CAR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceGoodsCar), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    // Both the presence check and the value must hold, and optInt gives 0 when the
                    // value is not a number.
                    boolean added = jsonObject.has("code") && jsonObject.optInt("code") == 200;
                    if (added) {
                        showCustomToast("添加成功");
                    }
                    // Hidden before the reload, which shows its own progress again.
                    stopProcess();
                    if (added && !TextUtils.isEmpty(standardId)) {
                        getGoodsDetial(standardId);
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑数据失败");
            }
        });
    }


    /**
     * 获取图片的options
     */
    public DisplayImageOptions getImageLoaderDisplayOpition() {
        // Images show a placeholder for an empty URI or a failed load, wait 100 ms before loading,
        // and are cached in memory and on disk. They pass through the displayer below, which
        // resizes each bitmap to 480 by 320 before setting it.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(100)
                .cacheInMemory(true).cacheOnDisk(true)
                .extraForDownloader(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware,
                                        LoadedFrom loadedFrom) {
                        imageAware.setImageBitmap(createBitmapThumbnail(bitmap));
                    }
                })
                .build();
        return options;
    }


    /**
     * Scales both sides by 1.5 with filtering; for example, 200 by 100 becomes 300 by 150.
     */
    private static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);//尺寸的放大比例
        Bitmap bitmapBig = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapBig;
    }

    /**
     * Scales both sides by 0.8; for example, 200 by 100 becomes 160 by 80.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.8f, 0.8f);//尺寸的缩小比例
        Bitmap bitmapSmall = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapSmall;
    }


    /**
     * Each axis gets its own factor, so the result is 480 by 320 whatever the input shape, and the
     * aspect ratio is not kept. For example, 960 by 480 gives factors 0.5 and about 0.667.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 480;
        int newHeight = 320;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    /**
     * 根据规格id获取商品详情
     */
    private void getGoodsDetial(String standardId) {
        showProcess();
        String url = Config.GET_GOODS_DETIAL_BY_STANDARDID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("standardId", standardId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            JSONObject body = jsonObject.getJSONObject("body");
                            // The field is replaced even when parsing gives null, which leaves the
                            // screen as it was but with no standard for the click handlers.
                            goodsStandard = builder.jsonToObject(body.toString(), GoodsStandard.class);
                            if (goodsStandard!=null){
                                setViews();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {

                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));

                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }

                    stopProcess();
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

}
