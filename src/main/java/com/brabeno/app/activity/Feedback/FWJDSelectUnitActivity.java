/*
 * Shows the units returned for the current collegeId as a two-level expandable list, lets the user
 * narrow it by a filter or by a chosen parent unit, toggles each unit's service flag on the
 * server, and opens ReceiveManagerSetActivity to set a unit's manager. The first onResume builds
 * the views and starts the GET load, which fills data1 and dataAll and refreshes MyAdapter.
 * MyAdapter holds no rows of its own: every call derives groups and children from dataAll and
 * parentId through getDataByType, which follows parentId links to find direct children, ancestor
 * chains and whole subtrees. The bottom filter popup replaces dataAll, the two dropdown popups
 * replace parentId, and each change is followed by notifyDataSetChanged and openListViewChild. A
 * checkbox tap sends a PUT and, on success, updates the matching objects in place.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveManagerSetActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FWJDSelectUnitActivity extends NormalActivity {
    private String TAG = FWJDSelectUnitActivity.class.getSimpleName();
    private ImageButton right_button;
    private View layout;
    private PopupWindow pop;
    private TextView title;
    /**
     * Set to 1 when the filter popup is shown and back to 0 only when showPopWindow closes it, so
     * it can stay 1 after the popup is dismissed another way; showPopWindow therefore also checks
     * isShowing.
     */
    private int state;// 记录选择弹框是否打开
    public static final int READ_RECEIVE = 101;
    /**
     * Request code passed to startActivityForResult when ReceiveManagerSetActivity opens;
     * onActivityResult reloads only when that request returns ADD_BACK as its result code.
     */
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;
    /**
     * Set in onCreate and cleared in the first onResume, so the views are built and the list
     * loaded once per activity instance, not on every return to this screen.
     */
    private boolean isOnCreate = false;
    private PopupWindow pop2;
    private TextView first_unit;
    private ImageView first_unit_arrow;
    private TextView second_unit;
    private ImageView second_unit_arrow;
    private int state2;// 记录选择弹框是否打开
    /**
     * Rows of the dropdown popup; each map holds a unit's name under "menuItemName" and its id
     * under "key". Cleared and refilled each time showPopWindow2 runs, and read by position when a
     * row is clicked.
     */
    private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
    private ListView menulist2;
    private MyAdapter adapter2;
    private View layout2;
    /**
     * The subset MyAdapter reads, replaced by the filters, while data1 keeps the full list from
     * the last load. Both lists contain the same Organization objects, so a flag changed through
     * one is seen through the other.
     */
    private List<Organization> dataAll;
    private List<Organization> data1;
    ExpandableListView mainlistview = null;
    /**
     * Id whose direct children become the groups of the list; "0" gives the first level, the same
     * value showPopWindow2 uses for the first dropdown. Choosing a dropdown row sets it to that
     * unit's id.
     */
    private String parentId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwjd_select_unit);
        isOnCreate = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            // Order matters: initViews creates the lists and the adapter that the load callback in
            // getData fills and refreshes.
            initTitle();
            initViews();
            getData();
            isOnCreate = false;

        }

    }

    /**
     * The progress indicator shown here is hidden by the callbacks of getReceivePlans on success,
     * on an error code, on a JSON error and on request failure.
     */
    private void getData() {
        showProcess();
        getReceivePlans();
    }

    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(com.brabeno.app.R.id.left_button);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The plain title set below is replaced with the selected-count text once getReceivePlans
        // gets a list.
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("选择单位");
        title.setTextColor(this.getResources().getColor(R.color.white));
        title.setTextSize(18);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(0xffffffff);
        title_lefttext.setVisibility(View.GONE);
        left_button.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);
        right_button.setOnClickListener(this);
        // The caller's "title" extra, if any, is shown in the small top line; a missing extra
        // leaves that line empty.
        String unitName = getIntent().getStringExtra("title");
        TextView titleTop = (TextView) findViewById(R.id.titleTop);
        titleTop.setText(unitName == null ? "" : unitName);
        titleTop.setTextSize(10);
        titleTop.setTextColor(0xffffffff);
        titleTop.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        first_unit = (TextView) findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        second_unit = (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);


        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        data1 = new ArrayList<>();  //全部数据
        dataAll = new ArrayList<>();  //当前筛选后的数据
        // The adapter reads dataAll on every call, so it can be attached while the lists are still
        // empty; the expand call below then finds no groups until data arrives.
        adapter2 = new MyAdapter();
        mainlistview.setAdapter(adapter2);
        mainlistview.setGroupIndicator(null);  //除去向导（即右侧的箭头，即一个父条目点开后右侧的小箭头）
        openListViewChild();

    }


    @Override
    public void onClick(View view) {
        // Handles the title buttons, both dropdown headers, and the rows of the bottom filter
        // popup, whose listeners showPopWindow sets to this activity.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_button:
                showPopWindow();
                break;
            case R.id.first_unit:
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.first_unit_arrow:
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.second_unit:
                // The second dropdown lists children of the unit chosen in the first; before any
                // first choice the tag is null, getDataByType matches nothing and the popup opens
                // empty.
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
            case R.id.second_unit_arrow:
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
            case R.id.all://全部
                // parentId "0" makes the top-level units the groups again. After this, dataAll is a
                // separate copy of data1.
                parentId = "0";
                dataAll = new ArrayList<>(data1);
                adapter2.notifyDataSetChanged();
                openListViewChild();
                pop.dismiss();
                break;
            case R.id.accept_unit://受理单位
                // dataAll points at the full list for a moment so that getDataByType, which scans
                // dataAll, filters all units; the result is a new list, so data1 itself is not
                // changed.
                dataAll = data1;
                // Type 2 keeps only service units; parentId is left as it is, so the groups are
                // still the children of the current parentId within that subset.
                dataAll = getDataByType(2, "");
                adapter2.notifyDataSetChanged();
                openListViewChild();
                pop.dismiss();
                break;
            case R.id.unaccept_unit://不受理单位
                dataAll = data1;
                // Type 3 returns each non-service unit together with its ancestors, so the tree
                // above it can still be built from parentId links.
                dataAll = getDataByType(3, "");
                adapter2.notifyDataSetChanged();
                openListViewChild();
                pop.dismiss();
                break;
            case R.id.accept_man://未设置受理人
                // Unlike the two filters above, dataAll is not pointed back at data1 first, so
                // this keeps the matching units of the list currently shown rather than of the
                // full list.
                dataAll = getDataByType(4, "");
                adapter2.notifyDataSetChanged();
                openListViewChild();
                pop.dismiss();
                break;
            case R.id.cancel_bt://取消
                pop.dismiss();
                break;
        }
    }

    /**
     * 日期选择
     */
    private void pickDate(final int vId) {
        // The chosen date is written as year-month-day into the view with the given id.
        final TextView tv = (TextView) findViewById(vId);
        dialog = new MyCalendarDialog(FWJDSelectUnitActivity.this,
                "选择日期", new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year, String date) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Month and day are zero-padded to two digits, so month 3 and day 7 give "03" and
                // "07" and the text ends in "-03-07"; values of 10 and above are used as they are.
                String m = "";
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = "" + month;
                }

                String d = "";
                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = "" + day;
                }
                tv.setText(year + "-" + m + "-" + d);
            }
        });

        dialog.show();
    }

    /**
     * 获取服务监督机构接口(单位级带父)
     */
    private void getReceivePlans() {
        // Sends a GET with the college id, token, type "0" and hasParent "true"; the response body
        // is parsed into a ServiceOrganization whose list is the flat set of units that MyAdapter
        // groups by parentId.
        String url = Config.GET_SERVICE_ORGANIZATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("hasParent", "true");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a body changes the lists; a 200 without a body leaves
                    // everything as it was, and any other code is shown as the code followed by
                    // the message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            jsonObject = jsonObject.getJSONObject("body");
                            ServiceOrganization serviceOrganization = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), ServiceOrganization.class);

                            if (serviceOrganization == null) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // Both lists are refilled from the response, so a reload drops any
                                // active filter, while parentId and the dropdown labels stay as
                                // they were. A null list leaves both empty.
                                dataAll.clear();
                                data1.clear();
                                if (serviceOrganization.getList() != null) {
                                    dataAll.addAll(serviceOrganization.getList());
                                    data1.addAll(serviceOrganization.getList());
                                }
                                adapter2.notifyDataSetChanged();
                                // Every group of the new data is expanded, the same loop as
                                // openListViewChild.
                                for (int i = 0; i < adapter2.getGroupCount(); i++) {
                                    mainlistview.expandGroup(i);
                                }
                                if (title != null) {
                                    // The first 6 characters, 受理单位设置, are drawn at 35 px and
                                    // everything from index 6 on at 22 px; for a count of 4 the
                                    // text reads 受理单位设置(已选4个).
                                    String str = "受理单位设置(已选" + serviceOrganization.getNotAcceptCount() + "个)";
                                    Spannable WordtoSpan = new SpannableString(str);
                                    WordtoSpan.setSpan(new AbsoluteSizeSpan(35), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    WordtoSpan.setSpan(new AbsoluteSizeSpan(22), 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    title.setText(WordtoSpan);
                                }
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
     * 更改状态
     */
    private void changeState(final String id, final boolean b) {
        // Sends a PUT that sets the service flag of unit id to b; a null id shows a toast and
        // nothing is sent.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.PUT_SERVICE_ORGANIZATION;
        if (id == null) {
            showCustomToast("id不能为空");
            return;
        }
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("orgId", id);
        params.addQueryStringParameter("isService", b + "");
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A reply can carry its code and message inside exceptionInfo; the code checks
                    // below then apply to that inner object.
                    if (jsonObject.has("exceptionInfo")) {
                        jsonObject = jsonObject.getJSONObject("exceptionInfo");
                    }
                    if (jsonObject == null || !jsonObject.has("code")) {
                        showCustomToast("读取失败，稍后请重试");
                    } else {
                        if (jsonObject.getInt("code") == 200) {
                            // Every object in dataAll with this id gets the new flag; data1 holds
                            // the same objects, so the full list stays in step without a reload.
                            for (Organization organization : dataAll) {
                                if (organization.getId().equals(id)) {
                                    organization.setServiceOrg(b);
                                }
                            }
                            adapter2.notifyDataSetChanged();

                        } else {
                            if (jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReceiveManagerSetActivity is started with ADD from the row listeners; only an ADD_BACK
        // result reloads the list, any other result leaves it untouched.
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData();
        }
    }


    private void showPopWindow() {
        // state is 1 only after pop has been created, so pop is not null when isShowing runs. A
        // tap while the popup is open closes it; otherwise a new popup is inflated and shown.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            layout =
                    getLayoutInflater().inflate(R.layout.receive_set_popwindow_layout,
                            null, true);
            TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);
            TextView all = (TextView) layout.findViewById(R.id.all);
            TextView accept_unit = (TextView) layout.findViewById(R.id.accept_unit);
            TextView unaccept_unit = (TextView) layout.findViewById(R.id.unaccept_unit);
            TextView accept_man = (TextView) layout.findViewById(R.id.accept_man);


            // A new PopupWindow is built on each opening, and pop always refers to the latest one,
            // which the filter rows in onClick dismiss.
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            // 设置弹出窗体的宽
            pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的背景
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true); // 设置popupwindow可点击
            pop.setOutsideTouchable(false); // 设置popupwindow外部不可点击
            pop.setFocusable(true); // 获得焦点

            // 设置popupwindow的位置（屏幕底部）
            pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
            // The screen is dimmed to half alpha while the popup is open; the dismiss listener
            // below restores alpha 1 however the popup closes.
            state = 1;
            // 设置popupwindow的背景变暗
            backgroundAlpha(0.5f);

            // 触摸窗口外部时关闭
            pop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 如果触摸位置在窗口外面则销毁
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Each filter row reports to this activity's onClick, which applies the filter and
            // then dismisses pop.
            cancel_bt.setOnClickListener(this);
            all.setOnClickListener(this);
            accept_unit.setOnClickListener(this);
            unaccept_unit.setOnClickListener(this);
            accept_man.setOnClickListener(this);

            // 设置PopupWindow退出监听
            pop.setOnDismissListener(new poponDismissListener(
                    new OncloseListner() {
                        @Override
                        public void onClosed() {
                            backgroundAlpha(1f);
                        }
                    }));

        }
    }

    /**
     * Sets the alpha of this activity's window, 1 opaque and 0.5 half transparent; FLAG_DIM_BEHIND
     * is added on every call and is not cleared here.
     */
    public void backgroundAlpha(float f) {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.alpha = f;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 显示弹窗
     *
     * @param textView
     * @param type     0 1级机构 1 2级机构  2 受理单位  3 不受理单位  4 未设置受理人 5 父级列表 6 单位级
     */
    private void showPopWindow2(final TextView textView, final int type, final String ppId) {
        // type 0 and 1 only decide which header is highlighted now and restored on dismiss; both
        // use the same direct-children lookup with ppId as the parent.
        if (type == 0) {
            first_unit_arrow.setImageResource(R.drawable.open_spinner);
            first_unit.setTextColor(Color.parseColor("#589be2"));
        } else if (type == 1) {
            second_unit_arrow.setImageResource(R.drawable.open_spinner);
            second_unit.setTextColor(Color.parseColor("#589be2"));
        }
        // list2 backs the DataAdapter and is rebuilt in dataAll order; since the lookup scans
        // dataAll, an active filter limits which units the dropdown offers.
        list2.clear();
        List<Organization> data = getDataByType(type, ppId);
        for (Organization organization : data) {
            HashMap<String, String> map = new HashMap<>();
            map.put("menuItemName", organization.getName());
            map.put("key", organization.getId());
            list2.add(map);
        }
        layout2 =
                LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout,
                        null, true);
        menulist2 = (ListView) layout2.findViewById(R.id.menulist);
        DataAdapter dataAdapter = new DataAdapter(this, R.layout.list_item_popupwindow, list2);
        menulist2.setAdapter(dataAdapter);

        // A new popup and adapter are created each time; pop2 refers to the latest one for the
        // touch and click handlers below.
        pop2 = new PopupWindow(this);
        pop2.setContentView(layout2);
        // 设置弹出窗体的宽
        pop2.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        pop2.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setTouchable(true); // 设置popupwindow可点击
        pop2.setOutsideTouchable(true); // 设置popupwindow外部可点击
        pop2.setFocusable(true); // 获得焦点

        // 显示在单位标题栏下方
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
        state2 = 1;
        // 触摸窗口外部时关闭
        pop2.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果触摸位置在窗口外面则销毁
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop2.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Choosing a row writes the unit's name and id into the header; the id tag is what the
        // second header later passes as ppId, and parentId switches the main list to that unit's
        // children.
        menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> hashMap = list2.get(position);
                String key = hashMap.get("key");
                String value = hashMap.get("menuItemName");
                textView.setText(value);
                textView.setTag(key);
                parentId = key;
                adapter2.notifyDataSetChanged();
                openListViewChild();

                pop2.dismiss();
            }
        });

        // Restores the arrow and text colour of the highlighted header, whichever way the popup
        // closes.
        pop2.setOnDismissListener(new poponDismissListener(
                new OncloseListner() {
                    @Override
                    public void onClosed() {
                        //隐藏菜单
                        if (type == 0) {
                            first_unit_arrow.setImageResource(R.drawable.close_spinner);
                            first_unit.setTextColor(Color.parseColor("#333333"));
                        } else if (type == 1) {
                            second_unit_arrow.setImageResource(R.drawable.close_spinner);
                            second_unit.setTextColor(Color.parseColor("#333333"));
                        }

                    }
                }));
    }


    /**
     * Check the popu cancel listener
     *
     */

    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Run from onDismiss without a null check, so it must be given a non-null listener.
         */
        OncloseListner oncloseListner;

        public poponDismissListener(OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();

        }
    }

    /**
     * Callback run when a popup is dismissed; the filter popup passes one that restores the
     * background alpha, the dropdowns one that resets their header.
     */
    public interface OncloseListner {
        void onClosed();
    }

    /**
     * 二级机构适配器 menu adapter
     */
    class DataAdapter extends ArrayAdapter {

        /**
         * Row layout inflated for every item; getView builds a fresh LinearLayout on each call and
         * does not reuse convertView.
         */
        private int resourceId;
        private List<HashMap<String, String>> items;

        public DataAdapter(Context context, int textViewResourceId, List<HashMap<String, String>> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each row shows the unit name and carries the unit id as the tag of its text view.
            HashMap<String, String> menuItemHashMap = items.get(position);
            LinearLayout menuView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(resourceId, menuView, true);
            TextView menuItemView = (TextView) menuView.findViewById(R.id.text1);
            String key = menuItemHashMap.get("key");
            String name = menuItemHashMap.get("menuItemName");

            menuItemView.setText(name);
            menuItemView.setTag(key);
            return menuView;
        }
    }

    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * Groups are the units in dataAll whose parentId equals the activity's parentId; each call
         * rescans dataAll, so counts and items always follow the current filter and parentId.
         */
        @Override
        public int getGroupCount() {
            return getDataByType(0, parentId).size();
        }


        @Override
        public Object getGroup(int groupPosition) {
            return getDataByType(0, parentId).get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group lookup is rebuilt on each bind, giving the same dataAll order as
            // getGroupCount, so positions stay consistent.
            final Organization item = getDataByType(0, parentId).get(groupPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_accept_unit_item_parent_415, parent, false);
                // The holder stores itself as the view's tag in its constructor, so the new object
                // need not be kept here; recycled views get it back through getTag.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The arrow image follows the expanded state the list passes in.
            if (isExpanded) {
                holder.img.setImageResource(R.drawable.open_spinner);
            } else {
                holder.img.setImageResource(R.drawable.close_spinner);
            }
            if (item != null) {
                holder.num.setText(item.getName() + "");
                // Name and telephone come from the admin employee; a missing employee or an empty
                // value shows 未设置 in red.
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    holder.name.setText(item.getAdminEmployee().getName() + "");
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone())) {
                    holder.manager.setText(item.getAdminEmployee().getTelephone() + "");
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                }
                if (item.isServiceOrg()) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                }
            }
            // Listeners are set on every bind because recycled views must act on the item now
            // shown. The checkbox asks the server for the opposite of the item's current flag, and
            // the checkbox changes only after changeState succeeds.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeState(item.getId(), !item.isServiceOrg());
                }
            });
            // Tapping the name or phone opens ReceiveManagerSetActivity with the unit as the
            // serializable "item" extra and request code ADD.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FWJDSelectUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FWJDSelectUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);
                }
            });
            return convertView;
        }

        /**
         * Children of a group are the units whose parentId equals the group's id. With parentId
         * "0", a unit A with id "1" and units B and C with parentId "1" give one group with 2
         * children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            String id = getDataByType(0, parentId).get(groupPosition).getId();

            return getDataByType(0, id).size();
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String id = getDataByType(0, parentId).get(groupPosition).getId();
            return getDataByType(0, id).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Finds the group's id first, then that id's direct children, scanning dataAll twice
            // per bind.
            String id = getDataByType(0, parentId).get(groupPosition).getId();
            final Organization item = getDataByType(0, id).get(childPosition);
            if (convertView == null) {
                // Children use their own layout and holder, which has no arrow image.
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_accept_unit_item_415, parent, false);
                new ViewHolder1(convertView);
            }
            ViewHolder1 holder = (ViewHolder1) convertView.getTag();
            if (item != null) {
                holder.num.setText(item.getName() + "");
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    holder.name.setText(item.getAdminEmployee().getName() + "");
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getTelephone())) {
                    holder.manager.setText(item.getAdminEmployee().getTelephone() + "");
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                }
                if (item.isServiceOrg()) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                }
            }
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeState(item.getId(), !item.isServiceOrg());
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FWJDSelectUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FWJDSelectUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        class ViewHolder {
            TextView num;
            TextView name;
            TextView manager;
            ImageView user_count;
            ImageView img;

            public ViewHolder(View convertView) {
                num = (TextView) convertView.findViewById(R.id.num);
                name = (TextView) convertView.findViewById(R.id.name);
                manager = (TextView) convertView.findViewById(R.id.manager);
                user_count = (ImageView) convertView.findViewById(R.id.user_count);
                img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(this);
            }
        }


        class ViewHolder1 {
            TextView num;
            TextView name;
            TextView manager;
            ImageView user_count;

            public ViewHolder1(View convertView) {
                num = (TextView) convertView.findViewById(R.id.num);
                name = (TextView) convertView.findViewById(R.id.name);
                manager = (TextView) convertView.findViewById(R.id.manager);
                user_count = (ImageView) convertView.findViewById(R.id.user_count);
                convertView.setTag(this);
            }
        }

    }

    /**
     * Scans dataAll in order and returns a new list, so callers can keep or change the result
     * without touching dataAll; the Organization objects themselves are the same. A null dataAll
     * gives an empty list, and types 3, 5, 6 and 7 call this method recursively.
     */
    private List<Organization> getDataByType(int type, String id) {
        List<Organization> list = new ArrayList<>();
        if (dataAll == null) {
            return list;
        }
        for (Organization o : dataAll) {
            switch (type) {
                case 0:
                    // Types 0 and 1 both return the direct children of id; a null id matches
                    // nothing.
                    if (id != null && o.getParentId().equals(id)) {
                        list.add(o);
                    }
                    break;
                case 1:
                    if (id != null && o.getParentId().equals(id)) {
                        list.add(o);
                    }
                    break;
                case 2://所有的受理单位
                    if (o.isServiceOrg()) {
                        list.add(o);
                    }
                    break;
                // Each non-service unit is added after its ancestor chain, root first. A parent
                // shared by several matches is added only once, so the result holds each object at
                // most once. If a unit's parentId matches no id, only the unit itself is added.
                case 3://所有的不受理单位  加每级单位父级
                    if (!o.isServiceOrg()) {
                        if (getDataByType(5, o.getParentId()).size() > 0) {
                            try {
                                for (Organization p : getDataByType(5, o.getParentId())) {
                                    if (!list.contains(p)) {
                                        list.add(p);
                                    }
                                }
                            } catch (Throwable e) {

                                throw e;
                            }
                        }
                        if (!list.contains(o)) {
                            list.add(o);
                        }

                    }
                    break;
                case 4://未设置受理人
                    // A unit counts as having no manager when its adminEmployeeId is null or
                    // empty, or when its accept count is 0.
                    if (TextUtils.isEmpty(o.getAdminEmployeeId()) || (o.getAcceptCount() == 0)) {
                        list.add(o);
                    }
                    break;
                case 5://获取父级列表
                    // Builds the ancestor chain of id, root first: the unit with that id is added
                    // after the chain of its own parentId. For A (id "1", parent "0"), B (id "2",
                    // parent "1") and C (id "3", parent "2"), id "3" gives [A, B, C]; the
                    // recursion stops once no unit has the id asked for, and an empty id gives an
                    // empty list.
                    if (!TextUtils.isEmpty(id)) {
                        if (o.getId().equals(id)) {
                            if (getDataByType(5, o.getParentId()).size() > 0) {
                                list.addAll(getDataByType(5, o.getParentId()));
                            }
                            list.add(o);
                        }
                    }
                    break;
                case 6://查询单位及单位以下子机构列表
                    // Returns each direct child of id followed by all of its descendants, and
                    // stores the descendant count in that child's memberCount. With the units
                    // above, id "0" gives [A, B, C] and sets A's memberCount to 2; the
                    // Organization objects themselves are changed.
                    if (!TextUtils.isEmpty(id)) {
                        if (o.getParentId().equals(id)) {
                            if (getDataByType(7, o.getId()).size() > 0) {
                                o.setMemberCount(getDataByType(7, o.getId()).size());
                                list.add(o);
                                list.addAll(getDataByType(7, o.getId()));
                            } else {
                                o.setMemberCount(0);
                                list.add(o);
                            }
                        }
                    }
                    break;
                case 7://查询单位及单位以下子机构列表
                    // Depth-first listing of every descendant of id, each child before its own
                    // subtree; with the units above, id "1" gives [B, C].
                    if (!TextUtils.isEmpty(id)) {
                        if (o.getParentId().equals(id)) {
                            list.add(o);
                            if (getDataByType(7, o.getId()).size() > 0) {
                                list.addAll(getDataByType(7, o.getId()));
                            }
                        }
                    }
                    break;
            }

        }
        return list;
    }


    /**
     * 二级展开 设置默认展开
     */
    private void openListViewChild() {
        // Expands every group of the current grouping; called after each change of dataAll or
        // parentId so the new groups all start open.
        for (int i = 0; i < adapter2.getGroupCount(); i++) {
            mainlistview.expandGroup(i);
        }
    }
}
