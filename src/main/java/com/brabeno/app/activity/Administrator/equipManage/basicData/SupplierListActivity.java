/*
 * Lists the current college's equipment suppliers in a swipe-menu list and works in one of two
 * modes, set by the "isSelect" intent extra. In normal mode, swiping a row and confirming sends a
 * DELETE request and removes the row locally, tapping a row opens SupplierAddActivity with that
 * supplier, and the add button opens it with the current row count. In select mode, the GET
 * request adds a use filter, and tapping a row returns the supplier to the caller through
 * setResult. dataList is the one list that the adapter, the delete callback and the click handlers
 * all read, and getData replaces its contents from each successful response. A public static
 * refresh flag makes onResume reload once.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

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
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSupplier;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and are null until then.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    private DataAdapter adapter;
    /**
     * Row positions from the list, the swipe menu and the delete callback all index this list
     * directly, so it must match what the adapter shows.
     */
    private List<EquipmentSupplier> dataList = new ArrayList<>();
    /**
     * The flag is static, so it is shared by every instance. onResume checks it, clears it and
     * reloads.
     */
    public static boolean isNeedRefresh = false;
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        // This is read before initViews and getData because both branch on it.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh){
            // The flag is cleared before reloading, so one set of the flag causes exactly one
            // reload.
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        // Binding must come first, because every following line uses a bound field.
        ButterKnife.bind(this);

        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16.0f);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("供应商");

        // The subtitle shows the college name, looked up by the logged-in user's college id.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context,AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8.0f);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);

        // Pull-to-refresh is enabled and the load-more footer is hidden. With this activity as the
        // listener, pulls reach onRefresh.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // The swipe-to-delete menu is only installed in normal mode.
        if (!isSelect){
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                // The menu holds a single item, so in onMenuItemClick index 0 is always the delete
                // action.
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    final EquipmentSupplier item = dataList.get(position);
                    switch (index) {
                        case 0:
                            CustomDialog(context, "提示", "是否删除该数据？", 0);

                            // The OK and cancel listeners are attached after CustomDialog is
                            // called, and each closes the dialog.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /*调用删除接口*/
                                        deleteById(item.getId(), position);

                                    // deleteById only starts an asynchronous request, so the
                                    // dialog closes before the server answers.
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
        }else {
            // In select mode the title changes, and the add button and the "in use" column header
            // are hidden. This matches getView, which hides the per-row column.
            titleTxt.setText("选择供应商");
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the row through the list's own adapter, so any extra
                // rows the list inserts are accounted for.
                EquipmentSupplier item = (EquipmentSupplier) parent.getItemAtPosition(position);
                if (isSelect){
                    Intent in = new Intent();
                    // The supplier travels as an intent extra, so EquipmentSupplier must be
                    // Serializable or Parcelable.
                    in.putExtra("selected",item);
                    setResult(RESULT_OK,in);
                    finish();
                }else {
                    // Editing passes the supplier under "item", while the add button passes "num"
                    // instead.
                    startActivity(new Intent(context, SupplierAddActivity.class)
                            .putExtra("item", item)
                    );
                }
            }
        });
    }

    /**
     * The adapter keeps no copy of the data. It reads dataList live, so notifyDataSetChanged is
     * enough after the list changes.
     */
    class DataAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused, and the child views are looked up again on every
            // call.
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.equip_mgr_supplier_list_item_layout, null);
            }
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView comName = (TextView) view.findViewById(R.id.com_name);
            TextView name = (TextView) view.findViewById(R.id.user_name);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            TextView ifUse = (TextView) view.findViewById(R.id.if_use);
            // Within one activity isSelect never changes, so hiding the column on every bound row
            // keeps recycled rows consistent.
            if(isSelect){
                ifUse.setVisibility(View.GONE);
            }
            final EquipmentSupplier data = dataList.get(i);
            // Row numbers are 1-based, so position 0 shows "1".
            number.setText(""+(i+1));
            comName.setText(data.getCompName());
            name.setText(data.getName());
            phone.setText(data.getPhone());
            // The listener must be cleared when the phone is empty. Otherwise a recycled row would
            // keep the previous row's dial listener.
            if (!TextUtils.isEmpty(data.getPhone())){
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(data.getPhone());
                    }
                });
            }else {
                phone.setOnClickListener(null);
            }
            // Only a use value of 1 shows "是". Any other value, including 0, shows "否".
            if (data.getUse() == 1){
                ifUse.setText("是");
            }else {
                ifUse.setText("否");
            }
            return view;
        }
    }

    /**
     * Sends a GET request with the user, token and college ids, and on success replaces dataList
     * with the parsed body.
     */
    private void getData() {
        showProcess();
        String url = Config.EQUIP_MGR_GET_SUPPLIER_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // Normal mode sends no use parameter.
        if (isSelect)
            params.addQueryStringParameter("use", "1");//如果是选择,use 默认传1

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("equip mgr get basic data**************************" + result);
                            JSONObject object = new JSONObject(result);

                            // Success requires a code equal to 200. optInt returns 0 for a missing
                            // or non-numeric code, which falls through to the error toast.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // If body is not a JSON array, getJSONArray throws, the catch
                                    // stops the progress indicator, and the list stays unchanged.
                                    JSONArray array = object.getJSONArray("body");
                                    List<EquipmentSupplier> tempList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), EquipmentSupplier.class);
                                    // The list is cleared before adding, so a response replaces
                                    // the rows rather than appending to them. A null or empty
                                    // parse leaves the list empty and still refreshes the view.
                                    dataList.clear();
                                    if (tempList != null && tempList.size() > 0) {
                                        dataList.addAll(tempList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A 200 response without a body keeps the old rows and only
                                    // shows a toast.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("获取数据失败");
                                }
                            }
                            // Each path stops the progress indicator that getData started, whether
                            // it succeeds, shows an error toast or fails to parse JSON.
                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // On a network failure the current rows stay on screen.
                        showCustomToast("获取数据失败，稍后请重试");

                    }
                });
    }

    /**
     * position is the dataList index captured when the row was swiped, and the success callback
     * uses it to remove the row.
     */
    private void deleteById(String id, final int position) {
        // TextUtils.isEmpty is true for both null and "", so either case stops here without a
        // request.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_SUPPLIER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);

        // The DELETE request sends the token and id as query-string parameters.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("delete basic data**************************" + result);
                            JSONObject object = new JSONObject(result);

                            // A response without a code removes nothing and shows no toast. It
                            // only stops the progress indicator.
                            if (object.has("code")) {
                                if (object.optInt("code") == 200) {

                                    // The row is removed locally instead of reloading. Later rows
                                    // shift up and are renumbered in getView, so removing position
                                    // 2 of 5 leaves rows numbered 1 to 4.
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                }else {
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                }
                            }
                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();

                    }
                });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh label shows the local month-day and hour:minute:second of this pull.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));

            getData();

        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right away, online or offline, so the pull header closes before the
        // asynchronous getData answers, and showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is not supported, so any trigger is closed at once.
        listView.stopLoadMore();
    }

    /**
     * The binder calls this for both bound buttons, and the switch picks the action by view id.
     */
    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                // The current row count is passed as "num". For example, with 5 suppliers listed,
                // num is 5.
                startActivity(new Intent(context,SupplierAddActivity.class)
                        .putExtra("num",dataList.size()));
                break;
        }
    }
}
