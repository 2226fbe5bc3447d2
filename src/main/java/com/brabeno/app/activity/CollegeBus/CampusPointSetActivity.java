/*
 * Shows the campus departure points of the current college in a pull-to-refresh swipe list. The
 * user can add, edit or delete points, or, when the activity is started with the isSelect extra,
 * pick one. onCreate reads isSelect, then initViews builds the list and sets one of two modes: in
 * pick mode a tap returns the row, and in edit mode a tap opens an edit dialog and a swipe offers
 * delete. getData then loads the list. getData, doSaveSetting and doDelete each send one request
 * through HttpTools, and a save or delete answered with code 200 calls getData again, which
 * refills settingList, the list the adapter reads. The edit dialog gets its color from a second
 * picker dialog that stores the chosen color string in the swatch view's tag.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusPointSetActivity extends NormalActivity {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * The adapter holds this same list object, not a copy, so getData clears and refills it in
     * place and notifyDataSetChanged is enough to show the new rows.
     */
    private List<DepartureSetting> settingList = new ArrayList<>();
    private PointListAdapter adapter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_add_point)
    TextView tvAddPoint;
    /**
     * Set from the isSelect intent extra. When true, initViews hides the add button and makes a
     * row tap return that row to the caller instead of opening the edit dialog.
     */
    private boolean isSelect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_point_set);
        // isSelect must be read before initViews, which branches on it. getData must run after
        // initViews because its callback uses the adapter created there.
        isSelect = this.getIntent().getBooleanExtra("isSelect",false);
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (isSelect){
            tvTitle.setText("校区发车点选择");
        }
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(CampusPointSetActivity.this)) {
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                    listView.setRefreshTime(format.format(new Date()));
                    getData();

                } else {
                    showCustomToast("当前无可用网络");
                }
                // stopRefresh runs as soon as the request has been started, so the pull header
                // closes before the reply arrives; getData's own progress display covers the wait.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // getData always fetches the whole list in one request, so a load-more has nothing
                // to add and only ends the load state.
                listView.stopLoadMore();
            }
        });
        // The adapter reads settingList itself, so later changes made by getData show up here.
        adapter = new PointListAdapter(context, settingList);
        listView.setAdapter(adapter);
        if (isSelect){
            tvAddPoint.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DepartureSetting item = (DepartureSetting) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    // The chosen point goes back to the caller under the extra "setting" with
                    // RESULT_OK, and the activity closes.
                    intent.putExtra("setting",item);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });
        }else {
            // set creator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                // Each row gets a single red delete item 90 dp wide, so index 0 in the click
                // listener below can only be that delete action.
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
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
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The row is read when it is swiped, so OK deletes the id of that point even
                    // if the list reloads while the dialog is open.
                    DepartureSetting item = settingList.get(position);
                    switch (index) {
                        case 0:
                            // delete
                            CustomDialog(context, "提示", "是否删除该发车点？", 0);
                            // Only OK sends the delete. Cancel just closes the dialog and leaves
                            // the list as it is.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(item.getId());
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
            // A tap opens the edit dialog filled from that point. Adding a point goes through the
            // same dialog with null, from onViewClicked.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DepartureSetting setting = (DepartureSetting) parent.getItemAtPosition(position);
                    showSettingItemDialog(setting);
                }
            });
        }

    }

    /**
     * Loads all points of the college in CollegeBusIndexActivity.collegeId for the current user
     * with a GET. Without a network connection it only shows a toast and leaves the list
     * unchanged.
     */
    private void getData() {
        if (NetworkState.hasInternet(CampusPointSetActivity.this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAMPUS_POINT_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 replaces the list. Any other code keeps the old rows and
                        // shows the code and message, e.g. code 403 with message "denied" shows
                        // "403 denied".
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<DepartureSetting> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), DepartureSetting.class);
                            stopProcess();
                            // The list is cleared even when body is empty or maps to null, so a
                            // college with no points shows an empty list rather than the previous
                            // rows.
                            settingList.clear();
                            if (list != null && list.size() > 0) {
                                settingList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Posts the whole setting as a UTF-8 JSON body, with the token in the query string. The same
     * call serves new points, which the dialog builds without an id, and edited ones.
     */
    private void doSaveSetting(DepartureSetting setting) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(setting).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_CREATE_OR_UPDATE_CAMPUS_POINT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                Log.d("info", "insert or update campus point **************************" + objectResponseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(objectResponseInfo.result);

                    // getInt throws when code is missing, and that case falls into the catch
                    // below. On success the list is reloaded from the server, so it shows the
                    // saved values.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("设置成功");
                        getData();
                    } else {
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Sends a DELETE with the token, user and point id as query parameters. On code 200 the list
     * is reloaded; otherwise the code and message are shown.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_CAMPUS_POINT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                // Progress is stopped before parsing, so a reply that is not JSON ends with only a
                // stack trace and no message to the user.
                stopProcess();
                Log.d("Info", "campus point do delete***" + objectResponseInfo.result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(objectResponseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));

                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        getData();
                    } else {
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

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Draws one row per entry of settingList: a 1-based sequence number, the point name and a
     * color swatch.
     */
    class PointListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<DepartureSetting> list;
        private Context context;

        public PointListAdapter(Context context, List<DepartureSetting> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh holder is made on each call but replaced by the stored one when a row is
            // recycled, so findViewById runs only once for each inflated row.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.campus_point_list_item, parent, false);
                holder.seq = (TextView) view.findViewById(R.id.item_seq);
                holder.name = (TextView) view.findViewById(R.id.item_name);
                holder.colorBg = (TextView) view.findViewById(R.id.item_color);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final DepartureSetting setting = list.get(position);
            // The number comes from the position, not from the data: the third row shows "3", and
            // numbers shift after a delete and reload.
            holder.seq.setText("" + (position + 1));
            holder.name.setText(setting.getName());
            // An empty color gives a transparent swatch. A non-empty value must be a format
            // Color.parseColor accepts, such as "#f84f46", or parseColor throws.
            if (!TextUtils.isEmpty(setting.getColor())) {
                holder.colorBg.setBackgroundColor(Color.parseColor(setting.getColor()));
            } else {
                holder.colorBg.setBackgroundColor(Color.parseColor("#00000000"));
            }

            return view;
        }

        /**
         * Caches the three views of one row so a recycled row skips the lookups.
         */
        class ViewHolder {
            public TextView seq;
            public TextView name;
            public TextView colorBg;
        }
    }

    /**
     * Opens one dialog for both adding (setting is null) and editing. On OK it checks the name and
     * color, rejects a duplicate name, and hands the point to doSaveSetting.
     */
    private void showSettingItemDialog(DepartureSetting setting) {
        View settingDialogView = LayoutInflater.from(context).inflate(R.layout.campus_point_setting_dialog_layout, null);
        TextView editTitle = (TextView) settingDialogView.findViewById(R.id.edit_title_text);
        final EditText name = (EditText) settingDialogView.findViewById(R.id.item_name);
        final TextView colorBg = (TextView) settingDialogView.findViewById(R.id.item_bg_color);
        if (setting == null) {
            editTitle.setText("添加校区发车点");
        } else {
            editTitle.setText("编辑校区发车点");
            name.setText(setting.getName());
            // For an edit, only the swatch background is set from the stored color, not its tag.
            // OK therefore still asks for a color until one is picked in this dialog.
            final String color = setting.getColor();
            if(!TextUtils.isEmpty(color)){
                colorBg.setBackgroundColor(Color.parseColor(color));
            }else {
                colorBg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }

        }
        colorBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same array is passed for both the colors and the tag values, so the tag the
                // picker stores is the same color string it paints.
                showBgSelectDialog(R.array.calendar_type_bg,R.array.calendar_type_bg,colorBg);
            }
        });
        TextView cancel = (TextView) settingDialogView.findViewById(R.id.cancel_button);
        TextView ok = (TextView) settingDialogView.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(settingDialogView);
        // A tap outside the dialog does not close it; it closes through cancel or a valid OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pointName = name.getText().toString().trim();
                if (TextUtils.isEmpty(pointName)) {
                    showCustomToast("发车点名称不能为空");
                    return;
                }
                // The color counts as chosen only if the picker has stored a non-empty tag on the
                // swatch view.
                if (colorBg.getTag()==null||TextUtils.isEmpty(colorBg.getTag().toString())){
                    showCustomToast("计划标识色不能为空");
                    return;
                }
                if (setting == null) {
                    DepartureSetting departureSetting = null;
                    // For a new point, any existing entry with exactly the same name as the
                    // trimmed input blocks the save.
                    for (DepartureSetting s : settingList) {
                        if (s.getName().equals(pointName)) {
                            showCustomToast("发车点名称【" + pointName + "】已存在");
                            return;
                        }
                    }
                    departureSetting = new DepartureSetting();
                    departureSetting.setCollegeId(CollegeBusIndexActivity.collegeId);
                    departureSetting.setName(pointName);
                    if(colorBg.getTag()!=null&&!TextUtils.isEmpty(colorBg.getTag().toString())){
                        departureSetting.setColor(colorBg.getTag().toString());
                    }else {
                        departureSetting.setColor("");
                    }
                    doSaveSetting(departureSetting);
                } else {
                    // When editing, the point's own entry is skipped, so keeping its current name
                    // passes. Taking another point's name is refused: renaming A to A is allowed,
                    // but A to B is not if B exists.
                    for (DepartureSetting s : settingList) {
                        if (!s.equals(setting)) {
                            if (s.getName().equals(pointName)) {
                                showCustomToast("发车点名称【" + pointName + "】已存在");
                                return;
                            }
                        }
                    }
                    // The entry in settingList is changed in place before the server replies. The
                    // reload that follows a successful save replaces it.
                    setting.setName(pointName);
                    if(colorBg.getTag()!=null&&!TextUtils.isEmpty(colorBg.getTag().toString())){
                        setting.setColor(colorBg.getTag().toString());
                    }else {
                        setting.setColor("");
                    }
                    doSaveSetting(setting);

                }
                // The dialog closes once the request is sent, whatever the server answers later. A
                // failure is reported only by the toast in doSaveSetting.
                dialog.dismiss();
            }
        });
    }
    /**
     * Lists the colors of the idArray resource as swatches. Picking one paints textView with the
     * color at that position and stores the valueArray entry at the same position as its tag,
     * which the edit dialog reads on OK.
     */
    public void showBgSelectDialog(int idArray, int valueArray, final TextView textView) {
        String[] specific = getResources().getStringArray(idArray);
        String[] specific1 = getResources().getStringArray(valueArray);
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < specific.length; i++) {
            titles.add(specific[i]);
        }
        ArrayList<String> titles1 = new ArrayList<String>();
        for (int i = 0; i < specific1.length; i++) {
            titles1.add(specific1[i]);
        }
        final ArrayList<String> list = (ArrayList<String>) titles.clone();
        final ArrayList<String> list1 = (ArrayList<String>) titles1.clone();

        View view = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        resetBtn = (TextView) view.findViewById(R.id.cancel_btn);
        resetBtn.setText("重置");
        resetBtn.setVisibility(View.GONE);

        final Dialog specificDialog = new Dialog(this, R.style.dialog_style);
        specificDialog.setCanceledOnTouchOutside(false);
        specificDialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        specificDialog.show();

        ListView ex_lv = (ListView) view.findViewById(R.id.dropdown_list);
        BgColorListAdapter adapter = new BgColorListAdapter(context, list);
        ex_lv.setAdapter(adapter);
        ex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists are read at the same position, so valueArray needs at least as many
                // entries as idArray.
                textView.setTag(list1.get(position).toString());
                textView.setBackgroundColor(Color.parseColor(list.get(position)));
                specificDialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset stores an empty tag, which the edit dialog's OK check treats the same as
                // no color picked.
                textView.setTag("");
                textView.setBackgroundColor(Color.parseColor("#00ffffff"));
                specificDialog.dismiss();
            }
        });
    }
    /**
     * Shows each color string as a swatch row. A new row is inflated on every getView call, with
     * no view reuse.
     */
    class BgColorListAdapter extends BaseAdapter {
        private List<String> colors;
        private LayoutInflater inflater = null;
        private Context context;

        public BgColorListAdapter(Context context, List<String> colors) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.dropdown_list_item, parent, false);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            String value = colors.get(position);
            // An empty color string is drawn as a transparent swatch instead of being passed to
            // parseColor.
            if(!TextUtils.isEmpty(value)){
                text.setBackgroundColor(Color.parseColor(value));
            }else {
                text.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            return view;
        }
    }

    /**
     * The view binder connects this to tv_add_point, and it opens the dialog in add mode. In pick
     * mode the button is hidden, so this path is reached only while editing the list.
     */
    @OnClick({R.id.tv_add_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_point:
                showSettingItemDialog(null);
                break;
        }
    }
}
