/*
 * Manages a school's dictionary of apply-equipment items: it lists them, adds or edits them
 * through a dialog, and deletes them from a swipe menu, all over HTTP. onCreate requires a
 * collegeId extra, then binds views and calls getData, which fetches the list into itemList.
 * itemList is the same object the adapter displays. The add/edit dialog validates input and checks
 * name uniqueness against itemList before calling insertOrUpdateConfig. A swipe delete asks for
 * confirmation and then calls doDeleteConfigItem. Each successful write and each pull-to-refresh
 * calls getData again, so the list is always rebuilt from the server response.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IXListViewListener supplies onRefresh and onLoadMore for the swipe list; onClick is the click
 * listener registered for this activity's buttons in initViews.
 */
public class EquipItemsConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_item)
    TextView btnAddItem;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;

    /**
     * Created in initViews; getData's success callback calls notifyDataSetChanged on it, so it
     * must exist before any request returns.
     */
    private ItemAdapter adapter;
    /**
     * The adapter keeps this exact list instance, so it has to be changed in place (clear, addAll)
     * and never reassigned, or the screen would keep showing the old object.
     */
    private List<RetreatItem> itemList = new ArrayList<>();  // 申请物品字典data

    /**
     * Overwritten in onCreate with the intent extra, which may be null; TextUtils.isEmpty treats
     * null and "" alike.
     */
    private String collegeId = "";      //学校id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_items_config);
        // A missing or empty extra ends the activity before views are bound or any request is
        // made.
        collegeId = getIntent().getStringExtra("collegeId");
        if (!TextUtils.isEmpty(collegeId)){
            // initViews must come before getData because the response handler uses adapter.
            initViews();
            getData();      //获取申请物品数据
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Must run first: every listener call below dereferences a bound field.
        ButterKnife.bind(this);
        leftButton.setOnClickListener(this);
        btnAddItem.setOnClickListener(this);

        // Pull-down refresh triggers onRefresh, and the load-more footer is hidden because the
        // whole list comes back in one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new ItemAdapter(context, itemList);
        listView.setAdapter(adapter);

        // Each row gets two menu items, edit then delete, each 90dp wide. Their order fixes the
        // index values (0 and 1) tested in the click switch below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the adapter's list, which is itemList, so the chosen object is
                // the live entry that the edit path later mutates.
                final RetreatItem selected = adapter.getList().get(position);
                switch (index) {
                    case 0:// edit
                        showConfigItemDialog(selected);
                        break;
                    case 1:// delete
                        // Unlike the dialog in showConfigItemDialog, this confirmation uses the
                        // inherited okButton, cancelButton and dialog members, whose listeners are
                        // set right after CustomDialog is called.
                        CustomDialog(context, "提示", "是否删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // selected is captured as final, so the confirm deletes the row
                                // that was swiped, identified by its id.
                                doDeleteConfigItem(selected);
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
    }

    @Override
    public void onRefresh() {
        // Offline refresh only shows a toast; the list keeps its current contents.
        if(NetworkState.hasInternet(this)) {
            // Labels the pull header with the current time as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else showCustomToast("当前无可用网络");
        // Runs whether or not a request was started, so the pull header closes at once; the
        // progress indicator from getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so a load-more always reports that nothing more exists.
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == leftButton){
            finish();
        }else if(view == btnAddItem){
            // Passing null selects the add mode of the dialog.
            showConfigItemDialog(null);
        }
    }

    /**
     * Fetches every item for collegeId with a GET that carries userId and tokenId as query
     * parameters. When offline it shows a toast and never calls showProcess, so there is nothing
     * to stop.
     */
    private void getData(){
        if(NetworkState.hasInternet(EquipItemsConfigActivity.this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_APPLY_EQUIP_ITEM_DATA;
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The callback is typed Object, so the body is turned back into a
                            // String before parsing.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 when "code" is absent, so a reply without a
                                // code takes the error branch and shows "0" with the message.
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws if "body" is missing or not an array;
                                    // the catch below then hides the progress and leaves itemList
                                    // unchanged.
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<RetreatItem> itemList2 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), RetreatItem.class);
                                    // Cleared before refilling, so a 200 reply with an empty or
                                    // unparseable body array leaves the list empty rather than
                                    // stale.
                                    itemList.clear();
                                    if (null != itemList2 && itemList2.size() > 0)
                                        itemList.addAll(itemList2);
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
        }else {
            showCustomToast("网络未连接");
        }
    }

    //新增、编辑物品选项
    private void showConfigItemDialog(final RetreatItem selected){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_house_model_layout,null);
        TextView editTitleText = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText itemName = (EditText) view.findViewById(R.id.item_name);
        final EditText itemOrderNum = (EditText) view.findViewById(R.id.item_ordernum);

        if (selected == null){
            editTitleText.setText("新增选项");
        }else {
            editTitleText.setText("修改选项");
            itemName.setText(selected.getName());
            itemOrderNum.setText(selected.getSort() + "");
        }

        // These local buttons belong to the inflated dialog layout and shadow the inherited
        // okButton and cancelButton used by the delete confirmation.
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);

        final Dialog dialog = new Dialog(context,R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Only the cancel button or a successful submit can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a name of only spaces counts as empty and " 5 "
                // parses as 5.
                String editItemName = itemName.getText().toString().trim();
                String editItemOrderNum = itemOrderNum.getText().toString().trim();
                if(TextUtils.isEmpty(editItemName)){
                    showCustomToast("名称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(editItemOrderNum)){
                    showCustomToast("排序码不能为空");
                    return;
                }
                if (selected == null){
                    //新增
                    for(RetreatItem dict : itemList){
                        if(dict.getName().equals(editItemName)){
                            showCustomToast("名称【"+editItemName+"】已存在");
                            return;
                        }
                    }
                    // The new item carries collegeId, name and sort only; its id is left unset.
                    RetreatItem tempDict = new RetreatItem();
                    tempDict.setCollegeId(collegeId);
                    tempDict.setName(editItemName);
                    if(!TextUtils.isEmpty(editItemOrderNum)){
                        tempDict.setSort(Integer.parseInt(editItemOrderNum));
                    }else{
                        tempDict.setSort(0);
                    }
                    //新增请求
                    insertOrUpdateConfig(0, tempDict);
                }else {
                    //编辑
                    for(RetreatItem dict : itemList){
                        // RetreatItem does not override equals, so this is an identity check. It
                        // skips exactly the entry being edited, because selected came from this
                        // same list.
                        if(!dict.equals(selected)){
                            if(dict.getName().equals(editItemName)){
                                showCustomToast("名称【"+editItemName+"】已存在");
                                return;
                            }
                        }
                    }
                    //请求修改
                    selected.setName(editItemName);
                    if(!TextUtils.isEmpty(editItemOrderNum)){
                        selected.setSort(Integer.parseInt(editItemOrderNum));
                    }else{
                        selected.setSort(0);
                    }
                    insertOrUpdateConfig(1, selected);
                }
                // Reached only after a request is handed off; the result is reported by toast from
                // insertOrUpdateConfig.
                dialog.dismiss();
            }
        });
    }

    //insert or update request 新增、编辑物品选项接口
    private void insertOrUpdateConfig(int type, RetreatItem tempDict){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url;
        HttpRequest.HttpMethod method;
        if(type == 1){
            url = Config.GET_APPLY_EQUIP_ITEM_DATA_UPDATE;
            method = HttpRequest.HttpMethod.PUT;
        }else{
            url = Config.GET_APPLY_EQUIP_ITEM_DATA_INSERT;
            method = HttpRequest.HttpMethod.POST;
        }

        requestParams.addQueryStringParameter("collegeId", collegeId);
        // Declares the JSON body explicitly because the body entity below is a plain StringEntity.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // If serialization or the entity constructor throws, the exception is only printed and
            // the send below still runs.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(tempDict), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(method,url,requestParams,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info","insert or update retreat item *******"+responseInfo.result);
                // Progress is stopped before parsing, so a malformed reply cannot leave the
                // indicator showing.
                stopProcess();

                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is absent; that case lands in the catch and only
                    // prints the stack trace, with no toast.
                    if(object.getInt("code") == 200){
                        showCustomToast("设置成功");
                        // Reloads the whole list so the new or edited row, and its sort value,
                        // come from the server.
                        getData();
                    }else{
                        showCustomToast(object.optInt("code") + " : "+object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，稍后请重试");
            }
        });
    }

    // 删除物品
    private void doDeleteConfigItem(RetreatItem selected) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id",selected.getId());
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.GET_APPLY_EQUIP_ITEM_DATA_DELETE, requestParams,new RequestCallBack<String>() {
            // onStart and onLoading are overridden with empty bodies; progress is handled by the
            // showProcess call above.
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stopped before parsing, so the indicator closes even when the reply is not valid
                // JSON.
                stopProcess();
                Log.d("Info","retreat item do delete***"+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+object.optInt("code"));
                    // optInt yields 0 for a missing code, which falls to the error toast.
                    if(object.optInt("code") == 200){
                        showCustomToast("已删除");
                        getData();
                    }else{
                        showCustomToast(object.optInt("code")+" "+ object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 申请物品字典data
     */
    class RetreatItem {
        private String id;
        private String collegeId;
        private String name;   //选项名称
        private int sort;      //排序号
        private int status;  //状态

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public void setCollegeId(String collegeId) {
            this.collegeId = collegeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 申请物品字典列表适配器
     */
    class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<RetreatItem> list;
        private Context context;

        public ItemAdapter(Context context, List<RetreatItem> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<RetreatItem> getList() {
            return list;
        }

        public void setList(List<RetreatItem> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call but is replaced by the cached one when a
            // recycled view is passed in, so findViewById runs only for newly inflated rows.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dictionary_list_item, parent,false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.code = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RetreatItem retreatItem = list.get(position);
            // Display number is one-based: position 0 shows "1" and position 4 shows "5".
            holder.index.setText(position+1+"");
            holder.text.setText(retreatItem.getName());
            // The sort value is shown in the view with id item_code.
            holder.code.setText(retreatItem.getSort()+"");

            return convertView;
        }


        /**
         * Cached in each row's tag to hold its three text views.
         */
        class ViewHolder {
            public TextView index;
            public TextView text;
            public TextView code;
        }

    }
}
