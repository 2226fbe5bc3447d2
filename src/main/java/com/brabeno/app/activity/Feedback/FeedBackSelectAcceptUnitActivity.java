/*
 * Shows the college's organizations in a two-level expandable list where the user picks which
 * units accept feedback. One GET request on the first resume fills dataAll, and every list, group
 * count and popup row is then filtered from that list by getDataByType, using parentId as the
 * root. Two dropdown popups set parentId: the first lists top-level units under "0", the second
 * lists units under the first choice. Row taps either send a PUT that toggles a unit's service
 * flag and patch dataAll locally, or open ReceiveManagerSetActivity, whose ADD_BACK result
 * triggers a full reload.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *投诉收件人设置
 *
 */
public class FeedBackSelectAcceptUnitActivity extends NormalActivity{

    /**
     * ADD is the request code used when ReceiveManagerSetActivity is opened from a row; ADD_BACK
     * is the result code that onActivityResult treats as a signal to reload the list.
     */
    public static final int ADD = 102;
    public static final int ADD_BACK = 103;
    public static final int READ_RECEIVE = 101;
    private String TAG = FeedBackSelectAcceptUnitActivity.class.getSimpleName();
    private TextView title;
    private TextView first_unit;
    private ImageView first_unit_arrow;
    private TextView second_unit;
    private ImageView second_unit_arrow;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared after the first onResume, so views are set up and data is
     * fetched once per creation rather than on every return to the activity.
     */
    private boolean isOnCreate = false;
    private PopupWindow pop;
    private PopupWindow pop2;
    //单位列表弹出框中的列表
    private ListView menulist2;
    private int state;
    private int state2;
    private View layout;
    //单位列表弹出框的视图
    private View layout2;
    /**
     * Rows of the unit popup, each map holding "menuItemName" (the unit name) and "key" (the unit
     * id). It is cleared and refilled each time a popup opens, and the item click handler reads it
     * by the clicked position.
     */
    private List<HashMap<String,String>> list2 = new ArrayList<HashMap<String,String>>();
    ExpandableListView mainlistview = null;
    /**
     * data1 and dataAll are filled from the same server list; dataAll is the one every
     * getDataByType query scans and the one changeState patches.
     */
    private List<Organization> data1;
    private List<Organization> dataAll;
    /**
     * Id of the unit whose children are shown as groups. "0" at start shows the top-level units; a
     * pick in either popup replaces it with the chosen unit's id.
     */
    private String parentId = "0";

    /**
     * Keeps no copy of the data: each adapter call filters dataAll by parentId again, so
     * notifyDataSetChanged after changing either of them is enough to refresh the list.
     */
    private MyAdapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_select_accept_unit);
        isOnCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup waits for the first onResume and runs only while the flag is still set by
        // onCreate.
        if(isOnCreate){
            initTitle();
            initViews();
            // Must follow initViews, because the request callback writes into the lists, adapter
            // and list view created there.
            getData();
            isOnCreate = false;
        }
    }

    private void getData(){
        // The progress indicator shown here is hidden by stopProcess in each of the request's
        // callbacks.
        showProcess();
        getReceivePlans();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("选择受理单位");
    }
    /**
     * 创建视图
     */
    private void initViews() {
        first_unit = (TextView) findViewById(R.id.first_unit);
        // Each text view and its arrow get this activity as listener, and onClick sends both to
        // the same popup.
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        second_unit = (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        // Both lists start empty before the adapter is attached, so the group count is 0 until the
        // server answer arrives.
        data1 = new ArrayList<Organization>();
        dataAll = new ArrayList<Organization>();
        adapter2 = new MyAdapter();
        mainlistview.setAdapter(adapter2);
        // The default indicator is removed because the group layout draws its own arrow from
        // isExpanded.
        mainlistview.setGroupIndicator(null);
        mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        // 展开所有分组
        openListViewChild();
    }
    @Override
    public void onClick(View v) {
        // First-level popups always list the children of "0". Second-level popups use the id
        // stored as first_unit's tag when a first-level unit was picked; before any pick the tag
        // is null, getDataByType matches nothing for a null id, and the popup opens with no rows.
        switch (v.getId()) {
            case R.id.first_unit:
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.first_unit_arrow:
                showPopWindow2(first_unit, 0, "0");
                break;
            case R.id.second_unit:
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
            case R.id.second_unit_arrow:
                showPopWindow2(second_unit, 1, (String) first_unit.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * 获取收件组织设置列表
     */
    private void getReceivePlans() {
        // GET request with the user's college id and token, plus the fixed parameters type "1" and
        // hasParent "true".
        String url = Config.GET_SERVICE_ORGANIZATION;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("type", "1");
        rp.addQueryStringParameter("hasParent", "true");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String temp =responseInfo.result.toString();
                    Logs.log("获取服务监督机构设置信息 列表**************************" + temp);
                    JSONObject object = new JSONObject(temp);
                    // Only code 200 is handled as success; any other code is shown as a toast with
                    // its code and message. A 200 reply without a "body" changes nothing and only
                    // hides the progress indicator.
                    if(object.has("code") && object.optInt("code") == 200){
                        if(object.has("body")){
                            JSONObject bodyObject = object.getJSONObject("body");
                            // The body is mapped onto ServiceOrganization; a null result only
                            // shows a toast and keeps the old data.
                            ServiceOrganization data = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(), ServiceOrganization.class);
                            if (data==null) {
                                showCustomToast("没有更多数据了");
                            }else{
                                // Both lists are cleared before being refilled, so a reload from
                                // onActivityResult replaces the data instead of appending to it; a
                                // null list from the server leaves them empty.
                                dataAll.clear();
                                data1.clear();
                                if(data.getList()!=null){
                                    dataAll.addAll(data.getList());
                                    data1.addAll(data.getList());
                                }
                                adapter2.notifyDataSetChanged();
                                // The groups are expanded only after notifyDataSetChanged, since
                                // the group count comes from the new dataAll.
                                for(int i=0;i<adapter2.getGroupCount();i++){
                                    mainlistview.expandGroup(i);
                                }
                            }
                        }
                    }else{
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    // The indicator is hidden on the normal path and also in the JSONException
                    // branch and in onFailure.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 设置为服务/取消服务
     */
    private void changeState(final String orgId, final boolean flag){
        // Sends a PUT that marks one unit as a service unit or clears the mark. Callers pass the
        // negation of the unit's current isServiceOrg, so each tap toggles it. On success only the
        // local copy in dataAll is patched and the list redrawn; nothing is fetched again.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        String url = Config.PUT_SERVICE_ORGANIZATION;
        // A null id stops here with a toast and sends no request.
        if(orgId==null){
            showCustomToast("id不能为空");
            return;
        }
        rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("orgId", orgId);
        // Concatenating the boolean with an empty string gives the text "true" or "false".
        rp.addQueryStringParameter("isService", ""+flag);
        Logs.log(rp);
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The reply may carry its status inside an "exceptionInfo" object; when it
                    // does, the code and message are read from that object instead of the top
                    // level.
                    if(object.has("exceptionInfo")){
                        object = object.getJSONObject("exceptionInfo");
                    }
                    if(object!=null && object.has("code")){
                        if(object.getInt("code") == 200){
                            // Every entry in dataAll whose id equals orgId gets the new flag, so
                            // duplicates with the same id stay consistent.
                            Iterator<Organization> s = dataAll.iterator();
                            while(s.hasNext()){
                                Organization o = s.next();
                                if(o.getId().equals(orgId)){
                                    o.setServiceOrg(flag);
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }else{
                            if(object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else{
                                showCustomToast("发送失败，稍后请重试");
                            }
                        }
                    }else{
                        showCustomToast("读取失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * Callback run when a unit popup is dismissed, used to put the dropdown's arrow and text color
     * back to their closed look.
     */
    public interface OncloseListner{
        void onClosed();
    }
    //关闭窗口的时候弹出框恢复到初始状态
    class poponDismissListener implements PopupWindow.OnDismissListener{
        /**
         * Receives every dismissal from the popup it is attached to and passes it on to onClosed.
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
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Turns on dimming behind the window and sets the window's alpha: 1.0 is opaque and
        // smaller values make it more transparent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attributes are changed and then passed back with setAttributes, because editing the
        // returned object alone does not update the window.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        getWindow().setAttributes(attributes);
    }



    /**
     * 展开所有分组
     */
    private void openListViewChild() {
        // getGroupCount is evaluated again on each pass, and each call scans dataAll, so this
        // expands groups 0 through count-1 of the current parentId.
        for (int i = 0; i < adapter2.getGroupCount(); i++) {
            mainlistview.expandGroup(i);
        }
    }

    /**
     * 受理单位选择弹出框
     * @param mView 显示所选单位的控件
     * @param type 0 一级单位 1 二级单位
     * @param parentId 父单位id
     */
    private void showPopWindow2(final TextView mView, final int type, String parentId) {
        // While the popup is open the chosen dropdown shows the open arrow and a highlight text
        // color; the dismiss listener below restores both.
        if(type == 0){
            first_unit_arrow.setImageResource(R.drawable.open_spinner);
            first_unit.setTextColor(Color.parseColor("#589be2"));
        }else if(type == 1){
            second_unit_arrow.setImageResource(R.drawable.open_spinner);
            second_unit.setTextColor(Color.parseColor("#589be2"));
        }
        // Rows are rebuilt on every open, so the popup always reflects the current dataAll and the
        // parent id passed in.
        list2.clear();

        // For example, type 0 with "0" returns every unit whose parentId is "0", in dataAll order.
        List<Organization> list = getDataByType(type, parentId);
        for(Organization organization: list){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", organization.getName());
            map.put("key", organization.getId());
            list2.add(map);
        }

        // A new layout, adapter and PopupWindow are built on each open, and pop2 is pointed at the
        // newest window.
        layout2 = LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout, null, true);
        menulist2 = (ListView)layout2.findViewById(R.id.menulist);
        DataAdapter adapter3 = new DataAdapter(this, R.layout.list_item_popupwindow, list2);
        menulist2.setAdapter(adapter3);

        pop2 = new PopupWindow(this);
        pop2.setContentView(layout2);
        pop2.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Older Android releases only dismiss a PopupWindow on outside touch or back when it has a
        // background, so an empty drawable is set.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //必须设置为true才消失
        pop2.setTouchable(true);
        //设置点击外部可以消失
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        // Both dropdowns show their popup below the same title row, not below the view that was
        // tapped.
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
        state2 = 1;
        // An ACTION_OUTSIDE touch closes the popup and is consumed; every other event returns
        // false and reaches the popup's own views.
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
            public void onItemClick(
                    AdapterView<?> adapterView, final View itemView, int position, long id) {
                // The position fits list2 directly, because the DataAdapter shown in this popup
                // wraps that same list.
                HashMap<String, String> item = list2.get(position);
                String key = item.get("key");
                String name = item.get("menuItemName");
                // The name is shown and the id kept as the view's tag, which is where the
                // second-level popup reads its parent from. The id also becomes the list root:
                // picking a unit with id "12" makes the groups all units with parentId "12", and
                // the children their own children.
                mView.setText(name);
                mView.setTag(key);
                FeedBackSelectAcceptUnitActivity.this.parentId = key;
                // Notify first, then expand, because the number of groups has changed with the new
                // parentId.
                adapter2.notifyDataSetChanged();
                openListViewChild();
                pop2.dismiss();

            }

        });

        // Runs on any dismissal, whether from a pick or an outside touch, and restores the closed
        // arrow and the dark text of the dropdown this popup was opened for.
        pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {

            @Override
            public void onClosed() {
                if(type == 0){
                    first_unit_arrow.setImageResource(R.drawable.close_spinner);
                    first_unit.setTextColor(Color.parseColor("#333333"));
                }else if(type == 1){
                    second_unit_arrow.setImageResource(R.drawable.close_spinner);
                    second_unit.setTextColor(Color.parseColor("#333333"));
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ADD request coming back with ADD_BACK reloads from the server; any other
        // request or result is ignored.
        if(requestCode==ADD&&resultCode==ADD_BACK){
            getData();
        }
    }

    /**
     * 按类型筛选单位
     * @param type 0/1 父单位id为id的单位 2 服务单位 3 非服务单位及其上级
     *             4 未设置管理员或受理数为0的单位 5 id为id的单位及其上级 6/7 父单位id为id的单位及其下级
     * @param id  为查询单位或者父单位的id
     * @return 筛选结果
     */
    private List<Organization> getDataByType(int type, String id){
        // Scans dataAll once in order and builds a new list each call, so results follow dataAll's
        // order. Types 3, 5, 6 and 7 call this method again to walk parent or child links.
        List<Organization> list = new ArrayList<>();
        if(dataAll == null)
            return list;
        Iterator<Organization> iterator = dataAll.iterator();
        while(iterator.hasNext()){
            Organization organization = iterator.next();
            switch (type) {
                // Types 0 and 1 use the same test: units whose parentId equals id. A null id
                // matches nothing.
                case 0:
                    if(id!=null && organization.getParentId().equals(id)){
                        list.add(organization);
                    }
                    break;
                case 1:
                    if(id != null && organization.getParentId().equals(id)){
                        list.add(organization);
                    }
                    break;
                case 2:
                    if(organization.isServiceOrg()){
                        list.add(organization);
                    }
                    break;
                case 3:
                    // Each non-service unit is preceded by its chain of ancestors from type 5, so
                    // two siblings that are not service units each bring a copy of their shared
                    // ancestors.
                    if(!organization.isServiceOrg()){
                        //查询上级单位
                        try {
                            if(getDataByType(5, organization.getParentId()).size() > 0)
                                list.addAll(getDataByType(5, organization.getParentId()));
                        }catch (Throwable e){
                            throw e;
                        }
                        list.add(organization);
                    }
                    break;
                case 4:
                    // A unit is left out only when it has a non-empty admin employee id and a
                    // non-zero accept count; lacking either one puts it in the result.
                    if(!TextUtils.isEmpty(organization.getAdminEmployeeId()) && organization.getAcceptCount() != 0)
                        break;
                    list.add(organization);
                    break;
                case 5:
                    // Returns the unit with this id after its ancestors, the topmost first. Trace:
                    // unit C has parent B, B has parent "0", and no unit has id "0". Type 5 for
                    // "C" looks up B, which looks up "0" and finds nothing, giving [B]; C is then
                    // added, giving [B, C].
                    if(!TextUtils.isEmpty(id) && organization.getId().equals(id)){
                        //查询上级单位
                        if(getDataByType(5, organization.getParentId()).size() > 0)
                            list.addAll(getDataByType(5, organization.getParentId()));
                        list.add(organization);
                    }
                    break;
                case 6:
                    // For each child of id, memberCount is set to the size of its type 7 result,
                    // which counts every descendant. If A has children B and C and B has child D,
                    // A gets 3 and the list reads [A, B, D, C].
                    if(!TextUtils.isEmpty(id) && organization.getParentId().equals(id)){
                        //查询下级单位,id为单位id
                        if(getDataByType(7, organization.getId()).size() > 0){
                            organization.setMemberCount(getDataByType(7, organization.getId()).size());
                            list.add(organization);
                            list.addAll(getDataByType(7, organization.getId()));
                        }else {
                            organization.setMemberCount(0);
                            list.add(organization);
                        }
                    }
                    break;
                case 7:
                    // Returns the descendants of id depth-first, each child followed by its own
                    // subtree: for the tree above, type 7 for A gives [B, D, C].
                    if(!TextUtils.isEmpty(id) && organization.getParentId().equals(id)){
                        list.add(organization);
                        //查询下级单位
                        if(getDataByType(7, organization.getId()).size() > 0)
                            list.addAll(getDataByType(7, organization.getId()));
                    }
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Popwindow 数据显示
     *
     */
    class DataAdapter extends ArrayAdapter{
        /**
         * Layout id of one row and the row maps; items is the same list passed to the ArrayAdapter
         * base.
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
            // Inflates a new row into a fresh LinearLayout on every call instead of reusing
            // convertView. The unit name goes into text1 as its text and the unit id as its tag.
            HashMap<String, String> item = items.get(position);
            LinearLayout layout = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resourceId, layout, true);
            TextView text = (TextView)layout.findViewById(R.id.text1);
            String key = item.get("key");
            String name = item.get("menuItemName");
            text.setText(name);
            text.setTag(key);
            return layout;
        }

    }

    /**
     * Groups are the units whose parent is parentId, and the children of a group are the units
     * whose parent is that group's id. Every method filters dataAll again on each call, so changes
     * to dataAll or parentId show after notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * The constructor stores the holder as the view's tag, which is how getGroupView gets it
         * back from a recycled view; the caller can ignore the new object.
         */
        class ViewHolder{
            LinearLayout title;
            TextView num;
            TextView name;
            ImageView user_count;
            ImageView img;
            public ViewHolder(View view){
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                img = (ImageView)view.findViewById(R.id.img);
                view.setTag(this);
            }

        }

        /**
         * Holder for child rows, stored on the view's tag in the same way for getChildView.
         */
        class ViewHolder1{
            TextView num;
            TextView name;
            ImageView user_count;
            public ViewHolder1(View view){
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The group position is first mapped to that group's unit id, and the child is then
            // taken from that unit's children.
            String id = getDataByType(0, parentId).get(groupPosition).getId();
            return getDataByType(0, id).get(childPosition);
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child and group ids are plain positions, not unit ids.
            return childPosition;
        }
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Same two-step lookup as getChild, so a row and its data come from the same query.
            String id = getDataByType(0, parentId).get(groupPosition).getId();
            final Organization item = getDataByType(0, id).get(childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.select_accept_unit_item_415, parent, false);
                new ViewHolder1(convertView);
            }
            ViewHolder1 holder = (ViewHolder1) convertView.getTag();
            // A child without an admin shows "未设置" in red, while a group without an admin shows
            // empty text.
            if(item!=null){
                holder.num.setText("" + item.getName());
                if(item.getAdminEmployee()!=null){
                    holder.name.setText(item.getAdminEmployee().getName() + " " + item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                }else{
                    holder.name.setText("未设置");
                    holder.name.setTextColor(Color.RED);
                }
            }
            // Listeners are set again on every bind because rows are recycled. Each one captures
            // this row's unit and requests the opposite of its current service flag.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeState(item.getId(), !item.isServiceOrg());
                }
            });
            // Tapping the admin text opens the manager settings screen with the unit as the
            // serializable "item" extra; an ADD_BACK result reloads the list.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FeedBackSelectAcceptUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);

                }
            });
            return convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the children of the group's unit, using the same lookup as getChild.
            String id = getDataByType(0, parentId).get(groupPosition).getId();
            return getDataByType(0, id).size();
        }
        @Override
        public Object getGroup(int groupPosition) {
            return getDataByType(0, parentId).get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return getDataByType(0, parentId).size();
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
            final Organization item = getDataByType(0, parentId).get(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.select_accept_unit_item_parent_415, parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The arrow image follows the expansion state, in place of the indicator removed in
            // initViews.
            if (isExpanded) {
                holder.img.setImageResource(R.drawable.open_spinner);
            } else {
                holder.img.setImageResource(R.drawable.close_spinner);
            }
            if(item!=null){
                holder.num.setText("" + item.getName());
                if(item.getAdminEmployee()!=null){
                    holder.name.setText(item.getAdminEmployee().getName() + " " + item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                }else{
                    holder.name.setText("");
                }
            }
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeState(item.getId(), !item.isServiceOrg());
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FeedBackSelectAcceptUnitActivity.this, ReceiveManagerSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD);

                }
            });
            return convertView;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows count as selectable, so the list passes taps on them to its child-click
            // handling.
            return true;
        }
    }

}
