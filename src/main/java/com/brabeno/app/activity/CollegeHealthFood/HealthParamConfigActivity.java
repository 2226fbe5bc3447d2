/*
 * Shows the user's health indicator settings in a swipeable list and lets the user add, edit and
 * delete entries on the server. onCreate binds the views, configures the list and starts the first
 * fetch. getHealthParams loads the whole list with the stored user and token ids, and its callback
 * reads the isRefresh and isLoadMore flags to decide whether to replace the list, append to it or
 * only stop an indicator. Adding and editing both go through AddHealthParamActivity under request
 * code 1000, and AddHealthParam posts the returned parameter. Successful saves and deletes call
 * onRefresh, so the list is reloaded from the server rather than patched locally.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.NormalActivity;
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

public class HealthParamConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView  category_list;
    @Bind(R.id.add_btn)
    Button add_btn;


    /**
     * Backing list for the adapter; swipe-menu positions index straight into it, so it must match
     * what the list view shows.
     */
    private List<HealthParameter> categoryList = new ArrayList<>();
    private FoodHPNAdapter adapter;
    /**
     * Page counter that onRefresh resets to 1 and that is stepped back by one when a load-more
     * request returns nothing or fails.
     */
    private int currentPage = 1;
    /**
     * These flags tell the shared fetch callback which kind of request is running; each branch
     * clears its flag and stops the matching list indicator.
     */
    private boolean isRefresh = false, isLoadMore= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.health_param_config_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Must be set before the first fetch: with neither flag set, the success callback adds
        // nothing to categoryList, so a non-empty result would not show.
        isRefresh = true;
        getHealthParams("");
    }


    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("身体主要健康指标设置");
        titleTxt.setTextColor(Color.WHITE);
        // onClick handles only leftButton and add_btn, so the hidden right button does nothing
        // even if shown.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }



    private void initView(){
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Load-more stays off; onLoadMore only reports a missing network and never fetches.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        // creator is a field initializer, so it already exists by the time onCreate runs this
        // line.
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order in which creator adds items: 0 is edit, 1 is delete.
                switch (index) {
                    case 0:
                        HealthParameter hp = categoryList.get(position);
                        Intent intent = new Intent(HealthParamConfigActivity.this, AddHealthParamActivity.class);
                        // The existing entry goes to the editor; if the parameter that comes back
                        // has a non-empty id, onActivityResult skips the duplicate-name check.
                        intent.putExtra("hp", hp);
                        startActivityForResult(intent,1000);
                        break;
                    case 1:
                        // Captured as final before the dialog because the inner callback's own
                        // position parameter hides the outer one.
                        final HealthParameter hp2 = categoryList.get(position);
                        new AlertView("确认删除", null, "取消",
                                new String[]{"删除"}, null,
                                HealthParamConfigActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only the single destructive button triggers the delete; cancel
                                // or any other choice leaves the entry alone.
                                if (position == 0){
                                    deleteHealthParam(hp2.getId());
                                }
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
    public void onClick(View view) {
        if (view == leftButton){
            finish();
        }else if (view == add_btn){
            startActivityForResult(new Intent(HealthParamConfigActivity.this, AddHealthParamActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add button and the edit menu use request code 1000, so new and edited entries
        // arrive here alike.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000){
            HealthParameter hp = (HealthParameter) data.getSerializableExtra("hp");
            // Only new entries (empty id) are checked for duplicates, by exact name match: with
            // "血压" already listed, another new "血压" shows a toast and sends nothing.
            if (hp != null && TextUtils.isEmpty(hp.getId())){
                for (HealthParameter p : categoryList){
                    if (p.getName().equals(hp.getName())){
                        showCustomToast("已经有该参数了");
                        return;
                    }
                }
            }

            // Edited entries and new entries with unique names reach the save request; a result
            // without a parameter is ignored.
            if (hp != null)
                AddHealthParam(hp);
        }
    }


    /**
     * Reads categoryList directly, so each change to that list needs notifyDataSetChanged before
     * the view shows it.
     */
    class FoodHPNAdapter extends BaseAdapter{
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
            // The row id is just the position, since entries are not given stable ids here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused as they are, and all seven labels are reset below, so no
            // text from an earlier row remains.
            if (view == null){
                view = LayoutInflater.from(HealthParamConfigActivity.this).inflate(
                        R.layout.health_params_item_layout, null);
            }
            TextView sort_tv = (TextView) view.findViewById(R.id.sort_tv);
            TextView item_tv = (TextView) view.findViewById(R.id.item_tv);
            TextView unit_tv = (TextView) view.findViewById(R.id.unit_tv);
            TextView low_tv = (TextView) view.findViewById(R.id.low_tv);
            TextView high_tv = (TextView) view.findViewById(R.id.high_tv);
            TextView ele_tv = (TextView) view.findViewById(R.id.ele_tv);
            TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
            HealthParameter hp = categoryList.get(i);
            sort_tv.setText(hp.getNumber());
            item_tv.setText(hp.getName());
            unit_tv.setText(hp.getUnit());
            // Concatenating with an empty string turns each limit into its text form before it
            // reaches setText.
            low_tv.setText(""+hp.getLowerLimit());
            high_tv.setText(""+hp.getUpperLimit());
            // A missing element is shown as "--" instead of an empty cell.
            ele_tv.setText(hp.getElement()==null?"--":hp.getElement());
            desc_tv.setText(hp.getDesc());
            return view;
        }
    }



    /**
     * The search term is sent only when non-empty, and every caller here passes "", so the full
     * list is always requested.
     */
    private void getHealthParams(String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Relies on AppConstants.TOKENINFO already being filled in by a login; the server
        // identifies the user from these two values.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_HEALTH_PARAMS_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data; any other reply shows the
                            // server's message and just stops the active indicator.
                            if (jsonObject.getInt("code")== 200 && jsonObject.has("body")) {
                                // Casting through List<?> lets the generic result be treated as a
                                // list of HealthParameter; the elements are not checked here.
                                List<HealthParameter> list = (List<HealthParameter>)(List<?>)JSONBuilder
                                        .getBuilder().jsonToObjects(jsonObject.getString("body"),
                                        HealthParameter.class);
                                // On refresh, a reply with 3 items replaces the whole list with
                                // those 3, and an empty reply clears it, which removes a row whose
                                // entry was the last one deleted.
                                if (list != null && list.size() > 0){
                                    if (isRefresh){
                                        categoryList.clear();
                                        categoryList.addAll(list);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore){
                                        categoryList.addAll(list);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    if (isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore){
                                        // An empty load-more page steps the counter back so the
                                        // same page would be asked for again next time.
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            }else {
                                showCustomToast(jsonObject.optString("message"));
                                if (isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore){
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore){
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
                        if (isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore){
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
     * Serializes the whole parameter as a JSON body and posts it; the user and token ids travel in
     * the query string.
     */
    private void AddHealthParam(HealthParameter hp){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String str = JSONBuilder.getBuilder().toJson(hp);
            StringEntity entity = new StringEntity(str, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SAVE_HEALTH_PARAM,
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code")== 200){
                        showCustomToast("提交成功！");
                        // Reloads the full list so the saved entry appears as the server stores
                        // it.
                        onRefresh();
                    }else {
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
     * Sends the entry's id as a query parameter with a DELETE request; categoryList is not touched
     * until the refresh that follows a success.
     */
    private void deleteHealthParam(String id){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_HEALTH_PARAM,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code")== 200){
                                showCustomToast("删除成功！");
                                // The reload removes the deleted row; on failure the list is left
                                // as it was.
                                onRefresh();
                            }else {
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
        // Without a network the refresh indicator is stopped at once and no request is made, so
        // the flags and the current list stay unchanged.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else {
            isRefresh = true;
            currentPage = 1;
            getHealthParams("");
        }
    }

    @Override
    public void onLoadMore() {
        // Whether or not a network is present, no page is fetched; load-more is switched off in
        // initView.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }
    }

    //侧滑菜单
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // Adds the edit item first and the delete item second; the menu click handler depends on
        // this order through indices 0 and 1, and both items are 120 dp wide after dp2px converts
        // to pixels.
        @Override
        public void create(SwipeMenu menu) {
            // 创建侧滑菜单选项-编辑
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            // 颜色
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // 宽度
            editItem.setWidth(dp2px(120));
            // Title size and color match the delete item so both buttons look alike apart from
            // their background.
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);


            // 创建侧滑菜单选项-删除
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // 颜色
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // 宽度
            deleteItem.setWidth(dp2px(120));
            // Red background, set just above, marks this as the destructive action; tapping it
            // opens a confirmation dialog before any request is sent.
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

}
