/*
 * Shows the current college's evaluation item settings, loaded from the server, in one of two
 * modes chosen by the "isSelect" intent extra. In manage mode a row can be swiped and deleted
 * after a confirm dialog, and the add button and row cells open editor screens. In select mode
 * only items with use=1 are requested, editing controls are hidden, and tapping a row returns that
 * item as the "selected" extra with RESULT_OK. dataList is the one backing list: getData replaces
 * its contents, deleteById removes one entry, and DataAdapter draws it. The public static
 * isNeedRefresh flag, when set, makes the next onResume reload.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSetting;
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
 * 考评项主设置
 */
public class EvaluateItemSettingMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Static, so it can be set without an instance; onResume resets it before reloading, so each
     * set causes one reload.
     */
    public static boolean isNeedRefresh = false;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.left_btn)
    ImageButton leftButton;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    /**
     * Backing list of DataAdapter; it is replaced in place rather than reassigned, so the adapter
     * always reads the current contents.
     */
    private List<EvaluateSetting> dataList = new ArrayList<EvaluateSetting>();
    private DataAdapter adapter;
    /**
     * Fixed for the screen's lifetime; views, request parameters and row layout all branch on it.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_item_setting_main);
        // Read before initViews and getData because both depend on the mode.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    /**
     * Sets up the title bar and pull-to-refresh list, then adds the swipe delete menu in manage
     * mode or the pick-and-return handler in select mode.
     */
    private void initViews() {
        // Must run first; the bound view fields are null until it does.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16f);
        titleTxt.setTextColor(0xffffffff);
        titleTxt.setText("考评项目设置");
        listView.setPullRefreshEnable(true);
        // Load-more is hidden, so onLoadMore only has to stop the footer.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        if (!isSelect) {
            // create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                // Builds the menu for each swipe; it adds a single item, so that item has index 0,
                // which case 0 below handles.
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
                    // Taken before the dialog opens so the confirm handler deletes the item that
                    // was swiped.
                    final EvaluateSetting item = dataList.get(position);
                    switch (index) {
                        case 0:
                            // delete
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            // Listeners are attached right after CustomDialog is called; OK
                            // deletes and closes, cancel only closes.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position goes along so the row can be removed locally on
                                    // success instead of reloading the list.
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
        } else {
            // Prefixes the existing title with "选择" (select), giving "选择考评项目设置".
            titleTxt.setText("选择" + titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }
        if (isSelect) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the item through the list's adapter chain rather than from dataList
                    // directly.
                    EvaluateSetting selected = (EvaluateSetting) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    // putExtra with this type compiles only because EvaluateSetting is
                    // Serializable or Parcelable.
                    intent.putExtra("selected", selected);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Sends a GET with the user id, token id and current college id, adding use=1 in select mode,
     * then replaces dataList from the response body.
     */
    private void getData() {
        showProcess();
        String url = Config.EVALUATE_GET_SETTINGS_BY_COLLEGE_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (isSelect) {
            params.addQueryStringParameter("use", "1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Handles four cases: code 200 with body replaces the list, code 200 without
                    // body shows a no-more-data toast, any other code with a message shows "code :
                    // message", and anything else shows a generic failure.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<EvaluateSetting> currentDataList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), EvaluateSetting.class);
                            // Cleared before adding, so a refresh replaces the rows; a null or
                            // empty parse result leaves the list empty.
                            dataList.clear();
                            if (currentDataList != null && currentDataList.size() > 0) {
                                dataList.addAll(currentDataList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                    // stopProcess runs on every success and parse-failure path, so the spinner
                    // started at the top always closes.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * Asks the server to delete the setting with this id and, on code 200, drops the row at pos
     * from the list.
     */
    private void deleteById(String id, final int pos) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EVALUATE_DELETE_ITEM_SETTING;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // Uses the DELETE method, with all arguments sent as query parameters.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("delete evaluate item**************************" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // A response without "code" shows nothing and changes nothing; only the
                    // spinner is stopped.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            // Removes by the position captured at swipe time, then redraws.
                            dataList.remove(pos);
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
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Pull-to-refresh: stamps the refresh time as month-day hour:minute:second and reloads, but
     * only when a network is available.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(format.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Stops the pull animation at once on either branch; getData's request keeps running
        // asynchronously.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Back closes the screen; add opens EvaluateItemAddActivity without the "item" extra that row
     * taps pass.
     */
    @OnClick({R.id.left_btn, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, EvaluateItemAddActivity.class));
                break;
        }
    }

    /**
     * Row adapter over dataList; its layout and click wiring depend on isSelect.
     */
    class DataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, check state and listener below is set again on
            // each call rather than only when a row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_setting_main_list_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView subCnt = (TextView) convertView.findViewById(R.id.sub_cnt);
            ToggleButton tbIfOpen = (ToggleButton) convertView.findViewById(R.id.tb_if_open);
            LinearLayout ifOpenLay = (LinearLayout) convertView.findViewById(R.id.if_open_lay);
            // The toggle is display-only; it shows the use flag and cannot be switched here.
            tbIfOpen.setEnabled(false);
            if (isSelect) {
                ifOpenLay.setVisibility(View.GONE);
            }
            final EvaluateSetting es = dataList.get(pos);
            // One-based display index: position 0 shows "1".
            number.setText((pos + 1) + "");
            name.setText(es.getType());
            // Only use == 1 shows as on; any other value shows as off.
            if (es.getUse() == 1) tbIfOpen.setChecked(true);
            else tbIfOpen.setChecked(false);
            // A non-empty sub-list shows its size, so 3 entries show "3项"; an empty or null list
            // shows "0项" in select mode and "点击设置" (tap to set) in manage mode.
            if (isSelect) {
                if (es.getEvaluateSubList() != null && es.getEvaluateSubList().size() > 0) {
                    subCnt.setText(es.getEvaluateSubList().size() + "项");
                } else {
                    subCnt.setText("0项");
                }
            } else {
                if (es.getEvaluateSubList() != null && es.getEvaluateSubList().size() > 0) {
                    subCnt.setText(es.getEvaluateSubList().size() + "项");
                } else {
                    subCnt.setText("点击设置");
                }
                // Number, name and toggle share this listener, which opens EvaluateItemAddActivity
                // with the row's item; the count cell instead opens
                // EvaluateSubItemSettingActivity.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, EvaluateItemAddActivity.class).putExtra("item", es));
                    }
                };
                number.setOnClickListener(listener);
                name.setOnClickListener(listener);
                tbIfOpen.setOnClickListener(listener);
                subCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, EvaluateSubItemSettingActivity.class).putExtra("item", es));
                    }
                });
            }
            return convertView;
        }
    }
}
