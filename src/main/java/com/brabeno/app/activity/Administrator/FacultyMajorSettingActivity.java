/*
 * Manages the majors of one college and can show them in either of two views that share a single
 * list and adapter. With viewModel 0 the screen lists majors of the selected specialty type,
 * fetched with contain=false. With viewModel 1 it lists departments, fetched with contain=true
 * from another endpoint. Tabs change specialtyType and reload, a swipe menu deletes a major, and
 * edit mode lets each major row pick a department through OrgSelectActivity, with the result
 * written back into majorlist. Majors picked in SelectMajorsActivity are appended locally, and the
 * whole majorlist is posted in one batch when edit mode is closed. Each successful write, and each
 * broadcast of UPDATE_MAJOR_LIST_ACTION, calls onRefresh, which clears and refills the list for
 * the current view.
 */
package com.brabeno.app.activity.Administrator;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.DepartmentFacultyVo;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the buttons and specialty tabs, the pull callbacks of the swipe
 * list, and the item listener of the view-picker dialog list; the main list gets its own anonymous
 * item listener instead.
 */
public class FacultyMajorSettingActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private TextView btn_multiple_modify;//编辑
    private TextView addButton, addFacultyButton;//新增专业或新增院系按钮
    private TextView checkInSpinner;//查看内容下拉列表
    private XSwipeMenuListView listView;
    private LinearLayout linearLayoutmajor, linearLayoutFacutly;
    private LinearLayout filter_layout;
    private MajorAdapter adapter;
    /**
     * Read from the "collegeId" extra and sent with every fetch. It is also passed on to the child
     * screens and stamped on each major appended from the picker.
     */
    private String collegeId;
    /**
     * Rows of the major view. It is also the payload of the batch save, so department choices and
     * appended majors exist only here until the save succeeds.
     */
    private List<CollegeFaculty> majorlist = new ArrayList<CollegeFaculty>();
    private List<DepartmentFacultyVo> facutlylist = new ArrayList<DepartmentFacultyVo>();
    /**
     * Set before a reload so the reply clears its list before adding rows; each callback resets
     * it. Without it a reply appends onto the rows already shown.
     */
    private boolean isRefresh = false;
    /**
     * 0 means the major view and 1 the department view. The adapter's view type, the swipe menu,
     * the item clicks and the refresh all branch on it.
     */
    private int viewModel = 0;
    /**
     * Holds a value from 1 to 4, one per tab (zkzy, bkzy, yjszy, bsszy). The default of 2
     * highlights the bkzy tab, and the value is sent as the specialtyType query parameter.
     */
    private int specialtyType = 2;
    private TextView zkzyTv, bkzyTv, yjszyTv, bsszyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.faculty_major_setting_layout);
        this.mContext = this;
        collegeId = getIntent().getStringExtra("collegeId");
        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
        checkInSpinner = (TextView) findViewById(R.id.check_in_spinner);
        linearLayoutmajor = (LinearLayout) findViewById(R.id.linearLayout1);
        linearLayoutFacutly = (LinearLayout) findViewById(R.id.linearLayout2);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
        zkzyTv = (TextView) findViewById(R.id.zkzy_tv);
        bkzyTv = (TextView) findViewById(R.id.bkzy_tv);
        yjszyTv = (TextView) findViewById(R.id.yjszy_tv);
        bsszyTv = (TextView) findViewById(R.id.bsszy_tv);
        zkzyTv.setOnClickListener(this);
        bkzyTv.setOnClickListener(this);
        yjszyTv.setOnClickListener(this);
        bsszyTv.setOnClickListener(this);

        addButton = (TextView) findViewById(R.id.btn_add_org);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        addFacultyButton = (TextView) findViewById(R.id.btn_add_faculty);
        addFacultyButton.setOnClickListener(this);
        // Both pull gestures are enabled, but onLoadMore only stops the footer, because each fetch
        // returns the whole list in one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // One adapter serves both views; it chooses majorlist or facutlylist from viewModel each
        // time it is asked.
        adapter = new MajorAdapter();
        listView.setAdapter(adapter);

        // The creator adds a delete item only for view type 0, so only major rows can be swiped to
        // delete.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator ever adds, which is the delete item.
                switch (index) {
                    case 0:
                        if (viewModel == 0) {
                            new AlertDialog.Builder(FacultyMajorSettingActivity.this)
                                    .setTitle("确认删除").setMessage("确定要删除该数据吗？")
                                    .setIcon(R.drawable.ic_launcher)
                                    .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The row is read from majorlist at confirm time using
                                            // the position captured from the menu callback.
                                            CollegeFaculty collegeFaculty = majorlist.get(position);
                                            deleteMajor(collegeFaculty.getId());
                                        }
                                    })
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The data lists are indexed with i - 1, so positions from this list run one ahead
                // of the data. For example, tapping the first data row gives i = 1 and selects
                // index 0.
                if (viewModel == 0) {
                    Intent intent = new Intent(FacultyMajorSettingActivity.this, EditMajorActivity.class);
                    // The CollegeFaculty is cast to Serializable for the extra "major", so the
                    // model must implement it at runtime.
                    intent.putExtra("major", (Serializable) majorlist.get(i - 1));
                    startActivity(intent);
                } else if (viewModel == 1) {
                    // A department row opens its majors and passes along the college and the
                    // current specialty type, so the child screen shows the same category.
                    Intent intent = new Intent(FacultyMajorSettingActivity.this, MajorsActivity.class);
                    intent.putExtra("faculty", (Serializable) facutlylist.get(i - 1));
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("specialtyType", specialtyType);
                    startActivity(intent);
                }
            }
        });
        // Highlights the default tab before the first load, which always starts in the major view.
        initTab(specialtyType);
        getData();

    }

    /**
     * 设置tab控件
     *
     * @param specialtyType
     */
    private void initTab(int specialtyType) {
        // Clears all four tabs first so exactly one ends up highlighted. A value outside 1 to 4
        // leaves every tab cleared.
        reSet();
        switch (specialtyType) {
            case 1:
                zkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 2:
                bkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 3:
                yjszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
            case 4:
                bsszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
                break;
        }
    }

    private void reSet() {
        zkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        bkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        yjszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
        bsszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 用于分类删除侧滑创建者
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // The view type comes from MajorAdapter.getItemViewType, which returns viewModel, so
            // department rows get an empty menu and cannot be swiped open.
            if (menu.getViewType() == 0) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // The width is 90 dp, converted to pixels with dp2px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);
            }
        }
    };
    /**
     * Any broadcast carrying this action triggers onRefresh for whichever view is showing, as long
     * as the receiver is registered.
     */
    public static String UPDATE_MAJOR_LIST_ACTION = "com.ydt.app.update.major.list.action";
    private UpdateCategoryBroadcast receiver;

    private void registerReceiver() {
        // The receiver object is created and registered once.
        if (receiver == null) {
            receiver = new UpdateCategoryBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UPDATE_MAJOR_LIST_ACTION);
            // The receiver is registered on mContext, which onCreate sets to this activity.
            // Registration happens from onResume and removal from onDestroy.
            mContext.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Called from onDestroy. The null check skips unregistering when onResume never registered a
     * receiver.
     */
    private void unRegisterReceiver() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * 更新分类列表广播
     */
    class UpdateCategoryBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared against the constant, so other actions reaching this receiver
            // are ignored.
            if (intent.getAction().equals(UPDATE_MAJOR_LIST_ACTION)) {
                onRefresh();
            }
        }
    }

    /**
     * Closes the screen and nothing else.
     */
    void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_add_org:
                // Request code 1009 opens the major picker. onActivityResult appends the chosen
                // majors to majorlist and enters edit mode.
                intent = new Intent(this, SelectMajorsActivity.class);
                startActivityForResult(intent, 1009);
                break;
            case R.id.btn_add_faculty:
                // Request code 1010 adds a department to this college. On RESULT_OK the department
                // list is reloaded.
                intent = new Intent(this, AddOrgActivity.class);
                intent.putExtra("isFaculty", true);
                intent.putExtra("collegeId", collegeId);
                startActivityForResult(intent, 1010);
                break;
            // Shows a dialog for choosing the view. Entries come from R.array.major_facutly_array,
            // and position 0 selects majors while position 1 selects departments.
            case R.id.pick_check_type_layout:
                //选择查看方式
                View island = LayoutInflater.from(FacultyMajorSettingActivity.this).inflate(R.layout.pick_check_in_type_list_layout, null);
                ListView listview = (ListView) island.findViewById(R.id.list_view);
                // Tag 0 lets onItemClick recognise this list; the handler acts only on lists
                // tagged 0.
                listview.setTag(0);
                listview.setOnItemClickListener(this);
                listview.setAdapter(new SpinnerAdapter(R.layout.simple_single_text_gravity_layout, getResources().getStringArray(R.array.major_facutly_array)));
                // The dialog is kept so onItemClick can dismiss it after a choice.
                dialog = new AlertDialog.Builder(FacultyMajorSettingActivity.this).setView(island).show();
                break;
            case R.id.btn_multiple_modify:
                // The button's label is the mode switch. "编辑" enters edit mode, and any other
                // label saves and leaves edit mode.
                if (btn_multiple_modify.getText().toString().equals("编辑")) {
                    btn_multiple_modify.setText("完成");
                    // setIsEditMode already calls notifyDataSetChanged, so the following call
                    // redraws the list a second time.
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // Wraps the whole majorlist, including rows appended through 1009 and
                    // departments changed through 1008, and posts it in one request. The button
                    // returns to "编辑" at once, without waiting for the reply.
                    CollegeFacultyListVo collegeFacultyListVo = new CollegeFacultyListVo();
                    collegeFacultyListVo.setList(majorlist);
                    insertOrUpdateMajors(collegeFacultyListVo);
                    btn_multiple_modify.setText("编辑");
                    adapter.setIsEditMode(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Each tab stores its specialty type, highlights itself and calls onRefresh, which
            // replaces the list for the current view.
            case R.id.zkzy_tv://专科专业
                specialtyType = 1;
                initTab(specialtyType);
                onRefresh();
                break;
            case R.id.bkzy_tv://本科专业
                specialtyType = 2;
                initTab(specialtyType);
                onRefresh();
                break;
            case R.id.yjszy_tv://研究生专业
                specialtyType = 3;
                initTab(specialtyType);
                onRefresh();
                break;
            case R.id.bsszy_tv://博士生专业
                specialtyType = 4;
                initTab(specialtyType);
                onRefresh();
                break;
        }
    }

    /**
     * A plain adapter over a string array for the view-picker dialog. It inflates a new row on
     * every call without reusing convertView, and the row layout must contain R.id.text.
     */
    class SpinnerAdapter extends BaseAdapter {
        private String[] datas;
        private int mResourceId;

        public SpinnerAdapter(int resourceId, String[] data) {
            this.mResourceId = resourceId;
            this.datas = data;
        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int i) {
            return datas[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = getLayoutInflater().inflate(mResourceId, null);
            ((TextView) view.findViewById(R.id.text)).setText(datas[i]);
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> ListView, View view, int i, long l) {
        // The tag set on the picker list is parsed back to an int. Only tag 0 is handled, and
        // other lists fall through with no effect.
        if (Integer.parseInt(ListView.getTag().toString()) == 0) {
            //选择分类的列表
            dialog.dismiss();
            // Both lists are emptied and the adapter is notified before the new fetch, so old rows
            // vanish at once and the fetch can append without isRefresh.
            majorlist.clear();
            facutlylist.clear();
            adapter.notifyDataSetChanged();
            switch (i) {
                case 0:
                    checkInSpinner.setText("按专业查看");
                    viewModel = 0;
                    addButton.setVisibility(View.VISIBLE);
                    addFacultyButton.setVisibility(View.GONE);
                    initTab(specialtyType);
                    getData();
                    break;
                case 1:
                    checkInSpinner.setText("按院系查看");
                    viewModel = 1;
                    addButton.setVisibility(View.GONE);
                    addFacultyButton.setVisibility(View.VISIBLE);
                    // Switching to departments leaves edit mode and resets the label to "编辑",
                    // because editing applies only to major rows.
                    btn_multiple_modify.setText("编辑");
                    adapter.setIsEditMode(false);
                    getDataByFacutly();
                    break;
            }
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Used by pull-to-refresh, the tabs, the broadcast and successful saves or deletes.
        // Setting the flag first makes the matching callback clear its list before adding the
        // reply.
        isRefresh = true;
        if (viewModel == 0) getData();
        else if (viewModel == 1) getDataByFacutly();
    }

    //上拉加载的方法
    @Override
    public void onLoadMore() {
        // Stops the footer at once and reports that there is nothing more, because no paging
        // parameter is sent.
        listView.stopLoadMore();
        showCustomToast("没有数据了");
    }

    /**
     * Fetches the majors of this college for the current specialty type with contain=false. It
     * does nothing but show a toast when there is no network.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", collegeId);
            requestParams.addQueryStringParameter("contain", "false");
            requestParams.addQueryStringParameter("specialtyType", specialtyType + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJORS_BY_COLLEGE_ID, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The progress dialog and both pull indicators are stopped first, on success
                    // and on failure alike.
                    stopProcess();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // The list is cleared only for a refresh; otherwise the reply rows are
                    // appended after the existing ones.
                    if (isRefresh) {
                        majorlist.clear();
                        isRefresh = false;
                    }
                    String jsonStr = responseInfo.result.toString();
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        // A body code of 200 means success; any other code is shown with its
                        // message and leaves the list unchanged. A JSON parse error only prints
                        // the stack trace.
                        if (jo.optInt("code") == 200) {
                            JSONArray array = jo.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            // The body array is mapped to CollegeFaculty objects. An empty or null
                            // result shows a toast but still notifies the adapter, so a list
                            // cleared by a refresh is drawn empty.
                            List<CollegeFaculty> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeFaculty.class);
                            if (list != null && list.size() != 0) {
                                majorlist.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                                adapter.notifyDataSetChanged();
                            }
                            // Shows the header row for majors and hides the one for departments.
                            linearLayoutmajor.setVisibility(View.VISIBLE);
                            linearLayoutFacutly.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                            // The edit button appears only when there is at least one major to
                            // edit.
                            if (majorlist.size() > 0) {
                                btn_multiple_modify.setVisibility(View.VISIBLE);
                            } else {
                                btn_multiple_modify.setVisibility(View.GONE);
                            }
                        } else {
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    //根据院系加载
    private void getDataByFacutly() {
        // Follows the same flow as getData, but calls the department endpoint with contain=true
        // and fills facutlylist with DepartmentFacultyVo rows.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", collegeId);
            requestParams.addQueryStringParameter("contain", "true");
            requestParams.addQueryStringParameter("specialtyType", specialtyType + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJOR_BY_FACUTLY, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // The flag is shared with getData, so whichever reply arrives first after a
                    // refresh consumes it.
                    if (isRefresh) {
                        facutlylist.clear();
                        isRefresh = false;
                    }
                    String jsonStr = responseInfo.result.toString();
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        if (jo.optInt("code") == 200) {
                            JSONArray array = jo.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List<DepartmentFacultyVo> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), DepartmentFacultyVo.class);
                            if (list != null && list.size() != 0) {
                                facutlylist.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                                adapter.notifyDataSetChanged();
                            }
                            // Shows the department header and hides the add-major and edit
                            // buttons, because the department view offers neither.
                            linearLayoutmajor.setVisibility(View.GONE);
                            linearLayoutFacutly.setVisibility(View.VISIBLE);
                            addButton.setVisibility(View.GONE);
                            btn_multiple_modify.setVisibility(View.GONE);
                        } else {
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 批量新增或编辑专业
     *
     * @param collegeFacultyListVo
     */
    private void insertOrUpdateMajors(CollegeFacultyListVo collegeFacultyListVo) {
        // Serializes the wrapper to JSON and sends it as a UTF-8 body with a JSON content type,
        // while tokenId goes in the query string.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

            try {
                String json = JSONBuilder.getBuilder().toJson(collegeFacultyListVo);
                StringEntity entity = new StringEntity(json, "utf-8");
                requestParams.setHeader("Content-Type", "application/json");
                requestParams.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showProcess();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.INSERT_OR_UPDATE_COLLEGE_MAJORS, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String jsonStr = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getInt and getString throw when a key is missing. The catch below turns
                        // that into a failure toast carrying the exception message.
                        if (jsonObject.getInt("code") == 200) {
                            showCustomToast("新增或编辑成功");
                            // Shows the filter again; the 1009 import hides it while new majors
                            // await saving.
                            if (filter_layout.getVisibility() == View.GONE)
                                filter_layout.setVisibility(View.VISIBLE);
                            // Reloading replaces the locally edited rows with the rows the server
                            // now holds.
                            onRefresh();
                        } else {
                            showCustomToast("新增或编辑失败：" + jsonObject.getInt("code") + "=====" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        showCustomToast("新增或编辑失败：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("新增或编辑失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 根据id删除专业
     *
     * @param majorId 专业科目id
     */
    private void deleteMajor(String majorId) {
        // Sends a DELETE request with the major id and tokenId as query parameters. On code 200 it
        // shows a toast and reloads the current view.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("id", majorId);
            showProcess();
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_MAJOR_BY_ID, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String jsonStr = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.getInt("code") == 200) {
                            showCustomToast("删除分类成功");
                            onRefresh();
                        } else {
                            showCustomToast("删除分类失败：" + jsonObject.getInt("code") + "=====" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        showCustomToast("删除分类失败：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除分类失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    protected void onResume() {
        // The receiver is registered on each resume, but the null guard in registerReceiver makes
        // only the first call take effect.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the activity is destroyed.
        unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Reads viewModel on every call, so changing viewModel and notifying is enough to swap the
     * rows between majors and departments.
     */
    class MajorAdapter extends BaseAdapter {
        private boolean isEditMode = false;

        public MajorAdapter() {
        }

        /**
         * Stores the flag and redraws at once; getView reads it for each row.
         */
        public void setIsEditMode(boolean editMode) {
            isEditMode = editMode;
            notifyDataSetChanged();
        }

        /**
         * The view type equals viewModel, so every row has the same type at any moment. The values
         * 0 and 1 both fit within the count of 2 returned below.
         */
        @Override
        public int getItemViewType(int position) {
            return viewModel;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return viewModel == 0 ? majorlist.size() : facutlylist.size();
        }

        @Override
        public Object getItem(int position) {
            // The cast requires both model classes to be Serializable.
            return (Serializable) (viewModel == 0 ? majorlist.get(position) : facutlylist.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row keeps its old state, so the code below resets background, icon and
            // text on both branches.
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.major_item_layout, null);
            }

            TextView noText = (TextView) view.findViewById(R.id.major_no_text);
            TextView majorNameText = (TextView) view.findViewById(R.id.major_name_text);
            TextView facultyNameText = (TextView) view.findViewById(R.id.faculty_name_text);
            // The position is stored as a tag and read back in the edit-mode check.
            facultyNameText.setTag(position);
            CollegeFaculty major = null;
            DepartmentFacultyVo facultyVo = null;
            if (viewModel == 0) {
                major = majorlist.get(position);
            } else if (viewModel == 1) {
                facultyVo = facutlylist.get(position);
            }
            // In edit mode, rows whose id is not "-1" turn the department cell into a selector.
            // The lookup goes through majorlist, and edit mode is switched off on entering the
            // department view, so it runs while majors are shown.
            if (isEditMode && !"-1".equals(majorlist.get(Integer.parseInt(facultyNameText.getTag().toString())).getId())) {
                facultyNameText.setBackgroundResource(android.R.drawable.edit_text);
                facultyNameText.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.title_back), null);
                facultyNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OrgSelectActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("position", position);
                        intent.putExtra("isAllFaculty", true);
                        // Request code 1008 carries the row position. onActivityResult writes the
                        // chosen department into that row of majorlist.
                        startActivityForResult(intent, 1008);
                    }
                });
            } else {
                facultyNameText.setCompoundDrawables(null, null, null, null);
                facultyNameText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            if (viewModel == 0) {
                // Major rows show the code, the name and the department, with "未分配" in place of
                // any null.
                noText.setText(major.getFaculty() == null ? "未分配" : major.getFaculty());
                majorNameText.setText(major.getFacultyName() == null ? "未分配" : major.getFacultyName());
                facultyNameText.setText(major.getDepartmentName() != null ? major.getDepartmentName() : "未分配");
            } else if (viewModel == 1) {
                // Department rows show a 1-based index (position 0 shows "1"), the department name
                // and its count.
                noText.setText((position + 1) + "");
                majorNameText.setText(facultyVo.getDepartmentName() != null ? facultyVo.getDepartmentName() : "未分配");
                facultyNameText.setText(facultyVo.getFacultyCount() + "");
            }

            return view;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the chosen Organization's name and id to the row named by "position". A missing
        // position arrives as -1 and triggers an error toast. The change stays local until the
        // batch save.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            Organization item = (Organization) data.getSerializableExtra("item");
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                CollegeFaculty collegeFaculty = majorlist.get(position);
                collegeFaculty.setDepartmentName(item.getName());
                collegeFaculty.setDepartmentId(item.getId());
                majorlist.set(position, collegeFaculty);
                adapter.notifyDataSetChanged();
            } else {
                showCustomToast("参数错误，请返回重新选择");
            }
        } else if (requestCode == 1009 && resultCode == RESULT_OK) {
            // Hides the filter and enters edit mode so the appended majors can be reviewed; they
            // reach the server only when the user presses "完成".
            if (filter_layout.getVisibility() == View.VISIBLE)
                filter_layout.setVisibility(View.GONE);
            btn_multiple_modify.setText("完成");
            btn_multiple_modify.setVisibility(View.VISIBLE);
            adapter.setIsEditMode(true);
            List<Major> majors = (List<Major>) data.getSerializableExtra("majors");
            for (int i = 0; i < majors.size(); i++) {
                Major major = majors.get(i);
                // Each picked Major becomes a new CollegeFaculty, with its code, name and this
                // college filled in.
                CollegeFaculty collegeFaculty = new CollegeFaculty();
                // majorlist grows by one on every pass, so its size is the next sort number. With 5
                // existing rows, three new majors get 5, 6 and 7.
                collegeFaculty.setSortNo(majorlist.size());
                collegeFaculty.setFaculty(major.getCode());
                collegeFaculty.setFacultyName(major.getName());
                collegeFaculty.setCollegeId(collegeId);
                // The codeType maps D.0 to 1, D.1 to 2, D.2 to 3 and D.3 to 4. Any other value
                // leaves the specialty type unset.
                if (major.getCodeType().equals("D.0")) {//专科专业
                    collegeFaculty.setSpecialtyType(1);
                } else if (major.getCodeType().equals("D.1")) {//本科专业
                    collegeFaculty.setSpecialtyType(2);
                } else if (major.getCodeType().equals("D.2")) {//研究生
                    collegeFaculty.setSpecialtyType(3);
                } else if (major.getCodeType().equals("D.3")) {//博士
                    collegeFaculty.setSpecialtyType(4);
                }
                majorlist.add(collegeFaculty);
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            // A new department was added, so the department list is cleared and fetched again.
            isRefresh = true;
            getDataByFacutly();
        }
    }
}
