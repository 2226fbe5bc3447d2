/*
 * Shows a paged, searchable list of food materials fetched from the server, filtered by a type
 * spinner, and lets the user tick materials and return them to the caller. onCreate binds the
 * views, sets up the title bar and list, then loads the food types. The spinner's selection
 * handler calls onRefresh, which fetches page 1 through getFoodMaterials, and pull-to-load-more
 * appends later pages to the same categoryList. The inner adapter keeps a checkbox status list
 * indexed in step with categoryList, and ids passed in the "ids" extra stay ticked and locked. The
 * confirm text returns the ticked materials in the "materials" extra with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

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
import android.widget.ArrayAdapter;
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles the back button, the confirm text and the add button, and the list calls
 * onRefresh and onLoadMore for its pull gestures.
 */
public class PickFoodMaterialListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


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

    /**
     * Created in initView; it reads categoryList directly rather than keeping its own copy of the
     * rows.
     */
    private FoodHPNAdapter adapter;
    /**
     * Holds every loaded page in order: a refresh replaces it and a load-more appends to it. The
     * adapter's cbStatus uses the same positions.
     */
    private List<FoodMaterial> categoryList = new ArrayList<FoodMaterial>();// 每一次请求后台的总数据

    //分页的变量
    private int currentPage = 1; // 分页的当前页数
    private int pageSize = 0; // 每页的显示条数
    /**
     * Set from the last successful response. onLoadMore stops once currentPage reaches it, so
     * while it is still 0 (before any response) page 1 >= 0 and load-more is refused.
     */
    private int totalPage = 0; // 总页数
    /**
     * These two flags tell the shared response callback whether to replace or append the list and
     * which pull animation to stop; each is reset once its request ends, whatever the outcome.
     */
    private boolean isRefresh = false; // 是否在刷新
    private boolean isLoadMore = false;//是否在加载更多

    @Bind(R.id.et_search)
    EditText mIvSearch;

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Kept in the same order as the spinner's items, so a spinner position indexes this list
     * directly.
     */
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();

    /**
     * Id of the chosen type. When it is null or empty, no typeId filter is sent.
     */
    private String foodTypeId;

    /**
     * Filled from the caller's "ids" extra and left null when that extra is absent; it is handed
     * to the adapter after each non-empty load.
     */
    private String [] stableUsers = null; // 添加临时选择的时候，把之前已经选择的显示出来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_layout);
        if (getIntent().getStringArrayExtra("ids") != null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }
        // bind must follow setContentView, because the required lookups search the inflated
        // layout; initTitle and initView then use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // No list request is made here. The first page is fetched when the type spinner, set up in
        // the getFoodTypes callbacks, reports a selection and calls onRefresh.
        getFoodTypes("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("请选择材料");
        titleTxt.setTextColor(Color.WHITE);
        // Both title controls send their clicks to onClick, which tells them apart by identity.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确认");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        // The add button is hidden on this picking screen, so the list is the only way to choose.
        add_btn.setVisibility(View.GONE);
        adapter = new FoodHPNAdapter();

        // Both pull gestures are enabled; they call back onRefresh and onLoadMore on this
        // activity.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);

        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the swipe menu item's position: 0 is edit and 1 is delete, matching the
                // order in which the creator adds the items.
                switch (index){
                    case 0:
                        FoodMaterial foodMaterial = categoryList.get(position);
                        Intent intent = new Intent(PickFoodMaterialListActivity.this,
                                AddFoodMaterialActivity.class);
                        intent.putExtra("id",foodMaterial.getId());
                        // The request code makes onActivityResult refresh the list when the edit
                        // screen returns RESULT_OK.
                        startActivityForResult(intent,FOOD_MATERIAL_FLAG);
                        break;
                    case 1:
                        // Captured as final so the dialog callback, which runs later, deletes the
                        // item that was swiped now.
                        final FoodMaterial foodMaterial1 = categoryList.get(position);
                        AlertView  mAlertView = new AlertView("确认删除", null, "取消",
                                new String[]{"删除"}, null, PickFoodMaterialListActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The callback treats position 0 as the single delete entry; any
                                // other position, such as cancel, does nothing.
                                if (position == 0){
                                    deleteFoodMaterial(foodMaterial1.getId());
                                }
                            }
                        });
                        mAlertView.show();
                        break;
                }
            }
        });

        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
        /**
         * 搜索按钮设置
         */
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. It restarts at page 1 in
                // refresh mode so the results replace the list, and it returns true to consume the
                // action; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the request, but only when the input method is
                    // active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String keyStr = mIvSearch.getText().toString();
                    getFoodMaterials(currentPage,keyStr);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (v == leftButton) {
            this.finish();
        } else if (v == right_text) {
            // Two checks run in order: first an empty list, then no newly ticked item.
            // getSelectFriends leaves out pre-ticked ids, so a user whose only ticks are the
            // passed-in ids is asked to choose.
            if (categoryList == null || categoryList.size() == 0) {
                showCustomToast("您还没有食材可以选择，请先添加食材");
                return;
            } else if (getSelectFriends().size() == 0) {
                showCustomToast("请选择食材");
                return;
            }
            Intent intent = new Intent();
            // The returned list comes straight from the adapter and includes the pre-ticked
            // materials as well as the new ones.
            intent.putExtra("materials", (Serializable)adapter.getSelectedFriend());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Request code for the edit screen, which onActivityResult compares against.
     */
    private final int FOOD_MATERIAL_FLAG = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or an edit that was cancelled, leaves the list unchanged.
        if (requestCode == FOOD_MATERIAL_FLAG && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * 获取记录
     */
    private void getFoodMaterials(int page,String keyStr) {
        // The progress indicator started here is stopped in both callbacks. The query carries the
        // stored user and token, the page number, and typeId and search only when they are
        // non-empty, so an empty type or search string asks for all materials.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        if (!TextUtils.isEmpty(foodTypeId)){
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if (!TextUtils.isEmpty(keyStr)){
            params.addQueryStringParameter("search", keyStr);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    // Only code 200 with a body counts as success. Anything else shows the
                    // server's message and unwinds the pending pull, including undoing a load-more
                    // page increment.
                    if (code == 200 && json.has("body")) { // 成功
                        JSONObject jsonObject = json.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // The page counters are taken from the response, so currentPage follows
                        // the page the server reports rather than the page requested.
                        currentPage = jsonObject.getInt("curPage");

                        // 把 body 里的 list 转换为 List<FoodMaterial>
                        JSONBuilder jb = JSONBuilder.getBuilder();
                        List<FoodMaterial> list =
                                jb.jsonToObjects(jsonObject.getString("list"), FoodMaterial.class);

                        // A non-empty page is merged by mode: refresh clears the list and statuses
                        // first, and load-more appends. Both then pass on the pre-ticked ids and
                        // rebuild the statuses through notifyDateChanged.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                categoryList.clear();
                                adapter.cbStatus.clear();
                                categoryList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;

                                // The six header labels come from the first six display elements
                                // of the first item. They are read by fixed index, as far as
                                // the list reaches.
                                List<FoodMaterialDisplayElement> tops = categoryList.get(0).getDisplayElementList();
                                if (tops != null && tops.size() > 0) {
                                    String element = null;
                                    String unit = null;
                                    String showUnit = null;
                                    if (tops.get(0) != null) {
                                        element = tops.get(0).getElement();
                                        unit = tops.get(0).getUnit();
                                        // Only the part before the first slash is shown: a unit of
                                        // "mg/100g" with element "Energy" gives the label
                                        // "Energy\n(mg)".
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele1_tv.setText(element + "\n" + "(" +showUnit + ")");
                                    }
                                    if (tops.size() > 1 && tops.get(1) != null) {
                                        element = tops.get(1).getElement();
                                        unit = tops.get(1).getUnit();
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele2_tv.setText(element + "\n" + "(" + showUnit + ")");
                                    }
                                    if (tops.size() > 2 && tops.get(2) != null) {
                                        element = tops.get(2).getElement();
                                        unit = tops.get(2).getUnit();
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele3_tv.setText(element + "\n" + "(" + showUnit + ")");
                                    }
                                    if (tops.size() > 3 && tops.get(3) != null) {
                                        element = tops.get(3).getElement();
                                        unit = tops.get(3).getUnit();
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele4_tv.setText(element + "\n" + "(" + showUnit + ")");
                                    }
                                    if (tops.size() > 4 && tops.get(4) != null) {
                                        element = tops.get(4).getElement();
                                        unit = tops.get(4).getUnit();
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele5_tv.setText(element + "\n" + "(" + showUnit + ")");
                                    }
                                    if (tops.size() > 5 && tops.get(5) != null) {
                                        element = tops.get(5).getElement();
                                        unit = tops.get(5).getUnit();
                                        if (unit != null && unit.contains("/")) {
                                            showUnit = unit.split("/")[0];
                                        } else {
                                            showUnit = unit;
                                        }
                                        ele6_tv.setText(element + "\n" + "(" + showUnit + ")");
                                        ele6_tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            // Load-more appends after the existing rows, so the ticks already in
                            // cbStatus stay at their indices. The header labels are only rewritten
                            // on refresh.
                            if (isLoadMore) {
                                categoryList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            if (stableUsers != null && stableUsers.length > 0) {
                                adapter.setStableUsers(stableUsers);
                            }
                            adapter.notifyDateChanged();
                        } else {// 关闭正在上拉刷新或下拉加载
                            // An empty refresh result clears the list and statuses, so a search or
                            // filter with no matches shows no rows.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.cbStatus.clear();
                                adapter.notifyDateChanged();
                            }
                            if (isLoadMore) {
                                // An empty load-more page rolls currentPage back, for example from
                                // 3 to 2, so the next pull asks for page 3 again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {// 失败
                        // optString yields an empty string when the response has no message, so
                        // the toast may be blank.
                        showCustomToast(json.optString("message"));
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
                    // A parse or mapping error unwinds the pending pull in the same way as a
                    // failed response, then shows a generic error.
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
                // A transport failure unwinds the pull flags and page counter in the same way as
                // the success path's error branches.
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
     * 删除食材
     */
    private void deleteFoodMaterial(String id) {
        // Sends a DELETE request with the material id and the stored user and token. On code 200
        // the list is refreshed from page 1, so the removed row disappears and the statuses are
        // rebuilt.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,Config.DELETE_FOOD_MATERIAL,
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result;
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200){
                        showCustomToast("删除成功！");
                        onRefresh();
                    }else {
                        showCustomToast("删除失败！");
                    }
                }catch (Exception e){
                    ToastUtil.showS(context,"删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context,"删除失败");
            }
        });
    }

    /**
     * 获取食材类型
     */
    private void getFoodTypes(String keyStr_userType) {
        // Unlike the list request, this one shows no progress indicator. The argument is sent as
        // search only when it is non-empty; onCreate passes an empty string, so all types are
        // fetched.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(keyStr_userType)){
            params.addQueryStringParameter("search", keyStr_userType);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(
                    ResponseInfo<String> responseInfo) {
                try {
                    String clazzResStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(clazzResStr);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                JSONArray classArr = jsonObject.getJSONArray("body");
                                JSONBuilder jBuilder = JSONBuilder.getBuilder();
                                List<FoodType> datalist = jBuilder.jsonToObjects(classArr.toString(), FoodType.class);
                                // A non-empty result replaces the list with an "all categories"
                                // entry at position 0, followed by the types. That entry's empty
                                // id means choosing it sends no typeId filter.
                                if (datalist != null && datalist.size() != 0) {
                                    foodTypeList.clear();
                                    FoodType clazz = new FoodType();
                                    clazz.setId("");
                                    clazz.setName("全部（类别）");
                                    foodTypeList.add(0, clazz);
                                    foodTypeList.addAll(datalist);
                                } else {
                                    // Each failure path here only prepends a "no types available"
                                    // entry with an empty id, without clearing earlier entries, so
                                    // choosing it also loads unfiltered materials.
                                    FoodType clazz = new FoodType();
                                    clazz.setId("");
                                    clazz.setName("无可用类型");
                                    foodTypeList.add(0, clazz);
                                }
                            } else {
                                FoodType clazz = new FoodType();
                                clazz.setId("");
                                clazz.setName("无可用类型");
                                foodTypeList.add(0, clazz);
                            }
                        } else {
                            FoodType clazz = new FoodType();
                            clazz.setId("");
                            clazz.setName("无可用类型");
                            foodTypeList.add(0, clazz);
                        }
                    } else {
                        FoodType clazz = new FoodType();
                        clazz.setId("");
                        clazz.setName("无可用类型");
                        foodTypeList.add(0, clazz);
                    }
                } catch (JSONException e) {
                    FoodType clazz = new FoodType();
                    clazz.setId("");
                    clazz.setName("无可用类型");
                    foodTypeList.add(0, clazz);
                    e.printStackTrace();
                } finally {

                    // The finally block builds the spinner on every path through the success
                    // callback, so the screen gets a spinner and a selection handler even when
                    // parsing failed.
                    String[] types = new String[foodTypeList.size()];
                    // This restores the earlier choice: the position whose id equals foodTypeId
                    // (the last such position if several match), or 0 otherwise. For example,
                    // foodTypeId "7" at list index 3 selects position 3.
                    int currentId = 0;
                    for (int i = 0; i < foodTypeList.size(); i++) {
                        types[i] = foodTypeList.get(i).getName();
                        if (foodTypeId != null){
                            if (foodTypeId.equals(foodTypeList.get(i).getId())) {
                                currentId = i;
                            }
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PickFoodMaterialListActivity.this,
                            R.layout.custom_simple_item_text_layout, types);
                    foodtype_spinner.setAdapter(adapter);
                    foodtype_spinner.setSelection(currentId);
                    foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Spinner positions line up with foodTypeList, so the position picks
                            // the type id directly, and every selection reloads page 1 with the
                            // new filter.
                            foodTypeId = foodTypeList.get(position).getId();
                            onRefresh();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e,
                                  String s) {
                // A request failure builds the same spinner as the finally block above, with a "no
                // types available" entry at position 0.
                FoodType clazz = new FoodType();
                clazz.setId("");
                clazz.setName("无可用类型");
                foodTypeList.add(0, clazz);
                String[] types = new String[foodTypeList.size()];
                int currentId = 0;
                for (int i = 0; i < foodTypeList.size(); i++) {
                    types[i] = foodTypeList.get(i).getName();
                    if (foodTypeId != null){
                        if (foodTypeId.equals(foodTypeList.get(i).getId())) {
                            currentId = i;
                        }
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PickFoodMaterialListActivity.this, R.layout.custom_simple_item_text_layout, types);
                foodtype_spinner.setAdapter(adapter);
                foodtype_spinner.setSelection(currentId);
                foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        foodTypeId = foodTypeList.get(position).getId();
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network only the refresh animation stops; isRefresh and currentPage are left
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String keyStr = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,keyStr);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is refused without a network or once currentPage >= totalPage. Otherwise the
        // page number is increased before the request, for example from 2 to 3, and the callbacks
        // roll it back if the request fails.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            currentPage = currentPage + 1;
            String keyStr = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,keyStr);
        }
    }

    /**
     * Builds the swipe menu with edit first and delete second; the menu click handler relies on
     * this order (index 0 edit, 1 delete). Both items are 120 dp wide, converted to pixels, and
     * have fixed background colours.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * 获取所有选中的食材（不含之前已经选择的）
     */
    private List<FoodMaterial> getSelectFriends() {
        // onClick uses the size of the result to decide whether anything new was picked.
        List<FoodMaterial> selectFriends = adapter.getSelectedFriend();
        if (selectFriends != null && selectFriends.size() > 0) {
            if (stableUsers != null && stableUsers.length > 0) {
                for (int i = 0; i < stableUsers.length; i++) {
                    for (int j = 0; j < selectFriends.size(); j++) {
                        FoodMaterial friends = selectFriends.get(j);
                        String id = friends.getId();
                        if (stableUsers[i].equals(id)) {
                            selectFriends.remove(j);
                        }
                    }
                }
            }
            return selectFriends;
        } else {
            // A fresh empty list is returned when nothing is ticked.
            return new ArrayList<FoodMaterial>();
        }
    }

    /**
     * Renders the categoryList rows, each with a checkbox. cbStatus holds the tick for each row
     * index and is the source of truth; the checkbox widgets only mirror it.
     */
    class FoodHPNAdapter extends BaseAdapter {
        /**
         * Indexed like categoryList; the activity clears it on refresh and initData extends it.
         */
        private List<Boolean> cbStatus = new ArrayList<>();
        /**
         * A separate reference to the locked ids, set from the activity's array through
         * setStableUsers.
         */
        private String[] stableUsers = null; // 添加临时选择的时候，把之前已经选择的显示出来

        public void setStableUsers(String[] stableUsers) {
            this.stableUsers = stableUsers;
        }

        /**
         * Used after categoryList changes instead of plain notifyDataSetChanged, because getView
         * reads cbStatus at each row index.
         */
        public void notifyDateChanged() {
            initData(); // 重新构造数据，把改变的状态添加进去
            notifyDataSetChanged();
        }

        /**
         * Appends false entries so cbStatus has an entry for every row of categoryList, then ticks
         * each row whose id is in stableUsers. Existing entries are kept, so ticks made on earlier
         * pages survive a load-more.
         */
        public void initData() {
            int sofi = cbStatus.size() > 0 ? cbStatus.size() - 1 : 0;
            for (int i = sofi; i < categoryList.size(); i++) {
                cbStatus.add(false);
            }
            if (stableUsers != null && stableUsers.length > 0) {
                for (int j = 0; j < categoryList.size(); j++) {
                    boolean flag = false;
                    FoodMaterial f = categoryList.get(j);
                    for (String id : stableUsers) {
                        if (id.equals(f.getId())) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        cbStatus.set(j, true);
                    }
                }
            }
        }

        /**
         * Ticks every loaded row, including the locked ones, which are already ticked.
         */
        public void selectAll() {
            for (int i = 0; i < categoryList.size(); i++) {
                cbStatus.set(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears the ticks except on rows whose id is in stableUsers, which stay ticked.
         */
        public void unSelectAll() {
            if (stableUsers != null && stableUsers.length > 0) {
                for (int j = 0; j < categoryList.size(); j++) {
                    boolean flag = false;
                    FoodMaterial f = categoryList.get(j);
                    for (String id : stableUsers) {
                        if (id.equals(f.getId())) {
                            flag = true;
                        }
                    }
                    if (flag) { // 之前已经选择的保持选中
                        cbStatus.set(j, true);
                    } else {
                        cbStatus.set(j, false);
                    }
                }
            } else {
                for (int i = 0; i < categoryList.size(); i++) {
                    cbStatus.set(i, false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns "--" when index i is past the end of the list or the content is exactly 0.0;
         * otherwise the double as text, so 12.5 gives "12.5".
         */
        private String contentAt(List<FoodMaterialDisplayElement> list, int i) {
            if (list.size() <= i || list.get(i).getContent() == 0.0) {
                return "--";
            }
            return "" + list.get(i).getContent();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the item layout and caches its views in a ViewHolder stored as
            // the tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(PickFoodMaterialListActivity.this).inflate(
                        R.layout.food_material_list_item_for_pick_layout, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.head_iv);
                holder.sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
                holder.dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
                holder.zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
                holder.wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
                holder.tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
                holder.cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
                holder.userId = "";
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setTag(holder);

            // Uses the first image's small version when it exists; a missing image list, an empty
            // one or no small version shows the bundled placeholder drawable.
            final FoodMaterial foodMaterial = categoryList.get(position);
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageDetail sm = imageContainers.get(0).getSmall();
                if (sm != null) {
                    ImageLoader.getInstance().displayImage(sm.getUrl(),holder.imageView,App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, holder.imageView,
                            App.getImageLoaderDisplayOpition());
                }
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, holder.imageView,
                        App.getImageLoaderDisplayOpition());
            }
            holder.sort_tv.setText(foodMaterial.getNumber() == null ? "" : foodMaterial.getNumber());
            holder.name_tv.setText(foodMaterial.getName());

            // The five row columns read display elements 0 to 4 in a fixed order. A content of
            // exactly 0.0, or a missing entry, is shown as "--".
            if (foodMaterial.getDisplayElementList() != null && foodMaterial.getDisplayElementList().size() > 0){
                String str = foodMaterial.getDisplayElementList().get(0).getContent() == 0.0 ? "--" : "" + foodMaterial.getDisplayElementList().get(0).getContent();
                holder.ka_tv.setText(str);
                str = contentAt(foodMaterial.getDisplayElementList(), 1);
                holder.dbz_text.setText(str);
                str = contentAt(foodMaterial.getDisplayElementList(), 2);
                holder.zhifang_tv.setText(str);
                str = contentAt(foodMaterial.getDisplayElementList(), 3);
                holder.tshhw_tv.setText(str);
                str = contentAt(foodMaterial.getDisplayElementList(), 4);
                holder.wss_tv.setText(str);
            }
            holder.userId = foodMaterial.getId();
            // Finds the row index by matching ids across categoryList; the last match wins, and 0
            // is used if nothing matches.
            int s = 0;
            for (int k = 0; k < categoryList.size(); k++) {
                if (categoryList.get(k).getId().equals(holder.userId)) {
                    s = k;
                }
            }
            // The checkbox is set from cbStatus on every bind, because a recycled view may still
            // show another row's tick.
            holder.cb.setChecked(cbStatus.get(s));
            // The listener reads the holder from the clicked view's tag at click time, so a
            // recycled view acts on the row it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof ViewHolder) {
                        ViewHolder h = (ViewHolder) obj;
                        int cur = 0;
                        for (int k = 0; k < categoryList.size(); k++) {
                            if (categoryList.get(k).getId().equals(h.userId)) {
                                cur = k;
                            }
                        }
                        // 之前已经被添加过的数据不能再变更
                        if (stableUsers != null && stableUsers.length > 0) {
                            for (String id : stableUsers) {
                                if (id.equals(h.userId)) {
                                    return;
                                }
                            }
                        }
                        // The status is set to the opposite of the current check and then the box
                        // is toggled, which keeps cbStatus and the widget in step.
                        if (!h.cb.isChecked()) {
                            cbStatus.set(cur, true);
                        } else {
                            cbStatus.set(cur, false);
                        }
                        h.cb.toggle();
                    }
                }
            });
            return convertView;
        }

        /**
         * Joins the ticked ids with commas in list order, so ticked ids a and b give "a,b"; with
         * nothing ticked it returns an empty string.
         */
        public String getSelectedResult() {
            String str = "";
            for (int i = 0; i < categoryList.size(); i++) {
                if (cbStatus.get(i)) {
                    str += categoryList.get(i).getId() + ",";
                }
            }
            if (!"".equals(str)) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }

        /**
         * Collects the ticked materials in list order, including the locked pre-ticked ones.
         */
        public List<FoodMaterial> getSelectedFriend() {
            List<FoodMaterial> selectFriends = new ArrayList<>();
            for (int i = 0; i < categoryList.size(); i++) {
                if (cbStatus.get(i)) {
                    selectFriends.add(categoryList.get(i));
                }
            }
            return selectFriends;
        }

    }

    /**
     * Holds the cached row views plus the id of the material the row shows; the click listener
     * finds the row through this id.
     */
    public class ViewHolder {
        public ImageView imageView;//图片
        public TextView sort_tv;//编号
        public TextView name_tv;

        public TextView ka_tv,dbz_text,zhifang_tv,wss_tv,tshhw_tv;

        public CheckBox cb;
        /**
         * Starts empty when the holder is created and is overwritten with the shown material's id
         * on every bind.
         */
        public String userId;
    }

}
