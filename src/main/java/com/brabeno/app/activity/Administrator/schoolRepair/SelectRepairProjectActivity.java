/*
 * Shows a paged, searchable list of repair project categories fetched from the server and hands
 * the one the user taps back to the caller under the "productCategory" extra. onCreate binds the
 * views and requests page 1; a keyboard search and a pull-to-refresh both reset to page 1 and call
 * getProductCategory again with the search box text. The isRefresh and isLoadMore flags tell the
 * shared response callback whether to replace or append to recipeList, and every outcome of that
 * callback clears them. FoodHPNAdapter draws recipeList and ticks the row whose id matches the
 * category the caller passed in.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ProductCategory;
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

/**
 * Registers itself as the list's pull listener, so the list calls onRefresh and onLoadMore on the
 * matching gestures.
 */
public class SelectRepairProjectActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Its current text is the optional name filter sent with every search and refresh.
     */
    @Bind(R.id.search)
    EditText mIvSearch;
    
    /**
     * Rows shown by the adapter: a refresh replaces its contents, a load-more appends the fetched
     * page.
     */
    private List<ProductCategory> recipeList = new ArrayList<ProductCategory>();
    private FoodHPNAdapter adapter;

    private int currentPage = 1;    // 拉取到第几页
    private int pageSize = 0;       //  每页的大小
    private int totalPage = 0;      //  一共有多少页
    private boolean isRefresh = false; //是否在刷新
    private boolean isLoadMore = false;// 是否在加载更多
    private String foodTypeId;//所选食材分类ID
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();//食材分类集合
    private int sort=0;//排序方式
    /**
     * Category the caller passed in, used only to pre-check its row; null when the caller supplied
     * none.
     */
    private ProductCategory productCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        // getSerializableExtra yields null when the intent has no such extra, which the adapter's
        // null check covers.
        productCategory=(ProductCategory) getIntent().getSerializableExtra("productCategory");
        initTitle();
        initView();
        // Marking a refresh first makes the first response replace the list and stop the pull
        // header.
        isRefresh = true;
        getProductCategory(currentPage, "");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("维修项目");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is taken through parent.getItemAtPosition, so the row position is
				// resolved by the list's own adapter rather than by indexing recipeList directly.
				ProductCategory dictTypeDate=(ProductCategory) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("productCategory", dictTypeDate);
				// The choice goes back under the same key that onCreate reads, with RESULT_OK, and
				// the screen closes.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is handled and consumed by returning true;
                    // any other action returns false so default handling still applies.
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {

                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                        }
                        // A search always starts over at page 1 with the refresh flag, so its
                        // results replace the current list; an empty box sends no name filter.
                        isRefresh = true;
                        currentPage = 1;
                        String strSearch = mIvSearch.getText().toString();
                        getProductCategory(currentPage, strSearch);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED.
        if (v == leftButton) {
            this.finish();
        } else if (v == right_text) {
            // Returns RESULT_OK with an intent carrying no "productCategory" extra, so reading
            // that extra gives null; this is the no-limit choice labelled in initTitle.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //拉取数据
    private void getProductCategory(int currentPage, String strSearch) {
        // The parameter shadows the currentPage field, which is why the callbacks below change the
        // field through SelectRepairProjectActivity.this.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户ID
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学校id
        params.addQueryStringParameter("pageNum", currentPage + "");
        if (!TextUtils.isEmpty(strSearch)) {
            params.addQueryStringParameter("name", strSearch);
        }

        // The request is asynchronous; the result arrives in one of the two callbacks, and both
        // end whatever refresh or load-more is in progress.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is closed first so that every branch below,
                        // including the exception path, leaves it hidden.
                        stopProcess();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as success; a missing code key
                            // makes getInt throw, which lands in the catch below.
                            if (jo.getInt("code") == 200 && jo.has("body")) {
                                List<ProductCategory> list = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                jo.optString("body"),
                                                ProductCategory.class);
                                if (list != null && list.size() > 0) {
                                    // A non-empty page replaces recipeList on refresh and is
                                    // appended after the existing rows on load-more.
                                    if (isRefresh) {
                                        recipeList.clear();
                                        recipeList.addAll(list);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        recipeList.addAll(list);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh clears the list, so a search with no
                                    // matches shows an empty list instead of stale rows.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        recipeList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // Undoes the page advance made before the request; e.g. an
                                        // empty page 3 sets currentPage back to 2, so the next
                                        // load-more asks for page 3 again.
                                        SelectRepairProjectActivity.this.currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // Any other server code shows the server's message and rolls back
                                // the same state as the empty case, but leaves the list as it was.
                                showCustomToast(jo.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    SelectRepairProjectActivity.this.currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors get the same cleanup as a server error, so the pull
                            // header or footer does not stay spinning.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                SelectRepairProjectActivity.this.currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure resets the flags and rolls back the page like the other
                        // error paths, and also closes the progress indicator, which onSuccess
                        // does at its start.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            SelectRepairProjectActivity.this.currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Adapts recipeList to the list rows, reusing recycled row views.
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
            // Row ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; only new rows are inflated, and without a parent.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(SelectRepairProjectActivity.this).inflate(
                                R.layout.select_unit_item_layout,
                                null);
            }
            TextView category_name = (TextView) convertView.findViewById(R.id.friend_name);
            CheckBox select_icon = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
            final ProductCategory productCategoryTmp = recipeList.get(position);
            category_name.setText(productCategoryTmp.getName());
            // Rows are matched by id, so the passed category need not be the same object as the
            // fetched one; its getId() must not return null, or equals throws.
            if (productCategory!=null && productCategory.getId().equals(productCategoryTmp.getId())) {
            	select_icon.setChecked(true);
			}else {
				// The check must be cleared explicitly, since a recycled row may still show the
				// tick of the row it displayed before.
				select_icon.setChecked(false);
			}
            return convertView;
        }

    }

    @Override
    public void onRefresh() {
        // Without a network the pull header is stopped at once and no request is sent, leaving
        // isRefresh unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        } else {
            // Refresh keeps the current search text, so the filtered result set is reloaded from
            // page 1.
            isRefresh = true;
            currentPage = 1;
            String strSearch = mIvSearch.getText().toString();
            getProductCategory(currentPage, strSearch);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        } else {
            // When currentPage has reached totalPage the footer is stopped and the flag cleared
            // without any request.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            currentPage++;
            String strSearch = mIvSearch.getText().toString();
        }
    }
}
