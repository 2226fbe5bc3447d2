/*
 * Runs a two-tab message screen: one list of received notes and one of sent notes, each loaded
 * page by page from the server with pull-to-refresh and swipe-to-delete. A single click handler
 * drives batch mode, in which the adapters are rebuilt with a selection flag so rows can be picked
 * for marking read or for deleting. Every network call builds RequestParams with the user and
 * token IDs, sends them through HttpTools, and on a 200 code resets batch mode and reloads the
 * affected list from scratch. The flags isGetData, isCheckDetail and isScreenLock decide whether
 * onCreateAnimation and onResume clear and reload the lists. A broadcast receiver and a screen
 * listener are started in initView and released in onDestroyView.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.ScreenListener;
import com.brabeno.app.ScreenListener.ScreenStateListener;
import com.brabeno.app.activity.PaperDetailActivity;
import com.brabeno.app.adapter.PaperAdapter;
import com.brabeno.app.adapter.PaperAdapter.TYPE;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the two message tabs; tag records the visible tab and steers every batch action and
 * reload to the matching list and adapter.
 */
public class PaperFragment extends BaseFragment {
    private LinearLayout bottomBtnLay;
    private TextView btnMultiple, btnMultipleRead, btnMultipleDel, btnBottomCancel, btnBottomRead, btnBottomDel;
    /**
     * listView1 and data1/adapter1 always serve the received tab (TYPE.RECEIVE); listView2 and
     * data2/adapter2 serve the sent tab (TYPE.SEND).
     */
    private XSwipeMenuListView listView1, listView2;
    /**
     * These lists are cleared and appended in place, never reassigned, so each adapter built later
     * is handed the same list object.
     */
    private ArrayList<Note> data1, data2;
    private PaperAdapter adapter1, adapter2;
    /**
     * 1 while the received tab is shown and 2 while the sent tab is shown; set only by the tab
     * change listener.
     */
    private int tag = 1;
    /**
     * Guards the load in onCreateAnimation so an entering animation fetches only once until the
     * flag is reset by an exit animation or by onResume.
     */
    private boolean isGetData = false;
    /**
     * Set just before opening the detail screen so that the next onResume keeps the lists instead
     * of clearing them.
     */
    private boolean isCheckDetail = false;
    private TextView tabButton1;
    private TextView tabButton2;
    private LinearLayout selectAllLay;
    private CheckBox selectAllCb1, selectAllCb2;
    private ScreenListener screenListener;
    /**
     * Set when the screen turns off; onResume consumes it once so that waking the device does not
     * clear the lists.
     */
    private boolean isScreenLock = false;

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Views are built and listeners wired before the receiver and screen listener start,
        // because their callbacks touch the lists and adapters that initViews creates.
        mView = inflater.inflate(R.layout.fragment_paper, null);
        initViews();
        registerReceiver();
        screenListener = new ScreenListener(getActivity());
        screenListener.begin(new ScreenStateListener() {

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Only screen-off matters here; the other two callbacks are left empty on purpose
                // so unlocking does nothing until onResume reads this flag.
                isScreenLock = true;
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The initial load is triggered by the entering transition, not by onResume; the tab
        // labels are reset to zero counts first so stale totals do not show while the two requests
        // run.
        if (enter && !isGetData) {
            isGetData = true;
            tabButton1.setText("我接收的消息(0/0)");
            tabButton2.setText("我发出的消息(0/0)");
            getData();
        } else {
            // Any exit animation, or an enter while already loaded, clears the flag so that the
            // next entering transition reloads.
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the detail screen keeps the current lists and only consumes the flag.
        if (isCheckDetail) {
            isCheckDetail = false;
        } else {
            // Resuming after a screen-off also keeps the lists; the early return skips the clear
            // below.
            if (isScreenLock) {
                isScreenLock = false;
                return;
            }
            // Otherwise both lists and selections are wiped and isGetData is cleared, so the fetch
            // happens on the next entering animation rather than here.
            isGetData = false;
            data1.clear();
            adapter1.initData();
            adapter1.notifyDataSetChanged();
            data2.clear();
            adapter2.initData();
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * One progress indicator covers both requests; each getNotes callback calls stopProcess when
     * it finishes.
     */
    private void getData() {
        showProcess();
        getNotes(TYPE.RECEIVE);
        getNotes(TYPE.SEND);
    }

    /**
     * Builds both tab headers from the same layout, attaches the lists as tab contents, and wires
     * refresh, swipe menus, row clicks, batch buttons and the select-all boxes.
     */
    private void initViews() {
        final LinearLayout tabLayout1 = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.paper_tab_layout1, null, true);
        tabButton1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tabLayout1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我接收的消息(0/0)");
        final LinearLayout tabLayout2 = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.paper_tab_layout1, null, true);
        tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我发出的消息(0/0)");
        // The sent tab starts unselected: its underline is made transparent and its label
        // semi-transparent, matching what onTabChanged applies later.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        // setup() must run before addTab when a TabHost is found in a layout rather than used
        // through a TabActivity.
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout1).setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2).setContent(R.id.listView2));
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Swaps the highlight between the two headers and updates tag, then adjusts
                // batch-mode controls, because the sent tab supports only batch delete and not
                // batch read.
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tag = 1;
                    // A visible batch delete button means the batch entry buttons are open, so the
                    // read button, hidden on the sent tab, is shown again here.
                    if (btnMultipleDel.getVisibility() == View.VISIBLE) {
                        btnMultipleRead.setVisibility(View.VISIBLE);
                    }
                    // INVISIBLE, rather than GONE, marks a bottom bar hidden by switching to the
                    // sent tab during read mode; only that case is restored here, while a bar
                    // closed with GONE by cancel stays closed.
                    if (bottomBtnLay.getVisibility() == View.INVISIBLE) {
                        bottomBtnLay.setVisibility(View.VISIBLE);
                        selectAllLay.setVisibility(View.VISIBLE);
                    }
                    selectAllCb1.setVisibility(View.VISIBLE);
                    selectAllCb2.setVisibility(View.GONE);
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tag = 2;
                    // The received tab's read button is hidden while the sent tab is shown,
                    // leaving only delete.
                    if (btnMultipleDel.getVisibility() == View.VISIBLE) {
                        btnMultipleRead.setVisibility(View.GONE);
                    }
                    // If read mode is open, the bottom bar is hidden as INVISIBLE so that
                    // returning to the received tab can bring it back.
                    if (btnBottomRead.getVisibility() == View.VISIBLE) {
                        bottomBtnLay.setVisibility(View.INVISIBLE);
                        selectAllLay.setVisibility(View.GONE);
                    }
                    selectAllCb2.setVisibility(View.VISIBLE);
                    selectAllCb1.setVisibility(View.GONE);
                }
            }
        });

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1); // 接收
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2); // 发出
        // Load-more starts off; getNotes turns it on only when a response reports a count of at
        // least 20.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE);
        listView1.setAdapter(adapter1);
        adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND);
        listView2.setAdapter(adapter2);

        // 接收
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            // Refresh clears the list first, so getNotes sends no id parameter and fetches from
            // the start.
            @Override
            public void onRefresh() {
                showProcess();
                data1.clear();
                adapter1.unSelectAll();
                getNotes(TYPE.RECEIVE);
            }

            // Load-more keeps data1, so getNotes sends the last note's id as the paging point.
            @Override
            public void onLoadMore() {
                showProcess();
                getNotes(TYPE.RECEIVE);
            }
        });

        // 发出
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                showProcess();
                data2.clear();
                adapter2.unSelectAll();
                getNotes(TYPE.SEND);
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getNotes(TYPE.SEND);
            }
        });

        // 为listview新增侧拉式菜单
        // step 1: 新增一个menucreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Both lists get the same single red delete item, so its index in onMenuItemClick is
            // always 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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
        listView1.setMenuCreator(creator);
        // step 2: listener item click event
        listView1.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe menu position is used directly as the index into data1, unlike the row
                // click below, which subtracts one.
                final Note m = data1.get(position); // 接收
                switch (index) {
                case 0:
                    deleteById(m.getId(), TYPE.RECEIVE, position);
                    break;
                }
            }
        });

        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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
        listView2.setMenuCreator(creator2);
        // step 2: listener item click event
        listView2.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final Note m = data2.get(position); // 发出
                switch (index) {
                case 0:
                    deleteById(m.getId(), TYPE.SEND, position);
                    break;
                }
            }
        });

        // listview点击事件
        listView1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before starting the detail activity so that onResume on return skips
                // clearing the lists.
                isCheckDetail = true;
                Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole received list is passed under the key note, with a type string and an
                // index, so the detail screen can pick the row itself.
                bundle.putSerializable("note", data1);
                intent.putExtras(bundle);
                intent.putExtra("type", "receive");
                // The clicked row position minus one is sent as the index; for example, row 3
                // reaches the detail screen as 2.
                intent.putExtra("position", position - 1);
                startActivity(intent);
            }

        });
        listView2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isCheckDetail = true;
                Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note", data2);
                intent.putExtras(bundle);
                intent.putExtra("type", "send");
                intent.putExtra("position", position - 1);
                startActivity(intent);
            }

        });
        // 批量操作
        btnMultiple = (TextView) findViewById(R.id.btn_top_multiple);
        btnMultipleRead = (TextView) findViewById(R.id.btn_multiple_read);
        btnMultipleDel = (TextView) findViewById(R.id.btn_multiple_del);
        btnMultiple.setOnClickListener(this);
        btnMultipleRead.setOnClickListener(this);
        btnMultipleDel.setOnClickListener(this);
        bottomBtnLay = (LinearLayout) findViewById(R.id.mgr_btn_lay);
        btnBottomCancel = (TextView) findViewById(R.id.btn_bottom_cancel);
        btnBottomRead = (TextView) findViewById(R.id.btn_bottom_read);
        btnBottomDel = (TextView) findViewById(R.id.btn_bottom_delete);
        btnBottomCancel.setOnClickListener(this);
        btnBottomRead.setOnClickListener(this);
        btnBottomDel.setOnClickListener(this);
        // 全选
        selectAllLay = (LinearLayout) findViewById(R.id.select_all_layout);
        selectAllCb1 = (CheckBox) findViewById(R.id.select_all_cb1);
        selectAllCb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking the box selects or clears every row in the current
                // adapter1; getNotes unchecks it again after appending a page.
                if (isChecked) {
                    adapter1.selectAll();
                } else {
                    adapter1.unSelectAll();
                }
            }
        });
        selectAllCb2 = (CheckBox) findViewById(R.id.select_all_cb2);
        selectAllCb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter2.selectAll();
                } else {
                    adapter2.unSelectAll();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The entry button is replaced by the batch buttons; on the sent tab only delete is
        // offered.
        case R.id.btn_top_multiple:
            btnMultiple.setVisibility(View.GONE);
            if (tag == 1) {
                btnMultipleRead.setVisibility(View.VISIBLE);
                btnMultipleDel.setVisibility(View.VISIBLE);
            } else {
                btnMultipleRead.setVisibility(View.GONE);
                btnMultipleDel.setVisibility(View.VISIBLE);
            }

            break;
        // Read mode shows the bottom bar with cancel and read, plus the received tab's select-all
        // box.
        case R.id.btn_multiple_read:
            bottomBtnLay.setVisibility(View.VISIBLE);
            btnBottomCancel.setVisibility(View.VISIBLE);
            btnBottomRead.setVisibility(View.VISIBLE);
            btnBottomDel.setVisibility(View.GONE);
            selectAllLay.setVisibility(View.VISIBLE);
            selectAllCb1.setVisibility(View.VISIBLE);
            selectAllCb2.setVisibility(View.GONE);
            // Only the received adapter is rebuilt with the selection flag, since marking read
            // applies to received notes.
            adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, true);
            listView1.setAdapter(adapter1);
            btnMultipleRead.setVisibility(View.GONE);
            btnMultipleDel.setVisibility(View.GONE);
            break;
        // Delete mode works on either tab, so both adapters are rebuilt in selection mode and the
        // select-all box matching tag is shown.
        case R.id.btn_multiple_del:
            bottomBtnLay.setVisibility(View.VISIBLE);
            btnBottomCancel.setVisibility(View.VISIBLE);
            btnBottomRead.setVisibility(View.GONE);
            btnBottomDel.setVisibility(View.VISIBLE);
            selectAllLay.setVisibility(View.VISIBLE);
            if (tag == 1) {
                selectAllCb1.setVisibility(View.VISIBLE);
                selectAllCb2.setVisibility(View.GONE);
            } else {
                selectAllCb1.setVisibility(View.GONE);
                selectAllCb2.setVisibility(View.VISIBLE);
            }
            adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, true);
            listView1.setAdapter(adapter1);
            adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND, true);
            listView2.setAdapter(adapter2);
            btnMultipleRead.setVisibility(View.GONE);
            btnMultipleDel.setVisibility(View.GONE);
            break;
        // Cancel hides all batch controls and rebuilds both adapters without selection, returning
        // to the normal view.
        case R.id.btn_bottom_cancel:
            bottomBtnLay.setVisibility(View.GONE);
            btnBottomCancel.setVisibility(View.GONE);
            btnBottomRead.setVisibility(View.GONE);
            btnBottomDel.setVisibility(View.GONE);
            selectAllLay.setVisibility(View.GONE);
            // Unchecking fires the box listener, which calls unSelectAll on the adapter still held
            // in the field, before it is replaced below.
            selectAllCb1.setChecked(false);
            selectAllCb1.setVisibility(View.GONE);
            selectAllCb2.setChecked(false);
            selectAllCb2.setVisibility(View.GONE);
            adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, false);
            listView1.setAdapter(adapter1);
            adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND, false);
            listView2.setAdapter(adapter2);
            btnMultiple.setVisibility(View.VISIBLE);
            break;
        // Reads the selection from the adapter of the visible tab; the result is treated as a
        // comma-separated id string by updateForRead.
        case R.id.btn_bottom_read:
            String readIds = "";
            if (tag == 1) {
                readIds = adapter1.getSelectedResult();
            } else {
                readIds = adapter2.getSelectedResult();
            }
            Log.i("info", "read ids=" + readIds);
            // An empty selection only shows a toast and sends no request.
            if (!readIds.equals("")) {
                updateForRead(readIds);
            } else {
                showCustomToast("您还没有选择");
            }
            break;
        case R.id.btn_bottom_delete:
            String delIds = "";
            if (tag == 1) {
                delIds = adapter1.getSelectedResult();
            } else {
                delIds = adapter2.getSelectedResult();
            }
            Log.i("info", "del ids=" + delIds);
            if (!delIds.equals("")) {
                // CustomDialog fills the inherited okButton, cancelButton and dialog fields, so
                // the listeners are attached after it is called.
                CustomDialog(getActivity(), "提示", "删除后消息将不再可见，是否确定删除选中的消息？", 0);
                final String selectedIds = delIds;
                // The ids are copied into a final local for the listener, but the target list is
                // chosen from tag when OK is pressed, not when the dialog opened.
                okButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tag == 1) {
                            multipleDelete(selectedIds, TYPE.RECEIVE);
                        } else {
                            multipleDelete(selectedIds, TYPE.SEND);
                        }
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                showCustomToast("您还没有选择");
            }
            break;

        default:
            break;
        }
    }

    /**
     * Posts the selected ids as a JSON body to mark them read; on a 200 code it leaves batch mode
     * and reloads the list of the tab visible at that moment.
     */
    private void updateForRead(final String ids) {
        showProcess();
        String url = Config.READ_NOTE_BY_IDS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The comma-separated ids are split into a string array, serialized by JSONBuilder and
            // wrapped as the value of ids; for example, "3,7" becomes two entries in the body.
            params.setBodyEntity(new StringEntity("{\"ids\":"
                    + JSONBuilder.getBuilder().toJson(ids.split(",")) + "}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ids.split(",")).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Log.d("info", "dogetMySendNotes**************************" + jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    // Any code other than 200 shows the server code and message as a toast and
                    // leaves batch mode open.
                    if (json.optInt("code") == 200) {
                        selectAllLay.setVisibility(View.GONE);
                        bottomBtnLay.setVisibility(View.GONE);
                        btnBottomCancel.setVisibility(View.GONE);
                        btnBottomRead.setVisibility(View.GONE);
                        btnBottomDel.setVisibility(View.GONE);
                        // Both adapters are rebuilt without the selection flag, the same reset
                        // that cancel performs.
                        adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, false);
                        listView1.setAdapter(adapter1);
                        adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND, false);
                        listView2.setAdapter(adapter2);
                        btnMultiple.setVisibility(View.VISIBLE);
                        // The list is cleared before getNotes so that no paging id is sent and the
                        // first page is fetched again.
                        if (tag == 1) {
                            showProcess();
                            data1.clear();
                            adapter1.initData();
                            adapter1.notifyDataSetChanged();
                            getNotes(TYPE.RECEIVE);
                        } else {
                            showProcess();
                            data2.clear();
                            adapter2.initData();
                            adapter2.notifyDataSetChanged();
                            getNotes(TYPE.SEND);
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }

    /**
     * Fetches one page of notes for the given type and appends it to that type's list. When the
     * list already has items, the last note's id is sent so the server continues after it; an
     * empty list fetches the first page.
     */
    private void getNotes(final TYPE type) {
        RequestParams params = HttpTools.getRequestParams();
        String url = "";
        if (type == TYPE.RECEIVE) {
            url = Config.GET_MY_RECEIVE_NOTE;
            // data1 is empty after any clear, so refresh, reload and the first load all take the
            // no-id path.
            if (data1.size() > 0) {
                params.addQueryStringParameter("id", data1.get(data1.size() - 1).getId());
            }
        } else {
            url = Config.GET_MY_SEND_NOTE;
            if (data2.size() > 0) {
                params.addQueryStringParameter("id", data2.get(data2.size() - 1).getId());
            }
        }
        // The user and token IDs are added to every request in this class in the same way.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Logs.log(jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    // Only a 200 code with a body is processed; anything else shows the code and
                    // message.
                    if (json.optInt("code") == 200 && json.has("body")) {
                        JSONObject body = json.getJSONObject("body");
                        int count = body.optInt("count");
                        int readCount = body.optInt("readCount");
                        // count is read with optInt, which yields 0 when missing, so the toast and
                        // load-more settings are only applied when the key is present.
                        if (body.has("count")) {
                            if (count == 0) {
                                showCustomToast("没有更多数据了");
                            }
                            if (type == TYPE.RECEIVE) {
                                // Fewer than 20 disables load-more and 20 or more enables it; for
                                // example, a count of 12 turns pull-up loading off.
                                if (count < 20) {
                                    listView1.setPullLoadEnable(false);
                                } else {
                                    listView1.setPullLoadEnable(true);
                                }
                            } else {
                                if (count < 20) {
                                    listView2.setPullLoadEnable(false);
                                } else {
                                    listView2.setPullLoadEnable(true);
                                }
                            }
                        }
                        if (body.has("list")) {
                            JSONArray array = body.getJSONArray("list");
                            List<Note> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Note.class);
                            // Appending a page clears the selection and unchecks select-all, so
                            // newly loaded rows never arrive already selected.
                            if (list != null && list.size() != 0) {
                                if (type == TYPE.RECEIVE) {
                                    data1.addAll(list);
                                    adapter1.unSelectAll();
                                    selectAllCb1.setChecked(false);
                                    // The label shows unread over total; for example, count 25 and
                                    // readCount 20 give (5/25).
                                    tabButton1.setText("我接收的消息(" + (count - readCount) + "/" + count + ")");
                                } else {
                                    data2.addAll(list);
                                    adapter2.unSelectAll();
                                    selectAllCb2.setChecked(false);
                                    tabButton2.setText("我发出的消息(" + (count - readCount) + "/" + count + ")");
                                }
                            } else {
                                // An empty or missing list shows the no-more-data toast and leaves
                                // the current rows unchanged.
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    // Both the success and error paths stop the progress indicator and end the
                    // list's refresh and load-more animations.
                    stopProcess();
                    stopListViewLoadMore(type);
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore(type);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore(type);
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Deletes one note through an HTTP DELETE with its id as a query parameter, choosing the
     * endpoint by type; on a 200 code it leaves batch mode and reloads that type's list from the
     * start.
     */
    private void deleteById(String nodeId, final TYPE type, final int position) {
        showProcess();
        String url = "";
        if (type == TYPE.RECEIVE) {
            url = Config.DELETE_RECEIVE_NOTE_BY_ID;
        } else {
            url = Config.DELETE_SEND_NOTE_BY_ID;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", nodeId);
        HttpTools.getHttpUtils().send(HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Log.d("info", "dogetMySendNotes**************************" + jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    // The reset here matches updateForRead, except that the reloaded list follows
                    // type rather than tag.
                    if (json.optInt("code") == 200) {
                        selectAllLay.setVisibility(View.GONE);
                        bottomBtnLay.setVisibility(View.GONE);
                        btnBottomCancel.setVisibility(View.GONE);
                        btnBottomRead.setVisibility(View.GONE);
                        btnBottomDel.setVisibility(View.GONE);
                        adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, false);
                        listView1.setAdapter(adapter1);
                        adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND, false);
                        listView2.setAdapter(adapter2);
                        btnMultiple.setVisibility(View.VISIBLE);
                        if (type == TYPE.RECEIVE) {
                            showProcess();
                            data1.clear();
                            adapter1.unSelectAll();
                            getNotes(TYPE.RECEIVE);
                        } else {
                            showProcess();
                            data2.clear();
                            adapter2.unSelectAll();
                            getNotes(TYPE.SEND);
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }

    /**
     * Posts a batch delete for the comma-separated ids; the type query value 0 selects received
     * notes and 1 selects sent notes.
     */
    private void multipleDelete(String ids, final TYPE type) {
        showProcess();
        String url = Config.DELETE_NOTE_BY_IDS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (type == TYPE.RECEIVE) {
            params.addQueryStringParameter("type", "0");
        } else {
            params.addQueryStringParameter("type", "1");
        }
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is built the same way as in updateForRead: the split id array is serialized
            // and placed under ids.
            params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(ids.split(",")) + "}",
                    "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(ids.split(",")).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    Log.d("info", "dogetMySendNotes**************************" + jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    // On success only the list of the given type is cleared and refetched; the
                    // other tab keeps its rows.
                    if (json.optInt("code") == 200) {
                        selectAllLay.setVisibility(View.GONE);
                        bottomBtnLay.setVisibility(View.GONE);
                        btnBottomCancel.setVisibility(View.GONE);
                        btnBottomRead.setVisibility(View.GONE);
                        btnBottomDel.setVisibility(View.GONE);
                        adapter1 = new PaperAdapter(getActivity(), data1, TYPE.RECEIVE, false);
                        listView1.setAdapter(adapter1);
                        adapter2 = new PaperAdapter(getActivity(), data2, TYPE.SEND, false);
                        listView2.setAdapter(adapter2);
                        btnMultiple.setVisibility(View.VISIBLE);
                        if (type == TYPE.RECEIVE) {
                            showProcess();
                            data1.clear();
                            adapter1.unSelectAll();
                            getNotes(TYPE.RECEIVE);
                        } else {
                            showProcess();
                            data2.clear();
                            adapter2.unSelectAll();
                            getNotes(TYPE.SEND);
                        }
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }

    /**
     * Ends both the refresh and load-more states, because getNotes is shared by pull-to-refresh,
     * load-more and the other reload paths.
     */
    private void stopListViewLoadMore(TYPE type) {
        if (type == TYPE.RECEIVE) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        } else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }

    /**
     * Either of the two actions clears the received list and refetches it from the first page; the
     * sent list is not touched.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared from the literal side, so a null action is skipped here,
            // though the second branch calls equals on the action itself.
            if ("readNote".equals(action)) {
                Logs.log("收到列表 " + action);
                data1.clear();
                adapter1.unSelectAll();
                showProcess();
                getNotes(TYPE.RECEIVE);
            } else if (intent.getAction().equals("love_wall_add_black")) {
                data1.clear();
                adapter1.unSelectAll();
                showProcess();
                getNotes(TYPE.RECEIVE);
            }
        }
    };

    /**
     * Registers on the host activity for the two reload actions; onDestroyView unregisters the
     * same receiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("readNote");// 刷新
        intentFilter.addAction("love_wall_add_black");// 刷新
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Releases the receiver and stops the screen listener that initView started, so neither calls
     * back into this fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        screenListener.end();
    }
}
