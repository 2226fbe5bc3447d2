/*
 * Shows the current college's equipment parameters in a pull-to-refresh swipe list and lets the
 * user add, rename and delete them on the server. getData fetches the list by college id and
 * replaces dataList, which ParameterAdapter renders. Swiping a row offers delete, which asks for
 * confirmation and then calls deleteById to remove that row once the server accepts. Tapping a row
 * or the add button opens an input dialog whose text goes to submitData, which posts the parameter
 * and offers a reload through onRefresh on success. Setting the static isNeedRefresh flag to true
 * makes the next onResume fetch again.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentParameter;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentParameterSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title_2)
    TextView tvTitle2;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    /**
     * dataList is the only store the adapter reads. getData replaces its contents, and swipe
     * positions index straight into it for deletion.
     */
    private List<EquipmentParameter> dataList = new ArrayList<EquipmentParameter>();

    private ParameterAdapter adapter;

    /**
     * The flag is static, so it is shared by every instance. onResume consumes it and resets it.
     */
    public static boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_parameter_setting);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before fetching, so one request to refresh causes exactly one reload.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        // bind must run before any of the bound fields below is used, or they are still null.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("设备参数");
        // The subtitle shows the college name looked up from the logged-in user's collegeId.
        String nameById = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(nameById);
        // Loading more is disabled, and onLoadMore only closes the footer, so the whole list
        // always comes from one getData call.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new ParameterAdapter();
        listView.setAdapter(adapter);
        // The creator adds a single item to every row's menu, so the menu click index 0 is always
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                // The item and the position are captured at swipe time and used later by the OK
                // button, however long the dialog stays open.
                final EquipmentParameter item = dataList.get(position);
                switch (index) {
                    case 0:
                        // The buttons are wired after CustomDialog returns, using the okButton,
                        // cancelButton and dialog fields that call leaves set up on the base
                        // class.
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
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
                // The dialog is prefilled with the current name. Passing the existing item makes
                // submitData edit it, while the add button passes null to create a new one.
                final EquipmentParameter item = (EquipmentParameter) parent.getItemAtPosition(position);
                SimpleInputDialog(context, "编辑参数", "请输入设备参数", item.getName(), new OnDialogClick() {
                    @Override
                    public void onClick(String inputStr) {
                        // Empty input is rejected locally, and no request is sent.
                        if(TextUtils.isEmpty(inputStr)){
                            showCustomToast("参数不能为空");
                        } else submitData(item, inputStr);
                    }
                }, -1);
            }
        });
    }

    /**
     * Sends a GET with the user's credentials and collegeId. The reply is read as a JSON object
     * with code, body (an array of parameters) and message.
     */
    private void getData() {
        showProcess();
        String url = Config.EQUIP_PARAMS_GET_ALL_BY_COLLEGE_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("equip params list data**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a body replaces the list. Code 200 without a body shows a
                    // toast and leaves the list as it was.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            result = jsonArray.toString();
                            List<EquipmentParameter> equipList = JSONBuilder.getBuilder().jsonToObjects(result, EquipmentParameter.class);
                            // Clearing before adding stops a refresh from duplicating rows. A null
                            // or empty result leaves the list empty.
                            dataList.clear();
                            if (equipList != null && equipList.size() > 0) {
                                dataList.addAll(equipList);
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
                    // The spinner is stopped on every parse path, including JSONException.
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

    private void deleteById(String id, final int position) {
        // An empty id stops the method here, before the spinner is shown or a request is made.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_PARAMS_DELETE_PARAM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // The id travels as a query parameter of a DELETE request, alongside the user's
        // credentials.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    Logs.log("delete basic data**************************" + str);
                    JSONObject object = new JSONObject(str);
                    // A reply with no code shows no toast and changes nothing, but the spinner is
                    // still stopped.
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            // The row removed is the one at the position captured when the menu
                            // was swiped. The list is not searched by id.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * A null parameter creates a new record (add). Otherwise the passed object, which is the same
     * instance held in dataList, gets its name changed in memory before the server answers.
     */
    private void submitData(EquipmentParameter parameter, String name) {
        showProcess();
        String url = Config.EQUIP_PARAMS_ADD_EDIT_PARAM;
        RequestParams reqParams = HttpTools.getRequestParams();
        reqParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        reqParams.setHeader("Content-Type", "application/json");
        if (parameter == null) parameter = new EquipmentParameter();
        parameter.setName(name);
        parameter.setCollegeId(AppConstants.USERINFO.getCollegeId());
        parameter.setCreator(AppConstants.USERINFO.getId());
        reqParams.setHeader("Content-Type", "application/json");
        try {
            String result = JSONBuilder.getBuilder().toJson(parameter);
            // The single parameter is wrapped in an array under one key, giving
            // {"equipmentParameters":[{...}]}.
            result = "{\"equipmentParameters\":[" + result + "]}";
            // The body is encoded as UTF-8. If that encoding raises an exception, the request is
            // sent without a body.
            reqParams.setBodyEntity(new StringEntity(result, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        Logs.log(reqParams);
        utils.send(HttpRequest.HttpMethod.POST, url, reqParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    stopProcess();
                    String result = objectResponseInfo.result.toString();
                    Logs.log("add / edit  equip params**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A missing code reads as 0 through optInt, so the toast shows "0" followed by
                    // whatever message the reply holds.
                    if (!object.has("code") || object.optInt("code") != 200) {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        return;
                    }
                    // Closing the success dialog calls onRefresh, which reloads the list from the
                    // server so the added or renamed entry appears.
                    SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    });
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // The refresh time shows month-day and hours:minutes:seconds. It is only updated when a
        // fetch is actually started.
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed straight away rather than after getData answers. The
        // showProcess spinner covers the load that follows.
        listView.stopRefresh();
    }

    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View v) {
        // The back button finishes the activity. The add button opens an empty input dialog whose
        // text goes to submitData with null, which creates a new record.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                SimpleInputDialog(EquipmentParameterSettingActivity.this.context, "编辑参数", "请输入设备参数", "", new OnDialogClick() {
                    @Override
                    public void onClick(String inputStr) {
                        if(TextUtils.isEmpty(inputStr)){
                            showCustomToast("参数不能为空");
                        } else submitData(null, inputStr);
                    }
                }, -1);
                break;
        }
    }

    /**
     * The adapter reads dataList directly and uses each row's position as its item id, so it must
     * be notified after every change to the list.
     */
    class ParameterAdapter extends BaseAdapter {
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
            // Existing row views are reused. New ones are inflated without a parent, since
            // ListView attaches them itself.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.equip_parameter_list_item_layout, null);
            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            EquipmentParameter item = dataList.get(position);
            // The number column is the 1-based row index (position 0 shows "1"), not a server id,
            // so it renumbers after a delete.
            number.setText((position + 1) + "");
            name.setText(item.getName());
            return convertView;
        }
    }
}
