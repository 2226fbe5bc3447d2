/*
 * Lets the user walk a college's organization tree level by level, tick organizations, browse each
 * one's students, and return the ticked set with its summed student count. onCreate reads the
 * college and any preselected ids, and initViews seeds selectedOrgs with id-only entries.
 * getOrgData then loads one level into orglist, after which OrgListAdapter.initData swaps those
 * entries for full records and recounts. Tapping a row's sub-organization count drills down by
 * extending pathStr and pathOrgStr; tapping its member count hides the level and fills the student
 * list through getOrgPeopleData; turnback pops one level. The selected button hands selectedOrgs
 * and selectedCnt back as the result.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectStudentOrgActivity extends NormalActivity {
    /**
     * Shared by reference with mAdapter; getOrgPeopleData clears and refills it in place so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    private List<OrganStudentBean> studentlist = new ArrayList<OrganStudentBean>();
    /**
     * Shared by reference with orgAdapter and holds only the level currently shown; getOrgData
     * refills it in place.
     */
    private List<Organization> orglist = new ArrayList<Organization>();

    private StudentAdapter mAdapter = null;
    private OrgListAdapter orgAdapter = null;

    /**
     * Ticked organizations across every level browsed, compared by id rather than by object;
     * entries seeded from the intent hold only an id until a loaded level lists the same id.
     */
    private List<Organization> selectedOrgs = new ArrayList<Organization>();

    @Bind(R.id.tv_selected_count)
    TextView tvSelected_count;

    @Bind(R.id.selected_btn)
    TextView selectedBtn;

    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;
    @Bind(R.id.orglistView)
    ListView orgListView;
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peoplelistView;
    /**
     * Sum of getStuCount() over selected organizations. initData rebuilds it from all of
     * selectedOrgs, and addSelectObj/removeSelectObj adjust it per click.
     */
    private int selectedCnt = 0;
    private String collegeId = "";
    private String collegeName = "";
    /**
     * Drill-down stack of slash-joined segments under the root "/0": pathStr holds organization
     * ids and pathOrgStr the matching names. For example, after entering ids 12 then 34, pathStr
     * is "/0/12/34", and turnback trims the last segment from both.
     */
    private String pathStr="/0";
    private String pathOrgStr="/0";

    /**
     * Ids preselected by the caller, read from the "orgList" extra; null when the extra is absent.
     */
    private List<String> orgIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_student_org);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Unchecked cast of the serialized extra; initViews handles both null and empty.
        orgIds = (List)getIntent().getSerializableExtra("orgList");
        // A missing or empty collegeId ends the screen before any view is bound or request sent;
        // the else branch keeps initViews and the first load from running in that case.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            // An empty id loads the college's top level.
            getOrgData("");
        }
    }


    private void initViews() {

        // Must run before the adapters are built: OrgListAdapter's constructor calls initData,
        // which writes to tvSelected_count.
        ButterKnife.bind(this);

        mAdapter=new StudentAdapter(context,studentlist);
        peoplelistView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off; the list is refilled only by getOrgPeopleData.
        peoplelistView.setPullRefreshEnable(false);
        peoplelistView.setPullLoadNotShow();


        if(orgIds!=null&&orgIds.size()>0){
            // Placeholders carrying just the id, so getSelectStatus can tick matching rows before
            // their full records arrive.
            for (String organId:orgIds){
                Organization organization=new Organization();
                organization.setId(organId);
                selectedOrgs.add(organization);
            }
        }
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListView.setAdapter(orgAdapter);
    }

    /**
     * Fetches one level of organizations and shows it in orgListView: the college's top level when
     * orgId is null or empty, otherwise the children of orgId. Without network it only shows a
     * toast.
     */
    private void getOrgData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Cache expiry 0 so each level is fetched fresh rather than served from the HTTP
            // cache.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams requestParams = HttpTools.getRequestParams();
            String url;
            if (orgId != null && !"".equals(orgId)) {
                requestParams.addQueryStringParameter("organizationId", orgId);
                url = Config.GET_NEXT_ORG;
            } else {
                url = Config.GET_ORG_BY_COLLEGE;
            }

            requestParams.addQueryStringParameter("userType", "0");
            requestParams.addQueryStringParameter("collegeId", collegeId);
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String str = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Only code 200 counts as success; any other code is shown with the server
                        // message, and orglist keeps its old rows.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray listJson = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + listJson.toString());
                            List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(listJson.toString(), Organization.class);
                            stopProcess();
                            // Cleared in place even when the body is empty, so an empty level
                            // shows no rows.
                            orglist.clear();
                            if (list != null && list.size() > 0) {
                                orglist.addAll(list);
                                // Loops over the parsed list while removing from orglist, so
                                // removals do not disturb the iteration; entries whose id is "-1"
                                // are left out of the shown level.
                                for(Organization organization:list){
                                    if(organization.getId().equals("-1")){
                                        orglist.remove(organization);
                                    }
                                }
                            }
                            // initData must come before notifyDataSetChanged: it rebuilds the
                            // position-keyed checked flags for the new rows, and getView unboxes
                            // the flag for each position it draws.
                            orgAdapter.initData();
                            orgAdapter.notifyDataSetChanged();
                            // Below the root the back control is shown and the header titles
                            // hidden; turnback restores the root header.
                            if(!pathStr.equals("/0")){
                                tvTurnback.setVisibility(View.VISIBLE);
                                tvSubtitle.setVisibility(View.INVISIBLE);
                                tvCounttitle.setVisibility(View.GONE);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // Every JSONException source runs before orglist is cleared, so a
                        // malformed body only stops the progress indicator and the old rows stay.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }



    /**
     * Loads every student of orgId, including those in its sub-organizations (containSub true) and
     * filtered by searchStr, into studentlist; the caller passes an empty search.
     */
    private void getOrgPeopleData(String orgId,String searchStr){

            if (NetworkState.hasInternet(this)) {
                showProcess();
                HttpUtils httpUtils = HttpTools.getHttpUtils();
                httpUtils.configCurrentHttpCacheExpiry(0);
                RequestParams requestParams = HttpTools.getRequestParams();
                String url;
                url = Config.GET_ALL_STUDENT_BY_ORGID;
                requestParams.addQueryStringParameter("orgId", orgId);
                requestParams.addQueryStringParameter("collegeId", collegeId);
                requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                requestParams.addQueryStringParameter("containSub", "true");
                requestParams.addQueryStringParameter("search", searchStr);

                httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String str = objectResponseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray listJson = jsonObject.getJSONArray("body");

                                stopProcess();
                                // Cleared only after the body has parsed as JSON, and the list is
                                // refreshed even when the result is empty, so the previous
                                // organization's students disappear.
                                studentlist.clear();
                                List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(listJson.toString(), OrganStudentBean.class);
                                if (list!=null&&list.size()>0){
                                    studentlist.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();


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
                        showCustomToast("获取数据失败");
                    }
                });
            } else {
                showCustomToast("网络未连接");
            }
        }

    /**
     * Steps back one stage. If the student list is showing, it is hidden and the level list
     * restored. The path is then trimmed in the same call, so leaving a student list below the
     * root also moves up one level.
     */
    public void turnback(){
            if(peoplelistView.getVisibility()==View.VISIBLE){
                peoplelistView.setVisibility(View.GONE);
                orgListView.setVisibility(View.VISIBLE);
                tvOrgName.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
            // A length over 3 means at least one id beyond "/0". Example: "/0/12/34" becomes
            // "/0/12", the children of 12 are reloaded and the title becomes the last name in
            // pathOrgStr; "/0/12" becomes "/0", which reloads the college top level and restores
            // the root header.
            if(pathStr.length()>3){
                pathStr=pathStr.substring(0,pathStr.lastIndexOf("/"));
                pathOrgStr=pathOrgStr.substring(0,pathOrgStr.lastIndexOf("/"));
                if(pathStr.equals("/0")){
                    getOrgData("");
                    tvTurnback.setVisibility(View.GONE);
                    tvSubtitle.setVisibility(View.VISIBLE);
                    tvCounttitle.setVisibility(View.VISIBLE);
                    tvOrgName.setText(collegeName);
                }else{
                    // The new last segment is the parent whose children are now shown;
                    // getOrgData's success shows the back control again because pathStr is not
                    // "/0".
                    String orgId=pathStr.substring(pathStr.lastIndexOf("/")+1);
                    getOrgData(orgId);
                    String orgCodeName=pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
                    tvOrgName.setText(orgCodeName);


                }
            }else{
                // Already at the root: only the header is put back.
                tvTurnback.setVisibility(View.GONE);

                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);

            }
    }

    /**
     * Adds org unless an entry with the same id is already selected, so a repeated tick never
     * counts twice; e.g. with selectedCnt 30 and an org of 12 students, the label then shows 42.
     */
    private void addSelectObj(Organization org) {
        boolean hasSameObj = false;
        for (Organization ob : selectedOrgs) {
            if (ob.getId().equals(org.getId())) {
                hasSameObj = true;
                break;
            }
        }
        if (!hasSameObj) {
            selectedOrgs.add(org);
            selectedCnt+=org.getStuCount();
            tvSelected_count.setText("已选（" + selectedCnt + "）人");
        }
    }

    /**
     * Iterates a copy so removing from selectedOrgs cannot break the loop; only the first entry
     * with the same id goes, and the count drops by org's own stuCount.
     */
    private void removeSelectObj(Organization org) {
        List<Organization> delList = new ArrayList<Organization>();
        delList.addAll(selectedOrgs);
        for (Organization ob : delList) {
            if (ob.getId().equals(org.getId())) {
                selectedOrgs.remove(ob);
                selectedCnt-=org.getStuCount();
                tvSelected_count.setText("已选（" + selectedCnt + "）人");
                break;
            }
        }

    }


    /**
     * The selected button returns the ticked organizations under "selected" and their student
     * total under "cnt" with RESULT_OK and closes the screen; the turn-back view steps back one
     * stage.
     */
    @OnClick({R.id.selected_btn, R.id.tv_turnback})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.selected_btn:
                Intent intent = new Intent();
                // selectedOrgs is an ArrayList, which implements Serializable, so the cast holds
                // for the list itself.
                intent.putExtra("selected", (Serializable) selectedOrgs);
                intent.putExtra("cnt", selectedCnt);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }

    }


    /**
     * 列表适配器
     */
    class StudentAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;
        private List<OrganStudentBean> list = null;

        /**
         * Keeps the caller's list by reference, so it reflects studentlist's in-place updates.
         */
        public StudentAdapter(Context context, List<OrganStudentBean> list) {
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

        /**
         * 列表项视图布局
         * @param position 位置
         * @param convertView 视图
         * @param parent 父控件
         * @return 列表项视图
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled for a newly inflated row and cached as its tag; for a
            // recycled row the cached holder replaces it, so findViewById runs once per row view.
            ViewHolder holder = new ViewHolder();
            //如果convertView值为空，则view赋值，否则装载进视图
            if (convertView == null) {
                //首先填充inflater
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);

                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrganStudentBean map = list.get(position);
            // Row numbers shown are 1-based.
            holder.index.setText("" + (position + 1));
            holder.idno.setText(map.getStudentNo());
            holder.name.setText(map.getName());
            // A missing identity or student number leaves only the label.
            holder.sfzh_tv.setText(map.getIdentityNo()!=null?"身份证号:"+map.getIdentityNo():"身份证号:");
            holder.gh_xh_tv.setText(map.getStudentNo()!=null?"学号:"+map.getStudentNo():"学号:");
            // Each flag sets both visible and gone, because a recycled row would otherwise keep
            // the previous student's icons.
            if(map.isAdmin()){
                holder.admin.setVisibility(View.VISIBLE);
            }else{
                holder.admin.setVisibility(View.GONE);
            }
            if(map.getImageUrl()!=null&&!"".equals(map.getImageUrl())){
                holder.portrait.setVisibility(View.VISIBLE);
            }else{
                holder.portrait.setVisibility(View.GONE);
            }
            if(!map.isOfficial()){
                holder.notofficial.setVisibility(View.VISIBLE);
            }else{
                holder.notofficial.setVisibility(View.GONE);
            }
            if(map.getUserId()!=null&&!"".equals(map.getUserId())){
                holder.taixueuser.setVisibility(View.VISIBLE);
            }else{
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Sex code "1" picks one label; any other value, including null, picks the other.
            if(map.getSex()!=null&&"1".equals(map.getSex())){
                holder.sex.setText("女");
            }else{
                holder.sex.setText("男");
            }
            // Age comes from getAgeByBirthday only when a birthday is present; otherwise a dash is
            // shown.
            if(map.getBirthday()!=null&&!"".equals(map.getBirthday())){
                holder.age.setText(""+getAgeByBirthday(map.getBirthday()));
            }else{
                holder.age.setText("-" );
            }
            if(map.getOrganization()!=null){
                holder.dep.setText("院系:" + map.getOrganization().getName());
            }else{
                holder.dep.setText("院系:" );
            }
            if(map.getProgram()!=null){
                holder.job.setText("专业:" + map.getProgram());
            }else{
                holder.job.setText("专业:");
            }

            return convertView;
        }

        //listView的子View项的实例类
        class ViewHolder {
            public TextView index;// 序号
            public TextView idno; // 学号
            public TextView name; // 姓名
            public ImageView admin; // 是否管理员
            public ImageView portrait; // 是否有头像
            public ImageView notofficial; // 是否是预员
            public ImageView taixueuser; // 是否已关联用户
            public TextView sex; // 性别
            public TextView gap;
            public TextView age; // 年龄

            public TextView dep; // 院系
            public TextView job; // 专业
            public TextView gh_xh_tv; // 学号
            public TextView sfzh_tv; // 身份证号
        }

    }

    /**
     * 列表适配器
     */
    class OrgListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;
        private List<Organization> list = null;
        /**
         * Checked flag per row position in list; because the keys are positions, initData must
         * rebuild it whenever the list's contents change.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public OrgListAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        /**
         * Replaces the map wholesale; getView then reads from the new map, which needs an entry
         * for every shown position.
         */
        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Replaces selected entries with the listed organizations of the same id, then resets
         * selectedCnt and recomputes it from every organization in selectedOrgs.
         */
        public void initData() {
            // Each row's flag comes from getSelectStatus before the swap. For example, a seeded
            // entry with id "5" and a listed org "5" of 20 students leaves that row ticked and
            // adds 20 to the recount.
            for (int i = 0; i < list.size(); i++) {
                Organization org = list.get(i);
                getIsSelected().put(i, getSelectStatus(org));
                for (int j = 0; j < selectedOrgs.size(); j++) {
                    if (selectedOrgs.get(j).getId().equals(org.getId())) {
                        selectedOrgs.set(j, org);
                    }
                }
            }
            selectedCnt = 0;
            for (Organization ob : selectedOrgs) {
                selectedCnt += ob.getStuCount();
            }
            tvSelected_count.setText("已选（" + selectedCnt + "）人");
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

        /**
         * 列表项视图布局
         * @param position 位置
         * @param convertView 视图
         * @param parent 父控件
         * @return 列表项视图
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call rebinds every text and all three click listeners to the row's current
            // organization, since a recycled row view may have shown another one before.
            ViewHolder holder = null;

            //如果convertView值为空，则view赋值，否则装载进视图
            if (convertView == null) {
                holder = new ViewHolder();
                //首先填充inflater
                convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);

                holder.orgCb = (CheckBox) convertView.findViewById(R.id.org_check_box);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.orgCb.setVisibility(View.VISIBLE);
            holder.org.setTag(position);

            final Organization org = list.get(position);
            holder.index.setText("" + (position + 1));
            holder.org.setText(org.getName());
            // Child and member counts are underlined; both are tap targets set up below.
            holder.subOrg.setText(Html.fromHtml("<u>"+org.getChildOrgCount()+"</u>")) ;
            holder.memberCount.setText(Html.fromHtml("<u>"+org.getStuCount()+"</u>"));

            holder.subOrg.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // getChildOrgCount is text and must parse as an integer; only a count above
                    // zero drills down.
                    if(org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount())>0){
                         // The id is pushed before the request so that getOrgData's success sees a
                         // non-root path and shows the back control; e.g. "/0" becomes "/0/12",
                         // and pathOrgStr gains the org's name.
                         pathStr+="/"+org.getId();
                        Log.i("info",  "+ pathstr="+pathStr);
                        getOrgData(org.getId());
                        pathOrgStr += "/" + org.getName();
                        Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                        tvOrgName.setText(org.getName());
                    }else{
                        showCustomToast("无子机构");
                    }
                }
            });

            holder.memberCount.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Only organizations with students switch to the student view; the header and
                    // level list are hidden and the back control shown so that turnback can
                    // return.
                    if(org.getStuCount()>0){

                        tvOrgName.setVisibility(View.GONE);

                        tvSubtitle.setVisibility(View.INVISIBLE);
                        tvCounttitle.setVisibility(View.GONE);
                        orgListView.setVisibility(View.GONE);
                        peoplelistView.setVisibility(View.VISIBLE);
                        tvTurnback.setVisibility(View.VISIBLE);

                        getOrgPeopleData(org.getId(),"");
                    }else{
                        showCustomToast("机构下无人员");
                    }
                }
            });

            holder.orgCb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // A CheckBox toggles its state before its click listener runs, so isChecked is
                    // the new state; the row flag and selectedOrgs are updated together.
                    if (cb.isChecked()) {
                        getIsSelected().put(position, true);
                        addSelectObj(org);
                    } else {
                        getIsSelected().put(position, false);
                        removeSelectObj(org);
                    }

                }
            });
            // setChecked does not fire the click listener, so restoring a recycled row's state
            // leaves selectedOrgs unchanged; get(position) must have an entry, which initData
            // supplies.
            holder.orgCb.setChecked(getIsSelected().get(position));

            return convertView;
        }

        /**
         * Matches by id against selectedOrgs, not by object, so seeded placeholders also tick
         * their rows.
         */
        private boolean getSelectStatus(Organization org) {
            for (Organization ob : selectedOrgs) {
                if (ob.getId().equals(org.getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Counts only rows of the current level whose id is selected; selections on other levels
         * are not included.
         */
        public int getSelectedCount() {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                Organization org = list.get(i);
                if (getSelectStatus(org)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Sets every row's flag and redraws; selectedOrgs and selectedCnt are not touched here, so
         * the label and the returned result stay as they were.
         */
        public void selectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears every row's flag and redraws, likewise leaving selectedOrgs and selectedCnt
         * unchanged.
         */
        public void unSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }

        //listView的子View项的实例类
        class ViewHolder {
            public CheckBox orgCb;// 选择框
            public TextView index;// 序号
            public TextView org; // 组织名称
            public TextView subOrg; // 下级组织个数
            public TextView memberCount; // 人员个数
        }

    }

}
