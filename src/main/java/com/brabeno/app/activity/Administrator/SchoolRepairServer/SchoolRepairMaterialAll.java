/*
 * Shows the repair materials (Parts) for the current college in a pull-to-refresh list. The user
 * can search, open an entry for editing, add one, or delete one by swiping. onResume and onRefresh
 * both go through getSchoolRepairParts, which sends a GET with the user, the college and any
 * search text; on a 200 code it replaces partsList and tells the adapter to redraw. ProjectAdapter
 * reads the partsList field on every call, so a swapped-in list or a row removed after a delete
 * shows up once notifyDataSetChanged runs.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AuthCountVo;
import com.brabeno.app.model.Parts;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 工单配件列表页面
 *
 */
public class SchoolRepairMaterialAll extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Set to this activity in onCreate and used for toasts and for inflating rows in the adapter.
     */
    private Context mContext;

    /**
     * Backing data for ProjectAdapter: replaced wholesale by each successful fetch, emptied by
     * onRefresh and shortened by a delete that returns 200.
     */
    private List<Parts> partsList = new ArrayList<>();
    private XSwipeMenuListView listView;
    private ProjectAdapter adapter;

    /**
     * Its trimmed text is read inside each fetch, so a new search term takes effect only when a
     * fetch runs.
     */
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_material_child_layout_all);
        mContext = this;
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and the return from the add or edit
        // screens, so changes made there appear; the empty argument means no category filter.
        getSchoolRepairParts("");
    }

    private void initTitle() {
        ImageButton backView = (ImageButton) findViewById(R.id.title_back);
        TextView textView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleView = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
        rightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));

        backView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.WHITE);
        titleView.setText("维修材料");
        rightBtn.setVisibility(View.VISIBLE);

        backView.setOnClickListener(this);
        textView.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // The top-left label shows the name looked up for the globally selected college id.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView collegeNameLeft = (TextView) findViewById(R.id.collegeNameLeft);
        collegeNameLeft.setTextSize(8F);
        collegeNameLeft.setTextColor(Color.WHITE);
        collegeNameLeft.setVisibility(View.VISIBLE);
        collegeNameLeft.setText(collegeName);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; the keyboard is hidden
                // first, then onRefresh clears the list and fetches with the text now in
                // searchEdit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        listView.setPullRefreshEnable(true);
        // Paging is off, matching the empty onLoadMore; each fetch returns the whole list in one
        // response.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_reply).setOnClickListener(this);
        findViewById(R.id.tv_all_project).setOnClickListener(this);

        // Every row gets one swipe action, a red delete button 90dp wide, so index 0 is the only
        // case the menu click listener handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row is captured now so the confirmation handler deletes this item's id;
                // position is also passed on so the local list can drop that index after the
                // server confirms.
                final Parts parts = partsList.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        // okButton, cancelButton and dialog are read after CustomDialog has run,
                        // so the listeners attach to the confirmation it just built.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteById(position, parts.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        adapter = new ProjectAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Both the title's add button and tv_reply open the add screen without a parts extra,
            // unlike onItemClick, which passes the tapped entry.
            case R.id.right_button:
            case R.id.tv_reply:
                Intent intent = new Intent(this, AddSchoolRepairParts.class);
                startActivity(intent);
                break;
            case R.id.tv_all_project:
                Intent intent2 = new Intent(this, SchoolRepairMaterial.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 获取维修材料列表
     *
     * @param ids
     */
    private void getSchoolRepairParts(String ids) {
        // Every outcome below calls stopProcess: success, a non-200 code, a missing body, a parse
        // error or a network failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        String searchString = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchString)) {
            params.addQueryStringParameter("searchContent", searchString);
        }
        // Both callers in this class pass an empty string, so categoryIds is added only when a
        // non-empty id string is passed.
        if (!TextUtils.isEmpty(ids)) {
            params.addQueryStringParameter("categoryIds", ids);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIT_PARTS, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The pull-to-refresh header is reset before parsing so it stops spinning
                        // whatever the result.
                        listView.stopRefresh();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    // Assigning a new list instead of refilling the old one works
                                    // because the adapter reads the field each time.
                                    partsList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), Parts.class);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showL(mContext, "未获取维修项目：no value for body");
                                }
                            } else {
                                // A non-200 code shows the code and the server message and leaves
                                // partsList as it was, which is empty if onRefresh ran before the
                                // call.
                                ToastUtil.showL(mContext, "未获取维修项目：" + object.getInt("code") + "==" + object.getString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            ToastUtil.showL(mContext, "未获取维修项目：" + e.getMessage());
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        listView.stopRefresh();
                        ToastUtil.showL(mContext, "未获取维修项目：" + msg);
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the list on screen while the new fetch is in
        // flight.
        partsList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairParts("");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 含列表头，故减一
        Parts parts = partsList.get(position - 1);
        Intent intent = new Intent(this, AddSchoolRepairParts.class);
        intent.putExtra("parts", parts);
        startActivity(intent);
    }

    /**
     * 删除维修项目
     *
     * @param position
     * @param partsId
     */
    private void deleteById(final int position, String partsId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // Unlike the list fetch, the delete also sends the token id; partsIds carries the single
        // id of the swiped row.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("partsIds", partsId);
        HttpTools.request(context, Config.DELETE_PROJECT_PARTS, params,
                HttpRequest.HttpMethod.DELETE, AuthCountVo.class,
                null, false, new CallBack<AuthCountVo>() {
                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onBack(AuthCountVo data,
                                       List<AuthCountVo> datas, int count) {
                        // The count argument is treated as the result code; only a 200 removes the
                        // row, at the position captured when the swipe menu was tapped, and
                        // otherwise partsList is left unchanged.
                        if (count == 200) {
                            partsList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 维修项目
     *
     */
    class ProjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return partsList.size();
        }

        @Override
        public Object getItem(int position) {
            return partsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids follow list order rather than the parts
            // themselves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is passed in; the five text views are looked up on
            // each call, and every field is set, blank when empty, so a reused row keeps no text
            // from its previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_project_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView guige = (TextView) convertView.findViewById(R.id.guige);
            TextView danwei = (TextView) convertView.findViewById(R.id.danwei);
            TextView price = (TextView) convertView.findViewById(R.id.price);

            Parts parts = partsList.get(position);
            // Row numbers are 1-based, so position 0 shows 1.
            number.setText(position + 1 + "");
            if (!TextUtils.isEmpty(parts.getName())) {
                name.setText(parts.getName().trim());
            } else {
                name.setText("");
            }
            if (!TextUtils.isEmpty(parts.getStandard())) {
                guige.setText(parts.getStandard().trim());
            } else {
                guige.setText("");
            }
            if (!TextUtils.isEmpty(parts.getUnit())) {
                danwei.setText(parts.getUnit().trim());
            } else {
                danwei.setText("");
            }
            // 保留两位小数并去掉末尾多余的零
            float shuzhi = new BigDecimal(parts.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String priceStr = shuzhi + "";
            if (priceStr.indexOf(".") != -1) {
                // A single digit after the point gets a trailing zero, so "12.0" becomes "12.00"
                // and "12.5" becomes "12.50".
                if (priceStr.substring(priceStr.indexOf("."), priceStr.length()).length() == 2) {
                    priceStr += "0";
                }
            }
            // Whole numbers lose their decimals: "12.00" becomes "12".
            priceStr = priceStr.replace(".00", "");
            // A value that still has a point and ends in zero loses that zero, so "12.50" becomes
            // "12.5", while "3.46" stays as it is.
            if (priceStr.length() > 1) {
                if (priceStr.contains(".")) {
                    if (priceStr.substring(priceStr.length() - 1, priceStr.length()).equals("0")) {
                        priceStr = priceStr.substring(0, priceStr.length() - 1);
                    }
                }
            }
            price.setText(priceStr);
            return convertView;
        }
    }
}
