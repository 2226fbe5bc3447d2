/*
 * Screen that lists food categories from the server and lets the user add, edit and delete them.
 * getFoodTypes loads categoryList over GET, and FoodCategoryAdapter draws the rows straight from
 * that list. The add button and the swipe menu's edit item open one dialog, which wraps a single
 * FoodType in a FoodTypeListVo for AddFoodType to POST. The delete item asks for confirmation and
 * then calls deleteFoodType. When either request succeeds with code 200, onRefresh reloads the
 * whole list. Before a load starts, the isRefresh and isLoadMore flags are set; the callback reads
 * them to choose between replacing and appending and to pick which list indicator to stop.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.FoodTypeListVo;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 食材分类设置
 */
public class FoodCategoryConfigActivity extends NormalActivity
        implements XSwipeMenuListView.IXListViewListener {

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
    /**
     * The adapter is created in initView. The GET callback calls notifyDataSetChanged on it.
     */
    private FoodCategoryAdapter adapter;

    /**
     * This is the backing list for the adapter. The dialog also uses it to propose the next sort
     * number and to reject duplicate names.
     */
    private List<FoodType> categoryList = new ArrayList<>();

    /**
     * Reset to 1 on refresh and decremented when a load-more comes back empty or fails.
     * getFoodTypes does not read it.
     */
    private int currentPage = 1;
    /**
     * Mode flags for the pending load. Each is cleared in whichever callback branch handles that
     * mode, so the indicator gets stopped once.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_category_config_layout);
        // Must run before initTitle and initView, because both use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        // 加载数据
        isRefresh = true;
        // With an empty search string, the search query parameter is left out. isRefresh was set
        // just before, so the response replaces the list.
        getFoodTypes("");
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材分类设置");
        titleTxt.setTextColor(Color.WHITE);
        {
            // The activity is its own click listener, and onClick tells the buttons apart by view
            // reference.
            leftButton.setOnClickListener(this);
        }
        right_Button.setBackgroundResource(R.drawable.set);
        // The right button is hidden and has no branch in onClick, so clicking it would do
        // nothing.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        // Load-more is switched off, so only pull-to-refresh reloads the list.
        category_list.setPullLoadEnable(false);
        // creator is a field initializer, so it already exists by the time onCreate runs.
        category_list.setMenuCreator(creator);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the order in which creator adds the items: 0 is edit, 1 is
                // delete.
                switch (index) {
                    case 0:
                        // 编辑
                        FoodType foodCategory = categoryList.get(position);
                        showConfigGradeItemDialog(foodCategory);
                        break;
                    case 1:
                        // 删除
                        final FoodType foodCategory1 = categoryList.get(position);
                        new AlertView("确认删除",
                                null,
                                "取消",
                                new String[]{"删除"},
                                null,
                                FoodCategoryConfigActivity.this,
                                AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Only position 0, the single "删除" entry, starts the
                                        // delete.
                                        if (position == 0)
                                            deleteFoodType(foodCategory1.getId());
                                    }
                                }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, matching the views this activity registered itself on.
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {
            showConfigGradeItemDialog(null);
        }
    }

    /* 获取食材分类*/
    private void getFoodTypes(String number) {
        // showProcess is paired with stopProcess in both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The search parameter is sent only when non-empty; every call in this file passes "".
        if (!TextUtils.isEmpty(number)) {
            params.addQueryStringParameter("search", number);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A response counts as success only if it has code 200 and a body key.
                    // Otherwise the server's message is shown and the pending mode is ended.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        List<FoodType> foodList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), FoodType.class);
                        if (foodList != null && foodList.size() > 0) {
                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(foodList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                categoryList.addAll(foodList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null list on refresh still clears the rows. For example,
                            // after deleting the only category, the server returns no items and
                            // the list empties.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // Takes back the page step for a load-more that returned nothing.
                                currentPage --;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(object.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage --;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Reached on JSON parse errors or a missing code key. It ends the pending mode
                    // the same way as a non-200 reply.
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage --;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // onFailure ends both modes as onSuccess does, but it calls stopProcess last
                // instead of first.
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

    /* 新增或修改食材分类 */
    private void AddFoodType(FoodTypeListVo pe) {
        // Sends one add-or-update request. FoodTypeListVo carries the entries as a list, and the
        // same endpoint is used for new and edited categories.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The credentials go in the query string even though the payload goes in the body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            // The Vo is serialized to JSON and sent as a UTF-8 body with a JSON Content-Type.
            String jsonStr = JSONBuilder.getBuilder().toJson(pe);
            StringEntity entity = new StringEntity(jsonStr, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_OR_UPDATE_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // On code 200, onRefresh reloads the list. It only issues the request if a
                    // network is available.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        onRefresh();
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes one category by sending its id as a query parameter on a DELETE request. On code 200
     * it reloads the list.
     */
    private void deleteFoodType(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FOOD_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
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
        });
    }

    @Override
    public void onRefresh() {
        // Without a network connection, only a toast is shown and no request is made.
        if (!NetworkState.hasInternet(FoodCategoryConfigActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Setting isRefresh before the call makes the response replace the list rather than
            // append to it.
            isRefresh = true;
            currentPage = 1;
            getFoodTypes("");
        }
    }

    @Override
    public void onLoadMore() {
        // Only checks the network. No page is requested here, and pull-to-load is disabled in
        // initView.
        if (!NetworkState.hasInternet(FoodCategoryConfigActivity.this)) {
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * Reads categoryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FoodCategoryAdapter extends BaseAdapter {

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
            // The id is just the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when available. Its text views are looked up again on each
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodCategoryConfigActivity.this).inflate(R.layout.food_category_config_item_layout, null);
            }
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);

            FoodType foodType = categoryList.get(position);
            number_tv.setText(foodType.getNumber());

            name_tv.setText(foodType.getName());
            // Concatenating with "" makes the int a String, so setText does not treat it as a
            // resource id.
            sort_tv.setText(foodType.getSortNo() + "");
            //设置条目背景
            if (position % 2 == 0)
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            else
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            return convertView;
        }
    }

    /*展示dialog*/
    private void showConfigGradeItemDialog(final FoodType foodType) {
        // One dialog serves both modes: a null foodType means add, and a non-null one means edit
        // that entry.
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView title_text = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText item_name = (EditText) view.findViewById(R.id.item_name);
        final EditText item_key = (EditText) view.findViewById(R.id.item_key);
        if (foodType == null) {
            title_text.setText("新增食材分类");
            // The suggested sort number is the last list entry's sortNo plus one, or 1 for an
            // empty list. For example, if the last entry has 7, the dialog shows 8.
            int sortNo = 0;
            if (categoryList != null && categoryList.size() > 0)
                sortNo = categoryList.get(categoryList.size() - 1).getSortNo();
            sortNo++;
            item_key.setText(sortNo + "");
        } else {
            title_text.setText("修改食材分类");
            item_name.setText(foodType.getName());
            item_key.setText(foodType.getSortNo() + "");
        }

        final TextView cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        final TextView ok_button = (TextView) view.findViewById(R.id.ok_button);

        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Outside touches are ignored, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = item_key.getText().toString().trim();
                String name = item_name.getText().toString().trim();
                // Name is checked before key. An empty field keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    showCustomToast("名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    showCustomToast("序号不能为空");
                    return;
                }
                // When adding, the name is compared with every existing entry using exact,
                // case-sensitive equals.
                if (foodType == null) {
                    for (FoodType grade : categoryList) {
                        if (grade.getName().equals(name)) {
                            showCustomToast("名称【" + name + "】已存在");
                            return;
                        }
                    }
                    // This local shadows the foodType parameter. The new entry gets only a name
                    // and a sort number.
                    FoodType foodType = new FoodType();
                    foodType.setName(name);
                    foodType.setSortNo(Integer.parseInt(key));

                    // Wrapped as a one-element list in FoodTypeListVo, which is the shape
                    // AddFoodType posts.
                    List<FoodType> list = new ArrayList<>();
                    list.add(foodType);
                    FoodTypeListVo vo = new FoodTypeListVo();
                    vo.setList(list);
                    FoodCategoryConfigActivity.this.AddFoodType(vo);
                } else {
                    for (FoodType grade : categoryList) {
                        // Skipping the entry being edited lets it keep its own name without being
                        // flagged as a duplicate.
                        if (grade.equals(foodType))
                            continue;
                        if (grade.getName().equals(name)) {
                            showCustomToast("名称【" + name + "】已存在");
                            return;
                        }
                    }
                    // foodType came from categoryList, so the edit changes that list entry in
                    // place before the request is sent.
                    foodType.setName(name);
                    foodType.setSortNo(Integer.parseInt(key));

                    List<FoodType> list = new ArrayList<>();
                    list.add(foodType);
                    FoodTypeListVo vo = new FoodTypeListVo();
                    vo.setList(list);
                    FoodCategoryConfigActivity.this.AddFoodType(vo);
                }

                // The dialog closes once the request is started, without waiting for its result.
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the two swipe actions for each row, edit first and delete second. onMenuItemClick
     * relies on this order for its indices 0 and 1.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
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
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
}
