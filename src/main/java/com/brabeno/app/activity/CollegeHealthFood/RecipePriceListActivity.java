/*
 * Shows a paged, searchable list of recipe price calculations fetched from the server, with
 * pull-to-refresh and load-more. Refresh, search and load-more all go through getRecipes, which
 * fetches one page and, in its callback, uses the isRefresh and isLoadMore flags to decide whether
 * the page replaces recipeList or is appended to it. currentPage and totalPage are shared between
 * these paths: load-more raises the page before the request and the callback lowers it again when
 * the request fails or the page comes back empty. Tapping a row opens the detail screen, and a
 * RESULT_OK answer from it triggers a refresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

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
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipePriceCalculation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecipePriceListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.left_btn)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.et_sousuo_input)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    private FoodHPNAdapter adapter;
    /**
     * Backing data for the adapter, which reads this list directly; it is only changed inside the
     * getRecipes callback.
     */
    private List<RecipePriceCalculation> recipeList = new ArrayList<>();

    /**
     * Page number of the last request; set to 1 by refresh and search, overwritten by the server's
     * curPage on success.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count reported by the server; it stays 0 until the first successful response, so a
     * load-more before that reports the last page.
     */
    private int totalPage = 0;
    //刷新标示符
    private boolean isRefresh = false;
    //加载更多标示符
    private boolean isLoadMore = false;

    private String foodTypeId;
    private List<FoodType> foodTypeList = new ArrayList<>();

    /**
     * ButterKnife.bind must follow setContentView so the bound ids exist, and must come before
     * initTitle and initView, which use the bound fields. isRefresh is set so the first page
     * replaces the list and stops the refresh indicator.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_price_list_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        isRefresh=true;
        getRecipes(currentPage,"");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("平台菜品价格设置");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks on the back button reach onClick, which closes the screen.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("创建菜品");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }


    private void initView(){
        adapter=new FoodHPNAdapter();
        // With both pull gestures enabled, the list calls onRefresh and onLoadMore through the
        // listener registered on the next line.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the list's own adapter for the clicked position. The recipe
                // id and name go to the detail screen under request code 1000, which
                // onActivityResult checks.
                RecipePriceCalculation item=(RecipePriceCalculation)parent.getItemAtPosition(position);
                startActivityForResult(new Intent(RecipePriceListActivity.this, RecipePriceDetailActivity.class)
                        .putExtra("id",item.getRecipe().getId())
                        .putExtra("name",item.getRecipe().getName())
                        ,1000);
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search starts again from page 1 with isRefresh set, so its results replace
                    // the list and are not appended to earlier pages.
                    isRefresh=true;
                    currentPage=1;
                    String search=mIvSearch.getText().toString();
                    getRecipes(currentPage,search);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other registered views do nothing.
        if (v == leftButton) {
            finish();
        }
    }


    /**
     * 回调数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the detail screen answers request 1000 with RESULT_OK; a
        // cancelled detail screen leaves the list unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
           onRefresh();
        }
    }

    /**
     * Renders one row per entry of recipeList and reads that list live, so notifyDataSetChanged
     * must follow every change to it; item ids are just positions.
     */
    class FoodHPNAdapter extends BaseAdapter{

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
            // Recycled row views are reused, and a new row is inflated only when there is none to
            // reuse.
            if(convertView==null){
                convertView= LayoutInflater.from(RecipePriceListActivity.this).inflate(R.layout.recipe_price_list_item_layout,null);
            }
            ImageView img=(ImageView) convertView.findViewById(R.id.layout_commonselectper_icon);
            TextView numberText=(TextView)convertView.findViewById(R.id.number_tv);
            TextView nameText=(TextView)convertView.findViewById(R.id.layout_commonselectper_name);
            TextView ele1Text=(TextView)convertView.findViewById(R.id.ele1_tv);
            TextView ele2Text=(TextView)convertView.findViewById(R.id.ele2_tv);
            TextView ele3Text=(TextView)convertView.findViewById(R.id.ele3_tv);
            TextView ele4Text=(TextView)convertView.findViewById(R.id.ele4_tv);
            RecipePriceCalculation item=recipeList.get(position);
            List<ImageContainer> list=item.getRecipe().getImage();
            if(list!=null&&list.size()>0){
                ImageDetail imgDetail=list.get(0).getSmall();
                if(imgDetail!=null){
                    ImageLoader.getInstance().displayImage(imgDetail.getUrl(), img, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, img, App.getImageLoaderDisplayOpition());
                }
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, img, App.getImageLoaderDisplayOpition());
            }
            // A null recipe number is shown as an empty string.
            numberText.setText(item.getRecipe().getNumber()==null?"":item.getRecipe().getNumber());
            nameText.setText(item.getRecipe().getName());
            // Production cost is shown times 100.0, so a cost of 3 appears as 300.0, while zero is
            // shown as plain 0.
            ele1Text.setText(item.getProductionCost()==0?"0":(""+item.getProductionCost()*100.0));
            // Prepending an empty string passes the value to setText as text.
            ele2Text.setText(""+item.getProduction());
            ele3Text.setText(""+item.getMaterial());
            ele4Text.setText(""+item.getHectogramPrice());

            return convertView;
        }
    }
    /**
     * 查询
     */
    private void getRecipes(int num, String searchCode) {
        // The progress dialog opened here is closed at the start of both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage",num+"");
        if (!TextUtils.isEmpty(searchCode)) {
            params.addQueryStringParameter("search", searchCode);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RECIPE_PRICE_LIST,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A page counts as valid only with code 200 and a body; anything else
                            // shows the server's message and stops whichever indicator is running.
                            if (json.getInt("code") == 200 && json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                currentPage = body.getInt("curPage");
                                List<RecipePriceCalculation> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), RecipePriceCalculation.class);
                                // A non-empty page replaces the list on refresh and is appended on
                                // load-more. Each flag is cleared once its indicator has been
                                // stopped.
                                if (list!=null&&list.size() > 0) {
                                    if (isRefresh) {
                                        recipeList.clear();
                                        recipeList.addAll(list);
                                        //停止刷新动作
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        recipeList.addAll(list);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else { //没有数据
                                    // An empty page on refresh clears the list, so a search with
                                    // no matches shows an empty list and not the previous results.
                                    if (isRefresh) {
                                        //停止刷新动作
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        recipeList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // An empty load-more page steps back to the previous page;
                                        // if the server answered curPage 3, currentPage becomes 2.
                                        currentPage = currentPage - 1;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(json.optString("message"));
                                if (isRefresh) {
                                    //停止刷新动作
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage = currentPage - 1;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh) {
                                //停止刷新动作
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage = currentPage - 1;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isRefresh) {
                            //停止刷新动作
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage = currentPage - 1;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            isRefresh = true;
            currentPage = 1;
            String searchCode=mIvSearch.getText().toString();
            getRecipes(currentPage,searchCode);
        } else {
            category_list.stopRefresh();
            showCustomToast("当前无可用网络");
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // No request is sent once the last known page has been reached; for example, with
            // currentPage 2 and totalPage 2, only the toast is shown.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // The page is raised before the request; the callback lowers it again if the page
                // fails or comes back empty.
                currentPage = currentPage + 1;
                String searchCode=mIvSearch.getText().toString();
                getRecipes(currentPage,searchCode);
            }
        } else {
            category_list.stopLoadMore();
            showCustomToast("当前无可用网络");
        }
    }


}
