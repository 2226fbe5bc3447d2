/*
 * Shows a pull-to-refresh list of nutrient elements fetched for the current user and lets the user
 * pick one, returning its id and name to the caller. Swipe menu actions open an editor for an
 * element or confirm and delete it, and the add button opens the same editor empty. Elements
 * returned through onActivityResult are posted to a save-or-update endpoint, and each successful
 * save or delete calls onRefresh, which reloads the whole list. The isRefresh and isLoadMore flags
 * are set before a fetch and read by its callback to decide whether results replace or extend
 * categoryList, which the adapter reads directly.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.NutrientElementListVo;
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
 * Acts as the list's refresh and load listener, and through onClick handles the back and add
 * buttons, which are registered with this.
 */
public class HPNEForPickActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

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
    private FoodHPNAdapter adapter;
    /**
     * The only data the adapter shows. It is replaced or appended to in the fetch callback, and
     * notifyDataSetChanged must follow each change.
     */
    private List<NutrientElement> categoryList = new ArrayList<>();

    /**
     * Reset to 1 by onRefresh and stepped back by one when a load-more fetch returns nothing,
     * reports an error or fails.
     */
    private int currentPage = 1;
    /**
     * Set just before a fetch so its callback knows to replace the list and stop the refresh
     * header, then cleared by that callback on every outcome.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_hpne_config_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();

        // The first load is treated as a refresh, so the response replaces the empty list.
        isRefresh = true;
        getNutrientElements("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("营养元素选择");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Loading more is turned off, so the list is only ever reloaded as a whole.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the order in which the creator adds items: 0 is edit and 1 is
                // delete.
                switch (index) {
                    case 0://编辑
                        NutrientElement modifyEle = categoryList.get(position);
                        Intent intent = new Intent(HPNEForPickActivity.this, AddNurientElementActivity.class);
                        intent.putExtra("ele", modifyEle);
                        // Edit and add share request code 1000. onActivityResult tells them apart
                        // by whether the returned element has an id.
                        startActivityForResult(intent, 1000);
                        break;
                    case 1://删除
                        // The element is captured when the swipe happens, so the dialog deletes
                        // that element even though it is confirmed later.
                        final NutrientElement deleteEle = categoryList.get(position);
                        AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"},
                                null, HPNEForPickActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Deletion runs only when the dialog reports position 0. Any other
                                // choice leaves the list as it is.
                                if (position == 0) {
                                    deleteNutrientElement(deleteEle.getId());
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
                // Reads the element through the list view, so the position is resolved against the
                // adapter the view actually holds.
                NutrientElement ele = (NutrientElement) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("eleId", ele.getId());
                intent.putExtra("eleName", ele.getName());
                // The caller receives RESULT_OK with the extras eleId and eleName, and this screen
                // then closes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        add_btn.setOnClickListener(this);
        add_btn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {
            Intent intent = new Intent(HPNEForPickActivity.this, AddNurientElementActivity.class);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors and other request codes are ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            NutrientElement addEle = (NutrientElement) data.getSerializableExtra("ele");
            // The name check applies only to new elements, which have an empty id. For example, if
            // the list already holds an element named "Zinc" and a new "Zinc" comes back, a toast
            // is shown and nothing is posted. Edited elements carry an id and skip the check.
            if (addEle != null && TextUtils.isEmpty(addEle.getId())) {
                for (NutrientElement ele : categoryList) {
                    if (ele.getName().equals(addEle.getName())) {
                        showCustomToast("已经有该元素了");
                        return;
                    }
                }
            }
            // The save endpoint takes a list, so the single element is wrapped in a one-item
            // NutrientElementListVo.
            if (addEle != null) {
                NutrientElementListVo nutrientElementListVo = new NutrientElementListVo();
                List<NutrientElement> reqList = new ArrayList<>();
                reqList.add(addEle);
                nutrientElementListVo.setList(reqList);
                AddNutrientElement(nutrientElementListVo);
            }
        }
    }

    /**
     * Sends a GET request with the user and token ids, adding the search parameter only when it is
     * non-empty. Every call in this class passes "", so the full list is requested.
     */
    private void getNutrientElements(final String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NUTRIENT_ELEMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A response counts as success only with code 200 and a body field. Anything
                    // else shows the server's message and resets whichever flag is set.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        String listStr = jsonObject.getString("body");
                        List<NutrientElement> subscribeCourses = JSONBuilder.getBuilder().jsonToObjects(listStr, NutrientElement.class);
                        if (subscribeCourses != null && subscribeCourses.size() > 0) {
                            // A refresh replaces the list and a load-more appends to it. At most
                            // one of the two flags is expected to be set.
                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(subscribeCourses);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                categoryList.addAll(subscribeCourses);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result on refresh still clears the list, so deleting the
                            // last element leaves an empty view rather than the stale row.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty load-more page undoes the page increment and tells the user
                            // there is no more data.
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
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

            // Network failure performs the same flag cleanup as a bad response, plus hiding the
            // progress indicator.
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
     * Posts the element list as a UTF-8 JSON body, with the token and user ids in the query
     * string. The same endpoint handles both new and edited elements.
     */
    private void AddNutrientElement(NutrientElementListVo nutrientElementListVo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String addStr = JSONBuilder.getBuilder().toJson(nutrientElementListVo);
            StringEntity entity = new StringEntity(addStr, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_OR_UPDATE_NUTRIENT_ELEMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as saved. It triggers a full reload so the list shows
                    // the server's copy of the element.
                    if (jsonObj.getInt("code") == 200) {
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

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    /**
     * Sends a DELETE request carrying the element id as a query parameter. On code 200 the list is
     * reloaded.
     */
    private void deleteNutrientElement(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_NUTRIENT_ELEMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    if (jsonObj.getInt("code") == 200) {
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

    @Override
    public void onRefresh() {
        // Connectivity is checked first. Without a network, no fetch starts and isRefresh stays
        // unchanged.
        if (NetworkState.hasInternet(this)) {
            isRefresh = true;
            currentPage = 1;
            getNutrientElements("");
        } else {
            showCustomToast("当前无可用网络");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * Builds two 120 dp menu items, a green edit item followed by a red delete item. This order
     * defines the index seen by onMenuItemClick.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
            // set item background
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

            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Reads categoryList directly, so the count and rows always reflect the activity's current
     * list.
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
            // The row id is simply the position and does not come from the element.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered, without a parent, and
            // reused rows are refilled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(HPNEForPickActivity.this).inflate(R.layout.food_hpn_config_item_layout, null);
            }
            // Child views are looked up on every call, because no holder is cached on the row.
            TextView number_text = (TextView) convertView.findViewById(R.id.number_text);
            TextView name_text = (TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView type_text = (TextView) convertView.findViewById(R.id.unit_text);
            TextView sort_text = (TextView) convertView.findViewById(R.id.sort_text);
            TextView desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
            NutrientElement ele = categoryList.get(position);
            number_text.setText(ele.getNumber());
            name_text.setText(ele.getName());
            // Appending "" turns the sort number into a String, so the CharSequence overload of
            // setText is used.
            sort_text.setText(ele.getSortNo() + "");
            type_text.setText(ele.getUnit());
            desc_tv.setText(ele.getFunction());
            return convertView;
        }
    }

}
