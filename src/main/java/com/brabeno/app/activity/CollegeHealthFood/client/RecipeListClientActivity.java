/*
 * Shows a paged list of recipes from the server, with pull-to-refresh, load-more, keyword search,
 * a two-way sort toggle and a filter by nutrient elements chosen on another screen. Every load
 * goes through getRecipes. Before each call, onRefresh, onLoadMore, onCreate or the search action
 * sets isRefresh or isLoadMore and currentPage. The single response callback reads these flags to
 * decide whether to replace or extend recipeList, and clears them again. Swipe items and clicks
 * open the edit or detail screens with request code 1000, or delete a recipe in place.
 * FoodHPNAdapter draws rows straight from recipeList, so each change to that list is followed by
 * notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener, and is set as the click listener of its own
 * buttons, which are routed through onClick.
 */
public class RecipeListClientActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.sort_btn)
    ImageView sort_btn;
    @Bind(R.id.show_sort_tv)
    TextView show_sort_tv;

    @Bind(R.id.ele1_tv)
    TextView ele1_tv;
    @Bind(R.id.ele2_tv)
    TextView ele2_tv;
    @Bind(R.id.ele3_tv)
    TextView ele3_tv;
    @Bind(R.id.ele4_tv)
    TextView ele4_tv;
    @Bind(R.id.ele5_tv)
    TextView ele5_tv;
    @Bind(R.id.ele6_tv)
    TextView ele6_tv;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Holds the rows shown by the adapter: every page loaded so far, in order. A refresh replaces
     * it, a load-more appends to it, and a delete removes a single entry.
     */
    private List<Recipe> recipeList = new ArrayList<Recipe>();
    private FoodHPNAdapter adapter;
    /**
     * Page counting starts at 1. onLoadMore raises it before the request, a failed or empty
     * load-more lowers it again, and a successful response sets it to the server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Set from the response. While it is still 0, before the first response, any load-more stops
     * at once, because currentPage 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * Together with isLoadMore, this tells the shared response callback which kind of load is in
     * progress. Each branch of the callback that sees a flag set stops the matching list indicator
     * and clears the flag.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private String foodTypeId;
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    /**
     * Only 0 or 1. It is toggled by sort_btn and sent as the "sort" query parameter.
     */
    private int sort = 0;
    /**
     * Nutrient ids joined with a trailing comma, such as "3,7,". When it is empty, the elementIds
     * parameter is left out and no filter applies.
     */
    private String elementIds = "";
     /**
      * Builds two items for each row: index 0 is edit and index 1 is delete. This order must match
      * the switch in onMenuItemClick.
      */
     SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            openItem.setWidth(dp2px(120));
            // set item title
            openItem.setTitle("编辑");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(openItem);
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);

        }
    };

    /**
     * The nutrient selection. It is sent to the filter screen and replaced by that screen's
     * result, and its ids make up elementIds.
     */
    private List<NutrientElement> checkedList = new ArrayList<NutrientElement>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_for_client_layout);
        // Binding must come before initTitle and initView, because both use the bound views.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // With isRefresh set, the first response replaces the empty list and stops the refresh
        // indicator. The empty keyword means no search.
        isRefresh = true;
        getRecipes(currentPage, "");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("标准菜品");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // These clicks all reach onClick, which tells the views apart by identity.
        sort_btn.setOnClickListener(this);
        show_sort_tv.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        // Pulling down calls onRefresh and pulling up calls onLoadMore, through the listener set
        // next.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the menu item's position as the creator added it, and position is used
                // directly as an index into recipeList.
                switch (index) {
                    case 0:
                        Recipe recipe = recipeList.get(position);
                        Intent intent = new Intent(RecipeListClientActivity.this, CreateRecipeActivity.class);
                        intent.putExtra("id", recipe.getId());
                        // Request code 1000 is shared with the detail screen. A RESULT_OK coming
                        // back triggers onRefresh in onActivityResult.
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        final Recipe recipe1 = recipeList.get(position);
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, RecipeListClientActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int i) {
                                // Only index 0, the single entry of the destructive button array,
                                // deletes the recipe.
                                if (i == 0) {
                                    deleteRecipe(recipe1);
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The recipe is taken through the list's getItemAtPosition. Its id and name go to
                // the detail screen under code 1000.
                Recipe recipe = (Recipe)parent.getItemAtPosition(position);
                startActivityForResult(new Intent(RecipeListClientActivity.this, RecipeDetailClientActivity.class).putExtra("id",recipe.getId()).putExtra("name",recipe.getName()),1000);
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 输入法处于活动状态时隐藏软键盘
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Resets to page 1 in refresh mode, so the results replace the list. Unlike
                    // onRefresh, this path does not check the network first.
                    isRefresh = true;
                    currentPage = 1;
                    String keyword = mIvSearch.getText().toString();
                    getRecipes(currentPage, keyword);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            this.finish();
        }else if(v == show_sort_tv){
            // Sends the current selection to the filter screen. The new selection comes back under
            // request code 1001.
            Intent intent = new Intent(RecipeListClientActivity.this, ChooseFilterCondicationActivity.class);
            intent.putExtra("list", (Serializable) checkedList);
            startActivityForResult(intent, 1001);
        } else if (v == sort_btn) {
            // Flips sort between 0 and 1, shows the icon for the new value, then reloads from page
            // 1 through onRefresh.
            if (sort == 0) {
                sort = 1;
                sort_btn.setBackgroundResource(R.drawable.asc_icon);
            } else if (sort == 1) {
                sort = 0;
                sort_btn.setBackgroundResource(R.drawable.desc_icon);
            }
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 comes back from the edit screen or the detail screen.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }else if(requestCode == 1001 && resultCode == RESULT_OK){
            // With RESULT_OK and code 1001, data is read without a null check.
            checkedList = (List<NutrientElement>) data.getSerializableExtra("list");
            if (checkedList != null && checkedList.size() != 0) {
                // Example: choosing Protein (id 3) and Fat (id 7) gives ids "3,7," and names
                // "Protein,Fat,". The names are longer than 5 characters, so the label becomes
                // "Prote等". The trailing comma stays in elementIds.
                StringBuffer ids = new StringBuffer("");
                StringBuffer names = new StringBuffer("");
                for (NutrientElement nutrientElement : checkedList) {
                    ids.append(nutrientElement.getId() + ",");
                    names.append(nutrientElement.getName() + ",");
                }
                elementIds = ids.toString();
                String namesStr = names.toString();
                if(namesStr.length() > 5){
                    namesStr = namesStr.substring(0,5) + "等";
                }
                show_sort_tv.setText(namesStr);
                onRefresh();
            } else {
                // An empty or null result removes the filter and puts back the placeholder text
                // before reloading.
                elementIds = "";
                show_sort_tv.setText("请选择排序项");
                onRefresh();
            }
        }
    }

    /**
     * Sends a GET request with the user and token ids, the page and the sort value, plus the
     * filter and search text when they are not empty. The callback then updates the list according
     * to isRefresh and isLoadMore.
     */
    private void getRecipes(int curPage, String keyword) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        params.addQueryStringParameter("sort", sort + "");
        if (!TextUtils.isEmpty(elementIds)) {
            params.addQueryStringParameter("elementIds", elementIds);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.addQueryStringParameter("search", keyword);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress view is hidden before parsing, so even a parse error leaves no
                // progress view showing.
                stopProcess();
                try {
                    JSONObject response = new JSONObject(responseInfo.result);
                    // Success needs both code 200 and a body. Anything else shows the server's
                    // message.
                    if (response.getInt("code") == 200 && response.has("body")) {
                        JSONObject body = response.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The server's curPage replaces the local value, whatever page was
                        // requested.
                        currentPage = body.getInt("curPage");
                        List<Recipe> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), Recipe.class);
                        if (list != null && list.size() > 0) {
                            // A refresh with data replaces the list. The column headers ele1_tv to
                            // ele6_tv are then filled from the first recipe's display elements, at
                            // the same indexes 0 to 5 that the adapter reads for each row.
                            if (isRefresh) {
                                recipeList.clear();
                                recipeList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;

                                List<FoodMaterialDisplayElement> foodMaterialDisplayElementList = recipeList.get(0).getDisplayElementTotalList();
                                    if (foodMaterialDisplayElementList != null && foodMaterialDisplayElementList.size() > 0 ) {
                                        if(foodMaterialDisplayElementList.get(0) != null){
                                            String element = foodMaterialDisplayElementList.get(0).getElement();
                                            String unit = foodMaterialDisplayElementList.get(0).getUnit();
                                            // A unit is cut at its first "/". For example,
                                            // "kcal/100g" becomes "kcal", and the header reads the
                                            // element name, a line break, then "(kcal)". A null
                                            // unit throws here and ends up in the catch below.
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele1_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                        // Indexes 1 to 5 are read as far as the list reaches.
                                        if(foodMaterialDisplayElementList.size() > 1 && foodMaterialDisplayElementList.get(1) != null){
                                            String element = foodMaterialDisplayElementList.get(1).getElement();
                                            String unit = foodMaterialDisplayElementList.get(1).getUnit();
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele2_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                        if(foodMaterialDisplayElementList.size() > 2 && foodMaterialDisplayElementList.get(2) != null){
                                            String element = foodMaterialDisplayElementList.get(2).getElement();
                                            String unit = foodMaterialDisplayElementList.get(2).getUnit();
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele3_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                        if(foodMaterialDisplayElementList.size() > 3 && foodMaterialDisplayElementList.get(3) != null){
                                            String element = foodMaterialDisplayElementList.get(3).getElement();
                                            String unit = foodMaterialDisplayElementList.get(3).getUnit();
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele4_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                        if(foodMaterialDisplayElementList.size() > 4 && foodMaterialDisplayElementList.get(4) != null){
                                            String element = foodMaterialDisplayElementList.get(4).getElement();
                                            String unit = foodMaterialDisplayElementList.get(4).getUnit();
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele5_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                        if(foodMaterialDisplayElementList.size() > 5 && foodMaterialDisplayElementList.get(5) != null){
                                            String element = foodMaterialDisplayElementList.get(5).getElement();
                                            String unit = foodMaterialDisplayElementList.get(5).getUnit();
                                            if (unit.contains("/")) {
                                                String[] split = unit.split("/");
                                                unit = split[0];
                                            }
                                            ele6_tv.setText(element + "\n" + "(" + unit + ")");
                                        }
                                    }
                            }
                            // A load-more appends the new page after the rows already loaded.
                            if (isLoadMore) {
                                recipeList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page on refresh clears the list, so a search with no match
                            // shows no rows, while the header labels keep their old text. An empty
                            // load-more lowers currentPage, so the next pull asks for the same
                            // page again.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // optString gives an empty string when there is no message.
                        showCustomToast(response.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Also stops the progress view here, because onSuccess is the only other place
                // that does so.
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Sends a DELETE request for the recipe's id. On code 200, the same object is removed from
     * recipeList (the first element equal to it) instead of reloading, and the rows are redrawn.
     */
    private void deleteRecipe(final Recipe recipe) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", recipe.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_RECIPE_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject response = new JSONObject(responseInfo.result);
                    if (response.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        recipeList.remove(recipe);
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network connection, the refresh indicator is stopped and the list and flags
        // stay as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String keyword = mIvSearch.getText().toString();
            getRecipes(currentPage, keyword);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network connection, only a toast is shown. currentPage and isLoadMore stay
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with totalPage 3 and currentPage 3, no request is made. With currentPage 2,
            // page 3 is requested.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Raised before the request. The callback then sets it to the server's curPage, or
                // lowers it again when the page is empty or the request fails.
                currentPage++;
                String keyword = mIvSearch.getText().toString();
                getRecipes(currentPage, keyword);
            }
        }
    }

    /**
     * Reads recipeList directly. The item id is just the row position.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row view is reused. Otherwise a new row is inflated without a parent.
            if (convertView == null) {
                view = LayoutInflater.from(RecipeListClientActivity.this).inflate(R.layout.food_material_list_item_layout, null);
            } else {
                view = convertView;
            }
            // The child views are looked up again on every call, since no view holder is kept.
            ImageView food_pic_iv = (ImageView) view.findViewById(R.id.food_pic_iv);
            TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) view.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) view.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) view.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) view.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) view.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) view.findViewById(R.id.kwz_tv);
            Recipe recipe = recipeList.get(position);
            List<ImageContainer> image = recipe.getImage();
            if (image != null && image.size() > 0) {
                ImageDetail small = image.get(0).getSmall();
                if (small != null) {
                    ImageLoader.getInstance().displayImage(small.getUrl(),food_pic_iv, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, food_pic_iv, App.getImageLoaderDisplayOpition());
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, food_pic_iv, App.getImageLoaderDisplayOpition());
            }
            // A null number shows as empty text.
            number_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            name_tv.setText(recipe.getName());
            // When the element list is null or empty, these six views are not set at all, so a
            // recycled row keeps the text it had before.
            if(recipe.getDisplayElementTotalList() != null && recipe.getDisplayElementTotalList().size() > 0){
                // A content of exactly 0.00, or a missing entry, shows "--"; any other value is
                // printed as the double, e.g. 12.5 shows "12.5". Index 3 fills tshhw_tv and index 4
                // fills wss_tv, so keep this mapping in step with ele1_tv to ele6_tv.
                ka_tv.setText(recipe.getDisplayElementTotalList().get(0).getContent() == 0.00 ? "--" :recipe.getDisplayElementTotalList().get(0).getContent() + "");
                dbz_text.setText(recipe.getDisplayElementTotalList().size() <= 1 || recipe.getDisplayElementTotalList().get(1).getContent() == 0.00 ? "--" : recipe.getDisplayElementTotalList().get(1).getContent() + "");
                zhifang_tv.setText(recipe.getDisplayElementTotalList().size() <= 2 || recipe.getDisplayElementTotalList().get(2).getContent() == 0.00 ? "--" : recipe.getDisplayElementTotalList().get(2).getContent() + "");
                tshhw_tv.setText(recipe.getDisplayElementTotalList().size() <= 3 || recipe.getDisplayElementTotalList().get(3).getContent() == 0.00 ? "--" : recipe.getDisplayElementTotalList().get(3).getContent() + "");
                wss_tv.setText(recipe.getDisplayElementTotalList().size() <= 4 || recipe.getDisplayElementTotalList().get(4).getContent() == 0.00 ? "--" : recipe.getDisplayElementTotalList().get(4).getContent() + "");
                kwz_tv.setText(recipe.getDisplayElementTotalList().size() <= 5 || recipe.getDisplayElementTotalList().get(5).getContent() == 0.00 ? "--" : recipe.getDisplayElementTotalList().get(5).getContent() + "");
            }
            return view;
        }
    }
}
