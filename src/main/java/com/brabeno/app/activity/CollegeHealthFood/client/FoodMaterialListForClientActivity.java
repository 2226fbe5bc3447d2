/*
 * Shows a paged, pull-to-refresh list of food materials fetched over HTTP, narrowed by a food-type
 * spinner, search text and chosen nutrient elements, and ordered by a sort flag. onCreate binds
 * the views, wires the listeners and requests the food types. The spinner's selection listener
 * then calls onRefresh, which resets to page 1 and calls getFoodMaterials. The isRefresh and
 * isLoadMore flags are shared between the pull callbacks and the HTTP callback, and they decide
 * whether a page replaces or extends categoryList, which FoodHPNAdapter renders. Child screens
 * started with request codes 1000 (add or edit) and 1001 (element filter) report back through
 * onActivityResult, which triggers a refresh.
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
import android.widget.ArrayAdapter;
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
import com.brabeno.app.activity.CollegeHealthFood.AddFoodMaterialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMaterialListForClientActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * The view binder fills these fields when ButterKnife.bind runs in onCreate; before that they
     * are null.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.sort_btn)
    ImageView sort_btn;
    @Bind(R.id.show_sort_tv)
    TextView show_sort_tv;

    /**
     * Column headers. After a refresh they are filled from the first item's display elements,
     * index 0 into ele1_tv through index 5 into ele6_tv, the same order the adapter uses for row
     * values.
     */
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
     * The adapter reads categoryList live, so every change to that list must be followed by
     * adapter.notifyDataSetChanged.
     */
    private FoodHPNAdapter adapter;
    private List<FoodMaterial> categoryList = new ArrayList<>();

    /**
     * currentPage starts at 1, is overwritten by the server's curPage on success, and is stepped
     * back by one when a load-more fails or comes back empty.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * At most one of these is expected to be true while a list request is in flight. The success
     * handler reads them to decide whether to replace or append, then clears them.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;

    private List<FoodType> foodTypeList = new ArrayList<>();
    /**
     * Stays null until the spinner reports a selection. The placeholder types carry an empty id,
     * so choosing one sends no typeId.
     */
    private String foodTypeId;
    /**
     * Only 0 or 1 here: sort_btn toggles it and shows the asc icon for 1 and the desc icon for 0.
     * The value is sent as the sort parameter.
     */
    private int sort = 0;
    /**
     * Comma-terminated ids of the chosen nutrient elements, for example "3,7," for ids 3 and 7. An
     * empty value means the elementIds parameter is left out.
     */
    private String elementIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_for_client_layout);
        ButterKnife.bind(this);

        // Views must be bound before these calls. getFoodTypes runs last because its callback
        // installs the spinner listener, and that listener calls onRefresh, which needs the
        // adapter set up in initView.
        initTitle();
        initView();
        getFoodTypes("");

    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材字典");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks go to onClick, which tells the views apart by identity.
        leftButton.setOnClickListener(this);
        sort_btn.setOnClickListener(this);
        show_sort_tv.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);

        category_list.setXListViewListener(this);
        category_list.setOnItemClickListener(this);

        // Menu index 0 is edit and index 1 is delete. position is used directly as an index into
        // categoryList.
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index){
                    case 0:
                        FoodMaterial foodMaterial = categoryList.get(position);
                        Intent intent = new Intent(FoodMaterialListForClientActivity.this, AddFoodMaterialActivity.class);
                        intent.putExtra("id",foodMaterial.getId());
                        // Request code 1000 makes onActivityResult refresh the list when the
                        // editor returns RESULT_OK.
                        startActivityForResult(intent,1000);
                        break;
                    case 1:
                        final FoodMaterial deleteMaterial = categoryList.get(position);
                        // deleteMaterial is captured as final because the dialog callback runs
                        // later, after position may refer to other data.
                        AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, FoodMaterialListForClientActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only button position 0 starts the delete; any other choice just
                                // closes the dialog.
                                if (position == 0) {
                                    deleteFoodMaterial(deleteMaterial.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);

        // The listener is wired even though the button is hidden on the next line, so onClick
        // still handles add_btn if it is shown.
        add_btn.setOnClickListener(this);
        add_btn.setVisibility(View.GONE);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // Other editor actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The flag and page must be set before the request so that the success handler
                    // replaces the list instead of appending to it.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getFoodMaterials(currentPage,search);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view == leftButton){
            finish();

        }else if(view == add_btn){
            Intent intent = new Intent(this, AddFoodMaterialActivity.class);
            startActivityForResult(intent,1000);

        }else if(view == show_sort_tv){
            Intent intent = new Intent(this, ChooseFilterCondicationActivity.class);
            // The current checkedList is handed over and comes back under the same "list" key with
            // request code 1001.
            intent.putExtra("list", (Serializable)checkedList);
            startActivityForResult(intent, 1001);

        }else if(view == sort_btn){
            // Each tap flips the flag, swaps the icon, then reloads from page 1 with the new
            // order.
            if(sort == 0){
                sort = 1;
                sort_btn.setBackgroundResource(R.drawable.asc_icon);
            }else if(sort == 1){
                sort = 0;
                sort_btn.setBackgroundResource(R.drawable.desc_icon);
            }
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK from the add or edit screen (1000) reloads from page 1; any other result
        // code is ignored.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
        }else if(requestCode == 1001 && resultCode == RESULT_OK){
            checkedList = (List<NutrientElement>)intent.getSerializableExtra("list");
            // An empty or missing selection clears the filter and restores the prompt label before
            // reloading.
            if(checkedList == null || checkedList.size() == 0){
                elementIds = "";
                show_sort_tv.setText("请选择排序项");
                onRefresh();
            }else{
                // Builds parallel comma-terminated strings. For ids 3 and 7 named "Ca" and "Fe",
                // elementIds becomes "3,7," and the label text "Ca,Fe," (6 chars) is cut to
                // "Ca,Fe" plus "等".
                StringBuffer ids = new StringBuffer("");
                StringBuffer names = new StringBuffer("");
                for(NutrientElement ne : checkedList){
                    ids.append(ne.getId() + ",");
                    names.append(ne.getName() + ",");
                }
                elementIds = ids.toString();
                String nameStr = names.toString();
                if(nameStr.length() > 5){
                    nameStr = nameStr.substring(0,5) + "等";
                }
                show_sort_tv.setText(nameStr);
                onRefresh();
            }
        }
    }

    /**
     * The nutrient elements last chosen in the filter screen; onClick sends them out and
     * onActivityResult replaces them.
     */
    private List<NutrientElement> checkedList = new ArrayList<>();
    /**
     * Requests one page of materials and merges it according to isRefresh or isLoadMore. Filters
     * that are empty are omitted from the query, while curPage and sort are always sent. Callers
     * set the flag and page before calling.
     */
    private void getFoodMaterials(final int page,String search){
        // Paired with stopProcess at the top of both callbacks, so the progress indicator ends on
        // every outcome.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        params.addQueryStringParameter("sort", sort+"");
        if(!TextUtils.isEmpty(elementIds)){
            params.addQueryStringParameter("elementIds", elementIds);
        }
        if(!TextUtils.isEmpty(foodTypeId)){
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    // The code must be 200 and body must be present; anything else shows the
                    // server message and undoes the pending refresh or load-more.
                    if (jsonObj.getInt("code") == 200 && jsonObj.has("body")) {
                        JSONObject body = jsonObj.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The page comes from the server reply, so a later load-more continues
                        // from the page the server actually returned.
                        currentPage = body.getInt("curPage");
                        List<FoodMaterial> list = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), FoodMaterial.class);
                        if(list != null && list.size()>0){
                            // A refresh replaces the whole list and rebuilds the headers from item
                            // 0, which exists here because list was non-empty.
                            if(isRefresh){
                                categoryList.clear();
                                categoryList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;

                                // 表头显示第一项食材的营养元素名称和单位
                                List<FoodMaterialDisplayElement> displays = categoryList.get(0).getDisplayElementList();
                                if(displays != null && displays.size() > 0){
                                    if(displays.get(0) != null){
                                        String name = displays.get(0).getElement();
                                        String unit = displays.get(0).getUnit();
                                        // The unit is cut at the first slash, so "mg/100g" becomes
                                        // "mg" and the header reads the name, a line break, then
                                        // "(mg)".
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele1_tv.setText(name+"\n("+unit+")");
                                    }
                                    // Each later header is set only when that index exists and is
                                    // non-null, so headers beyond the new size keep their previous
                                    // text.
                                    if(displays.size() > 1 && displays.get(1) != null){
                                        String name = displays.get(1).getElement();
                                        String unit = displays.get(1).getUnit();
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele2_tv.setText(name+"\n("+unit+")");
                                    }
                                    if(displays.size() > 2 && displays.get(2) != null){
                                        String name = displays.get(2).getElement();
                                        String unit = displays.get(2).getUnit();
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele3_tv.setText(name+"\n("+unit+")");
                                    }
                                    if(displays.size() > 3 && displays.get(3) != null){
                                        String name = displays.get(3).getElement();
                                        String unit = displays.get(3).getUnit();
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele4_tv.setText(name+"\n("+unit+")");
                                    }
                                    if(displays.size() > 4 && displays.get(4) != null){
                                        String name = displays.get(4).getElement();
                                        String unit = displays.get(4).getUnit();
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele5_tv.setText(name+"\n("+unit+")");
                                    }
                                    if(displays.size() > 5 && displays.get(5) != null){
                                        String name = displays.get(5).getElement();
                                        String unit = displays.get(5).getUnit();
                                        if(unit.contains("/")){
                                            unit = unit.split("/")[0];
                                        }
                                        ele6_tv.setText(name+"\n("+unit+")");
                                    }
                                }
                            }
                            // A load-more appends the page after the rows already shown.
                            if(isLoadMore){
                                categoryList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page on refresh empties the list so that stale rows do not
                            // remain.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                // Steps back from the server's curPage, so that the next load-more
                                // asks for the same page number again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A non-200 code or a missing body shows the server's message; the list is
                        // left as it was.
                        showCustomToast(jsonObj.optString("message"));
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Also reached when a key read with getInt is missing or the body is not an
                    // object.
                    if(isRefresh){
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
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
                // A transport failure undoes the pending paging state just as a bad reply does.
                if(isRefresh){
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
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
     * Sends a DELETE with the item id. A reply with code 200 reloads the list from page 1 instead
     * of removing the row locally.
     */
    private void deleteFoodMaterial(String id){
        showProcess();
        RequestParams params =  HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,Config.DELETE_FOOD_MATERIAL,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    if(jsonObj.getInt("code") == 200){
                        showCustomToast("删除成功！");
                        onRefresh();
                    }else{
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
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

    // 获得食材类型
    private void getFoodTypes(String search){
        // onCreate calls this with an empty string, so no search parameter is sent from there.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());

        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    String info = responseInfo.result.toString();
                    JSONObject json = new JSONObject(info);
                    if(json.has("code") && json.optInt("code") == 200){
                        if(json.has("body")){
                            // Here body must be a JSON array, unlike the object body of the
                            // materials reply; anything else throws JSONException, which is caught
                            // below.
                            JSONArray array = json.getJSONArray("body");
                            List<FoodType> dataList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FoodType.class);
                            // A non-empty reply replaces foodTypeList with an "all" entry (empty
                            // id) first. The other branches add a "no types" placeholder at index
                            // 0 without clearing the list.
                            if(null != dataList && 0 !=dataList.size()){
                                foodTypeList.clear();
                                FoodType type = new FoodType();
                                type.setId("");
                                type.setName("全部（类别）");
                                foodTypeList.add(0,type);
                                foodTypeList.addAll(dataList);
                            }else{
                                FoodType type = new FoodType();
                                type.setId("");
                                type.setName("无可用类型");
                                foodTypeList.add(0,type);
                            }
                        }else{
                            FoodType type = new FoodType();
                            type.setId("");
                            type.setName("无可用类型");
                            foodTypeList.add(0,type);
                        }
                    }else{
                        FoodType type = new FoodType();
                        type.setId("");
                        type.setName("无可用类型");
                        foodTypeList.add(0,type);
                    }

                } catch (JSONException e) {
                    FoodType type = new FoodType();
                    type.setId("");
                    type.setName("无可用类型");
                    foodTypeList.add(0,type);
                    e.printStackTrace();
                } finally {
                    // The spinner shows type names in list order. selectPosition keeps the earlier
                    // chosen type if its id is still present and falls back to 0 otherwise.
                    String[] from = new String[foodTypeList.size()];//list对应的key数组
                    int selectPosition = 0;
                    for(int i =0;i<foodTypeList.size();i++){
                        from[i] = foodTypeList.get(i).getName();
                        if(foodTypeId!=null&&foodTypeId.equals(foodTypeList.get(i).getId())){
                            selectPosition = i;
                        }
                    }

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(FoodMaterialListForClientActivity.this,  R.layout.custom_simple_item_text_layout, from);
                    foodtype_spinner.setAdapter(spinnerAdapter);
                    // The selection listener is the only code that changes foodTypeId, and each
                    // selection reloads from page 1.
                    foodtype_spinner.setSelection(selectPosition);
                    foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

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
            public void onFailure(HttpException e, String s) {
                // A failed request still gives the spinner a placeholder entry and a listener,
                // built the same way as in the finally block above.
                FoodType type = new FoodType();
                type.setId("");
                type.setName("无可用类型");
                foodTypeList.add(0,type);

                String[] from = new String[foodTypeList.size()];//list对应的key数组
                int selectPosition = 0;
                for(int i =0;i<foodTypeList.size();i++){
                    from[i] = foodTypeList.get(i).getName();
                    if(foodTypeId!=null&&foodTypeId.equals(foodTypeList.get(i).getId())){
                        selectPosition = i;
                    }
                }

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(FoodMaterialListForClientActivity.this,  R.layout.custom_simple_item_text_layout, from);
                foodtype_spinner.setAdapter(spinnerAdapter);
                foodtype_spinner.setSelection(selectPosition);
                foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

    /**
     * Adds edit first, then delete, each 120 dp wide. That order gives the indices 0 and 1 that
     * the switch in initView's menu listener expects.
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

    @Override
    public void onRefresh() {
        // Without a network a toast is shown and the pull ends. isRefresh and currentPage are left
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Page 1 plus the refresh flag make the success handler replace the list and rebuild
            // the headers.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network only a toast is shown; currentPage and isLoadMore stay unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // For example, currentPage 3 with totalPage 3 stops here. Before any reply totalPage
            // is 0, so load-more also stops.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The page is advanced before the request; every failure or empty path steps it back
            // by one.
            currentPage ++;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with plain startActivity, so returning from it does not refresh
        // this list.
        FoodMaterial foodMaterial = (FoodMaterial) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, FoodMaterialDetailActivity.class);
        intent.putExtra("id",foodMaterial.getId());
        intent.putExtra("name",foodMaterial.getName());
        intent.putExtra("typeName",foodMaterial.getTypeName());
        intent.putExtra("number",foodMaterial.getNumber());
        startActivity(intent);
    }

    /**
     * Renders categoryList, one row per material, with position used as the item id.
     */
    class FoodHPNAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when there is no recycled view to reuse; the child
            // views are still looked up on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodMaterialListForClientActivity.this).inflate(
                        R.layout.food_material_list_item_layout, null);
            }
            ImageView iv = (ImageView) convertView
                    .findViewById(R.id.iv);
            TextView number_tv = (TextView) convertView
                    .findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) convertView
                    .findViewById(R.id.ka_tv);
            TextView dbz_tv = (TextView) convertView
                    .findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView
                    .findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView
                    .findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView
                    .findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) convertView
                    .findViewById(R.id.kwz_tv);

            FoodMaterial item = categoryList.get(position);

            List<ImageContainer> images = item.getImage();
            if(images != null && images.size()>0){
                ImageContainer imageContainer = images.get(0);
                ImageDetail small = imageContainer.getSmall();
                if(small != null){
                    ImageLoader.getInstance().displayImage(small.getUrl(), iv, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("drawable://"+R.drawable.logo_bg_icon,iv,App.getImageLoaderDisplayOpition());
                }
            }else{
                ImageLoader.getInstance().displayImage("drawable://"+R.drawable.logo_bg_icon,iv,App.getImageLoaderDisplayOpition());
            }

            // A null number is shown as empty text instead of "null".
            number_tv.setText(item.getNumber() == null?"":item.getNumber());
            name_tv.setText(item.getName());

            List<FoodMaterialDisplayElement> displays = item.getDisplayElementList();
            // Value index 3 goes to tshhw_tv and index 4 to wss_tv, matching headers ele4 and
            // ele5. A zero or missing value shows "--". For example, contents [120.0, 0.0] give
            // "120.0" followed by five "--".
            if(displays != null && displays.size() > 0){
                ka_tv.setText(displays.get(0).getContent()==0.0?"--":displays.get(0).getContent()+"");
                dbz_tv.setText(displays.size() <= 1 || displays.get(1).getContent()==0.0?"--":displays.get(1).getContent()+"");
                zhifang_tv.setText(displays.size() <= 2 || displays.get(2).getContent()==0.0?"--":displays.get(2).getContent()+"");
                tshhw_tv.setText(displays.size() <= 3 || displays.get(3).getContent()==0.0?"--":displays.get(3).getContent()+"");
                wss_tv.setText(displays.size() <= 4 || displays.get(4).getContent()==0.0?"--":displays.get(4).getContent()+"");
                kwz_tv.setText(displays.size() <= 5 || displays.get(5).getContent()==0.0?"--":displays.get(5).getContent()+"");
            }

            return convertView;
        }
    }
}
