/*
 * Lets an administrator pick repair projects and, for each project, the premises it covers, then
 * hands the picked premises back to the calling screen. On the first resume it loads the project
 * categories and sends one project request per category. The left expandable list fills in once
 * every reply has been counted. Choosing a project loads its areas and premises, or reuses a
 * cached copy, into the right list. There, checkboxes move premises into and out of upPremises,
 * and each one is tagged with the project id in its createTime field. Both title-bar actions put
 * upPremises into the result under "item" and finish, each with its own result code.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.AreaPermissionVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 创建维修项目配置
 */
public class SchoolRepairQuickFastProjectSelectActivity extends NormalActivity implements OnClickListener {
    /**
     * Set in onCreate and cleared on the first onResume, so the title, the two lists and the
     * category request are set up only once, not each time the screen comes back to the front.
     */
    private boolean isOnCreate;
    private int[] count3;
    /**
     * Number of per-category project requests still outstanding. Each reply or failure decrements
     * it, and reaching zero ends the progress indicator and refreshes the project list.
     */
    private int count2;
    /**
     * Areas and premises of the project chosen last. MyAdapter2 reads it for the right-hand list,
     * and each project choice replaces it, either from allPremises or from a fresh response.
     */
    private AreaPermissionVo areaPermissionVo;
    private List<PremisesProjectOfficer> updata = new ArrayList<PremisesProjectOfficer>();
    private int type = 0;
    /**
     * Holds the categories plus a map from category id to that category's projects; MyAdapter
     * reads both to build the left-hand list.
     */
    private TeamProjectVo teamProjectVo;
    /**
     * Project whose premises are being shown. Its id is written into each premises' createTime as
     * the owning-project tag, and its status decides whether an area's select-all box can appear
     * ticked.
     */
    private Project selectProject;
    private MyAdapter adapter;
    private MyAdapter2 adapter2;
    private ImageView user_count;
    private TeamOfficer teamOfficer;
    /**
     * Premises currently picked, returned to the caller. The same premises id may appear once per
     * project, because isSelected matches on both the premises id and the project tag.
     */
    private List<Premises> upPremises = new ArrayList<Premises>();
    /**
     * Select-all state per area id, where 1 means all selected and 0 means cleared. A freshly
     * loaded project sets every one of its areas to 1.
     */
    private HashMap<String, Integer> hashMapState = new HashMap<>();
    boolean isSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_area_select_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            type = getIntent().getIntExtra("type", 0);
            initTitle();
            initViews();
            // Categories are requested only after initViews, because the response callbacks call
            // notifyDataSetChanged on adapter, which must already exist.
            getSchoolRepairProjectCategory();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("添加维修项目配置");
        TextView rightTxt = (TextView) findViewById(R.id.rightTxt);
        rightTxt.setText("确定");
        rightTxt.setTextColor(Color.WHITE);
        rightTxt.setVisibility(View.VISIBLE);
        // The confirm text and the second right text both close the screen with upPremises as the
        // result; onClick tells them apart.
        rightTxt.setOnClickListener(this);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView rightTxt2 = (TextView) findViewById(R.id.right_text2);
        rightTxt2.setTextColor(Color.WHITE);
        rightTxt2.setVisibility(View.VISIBLE);
        rightTxt2.setText("全选");
        rightTxt2.setOnClickListener(this);
    }

    private void initViews() {
         mainlistview = (ExpandableListView) findViewById(R.id.listView1);
         adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
        openListViewChild();
         mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
         adapter2 = new MyAdapter2();
        mainlistview2.setAdapter(adapter2);
        mainlistview2.setGroupIndicator(null);
        openListViewChild2();
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
        findViewById(R.id.container1).setVisibility(View.GONE);
        findViewById(R.id.user_count).setOnClickListener(this);
        user_count = (ImageView) findViewById(R.id.user_count);
        setTextMsg(R.id.name, "承修项目");
        setTextMsg(R.id.num, "承修区域");
    }

    @Override
    public void onClick(View v) {
        // Back closes without setting a result. The confirm text returns upPremises with result
        // code 1502, and the select-all text returns the same list with 1503, so the caller can
        // only distinguish the two by the code.
        switch (v.getId()) {
            case R.id.title_left_text:
            case R.id.left_button:
                finish();
                break;
            case R.id.rightTxt:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast works because upPremises is created as an ArrayList, which implements
                // Serializable.
                bundle.putSerializable("item", (Serializable) upPremises);
                intent.putExtras(bundle);
                setResult(1502, intent);
                finish();
                break;
            case R.id.right_text2:
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("item", (Serializable) upPremises);
                intent1.putExtras(bundle1);
                setResult(1503, intent1);
                finish();
                break;
        }
    }

    /**
     * 展开所有子列表
     */
    private void openListViewChild() {
        // Expands every category group so its projects show without a tap. The loop bound matches
        // MyAdapter.getGroupCount.
        if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
            int count = teamProjectVo.getCategorys().size();
            for (int i = 0; i < count; i++) {
                mainlistview.expandGroup(i);
            }
        }
    }

    /**
     * 展开所有子列表
     */
    private void openListViewChild2() {
        // Expands every area group of the current project. It is called again after each
        // right-list refresh, because a different areaPermissionVo brings different groups.
        if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
            for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
                mainlistview2.expandGroup(i);
            }
        }
    }

    ExpandableListView mainlistview = null;
    ExpandableListView mainlistview2 = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectProject = null;
    }

    /**
     * Requests the project categories for the current user and college and, on success, starts one
     * project request per category. Every error path here stops the progress indicator itself,
     * since no project request will follow to stop it.
     */
    private void getSchoolRepairProjectCategory() {
        // 访问网络
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        showProcess();
        httpUtils.send(HttpMethod.GET, Config.GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Logs.log("取大大      分类result=" + result);
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getInt("code") == 200) {
                        if (jsonObject1.has("body")) {
                            List<ProjectCategory> categorys = JSONBuilder.getBuilder().jsonToObjects(jsonObject1.getString("body"),
                                    ProjectCategory.class);
                            // A fresh TeamProjectVo with an empty project map replaces any earlier
                            // one. Until a category's reply arrives, getChildrenCount therefore
                            // finds no projects for it.
                            teamProjectVo = new TeamProjectVo();
                            teamProjectVo.setCategorys(categorys);
                            Map<String, List<Project>> teamMap = new HashMap<String, List<Project>>();
                            teamProjectVo.setProjects(teamMap);
                            //需要请求的集合个数 count2
                            count2 = categorys.size();
                            if (count2 > 0) {
                                for (int i = 0; i < categorys.size(); i++) {
                                    // Each request carries its category id, which later keys that
                                    // category's projects in the map.
                                    getSchoolRepairProject(i, categorys.size(), categorys.get(i).getId());
                                }
                            } else {
                                stopProcess();
                                ToastUtil.showL(context, "没有相关维修项目");
                            }
                        } else {
                            stopProcess();
                            ToastUtil.showL(context, "未获取维修项目：no value for body");
                        }
                    } else {
                        stopProcess();
                        ToastUtil.showL(context, jsonObject1.getString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(context, "未获取维修项目：" + s);
                stopProcess();
            }
        });
    }

    /**
     * Loads the projects of one category and stores them in teamProjectVo under the category id.
     * Replies may arrive in any order, and each one touches only the map entry for its own id.
     */
    private void getSchoolRepairProject(final int count, final int length, final String id) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId", id);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpMethod.GET, Config.GET_SCHOOL_REPAIR_PROJECT, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Decremented before parsing, so a reply whose body is missing or unparsable still
                // counts toward completion.
                count2--;
                Logs.log("count2=" + count2);
                String result = responseInfo.result;
                Logs.log("取小分类result=" + result);
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getInt("code") == 200) {
                        if (jsonObject1.has("body")) {
                            List<Project> projects = JSONBuilder.getBuilder().jsonToObjects(jsonObject1.getString("body"),
                                    Project.class);
                            Map<String, List<Project>> hMap = teamProjectVo.getProjects();
                            if (hMap == null) {
                                hMap = new HashMap<String, List<Project>>();
                            }
                            // Keyed by category id, matching the lookup in
                            // MyAdapter.getChildrenCount and MyAdapter.getChild.
                            hMap.put(id, projects);
                            teamProjectVo.setProjects(hMap);
                        } else {
                            ToastUtil.showL(context, "未获取维修项目：no value for body");
                        }
                    } else {
                        ToastUtil.showL(context, "未获取维修项目：" + jsonObject1.getInt("code")
                                + "==" + jsonObject1.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
                }
                // Only the last reply to be counted refreshes the list, so all projects appear at
                // once.
                if (count2 == 0) {
                    stopProcess();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request counts toward completion just like a reply. The progress
                // indicator is stopped at the first failure instead of waiting for the last reply.
                count2--;
                stopProcess();
                ToastUtil.showL(context, "未获取维修项目：" + s);
                if (count2 == 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches area and premises data per project id. Reusing an entry keeps the status and
     * createTime values already set on those Premises objects, so earlier ticks survive switching
     * between projects.
     */
    private HashMap<String, AreaPermissionVo> allPremises = new HashMap<>();

    /**
     * Shows the areas and premises of project id. State 1 ticks every premises for that project, 0
     * clears them, and 2 (a row tap) leaves them unchanged. A cached entry is applied at once;
     * otherwise the unset-permissions request runs and its reply is applied, and a failure does
     * nothing.
     */
    private void getIndexData4(final String id, final int state) {
        if (allPremises.containsKey(id)) {
            areaPermissionVo = allPremises.get(id);
            refreshChildUi(id, state);
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("projectId", id);
        HttpTools.request(context, Config.GET_SCHOOL_PERMISS_UNSET, params, HttpMethod.GET, AreaPermissionVo.class, null, true,
                new CallBack<AreaPermissionVo>() {

                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onBack(AreaPermissionVo object, List<AreaPermissionVo> objects, int type) {
                        // The reply replaces areaPermissionVo even when it is null; refreshChildUi
                        // then caches that value under id.
                        areaPermissionVo = object;
                        if (areaPermissionVo != null && areaPermissionVo.getAreas() != null
                                && areaPermissionVo.getAreas().size() > 0) {
                            // Every area of a newly loaded project starts in select-all state 1.
                            // Together with a ticked project, this shows its group box as ticked.
                            for (int k = 0; k < areaPermissionVo.getAreas().size(); k++) {
                                hashMapState.put(areaPermissionVo.getAreas().get(k).getId(), 1);
                            }
                        }
                        refreshChildUi(id, state);
                    }
                });
    }

    /**
     * Caches areaPermissionVo under id. For state 0 or 1 it then applies that state to every
     * premises of every area, adding them to or removing them from upPremises; any other state
     * only redraws. It always ends by redrawing the right list and expanding its groups.
     */
    private void refreshChildUi(String id, int state) {
        if (!allPremises.containsKey(id)) {
            allPremises.put(id, areaPermissionVo);
        }
        if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
            for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
                String areaId = areaPermissionVo.getAreas().get(i).getId();
                // The permissions map is keyed by area id. The loop over its keys finds the entry
                // equal to areaId and leaves after handling it.
                HashMap<String, List<Premises>> hashMap = areaPermissionVo.getPermissions();
                if (hashMap != null && !TextUtils.isEmpty(areaId)) {
                    Set<String> hashSet = hashMap.keySet();
                    for (String key : hashSet) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        if (key.equals(areaId) && hashMap.containsKey(areaId)) {
                            List<Premises> projects = hashMap.get(key);
                            if (projects != null && (state == 0 || state == 1)) {
                                for (int j = 0; j < projects.size(); j++) {
                                    projects.get(j).setStatus(state);
                                    // createTime carries the selected project's id as the tag that
                                    // isSelected compares against. For example, a premises ticked
                                    // under project P gets createTime P.
                                    projects.get(j).setCreateTime(selectProject.getId());
                                    if (state == 1) {
                                        // upPremises is a List, not a set, so a premises already
                                        // in it under this project is not added again.
                                        if (!isSelected(projects.get(j).getId(), selectProject.getId())) {
                                            upPremises.add(projects.get(j));
                                        }
                                    } else if (state == 0) {
                                        // Removes the same Premises object that this cached list
                                        // holds, which is the object the tick branch added.
                                        upPremises.remove(projects.get(j));
                                    }

                                }
                                break;
                            }
                        }

                    }
                }
            }
        }
        adapter2.notifyDataSetChanged();
        openListViewChild2();
    }

    /**
     * Returns true when upPremises already holds a premises with this id whose createTime equals
     * projectId. A null id or projectId gives false. For example, id A with project P matches only
     * an entry with id A and createTime P, not one with id A under project Q.
     */
    private boolean isSelected(String id, String projectId) {
        Logs.log("projectId=" + projectId);
        Logs.log("premisesId=" + id);
        if (upPremises != null && id != null && projectId != null) {
            for (int i = 0; i < upPremises.size(); i++) {
                if (upPremises.get(i).getId() != null && upPremises.get(i).getId().equals(id)
                        && projectId.equals(upPremises.get(i).getCreateTime())) {
                    Logs.log("相同");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Left list: one group per category in teamProjectVo, with that category's projects as
     * children, looked up in the map by category id. A category whose reply has not arrived, or
     * failed, shows no children.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                return teamProjectVo.getCategorys().size();

            } else {
                return 0;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                String id = teamProjectVo.getCategorys().get(groupPosition).getId();
                // The project map is set together with the categories, so it exists whenever
                // categories do.
                List<Project> pros = teamProjectVo.getProjects().get(id);
                if (pros != null) {
                    return pros.size();
                }
            }
            return 0;
        }

        @Override
        public ProjectCategory getGroup(int groupPosition) {
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                return teamProjectVo.getCategorys().get(groupPosition);
            }
            return null;
        }

        @Override
        public Project getChild(int groupPosition, int childPosition) {
            if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
                String id = teamProjectVo.getCategorys().get(groupPosition).getId();
                List<Project> pros = teamProjectVo.getProjects().get(id);
                if (pros != null) {
                    return pros.get(childPosition);
                } else {
                    return null;
                }
            } else {
                return null;
            }

        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply positions, and hasStableIds reports them as stable.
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ProjectCategory group = getGroup(groupPosition);//group不需要设置状态
            ViewHolder holder = null;
            if (convertView == null) {
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1, parent, false);
                holder = new ViewHolder(convertView);
            }
            // The holder is always read back from the view's tag, which the ViewHolder constructor
            // sets on a fresh view, so a recycled view reuses its holder.
            holder = (ViewHolder) convertView.getTag();
            holder.num.getPaint().setFakeBoldText(true);
            if (group != null) {
                holder.num.setText(group.getName() == null ? "" : group.getName());
            }
            if (isExpanded) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            convertView.setBackgroundColor(getResources().getColor(
                    R.color.bg_gray));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Project item = getChild(groupPosition, childPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                holder.num.setText(item.getName() == null ? "" : item.getName());
                holder.num.setPadding(30, 0, 0, 0);
            }
            holder.user_count.setPadding(0, 0, 20, 0);
            // A project status of 1 draws the box ticked; any other value draws it unticked.
            if (item.getStatus() == 1) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }
            // Ticking or unticking a project makes it the selected project and passes its new
            // status to getIndexData4. As a result, every premises of that project is ticked or
            // cleared along with it.
            holder.user_count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus() == 1) {
                        item.setStatus(0);
                    } else {
                        item.setStatus(1);
                    }
                    selectProject = item;
                    notifyDataSetChanged();
                    getIndexData4(item.getId(), item.getStatus());
                }
            });
            // Tapping the row selects the project for viewing with state 2, so its premises keep
            // their current ticks.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProject = item;
                    notifyDataSetChanged();
                    getIndexData4(item.getId(), 2);//不选中孩子
                }
            });
            return convertView;
        }

        /**
         * Caches the row's name text and its image, which serves as the arrow on group rows and
         * the checkbox on child rows.
         */
        class ViewHolder {
            private ImageView user_count;
            private TextView num;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }

        }

    }

    /**
     * Right list: groups are the areas of areaPermissionVo, and children are the premises listed
     * under each area id in its permissions map. Group rows carry a select-all box backed by
     * hashMapState, and child rows tick a single premises.
     */
    class MyAdapter2 extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
                return areaPermissionVo.getAreas().size();

            } else {
                return 0;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Scans the permissions keys for the area's id and returns that list's size, or 0 when
            // no entry matches.
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
                String id = areaPermissionVo.getAreas().get(groupPosition).getId();
                HashMap<String, List<Premises>> hashMap = areaPermissionVo.getPermissions();
                if (hashMap != null && !TextUtils.isEmpty(id)) {
                    Set<String> hashSet = hashMap.keySet();
                    for (String key : hashSet) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        if (key.equals(id) && hashMap.containsKey(id)) {
                            List<Premises> projects = hashMap.get(key);
                            if (projects != null) {
                                return projects.size();
                            }
                            break;
                        }

                    }
                }
            }
            return 0;
        }

        /**
         * Returns the premises list stored for the area's id, or null when there is no entry or
         * the list is empty. The select-all handler relies on that null to do nothing.
         */
        public List<Premises> getChild(Area area) {
            if (areaPermissionVo != null && areaPermissionVo.getPermissions() != null) {
                String id = area.getId();
                HashMap<String, List<Premises>> hashMap = areaPermissionVo.getPermissions();
                if (hashMap != null && !TextUtils.isEmpty(id)) {
                    Set<String> hashSet = hashMap.keySet();
                    for (String key : hashSet) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        if (key.equals(id) && hashMap.containsKey(id)) {
                            List<Premises> projects = hashMap.get(key);
                            if (projects.size() > 0) {
                                return projects;
                            }
                            break;
                        }

                    }
                }
            }
            return null;
        }

        @Override
        public Area getGroup(int groupPosition) {
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
                return areaPermissionVo.getAreas().get(groupPosition);
            }
            return null;
        }

        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            // Finds the area's premises list by scanning the permissions keys and returns the
            // entry at childPosition. It returns null when nothing matches.
            if (areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null) {
                String id = areaPermissionVo.getAreas().get(groupPosition).getId();
                HashMap<String, List<Premises>> hashMap = areaPermissionVo.getPermissions();
                if (hashMap != null && !TextUtils.isEmpty(id)) {
                    Set<String> hashSet = hashMap.keySet();
                    for (String key : hashSet) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        if (key.equals(id) && hashMap.containsKey(id)) {
                            List<Premises> projects = hashMap.get(key);
                            if (projects != null) {
                                return projects.get(childPosition);
                            } else {
                                return null;
                            }
                        }

                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Area item = getGroup(groupPosition);//group不需要设置状态
            MainViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                convertView = inflater.inflate(
                        R.layout.sr_select_list_withcircle_item, parent, false);
                holder = new MainViewHolder(convertView);
            }
            holder = (MainViewHolder) convertView.getTag();
            holder.num.getPaint().setFakeBoldText(true);
            if (item != null) {
                holder.num.setText(item.getName());
            }
            if (isExpanded) {
                holder.user_count.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count.setImageResource(R.drawable.arrow_right);
            }
            // The select-all box shows ticked only when the selected project is ticked and the
            // area's state is 1. With an unticked or absent project, every box shows unticked
            // whatever hashMapState holds.
            if (selectProject != null && selectProject.getStatus() == 1) {

                if (item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1) {
                    holder.user_select_all.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
                }
            } else {
                holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
            }

            holder.user_select_all.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the area's select-all state: 1 becomes 0, and 0 or a missing entry
                    // becomes 1.
                    if (hashMapState.containsKey(item.getId()) && hashMapState.get(item.getId()) == 1) {//全选状态< 0代表取消全选 1代表全选
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            hashMapState.put(item.getId(), 0);

                        }
                    } else {
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            hashMapState.put(item.getId(), 1);
                        }
                    }
                    List<Premises> hashMap = getChild(item);
                    if (hashMap != null && hashMap.size() > 0) {
                        // If the project is ticked and the area's state is now 1, every premises
                        // in the area is ticked, tagged with the project id, and added to
                        // upPremises unless it is already there for that project. Every other case
                        // clears and removes each premises instead.
                        if (selectProject != null && selectProject.getStatus() == 1) {
                            if (item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1) {//全选

                                for (Premises premises : hashMap) {
                                    premises.setStatus(1);
                                    premises.setCreateTime(selectProject.getId());
                                    // Compares against the createTime just set, which is the
                                    // selected project's id.
                                    if (!isSelected(premises.getId(), premises.getCreateTime())) {
                                        upPremises.add(premises);
                                    }
                                }
                                notifyDataSetChanged();
                            } else {
                                for (Premises premises : hashMap) {
                                    premises.setStatus(0);
                                    upPremises.remove(premises);
                                }
                                notifyDataSetChanged();
                            }
                        } else {
                            for (Premises premises : hashMap) {
                                premises.setStatus(0);
                                upPremises.remove(premises);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            convertView.setBackgroundColor(getResources().getColor(
                    R.color.bg_gray));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Resolves the premises shown in this row through getChild(int, int), using the
            // current areaPermissionVo.
            final Premises item = getChild(groupPosition, childPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                convertView = inflater.inflate(
                        R.layout.sr_select_list_item1, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            if (item != null && item.getName() != null) {
                holder.num.setText(item.getName());
            } else {
                holder.num.setText("");
            }
            holder.num.setPadding(30, 0, 0, 0);
            holder.user_count.setPadding(0, 0, 20, 0);
            // Status 1 draws the box ticked. Status 0 still draws it ticked when upPremises holds
            // this premises under its recorded project. Any other status leaves the image from the
            // recycled view.
            if (item.getStatus() == 1) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else if (item.getStatus() == 0) {
                if (isSelected(item.getId(), item.getCreateTime())) {
                    holder.user_count.setImageResource(R.drawable.check_box_checked);
                } else {
                    holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                }
            }
            // Tapping a premises toggles only that premises. Unticking removes it from upPremises
            // and sets its area's select-all state to 0. Ticking adds it directly and keeps
            // whatever createTime it already has.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getStatus() == 1) {
                        item.setStatus(0);
                        upPremises.remove(item);
                        hashMapState.put(getGroup(groupPosition).getId(), 0);
                    } else {
                        item.setStatus(1);
                        upPremises.add(item);

                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holder for premises rows, caching the name text and the checkbox image.
         */
        class ViewHolder {
            private ImageView user_count;
            private TextView num;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                view.setTag(this);
            }

        }

        /**
         * Holder for area rows; alongside the name and arrow it holds the select-all image.
         */
        class MainViewHolder {
            private ImageView user_count;
            private TextView num;
            private ImageView user_select_all;

            public MainViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                user_select_all = (ImageView) view.findViewById(R.id.user_select_all);
                view.setTag(this);
            }

        }

    }

}
