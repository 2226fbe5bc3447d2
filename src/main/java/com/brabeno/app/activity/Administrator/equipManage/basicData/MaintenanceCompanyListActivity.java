/*
 * Shows the user's college's maintenance companies in a pull-to-refresh swipe list. The list is
 * either for managing them or, when started with the isSelect extra, for picking one to return to
 * the caller. onCreate reads the mode and builds the views, then getData fetches the list with a
 * GET request and refills dataList, which DataAdapter renders. In manage mode, a swipe delete item
 * asks for confirmation and then calls deleteById, which removes the row on success. Tapping a row
 * opens the add screen with that item, and the add button opens it with the current row count.
 * onResume reloads once whenever the static isNeedRefresh flag is true.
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
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceCompany;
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

/**
 * 维保单位列表
 */
public class MaintenanceCompanyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;

    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Several parts read this one list: the adapter, the swipe delete, deleteById and the add
     * button's row count. getData refills it in place rather than replacing it, so the adapter
     * always reads the current contents.
     */
    private DataAdapter adapter;
    private List<MaintenanceCompany> dataList = new ArrayList<>();
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * It is public and static, so it can be set without a reference to this activity. onResume
     * clears it before reloading, so each true value causes exactly one reload.
     */
    public static boolean isNeedRefresh;
    /**
     * Select mode adds use=1 to the query, retitles the screen, hides the add button, skips the
     * swipe menu and makes a row tap return the item as the result.
     */
    private boolean isSelect = false;//是否为选择模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_company_list);
        // This has to be read before initViews, because initViews branches on isSelect to choose
        // the title, the menu and the button visibility.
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

    private void initViews() {
        // The bound fields are null until this runs, so it must come before any of the view setup
        // below.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("维保单位");
        // The subtitle shows the name looked up for the logged-in user's college id.
        String name = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(name);

        listView.setPullRefreshEnable(true);
        // The load-more footer is hidden and onLoadMore just stops, so the whole list comes from a
        // single request.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // The swipe delete menu is only created in manage mode. In select mode the rows cannot be
        // deleted.
        if (!isSelect) {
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
            // set creator
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // The swiped row's position indexes dataList directly. Both the item and the
                    // position are captured here for use when the dialog is confirmed.
                    final MaintenanceCompany item = dataList.get(position);
                    // The creator adds only one menu item, so index 0 is always delete.
                    switch (index) {
                        case 0:
                            // delete
                            CustomDialog(context, "提示",
                                    "是否删除该数据？", 0);
                            // The listeners are attached to the inherited okButton and
                            // cancelButton after CustomDialog is called, and both buttons dismiss
                            // the inherited dialog.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    deleteById(item.getId(), position);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            titleTxt.setText("选择维保单位");
            btnAdd.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MaintenanceCompany item = (MaintenanceCompany) parent.getItemAtPosition(position);
                // In select mode the tapped item goes back to the caller under "selected" with
                // RESULT_OK. Because putExtra is given an object, MaintenanceCompany must be
                // Serializable or Parcelable.
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // In manage mode the tapped item is passed under "item", so the add screen
                    // opens with that item's data.
                    startActivity(new Intent(context, MaintenanceCompanyAddActivity.class).putExtra("item", item));
                }
            }
        });
    }

    private void getData() {
        // Every outcome of the callbacks below calls stopProcess, including a JSON parse error.
        showProcess();
        String url = Config.EQUIP_MGR_GET_WEIBAO_DEP_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

        if (isSelect) {
            // use=1 is sent only in select mode.
            params.addQueryStringParameter("use", "1");//使用模式
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + s);
                    JSONObject obj = new JSONObject(s);
                    // A response counts as success only when code is exactly 200. Then the body
                    // array is turned into MaintenanceCompany objects.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray array = obj.getJSONArray("body");
                            List<MaintenanceCompany> entities = JSONBuilder.getBuilder().jsonToObjects(array.toString(), MaintenanceCompany.class);
                            // The list is cleared before adding, so a reload replaces the rows
                            // instead of appending. For example, 5 rows followed by an empty body
                            // leaves 0 rows. A null result from the builder also leaves the list
                            // empty, and the adapter is still notified.
                            dataList.clear();
                            if (entities != null && entities.size() > 0) {
                                dataList.addAll(entities);
                            }


                            adapter.notifyDataSetChanged();
                        } else {
                            // A code of 200 with no body only shows a toast and leaves the current
                            // rows as they are.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        // A failed response shows the code and message. For example, code 500 with
                        // message x is shown as "500 : x".
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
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
     * 删除
     */
    private void deleteById(String id, final int position) {
        // A null or empty id returns before any request is sent, so the progress indicator is
        // never shown.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_WEIBAO_DEP;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("id", id);
        // The id is sent as a query parameter on an HTTP DELETE request.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url, requestParams, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String s = responseInfo.result.toString();
                            Logs.log("delete basic data**************************" + s);
                            JSONObject dataObj = new JSONObject(s);
                            // If the response has no code, nothing is removed and no toast
                            // appears. Only the progress indicator is stopped.
                            if (dataObj.has("code")) {
                                if (dataObj.optInt("code") == 200) {
                                    // The row is removed by the position captured at swipe time,
                                    // so it is whichever row holds that index in dataList when the
                                    // response arrives.
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                } else {
                                    // The failure toast joins the code and the message with a
                                    // space.
                                    showCustomToast(dataObj.optInt("code") + " " + dataObj.optString("message"));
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
     * The adapter reads dataList live. Each row's id is just its position.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and a new one is inflated only when none is
            // available.
            if (convertView == null) {
                convertView = LayoutInflater.from(MaintenanceCompanyListActivity.this.context).inflate(R.layout.equip_mgr_maintainence_and_repair_com_list_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView comName = (TextView) convertView.findViewById(R.id.com_name);
            TextView man = (TextView) convertView.findViewById(R.id.man);
            TextView phone = (TextView) convertView.findViewById(R.id.phone);

            final MaintenanceCompany data = dataList.get(position);
            // The numbering starts at 1, so position 0 shows "1".
            number.setText("" + (position + 1));
            comName.setText(data.getCompName());
            phone.setText(data.getPhone());
            // A null or empty contact name shows as blank text.
            if (!TextUtils.isEmpty(data.getName())) {
                man.setText(data.getName());
            } else {
                man.setText("");
            }

            // Rows without a phone get a null listener. Otherwise a recycled row would still dial
            // the number from the row it showed before.
            if (!TextUtils.isEmpty(data.getPhone())) {
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拨打电话
                        dialTelephone(data.getPhone());
                    }
                });
            } else {
                phone.setOnClickListener(null);
            }

            return convertView;
        }
    }

    /**
     * With a network connection, this records the refresh time and reloads. Without one, it only
     * shows a toast.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs in both branches as soon as the request has been sent, so the pull header
        // closes without waiting for the response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loading more is not supported, so the footer is stopped right away.
        listView.stopLoadMore();
    }

    @OnClick({R.id.left_button, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, MaintenanceCompanyAddActivity.class).putExtra("num", dataList.size()));
                break;
        }
    }
}
