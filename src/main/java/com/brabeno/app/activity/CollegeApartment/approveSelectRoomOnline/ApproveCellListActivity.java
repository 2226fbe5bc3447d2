/*
 * Shows, for one task, the goods sold and each goods' per-standard sales in an expandable list
 * with an overall total, and opens print-report screens. onCreate binds the views and installs the
 * adapter. Every onResume refetches the sale summary, and a successful non-empty reply replaces
 * goodsSaleList in place, refreshes the adapter, expands all groups and updates the total.
 * goodsSaleList is the shared state: the adapter reads groups and children from it, and the print
 * menu does nothing while it is empty. Child rows open a detail screen and print entries open a
 * web report, both carrying taskId.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.CellGoodsSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsStandardSale;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveCellListActivity extends NormalActivity {
    /**
     * Clicking it closes the activity in onClick.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;//返回按钮
    /**
     * Clicking it opens the print action sheet built from printTitles.
     */
    @Bind(R.id.right_text)
    TextView rightText;//打印按钮
    /**
     * Groups are GoodsSale entries and children are that goods' GoodsStandardSale entries.
     */
    @Bind(R.id.cell_listview)
    ExpandableListView cellListview;
    /**
     * Shows the overall total from mCellGoodsSale with a 元 suffix.
     */
    @Bind(R.id.all_cell_money)
    TextView allCellMoney;

    /**
     * Last parsed response body; it is reassigned on every successful parse, but the screen only
     * updates when its goods list is non-empty.
     */
    CellGoodsSale mCellGoodsSale;
    /**
     * Read once from the launching intent and may be null; it is sent with every list request and
     * passed to the print and detail screens.
     */
    private String taskId;
    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same instance.
     */
    private List<GoodsSale> goodsSaleList = new ArrayList<>();
    private MyAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Index order matters: position N in the action sheet selects switch case N in onClick, and
     * the same title is passed as the report's name.
     */
    private String[] printTitles = {"按院系统计床具购买量", "按区域楼宇统计床具购买量",
            "商品出售统计", "按楼宇统计所有选房学生数量", "按楼宇统计选房且购买寝具学生数量",
            "按院系统计所有选房学生数量"};

    /**
     * setContentView must come before ButterKnife.bind, and bind before initViews, because
     * initViews uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_cell_list_layout);
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    /**
     * Runs before any data has loaded, so openListViewChild expands nothing here; expansion is
     * repeated after each successful load.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        adapter = new MyAdapter();
        cellListview.setAdapter(adapter);
        openListViewChild();
    }

    /**
     * Refetching here rather than in onCreate refreshes the figures each time the user returns,
     * for example from the detail or print screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCarGoods();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            //打印数据
            new AlertView("请选择操作", null, "取消", null, printTitles, ApproveCellListActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Checked before any case, so no print report opens until a non-empty list has
                    // loaded.
                    if (goodsSaleList.size() == 0) {
                        showCustomToast("暂无打印数据");
                        return;
                    }
                    // Each case starts SalePrintWebActivity with a different report URL, the
                    // taskId and the chosen title. An empty or null taskId makes the tap do
                    // nothing.
                    switch (position) {
                        case 0:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_FACULTY)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_AREA)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_GOODS)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_STUCOUNT)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_BUY_STUCOUNT)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class).putExtra("url",
                                        Config.GET_BED_NUM_PRINT_BY_FACULTY_STUCOUNT)
                                        .putExtra("taskId", taskId).putExtra("name",
                                        printTitles[position]));
                            }
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Expands every current group so all child rows are visible without tapping.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            cellListview.expandGroup(i);
        }
    }

    /**
     * Sends a GET with the user, college, token and task ids. A progress indicator is shown first
     * and closed on success, on parse failure and on network failure.
     */
    private void getCarGoods() {
        showProcess();
        String url = Config.GET_SALE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject json = new JSONObject(s);
                    // Only code 200 counts as success; any other reply that has both code and
                    // message is shown as "code : message".
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // getJSONObject throws JSONException if body is not an object, which
                            // lands in the catch below.
                            mCellGoodsSale = JSONBuilder.getBuilder().jsonToObject(json.getJSONObject("body").toString(), CellGoodsSale.class);
                            if (mCellGoodsSale != null) {
                                List<GoodsSale> goods = mCellGoodsSale.getGoodsSaleList();
                                // An empty or missing goods list leaves the previous rows and
                                // total on screen unchanged.
                                if (goods != null && goods.size() > 0) {
                                    goodsSaleList.clear();
                                    goodsSaleList.addAll(goods);
                                    adapter.notifyDataSetChanged();
                                    // Expansion runs after notifyDataSetChanged so that newly
                                    // loaded groups are opened too.
                                    openListViewChild();
                                    setAllMoney();
                                }
                            }
                        } else {
                            // Reached when the reply has code 200 but no body field.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The catch also calls stopProcess, so a malformed reply still closes the
                    // progress indicator.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failure: the indicator is closed and only a generic toast is
                // shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Does nothing until a response has been parsed. The amount is formatted by NumUtil.getDouble
     * and then suffixed with 元.
     */
    private void setAllMoney() {
        if (mCellGoodsSale != null) {
            allCellMoney.setText(NumUtil.getDouble(mCellGoodsSale
                    .getTotalMoney()) + "元");
        }
    }

    /**
     * Reads groups and children straight from goodsSaleList, so it has no data of its own and must
     * be refreshed after that list changes.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsSaleList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A goods entry with a null standard list counts as having zero children instead of
            // failing.
            List<GoodsStandardSale> standards = goodsSaleList.get(groupPosition).getGoodsStandardSaleList();
            return standards == null ? 0 : standards.size();
        }

        @Override
        public GoodsSale getGroup(int groupPosition) {
            return goodsSaleList.get(groupPosition);
        }

        @Override
        public GoodsStandardSale getChild(int groupPosition, int childPosition) {
            // Returns null when the list is empty or the group has no standards; getChildView then
            // skips filling the row.
            if (goodsSaleList != null && goodsSaleList.size() > 0 && goodsSaleList.get
                    (groupPosition).getGoodsStandardSaleList() != null && goodsSaleList.get
                    (groupPosition).getGoodsStandardSaleList().size() > 0) {
                return goodsSaleList.get(groupPosition).getGoodsStandardSaleList().get
                        (childPosition);
            } else {
                return null;
            }
        }

        /**
         * Ids are plain positions, so a group's id is its index in goodsSaleList.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Inflates only when no recycled view is offered; the holder is stored in the tag so
            // later binds reuse the looked-up views.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_cell_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            GoodsSale goodsSale = getGroup(groupPosition);
            if (goodsSale != null) {
                if (!TextUtils.isEmpty(goodsSale.getName())) {
                    holder.itemName.setText(goodsSale.getName());
                }
                // Group total keeps the 元 suffix, matching the overall total label.
                holder.itemPriceAllMoney.setText(NumUtil.getDouble(goodsSale.getTotalMoney()) + "元");
                // An empty supplier hides the line with GONE so it takes no space; otherwise the
                // text is prefixed with 供应商：.
                if (!TextUtils.isEmpty(goodsSale.getSupplier())) {
                    holder.itemSurplus.setText("供应商：" + goodsSale.getSupplier());
                    holder.itemSurplus.setVisibility(View.VISIBLE);
                } else {
                    holder.itemSurplus.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
                convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_cell_list_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            final GoodsStandardSale item = getChild(groupPosition, childPosition);
            if (item != null) {
                // The row number is 1-based: childPosition 0 shows "1". The number restarts in
                // each group.
                holder.itemNo.setText(childPosition + 1 + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                if (!TextUtils.isEmpty(item.getStandard())) {
                    holder.itemGuige.setText(item.getStandard());
                }
                holder.itemCellCount.setText(item.getSaleCount() + "");
                // In the child row, item_surplus shows the stock count, while in the group row the
                // same id shows the supplier.
                holder.itemSurplus.setText(item.getStock() + "");
                // Unlike the group row, the child money is shown without the 元 suffix.
                holder.itemPriceAllMoney.setText(NumUtil.getDouble(item.getMoney()));
            }
            // A new listener is set on every bind, replacing the previous one, so a recycled view
            // opens the item it currently shows, along with taskId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ApproveCellListActivity.this,
                            ApproveCellGoodsDetialActivity.class).putExtra("item", item)
                            .putExtra("taskId", taskId));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true keeps every child row selectable by the list.
            return true;
        }

    }

    /**
     * Holds the group row's three text views, filled by ButterKnife when the holder is
     * constructed.
     */
    static class MainViewHolder {
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_surplus)
        TextView itemSurplus;
        @Bind(R.id.item_price_all_money)
        TextView itemPriceAllMoney;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the child row's six text views; the constructor binds them from the inflated child
     * layout.
     */
    static class ChildViewHolder {
        @Bind(R.id.item_no)
        TextView itemNo;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_guige)
        TextView itemGuige;
        @Bind(R.id.item_cell_count)
        TextView itemCellCount;
        @Bind(R.id.item_surplus)
        TextView itemSurplus;
        @Bind(R.id.item_price_all_money)
        TextView itemPriceAllMoney;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists printTitles with one row per title; the item id is the index, matching the order used
     * by the print switch.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return printTitles.length;
        }

        @Override
        public String getItem(int position) {
            return printTitles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates pop_list_item only when no view is offered for reuse; the title view is
                // looked up again on every bind.
                convertView = LayoutInflater.from(ApproveCellListActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String item = getItem(position);
            TextView popItemTv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            popItemTv.setText(item);
            return convertView;
        }
    };
}
