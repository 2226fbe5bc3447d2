/*
 * Lists food material cost entries from the server, one page at a time, filtered by a food-type
 * spinner and a search box, and opens AddOtherConfigActivity to add or edit an entry. onCreate
 * binds the views, sets up the title bar and list listeners, then requests the food types.
 * Whichever way that request ends, the spinner is filled; its selection callback stores foodTypeId
 * and calls onRefresh. onRefresh, onLoadMore and the keyboard search all call getOtherConfig. Its
 * callback reads the shared isRefresh and isLoadMore flags to decide whether to replace or append
 * categoryList and which list indicator to stop. A RESULT_OK return from the editor reloads page
 * 1.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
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
 * 其他设置
 *
 */
public class OtherParamConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    /**
     * Rows behind FoodHPNAdapter; only the getOtherConfig success callback changes this list.
     */
    private List<FoodMaterialCost> categoryList = new ArrayList<>();
    private FoodHPNAdapter adapter;
    /**
     * The 1-based page last asked for. onLoadMore advances it before sending, a successful reply
     * overwrites it with the server's curPage, and failures or empty load-more pages step it back
     * by one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Starts at 0, so onLoadMore before any reply sees currentPage 1 >= 0 and reports the last
     * page without sending a request.
     */
    private int totalPage = 0;
    /**
     * These flags mark whether the request in flight is a refresh or a load-more; every callback
     * path clears the flag that was set.
     */
    private boolean isRefresh =false;
    private boolean isLoadMore = false;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Entries shown in the spinner, in the same order, so spinner position i always refers to
     * foodTypeList.get(i).
     */
    private List<FoodType> foodTypeList = new ArrayList<>();
    /**
     * Null until the user picks a type. The "all" and placeholder entries carry an empty id, which
     * getOtherConfig treats as no typeId filter.
     */
    private String foodTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_config_list_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // An empty key adds no search parameter, so all food types are requested.
        getFoodTypes("");
    }

    /**
     * The right button is hidden but still given this listener; onClick has no branch for it.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("平台食材价格设置");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();

        // Both pull directions are enabled, and setXListViewListener(this) routes them to
        // onRefresh and onLoadMore below.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // Index 0 is the edit item that creator defines. Here position indexes categoryList
        // directly, while the row click below goes through the parent's getItemAtPosition.
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                if(index==0){
                    FoodMaterialCost itemAtPosition = categoryList.get(position);
                    Intent intent = new Intent(OtherParamConfigActivity.this, AddOtherConfigActivity.class);
                    // This putExtra overload requires FoodMaterialCost to be Serializable or
                    // Parcelable; the editor receives the entry under the key "fc".
                    intent.putExtra("fc", itemAtPosition);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter the list view exposes instead of
                // indexing categoryList.
                FoodMaterialCost itemAtPosition = (FoodMaterialCost) parent.getItemAtPosition(position);
               Intent intent = new Intent(OtherParamConfigActivity.this, AddOtherConfigActivity.class);
                intent.putExtra("fc",itemAtPosition);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The event is consumed by returning
                // true, and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Page 1 with isRefresh set makes the reply replace the whole list with the
                    // search results.
                    isRefresh = true;
                    currentPage = 1;
                    String key = mIvSearch.getText().toString();
                    getOtherConfig(currentPage,key);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if(v==add_btn){
            Intent intent = new Intent(this, AddOtherConfigActivity.class);
            startActivityForResult(intent,REQUEST_CODE);

        }
    }

    /**
     * This code is shared by the add and edit launches, so onActivityResult cannot tell them apart
     * and simply reloads.
     */
    private final int REQUEST_CODE = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or any other request code, leaves the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Sends a GET for one page of entries. It reads the userId and tokenId from
     * AppConstants.TOKENINFO, so that must be set first. It shows the progress indicator until the
     * reply arrives.
     */
    private void getOtherConfig(int curPage, final String key) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        // A null or empty foodTypeId, such as the "all" entry's id, sends no type filter.
        if(!TextUtils.isEmpty(foodTypeId)) {
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if(!TextUtils.isEmpty(key)) {
            params.addQueryStringParameter("search", key);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_OTHER_CONFIG_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Success means code 200 and a body; anything else goes to the message toast
                    // below.
                    if (json.getInt("code") == 200 && json.has("body")) {
                        JSONObject body = json.getJSONObject("body");
                        // getInt throws if pageSize, totalPage or curPage is missing, which lands
                        // in the catch block. There the page counter is rolled back.
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        currentPage = body.getInt("curPage");
                        String string = body.optString("list");

                        List<FoodMaterialCost> list = JSONBuilder.getBuilder().jsonToObjects(string, FoodMaterialCost.class);
                        if (list != null && list.size() > 0) {
                            // A refresh replaces the rows and a load-more appends them. If neither
                            // flag is set, the rows stay as they are and the adapter is still
                            // notified.
                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                categoryList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page on refresh clears the list, so a search with no match
                            // shows no rows instead of the old ones.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty load-more page steps currentPage back. For example, if the
                            // server returns curPage 3 with no rows, currentPage becomes 2, and
                            // the next load-more asks for page 3 again.
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A server error shows its message and keeps the current rows. The flags
                        // are reset so the next pull can start.
                        showCustomToast(json.optString("message")+"");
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
     * Sends a DELETE for one entry by id. On code 200 it reloads page 1 through onRefresh; any
     * other code, parse error or failure only shows a toast.
     */
    private void deleteFoodMaterial(String id){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FOOD_MATERIAL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        onRefresh();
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
     * Loads the food types into foodTypeList and then builds the spinner from it. No progress
     * indicator is shown for this request.
     */
    private void getFoodTypes(String key) {
        RequestParams request = HttpTools.getRequestParams();
        request.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        request.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(key)) {
            request.addQueryStringParameter("search", key);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // A missing code or a non-200 code puts a placeholder with an empty id
                            // at the front and returns. The finally block still runs, so the
                            // spinner is built anyway.
                            if (!json.has("code") || json.optInt("code") != 200) {
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("无可用类型");
                                foodTypeList.add(0, foodType);
                                return;
                            }
                            if(json.has("body")){
                                    // Here the body is read as an array, unlike the list endpoint,
                                    // where it is an object holding paging fields.
                                    JSONArray array = json.getJSONArray("body");
                                List<FoodType> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FoodType.class);
                                if (list != null && list.size() != 0) {
                                    // Only a non-empty reply clears the list. The "all" entry with
                                    // an empty id goes first, so choosing it removes the type
                                    // filter. The placeholder paths insert without clearing, so
                                    // earlier entries stay behind the new placeholder.
                                    foodTypeList.clear();
                                    FoodType foodType2 = new FoodType();
                                    foodType2.setId("");
                                    foodType2.setName("全部（类别）");
                                    foodTypeList.add(0, foodType2);
                                    foodTypeList.addAll(list);
                                }else{
                                    FoodType foodType = new FoodType();
                                    foodType.setId("");
                                    foodType.setName("无可用类型");
                                    foodTypeList.add(0, foodType);
                                }
                            }else{
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("无可用类型");
                                foodTypeList.add(0, foodType);
                            }
                        } catch (JSONException e) {
                            FoodType foodType = new FoodType();
                            foodType.setId("");
                            foodType.setName("无可用类型");
                            foodTypeList.add(0, foodType);
                            e.printStackTrace();
                        }  finally {
                            // This block runs after every onSuccess path, including the early
                            // return and the JSONException, so the spinner always gets an adapter.
                            String[] strings = new String[foodTypeList.size()];
                            int selIndex = 0;
                            for (int i = 0; i < foodTypeList.size(); i++) {
                                strings[i] = foodTypeList.get(i).getName();
                                // Restores the earlier choice. For example, with entries [all, A
                                // id "5", B id "7"] and foodTypeId "7", selIndex is 2. With no
                                // match it stays 0.
                                if(foodTypeId!=null && foodTypeId.equals(foodTypeList.get(i).getId())){
                                    selIndex = i;
                                }
                            }
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(OtherParamConfigActivity.this, R.layout.custom_simple_item_text_layout, strings);
                            foodtype_spinner.setAdapter(arrayAdapter);
                            foodtype_spinner.setSelection(selIndex);
                            foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position is valid for foodTypeList because strings was built
                                    // from it in the same order. onRefresh then reloads page 1
                                    // with the new filter and the current search text.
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
                    public void onFailure(HttpException error, String msg) {
                        // A failed request adds the placeholder and builds the spinner exactly as
                        // the finally block in onSuccess does.
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        foodTypeList.add(0, foodType);
                        String[] strings = new String[foodTypeList.size()];
                        int selIndex = 0;
                        for (int i = 0; i < foodTypeList.size(); i++) {
                            strings[i] = foodTypeList.get(i).getName();
                            if(foodTypeId!=null && foodTypeId.equals(foodTypeList.get(i).getId())){
                                selIndex = i;
                            }
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(OtherParamConfigActivity.this, R.layout.custom_simple_item_text_layout, strings);
                        foodtype_spinner.setAdapter(arrayAdapter);
                        foodtype_spinner.setSelection(selIndex);
                        foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                foodTypeId =foodTypeList.get(position).getId();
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
     * Defines one green "edit" item, 120 dp wide, which becomes menu index 0 in onMenuItemClick.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {

            SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
            openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            openItem.setWidth(dp2px(120));
            openItem.setTitle("编辑");
            openItem.setTitleSize(18);
            openItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(openItem);
        }
    };


    /**
     * Without network a toast appears and the refresh indicator stops; no request is sent and
     * isRefresh is left as it was.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Page 1 with isRefresh set makes getOtherConfig replace the rows; the search box text
            // is sent again so the search stays applied.
            isRefresh = true;
            currentPage = 1;
            String s = mIvSearch.getText().toString();
            getOtherConfig(currentPage, s);
        }
    }

    /**
     * Without a network, a toast appears and the load-more indicator stops.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // At or past totalPage no request is sent. For example, currentPage 3 with totalPage 3
            // shows the last-page toast, while currentPage 2 asks for page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                String s = mIvSearch.getText().toString();
                getOtherConfig(currentPage, s);
            }
        }
    }


    /**
     * Shows categoryList directly; the item id is just the position, so it does not identify an
     * entry across reloads.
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
            // Recycled rows are reused. A new row is inflated without a parent, so the layout_
            // attributes on the item's root are not applied.
            if(convertView==null){
                convertView = LayoutInflater.from(OtherParamConfigActivity.this).inflate(R.layout.other_config_list_item_layout,null);
            }
            // Child views are looked up on every call, because no holder is kept on the row.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.head_iamge);
            TextView nubmer_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView kg_price_tv = (TextView) convertView.findViewById(R.id.kg_price_tv);
            TextView jin_price_tv = (TextView) convertView.findViewById(R.id.jin_price_tv);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            final FoodMaterialCost foodMaterialCost = categoryList.get(position);
            // Each entry must carry a FoodMaterial; a null one makes the getImage call below
            // throw.
            final FoodMaterial foodMaterial = foodMaterialCost.getFoodMaterial();
            List<ImageContainer> image = foodMaterial.getImage();
            if(image != null && image.size() > 0)
            {
                ImageDetail small = image.get(0).getSmall();
                if(small != null) {
                    ImageLoader.getInstance().displayImage(small.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                }
                else
                {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, imageView, App.getImageLoaderDisplayOpition());
                }
            }
            else
            {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_food_pic, imageView, App.getImageLoaderDisplayOpition());
            }
            // A null number is shown as empty text.
            nubmer_tv.setText(foodMaterial.getNumber()==null?"":foodMaterial.getNumber());
            name_tv.setText(foodMaterial.getName());
            // Rates are shown as percentages and zero as "--". For example, a rate of 0.5 shows as
            // "50.0%".
            ka_tv.setText(foodMaterialCost.getRateofNet()==0?"--":foodMaterialCost.getRateofNet()*100+"%");
            dbz_text.setText(foodMaterialCost.getRateofNutrientLoss()==0?"--":foodMaterialCost.getRateofNutrientLoss()*100+""+"%");
            // For prices, zero is shown as "--", so an unset price and a real zero price look the
            // same.
            kg_price_tv.setText(foodMaterialCost.getKgPrice()==0?"--":foodMaterialCost.getKgPrice()+"");
            jin_price_tv.setText(foodMaterialCost.getJinPrice()==0?"--":foodMaterialCost.getJinPrice()+"");
            price_tv.setText(foodMaterialCost.getPrice()==0?"--":foodMaterialCost.getPrice()+"");
            return convertView;
        }
    }
}
