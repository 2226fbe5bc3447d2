/*
 * Configures which organisation units act as accepting units. The screen loads the unit tree from
 * the server and shows it two levels deep in an ExpandableListView. In an edit mode the user can
 * mark units and classify them, and the whole current list is then sent back with a PUT. getData
 * fills two lists: dataAll, which the tree, the selected count and the submission read, and data1,
 * which only the first- and second-level dropdowns read. getSecendData and a tap on a unit name
 * replace only dataAll and move parentId, the id whose direct children become the groups. The
 * adapter rereads dataAll on every call, so each change to dataAll, parentId or isEdit is followed
 * by notifyDataSetChanged to redraw the rows.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch handles the title bar, the filter popup entries, both department selectors
 * and the bottom button, because each of those views registers the activity itself as its
 * listener.
 */
public class ReceiveUnitSetActivity3 extends NormalActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton right_button;
    private TextView first_unit;
    private ImageView first_unit_arrow;
    private TextView second_unit;
    private ImageView second_unit_arrow;
    /**
     * pop is the filter popup. initPop1 recreates it after every successful load, and it is null
     * until the first one. pop2 is the department dropdown, which each showPopWindow2 call builds
     * anew.
     */
    private PopupWindow pop;
    private PopupWindow pop2;
    private int allCount = 0;//所有数量
    private int acceptCount = 0;//受理单位数量
    private int notAcceptCount = 0;//未受理单位数量
    private int notSetCount = 0;//未设置负责人/受理人数量
    /**
     * When false, rows draw their checkbox read-only. When true, a row's checkbox calls
     * changeState and the bottom button submits. Every filter change and department pick sets it
     * back to false.
     */
    private boolean isEdit = false;//是否编辑状态
    private TextView commit_tv;
    public static final int READ_RECEIVE = 101;
    /**
     * Request code for ReceiveManagerSetActivity. onActivityResult reloads the full list when that
     * screen returns ADD_BACK or 1102 for it.
     */
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;
    private View layout;
    private ListView menulist2;
    /**
     * Rows of the department dropdown, one map per unit with "menuItemName" holding the name and
     * "key" holding the id. showPopWindow2 clears and refills it on each call, and the dropdown's
     * click listener indexes it by row position.
     */
    private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
    private View layout2;

    /**
     * Set to 1 when the filter popup is built or shown, and to 0 when showPopWindow1 closes it.
     * Together with pop.isShowing() it decides whether a press of the right button opens or closes
     * the popup.
     */
    private int state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_unit_list_layout);
        // The title and the views are set up before getData(0) because the load callback writes to
        // first_unit, second_unit, adapter2 and mainlistview.
        initTitle();
        initViews();
        getData(0);
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.back_btn);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The centre title view is looked up with an id from the io.rong.imkit resources, not from
        // this app's R.
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

        back.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.daoyou_shaixuan_btn);
        title.setVisibility(View.VISIBLE);

        title.setText("单位受理设置");
        title.setTextColor(this.getResources().getColor(R.color.white));
        title.setTextSize(18);

        // This local TextView hides the title field for the rest of the method. It is made GONE
        // below, but it still gets the click listener that finishes the screen.
        final TextView title = (TextView) findViewById(R.id.title_lefttext);
        title.setText("返回");
        title.setTextSize(16);
        title.setTextColor(Color.WHITE);
        title.setVisibility(View.GONE);
        // ***** top事件

        back.setOnClickListener(this);
        title.setOnClickListener(this);
        right_button.setOnClickListener(this);

        // An optional "title" extra from the caller is shown in small white text. A missing extra
        // shows an empty string instead of "null".
        String titleName = getIntent().getStringExtra("title");
        TextView optionTextView = (TextView) findViewById(R.id.option_text_view);
        optionTextView.setText(titleName != null ? titleName : "");
        optionTextView.setTextSize(10);
        optionTextView.setTextColor(Color.WHITE);
        optionTextView.setVisibility(View.VISIBLE);
    }

    ExpandableListView mainlistview = null;
    private MyAdapter adapter2;
    /**
     * The full list from the last getData. Only the dropdowns read it, so narrowing the tree never
     * changes the first- and second-level choices until the next full load.
     */
    private List<Organization> data1;
    /**
     * The list that the tree, getOrganization, getServiceCount and getCommotVoList work on.
     * getSecendData clears and refills it, and a tap on a child's name reassigns it to a new,
     * narrower list.
     */
    private List<Organization> dataAll;
    private void initViews() {
        //一级部门
        first_unit = (TextView) findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        //二级部门
        second_unit = (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);
        //组织架构
        mainlistview = (ExpandableListView)findViewById(R.id.listView1);
        data1 = new ArrayList<Organization>();
        dataAll = new ArrayList<Organization>();
        adapter2 = new MyAdapter();
        mainlistview.setAdapter(adapter2);
        mainlistview.setGroupIndicator(null);
        // dataAll is still empty at this point, so getGroupCount returns 0 and nothing expands.
        // The load callbacks expand the groups themselves once data arrives.
        openListViewChild();
        //提交按钮
        commit_tv = (TextView)findViewById(R.id.commit_tv);
        commit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_button:
                showPopWindow1();
                break;
            // Each filter entry leaves edit mode, restores the button label and reloads with the
            // matching type query value. "全部" sends 0, accepting units 1, non-accepting units 2,
            // and units without a manager or acceptor 4. Dismissing pop also fires its dismiss
            // listener, which restores the window alpha.
            case R.id.all://全部
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(0);
                pop.dismiss();
                break;
            case R.id.accept_unit://受理单位
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(1);
                pop.dismiss();
                break;
            case R.id.unaccept_unit://未受理单位
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(2);
                pop.dismiss();
                break;
            case R.id.accept_man://未设置负责/受理人
                isEdit = false;
                commit_tv.setText("批量设置");
                getData(4);
                pop.dismiss();
                break;
            case R.id.cancel_bt://取消
                pop.dismiss();
                break;
            // The first press enters edit mode and shows the current count, for example
            // "保存设置（已选择5单位）" when five units in dataAll are marked. The next press asks for
            // confirmation and submits.
            case R.id.commit_tv:
                if (isEdit) {//提交
                    new AlertView("保存确认", "是否确认提交该次更改操作？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first entry of the others array, the only "确定"
                            // button. Any other position leaves the edits in place and keeps edit
                            // mode on.
                            if (position == 0) {
                                CommitListVo vo = new CommitListVo();
                                // The submission carries one entry for every unit now in dataAll,
                                // not only the units that were toggled.
                                vo.setList(getCommotVoList());
                                commitCheckList(vo);
                            }
                        }
                    }).show();
                } else {//编辑
                    isEdit = true;
                    commit_tv.setText("保存设置（已选择" +getServiceCount()+ "单位）");
                    adapter2.notifyDataSetChanged();
                }
                break;
            case R.id.first_unit://一级部门
                // The first-level dropdown lists the units whose parent id is the root "0". The
                // second-level dropdown lists the children of the unit chosen in first_unit, whose
                // tag holds that unit's id. Before any first-level pick the tag is null, and
                // getSecendDataByType returns an empty list for a null key.
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.second_unit://二级部门
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
            case R.id.first_unit_arrow://一级部门
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.second_unit_arrow://二级部门
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
        }
    }

    /**
     * 提交编辑数据
     * @param vo
     */
    private void commitCheckList(CommitListVo vo) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // College id and token go in the query string, while the list itself goes as a JSON body.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
            String json = jsonBuilder.toJson(vo);
            // The body is encoded as UTF-8 and the Content-Type header is set to application/json.
            // When the encoding call throws, the body and header are left unset and the request
            // still goes out.
            StringEntity body = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);
        showProcess();

        // The update is sent as a PUT. The callback changes views and the adapter directly, so it
        // expects to run on the UI thread.
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.PUT_SERVICE_ORGANIZATION_NEW, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The server may nest its status inside "exceptionInfo". When that key is
                    // present, code and message are read from the nested object instead of the top
                    // level.
                    if (object.has("exceptionInfo")) {
                        object = object.getJSONObject("exceptionInfo");
                    }
                    if (object != null && object.has("code")) {
                        int code = object.getInt("code");
                        // On success the edits are already in dataAll, so the list is only redrawn
                        // in read-only mode, with no reload from the server.
                        if (code == 200) {
                            isEdit = false;
                            commit_tv.setText("批量设置");
                            adapter2.notifyDataSetChanged();
                            showCustomToast("设置成功");
                            stopProcess();
                        } else {
                            stopProcess();
                            if (object.has("message")) {
                                // Server errors are shown as "code : message". For example, code
                                // 403 with message "x" shows "403 : x".
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }
                    } else {
                        stopProcess();
                        showCustomToast( "读取失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // stopProcess runs once more after whichever branch ran, including the
                // JSONException path, so the progress indicator ends hidden.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * 获取一级部门
     * @param type
     */
    private void getData(int type) {
        String url = Config.GET_SERVICE_ORGANIZATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The filter value is passed through unchanged as the type query parameter, and
        // hasParent=true is always sent with it.
        params.addQueryStringParameter("type", "" + type);
        params.addQueryStringParameter("hasParent", "true");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        showProcess();

        httpUtils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Both selector labels are reset before the response is parsed, because a full
                // reload drops any department selection. Their tags are not cleared.
                first_unit.setText("一级部门");
                second_unit.setText("二级部门");

                try {
                    String json = responseInfo.result.toString();
                    Logs.log("获取服务监督机构设置信息 列表**************************" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // The lists change only for code 200 with a "body". Any other code is shown as
                    // "code message" and the current lists stay as they were.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject json1 = jsonObject.getJSONObject("body");
                            String json2 = json1.toString();
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            ServiceOrganization data = builder.jsonToObject(json2, ServiceOrganization.class);

                            // A body that JSONBuilder cannot turn into a ServiceOrganization gives
                            // a toast and leaves the lists untouched.
                            if (data == null) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // These four counts feed only the filter popup labels that
                                // initPop1 builds a few lines below.
                                allCount = data.getAllCount();
                                acceptCount = data.getAcceptCount();
                                notAcceptCount = data.getNotAcceptCount();
                                notSetCount = data.getNotSetCount();

                                // parentId goes back to the root "0", so the groups are the
                                // top-level units again.
                                parentId = "0";
                                // Both lists are cleared and then refilled from the same response.
                                // A null list leaves both empty, which gives zero groups and empty
                                // dropdowns.
                                dataAll.clear();
                                data1.clear();
                                if (data.getList() != null) {
                                    dataAll.addAll(data.getList());
                                    data1.addAll(data.getList());
                                }

                                adapter2.notifyDataSetChanged();
                                // Every group is expanded so the second level is visible without
                                // tapping. The loop runs after notifyDataSetChanged so
                                // getGroupCount already reflects the new data.
                                for(int i = 0 ; i < adapter2.getGroupCount(); i++) {
                                    mainlistview.expandGroup(i);
                                }

                                // The filter popup is rebuilt after every load so its labels show
                                // the latest counts. pop stays null until the first load succeeds,
                                // and showPopWindow1 opens nothing until then.
                                initPop1();
                                pop1AddListener();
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
     * 获取二级部门
     * @param orgId
     */
    private void getSecendData(String orgId) {
        String url = Config.GET_SERVICE_ORGANIZATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "" + 0);
        // An empty or null orgId sends no request and changes nothing, not even the progress
        // indicator.
        if (!TextUtils.isEmpty(orgId)) {
            params.addQueryStringParameter("orgId", "" + orgId);
            params.addQueryStringParameter("hasParent", "true");

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            Logs.log(params);
            showProcess();

            httpUtils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String json = responseInfo.result.toString();
                        Logs.log("获取服务监督机构设置信息 列表**************************" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                JSONObject json1 = jsonObject.getJSONObject("body");
                                String json2 = json1.toString();
                                JSONBuilder builder = JSONBuilder.getBuilder();
                                ServiceOrganization data = builder.jsonToObject(json2, ServiceOrganization.class);

                                if (data == null) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // parentId becomes the chosen unit, so the groups become that
                                    // unit's direct children. This works when the response
                                    // contains those units with their parent id equal to orgId.
                                    parentId = orgId;
                                    // Only dataAll is replaced here. data1 and the four counts
                                    // keep the values from the last getData, so the dropdowns
                                    // still offer the full tree and the rebuilt filter popup shows
                                    // the old counts.
                                    dataAll.clear();
                                    if (data.getList() != null) {
                                        dataAll.addAll(data.getList());
                                    }

                                    adapter2.notifyDataSetChanged();
                                    for(int i = 0 ; i < adapter2.getGroupCount(); i++) {
                                        mainlistview.expandGroup(i);
                                    }

                                    initPop1();
                                    pop1AddListener();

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
    }
    /**
     * 状态切换（是否是服务单位）
     * @param orgId
     * @param b
     */
    private void changeState(final String orgId, final boolean b) {
        // b is the new serving flag for the unit. Marking a unit opens a sheet with three scopes,
        // and the unit changes only inside its callback. Unmarking is applied at once.
        if (b) {
            AlertView alertView = new AlertView("请选择操作", null, "取消",
                    new String[]{"内部使用(学生不可见)", "面向学生", "通用"}, null,
                    context, AlertView.Style.ActionSheet, new OnItemClickListener(){
                @Override
                public void onItemClick(Object o,int position){
                    // The unit is looked up by id in dataAll when the callback runs, so it must
                    // still be in that list.
                    Organization item = getOrganization(orgId);
                    // The flag is set before the switch. A position outside 0 to 2 therefore still
                    // marks the unit as serving but keeps its previous service type.
                    item.setServiceOrg(b);
                    // The sheet positions map to the stored service types as follows: 0 "内部使用"
                    // stores 1, 1 "面向学生" stores 2, and 2 "通用" stores 0. These are the same values
                    // the row adapter labels 内部, 学生 and 通用.
                    switch (position) {
                        case 0:
                            item.setServiceType(1);
                            break;
                        case 1:
                            item.setServiceType(2);
                            break;
                        case 2:
                            item.setServiceType(0);
                            break;
                    }

                    adapter2.notifyDataSetChanged();
                    // The count is recomputed from dataAll after each change. For example, marking
                    // a fourth unit when three are marked shows "已选择4单位".
                    commit_tv.setText("保存设置（已选择" +getServiceCount()+ "单位）");
                }
            });
            alertView.show();
        } else {
            // Unmarking skips the scope choice and leaves serviceType as it was. That value is
            // still sent with service 0 in the submission.
            Organization item = getOrganization(orgId);
            item.setServiceOrg(b);
            adapter2.notifyDataSetChanged();
            commit_tv.setText("保存设置（已选择" +getServiceCount()+ "单位）");
        }

    }
    /**
     * 获取Organization
     * @param orgId
     * @return
     */
    private Organization getOrganization(String orgId) {
        // Linear scan that returns the first unit with a matching id, or null when none matches.
        // It calls equals on each unit's id, so ids must be non-null.
        for (Organization item : dataAll) {
            if (item.getId().equals(orgId)) {
                return item;
            }
        }
        return null;
    }
    /**
     * 获取当前已选择的服务单位数量
     * @return
     */
    private int getServiceCount() {
        int count = 0;
        // Only dataAll is counted. After narrowing the tree, the count covers just the units still
        // in that list.
        for (Organization item : dataAll) {
            if (item.isServiceOrg()) {
                count++;
            }
        }

        return count;
    }
    /**
     * 组织数据
     * @return
     */
    private List<CommitVo> getCommotVoList () {
        List<CommitVo> list = new ArrayList<CommitVo>();
        for (Organization item : dataAll) {
            CommitVo vo = new CommitVo();
            vo.setOrgId(item.getId());
            // The boolean flag is sent as 1 or 0, and the service type is copied unchanged. For
            // example, a marked unit with type 2 gives service 1 and serviceType 2.
            vo.setService(item.isServiceOrg() ? 1 : 0);
            vo.setServiceType(item.getServiceType());
            list.add(vo);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes from the manager screen reload with type 0. The reload also resets the
        // filter, the selector labels and parentId.
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData(0);
        }
        if (requestCode == ADD && resultCode == 1102) {
            getData(0);
        }

    }

    /**
     * 顶部筛选设置PopupWindow
     */
    private void initPop1() {
        // Each call builds a fresh popup view and a new PopupWindow, and the field then points to
        // the new instance.
        layout = getLayoutInflater().inflate(R.layout.receive_set_popwindow_layout,null, true);
        TextView cancel_bt = (TextView)layout.findViewById(R.id.cancel_bt);
        TextView all = (TextView)layout.findViewById(R.id.all);
        TextView accept_unit = (TextView)layout.findViewById(R.id.accept_unit);
        TextView unaccept_unit = (TextView)layout.findViewById(R.id.unaccept_unit);
        TextView accept_man = (TextView)layout.findViewById(R.id.accept_man);

        // The labels embed the counts from the last full load. For example, allCount 12 shows
        // "全部(12)".
        all.setText("全部("+allCount+")");
        accept_unit.setText("受理单位("+acceptCount+")");
        unaccept_unit.setText("未受理单位("+notAcceptCount+")");
        accept_man.setText("未设置负责/受理人("+notSetCount+")");

        pop = new PopupWindow(ReceiveUnitSetActivity3.this);
        pop.setContentView(layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);

        // state starts at 1 for a new popup. The next button press still opens it, because
        // pop.isShowing() is false at that point.
        state = 1;

        // The entries route to the activity's onClick, where the ids all, accept_unit,
        // unaccept_unit, accept_man and cancel_bt each have a case.
        cancel_bt.setOnClickListener(this);
        all.setOnClickListener(this);
        accept_unit.setOnClickListener(this);
        unaccept_unit.setOnClickListener(this);
        accept_man.setOnClickListener(this);
    }

    /**
     * 顶部筛选设置PopupWindow点击外部时消失
     */
    private void pop1AddListener() {
        // A touch outside the popup dismisses it and is consumed. Every other event returns false
        // and reaches the popup's content normally.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;
                }

                return false;
            }
        });

        // This listener runs however the popup closes, whether from an entry, the cancel button,
        // an outside touch or the toggle, so the dimming is always undone.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 更改屏幕透明度
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 显示顶部筛选设置PopupWindow
     */
    private void showPopWindow1() {
        // A second press while the popup is showing closes it instead of showing it again. Before
        // the first successful load there is no popup yet, so nothing opens.
        if (pop == null) {
            return;
        }
        // A press while the popup is showing closes it. Otherwise the popup is made focusable so
        // it receives the back key, shown at the bottom of the window through mainlistview's
        // window, and the screen behind is dimmed to 0.8.
        if (state == 1 && pop.isShowing() == true) {
            state = 0;
            pop.dismiss();
        } else {
            pop.setFocusable(true);
            pop.showAtLocation(mainlistview, Gravity.BOTTOM, 0, 0);
            state = 1;
            backgroundAlpha(0.8f);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void backgroundAlpha(float bgAlpha) {
        // Sets FLAG_DIM_BEHIND and the window alpha: 0.8 while a popup is open, 1.0 once it
        // closes. setTransitionBackgroundFadeDuration exists from API 21, which the @TargetApi
        // annotation marks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().setTransitionBackgroundFadeDuration(1000);
    }

    /**
     * 显示二级联动PopupWindow
     * @param type
     */
    private void showPopWindow2(final TextView unit_view, final int type,
                                String id) {

        // type 0 is the first-level selector and type 1 the second-level one. The selector is
        // highlighted with an open arrow while its dropdown is up, and the dismiss listener
        // reverts both.
        if (type == 0) {
            first_unit_arrow.setImageResource(R.drawable.open_spinner);
            first_unit.setTextColor(Color.parseColor("#589be2"));
        } else if (type == 1) {
            second_unit_arrow.setImageResource(R.drawable.open_spinner);
            second_unit.setTextColor(Color.parseColor("#589be2"));
        }
        list2 .clear();
        // This local list hides the dataAll field and is read from data1. Types 0 and 1 both
        // return the direct children of id in the original order.
        List<Organization> dataAll = getSecendDataByType(type, id);
        for (Organization item : dataAll) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", item.getName());
            map.put("key", item.getId());
            list2.add(map);
        }

        // The layout, the adapter and pop2 are all created anew on each call, so no state carries
        // over between openings.
        layout2 = LayoutInflater.from(this).inflate(
                R.layout.receive_unit_pop_window_layout, null, true);
        menulist2 = (ListView) layout2.findViewById(R.id.menulist);

        DataAdapter adapter = new DataAdapter(this,
                R.layout.list_item_popupwindow, list2);
        menulist2.setAdapter(adapter);

        pop2 = new PopupWindow(ReceiveUnitSetActivity3.this);
        pop2.setContentView(layout2);
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setTouchable(true);
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        // The dropdown is placed directly below the ll_unit_title bar, which holds both selectors.
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
        backgroundAlpha(0.8f);
        pop2.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop2.dismiss();
                    return true;
                }

                return false;
            }
        });
        menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long arg3) {
                HashMap<String, String> map = list2.get(position);
                String id = map.get("key");
                String menuItemName = map.get("menuItemName");
                unit_view.setText(menuItemName);
                // The tag keeps the picked unit's id. After a first-level pick, the second-level
                // selector reads it as the parent whose children it lists.
                unit_view.setTag(id);
                pop2.dismiss();
                // Edit mode is left because getSecendData is about to replace dataAll with the
                // chosen unit's subtree, which drops any marks not yet sent.
                isEdit = false;
                commit_tv.setText("批量设置");
                getSecendData(id);
            }
        });
        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 更改屏幕透明度
                backgroundAlpha(1.0f);
                // Closing the first-level dropdown, including after a pick, resets the
                // second-level label to its placeholder text. The tag of second_unit is left as it
                // was.
                if (type == 0) {
                    first_unit_arrow.setImageResource(R.drawable.close_spinner);
                    first_unit.setTextColor(Color.parseColor("#333333"));
                    second_unit.setText("二级部门");
                } else if (type == 1) {
                    second_unit_arrow.setImageResource(R.drawable.close_spinner);
                    second_unit.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    /**
     * 根据type查询数据
     * @param type
     * @param key
     * @return
     */
    private List<Organization> getDataByType(int type,String key) {
        // Searches dataAll according to type, keeping dataAll's order. Types 0 and 1 both return
        // the direct children of key, and a null key returns nothing. Every item's parent id must
        // be non-null for the comparisons below.
        List<Organization> result = new ArrayList<Organization>();
        if (dataAll == null) return result;
        for (Organization item : dataAll) {
            switch (type) {
                case 0://key的直接子级
                    if (key != null && item.getParentId().equals(key)) {
                        result.add(item);
                    }
                    break;
                case 1://key的直接子级
                    if (key != null && item.getParentId().equals(key)) {
                        result.add(item);
                    }
                    break;
                case 2://服务单位
                    if (item.isServiceOrg()) {
                        result.add(item);
                    }
                    break;
                // Each non-serving unit is preceded by its ancestor chain from type 5. An ancestor
                // shared by two non-serving units is therefore added once for each of them.
                case 3://非服务单位及其所有父级
                    if (!item.isServiceOrg()) {
                        if (getDataByType(5, item.getParentId()).size()>0)
                            result.addAll(getDataByType(5, item.getParentId()));
                        result.add(item);
                    }
                    break;
                case 4://未设置负责人/受理人
                    // Selects units with no admin employee id, or with zero acceptors, or both.
                    if (TextUtils.isEmpty(item.getAdminEmployeeId()) || item.getAcceptCount() == 0) {
                        result.add(item);
                    }
                    break;
                // Returns the unit with id key, preceded by all its ancestors from the top down.
                // The recursion stops at the first parent id that no unit carries. For example,
                // with C under B, B under A and A under "0", and no unit with id "0", key C gives
                // [A, B, C].
                case 5://查找当前的以及所有的父类
                    if (!TextUtils.isEmpty(key) && item.getId().equals(key)) {
                        if (getDataByType(5, item.getParentId()).size()>0)
                            result.addAll(getDataByType(5, item.getParentId()));
                        result.add(item);
                    }
                    break;
                // Returns each direct child of key followed by all its descendants. As a side
                // effect, it sets the child's memberCount to the number of descendants, for
                // example 2 for a child with two grandchildren and 0 for a leaf.
                case 6://查找所有的子级
                    if (!TextUtils.isEmpty(key) && item.getParentId().equals(key)) {
                        if (getDataByType(7, item.getId()).size() > 0) {
                            item.setMemberCount(getDataByType(7, item.getId()).size());
                            result.add(item);
                            result.addAll(getDataByType(7, item.getId()));
                        } else {
                            item.setMemberCount(0);
                            result.add(item);
                        }
                    }
                    break;
                // Collects all descendants of key depth-first, each unit followed by its own
                // subtree. For example, with dataAll ordered A, B, C, where A and C are under key
                // and B is under A, the result is [A, B, C].
                case 7://查找key的子级以及子级的子级
                    if (!TextUtils.isEmpty(key) && item.getParentId().equals(key)) {
                        result.add(item);
                        if (getDataByType(7, item.getId()).size()>0)
                            result.addAll(getDataByType(7, item.getId()));
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * 根据type查询数据
     * @param type
     * @param key
     * @return
     */
    private List<Organization> getSecendDataByType(int type, String key) {
        // Same searches as getDataByType, but over data1. The dropdowns therefore keep reading the
        // last full load even after dataAll has been narrowed.
        List<Organization> result = new ArrayList<Organization>();
        if (data1 == null) return result;
        for (Organization item : data1) {
            switch (type) {
                case 0://key的直接子级
                    if (key != null && item.getParentId().equals(key)) {
                        result.add(item);
                    }
                    break;
                case 1://key的直接子级
                    if (key != null && item.getParentId().equals(key)) {
                        result.add(item);
                    }
                    break;
                case 2://服务单位
                    if (item.isServiceOrg()) {
                        result.add(item);
                    }
                    break;
                case 3://非服务单位及其所有父级
                    if (!item.isServiceOrg()) {
                        if (getSecendDataByType(5, item.getParentId()).size()>0)
                            result.addAll(getSecendDataByType(5, item.getParentId()));
                        result.add(item);
                    }
                    break;
                case 4://未设置负责人/受理人
                    if (TextUtils.isEmpty(item.getAdminEmployeeId()) || item.getAcceptCount() == 0) {
                        result.add(item);
                    }
                    break;
                case 5://查找当前的以及所有的父类
                    if (!TextUtils.isEmpty(key) && item.getId().equals(key)) {
                        if (getSecendDataByType(5, item.getParentId()).size()>0)
                            result.addAll(getSecendDataByType(5, item.getParentId()));
                        result.add(item);
                    }
                    break;
                case 6://查找所有的子级
                    if (!TextUtils.isEmpty(key) && item.getParentId().equals(key)) {
                        if (getSecendDataByType(7, item.getId()).size() > 0) {
                            item.setMemberCount(getSecendDataByType(7, item.getId()).size());
                            result.add(item);
                            result.addAll(getSecendDataByType(7, item.getId()));
                        } else {
                            item.setMemberCount(0);
                            result.add(item);
                        }
                    }
                    break;
                case 7://查找key的子级以及子级的子级
                    if (!TextUtils.isEmpty(key) && item.getParentId().equals(key)) {
                        result.add(item);
                        if (getSecendDataByType(7, item.getId()).size()>0)
                            result.addAll(getSecendDataByType(7, item.getId()));
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * Adapter for the dropdown rows. Each getView call builds a fresh row, ignoring convertView,
     * by inflating the row layout into a new LinearLayout. text1 shows the unit name and its tag
     * holds the id.
     */
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private List<HashMap<String, String>> items;

        public DataAdapter(Context context,
                           int textViewResourceId, List<HashMap<String, String>> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HashMap<String, String> data = items.get(position);
            LinearLayout layout = new LinearLayout(getContext());

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resourceId, layout, true);
            TextView textView = (TextView) layout.findViewById(R.id.text1);
            textView.setText(data.get("menuItemName"));
            textView.setTag(data.get("key"));
            return layout;

        }

    }

    /**
     * popupWindow消失时回调OncloseListner
     *
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        OncloseListner bgl;

        public poponDismissListener(OncloseListner bg) {
            bgl = bg;
        }

        @Override
        public void onDismiss() {
            bgl.onClosed();
        }

    }

    public interface OncloseListner {
        public void onClosed();
    }

    /**
     * One unit's entry in the submission. service is 1 for a serving unit and 0 otherwise.
     * serviceType is 0 for general, 1 for internal and 2 for student-facing, matching the labels
     * the rows show.
     */
    class CommitVo implements Serializable {
        private String orgId;
        private int service;
        private int serviceType;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }
    }

    /**
     * Wrapper that JSONBuilder serializes into the PUT body. It holds one CommitVo per unit in
     * dataAll.
     */
    class CommitListVo implements Serializable {
        private List<CommitVo> list;

        public List<CommitVo> getList() {
            return list;
        }

        public void setList(List<CommitVo> list) {
            this.list = list;
        }
    }

    /**
     * Expands every current group. When dataAll is empty, or has no children of parentId, the loop
     * does not run.
     */
    private void openListViewChild() {
        for(int i = 0 ; i < adapter2.getGroupCount(); i++) {
            mainlistview.expandGroup(i);
        }
    }
    /**
     * The id whose direct children in dataAll are shown as groups. getData sets it to the root
     * "0", getSecendData sets it to the picked unit, and a tap on a child's name sets it to that
     * child.
     */
    private String parentId = "0";

    /**
     * Two-level adapter with no cached rows. The groups are the direct children of parentId in
     * dataAll, and the children of each group are that group's direct children. Every call rescans
     * dataAll, and group and child ids are their positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Two scans per call: the first finds the group's id by position, and the second lists
            // that group's children.
            String groupId = getDataByType(0, parentId).get(groupPosition).getId();
            return getDataByType(0, groupId).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

            String groupId = getDataByType(0, parentId).get(groupPosition).getId();
            final Organization item = getDataByType(0, groupId).get(childPosition);

            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {

                convertView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recei_unit_list_item, parent, false);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {
                holder.num.setText(""+item.getName());
                // The name is indented 0, 30 or 60 pixels for levels 1 to 3. Any other level keeps
                // whatever padding a recycled view had.
                if (item.getLevel() == 1) {
                    holder.num.setPadding(0, 0, 0, 0);
                } else if (item.getLevel() == 2) {
                    holder.num.setPadding(30, 0, 0, 0);
                } else if (item.getLevel() == 3) {
                    holder.num.setPadding(60, 0, 0, 0);
                }
                // The arrow appears only for top-level units, those with parent "0", whose
                // memberCount is positive. Only a type 6 scan sets that count; otherwise it is
                // whatever the model already carries.
                if (item.getParentId()!= null && item.getParentId().equals("0")) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.open_spinner);
                    drawable.setBounds(0, 0, 40, 40);
                    if (item.getMemberCount() > 0) {
                        holder.num.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        holder.num.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    holder.num.setCompoundDrawables(null, null, null, null);
                }

                // The manager cell shows the admin's name and telephone number on two lines. If
                // there is no named admin, it shows "未设置" in red.
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    //负责人
                    holder.name.setText(item.getAdminEmployee().getName()+"\n"+item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }

                // The acceptor cell shows "未设置" in red for zero acceptors. With one named acceptor
                // it shows the name. With more, it shows the first name and the total, for example
                // "X\n等3人" for three. With no named acceptor it shows only the count, for example
                // "3人".
                if (item.getAcceptCount() == 0) {
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                } else {

                    if (item.getAcceptEmp() != null && !TextUtils.isEmpty(item.getAcceptEmp().getName())) {
                        if (item.getAcceptCount() == 1) {
                            holder.manager.setText(item.getAcceptEmp().getName());
                        } else {
                            holder.manager.setText(item.getAcceptEmp().getName()+"\n等"+item.getAcceptCount()+"人");
                        }
                    } else {
                        holder.manager.setText(item.getAcceptCount()+"人");
                    }
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                }

                // In edit mode the checkbox reflects the serving flag. The click reads
                // item.isServiceOrg() at tap time, so repeated taps alternate between marking and
                // unmarking.
                if (isEdit) {//处于编辑状态
                    if (item.isServiceOrg()) {
                        holder.user_count.setImageResource(R.drawable.check_box_checked);
                    } else {
                        holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeState(item.getId(), !item.isServiceOrg());
                        }
                    });
                } else {
                    // In read-only mode, serving units show a disabled checked image. The click
                    // listener is cleared so that a recycled view does not keep a listener from
                    // edit mode.
                    if (item.isServiceOrg()) {
                        holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                    } else {
                        holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(null);
                }

                // Service types 0, 1 and 2 get their own label and colour. Any other value leaves
                // the text from a recycled view.
                switch (item.getServiceType()) {
                    case 0:// 通用
                        holder.scope_text.setText("通用");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.tomato));
                        break;
                    case 1:// 内部
                        holder.scope_text.setText("内部");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.forestgreen));
                        break;
                    case 2:// 学生
                        holder.scope_text.setText("学生");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.dodgerblue));
                        break;

                }

            }

            // Tapping a child's name drills into it if it has children in dataAll. dataAll then
            // holds only those direct children and parentId becomes the tapped unit, so they show
            // as the groups. Counts and the submission now cover only them, until a reload.
            holder.num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Organization> data2 = getDataByType(0, item.getId());
                    if (data2.size()>0) {
                        parentId = item.getId();
                        dataAll = data2;
                        adapter2.notifyDataSetChanged();
                        openListViewChild();
                    }
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ReceiveManagerSetActivity for this unit with the title "设置负责人". The
                    // request code ADD makes onActivityResult reload the list when the screen
                    // returns.
                    Intent intent = new Intent(ReceiveUnitSetActivity3.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "设置负责人");
                    startActivityForResult(intent, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same screen as the manager cell, opened with the title "设置受理人" to set the
                    // acceptors. The unit travels as a Serializable extra.
                    Intent intent = new Intent(ReceiveUnitSetActivity3.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "设置受理人");
                    startActivityForResult(intent, ADD);
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String groupId = getDataByType(0, parentId).get(groupPosition).getId();
            return getDataByType(0, groupId).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getDataByType(0, parentId).get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Builds the same row as getChildView, with two differences: the arrow shows for every
         * top-level unit whatever its memberCount, and tapping the name does not drill down.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            final Organization item = getDataByType(0, parentId).get(groupPosition);

            if (convertView == null) {

                convertView = LayoutInflater.from(ReceiveUnitSetActivity3.this).inflate(R.layout.recei_unit_list_item, parent, false);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {
                holder.num.setText(""+item.getName());
                if (item.getLevel() == 1) {
                    holder.num.setPadding(0, 0, 0, 0);
                } else if (item.getLevel() == 2) {
                    holder.num.setPadding(30, 0, 0, 0);
                } else if (item.getLevel() == 3) {
                    holder.num.setPadding(60, 0, 0, 0);
                }
                if (item.getParentId()!= null && item.getParentId().equals("0")) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.open_spinner);
                    drawable.setBounds(0, 0, 40, 40);
                    holder.num.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.num.setCompoundDrawables(null, null, null, null);
                }

                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    //负责人
                    holder.name.setText(item.getAdminEmployee().getName()+"\n"+item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }

                if (item.getAcceptCount() == 0) {
                    holder.manager.setText("未设置");
                    holder.manager.setTextColor(Color.RED);
                } else {

                    if (item.getAcceptEmp() != null && !TextUtils.isEmpty(item.getAcceptEmp().getName())) {
                        if (item.getAcceptCount() == 1) {
                            holder.manager.setText(item.getAcceptEmp().getName());
                        } else {
                            holder.manager.setText(item.getAcceptEmp().getName()+"\n等"+item.getAcceptCount()+"人");
                        }
                    } else {
                        holder.manager.setText(item.getAcceptCount()+"人");
                    }
                    holder.manager.setTextColor(Color.parseColor("#333333"));
                }

                if (isEdit) {//处于编辑状态
                    if (item.isServiceOrg()) {
                        holder.user_count.setImageResource(R.drawable.check_box_checked);
                    } else {
                        holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeState(item.getId(), !item.isServiceOrg());
                        }
                    });
                } else {
                    if (item.isServiceOrg()) {
                        holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                    } else {
                        holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                    }
                    holder.user_count.setOnClickListener(null);
                }

                switch (item.getServiceType()) {
                    case 0:// 通用
                        holder.scope_text.setText("通用");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.tomato));
                        break;
                    case 1:// 内部
                        holder.scope_text.setText("内部");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.forestgreen));
                        break;
                    case 2:// 学生
                        holder.scope_text.setText("学生");
                        holder.scope_text.setTextColor(getResources().getColor(R.color.dodgerblue));
                        break;

                }

            }
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReceiveUnitSetActivity3.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "设置负责人");
                    startActivityForResult(intent, ADD);
                }
            });
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReceiveUnitSetActivity3.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "设置受理人");
                    startActivityForResult(intent, ADD);
                }
            });
            return convertView;
        }

        @Override
        public int getGroupCount() {
            // Rescans dataAll on every call, so the group count follows dataAll and parentId as
            // soon as notifyDataSetChanged runs.
            return getDataByType(0, parentId).size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        /**
         * The constructor stores the holder in the view's tag. Callers create it, drop the
         * reference, and read it back later with getTag.
         */
        class ViewHolder {
            TextView num;
            TextView name;
            ImageView user_count;
            TextView manager;
            TextView scope_text;
            public ViewHolder(View view){
                num = (TextView)view.findViewById(R.id.num);
                name = (TextView)view.findViewById(R.id.name);
                user_count = (ImageView)view.findViewById(R.id.user_count);
                manager = (TextView)view.findViewById(R.id.manager);
                scope_text = (TextView)view.findViewById(R.id.scope_text);
                view.setTag(this);
            }
        }

    }
}
