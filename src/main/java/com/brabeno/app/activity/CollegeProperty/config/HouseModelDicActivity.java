/*
 * Shows and edits one college's list of house types, each with a name and a sort number. A local
 * list, shared by reference with ModelAdapter, backs the swipe list view and is kept in step with
 * the server. onCreate requires a collegeId extra, then binds the views and loads the list with
 * getData. Adding or editing through a dialog changes the local list first and then posts the
 * whole list with insertOrUpdateConfig, while deleting sends a request for one id. Each successful
 * write calls getData again, so the screen ends up showing what the server stored.
 */
package com.brabeno.app.activity.CollegeProperty.config;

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
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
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

public class HouseModelDicActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.dic_listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add_item)
    TextView btnAddItem;
    private ModelAdapter adapter;
    /**
     * The adapter holds this same list object, so it is never reassigned; changing its contents
     * and calling notifyDataSetChanged is how the screen is updated.
     */
    private List<HouseType> list = new ArrayList<>();
    private String collegeId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_dic);
        collegeId = getIntent().getStringExtra("collegeId");
        // A missing or empty collegeId ends the screen before any view is bound or request made,
        // since every request and every new item needs it.
        if(TextUtils.isEmpty(collegeId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            getData();
        }
    }

    private void initViews() {
        // Must run before the listView calls below, because the @Bind fields stay null until
        // bound.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; the load-more footer is hidden because the whole list
        // arrives in one request.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new ModelAdapter(context, list);
        listView.setAdapter(adapter);
        // The order of addMenuItem calls sets the index passed to onMenuItemClick: edit is 0 and
        // delete is 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //edit item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("编辑");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
                //delete item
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
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes the adapter's list, which is the same object as the
                // activity's list.
                final HouseType ht = adapter.getList().get(position);
                switch (index){
                    case 0:
                        showConfigItemDialog(ht);
                        break;
                    case 1:
                        // The delete runs only from the confirm button; cancel just dismisses, so
                        // the list stays as it was.
                        CustomDialog(context, "提示", "是否删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteConfigItem(ht);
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

    private void getData(){
        // When offline, only a toast is shown and showProcess is not called, so no progress
        // indicator is left open.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.PROPERTY_HOUSE_MODEL_LIST;
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String jsonStr = responseInfo.result.toString();
                    try {
                        JSONObject result = new JSONObject(jsonStr);
                        // Only code 200 counts as success; optInt yields 0 when code is absent, so
                        // such a reply takes the error branch.
                        if (result.optInt("code") == 200) {
                            JSONArray jsonArray = result.getJSONArray("body");
                            List<HouseType> mList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseType.class);
                            // The list is cleared and refilled in place rather than replaced, so
                            // the adapter keeps seeing it; a null or empty body leaves the list
                            // empty.
                            list.clear();
                            if(mList != null && mList.size() > 0){
                                list.addAll(mList);
                            }
                            adapter.notifyDataSetChanged();
                            // stopProcess is reached on every path: success, error code,
                            // unparsable JSON and transport failure.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(result.optInt("code") + " " + result.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * A null ht opens the dialog in add mode; otherwise the given entry is edited in place.
     */
    private void showConfigItemDialog(final HouseType ht) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_config_house_model_layout, null);
        TextView titleEdit = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText itemNameEdit = (EditText) view.findViewById(R.id.item_name);
        final EditText itemOrderNoEdit = (EditText) view.findViewById(R.id.item_ordernum);
        if(ht == null){
            titleEdit.setText("新增选项");
        }else{
            titleEdit.setText("修改选项");
            itemNameEdit.setText(ht.getName());
            itemOrderNoEdit.setText(ht.getSortNo()+"");
        }
        TextView cancelView = (TextView) view.findViewById(R.id.cancel_button);
        TextView okView = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touches outside are ignored, so the dialog closes only through its two buttons or a
        // successful save.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = itemNameEdit.getText().toString().trim();
                String orderNo = itemOrderNoEdit.getText().toString().trim();
                // Both fields are required; on a failed check the method returns and the dialog
                // stays open with the typed text.
                if(TextUtils.isEmpty(name)){
                    showCustomToast("名称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(orderNo)){
                    showCustomToast("排序码不能为空");
                    return;
                }

                if(ht == null){
                    // Names must be unique across the list, compared exactly and case-sensitively;
                    // adding "A" when an entry named "A" exists is refused.
                    for(HouseType h : list){
                        if(h.getName().equals(name)){
                            showCustomToast("名称【"+name+"】已存在");
                            return;
                        }
                    }
                    HouseType h = new HouseType();
                    h.setCollegeId(collegeId);
                    h.setName(name);
                    if(!TextUtils.isEmpty(orderNo)){
                        h.setSortNo(Integer.parseInt(orderNo));
                    }else{
                        h.setSortNo(0);
                    }
                    // The new entry is only in memory until insertOrUpdateConfig below sends the
                    // whole list.
                    list.add(h);
                    adapter.notifyDataSetChanged();
                }else{
                    for(HouseType h : list){
                        // The entry being edited is skipped, so saving it under its own name is
                        // allowed.
                        if(h.equals(ht)){
                            continue;
                        }
                        if(h.getName().equals(name)){
                            showCustomToast("名称【"+name+"】已存在");
                            return;
                        }
                    }

                    // ht is the object held in the list, so setting its fields changes the row
                    // directly.
                    ht.setName(name);
                    if(!TextUtils.isEmpty(orderNo)){
                        ht.setSortNo(Integer.parseInt(orderNo));
                    }else{
                        ht.setSortNo(0);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The local list is changed before the upload, so the server receives the full
                // list including this change.
                insertOrUpdateConfig();
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交全部房型（新增或修改）
     */
    private void insertOrUpdateConfig() {
        // Sends every entry in one POST as a JSON body of the form {"list":[...]}. Both the add
        // and edit flows and the submit button rely on this.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is encoded as UTF-8 so that non-ASCII names arrive intact.
            StringEntity se = new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(list)+"}", "utf-8");
            params.setBodyEntity(se);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info","insert or update house model *******"+responseInfo.result);
                // The progress indicator is closed before parsing, so it ends whatever the reply
                // holds.
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // Unlike optInt, getInt throws when code is missing, so such a reply ends in
                    // the catch with no toast.
                    if (result.getInt("code") == 200) {
                        showCustomToast("设置成功");
                        // Reloading replaces the local list with the server's copy after a
                        // successful save.
                        getData();
                    } else {
                        showCustomToast(result.optInt("code")+" : "+result.optString("message"));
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

    private void doDeleteConfigItem(final HouseType ht) {
        // Unlike insertOrUpdateConfig, only the entry's id is sent, without collegeId or the list.
        // The local list is not touched here; the row disappears when getData reloads.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        String url = Config.PROPERTY_HOUSE_MODEL_DELETE;
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id", ht.getId());
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, requestParams, new RequestCallBack<String>() {
            // The progress indicator was already shown by showProcess before send, so nothing is
            // needed when the request starts.
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "house model do delete***"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info" ,"code"+String.valueOf(jsonObject.optInt("code")));
                    if(jsonObject.optInt("code") == 200){
                        showCustomToast("已删除");
                        getData();
                    }else{
                        showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // The refresh label is set to the current month, day and time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = simpleDateFormat.format(new Date());
            listView.setRefreshTime(date);
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull header is retracted at once on both branches, without waiting for getData; its
        // progress dialog covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden in initViews, so this only ends the gesture if it is triggered.
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
    }

    /**
     * The two ids match the click listeners wired by the view binder, which both call this method.
     */
    @OnClick({R.id.btn_add_item, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_item:
                showConfigItemDialog(null);
                break;
            case R.id.submit_btn:
                // An empty list is not sent, so submit never posts {"list":[]}.
                if(list != null && list.size() > 0){
                    insertOrUpdateConfig();
                }else{
                    showCustomToast("尚未设置房型哦");
                }
                break;
        }
    }

    /**
     * Shows the house types using the list object passed in, which the activity also mutates. Each
     * row shows a one-based index, the name and the sort number.
     */
    class ModelAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<HouseType> list;

        public ModelAdapter(Context context, List<HouseType> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<HouseType> getList() {
            return list;
        }

        /**
         * After this call the adapter no longer shares the activity's list, so later changes made
         * by the activity would not appear.
         */
        public void setList(List<HouseType> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object obj = null;
            if (list != null) {
                obj = list.get(position);
            }
            return obj;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; no id from HouseType is used.
            long id = 0;
            if (list != null) {
                id = position;
            }
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder mHolder;
            // New rows are inflated and their TextViews cached in a ViewHolder tag; recycled rows
            // reuse that holder and skip findViewById.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dictionary_list_item, parent, false);
                mHolder.index = (TextView) convertView.findViewById(R.id.item_index);
                mHolder.text = (TextView) convertView.findViewById(R.id.item_text);
                mHolder.code = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            HouseType gc = list.get(position);
            // The index shown is one-based: position 0 displays "1".
            mHolder.index.setText((position+1) + "");
            mHolder.text.setText(gc.getName());
            mHolder.code.setText(gc.getSortNo() + "");
            return convertView;
        }

        class ViewHolder {
            public TextView index, text, code;
        }
    }
}
