/*
 * Lets the user pick an acceptance unit from an organization tree fetched over HTTP, then hands
 * the choice back to the calling screen. getServiceOrganization loads a flat list into dataAll.
 * getDataByType filters that list by parent id, and both the dropdown popups and the expandable
 * list read their rows through this filter. The parentId field is the root of what the list shows:
 * the organizations under it are the groups, and the organizations under each group are its
 * children. Picking a popup entry sets parentId and refetches, tapping a child's name drills one
 * level down, and tapping a checkbox ends the activity through setResultFinish.
 */
package com.brabeno.app.activity;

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
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveUnitSetActivity4 extends NormalActivity implements View.OnClickListener {
    public static final int READ_RECEIVE = 101;
    /**
     * onActivityResult reloads the full list only when this request code arrives together with the
     * ADD_BACK result code.
     */
    public static final int ADD = 102;//添加
    public static final int ADD_BACK = 103;//添加 返回
    private PopupWindow pop2;
    private List<Organization> data1;
    /**
     * Flat list of every organization from the latest response and the single source for the
     * popups and the expandable list. Each successful fetch replaces its contents instead of
     * merging into them.
     */
    private List<Organization> dataAll;
    private MyAdapter adapter2;
    private View layout2;
    private TextView first_unit, second_unit;
    private ImageView first_unit_arrow, second_unit_arrow;
    /**
     * Parent id whose direct children form the list's groups, so "0" shows organizations whose
     * parentId is "0". A popup selection or a drill-down on a child row changes it, and every
     * MyAdapter method reads it.
     */
    private String parentId = "0";
    /**
     * PopuWindow中的列表
     */
    private ListView menulist2;
    /**
     * PopuWindow中的数据项，<key,value>形式
     */
    private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();

    ExpandableListView mainlistview = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_unit_list_layout4);
        setTitle("选择受理单位");
        initViews();
        // Passing null leaves the orgId parameter out of the first request.
        getServiceOrganization(null);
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
        data1 = new ArrayList<>();
        dataAll = new ArrayList<>();
        adapter2 = new MyAdapter();
        mainlistview.setAdapter(adapter2);
        // Removes the built-in arrow; getGroupView draws its own open or closed icon instead.
        mainlistview.setGroupIndicator(null);
        // dataAll is still empty here, so this expands nothing; the expand loop in onSuccess is
        // what opens the loaded groups.
        openListViewChild();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_unit:
            case R.id.first_unit_arrow:
                // The first dropdown lists organizations whose parentId is "0".
                showPopWindow2(first_unit, "0");
                break;
            case R.id.second_unit:
            case R.id.second_unit_arrow:
                // The second dropdown lists children of the unit picked in the first one, read
                // from the tag set by the popup item click. Before any first pick the tag is null,
                // getDataByType returns an empty list, and the popup opens with no rows.
                showPopWindow2(second_unit, (String) first_unit.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * 获取一级或二级受理单位
     */
    private void getServiceOrganization(String parentId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("hasParent", "true");
        // A null or empty id leaves orgId out, as on first load and after an ADD_BACK result.
        if (!TextUtils.isEmpty(parentId)) {
            params.addQueryStringParameter("orgId", parentId);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Every path below closes the progress indicator: after parsing, on JSONException and in
        // onFailure.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SERVICE_ORGANIZATION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getServiceOrganization-->onSuccess:" + responseInfo.result);
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // Only code 200 counts as success; any other code, or no code, shows the error
                    // toast. A 200 without a body changes nothing and shows no toast.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject bodys = json.getJSONObject("body");
                            ServiceOrganization organization = JSONBuilder.getBuilder().jsonToObject(bodys
                                    .toString(), ServiceOrganization.class);
                            if (organization != null) {
                                // Both lists are cleared before refilling, so a response with a
                                // null list empties the screen instead of keeping old rows.
                                dataAll.clear();
                                data1.clear();
                                if (organization.getList() != null) {
                                    dataAll.addAll(organization.getList());
                                    data1.addAll(organization.getList());
                                }
                                adapter2.notifyDataSetChanged();
                                // Groups are expanded after each reload because children only show
                                // under expanded groups.
                                for (int i = 0; i < adapter2.getGroupCount(); i++) {
                                    mainlistview.expandGroup(i);
                                }
                            }
                        }
                    } else {
                        showCustomToast("获取受理单位失败，请稍后重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getServiceOrganization-->onFailure:" + e + "  " + s);
                stopProcess();
                showCustomToast("获取受理单位失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD && resultCode == ADD_BACK) {
            // Reloads without orgId but keeps parentId, so the list still groups under the last
            // chosen parent.
            getServiceOrganization(null);
        }
    }

    /**
     * Sets the whole activity window's alpha, from 0 (invisible) to 1 (opaque), after adding
     * FLAG_DIM_BEHIND, and writes the attributes back so the change takes effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }


    /**
     * 显示popUpWindow
     */
    private void showPopWindow2(final TextView view, String parentId) {
        // Highlights the first selector's arrow and text whichever selector opened the popup; the
        // dismiss listener below restores both.
        first_unit_arrow.setImageResource(R.drawable.open_spinner);
        first_unit.setTextColor(Color.parseColor("#589be2"));
        list2.clear();
        // Each popup row is a map with menuItemName for display and key holding the organization
        // id; the click handler reads list2 by position, so it must keep the adapter's order.
        List<Organization> typeList = getDataByType(parentId);
        for (Organization organization : typeList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", organization.getName());
            map.put("key", organization.getId());
            list2.add(map);
        }
        // 一个自定义的布局，作为显示的内容
        layout2 = LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout, null, true);
        menulist2 = (ListView) layout2.findViewById(R.id.menulist);
        // 设置适配器，绑定List
        DataAdapter adapter = new DataAdapter(ReceiveUnitSetActivity4.this, R.layout.list_item_popupwindow, list2);
        menulist2.setAdapter(adapter);
        // A new PopupWindow is built on every open and replaces the reference in pop2.
        pop2 = new PopupWindow(this);
        pop2.setContentView(layout2);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the list.
        pop2.setWidth(-1);
        pop2.setHeight(-2);
        // A background drawable is set so that outside touches and the back key reach the popup
        // and can dismiss it.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setTouchable(true);
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        // 相对某个控件的位置
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));

        // ACTION_OUTSIDE arrives because outside touches are enabled; the interceptor dismisses
        // the popup and consumes the event.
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
        /* 点击事件 */
        menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                HashMap<String, String> item = list2.get(position);
                String key = item.get("key");
                String menuItemName = item.get("menuItemName");
                // The tapped selector shows the name and keeps the id as its tag; the tag on
                // first_unit is what the second selector filters by.
                view.setText(menuItemName);
                view.setTag(key);
                // parentId is set before the refetch so the groups become the chosen unit's
                // children once onSuccess reloads dataAll. For example, choosing key 12 makes the
                // groups the organizations whose parentId is 12.
                ReceiveUnitSetActivity4.this.parentId = key;
                pop2.dismiss();
                getServiceOrganization(key);
            }
        });

        // However the popup closes, the first selector's arrow and text colour go back to their
        // idle state.
        pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {

            @Override
            public void onClosed() {
                first_unit_arrow.setImageResource(R.drawable.close_spinner);
                first_unit.setTextColor(Color.parseColor("#333333"));
            }
        }));
    }

    /**
     * 按上级ID筛选单位
     */
    private List<Organization> getDataByType(String key) {
        // Linear scan that keeps the order of dataAll. A null key returns an empty list, null
        // entries are skipped, and a null parentId never matches. Example: with A (parentId 0) and
        // B and C (parentId A's id), key "0" yields [A] and A's id yields [B, C].
        List<Organization> organizations = new ArrayList<>();
        if (dataAll == null) {
            return organizations;
        }
        for (Organization organization : dataAll) {
            if (key != null && organization != null && key.equals(organization.getParentId()))
                organizations.add(organization);
        }
        return organizations;
    }

    /**
     * PopuWindow数据适配器
     */
    class DataAdapter extends ArrayAdapter {
        private List<HashMap<String, String>> items;
        private int resourceId;

        public DataAdapter(Context context, int resource, List<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HashMap<String, String> item = items.get(position);
            /* 动态生成每个Item */
            LinearLayout itemView;
            // convertView is ignored. Each call makes a fresh LinearLayout and inflates the row
            // layout into it, attached because the third inflate argument is true.
            itemView = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resourceId, itemView, true);

            // 设置标题
            TextView menuItemName = (TextView) itemView.findViewById(R.id.text1);
            menuItemName.setText(item.get("menuItemName"));
            // The id is also stored as the TextView tag, but the item click handler reads it from
            // list2 instead.
            menuItemName.setTag(item.get("key"));
            return itemView;
        }
    }

    /**
     * popwindow取消监听器
     */
    public interface OncloseListner {
        /**
         * Invoked on each dismissal through poponDismissListener.
         */
        void onClosed();
    }

    // 实现 OnDismissListener 接口重写 onDismiss 方法
    class poponDismissListener implements PopupWindow.OnDismissListener {
        OncloseListner oncloseListner;

        public poponDismissListener(OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            // Forwards the dismissal; the listener given to the constructor must not be null.
            oncloseListner.onClosed();

        }
    }

    /**
     * Shows two levels of the tree rooted at parentId: the groups are getDataByType(parentId), and
     * a group's children are getDataByType(its id). Every method recomputes these filters over
     * dataAll, so changing parentId or dataAll and calling notifyDataSetChanged redraws another
     * level. Each lookup scans the whole list.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String groupId = getDataByType(parentId).get(groupPosition).getId();
            return getDataByType(groupId).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are plain positions within their group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String groupId = getDataByType(parentId).get(groupPosition).getId();
            final Organization item = getDataByType(groupId).get(childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.select_accept_unit_item_415, parent, false);
                // The holder stores itself as the view's tag, which is how recycled views are
                // bound just below.
                new ViewHolder1(convertView);
            }
            final ViewHolder1 holder = (ViewHolder1) convertView.getTag();
            if (item != null) {
                holder.num.setText("" + item.getName());
                // The contact line shows only when an admin with a non-empty name exists;
                // otherwise it is cleared so a recycled row keeps no stale contact.
                if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
                    holder.name.setText(item.getAdminEmployee().getName() + " " + item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("");
                }
            }
            // Listeners are reset on every bind so a recycled row acts on its current item, not
            // the one it was created for. The checkbox returns this child as the selection.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                    setResultFinish(item);
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drills into a child that has its own children: those children become the
                    // groups. Tapping a child with no children in
                    // dataAll does nothing.
                    List<Organization> data = getDataByType(item.getId());
                    if (data.size() > 0) {
                        ReceiveUnitSetActivity4.this.parentId = item.getId();
                        adapter2.notifyDataSetChanged();
                        openListViewChild();
                    }
                }
            });
            return convertView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            String groupId = getDataByType(parentId).get(groupPosition).getId();
            // For example, a group with two organizations pointing at its id reports 2.
            return getDataByType(groupId).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getDataByType(parentId).get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Groups are the direct children of parentId; with an empty dataAll this is 0.
            return getDataByType(parentId).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Organization item = getDataByType(parentId).get(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.select_accept_unit_item_parent_415, parent, false);
                new ViewHolder(convertView);

            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The default arrow is hidden with setGroupIndicator(null), so the expanded state is
            // drawn here.
            if (isExpanded) {
                holder.img.setImageResource(R.drawable.open_spinner);
            } else {
                holder.img.setImageResource(R.drawable.close_spinner);
            }
            if (item != null) {
                holder.num.setText("" + item.getName());
                // Unlike child rows, only a null admin clears the line, so an admin with an empty
                // name still shows the name and telephone.
                if (item.getAdminEmployee() != null) {
                    holder.name.setText(item.getAdminEmployee().getName() + " " + item.getAdminEmployee().getTelephone());
                    holder.name.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.name.setText("");
                }
            }
            // Tapping a group's checkbox selects the group itself and closes the screen.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                    setResultFinish(item);
                }
            });
            return convertView;
        }

        /**
         * Holds a group row's views, including img for the expand arrow; the constructor registers
         * itself as the row's tag.
         */
        class ViewHolder {
            TextView num, name;
            ImageView user_count, img;

            public ViewHolder(View convertView) {
                num = (TextView) convertView.findViewById(R.id.num);
                name = (TextView) convertView.findViewById(R.id.name);
                user_count = (ImageView) convertView.findViewById(R.id.user_count);
                img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(this);
            }
        }

        /**
         * Child-row counterpart of ViewHolder, without the arrow image.
         */
        class ViewHolder1 {
            TextView num, name;
            ImageView user_count;

            public ViewHolder1(View convertView) {
                num = (TextView) convertView.findViewById(R.id.num);
                name = (TextView) convertView.findViewById(R.id.name);
                user_count = (ImageView) convertView.findViewById(R.id.user_count);
                convertView.setTag(this);
            }
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Expands each current group. Callers invoke it after parentId changes, because the new groups
     * would otherwise stay collapsed with their children hidden.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter2.getGroupCount(); i++) {
            mainlistview.expandGroup(i);
        }
    }
    /**
     * Returns the chosen organization as a Serializable extra under "item" with RESULT_OK, then
     * closes the activity, so only one selection is ever delivered per launch.
     */
    private void setResultFinish(Organization organization) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", organization);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
