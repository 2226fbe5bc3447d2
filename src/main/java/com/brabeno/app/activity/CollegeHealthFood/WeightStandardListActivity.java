/*
 * Shows the current user's BMI records in a pull-to-refresh list with swipe actions on each row.
 * onCreate binds the views, sets up the title bar and the list, and then loads the records from
 * GET_BMI_LIST. The flags isRefresh and isLoadMore are set before a request; the shared response
 * handler reads them to decide whether to replace or append to categoryList and which list spinner
 * to stop. The second swipe action asks for confirmation and then sends a DELETE for that row's
 * id; a successful delete calls onRefresh to reload. FoodHPNAdapter renders categoryList, the one
 * list shared by the response handler, the swipe menu and the adapter.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.BMI;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeightStandardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    //列表布局
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Reads categoryList directly, so it must be notified after every change to that list.
     */
    private FoodHPNAdapter adapter;
    /**
     * Row data for the adapter and the swipe menu; list positions index straight into it.
     */
    private List<BMI> categoryList = new ArrayList<BMI>();

    /**
     * Tells the response handler how to merge a result. When isRefresh is set, the handler
     * replaces the list and stops the pull-to-refresh; when isLoadMore is set, it appends and
     * stops load-more. Each flag is cleared once the result is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Is reset to 1 on refresh and stepped back by one whenever a load-more result fails or comes
     * back empty.
     */
    private int currentPage = 1;

    /**
     * Builds the same two buttons for every row. Item index 0 is the first button added and index
     * 1 the second, which is the index the menu click listener switches on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // The width is given in dp and converted to pixels, so the 120 dp button keeps the
            // same physical size on every screen density.
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight_standard_list_layout);
        // Binding has to come before initTitle and initView, because both of them use the bound
        // fields. isRefresh is set before the first fetch so that the result fills the empty list
        // through the replace branch.
        ButterKnife.bind(this);
        initTitle();
        initView();
        isRefresh = true;
        getWeightStandard();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("体重评价标准");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // The right button gets a background and a listener but stays hidden (GONE). onClick has
        // no case for its id, so a click would do nothing.
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is turned on. With load-more off, the list does not offer the
        // gesture that would call onLoadMore.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is the menu item's position from the creator: 0 is the first button
                // and 1 the second.
                switch (index) {
                    case 0:
                        break;
                    case 1:
                        // The row is captured before the dialog opens, so the delete acts on the
                        // item shown when the user swiped, even if the dialog stays open for a
                        // while.
                        final BMI bmi = categoryList.get(position);
                        final AlertView alertView = new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, WeightStandardListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // AlertView reports the buttons from the String array starting at
                                // position 0, so only the single entry in that array calls
                                // deleteBmi. The cancel button does not.
                                if (position == 0) {
                                    deleteBmi(bmi.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });
        // The menu listener and the XListView listener are both attached before the adapter, so
        // the list is fully set up when it first draws rows.
        category_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.add_btn:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only when request code 1000 comes back with RESULT_OK. A cancelled or
        // different request leaves the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 获取体重评价标准表
     */
    private void getWeightStandard() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Sends userId and tokenId from the stored login as query parameters. The callback runs
        // later, so the flags are read when the response arrives, not when the request is sent.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BMI_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress dialog is dismissed before parsing, so it also closes when parsing
                // throws.
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A reply counts only when code is 200 and a body is present. Any other reply
                    // shows the server's message and unwinds whichever mode flag is set.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        List<BMI> body = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),BMI.class);
                        // An empty or missing body is handled apart from a non-empty one. During a
                        // refresh it clears the list, so deleting the last record leaves an empty
                        // list instead of a stale row.
                        if (body != null && body.size() > 0) {
                            // Example: with three cached rows, a refresh that returns two rows
                            // clears the list and adds the two, leaving two rows. A load-more that
                            // returns the same two rows would append them, giving five.
                            if(isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(body);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore) {
                                categoryList.addAll(body);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if(isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty load-more result means there is no further page. The page
                            // counter steps back so that the next load-more requests the same page
                            // again.
                            if(isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(object.optString("message"));
                        if(isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse or conversion error unwinds the mode flags the same way a
                    // failed request does. Without this, the spinner would keep turning and the
                    // next refresh would still see the stale flag.
                    if(isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore) {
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
                // A network failure also stops the active spinner and resets its flag. A later
                // pull then starts from a clean state.
                if(isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore) {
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
     * Deletes the row's id on the server with an HTTP DELETE. The list itself is changed only by
     * the reload that follows a success; it is never edited here.
     */
    private void deleteBmi(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_BMI_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success and starts onRefresh. Any other code, or a
                    // body that will not parse, keeps the current list and shows a failure toast.
                    if (object.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        onRefresh();
                    } else
                        showCustomToast("删除失败！");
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
     * xListView下拉刷新
     */
    @Override
    public void onRefresh() {
        // With no connection, the pull spinner is stopped at once and no request is sent.
        // isRefresh stays unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        // Sets refresh mode and goes back to the first page before fetching, so the response
        // replaces the list instead of appending to it.
        isRefresh = true;
        currentPage = 1;
        getWeightStandard();
    }

    @Override
    public void onLoadMore() {
        // Only warns when there is no connection. In every case it sends no request and leaves
        // isLoadMore unset.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }
    }
    /**
     * Reads categoryList at the time each row is drawn, so the row count and contents always match
     * the last change that was notified.
     */
    class FoodHPNAdapter extends BaseAdapter{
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
            // The row position serves as the id, so ids are not stable when the list is reloaded.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is available. The four text views are
            // looked up again on every call, because no holder is kept.
            if(null == convertView){
                convertView = LayoutInflater.from(WeightStandardListActivity.this).inflate(R.layout.weight_standard_list_item_layout,null);
            }
            TextView number_tv = (TextView)convertView.findViewById(R.id.number_tv);
            TextView result_tv = (TextView)convertView.findViewById(R.id.result_tv);
            TextView low_tv = (TextView)convertView.findViewById(R.id.low_tv);
            TextView high_tv = (TextView)convertView.findViewById(R.id.high_tv);
            BMI bmi = categoryList.get(position);
            // A null number is shown as an empty string. The name is passed to setText unchanged.
            number_tv.setText(bmi.getNumber() == null ? "":bmi.getNumber());
            result_tv.setText(bmi.getName());
            // The limits are joined with an empty string, so a numeric value such as 18.5 is shown
            // as "18.5".
            low_tv.setText(""+bmi.getLowerLimit());
            high_tv.setText(""+bmi.getUpperLimit());
            return convertView;
        }

    }
}
