/*
 * Shows the list of equipment parameter entries for one category, chosen by the "type" extra, for
 * the user's college, and lets the user pick, edit, add or delete them. onCreate reads the extras,
 * binds the views and loads the list with a GET request into dataList, which the inner adapter
 * renders. In select mode a tap returns the chosen entry to the caller. Otherwise a tap opens the
 * add/edit screen, and a swipe menu deletes an entry on the server and then removes it from
 * dataList. The static isNeedRefresh flag makes the next onResume reload the list.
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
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

/***
 * 设备基础参数设置页面
 ***/

public class BasicDataSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Filled by ButterKnife.bind in initViews. They are null before that call, so no method that
     * touches them may run earlier.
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

    /**
     * Renders dataList directly, so every change to dataList must be followed by
     * notifyDataSetChanged.
     */
    private DataAdapter adapter;
    /**
     * Shared by the adapter, the item-click and swipe-delete handlers, and the add button, which
     * passes its size as "num".
     */
    private List<EquipmentClassification> dataList = new ArrayList<>();
    /**
     * Sent to the server as the "type" query parameter and forwarded to the add/edit screen. A
     * value of -1 means the extra was missing.
     */
    private int type = -1;//0：所属系统；1：保护等级；2：运行状态；3：任务类型；4：设备分组
    private boolean isSelect = false;//是否是选择页面，true：选择页面，隐藏添加按钮和启用列；false：设置页面
    /**
     * Static, so it is shared by every instance. Setting it to true from anywhere makes the next
     * onResume reload the list once.
     */
    public static boolean isNeedRefresh = false;//是否刷新页面数据，true：刷新；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_data_setting);
        // If the type extra is absent, initViews is never called and the activity finishes with
        // the bound fields still null.
        type = getIntent().getIntExtra("type",-1);
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        if (type != -1){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one request to refresh causes exactly one reload.
        if (isNeedRefresh){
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

        // Types 0 to 4 each set a title. Any other value other than -1 keeps the layout's default
        // title.
        switch (type){
            case 0:
                titleTxt.setText("所属系统");
                break;
            case 1:
                titleTxt.setText("保护等级");
                break;
            case 2:
                titleTxt.setText("运行状态");
                break;
            case 3:
                titleTxt.setText("任务类型");
                break;
            case 4:
                titleTxt.setText("设备分组");
                break;
        }

        // The subtitle shows the name of the college whose id is stored in the logged-in user's
        // info.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(collegeName);

        // Pull-to-refresh calls onRefresh. The load-more footer is hidden, and onLoadMore only
        // stops it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // The swipe-to-delete menu exists only on the settings screen. Select mode instead hides
        // the add button and the enabled column.
        if (!isSelect){
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                            37)));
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
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The position indexes dataList and is captured in final locals, so the
                    // dialog's confirm handler deletes exactly the row that was swiped.
                    final EquipmentClassification item = dataList.get(position);
                    switch (index) {
                        // Index 0 is the only menu item, the delete item added by the creator
                        // above.
                        case 0:// delete
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //删除某项配置
                                    deleteById(item.getId(),position);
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
            // Puts a select label in front of the category title built by the switch above.
            titleTxt.setText("选择"+titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent adapter view, so the list view itself maps
                // the tapped position to an item. Because it goes through putExtra,
                // EquipmentClassification must be Serializable or Parcelable.
                EquipmentClassification item = (EquipmentClassification) parent.getItemAtPosition(position);
                if (isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("selected",item);
                    // A caller that started this screen for a result gets the entry under
                    // "selected" with RESULT_OK.
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // Opening the add/edit screen with an "item" extra means editing that entry.
                    // The add button sends "num" instead.
                    startActivity(new Intent(context, BasicDataSettingAddActivity.class).putExtra("type",type).putExtra("item",item));
                }
            }
        });
    }

    /**
     * 获取所有配置数据
     */
    private void getData(){
        // Every callback path below, including a JSONException, calls stopProcess, so the progress
        // indicator always closes.
        showProcess();
        String url = Config.EQUIP_MGR_GET_EQUIP_PARAMS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("type", ""+type);
        if (isSelect){
            // Select mode asks only for entries with use=1, the same value the adapter shows as
            // switched on.
            params.addQueryStringParameter("use", "1");
        }


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only a response whose "code" is 200 replaces the list. Any other code shows
                    // "code : message" when both keys exist, or a generic failure toast otherwise.
                    if (object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            // If "body" is not an array, getJSONArray throws a JSONException. The
                            // catch below then stops the progress indicator and leaves dataList
                            // unchanged.
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<EquipmentClassification> tempList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentClassification.class);
                            // Clearing first makes a reload replace the rows instead of appending
                            // to them. A null or empty result leaves the list empty.
                            dataList.clear();
                            if (tempList != null && tempList.size()>0){
                                dataList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else {
                        if (object.has("code") && object.has("message"))
                            showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                        else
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
     * 删除某项配置
     * @param id 选项ID
     */
    private void deleteById(String id,final int position){
        // An empty or null id stops here, before the progress indicator starts or any request is
        // sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_EQUIP_PARAMS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        // The id travels as a query parameter of an HTTP DELETE.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("delete basic data**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A response without "code" shows no toast and only closes the progress
                    // indicator.
                    if (object.has("code")){
                        if (object.optInt("code") == 200){
                            // On success the row is removed from the local list rather than
                            // reloaded from the server. The other rows keep their places, and
                            // their displayed numbers shift up by one.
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
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            // The pull header shows the time of this refresh as month-day hour:minute:second.
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date  = df.format(new Date()) ;
            listView.setRefreshTime(date);
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The refresh animation stops at once whether or not a request was sent. getData shows its
        // own progress indicator in the meantime.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }
//-----------------------------事件监听开始------------------------------------------------------//

    @OnClick({R.id.leftButton,R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                // "num" is the current number of rows, for example 5 when five entries are listed.
                startActivity(new Intent(context, BasicDataSettingAddActivity.class).putExtra("type",type).putExtra("num",dataList.size()));
                break;
        }
    }

//------------------------------事件监听结束-----------------------------------------------------//

    //------------------------------适配器开始--------------------------------------------------//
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
            // The row position doubles as the item id, so ids are not stable across reloads or
            // deletions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused. Its child views are still looked up on every call.
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.equip_mgr_basic_data_list_item_layout,null);
            }
            TextView number = view.findViewById(R.id.number);
            TextView name = view.findViewById(R.id.name);
            TextView sort = view.findViewById(R.id.sort);
            ToggleButton tbIfOpen = view.findViewById(R.id.tb_if_open);
            LinearLayout ifOpenLay = view.findViewById(R.id.if_open_lay);
            // The toggle is disabled, so it only shows the item's enabled state and cannot change
            // it.
            tbIfOpen.setEnabled(false);

            // isSelect never changes for the activity, so a recycled row never needs the column
            // shown again.
            if (isSelect){
                ifOpenLay.setVisibility(View.GONE);
            }

            EquipmentClassification item = dataList.get(i);

            // Row numbers start at 1, so index 0 shows "1".
            number.setText((i+1) + "");
            name.setText(item.getName());
            // A use value of 1 checks the toggle. Any other value unchecks it, which matters
            // because a recycled row may arrive already checked.
            if (item.getUse() == 1)
                tbIfOpen.setChecked(true);
            else
                tbIfOpen.setChecked(false);
            sort.setText(item.getSortNum() + "");
            return view;
        }
    }
    //------------------------------适配器结束--------------------------------------------------//

}
