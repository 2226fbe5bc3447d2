/*
 * Lets an administrator list, add, edit and delete the entries of one dictionary model, chosen by
 * the "modelId" and "type" intent extras. onCreate checks those extras and builds the swipe-menu
 * list, whose adapter holds the same list object as the activity. onResume and pull-to-refresh
 * call getData, which refills that list from the server and notifies the adapter. The edit dialog
 * and the delete confirmation send changes through insertOrUpdateConfig or doDeleteConfigItem. On
 * a 200 code, each of these updates the local database through dbHelper and then calls getData
 * again, so the screen shows the server's state.
 */
package com.brabeno.app.activity.Administrator;

import android.annotation.TargetApi;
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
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
 * 通用数据字典表
 */
public class DictionaryMgrNoKeyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * tv_type shows the type extra; it is set only after initViews has looked it up.
     */
    private TextView             tv_title,tv_type;
    private XSwipeMenuListView listView;
    private DicAdapter adapter;
    /**
     * This same instance is handed to DicAdapter, so getData clears and refills it in place and
     * the adapter sees the rows without setList. The dialog also uses it for the duplicate-name
     * check and the default order number.
     */
    private List<ConfigDetail>   list = new ArrayList<>();
    /**
     * Only onRefresh sets this to true. getData's success and failure callbacks stop the refresh
     * header and clear it, and onRefresh ignores new pulls while it is true.
     */
    private boolean              isRefresh   = false;
    /**
     * -1 marks a missing extra, and onCreate finishes the activity in that case. Otherwise it is
     * the model sent with every fetch and stored on new entries.
     */
    private int modelId = -1;
    private String typeString = "";
    private TextView btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_mgr_no_key);
        modelId = getIntent().getIntExtra("modelId", -1);
        typeString = getIntent().getStringExtra("type");
        // Both extras are required: a missing modelId or an empty type shows a toast and finishes
        // the activity without building the views.
        if(modelId != -1 && !TextUtils.isEmpty(typeString)){
            initViews();
            tv_type.setText(typeString);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }




    /**
     * 初始化view
     */

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_dic_type);



        listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
        // Both pull gestures are switched off. The list is reloaded by onResume and after each
        // successful edit or delete instead.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new DicAdapter(context, list);
        listView.setAdapter(adapter);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The order in which items are added fixes the index that onMenuItemClick receives: 0
            // is edit and 1 is delete.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The adapter's list is the activity's list, so position indexes the rows loaded
                // by the last getData.
                final ConfigDetail selectedDic = adapter.getList().get(position);
                switch (index) {
                    case 0://修改
                        showConfigItemDialog(selectedDic);
                        break;
                    case 1://删除
                        // CustomDialog comes from the base class and sets its shared okButton,
                        // cancelButton and dialog fields. That is why the listeners are attached
                        // after this call. selectedDic is captured as final, so confirming deletes
                        // the row that was swiped.
                        CustomDialog(context, "提示", "是否删除该条字典项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteConfigItem(selectedDic);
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


        // Passing null to the dialog means "create a new entry".
        btn_add = (TextView) findViewById(R.id.btn_add_item);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfigItemDialog(null);
            }
        });


    }

    /**
     * A null cd opens the dialog in add mode, while a non-null cd edits that object in place. In
     * add mode the order number defaults to the row count plus one, so with 3 rows it shows "4".
     */
    private void showConfigItemDialog(final ConfigDetail cd) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_detail_layout_notice_type, null);
        TextView edit_title_text = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
        final EditText remark = (EditText) view.findViewById(R.id.item_remark);
        if(cd == null){
            edit_title_text.setText("新增选项");
            ordernum.setText(""+(list.size() + 1));
        }else{
            edit_title_text.setText("修改选项");
            value.setText(cd.getValue());
            ordernum.setText(""+cd.getOrderNum());
            remark.setText(cd.getDescription());
        }

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) view.findViewById(R.id.ok_button);
        // This is a local Dialog, so it does not touch the base class's shared dialog field used
        // by the delete confirmation.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each early return below leaves the dialog open so the user can correct the
                // input. Only a request that was sent reaches the dismiss at the end.
                String valueStr = value.getText().toString().trim();
                String orderStr = ordernum.getText().toString().trim();
                String remarkStr = remark.getText().toString().trim();
                if(TextUtils.isEmpty(valueStr)){
                    showCustomToast("名称不能为空");
                    return;
                }
                // A remark over 500 characters is rejected and the toast reports the excess; for
                // example, 512 characters reports 12.
                if (!TextUtils.isEmpty(remarkStr) && remarkStr.length() > 500) {

                    showCustomToast("备注长度最多500字哦^_^，您已超出" + (remarkStr.length() - 500) + "字~");
                    return;
                }
                if(cd == null){
                    //新增
                    for(ConfigDetail detail : list)
                    {
                        //判断值是否存在
                        if(detail.getValue().equals(valueStr))
                        {
                            showCustomToast("名称【"+valueStr+"】已存在");
                            return;
                        }
                    }
                    ConfigDetail detail = new ConfigDetail();
                    detail.setModel(modelId);
                    detail.setValue(valueStr);
                    // An empty order field stores 0. Text that Integer.parseInt cannot read throws
                    // from here, because nothing in this listener catches it.
                    if(!TextUtils.isEmpty(orderStr)){
                        detail.setOrderNum(Integer.parseInt(orderStr));
                    }else{
                        detail.setOrderNum(0);
                    }
                    detail.setDescription(remarkStr);

                    insertOrUpdateConfig(detail);
                }else{
                    //修改
                    for(ConfigDetail detail : list)
                    {
                        //判断值是否存在
                        if(detail.equals(cd))
                        {
                            continue;
                        }else if(detail.getValue().equals(valueStr))
                        {
                            showCustomToast("名称【"+valueStr+"】已存在");
                            return;
                        }
                    }

                    // cd is the same object held in the list, so it keeps these edited values even
                    // if the request fails, until the next getData replaces the rows.
                    cd.setValue(valueStr);
                    if(!TextUtils.isEmpty(orderStr)){
                        cd.setOrderNum(Integer.parseInt(orderStr));
                    }else{
                        cd.setOrderNum(0);
                    }
                    cd.setDescription(remarkStr);

                    insertOrUpdateConfig(cd);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a DELETE with the entry's id, key and model plus the token pair as query parameters. A
     * 200 code removes the cached rows and reloads; any other code shows the code and message. A
     * response that is not JSON is only printed, with no toast.
     */
    private void doDeleteConfigItem(final ConfigDetail cd) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id", cd.getId());
        requestParams.addQueryStringParameter("key", ""+cd.getKey());
        requestParams.addQueryStringParameter("model", ""+cd.getModel());
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CONFIG, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "configitem do delete***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("已删除");
                        // Local rows are matched by model and value rather than by id. This relies
                        // on values being unique within a model, which the dialog checks against
                        // the loaded rows.
                        dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model","=",modelId).and("value","=",cd.getValue()));
                        getData(modelId);
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
     * This reload runs each time the screen returns to the foreground, including the first display
     * after onCreate, so added or edited rows from elsewhere appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getData(modelId);
    }

    /**
     * Without a network connection it only shows a toast and sends no request. Otherwise it
     * replaces the rows for the given model and ends any pull-to-refresh in progress.
     */
    private void getData(int model) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            //根据model获取
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = Config.GET_CONFIG_DETAIL_BY_MODEL;
            requestParams.addQueryStringParameter("model", model+"");
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String jsonSrc = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonSrc);
                        if (jsonObject.optInt("code") == 200) {
                            // A response missing "body" throws a JSONException here. The catch
                            // below stops the progress indicator but leaves the old rows and shows
                            // no toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<ConfigDetail> details = JSONBuilder
                                    .getBuilder().jsonToObjects(jsonArray.toString(),
                                            ConfigDetail.class);
                            stopProcess();
                            // A null or empty result clears the previous rows, and the adapter is
                            // notified in every case.
                            list.clear();
                            if (details != null) {
                                list.addAll(details);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                        // The refresh header is stopped after both 200 and non-200 codes, but not
                        // when JSON parsing fails.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");

                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 更新、新增
     */
    private void insertOrUpdateConfig(final ConfigDetail cd)
    {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            StringEntity entity = new StringEntity("{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}","utf-8");
            params.setBodyEntity(entity);
            Log.i("info","修改字典配置：{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_UPDATE_CONFIG, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info","参数配置成功："+responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt and getString throw when a key is missing. The catch below only
                    // prints the error, and the progress indicator is already stopped before
                    // parsing.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("配置成功");
                        dbHelper.update(cd);
                        getData(modelId);
                    }
                    else {
                        showCustomToast("配置失败："+jsonObject.getInt("code")+" "+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("配置失败，稍后请重试");
            }
        });
    }


    /**
     * The flag check prevents a second fetch while one is pending. The refresh time shown uses
     * month-day and hour:minute:second.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(DictionaryMgrNoKeyActivity.this)) {
            if (!isRefresh) {
                isRefresh = true;
                listView.setRefreshTime(
                        new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(modelId);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    /**
     * All entries of a model come in one request, so loading more only reports that there is no
     * more data and closes the footer.
     */
    @Override
    public void onLoadMore() {
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
    }

    /**
     * The adapter shows each entry's 1-based row number and its value. It reads whatever list it
     * was given, which here is the activity's list, so changes in place appear after
     * notifyDataSetChanged.
     */
    class DicAdapter extends BaseAdapter{
        private LayoutInflater           inflater       = null;
        private Context context;
        private List<ConfigDetail> list;

        public DicAdapter(Context context, List<ConfigDetail> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<ConfigDetail> getList() {
            return list;
        }

        public void setList(List<ConfigDetail> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because entries have no numeric key here.
            return list == null ? 0 : position;
        }

        @TargetApi(16)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on each call, but for a recycled view it is replaced by the
            // one stored in the view's tag, so findViewById runs only once per inflated row.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView  = inflater.inflate(R.layout.dictionary_list_item_no_key, parent,false);
                holder.index = (TextView)convertView.findViewById(R.id.item_index);
                holder.text = (TextView)convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConfigDetail detail = list.get(position);

            // The number shown is the display position plus one, not the entry's orderNum; for
            // example, the first row shows "1" whatever its stored order.
            holder.index.setText(""+(position + 1));
            holder.text.setText(detail.getValue());

            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView text;

        }


    }

}
