/*
 * Shows the venue-purpose list for the user's college and lets it be edited in bulk, or, when
 * started for selection, picks one entry and returns it to the caller. getData fills dataList from
 * the server and DataAdapter renders it. In edit mode each row's EditText writes name changes back
 * into dataList, and its toggle writes the use flag. etList collects the row EditTexts for
 * validation and is cleared whenever dataList changes. Saving posts the whole dataList in one
 * request and then reloads; deleting a saved row calls the server, while an unsaved row is only
 * dropped locally.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场地使用用途
 */
public class FieldApplicationActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_if_use_title)
    TextView tvIfUseTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.btn_clear)
    TextView btnClear;//清空已选
    @Bind(R.id.btn_multiple_modify)
    TextView btnMultipleModify;

    /**
     * Reads dataList, etList and isSelect straight from the enclosing activity, so it has no copy
     * of the data.
     */
    private DataAdapter adapter;

    /**
     * Holds the EditTexts handed out by getView, each added once. checkEditInput and
     * checkDuplicateItems read names from these views rather than from dataList, so the list is
     * cleared on every dataList change and refilled as rows are drawn again.
     */
    private List<EditText> etList = new ArrayList<>();
    /**
     * Rows in display order. An entry with an empty id exists only on the device until doUpdate
     * posts it.
     */
    private List<VenuePurpose> dataList = new ArrayList<>();
    private boolean isSelect = false;//判断是否是选择模式
    private boolean isShowClear = false;//是否显示清空已选按钮



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_application);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over a row's
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both extras are read before initViews because initViews branches on them.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        isShowClear = getIntent().getBooleanExtra("isShowClear",false);
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Pull-to-refresh calls onRefresh. Load-more is hidden because the whole list arrives in
        // one response.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DataAdapter();
        listView.setAdapter(adapter);

        // The swipe-to-delete menu is installed only outside selection mode.
        if(!isSelect){
            // step 1. create a MenuCreator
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
                    // The item and position are captured when the menu is used, so the dialog acts
                    // on the row that was swiped.
                    final VenuePurpose item = dataList.get(position);
                    switch (index) {
                        case 0:
                            // delete
                            CustomDialog(context, "提示", "是否删除该数据？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A non-empty id marks a row the server already has.
                                    if (!TextUtils.isEmpty(item.getId())) { //已保存 调用接口去删除
                                        deleteById(item.getId(), position);
                                    } else { //选择的是本地临时新增的，直接从dataList里面移除，不调接口
                                        dataList.remove(position);
                                        // etList is cleared as well so fields of the removed row
                                        // are not validated later.
                                        etList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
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

        }else{
            // Selection mode prefixes the existing title and hides the add, batch-edit and in-use
            // header views.
            titleTxt.setText("选择"+titleTxt.getText().toString());
            btnMultipleModify.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            tvIfUseTitle.setVisibility(View.GONE);
        }

        if(isShowClear){
            // The clear button lets the caller receive an empty VenuePurpose as its choice.
            btnClear.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside selection mode a tap does nothing.
                VenuePurpose purpose = (VenuePurpose) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    // The chosen purpose goes back as the "selected" extra together with
                    // RESULT_OK, and the screen closes.
                    intent.putExtra("selected",purpose);
                    FieldApplicationActivity.this.setResult(RESULT_OK, intent);
                    FieldApplicationActivity.this.finish();
                }
            }
        });
    }

    private void getData() {
        showProcess();
        String url = Config.VENUE_GET_VENUE_PURPOSE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // tokenId and collegeId come from the app-wide session; use=1 is added only in selection
        // mode.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if(isSelect){
            params.addQueryStringParameter("use","1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                String data = responseInfo.result.toString();
                Logs.log("venue purpose list data**************************" + data);
                try {

                    jsonObject = new JSONObject(data);
                    // Only code 200 with a body replaces the list. For example, code 200 with body
                    // [] leaves an empty list, while code 200 with no body keeps the old rows and
                    // shows a toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray datas = jsonObject.getJSONArray("body");
                            List<VenuePurpose> list = JSONBuilder.getBuilder().jsonToObjects(datas.toString(),
                                    VenuePurpose.class);
                            // The list is cleared and refilled rather than replaced, because the
                            // adapter reads this same list object.
                            dataList.clear();
                            if (list != null && list.size()>0) {
                                dataList.addAll(list);
                            }
                            // etList is emptied so getView collects the EditTexts again for the
                            // new rows.
                            etList.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // The toast shows "code : message" when both keys are present, otherwise a
                        // generic failure text.
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // The progress indicator is closed on the parse-error path as well as on
                    // success.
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
        // Sends userId, tokenId and the row id as query parameters of a DELETE request. The row
        // leaves dataList only after the server answers code 200, at the position captured when
        // the swipe menu was used.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.VENUE_DELETE_VENUE_PURPOSE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                JSONObject jsonObject;
                String data = responseInfo.result.toString();
                Logs.log("delete venue purpose data**************************" + data);
                try {
                    jsonObject = new JSONObject(data);
                    // A response with no code key changes nothing and shows no message.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            dataList.remove(position);
                            etList.clear();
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

    //检查名称不能为空
    private boolean checkEditInput() {

        // Names are trimmed, so a name made only of spaces fails too. The first blank field stops
        // the check with a toast, and an empty etList passes.
        for (EditText editText : etList) {
            String name = editText.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                showCustomToast("名称不能为空");
                return false;
            }

        }
        return true;

    }

    //检查重复的item(name相同) true为重复
    public boolean checkDuplicateItems() {

        // With fewer than two collected fields there cannot be a duplicate.
        if(etList.size()<2){
            return false;
        }
        //检查不能重复
        Set<String> nameStr = new HashSet<>();
        // num counts non-empty names and the set keeps the distinct ones, so any shortfall means a
        // repeat. Example: a, b, a gives num 3 and set size 2, so the result is true. Names are
        // not trimmed here, so "a" and "a " count as different.
        int num = 0;
        for (EditText editText : etList) {
            String name = editText.getText().toString();

            if (TextUtils.isEmpty(name)) {
            } else {
                nameStr.add(name);
                num++;
            }
        }

        if (num > nameStr.size()) {
            showCustomToast("名称不能重复");
            return true;
        } else {
            return false;
        }
    }

    private void doUpdate() {
        // Posts every row of dataList, saved or new, as one JSON object of the form
        // {"venuePurposes": [...]}, with tokenId in the query string.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"venuePurposes\":" + JSONBuilder.getBuilder().toJson(dataList) + "}", "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(dataList).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.VENUE_ADD_EDIT_VENUE_PURPOSE,params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "multiple update venue purpose **************************" + responseInfo.result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing, which sends control to the catch
                            // block.
                            int code = jsonObject.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("编辑成功");
                                // On success the list is reloaded from the server, replacing the
                                // local rows with the server's copy.
                                onRefresh();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();

                        }
                        stopProcess();

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("编辑失败，请稍后重试..");

                    }
                });


    }

    @Override
    public void onRefresh() {
        // The pull header is always closed. Without a network no request is made; with one,
        // getData keeps running after the header closes.
        if (NetworkState.hasInternet(this)) {
            // The refresh label shows month-day and time to the second.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            listView.setRefreshTime(date);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden, so this only resets the footer state.
        listView.stopLoadMore();
    }

    /**
     * The binder's debounced listeners also call this for the same four ids.
     */
    @OnClick({R.id.leftButton, R.id.btn_add, R.id.btn_clear, R.id.btn_multiple_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_clear:
                Intent intent = new Intent();
                // A VenuePurpose with no fields set is returned as the "selected" value.
                intent.putExtra("selected",new VenuePurpose());
                FieldApplicationActivity.this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_add:
                // Adding switches to edit mode first so the new blank row shows an EditText. The
                // button label "编辑" or "完成" records which mode is on.
                if (btnMultipleModify.getText().toString().equals("编辑")) {
                    btnMultipleModify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                }
                VenuePurpose newOne = new VenuePurpose();
                // The name starts empty so checkEditInput blocks saving until it is filled, and
                // the id stays empty, marking the row as unsaved.
                newOne.setName("");
                newOne.setCollegeId(AppConstants.USERINFO.getCollegeId());
                newOne.setCreator(AppConstants.USERINFO.getId());
                dataList.add(newOne);
                etList.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_multiple_modify:
                // The label decides the action. "编辑" enters editing. "完成" checks for blank names,
                // then for duplicates, and only if both pass it posts and leaves edit mode at
                // once, without waiting for the server's reply.
                if (btnMultipleModify.getText().toString().equals("编辑")) {
                    btnMultipleModify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                } else if (checkEditInput()) {
                    if (!checkDuplicateItems()) {
                        doUpdate();
                        btnMultipleModify.setText("编辑");
                        adapter.setIsEditMode(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Renders dataList rows; isEditMode chooses between a read-only TextView and an EditText with
     * an enabled toggle.
     */
    class DataAdapter extends BaseAdapter {

        private boolean isEditMode = false;

        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            notifyDataSetChanged();
        }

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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so every field below is set again on each call to show the
            // current row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.venue_purpose_list_item_layout, null);
            }
            TextView number = (TextView) convertView
                    .findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final EditText nameEdit = (EditText) convertView.findViewById(R.id.et_name);
            final ToggleButton if_open = (ToggleButton) convertView.findViewById(R.id.tb_if_open);
            LinearLayout if_open_lay = (LinearLayout) convertView.findViewById(R.id.if_open_lay);

            final VenuePurpose item = dataList.get(position);

            //设置etext的tag, 在TextChangeListener方法要使用
            nameEdit.setTag(position);

            // The tag set above is the row index that the listeners below read back.
            name.setText(item.getName());
            nameEdit.setText(item.getName());
            // etList keeps each EditText only once. A recycled EditText can stand for different
            // rows over time, so etList may hold fewer fields than there are rows.
            if (!etList.contains(nameEdit)) {
                etList.add(nameEdit);
            }

            if(isSelect){
                if_open_lay.setVisibility(View.GONE);
            }

            // Numbering starts at 1, so position 0 shows 1.
            number.setText(position + 1 + "");
            // A use value of 1 shows the toggle checked; any other value shows it unchecked.
            if (item.getUse() == 1) {
                if_open.setChecked(true);
            } else {
                if_open.setChecked(false);
            }

            if (isEditMode) {
                name.setVisibility(View.GONE);
                nameEdit.setVisibility(View.VISIBLE);
                // The watcher reads the tag when the text changes instead of capturing position,
                // so a recycled EditText writes into the row it currently shows.
                nameEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Empty text is never written back, so clearing a field keeps the previous
                        // name in dataList. The save check reads the EditText itself and catches
                        // the blank field.
                        if (TextUtils.isEmpty(editable.toString())) {

                        } else {
                            String text = editable.toString();
                            int index = Integer.parseInt(nameEdit.getTag().toString());
                            VenuePurpose current = dataList.get(index);
                            // The name is written only when it actually differs from the stored
                            // one.
                            if (text.equals(current.getName())) {

                            } else {
                                current.setName(editable.toString());
                            }

                        }
                    }
                });
                if_open.setEnabled(true);
                if_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A ToggleButton flips its own checked state before the click listener
                        // runs, so isChecked already holds the new value, which is stored in use
                        // as 1 or 0.
                        if (if_open.isChecked()) {
                            item.setUse(1);
                            if_open.setChecked(true);
                        } else {
                            if_open.setChecked(false);
                            item.setUse(0);
                        }
                        // The item is written back at the index held in the row's tag.
                        dataList.set(Integer.parseInt(nameEdit.getTag().toString()), item);
                    }
                });
            } else {
                name.setVisibility(View.VISIBLE);
                nameEdit.setVisibility(View.GONE);
                // In view mode the toggle is disabled and its listener removed, so a recycled row
                // cannot change data.
                if_open.setEnabled(false);
                if_open.setOnClickListener(null);
            }
            return convertView;
        }


    }
}
