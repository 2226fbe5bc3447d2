/*
 * Lists the sub-items of one evaluation setting, deletes one on a swipe, and opens
 * EvaluateSubItemAddActivity to add or edit. onCreate binds the views, then getItemData fetches
 * the setting by id, replacing settingItem and refilling dataList, which DataAdapter renders. Add
 * and edit both start the editor with REQUEST_EDIT_SUB and the current setting. A RESULT_OK back
 * raises the refresh flag on EvaluateItemSettingMainActivity and fetches again. A delete sends a
 * DELETE by id and, on code 200, removes the row locally without a refetch.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSub;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateSubItemSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(io.rong.imkit.R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    /**
     * Replaced by the server's copy on each successful fetch, so the editor receives the latest
     * loaded setting.
     */
    private EvaluateSetting settingItem;
    private DataAdapter adapter;
    /**
     * Rows shown by DataAdapter, filled from the setting's sub list and cleared and refilled on
     * every fetch.
     */
    private List<EvaluateSub> dataList = new ArrayList<>();
    /**
     * One request code covers both adding and editing, because both results are handled the same
     * way.
     */
    private final int REQUEST_EDIT_SUB = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_sub_item_setting);
        settingItem = (EvaluateSetting) getIntent().getSerializableExtra("item");
        if (settingItem != null) {
            initViews();
            // Called after initViews so the adapter exists when the response arrives.
            getItemData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("考评子项目设置");
        // Pull refresh is off and load more is hidden; the list reloads only after an editor
        // result or a delete.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // 创建左滑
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
        // 设置左滑菜单的创建者
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row and its position are read now and captured, so confirming later deletes
                // the row that was swiped.
                final EvaluateSub item = dataList.get(position);
                switch (index) {
                    case 0: // 删除
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
                        // okButton, cancelButton and dialog are not declared in this class; their
                        // listeners are set right after CustomDialog so the new dialog's buttons
                        // act on this row.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                deleteById(item.getId(), position);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's sub goes to the editor together with the current setting, and
                // the sub extra puts the editor in edit mode.
                EvaluateSub sub= (EvaluateSub) parent.getItemAtPosition(position);
                Intent intent=new Intent(context,EvaluateSubItemAddActivity.class).putExtra("item",settingItem).putExtra("sub",sub);
                startActivityForResult(intent,REQUEST_EDIT_SUB);
            }
        });
    }


    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                // With no sub extra the editor opens in add mode.
                startActivityForResult(new Intent(context,EvaluateSubItemAddActivity.class).putExtra("item",settingItem),REQUEST_EDIT_SUB);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-pressed editor returns no RESULT_OK, so no reload happens.
        if (requestCode==REQUEST_EDIT_SUB&&resultCode==RESULT_OK){
            // The static flag on EvaluateItemSettingMainActivity is raised whenever a sub-item is
            // saved here or deleted below.
            EvaluateItemSettingMainActivity.isNeedRefresh=true;
            getItemData();
        }
    }

    @Override
    public void onRefresh() {
        // Pull refresh is disabled, so these callbacks only stop the indicators.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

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
            // The position doubles as the id; rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled view is reused as it is; every field below is reset for each row, so
                // nothing from a previous row stays.
                view = LayoutInflater.from(context).inflate(R.layout.evaluate_setting_sub_list_item_layout, null);
            }
            TextView tvNumber = (TextView) view.findViewById(R.id.number);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            ToggleButton tbIfOpen = (ToggleButton) view.findViewById(R.id.tb_if_open);
            LinearLayout layIfOpen = (LinearLayout) view.findViewById(R.id.if_open_lay);
            // The toggle only shows the state; changes are made in the editor.
            tbIfOpen.setEnabled(false);
            EvaluateSub item = dataList.get(i);
            // Numbers start at 1: position 0 shows "1".
            tvNumber.setText("" + (i + 1));
            tvName.setText(item.getDescription());
            // A use value of 1 shows on and any other value shows off, the same rule the editor
            // uses.
            if (item.getUse()==1){
                tbIfOpen.setChecked(true);
            }else{
                tbIfOpen.setChecked(false);

            }

            return view;
        }
    }

    private void getItemData() {
        // Without a connection no request is sent and the current rows stay.
        if (NetworkState.hasInternet(EvaluateSubItemSettingActivity.this)) {
            showProcess();
            final HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes the refetch after an edit reach the server instead of
            // reusing a cached answer.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", settingItem.getId());
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.EVALUATE_GET_SETTING_ITEM_BY_ID,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get evaluate setting item by id" + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);

                                Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                                if (jsonObject.optInt("code") == 200) {

                                    // getJSONObject throws when body is missing; that lands in the
                                    // catch, which only hides the progress.
                                    JSONObject object = jsonObject.getJSONObject("body");
                                    EvaluateSetting item = JSONBuilder.getBuilder().jsonToObject(object.toString(), EvaluateSetting.class);
                                    if (item != null) {
                                        // The server's setting replaces the local one, so later
                                        // edits and deletes start from it.
                                        settingItem=item;
                                        dataList.clear();
                                        // A null or empty sub list leaves dataList empty, which
                                        // clears the rows from a previous load.
                                        if (settingItem.getEvaluateSubList()!=null&&settingItem.getEvaluateSubList().size()>0){
                                            dataList.addAll(settingItem.getEvaluateSubList());
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("无法查找到此设备信息");
                                    }
                                    stopProcess();

                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    // 根据id删除
    private void deleteById(String id, final int position) {
        // A null or empty id stops the delete before any request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        // A DELETE request with the id in the query string is sent to the URL in
        // EVALUATE_CREATE_SUB_ITEM_SETTING.
        String url = Config.EVALUATE_CREATE_SUB_ITEM_SETTING;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {

                            final String info = responseInfo.result.toString();
                            Logs.log("delete evaluate sub item**************************" + info);
                            JSONObject jsonObject = new JSONObject(info);

                            // A reply without a code key shows no message, but the progress still
                            // ends.
                            if (jsonObject.has("code")) {

                                if (jsonObject.optInt("code") == 200) {

                                    // position is the one captured at swipe time. Removing it from
                                    // dataList, and the same object from the setting's list, keeps
                                    // both in step, so the next save from the editor does not post
                                    // the deleted sub again.
                                    EvaluateSub removed = dataList.remove(position);
                                    if (settingItem.getEvaluateSubList() != null) {
                                        settingItem.getEvaluateSubList().remove(removed);
                                    }
                                    // No refetch follows; the list redraws from local data.
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                    EvaluateItemSettingMainActivity.isNeedRefresh=true;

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
                });

    }
}
