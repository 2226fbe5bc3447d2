/*
 * Shows a paged, searchable list of food materials, filtered by a food type chosen in a spinner,
 * with swipe actions to edit or delete each entry. onCreate binds the views, sets up the list and
 * requests the food types; the spinner's selection listener stores the chosen type id and calls
 * onRefresh, which loads page 1. getFoodMaterials is the one loader for refresh, search and
 * load-more: the flags isRefresh and isLoadMore tell its callback whether to replace or append
 * rows, and currentPage and totalPage track paging. Adding and editing open
 * AddFoodMaterialActivity with request code 1000, and a successful result or delete refreshes the
 * list again.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 食材字典
 */
public class FoodMaterialListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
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
     * Reads categoryList directly, so every change to that list needs a notifyDataSetChanged
     * before the rows update.
     */
    private FoodHPNAdapter adapter;
    /**
     * Rows shown by the adapter. A refresh clears and refills this list; a load-more appends the
     * next page to it.
     */
    private List<FoodMaterial> categoryList = new ArrayList<>();
    /**
     * Reset to 1 by every refresh or search. onLoadMore raises it before its request, and a failed
     * or empty load-more lowers it again, so it keeps naming the last page actually shown. A
     * successful response overwrites it with the server's curPage.
     */
    private int currentPage = 1;	//当前页
    private int pageSize = 0;	//每页个数
    /**
     * Stays 0 until the first successful response, so a load-more before then reports the last
     * page, because 1 >= 0.
     */
    private int totalPage = 0;	//总页数

    /**
     * The caller sets one of these before requesting materials, so the shared callback knows
     * whether to replace or append. Each outcome the callback handles clears the flag and stops
     * the matching list indicator.
     */
    private boolean isRefresh =false;
    private boolean isLoadMore =false;

    /**
     * null until the spinner first reports a selection. An empty string, the id of every
     * placeholder entry, makes getFoodMaterials send no typeId filter.
     */
    private String foodTypeId;
    /**
     * Backs the spinner by index: spinner item i is the name of foodTypeList.get(i), which is how
     * onItemSelected maps a position back to an id.
     */
    private List<FoodType> foodTypeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_layout);
        // Must come before initTitle and initView, which use the bound fields and would find them
        // null without it.
        ButterKnife.bind(this);
        initTitle();
        // No material request is made here. The list is filled through onRefresh, which the
        // food-type spinner's selection listener calls.
        initView();
        // 获取食材类型列表
        getFoodTypes("");
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材字典");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(FoodMaterialListActivity.this);
        // The right button gets a background and this activity as its listener, but it stays
        // hidden.
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(FoodMaterialListActivity.this);

    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        // Pull gestures call back into onRefresh and onLoadMore below.
        category_list.setXListViewListener(this);
        // step 1. create a MenuCreator
        category_list.setMenuCreator(creator);

        // step 2. listener item click event
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the item's place in the order the creator adds them: 0 for edit, 1 for
                // delete.
                switch (index) {
                    case 0://编辑

                        // position indexes categoryList, the same list the adapter reads.
                        final FoodMaterial foodMaterial = categoryList.get(position);
                        Intent intent = new Intent(FoodMaterialListActivity.this,AddFoodMaterialActivity.class);
                        intent.putExtra("id",foodMaterial.getId());
                        // Request code 1000 is shared with the add button. onActivityResult
                        // refreshes the list when either screen returns RESULT_OK.
                        startActivityForResult(intent,1000);
                        break;
                    case 1://删除
                        // Captured as final so that the dialog callback, which runs later, deletes
                        // this row's id.
                        final FoodMaterial foodMaterial1 = categoryList.get(position);
                        AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, FoodMaterialListActivity.this,AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only position 0 sends the delete request; any other position
                                // does nothing here.
                                if(position == 0){
                                    deleteFoodMaterial(foodMaterial1.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });

        //设置适配器
        category_list.setAdapter(adapter);
        // Handled in onClick, which opens the add screen without an id.
        add_btn.setOnClickListener(this);
        //实现自己的搜索监听
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to their default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    //隐藏输入
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method reports itself active.
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    //刷新食材列表
                    isRefresh =true;
                    // Same steps as onRefresh, but without its network check.
                    currentPage = 1;
                    // An empty search text sends no search parameter at all.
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
        // Compares against the bound views by identity; a click from any other view does nothing.
        if(view == leftButton){
            this.finish();
        }else if(view == add_btn){
            Intent intent = new Intent(FoodMaterialListActivity.this,AddFoodMaterialActivity.class);
            startActivityForResult(intent,1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Loads one page and merges it into categoryList according to isRefresh and isLoadMore. The
     * query carries userId and tokenId from the stored token plus curPage, and adds typeId and
     * search only when they are non-empty.
     */
    private void getFoodMaterials(int page, String search){
        // Matched by stopProcess at the start of both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        if(!TextUtils.isEmpty(foodTypeId)){
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    // A body that is not JSON, or one missing pageSize, totalPage or curPage,
                    // throws and goes to the catch below. That catch undoes a load-more the same
                    // way a failed request does.
                    JSONObject object = new JSONObject(responseInfo.result);

                    //成功
                    if(object.getInt("code") == 200 && object.has("body")){
                        // The paging values come from the server's answer, so the currentPage of a
                        // load-more is confirmed or corrected here.
                        JSONObject bodyObj = object.getJSONObject("body");
                        pageSize = bodyObj.getInt("pageSize");	//每页个数
                        totalPage = bodyObj.getInt("totalPage");	//总页数
                        currentPage = bodyObj.getInt("curPage");
                        // A null or empty result takes the else branch below: a refresh then
                        // empties the rows, and a load-more steps back one page.
                        List<FoodMaterial> list = JSONBuilder.getBuilder().jsonToObjects(bodyObj.optString("list"), FoodMaterial.class);
                        if(list!=null && list.size() > 0){
                            //刷新
                            if(isRefresh){
                                // Replaces the rows instead of appending them, because a refresh
                                // always restarts at page 1.
                                categoryList.clear();
                                categoryList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh =false;

                                // The six header columns take their element names and units from
                                // the first row only, so every material is expected to share the
                                // same display-element order. Indices 0 to 5 are read as far as
                                // the list reaches.
                                List<FoodMaterialDisplayElement> elementList = categoryList.get(0).getDisplayElementList();
                                if(elementList!= null && elementList.size()>0){
                                    if(elementList.get(0) != null ){
                                        String element = elementList.get(0).getElement();
                                        String unit = elementList.get(0).getUnit();
                                        // Only the part before the first '/' is kept. For a unit
                                        // "mg/100g", the header shows the element name, a line
                                        // break, then "(mg)". A null unit throws here and is
                                        // handled by the catch below.
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele1_tv.setText(element+"\n("+unit+")");
                                    }
                                    // Headers past the first row's element count are not touched,
                                    // so they keep their previous text.
                                    if(elementList.size() > 1 && elementList.get(1) != null ){
                                        String element = elementList.get(1).getElement();
                                        String unit = elementList.get(1).getUnit();
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele2_tv.setText(element+"\n("+unit+")");
                                    }
                                    if(elementList.size() > 2 && elementList.get(2) != null ){
                                        String element = elementList.get(2).getElement();
                                        String unit = elementList.get(2).getUnit();
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele3_tv.setText(element+"\n("+unit+")");
                                    }
                                    if(elementList.size() > 3 && elementList.get(3) != null ){
                                        String element = elementList.get(3).getElement();
                                        String unit = elementList.get(3).getUnit();
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele4_tv.setText(element+"\n("+unit+")");
                                    }
                                    if(elementList.size() > 4 && elementList.get(4) != null ){
                                        String element = elementList.get(4).getElement();
                                        String unit = elementList.get(4).getUnit();
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele5_tv.setText(element+"\n("+unit+")");
                                    }
                                    if(elementList.size() > 5 && elementList.get(5) != null ){
                                        String element = elementList.get(5).getElement();
                                        String unit = elementList.get(5).getUnit();
                                        if(unit.contains("/")){
                                            String[] units = unit.split("/");
                                            unit = units[0];
                                        }
                                        ele6_tv.setText(element+"\n("+unit+")");
                                    }
                                }

                            }
                            //加载更多
                            if(isLoadMore){
                                // Appended after the rows already shown; the headers are only
                                // rebuilt on a refresh.
                                categoryList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore =false;
                            }
                            // One notify covers both the refresh branch and the load-more branch.
                            adapter.notifyDataSetChanged();
                        }else {
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh =false;
                                // A refresh with no results empties the list, so rows from the
                                // previous filter or search disappear.
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                // Undoes the increment from onLoadMore. For example, page 3
                                // requested and nothing returned goes back to 2, so the next
                                // load-more asks for 3 again.
                                currentPage --;
                                category_list.stopLoadMore();
                                isLoadMore =false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    }else{//失败
                        // Reached for any code other than 200, or a 200 without a body. optString
                        // shows an empty message when none is sent.
                        showCustomToast(object.optString("message"));
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh =false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore =false;
                        }
                    }

                } catch (Exception e) {
                    // Same cleanup as the error branch above, including the page rollback for a
                    // load-more.
                    if(isRefresh){
                        category_list.stopRefresh();
                        isRefresh =false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore =false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure clears the flags and indicators in the same way before the
                // toast.
                if(isRefresh){
                    category_list.stopRefresh();
                    isRefresh =false;
                }
                if(isLoadMore){
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore =false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Sends an HTTP DELETE with the token pair and the id as query parameters. Only code 200
     * counts as success and reloads page 1 through onRefresh. Any other code, an unparsable body
     * or a network failure shows a failure toast and leaves the list as it is.
     */
    private void deleteFoodMaterial(String foodMaterialId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", foodMaterialId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(object.getInt("code") == 200){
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

    /**
     * Fetches the food types and builds the spinner from them. After a response, the finally block
     * does the build; after a failed request, the copy in onFailure does. A successful non-empty
     * answer clears the list and puts an "all categories" entry with an empty id first. The other
     * outcomes insert a "no available type" entry at index 0.
     */
    private void getFoodTypes(String search){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Checking has("code") and using optInt means a missing code counts as failure
                    // instead of throwing.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // 请求成功
                        // 获取列表
                        if(jsonObject.has("body")) {
                            // getJSONArray throws if body is not an array, which the JSONException
                            // catch handles.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<FoodType> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FoodType.class);
                            if(list == null || list.size() == 0){
                                FoodType type = new FoodType();
                                type.setId("");
                                type.setName("无可用类型");
                                foodTypeList.add(0,type);
                            }else{
                                // Clearing first means a later reload replaces the earlier types
                                // instead of adding to them.
                                foodTypeList.clear();
                                FoodType type = new FoodType();
                                type.setId("");
                                type.setName("全部（类别）");
                                foodTypeList.add(0,type);

                                foodTypeList.addAll(list);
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
                    // Runs after every response path, the catch included, so the spinner is
                    // rebuilt whatever the answer was.
                    String[] spinnerItems = new String[foodTypeList.size()];
                    int position = 0;
                    for(int i=0;i<foodTypeList.size();i++){
                        spinnerItems[i] = foodTypeList.get(i).getName();
                        // Selects the previously chosen type again if it is still listed. With
                        // foodTypeId null or not found, position stays 0.
                        if(foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())){
                            position = i;
                        }
                    }
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(FoodMaterialListActivity.this, R.layout.custom_simple_item_text_layout, spinnerItems);
                    foodtype_spinner.setAdapter(spinnerAdapter);
                    foodtype_spinner.setSelection(position);
                    foodtype_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                   long id) {
                            // Placeholder entries carry an empty id, so choosing one clears the
                            // type filter before the reload.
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
                // The same spinner build as the finally block above, used when the request itself
                // fails.
                FoodType type = new FoodType();
                type.setId("");
                type.setName("无可用类型");
                foodTypeList.add(0,type);
                String[] spinnerItems = new String[foodTypeList.size()];
                int position = 0;
                for(int i=0;i<foodTypeList.size();i++){
                    spinnerItems[i] = foodTypeList.get(i).getName();
                    if(foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())){
                        position = i;
                    }
                }
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(FoodMaterialListActivity.this, R.layout.custom_simple_item_text_layout, spinnerItems);
                foodtype_spinner.setAdapter(spinnerAdapter);
                foodtype_spinner.setSelection(position);
                foodtype_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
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
     * Reloads page 1 with the current search text. It is called by pull-to-refresh, the spinner, a
     * successful add or edit result and a successful delete. Without a connection it only stops
     * the refresh indicator.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh =true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    /**
     * Requests the page after currentPage unless the last page is reached. With currentPage 2 and
     * totalPage 3, it sets 3 and requests it; at 3 of 3 it stops with a last-page toast.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        } else {
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore =false;
                return;
            }
            isLoadMore =true;
            // Raised before the request; the callback lowers it again if the page comes back empty
            // or fails.
            currentPage ++;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    /**
     * 食材列表适配器
     */

    class FoodHPNAdapter extends BaseAdapter{

        /**
         * Count and items come straight from categoryList, so the adapter shows that list as it is
         * at each notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int i) {
            return categoryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id; materials have no stable id here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row layout when given one, but looks up its child views again on
            // every call.
            if (view == null){
                view = LayoutInflater.from(FoodMaterialListActivity.this).inflate(R.layout.food_material_list_item_layout,null);
            }
            ImageView photo_image = (ImageView) view.findViewById(R.id.photo_image);
            TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
            TextView name_text = (TextView) view.findViewById(R.id.name_text);
            TextView ka_tv = (TextView) view.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) view.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) view.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) view.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) view.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) view.findViewById(R.id.kwz_tv);

            FoodMaterial foodMaterial = categoryList.get(i);
            List<ImageContainer> imageList = foodMaterial.getImage();
            if(imageList != null && imageList.size() >0){
                ImageDetail imageDetail = imageList.get(0).getSmall();
                if(imageDetail != null ){
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), photo_image, App.getImageLoaderDisplayOpition());
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, photo_image, App.getImageLoaderDisplayOpition());
                }
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, photo_image, App.getImageLoaderDisplayOpition());
            }

            // A null number is shown as an empty string.
            number_tv.setText( foodMaterial.getNumber() == null ? "" : foodMaterial.getNumber());
            name_text.setText(foodMaterial.getName());
            // Indices 0 to 5 match the header columns ele1_tv to ele6_tv. Index 3 fills tshhw_tv
            // and index 4 fills wss_tv, so the header and the row keep the same column order. A
            // content of exactly 0, or a missing entry, is shown as "--", so a real zero looks the
            // same as a missing value.
            if(foodMaterial.getDisplayElementList() != null && foodMaterial.getDisplayElementList().size() >0){
                // Index 0 needs no size check because the enclosing condition ensures size > 0.
                // Each later cell checks the size first, so a list of 2 fills two cells and shows
                // "--" in the other four.
                ka_tv.setText(foodMaterial.getDisplayElementList().get(0).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(0).getContent());
                dbz_text.setText(foodMaterial.getDisplayElementList().size() <= 1 || foodMaterial.getDisplayElementList().get(1).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(1).getContent());
                zhifang_tv.setText(foodMaterial.getDisplayElementList().size() <= 2 || foodMaterial.getDisplayElementList().get(2).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(2).getContent());
                tshhw_tv.setText(foodMaterial.getDisplayElementList().size() <= 3 || foodMaterial.getDisplayElementList().get(3).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(3).getContent());
                wss_tv.setText(foodMaterial.getDisplayElementList().size() <= 4 || foodMaterial.getDisplayElementList().get(4).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(4).getContent());
                kwz_tv.setText(foodMaterial.getDisplayElementList().size() <= 5 || foodMaterial.getDisplayElementList().get(5).getContent() == 0 ? "--" : ""+ foodMaterial.getDisplayElementList().get(5).getContent());
            }

            return view;
        }
    }

    // step 1. create a MenuCreator
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        // The list calls this to build each row's swipe menu. Edit is added first and delete
        // second, which fixes the indices 0 and 1 that onMenuItemClick switches on. As a field
        // initializer, creator already exists when onCreate passes it to setMenuCreator.
        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            editItem.setWidth(dp2px(120));
            // set item title
            editItem.setTitle("编辑");
            // set item title fontsize
            editItem.setTitleSize(18);
            // set item title font color
            editItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(editItem);

            // Styled like the edit item except for background and title; both are 120 dp wide,
            // converted to pixels by dp2px.
            SwipeMenuItem deleItem = new SwipeMenuItem(
                    getApplicationContext());
            deleItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleItem.setWidth(dp2px(120));
            // set item title
            deleItem.setTitle("删除");
            // set item title fontsize
            deleItem.setTitleSize(18);
            // set item title font color
            deleItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleItem);


        }
    };
    
}
