/*
 * Lists the premises of one school area, as fetched from the server, and lets the user open, add
 * or swipe-delete them. Setup runs once, in the first onResume after creation. It reads areaId,
 * areaName and outsideConstruction from the Intent, builds the title bar, list and popup, then
 * loads the type choices and the premises list. The type label's tag holds the filter code: each
 * reload (initial load, text change, pull-to-refresh, or a child returning 1102) passes that tag
 * to getAllPremises when the label has text, and otherwise passes an empty string. A delete first
 * asks for the premise's occupant count, confirms in a dialog, then calls deleteById, which drops
 * the row locally.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ManageHourseAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校区域下的建筑设施管理
 */
public class ManageSchoolRepairHourseActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Area whose premises are listed; getAllPremises refuses to run while it is empty and shows a
     * toast instead.
     */
    private String areaId;
    private String areaName;
    private ImageView center_set;
    private ImageButton leftButton;
    private XSwipeMenuListView listView;
    private ManageHourseAdapter adapter;
    private PopupWindow popupWindow;
    private LinearLayout manageHourseTypeLayout;
    private TextView manageHourseType, all_room_count, all_premises_area, change_person, change_time, right_text;
    private LinearLayout btnAddBuilding;
    /**
     * Set in onCreate and cleared on the first onResume, so the Intent-driven setup and first load
     * run once per creation, not on every return to the screen.
     */
    private boolean isOnCreate;
    /**
     * 1 switches the screen to outside-construction mode: the type label is fixed, and requests
     * send structure=1 with no type filter; any other value sends structure=0.
     */
    private int isOutSideConstruction = 0;
    /**
     * Backing list shared with ManageHourseAdapter; it is refilled in place by getAllPremises and
     * shrunk by deleteById, each followed by notifyDataSetChanged.
     */
    private ArrayList<Premises> data;

    /**
     * Labels shown in the settings popup; its click handler matches these exact strings, so
     * renaming an entry here means changing the comparison too.
     */
    private String[] typeList = {"楼宇类型设置", "空间类别设置"};
    /**
     * Type choices from getPremiseType; its size is what decides whether the type picker may open.
     */
    private List<PremiseTypeBean> premiseTypeList = new ArrayList<>();

    /**
     * Parallel arrays of type display names and key codes for the picker, filled together so that
     * names[i] goes with codes[i]. They start as one-element arrays holding null and are only
     * replaced when the server returns at least one type.
     */
    private String[] names = new String[1],
            codes = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.manage_sr_hourse_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            areaId = getIntent().getStringExtra("areaId");
            areaName = getIntent().getStringExtra("areaName");
            isOutSideConstruction = getIntent().getIntExtra("outsideConstruction", 0);
            initTitle();
            initViews();
            initPopWindow();
            getPremiseType();
            // On first load the label holds text only in outside mode (set to 楼外设施 with tag "11"
            // in initTitle), so that tag is used. getAllPremises ignores the type in that mode
            // anyway and sends structure=1.
            if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                getAllPremises((String) manageHourseType.getTag());
            } else {
                getAllPremises("");
            }
        }
    }

    /**
     * Adapter for the two fixed popup entries in typeList, reusing convertView when the list
     * recycles a row.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return typeList.length;
        }

        @Override
        public String getItem(int position) {
            return typeList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageSchoolRepairHourseActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }
            String name = getItem(position);
            ((TextView) convertView.findViewById(R.id.pop_item_tv)).setText(name);

            return convertView;
        }
    };

    /**
     * Builds the settings popup once; onClick toggles it from the house_manage_set button. Picking
     * an entry opens the matching settings screen and dismisses the popup.
     */
    private void initPopWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView popListView = (ListView) contentView.findViewById(R.id.sr_tlv);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = typeList[position];
                if (name.equals("楼宇类型设置")) {
                    startActivity(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseTypeActivity.class));
                } else if (name.equals("空间类别设置")) {
                    startActivity(new Intent(ManageSchoolRepairHourseActivity.this, ManageSpaceTypeActivity.class));
                }
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable let a tap outside or Back close the popup; the empty
        // bitmap gives the window the background drawable it needs for outside touches to
        // register.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Wires the title bar, the summary counters and the type filter. It must run before initViews
     * and before any fetch, because both use manageHourseType and the counter views.
     */
    private void initTitle() {
        leftButton = (ImageButton) findViewById(R.id.close_button);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("建筑设施管理");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18.0f);
        leftButton.setOnClickListener(this);
        // The area name appears as a small subtitle only when the caller supplied one.
        if (!TextUtils.isEmpty(areaName)) {
            TextView titleBottomTxt = (TextView) findViewById(R.id.titleTxt_bottom);
            titleBottomTxt.setTextSize(8f);
            titleBottomTxt.setTextColor(0xFFFFFFFF);
            titleBottomTxt.setVisibility(View.VISIBLE);
            titleBottomTxt.setText(areaName);
        }

        all_room_count = (TextView) findViewById(R.id.all_room_count);
        // Counters start blank and are filled only when a list response carries roomAllCount or
        // builtArea.
        all_room_count.setText("");
        all_premises_area = (TextView) findViewById(R.id.all_premises_area);
        all_premises_area.setText("");
        change_person = (TextView) findViewById(R.id.change_person);
        change_time = (TextView) findViewById(R.id.change_time);
        right_text = (TextView) findViewById(R.id.house_manage_right_text);
        right_text.setOnClickListener(this);
        center_set = (ImageButton) findViewById(R.id.house_manage_set);
        center_set.setOnClickListener(this);
        // Hidden at start, so the settings popup can be reached only if this button is made
        // visible.
        center_set.setVisibility(View.GONE);
        manageHourseTypeLayout = (LinearLayout) findViewById(R.id.manage_hourse_type_layout);
        manageHourseType = (TextView) findViewById(R.id.user_count4);
        // In outside mode the filter is fixed and not clickable. The text and tag are set before
        // the TextWatcher below is attached, so this assignment does not trigger a fetch; onResume
        // does the first load.
        if (isOutSideConstruction == 1) {
            manageHourseType.setText("楼外设施");
            manageHourseType.setTag("11");
        } else {
            manageHourseTypeLayout.setOnClickListener(this);
        }

        manageHourseType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String type = (String) manageHourseType.getTag();
                    Log.d("premisesType",type);
                    getAllPremises(type);
                } else {
                    getAllPremises("");
                }
            }
        });
        btnAddBuilding = (LinearLayout) findViewById(R.id.add_building_btn);

        btnAddBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPremisesType();
            }
        });
    }

    /**
     * Sets up the premises list: opening a row, pull-to-refresh and a swipe menu with a single
     * delete action. Load-more stays off because each fetch returns the whole list.
     */
    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.close_button);
        leftButton.setOnClickListener(this);

        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.sr_tlv);
        adapter = new ManageHourseAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object object, int position, int tag) {

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Premises premise = (Premises) parent.getItemAtPosition(position);
                if (premise != null) {
                    // Structure picks the editor. Values 2 and 3 open the newer detail screen, 4
                    // opens the outside-construction editor with areaId, and anything else opens
                    // the older detail screen. Every editor is started with request 1101, so a
                    // 1102 result reloads the list.
                    if (premise.getStructure() == 3 || premise.getStructure() == 2) {
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseNewDetialActivity.class).putExtra("item", premise).putExtra("areaName", areaName), 1101);
                    } else if(premise.getStructure() == 4){
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, AddOutsideConstructionActivity.class)
                                .putExtra("areaId", areaId).putExtra("item", premise), 1101);
                    } else {
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseDetialActivity.class).putExtra("item", premise).putExtra("areaName", areaName), 1101);
                    }
                }

            }
        });
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // Pull-to-refresh reloads with the current filter; getAllPremises ends the refresh
            // spinner on every outcome.
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                    String type = (String) manageHourseType.getTag();
                    getAllPremises(type);
                } else {
                    getAllPremises("");
                }

            }

            @Override
            public void onLoadMore() {
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // One red 90dp item titled 删除 becomes menu index 0, which the click listener below
                // treats as delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Ignores rapid repeat taps so a single swipe cannot start two count requests and
                // two dialogs.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                final Premises p = data.get(position);
                switch (index) {
                    case 0://删除
                        // Does not delete straight away; it first fetches the occupant count so
                        // the confirmation can warn about assigned people.
                        getPremisesPeopleCount(p.getId(), position);
                        break;
                }
            }
        });
    }

    /**
     * Sends a DELETE for premisesId = brandId. On code 200 it removes index position from data,
     * relying on data having the same order as when the delete started. A non-200 code shows the
     * code and message, a body without code changes nothing, and a transport failure shows a retry
     * toast.
     */
    private void deleteById(final String brandId, final int position) {
        if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(brandId)) {
            showCustomToast("id不能为空");
            return;
        } else {
            showProcess();
            String url = Config.DELETE_HORSER;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", brandId);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();

                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.has("code")) {
                            if (object.optInt("code") == 200) {
                                data.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        }
                        // The progress indicator is stopped on every path, including a JSON parse
                        // error.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.house_manage_set:
                // Toggles the popup: a second tap closes it, and the null checks cover a tap
                // arriving before initPopWindow has run.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (popupWindow != null)
                        popupWindow.showAsDropDown(center_set);
                }
                break;
            case R.id.manage_hourse_type_layout:
                // Blocks the picker until getPremiseType has produced at least one type, so the
                // placeholder arrays holding null are never shown.
                if (premiseTypeList.size() > 0) {
                    showSelectDialog(names, codes, manageHourseType);
                } else {
                    showCustomToast("不存在可选的类型");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 from any child started with 1101 means premises changed. It flags
        // ManageSchoolAreaActivity for refresh and reloads this list with the current filter.
        if (requestCode == 1101 && resultCode == 1102) {
            ManageSchoolAreaActivity.isNeedRefresh = true;
            if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                String type = (String) manageHourseType.getTag();
                getAllPremises(type);
            } else {
                getAllPremises("");
            }
        }
    }

    /**
     * Ends both footer loading and pull-to-refresh states; called after every list fetch outcome
     * so the spinner never stays stuck.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 获取楼宇类型列表，用于选择
     */
    private void getPremiseType() {
        // Runs alongside the first getAllPremises from onResume; each request stops the progress
        // indicator when it finishes.
        showProcess();
        String url = Config.GET_PREMISE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray bodyArray = object.getJSONArray("body");
                            List<PremiseTypeBean> collegeList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), PremiseTypeBean.class);
                            // An empty or unparsable type list leaves the earlier arrays
                            // untouched. For example, keys 5 and 7 with values A and B give names
                            // {A, B} and codes {"5", "7"}.
                            if (collegeList != null && collegeList.size() > 0) {
                                premiseTypeList.clear();
                                premiseTypeList.addAll(collegeList);
                                names = new String[collegeList.size()];
                                codes = new String[collegeList.size()];
                                for (int i = 0; i < collegeList.size(); i++) {
                                    names[i] = collegeList.get(i).getValue();
                                    codes[i] = collegeList.get(i).getKey() + "";
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast("" + object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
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
                showCustomToast("获取数据失败");
            }
        });

    }

    /**
     * 根据参数得到楼宇列表
     */
    private void getAllPremises(String type) {
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
            return;
        }
        showProcess();
        String url = Config.GET_PREMISE_LIST_NEW;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        // Outside mode always asks for structure=1 and drops the type. Otherwise structure=0 is
        // sent, and a type only when non-empty, so an empty filter returns every ordinary premise
        // of the area.
        if (isOutSideConstruction == 1) {
            params.addQueryStringParameter("structure", "1");
        } else {
            params.addQueryStringParameter("structure", "0");
            if (!TextUtils.isEmpty(type))
                params.addQueryStringParameter("type", type);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 40000 ms socket read timeout on this HttpUtils instance before sending the list
        // request.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject bodyArray = object.getJSONObject("body");
                            if (bodyArray.has("roomAllCount")) {
                                int allCount = bodyArray.getInt("roomAllCount");
                                // Totals are shown as text with units. roomAllCount 42 shows "42
                                // 间"; builtArea goes through optLong, so 1520.6 shows as "1520 ㎡".
                                all_room_count.setText(allCount + " 间");
                            }
                            if (bodyArray.has("builtArea")) {
                                long allArea = bodyArray.optLong("builtArea");
                                all_premises_area.setText(allArea + " ㎡");
                            }

                            if (bodyArray.has("premisesList")) {
                                List<Premises> premisesList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.getString("premisesList"), Premises.class);
                                // The list is replaced only when premisesList is present. An empty
                                // array clears the rows and shows the no-data toast; a null parse
                                // result also leaves the list empty.
                                data.clear();
                                if (premisesList != null) {
                                    if (premisesList.size() <= 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        data.addAll(premisesList);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast("" + object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });

    }

    /**
     * Fetches the number of people assigned to the premise and then shows the matching delete
     * confirmation. A non-200 code or a parse error shows no dialog, so nothing is deleted.
     */
    private void getPremisesPeopleCount(final String premisesId, final int position) {
        showProcess();
        final String url = Config.GET_PEOPLE_COUNT_IN_PREMISE;
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Zero cache expiry makes this request go to the server rather than reuse a cached count,
        // which could be stale after check-ins or earlier deletes.
        httpUtils.configCurrentHttpCacheExpiry(0L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get premises people count ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        int peopleCount = jsonObject.optInt("body");
                        // With occupants present, the OK button is relabelled and only users whose
                        // isAdmin is 1 or 2 may proceed to deleteById; anyone else gets a
                        // no-permission notice. A count of 0 skips this check.
                        if (peopleCount > 0) {
                            CustomDialog(context, "删除确认", "该楼宇下已有" + peopleCount + "名入住人员，删除后，将自动解绑入住关系，是否确认删除？", 0);
                            okButton.setText("清除人员并删除楼宇");
                            okButton.setTextSize(13);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AppConstants.isAdmin == 2 || AppConstants.isAdmin == 1) {
                                        dialog.dismiss();
                                        deleteById(premisesId, position);
                                    } else {
                                        dialog.dismiss();
                                        SimpleDialog(context, "提示", "抱歉，您无权删除！", null);
                                    }
                                }
                            });
                        } else {
                            // With no occupants, any user who confirms goes straight to
                            // deleteById.
                            CustomDialog(context, "提示", "确认删除该建筑设施？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    deleteById(premisesId, position);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    /**
     * 选择建筑类型
     */
    private void showSelectPremisesType() {
        final View customView = getLayoutInflater().inflate(R.layout.premises_type_select_dialog, null);
        LinearLayout pointPremisesLayout = (LinearLayout) customView.findViewById(R.id.point_premises_layout);
        LinearLayout unitPremisesLayout = (LinearLayout) customView.findViewById(R.id.unit_premises_layout);
        LinearLayout studentPremisesLayout = (LinearLayout) customView.findViewById(R.id.student_premises_layout);
        LinearLayout outSideConstructionLayout = (LinearLayout) customView.findViewById(R.id.outside_construction_layout);
        final Dialog alertDialog = new Dialog(ManageSchoolRepairHourseActivity.this, R.style.dialog_style);
        alertDialog.setContentView(customView);
        alertDialog.setCancelable(true);
        alertDialog.show();
        pointPremisesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class).putExtra("type", 3).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();

            }
        });
        unitPremisesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class).putExtra("type", 2).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();

            }
        });
        studentPremisesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class).putExtra("type", 1).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();

            }
        });
        outSideConstructionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, AddOutsideConstructionActivity.class)
                        .putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();

            }
        });
    }
}
