/*
 * Shows one recipe's nutrient totals and its ingredient price breakdown on two tabs, and lets the
 * user edit and save the recipe's production cost. onCreate reads the recipe name and id from the
 * intent extras, builds the title bar and tabs, then fetches the recipe with a GET request. A
 * successful response fills the shared element and ingredient lists, and initViews binds them to
 * adapters. Saving posts the whole recipe as JSON and finishes with RESULT_OK. Tapping an unset
 * ingredient price opens AddOtherConfigActivity with request code 1000, and a RESULT_OK return
 * reloads the recipe.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeElementTotalContent;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipePriceCalculation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class RecipePriceDetailActivity extends NormalActivity implements View.OnClickListener{

    private TextView titleText,rightText;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Index of the selected tab: 0 for the nutrition tab ("tab1") and 1 for the price tab;
     * onTabChanged sets it.
     */
    private int tab = 0;
    private XSwipeMenuListView listview1;
    private String recipeName;
    /**
     * Whole server response for this recipe. It is null until the first fetch succeeds, and it is
     * the object sent back on save.
     */
    private RecipePriceCalculation recipe;
    private String recipeId;
    private Context mContext;
    private EditText et_name;
    private FoodHPNAdapter leftAfapter;
    /**
     * Rows for the nutrition tab. It is cleared and refilled in place on each load, so
     * FoodHPNAdapter keeps reading the same list instance.
     */
    private List<RecipeElementTotalContent> materialElements = new ArrayList<>();
    /**
     * Main, side and seasoning ingredient groups, taken from keys 0, 1 and 2 of the recipe's
     * food-material map. A load replaces these references rather than filling them, which is why
     * initViews builds new adapters each time. A key missing from the map leaves the previous list
     * in place.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<>();
    NoScrollListView zhu_material_list;//菜品材料
    NoScrollListView pei_material_list;//菜品配料
    NoScrollListView tiao_material_list;//调料
    TextView kind_count_tv;//菜品-种类数量
    TextView content_tv;//菜品含量

    TextView all_price_tv;//菜品总价
    TextView et_function;
    private MaterialAdapter zhuAdapter;
    private MaterialAdapter peiAdapter;
    private MaterialAdapter tiaoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_price_detail_layout);
        recipeName = getIntent().getStringExtra("name");
        recipeId = getIntent().getStringExtra("id");
        mContext = this;
        inflater= LayoutInflater.from(mContext);
        initTitle();
        initTab();
        getRecipeById(recipeId);
    }

    private void initTitle() {
        ImageButton backImgBtn = (ImageButton) findViewById(R.id.btnRtn);
        backImgBtn.setVisibility(View.VISIBLE);
        backImgBtn.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(recipeName);
        // getColor(int) is the older Resources call without a theme argument.
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        rightText = (TextView)findViewById(R.id.txt_right);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
    }


    /**
     * Builds two tab indicators from the same layout. The selected tab gets opaque white text and
     * a coloured underline; the other gets half-transparent white text (alpha 0x80) and a fully
     * transparent underline.
     */
    private void initTab(){
        View view1 = inflater.inflate(R.layout.paper_tab_layout, null);
        view1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView)view1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1=(TextView)view1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("营养分析");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        final View view2 = inflater.inflate(R.layout.paper_tab_layout, null);
        view2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView)view2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2=(TextView)view2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("菜价解析");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost)findViewById(R.id.tabhost);
        tabHost.setup();
        // "tab1" and "tab2" are the ids that onTabChanged compares against, so renaming one means
        // changing the listener too.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(view1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(view2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any id other than "tab1" is treated as the price tab.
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

    /**
     * Runs after every successful load, not just the first, so views are looked up again and fresh
     * adapters are bound to whatever lists the load left in the fields.
     */
    private void initViews(){
        et_name = (EditText)findViewById(R.id.et_name);
        // The field shows the production cost times 100, and saving divides by 100 again. For
        // example, a stored 0.5 appears as "50.0", and entering 50 stores 0.5.
        et_name.setText((100*recipe.getProductionCost())+"");
        listview1=(XSwipeMenuListView)findViewById(R.id.listview1);
        // Both pull-to-refresh and load-more are turned off; data comes only from getRecipeById.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter=new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);

        zhu_material_list = (NoScrollListView)findViewById(R.id.zhu_material_list);
        pei_material_list = (NoScrollListView)findViewById(R.id.pei_material_list);
        tiao_material_list = (NoScrollListView)findViewById(R.id.tiao_material_list);
        kind_count_tv = (TextView)findViewById(R.id.kind_count_tv);
        content_tv = (TextView)findViewById(R.id.content_tv);
        all_price_tv = (TextView)findViewById(R.id.all_price_tv);
        et_function = (TextView)findViewById(R.id.et_function);

        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        // recipe is already dereferenced a few lines above, so this check only guards the
        // description; a null description shows as empty text.
        if(recipe!=null){
            et_function.setText(recipe.getRecipe().getDesc()!=null?recipe.getRecipe().getDesc():"");
        }
        refreshCount();
    }

    /**
     * Shows the ingredient count across all three groups and the sum of their content values. For
     * example, groups of 2, 1 and 3 items with contents 100, 50 and 10 show "6种" and "160.0". The
     * total price comes straight from the recipe's material value, not from summing the rows.
     */
    private void refreshCount(){
        kind_count_tv.setText(zhuList.size()+peiList.size()+tiaoList.size()+"种");
        double totalContent = 0;
        for(RecipeFoodMaterial food:zhuList){
            totalContent+=food.getContent();
        }
        for(RecipeFoodMaterial food:peiList){
            totalContent+=food.getContent();
        }
        for(RecipeFoodMaterial food:tiaoList){
            totalContent+=food.getContent();
        }
        content_tv.setText(totalContent+"");
        all_price_tv.setText(recipe.getMaterial()+"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that MaterialAdapter uses when opening the price editor; only a
        // RESULT_OK return triggers a reload.
        if(requestCode == 1000 && resultCode == RESULT_OK) {
            getRecipeById(recipeId);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to NormalActivity first, then handles this screen's two buttons.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnRtn:
                finish();
                break;
            case R.id.txt_right:
                //保存设置
                if (et_name == null || recipe == null) {
                    break;
                }
                String price_cb = et_name.getText().toString().trim();
                // Empty input counts as 0, so clearing the field saves a cost of zero.
                double price_c = Double.parseDouble(TextUtils.isEmpty(price_cb)?"0":price_cb);
                if (price_c < 0) {
                    showCustomToast("数值不能小于0");
                    break;
                }
                // Converts back to the stored unit (divide by 100), the inverse of the
                // multiplication in initViews.
                recipe.setProductionCost(price_c / 100);
                addConfig(recipe);
                break;
        }
    }

    /**
     * Sends the user and token from AppConstants.TOKENINFO along with the recipe id as query
     * parameters. showProcess is paired with stopProcess in both callbacks, so the progress
     * indicator closes on success and on failure.
     */
    private void getRecipeById(String id) {
        showProcess();
        com.lidroid.xutils.http.RequestParams ps = HttpTools.getRequestParams();
        ps.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        ps.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        ps.addQueryStringParameter("recipeId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_PRICE_BY_ID, ps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                JSONObject jb = null;
                try {
                    jb = new JSONObject(responseInfo.result);
                    // A response counts as valid only with code 200 and a "body" field; anything
                    // else shows the retry toast and leaves the screen as it was.
                    if (jb.getInt("code") == 200 && jb.has("body")) {
                        recipe = JSONBuilder.getBuilder().jsonToObject(jb.getString("body"), RecipePriceCalculation.class);
                        if (recipe != null) {
                            // reloading must not duplicate the elements of a previous load
                            materialElements.clear();
                            // getRecipe() is called without a null check, so a body without a
                            // nested recipe ends in the catch branch and its generic error toast.
                            List<RecipeElementTotalContent> elements = recipe.getRecipe().getElementTotalList();
                            if (elements != null && elements.size() > 0) {
                                materialElements.addAll(elements);
                            }
                            // The map keys 0, 1 and 2 choose which group a list goes to; other
                            // keys are ignored.
                            Map<Integer, List<RecipeFoodMaterial>> foodMap = recipe.getRecipe().getFoodMaterialMap();
                            if (foodMap != null) {
                                if(foodMap.containsKey(0)) {
                                    zhuList = foodMap.get(0);
                                }
                                if(foodMap.containsKey(1)) {
                                    peiList = foodMap.get(1);
                                }
                                if(foodMap.containsKey(2)) {
                                    tiaoList = foodMap.get(2);
                                }
                            }
                            // initViews runs only when parsing produced a recipe, so refreshCount
                            // never sees a null recipe on this path.
                            initViews();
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
     * Adapter for one ingredient group. It holds the list reference it was given, so it reflects
     * only changes made inside that same list.
     */
    class MaterialAdapter extends BaseAdapter {
        private List<RecipeFoodMaterial> dataList;
        public MaterialAdapter(List<RecipeFoodMaterial> list) {
            dataList = list;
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
            if(convertView == null) {
                // Rows are inflated with a null parent, so root layout parameters from the item
                // XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.recipe_price_detail_item_layout, null);
            }
            TextView sortNo = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final TextView price = (TextView) convertView.findViewById(R.id.price_tv);
            // The row position is stored on the price view because recycled rows keep their
            // listener setup; the click handler reads the index back from the tag rather than from
            // the captured position.
            price.setTag(position);
            TextView contentTv = (TextView) convertView.findViewById(R.id.content_text);
            TextView totalPriceTv = (TextView) convertView.findViewById(R.id.total_price_tv);
            final RecipeFoodMaterial recipeFoodMaterial = dataList.get(position);
            sortNo.setText(recipeFoodMaterial.getNumber()==null?"":recipeFoodMaterial.getNumber());
            name.setText(recipeFoodMaterial.getFoodMaterial().getName());
            // A price of exactly 0 shows the blue "请设置" prompt as styled HTML text, and any other
            // value shows the number.
            price.setText(recipeFoodMaterial.getPrice()==0?Html.fromHtml("<font color=#5599e5 >请设置</font>"):(recipeFoodMaterial.getPrice()+""));
            price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows still showing the prompt open the editor. This matches because the
                    // styled text's plain string is "请设置", so rows that already have a price
                    // ignore the tap.
                    if(price.getText().toString().equals("请设置")){
                        int index = Integer.parseInt(price.getTag().toString());
                        FoodMaterialCost f = dataList.get(index).getPriceCost();
                        Intent intent = new Intent(RecipePriceDetailActivity.this, AddOtherConfigActivity.class);
                        // The ingredient's FoodMaterialCost is passed under the "fc" key. Request
                        // code 1000 makes onActivityResult reload the recipe when the editor
                        // returns RESULT_OK.
                        intent.putExtra("fc", f);
                        startActivityForResult(intent, 1000);
                    }
                }
            });
            // A content value of 0 shows an empty cell instead of "0.0".
            contentTv.setText(recipeFoodMaterial.getContent()==0?"":(recipeFoodMaterial.getContent()+""));
            totalPriceTv.setText(recipeFoodMaterial.getTotalPrice()+"");
            return convertView;
        }
    }

    /**
     * Adapter for the nutrition tab, reading the shared materialElements list directly, with
     * numbering that starts at 1.
     */
    class FoodHPNAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.food_material_detail_list_item_layout, null);
            }
            TextView numberTV=(TextView)convertView.findViewById(R.id.number_text);
            TextView nameText=(TextView)convertView.findViewById(R.id.hpn_name_text);
            TextView contentText=(TextView)convertView.findViewById(R.id.content_text);
            TextView unitText=(TextView)convertView.findViewById(R.id.unit_text);
            TextView descTv = (TextView)convertView.findViewById(R.id.desc_tv);
            RecipeElementTotalContent foodHPN = materialElements.get(position);
            numberTV.setText((position+1)+"");
            nameText.setText(foodHPN.getElement());
            contentText.setText(foodHPN.getTotalContent()+"");
            unitText.setText(foodHPN.getUnit());
            descTv.setText(foodHPN.getFunction());
            return convertView;
        }


    }


    /**
     * Posts the full recipe as a UTF-8 JSON body with the token and user id in the query string.
     * On code 200 it returns RESULT_OK to the caller and closes the screen; anything else leaves
     * the screen open so the user can retry.
     */
    private void addConfig(RecipePriceCalculation recipe) {
        showProcess();
        com.lidroid.xutils.http.RequestParams p = HttpTools
                .getRequestParams();
        p.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(recipe);
            StringEntity entity = new StringEntity(json, "utf-8");
            p.setHeader("Content-Type", "application/json");
            p.setBodyEntity(entity);
        } catch (
                UnsupportedEncodingException e) {
            // If encoding fails, the request is still sent, just without the JSON body.
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.POST, Config.SAVE_RECIPE_PRICE, p,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            if (200 == jb.getInt("code")) {
                                showCustomToast("提交成功！");
                                Intent intent = new Intent();
                                // The empty intent carries no data; the caller learns only that
                                // the save succeeded.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            // A response that isn't parseable JSON is reported as a failed submit
                            // and the screen stays open.
                            ToastUtil.showS(RecipePriceDetailActivity.this.context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(RecipePriceDetailActivity.this.context, "提交失败");
                    }
                });
    }

}
