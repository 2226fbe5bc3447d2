/*
 * Shows a paged list of recipes for one college messhall, fetched by GET with page, sort order,
 * nutrient filter and search text. Pull-to-refresh, load-more and search all go through
 * getRecipes, whose single callback uses the isRefresh and isLoadMore flags to decide whether to
 * replace the list or append to it, and rolls currentPage back when a load-more fails. Swiping a
 * row offers edit or delete. The add button opens a picker whose recipes are wrapped and POSTed in
 * one request. Child screens report back through onActivityResult, keyed by request codes 1000,
 * 1001 and 2000. Successful changes send a broadcast with the messhall update action.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipeList;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.CollegeHealthFood.client.ChooseFilterCondicationActivity;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets category_list call onRefresh on a pull-down and onLoadMore
 * on a pull-up.
 */
public class CollegeRecipeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    /**
     * Backs FoodHPNAdapter. It is cleared and refilled on a refresh, appended to on a load-more,
     * and shrunk by one on a successful delete.
     */
    private List<CollegeMesshallRecipe> recipeList = new ArrayList<>();
    private FoodHPNAdapter adapter;
    @Bind(R.id.add_btn)
    Button add_btn;
    /**
     * Read from the launching intent in onCreate. It goes into every list query and into each
     * recipe added from the picker.
     */
    private String collegeMesshallId;//学校食堂编号
    private String collegeMessHallName;
    @Bind(R.id.leftButton) ImageButton leftButton;
    @Bind(R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.show_sort_tv)
    TextView show_sort_tv;
    @Bind(R.id.sort_btn)ImageView sort_btn;
    @Bind(R.id.foodtype_spinner)Spinner foodtype_spinner;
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

    /**
     * The page last requested or confirmed. A successful response overwrites it with the server's
     * curPage. A failed or empty load-more decrements it again.
     */
    private int currentPage=1;
    private int pageSize=0;
    /**
     * Stays 0 until the first successful response. So a load-more before then sees currentPage 1
     * >= 0 and reports the last page.
     */
    private int totalPage=0;
    /**
     * isRefresh and isLoadMore are set just before a request and cleared in every callback branch.
     * They tell the shared callback which list update and which list-view stop call to apply.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private List<FoodType> foodTypeList = new ArrayList<>();
    private String collegeId;
    /**
     * Only 0 or 1, sent as the sort query parameter. Tapping sort_btn toggles it and swaps the
     * arrow icon.
     */
    private int sort = 0;
    /**
     * Comma-joined ids of the chosen nutrient elements, with a trailing comma, for example "3,7,".
     * When it is empty, the elementIds parameter is left out of the query.
     */
    private String elementIds = "";
    private String foodTypeId;
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;//搜索
    /**
     * setContentView must come before ButterKnife.bind, and bind before initTitle and initView,
     * because those read the bound fields. isRefresh is set before the first fetch so its response
     * takes the replace path, which also fills the column headers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_for_client_layout);
        ButterKnife.bind(this);
        collegeMesshallId = getIntent().getStringExtra("collegeMesshallId");
        collegeMessHallName = getIntent().getStringExtra("collegeMessHallName");
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initView();
        isRefresh = true;
        getRecipes(currentPage,"");
    }


    /**
     * Registers this activity as the click listener, so the taps are handled by the view
     * comparisons in onClick.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(collegeMessHallName);
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        sort_btn.setOnClickListener(this);
        show_sort_tv.setOnClickListener(this);
    }
    /**
     * Sets up paging, the swipe menu, row taps, the add button and the search key on the recipe
     * list.
     */
    private void initView(){

        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The indexes follow the order in which creator adds the items: 0 is the edit item
                // and 1 is the delete item.
                switch (index){
                    case 0:
                        CollegeMesshallRecipe recipe = recipeList.get(position);
                        Intent intent = new Intent(CollegeRecipeListActivity.this,CreateCollegeMessHallRecipeActivity.class);
                        intent.putExtra("id",recipe.getId());
                        // Request code 1000 makes onActivityResult reload the list when the editor
                        // returns RESULT_OK.
                        startActivityForResult(intent,1000);
                        break;
                    case 1:
                        final CollegeMesshallRecipe recipe1 = recipeList.get(position);
                        // The dialog has one extra button besides cancel. Its position 0 is the
                        // delete button, and only that position leads to the server call.
                        AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, CollegeRecipeListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    deleteRecipe(recipe1);
                                }
                            }
                        });
                        alertView.show();

                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the AdapterView, which returns the adapter's getItem, that
                // is recipeList.get for the position.
                CollegeMesshallRecipe recipe = (CollegeMesshallRecipe) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(CollegeRecipeListActivity.this,CollegeMessHallRecipeDetailActivity.class)
                        .putExtra("id",recipe.getId())
                        .putExtra("name",recipe.getName()),1000);
            }
        });
        add_btn.setVisibility(View.VISIBLE);
        add_btn.setOnClickListener(this);
        // Runs a search only for the IME search action, returning true so the key is consumed.
        // Other actions return false and fall through to default handling.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager  = (InputMethodManager)v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        // Hides the soft keyboard before the reload so the results are not
                        // covered.
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Starts again from page 1 with the typed text. Unlike onRefresh, this path
                    // sends no update broadcast.
                    isRefresh =true;
                    currentPage=1;
                    String search = mIvSearch.getText().toString();
                    getRecipes(currentPage,search);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Dispatches by comparing the clicked view with the bound fields. A view that matches none of
     * them is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            finish();
        } else if (view == show_sort_tv) {
            Intent intent = new Intent(this,ChooseFilterCondicationActivity.class);
            // Passes the current selection so the filter screen can show it. Request code 1001
            // brings the new selection back.
            intent.putExtra("list",(Serializable)checkedList);
            startActivityForResult(intent,1001);
        } else if (view == sort_btn) {
            // Example: with sort 0, a tap sets it to 1, shows asc_icon and reloads page 1. The
            // next tap returns it to 0 and shows desc_icon.
            if (sort == 0) {
                sort = 1;
                sort_btn.setBackgroundResource(R.drawable.asc_icon);
            } else if (sort == 1) {
                sort = 0;
                sort_btn.setBackgroundResource(R.drawable.desc_icon);
            }
            onRefresh();
        } else if (view == add_btn) {
            // Hands over both messhall and college ids. Request code 2000 returns the picked
            // recipes.
            startActivityForResult(new Intent(this,RecipeListForPickActivity.class)
                    .putExtra("collegeMesshallId",collegeMesshallId)
            .putExtra("collegeId",collegeId),2000);
        }
    }

    /**
     * Results other than RESULT_OK, and unknown request codes, leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Assumes data is present whenever the filter screen returns RESULT_OK.
            checkedList = (List<NutrientElement>) data.getSerializableExtra("list");
            if (checkedList != null && checkedList.size() != 0) {
                StringBuffer ids = new StringBuffer("");
                StringBuffer names = new StringBuffer("");
                for (NutrientElement ne : checkedList) {
                    ids.append(ne.getId()+",");
                    names.append(ne.getName()+",");
                }
                elementIds = ids.toString();
                String str = names.toString();
                // Worked example: names "A,B," has length 4 and is shown whole. "Abc,De," has
                // length 7 and becomes "Abc,D" plus "等". elementIds keeps the full id list in both
                // cases.
                if (str.length() > 5) {
                    str = str.substring(0,5)+"等";
                }
                show_sort_tv.setText(str);
                onRefresh();
            } else {
                // An empty or missing selection clears the filter and restores the placeholder
                // label before reloading.
                elementIds = "";
                show_sort_tv.setText("请选择排序项");
                onRefresh();
            }
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // Each picked Recipe becomes a CollegeMesshallRecipe carrying this college and
            // messhall, type 0 and the recipe's id as recipeId. All of them go to the server in
            // one POST. An empty pick only reloads.
            List<Recipe> recipes = (List<Recipe>) data.getSerializableExtra("recipes");
            List<CollegeMesshallRecipe> list = new ArrayList<>();
            if (recipes != null && recipes.size()> 0) {
                for (Recipe recipe : recipes) {
                    CollegeMesshallRecipe co = new CollegeMesshallRecipe();
                    co.setCollegeId(collegeId);
                    co.setCollegeMesshallId(collegeMesshallId);
                    co.setType(0);
                    co.setRecipeId(recipe.getId());
                    co.setName(recipe.getName());
                    co.setDesc(recipe.getDesc());
                    co.setPinyin(recipe.getPinyin());
                    co.setSmallImageUrl(recipe.getSmallImageUrl());
                    co.setLargeImageUrl(recipe.getLargeImageUrl());
                    co.setImage(recipe.getImage());
                    co.setFoodMaterialList(recipe.getFoodMaterialList());
                    co.setDisplayElementTotalList(recipe.getDisplayElementTotalList());
                    co.setElementTotalList(recipe.getElementTotalList());
                    co.setFoodMaterialMap(recipe.getFoodMaterialMap());
                    co.setFoodMaterialContent(recipe.getFoodMaterialContent());
                    co.setFoodMaterialCount(recipe.getFoodMaterialCount());
                    list.add(co);
                }
                CollegeMesshallRecipeList foodOrderList = new CollegeMesshallRecipeList();
                foodOrderList.setList(list);
                addOrUpdateRecipe(foodOrderList);
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Sends one GET for the given page and handles replacing, appending or rolling back in the
     * callback. Callers must set isRefresh or isLoadMore first, or a successful response leaves
     * recipeList unchanged apart from the notify.
     */
    private void getRecipes(int page,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeMesshallId",collegeMesshallId);
        params.addQueryStringParameter("curPage",""+page);
        params.addQueryStringParameter("sort",""+sort);
        // The filter and search parameters are added only when non-empty, so the server receives
        // no blank values.
        if (!TextUtils.isEmpty(elementIds)) {
            params.addQueryStringParameter("elementIds",elementIds);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search",search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MESSHALL_RECIPE_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A response counts as data only with code 200 and a body. Anything else falls
                    // to the else branch, which shows the server's message.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        JSONObject body = object.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // Takes the page number the server reports, so currentPage follows what
                        // was actually returned rather than what was asked for.
                        currentPage = body.getInt("curPage");
                        String list = body.getString("list");
                        List<CollegeMesshallRecipe> lists = JSONBuilder.getBuilder().jsonToObjects(list, CollegeMesshallRecipe.class);
                        if (lists != null && lists.size() > 0) {
                            if (isRefresh) {
                                recipeList.clear();
                                recipeList.addAll(lists);
                                adapter.notifyDataSetChanged();
                                category_list.stopRefresh();
                                isRefresh = false;
                                // Column headers come from the first recipe's display elements and
                                // are rebuilt only on refresh. Positions 0 to 5 fill ele1_tv to
                                // ele6_tv in order, as far as the list reaches.
                                List<FoodMaterialDisplayElement> displayElementList = recipeList.get(0).getDisplayElementTotalList();
                                if (displayElementList != null && displayElementList.size() >0) {
                                    FoodMaterialDisplayElement element = null;
                                    String unit = null;
                                    String showUnit = null;
                                    if (displayElementList.get(0) != null) {
                                        element = displayElementList.get(0);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        // Shows only the part of the unit before a slash. For
                                        // example, element "Protein" with unit "g/100g" becomes
                                        // "Protein\n(g)". A null unit throws here, and the catch
                                        // below ends the pull and shows the error toast.
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele1_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                    if (displayElementList.size() > 1 && displayElementList.get(1) != null) {
                                        element = displayElementList.get(1);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele2_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                    if (displayElementList.size() > 2 && displayElementList.get(2) != null) {
                                        element = displayElementList.get(2);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele3_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                    if (displayElementList.size() > 3 && displayElementList.get(3) != null) {
                                        element = displayElementList.get(3);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele4_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                    if (displayElementList.size() > 4 && displayElementList.get(4) != null) {
                                        element = displayElementList.get(4);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele5_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                    if (displayElementList.size() > 5 && displayElementList.get(5) != null) {
                                        element = displayElementList.get(5);
                                        String elementName = element.getElement();
                                        unit = element.getUnit();
                                        showUnit = unit;
                                        if (unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        }
                                        ele6_tv.setText(elementName+"\n("+showUnit+")");
                                    }
                                }
                            }
                            // Load-more appends the page after the rows already shown. Headers are
                            // not rebuilt here.
                            if (isLoadMore) {
                                recipeList.addAll(lists);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page on refresh clears the list, so stale rows from an
                            // earlier query do not remain.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // Undoes the increment from onLoadMore. For example, asking for
                                // page 3 and getting nothing sets currentPage back to 2, so the
                                // next pull asks for page 3 again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(object.optString("message"));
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
     * Deletes one row by id on the server. On code 200 it removes the local instance without
     * reloading the list, then broadcasts the update action.
     */
    private void deleteRecipe(final CollegeMesshallRecipe recipe) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",recipe.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_COLLEGE_MESSHALL_RECIPE_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        // Removes the first element equal to recipe. The instance came from
                        // recipeList, so it is found unless a refresh has replaced the list since
                        // the swipe.
                        recipeList.remove(recipe);
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.collegemesshall");
                        sendBroadcast(intent);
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

    /**
     * Serializes the wrapper to a JSON body and POSTs it with the token parameters. The parameter
     * shadows the recipeList field, so the adapter's data is not touched here. On code 200 it
     * broadcasts and reloads page 1 through onRefresh.
     */
    private void addOrUpdateRecipe(CollegeMesshallRecipeList recipeList) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        try {
            String body = JSONBuilder.getBuilder().toJson(recipeList);
            StringEntity entity = new StringEntity(body, "utf-8");
            // The JSON content type header is set next to the body so the server parses the entity
            // as JSON.
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_COLLEGE_MESSHALL_RECIPE_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.collegemesshall");
                        sendBroadcast(intent);
                        onRefresh();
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

    /**
     * Shows recipeList row by row. The item id is simply the position.
     */
    class FoodHPNAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int i) {
            return recipeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view when one is given and inflates a new one only otherwise.
            if (view == null) {
                view = LayoutInflater.from(CollegeRecipeListActivity.this).inflate(R.layout.food_material_list_item_layout, null);
            }
            ImageView recipeImage = (ImageView) view.findViewById(R.id.recipeImage);
            TextView numberTv = (TextView) view.findViewById(R.id.number_tv);
            TextView recipeName = (TextView) view.findViewById(R.id.recipeName);
            TextView ka_tv = (TextView) view.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) view.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) view.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) view.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) view.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) view.findViewById(R.id.kwz_tv);
            CollegeMesshallRecipe recipe = recipeList.get(i);
            List<ImageContainer> icoss = recipe.getImage();
            if (icoss != null && icoss.size() > 0) {
                ImageDetail ico = icoss.get(0).getSmall();
                if (ico != null) {
                    ImageLoader.getInstance().displayImage(ico.getUrl(), recipeImage, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, recipeImage, App.getImageLoaderDisplayOpition());
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, recipeImage, App.getImageLoaderDisplayOpition());
            }
            // A null number is shown as an empty string, so the recycled row does not keep an old
            // number.
            numberTv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            recipeName.setText(recipe.getName());
            // Reads display elements 0 to 5 whenever the list is non-empty. A missing entry or a
            // value of 0 is shown as "--". Index 3 fills tshhw_tv and index 4 fills
            // wss_tv.
            if (recipe.getDisplayElementTotalList() != null && recipe.getDisplayElementTotalList().size() > 0) {
                ka_tv.setText(recipe.getDisplayElementTotalList().get(0).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(0).getContent());
                dbz_text.setText(recipe.getDisplayElementTotalList().size() < 2 || recipe.getDisplayElementTotalList().get(1).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(1).getContent());
                zhifang_tv.setText(recipe.getDisplayElementTotalList().size() < 3 || recipe.getDisplayElementTotalList().get(2).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(2).getContent());
                tshhw_tv.setText(recipe.getDisplayElementTotalList().size() < 4 || recipe.getDisplayElementTotalList().get(3).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(3).getContent());
                wss_tv.setText(recipe.getDisplayElementTotalList().size() < 5 || recipe.getDisplayElementTotalList().get(4).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(4).getContent());
                kwz_tv.setText(recipe.getDisplayElementTotalList().size() < 6 || recipe.getDisplayElementTotalList().get(5).getContent() == 0?"--":""+recipe.getDisplayElementTotalList().get(5).getContent());
            }
            return view;
        }
    }
    /**
     * Builds two swipe buttons, each 120 dp wide: edit first, then delete. This order is what the
     * indexes 0 and 1 in the menu click listener rely on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu swipeMenu) {
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            swipeMenu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            swipeMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Reloads page 1 with the current search text, sort and filter, and broadcasts the messhall
     * update on each call. With no network it shows a toast, ends the pull and leaves the flags
     * untouched.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Sets the flag before the request so the callback replaces the list and rebuilds the
            // headers.
            isRefresh = true;
            currentPage=1;
            String search = mIvSearch.getText().toString();
            Intent intent = new Intent();
            intent.setAction("com.brabeno.app.update.collegemesshall");
            sendBroadcast(intent);
            getRecipes(currentPage,search);
        }
    }

    /**
     * Fetches the next page when the network is up and the current page is below totalPage.
     */
    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else {
            // Example: with totalPage 3, currentPage 3 stops here with a toast. currentPage 2
            // moves on and requests page 3.
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore=false;
                return;
            }
            isLoadMore = true;
            // The page is raised before the request, and the callback lowers it again on an empty
            // page, an error or a failure.
            currentPage++;
            String search = mIvSearch.getText().toString();
            getRecipes(currentPage,search);
        }
    }

    /**
     * The nutrient elements chosen on the filter screen. It is sent to that screen and replaced by
     * its result, and both elementIds and the label text are built from it.
     */
    private List<NutrientElement> checkedList = new ArrayList<>();
}
