/*
 * Shows the details of one food material: its name, type, number and description, a grid of its
 * pictures and a list of its nutrient elements. onCreate binds the views, reads the id and name
 * from the launching Intent, sets up the title bar and, when an id is present, requests the record
 * with a GET call. On a 200 reply with a body, the parsed FoodMaterial fills the shared imageList
 * and materialElements, and only then does initView build the two adapters, which read those lists
 * directly. Tapping a picture opens DynamicListImageActivity.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialElement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FoodMaterialDetailActivity extends NormalActivity {

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.left_Button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    @Bind(R.id.news_add_photo_gridview)
    WarpGridView photo_gridview;
    private GridAdapter photoAdapter;
    private static final int MAX_PHOTO = 1;   // 设置选择图片的张数
    private static final int MEDIA_TYPE_PHOTO = 0;

    @Bind(R.id.et_name)
    TextView et_name;

    @Bind(R.id.ll_name3)
    LinearLayout ll_name3;
    @Bind(R.id.type_tv)
    TextView type_tv;
    @Bind(R.id.et_number)
    TextView et_number;


    @Bind(R.id.et_function)
    TextView et_function;
    /**
     * Built in initView over materialElements. It reads the field on every call, so it sees
     * whatever list the field holds at that moment.
     */
    FoodHPNAdapter adapter;
    @Bind(R.id.category_list)
    XSwipeMenuListView_WrapScrollView listView_wrapScrollView;

    private String foodName;
    private String foodMaterialId;


    /**
     * Starts empty and is replaced, not appended to, when a record loads. It is never null,
     * because a missing element list is swapped for an empty one.
     */
    private List<FoodMaterialElement> materialElements=new ArrayList<>();
    private FoodMaterial foodMaterial;
    /**
     * Filled by getHasMediaItem and shared by GridAdapter and the picture-tap Intent. It is an
     * ArrayList, which lets the cast to Serializable in initView succeed.
     */
    private List<ImageContainer> imageList=new ArrayList<ImageContainer>();
    private StringBuffer smallId = new StringBuffer("");
    //大图与小图对应的id
    private StringBuffer largeId = new StringBuffer("");

    /**
     * ButterKnife.bind must come before initTitle, which uses the bound views. Without a non-empty
     * id no request is made, so initView never runs and both lists stay without adapters.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_detail_layout);
        ButterKnife.bind(this);
        foodMaterialId=getIntent().getStringExtra("id");
        foodName=getIntent().getStringExtra("name");
        initTitle();
        if(!TextUtils.isEmpty(foodMaterialId)){
            getFoodMaterialById(foodMaterialId);
        }
    }

    /*
    * 初始化顶部状态栏
    * */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(foodName);
        titleTxt.setTextColor(Color.WHITE);
        // The activity is the click listener, so clicks arrive in onClick below.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /*
    * 初始化视图
    * */
    private void initView(){
        //显示食材基本信息
        if(foodMaterial!=null){
            ll_name3.setVisibility(View.VISIBLE);
            et_name.setText(foodMaterial.getName());
            type_tv.setText(foodMaterial.getTypeName());
            et_number.setText(foodMaterial.getNumber());
            et_function.setText(foodMaterial.getDesc());
        }
        // Both pull gestures are off, so the list offers neither refresh nor load-more and shows
        // only the elements already loaded.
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each tap sends the whole image list and the tapped index, not just the tapped
                // picture. context is not declared in this class and comes from NormalActivity.
                Intent intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", position);
                intent.putExtra("images", (Serializable) imageList);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Views are then matched by identity, and only the
        // back button has an action here.
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==right_text){

        }
    }

    /*
    * 网络请求获取当前记录的食材的数据集
    * */
    private void getFoodMaterialById(String id) {
        // showProcess is paired with stopProcess at the start of both callbacks. The progress
        // indicator is dismissed whether the request succeeds, fails, or the reply later fails to
        // parse.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already hold the signed-in user. The user id, token id and
        // record id go out as query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOODMATERIAL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try{
                    JSONObject respJson = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing or not numeric. That exception, like any
                    // other in this block, ends in the catch below with a generic toast.
                    Integer code = respJson.getInt("code");
                    // A 200 code without a body is treated as a failure, the same as any other
                    // code.
                    if (code == 200 && respJson.has("body")) {
                        foodMaterial=JSONBuilder.getBuilder().jsonToObject(respJson.getString("body"),FoodMaterial.class);
                        if(foodMaterial!=null){
                            //获取图片
                            FoodMaterialDetailActivity.this.getHasMediaItem();
                            // A null element list becomes an empty one, so getCount returns 0
                            // instead of throwing.
                            materialElements=foodMaterial.getElementList()==null?new ArrayList<FoodMaterialElement>():foodMaterial.getElementList();
                            initView();
                        }else{
                            showCustomToast("没有可用的营养元素");
                        }
                    }else{
                        showCustomToast("拉取失败，请重试");
                    }
                }catch(Exception e){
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
     * Rows mirror materialElements one to one, and the position doubles as the row id.
     */
    class FoodHPNAdapter extends BaseAdapter {
        private int mTouchItemPosition;
        {
            mTouchItemPosition = -1;
        }
        ;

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
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Recycled rows are reused as they are. All five texts are set on every call, so no
            // stale values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodMaterialDetailActivity.this).inflate(R.layout.food_material_detail_list_item_layout, null);
            }

            TextView number_text = (TextView) convertView.findViewById(R.id.number_text);
            TextView hpn_name_text = (TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
            TextView unit_text = (TextView) convertView.findViewById(R.id.unit_text);
            TextView desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
            FoodMaterialElement materialElement=materialElements.get(position);
            number_text.setText(materialElement.getNumber()==null?"":materialElement.getNumber());
            // Each element must carry a non-null getElement(). A null one throws here while the
            // list draws.
            hpn_name_text.setText(materialElement.getElement().getName());
            // A content of 0 shows as "--". Any other value is turned to text by concatenation, so
            // 3 shows as 3.
            content_text.setText(materialElement.getContent() == 0 ? "--" : materialElement.getContent()+"");
            unit_text.setText(materialElement.getElement().getUnit());
            desc_tv.setText(materialElement.getElement().getFunction() == null ? "" : materialElement.getElement().getFunction());
            return convertView;
        }

    }

    /*
    * 获取当前显示的图片
    * */
    private void getHasMediaItem() {
        // Appends rather than replaces, so each call adds the record's pictures again. An absent
        // or empty image list leaves imageList unchanged.
        if(foodMaterial!=null){
            List<ImageContainer> imageList2 = foodMaterial.getImage();
            if(imageList2!=null&&imageList2.size()>0){
                imageList.addAll(imageList2);
            }
        }
    }
    // 食材图片适配器
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = 0;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored. The holder is
            // tagged on the view but never read back.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            // The delete and play buttons from the shared item layout are hidden, leaving a
            // view-only picture.
            holder.deleteVideoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setVisibility(View.GONE);
            holder.videoPlayBtn.setVisibility(View.GONE);
            view.setTag(holder);
            // Passing false tells the image loader not to measure the view's actual size when
            // choosing the decode size.
            ImageViewAware imageViewAware = new ImageViewAware(holder.image,false);
            if(imageList.get(position).getLarge().getId()==null||"".equals(imageList.get(position).getLarge().getId())){
                ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deleteVideoBtn;
            public ImageButton videoPlayBtn;
            public ImageButton deletePhotoBtn;
        }
    }

}
