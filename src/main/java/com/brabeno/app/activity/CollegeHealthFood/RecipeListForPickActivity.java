/*
 * Shows a paged, searchable list of recipes for one mess hall and lets the user tick some and
 * return them to the caller. onCreate reads the mess hall and college ids from the intent, sets up
 * the title bar and list, then fetches page 1. Pull-to-refresh, the keyboard's search key and
 * load-more all go through getRecipes, whose callback merges each reply into recipeList according
 * to the isRefresh and isLoadMore flags. The adapter draws rows from recipeList and records ticks
 * in checkList, which the confirm text sends back as the result. A RESULT_OK from the detail or
 * create screen also closes this one, with an empty result.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeDetailClientActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 菜品库
 */
public class RecipeListForPickActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_text)
    TextView right_text;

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
    @Bind(R.id.et_search)
    EditText mIvSearch;

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Rows shown by the adapter: replaced on refresh, appended to on load-more, and shrunk by
     * deleteRecipe.
     */
    private List<Recipe> recipeList = new ArrayList<>();

    private FoodHPNAdapter adapter;

    /**
     * 1-based page last asked for or confirmed. It is set from the reply's curPage, bumped before
     * a load-more request and stepped back when that request yields nothing or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful reply. Load-more asks for another page only while
     * currentPage is below it, so its starting value of 0 blocks load-more until a reply arrives.
     */
    private int totalPage = 0;
    /**
     * These flags tell the shared callback whether a reply replaces the list or appends to it, and
     * which list-view spinner to stop; each is cleared once its reply is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private String foodTypeId;

    private String collegeMesshallId;
    private String collegeId;
    private List<FoodType> foodTypeList = new ArrayList<>();
    /**
     * Recipes the user has ticked, kept across refreshes and pages. Membership goes through
     * contains and remove, so it depends on how Recipe defines equality.
     */
    private List<Recipe> checkList = new ArrayList<>();

    /**
     * ButterKnife.bind must run after setContentView and before initTitle and initView, because
     * both use the bound fields. The first load sets isRefresh so its reply replaces the empty
     * list and fills the column headers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_layout);
        ButterKnife.bind(this);

        collegeMesshallId = getIntent().getStringExtra("collegeMesshallId");
        collegeId = getIntent().getStringExtra("collegeId");

        initTitle();
        initView();

        isRefresh = true;
        getRecipes(currentPage, "");
    }

    /**
     * The back button and the confirm text both dispatch to this activity's onClick, so both
     * listeners must be registered here for those taps to be handled.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("标准菜品");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确定");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();

        // Enables both pull gestures and routes them to onRefresh and onLoadMore below.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the recipe detail with request code 1000; a RESULT_OK from it closes this
                // screen in onActivityResult.
                Recipe recipe = (Recipe) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(RecipeListForPickActivity.this, RecipeDetailClientActivity.class).
                        putExtra("id", recipe.getId()).putExtra("name", recipe.getName()), 1000);
            }
        });
        add_btn.setVisibility(View.VISIBLE);
        add_btn.setOnClickListener(this);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; other actions return false so
                // the editor handles them itself. A search restarts at page 1 with isRefresh set,
                // so its results replace the list.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String searchStr = mIvSearch.getText().toString();
                    getRecipes(currentPage, searchStr);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view by identity with the bound fields. The confirm branch sends
        // checkList under "recipes", and the Serializable cast holds because checkList is an
        // ArrayList.
        if (view == leftButton) {
            finish();
        } else if (view == add_btn) {
            startActivityForResult(new Intent(this, CreateCollegeMessHallRecipeActivity.class).
                    putExtra("collegeMesshallId", collegeMesshallId).putExtra("collegeId", collegeId), 2000);
        } else if (view == right_text) {
            Intent intent = new Intent();
            intent.putExtra("recipes", (Serializable) checkList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end the same way: RESULT_OK from the detail screen (1000) or the
        // create screen (2000) returns RESULT_OK with an intent that carries no recipes. Any other
        // result leaves this screen open.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Sends a GET with the user's token, the mess hall id and the page number. The search term is
     * added only when it is non-empty, so an empty box lists everything. The callback reads the
     * flags when the reply arrives, so callers must set isRefresh or isLoadMore before calling.
     */
    private void getRecipes(int paged, final String name) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeMesshallId", collegeMesshallId);
        params.addQueryStringParameter("curPage", paged + "");
        if (!TextUtils.isEmpty(name)) params.addQueryStringParameter("search", name);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_RECIPE_LIST,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data. Anything else shows the
                            // server's message and undoes the pending page step.
                            if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                                jsonObject = jsonObject.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // currentPage is overwritten from the reply, so the server's
                                // curPage takes precedence over the page that was requested.
                                currentPage = jsonObject.getInt("curPage");
                                List<Recipe> friendList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), Recipe.class);

                                // A non-empty page is merged according to the flags, and only a
                                // refresh rebuilds the column headers.
                                if (friendList != null && friendList.size() > 0) {
                                    if (isRefresh) {
                                        recipeList.clear();
                                        recipeList.addAll(friendList);
                                        category_list.stopRefresh();
                                        isRefresh = false;

                                        // Column headers come from the first recipe's display elements
                                        List<FoodMaterialDisplayElement> list = recipeList.get(0).getDisplayElementTotalList();
                                        // Up to six elements are used. Header columns beyond the
                                        // list's size keep whatever text they already had.
                                        if (list != null && list.size() > 0) {
                                            String str1 = "", str2 = "", str3 = "", str4 = "", str5 = "", str6 = "";
                                            if (list.get(0) != null) {
                                                str1 = list.get(0).getElement();
                                                String unit = list.get(0).getUnit();
                                                // Keeps the part of the unit before the first slash.
                                                // For example, element "X" with unit "g/100g"
                                                // becomes "X\n(g)". A null unit throws here and
                                                // lands in the catch block, which shows the error
                                                // toast even though the list has already been
                                                // replaced.
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str1 += "\n" + "(" + unit + ")";
                                                ele1_tv.setText(str1);
                                            }

                                            if (list.size() > 1 && list.get(1) != null) {
                                                str2 = list.get(1).getElement();
                                                String unit = list.get(1).getUnit();
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str2 += "\n" + "(" + unit + ")";
                                                ele2_tv.setText(str2);
                                            }

                                            if (list.size() > 2 && list.get(2) != null) {
                                                str3 = list.get(2).getElement();
                                                String unit = list.get(2).getUnit();
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str3 += "\n" + "(" + unit + ")";
                                                ele3_tv.setText(str3);
                                            }

                                            if (list.size() > 3 && list.get(3) != null) {
                                                str4 = list.get(3).getElement();
                                                String unit = list.get(3).getUnit();
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str4 += "\n" + "(" + unit + ")";
                                                ele4_tv.setText(str4);
                                            }

                                            if (list.size() > 4 && list.get(4) != null) {
                                                str5 = list.get(4).getElement();
                                                String unit = list.get(4).getUnit();
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str5 += "\n" + "(" + unit + ")";
                                                ele5_tv.setText(str5);
                                            }

                                            if (list.size() > 5 && list.get(5) != null) {
                                                str6 = list.get(5).getElement();
                                                String unit = list.get(5).getUnit();
                                                if (unit.contains("/")) unit = unit.split("/")[0];
                                                str6 += "\n" + "(" + unit + ")";
                                                ele6_tv.setText(str6);
                                            }
                                        }
                                    }

                                    if (isLoadMore) {
                                        recipeList.addAll(friendList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page on refresh empties the list. On load-more it
                                    // steps currentPage back, so the next attempt asks for the
                                    // same page again.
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
                                        showCustomToast("没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(jsonObject.optString("message"));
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
                            // A parsing error undoes the same state as a failed request;
                            // stopProcess has already run at the top of onSuccess.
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
                        // On network failure, stops whichever spinner is active, steps back a
                        // pending load-more page and hides the progress indicator.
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
     * Deletes one recipe on the server by id. Only a code 200 reply removes that same object from
     * recipeList and redraws; checkList is left as it is.
     */
    private void deleteRecipe(final Recipe recipe) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", recipe.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_RECIPE_BY_ID,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                recipeList.remove(recipe);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            showCustomToast("删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("删除失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a network it only stops the pull spinner and leaves the list and page unchanged.
        // Otherwise it reloads page 1 with the current search text.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String searchStr = mIvSearch.getText().toString();
            getRecipes(currentPage, searchStr);
        }
    }


    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // For example, with currentPage 2 and totalPage 3 it asks for page 3; at 3 of 3 it
            // shows the last-page toast and stops the spinner without sending a request.
            if (currentPage < totalPage) {
                isLoadMore = true;
                currentPage++;
                String searchStr = mIvSearch.getText().toString();
                getRecipes(currentPage, searchStr);
            } else {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            }
        }
    }


    /**
     * Adapter over recipeList; getItemId returns the position, so row ids are not stable across
     * list changes.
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
            // Reuses convertView when one is given; the child views are looked up again on every
            // call because no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(RecipeListForPickActivity.this).inflate(R.layout.pick_recipe_list_item_layout, null);
            }
            ImageView recipeIcon = (ImageView) convertView.findViewById(R.id.image_iv);
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView item_name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
            final CheckBox cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);


            // The tag and checked state are reset on every bind because a recycled row keeps the
            // previous row's values. The tag lets the click listener find the recipe this row
            // currently shows.
            cb.setTag(position);
            cb.setChecked(checkList.contains(recipeList.get(position)));

            final Recipe recipe = recipeList.get(position);

            // Shows the first image's small size, falling back to the bundled placeholder when
            // there is no image or no small size.
            List<ImageContainer> imgs = recipe.getImage();
            if (imgs != null && imgs.size() > 0) {
                ImageContainer img = imgs.get(0);
                ImageDetail small = img.getSmall();
                if (small != null) {
                    ImageLoader.getInstance().displayImage(small.getUrl(), recipeIcon, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, recipeIcon, App.getImageLoaderDisplayOpition());
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, recipeIcon, App.getImageLoaderDisplayOpition());
            }

            number_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            item_name_tv.setText(recipe.getName());
            if (recipe.getDisplayElementTotalList() != null && recipe.getDisplayElementTotalList().size() > 0) {
                // A content of exactly 0.0, or a missing element, shows "--". Elements 0 to 4 fill
                // the columns in order: calories, protein, fat, carbohydrate, then the vitamin column.
                ka_tv.setText(recipe.getDisplayElementTotalList().get(0).getContent() == 0.0 ? "--" : recipe.getDisplayElementTotalList().get(0).getContent() + "");//卡
                dbz_text.setText(recipe.getDisplayElementTotalList().size() <= 1 || recipe.getDisplayElementTotalList().get(1).getContent() == 0.0 ? "--" : recipe.getDisplayElementTotalList().get(1).getContent() + "");//蛋白质
                zhifang_tv.setText(recipe.getDisplayElementTotalList().size() <= 2 || recipe.getDisplayElementTotalList().get(2).getContent() == 0.0 ? "--" : recipe.getDisplayElementTotalList().get(2).getContent() + "");//脂肪
                tshhw_tv.setText(recipe.getDisplayElementTotalList().size() <= 3 || recipe.getDisplayElementTotalList().get(3).getContent() == 0.0 ? "--" : recipe.getDisplayElementTotalList().get(3).getContent() + "");//碳水化合物
                wss_tv.setText(recipe.getDisplayElementTotalList().size() <= 4 || recipe.getDisplayElementTotalList().get(4).getContent() == 0.0 ? "--" : recipe.getDisplayElementTotalList().get(4).getContent() + "");//维生素
            } else {
                ka_tv.setText("");
                dbz_text.setText("");
                zhifang_tv.setText("");
                tshhw_tv.setText("");
                wss_tv.setText("");
            }
            // A new listener replaces the old one on every bind. The checkbox has already toggled
            // when this runs, so isChecked gives the new state. Adding and removing are guarded by
            // contains, so checkList holds each recipe at most once.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(cb.getTag().toString());
                    Recipe recipe = recipeList.get(position);
                    if (cb.isChecked()) {
                        if (!checkList.contains(recipe)) {
                            checkList.add(recipe);
                        }
                    } else {
                        if (checkList.contains(recipe)) {
                            checkList.remove(recipe);
                        }
                    }
                }
            });

            return convertView;
        }
    }
}
