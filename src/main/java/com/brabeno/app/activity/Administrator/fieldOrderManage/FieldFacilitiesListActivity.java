/*
 * Shows the venue facilities list fetched from the server, in one of two modes chosen by the
 * "isSelect" intent extra. In normal mode a row swiped left reveals a delete action, which asks
 * for confirmation, sends a DELETE request and removes the row locally on success; tapping a row
 * opens FieldFacilitiesAddActivity with that item, and the add button opens it empty. In select
 * mode the request asks for use=1, the add button and usage column are hidden, and a tapped item
 * is returned as the activity result. dataList is the shared state: getData replaces it,
 * deleteById removes from it, and DataAdapter renders it.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueFacilities;
import com.brabeno.app.activity.NormalActivity;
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

/**
 * 场地设施列表
 */
public class FieldFacilitiesListActivity extends NormalActivity  implements XSwipeMenuListView.IXListViewListener  {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.tv_if_use_title) TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add) TextView btnAdd;

    /**
     * Static so it can be set from outside this instance; onResume reads it, clears it and reloads
     * once.
     */
    public static boolean isNeedRefresh = false;

    /**
     * Backing list for DataAdapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<VenueFacilities> dataList = new ArrayList<>();
    private DataAdapter adapter;
    private boolean isSelect = false; // 是否是选择模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_facilities_list);
        // Must be read before initViews, which decides from it whether to install the swipe menu
        // and which controls to show.
        this.isSelect = getIntent().getBooleanExtra("isSelect", false); // 是否选择模式
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before loading so a single resume triggers only one reload.
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        // Must run first, since every following line uses the bound fields.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        // Paging is not used: the server returns the whole list, and onLoadMore only stops the
        // footer.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        adapter =new DataAdapter();
        listView.setAdapter(adapter);

        // Swipe-to-delete exists only in normal mode; in select mode rows can only be tapped.
        if(!isSelect){
            // 可滑动
            SwipeMenuCreator creator = new SwipeMenuCreator() {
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
                    // The item is captured before the dialog opens, so the confirm handler deletes
                    // this row's id; position is passed along so the row can be removed after the
                    // server confirms.
                    final VenueFacilities item = dataList.get(position);
                    switch (index) {
                        // Index 0 is the only menu item the creator adds, the delete action.
                        case 0:
                            // delete item
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            // The listeners are attached to the okButton, cancelButton and dialog
                            // fields after CustomDialog has run; confirming starts the request and
                            // closes the dialog without waiting for the reply.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteById(item.getId(), position);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }else {
            titleTxt.setText("选择活动配套");
            btnAdd.setVisibility(View.GONE); // 选择模式，隐藏添加按钮
            tvIfUseTitle.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row object is read through the adapter view rather than from dataList.
                VenueFacilities item = (VenueFacilities) adapterView.getItemAtPosition(i);
                if(isSelect){
                    Intent it = new Intent();
                    // The facility travels back to the caller as the "selected" extra, so it has
                    // to be Serializable or Parcelable.
                    it.putExtra("selected", item);
                    setResult(RESULT_OK, it);
                    finish();
                }else {
                    // With an "item" extra FieldFacilitiesAddActivity gets an existing facility,
                    // while the add button opens it without one.
                    startActivity(new Intent(context, FieldFacilitiesAddActivity.class).putExtra("item", item));
                }
            }
        });
    }

    //获取数据
    private void getData() {
        // Each path in the two callbacks below ends with stopProcess, so the progress indicator is
        // always dismissed.
        showProcess();
        String url = Config.VENUE_GET_VENUE_FACILITIES_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // The request is authenticated by the stored user and token ids and limited to the current
        // college.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if(isSelect){
            // Only in select mode, asking for facilities whose use value is 1, the value the list
            // shows as 是.
            params.addQueryStringParameter("use", "1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String data = responseInfo.result.toString();
                            Logs.log("venue facilities data**************************" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // Code 200 means success; any other code or a missing code falls
                            // through to the error toasts below.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    List<VenueFacilities> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueFacilities.class);
                                    // The old rows are cleared before adding, so an empty or null
                                    // result empties the list instead of leaving stale rows.
                                    dataList.clear();
                                    if(list != null && list.size() > 0){
                                        dataList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A 200 reply without a body leaves the current list
                                    // unchanged.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                // The server's code and message are shown together, e.g. "500 :
                                // ..." style text.
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("获取数据失败");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed reply only stops the progress indicator; no toast is
                            // shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败，稍后请重试");
                    }
                });
    }

    // 删除一条数据
    private void deleteById(String id , final int position) {
        // An empty or null id ends here before any request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.VENUE_DELETE_VENUE_FACILITIES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // The id goes in the query string of an HTTP DELETE request.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String data = responseInfo.result.toString();
                            Logs.log("delete basic data**************************" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // A reply without a code shows no message; only the progress indicator
                            // is stopped.
                            if (jsonObject.has("code")) {
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    // The row is removed locally at the swiped position instead of
                                    // reloading the whole list from the server.
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
            // The refresh label uses month-day hour:minute:second, with no year.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(format.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is stopped at once, without waiting for the request; the progress
        // indicator from getData covers the actual load.
        listView.stopRefresh();
    }


    @Override
    public void onLoadMore() {
        // Load-more is hidden in initViews, so this just resets the footer if it is ever
        // triggered.
        listView.stopLoadMore();
    }




    /**
     * Reached both from these annotations and from the listeners the view binder attaches.
     */
    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, FieldFacilitiesAddActivity.class));
                break;
        }
    }


    /**
     * Reads dataList directly, so it must be notified after every change to that list.
     */
    class DataAdapter extends BaseAdapter {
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
            // Ids are row positions, so they change whenever rows are added or removed.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused; a new one is inflated only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.field_facilities_list_item_layout, null);
            }
            TextView txtNumber = (TextView) view.findViewById(R.id.number);
            TextView txtName = (TextView) view.findViewById(R.id.name);
            TextView txtCharge = (TextView) view.findViewById(R.id.charge);
            TextView txtIfUse = (TextView) view.findViewById(R.id.if_use);
            if(isSelect){
                // Hidden only in select mode; since isSelect never changes for this activity,
                // recycled rows never need it shown again.
                txtIfUse.setVisibility(View.GONE);
            }

            VenueFacilities item = dataList.get(i);
            // Row numbers are one-based: position 0 shows "1".
            txtNumber.setText(""+ (i+1));
            txtName.setText(item.getName());

            // 费用
            if(item.getPay() == 0){
                txtCharge.setText("免费");
            }else {
                if(item.getPayType() == 0){ // 0:按次计费  1：按小时计费
                    txtCharge.setText(item.getMoney() + "元/次");
                }else {
                    txtCharge.setText(item.getMoney() + "元/小时");
                }
            }

            // Only use value 1 shows 是; every other value shows 否.
            if(item.getUse() == 1){
                txtIfUse.setText("是");
            }else {
                txtIfUse.setText("否");
            }

            return view;
        }
    }

}
