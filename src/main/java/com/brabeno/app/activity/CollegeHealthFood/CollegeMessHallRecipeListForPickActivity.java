/*
 * Shows one window's mess-hall recipes a page at a time and lets the user tick several, returning
 * them as the "recipes" extra when the right header text is tapped. onCreate reads windowOrgId and
 * asks for page 1. Pull-to-refresh, the keyboard search action and load-more all call getRecipes.
 * Before calling, they set isRefresh or isLoadMore, and the shared callback reads that flag to
 * replace or append recipeList and to stop the matching list animation. The inner adapter draws
 * recipeList and keeps checkList in step with the row checkboxes, matching recipes by id so ticks
 * survive a reload.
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
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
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
 * Registers itself as the list's refresh and load-more listener and as the click listener for the
 * header views.
 */
public class CollegeMessHallRecipeListForPickActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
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
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Rows currently shown by the adapter. A refresh that returns data replaces the contents, and
     * a load-more appends to them.
     */
    private List<CollegeMesshallRecipe> recipeList = new ArrayList<>();
    private FoodHPNAdapter adapter;
    /**
     * Page the screen believes it is on. It is overwritten by the server's curPage on success and
     * stepped back by one when a load-more fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful response, so a load-more before that is treated as being
     * on the last page.
     */
    private int totalPage = 0;
    /**
     * Only one of these two flags is meant to be set per request; the callback checks each in turn
     * and clears it once handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private List<FoodType> foodTypeList = new ArrayList<>();
    private String foodTypeId;
    /**
     * Recipes the user has ticked, kept across refreshes and searches. It is an ArrayList, so the
     * Serializable cast in onClick holds.
     */
    private List<CollegeMesshallRecipe> checkList = new ArrayList<>();
    /**
     * Sent as a query parameter on every request. If the starting intent lacked the extra, it is
     * null.
     */
    private String windowOrgId;

    /**
     * The order matters: setContentView, then bind, then initTitle and initView, because the bound
     * fields are null until ButterKnife fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_layout);
        ButterKnife.bind(this);
        windowOrgId = getIntent().getStringExtra("windowOrgId");
        initTitle();
        initView();
        // The first load is flagged as a refresh so that the callback replaces the empty list and
        // fills the column headers.
        isRefresh = true;
        getRecipes(currentPage, "");
    }

    /**
     * Shows the back button and the right-hand confirm text, and routes clicks on both to onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择菜品");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确定");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Wires up the list, the hidden add button and the search field. The adapter must exist before
     * setAdapter.
     */
    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        // Tapping a row body opens the recipe's detail screen read-only ("editable" false).
        // Ticking a recipe is done only through the row's checkbox.
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollegeMesshallRecipe recipe = (CollegeMesshallRecipe) parent.getItemAtPosition(position);
                startActivity(new Intent(CollegeMessHallRecipeListForPickActivity.this, CollegeMessHallRecipeDetailActivity.class)
                        .putExtra("id", recipe.getId())
                        .putExtra("name", recipe.getName())
                        .putExtra("editable", false));
            }
        });
        // add_btn stays hidden and still has a listener, but onClick takes no action for it.
        add_btn.setVisibility(View.GONE);
        add_btn.setOnClickListener(this);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search always starts again from page 1 as a refresh, so the results
                    // replace the list rather than append to it.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getRecipes(currentPage, search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The back button leaves without setting a result. The right text returns checkList as
     * "recipes" with RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v != add_btn && v == right_text) {
            Intent intent = new Intent();
            // The list is not copied here, so the caller receives the recipes as they were ticked,
            // in tick order.
            intent.putExtra("recipes", (Serializable) checkList);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * For request code 1000 or 2000 with RESULT_OK, this screen also finishes with RESULT_OK. The
     * result intent is empty, so checkList is not passed back on this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Fetches one page of recipes, filtered by name when it is not empty. The callback uses
     * isRefresh/isLoadMore, which the caller sets beforehand, to decide how the page is merged
     * into recipeList.
     */
    private void getRecipes(int page, String name) {
        // Each path in the callback ends the progress display. onSuccess does so first and
        // onFailure before its toast.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("windowOrgId", windowOrgId);
        // The page is sent as a string. For example, page 3 becomes curPage=3.
        params.addQueryStringParameter("curPage", page + "");
        // An empty or null search term adds no search parameter, so the server returns the
        // unfiltered list.
        if (!TextUtils.isEmpty(name)) {
            params.addQueryStringParameter("search", name);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MESSHALL_RECIPE_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any exception while parsing falls into the catch below, which unwinds the flags
                // the same way the failure path does.
                stopProcess();
                try {
                    JSONObject job = new JSONObject(responseInfo.result);
                    int code = job.getInt("code");
                    // Only code 200 with a body counts as data. Any other reply shows the server's
                    // message and unwinds the flags.
                    if (code == 200 && job.has("body")) {
                        JSONObject body = job.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The page number reported by the server replaces the local one, so later
                        // load-more steps start from what the server actually returned.
                        currentPage = body.getInt("curPage");

                        List<CollegeMesshallRecipe> list = JSONBuilder.getBuilder().jsonToObjects(body.getString
                                ("list"), CollegeMesshallRecipe.class);
                        // A non-empty page is merged. An empty or null list goes to the else
                        // branch, which means a cleared list on refresh or "no more data" on
                        // load-more.
                        if (null != list && list.size() > 0) {
                            // Headers are rebuilt only on refresh, so a load-more never changes
                            // the column titles. For example, element "Energy" with unit
                            // "kcal/100g" becomes "Energy\n(kcal)".
                            if (isRefresh) {
                                recipeList.clear();
                                recipeList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;

                                // Column headers come from the first recipe; units keep only the part before "/"
                                List<FoodMaterialDisplayElement> texts = recipeList.get(0)
                                        .getDisplayElementTotalList();
                                if (texts != null && texts.size() > 0) {
                                    if (texts.get(0) != null) {
                                        String txtName = texts.get(0).getElement();
                                        String unit = texts.get(0).getUnit();
                                        String unitName = unit;
                                        // Without a "/", the whole unit is shown unchanged. With
                                        // one, only the text before the first "/" is kept.
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele1_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                    // Each further header is set only if the list is long enough
                                    // and the entry is non-null, so a header with no entry keeps
                                    // its previous text.
                                    if (texts.size() > 1 && texts.get(1) != null) {
                                        String txtName = texts.get(1).getElement();
                                        String unit = texts.get(1).getUnit();
                                        String unitName = unit;
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele2_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                    if (texts.size() > 2 && texts.get(2) != null) {
                                        String txtName = texts.get(2).getElement();
                                        String unit = texts.get(2).getUnit();
                                        String unitName = unit;
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele3_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                    if (texts.size() > 3 && texts.get(3) != null) {
                                        String txtName = texts.get(3).getElement();
                                        String unit = texts.get(3).getUnit();
                                        String unitName = unit;
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele4_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                    if (texts.size() > 4 && texts.get(4) != null) {
                                        String txtName = texts.get(4).getElement();
                                        String unit = texts.get(4).getUnit();
                                        String unitName = unit;
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele5_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                    if (texts.size() > 5 && texts.get(5) != null) {
                                        String txtName = texts.get(5).getElement();
                                        String unit = texts.get(5).getUnit();
                                        String unitName = unit;
                                        if (unit.contains("/")) {
                                            String[] str = unit.split("/");
                                            unitName = str[0];
                                        }
                                        ele6_tv.setText(txtName + "\n(" + unitName + ")");
                                    }
                                }
                            }
                            // Appends after whatever is already shown. Because page numbers come
                            // from the server, requesting the same page twice would show its rows
                            // twice.
                            if (isLoadMore) {
                                recipeList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh, for example a search with no matches, clears the
                            // rows but leaves the column headers as they were.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty load-more steps currentPage back. For example, 3 returns to
                            // 2 so the next pull asks for 3 again.
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                showCustomToast("没有数据了");
                            }
                        }
                    } else {
                        // optString yields an empty string if the reply has no message, so the
                        // toast may be blank.
                        String msg = job.optString("message");
                        showCustomToast(msg);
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
                    // The same unwind as for a bad code. If a load-more was in progress, its page
                    // increment is undone.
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
                // A network failure undoes the load-more increment so the page can be retried. For
                // example, currentPage 2 → 3 → back to 2.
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
     * Without a connection, only the spinner is stopped and isRefresh is never set. With one, the
     * list reloads page 1 with the current search text.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getRecipes(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a connection, only a toast is shown.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // No request is made once the last page is reached. For example, curPage 2 with
            // totalPage 2 ends here, and so does any pull before the first response, while
            // totalPage is still 0.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Moves to the next page before the request. The failure paths in the callback
                // decrement it again.
                currentPage++;
                String search = mIvSearch.getText().toString();
                getRecipes(currentPage, search);
            }
        }
    }

    /**
     * Reads recipeList for its rows and writes checkList from checkbox clicks, so
     * notifyDataSetChanged is needed after either list changes in bulk.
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

        /**
         * The row position doubles as the id. The row click handler uses getItemAtPosition, not
         * this id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, so every field, including the checkbox state and
         * its listener, is set again on each call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The layout is inflated without a parent, so the root's layout parameters from the
            // XML are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollegeMessHallRecipeListForPickActivity.this).inflate(R.layout.pick_recipe_list_item_layout, null);
            }
            ImageView photo_img = (ImageView) convertView.findViewById(R.id.photo_img);
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView recipe_name_tv = (TextView) convertView.findViewById(R.id.recipe_name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_tv = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
            final CheckBox cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
            // The position is kept on the view because the listener below reads it at click time,
            // after the view may have been recycled for another row.
            cb.setTag(position);
            // Every bind ticks the box only if the recipe, judged by its id, is in checkList.
            cb.setChecked(pickedIndex(recipeList.get(position)) >= 0);
            CollegeMesshallRecipe recipe = recipeList.get(position);
            List<ImageContainer> images = recipe.getImage();
            // Uses the small version of the first image. If there are no images or no small
            // version, the default photo is shown.
            if (null != images && images.size() > 0) {
                ImageContainer container = images.get(0);
                ImageDetail detail = container.getSmall();
                if (null != detail) {
                    ImageLoader.getInstance().displayImage(detail.getUrl(), photo_img, App
                            .getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_photo, photo_img, App
                            .getImageLoaderDisplayOpition());
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_photo, photo_img, App
                        .getImageLoaderDisplayOpition());
            }

            // A null number shows as empty text so a reused row does not keep an earlier value.
            number_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            recipe_name_tv.setText(recipe.getName());

            // Rows show only elements 0 to 4, and a content of 0 or a missing entry shows as "--".
            // Element 3 goes to tshhw_tv and element 4 to wss_tv.
            if (recipe.getDisplayElementTotalList() != null && recipe.getDisplayElementTotalList().size() > 0) {
                ka_tv.setText(recipe.getDisplayElementTotalList()
                        .get(0).getContent() == 0 ? "--" : (recipe.getDisplayElementTotalList()
                        .get(0).getContent() + ""));
                dbz_tv.setText(recipe.getDisplayElementTotalList().size() <= 1 || recipe.getDisplayElementTotalList()
                        .get(1).getContent() == 0 ? "--" : (recipe.getDisplayElementTotalList()
                        .get(1).getContent() + ""));
                zhifang_tv.setText(recipe.getDisplayElementTotalList().size() <= 2 || recipe.getDisplayElementTotalList()
                        .get(2).getContent() == 0 ? "--" : (recipe.getDisplayElementTotalList()
                        .get(2).getContent() + ""));
                tshhw_tv.setText(recipe.getDisplayElementTotalList().size() <= 3 || recipe.getDisplayElementTotalList()
                        .get(3).getContent() == 0 ? "--" : (recipe.getDisplayElementTotalList()
                        .get(3).getContent() + ""));

                wss_tv.setText(recipe.getDisplayElementTotalList().size() <= 4 || recipe.getDisplayElementTotalList()
                        .get(4).getContent() == 0 ? "--" : (recipe.getDisplayElementTotalList()
                        .get(4).getContent() + ""));
            }

            // A new listener is set on each bind, replacing the one from the view's previous row.
            // The tap has already toggled the box, so isChecked gives the new state.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag again rather than using position, so the recipe looked up
                    // matches the row this view shows now.
                    int pos = Integer.parseInt(cb.getTag().toString());
                    CollegeMesshallRecipe recipe = recipeList.get(pos);
                    int picked = pickedIndex(recipe);
                    if (cb.isChecked()) {
                        // pickedIndex, judged by the recipe's id, keeps a recipe from being added
                        // twice, also after a refresh or search loaded it anew.
                        if (picked < 0) {
                            checkList.add(recipe);
                        }
                    } else {
                        if (picked >= 0) {
                            checkList.remove(picked);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Returns the index in checkList of the recipe, or -1 if it is not there. A ticked copy
         * from an earlier load matches a new object with the same id.
         */
        private int pickedIndex(CollegeMesshallRecipe recipe) {
            for (int i = 0; i < checkList.size(); i++) {
                CollegeMesshallRecipe picked = checkList.get(i);
                // Recipes are compared first by identity, then by id. A ticked recipe with a null
                // id matches only the very same object.
                if (picked == recipe || (picked.getId() != null && picked.getId().equals(recipe.getId()))) {
                    return i;
                }
            }
            return -1;
        }
    }
}
