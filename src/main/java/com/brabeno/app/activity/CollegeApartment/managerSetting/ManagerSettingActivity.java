/*
 * Shows a two-level list for the selected college, loaded from the server: areas as groups and
 * their premises, with worker information, as children. onCreate binds the views, builds the
 * search popup and attaches the adapter. Each onResume reloads the full list, and the popup's
 * search button reloads it filtered by premises name. Both loads go through getManager, which
 * refills the shared areaWorkerPersonnelList that the adapter reads on every call and then
 * notifies the adapter. Tapping a group header expands or collapses it, and tapping a premises row
 * opens that premises' manager screen.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageGongyuManagerActivity;
import com.brabeno.app.activity.CollegeApartment.managerSetting.bean.AreaWorkerPersonnel;
import com.brabeno.app.activity.CollegeApartment.managerSetting.bean.PremisesWorkerPersonnel;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerSettingActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_search)
    LinearLayout rightSearch;
    //搜索弹出框
    private PopupWindow popupWindow;

    @Bind(R.id.list_view)
    ExpandableListView listView;

    /**
     * The adapter reads this list directly on every call. getManager clears and refills it in
     * place, and only when a response holds at least one area.
     */
    private List<AreaWorkerPersonnel> areaWorkerPersonnelList=new ArrayList<AreaWorkerPersonnel>();

    private MyAdapter adapter;

    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_setting_layout);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initViews uses titleBottom and listView.
        initViews();

    }

    private void initViews() {
        initSearchPop();
        // The subtitle shows the selected college's name only when a name is found, otherwise the
        // layout's own text remains.
        String collegeNameById = SelectCollegeActivity.getCollegeNameById(this, AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(collegeNameById)){
            titleBottom.setText(collegeNameById);
        }

        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, with an empty name, so the list is reloaded without
        // a premises filter each time.
        getManager("");
    }

    @OnClick({R.id.left_button, R.id.right_search})
    @Override
    public void onClick(View v) {
        // The back button closes the screen. The search view toggles the popup: it becomes
        // focusable before showing so its text fields can take typing, and stops being focusable
        // when dismissed.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_search:
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        // The popup drops down under the title layout, found by id in the
                        // activity's content.
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Groups are the areas in areaWorkerPersonnelList and children are each area's premises list.
     * Nothing is cached here, so the adapter only needs notifyDataSetChanged after the outer list
     * changes.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * 分组的数量
         * */
        @Override
        public int getGroupCount() {
            return areaWorkerPersonnelList.size();
        }

        /**
         * 根据分组的索引 获取每组下面 item 的总数
         * */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts 0 children when the list is empty, the area is null, or its premises list is
            // null or empty.
            if (areaWorkerPersonnelList.size()>0
                    && areaWorkerPersonnelList.get(groupPosition)!=null
                    && areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList()!=null
                    && areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().size()>0){
                return areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().size();
            }
            return 0;
        }

        @Override
        public AreaWorkerPersonnel getGroup(int groupPosition) {
            return areaWorkerPersonnelList.get(groupPosition);
        }

        @Override
        public PremisesWorkerPersonnel getChild(int groupPosition, int childPosition) {
            // Returns null under the same conditions as getChildrenCount, and getChildView then
            // leaves the row unfilled.
            if (areaWorkerPersonnelList.size()>0
                    && areaWorkerPersonnelList.get(groupPosition)!=null
                    && areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList()!=null
                    && areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().size()>0){
             return areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so child ids repeat across groups: child 0 of every group
            // has id 0.
            return groupPosition;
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
        public View getGroupView(final int groupPosition,final boolean isExpanded, View convertView, ViewGroup parent) {
            MainHolder holder = null;
            // Holder pattern: a new row is inflated once and its holder is stored in the tag, and
            // a recycled row reuses that holder instead of searching for its views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.manager_setting_main_item, parent, false);
                holder = new MainHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MainHolder) convertView.getTag();
            }
            final AreaWorkerPersonnel areaPersonnel = getGroup(groupPosition);
            if (areaPersonnel != null) {
                if (!TextUtils.isEmpty(areaPersonnel.getAreaName())){
                    holder.textView.setText(areaPersonnel.getAreaName());
                }

                // The listener keeps the isExpanded and groupPosition this row was bound with. A
                // click on an expanded group collapses it, and a click on a collapsed one expands
                // it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPositionListViewChild(isExpanded,groupPosition);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.manager_setting_child_item, parent, false);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            final PremisesWorkerPersonnel item = getChild(groupPosition, childPosition);
            if (item != null) {
                // Row numbers are 1-based within each group, so childPosition 0 shows "1" and
                // childPosition 4 shows "5".
                holder.child_no.setText(""+(childPosition+1));
                // Empty values are set to "" explicitly so a recycled row never shows the name or
                // worker text of a previous premises.
                if (!TextUtils.isEmpty(item.getName())){
                    holder.child_name.setText(item.getName());
                }else{
                    holder.child_name.setText("");
                }
                if (!TextUtils.isEmpty(item.getWorkerPersonnelInfo())){
                    holder.child_worker.setText(item.getWorkerPersonnelInfo());
                }else{
                    holder.child_worker.setText("");
                }
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Opens HouseManageGongyuManagerActivity for this premises, passing its id
                        // under the extra "premisesId".
                        startActivity(new Intent(ManagerSettingActivity.this,HouseManageGongyuManagerActivity.class).putExtra("premisesId",item.getId()));
                    }
                });
            }
            return convertView;
        }

        @SuppressWarnings("WeakerAccess")
        class MainHolder {
            public TextView textView;

            public MainHolder(View convertView) {
                textView = (TextView) convertView
                        .findViewById(R.id.main_name);
            }
        }

        @SuppressWarnings("WeakerAccess")
        class ChildHolder {
            public TextView child_no;
            public TextView child_name;
            public TextView child_worker;

            public ChildHolder(View convertView) {
                child_no = (TextView) convertView
                        .findViewById(R.id.child_no);

                child_name = (TextView) convertView
                        .findViewById(R.id.child_name);

                child_worker = (TextView) convertView
                        .findViewById(R.id.child_worker);
            }
        }
    }

    /** 初始化搜索弹出框 */
    private void initSearchPop() {
        // The popup spans the full width and wraps its height. Its fields are kept in members so
        // the search click can read them.
        View view = LayoutInflater.from(ManagerSettingActivity.this).inflate(
                R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 初始时不获取焦点
        popupWindow.setFocusable(false);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("请输入楼宇名称或编号");
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Only the building name or number field is read, trimmed. A blank entry shows a
                // toast and leaves the popup open, and a non-blank one reloads the list and closes
                // the popup.
                String no = et_searchNo.getText().toString().trim();
                if (!TextUtils.isEmpty(no)){
                    getManager(no);
                    if (popupWindow != null) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }else{
                    showCustomToast("请输入楼宇名称或编号");
                }
            }
        });
    }

    /**
     * Shows the progress indicator, then sends a GET request with the user id, college id and
     * token. premisesName is added only for a non-empty name, so "" fetches every area. Every
     * callback path shown ends the progress indicator.
     */
    private void getManager(String name) {
        showProcess();
        String url = Config.GET_WORKER_PERSONNEL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(name)){
            params.addQueryStringParameter("premisesName", name);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // Only code 200 with a body array is accepted. Any other response
                            // leaves the list as it was and only stops the progress indicator.
                            if (json.has("code") && json.optInt("code")==200 && json.has("body")){
                                JSONArray bodyArr = json.getJSONArray("body");
                                List<AreaWorkerPersonnel> list = JSONBuilder.getBuilder()
                                        .jsonToObjects(bodyArr.toString(), AreaWorkerPersonnel.class);
                                // An empty or null parse result keeps the previous areas on screen
                                // instead of clearing them.
                                if (list!=null && list.size()>0){
                                    areaWorkerPersonnelList.clear();
                                    areaWorkerPersonnelList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed response still ends the progress indicator before the
                            // stack trace is printed.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only stops the progress indicator, and the list keeps
                        // its current content.
                        stopProcess();
                    }
                });
    }

    /**
     * 点击某个分组，展开或收起该分组
     */
    private void openPositionListViewChild(boolean isExpanded, int position) {
        // Positions are checked against the current group count so that a click from a row bound
        // before a reload cannot reach a missing group. With 3 groups, position 3 does nothing.
        if (isExpanded) {
            if (position< adapter.getGroupCount()){
                listView.collapseGroup(position);
            }
        } else {
            if (position< adapter.getGroupCount()){
                listView.expandGroup(position);
            }
        }
    }

    /**展开列表所有选项*/
    private void openListViewChild(){
        // Expands every group from 0 to getGroupCount() - 1, using the list as it is at the time
        // of the call.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
