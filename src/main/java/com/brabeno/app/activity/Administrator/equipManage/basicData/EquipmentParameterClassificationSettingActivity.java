/*
 * Shows the parameter classifications of the user's college as a list loaded from the server. It
 * works in two modes chosen by the isSelect intent extra: a management mode with swipe-to-delete,
 * an add button and tap-to-open, and a select mode where tapping a row returns it to the caller as
 * the activity result. onCreate reads the mode, initViews binds the views and configures the list,
 * and then getData fetches the rows and replaces the contents of dataList. DataAdapter, the swipe
 * menu handler and the delete callback all read or change that same dataList. Any code can set the
 * public static isNeedRefresh flag to make onResume reload the list once.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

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
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterClassification;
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
 * 设备参数分类设置
 */

public class EquipmentParameterClassificationSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * This list backs the adapter, and getData refills it in place with clear and addAll, so the
     * adapter keeps the same reference.
     */
    private List<ParameterClassification> dataList = new ArrayList<>();
    private DataAdapter adapter;
    /**
     * When true, the screen is in pick mode: no swipe menu, no add button, and tapping a row
     * returns the item as the result.
     */
    private boolean isSelect = false;
    /**
     * The flag is static and so shared by every instance; onResume resets it before reloading, so
     * setting it once causes exactly one reload.
     */
    public static boolean isNeedRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_parameter_classification_setting);
        // The mode must be read before initViews, because initViews branches on it.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        // initViews runs before getData because getData's callbacks use the adapter that initViews
        // creates.
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load already happens in onCreate, so onResume reloads only when the flag asks
        // for it.
        if(isNeedRefresh){
            isNeedRefresh = false;
            getData();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("设备参数分类");

        // The subtitle shows the name found for the logged-in user's college id, in smaller white
        // text.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);
        // Pull-to-refresh is on and load-more is off, because getData fetches the whole list in
        // one request with no paging.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        if(!isSelect) {

            // The delete swipe menu exists only in management mode.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");

                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);

                    // The menu holds a single item, so index 0 in onMenuItemClick always means
                    // delete.
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // item and position are final so the dialog's OK button, clicked later,
                    // deletes the row that was swiped, by its server id and its list position.
                    final ParameterClassification item = dataList.get(position);
                    switch (index) {
                        //删除
                        case 0:
                            CustomDialog(context,
                                    "提示",
                                    "是否删除该数据？",
                                 0);
                            // okButton, cancelButton and dialog are inherited fields used right
                            // after CustomDialog; OK sends the delete and closes the dialog
                            // without waiting for the server's reply.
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
        }else {
            // In select mode the title gets a prefix, and the add button and the if-use column
            // header are hidden.
            titleTxt.setText("选择" + titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }
        // The item click listener is set in both modes, and isSelect decides what a tap does.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the parent accounts for any header views the list adds, so
                // the position needs no adjustment here.
                ParameterClassification parameterClassification = (ParameterClassification) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    // The item travels as an intent extra, which requires ParameterClassification
                    // to be Serializable or Parcelable.
                    intent.putExtra("selected",parameterClassification);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else{
                    // The tapped row is passed under "item", while the add button passes "num"
                    // instead.
                    startActivity(new Intent(context,EquipmentParameterClassificationAddActivity.class)
                            .putExtra("item",parameterClassification)
                            );
                }

            }
        });

    }

    /**
     * Sends a GET with userId, tokenId and collegeId; on code 200 with a body array it replaces
     * the list, and otherwise it keeps the current rows and shows a toast.
     */
    private void getData(){

        showProcess();
        String url = Config.EQUIP_PARAMS_GET_PARAMS_CLASSIFICATION_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("equip mgr get params classification data" + "**************************" +jsonStr );
                    JSONObject responseInfoObject = new JSONObject(jsonStr);

                    // optInt returns 0 for a missing key, so the has check makes a missing code
                    // fall to the error branch explicitly.
                    if (responseInfoObject.has("code") && responseInfoObject.optInt("code") == 200) {
                        if (responseInfoObject.has("body")) {
                            JSONArray array = responseInfoObject.getJSONArray("body");
                            List<ParameterClassification> parameterClassifications = JSONBuilder.getBuilder()
                                    .jsonToObjects(array.toString(), ParameterClassification.class);
                            // The list is cleared before the null or size check, so a null or
                            // empty body empties the screen instead of leaving stale rows.
                            dataList.clear();
                            if(parameterClassifications != null && parameterClassifications.size() > 0){
                                dataList.addAll(parameterClassifications);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A 200 response without a body leaves the existing rows untouched.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (responseInfoObject.has("code") && responseInfoObject.has("message")) {
                            // For example, code 401 with message "x" shows "401 : x".
                            showCustomToast(responseInfoObject.optInt("code") + " : " + responseInfoObject.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed response still hides the progress indicator, but the user sees
                    // no toast for it.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps whatever rows are already shown.
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * The adapter holds no data of its own, reading dataList directly and using the position as
     * the item id.
     */
    class DataAdapter extends BaseAdapter{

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

            // A recycled convertView is reused, but its child views are looked up again on every
            // call.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.equip_mgr_basic_data_list_item_layout, null);

            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView sort = (TextView) convertView.findViewById(R.id.sort);
            ToggleButton tbIfOpen = (ToggleButton) convertView.findViewById(R.id.tb_if_open);
            LinearLayout if_open_lay = (LinearLayout) convertView.findViewById(R.id.if_open_lay);

            // The toggle and its layout are hidden for every row, so a row shows only its number,
            // name and parameter count.
            tbIfOpen.setEnabled(false);
            if_open_lay.setVisibility(View.GONE);


            ParameterClassification item = dataList.get(position);
            // Evaluation runs left to right, adding the integers first, so position 0 shows "1"
            // and position 4 shows "5".
            number.setText(position + 1 + "");
            name.setText(item.getName());

            // The sort column shows how many parameters the classification holds, and "0" when
            // that list is null or empty.
            List parameterList = item.getEquipmentParameterList();
            if(parameterList != null && parameterList.size() > 0){
                sort.setText(parameterList.size()+"");
            }else{
                sort.setText("0");
            }
            return convertView;
        }
    }


    /**
     * Both buttons reach this method through the listeners that the view binder attaches.
     */
    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                //新增
                startActivity(new Intent(context,EquipmentParameterClassificationAddActivity.class)
                        .putExtra("num", dataList.size()));
                break;
        }
    }

    /**
     * Sends a DELETE for one classification id and, on code 200, removes the row at position
     * locally instead of reloading the list.
     */
    private void deleteById(String id, final int position){
        // A null or empty id stops here with a toast, before any progress is shown or any request
        // is sent.
        if(TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        if(TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_PARAMS_DELETE_PARAM_CLASSIFICATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log("delete param classification data" + "**************************" +jsonStr );
                    JSONObject response = new JSONObject(jsonStr);
                    // When the reply has no code, no toast is shown and the list is left as is,
                    // but the progress indicator still stops.
                    if (response.has("code") ) {
                        if(response.optInt("code") == 200 ){
                            // Removing by position keeps the screen in step with the server
                            // without a second request.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        }else{
                            showCustomToast(response.optInt("code")+" "+response.optString("message"));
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

    @Override
    public void onRefresh() {
        // Without a network, only a toast is shown and the existing rows stay.
        if(NetworkState.hasInternet(this)){
            // The pull header's time text is set in month-day hour:minute:second form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed right after the request starts, not in its callbacks, and the
        // progress from showProcess stays until the reply arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initViews, so this only resets the footer state.
        listView.stopLoadMore();
    }
}
