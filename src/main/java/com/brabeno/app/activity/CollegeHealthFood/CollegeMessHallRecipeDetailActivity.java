/*
 * Shows one canteen recipe on two tabs: a list of nutrient totals, and the dish's ingredients
 * split into main, secondary and seasoning lists with a count and a summed amount. The recipe
 * comes either from a serialized recipe extra or, when an id is passed or no recipe is given, from
 * a GET request that fills the same fields asynchronously. Data loading must finish before
 * initViews runs, because the adapters take the list references that exist at that moment. The
 * edit action opens the recipe editor, and an OK result from it closes this screen with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeElementTotalContent;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 菜品
 */
public class CollegeMessHallRecipeDetailActivity extends NormalActivity implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater inflater;
    //title
    private TextView titleText;
    private TextView rightText;

    /**
     * Read from the "id" extra; when non-empty it forces a server fetch even if a recipe object
     * was also passed.
     */
    private String recipeId;
    /**
     * Stays null until either the intent conversion or the server response succeeds; the edit
     * button does nothing while it is null.
     */
    private CollegeMesshallRecipe recipe;
    private String recipeName;
    //tab
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Set to 0 when "tab1" is selected and 1 for any other tab id, updated only by the tab-change
     * listener.
     */
    private int tab=0;
    /**
     * Backing list for the nutrient adapter; it is only appended to, from the recipe's element
     * totals.
     */
    private List<RecipeElementTotalContent> materialElements = new ArrayList<>();
    private FoodHPNAdapter leftAfapter;
    private XSwipeMenuListView listview1;
    //原料信息
    NoScrollListView zhu_material_list,pei_material_list,tiao_material_list;
    TextView kind_count_tv, content_tv,et_function;
    private MaterialAdapter zhuAdapter,peiAdapter,tiaoAdapter;

    /**
     * The three ingredient lists start empty and are replaced by the lists under keys 0, 1 and 2
     * of the recipe's food material map, when those keys exist.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<>();
    /**
     * Defaults to true when the "editable" extra is absent, which shows the edit button.
     */
    private boolean editable=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);
        recipeName = getIntent().getStringExtra("name");
        recipeId = this.getIntent().getStringExtra("id");
        editable = getIntent().getBooleanExtra("editable",true);
        // The passed recipe is a different type, so it is serialized to JSON and parsed back as
        // CollegeMesshallRecipe, carrying over fields whose JSON names match.
        BusinessRecipe businessRecipe = (BusinessRecipe) getIntent().getSerializableExtra("recipe");
        if(businessRecipe != null){
            String jsonString = JSONBuilder.getBuilder().toJson(businessRecipe);
            recipe = JSONBuilder.getBuilder().jsonToObject(jsonString, CollegeMesshallRecipe.class);
        }

        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        // A passed recipe is used only when no id was given; otherwise the server copy replaces
        // it, and initViews is called from the response callback instead.
        if(recipe == null || !TextUtils.isEmpty(recipeId)){
            getRecipeById(recipeId);
        }else{
            List<RecipeElementTotalContent> materialList = recipe.getElementTotalList();
            if(materialList!=null && materialList.size()>0){
                materialElements.addAll(materialList);
            }

            // Map keys 0, 1 and 2 select the main, secondary and seasoning lists; a missing key
            // leaves that list empty, so its section renders no rows.
            Map<Integer, List<RecipeFoodMaterial>> materialMap = recipe.getFoodMaterialMap();
            if(materialMap!=null){
                if(materialMap.containsKey(0) )
                    zhuList = materialMap.get(0);
                if(materialMap.containsKey(1))
                    peiList = materialMap.get(1);
                if(materialMap.containsKey(2))
                    tiaoList = materialMap.get(2);
            }
            // Must come after the list assignments above, since each MaterialAdapter keeps the
            // list reference it is constructed with.
            initViews();
        }
    }



    private void initTitle(){
        ImageButton imgBtn = (ImageButton)findViewById(R.id.imgBtn);
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setOnClickListener(this);
        //标题
        titleText = (TextView)findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(recipeName);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        rightText = (TextView)findViewById(R.id.rightTxt);
        rightText.setTextColor(getResources().getColor(R.color.white));
        // The edit text is hidden, not removed, so its click listener stays attached but cannot be
        // reached.
        if(editable){
            rightText.setVisibility(View.VISIBLE);
        }else{
            rightText.setVisibility(View.GONE);
        }
        rightText.setTextSize(16);
        rightText.setText("编辑");
        rightText.setOnClickListener(this);


    }
    /**
     * Both tab indicators are inflated from the same layout; the selected one gets opaque white
     * text and a yellow underline, the other half-transparent white text (alpha 0x80) and a
     * transparent underline.
     */
    private void initTab(){
        //tabHost设置
        final RelativeLayout tabLayout1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabLayout1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView)tabLayout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView)tabLayout1.findViewById(R.id.tv_tab_bottom_text);
        // The initial colors match tab1 being selected, as the listener would set them, because
        // TabHost starts on its first tab.
        tabButton1.setText("营养分析");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        final RelativeLayout tabLayout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabLayout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView)tabLayout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView)tabLayout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("菜品解析");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2).setContent(R.id.linear2));

        // Any tab id other than "tab1" is treated as the second tab, so adding a third tab would
        // need another branch here.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab=0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab=1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
            }
        });
    }

    private void initViews(){
        //营养分析
        listview1 = (XSwipeMenuListView)findViewById(R.id.listview1);
        // Pull-to-refresh and load-more are disabled because the list is filled once from the
        // recipe and never paged.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter= new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);

        //菜品解析
        zhu_material_list = (NoScrollListView)findViewById(R.id.zhu_material_list);
        pei_material_list = (NoScrollListView)findViewById(R.id.pei_material_list);
        tiao_material_list = (NoScrollListView)findViewById(R.id.tiao_material_list);
        kind_count_tv = (TextView)findViewById(R.id.kind_count_tv);
        content_tv = (TextView)findViewById(R.id.content_tv);
        et_function = (TextView)findViewById(R.id.et_function);
        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);

        if(recipe != null){
            // A null description is shown as an empty string.
            et_function.setText(recipe.getDesc()==null ? "" : recipe.getDesc());
        }

        refreshCount();
    }

    /**
     * Recomputes the ingredient count and total amount from the three lists; it is only called
     * from initViews in this code.
     */
    private void refreshCount(){
        // For example, 2 main, 1 secondary and 3 seasoning items give "6种".
        int kindNum = zhuList.size() + peiList.size() + tiaoList.size();
        kind_count_tv.setText(  (kindNum)+ "种");

        // Summed as a double and printed by string concatenation, so amounts 100 and 50 show
        // "150.0", while 100 and 50.5 show "150.5".
        double contentSum = 0;
        for(RecipeFoodMaterial item : zhuList){
            contentSum += item.getContent();
        }
        for(RecipeFoodMaterial item : peiList){
            contentSum += item.getContent();
        }
        for(RecipeFoodMaterial item : tiaoList){
            contentSum += item.getContent();
        }
        content_tv.setText("" + contentSum );

    }
    @Override
    public void onClick(View v) {
        // The superclass handler runs first, then the back button and edit button are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBtn:
                finish();
                break;
            case R.id.rightTxt:
                // Ignored until a recipe has been loaded, because the editor is opened with the
                // recipe's id.
                if(recipe == null){
                    break;
                }
                Intent train = new Intent(this, CreateCollegeMessHallRecipeActivity.class);
                train.putExtra("id",recipe.getId());
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(train,1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor counts: it passes RESULT_OK with an empty intent back
        // to this activity's caller and closes this screen, rather than reloading the recipe here.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    //***************************************************************************************
    //回调方法
    //***************************************************************************************

    /**
     * 从服务端获取数据
     */
    private void getRecipeById(final String id){
        // The progress indicator is stopped in both the success and failure callbacks, so every
        // path out of the request hides it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The request carries the session's userId and tokenId from AppConstants.TOKENINFO, plus
        // the recipe id as query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_COLLEGE_MESSHALL_RECIPE_BY_ID, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            int code = result.getInt("code");
                            // Success requires both code 200 and a "body" field; any other code,
                            // or a missing body, shows the retry toast.
                            if(code == 200 && result.has("body")){
                                // This replaces any recipe converted from the intent, then fills
                                // the lists the same way the non-fetch path in onCreate does.
                                recipe =JSONBuilder.getBuilder().jsonToObject(result.getString("body"),CollegeMesshallRecipe.class);
                                if(recipe != null){

                                    List<RecipeElementTotalContent> materialList = recipe.getElementTotalList();
                                    if(materialList!=null && materialList.size()>0){
                                        materialElements.addAll(materialList);
                                    }

                                    Map<Integer, List<RecipeFoodMaterial>> materialMap = recipe.getFoodMaterialMap();
                                    if(materialMap!=null){
                                        if(materialMap.containsKey(0) )
                                            zhuList = materialMap.get(0);
                                        if(materialMap.containsKey(1))
                                            peiList = materialMap.get(1);
                                        if(materialMap.containsKey(2))
                                            tiaoList = materialMap.get(2);
                                    }
                                    // Views are built only after a successful parse; on any
                                    // failure the tabs stay empty and the edit button stays inert.
                                    initViews();
                                }else{
                                    showCustomToast("没有可用的营养元素");
                                }
                            }else{
                                showCustomToast("拉取失败，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP-level failures show the same retry toast as a non-200
                        // response.
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });


    }

    //***************************************************************************************
    //Adapter
    //***************************************************************************************
    class FoodHPNAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads materialElements directly, so the count reflects whatever has been appended
            // when the list view asks.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and the text views are looked up again on
            // every call.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.food_material_detail_list_item_layout,null);
            }
            TextView number_text = (TextView)convertView.findViewById(R.id.number_text);
            TextView hpn_name_text = (TextView)convertView.findViewById(R.id.hpn_name_text);
            TextView content_text = (TextView)convertView.findViewById(R.id.content_text);
            TextView unit_text = (TextView)convertView.findViewById(R.id.unit_text);
            TextView desc_tv = (TextView)convertView.findViewById(R.id.desc_tv);

            RecipeElementTotalContent item = materialElements.get(position);
            // Row numbers are 1-based: position 0 shows "1".
            number_text.setText((position+1)+"");
            hpn_name_text.setText(item.getElement());
            // The total is rendered by string concatenation of the element's total content.
            content_text.setText(item.getTotalContent()+"");
            unit_text.setText(item.getUnit());
            desc_tv.setText(item.getFunction());
            return convertView;
        }
    }

    /**
     * Renders one ingredient category; it holds the list it was given, so later reassignment of
     * zhuList, peiList or tiaoList does not change an existing adapter.
     */
    class MaterialAdapter extends BaseAdapter{

        private List<RecipeFoodMaterial> dataList;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.recipe_detail_item_layout, null);
            }
            TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView function_tv = (TextView) convertView.findViewById(R.id.function_tv);
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
            RecipeFoodMaterial item = dataList.get(position);
            // A null sort number shows as empty text.
            sort_no_tv.setText(item.getNumber()==null ? "" : item.getNumber());
            // Each entry's food material is dereferenced for its name and description, so every
            // entry must carry one.
            name_tv.setText(item.getFoodMaterial().getName());
            // An amount of exactly 0 is shown blank, although refreshCount still adds it into the
            // total as 0.
            content_text.setText(item.getContent()==0? "" : (item.getContent() +""));
            function_tv.setText(item.getFoodMaterial().getDesc());
            return convertView;
        }
    }
}
