/*
 * Shows a recipe's detail in two tabs: one lists nutrient totals, the other groups its ingredients
 * into three kinds with a count and a total amount. onCreate uses a recipe passed in the launching
 * Intent when no id is given, and otherwise fetches it with getRecipeById. Both paths fill
 * materialElements and the three ingredient lists, then call initViews, which binds the adapters
 * and calls refreshCount. The inner adapters read those shared lists directly, so the lists must
 * be set before initViews runs. The edit text opens CreateRecipeActivity, and a successful edit
 * closes this screen with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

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
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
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

/**
 * 食谱详情
 */
public class RecipeDetailClientActivity extends NormalActivity implements View.OnClickListener{
	private Context mContext;
	/**
	 * Shown as the title text; read from the "name" extra.
	 */
	private String recipeName;
	/**
	 * A non-empty id makes onCreate fetch the recipe from the server even if a recipe object was
	 * also passed.
	 */
	private String recipeId;
	/**
	 * 0 while the first tab is selected and 1 otherwise; set only by the tab change listener.
	 */
	private int tab = 0;
	private TextView tabButton1, tabButton2;
	private TabHost tabHost;
	private LayoutInflater inflater;
	private Recipe recipe;
	/**
	 * Backing list for FoodHPNAdapter; entries are only appended, never cleared.
	 */
	private List<RecipeElementTotalContent> materialElements = new ArrayList<>();

	private XSwipeMenuListView listview1;
	private FoodHPNAdapter leftAfapter;

	NoScrollListView zhu_material_list; //主料
	NoScrollListView pei_material_list; //配料
	NoScrollListView tiao_material_list; //调味料
	TextView kind_count_tv; // 分类个数
	TextView content_tv; //总含量
	TextView et_function; //作用

	/**
	 * These three fields are replaced by the lists from the recipe's food material map, which is
	 * why the adapters are created only afterwards in initViews.
	 */
	private List<RecipeFoodMaterial> zhuList = new ArrayList<>(); //主料数据
	private List<RecipeFoodMaterial> peiList = new ArrayList<>(); //配料数据
	private List<RecipeFoodMaterial> tiaoList = new ArrayList<>(); //调味料数据

	private MaterialAdapter zhuAdapter;
	private MaterialAdapter peiAdapter;
	private MaterialAdapter tiaoAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail_layout);
		recipeName = getIntent().getStringExtra("name");
		recipeId = getIntent().getStringExtra("id");
		BusinessRecipe businessRecipe = (BusinessRecipe)getIntent().getSerializableExtra("recipe");
		if(null != businessRecipe){
			// The passed BusinessRecipe becomes a Recipe by writing it to JSON and reading that
			// JSON back as a Recipe, not by a cast.
			String str = JSONBuilder.getBuilder().toJson(businessRecipe);
			recipe = JSONBuilder.getBuilder().jsonToObject(str, Recipe.class);
		}
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		// The passed recipe is used only when no id came with the Intent; with an id, or with no
		// passed recipe, the data is loaded over the network instead.
		if( (null != recipe) && TextUtils.isEmpty(recipeId)){
			List<RecipeElementTotalContent> elementTotalList = recipe.getElementTotalList();
			if(null != elementTotalList && elementTotalList.size() > 0){
				materialElements.addAll(elementTotalList);
			}
			//材料的分类
			Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap = recipe.getFoodMaterialMap();
			// Map keys 0, 1 and 2 select the main, side and seasoning lists; a missing key keeps
			// the empty list the field started with.
			if(null != foodMaterialMap){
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
			// Must follow the list assignments above, because each adapter keeps a reference to
			// whichever list object exists at this point.
			initViews();
		}else{
			getRecipeById(recipeId);
		}
	}

	private TextView titleText, rightText;
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(R.id.leftImageBtn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleTxt);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(recipeName);
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		rightText = (TextView) findViewById(R.id.rightTxt);
		rightText.setTextColor(getResources().getColor(R.color.white));
		// The edit entry starts hidden, so the rightTxt branch in onClick fires only if something
		// makes it visible.
		rightText.setVisibility(View.GONE);
		rightText.setTextSize(16);
		rightText.setText("编辑");
		rightText.setOnClickListener(this);
	}

	/**
	 * Builds both tab indicators from the same layout; the selected one gets opaque white text and
	 * a yellow underline, the other half-transparent white text and a transparent underline.
	 */
	private void initTab() {
		RelativeLayout tabButton1Layout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		tabButton1Layout.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) tabButton1Layout.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tabButton1Layout.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("营养分析");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout tabButton2Layout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		tabButton2Layout.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) tabButton2Layout.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tabButton2Layout.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("菜品解析");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// Tab content comes from layout children linear1 and linear2, matched to the tab ids that
		// the listener compares.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabButton1Layout).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabButton2Layout).setContent(R.id.linear2));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any id other than "tab1" is treated as the second tab, swapping the two
				// indicator styles.
				if(tabId.equals("tab1")){
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				}else{
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});
	}

	private void initViews(){
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		// Pull-to-refresh and load-more are both turned off, so the list shows only what
		// materialElements holds when the adapter is set.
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

		if (recipe != null) {
			// A null description is shown as empty text.
			et_function.setText(recipe.getDesc() == null? "" : recipe.getDesc());
		}
		refreshCount();
	}

	/**
	 * Shows how many ingredients the three lists hold together and the sum of their content
	 * values. For example, main amounts 100 and 50, one side ingredient of 20 and no seasoning
	 * give "3种" and "170.0", because the double sum is appended as text.
	 */
	private void refreshCount(){
		kind_count_tv.setText(zhuList.size() + peiList.size() + tiaoList.size() + "种");
		double sum = 0;
		for(RecipeFoodMaterial r : zhuList){
			sum += r.getContent();
		}
		for(RecipeFoodMaterial r : peiList){
			sum += r.getContent();
		}
		for(RecipeFoodMaterial r : tiaoList){
			sum += r.getContent();
		}
		content_tv.setText(""+sum);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.rightTxt://编辑
				Intent intent1 = new Intent(RecipeDetailClientActivity.this, CreateRecipeActivity.class);
				// The edit screen is started with request code 1000, which onActivityResult checks
				// for.
				intent1.putExtra("id",recipe.getId());
				startActivityForResult(intent1, 1000);
				break;
			case R.id.leftImageBtn:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from that request counts; the RESULT_OK with an empty Intent
		// goes to this screen's own caller, and the detail screen closes instead of reloading.
		if((requestCode == 1000) && (resultCode == RESULT_OK)){
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	//-----------------------------------------------------------------------
	private void getRecipeById(String recipeId){
		// Sends a GET with the user id and token from AppConstants.TOKENINFO; the progress
		// indicator started here is stopped in both callbacks.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", recipeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_BY_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try{
					JSONObject data = new JSONObject(responseInfo.result);
					// Success needs code 200 and a body; any other reply shows the retry toast,
					// and a parse error lands in the catch with a generic message.
					if(data.getInt("code") == 200 && data.has("body")){
						recipe = JSONBuilder.getBuilder().jsonToObject(data.getString("body"), Recipe.class);
						if(null != recipe){
							List<RecipeElementTotalContent> elementTotalList = recipe.getElementTotalList();
							if(null != elementTotalList && elementTotalList.size() > 0){
								// Appended without clearing; onCreate calls this method once, so
								// the list starts empty.
								materialElements.addAll(elementTotalList);
							}
							//材料的分类
							Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap = recipe.getFoodMaterialMap();
							if(null != foodMaterialMap){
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
							// Views are built only after a successful load, so a failed request
							// leaves the lists and adapters unbound.
							initViews();
						}else{
							showCustomToast("没有可用的营养元素");
						}
					}else{
						showCustomToast("拉取失败，请重试");
					}
				}catch (Exception e){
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
	 * Lists the nutrient totals from materialElements, one row each with a number, name, total
	 * content, unit and function text.
	 */
	class FoodHPNAdapter extends BaseAdapter{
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
			// Recycled rows are reused, and each field is overwritten below, so no stale text
			// remains.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.food_material_detail_list_item_layout,null);
			}
			TextView numberText = (TextView) convertView.findViewById(R.id.number_text);
			TextView nameText = (TextView) convertView.findViewById(R.id.hpn_name_text);
			TextView contentText = (TextView) convertView.findViewById(R.id.content_text);
			TextView unitText = (TextView) convertView.findViewById(R.id.unit_text);
			TextView descText = (TextView) convertView.findViewById(R.id.desc_tv);

			RecipeElementTotalContent element = materialElements.get(position);
			// Numbering is 1-based: the row at position 0 shows "1".
			numberText.setText(""+(position + 1));
			nameText.setText(element.getElement());
			contentText.setText(""+element.getTotalContent());
			unitText.setText(element.getUnit());
			descText.setText(element.getFunction());
			return convertView;
		}
	}

	/**
	 * Shows one ingredient list; it keeps the list object it was given, so replacing the
	 * activity's field later would not reach an adapter that already exists.
	 */
	class MaterialAdapter extends BaseAdapter{
		private List<RecipeFoodMaterial> dataList;
		public MaterialAdapter(List<RecipeFoodMaterial> list){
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
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.recipe_detail_item_layout,null);
			}

			TextView sort_no_tv = (TextView)convertView.findViewById(R.id.sort_no_tv);
			TextView name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			TextView function_tv = (TextView)convertView.findViewById(R.id.function_tv);
			TextView content_tv = (TextView)convertView.findViewById(R.id.content_text);

			RecipeFoodMaterial roodMaterial = dataList.get(position);
			// A null number shows as empty; a content of 0.0 also shows as empty, while 12.5 would
			// show "12.5".
			sort_no_tv.setText(roodMaterial.getNumber() == null ? "" : roodMaterial.getNumber());
			name_tv.setText(roodMaterial.getFoodMaterial().getName());
			content_tv.setText(roodMaterial.getContent()==0.0?"":roodMaterial.getContent()+"");
			function_tv.setText(roodMaterial.getFoodMaterial().getDesc());
			return convertView;
		}
	}
}
