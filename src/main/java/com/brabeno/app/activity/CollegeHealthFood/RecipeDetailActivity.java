/*
 * Shows one recipe, fetched by the id passed in the launching Intent, as a two-tab screen: a list
 * of element totals and three lists of recipe materials with a count and summed content. onCreate
 * builds the title bar and tabs, then starts a GET request, and only its success callback fills
 * the shared lists and calls initViews, which binds the adapters and totals. Both inner adapters
 * read the activity's lists directly, so the lists must be filled before initViews creates them.
 * The edit action opens CreateRecipeActivity, and a RESULT_OK from it is passed on to this
 * screen's caller before this screen closes.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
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

public class RecipeDetailActivity extends NormalActivity implements View.OnClickListener {

    private Context mContext ;
    private LayoutInflater inflater;
    private ImageButton returnButton;
    private TextView titleText,rightText;
    TextView tabButton1,tabButton2;
    private String recipeName;
    private String recipeId;
    private Recipe recipe;
    private FoodHPNAdapter leftAfapter;
    private XSwipeMenuListView listview1;
    private TabHost tabHost;
    private int tab = 0;//0:营养分析；1 :菜品解析

    /**
     * Shared with FoodHPNAdapter, which reads this list directly; it is filled in place with
     * addAll, so the adapter keeps the same list object.
     */
    private List<RecipeElementTotalContent> materialElements = new ArrayList<>();
    /**
     * These three lists start empty and may be replaced wholesale by lists from the response map,
     * which is why their adapters are only built afterwards in initViews.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<RecipeFoodMaterial>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<RecipeFoodMaterial>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<RecipeFoodMaterial>();
    NoScrollListView zhu_material_list,pei_material_list,tiao_material_list;
    TextView kind_count_tv,content_tv,et_function;

    /**
     * Each adapter keeps the list object it was given, so any later replacement of zhuList,
     * peiList or tiaoList would not reach it.
     */
    private MaterialAdapter zhuAdapter, peiAdapter, tiaoAdapter;

    /**
     * The recipe name only sets the title, while the id drives the request; both come from Intent
     * extras "name" and "id".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);
        recipeName = getIntent().getStringExtra("name");
        recipeId = getIntent().getStringExtra("id");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        getRecipeById(recipeId);
    }

    private void initTitle() {
        returnButton = (ImageButton) findViewById(R.id.leftBtn);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(recipeName);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        rightText = (TextView) findViewById(R.id.rightTxt);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setText("编辑");
        rightText.setOnClickListener(this);
    }
    TextView tabLine1,tabLine2;
    /**
     * Both tab indicators come from the same layout, so the active tab is shown only by colours:
     * opaque white text with a filled bottom line versus half-transparent white text with a
     * transparent line.
     */
    private void initTab() {

        RelativeLayout tab_outer1 = (RelativeLayout) inflater
                .inflate(R.layout.paper_tab_layout, null);
        tab_outer1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tab_outer1.findViewById(R.id.tv_tab_1);
        tabLine1 = (TextView) tab_outer1
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("营养分析");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tab_outer2 = (RelativeLayout) inflater
                .inflate(R.layout.paper_tab_layout, null);
        tab_outer2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tab_outer2.findViewById(R.id.tv_tab_1);
        tabLine2 = (TextView) tab_outer2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("菜品解析");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        // setup() must run before addTab, since tabs are added to a TabHost found by id rather
        // than one managed by a TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab_outer1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab_outer2)
                .setContent(R.id.linear2));
        // Only "tab1" is matched by name, so any other tab id is handled as the second tab and
        // swaps the two colour states.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color
                            .parseColor("#00000000"));

                } else {
                    tab = 1;

                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color
                            .parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                 }
            }
        });

    }



    /**
     * Runs only from the success callback, so every view and adapter assigned here is null until a
     * recipe has loaded.
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter = new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);
        zhu_material_list = (NoScrollListView) findViewById(R.id.zhu_material_list);
        pei_material_list = (NoScrollListView) findViewById(R.id.pei_material_list);
        tiao_material_list = (NoScrollListView) findViewById(R.id.tiao_material_list);
        kind_count_tv = (TextView) findViewById(R.id.kind_count_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        et_function = (TextView) findViewById(R.id.et_function);
        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);

        // recipe is set before this call, so the check only guards a direct call; a null
        // description shows as an empty string.
        if(recipe != null){
            et_function.setText(recipe.getDesc() == null ? "" : recipe.getDesc());
        }
        refreshCount();
    }

    /**
     * Writes the total row count with the suffix "种" and the sum of every material's content
     * across all three lists. For example, lists of sizes 2, 1 and 0 with contents 100, 50.5 and
     * 20 give "3种" and "170.5"; with all lists empty it shows "0种" and "0.0", because the sum is a
     * double.
     */
    private void refreshCount(){
        int ceil = zhuList.size() + peiList.size() + tiaoList.size();
        kind_count_tv.setText(ceil + "种");
        double content = 0;
        for(RecipeFoodMaterial material : zhuList){
            content += material.getContent();
        }
        for(RecipeFoodMaterial material : peiList){
            content += material.getContent();
        }
        for(RecipeFoodMaterial material : tiaoList){
            content += material.getContent();
        }
        content_tv.setText(content + "");
    }

    /**
     * Only the back button and the edit text are handled here, after the superclass sees the
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.leftBtn){
            finish();
        }else if(id == R.id.rightTxt){
            // The recipe is only available once loading has succeeded
            if(recipe == null){
                return;
            }
            // The id comes from the loaded recipe, not the Intent, and request code 1000 is what
            // onActivityResult checks for.
            Intent intent = new Intent(this, CreateRecipeActivity.class);
            intent.putExtra("id", recipe.getId());
            startActivityForResult(intent, 1000);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit is passed on to the caller with an empty Intent and this screen closes
        // instead of reloading; cancelled or other results leave it open.
        if(requestCode == 1000 && resultCode == RESULT_OK){
          setResult(RESULT_OK, new Intent());
          finish();
        }
    }

    /**
     * 根据菜单id获取菜单详情
     * @param recipeId
     */
    private void getRecipeById(String recipeId) {
        // The progress indicator shown here is stopped in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId are read from the global AppConstants.TOKENINFO, so it must be set
        // before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", recipeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as success; any other code, or a missing
                    // body, gives the retry toast.
                    if (json.getInt("code") == 200 && json.has("body")) {
                        recipe = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), Recipe.class);
                        if(recipe != null){
                            List<RecipeElementTotalContent> elementTotalList = recipe.getElementTotalList();
                            if(elementTotalList != null && elementTotalList.size() > 0){
                                materialElements.addAll(elementTotalList);
                            }

                            // Keys 0, 1 and 2 replace zhuList, peiList and tiaoList; a missing key
                            // or a null map leaves that list as the empty list from its
                            // declaration.
                            Map<Integer, List<RecipeFoodMaterial>> foodMaterialMap = recipe.getFoodMaterialMap();
                            if(foodMaterialMap != null){
                                if(foodMaterialMap.containsKey(0)){
                                    zhuList = foodMaterialMap.get(0);
                                }
                                if(foodMaterialMap.containsKey(1)){
                                    peiList = foodMaterialMap.get(1);
                                }
                                if(foodMaterialMap.containsKey(2)){
                                    tiaoList = foodMaterialMap.get(2);
                                }
                            }
                            // Views are bound only on this path, so a null recipe, a bad code or a
                            // failed request leaves the detail views unbound.
                            initViews();
                        }else{
                            showCustomToast("没有可用的营养元素");
                        }
                    } else {
                        showCustomToast("拉取失败，请重试");
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or binding, including from initViews,
                    // lands here and gives a generic error toast.
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure stops the progress indicator and shows the same retry toast as a
                // non-200 response.
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }


    /**
     * Binds one material list to recipe_detail_item_layout; the zhu, pei and tiao lists each get
     * their own instance.
     */
    class MaterialAdapter extends BaseAdapter {

        private List<RecipeFoodMaterial> dataList ;

        public MaterialAdapter(List<RecipeFoodMaterial > dataList){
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
            // Recycled rows are reused without a holder, so the four TextViews are looked up again
            // and every field is overwritten on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recipe_detail_item_layout, null);
            }
            TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView function_tv = (TextView) convertView.findViewById(R.id.function_tv);
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
            RecipeFoodMaterial recipeFoodMaterial = dataList.get(position);
            // A null number shows as blank, while the material name and description are read from
            // getFoodMaterial() without a null check.
            sort_no_tv.setText(recipeFoodMaterial.getNumber() == null ? "" :recipeFoodMaterial.getNumber());
            name_tv.setText(recipeFoodMaterial.getFoodMaterial().getName());
            // A content of zero shows as blank rather than "0", so a material without an amount
            // leaves that cell empty.
            content_text.setText(recipeFoodMaterial.getContent() != 0 ? "" + recipeFoodMaterial.getContent() : "");
            function_tv.setText(recipeFoodMaterial.getFoodMaterial().getDesc());
            return convertView;
        }
    }

    // 营养元素列表
    class FoodHPNAdapter extends BaseAdapter {
        /**
         * Reads materialElements at call time, so the row count follows whatever has been added to
         * that list.
         */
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates the row layout without a parent, like MaterialAdapter, and fills it again
            // on every call.
            if (convertView == null) {
               convertView = inflater.inflate(R.layout.food_material_detail_list_item_layout,null);
            }
            TextView numberText, nameText,contentText,unitText,descText;
           numberText = (TextView) convertView.findViewById(R.id.number_text);
           nameText = (TextView) convertView.findViewById(R.id.hpn_name_text);
           contentText = (TextView) convertView.findViewById(R.id.content_text);
           unitText = (TextView) convertView.findViewById(R.id.unit_text);
            descText = (TextView) convertView.findViewById(R.id.desc_tv);
            RecipeElementTotalContent foodMaterialNutrient = materialElements.get(position);
           // The row number is the position plus one, so rows count from 1 whatever order the
           // response gives.
           numberText.setText((position + 1) + "");
           nameText.setText(foodMaterialNutrient.getElement());
           // The total content is shown through string concatenation, with the unit in its own
           // separate view.
           contentText.setText(foodMaterialNutrient.getTotalContent() + "");
           unitText.setText(foodMaterialNutrient.getUnit());
           descText.setText(foodMaterialNutrient.getFunction());
            return convertView;
        }
    }
}
