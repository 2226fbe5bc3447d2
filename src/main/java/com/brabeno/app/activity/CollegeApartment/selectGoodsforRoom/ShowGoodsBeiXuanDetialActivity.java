/*
 * Shows the details of one goods specification passed in the starting intent: name, spec, number,
 * stock, price, a header image and a mixed text-and-image description. From this screen the user
 * can add the item to a cart on the server, open an edit screen, or browse its images. onCreate
 * reads the extras, registers a receiver for an update broadcast and fills the views through
 * setViews. The receiver repeats the same fill when a new item arrives, and onDestroy unregisters
 * it. The add-to-cart row shows only when position is non-negative, the item is present and no
 * type extra was given.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.App;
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

public class ShowGoodsBeiXuanDetialActivity extends NormalActivity{

    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.rightText)
    TextView rightText;

    @Bind(R.id.detial_top_img)
    ImageView detialTopImg;

    @Bind(R.id.goods_name)
    TextView goodsName;

    @Bind(R.id.detial_guige)
    TextView detialGuige;

    @Bind(R.id.detial_bianhao)
    TextView detialBianhao;

    @Bind(R.id.detial_kucun)
    TextView detialKucun;

    @Bind(R.id.detial_jiage)
    TextView detialJiage;
    
    @Bind(R.id.content_edit_text)
    PictureAndTextEditorView contentEditText;

    @Bind(R.id.add_to_car)
    TextView addToCar;
    
    @Bind(R.id.add_to_car_layout)
    RelativeLayout addToCarLayout;

    /**
     * Created with the activity, so it is never null; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new DetailBroadcastReceiver();
    
    private GoodsStandard goodsStandard;

    /**
     * Read from the intent, -1 when absent; a negative value hides the add-to-cart row, and the
     * value is forwarded unchanged to the edit screen.
     */
    private int position;
    
    private String taskId;
    
    private ApartmentGoods selectGoods;

    /**
     * The initial 0 never survives onCreate, which stores -1 when the extra is missing; 1 shows
     * the right text entry, and any value other than -1 hides the add-to-cart row.
     */
    private int type = 0;//为1时显示编辑入口
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_goods_bei_xuan_detial_layout);
        // Must run after setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);

        goodsStandard = (GoodsStandard)getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position",-1);
        selectGoods = (ApartmentGoods)getIntent().getSerializableExtra("selectGoods");
        // A missing extra gives -1, which later means the add-to-cart row is shown.
        type = getIntent().getIntExtra("type",-1);
        taskId = getIntent().getStringExtra("taskId");
        IntentFilter filter = new IntentFilter();
        filter.addAction("update.goods.detail");
        // The receiver writes view fields, which bind has already set at this point.
        registerReceiver(receiver, filter);
        // Runs after type is read, because it branches on type.
        initViews();

        // Example: position 2, item present and no type extra gives setViews plus a visible row;
        // the same call with type 1 fills the views but hides the row.
        if(position<0 || goodsStandard==null){
            addToCarLayout.setVisibility(View.GONE);
        }else{
            setViews();
            if(type != -1){
                addToCarLayout.setVisibility(View.GONE);
            }else{
                addToCarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires goodsStandard to be non-null. An empty name, spec or number leaves the view's
     * previous text, which matters when the receiver refills the page, while stock and price are
     * always overwritten.
     */
    private void setViews() {
        if(!TextUtils.isEmpty(goodsStandard.getName())){
            titleTxt.setText(goodsStandard.getName());
            goodsName.setText(goodsStandard.getName());
            
        }
        
        if(!TextUtils.isEmpty(goodsStandard.getStandard())){
            detialGuige.setText(goodsStandard.getStandard());
        }
        if(!TextUtils.isEmpty(goodsStandard.getNum())){
            detialBianhao.setText(goodsStandard.getNum());
        }
        // Appending an empty string turns the argument into text, so setText can never read it as
        // a resource id.
        detialKucun.setText(goodsStandard.getStock()+"");
        // The price is shown after a ¥ sign, so a price of 12.5 reads ¥12.5.
        detialJiage.setText("¥"+goodsStandard.getPrice());
        

        if(goodsStandard.getApartmentGoodsStandardImages()!=null){
            List<GoodsStandardImage> goodsStandardImages = goodsStandard.getApartmentGoodsStandardImages();
            if(goodsStandardImages!=null && goodsStandardImages.size()>0){
                //顶部图片
                GoodsStandardImage image = goodsStandardImages.get(0);
                if(image!=null && image.getImage()!=null && image.getImage().size()>0){
                    ImageContainer img = image.getImage().get(0);
                    if(img.getLarge()!=null && !TextUtils.isEmpty(img.getLarge().getUrl())){
                        // The header takes a third of heightPixels in height and full width, with
                        // 10dp margins on the left, top and right.
                        double height = dm.heightPixels/3;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)height);
                        layoutParams.setMargins(dp2px(10),dp2px(10),dp2px(10),0);
                        detialTopImg.setLayoutParams(layoutParams);
                        // Only the first image of the first image entry goes into the header.
                        ImageLoader.getInstance().displayImage(img.getLarge().getUrl(), detialTopImg,
                                App.getImageLoaderDisplayOpition());
                    }
                }
            }
        }
        //详情内容
        List<ApartmentGoodsStandardImage> images = goodsStandard.getApartmentGoodsStandardRemarkImageList();
        // Builds one list in entry order: each entry's remark, then each of its small-image URLs
        // wrapped in ☆ on both sides. An entry with remark A and two images gives A, ☆u1☆, ☆u2☆.
        // If the list is null or empty, the editor's visibility is left unchanged.
        if(images!=null && images.size()>0){
            List<String> contentList = new ArrayList<String>();
            for (ApartmentGoodsStandardImage img : images){
                if(!TextUtils.isEmpty(img.getRemark())){
                    contentList.add(img.getRemark());
                }
                if(img.getImage()!=null && img.getImage().size()>0){
                    for (ImageContainer imageContainer:img.getImage()){
                        if(imageContainer.getSmall()!=null && !TextUtils.isEmpty(imageContainer.getSmall().getUrl())){
                            contentList.add("☆"+imageContainer.getSmall().getUrl()+"☆");
                        }
                    }
                }
            }
            try {
                if(contentList.size()>0){
                    contentEditText.setVisibility(View.VISIBLE);
                    contentEditText.setmContentList(contentList);
                    contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
                }else {
                    // Hidden when entries exist but none has a remark or a small-image URL.
                    contentEditText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.i("info","content loading exception...");
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // Removing the key listener stops the editor from taking typed input, so it only displays
        // the content.
        contentEditText.setKeyListener(null);
        if(type == 1){
            rightText.setVisibility(View.VISIBLE);
        }else{
            rightText.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.leftButton,R.id.rightText,R.id.add_to_car,R.id.detial_top_img})
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Opens the edit screen with the selected goods, this position and type 1.
                startActivity(new Intent(this,AddEditSelectGoodsActivity.class).putExtra("item",selectGoods)
                        .putExtra("position",position).putExtra("type",1));
                break;
            case R.id.add_to_car:
                // Asks for one more than the already chosen count, so 2 already chosen sends a
                // count of 3.
                ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                choiceGoodsCar.setCount(goodsStandard.getAlreadyChoiceCount()+1);
                choiceGoodsCar.setStandardId(goodsStandard.getId());
                choiceGoodsCar.setGoodsId(goodsStandard.getGoodsId());
                choiceGoodsCar.setTaskId(taskId);
                doAddJian(choiceGoodsCar);
                break;
            case R.id.detial_top_img:
                // Unlike the header, the gallery gathers every image of every entry.
                if(goodsStandard!=null){
                    List<ImageContainer> media = new ArrayList<>();
                    List<GoodsStandardImage> goodsStandardImages = goodsStandard.getApartmentGoodsStandardImages();
                    if(goodsStandardImages!=null && goodsStandardImages.size()>0){
                            for(GoodsStandardImage image : goodsStandardImages){
                                if(image!=null && image.getImage()!=null){
                                    media.addAll(image.getImage());
                                }
                            }
                    }
                    if(media.size()>0){
                        Intent intent = new Intent(context,DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants",2);
                        intent.putExtra("images",(Serializable)media);
                        startActivity(intent);
                    }else {
                        // Shown when the spec has no images at all.
                        showCustomToast("暂无图片");
                    }
                }
                break;
        }
    }

    /**
     * 选配单添加到选配车
     * @param choiceGoodsCar
     */
    private void doAddJian(ChoiceGoodsCar choiceGoodsCar) {
        // Shows a progress indicator, then sends user id, college id and token as query parameters
        // with the cart item as a JSON body. The progress indicator is stopped on HTTP failure and
        // on both the parsed and the JSON-error paths of success.
        showProcess();
        String url = Config.POST_CHIOCE_GOODS_CAR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            // The cart item is serialized by JSONBuilder and encoded as UTF-8, to match the JSON
            // content type header.
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(choiceGoodsCar),"utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    stopProcess();
                    JSONObject obj = new JSONObject(result);
                    // 200 means success; 20415 with a message shows the server's message alone.
                    // Anything else shows code and message together, so code 500 with message x
                    // gives 500 : x, and a body with no code gives 0 : followed by an empty
                    // message.
                    if(obj.has("code") && obj.optInt("code") == 200){
                        showCustomToast("添加成功");
                    }else if(obj.has("code")&&obj.has("message")&&obj.optInt("code") == 20415){
                            showCustomToast(obj.optString("message"));
                    } else {
                        showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("添加失败，稍后请重试");
            }

        });
    }

    /**
     * 监听规格详情更新广播
     */
    class DetailBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is registered in onCreate, so this check passes for every delivered
            // intent.
            if(action.equals("update.goods.detail")){
                // Replaces the shown item and reapplies the same visibility rule as onCreate,
                // using the position and type from the original intent.
                goodsStandard = (GoodsStandard)intent.getSerializableExtra("item");
                if(position<0 || goodsStandard==null){
                    addToCarLayout.setVisibility(View.GONE);
                }else{
                    setViews();
                    if(type != -1){
                        addToCarLayout.setVisibility(View.GONE);
                    }else{
                        addToCarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always true, because the field is initialized at construction.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }
 

    /**
     * 获取使用异步通用库进行图片显示的Option配置参数
     * 
     * @return 返回图片的Options配置参数
     * */
    public DisplayImageOptions getImageLoaderDisplayOpition() {
        // Builds loader options whose custom displayer rescales every loaded bitmap to 480 by 320
        // before setting it. Empty or failed URIs show ic_empty, and nothing is shown while
        // loading. Images are cached in memory and on disk, with a 100 ms delay before loading
        // starts.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null) // 加载中不显示占位图片
                .showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_empty) // 设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true) // 设置图片开始加载前把控件的图片恢复到初始状态
                .delayBeforeLoading(100)// 下载前的延迟时间
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .extraForDownloader(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
                .displayer(new BitmapDisplayer() {//自定义显示
                    //参数1 图片，参数2 包装图片的ImageView,参数3 加载的方式有三种：从网络、文件系统、内存
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware,
                            LoadedFrom loadedFrom) {
                        Bitmap newBitmap = createBitmapThumbnail(bitmap);//按规定宽度和高度处理图片
                        imageAware.setImageBitmap(newBitmap);
                    }
                }).build();

        return options;
    }
    
    /**
     * Scales both sides by 1.5, so a 200 by 100 bitmap becomes 300 by 150.
     */
    private static Bitmap big(Bitmap b) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                b.getHeight(), matrix, true);
        return resizeBmp;
    }
    
    /**
     * Scales both sides by 0.8, so a 200 by 100 bitmap becomes 160 by 80.
     */
    private static Bitmap small(Bitmap b) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.8f, 0.8f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                b.getHeight(), matrix, true);
        return resizeBmp;
    }
    
    /**
     * 按规定宽度和高度处理图片
     * @param bitmap
     * @return
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap) {
        //获取这个图片的宽和高
        int width = bitmap.getWidth();
        // The two sides are scaled independently to exactly 480 by 320, ignoring aspect ratio; 960
        // by 960 gets factors 0.5 and about 0.333 and comes out 480 by 320.
        int height = bitmap.getHeight();
        //定义预转换成的图片的宽度和高度
        int newWidth = 480;
        int newHeight = 320;
        //计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering, which smooths the scaled pixels.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }
}
